/*
 * Base class for the app's fragments, offering JSON parsing, toasts, confirmation dialogs and a
 * visibility flag while reporting lifecycle and dialog display to GrowingIO's VdsAgent. Each
 * lifecycle override calls the superclass and then the matching VdsAgent hook. Each dialog helper
 * shows its dialog first, then runs a chain of isRightClass checks that stops at the first match
 * and reports the dialog through the matching VdsAgent method.
 */
package com.ixtetor.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.dialog.DoubleBtnDialog;
import com.ixtetor.jnwtv.dialog.TerribleDialog;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.util.ToastUtil;

@Instrumented
public abstract class BaseFragment extends Fragment {
    /**
     * Mirrors getUserVisibleHint after every setUserVisibleHint call, so subclasses can read
     * visibility directly.
     */
    protected boolean isVisible;

    /**
     * Delegates to GsonUtils. T is inferred from the call site and the Class argument is raw, so
     * the result type is not checked against clazz.
     */
    public <T> T fromJson(String response, Class clazz) {
        return GsonUtils.fromJson(response, clazz);
    }

    public void toast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Same as the two-argument form with touchable set to true.
     */
    public Dialog confirm(String msg) {
        return confirm(msg, true);
    }

    /**
     * Single-button dialog whose button only dismisses it. The returned Dialog lets callers attach
     * further handling. touchable is passed through to TerribleDialog.
     */
    public Dialog confirm(String msg, boolean touchable) {
        final TerribleDialog dialog = new TerribleDialog(getActivity(), touchable);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The tracked flag makes each later check run only while no earlier one matched, so the
        // dialog is reported at most once.
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/TerribleDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        // These views come from the dialog_confirm layout set above, so the lookups rely on
        // setContentView having run first.
        TextView message = (TextView) dialog.findViewById(R.id.message);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        // set the custom dialog components - text and button
        message.setText(msg);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Two-button variant: click handling rests entirely with the listener given to
     * DoubleBtnDialog, and this method adds only display tracking.
     */
    public DoubleBtnDialog confirm(String title, String msg, String leftBtn, String rightBtn, final DialogInterface.OnClickListener listener, boolean touchable) {
        DoubleBtnDialog dialog = new DoubleBtnDialog(getActivity(), title, msg, leftBtn, rightBtn, listener, touchable);
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/DoubleBtnDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reported after the superclass so the tracker sees the updated hidden state.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

}
