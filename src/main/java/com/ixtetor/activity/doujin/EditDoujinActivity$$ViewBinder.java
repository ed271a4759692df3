/*
 * Wires the edit screen's views into the activity's fields and detaches them again. bind finds
 * each required view by resource id in source, casts it into the matching field of the target, and
 * gives seven of them a debouncing click listener that forwards to target.onViewClicked. unbind
 * nulls the same eighteen fields. bind must run before any of those fields is used, and after
 * unbind they are null again.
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

/**
 * Generic over T extends EditDoujinActivity, so the same code binds the activity or any subclass
 * of it by writing its package-visible fields directly.
 */
public class EditDoujinActivity$$ViewBinder<T extends EditDoujinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches. findRequiredView throws rather than returning null
   * when an id is missing from the layout, and the quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target, not view, so
    // overwriting view after installing a listener changes nothing.
    View view;
    view = finder.findRequiredView(source, R.id.cv, "field 'mCv'");
    target.mCv = finder.castView(view, R.id.cv, "field 'mCv'");
    view = finder.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onViewClicked'");
    target.mRlDel = finder.castView(view, R.id.rl_del, "field 'mRlDel'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been posted
    // through. Rapid double taps on delete, save or the category rows therefore reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_win, "field 'mLlWin' and method 'onViewClicked'");
    target.mLlWin = finder.castView(view, R.id.ll_win, "field 'mLlWin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hide, "field 'mLlHide' and method 'onViewClicked'");
    target.mLlHide = finder.castView(view, R.id.ll_hide, "field 'mLlHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.rl_cover, "field 'mRlCover' and method 'onViewClicked'");
    target.mRlCover = finder.castView(view, R.id.rl_cover, "field 'mRlCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_name_num, "field 'mEtNameNum'");
    target.mEtNameNum = finder.castView(view, R.id.et_name_num, "field 'mEtNameNum'");
    view = finder.findRequiredView(source, R.id.et_abstract, "field 'mEtAbstract'");
    target.mEtAbstract = finder.castView(view, R.id.et_abstract, "field 'mEtAbstract'");
    view = finder.findRequiredView(source, R.id.et_abstract_num, "field 'mEtAbstractNum'");
    target.mEtAbstractNum = finder.castView(view, R.id.et_abstract_num, "field 'mEtAbstractNum'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
    target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    view = finder.findRequiredView(source, R.id.iv_tag_original, "field 'ivTagOriginal'");
    target.ivTagOriginal = finder.castView(view, R.id.iv_tag_original, "field 'ivTagOriginal'");
    view = finder.findRequiredView(source, R.id.ll_tag_original, "field 'llTagOriginal' and method 'onViewClicked'");
    target.llTagOriginal = finder.castView(view, R.id.ll_tag_original, "field 'llTagOriginal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tag_fan, "field 'ivTagFan'");
    target.ivTagFan = finder.castView(view, R.id.iv_tag_fan, "field 'ivTagFan'");
    view = finder.findRequiredView(source, R.id.ll_tag_fan, "field 'llTagFan' and method 'onViewClicked'");
    target.llTagFan = finder.castView(view, R.id.ll_tag_fan, "field 'llTagFan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tag flow layout is only bound here; no adapter is attached, that is left to the
    // activity's initTag.
    view = finder.findRequiredView(source, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.mTagFlowLayout, "field 'mTagFlowLayout'");
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mCv = null;
    target.mRlDel = null;
    target.mLlWin = null;
    target.mLlHide = null;
    target.mTvSave = null;
    target.mIvAdd = null;
    target.mIvCover = null;
    target.mRlCover = null;
    target.mEtName = null;
    target.mEtNameNum = null;
    target.mEtAbstract = null;
    target.mEtAbstractNum = null;
    target.llTag = null;
    target.ivTagOriginal = null;
    target.llTagOriginal = null;
    target.ivTagFan = null;
    target.llTagFan = null;
    target.mTagFlowLayout = null;
  }
}
