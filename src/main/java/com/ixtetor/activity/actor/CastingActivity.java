/*
 * Shows a pull-to-refresh, paged list of PreLiveCartoonBean items fetched from the
 * actor/moreprelivecartoon endpoint. onRefresh resets the page counter to 1 and reuses onLoadMore.
 * onLoadMore posts account, token and pageNow, clears the shared data list only for page 1,
 * appends the returned items, and tells CastingAdapter through updateState whether another page
 * may exist. The data list is created once and handed to the adapter, so all paging works by
 * changing that same list.
 */
package com.ixtetor.activity.actor;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.CastingAdapter;
import com.ixtetor.bean.PreLiveCartoonBean;
import com.ixtetor.bean.Response.CastingResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星端-新剧选角
 */
public class CastingActivity extends BaseActivity implements DynamicLoadListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycler;
    /**
     * Next page to request; starts at 1 and is advanced only after a full page arrives, so a
     * failed or short response leaves it unchanged and the next call asks for that page again.
     */
    private int pageNow = 1;
    /**
     * Same list instance the adapter is given in initView; it is cleared and appended to, never
     * replaced.
     */
    private List<PreLiveCartoonBean> data = new ArrayList<>();
    private CastingAdapter mCastingAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting);
        initToolbar("新剧选角");
        mSwipeRefreshLayout = findView(R.id.swipelayout);
        mRecycler = findView(R.id.recycler);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);
        mCastingAdapter = new CastingAdapter(this,this, data);
        mRecycler.setAdapter(mCastingAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner shows from the start; every path through onLoadMore, including the offline
        // branch, turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onLoadMore() {
        if (!Util.isNetworkConnected(this)) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtil.show(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "actor/moreprelivecartoon")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pageNow", String.valueOf(pageNow))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            CastingResponse r = fromJson(response,CastingResponse.class);
                            if(r.isSuccess()){
                                // Only a first-page load replaces what is shown; later pages
                                // accumulate after it.
                                if(pageNow == 1){
                                    data.clear();
                                }
                                data.addAll(r.mData.getPreLiveCartoonList());
                                // A full page is taken to mean more may follow: with a page size
                                // of 10 and 10 items returned, pageNow goes from 1 to 2 and
                                // loading stays enabled; with 7 returned, pageNow stays at 1 and
                                // loading is turned off.
                                if(r.mData.getPageSize() == r.mData.getCurrentSize()){
                                    pageNow++;
                                    mCastingAdapter.updateState(true);
                                }else{
                                    mCastingAdapter.updateState(false);
                                }
                            }else{
                                mCastingAdapter.updateState(false);
                                toast(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            e.printStackTrace();
                            ToastUtil.show(getResources().getString(R.string.network_error));
                        }
                    }).build().execute();
        }

    }

    @Override
    public void onRefresh() {
        // Resetting before the call makes onLoadMore clear the list on success instead of
        // appending to it.
        pageNow = 1;
        onLoadMore();
    }
}
