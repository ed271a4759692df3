/*
 * Shows a full-width input dialog for a numeric amount and checks the entry when the submit view
 * is tapped. It hands the result back through a single click listener supplied by the caller. Both
 * close and a valid submit hide the keyboard, dismiss the dialog and then forward the tapped view,
 * so the caller tells them apart by view id and reads the amount from the view's tag. The static
 * start method is the entry point; it shows the dialog and reports the show to the VdsAgent
 * analytics hooks.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogBloodInputBinding;
import com.ixtetor.util.ToastUtil;

public class BloodInputDialog extends Dialog implements View.OnClickListener{

    private DialogBloodInputBinding mBinding;
    private View.OnClickListener listener;
    private Activity activity;

    public BloodInputDialog(Activity activity, View.OnClickListener listener) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        setCancelable(true);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blood_input);
        // The layout's root view with id content is bound so the generated binding can route
        // clicks from the layout back to this dialog through setOnClick.
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Clearing the decor padding together with the MATCH_PARENT width lets the dialog span the
        // screen from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        mBinding.setOnClick(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close:
                // The keyboard is hidden before dismiss, while the input field still belongs to a
                // showing window.
                hideSoftInput(mBinding.et);
                dismiss();
                listener.onClick(v);
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure: empty after trim, raw length
                // over 12, not parseable as an int, below 200. For example " 150 " fails only the
                // last check, while "300" passes and is forwarded.
                if (TextUtils.isEmpty(mBinding.et.getText().toString().trim())) {
                    ToastUtil.show("亲,请填写你要打赏的数额!");
                } else {
                    // The length test uses the untrimmed text, so surrounding spaces count toward
                    // the 12-character limit.
                    if (mBinding.et.getText().toString().length() > 12) {
                        ToastUtil.show("亲，请填写正确的数额");
                    }else if (!isAmount(mBinding.et.getText().toString().trim())) {
                        ToastUtil.show("亲，请填写正确的数额");
                    }else if (Integer.parseInt(mBinding.et.getText().toString().trim()) < 200) {
                        ToastUtil.show("亲，随便挥霍时不能少于200点");
                    }else {
                        hideSoftInput(mBinding.et);
                        dismiss();
                        // The trimmed amount travels as a String in the view's tag, so the
                        // listener must read it from there rather than from the dialog.
                        v.setTag(mBinding.et.getText().toString().trim());
                        listener.onClick(v);
                    }
                }
                break;
            default:
                break;
        }
    }

    // Values beyond the int range cannot be parsed and are rejected
    private boolean isAmount(String text) {
        // Parsing is the only test here, so a signed value like "-5" passes and is then rejected
        // by the 200 minimum in onClick.
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    public static BloodInputDialog start(Activity activity,View.OnClickListener listener) {
        BloodInputDialog dialog = new BloodInputDialog(activity, listener);
        dialog.show();
        // The checks run in order and the tracked flag stops at the first match, so at most one
        // VdsAgent show call is made.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/BloodInputDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/BloodInputDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/BloodInputDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/ixtetor/dialog/BloodInputDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    public void hideSoftInput(EditText et) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The activity's input method service is asked to hide the keyboard for the window that
        // holds the given field.
        inputMethodManager.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
    }


}
