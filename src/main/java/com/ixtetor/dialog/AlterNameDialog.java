/*
 * Shows the name_dailog layout in a cancelable dialog stretched to the display width with no decor
 * padding, and sets no listeners or data.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.ixtetor.R;

public class AlterNameDialog extends Dialog {
    private Activity activity;

    public AlterNameDialog(Activity activity) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_dailog);
        // The width comes from the activity's display metrics at the moment onCreate runs.
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }
}
