/*
 * Connects PhoneBindActivity's views to its fields. bind looks up each required view by id and
 * casts it into the matching field. For the code label and the submit button, it also installs a
 * click listener that forwards to onViewClicked. unbind sets the four fields back to null.
 */
package com.ixtetor.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in the given description, when the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_identify, "field 'mEtIdentify'");
    target.mEtIdentify = finder.castView(view, R.id.et_identify, "field 'mEtIdentify'");
    view = finder.findRequiredView(source, R.id.tv_identify, "field 'mTvIdentify' and method 'onViewClicked'");
    target.mTvIdentify = finder.castView(view, R.id.tv_identify, "field 'mTvIdentify'");
    // The debouncing listener drops clicks that come in rapid succession, then passes the view on
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views.
    target.mEtPhone = null;
    target.mEtIdentify = null;
    target.mTvIdentify = null;
    target.mBtn = null;
  }
}
