/*
 * Binds the withdrawal-rules screen's toolbar title and toolbar into the activity through
 * findRequiredView, which fails with a message naming the field if an id is absent, and nulls both
 * fields again on unbind.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class WithdrawRuleActivity$$ViewBinder<T extends WithdrawRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder , final T target , Object source) {
        View view;
        view = finder.findRequiredView(source , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source , R.id.mToolbar , "field 'mToolbar'");
        target.mToolbar = finder.castView(view , R.id.mToolbar , "field 'mToolbar'");
    }
    @Override
    public void unbind(T target) {
        target.tvToolbarTitle = null;
        target.mToolbar = null;
    }
}
