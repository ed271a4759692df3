/*
 * Binds the weekly gift ranking list. Rows are styled by their layout position: the first three
 * get gold, silver and copper badges and matching avatar borders, and the rest hide the badge. The
 * isOneself flag decides whether the visit button appears on those top three rows. Every row shows
 * nickname, intro and intimacy count, plus one icon chosen from the actor and VIP flags.
 */
package com.ixtetor.boson.ui.my.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;
import com.ixtetor.util.CompanyUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class WeekGiftRankAdapter extends MyBaseQuickAdapter<WeekGiftRank.Data> {

    /**
     * Set once in the constructor; when false, the visit button is hidden on the top three rows
     * only.
     */
    private boolean isOneself;

    public WeekGiftRankAdapter(boolean isOneself) {
        super(R.layout.item_my_week_gift_rank);
        this.isOneself = isOneself;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekGiftRank.Data item) {
        int position = helper.getLayoutPosition();
        ImageView ivRank = helper.getView(R.id.iv_rank);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvVisit = helper.getView(R.id.tv_visit);
        CircleImageView mCircleImageView = helper.getView(R.id.civ_head);

        Glide.with(mContext).load(item.getSelHeadImg()).error(R.drawable.jnw_doujin_defult_head).into(mCircleImageView);
        // The position is the row's place in the layout, so a header above the rows would shift
        // which rows get the medals.
        switch (position) {
            case 0:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.fan_fank_gold);
                if (isOneself) {
                    tvVisit.setVisibility(View.VISIBLE);
                    // Registers tv_visit as a child click, so taps reach the adapter's item-child
                    // click listener and not the row click.
                    helper.addOnClickListener(R.id.tv_visit);

                } else {
                    tvVisit.setVisibility(View.GONE);
                }
                mCircleImageView.setBorderColor(Color.rgb(234, 199, 89));
                break;
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.fan_fank_sliver);
                if (isOneself) {
                    tvVisit.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_visit);

                } else {
                    tvVisit.setVisibility(View.GONE);
                }
                mCircleImageView.setBorderColor(Color.rgb(185, 185, 185));
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.fan_fank_copper);
                if (isOneself) {
                    tvVisit.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_visit);

                } else {
                    tvVisit.setVisibility(View.GONE);
                }
                mCircleImageView.setBorderColor(Color.rgb(222, 146, 102));
                break;
            default:
                // From the fourth row on, the visit button shows and is clickable whatever
                // isOneself is. The white border resets a colour left on a recycled view.
                ivRank.setVisibility(View.GONE);
                tvVisit.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.tv_visit);
                mCircleImageView.setBorderColor(Color.rgb(255, 255, 255));
                break;


        }

        helper.setText(R.id.tv_nick_name, StringUtils.getInstance().setText(item.getSelUserNick()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getSelUserDesc()))
                .setText(R.id.tv_friendliness, "+" + CompanyUtil.Companynum(item.getIntimacyCnt()) + "亲密度");
        // The actor flag wins over VIP: an actor with the VIP flag still gets the actor icon. Each
        // branch sets an image, so a recycled row never keeps an old icon.
        if ("Y".equals(item.getIsActor())) {
            ivVip.setImageResource(R.drawable.jnwtv_icon_v_actor);
        } else {
            if ("Y".equals(item.getIsVip())) {
                ivVip.setImageResource(R.drawable.jnwtv_vip_enable);
            } else {
                ivVip.setImageResource(R.drawable.jnwtv_vip_disable);
            }
        }
    }
}
