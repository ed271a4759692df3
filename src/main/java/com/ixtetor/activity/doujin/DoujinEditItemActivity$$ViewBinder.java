/*
 * Binds the six view fields of the item edit screen to views found in its layout, and clears them
 * again. bind must run before the activity reads any of those fields. Each lookup goes through
 * findRequiredView, which fails if the id is absent, and castView then casts the view to the
 * field's declared type. unbind sets every field back to null; the activity calls it from
 * onDestroy.
 */
package com.ixtetor.activity.doujin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtetor.R;
import com.vanniktech.emoji.EmojiEditText;

public class DoujinEditItemActivity$$ViewBinder<T extends DoujinEditItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_win, "field 'mRlWin'");
    target.mRlWin = finder.castView(view, R.id.rl_win, "field 'mRlWin'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view = finder.findRequiredView(source, R.id.et, "field 'mEt'");
    target.mEt = finder.castView(view, R.id.et, "field 'mEt'");
    view = finder.findRequiredView(source, R.id.hori_listview, "field 'mHoriListview'");
    target.mHoriListview = finder.castView(view, R.id.hori_listview, "field 'mHoriListview'");
    view = finder.findRequiredView(source, R.id.ll_limit, "field 'mLlLimit'");
    target.mLlLimit = finder.castView(view, R.id.ll_limit, "field 'mLlLimit'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'");
    target.mTvLimit = finder.castView(view, R.id.tv_limit, "field 'mTvLimit'");
  }

  /**
   * Drops each view reference so the activity no longer holds its layout after unbinding; none of
   * these fields may be read after this runs.
   */
  @Override public void unbind(T target) {
    target.mRlWin = null;
    target.mTvSave = null;
    target.mEt = null;
    target.mHoriListview = null;
    target.mLlLimit = null;
    target.mTvLimit = null;
  }
}
