/*
 * Connects the edit screen's view fields to the inflated layout and routes its clicks to one
 * handler. bind looks up each required view by resource id in source through the finder and casts
 * it into the matching field of target. For seven of those views it also installs a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked, which then switches
 * on the view id. unbind sets all twenty fields back to null. bind needs a source that already
 * contains the layout, so it runs after setContentView.
 */
package com.ixtetor.activity.doujin;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShortEditDoujinActivity$$ViewBinder<T extends ShortEditDoujinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup, and each castView receives the view found on
    // the line just above it, so a lookup and its cast must stay paired and in this order.
    View view;
    view = finder.findRequiredView(source, R.id.cv, "field 'mCv'");
    target.mCv = finder.castView(view, R.id.cv, "field 'mCv'");
    // The third argument only describes the binding for error text. It names both the field and
    // the method here because this view gets a field and a click listener.
    view = finder.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onViewClicked'");
    target.mRlDel = finder.castView(view, R.id.rl_del, "field 'mRlDel'");
    // The anonymous listener captures target, which is why the parameter is final. The debouncing
    // base class ignores a click that arrives straight after another debounced click, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = finder.castView(view, R.id.ll_change, "field 'llChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_push, "field 'llPush' and method 'onViewClicked'");
    target.llPush = finder.castView(view, R.id.ll_push, "field 'llPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivPush and tvPush get a field but no listener; the activity only restyles them in
    // changePushState.
    view = finder.findRequiredView(source, R.id.iv_push, "field 'ivPush'");
    target.ivPush = finder.castView(view, R.id.iv_push, "field 'ivPush'");
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    view = finder.findRequiredView(source, R.id.ll_win, "field 'mLlWin' and method 'onViewClicked'");
    target.mLlWin = finder.castView(view, R.id.ll_win, "field 'mLlWin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view = finder.findRequiredView(source, R.id.ll_hide, "field 'mLlHide' and method 'onViewClicked'");
    target.mLlHide = finder.castView(view, R.id.ll_hide, "field 'mLlHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvAdd and mIvCover are bound without listeners; taps on the cover area are caught by
    // mRlCover below.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.rl_cover, "field 'mRlCover' and method 'onViewClicked'");
    target.mRlCover = finder.castView(view, R.id.rl_cover, "field 'mRlCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The counter fields are TextViews even though their names start with mEt; the cast follows
    // the field type in the activity.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_name_num, "field 'mEtNameNum'");
    target.mEtNameNum = finder.castView(view, R.id.et_name_num, "field 'mEtNameNum'");
    view = finder.findRequiredView(source, R.id.et_abstract, "field 'mEtAbstract'");
    target.mEtAbstract = finder.castView(view, R.id.et_abstract, "field 'mEtAbstract'");
    view = finder.findRequiredView(source, R.id.et_abstract_num, "field 'mEtAbstractNum'");
    target.mEtAbstractNum = finder.castView(view, R.id.et_abstract_num, "field 'mEtAbstractNum'");
    // Here the resource id and the field share the name mTagFlowLayout, and the cast yields the
    // library's TagFlowLayout.
    view = finder.findRequiredView(source, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // The synopsis container is bound under a different field name, and onCreate hides it right
    // after binding.
    view = finder.findRequiredView(source, R.id.synopsis, "field 'mLinearLayoutSynopsis'");
    target.mLinearLayoutSynopsis = finder.castView(view, R.id.synopsis, "field 'mLinearLayoutSynopsis'");
  }

  /**
   * unbind clears exactly the fields that bind set. The click listeners stay attached to the views
   * themselves, and any use of a field after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.mCv = null;
    target.mRlDel = null;
    target.llChange = null;
    target.llPush = null;
    target.ivPush = null;
    target.tvPush = null;
    target.mLlWin = null;
    target.iv_edit = null;
    target.mLlHide = null;
    target.mTvSave = null;
    target.mIvAdd = null;
    target.mIvCover = null;
    target.mRlCover = null;
    target.mEtName = null;
    target.mEtNameNum = null;
    target.mEtAbstract = null;
    target.mEtAbstractNum = null;
    target.mTagFlowLayout = null;
    target.tv_edit = null;
    target.mLinearLayoutSynopsis = null;
  }
}
