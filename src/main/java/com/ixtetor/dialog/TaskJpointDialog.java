/*
 * Shows a full-width, non-cancelable reward dialog in one of two modes, chosen by constructor. One
 * mode shows task or check-in rewards from the info and exe amounts; the other shows a
 * friend-invite result with an invite count and VIP days. onCreate picks the background and number
 * text by which amount is "0", then invite mode overrides the title, text and background. The
 * dismiss image and the share text both call one ShareMoreClickListener, and nothing in the class
 * dismisses the dialog.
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
public class TaskJpointDialog extends Dialog {
    private boolean isTask;
    private TextView num;
    private TextView share;
    private ImageView iv;
    private final Context activity;
    private ShareMoreClickListener shareMoreClickListener;
    private String info;
    /**
     * Defaults to "0", so the invite constructor, which never sets it, takes the first branch in
     * onCreate.
     */
    private String exe = "0";
    private RelativeLayout mRl;
    private TextView task;
    private int iniviteNum;
    private boolean isFriend = false;
    private String vipDayNum;
    private TextView tvVipDay;

    /**
     * Invite mode: isTask stays false and exe stays "0". info is still written into num, but num
     * is hidden later.
     */
    public TaskJpointDialog(Context activity, String info,int num,String vipDayNum,boolean isFriend) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.info = info;
        this.iniviteNum=num;
        this.vipDayNum=vipDayNum;
        this.isFriend =isFriend;
    }

    /**
     * Task or check-in mode, with isFriend left false. exe must not be null, since onCreate calls
     * exe.equals.
     */
    public TaskJpointDialog(Context activity, String info, String exe, boolean isTask) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.info = info;
        this.exe = exe;
        this.isTask=isTask;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_jopint_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        num = (TextView) findViewById(R.id.tv_num);
        share = (TextView) findViewById(R.id.tv_share);
        iv = (ImageView) findViewById(R.id.iv_dis);
        mRl = (RelativeLayout) findViewById(R.id.rl_sharedialog);
        task = (TextView) findViewById(R.id.tv_task);
        tvVipDay = (TextView) findViewById(R.id.tv_vip_day);
        if(isTask){
            task.setText("任务完成");
        }else{
            task.setText("签到成功");
        }
        // exe "0" uses the points background and shows "+info"; otherwise, info "0" uses the
        // diamond background and shows "+exe". Example: info "5" with exe "0" gives "+5", and info
        // "0" with exe "3" gives "+3". When both are nonzero, neither branch runs and the layout's
        // own background and text stay.
        if (exe.equals("0")) {
            mRl.setBackgroundResource(R.drawable.task_jpoint_dialog);
            num.setText("+" + info);
        } else if (info.equals("0")) {
            mRl.setBackgroundResource(R.drawable.task_diamond_dialog);
            num.setText("+" + exe);
        }

        // Runs after the title and background steps so it overrides them. With num 3 and vipDayNum
        // "7" it shows "成功邀请3好友" and "恭喜获得7天VIP会员！", hides the amount line and sets the friend
        // background.
        if(isFriend){
            task.setText("成功邀请"+iniviteNum+"好友");
            tvVipDay.setText("恭喜获得"+vipDayNum+"天VIP会员！");
            tvVipDay.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            mRl.setBackgroundResource(R.drawable.task_jpoint_friend_dialog);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener the tap is ignored.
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
     * The field is read when each tap happens, so a listener set after show still takes effect.
     */
    public void setOnShareClickListener(ShareMoreClickListener moreClickListener) {
        this.shareMoreClickListener = moreClickListener;
    }

    public interface ShareMoreClickListener {
        void onClick();
    }
}
