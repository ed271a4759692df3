/*
 * Connects the result screen's layout to WeChatWithdrawResultActivity: bind looks up seven views
 * by id, including tv_time and tv_intro2, stores each in its field, and routes taps on tv_content
 * to onViewClicked. unbind nulls every field it set. The description string in each lookup names
 * the field in the error raised when the layout is missing that id.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class WeChatWithdrawResultActivity$$ViewBinder<T extends WeChatWithdrawResultActivity> implements ButterKnife.ViewBinder<T> {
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
    // Debouncing drops taps that follow too quickly, so finish is triggered once per burst of
    // taps.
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
    // tv_intro2 is bound on this screen only; the result activity writes to it on the success
    // branch.
    view = finder.findRequiredView(source, R.id.tv_intro2, "field 'tvIntro2'");
    target.tvIntro2 = finder.castView(view, R.id.tv_intro2, "field 'tvIntro2'");
  }

  /**
   * Nulls all seven fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvText1 = null;
    target.tvMoney = null;
    target.tvContent = null;
    target.tvIntro = null;
    target.tvTime = null;
    target.tvIntro2 = null;
  }
}
