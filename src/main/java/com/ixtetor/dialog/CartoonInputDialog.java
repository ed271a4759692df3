/*
 * Shows a full-width comment input dialog. The send button's selected state follows whether the
 * trimmed text is non-empty. On send, the text is checked to be non-empty and at most 300
 * characters, the keyboard is hidden, the dialog closes, and the text goes to the caller's
 * listener as the send view's tag. A tap on the container closes the dialog without sending.
 */
package com.ixtetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogCartoonInputBinding;
import com.ixtetor.util.ToastUtil;

public class CartoonInputDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private DialogCartoonInputBinding mBinding;
    private View.OnClickListener mOnClickListener;

    /**
     * The content view is set in the constructor, so the binding exists before show. The txt
     * argument becomes the send button's label.
     */
    public CartoonInputDialog(Context context, View.OnClickListener onClickListener, String txt) {
        super(context, R.style.InputDialogStyle);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_cartoon_input);
        mBinding = DialogCartoonInputBinding.bind(findViewById(R.id.container));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is taken from the display metrics in pixels, e.g. 1080 on a screen 1080 pixels
        // wide.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;

        mBinding.btnSend.setText(txt);

        mBinding.etComment.addTextChangedListener(this);
        mBinding.container.setOnClickListener(this);
        mBinding.btnSend.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone counts as empty: "  " trims to length 0 and clears the selected look.
        if (s.toString().trim().length() > 0) {
            mBinding.btnSend.setSelected(true);
        } else {
            mBinding.btnSend.setSelected(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.container:
                dismiss();
                break;
            case R.id.btn_send:
                String content = mBinding.etComment.getText().toString().trim();
                // Both checks use the trimmed text, and break leaves the dialog open so the user
                // can edit.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("亲，请填写评论内容！");
                    break;
                }
                // length() counts UTF-16 characters, so 300 passes and 301 shows the limit toast.
                if (content.length() > 300) {
                    ToastUtil.show("亲，请少于300个字！");
                    break;
                }
                // The keyboard is hidden while the EditText is still attached, so its window token
                // is still available.
                hideSoftInput(getContext(), mBinding.etComment);
                dismiss();
                // The tag is set before the listener runs; the caller gets the text through
                // v.getTag().
                v.setTag(content);
                mOnClickListener.onClick(v);
                break;
        }

    }

    public void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = editText.getApplicationWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
