/*
 * Displays a full-width confirmation dialog with a close icon, a cancel button and a confirm
 * button. Close and cancel dismiss it, and so do the back key and a tap outside the window.
 * Confirm only calls fanTypeChange on the FanTagTypeChangeListen set through
 * setFanTagTypeChangeListen and leaves the dialog open.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class FanRoleRuleDialog extends Dialog {
    private Activity activity;
    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;
    private FanTagTypeChangeListen mFanTagTypeChangeListen;

    public FanRoleRuleDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fan_role_rule);
        Window window=getWindow();
        // Zero decor padding plus MATCH_PARENT width and WRAP_CONTENT height makes the window as
        // wide as the screen and as tall as its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(p);
        // 设置点击外部Dialog取消显示
        setCancelable(true);
        setCanceledOnTouchOutside(true);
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
                // Without a registered listener the confirm tap has no effect; the field is read
                // on each tap, so the listener can be set after show.
                if (null!=mFanTagTypeChangeListen){
                    mFanTagTypeChangeListen.fanTypeChange();
                }
            }
        });
    }
    /**
     * Callback for the confirm button; it carries no arguments, so the receiver must already know
     * what change to apply.
     */
    public interface FanTagTypeChangeListen{
        public void fanTypeChange();
    }
    public void setFanTagTypeChangeListen(FanTagTypeChangeListen fanTagTypeChangeListen){
        mFanTagTypeChangeListen=fanTagTypeChangeListen;
    }
}
