package com.evnelix.util.file;

import com.evnelix.proxy.utils.MSLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MSFileUtil {
    private static final String Tag = "MSFileUtil";
    
	public static byte[] getSingleFileBytes(String filePath){
    	byte[] arrBt = null;
    	if(null != filePath){
    		File file = new File(filePath);
    		if(file.exists()){
    			int fileLen = (int) file.length();
    			if(fileLen > 0){
	    			arrBt = new byte[fileLen];
	    			FileInputStream fis = null;
	    			boolean bError = false;
	    			try {
	    				fis = new FileInputStream(file);
	    				int iReadLen = fis.read(arrBt);
	    				if(iReadLen != fileLen){
	    					arrBt = null;
	    				}
					} catch (Exception e) {
						bError = true;
						arrBt = null;
						MSLog.w(Tag, "getSingleFileBytes err=" + e.toString());
					} finally{
						if(null != fis){
							try {
								fis.close();
							} catch (Exception e) {
							}
							fis = null;
						}
						if(bError){
							file.delete();
						}
					}
    			}
    		}
    	}
    	return arrBt;
    }
    
    public static void writeSingleFile(String filePath, byte[] data){
    	if(null != filePath && null != data){
    		// 有无目录
    		String destPath = File.separator;
    		int posDir = filePath.lastIndexOf(File.separator);
    		if(posDir > 0){
    			destPath = filePath.substring(0, posDir);
    		}
    		boolean bDirCreated = true;
    		File destDir = new File(destPath);
    		if(!destDir.exists()){
    			bDirCreated = destDir.mkdirs();
    		}
    		if(bDirCreated){
	    		// 删除
	    		File destFile = new File(filePath);
	    		if(destFile.exists()){
	    			destFile.delete();
	    		}
	    		// 创建
	    		boolean bCreate = false;
	    		try {
	    			destFile.createNewFile();
	    			bCreate = true;
				} catch (Exception e) {
			        MSLog.d(Tag, "writeSingleFile create err=" + e.toString());
				}
	    		// 写入
	    		if(bCreate){
		    	    FileOutputStream fos = null;
		    	    boolean bError = false;
		    	    try {
		    	    	fos = new FileOutputStream(destFile);
						fos.write(data);
					} catch (Exception e) {
						bError = true;
				        MSLog.d("writeSingleFile write err=" + e.toString());
					} finally{
						if(null != fos){
							try {
								fos.close();
							} catch (Exception e) {
							}
							fos = null;
						}
						if(bError){
							destFile.delete();
						}
					}
	    		}
    		}
    	}
    }
    
    public static boolean createFile(File file) {
        if (file != null) {
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static void createFileNeedDir(final File file) {
        try {
            if (file != null) {
                String filePath = file.getAbsolutePath();
                int index = filePath.lastIndexOf(File.separator);
                if (index != -1) {
                    String dirPath = filePath.substring(0, index);
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
