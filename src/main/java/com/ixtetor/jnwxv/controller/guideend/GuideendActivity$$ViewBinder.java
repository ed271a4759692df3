/*
 * Binds the activity's frame container, option row and typing text view to its fields by resource
 * id through ButterKnife's finder, and sets those same three fields back to null on unbind.
 */
package com.ixtetor.jnwxv.controller.guideend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.ixtetor.jnwxv.core.view.FadeInTextView;

public class GuideendActivity$$ViewBinder<T extends com.ixtetor.jnwxv.controller.guideend.GuideendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted field text names the target field in the
    // error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.frameLayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.linear_, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linear_, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.scrollIndicatorDown_, "field 'mFadeInTextView'");
    target.mFadeInTextView = finder.castView(view, R.id.scrollIndicatorDown_, "field 'mFadeInTextView'");
  }

  @Override
  public void unbind(T target) {
    // Unbind clears only the fields that bind set, so the activity drops its references to these
    // views.
    target.mFrameLayout = null;
    target.mLinearLayout = null;
    target.mFadeInTextView = null;
  }
}
