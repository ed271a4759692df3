/*
 * Connects the withdraw screen's layout to WeChatWithdrawActivity: bind looks up each of five
 * views by resource id, stores it in the matching field, and routes taps on tv_content to
 * onViewClicked. unbind nulls the same five fields so the activity stops holding the views. The
 * description string passed with each lookup names the field in the error raised when a required
 * view is absent from the layout.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class WeChatWithdrawActivity$$ViewBinder<T extends WeChatWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'tvText1'");
    target.tvText1 = finder.castView(view, R.id.tv_text1, "field 'tvText1'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The debouncing listener ignores rapid repeat taps, so a double tap starts one binding or
    // reward request rather than two.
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
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvText1 = null;
    target.tvContent = null;
    target.tvIntro = null;
    target.tvMoney = null;
  }
}
