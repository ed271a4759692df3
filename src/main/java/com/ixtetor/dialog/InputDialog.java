/*
 * A screen-wide input dialog whose layout is set in the constructor, so its views exist before
 * show. The send button runs the caller's listener, and tapping the container clears the comment
 * field and dismisses.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class InputDialog extends Dialog {

    public InputDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.InputDialogStyle);
        setContentView(R.layout.dialog_input);
        final EditText editText = (EditText) findViewById(R.id.comment_edit);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The caller's listener receives the send button view as its argument, not the typed text.
        findViewById(R.id.btn_send).setOnClickListener(listener);
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing before dismiss means the next show starts with an empty field.
                editText.setText("");
                dismiss();
            }
        });
    }

}
