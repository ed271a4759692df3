package com.ixtetor.cartoon;

import com.ixtetor.dialog.CartoonLockDialog;

/**
 * Adapts CartoonLockDialog's automatic-unlock toggle to the activity's static helper from
 * checkWatchPermission, passing the new boolean through unchanged.
 */
final /* synthetic */ class CartoonDetailAutoUnlockListener implements CartoonLockDialog.AutomaticUnlockListener {
    private final CartoonDetailActivity arg$1;

    private CartoonDetailAutoUnlockListener(CartoonDetailActivity activity) {
        this.arg$1 = activity;
    }

    public void changeAutomaticUnlock(boolean z) {
        CartoonDetailActivity._lambda$checkWatchPermission$1(this.arg$1, z);
    }

    public static CartoonLockDialog.AutomaticUnlockListener lambdaFactory$(CartoonDetailActivity activity) {
        return new CartoonDetailAutoUnlockListener(activity);
    }
}
