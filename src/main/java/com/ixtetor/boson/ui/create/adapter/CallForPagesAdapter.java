/*
 * Binds each contest item into one card of a list. It loads the cover image with Glide and fills
 * the title, awards text, entry count and visit count. A status label is chosen from the essay
 * status; an ongoing contest can also be marked as ending today, and can show an award icon to the
 * right of the title. Tapping the card opens CallForPagesDetailActivity, with the item's feiId
 * passed as the "ID" extra.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;
import com.ixtetor.boson.ui.create.model.EssayInfo;
import com.ixtetor.util.CompanyUtil;

public class CallForPagesAdapter extends MyBaseQuickAdapter<EssayInfo> {

    public CallForPagesAdapter() {
        super(R.layout.item_create_call_for_pages);
    }

    @Override
    protected void convert(BaseViewHolder helper, EssayInfo item) {
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .into((ImageView) helper.getView(R.id.riv_banner));
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getEssayTitle()))
                .setText(R.id.tv_intro, StringUtils.getInstance().setText(item.getAwardsDesc()))
                .setText(R.id.tv_join_num, StringUtils.getInstance().setText("已有" + item.getEssayNum() + "部作品参加"))
                .setText(R.id.tv_hot_num, StringUtils.getInstance().setText(CompanyUtil.Companynum(item.getVisitNum())));
        TextView tv_title = helper.getView(R.id.tv_title);
        // Rows are recycled, so the title's right-hand icon is cleared before the status switch;
        // otherwise a row that once showed the award icon would keep it for a later item.
        tv_title.setCompoundDrawables(null, null, null, null);
        // Only the statuses "1", "2" and "3" are handled; any other value leaves tv_label as the
        // previous bind left it.
        switch (item.getEssayStatus()) {
            case "1"://进行中
                helper.setText(R.id.tv_label, "进行中")
                        .setTextColor(R.id.tv_label, Color.rgb(255, 133, 157))
                        .setBackgroundRes(R.id.tv_label, R.drawable.ll_create_call_for_pages_detail_vote_pink_bg);
                // When the contest ends today, this overwrites the "进行中" label set just above with
                // a red "今日截止" and a different background; the later setText wins.
                if (!TextUtils.isEmpty(item.getTodayIsEnd()) && "Y".equals(item.getTodayIsEnd())) {
                    helper.setText(R.id.tv_label, "今日截止")
                            .setTextColor(R.id.tv_label, Color.parseColor("#ff0000"))
                            .setBackgroundRes(R.id.tv_label, R.drawable.ll_create_call_for_pages_detail_vote_pink_bg_today);
                }
                if ("Y".equals(item.getHaveRedPacket())) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.callfor_item_award);
                    // setCompoundDrawables draws a drawable using its own bounds, so they are set
                    // from its minimum size first; without them the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_title.setCompoundDrawablePadding(6);
                    tv_title.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tv_title.setCompoundDrawables(null, null, null, null);
                }
                break;
            case "2"://已截止
                helper.setText(R.id.tv_label, "已截止")
                        .setTextColor(R.id.tv_label, Color.rgb(153, 153, 153))
                        .setBackgroundRes(R.id.tv_label, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg);
                break;
            case "3"://未开始
                helper.setText(R.id.tv_label, "未开始")
                        .setTextColor(R.id.tv_label, Color.rgb(153, 153, 153))
                        .setBackgroundRes(R.id.tv_label, R.drawable.ll_create_call_for_pages_detail_vote_grey_bg);
                break;
        }
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the detail page for the item it now shows.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CallForPagesDetailActivity.class);
            intent.putExtra("ID", item.getFeiId());
            mContext.startActivity(intent);
        });
    }
}
