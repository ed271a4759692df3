/*
 * Copies each view that SelfCreatedActivity's layout declares into the matching field of the
 * target, and wires click forwarding for four of them. bind needs the content view to be in place
 * already, because it looks each view up by id inside the given source. Every lookup is required,
 * so a layout that lacks one of these ids fails the bind, and the quoted field description appears
 * in the error. Clicks go through DebouncingOnClickListener, which drops rapid repeat taps before
 * it calls the target's onViewClicked. unbind clears every field that bind set, so the activity
 * stops holding its views after teardown.
 */
package com.ixtetor.activity.doujin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtetor.R;
import com.ixtetor.view.MyListview;

public class SelfCreatedActivity$$ViewBinder<T extends SelfCreatedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups and casts run in field order. Each castView result is assigned to a field of a
   * specific widget type, so a layout widget of the wrong class fails here during bind rather than
   * at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick'");
    target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_production, "field 'llProduction' and method 'onViewClicked'");
    target.llProduction = finder.castView(view, R.id.ll_production, "field 'llProduction'");
    // The debounced listener hands the clicked view to onViewClicked(View). ll_add and
    // sdv_call_for_papers use the same pattern below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    // line is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_tag1, "field 'tvTag1'");
    target.tvTag1 = finder.castView(view, R.id.tv_tag1, "field 'tvTag1'");
    view = finder.findRequiredView(source, R.id.tv_tag2, "field 'tvTag2'");
    target.tvTag2 = finder.castView(view, R.id.tv_tag2, "field 'tvTag2'");
    view = finder.findRequiredView(source, R.id.tv_tag3, "field 'tvTag3'");
    target.tvTag3 = finder.castView(view, R.id.tv_tag3, "field 'tvTag3'");
    view = finder.findRequiredView(source, R.id.tv_other_fan, "field 'mTvOtherFan'");
    target.mTvOtherFan = finder.castView(view, R.id.tv_other_fan, "field 'mTvOtherFan'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.scroll_layout, "field 'mScrollLayout'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete', method 'onViewClicked', and method 'onViewClicked'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    // Two click annotations name tv_delete, so both onViewClicked overloads run on each tap, the
    // View version first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_call_for_papers, "field 'mSdvCallForPapers' and method 'onViewClicked'");
    target.mSdvCallForPapers = finder.castView(view, R.id.sdv_call_for_papers, "field 'mSdvCallForPapers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fields are nulled, but the listeners stay on the views. The activity's network callbacks
   * check btnSearch for null to tell that this has run.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvClick = null;
    target.tvTextNum = null;
    target.tvState = null;
    target.llProduction = null;
    target.llAdd = null;
    target.ivSearch = null;
    target.line = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.lv = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.mTvOtherFan = null;
    target.mScrollLayout = null;
    target.mTvDelete = null;
    target.mSdvCallForPapers = null;
  }
}
