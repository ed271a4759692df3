/*
 * Confirmation dialog with a title, a price line and two buttons, all filled from constructor
 * arguments. onCreate inflates the layout, binds the views with ButterKnife and sets their text.
 * Button clicks go to an OnDialogListener, which decides what happens next, since the back key
 * cannot cancel the dialog.
 */
package com.ixtetor.boson.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.common.util.StringUtils;

public class HurryUpdateDialog extends Dialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private Context context;
    private String msg;
    private String msgPrice;
    private String left;
    private String right;

    @OnClick({R.id.tv_cancel, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The listener is called without a null check, so the constructor must be given
                // one; the dialog does not dismiss itself here, which leaves that to the listener.
                mOnDialogListener.onDialogCancel(this);
                break;
            case R.id.tv_delete:
                mOnDialogListener.onDialogSure(this);
                break;
            default:
                break;
        }
    }

    /**
     * 回调监听
     */
    private OnDialogListener mOnDialogListener;

    public HurryUpdateDialog(@NonNull Context context, String msg, String msgPrice, String left, String right, OnDialogListener mOnDialogListener) {
        super(context);
        this.context = context;
        this.mOnDialogListener = mOnDialogListener;
        this.msg = msg;
        this.msgPrice = msgPrice;
        this.left = left;
        this.right = right;
        // This has to run before any content is set, and content is only set later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_hurry_tips_dialog);
        // Binding has to follow setContentView, otherwise the bound fields stay null and the
        // setText calls below fail.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width is the screen width less 80 pixels, so 1080 px gives 1000 px; the height wraps
        // the content.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setTitle(msg);
        tvCancel.setText(StringUtils.getInstance().setText(left));
        tvDelete.setText(StringUtils.getInstance().setText(right));
        tvPrice.setText(StringUtils.getInstance().setText(msgPrice));
    }


    /**
     * This String overload writes to tvTitle rather than the window title, so it only works once
     * onCreate has bound the views.
     */
    public void setTitle(String str) {
        tvTitle.setText(StringUtils.getInstance().setText(str));
    }


    /**
     * 监听器
     */
    public interface OnDialogListener {
        // 左侧事件
        void onDialogCancel(Dialog dialog);

        // 右侧事件
        void onDialogSure(Dialog dialog);
    }

}
