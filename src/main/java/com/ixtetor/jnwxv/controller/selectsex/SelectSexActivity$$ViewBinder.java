/*
 * Fills SelectSexActivity's four bound view fields from the inflated layout and wires the back
 * arrow to onViewClicked; unbind nulls the same four fields.
 */
package com.ixtetor.jnwxv.controller.selectsex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class SelectSexActivity$$ViewBinder<T extends SelectSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.upFrameLayout, "field 'upFrameLayout'");
    target.upFrameLayout = finder.castView(view, R.id.upFrameLayout, "field 'upFrameLayout'");
    view = finder.findRequiredView(source, R.id.downFrameLayout, "field 'downFrameLayout'");
    target.downFrameLayout = finder.castView(view, R.id.downFrameLayout, "field 'downFrameLayout'");
    view = finder.findRequiredView(source, R.id.linear_Layout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linear_Layout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.upFrameLayout = null;
    target.downFrameLayout = null;
    target.mLinearLayout = null;
    target.ivBack = null;
  }
}
