/*
 * Shows a static withdrawal-rules page from its layout; the only setup is the toolbar, whose title
 * is set and whose navigation button closes the activity.
 */
package com.ixtetor.boson.ui.my.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.MyBaseActivity;

public class WithdrawRuleActivity extends MyBaseActivity {
    @Override
    protected int layoutRes() {
        return R.layout.activity_withdraw_rule;
    }

    /**
     * The toolbar used here is the one bound from this screen's layout, which initToolBar
     * configures.
     */
    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initToolBar();
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        tvToolbarTitle.setText("如何提现");
    }
}
