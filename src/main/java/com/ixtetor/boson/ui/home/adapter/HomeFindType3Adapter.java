/*
 * Fills each cartoon row with title, intro and cover image, and shows an end label only for items
 * whose serial status is "C". Tapping a row opens the project detail screen for the busi id in
 * "cartoon" mode.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.home.model.Busi;

/**
 * 首页 发现  3
 */
public class HomeFindType3Adapter extends MyBaseQuickAdapter<Busi> {

    public HomeFindType3Adapter() {
        super(R.layout.item_home_find_type3);//绑定布局
    }

    @Override
    protected void convert(BaseViewHolder helper, Busi item) {
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getBusiTitle()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getBusiDesc()));
        RatioImageView iv = helper.getView(R.id.iv_icon);
        // The label is hidden first on every bind so that a recycled row from a "C" item does not
        // keep it. A null, empty or any other status leaves it hidden.
        helper.getView(R.id.end_text).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSerialStatus())) {
            if ("C".equals(item.getSerialStatus())) {
                helper.getView(R.id.end_text).setVisibility(View.VISIBLE);
            }

        }

        // The failedtoload drawable shows while the cover loads and also when loading fails.
        Glide.with(mContext).load(item.getBusiCoverUrl())
                .placeholder(R.drawable.failedtoload)
                .error(R.drawable.failedtoload)
                .into(iv);
        //设置跳转
        helper.itemView.setOnClickListener(v -> {
            // The listener is set again on every bind, so the row opens the item it now shows.
            ProjectDetailsActivity.startSelf(mContext, item.getBusiId(), "cartoon");
        });
    }
}
