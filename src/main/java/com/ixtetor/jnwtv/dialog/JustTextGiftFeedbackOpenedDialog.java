/*
 * Minimal dialog on the default dialog theme whose layout holds static text and a close button.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class JustTextGiftFeedbackOpenedDialog extends Dialog {

    private ImageView mImageViewClose;

    public JustTextGiftFeedbackOpenedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_just_text_gift_feedback_opened);

        mImageViewClose = (ImageView) findViewById(R.id.iv_close);

        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses cancel rather than dismiss, so any cancel listener the caller set runs
                // before the dialog closes.
                cancel();
            }
        });
    }
}
