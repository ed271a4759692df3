package com.ixtetor.cartoon;

import android.view.View;

import com.ixtetor.jnwxv.core.view.CommonDialog;

/**
 * Click listener from alertCollect that captures both the activity and the dialog, so the handler
 * can act on that same dialog instance.
 */
final /* synthetic */ class CartoonDetailCollectCancelListener implements View.OnClickListener {
    private final CartoonDetailActivity arg$1;
    private final CommonDialog arg$2;

    private CartoonDetailCollectCancelListener(CartoonDetailActivity activity, CommonDialog dialog) {
        this.arg$1 = activity;
        this.arg$2 = dialog;
    }

    public void onClick(View view) {
        CartoonDetailActivity._lambda$alertCollect$2(this.arg$1, this.arg$2, view);
    }

    public static View.OnClickListener lambdaFactory$(CartoonDetailActivity activity, CommonDialog dialog) {
        return new CartoonDetailCollectCancelListener(activity, dialog);
    }
}
