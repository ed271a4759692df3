/*
 * Shows a full-width dialog with a share action and a dismiss action. Tapping share only calls the
 * ShareMoreClickListener set through setOnShareClickListener and leaves the dialog open; dismiss
 * closes it. The listener is read at click time, so it may be set before or after the dialog is
 * shown.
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

public class ShareTouristDialog extends Dialog {
    private final Activity activity;
    private TextView share, dismiss;
    private ShareMoreClickListener shareMoreClickListener;

    public ShareTouristDialog(Activity activity) {
        super(activity,R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_tourist);

        Window window = getWindow();
        // Zero decor padding with MATCH_PARENT width makes the dialog span the screen width, while
        // its height wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initListener();
    }

    private void initListener() {
        // These views exist only after setContentView in onCreate, which is why the lookup runs
        // from there.
        share = (TextView) findViewById(R.id.tv_share);
        dismiss = (TextView) findViewById(R.id.tv_dismiss);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // With no listener set, the tap does nothing.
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

    public interface ShareMoreClickListener {
        void onClick();
    }

    public void setOnShareClickListener(ShareMoreClickListener listener) {
        shareMoreClickListener = listener;
    }
}
