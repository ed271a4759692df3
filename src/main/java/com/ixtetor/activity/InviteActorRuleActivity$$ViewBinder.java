/*
 * Looks up the title, content, refuse and agree views of an InviteActorRuleActivity and stores
 * them in its fields. Clicks on refuse and agree are forwarded to the activity's onViewClicked.
 * unbind clears the four fields.
 */
package com.ixtetor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class InviteActorRuleActivity$$ViewBinder<T extends InviteActorRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onViewClicked'");
        target.mTvRefuse = (TextView) finder.castView(view, R.id.tv_refuse, "field 'mTvRefuse'");
        // Both buttons call the same onViewClicked and pass the clicked view, which that method
        // uses to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onViewClicked'");
        target.mTvAgree = (TextView) finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields matches the ButterKnife.unbind call in
        // InviteActorRuleActivity.onDestroy.
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvRefuse = null;
        target.mTvAgree = null;
    }
}
