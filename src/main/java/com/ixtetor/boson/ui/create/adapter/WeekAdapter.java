/*
 * Binds each weekly creation-ranking row from a CreatePro: name and description, a click-gain
 * label, a day-update badge, the Glide-loaded cover, and a type icon. Every view is set on both
 * sides of its condition, so a recycled row never keeps an earlier item's state.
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
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.videoModel.Utils;
import com.ixtetor.view.RoundCornerImageView;

/**
 *  周创作榜
 */
public class WeekAdapter extends MyBaseQuickAdapter<CreatePro> {

    public WeekAdapter() {
        super(R.layout.item_head_create_week);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatePro item) {
        helper.setText(R.id.tv_name, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()))
                .setText(R.id.tv_desc, StringUtils.getInstance().setText(item.getFanDesc()));

        // An empty or "0" gain shows blank text. Any other value is formatted by
        // CompanyUtil.Companynum and shown as "+", the formatted value, then "点击", so a zero gain
        // never shows as +0.
        if (!TextUtils.isEmpty(item.getIncrAmt()) && !"0".equals(item.getIncrAmt())) {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText("+" + CompanyUtil.Companynum(item.getIncrAmt()) + "点击"));
        }else {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText(""));
        }

        // cover
        RoundCornerImageView iv = helper.getView(R.id.rim_icon);

        if(Utils.isShowDayUpdateTag(item.getDayNum()))
            helper.getView(R.id.dayupdate_text).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.dayupdate_text).setVisibility(View.GONE);
        // The cover URL is loaded as given. The checks that follow hide tv_desc when a cover URL
        // exists, and map fanType "1", "2" and "3" to the ori, doujin and pages icons; any other
        // value clears the icon with resource 0.
        Glide.with(mContext).load(item.getCoverUrl()).into(iv);

        // desc or icon
        if (!TextUtils.isEmpty(item.getCoverUrl()))
            helper.setGone(R.id.tv_desc, false);
        else
            helper.setGone(R.id.tv_desc, true);

        // type
        if ("1".equals(item.getFanType()))
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_ori);
        else if ("2".equals(item.getFanType()))
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_doujin);
        else if ("3".equals(item.getFanType()))
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_pages);
        else
            helper.setImageResource(R.id.iv_type_icon, 0);
    }
}
