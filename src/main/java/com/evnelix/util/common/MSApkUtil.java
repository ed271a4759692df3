/*
 * Reads package metadata from PackageManager into MSApkInfo objects, for one named package, for
 * the app itself, or for every installed package. Each entry gets its label, package name, version
 * name and code, and application flags. A type code is derived from the flags. The single-package
 * lookup also attaches a key, built by getSignPublickey as the MD5 of the calling app's own first
 * signing certificate, which getSign reads. The list lookup skips the signature step.
 */
package com.evnelix.util.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evnelix.proxy.utils.MD5;
import com.evnelix.proxy.utils.MSLog;

import java.util.ArrayList;
import java.util.List;

public class MSApkUtil {
	private static String Tag = "MSApkUtil";
	// app类型
	public static int Normal_App 			= 0; // 正常安装的app
	/**
	 * Codes passed to setType: FLAG_SYSTEM gives 1, otherwise FLAG_UPDATED_SYSTEM_APP gives 2. No
	 * code in this class passes 0 to setType.
	 */
	public static int System_App  			= 1;// 系统app
	public static int Updated_System_App 	= 2;// 使更新过的系统app
	
	/**
	 * 获取指定包名的apk信息
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static  MSApkInfo getApkInfo(Context context,String packageName){
		MSApkInfo info = null;
		if(context!=null && packageName!=null){
			info = new MSApkInfo();
			try{
				info.setPackagename(packageName);
				PackageManager pm = context.getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
				info.setVername(pinfo.versionName);
				info.setVercode(pinfo.versionCode);
				info.setFlag(pinfo.applicationInfo.flags);
				info.setAppname(pinfo.applicationInfo.loadLabel(pm).toString());
				// FLAG_SYSTEM is tested first, so an app carrying both flags is typed System_App.
				// With neither flag, setType is not called and the type keeps the info object's
				// default.
				if ((info.getFlag() & ApplicationInfo.FLAG_SYSTEM) != 0) {
					// 系统安装
					info.setType(System_App);
				} else if ((info.getFlag() & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					// 使更新过的系统apk
					info.setType(Updated_System_App);
				}
				// Uses the calling app's own signature, whatever packageName was asked for. If an
				// earlier step fails, for example an unknown package throwing
				// NameNotFoundException, this line is skipped. The partly filled info, holding at
				// least the package name, is still returned.
				info.setSpckey(getSignPublickey(context));
			}catch(Exception e){
				MSLog.w(Tag,"getApkInfo err="+ e.toString());
			}
		}
		return info;
	}
	
	/**
	 * 获取自身的apk信息
	 * @param context
	 * @return
	 */
	public static MSApkInfo getApkInfo(Context context){
		// A null context gives a null package name, and the two-argument overload then returns
		// null.
		return getApkInfo(context,getPackageName(context));
	}
	
	/**
	 * 获取自身的包名
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		String pkgname = null;
		if (context != null) {
			pkgname = context.getPackageName();
		}
		return pkgname;
	}
	
	/**
	 * 获取用户安装的apk信息
	 * 
	 * @param context
	 * @return
	 */
	public static MSInstallApps getInstallApps(Context context){
		// Wraps the complete list of installed packages in an MSInstallApps container.
		MSInstallApps ias = new MSInstallApps();
		ias.setIasinfo(getInstallApkList(context));
		return ias;
	}
	/**
	 * 获取手机安装的 APK 列表
	 * @param context
	 * @return
	 */
	public static List<MSApkInfo> getInstallApkList(Context context) {
		List<MSApkInfo> appList = new ArrayList<MSApkInfo>();
		PackageManager pm = context.getPackageManager();
		// Flags 0 request no extra sections, which is enough for the label, version and flag
		// fields read below.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			MSApkInfo info = new MSApkInfo();
			info.setAppname(packageInfo.applicationInfo.loadLabel(pm)
					.toString());// 获取应用名称
			info.setPackagename(packageInfo.packageName);// 获取应用包名，可用于卸载和启动应用
			info.setVername(packageInfo.versionName);
			info.setVercode(packageInfo.versionCode);
			info.setFlag(packageInfo.applicationInfo.flags);
			if ((info.getFlag() & ApplicationInfo.FLAG_SYSTEM) != 0) {
				// 系统安装
				info.setType(System_App);
			} else if ((info.getFlag() & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				// 使更新过的系统apk
				info.setType(Updated_System_App);
			}
			appList.add(info);
		}
		return appList;
	}
	
	/**
	 * 获取自身包的签名
	 * @param context
	 * @return
	 */
	@SuppressLint("PackageManagerGetSignatures")
	private static byte[] getSign(Context context){
		byte[] bs = null;
		if(context != null){
			try{
				// GET_SIGNATURES is required for the signatures array to be filled. Only the
				// certificate at index 0 is used.
				PackageInfo mPackageInfo = context.getPackageManager().
						getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				if(mPackageInfo != null){
					bs = mPackageInfo.signatures[0].toByteArray();
				}
			}catch(Exception e){
				MSLog.w("getSign e="+ e.toString());
			}
		}
		return bs;
	}
	
	/**
	 * 获取自身包签名的MD5
	 * @param context
	 * @return
	 */
	public static String getSignPublickey(Context context){
		// Starts as "" so that a null context, a failed lookup or a null MD5 result all give ""
		// instead of null.
		String ret = "";
		byte[] signature = getSign(context);
		if(signature != null){
			ret = MD5.toMD5(signature);
		}
		ret = ret==null ? "":ret;
		return ret;
	}
}
