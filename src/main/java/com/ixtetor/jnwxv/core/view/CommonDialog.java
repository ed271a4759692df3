/*
 * Shows a confirm dialog with a title, a message and two text buttons, all set through setters
 * before the fragment builds its view. onCreateView applies the window settings, inflates the
 * layout and copies the stored texts and listeners onto it once, so setter calls made after the
 * view exists are not shown. Neither the back key nor an outside tap closes the dialog, so closing
 * is left to the listeners or the caller.
 */
package com.ixtetor.jnwxv.core.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtetor.R;

public class CommonDialog extends DialogFragment {

    private View.OnClickListener sureClickListener;

    private View.OnClickListener cancelClickListener;
    private String titleText;
    private String contentText;
    private String cancelText;
    private String sureText;

    public void setContentText(String aContentText) {
        contentText = aContentText;
    }

    public void setCancelText(String aCancelText) {
        cancelText = aCancelText;
    }

    public void setSureText(String aSureText) {
        sureText = aSureText;
    }

    public void setTitle(String aTitle) {
        titleText = aTitle;
    }

    public void setSureClickListener(View.OnClickListener aSureClickListener) {
        sureClickListener = aSureClickListener;
    }

    public void setCancelClickListener(View.OnClickListener aCancelClickListener) {
        cancelClickListener = aCancelClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and listeners are not saved, so a dialog recreated after a rotation or a
        // process restore closes itself instead of showing empty with buttons that do nothing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before inflation and needs getDialog() to be non-null, which holds only when the
        // fragment is shown as a dialog rather than added as an embedded fragment.
        initDialog();
        View view = inflater.inflate(R.layout.join_collect_dialog_layout, container, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text_View);
        // A text never set reaches setText as null and shows as empty.
        titleTextView.setText(titleText);
        TextView contentText = (TextView) view.findViewById(R.id.contentText);
        contentText.setText(this.contentText);
        TextView cancelText = (TextView) view.findViewById(R.id.cancelText);
        cancelText.setText(this.cancelText);
        TextView sureText = (TextView) view.findViewById(R.id.sureText);
        sureText.setText(this.sureText);
        // A null listener leaves that button with no click action, and neither button dismisses
        // the dialog by itself, so a listener has to call dismiss for a tap to close it.
        sureText.setOnClickListener(sureClickListener);
        cancelText.setOnClickListener(cancelClickListener);
        return view;
    }

    /**
     * @拟调 设置全局固有的property ...
     */
    private void initDialog() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();

        // Full screen width, height fitted to the content, centered horizontally.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        // Along with the outside-touch setting above, this also ignores the back key, so only code
        // can close the dialog.
        setCancelable(false);
    }
}
