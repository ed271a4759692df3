/*
 * Adapts the lock dialog's automatic-unlock callback to CartoonDetailActivity. create() wraps an
 * activity, and each change of the checkbox state is forwarded, with that activity, to the
 * activity's static onAutomaticUnlockChanged handler.
 */
package com.ixtetor.cartoon;

import com.ixtetor.dialog.CartoonLockDialog;

final class CartoonDetailAutoUnlockListener implements CartoonLockDialog.AutomaticUnlockListener {
    private final CartoonDetailActivity activity;

    private CartoonDetailAutoUnlockListener(CartoonDetailActivity activity) {
        this.activity = activity;
    }

    public void changeAutomaticUnlock(boolean isCheck) {
        CartoonDetailActivity.onAutomaticUnlockChanged(this.activity, isCheck);
    }

    public static CartoonLockDialog.AutomaticUnlockListener create(CartoonDetailActivity activity) {
        return new CartoonDetailAutoUnlockListener(activity);
    }
}
