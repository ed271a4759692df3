/*
 * Shows a full-width, non-cancelable dialog with no amounts. Its title says the task is done or
 * the check-in succeeded, chosen by isTask. The dismiss image and the share text both call the
 * ShareMoreClickListener set through setOnShareClickListener, and nothing in the class dismisses
 * the dialog itself.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

/**
 * Description
 * 任务完成弹窗
 */
public class TaskVipDialog extends Dialog {
    private final boolean isTask;
    private TextView share;
    private ImageView iv;
    private final Context activity;
    private ShareMoreClickListener shareMoreClickListener;
    private RelativeLayout mRl;
    private TextView task;

    public TaskVipDialog(Context activity, boolean isTask) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.isTask=isTask;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_vip_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, wrapped height and horizontal centering, with the decor padding cleared
        // first so the layout reaches the screen edges.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // Outside touches and back presses are both ignored, so only the caller's listener can
        // lead to closing it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        share = (TextView) findViewById(R.id.tv_share);
        iv = (ImageView) findViewById(R.id.iv_dis);
        mRl = (RelativeLayout) findViewById(R.id.rl_sharedialog);
        task = (TextView) findViewById(R.id.tv_task);
        // true shows "任务完成"; false shows "签到成功".
        if(isTask){
            task.setText("任务完成");
        }else{
            task.setText("签到成功");
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps do nothing until a listener is set.
                if (shareMoreClickListener != null) {
                    shareMoreClickListener.onClick();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (shareMoreClickListener != null) {
                    shareMoreClickListener.onClick();
                }
            }
        });
    }


    /**
     * The field is read at tap time, so setting it after show works.
     */
    public void setOnShareClickListener(ShareMoreClickListener moreClickListener) {
        this.shareMoreClickListener = moreClickListener;
    }

    public interface ShareMoreClickListener {
        void onClick();
    }
}
