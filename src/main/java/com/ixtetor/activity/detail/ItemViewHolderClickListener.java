/*
 * Click listener that captures a comment item's view holder, its LogReply and its list position at
 * creation, then forwards each click with the clicked view to the static
 * ItemViewHolder.handleClick.
 */
package com.ixtetor.activity.detail;

import android.view.View;

import com.ixtetor.bean.LogReply;

final class ItemViewHolderClickListener implements View.OnClickListener {
  private final LogDetailActivity.LogCommentListAdapter.ItemViewHolder holder;
  private final LogReply data;
  private final int position;

  private ItemViewHolderClickListener(LogDetailActivity.LogCommentListAdapter.ItemViewHolder holder, LogReply data, int position) {
    this.holder = holder;
    this.data = data;
    this.position = position;
  }

  /**
   * Builds a new listener for each call, since the constructor is private. The position is fixed
   * at creation, so a listener made before the list shifts still passes the old position.
   */
  public static View.OnClickListener create(LogDetailActivity.LogCommentListAdapter.ItemViewHolder holder, LogReply data, int position) {
    return new ItemViewHolderClickListener(holder, data, position);
  }

  @Override
  public void onClick(View view) {
    LogDetailActivity.LogCommentListAdapter.ItemViewHolder.handleClick(this.holder, this.data, this.position, view);
  }
}
