/*
 * Shows a full-width, non-cancelable result dialog. Its title says the task is done or the
 * check-in succeeded, depending on isTask, and it shows two amounts as "+info" and "+exe". The
 * dismiss image and the share text both call the same ShareMoreClickListener, set through
 * setOnShareClickListener. Nothing in the class dismisses the dialog, so closing it is up to that
 * listener.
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

/**
 * Description
 * 任务完成弹窗
 */
public class TaskAllDialog extends Dialog {
    private final boolean isTask;
    private TextView num;
    private TextView share;
    private ImageView iv;
    private final Context context;
    private ShareMoreClickListener shareMoreClickListener;
    private String info;
    private TextView mDiamond;
    private TextView mTask;
    private String exe;

    public TaskAllDialog(Context activity, String info,String exe, boolean isTask) {
        super(activity, R.style.share_dialog);
        this.context = activity;
        this.info = info;
        this.isTask=isTask;
        this.exe=exe;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_all_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The window matches the parent's width, wraps its content's height and is centered
        // horizontally; the decor padding cleared above lets the layout span the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // Neither an outside touch nor back closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        num = (TextView) findViewById(R.id.tv_num);
        share = (TextView) findViewById(R.id.tv_share);
        iv = (ImageView) findViewById(R.id.iv_dis);
        mDiamond = (TextView) findViewById(R.id.tv_diamond);
        mTask = (TextView) findViewById(R.id.tv_task);
        // isTask true gives the task-complete title "任务完成"; false gives the check-in title "签到成功".
        if(isTask){
            mTask.setText("任务完成");
        }else{
            mTask.setText("签到成功");
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener set, the tap does nothing.
                if (shareMoreClickListener != null) {
                    shareMoreClickListener.onClick();
                }
            }
        });
        // The strings are joined as given: info "10" shows "+10", and a null info shows "+null".
        num.setText("+"+info);
        mDiamond.setText("+"+exe);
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
     * Can be called before or after show, since each click reads the field at the moment of the
     * tap.
     */
    public void setOnShareClickListener(ShareMoreClickListener moreClickListener) {
        this.shareMoreClickListener = moreClickListener;
    }

    public interface ShareMoreClickListener {
        void onClick();
    }
}
