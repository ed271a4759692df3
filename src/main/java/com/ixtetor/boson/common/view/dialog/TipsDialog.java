package com.ixtetor.boson.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixtetor.R;

/**
 * Question with a cancelling left button and a confirming right button, e.g. "取消" / "删除".
 * With an OnDialogListener both buttons report and the listener closes the dialog; with an
 * OnLeftClickListener the dialog closes itself and only the confirming button reports. A null
 * left text leaves a single button.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

    private final CharSequence content;
    private final String leftText;
    private final String rightText;
    private OnDialogListener onDialogListener;
    private OnLeftClickListener onLeftClickListener;

    public TipsDialog(Context context, CharSequence content, String leftText, String rightText, OnDialogListener onDialogListener) {
        super(context);
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.onDialogListener = onDialogListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public TipsDialog(Context context, CharSequence content, String leftText, String rightText, OnLeftClickListener onLeftClickListener) {
        this(context, content, leftText, rightText, (OnDialogListener) null);
        this.onLeftClickListener = onLeftClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tips_dialog_content)).setText(content);
        TextView left = (TextView) findViewById(R.id.tips_dialog_left);
        TextView right = (TextView) findViewById(R.id.tips_dialog_right);
        left.setText(leftText);
        left.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        right.setText(rightText);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    /**
     * The screen width less 80 pixels, as the other tips dialogs use.
     */
    protected int getDialogWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels - 80;
    }

    @Override
    public void onClick(View v) {
        boolean sure = v.getId() == R.id.tips_dialog_right;
        if (onDialogListener != null) {
            if (sure) {
                onDialogListener.onDialogSure(this);
            } else {
                onDialogListener.onDialogCancel(this);
            }
            return;
        }
        dismiss();
        if (sure && onLeftClickListener != null) {
            onLeftClickListener.onClick();
        }
    }

    public interface OnDialogListener {
        void onDialogSure(Dialog mDialog);

        void onDialogCancel(Dialog mDialog);
    }

    public interface OnLeftClickListener {
        void onClick();
    }
}
