/*
 * Runnable that closes the captured CartoonDetailActivity by calling finish() when run; create()
 * is the only way to build one because the constructor is private.
 */
package com.ixtetor.cartoon;

final class CartoonDetailFinishRunnable implements Runnable {
    private final CartoonDetailActivity activity;

    private CartoonDetailFinishRunnable(CartoonDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }

    public static Runnable create(CartoonDetailActivity activity) {
        return new CartoonDetailFinishRunnable(activity);
    }
}
