/*
 * Single-button notice dialog that shows one text. onCreate inflates the layout, binds the views,
 * sizes the window and sets the text. The OK click either dismisses the dialog or hands it to an
 * OnDialogSureListener.
 */
package com.ixtetor.boson.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.common.util.StringUtils;

public class NormalTipsDialog extends Dialog {

    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_content)
    TextView tvContent;
    private Context context;
    private String content;
    private OnDialogSureListener onDialogSureListener;

    /**
     * Without an onDialogSureListener the dialog dismisses itself; otherwise the listener decides.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        if (onDialogSureListener == null) {
            dismiss();
            return;
        }
        onDialogSureListener.onDialogSure(this);
    }

    /**
     * This constructor leaves content and the listener null and requests no title-less window, so
     * OK just dismisses the dialog.
     */
    public NormalTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public NormalTipsDialog(Context context, String content, OnDialogSureListener onDialogSureListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.onDialogSureListener = onDialogSureListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_agree_argeement_dialog);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The sizing matches HurryUpdateDialog: the screen width minus 80 pixels, with the height
        // wrapping the content.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With cancel disabled, OK is the only way out, so a listener that is passed in must
        // dismiss the dialog itself.
        setCancelable(false);
        tvContent.setText(StringUtils.getInstance().setText(content));
    }

    /**
     * Receives this dialog when OK is clicked, so the implementer can dismiss it or keep it open.
     */
    public interface OnDialogSureListener
    {
        void onDialogSure(Dialog dialog);
    }

}
