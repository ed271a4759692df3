/*
 * Shows a full-width dialog offering to pay again. The negative button only dismisses it. The
 * positive button calls the PayAgainListen callback and then dismisses. The listener is read at
 * click time, so it can be set before or after show().
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class PayAgainDialog extends Dialog {

    public PayAgainListen mPayAgainListen;

    public PayAgainDialog(Activity context) {
        super(context, R.style.share_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_again);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the MATCH_PARENT width span the screen edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The buttons are local here; the anonymous listeners below hold all the behaviour.
        TextView mTvN = (TextView) findViewById(R.id.btn_negative);
        TextView mTvP = (TextView) findViewById(R.id.btn_positive);

        mTvN.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        mTvP.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, a positive tap does nothing and the dialog stays open.
                if(mPayAgainListen != null){
                    mPayAgainListen.payAgain();
                    dismiss();
                }
            }
        });
    }

    public void setPayAgainListen(PayAgainListen PayAgainListen){
        this.mPayAgainListen = PayAgainListen;
    }

    public interface PayAgainListen{
        void payAgain();
    }
}
