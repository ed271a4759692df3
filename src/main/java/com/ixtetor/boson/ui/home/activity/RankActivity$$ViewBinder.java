/*
 * Assigns each of the activity's thirteen bound views by finding its required id in the source and
 * casting it to the field's type, and clears all of them on unbind. Each lookup uses
 * findRequiredView, so a missing id makes binding fail with the quoted field name in its message.
 */
package com.ixtetor.boson.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored in its field before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is declared as a plain View, so it is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // The pager's current item decides whether the activity shows its bottom bar.
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'");
    target.ivArrows = finder.castView(view, R.id.iv_arrows, "field 'ivArrows'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, in the same order, so the activity holds no view references
    // after unbinding.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.divider = null;
    target.appbar = null;
    target.mViewPager = null;
    target.tvNumber = null;
    target.civHead = null;
    target.tvName = null;
    target.ivArrows = null;
    target.llTitle = null;
    target.num = null;
    target.llBottom = null;
    target.mRecyclerView = null;
  }
}
