/*
 * Click listener that holds a CartoonDetailActivity, built only through create() because the
 * constructor is private. Each click passes the activity and the clicked view to the static
 * onNavigationClick handler.
 */
package com.ixtetor.cartoon;

import android.view.View;

final class CartoonDetailNavigationClickListener implements View.OnClickListener {
    private final CartoonDetailActivity activity;

    private CartoonDetailNavigationClickListener(CartoonDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        CartoonDetailActivity.onNavigationClick(this.activity, view);
    }

    public static View.OnClickListener create(CartoonDetailActivity activity) {
        return new CartoonDetailNavigationClickListener(activity);
    }
}
