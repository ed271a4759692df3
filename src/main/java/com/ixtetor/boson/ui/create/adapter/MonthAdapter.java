/*
 * Binds each monthly creation-ranking row from a CreatePro: its text fields, a Glide-loaded cover,
 * a day-update badge, a background colored by rank for the first three positions, and a strip of
 * tags. The row's layout position decides both the background color and the position handed to the
 * label adapter. The tags come from one string, are split into a list, and that list goes to a new
 * CreateLabelAdapter on every bind.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.videoModel.Utils;
import com.ixtetor.view.RoundCornerImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  月创作榜
 */
public class MonthAdapter extends MyBaseQuickAdapter<CreatePro> {

    public MonthAdapter() {
        super(R.layout.item_head_create_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatePro item) {
        // Layout position, not any field of the item, picks the top-three background below and is
        // passed on to CreateLabelAdapter.
        final int position = helper.getLayoutPosition();
        // tv_intro and tv_desc both show the fan description; the cover check further down hides
        // tv_desc when a cover URL exists and shows it when the URL is empty.
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_nick, StringUtils.getInstance().setText(item.getAuthor()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()))
                .setText(R.id.tv_desc, StringUtils.getInstance().setText(item.getFanDesc()));

        // cover
        RoundCornerImageView iv = helper.getView(R.id.rim_icon);
        Glide.with(mContext).load(item.getCoverUrl()).into(iv);


        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // badge.
        if(Utils.isShowDayUpdateTag(item.getDayNum()))
            helper.getView(R.id.dayupdate_text).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.dayupdate_text).setVisibility(View.GONE);



        // desc or icon
        if (!TextUtils.isEmpty(item.getCoverUrl()))
            helper.setGone(R.id.tv_desc, false);
        else
            helper.setGone(R.id.tv_desc, true);

        TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
        List<String> mList = new ArrayList<>();

        // Tags arrive as one string joined by &SPLIT;. For example "A&SPLIT;B" gives the two tags
        // A and B, "A" alone gives one tag, and a null or empty string leaves the list empty.
        String label = item.getFanTags();
        if (!TextUtils.isEmpty(label)) {
            String[] tagArray;
            if (label.contains("&SPLIT;")) {
                tagArray = label.split("&SPLIT;");
                Collections.addAll(mList, tagArray);
            } else
                mList.add(label);
        }

        // Only the top three rows get a colored background. Other rows have it cleared, so a
        // recycled view does not keep a first-to-third color.
        switch (position) {
            case 0:
                helper.setBackgroundRes(R.id.ll_color_bg, R.color.create_month_first_bg);
                break;
            case 1:
                helper.setBackgroundRes(R.id.ll_color_bg, R.color.create_month_second_bg);
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_color_bg, R.color.create_month_third_bg);
                break;
            default:
                helper.setBackgroundRes(R.id.ll_color_bg, 0);
                break;
        }

        // A new label adapter is built on each bind, so the tag layout shows this item's list
        // rather than one left over from a recycled row.
        CreateLabelAdapter mCreateLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList, true, position);
        mTagFlowLayout.setAdapter(mCreateLabelAdapter);
    }
}
