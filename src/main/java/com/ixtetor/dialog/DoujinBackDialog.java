/*
 * Asks the user to confirm leaving an edit screen, warning that the dialogue content will be lost.
 * The window is full width, wraps its content and closes on back or an outside tap. The close icon
 * and the cancel text dismiss it. The confirm text only calls thisFinish on the registered
 * SetFinishListener and does not dismiss, so the listener has to close the dialog and the screen.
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

public class DoujinBackDialog extends Dialog {

    private TextView mTitle;
    private TextView mTvCancel;
    private TextView mContent;
    private TextView mTvSure;
    private ImageView mIvClose;

    private Activity activity;
    public DoujinBackDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addnovel);
        Window dialogWindow = getWindow();
        // Zero decor padding lets the layout reach the window edges, so MATCH_PARENT really fills
        // the width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Without setAttributes, the width, height and gravity edits would not reach the window.
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mIvClose = (ImageView) findViewById(R.id.close);

        // The texts are set in code, so the dialog_addnovel layout shows the exit-edit wording
        // here.
        mTitle.setText("退出编辑");
        mContent.setText("退出编辑后对话内容会消失哦！");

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
                // With no listener set, confirm does nothing and the dialog stays open.
                if (mSetFinishListener!=null) {
                    mSetFinishListener.thisFinish();
                }
            }
        });
    }

    /**
     * Public and also settable through setFinish. It is read on each confirm click, so it can be
     * replaced while the dialog is showing.
     */
    public SetFinishListener mSetFinishListener;

    public interface SetFinishListener{
        void thisFinish();
    }

    public void setFinish(SetFinishListener mSetFinishListener){
        this.mSetFinishListener = mSetFinishListener;
    }
}
