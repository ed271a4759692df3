/*
 * Lets the user pick a voting activity and then an actor within it, as two levels on one screen.
 * On start it reads a uuid extra and calls queryactivelist, whose results fill a RecyclerView
 * through AnnualCanvassingAdapter. Tapping a row calls getversioninfoservice, which fetches that
 * activity's actors, hides the list and builds one inflated row per actor inside actorLl. The
 * isActor flag records which level is showing, and onBackPressed uses it to return from the actor
 * level to the activity list instead of closing. Tapping an actor opens ChatLogAddActivity with
 * the uuid, the actor's nick, account, activity id and the whole ActorOscarActive response.
 */
package com.ixtetor.activity.annual;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ChatLogAddActivity;
import com.ixtetor.bean.ActorOscarActive;
import com.ixtetor.bean.ActorOscarActiveData;
import com.ixtetor.bean.OscarActive;
import com.ixtetor.bean.Response.ActorOscarActiveRespone;
import com.ixtetor.bean.Response.OscarActiveRespone;
import com.ixtetor.databinding.ActivityAnnualCanvassingBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.listener.ItemOnClickListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnnualCanvassingActivity extends BaseActivity implements View.OnClickListener {

    private AnnualCanvassingAdapter mAdapter;
    private List<OscarActive.OscarActiveData> datas = new ArrayList<>();
    private ActivityAnnualCanvassingBinding mBinding;
    private String uuid;
    /**
     * True while the actor rows are showing; set only after a successful actor query and cleared
     * by back navigation or by a failed actor query.
     */
    private boolean isActor = false;
    /**
     * Last successful actor-list payload, handed unchanged to ChatLogAddActivity from every actor
     * row.
     */
    private ActorOscarActive mActorOscarActive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding is set here and used by initData, the network callbacks and onBackPressed, so
        // all of those must run after this line.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_annual_canvassing);
        mBinding.setOnClick(this);
        // The value is only passed on, to ChatLogAddActivity when an actor row is tapped.
        uuid = getIntent().getStringExtra("uuid");
        initData();
        queryactivelist();
    }

    /**
     * Activity row last tapped in the list; overwritten on each tap.
     */
    private OscarActive.OscarActiveData data;

    private void initData() {
        mBinding.title.setText("选择活动");
        mAdapter = new AnnualCanvassingAdapter(this, datas);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.SetItemOnClickListener(new ItemOnClickListener() {
            @Override
            public void ItemOnClickListener(int position, View view, Object object) {
                // The adapter passes the row's OscarActiveData as the untyped third argument, so
                // this cast depends on the adapter's item type.
                data = (OscarActive.OscarActiveData) object;
                getversioninfoservice(data.oscarActiveId, data.activeTitle);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Each click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Both buttons go through onBackPressed, so on the actor level either one returns to
            // the activity list rather than closing the screen.
            case R.id.close:
            case R.id.previous:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取奥斯卡拉票活动列表
     */
    private void queryactivelist() {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "oscar/queryactivelist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Any parse error or missing field lands in the catch below and
                                // leaves the current list as it is.
                                OscarActiveRespone respone = GsonUtils.fromJson(response, OscarActiveRespone.class);
                                if (respone.isSuccess()) {
                                    // Empties the list the adapter currently holds, then points
                                    // both the field and the adapter at the list taken from the
                                    // response.
                                    datas.clear();
                                    datas = respone.data.oscarActiveList;
                                    mAdapter.setData(datas);
                                } else {
                                    toast(respone.msg());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Network failures are only logged; no message is shown and the list
                            // stays unchanged.
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    /**
     * 获取奥斯卡活动演员列表
     */
    private void getversioninfoservice(String oscarActiveId,final String activeTitle) {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "oscar/queryactorlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("oscarActiveId", oscarActiveId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                ActorOscarActiveRespone respone = GsonUtils.fromJson(response, ActorOscarActiveRespone.class);
                                if (respone.isSuccess()) {
                                    // The level switches only after a successful response; on an
                                    // error response the activity list stays visible.
                                    isActor = true;
                                    mBinding.previous.setVisibility(View.VISIBLE);
                                    mActorOscarActive = respone.data;
                                    // Separate list filled from the response, so the loop below
                                    // iterates this copy rather than the response object's own
                                    // list.
                                    List<ActorOscarActiveData> actorOscarActiveDatas = new ArrayList<>();
                                    actorOscarActiveDatas.clear();
                                    actorOscarActiveDatas.addAll(mActorOscarActive.oscarActorList);
                                    // Scrolls the activity list to the top before hiding it, so it
                                    // reappears there after going back.
                                    mBinding.recyclerView.scrollToPosition(0);
                                    mBinding.recyclerView.setVisibility(View.GONE);
                                    mBinding.actorLl.setVisibility(View.VISIBLE);
                                    mBinding.title.setText(activeTitle);
                                    // Rows from the last shown activity are removed, even when
                                    // the new actor list is empty.
                                    mBinding.actorLl.removeAllViews();
                                    if (actorOscarActiveDatas.size() > 0) {
                                        // ss counts rows built so far and always equals i + 1;
                                        // when it reaches the list size the row is the last one
                                        // and its divider view is hidden. With three actors ss
                                        // takes 1, 2, 3 and only the third row loses its divider.
                                        int ss = 0;
                                        for (int i = 0; i < actorOscarActiveDatas.size(); i++) {
                                            ss++;
                                            // Inflated with attachToRoot false and added
                                            // explicitly at the end of each iteration, so rows
                                            // appear in response order.
                                            View view = getLayoutInflater().inflate(R.layout.item_figure_selection, mBinding.actorLl, false);
                                            // Final so the click listener below captures this
                                            // iteration's actor rather than a variable shared
                                            // across rows.
                                            final ActorOscarActiveData actorOscarActive = actorOscarActiveDatas.get(i);

                                            CircleImageView iv = (CircleImageView) view.findViewById(R.id.iv_avatar);
                                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.actor);
                                            TextView name = (TextView) view.findViewById(R.id.tv_nick_name);
                                            TextView desc = (TextView) view.findViewById(R.id.tv_desc);
                                            View v = view.findViewById(R.id.view);
                                            if (ss == actorOscarActiveDatas.size()) {
                                                v.setVisibility(View.GONE);
                                            } else {
                                                v.setVisibility(View.VISIBLE);
                                            }
                                            GlideUtil.setAvatar(actorOscarActive.headImgUrl, iv);
                                            name.setText(actorOscarActive.actorNick);
                                            desc.setText(actorOscarActive.awardWords);
                                            relativeLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(View view) {
                                                    VdsAgent.onClick(this, view);
                                                    // Uses the activity, not the clicked view, as
                                                    // context, and passes the whole response so the next
                                                    // screen gets it along with the chosen actor's
                                                    // fields.
                                                    ChatLogAddActivity.start(AnnualCanvassingActivity.this, uuid, true, actorOscarActive.actorNick, actorOscarActive.actorAccount,actorOscarActive.oscarActiveId,mActorOscarActive);
                                                }
                                            });

                                            mBinding.actorLl.addView(view);
                                        }
                                    }


                                } else {
                                    toast(respone.msg());
                                    isActor = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Resets the flag and hides the previous button, so the next back
                                // press closes the screen.
                                isActor = false;
                                mBinding.previous.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            isActor = false;
                        }
                    }).build().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // On the activity level back closes the screen as usual; on the actor level it undoes the
        // switch made by getversioninfoservice and keeps the screen open. The actor rows stay in
        // actorLl until the next successful actor query removes them.
        if (!isActor) {
            super.onBackPressed();
        } else {
            isActor = false;
            mBinding.title.setText("选择活动");
            mBinding.previous.setVisibility(View.GONE);
            mBinding.actorLl.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
