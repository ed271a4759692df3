/*
 * Shows a full-width dialog that asks the user to bind a phone number. The close icon and the know
 * button only dismiss. The bind button opens PhoneBindActivity for a result and then dismisses, so
 * the outcome reaches the host activity rather than this dialog. Back press and outside touches
 * cancel it.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.task.PhoneBindActivity;

public class BindPhoneDialog extends Dialog {
    private Activity activity;


    public BindPhoneDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // All three views are looked up from dialog_bind_phone and must exist there, or setting
        // their listeners throws.
        ImageView cancle= (ImageView) findViewById(R.id.cancel);
        Button bind= (Button) findViewById(R.id.btn_bind);
        Button konw= (Button) findViewById(R.id.btn_know);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               dismiss();
            }
        });
        konw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                     VdsAgent.onClick(this, v);
                     dismiss();
            }
        });
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              //跳转到绑定手机界面
                activity.startActivityForResult(new Intent(activity, PhoneBindActivity.class),22);
                dismiss();
            }
        });

    }
}
