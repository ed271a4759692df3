/*
 * Binds the withdraw screen's views to the activity. bind looks up six views by id, casts each
 * into the matching field on the target, and wires two text views to the target's onViewClicked.
 * unbind clears those six fields again.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class MyWithdrawActivity$$ViewBinder<T extends MyWithdrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field lookup uses findRequiredView, so a layout without this id fails at bind time
        // with an error naming the field, rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        view = finder.findRequiredView(source, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'");
        target.tvWithdrawalAmount = finder.castView(view, R.id.tv_withdrawal_amount, "field 'tvWithdrawalAmount'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw'");
        target.tvWithdraw = finder.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'");
        // Both click targets share the one onViewClicked handler, which tells them apart by view
        // id. The debouncing listener drops repeat taps that come in quick succession.
        view = finder.findRequiredView(source, R.id.tv_bill_details, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_how_to_withdraw, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are cleared here; the click listeners set in bind stay on their
        // views.
        target.mToolbar = null;
        target.tvAmount = null;
        target.tvWithdrawalAmount = null;
        target.mRecyclerView = null;
        target.tvToolbarTitle = null;
        target.tvWithdraw = null;
    }
}
