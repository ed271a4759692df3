/*
 * Connects the three view fields of ReportContentActivity to views found by resource id, and
 * clears them again. bind fails through findRequiredView if a view is absent and casts each view
 * to its field's type; unbind sets every field back to null so the activity stops holding the
 * views.
 */
package com.ixtetor.boson.ui.create.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class ReportContentActivity$$ViewBinder<T extends ReportContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerViewFinsImags'");
    target.mRecyclerViewFinsImags = finder.castView(view, R.id.recycler_view, "field 'mRecyclerViewFinsImags'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.etContent = null;
    target.mRecyclerViewFinsImags = null;
  }
}
