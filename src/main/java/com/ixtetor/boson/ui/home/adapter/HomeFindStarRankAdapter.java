/*
 * Fills each popularity-ranking row with a styled rank number and medal, the user's head image,
 * nickname, description, a "+N粉丝" new-fans count and a trend arrow. The arrow comes from comparing
 * the previous rank with the new one. Tapping a row opens that user's profile by account.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.home.model.StarRank;
import com.ixtetor.jnwtv.personal.UserInfoActivity;

/**
 * 首页发现 人气排行榜
 */
public class HomeFindStarRankAdapter extends MyBaseQuickAdapter<StarRank.Rank> {

    public HomeFindStarRankAdapter() {
        super(R.layout.item_home_find_star_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarRank.Rank item) {

        TextView tvNumber = helper.getView(R.id.tv_number);
        ImageView ivRank = helper.getView(R.id.iv_rank);

        tvNumber.setText(String.valueOf(item.getNewRankNo()));
        // Ranks 1 to 3 get a bold 30sp number in a medal colour and a visible medal image. Every
        // other rank gets a normal grey 16sp number with the medal hidden. Each branch sets the
        // typeface, colour, size and medal visibility, so a recycled row never keeps a previous
        // rank's style.
        switch (item.getNewRankNo()) {
            case 1:
                tvNumber.setTextColor(Color.parseColor("#f4b720"));
                tvNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // setTextSize(float) takes sp units.
                tvNumber.setTextSize(30);

                ivRank.setImageResource(R.drawable.fan_fank_gold);
                ivRank.setVisibility(View.VISIBLE);
                break;

            case 2:
                tvNumber.setTextColor(Color.parseColor("#a1a1bb"));
                tvNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvNumber.setTextSize(30);

                ivRank.setImageResource(R.drawable.fan_fank_sliver);
                ivRank.setVisibility(View.VISIBLE);
                break;

            case 3:
                tvNumber.setTextColor(Color.parseColor("#8c565d"));
                tvNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvNumber.setTextSize(30);

                ivRank.setImageResource(R.drawable.fan_fank_copper);
                ivRank.setVisibility(View.VISIBLE);
                break;

            default:
                tvNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvNumber.setTextColor(Color.parseColor("#9b9b9b"));
                tvNumber.setTextSize(16);

                ivRank.setVisibility(View.GONE);
                break;
        }

        // There is no placeholder, so the head view shows whatever it held until the image loads.
        // Only a failed load falls back to the default head.
        Glide.with(mContext).load(item.getImgUrl())
                .error(R.drawable.jnw_doujin_defult_head)
                .into(((ImageView) helper.getView(R.id.civ_head)));

        // The fans count is printed as given, so 12 shows as "+12粉丝".
        helper.setText(R.id.tv_name, StringUtils.getInstance().setText(item.getUserNick()))
                .setText(R.id.tv_desc, StringUtils.getInstance().setText(item.getUserDesc()))
                .setText(R.id.num, "+" + item.getNewFansCnt() + "粉丝");

        //设置箭头
        if (item.getOldRankNo() == 0) {
            // An old rank of 0 means the user had no previous rank, and this counts as a rise, so
            // the up arrow shows. setGone(id, true) makes the view visible.
            helper.setGone(R.id.iv_arrows, true);
            helper.setImageResource(R.id.iv_arrows, R.drawable.ic_home_find_rank_up);
        } else {
            // A lower rank number is better, so old minus new is positive for a rise. Old 5 and
            // new 2 give 3 (up arrow), old 2 and new 5 give -3 (down arrow), and equal ranks hide
            // the arrow.
            int temp = item.getOldRankNo() - item.getNewRankNo();
            if (temp > 0) {
                helper.setGone(R.id.iv_arrows, true);
                helper.setImageResource(R.id.iv_arrows, R.drawable.ic_home_find_rank_up);
            } else if (temp < 0) {
                helper.setGone(R.id.iv_arrows, true);
                helper.setImageResource(R.id.iv_arrows, R.drawable.ic_home_find_rank_down);
            } else {
                helper.setGone(R.id.iv_arrows, false);
            }
        }
        helper.itemView.setOnClickListener(v -> {
            UserInfoActivity.startSelf(mContext,item.getAccount());
        });
    }
}
