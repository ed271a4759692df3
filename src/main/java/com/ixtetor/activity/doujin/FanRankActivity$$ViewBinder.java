/*
 * Binds the rank screen's swipe-refresh layout and its list to the activity's fields by view id,
 * using required lookups. Unbinding clears both fields again.
 */
package com.ixtetor.activity.doujin;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class FanRankActivity$$ViewBinder<T extends FanRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipelayout, "field 'mSwipelayout'");
    target.mSwipelayout = finder.castView(view, R.id.swipelayout, "field 'mSwipelayout'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
  }

  /**
   * The activity's network callbacks check mSwipelayout for null to tell that the screen is gone,
   * so unbind has to keep nulling it.
   */
  @Override
  public void unbind(T target) {
    target.mSwipelayout = null;
    target.mRecycler = null;
  }
}
