/*
 * Shows a dialog whose confirm text starts OpenVipActivity, while the close icon and the cancel
 * text only dismiss it. onCreate inflates the layout, gives the window full width and content
 * height, lets the back key and outside touches cancel it, then attaches the three click
 * listeners. The activity stored at construction is what starts the new screen.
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

/**
 * 投省转会员
 */
public class VoteToVipDialog extends Dialog {


    private TextView mTvCancel;
    private TextView mTvSure;
    private ImageView mIvClose;
    private Activity activity;

    public VoteToVipDialog(Activity aActivity) {
        super(aActivity, R.style.share_dialog);
        activity = aActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vote_to_vip);
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Width MATCH_PARENT with horizontal centring and WRAP_CONTENT height; setAttributes
        // applies the edited params to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // A back press and a touch outside the window both cancel the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // These lookups must come after setContentView, because the views live in the layout
        // inflated above.
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvClose = (ImageView) findViewById(R.id.close);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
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
                // Starts OpenVipActivity from the host activity before dismissing, so the new
                // screen opens as this dialog closes.
                Intent intent = new Intent(activity, OpenVipActivity.class);
                activity.startActivity(intent);
                dismiss();
            }
        });


    }
}
