package com.ixtetor.boson.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Tells the user that the login has expired, with the server's message and a single "重新登录"
 * button; it cannot be dismissed otherwise.
 */
public class ReLoginDialog extends TipsDialog {

    public ReLoginDialog(Context context, CharSequence content, final OnDialogSureListener onDialogSureListener) {
        super(context, content, null, "重新登录", new OnDialogListener() {
            @Override
            public void onDialogSure(Dialog mDialog) {
                mDialog.dismiss();
                onDialogSureListener.onDialogSure();
            }

            @Override
            public void onDialogCancel(Dialog mDialog) {
                mDialog.dismiss();
            }
        });
        setCancelable(false);
    }

    public interface OnDialogSureListener {
        void onDialogSure();
    }
}
