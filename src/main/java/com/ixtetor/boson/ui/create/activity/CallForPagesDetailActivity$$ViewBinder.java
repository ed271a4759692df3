/*
 * Binds every annotated view field of the detail activity to the view with the same id under
 * source, and makes five of those views call the activity's onViewClicked. bind must run after the
 * layout holding these ids is in place, because findRequiredView fails for any id it cannot find.
 * unbind clears the same set of fields but leaves the click listeners on the views.
 */
package com.ixtetor.boson.ui.create.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtetor.R;

/**
 * T is bounded by the activity so the package-private fields and onViewClicked can be reached
 * directly from this class in the same package.
 */
public class CallForPagesDetailActivity$$ViewBinder<T extends CallForPagesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so a listener set right after a lookup attaches to the
    // view just found.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted description when the id
    // is missing, so a layout without any of these ids fails here rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.riv_banner, "field 'rivBanner'");
    // castView casts the found view to the field's declared type; a view of another type in the
    // layout makes it throw with the same description.
    target.rivBanner = finder.castView(view, R.id.riv_banner, "field 'rivBanner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.mRecyclerView_head, "field 'mRecyclerViewHead'");
    target.mRecyclerViewHead = finder.castView(view, R.id.mRecyclerView_head, "field 'mRecyclerViewHead'");
    view = finder.findRequiredView(source, R.id.cb_show_more, "field 'cbShowMore'");
    target.cbShowMore = finder.castView(view, R.id.cb_show_more, "field 'cbShowMore'");
    view = finder.findRequiredView(source, R.id.ll_show_more, "field 'llShowMore'");
    target.llShowMore = finder.castView(view, R.id.ll_show_more, "field 'llShowMore'");
    view = finder.findRequiredView(source, R.id.tv_join_num, "field 'tvJoinNum'");
    target.tvJoinNum = finder.castView(view, R.id.tv_join_num, "field 'tvJoinNum'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'ivHot'");
    target.ivHot = finder.castView(view, R.id.iv_hot, "field 'ivHot'");
    view = finder.findRequiredView(source, R.id.tv_hot_num, "field 'tvHotNum'");
    target.tvHotNum = finder.castView(view, R.id.tv_hot_num, "field 'tvHotNum'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_i_am_join, "field 'llIAmJoin'");
    target.llIAmJoin = finder.castView(view, R.id.ll_i_am_join, "field 'llIAmJoin'");
    view = finder.findRequiredView(source, R.id.tv_list_title, "field 'tvListTitle'");
    target.tvListTitle = finder.castView(view, R.id.tv_list_title, "field 'tvListTitle'");
    view = finder.findRequiredView(source, R.id.tv_list_intro, "field 'tvListIntro'");
    target.tvListIntro = finder.castView(view, R.id.tv_list_intro, "field 'tvListIntro'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The description mentions the method as well, since this view also gets a click listener and
    // a missing view breaks both.
    view = finder.findRequiredView(source, R.id.tv_join_button, "field 'tvJoinButton' and method 'onViewClicked'");
    target.tvJoinButton = finder.castView(view, R.id.tv_join_button, "field 'tvJoinButton'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners, so a second
    // click arriving before the main thread re-enables it is dropped, even on a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked picks its action by that view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_rank1, "field 'rbRank1'");
    target.rbRank1 = finder.castView(view, R.id.rb_rank1, "field 'rbRank1'");
    view = finder.findRequiredView(source, R.id.rb_rank2, "field 'rbRank2'");
    target.rbRank2 = finder.castView(view, R.id.rb_rank2, "field 'rbRank2'");
    view = finder.findRequiredView(source, R.id.rg_rank, "field 'rgRank'");
    target.rgRank = finder.castView(view, R.id.rg_rank, "field 'rgRank'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is also wired to onViewClicked, where a click on it hides the soft keyboard.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onViewClicked'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mNestedScrollView, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.mNestedScrollView, "field 'mNestedScrollView'");
  }

  /**
   * Setting each field to null drops the activity's hold on the view tree; the views themselves
   * keep their listeners, which still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.rivBanner = null;
    target.tvTitle = null;
    target.tvLabel = null;
    target.tvIntro = null;
    target.mRecyclerViewHead = null;
    target.cbShowMore = null;
    target.llShowMore = null;
    target.tvJoinNum = null;
    target.ivHot = null;
    target.tvHotNum = null;
    target.mRecyclerView = null;
    target.llIAmJoin = null;
    target.tvListTitle = null;
    target.tvListIntro = null;
    target.tvType = null;
    target.tvJoinButton = null;
    target.cbAgree = null;
    target.tvAgreement = null;
    target.rbRank1 = null;
    target.rbRank2 = null;
    target.rgRank = null;
    target.etSearch = null;
    target.ivSearch = null;
    target.ivDelete = null;
    target.llRoot = null;
    target.mNestedScrollView = null;
  }
}
