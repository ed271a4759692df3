package com.ixtetor.cartoon;

import android.view.View;

import com.ixtetor.jnwxv.core.view.CommonDialog;

/**
 * Second alertCollect click listener; like CartoonDetailCollectCancelListener it captures the activity and dialog, but
 * routes to a different helper.
 */
final class CartoonDetailCollectSureListener implements View.OnClickListener {
    private final CartoonDetailActivity activity;
    private final CommonDialog dialog;

    private CartoonDetailCollectSureListener(CartoonDetailActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        CartoonDetailActivity.onCollectSureClick(this.activity, this.dialog, view);
    }

    public static View.OnClickListener create(CartoonDetailActivity activity, CommonDialog dialog) {
        return new CartoonDetailCollectSureListener(activity, dialog);
    }
}
