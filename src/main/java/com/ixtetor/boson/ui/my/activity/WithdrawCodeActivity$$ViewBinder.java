/*
 * Binds the withdraw-code screen's toolbar title, toolbar, code text and copy button from the view
 * tree into the activity, and wires the copy button's click to onViewClicked. Lookups go through
 * findRequiredView, so a missing id fails binding with a message naming the field.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class WithdrawCodeActivity$$ViewBinder<T extends WithdrawCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder , final T target , Object source) {
        View view;
        view = finder.findRequiredView(source , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source , R.id.mToolbar , "field 'mToolbar'");
        target.mToolbar = finder.castView(view , R.id.mToolbar , "field 'mToolbar'");
        view = finder.findRequiredView(source , R.id.tv_withdraw_code , "field 'tvWithdrawCode'");
        target.tvWithdrawCode = finder.castView(view , R.id.tv_withdraw_code , "field 'tvWithdrawCode'");
        view = finder.findRequiredView(source , R.id.tv_withdraw_copy , "field 'tvWithdrawCopy' and method 'onViewClicked'");
        target.tvWithdrawCopy = finder.castView(view , R.id.tv_withdraw_copy , "field 'tvWithdrawCopy'");
        // DebouncingOnClickListener drops rapid repeat clicks, so quick repeated taps do not each
        // trigger the copy.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }
    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener stays set on the copy button view.
        target.tvToolbarTitle = null;
        target.mToolbar = null;
        target.tvWithdrawCode = null;
        target.tvWithdrawCopy = null;
    }
}
