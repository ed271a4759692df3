package com.ixtetor.activity.actor;

import android.os.Bundle;
import android.widget.GridView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.RankActorAdapter;
import com.ixtetor.bean.Response.ActorCenterResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

/**
 * All of the weekly actor ranking, opened from the actor centre's "more" link; each actor opens his profile.
 */
public class ActorRankActivity extends BaseActivity {

    private GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_more);
        initToolbar("演员人气周榜");
        mGridView = findView(R.id.my_gv);
        new NetworkTask.Builder().direct(App.SERVER_URL + "actor/morerankactor")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ActorCenterResponse r = fromJson(response, ActorCenterResponse.class);
                        if (r.isSuccess() && r.mData.getRankActorList() != null) {
                            mGridView.setAdapter(new RankActorAdapter(ActorRankActivity.this, r.mData.getRankActorList()));
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("网络请求失败");
                    }
                }).build().execute();
    }
}
