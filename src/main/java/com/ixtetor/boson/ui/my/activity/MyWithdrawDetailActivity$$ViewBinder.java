/*
 * Connects the withdrawal detail screen's layout to its fields through ButterKnife. bind looks up
 * each required view id in the source, casts it to the field's type and stores it on the target.
 * It also attaches debounced click listeners that send the WeChat row, the cancel view and the
 * confirm view to the target's onViewClicked. unbind clears the same fourteen fields that bind
 * sets, so the views must be bound before any field is read.
 */
package com.ixtetor.boson.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

public class MyWithdrawDetailActivity$$ViewBinder<T extends MyWithdrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here and reports the
   * quoted description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and, for some, to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_wechat_text1, "field 'tvWechatText1'");
    target.tvWechatText1 = finder.castView(view, R.id.tv_wechat_text1, "field 'tvWechatText1'");
    view = finder.findRequiredView(source, R.id.tv_wechat_text2, "field 'tvWechatText2'");
    target.tvWechatText2 = finder.castView(view, R.id.tv_wechat_text2, "field 'tvWechatText2'");
    view = finder.findRequiredView(source, R.id.tv_wechat_num, "field 'tvWechatNum'");
    target.tvWechatNum = finder.castView(view, R.id.tv_wechat_num, "field 'tvWechatNum'");
    // The phone row gets no listener here; the activity's initBind sets its click behaviour,
    // depending on whether a mobile number is bound.
    view = finder.findRequiredView(source, R.id.ll_wechat_bound, "field 'llWechatBound' and method 'onViewClicked'");
    target.llWechatBound = finder.castView(view, R.id.ll_wechat_bound, "field 'llWechatBound'");
    // The debouncing listener filters rapid repeat taps, so a double tap does not run the click
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onViewClicked switches on its id to
        // pick the action.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_text1, "field 'tvPhoneText1'");
    target.tvPhoneText1 = finder.castView(view, R.id.tv_phone_text1, "field 'tvPhoneText1'");
    view = finder.findRequiredView(source, R.id.tv_phone_text2, "field 'tvPhoneText2'");
    target.tvPhoneText2 = finder.castView(view, R.id.tv_phone_text2, "field 'tvPhoneText2'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.ll_phone_bound, "field 'llPhoneBound'");
    target.llPhoneBound = finder.castView(view, R.id.ll_phone_bound, "field 'llPhoneBound'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm_withdrawal, "field 'tvConfirmWithdrawal' and method 'onViewClicked'");
    target.tvConfirmWithdrawal = finder.castView(view, R.id.tv_confirm_withdrawal, "field 'tvConfirmWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvToolbarTitle = null;
    target.mToolbar = null;
    target.tvCreateTime = null;
    target.tvMoney = null;
    target.tvWechatText1 = null;
    target.tvWechatText2 = null;
    target.tvWechatNum = null;
    target.llWechatBound = null;
    target.tvPhoneText1 = null;
    target.tvPhoneText2 = null;
    target.tvPhoneNum = null;
    target.llPhoneBound = null;
    target.tvCancel = null;
    target.tvConfirmWithdrawal = null;
  }
}
