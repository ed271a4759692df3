/*
 * Renders a list of Busi items in one of three layouts chosen by the row's view type: two content
 * types (TYPE1, TYPE2) and an EMPTY placeholder. For content rows, convert fills in the title,
 * intro, collect button, comment and play counts, a tag flow built from the item's tag string, and
 * the cover image. It then sets the row click to open a detail screen and registers the collect
 * button as a child click, so the host's child-click listener handles collecting. The two content
 * types differ in tag delimiter, cover fallback and the screen a row click opens.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.boson.base.adapter.MyBaseMultiItemQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.create.adapter.CreateLabelAdapter;
import com.ixtetor.boson.ui.home.model.Busi;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ImageUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页发现 更多
 */
public class HomeFindMoreAdapter extends MyBaseMultiItemQuickAdapter<Busi> {

    public static final int TYPE1 = 1;//动漫
    public static final int TYPE2 = 2;//同人
    /**
     * EMPTY rows use the placeholder layout, and convert binds nothing on them.
     */
    public static final int EMPTY = 0;

    /**
     * Each view type must have its layout registered here so the base adapter can inflate rows of
     * that type.
     */
    public HomeFindMoreAdapter(List<Busi> data) {
        super(data);
        addItemType(TYPE1, R.layout.item_home_find_more_type1);
        addItemType(TYPE2, R.layout.item_home_find_more_type2);
        addItemType(EMPTY, R.layout.item_home_find_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, Busi item) {
        // Only content layouts contain tv_title, iv_icon and the other views looked up below, so
        // EMPTY rows must skip the whole block.
        if (helper.getItemViewType() != EMPTY) {
            RatioImageView iv = helper.getView(R.id.iv_icon);
            helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getBusiTitle()))
                    .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getBusiDesc()));
            // getIsCollection must not be null, because a String switch calls hashCode on it. A
            // value other than "Y" or "N" changes nothing, so a recycled row keeps the collect
            // styling from its previous item.
            switch (item.getIsCollection()) {
                case "Y"://收藏
                    helper.setText(R.id.tv_collect, R.string.have_collect)
                            .setTextColor(R.id.tv_collect, Color.rgb(153, 153, 153));
                    helper.setBackgroundRes(R.id.tv_collect, R.drawable.home_find_more_bt_have_collect_bg);
                    break;
                case "N":
                    helper.setText(R.id.tv_collect, R.string.collect)
                            .setTextColor(R.id.tv_collect, Color.rgb(254, 134, 158));
                    helper.setBackgroundRes(R.id.tv_collect, R.drawable.home_find_more_bt_collect_bg);
                    break;
            }
            // The counts are turned into strings before formatting, so a count of 1234 reaches
            // Companynum as "1234".
            helper.setText(R.id.tv_comment_num, CompanyUtil.Companynum(String.valueOf(item.getBusiCommentCnt())));
            helper.setText(R.id.tv_play_num, CompanyUtil.Companynum(String.valueOf(item.getBusiClickCnt())));
            TagFlowLayout mTagFlowLayout = helper.getView(R.id.mTagFlowLayout);
            List<String> mList = new ArrayList<>();
            String label = item.getBusiTags();
            // Tags use a different delimiter per type. TYPE1 splits on "|", which is escaped
            // because split takes a regex, so "a|b|c" gives [a, b, c]. TYPE2 splits on the literal
            // "&SPLIT;", so "x&SPLIT;y" gives [x, y]. An empty or null tag string leaves the list
            // empty. split drops trailing empty pieces ("a|b|" gives [a, b]) but keeps leading
            // ones ("|a" gives ["", a]).
            switch (helper.getItemViewType()) {
                case TYPE1:
                    if (!TextUtils.isEmpty(label)) {
                        if (label.contains("|")) {
                            String[] tagArray = label.split("\\|");
                            Collections.addAll(mList, tagArray);
                        } else {
                            mList.add(label);
                        }
                    }
                    break;
                case TYPE2:
                    if (!TextUtils.isEmpty(label)) {
                        if (label.contains("&SPLIT;")) {
                            String[] tagArray = label.split("&SPLIT;");
                            Collections.addAll(mList, tagArray);
                        } else {
                            mList.add(label);
                        }
                    }
                    break;
            }
            // A new label adapter is built on every bind, replacing whatever a recycled row held,
            // so the tags always match the current item.
            CreateLabelAdapter mHomeFindMoreLabelAdapter = new CreateLabelAdapter(mContext, mTagFlowLayout, mList);
            mTagFlowLayout.setAdapter(mHomeFindMoreLabelAdapter);
            //logo绑定
            switch (helper.getItemViewType()) {
                case TYPE1:
                    Glide.with(mContext).load(item.getBusiCoverUrl())
                            .placeholder(R.drawable.failedtoload)
                            .error(R.drawable.failedtoload)
                            .into(iv);
                    // The listener is set again on every bind so that a recycled row opens the
                    // item it now shows, not the one it showed before.
                    helper.itemView.setOnClickListener(v -> ProjectDetailsActivity.startSelf(mContext, item.getBusiId(), "cartoon"));
                    // Clicks on tv_collect are passed to the adapter's child-click listener, which
                    // the host must set to act on them.
                    helper.addOnClickListener(R.id.tv_collect);
                    break;
                case TYPE2:
                    // For TYPE2, an empty cover URL skips Glide and uses ImageUtil's image. TYPE1
                    // always passes the URL to Glide.
                    if (!TextUtils.isEmpty(item.getBusiCoverUrl())) {
                        Glide.with(mContext).load(item.getBusiCoverUrl())
                                .placeholder(R.drawable.jnwtv_failedtoload)
                                .error(R.drawable.jnwtv_failedtoload)
                                .into(iv);
                    } else {
                        ImageUtil.setDoujinImg(iv);
                    }
                    helper.itemView.setOnClickListener(v -> {
                        // DoujinNumActivity gets the busi id under the extra key "fId".
                        Intent intent = new Intent(mContext, DoujinNumActivity.class);
                        intent.putExtra("fId", item.getBusiId());
                        mContext.startActivity(intent);
                    });
                    helper.addOnClickListener(R.id.tv_collect);
                    break;
            }
        }
    }
}
