/*
 * Shows a confirmation dialog whose layout uses data binding, with this dialog set as the click
 * handler. Close and cancel only dismiss it. ok forwards the click to the caller's listener and
 * then dismisses the dialog.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogResetBinding;

public class ResetDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener listener;
    private DialogResetBinding mBinding;
    private Activity activity;

    public ResetDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.TerribleDialogStyle);

        this.listener = listener;
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset);

        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        // Binds the view found by R.id.frame inside the content just set, so that view must be the
        // root of a data-binding layout.
        mBinding = DataBindingUtil.bind(findViewById(R.id.frame));
        // Layout click expressions call this onClick through the binding's onClick variable.
        mBinding.setOnClick(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // listener is called without a null check and before dismiss, so it must be
                // non-null.
                listener.onClick(v);
                dismiss();
                break;
        }
    }
}
