/*
 * Binds follower entries to item_fans_list rows: nickname and description pass through
 * StringUtils, the avatar loads through GlideUtil, and isAttention picks either a follow button or
 * the eachother block. Avatar taps open that user's profile. Follow and cancel taps go to the
 * IFansListener set by setIFansListener, and nothing happens if none is set. updateData swaps
 * refreshed user objects into the list by account.
 */
package com.ixtetor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.listener.IFansListener;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;

/**
 * @类说明 粉丝列表的Adapter
 */
public class FansAdapter extends MyBaseQuickAdapter<JnwUserInfo> {

    private IFansListener mIFansListener;

    public FansAdapter() {
        super(R.layout.item_fans_list);
    }

    public void setIFansListener(IFansListener aIFansListener) {
        mIFansListener = aIFansListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JnwUserInfo item) {
        helper.setText(R.id.item_fans_tv, setText(item.getUsernick()));
        CircleImageView aCircleImageView = helper.getView(R.id.item_fans_iv);

        GlideUtil.setAvatar(item.getImgurl(), aCircleImageView);
        aCircleImageView.setBorderColor(1);
        // The profile screen is started from the row's own context with this row's account.
        aCircleImageView.setOnClickListener(v -> UserInfoActivity.startSelf(helper.itemView.getContext(), item.getAccount()));
        helper.setText(R.id.introduction, setText(item.getU_desc()));

        LinearLayout eachother = helper.getView(R.id.eachother);
        TextView follow = helper.getView(R.id.tv_follow);

        eachother.setOnClickListener(v -> {
            if (mIFansListener != null) {
                mIFansListener.cancelIntroductClick(item);
            }
        });
        follow.setOnClickListener(v -> {
            if (mIFansListener != null) {
                mIFansListener.introductionClick(item);
            }
        });
        // isAttention 0 shows only the follow button; any other value shows only the eachother
        // block.
        if (0 == item.isAttention) {//未关注
            eachother.setVisibility(View.GONE);
            follow.setVisibility(View.VISIBLE);
        } else {//关注
            eachother.setVisibility(View.VISIBLE);
            follow.setVisibility(View.GONE);
        }
    }

    private String setText(String message) {
        return StringUtils.getInstance().setText(message);
    }

    /**
     * Every entry whose non-empty account equals aInfo's is replaced and redrawn. For example,
     * with accounts a, b, a and aInfo for a, positions 0 and 2 change. A null aInfo or an empty
     * list returns with no change.
     */
    public void updateData(JnwUserInfo aInfo) {
        if(aInfo==null){
            return;
        }
        if(getData()==null||getData().size()==0){
            return;
        }
        for (int i = 0; i < getData().size(); i++) {
            if(!TextUtils.isEmpty(getData().get(i).getAccount())&&getData().get(i).getAccount().equals(aInfo.getAccount())){
                getData().set(i,aInfo);
                notifyItemChanged(i);
            }
        }
    }


    public class ViewHolder {
        TextView name;//名字
        CircleImageView portrait;
        LinearLayout ll_item_fans;
    }

}
