/*
 * Offers the user a VIP membership. The confirm text starts OpenVipActivity from the stored
 * activity and then dismisses. The close icon and the cancel text just dismiss. The window is full
 * width, content height and centered horizontally, and it closes on back or an outside tap.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.ixtetor.activity.user.OpenVipActivity;

public class DramaOpenVipDialog extends Dialog {

    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;

    /**
     * The host activity serves as the Intent's context and as the caller of startActivity. Because
     * it is an Activity, no new-task flag is needed.
     */
    private Activity activity;
    public DramaOpenVipDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_drama_vip);
        Window dialogWindow = getWindow();
        // Zero decor padding lets the layout reach the window edges, so the MATCH_PARENT width
        // really fills the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // The edited attributes only take effect once they are written back to the window.
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvClose = (ImageView) findViewById(R.id.close);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closing from the icon leaves the current screen as it is, with no navigation.
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Starts the VIP screen first, then dismisses, so the dialog is gone when the user
                // comes back.
                activity.startActivity(new Intent(activity, OpenVipActivity.class));
                dismiss();
            }
        });
    }
}
