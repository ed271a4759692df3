/*
 * Shows a loading layout as a screen-wide dialog. When built with touchable false, it swallows
 * every touch that reaches the dialog. The one-argument constructor defaults touchable to true.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ixtetor.R;

public class GeetestLoginDialog extends Dialog {

    private boolean touchable;
    private Activity activity;

    public GeetestLoginDialog(Activity activity) {
        this(activity,true);
    }

    public GeetestLoginDialog(Activity activity, boolean touchable) {

        super(activity, R.style.TerribleDialogStyle);
        this.activity = activity;
        this.touchable = touchable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_geetest_loading);
        getWindow().getAttributes().width= activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event consumed, so Dialog.onTouchEvent, which can cancel the
        // dialog on an outside tap, never runs.
        if(touchable == false)return true;
        return super.onTouchEvent(event);
    }


}
