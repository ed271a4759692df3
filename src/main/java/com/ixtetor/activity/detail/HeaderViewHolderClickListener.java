/*
 * Click listener that binds a header view holder and its LogDetail when created, then forwards
 * every click with the clicked view to the static HeaderViewHolder.handleClick.
 */
package com.ixtetor.activity.detail;

import android.view.View;

import com.ixtetor.bean.LogDetail;

final class HeaderViewHolderClickListener implements View.OnClickListener {
  private final LogDetailActivity.LogCommentListAdapter.HeaderViewHolder holder;
  private final LogDetail data;

  private HeaderViewHolderClickListener(LogDetailActivity.LogCommentListAdapter.HeaderViewHolder holder, LogDetail data) {
    this.holder = holder;
    this.data = data;
  }

  /**
   * The only way to build one, since the constructor is private; each call returns a new listener
   * bound to the given pair.
   */
  public static View.OnClickListener create(LogDetailActivity.LogCommentListAdapter.HeaderViewHolder holder, LogDetail data) {
    return new HeaderViewHolderClickListener(holder, data);
  }

  @Override
  public void onClick(View view) {
    LogDetailActivity.LogCommentListAdapter.HeaderViewHolder.handleClick(this.holder, this.data, view);
  }
}
