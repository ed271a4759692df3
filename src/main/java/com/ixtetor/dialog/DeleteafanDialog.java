/*
 * Asks the user to confirm a delete, with an extra notice shown only when the constructor's isLast
 * flag is true. The owner registers a DelListener with setDelListener. The delete button calls
 * delItem on it and then dismisses, while the close icon and the cancel button only dismiss. The
 * listener is read at click time, so it may be set before or after show.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class DeleteafanDialog extends Dialog {


    /**
     * Fixed at construction and read in onCreate to decide whether tv_last is shown.
     */
    private boolean isLast = false;
    private DelListener mDelListener;
    public DeleteafanDialog(Context context, boolean isLast) {
        super(context, R.style.share_dialog);
        this.isLast = isLast;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_fan);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Full width, content height, centered horizontally; the attributes are written back with
        // setAttributes so the window applies them.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ImageView close = (ImageView) findViewById(R.id.close);
        TextView tvLast = (TextView) findViewById(R.id.tv_last);
        TextView btnDel = (TextView) findViewById(R.id.btn_del);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
        if (isLast){
            tvLast.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the notice's space in the layout, so the dialog has
            // the same height either way.
            tvLast.setVisibility(View.INVISIBLE);
        }
        close.setOnClickListener( new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        } );

        btnCancel.setOnClickListener( new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        } );


        btnDel.setOnClickListener( new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without a listener, delete still closes the dialog but does nothing else.
                if (mDelListener!=null){
                    mDelListener.delItem();
                }
                dismiss();
            }
        } );
    }

    public void setDelListener(DelListener mDelListener) {
        this.mDelListener = mDelListener;
    }


    /**
     * Callback for a confirmed delete, called from the click handler on the main thread just
     * before the dialog dismisses.
     */
    public interface DelListener{
        void delItem();
    }
}
