/*
 * Binds the two views that InviteFriendActivity marks with @Bind, looked up by id in the given
 * source, and clears them again on unbind.
 */
package com.ixtetor.activity.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field in its message.
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = (View) finder.findRequiredView(source, R.id.swipelayout, "field 'mSwipelayout'");
    target.mSwipelayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipelayout, "field 'mSwipelayout'");
  }

  @Override
  public void unbind(T target) {
    // Pending network callbacks in the activity check for these nulls to skip view work after
    // onDestroy.
    target.mRecycler = null;
    target.mSwipelayout = null;
  }
}
