/*
 * Attaches each view that CastingDetailActivity keeps as a field to that field, and detaches them
 * again. bind looks up every id in source through the finder, casts the view to the field's type
 * and stores it on the target. Three of the views (iv_launch, tv_sign and tv_read) also get a
 * debouncing click listener that forwards to target.onViewClicked. unbind nulls the same twenty
 * fields, so the activity keeps no view references once ButterKnife.unbind runs from its
 * onDestroy.
 */
package com.ixtetor.activity.actor;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class CastingDetailActivity$$ViewBinder<T extends CastingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each click listener is attached right after its
    // own lookup, so it lands on the view just found.
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.header_background, "field 'mHeaderBackground'");
    // castView takes its cast type from the field it is assigned to, and the same description is
    // used if the view is of another type.
    target.mHeaderBackground = finder.castView(view, R.id.header_background, "field 'mHeaderBackground'");
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = finder.castView(view, R.id.cover, "field 'mCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.author, "field 'mAuthor'");
    target.mAuthor = finder.castView(view, R.id.author, "field 'mAuthor'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.role, "field 'mRole'");
    target.mRole = finder.castView(view, R.id.role, "field 'mRole'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.loacl, "field 'mLoacl'");
    target.mLoacl = finder.castView(view, R.id.loacl, "field 'mLoacl'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.desc, "field 'mDesc'");
    // The description names both the field and the click method because this view carries both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_launch, "field 'mIvLaunch' and method 'onViewClicked'");
    target.mIvLaunch = finder.castView(view, R.id.iv_launch, "field 'mIvLaunch'");
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'mTvRemaining'");
    target.mTvRemaining = finder.castView(view, R.id.tv_remaining, "field 'mTvRemaining'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
    // The activity's info method later calls setOnClickListener on this view, which replaces this
    // forwarder once the casting details have loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_read, "field 'mTvRead' and method 'onViewClicked'");
    target.mTvRead = finder.castView(view, R.id.tv_read, "field 'mTvRead'");
    // As with tv_sign, info installs its own listener on this view, so this forwarder only serves
    // clicks before the details load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.appbar, "field 'mAppbar'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mHeaderBackground = null;
    target.mCover = null;
    target.mTvTitle = null;
    target.mAuthor = null;
    target.mType = null;
    target.mRole = null;
    target.mTime = null;
    target.mLoacl = null;
    target.mLlContent = null;
    target.mDesc = null;
    target.mIvLaunch = null;
    target.mTvRemaining = null;
    target.mTvSign = null;
    target.mTvRead = null;
    target.mTitle = null;
    target.mRecycler = null;
    target.mRlContent = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppbar = null;
  }
}
