/*
 * Shows a personal ranking of RankPersonal entries in a pull-to-refresh list, with an empty-state
 * view; tapping a row opens that person's user screen. Views are found in onCreateView and wired
 * in initData, which runs from onActivityCreated. Every refresh clears the shared datas list and
 * calls PersonalRank, which posts account and token to user/getpersonalrank. When Result is "0",
 * the Data array is parsed by Gson, appended to datas and pushed to the adapter. The empty view is
 * toggled only on that success path, so after an error it keeps its previous state.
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
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.StarlistAdadter;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.model.RankPersonal;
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
public class StarlistFragment extends Fragment implements OnRefreshListener {


    private RecyclerView recyclerView;
    /**
     * Reflects only the last successful response: visible when it carried no rows, gone otherwise.
     */
    private RelativeLayout emptyView;
    private SwipeRefreshExpandLayout expandLayout;
    /**
     * The same list instance the adapter is built with; refreshes clear and refill it.
     */
    private ArrayList<RankPersonal> datas=new ArrayList<>();
    private StarlistAdadter adadter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragtment_starlist, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        expandLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipeRefreshExpandLayout);
        emptyView= (RelativeLayout) view.findViewById(R.id.emptyView);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views looked up in onCreateView.
        initData();
    }

    private void initData() {

        // Pull-to-refresh only, with no load-more paging.
        expandLayout.setLoadMoreEnabled(false);
        expandLayout.setRefreshEnabled(true);
        expandLayout.setOnRefreshListener(this);

        // Deferred to the UI thread queue; in this class PersonalRank itself is reached only
        // through onRefresh.
        expandLayout.post(new Runnable() {
            @Override
            public void run() {
                expandLayout.setRefreshing(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adadter = new StarlistAdadter(getActivity(),datas);
        recyclerView.setAdapter(adadter);
        adadter.setOnItemOnClickListener(new StarlistAdadter.onItemOnClickListener() {
            @Override
            public void onItemClickListener(int position, RankPersonal data) {
                // Row taps go straight to the user screen for the row's account.
                UserInfoActivity.startSelf(getActivity(), data.getAccount());

            }

        });

    }



    @Override
    public void onRefresh() {
        // Clearing first means the success branch appends to an empty list, so repeated refreshes
        // do not duplicate rows.
        datas.clear();
        PersonalRank();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the spinner on hide; a pending request can still fill the list afterwards.
            expandLayout.setRefreshing(false);
        }

    }

    public void  PersonalRank(){

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/getpersonalrank")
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
                            // Only "0" counts as success; any other code toasts Desc after passing
                            // it through unicode2String.
                            if ("0".equals(result)){
                                // The TypeToken subclass carries the generic type, so Gson yields
                                // RankPersonal objects.
                                ArrayList<RankPersonal> tem= new Gson().fromJson(data.toString(), new TypeToken<ArrayList<RankPersonal>>(){}.getType());
                                    // Example: a Data value of [] parses to an empty list, so
                                    // emptyView becomes visible and nothing is added; three
                                    // entries hide it and add three rows.
                                    if (tem==null||tem.size()==0){
                                        emptyView.setVisibility(View.VISIBLE);
                                    }else {
                                        emptyView.setVisibility(View.GONE);
                                    }
                                datas.addAll(tem);
                                adadter.notifyDataSetChanged();
                            }else {
                                expandLayout.setRefreshing(false);
                                ToastUtil.show(Util.unicode2String(desc));
                            }

                        } catch (JSONException e) {
                            // A JSON parse error stops the indicator and is logged, and the empty
                            // view stays as it was.
                            expandLayout.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Exception err) {
                        // Network failures stop the spinner and are logged only.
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
