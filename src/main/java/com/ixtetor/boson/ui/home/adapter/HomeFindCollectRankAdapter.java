/*
 * Binds one ranked entry per row, showing its title, nickname, intro, a rank badge, tags split
 * from a single string into a flow layout, and a Glide-loaded cover. A tap opens the entry's
 * project detail as a cartoon.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.adapter.CreateLabelAdapter;
import com.ixtetor.boson.ui.home.model.CollectRank;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFindCollectRankAdapter extends MyBaseQuickAdapter<CollectRank.Rank> {


    public HomeFindCollectRankAdapter() {
        super(R.layout.item_home_find_rank);

    }


    @Override
    protected void convert(BaseViewHolder helper,  final CollectRank.Rank item) {
        ImageView iv = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getCartoonTitle()))
              .setText(R.id.tv_name, StringUtils.getInstance().setText(item.getUserNick()))
              .setText(R.id.tv_intro,StringUtils.getInstance().setText(item.getCartoonIntro()));

        //排名
        helper.setText(R.id.tv_rank,"NO."+item.getRankNo());
        // Ranks "1" to "3" clear the text and show a badge drawable. Every other rank shows "NO."
        // plus its value in grey on the plain background, so rank "4" reads NO.4.
        switch (item.getRankNo()){
            case "1":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank,R.drawable.ic_home_find_rank_first_bg);
                break;
            case "2":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank,R.drawable.ic_home_find_rank_second_bg);
                break;
            case "3":
                helper.setText(R.id.tv_rank, "")
                        .setBackgroundRes(R.id.tv_rank,R.drawable.ic_home_find_rank_third_bg);
                break;
            default:
                helper.setTextColor(R.id.tv_rank,Color.rgb(153,153,153))
                        .setText(R.id.tv_rank,"NO."+item.getRankNo())
                        .setBackgroundRes(R.id.tv_rank,R.drawable.ic_home_find_rank_normal_bg);
                break;
        }

        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        // 标签
        List<String> mList = new ArrayList<String>();
        String label = item.getTags();
        // Tags are separated by "|", which is escaped because split takes a regular expression.
        // "a|b" gives [a, b], a string without a bar becomes one tag, and null or empty leaves the
        // list empty.
        if (!TextUtils.isEmpty(label)) {
            if (label.contains("|")) {
                String[] tagArray = label.split("\\|");
                Collections.addAll(mList, tagArray);
            } else {
                mList.add(label);
            }
        }

        // A new label adapter is made on each bind, so the recycled flow layout shows only this
        // item's tags.
        CreateLabelAdapter  mHomeFindMoreLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList);
        mTagFlowLayout.setAdapter(mHomeFindMoreLabelAdapter);

        // The same drawable stands in while the cover loads and when the load fails.
        Glide.with(mContext)
                .load(item.getCoverImgUrl())
                .placeholder(R.drawable.jnw_default_cover_home_crowfunding)
                .error(R.drawable.jnw_default_cover_home_crowfunding)
                .into(iv);

        //条目单击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind, so it always captures this row's item and
                // opens its piId.
                ProjectDetailsActivity.startSelf(mContext,item.getPiId(),"cartoon");
            }
        });
    }

}
