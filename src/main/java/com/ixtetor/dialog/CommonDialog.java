/*
 * Shows a centred, full-width prompt built from a MsgInfo. It has a fixed title, a scrollable
 * body, and either a pair of positive/negative buttons or a single confirm button, chosen by
 * buttonNum. The positive and confirm paths call router, which opens the VIP activity when
 * targetType is "1". All touches on the dialog are consumed, so an outside tap never closes it.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.databinding.DialogCommonBinding;
import com.ixtetor.util.Log;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private DialogCommonBinding mBinding;
    private MsgInfo info;

    public CommonDialog(Activity activity, MsgInfo info) {
        super(activity, R.style.CommonDialogStyle);
        // Because the dialog is cancelable, the back key still closes it, even though onTouchEvent
        // blocks outside taps.
        setCancelable(true);
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        mBinding = DataBindingUtil.bind(findViewById(R.id.window));
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        mBinding.setOnClick(this);
        mBinding.tvTitle.setText("提示");
        Log.e("===============", "========info========" + info);
        mBinding.content.setText(info.showMsg);
        // The scrolling movement method lets a long showMsg scroll inside the TextView's bounds.
        mBinding.content.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.btnPositive.setText(info.yesMsg);
        mBinding.btnNegative.setText(info.noMsg);
        // The single button falls back to the negative label, e.g. an empty yesMsg with noMsg "OK"
        // shows "OK".
        mBinding.confirm.setText(TextUtils.isEmpty(info.yesMsg) ? info.noMsg : info.yesMsg);

        // Only an exact 1 switches to the single button; any other count keeps the two-button row.
        if (1 == info.buttonNum) {
            mBinding.llBtn.setVisibility(View.GONE);
            mBinding.confirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_positive:
                dismiss();
                router();
                break;
            case R.id.btn_negative:
                dismiss();
                break;
            // With no yesMsg, confirm acts like negative and just closes. Otherwise it routes and
            // leaves the dialog open behind the started activity.
            case R.id.confirm:
                if (TextUtils.isEmpty(info.yesMsg))
                    dismiss();
                else
                    router();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    private void router() {
        Intent intent;
        // A switch on a String throws NullPointerException when targetType is null. Any value
        // other than "1" does nothing.
        switch (info.targetType) {
            case "1":
                intent = new Intent(activity, JnwtvVipActivity.class);
                intent.putExtra("headImgUrl", App.getUserInfo().getImgurl());
                activity.startActivity(intent);
                break;
        }

    }

    /**
     * Consuming every touch stops the outside-tap cancel that Dialog would otherwise perform.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
