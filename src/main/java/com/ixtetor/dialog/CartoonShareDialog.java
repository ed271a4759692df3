/*
 * Shows a full-width dialog with two actions. The share view calls an optional
 * ShareMoreClickListener and leaves the dialog open. The dismiss view closes the dialog.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class CartoonShareDialog extends Dialog {
    private final Activity activity;
    private TextView share;
    private TextView dismiss;
    private ShareMoreClickListener shareMoreClickListener;

    public CartoonShareDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartoon_share_dialog);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        share = (TextView) findViewById(R.id.tv_share);
        dismiss = (TextView) findViewById(R.id.tv_dismiss);
        // Share does not close the dialog, so the caller decides when to dismiss. With no listener
        // set, a tap is only reported to VdsAgent.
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

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();

            }
        });
    }

    /**
     * The listener is read when share is tapped, so it can be set before or after show.
     */
    public void setOnShareClickListener(ShareMoreClickListener listener) {
        this.shareMoreClickListener = listener;
    }

    /**
     * Gets no view or data; it only signals that share was tapped.
     */
    public interface ShareMoreClickListener {
        void onClick();
    }
}
