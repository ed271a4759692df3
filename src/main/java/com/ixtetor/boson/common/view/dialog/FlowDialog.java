package com.ixtetor.boson.common.view.dialog;

import android.content.Context;

/**
 * Start-up notice that the app uses network data: "继续" goes on, "退出" leaves. It cannot be
 * dismissed with back, so one of the two is always chosen.
 */
public class FlowDialog extends TipsDialog {

    public FlowDialog(Context context, OnDialogSureListener onDialogSureListener) {
        super(context, "使用过程中会产生网络流量，是否继续？", "退出", "继续", onDialogSureListener);
        setCancelable(false);
    }

    public interface OnDialogSureListener extends OnDialogListener {
    }
}
