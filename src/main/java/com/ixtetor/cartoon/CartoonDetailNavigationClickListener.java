package com.ixtetor.cartoon;

import android.view.View;

/**
 * Forwards view clicks to the activity's static helper for the click handler set up in
 * onLiveCartoonInfoResponse, keeping only the activity reference.
 */
final /* synthetic */ class CartoonDetailNavigationClickListener implements View.OnClickListener {
    private final CartoonDetailActivity arg$1;

    private CartoonDetailNavigationClickListener(CartoonDetailActivity activity) {
        this.arg$1 = activity;
    }

    public void onClick(View view) {
        CartoonDetailActivity._lambda$onLiveCartoonInfoResponse$0(this.arg$1, view);
    }

    public static View.OnClickListener lambdaFactory$(CartoonDetailActivity activity) {
        return new CartoonDetailNavigationClickListener(activity);
    }
}
