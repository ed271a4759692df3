/*
 * Shows a full-width dialog with a login button and a dismiss button. The constructor only stores
 * the activity and makes the dialog cancelable; Android runs onCreate, which finds and wires the
 * views, the first time the dialog is shown. DialogShow and the static start both call show() and
 * then pass the dialog to VdsAgent through a chain of isRightClass checks. Tapping login uses the
 * stored activity to open the login screen, then closes the dialog.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.login.LoginActivity;

public class TouristsDialog extends Dialog implements View.OnClickListener{
    private Button login,again;
    /**
     * The host activity, used both to size the window and to start the login screen.
     */
    private Activity activity;
    private View.OnClickListener listener;
    public TouristsDialog(Activity activity ){
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        this.setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tourists);
        // Takes the window width from the display's pixel width, then zeroes the decor padding
        // around the content.
        getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Must follow setContentView, because the buttons are looked up in the layout inflated
        // there.
        initViews();
    }

    public void initViews(){
        login = (Button)findViewById(R.id.login);
        again = (Button)findViewById(R.id.again);
        login.setOnClickListener(this);
        again.setOnClickListener(this);
    }

    public void DialogShow(){
        show();
        // The first isRightClass check that matches reports the dialog to VdsAgent and sets
        // tracked, so the later checks are skipped.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two button ids do anything; any other view id falls through and leaves the
        // dialog open.
        switch (v.getId()){
            case R.id.login:
                LoginActivity.enterLogin(activity);
                App.onlyLogin();
                dismiss();
                break;
            case R.id.again:
                dismiss();
                break;
        }
    }

    /**
     * Creates, shows and returns a new dialog, running the same VdsAgent check chain as
     * DialogShow; the caller gets an instance that is already showing and can dismiss it later.
     */
    public static TouristsDialog start(Activity activity){
        TouristsDialog dialog = new TouristsDialog(activity);
        dialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TouristsDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }
}
