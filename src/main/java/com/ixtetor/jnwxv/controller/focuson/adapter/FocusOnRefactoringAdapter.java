/*
 * Binds each JnwUserInfo to an item_focus_on_list row that shows the nickname, avatar and
 * description and offers a cancel-follow button. Tapping the avatar opens UserInfoActivity for
 * that row's account. Tapping either cancel layout hands the row's item to the listener set
 * through setIFansListener. removeItem drops rows whose account matches a given user, so the list
 * can shrink without a full reload.
 */
package com.ixtetor.jnwxv.controller.focuson.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwxv.controller.focuson.listener.IFocusOnRefactoringListener;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;

/**
 * 重构关注列表具体页面
 */
public class FocusOnRefactoringAdapter extends MyBaseQuickAdapter<JnwUserInfo> {

    /**
     * Receives the cancel-follow clicks. It may stay null, and then those clicks are ignored by
     * cancelFocusOn.
     */
    private IFocusOnRefactoringListener mIFansListener;

    public FocusOnRefactoringAdapter() {
        super(R.layout.item_focus_on_list);
    }

    public void setIFansListener(IFocusOnRefactoringListener aIFansListener) {
        mIFansListener = aIFansListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JnwUserInfo item) {
        //UserName Tv
        helper.setText(R.id.item_fans_tv, setText(item.getUsernick()));
        //Figure Iv
        CircleImageView aCircleImageView = helper.getView(R.id.item_fans_iv);
        GlideUtil.setAvatar(item.getImgurl(), aCircleImageView);
        //Disable border
        aCircleImageView.setBorderColor(1);
        // The click handlers capture this bind's item, so a recycled row always opens or cancels
        // the user it currently shows.
        aCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startSelf(helper.itemView.getContext(), item.getAccount());
            }
        });
        helper.setText(R.id.introduction, setText(item.getU_desc()));
        //eachother Ll
        LinearLayout eachother = helper.getView(R.id.eachother);
        //follow Ll
        LinearLayout follow = helper.getView(R.id.focuson);
        
        eachother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocusOn(item);
            }
        });//取消关注
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFocusOn(item);
            }
        });//取消关注
        
        // Only one of the two layouts is visible per row. For example, isAttention 0 shows follow
        // and hides eachother, and 1 does the reverse. Both layouts call the same cancelFocusOn,
        // so the visible choice changes only the look.
        if (item.isAttention == 0){//现在是否关注对方
            eachother.setVisibility(View.GONE);
            follow.setVisibility(View.VISIBLE);
        } else {
            eachother.setVisibility(View.VISIBLE);
            follow.setVisibility(View.GONE);
        }
    }

    private void cancelFocusOn(JnwUserInfo aInfo) {
        // A null listener means the tap does nothing, with no error.
        if (mIFansListener != null) {
            mIFansListener.cancelFocusOnClick(aInfo);
        }
    }

    private String setText(String message) {
        return StringUtils.getInstance().setText(message);
    }

    /**
     * Nothing happens for a null argument or an empty list. Rows with an empty account never
     * match. For each match the adapter is notified before the entry leaves getData().
     */
    public void removeItem(JnwUserInfo aInfo) {
        if (aInfo == null) return;
        if (getData() == null || getData().size() == 0) return;
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.isEmpty(getData().get(i).getAccount())) continue;
            if (getData().get(i).getAccount().equals(aInfo.getAccount())) {
                notifyItemRemoved(i);
                getData().remove(i);
            }
        }
    }
}
