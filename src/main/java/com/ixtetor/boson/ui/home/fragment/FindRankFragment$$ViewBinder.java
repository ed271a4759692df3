/*
 * Binds the two views of FindRankFragment's layout into its fields and clears them again on
 * unbind. Both lookups are required, so a layout missing either id, or holding a view of the wrong
 * type, fails at bind time rather than later.
 */
package com.ixtetor.boson.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;

public class FindRankFragment$$ViewBinder<T extends com.ixtetor.boson.ui.home.fragment.FindRankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error message if the view is missing or cannot be
    // cast.
    view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (MaterialStylePtrFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views that have been released.
    target.mRecyclerView = null;
    target.ptrFrameLayout = null;
  }
}
