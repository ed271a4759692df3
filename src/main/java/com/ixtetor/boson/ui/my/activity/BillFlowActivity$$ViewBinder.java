/*
 * Connects the four view fields of BillFlowActivity to views in its layout on bind and sets them
 * back to null on unbind, so these fields are only usable between the two calls.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class BillFlowActivity$$ViewBinder<T extends BillFlowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is found by id and then cast to the field's type; findRequiredView throws if an id
    // is missing, so the layout must hold all four ids.
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.tvToolbarTitle = null;
    target.mToolbar = null;
    target.money = null;
  }
}
