/*
 * Binds the detail screen's layout views to DoujinDetailActivity's fields and sets up click
 * handling for four of them. bind looks up each id in source, casts the view to the field's type
 * and stores it on target. The four views whose description mentions onViewClicked also get a
 * debounced listener that passes the tapped view to target.onViewClicked. unbind later nulls every
 * field that bind set, so the target stops holding the views.
 */
package com.ixtetor.activity.doujin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

/**
 * The type parameter lets this binder fill any subclass of DoujinDetailActivity, since every field
 * is assigned through target.
 */
public class DoujinDetailActivity$$ViewBinder<T extends DoujinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from source.
    // castView uses the shorter field-only description when the view has the wrong type, so each
    // error names the field concerned.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick'");
    target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap on share opens one share screen. The tapped view is passed on unchanged, which
    // lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
    target.tvTag1 = finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
    view = finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
    target.tvTag2 = finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
    view = finder.findRequiredView(source, R.id.tv_tag3, "field 'tvTag3'");
    target.tvTag3 = finder.castView(view, R.id.tv_tag3, "field 'tvTag3'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_serialise, "field 'tvSerialise' and method 'onViewClicked'");
    target.tvSerialise = finder.castView(view, R.id.tv_serialise, "field 'tvSerialise'");
    // DoujinDetailActivity.initData later sets its own listeners on tvSerialise and tvEnd. Because
    // that runs after bind, those listeners replace the two debounced ones set here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_serialise, "field 'rlSerialise'");
    target.rlSerialise = finder.castView(view, R.id.rl_serialise, "field 'rlSerialise'");
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.rl_end, "field 'rlEnd'");
    view = finder.findRequiredView(source, R.id.my_lv, "field 'myLv'");
    target.myLv = finder.castView(view, R.id.my_lv, "field 'myLv'");
    view = finder.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onViewClicked'");
    target.tvCreat = finder.castView(view, R.id.tv_creat, "field 'tvCreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view and rl_creat are bound without listeners.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rl_creat, "field 'mRlCreat'");
    target.mRlCreat = finder.castView(view, R.id.rl_creat, "field 'mRlCreat'");
  }

  @Override
  public void unbind(T target) {
    // The activity calls this through ButterKnife.unbind in its onDestroy. Nulling the fields
    // drops the activity's references to the views.
    target.ivCover = null;
    target.tvTitle = null;
    target.llEdit = null;
    target.tvClick = null;
    target.tvTextNum = null;
    target.rlShare = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvDetail = null;
    target.tvTotalNum = null;
    target.tvSerialise = null;
    target.tvEnd = null;
    target.rlSerialise = null;
    target.rlEnd = null;
    target.myLv = null;
    target.tvCreat = null;
    target.mScrollView = null;
    target.mRlCreat = null;
  }
}
