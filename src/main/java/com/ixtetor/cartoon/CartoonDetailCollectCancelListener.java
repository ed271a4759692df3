/*
 * Click listener that captures a CartoonDetailActivity and a CommonDialog through create(), since
 * the constructor is private. On every click it hands both, plus the clicked view, to the
 * activity's static onCollectCancelClick handler, which decides what the click does.
 */
package com.ixtetor.cartoon;

import android.view.View;

import com.ixtetor.jnwxv.core.view.CommonDialog;

final class CartoonDetailCollectCancelListener implements View.OnClickListener {
    private final CartoonDetailActivity activity;
    private final CommonDialog dialog;

    private CartoonDetailCollectCancelListener(CartoonDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        CartoonDetailActivity.onCollectCancelClick(this.activity, this.dialog, view);
    }

    public static View.OnClickListener create(CartoonDetailActivity activity, CommonDialog dialog) {
        return new CartoonDetailCollectCancelListener(activity, dialog);
    }
}
