/*
 * Shows a pull-to-refresh list of reward records for the logged-in user. onCreateView inflates the
 * layout and looks up its views, and onActivityCreated then wires the RecyclerView and refresh
 * layout to them. Each refresh clears the record list and fetches the records again from the
 * server. The fragment and its adapter hold the same list instance, so the network callback fills
 * that list and tells the adapter to redraw. An empty successful result shows a placeholder layout
 * instead of rows.
 */
package com.ixtetor.activity.massage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.model.JnwDetailPersonal;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DetailFragment extends Fragment implements OnRefreshListener {


    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<JnwDetailPersonal> detailListData = new ArrayList<>();
    private DetailAdapter adapter;
    /**
     * Made visible only when a successful response returns zero records, and hidden otherwise.
     */
    private LinearLayout defaultLl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        swipeRefreshExpandLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipeRefreshExpandLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.detail_recyclerView);
        defaultLl = (LinearLayout) view.findViewById(R.id.default_ll);
        return view;
    }

    /**
     * Called from onActivityCreated, after onCreateView has assigned the views used here.
     * Load-more is turned off, so pull-down refresh is the only way rows get loaded.
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DetailAdapter(getActivity(), detailListData);
        recyclerView.setAdapter(adapter);
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
        // Posting defers turning on the indicator until the view's message queue runs, instead of
        // doing it while the layout is still being set up.
        swipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request is sent. Old rows disappear while loading and
        // stay gone if the request fails.
        detailListData.clear();
        adapter.notifyDataSetChanged();
        GetRewardList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 获取打赏记录
     */
    private void GetRewardList() {
        // With no connection, a toast is shown, the spinner stops and no request is made.
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            swipeRefreshExpandLayout.setRefreshing(false);
        } else {
            // The sign parameter is the MD5 of account, token and a fixed suffix, concatenated in
            // that order. All three values are read from App.getUserInfo() at request time.
            new NetworkTask.Builder().direct(App.SERVER_URL +
                    "GetRewardList")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                JSONArray data = json.optJSONArray("Data");
                                // A Result of "0" means success. Any other value shows the
                                // server's Desc text after unicode conversion and leaves the list
                                // as onRefresh left it.
                                if ("0".equals(result)) {
                                    swipeRefreshExpandLayout.setRefreshing(false);
                                    // The Data array is converted into JnwDetailPersonal objects
                                    // through its JSON string form.
                                    List<JnwDetailPersonal> tem = JsonUtil.Json2List(data.toString(),JnwDetailPersonal.class);
                                    if (tem.size() == 0) {
                                        defaultLl.setVisibility(View.VISIBLE);
                                    } else {
                                        defaultLl.setVisibility(View.GONE);
                                    }
                                    // The list is cleared again so it holds only this response's
                                    // records, even if another response has already filled it.
                                    detailListData.clear();
                                    detailListData.addAll(tem);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    swipeRefreshExpandLayout.setRefreshing(false);
                                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A failed request only stops the indicator and logs the exception.
                            // The list stays empty from onRefresh.
                            swipeRefreshExpandLayout.setRefreshing(false);
                            e.printStackTrace();
                        }

                    }).build().execute();

        }
    }

    /**
     * This and the three lifecycle overrides below pass each event on to the GrowingIO agent after
     * calling super.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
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


    /**
     * Renders the fragment's record list, which it reads through the reference it was given.
     * getItemCount always reflects the current contents.
     */
    class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {


        private LayoutInflater inflater;
        private List<JnwDetailPersonal> detailListData;
        private Context context;

        private DetailAdapter(Context context, List<JnwDetailPersonal> detailListData) {
            this.context = context;
            this.detailListData = detailListData;
            inflater = LayoutInflater.from(context);

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_massage_reward, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final JnwDetailPersonal data = detailListData.get(position);
            ViewHolder viewHolder = holder;
            // Concatenating with an empty string turns a null URL into the text "null" instead of
            // passing null to GlideUtil.
            GlideUtil.setAvatar(""+data.getReward_imgurl(), viewHolder.lcon);
            viewHolder.name.setText(data.getReward_nick());
            viewHolder.reward.setText("打赏了你" + data.getReward_amount() + "剧点");
            // The 'T' separator becomes a space and the last four characters are cut off. For
            // example, a value ending in "T12:30:45.123" is shown ending in "12:30:45".
            String time = data.getWritedate().replace("T", " ");
            time = time.substring(0, time.length() - 4);
            viewHolder.time.setText(time);

            // A new listener is set on every bind and captures this row's record. A recycled row
            // therefore opens the profile of whoever it currently shows.
            viewHolder.rewardRl.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(context,data.getReward_account());
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items rather than throwing.
            return detailListData == null ? 0 : detailListData.size();
        }

        /**
         * Looks up each child view once when a row is inflated, so binding does not search the
         * view tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rewardRl;
            private CircleImageView lcon;
            private TextView name;
            private TextView time;
            private TextView reward;

            public ViewHolder(View itemView) {
                super(itemView);
                rewardRl = (RelativeLayout) itemView.findViewById(R.id.rl_massage_reward);
                lcon = (CircleImageView) itemView.findViewById(R.id.lcon);
                name = (TextView) itemView.findViewById(R.id.msg_at_name);
                time = (TextView) itemView.findViewById(R.id.tv_massage_time);
                reward = (TextView) itemView.findViewById(R.id.item_reward);

            }
        }
    }
}
