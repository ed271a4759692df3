/*
 * Wraps Android runtime permission handling: on API 23 and above it checks permissions against the
 * activity and asks the system for any not yet granted, while older releases count as granted.
 * Requests are asynchronous, so the user's answer reaches the activity's
 * onRequestPermissionsResult with the same requestCode, not the return value. requestPermission
 * instead opens the system settings screen.
 */
package com.ixtetor.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ixtetor.App;

import java.util.ArrayList;

public class PermissionUtil {

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

	/**
	 * Returns true when the permission is already held or the device is below API 23; otherwise it
	 * starts a request and returns false at once.
	 */
	public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode) {
		boolean mHasPermission = false;
		if (Build.VERSION.SDK_INT >= 23) {
			int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, permission);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
				return mHasPermission;
			}
		}
		return true;
	}

	public static boolean checkAndRequestPermission(Activity activity, String[] permissions, int requestCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			// Two passes: record each status, then collect only the denied names in input order,
			// e.g. [CAMERA, RECORD_AUDIO] with CAMERA granted requests just RECORD_AUDIO.
			int[] checkCallPhonePermission = new int[permissions.length];
			ArrayList<String> permissionsList = new ArrayList<>();

			for (int i = 0; i < permissions.length; i++) {
				checkCallPhonePermission[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
			}
			for (int i = 0; i < checkCallPhonePermission.length; i++) {
				if (checkCallPhonePermission[i] != PackageManager.PERMISSION_GRANTED) {
					permissionsList.add(permissions[i]);
				}
			}
			// When every permission is held, or the array is empty, no request dialog is shown.
			if (!permissionsList.isEmpty()) {
				String[] applyPermissions = new String[permissionsList.size()];
				for (int i = 0; i < permissionsList.size(); i++) {
					applyPermissions[i] = permissionsList.get(i);
				}
				ActivityCompat.requestPermissions(activity, applyPermissions, requestCode);
			}
			// Returns true on every path, whatever was requested.
			return true;
		}
		return true;
	}


    public static void requestPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.context.startActivity(intent);
        }
    }


}
