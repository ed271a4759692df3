/*
 * Binds TaskListActivity's four view fields from the inflated layout and clears them again. bind
 * looks each id up with findRequiredView and casts it with castView where the field has a narrower
 * type; unbind sets all four back to null, which is why the activity's network callbacks test
 * mRecycler and mSwipelayout before touching them.
 */
package com.ixtetor.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mView is declared as a plain View, so it is assigned without a cast; the activity later
        // passes it to the share popup helper.
        view = finder.findRequiredView(source, R.id.view_popu_anchor, "field 'mView'");
        target.mView = view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.swipelayout, "field 'mSwipelayout'");
        target.mSwipelayout = finder.castView(view, R.id.swipelayout, "field 'mSwipelayout'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mView = null;
        target.mRecycler = null;
        target.mSwipelayout = null;
        target.mLlRoot = null;
    }
}
