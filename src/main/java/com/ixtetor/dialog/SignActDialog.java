/*
 * Asks the user to confirm signing up, in a full-width, horizontally centered dialog. The confirm
 * view calls signUpAct on the SignUpActorLiseten, if one is set, and then dismisses. The cancel
 * and close views only dismiss, as do back and a touch outside. The listener is read at click
 * time, so it may be set through setSignUpActorLiseten or the public field before or after
 * showing.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class SignActDialog extends Dialog {

    private Activity activity;
    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;
    public SignUpActorLiseten mSignUpActorLiseten;

    public SignActDialog(Activity context) {
        super(context, R.style.share_dialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_act);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
        // Back and outside taps close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // These views exist only after setContentView, so the lookups must stay below it.
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvClose = (ImageView) findViewById(R.id.close);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before dismiss, while the dialog is still showing; with a null
                // listener the tap just closes the dialog.
                if (mSignUpActorLiseten != null) {
                    mSignUpActorLiseten.signUpAct();
                }
                dismiss();
            }
        });
    }

    public void setSignUpActorLiseten(SignUpActorLiseten liseten){
        this.mSignUpActorLiseten = liseten;
    }

    public interface SignUpActorLiseten {
        void signUpAct();
    }
}
