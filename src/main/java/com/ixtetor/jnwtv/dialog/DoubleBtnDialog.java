/*
 * Shows a modal dialog with a title, a message, a close icon and two buttons, all filled in by the
 * constructor so it is ready before show. The first button reports BUTTON_NEGATIVE and the second
 * BUTTON_POSITIVE to the caller's DialogInterface.OnClickListener, and the dialog then dismisses
 * itself.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class DoubleBtnDialog extends Dialog implements View.OnClickListener {

    private ImageView mImageViewClose;
    private TextView mTextViewContent;
    private TextView mTextViewTitle;
    private Button mBtn1;
    private Button mBtn2;
    private DialogInterface.OnClickListener mOnClickListener;
    /**
     * When false, onTouchEvent consumes all touches, so the default Dialog touch handling,
     * including cancel on an outside touch, is skipped.
     */
    private boolean touchable = true;

    /**
     * setContentView runs in the constructor, so findViewById already resolves the views here;
     * onClickListener may be null.
     */
    public DoubleBtnDialog(Context context, String title,  String content, String btn1, String btn2, DialogInterface.OnClickListener onClickListener,boolean touchable) {
        super(context, R.style.TerribleDialogStyle);
        setContentView(R.layout.dialog_double_btn);
        this.touchable = touchable;

        mImageViewClose = (ImageView) findViewById(R.id.iv_close);
        mTextViewContent = (TextView) findViewById(R.id.content);
        mTextViewTitle = (TextView) findViewById(R.id.tv_title);
        mBtn1 = (Button) findViewById(R.id.btn1);
        mBtn2 = (Button) findViewById(R.id.btn2);

        mImageViewClose.setOnClickListener(this);
        mTextViewTitle.setText(title);
        mTextViewContent.setText(content);
        mBtn1.setText(btn1);
        mBtn2.setText(btn2);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);

        this.mOnClickListener = onClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!touchable){
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn1:
                // With a null listener neither button dismisses the dialog; only the close icon
                // does.
                if (mOnClickListener != null) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    mOnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                    dismiss();
                }
                break;

            case R.id.btn2:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
                break;
        }
    }

}
