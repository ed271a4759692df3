/*
 * Displays a withdrawal code passed in the launching intent and lets the user copy it to the
 * clipboard. getBundle stores the code, processLogic sets up the toolbar and puts the code into
 * tvWithdrawCode, and the copy button's handler reads it back from that view.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.base.MyBaseActivity;
import com.ixtetor.util.ToastUtil;

public class WithdrawCodeActivity extends MyBaseActivity {

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_withdraw_code)
    TextView tvWithdrawCode;
    @Bind(R.id.tv_withdraw_copy)
    TextView tvWithdrawCopy;

    private String withdrawCode = "";

    @Override
    protected int layoutRes() {
        return R.layout.activity_withdraw_code;
    }

    @Override
    protected void getBundle() {
        super.getBundle();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A missing extra or key leaves the code empty, so the screen shows blank text.
            withdrawCode = mBundle.getString("WITHDRAWCODE", "");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initToolBar();
        tvWithdrawCode.setText(withdrawCode);
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        tvToolbarTitle.setText("提现码");
    }

    @OnClick(R.id.tv_withdraw_copy)
    public void onViewClicked() {
        // The trimmed text of the view, not withdrawCode, is what gets copied; a blank code copies
        // nothing and shows no toast.
        if (!TextUtils.isEmpty(tvWithdrawCode.getText().toString().trim())) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvWithdrawCode.getText().toString().trim());
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功");
        }
    }
}
