/*
 * Cancelable insufficient-balance prompt that inflates its layout in onCreate. It sets the width
 * on the window attributes to the display width in pixels and removes the decor padding.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixtetor.R;

/**
 * 余额不足提示框
 */
public class MoneyInsufficientDialog extends Dialog {
    /**
     * Used only to read display metrics in onCreate.
     */
    private Activity activity;

    public MoneyInsufficientDialog(Activity activity) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insufficient_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }
}
