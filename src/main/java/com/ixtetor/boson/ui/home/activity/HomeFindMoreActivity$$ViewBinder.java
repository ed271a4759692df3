/*
 * Finds the required view with id mRecyclerView in the source and stores it, cast to RecyclerView,
 * in the activity's field; unbind clears it.
 */
package com.ixtetor.boson.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class HomeFindMoreActivity$$ViewBinder<T extends HomeFindMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Drops the reference so the view is no longer held by the activity.
    target.mRecyclerView = null;
  }
}
