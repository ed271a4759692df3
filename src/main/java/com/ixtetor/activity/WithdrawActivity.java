/*
 * Shows the withdrawal layout through data binding and makes this activity the binding's click
 * handler. Each click goes first to VdsAgent.onClick. The switch on the view id has no cases, so
 * no view triggers any further action.
 */
package com.ixtetor.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.databinding.ActivityWithdrawBinding;
import com.ixtetor.jnwtv.BaseActivity;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWithdrawBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        mBinding.setOnClick(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
        }
    }
}
