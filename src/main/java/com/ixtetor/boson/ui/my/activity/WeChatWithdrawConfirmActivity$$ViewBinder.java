/*
 * Connects the confirm screen's layout to WeChatWithdrawConfirmActivity: bind looks up six views
 * by resource id (including tv_time), stores each in the matching field, and routes taps on
 * tv_content to onViewClicked. unbind nulls all six fields so the activity no longer keeps
 * references to the views. Each lookup's description string names the field in the error raised if
 * the layout lacks that id.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class WeChatWithdrawConfirmActivity$$ViewBinder<T extends com.ixtetor.boson.ui.my.activity.WeChatWithdrawConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'");
    target.tvText1 = finder.castView(view, R.id.tv_text1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // Debounced so that a quick double tap sends a single withdraw status query instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Clears the same six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvText1 = null;
    target.tvMoney = null;
    target.tvContent = null;
    target.tvIntro = null;
    target.tvTime = null;
  }
}
