/*
 * Connects ServerUrlActivity's views to its fields and to its click handler through ButterKnife's
 * Finder. bind looks up eight required views by id and casts each into the matching LinearLayout
 * field of the activity. It also gives each of them a debouncing click listener that forwards to
 * onViewClicked. A ninth id, cs, gets only the listener, because the activity declares no field
 * for it. unbind later clears the eight fields, so the fields can be used only between the two
 * calls.
 */
package com.ixtetor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class ServerUrlActivity$$ViewBinder<T extends com.ixtetor.activity.ServerUrlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches for the ids. findRequiredView throws when an id is absent,
   * and the quoted description names the field and method in that error. A layout missing any of
   * the nine ids therefore fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not view, so
    // reassigning it does not change which handler runs.
    View view;
    view = finder.findRequiredView(source, R.id.lw, "field 'mLw' and method 'onViewClicked'");
    target.mLw = finder.castView(view, R.id.lw, "field 'mLw'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through so that onViewClicked can tell the rows apart by
          // id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jk, "field 'mJk' and method 'onViewClicked'");
    target.mJk = finder.castView(view, R.id.jk, "field 'mJk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xs, "field 'mXs' and method 'onViewClicked'");
    target.mXs = finder.castView(view, R.id.xs, "field 'mXs'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zg, "field 'mZg' and method 'onViewClicked'");
    target.mZg = finder.castView(view, R.id.zg, "field 'mZg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zf, "field 'mZf' and method 'onViewClicked'");
    target.mZf = finder.castView(view, R.id.zf, "field 'mZf'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ww, "field 'mWw' and method 'onViewClicked'");
    target.mWw = finder.castView(view, R.id.ww, "field 'mWw'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zc, "field 'mZc' and method 'onViewClicked'");
    target.mZc = finder.castView(view, R.id.zc, "field 'mZc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.two, "field 'mTwo' and method 'onViewClicked'");
    target.mTwo = finder.castView(view, R.id.two, "field 'mTwo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // cs is bound for clicks only, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cs, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mLw = null;
    target.mJk = null;
    target.mXs = null;
    target.mZg = null;
    target.mZf = null;
    target.mWw = null;
    target.mZc = null;
    target.mTwo = null;
  }
}
