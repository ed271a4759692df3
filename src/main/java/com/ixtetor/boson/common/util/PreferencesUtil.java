package com.ixtetor.boson.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preferences file; without a name it is the app's shared file, named after
 * the package.
 */
public class PreferencesUtil {
    private final SharedPreferences mPreferences;

    private PreferencesUtil(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static PreferencesUtil getInstance(Context context) {
        return getInstance(context, context.getPackageName());
    }

    public static PreferencesUtil getInstance(Context context, String name) {
        return new PreferencesUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    /** The value, or "" when none is stored. */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void clearData() {
        mPreferences.edit().clear().commit();
    }
}
