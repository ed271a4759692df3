/*
 * Fragment that lists the works of the account passed to newInstance. onCreate reads that account
 * from the arguments and makes the list. onActivityCreated hands the same list to a WorksAdapter
 * and calls userInfo to request the user's details. The response refills the list in place, and
 * updateState(false) redraws it with the footer switched off. getScrollableView exposes the
 * RecyclerView to the ScrollableHelper container.
 */
package com.ixtetor.jnwtv.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.bean.UserInfo;
import com.ixtetor.jnwtv.bean.Works;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WorksFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private static final String TAG = WorksFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The same list object the adapter reads, so it is changed in place and never reassigned.
     */
    private ArrayList<Works> datas;
    private WorksAdapter mWorksAdapter;
    private String applyAccount;

    /**
     * Use this factory: onCreate reads applyAccount from the arguments it sets.
     */
    public static WorksFragment newInstance(String applyAccount) {
        WorksFragment f = new WorksFragment();
        Bundle args = new Bundle();
        args.putString("applyAccount", applyAccount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The account kept here is the one whose works are shown; it is sent as oprAccount.
        this.applyAccount = arguments.getString("applyAccount");
        datas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Passing datas itself lets userInfo fill the adapter's rows without giving it a new list.
        mWorksAdapter = new WorksAdapter(getActivity(), datas);
        mRecyclerView.setAdapter(mWorksAdapter);
        // The request starts only after the adapter is set, so its callbacks always find
        // mWorksAdapter.
        userInfo();
    }

    /**
     * 加载该用户的作品列表
     */
    public void userInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("applyAccount", App.getUserInfo().getAccount());
        map.put("token", App.getUserInfo().getToken());
        map.put("oprAccount", applyAccount);
        String url = App.SERVER_URL + "user/getuserinfodetail";
        // The signed-in user is sent as applyAccount with their token, and the profile being
        // viewed as oprAccount.
        new NetworkTask.Builder().direct(url)
                .addParam("applyAccount", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("oprAccount", applyAccount)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            json.optString("Desc");
                            // Only a Result of "0" replaces the list; any other result keeps the
                            // current items.
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                UserInfo userInfo = new Gson().fromJson(data.toString(), UserInfo.class);
                                // Clear and addAll change the list in place, so the adapter sees
                                // the new items after the redraw.
                                datas.clear();
                                datas.addAll(userInfo.getProjectList());
                            }
                            // A success, a non-zero Result, a parse exception and a network
                            // failure all call updateState(false), so the footer never stays on
                            // loading after the request ends.
                            mWorksAdapter.updateState(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mWorksAdapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mWorksAdapter.updateState(false);
                    }
                }).build().execute();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
