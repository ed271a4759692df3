/*
 * Binds each CreatePro to a row of day_more_item_layout: counts, cover, title, daily-update days
 * and description, clearing each view when its value is empty. It also builds a tag cloud from the
 * fanTags string. Row clicks are passed to the IDayMoreListener set with setListener.
 */
package com.ixtetor.jnwxv.controller.daymore.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.ui.create.adapter.CreateLabelAdapter;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.jnwxv.controller.daymore.listener.IDayMoreListener;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能 : 通用作品列表适配器，展示更多界面使用
 */
public class DayMoreAdapter extends MyBaseQuickAdapter<CreatePro> {
    /**
     * Read at click time, so setListener must be called before any row is tapped.
     */
    private IDayMoreListener mListener;

    public DayMoreAdapter() {
        super(R.layout.day_more_item_layout);
    }

    public void setListener(IDayMoreListener aListener) {
        mListener = aListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatePro item) {

        // Each field is filled only when it is non-empty; otherwise the recycled view is cleared
        // so it does not keep the previous item's text or image.
        if (!TextUtils.isEmpty(item.getCommentCnt())) {
            TextView reviewNumber = helper.getView(R.id.review_text_number);
            // The raw count string is formatted by CompanyUtil.Companynum before display.
            reviewNumber.setText(CompanyUtil.Companynum(item.getCommentCnt()));
        } else {
            ((TextView) helper.getView(R.id.review_text_number)).setText("");
        }

        if (!TextUtils.isEmpty(item.getReadingAmt())) {
            TextView readNumber = helper.getView(R.id.read_number);
            readNumber.setText(CompanyUtil.Companynum(item.getReadingAmt()));
        } else {
            ((TextView) helper.getView(R.id.read_number)).setText("");
        }

        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            ImageView iconImageView = helper.getView(R.id.iv_icon);
            GlideUtil.setImage(helper.itemView.getContext(), item.getCoverUrl(), iconImageView);
        } else {
            ((ImageView) helper.getView(R.id.iv_icon)).setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(item.getFanName())) {
            TextView title = helper.getView(R.id.tv_title);
            title.setText(item.getFanName());
        } else {
            ((TextView) helper.getView(R.id.tv_title)).setText("");
        }
        if (!TextUtils.isEmpty(item.getDayNum())) {
            TextView dayUpdate = helper.getView(R.id.tv_press_num);
            // A dayNum of "5" shows as 日更5天.
            dayUpdate.setText(String.format("日更%s天", item.getDayNum()));
        } else {
            ((TextView) helper.getView(R.id.tv_press_num)).setText("");
        }
        if (!TextUtils.isEmpty(item.getFanDesc())) {
            TextView introduction = helper.getView(R.id.tv_name);
            introduction.setText(item.getFanDesc());
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }

        // A new listener is set on every bind, so a recycled row always reports its current item.
        helper.itemView.setOnClickListener(aView -> mListener.adapterClickLaunchActivity(item));

        // 标签布局
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);

        List<String> mList = new ArrayList<>();
        String label = item.getFanTags();
        if (!TextUtils.isEmpty(label)) {
            // Tags are joined by the literal "&SPLIT;", which split treats as a regex with no
            // special characters: "a&SPLIT;b" gives [a, b], and trailing empty pieces are dropped,
            // so "a&SPLIT;" gives [a].
            if (label.contains("&SPLIT;")) {
                String[] tagArray = label.split("&SPLIT;");
                Collections.addAll(mList, tagArray);
            } else {
                // A label without the separator becomes a single tag; an empty label leaves the
                // list empty and no tags show.
                mList.add(label);
            }
        }
        // 标签适配器
        CreateLabelAdapter mCreateLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList);
        mTagFlowLayout.setAdapter(mCreateLabelAdapter);
    }

}
