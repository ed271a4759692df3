/*
 * Shows a full-width share prompt that displays info prefixed with a plus sign and offers three
 * actions. The iv_dis image calls ShareDissClickListener.onClick, the share text calls
 * ShareMoreClickListener.onClick, and the task text calls ShareMoreClickListener.goToTask. Both
 * listeners are registered through overloads of setOnShareClickListener and read on each tap, so a
 * missing listener makes its action a no-op. The dialog never dismisses itself.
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

public class HomeShareDialog extends Dialog {
    private final Activity activity;
    private TextView num;
    private TextView share;
    private ImageView iv;
    private final String info;
    private ShareMoreClickListener shareMoreClickListener;
    private TextView task;
    public HomeShareDialog(Activity activity,String info) {
        super(activity, R.style.share_dialog);
        this.activity=activity;
        this.info=info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_share_dialog);
        Window window=getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(p);
        num= (TextView) findViewById(R.id.tv_num);
        share= (TextView) findViewById(R.id.tv_share);
        iv= (ImageView) findViewById(R.id.iv_dis);
        task= (TextView) findViewById(R.id.tv_task);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null!=shareDissClickListener){
                    shareDissClickListener.onClick();
                }
            }
        });
        // info is concatenated as-is: "5" shows "+5", and a null info shows "+null".
        num.setText("+"+info);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null!=shareMoreClickListener){
                     shareMoreClickListener.onClick();
                }
            }
        });
        task.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null!=shareMoreClickListener){
                    shareMoreClickListener.goToTask();
                }
            }
        });
    }
    /**
     * Share and task both go through this one interface, so whoever registers it must implement
     * both callbacks.
     */
    public interface ShareMoreClickListener{
        public void onClick();
        public void goToTask();
    }
    public interface ShareDissClickListener{
        public void onClick();
    }
    private ShareDissClickListener shareDissClickListener;

    /**
     * The two overloads differ only by parameter type, so the argument's static type decides which
     * listener slot is set; a bare null literal matches both and does not compile.
     */
    public void setOnShareClickListener(ShareMoreClickListener moreClickListener){
        this.shareMoreClickListener=moreClickListener;
    }
    public void setOnShareClickListener(ShareDissClickListener moreClickListener){
        this.shareDissClickListener =moreClickListener;
    }
}
