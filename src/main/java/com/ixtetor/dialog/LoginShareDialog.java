/*
 * Share prompt that shows "+" followed by the string given to the constructor, with a close image
 * and a share text whose taps are forwarded to optional callbacks. Views are looked up in
 * onCreate, so they exist only once the dialog is shown. The callbacks are read at click time and
 * may be set before or after that.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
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
 * 分享弹窗
 */
public class LoginShareDialog extends Dialog {
    private TextView num;
    private ImageView iv;
    private TextView share;
    private final String info;
    private final Activity activity;

    public LoginShareDialog(Activity activity, String jpoint) {
        super(activity,R.style.share_dialog);
        this.activity= activity;
        this.info = jpoint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_share_dialog);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, content height and horizontally centred, with the decor padding removed so
        // the layout spans the window.
        attributes.width= WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height= WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity= Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);

        num = (TextView) findViewById(R.id.tv_num);
        share = (TextView) findViewById(R.id.tv_share);
        iv = (ImageView) findViewById(R.id.iv_dis);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no callback set the tap does nothing, and the dialog is never dismissed
                // here.
                if (shareDissClickListener!=null){
                    shareDissClickListener.onClick();
                }
            }
        });
        num.setText("+"+info);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (shareMoreClickListener!=null){
                    shareMoreClickListener.onClick();
                }
            }
        });
    }



    /**
     * The two overloads share one name and differ only by listener type: this one sets the share
     * callback, the next sets the close callback.
     */
    public void setOnShareClickListener(ShareMoreClickListener moreClickListener){
        this.shareMoreClickListener= moreClickListener;
    }

    public void setOnShareClickListener(ShareDissClickListener moreClickListener){
        this.shareDissClickListener= moreClickListener;
    }

    private ShareMoreClickListener shareMoreClickListener;
    private ShareDissClickListener shareDissClickListener;

    public interface ShareMoreClickListener {
        void onClick();
    }

    public interface ShareDissClickListener {
        void onClick();
    }
}
