/*
 * Shows a paged list of rewards other users sent to the current account, fetched from the
 * user/newgetrewardlist endpoint and drawn in a RecyclerView inside a pull-to-refresh layout.
 * onRefresh resets all paging state and requests page 1. Later pages are requested by the adapter
 * itself, when getItemViewType reaches the footer slot while paging is still enabled. Getreward
 * appends each page to rewardData and advances pageNow only after a full page; a short page, a
 * non-zero Result, a parse error, a network failure or no connection turns paging off. A
 * generation counter shared by onRefresh and the response callbacks makes responses from before
 * the latest refresh be ignored.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.MagReward;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class RewardFragmnet extends Fragment implements OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;
    private RewardAdapter adapter;
    /**
     * Rows shown by the adapter; assigned once here, cleared on refresh and appended to by each
     * successful page.
     */
    private List<MagReward> rewardData = new ArrayList<>();
    /**
     * Next page number to request; starts at 1, is reset by onRefresh and increases only after a
     * full page arrives.
     */
    private int pageNow = 1;
    /**
     * While true the footer shows the loading row and asks for the next page; set false once a
     * short page, an error or a failure shows there is nothing more to fetch.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Stops the same page from being requested twice while a load-more request is in flight, since
     * getItemViewType can be called for the footer many times.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Bumped on every refresh; each request captures the value it started with, and its callbacks
     * return early if the value has changed since.
     */
    private int mRequestGeneration = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reward,container,false);
        recyclerView= (RecyclerView) view.findViewById(R.id.reward_recyclerView);
        swipeRefreshExpandLayout= (SwipeRefreshExpandLayout) view.findViewById(R.id.swipeRefreshExpandLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    /**
     * Uses the views found in onCreateView, so it must run after that; onActivityCreated calls it.
     */
    public void initData(){
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter=new RewardAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The layout's own load-more is switched off because paging is driven by the adapter's
        // footer row instead.
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
        // Posted to the layout's message queue, so the spinner is turned on after the current
        // setup pass has finished.
        swipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Incrementing first makes any response still arriving for an older request be dropped, so
        // it cannot append old rows to the cleared list.
        mRequestGeneration++;
        rewardData.clear();
        // Notifying right after clearing keeps the adapter's count in step with the emptied list
        // before the new request starts.
        adapter.notifyDataSetChanged();
        mIsLoadingMore=false;
        mIsLoadMoreEnabled=true;
        pageNow=1;
        Getreward();
    }

    /**
     * Called from getItemViewType rather than by the layout; the flag is set before the request so
     * repeated footer lookups do not start it again.
     */
    public void onLoadMore() {
        mIsLoadingMore=true;
        Getreward();
    }
    /**
     * Requests page pageNow with the current account and token; the response handlers stop the
     * spinner and clear mIsLoadingMore so a later footer lookup can ask again.
     */
    private void Getreward() {
        // With no connection a toast is shown, the refresh spinner stops and paging stops until
        // the next refresh.
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            swipeRefreshExpandLayout.setRefreshing(false);
            mIsLoadingMore=false;
            mIsLoadMoreEnabled=false;
        } else {
            // Captured per request so the callbacks can tell whether a refresh has happened since
            // this request was sent.
            final int generation = mRequestGeneration;
            String url = App.SERVER_URL + "user/newgetrewardlist";
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pageNow", pageNow + "")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String s) {
                            // A response from before the latest refresh is ignored, leaving the
                            // spinner and the flags to the newer request.
                            if (generation != mRequestGeneration) return;
                            try {
                                swipeRefreshExpandLayout.setRefreshing(false);
                                mIsLoadingMore=false;
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                // Result "0" is treated as success; any other value ends paging
                                // but keeps the rows already loaded.
                                if ("0".equals(result)) {
                                    JSONObject json = jsonObject.optJSONObject("Data");
                                    String currentSize = json.optString("currentSize");
                                    String pageSize = json.optString("pageSize");
                                    // rewardList is read out as a JSON string and then parsed by
                                    // Gson into a list of MagReward.
                                    ArrayList<MagReward> tem = new Gson().fromJson(json.optString("rewardList"),
                                            new TypeToken<ArrayList<MagReward>>() {
                                            }.getType());
                                    rewardData.addAll(tem);
                                    // Both sizes are compared as strings. With pageSize "10", a
                                    // currentSize of "10" moves pageNow from 1 to 2 so the footer
                                    // will fetch page 2, while "4" ends paging and the footer
                                    // becomes the no-more row.
                                    if (currentSize.equals(pageSize)) {
                                        pageNow++;
                                    } else {
                                        mIsLoadMoreEnabled = false;
                                    }
                                    // Redraws the list, which also re-evaluates the footer type
                                    // and can start the next page load.
                                    adapter.notifyDataSetChanged();
                                }else {
                                    mIsLoadMoreEnabled = false;
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mIsLoadingMore=false;
                                mIsLoadMoreEnabled=false;
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Failures of an outdated request are ignored, just like stale
                            // successes.
                            if (generation != mRequestGeneration) return;
                            swipeRefreshExpandLayout.setRefreshing(false);
                            e.printStackTrace();
                            mIsLoadMoreEnabled=false;
                            mIsLoadingMore=false;
                            adapter.notifyDataSetChanged();

                        }
                    }).build().execute();

        }
    }

    /**
     * Shows one row per reward, followed by a single extra slot whose type depends on the paging
     * flags.
     */
    private class RewardAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;

        private RewardAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Four kinds of row: a reward, the loading footer, the no-more footer, and the empty
         * placeholder shown when there are no rewards.
         */
        public static final int VIEW_TYPE_NORMAL = 0x01;
        public static final int VIEW_TYPE_LOADING = 0x02;
        public static final int VIEW_TYPE_NO_MORE = 0x03;
        public static final int VIEW_TYPE_EMPTY_VIEW = 0x04;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view = null;
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    view = inflater.inflate(R.layout.item_massage_reward, parent, false);
                    viewHolder = new Normalhoder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    view = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    viewHolder = new FooterViewHolder(view);
                    break;
                case VIEW_TYPE_NO_MORE:
                    view = inflater.inflate(R.layout.layout_no_more, parent, false);
                    viewHolder = new FooterViewHolder(view);
                    break;
                // The empty placeholder reuses a shared layout and fills in this screen's own
                // image and text.
                case VIEW_TYPE_EMPTY_VIEW:
                    view=inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv= (ImageView) view.findViewById(R.id.img);
                    TextView tv= (TextView) view.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.noreward);
                    tv.setText(getString(R.string.description_no_noreward));
                    viewHolder = new FooterViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only reward rows are bound here; footer and empty views need nothing more once
            // inflated.
            int viewType = getItemViewType(position);
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    Normalhoder normalhoder = (Normalhoder) holder;
                     MagReward data = rewardData.get(position);
                    normalhoder.buid(data);
                    break;
            }
        }

        @Override
        public int getItemCount() {

            // rewardData is assigned at declaration and never reassigned, so the count is the
            // number of rewards plus one extra slot; an empty list still gives 1, for the empty
            // view.
            return rewardData == null ? rewardData.size() : rewardData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions before the last are rewards and the last is the footer. With 3 rewards the
            // count is 4: positions 0 to 2 are normal rows and position 3 is the loading or
            // no-more row. With no rewards the count is 1 and that slot is the empty view.
            int viewType = VIEW_TYPE_EMPTY_VIEW;
            if (position == getItemCount() - 1) {
                if (getItemCount() == 1) {
                    if (rewardData.size()!=0){
                        viewType=VIEW_TYPE_NORMAL;
                    }
                } else {
                    if (mIsLoadMoreEnabled) {
                        if (!mIsLoadingMore) {
                            // Asking for the footer's type is what starts loading the next page,
                            // so this lookup has a side effect whenever the footer is about to be
                            // shown.
                            onLoadMore();
                        }
                        viewType = VIEW_TYPE_LOADING;
                    } else {
                        viewType = VIEW_TYPE_NO_MORE;
                    }
                }
            } else {
                viewType = VIEW_TYPE_NORMAL;
            }
            return viewType;
        }
    }
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Holds the views of one reward row; buid fills them for a given MagReward.
     */
    public class Normalhoder extends RecyclerView.ViewHolder {
        private CircleImageView imageView;
        private TextView name,time,reward;
        private RelativeLayout massage;

        public Normalhoder(View itemView) {
            super(itemView);
            imageView= (CircleImageView) itemView.findViewById(R.id.lcon);
            name= (TextView) itemView.findViewById(R.id.msg_at_name);
            time= (TextView) itemView.findViewById(R.id.tv_massage_time);
            reward= (TextView) itemView.findViewById(R.id.item_reward);
            massage= (RelativeLayout) itemView.findViewById(R.id.item_massage2);
        }

        /**
         * The click listener is set again on every bind, so a recycled row always opens the
         * profile of the account in its current data.
         */
        public void buid( final MagReward data) {
            GlideUtil.setAvatar(data.getRewardHeadImgUrl(),imageView);
            name.setText(data.getRewardNick());
            time.setText(TimeUtil.formatDisplayTime(data.getWriteDate(),"yyyy-MM-dd HH:mm:ss"));
            // The displayed line is built around getRewardAmount().
            reward.setText("打赏了你" + data.getRewardAmount() + "剧点");
            massage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity.startSelf(getActivity(), data.getRewardAccount());
                }
            });
        }
    }
    /**
     * Each lifecycle override from here on calls super first and then reports the same event to
     * VdsAgent.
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
}
