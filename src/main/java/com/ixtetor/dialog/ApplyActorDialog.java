/*
 * Shows a full-width dialog that offers to open InviteActorRuleActivity. The close icon and the
 * cancel text only dismiss. The confirm text starts that activity from the host activity and then
 * dismisses. The dialog is cancelable by back press and by touching outside.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.InviteActorRuleActivity;

public class ApplyActorDialog extends Dialog {
    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;

    private Activity activity;

    public ApplyActorDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_actor);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The existing window attributes are edited and written back with setAttributes. Width
        // fills the screen, height follows the content, and the window is centred horizontally.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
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
        // The activity is started before dismiss, so the dialog closes as the new screen comes up.
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.startActivity(new Intent(activity, InviteActorRuleActivity.class));
                dismiss();
            }
        });
    }
}
