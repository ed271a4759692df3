/*
 * Lists the user's followers and lets them follow or unfollow each one. FansPresenter does the
 * loading and the follow requests, and answers through the IFansListener callbacks this activity
 * implements. FansAdapter reports follow clicks straight to the presenter, while unfollow clicks
 * first show a confirmation dialog. On success updateStateInfo changes the row's flag and follower
 * count and the user's own following count, saves the user, posts a CheckAttentionEvent and
 * refreshes the row. Swiping down, or the first load, requests the list with op "1".
 */
package com.ixtetor.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.FansAdapter;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.jnwxv.core.view.CommonDialog;
import com.ixtetor.listener.IFansListener;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.prensenter.FansPresenter;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */

public class FansActivity extends MvpActivity<FansPresenter> implements IFansListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = FansActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private FansAdapter mFansAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The op value is passed through unchanged; this class always sends "1".
     */
    private void loadData(String op)
    {
        mPresenter.loadData(op);
    }

    @Override
    protected int layoutRes()
    {
        return R.layout.activity_fans;
    }

    @Override
    public boolean enableToolbar()
    {
        return false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState)
    {
        super.processLogic(savedInstanceState);
        initToolbar("粉丝");
        // Views must exist before onRefresh, which reads mSwipeRefreshLayout.
        initviews();
        // Starts the first load with the spinner shown, as a manual swipe would.
        onRefresh();
    }

    @Override
    protected FansPresenter createPresenter()
    {
        return new FansPresenter(this);
    }

    public void initviews()
    {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFansAdapter = new FansAdapter();
        mRecyclerView.setAdapter(mFansAdapter);
        // The activity receives the adapter's follow and unfollow clicks.
        mFansAdapter.setIFansListener(this);
    }

    @Override
    public void onRefresh()
    {
        // After a swipe the layout is already refreshing; on the first call from processLogic it
        // is not, so the spinner is turned on here.
        if (!mSwipeRefreshLayout.isRefreshing())
        {
            changeRefreshState(true);
        }
        loadData("1");
    }

    private void changeRefreshState(Boolean aBoolean)
    {
        // setRefreshing is called only when the requested state differs from the current one.
        if (aBoolean != mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(aBoolean);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mobPause();
    }

    @Override
    public void loadError(String info)
    {
        // The spinner stops before the error toast, so a failed load can be retried by swiping.
        changeRefreshState(false);
        toast(info);
    }

    @Override
    public void loadSuccess(List<JnwUserInfo> aJnwUserInfos)
    {
        changeRefreshState(false);
        if (aJnwUserInfos == null || aJnwUserInfos.size() == 0)
        {
            // An empty result shows the empty layout and clears any rows from an earlier load.
            mFansAdapter.setEmptyView(R.layout.item_empty_list, mRecyclerView);
            mFansAdapter.setNewData(new ArrayList<JnwUserInfo>());
            return;
        }
        mFansAdapter.setNewData(aJnwUserInfos);
    }

    @Override
    public void introductionClick(JnwUserInfo aInfo)
    {
        // Following needs no confirmation; the result comes back through
        // introUserAttentionSuccess.
        mPresenter.introUserAttention(aInfo);
    }

    @Override
    public void cancelIntroductClick(final JnwUserInfo aInfo)
    {
        // The cancel button only closes the dialog; the confirm button closes it and then asks the
        // presenter to unfollow.
        final CommonDialog aDialog = new CommonDialog();
        aDialog.setTitle("温馨提示");
        aDialog.setContentText("是否取消关注？");
        aDialog.setCancelText("考虑一下");
        aDialog.setSureText("取消关注");
        aDialog.setCancelClickListener(view -> aDialog.dismiss());
        aDialog.setSureClickListener(view -> {
            aDialog.dismiss();
            mPresenter.cancelIntro(aInfo);
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        aDialog.show(supportFragmentManager, "com.ixtetor.activity.user.CommonDialog");
        // When the agent recognises this show call, it is also given the dialog with the same
        // fragment manager and tag.
        if (VdsAgent.isRightClass("com/ixtetor/jnwxv/core/view/CommonDialog", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment"))
        {
            VdsAgent.showDialogFragment((DialogFragment) aDialog, supportFragmentManager,
                    "com.ixtetor.activity.user.CommonDialog");
        }
    }

    @Override
    public void cancelIntroductionSuccess(JnwUserInfo aInfo)
    {
        updateStateInfo(false, aInfo);
    }

    @Override
    public void introUserAttentionSuccess(JnwUserInfo aInfo)
    {
        updateStateInfo(true, aInfo);
    }

    /**
     * Example: following a row with follower_nums 10 sets isAttention to 1 and follower_nums to
     * 11, and the user's attention_nums rises by one; unfollowing reverses both.
     */
    private void updateStateInfo(boolean isIntro, JnwUserInfo aInfo)
    {
        aInfo.setIsAttention(isIntro ? 1 : 0);
        aInfo.setFollower_nums(isIntro ? aInfo.getFollower_nums() + 1 : aInfo.getFollower_nums() - 1);
        // The event carries the account and new state so other screens can update their copy of
        // this user.
        EventBus.getDefault().post(new CheckAttentionEvent(aInfo.account, isIntro, true));
        App.getUserInfo().setAttention_nums(isIntro ? App.getUserInfo().getAttention_nums() + 1 : App.getUserInfo().getAttention_nums() - 1);
        // Saves the whole current user record so the new following count persists.
        App.daoManager.getUserDao().save(App.getUserInfo());
        mFansAdapter.updateData(aInfo);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the spinner if the screen closes while a load is still running.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
