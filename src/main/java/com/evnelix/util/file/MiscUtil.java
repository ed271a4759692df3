package com.evnelix.util.file;

import android.content.Context;

import com.evnelix.proxy.utils.MSAssetUtil;
import com.evnelix.proxy.utils.MSLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MiscUtil {
    private static final String Tag = "MiscUtil";

    public static boolean retrieveApkFromAssets(Context context, String fileName, String path) {
        boolean bRet = false;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = MSAssetUtil.open(context, fileName);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] temp = new byte[2048];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
                fos.flush();
            }
            bRet = true;
        } catch (Exception e) {
            MSLog.d(Tag, "retrieveApkFromAssets err=" + e.toString());

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }

        return bRet;
    }

    public static void chmod(String attr, String path) {
        try {
            String cmd = "chmod " + attr + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(cmd);
        } catch (Exception e) {
            MSLog.d(Tag, "chmod err=" + e.toString());
        }
    }
}
