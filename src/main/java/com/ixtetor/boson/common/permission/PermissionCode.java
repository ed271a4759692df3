/*
 * Integer request codes, one for the settings screen and one per kind of permission request. All
 * seven values are distinct, so any two of them can be told apart when compared.
 */
package com.ixtetor.boson.common.permission;

/**
 * 权限请求码
 */

public class PermissionCode {

    /**
     * 6.0以上版本调用系统摄像头、相册等权限
     */
    public static final int REQUEST_CODE_SETTING = 300;
    public static final int REQUEST_CODE_PERMISSION_PHONE = 1;
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 1000;
    public static final int REQUEST_CODE_PERMISSION_ALBUM = 3;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 4;
    public static final int REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 5;
    public static final int REQUEST_CODE_PERMISSION_READ_PHONE_STATE = 6;

}
