/*
 * Shows each entry's icon resource and text. A tap opens RankActivity with an int "TYPE" extra,
 * chosen by the row's layout position or taken from the item.
 */
package com.ixtetor.boson.ui.home.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.home.activity.RankActivity;
import com.ixtetor.boson.ui.home.model.Type2;

/**
 * 首页 发现  2
 */
public class HomeFindType2Adapter extends MyBaseQuickAdapter<Type2> {

    public HomeFindType2Adapter() {
        super(R.layout.item_home_find_type2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Type2 item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setImageResource(R.id.im_icon, item.getImageResId())
                .setText(R.id.tv_text, StringUtils.getInstance().setText(item.getText()));
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RankActivity.class);
            // The position is read when the click happens and counts header rows. Layout position
            // 3 always sends TYPE 2 and position 2 always sends TYPE 3, whatever the item's own
            // type; every other row sends item.getType().
            if (helper.getLayoutPosition() == 3) {
                intent.putExtra("TYPE", 2);
            } else if (helper.getLayoutPosition() == 2) {
                intent.putExtra("TYPE", 3);
            } else {
                intent.putExtra("TYPE", item.getType());
            }
            mContext.startActivity(intent);
        });
    }
}
