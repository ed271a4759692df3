/*
 * Shows the loading layout across the full window width with cancellation turned off, so neither
 * the back key nor an outside tap closes it. Only a dismiss call from code does.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.ixtetor.R;

public class LoadingDialog extends Dialog {

    private Activity activity;
    private boolean touchable;

    public LoadingDialog(Activity activity) {
        this(activity,true);
    }

    public LoadingDialog(Activity activity, boolean touchable) {

        super(activity, R.style.TerribleDialogStyle);
        this.activity = activity;
        this.touchable = touchable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        window.getAttributes().width= -1;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // This runs in onCreate, so it overrides any setCancelable call made before the first
        // show.
        this.setCancelable(false);
    }

}
