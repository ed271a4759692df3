/*
 * Binds each CreatePro into an item_head_create_day row: name, description, click-increase count,
 * cover image, a day-update label and a type icon. Every optional view is set in both its
 * branches, so recycled rows carry nothing over from an earlier item.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.videoModel.Utils;

/**
 * Describe:创作日更adapter
 */

public class DayAdapter extends MyBaseQuickAdapter<CreatePro> {
    public DayAdapter() {
        super(R.layout.item_head_create_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatePro item) {
        // fanDesc fills both tv_intro and tv_desc; which of them the user sees depends on the
        // cover check below.
        helper.setText(R.id.tv_name, StringUtils.getInstance().setText(item.getFanName()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getFanDesc()))
                .setText(R.id.tv_desc,StringUtils.getInstance().setText(item.getFanDesc()));

        // The count shows only when incrAmt is non-empty and not "0", formatted by
        // CompanyUtil.Companynum as "+…点击"; otherwise the text is cleared.
        if (!TextUtils.isEmpty(item.getIncrAmt()) && !"0".equals(item.getIncrAmt())) {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText("+" + CompanyUtil.Companynum(item.getIncrAmt()) + "点击"));
        } else {
            helper.setText(R.id.tv_press_num, StringUtils.getInstance().setText(""));
        }

        RatioImageView iv = helper.getView(R.id.rim_icon);

        // Utils.isShowDayUpdateTag decides from dayNum whether the day-update label is visible or
        // gone.
        if (Utils.isShowDayUpdateTag(item.getDayNum())) {
            helper.getView(R.id.dayupdate_text).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.dayupdate_text).setVisibility(View.GONE);
        }
        // Unlike the rank adapters, no placeholder or error drawable is set for the cover.
        Glide.with(mContext).load(item.getCoverUrl()).into(iv);
        // setGone takes a visible flag here, so a non-empty cover URL hides tv_desc and a null or
        // empty one shows it.
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, true);
        }
        // Only types "1", "2" and "3" set an icon; any other value clears the image so a
        // recycled view does not keep a previous one.
        if ("1".equals(item.getFanType())) {
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_ori);
        } else if ("2".equals(item.getFanType())) {
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_doujin);
        } else if ("3".equals(item.getFanType())) {
            helper.setImageResource(R.id.iv_type_icon, R.drawable.fan_type_pages);
        } else {
            helper.setImageResource(R.id.iv_type_icon, 0);
        }
    }
}
