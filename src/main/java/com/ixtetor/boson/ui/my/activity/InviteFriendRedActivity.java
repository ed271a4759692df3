/*
 * Shows how many friends the user has invited and lists them, inside a pull-to-refresh frame that
 * reloads the data. processLogic sets up the list and the refresh handler, then asks the presenter
 * to load, and every pull makes the same presenter call. The presenter answers through
 * refreshView, which fills the count and the list and keeps the rule URL and share details that
 * the rule and share clicks read later.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.activity.task.FriendRuleActivity;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.my.adapter.InviteFriendAdapter;
import com.ixtetor.boson.ui.my.contract.InviteFriendRedContract;
import com.ixtetor.boson.ui.my.model.InviteFriend;
import com.ixtetor.boson.ui.my.model.ShareInfo;
import com.ixtetor.boson.ui.my.presenter.InviteFriendRedPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Desc:邀请好友
 */

public class InviteFriendRedActivity extends MvpActivity<InviteFriendRedPresenter> implements InviteFriendRedContract.View {
    /**
     * Set by refreshView; it stays null until the first load answers and is passed unchanged to
     * the rule screen.
     */
    private String inviteRuleUrl;
    private InviteFriendAdapter mInviteFriendAdapter;
    /**
     * Share details from the last load; share does nothing while this is null.
     */
    private ShareInfo mShareInfo;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    MaterialStylePtrFrameLayout ptrFrameLayout; // 下拉刷新

    @Override
    protected int layoutRes() {
        return R.layout.activity_invite_friend_red;
    }

    @Override
    public boolean enableShadow() {
        return false;
    }

    /**
     * Runs the base setup first, then gives the bar the app's main color, a white title and a
     * white return icon.
     */
    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        toolbar.setBackgroundResource(R.color.app_main_color);
        tvToolbarTitle.setText(getString(R.string.invite_friend));
        tvToolbarTitle.setTextColor(Color.rgb(255, 255, 255));
        toolbar.setNavigationIcon(R.drawable.ic_return_white_black);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initPtr();
        // The refresh frame is passed along with the request; the pull handler below makes this
        // same call, so the first open and a pull load the same data.
        mPresenter.load(ptrFrameLayout);
    }

    private void initPtr() {
        mInviteFriendAdapter = new InviteFriendAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so scrolls of this list are not passed on to a nesting
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mInviteFriendAdapter);

        // PtrDefaultHandler keeps its default check for when a pull may start; only the start of a
        // refresh is changed here.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.load(ptrFrameLayout);
            }
        });
    }

    @Override
    protected InviteFriendRedPresenter createPresenter() {
        return new InviteFriendRedPresenter(this);
    }

    @Override
    public void refreshView(InviteFriend mData) {
        tvNum.setText(StringUtils.getInstance().setText(mData.getInviteSuccNum()));
        inviteRuleUrl = mData.getInviteRuleUrl();
        mShareInfo = mData.getShareInfo();
        // With no invited friends, setNewData is skipped and an empty view is inflated and set on
        // the adapter instead.
        if (mData.getInvitedList().size() > 0) {
            mInviteFriendAdapter.setNewData(mData.getInvitedList());
        } else {
            View emptyView = LayoutInflater.from(InviteFriendRedActivity.this).
                    inflate(R.layout.item_empty_invite_friend, mRecyclerView, false);
            TextView mTextView = (TextView) emptyView.findViewById(R.id.tv_intro);
            SpannableString spannableString = new SpannableString(mTextView.getText());
            // Colors characters 7 to 11 of the layout's intro text, because the end index 12 is
            // exclusive, so that text must be at least 12 characters long or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff859d")), 7, 12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(spannableString);
            mInviteFriendAdapter.setEmptyView(emptyView);
        }
    }

    @OnClick({R.id.tv_rule, R.id.tv_share})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the view id picks the action, and any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_rule:
                Intent mIntent = new Intent(mContext, FriendRuleActivity.class);
                mIntent.putExtra("url", inviteRuleUrl);
                startActivity(mIntent);
                break;
            case R.id.tv_share:
                share();
                break;
        }
    }

    private void share() {
        if (mShareInfo != null) {
            Intent mIntent = ShareStartUtil.getIntent(this);
            Bundle mBundle = new Bundle();
            mBundle.putString("webpageUrl", mShareInfo.getShareUrl());
            mBundle.putString("description", mShareInfo.getShareDesc());
            mBundle.putString("title", mShareInfo.getShareTitle());
            mBundle.putString("thumbImageUrl", mShareInfo.getShareImgUrl());
            mIntent.putExtras(mBundle);
            // Besides the four share fields in the bundle, the intent carries a class name under
            // type and the value share under user_action.
            mIntent.putExtra("type", "com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity");
            mIntent.putExtra("user_action", "share");
            startActivity(mIntent);
        }
    }
}
