/*
 * Looks up the fragment's recycler view and pull-to-refresh frame by id in the source view, casts
 * each into its field, and nulls both on unbind so the fragment keeps no views after its view is
 * gone.
 */
package com.ixtetor.boson.ui.create.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;

public class CallForPagesFragment$$ViewBinder<T extends CallForPagesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so both ids
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
  }
}
