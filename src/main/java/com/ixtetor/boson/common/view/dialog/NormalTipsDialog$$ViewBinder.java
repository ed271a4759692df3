/*
 * ButterKnife binder for NormalTipsDialog: bind finds the OK and content views, stores them in the
 * dialog and forwards debounced OK clicks to onViewClicked. unbind nulls both fields.
 */
package com.ixtetor.boson.common.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

// Generated code from Butter Knife. Do not modify!
public class NormalTipsDialog$$ViewBinder<T extends com.ixtetor.boson.common.view.dialog.NormalTipsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The target's handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Only the field references are cleared; the OK listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvOk = null;
    target.tvContent = null;
  }
}
