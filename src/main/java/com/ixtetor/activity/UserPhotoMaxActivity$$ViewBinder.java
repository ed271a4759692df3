/*
 * Binds and clears the activity's mPager field: bind looks up the required view with id pager in
 * the source and casts it into the field, and unbind sets it back to null.
 */
package com.ixtetor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

// Generated code from Butter Knife. Do not modify!
public class UserPhotoMaxActivity$$ViewBinder<T extends com.ixtetor.activity.UserPhotoMaxActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
  }
}
