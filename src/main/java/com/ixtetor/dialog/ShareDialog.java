package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

/**
 * Reward shown after a share: info is shown with a leading "+", e.g. "10" shows as "+10". The
 * close button only informs its listener, which dismisses the dialog.
 */
public class ShareDialog extends Dialog {
    private final String info;
    private ShareBackClickListener shareBackClickListener;

    public ShareDialog(Activity activity, String info) {
        super(activity, R.style.share_dialog);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
        ((TextView) findViewById(R.id.tv_num)).setText("+" + info);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (shareBackClickListener != null) {
                    shareBackClickListener.click();
                }
            }
        });
    }

    public void setOnShareClickListener(ShareBackClickListener listener) {
        this.shareBackClickListener = listener;
    }

    public interface ShareBackClickListener {
        void click();
    }
}
