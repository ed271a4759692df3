/*
 * Shows a brief, back-cancelable dialog. start displays it, reports the show to VdsAgent and
 * schedules a dismiss on the img view half a second later.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.R;

public class ThankDialog extends Dialog{

    private Activity activity;

    public ThankDialog(Activity activity){
        super(activity, R.style.TerribleDialogStyle);
        this.activity = activity;
        this.setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_thank);
    }

    /**
     * After show, the VdsAgent checks run in order, and i set to 1 skips the remaining ones once
     * one matches.
     */
    public static ThankDialog start(Activity activity){
        final ThankDialog dialog=new ThankDialog(activity);
        dialog.show();
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/ThankDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/ThankDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/ThankDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/ThankDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }

        // This must follow show, since show triggers onCreate and the layout that holds img. The
        // posted runnable closes the dialog after 500 ms, even if back has already dismissed it.
        dialog.findViewById(R.id.img).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },500);

        return dialog;
    }
}
