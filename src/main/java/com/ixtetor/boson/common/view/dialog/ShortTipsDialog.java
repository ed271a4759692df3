package com.ixtetor.boson.common.view.dialog;

import android.content.Context;

/**
 * TipsDialog for a one-line question: two thirds of the screen wide.
 */
public class ShortTipsDialog extends TipsDialog {

    public ShortTipsDialog(Context context, CharSequence content, String leftText, String rightText, OnDialogListener onDialogListener) {
        super(context, content, leftText, rightText, onDialogListener);
    }

    @Override
    protected int getDialogWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels * 2 / 3;
    }
}
