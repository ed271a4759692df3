/*
 * Per-account record of collected keys, each stored as a true boolean in a SharedPreferences file
 * named after the current account. The singleton is rebuilt whenever the logged-in account differs
 * from the one it was built for, so each user reads a separate file. init must run before isRecord
 * or recordCollect, and getInstance ensures that.
 */
package com.ixtetor.jnwxv.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixtetor.App;

public class CollectRecord {
    private String CURRENT_ACCOUNT;
    private String COLLECT_RECORD_SHARED_PREFERENCES_KEY;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String getCURRENT_ACCOUNT() {
        return CURRENT_ACCOUNT;
    }
    @SuppressLint("CommitPrefEdits")
    private CollectRecord init() {
        CURRENT_ACCOUNT = App.getUserInfo().account;
        // Example: account "u1" gives the file "u1collect_record_xml"; a null account gives
        // "nullcollect_record_xml".
        COLLECT_RECORD_SHARED_PREFERENCES_KEY = CURRENT_ACCOUNT + "collect_record_xml";
        mSharedPreferences = App.context.getSharedPreferences(
                COLLECT_RECORD_SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // One editor is created here and reused by every recordCollect.
        mEditor = mSharedPreferences.edit();
        return this;
    }

    private CollectRecord() {
    }

    private static CollectRecord sCollectRecord;

    /**
     * The first use is created under the class lock; later calls compare accounts and replace the
     * instance outside the lock. An instance built with a null account is also replaced once the
     * account differs.
     */
    public static CollectRecord getInstance() {
        if (sCollectRecord == null) {
            synchronized (CollectRecord.class) {
                if (sCollectRecord == null) {
                    sCollectRecord = initInstanceProxy();
                }
            }
        } else if (!TextUtils.equals(sCollectRecord.getCURRENT_ACCOUNT(), App.getUserInfo().account)) {
            sCollectRecord = initInstanceProxy();
        }
        return sCollectRecord;
    }

    private static CollectRecord initInstanceProxy() {
        return new CollectRecord().init();
    }

    public boolean isRecord(@NonNull String key) {
        // Keys never recorded read as false.
        return mSharedPreferences.getBoolean(key, false);
    }

    public void recordCollect(@NonNull String key) {
        // apply writes to disk asynchronously, but the value is visible through mSharedPreferences
        // at once.
        mEditor.putBoolean(key, true);
        mEditor.apply();
    }
}
