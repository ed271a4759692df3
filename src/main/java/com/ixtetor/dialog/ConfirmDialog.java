/*
 * Shows a full-width confirmation dialog whose title and message are given to the data-bound
 * layout. Both the close and submit views close the dialog and then call the caller's listener
 * with the clicked view. Submit also attaches the caller's tag, so one listener can tell which
 * item was confirmed. The static start method builds and shows the dialog and reports the show to
 * VdsAgent.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogExceptionalBinding;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private DialogExceptionalBinding mBinding;

    private View.OnClickListener listener;

    private Activity activity;

    private String title;

    private String message;

    /**
     * An opaque value handed back on submit through the clicked view's tag.
     */
    private Object tag;


    public ConfirmDialog(Activity activity, String title, String message, View.OnClickListener listener, Object tag) {
        super(activity, R.style.TerribleDialogStyle);
        this.activity = activity;
        setCancelable(true);
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exceptional);
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        mBinding.setOnClick(this);
        // These set binding variables, so the layout expressions fill the title and message views.
        mBinding.setTitle(title);
        mBinding.setMessage(message);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Close also reaches the listener, so the listener must check the view id. The close
            // view's tag is not touched here.
            case R.id.close:
                dismiss();
                listener.onClick(v);
                break;
            case R.id.submit:
                dismiss();
                // The tag is attached after dismiss but before the listener runs, so the listener
                // can read it with v.getTag().
                v.setTag(tag);
                listener.onClick(v);
                break;
        }
    }

    /**
     * Creating the dialog and showing it in one call means onCreate, and so the binding, runs
     * right away.
     */
    public static ConfirmDialog start(Activity activity, String title, String message, View.OnClickListener listener, Object tag) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, title, message, listener, tag);
        confirmDialog.show();
        boolean tracked = false;
        // As in the other start helpers, the tracked flag makes later checks skip after the first
        // report.
        if (VdsAgent.isRightClass("com/ixtetor/dialog/ConfirmDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) confirmDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ConfirmDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) confirmDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ConfirmDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) confirmDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/ConfirmDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) confirmDialog);
        }
        return confirmDialog;
    }
}
