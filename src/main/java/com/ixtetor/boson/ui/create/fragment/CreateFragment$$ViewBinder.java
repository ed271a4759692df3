/*
 * Finds the recycler view, the pull-to-refresh frame and the container layout in the source view
 * by id, casts each into the matching fragment field, and on unbind nulls all three so no view
 * outlives the fragment's view.
 */
package com.ixtetor.boson.ui.create.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;

public class CreateFragment$$ViewBinder<T extends CreateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.mRefreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
  }

  /**
   * Clears the same three fields bind assigns; a field added to bind needs clearing here as well.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llContainer = null;
  }
}
