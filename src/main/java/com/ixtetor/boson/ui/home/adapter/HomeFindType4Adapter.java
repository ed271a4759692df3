/*
 * Binds each Busi item into one item_home_find_type4 row: title and description text, a Glide
 * cover with a default cover as placeholder and error image, and an end_text label shown only for
 * serial status "C"; tapping the row opens ProjectDetailsActivity for the item's id.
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

public class HomeFindType4Adapter extends MyBaseQuickAdapter<Busi> {

    public HomeFindType4Adapter() {
        super(R.layout.item_home_find_type4);
    }

    @Override
    protected void convert(BaseViewHolder helper, Busi item) {
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getBusiTitle()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getBusiDesc()));


        RatioImageView iv = helper.getView(R.id.iv_icon);
        // Rows are recycled, so the label is hidden again on every bind; without this reset, a row
        // reused from a "C" item would keep showing it.
        helper.getView(R.id.end_text).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSerialStatus())) {
            if ("C".equals(item.getSerialStatus())) {
                helper.getView(R.id.end_text).setVisibility(View.VISIBLE);
            }
        }
        Glide.with(mContext)
                .load(item.getBusiCoverUrl())
                .placeholder(R.drawable.jnw_default_cover_home_crowfunding)
                .error(R.drawable.jnw_default_cover_home_crowfunding)
                .into(iv);

        // The lambda captures this item, so each rebind replaces the listener with one for the
        // row's current id; the second argument is always the fixed string "cartoon".
        helper.itemView.setOnClickListener(v ->
                ProjectDetailsActivity.startSelf(mContext, item.getBusiId(), "cartoon")
        );
    }

}
