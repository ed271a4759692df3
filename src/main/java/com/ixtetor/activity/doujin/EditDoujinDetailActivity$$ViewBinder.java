/*
 * Connects the fifteen annotated fields of EditDoujinDetailActivity to its layout. bind finds each
 * view by id, requires it to exist, casts it to the field's declared type and assigns it to the
 * target. Seven of these views, btn_insert, tv_save, btn_emoji, edit, btn_send, iv_emoij and
 * iv_pic, also get a click listener. Every one of those listeners forwards to the same
 * onViewClicked, which must distinguish them by view id. unbind nulls all fifteen fields, so the
 * activity must not touch them afterwards.
 */
package com.ixtetor.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class EditDoujinDetailActivity$$ViewBinder<T extends com.ixtetor.activity.doujin.EditDoujinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted field and method names, so a layout without
    // btn_insert cannot be bound at all.
    view = finder.findRequiredView(source, R.id.btn_insert, "field 'mBtnInsert' and method 'onViewClicked'");
    target.mBtnInsert = finder.castView(view, R.id.btn_insert, "field 'mBtnInsert'");
    // Debounced so that a burst of taps before the main thread re-enables the listener produces a
    // single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Tapping tv_save goes through the same shared handler as the other buttons; what it does is
    // decided by the id check in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // ry_edit and hori_listview are only cast, so the widget in the layout must match the declared
    // field type or binding fails at this point.
    view = finder.findRequiredView(source, R.id.ry_edit, "field 'mRyEdit'");
    target.mRyEdit = finder.castView(view, R.id.ry_edit, "field 'mRyEdit'");
    view = finder.findRequiredView(source, R.id.hori_listview, "field 'mHoriListview'");
    target.mHoriListview = finder.castView(view, R.id.hori_listview, "field 'mHoriListview'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'mImageButtonEmoji' and method 'onViewClicked'");
    target.mImageButtonEmoji = finder.castView(view, R.id.btn_emoji, "field 'mImageButtonEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The edit field is registered for clicks as well, so a tap on it also reaches onViewClicked,
    // apart from any text input.
    view = finder.findRequiredView(source, R.id.edit, "field 'mEmojiEditText' and method 'onViewClicked'");
    target.mEmojiEditText = finder.castView(view, R.id.edit, "field 'mEmojiEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // btn_gift is bound without a listener, so this binder routes none of its taps to the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_gift, "field 'mBtnGift'");
    target.mBtnGift = finder.castView(view, R.id.btn_gift, "field 'mBtnGift'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_emoij, "field 'mIvEmoij' and method 'onViewClicked'");
    target.mIvEmoij = finder.castView(view, R.id.iv_emoij, "field 'mIvEmoij'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The last five views are plain references with no click handling.
    view = finder.findRequiredView(source, R.id.ll_emoij_pic, "field 'mLlEmoijPic'");
    target.mLlEmoijPic = finder.castView(view, R.id.ll_emoij_pic, "field 'mLlEmoijPic'");
    view = finder.findRequiredView(source, R.id.content, "field 'mLinearLayoutContent'");
    target.mLinearLayoutContent = finder.castView(view, R.id.content, "field 'mLinearLayoutContent'");
    view = finder.findRequiredView(source, R.id.rl_win, "field 'mRlWin'");
    target.mRlWin = finder.castView(view, R.id.rl_win, "field 'mRlWin'");
    view = finder.findRequiredView(source, R.id.ll_limit, "field 'mLlLimit'");
    target.mLlLimit = finder.castView(view, R.id.ll_limit, "field 'mLlLimit'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'");
    target.mTvLimit = finder.castView(view, R.id.tv_limit, "field 'mTvLimit'");
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views; listeners stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.mBtnInsert = null;
    target.mTvSave = null;
    target.mRyEdit = null;
    target.mHoriListview = null;
    target.mImageButtonEmoji = null;
    target.mEmojiEditText = null;
    target.mBtnGift = null;
    target.mBtnSend = null;
    target.mIvEmoij = null;
    target.mIvPic = null;
    target.mLlEmoijPic = null;
    target.mLinearLayoutContent = null;
    target.mRlWin = null;
    target.mLlLimit = null;
    target.mTvLimit = null;
  }
}
