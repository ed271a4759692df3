/*
 * Binds each Busi item into an item_home_find_type5 row. It fills title, intro and desc text from
 * the item, shows end_text only for serial status "C", and picks either the item's cover URL or a
 * local fallback image. Tapping a row starts DoujinNumActivity with the item's id under the "fId"
 * extra.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.home.model.Busi;

public class HomeFindType5Adapter extends MyBaseQuickAdapter<Busi> {

    public HomeFindType5Adapter() {
        super(R.layout.item_home_find_type5);
    }

    @Override
    protected void convert(BaseViewHolder helper, Busi item) {
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getBusiTitle()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getBusiDesc()))
                .setText(R.id.tv_desc, StringUtils.getInstance().setText(item.getBusiDesc()));

        RatioImageView iv = helper.getView(R.id.iv_icon);
        // The label is reset before the status check because view holders are reused across items.
        helper.getView(R.id.end_text).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSerialStatus())) {
            if ("C".equals(item.getSerialStatus())) {
                helper.getView(R.id.end_text).setVisibility(View.VISIBLE);
            }
        }
        // Only null counts as missing here. A null URL loads ic_create_null_bg and hides tv_desc.
        // Any other value, even an empty one, goes to Glide and shows tv_desc again, which matters
        // because a reused holder may have hidden it.
        if (item.getBusiCoverUrl() != null) {
            Glide.with(mContext)
                    .load(item.getBusiCoverUrl())
                    .into(iv);
            helper.setGone(R.id.tv_desc,false);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.ic_create_null_bg)
                    .into(iv);
            helper.setGone(R.id.tv_desc,true);
        }

        helper.itemView.setOnClickListener(v -> {
            Intent toDetail = new Intent(mContext, DoujinNumActivity.class);
            toDetail.putExtra("fId", item.getBusiId());
            mContext.startActivity(toDetail);
        });
    }

}
