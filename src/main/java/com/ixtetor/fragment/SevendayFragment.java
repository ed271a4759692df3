/*
 * Shows a ranking of MovieRank entries in a pull-to-refresh list and opens a detail or user screen
 * from it. onCreateView finds the views, and onActivityCreated hands them to initData, which wires
 * the refresh layout, the adapter and the row callbacks. Each refresh clears the shared datas list
 * and calls movierank. movierank posts account and token to movie/getmovierank and, when Result is
 * "0", parses Data with Gson into that same list and notifies the adapter. Every callback path
 * stops the refreshing indicator.
 */
package com.ixtetor.fragment;

import android.content.Intent;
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
public class SevendayFragment extends Fragment implements View.OnClickListener, OnRefreshListener {


    private RecyclerView recyclerView;
    private SwipeRefreshExpandLayout  expandLayout;
    private SevendayAdapter adadter;
    /**
     * Never reassigned, because the adapter is handed this instance; refreshes clear and refill it
     * in place.
     */
    private ArrayList<MovieRank> datas=new ArrayList<>();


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
        // initData dereferences the views looked up in onCreateView, so it must run after that
        // method.
        initData();
    }

    private void initData() {

        // Only pull-to-refresh is enabled and there is no load-more paging, so one request loads
        // the whole ranking.
        expandLayout.setLoadMoreEnabled(false);
        expandLayout.setRefreshEnabled(true);
        expandLayout.setOnRefreshListener(this);
        // Posted rather than called directly, so it runs later on the UI thread, once the view
        // hierarchy built here is in place; within this class movierank is reached only through
        // onRefresh.
        expandLayout.post(new Runnable() {
            @Override
            public void run() {
                expandLayout.setRefreshing(true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adadter = new SevendayAdapter(getActivity(),datas);
        recyclerView.setAdapter(adadter);
        adadter.setOnItemOnClickListener(new SevendayAdapter.onItemOnClickListener() {
            @Override
            public void onItemClickListener(int position, MovieRank data) {

                Intent intent= new Intent(getActivity(), ProjectDetailsActivity.class);
                // SINGLE_TOP keeps a repeated tap from stacking a second detail screen when one is
                // already on top of the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("piId",data.getPiId());
                // The detail screen receives the row's piId plus the fixed type "drama".
                intent.putExtra("type","drama");
                getActivity().startActivity(intent);

            }

            @Override
            public void onIconClicklistener(int position, MovieRank data) {
                UserInfoActivity.startSelf(getActivity(), data.getAccount());
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        // Only hiding acts: the spinner stops, but showing again does not restart a load, and a
        // request still in flight still appends to datas when it returns.
        if (hidden) {
            expandLayout.setRefreshing(false);
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Only forwards the click to VdsAgent; no other handling happens here.
        VdsAgent.onClick(this, v);
    }


    @Override
    public void onRefresh() {
        // Cleared before the request, so the success path appends to an empty list and repeated
        // refreshes do not duplicate rows.
        datas.clear();
        movierank();
    }

    public void  movierank(){

        // One-shot request: direct sets the endpoint, addParam adds account and token from
        // App.getUserInfo(), listen attaches the callbacks, then build and execute send it.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "movie/getmovierank")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String res) {
                        expandLayout.setRefreshing(false);
                        try {
                            JSONObject json=new JSONObject(res);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            JSONArray data = json.optJSONArray("Data");
                            // Only a Result of "0" takes the success path; any other value shows
                            // Desc as a toast. Example: {"Result":"0","Data":[a,b]} appends two
                            // rows to the emptied list.
                            if ("0".equals(result)){
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds MovieRank objects rather than maps.
                                ArrayList<MovieRank> tem= new Gson().fromJson(data.toString(), new TypeToken<ArrayList<MovieRank>>(){}.getType());
                                datas.addAll(tem);
                                adadter.notifyDataSetChanged();
                            }else {
                                expandLayout.setRefreshing(false);
                                // Desc goes through unicode2String here, like the other ranking
                                // screen.
                                ToastUtil.show(Util.unicode2String(desc));
                            }

                        } catch (JSONException e) {
                            // Malformed JSON stops the indicator and logs the stack trace; nothing
                            // is shown to the user.
                            expandLayout.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception err) {
                        // Transport errors are only logged, with no toast.
                        expandLayout.setRefreshing(false);
                        err.printStackTrace();
                    }
                })
                .build()
                .execute();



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
