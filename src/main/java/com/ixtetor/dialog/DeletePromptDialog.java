/*
 * Shows a prompt, as wide as the screen, telling the user that a comment or a post has been
 * deleted. The type string passed to the constructor picks which message appears. The static start
 * method builds and shows the dialog, then reports the show to VdsAgent. The close icon and the
 * acknowledge text both just dismiss it.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;

public class DeletePromptDialog extends Dialog implements View.OnClickListener {

    private ImageView iv;
    private TextView tv;
    private TextView content;
    private String type;
    private Context mContext;
    /**
     * Keeps the context so onCreate can read the display metrics. The dialog is cancelable, so the
     * back key closes it.
     */
    public DeletePromptDialog(Context context,String type) {
        super(context,R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.type=type;
        setCancelable(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_prompt);
        // Sets the window to the display's full pixel width; with zero decor padding below, the
        // dialog spans edge to edge.
        getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        iv = (ImageView) findViewById(R.id.iv_close);
        tv = (TextView) findViewById(R.id.Know);
        content = (TextView) findViewById(R.id.content);
        iv.setOnClickListener(this);
        tv.setOnClickListener(this);
        // Calling equals on the literal is null-safe, so a null type, like any value other than
        // "comment", shows the post-deleted text.
        if ("comment".equals(type)){
            content.setText("该评论已被删除");
        }else {
            content.setText("该贴子已被删除");
        }
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The close icon and the acknowledge text share one branch and end the dialog the same
        // way; other ids are ignored.
        switch (view.getId()){
            case R.id.iv_close:
            case R.id.Know:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Creates and immediately shows the dialog, returning it so the caller can keep it or dismiss
     * it later.
     */
    public static DeletePromptDialog start(Context mContext,String type){
        DeletePromptDialog dialog = new DeletePromptDialog(mContext,type);
        dialog.show();
        // i records whether a VdsAgent branch already ran. Each later check requires i == 0, so at
        // most one notification fires, tried in the order Dialog, Toast, TimePickerDialog,
        // PopupMenu.
        int i = 0;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/DeletePromptDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DeletePromptDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            i = 1;
        }
        if (i == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DeletePromptDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            i = 1;
        }
        if (i == 0
                && VdsAgent.isRightClass("com/ixtetor/dialog/DeletePromptDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }
}
