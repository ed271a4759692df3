/*
 * Fills AgreeActivity's tvContent from the tv_content view on bind and clears it on unbind, for
 * ButterKnife.
 */
package com.ixtetor.boson.ui.create.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class AgreeActivity$$ViewBinder<T extends com.ixtetor.boson.ui.create.activity.AgreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no tv_content view, and the quoted field name is
    // used in that error message.
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
  }
}
