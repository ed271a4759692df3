package com.ixtetor.cartoon;

/**
 * Runnable that finishes the captured activity when run; it holds a strong reference until it is
 * run or dropped.
 */
final /* synthetic */ class CartoonDetailFinishRunnable implements Runnable {
    private final CartoonDetailActivity arg$1;

    private CartoonDetailFinishRunnable(CartoonDetailActivity activity) {
        this.arg$1 = activity;
    }

    public void run() {
        this.arg$1.finish();
    }

    public static Runnable lambdaFactory$(CartoonDetailActivity activity) {
        return new CartoonDetailFinishRunnable(activity);
    }
}
