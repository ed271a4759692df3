/*
 * Shows each invited friend as a row with an avatar loaded by Glide, a nickname and a label saying
 * whether the invitation succeeded.
 */
package com.ixtetor.boson.ui.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.my.model.InviteFriend;

public class InviteFriendAdapter extends MyBaseQuickAdapter<InviteFriend.Invit> {


    public InviteFriendAdapter() {
        super(R.layout.item_my_invite_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriend.Invit item) {
        // Glide shows the default head drawable when the load fails; dontAnimate turns off the
        // fade into the CircleImageView.
        Glide.with(mContext).load(item.getHeadImgUrl()).error(R.drawable.jnw_doujin_defult_head).dontAnimate().into((ImageView) helper.getView(R.id.civ_people_head));
        helper.setText(R.id.tv_nick_name, StringUtils.getInstance().setText(item.getUserNick()));

        // Only the exact string "1" counts as success; null or any other value gets the
        // not-successful label.
        if ("1".equals(item.getInvitedState())) {
            helper.setText(R.id.tv_state, "已成功");
        } else {
            helper.setText(R.id.tv_state, "未成功");
        }
    }

}
