/*
 * Shows the activity_coupon_use layout with a toolbar title set through initToolbar, and reports
 * resume and pause through the base class.
 */
package com.ixtetor.activity;

import android.os.Bundle;

import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * 代金券有什么用
 */
public class CouponUseActivity extends BaseActivity {
    private static final String TAG = CouponUseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use);
        initToolbar("代金券有什么用？");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mobResume receives the simple class name as its tag, and onPause calls mobPause to pair
        // with it.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
