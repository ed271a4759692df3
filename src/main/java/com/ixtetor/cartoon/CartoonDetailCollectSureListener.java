package com.ixtetor.cartoon;

import android.view.View;

import com.ixtetor.jnwxv.core.view.CommonDialog;

/**
 * Second alertCollect click listener; like CartoonDetailCollectCancelListener it captures the activity and dialog, but
 * routes to a different helper.
 */
final /* synthetic */ class CartoonDetailCollectSureListener implements View.OnClickListener {
    private final CartoonDetailActivity arg$1;
    private final CommonDialog arg$2;

    private CartoonDetailCollectSureListener(CartoonDetailActivity activity, CommonDialog dialog) {
        this.arg$1 = activity;
        this.arg$2 = dialog;
    }

    public void onClick(View view) {
        CartoonDetailActivity._lambda$alertCollect$3(this.arg$1, this.arg$2, view);
    }

    public static View.OnClickListener lambdaFactory$(CartoonDetailActivity activity, CommonDialog dialog) {
        return new CartoonDetailCollectSureListener(activity, dialog);
    }
}
