/*
 * Lists the friends the user has invited, loaded from the tk/invitefriendlist endpoint, with
 * pull-to-refresh, a share action and a link to a rules page. Each refresh clears data, and a
 * successful response rebuilds it as a header row with the invite counts, then the invited
 * entries, then a footer row with the total reward, all shown by InviteAdapter. The same response
 * supplies the share info and the rules URL used by the adapter's share and rule buttons, so both
 * depend on a successful load. When the VIP day count is not "0", a reward dialog is shown.
 */
package com.ixtetor.activity.task;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.InviteAdapter;
import com.ixtetor.bean.InvitedList;
import com.ixtetor.bean.Response.InviteFriendListResponse;
import com.ixtetor.bean.TaskFriendShareInfo;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.dialog.TaskJpointDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.view.swipelayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onRefresh method serves both the project's OnRefreshListener and SwipeRefreshLayout's,
 * so a pull gesture and onCreate run the same reload.
 */
public class InviteFriendActivity extends BaseActivity implements OnRefreshListener,
        SwipeRefreshLayout.OnRefreshListener{
    private List<InvitedList> data = new ArrayList<>();
    private InviteAdapter mInviteAdapter;
    /**
     * Null until a successful load; share clicks are ignored while it is null.
     */
    private TaskFriendShareInfo mShareInfo;
    /**
     * Rules page URL from the last successful load. It is null before that, and FriendRuleActivity
     * then loads nothing.
     */
    private String h5Url;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
@Bind(R.id.swipelayout)
SwipeRefreshLayout mSwipelayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        initToolbar("邀请好友");
        initView();
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // Result code 101 is set on every back press, whether or not anything changed.
        setResult(101);
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls mRecycler and mSwipelayout, which the network callbacks test before
        // touching the views.
        ButterKnife.unbind(this);
    }

    private void initView(){
        mSwipelayout.setColorSchemeColors(Color.RED);
        // The spinner is shown at once because onCreate calls onRefresh right after initView.
        mSwipelayout.setRefreshing(true);
        mSwipelayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);
        // The adapter is given data, the list that onRefresh and list() change in place before
        // each notifyDataSetChanged.
        mInviteAdapter = new InviteAdapter(this, data);
        mRecycler.setAdapter(mInviteAdapter);
        mInviteAdapter.setShareClickListener(new InviteAdapter.ShareClickListener() {
            @Override
            public void share() {
                if(mShareInfo!=null){
                    goToShare();
                }

            }

            @Override
            public void rule() {
                Intent intent = new Intent(InviteFriendActivity.this, FriendRuleActivity.class);
                intent.putExtra("url", h5Url);
                startActivity(intent);
            }
        });
    }

    private void goToShare() {
        // Builds the share screen's intent from mShareInfo; callers must first check that
        // mShareInfo is not null, as the share() callback does.
        Intent intent = ShareStartUtil.getIntent(this);
        Bundle params = new Bundle();
        params.putString("webpageUrl", mShareInfo.getShareUrl());
        params.putString("description", mShareInfo.getShareDesc());
        params.putString("title", mShareInfo.getShareTitle());
        params.putString("thumbImageUrl", mShareInfo.getShareImgUrl());
        intent.putExtras(params);
        intent.putExtra("isFriend",true);
        intent.putExtra("user_action","share");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Cleared before the request so header and footer rows are not added twice; the adapter is
        // notified at once, so after a failure the list stays empty.
        data.clear();
        mInviteAdapter.notifyDataSetChanged();
        list();
    }

    private void list(){
        if(!isNetworkConnected()){
            // Offline, the spinner is turned off at once.
            mSwipelayout.setRefreshing(false);
            toast("您的网络未连接");
        }else {
            // The current user's account and token are sent with the request.
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "tk/invitefriendlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String json) {
                            // The activity may have been destroyed while the request was running;
                            // a null view means unbind has already happened.
                            if (mSwipelayout == null) {
                                return;
                            }
                            mSwipelayout.setRefreshing(false);
                            InviteFriendListResponse response = fromJson(json, InviteFriendListResponse.class);
                            // When isSuccess is false, the spinner stops and nothing is added or
                            // shown.
                            if (response.isSuccess()) {
                                mInviteAdapter.setVipDayNum(response.mData.getVipDayNum());
                                mInviteAdapter.setRewardType(response.mData.getRewardType());
                                mShareInfo = response.mData.getShareInfo();
                                InvitedList headBean = new InvitedList();
                                headBean.setInviteNum(response.mData.getInviteNum());
                                headBean.setInviteSuccNum(response.mData.getInviteSuccNum());
                                // The header goes in at index 0 and the footer at the end, so for
                                // 3 invited friends data holds 5 rows.
                                data.add(0, headBean);
                                data.addAll(response.mData.getInvitedList());
                                InvitedList bean = new InvitedList();
                                bean.setTotalRewardJpoint(response.mData.getTotalRewardJpoint());
                                data.add(bean);
                                h5Url = response.mData.getInviteRuleUrl();
                                mInviteAdapter.notifyDataSetChanged();
                                // A VIP day count of exactly "0" skips the dialog; any other
                                // value, null included, shows it.
                                if(!"0".equals(response.mData.getVipDayNum())){
                                    showDialog(response.mData.getTotalRewardJpoint(),response.mData.getInviteNum(),response.mData.getVipDayNum());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (mSwipelayout == null) {
                                return;
                            }
                            mSwipelayout.setRefreshing(false);
                            // The exception's text is shown to the user as a toast.
                            toast(e.toString());
                            e.printStackTrace();
                        }
                    })
                    .build();
            task.execute();
        }
    }
    private void showDialog(String jpoint, String success_num, String num){
        // The arguments arrive as total reward, invite count and VIP day count. The invite count
        // is parsed with Integer.valueOf, which throws NumberFormatException for a non-numeric
        // string.
        final TaskJpointDialog taskJpointDialog = new TaskJpointDialog(InviteFriendActivity.this,jpoint, Integer.valueOf(success_num),num,true);
        taskJpointDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The checks run in the order Dialog, Toast, TimePickerDialog, PopupMenu, and once one
        // matches, tracked skips the rest, so at most one agent call is made.
        if (VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) taskJpointDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) taskJpointDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) taskJpointDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/TaskJpointDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) taskJpointDialog);
        }
        // The dialog's share button here only closes the dialog.
        taskJpointDialog.setOnShareClickListener(new TaskJpointDialog.ShareMoreClickListener() {
            @Override
            public void onClick() {
                taskJpointDialog.dismiss();
            }
        });
    }
}
