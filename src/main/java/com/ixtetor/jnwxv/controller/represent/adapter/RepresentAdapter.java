/*
 * Binds each sales-rank entry to a represent_layout row: cover image, title, and four text fields
 * that each carry a fixed Chinese label. The top gain goes through switchGain before it is shown.
 * The title gets a trailing award icon through proxyDrawable when the entry's question reward is
 * "1". A listener set through setOnClickListener receives both the button click and the whole-row
 * click, each with the bound item.
 */
package com.ixtetor.jnwxv.controller.represent.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.jnwxv.core.util.implement.IRepresentItemClick;
import com.ixtetor.util.GlideUtil;

import java.util.List;

public class RepresentAdapter extends MyBaseQuickAdapter<SellRank.Rank> {

    /**
     * Null until setOnClickListener is called; rows bound while it is null get no click handlers
     * from convert.
     */
    private IRepresentItemClick mOnClickListener;

    public RepresentAdapter(List<SellRank.Rank> data) {
        super(R.layout.represent_layout, data);
    }

    public void setOnClickListener(IRepresentItemClick listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Adds the award icon to the right of the text when block is true, and removes every compound
     * drawable otherwise. The removal stops a recycled row from keeping an icon it no longer
     * needs.
     */
    private void proxyDrawable(TextView text, boolean block) {
        if (block) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.callfor_item_award);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Six pixels of padding separate the text from the icon.
            text.setCompoundDrawablePadding(6);
            text.setCompoundDrawables(null, null, drawable, null);
        } else {
            text.setCompoundDrawables(null, null, null, null);

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SellRank.Rank item) {
        // Each field is written when it is non-empty and cleared otherwise, so a recycled row does
        // not keep the text or image of an earlier item.
        if (!TextUtils.isEmpty(item.getCoverImgUrl())) {
            GlideUtil.setImage(helper.itemView.getContext(), item.getCoverImgUrl(), (ImageView) helper.getView(R.id.imageView));
        } else {
            ((ImageView) helper.getView(R.id.imageView)).setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.getCartoonTitle())) {
            helper.setText(R.id.title, item.getCartoonTitle());
        } else {
            helper.setText(R.id.title, "");
        }
        if (!TextUtils.isEmpty(item.getUserNick())) {
            // For a nick "Lin", the row reads "剧主:Lin"; an empty or null nick clears the text.
            helper.setText(R.id.teleplay, String.format("剧主:%s", item.getUserNick()));
        } else {
            helper.setText(R.id.teleplay, "");
        }
        if (!TextUtils.isEmpty(item.getEditorName())) {
            helper.setText(R.id.compile, String.format("漫画编辑:%s", item.getEditorName()));
        } else {
            helper.setText(R.id.compile, "");
        }
        if (!TextUtils.isEmpty(item.getTotalEpisode())) {
            // A total episode value of "12" is shown as "更新至12话".
            helper.setText(R.id.sumContents, String.format("更新至%s话", item.getTotalEpisode()));
        } else {
            helper.setText(R.id.sumContents, "");
        }
        // The top gain is converted by changeF2Y. If that fails or returns empty, the award text
        // is cleared.
        if (!TextUtils.isEmpty(item.getTopGain())) {
            String money = switchGain(item.getTopGain());
            if (!TextUtils.isEmpty(money)) {
                // The converted amount is placed inside the label; for example, a converted "3.50"
                // becomes "最高赚3.50元/人".
                helper.setText(R.id.award, String.format("最高赚%s元/人", money));
            } else {
                helper.setText(R.id.award, "");
            }
        } else {
            helper.setText(R.id.award, "");
        }
        // The same item instance is captured by both lambdas, so each click reports the entry that
        // this row was last bound to.
        if (mOnClickListener != null) {
            helper.getView(R.id.textButton).setOnClickListener(view -> mOnClickListener.onClick(view, item));
            helper.itemView.setOnClickListener(view -> mOnClickListener.onItemClick(view, item));
        }
        TextView title = helper.getView(R.id.title);
        // Only the exact string "1" adds the icon; null, empty or any other value clears it.
        if (!TextUtils.isEmpty(item.getQuestionReward()) && "1".equals(item.getQuestionReward())) {
            proxyDrawable(title, true);
        } else {
            proxyDrawable(title, false);
        }

    }

    /**
     * Any exception from changeF2Y is printed and swallowed, so the method returns null instead of
     * throwing out of convert.
     */
    private String switchGain(String gain) {
        String money = null;
        try {
            money = AmountUtils.changeF2Y(gain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }
}
