/*
 * Wires FindFragment's view fields to its layout. bind looks up mRecyclerView and ptr_frame_layout
 * by id, failing with the given field description if either is absent, and casts each into its
 * field. unbind sets both fields to null so the fragment keeps no references to the views after
 * teardown.
 */
package com.ixtetor.boson.ui.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;

public class FindFragment$$ViewBinder<T extends com.ixtetor.boson.ui.home.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mMaterialStylePtrFrameLayout'");
    target.mMaterialStylePtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mMaterialStylePtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mMaterialStylePtrFrameLayout = null;
  }
}
