/*
 * Binds ReportCreateActivity's one RecyclerView field to the view with id mRecyclerView, failing
 * if that view is absent, and nulls the field in unbind.
 */
package com.ixtetor.boson.ui.create.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class ReportCreateActivity$$ViewBinder<T extends ReportCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
