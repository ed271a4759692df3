/*
 * Connects CommitDoujinActivity's annotated fields to its layout. bind looks up each view by id in
 * the source, requires it to be present, casts it to the field's type and stores it on the target.
 * For the five share layouts, bind also installs a click listener that forwards to onViewClicked.
 * unbind nulls the same nine fields; it is reached through ButterKnife.unbind in onDestroy, and
 * the fields must not be used after that.
 */
package com.ixtetor.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class CommitDoujinActivity$$ViewBinder<T extends com.ixtetor.activity.doujin.CommitDoujinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is missing from the
    // layout, so the strings should stay in step with the field names.
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.ll_tv, "field 'mLlTv'");
    target.mLlTv = finder.castView(view, R.id.ll_tv, "field 'mLlTv'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onViewClicked'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself
    // on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Passes the clicked view itself, so the single onViewClicked handler can tell the five
        // layouts apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq_zone, "field 'mLlQqZone' and method 'onViewClicked'");
    target.mLlQqZone = finder.castView(view, R.id.ll_qq_zone, "field 'mLlQqZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weibo, "field 'mLlWeibo' and method 'onViewClicked'");
    target.mLlWeibo = finder.castView(view, R.id.ll_weibo, "field 'mLlWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_friend, "field 'mLlFriend' and method 'onViewClicked'");
    target.mLlFriend = finder.castView(view, R.id.ll_friend, "field 'mLlFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'onViewClicked'");
    target.mLlWeixin = finder.castView(view, R.id.ll_weixin, "field 'mLlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // ll_share and iv_success are plain lookups with no listener, matching their lack of an
    // @OnClick entry.
    view = finder.findRequiredView(source, R.id.ll_share, "field 'mLlShare'");
    target.mLlShare = finder.castView(view, R.id.ll_share, "field 'mLlShare'");
    view = finder.findRequiredView(source, R.id.iv_success, "field 'mIvSuccess'");
    target.mIvSuccess = finder.castView(view, R.id.iv_success, "field 'mIvSuccess'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.mTvDetail = null;
    target.mLlTv = null;
    target.mLlQq = null;
    target.mLlQqZone = null;
    target.mLlWeibo = null;
    target.mLlFriend = null;
    target.mLlWeixin = null;
    target.mLlShare = null;
    target.mIvSuccess = null;
  }
}
