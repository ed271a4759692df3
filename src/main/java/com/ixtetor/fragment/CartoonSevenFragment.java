/*
 * Shows a ranking list from "projectcartoon/queryrank" in a RecyclerView inside a refresh-only
 * swipe layout. onActivityCreated sets up the layout, adapter and click handlers, and posts a call
 * that shows the refreshing spinner. Each onRefresh empties the shared datas list and calls
 * movierank, which appends the parsed MovieRank entries and notifies the adapter. Every response
 * path turns the spinner off. A row click opens the project's details and an icon click opens the
 * author's user page.
 */
package com.ixtetor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.adapter.SevendayAdapter;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.model.MovieRank;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class CartoonSevenFragment extends Fragment implements View.OnClickListener, OnRefreshListener {
    /**
     * The same list instance is handed to SevendayAdapter, so clearing or appending here changes
     * what the adapter shows once notified.
     */
    private ArrayList<MovieRank> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private SevendayAdapter adadter;
    private SwipeRefreshExpandLayout expandLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragtment_sevenday, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        expandLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipeRefreshExpandLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // The whole ranking arrives in one request, so only pull-to-refresh is enabled.
        expandLayout.setLoadMoreEnabled(false);
        expandLayout.setRefreshEnabled(true);
        expandLayout.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the layout is attached to a view hierarchy.
        expandLayout.post(new Runnable() {
            @Override
            public void run() {
                expandLayout.setRefreshing(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adadter = new SevendayAdapter(getActivity(), datas);
        recyclerView.setAdapter(adadter);
        adadter.setOnItemOnClickListener(new SevendayAdapter.onItemOnClickListener() {
            @Override
            public void onItemClickListener(int position, MovieRank data) {
                // Row clicks open project details with the type "cartoon"; icon clicks open the
                // author's user page.
                ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
            }

            @Override
            public void onIconClicklistener(int position, MovieRank data) {
                UserInfoActivity.startSelf(getActivity(), data.getProjectAuthor());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this,hidden);
        super.onHiddenChanged(hidden);
        // Hiding only stops the spinner; a request already in flight still completes and fills the
        // list.
        if (hidden) {
            expandLayout.setRefreshing(false);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onRefresh() {
        // Emptied first so the response replaces the ranking instead of adding to it.
        datas.clear();
        movierank();
    }

    public void movierank() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "projectcartoon/queryrank")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                // The spinner stops on every success response before parsing, including error
                // results.
                expandLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString("Result");
                    String desc = jsonObject.optString("Desc");
                    JSONArray data = jsonObject.optJSONArray("Data");
                    // Data is read as an array, but only a Result of "0" uses it.
                    if ("0".equals(result)) {
                        ArrayList<MovieRank> tem = new Gson().fromJson(data.toString(), new TypeToken<ArrayList<MovieRank>>() {
                        }.getType());
                        datas.addAll(tem);
                        adadter.notifyDataSetChanged();
                    } else {
                        expandLayout.setRefreshing(false);
                        ToastUtil.show(Util.unicode2String(desc));
                    }
                } catch (JSONException e) {
                    expandLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure stops the spinner and leaves the list as onRefresh left it.
                expandLayout.setRefreshing(false);
                e.printStackTrace();
            }
        }).build().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
