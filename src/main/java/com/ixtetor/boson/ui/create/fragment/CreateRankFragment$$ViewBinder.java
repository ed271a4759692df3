package com.ixtetor.boson.ui.create.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class CreateRankFragment$$ViewBinder<T extends CreateRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mMySwipeRefreshLayout'");
    target.mMySwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mMySwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMySwipeRefreshLayout = null;
  }
}
