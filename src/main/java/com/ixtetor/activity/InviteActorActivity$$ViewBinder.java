/*
 * Looks up six views of an InviteActorActivity by id and stores each in the matching activity
 * field, failing if a view is missing or has the wrong type. Clicks on the commit view are
 * forwarded to the activity's onViewClicked. unbind clears the same fields again.
 */
package com.ixtetor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;
import com.ixtetor.view.MyEditText;

public class InviteActorActivity$$ViewBinder<T extends InviteActorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_wx, "field 'mEtWx'");
        target.mEtWx = (EditText) finder.castView(view, R.id.et_wx, "field 'mEtWx'");
        view = (View) finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
        target.mEtAddress = (EditText) finder.castView(view, R.id.et_address, "field 'mEtAddress'");
        view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
        target.mEtDesc = (MyEditText) finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
        view = (View) finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
        target.mGvPhoto = (RecyclerView) finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
        // One lookup serves both the mTvCommit field and the click handler, so the label names
        // both for the error reported when the view is absent.
        view = (View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a fast double tap reaches onViewClicked once and does not start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the activity holds no views after
        // InviteActorActivity.onDestroy calls ButterKnife.unbind.
        target.mEtPhone = null;
        target.mEtWx = null;
        target.mEtAddress = null;
        target.mEtDesc = null;
        target.mGvPhoto = null;
        target.mTvCommit = null;
    }
}
