/*
 * Binds FinalsActivity's image field for ButterKnife and clears it again. bind looks up the
 * required view with id imageView in the source and casts it into mImageView, and unbind sets that
 * field back to null.
 */
package com.ixtetor.jnwxv.controller.finals;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class FinalsActivity$$ViewBinder<T extends com.ixtetor.jnwxv.controller.finals.FinalsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
  }
}
