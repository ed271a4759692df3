/*
 * Fills each sales-ranking row with the cartoon title, author nickname, intro, a rank badge, a tag
 * flow and the cover image. The rank number, which is a string, picks the badge style. Tapping a
 * row opens the project detail screen for the item's piId in "cartoon" mode.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.adapter.CreateLabelAdapter;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页发现 销售排行榜
 */
public class HomeFindSellRankAdapter extends MyBaseQuickAdapter<SellRank.Rank> {

    public HomeFindSellRankAdapter() {
        super(R.layout.item_home_find_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellRank.Rank item) {
        ImageView iv = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getCartoonTitle()))
                .setText(R.id.tv_name, StringUtils.getInstance().setText(item.getUserNick()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getCartoonIntro()));
        // This sets a default label before the switch. getRankNo must not be null, because the
        // String switch calls hashCode on it.
        helper.setText(R.id.tv_rank, "NO." + item.getRankNo());
        // Ranks "1", "2" and "3" clear the text and show a medal background. Any other value shows
        // grey "NO.n" on the normal background, so "7" shows as "NO.7". The top three do not reset
        // the text colour, which is harmless because their text is empty.
        switch (item.getRankNo()) {
            case "1":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_first_bg);
                break;
            case "2":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_second_bg);
                break;
            case "3":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_third_bg);
                break;
            default:
                helper.setTextColor(R.id.tv_rank, Color.rgb(153, 153, 153))
                        .setText(R.id.tv_rank, "NO." + item.getRankNo())
                        .setBackgroundRes(R.id.tv_rank, R.drawable.ic_home_find_rank_normal_bg);
                break;
        }
        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        List<String> mList = new ArrayList<>();
        String label = item.getTags();
        // Tags split on "|", which is regex-escaped, so "a|b" gives [a, b]. A single tag is added
        // as is, and an empty or null string leaves no tags.
        if (!TextUtils.isEmpty(label)) {
            if (label.contains("|")) {
                String[] tagArray = label.split("\\|");
                Collections.addAll(mList, tagArray);
            } else {
                mList.add(label);
            }
        }
        // A new label adapter on every bind keeps recycled rows from showing another item's tags.
        CreateLabelAdapter mHomeFindMoreLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList);
        mTagFlowLayout.setAdapter(mHomeFindMoreLabelAdapter);
        // The default cover shows while the image loads and also when loading fails.
        Glide.with(mContext).load(item.getCoverImgUrl())
                .placeholder(R.drawable.jnw_default_cover_home_crowfunding)
                .error(R.drawable.jnw_default_cover_home_crowfunding)
                .into(iv);
        // The item is identified by getPiId, not by a busi id.
        helper.itemView.setOnClickListener(v -> ProjectDetailsActivity.startSelf(mContext, item.getPiId(), "cartoon"));
    }
}
