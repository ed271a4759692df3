/*
 * Shows a paged, pull-to-refresh list of hot cartoon projects, fetched from the server one page at
 * a time. The adapter always adds one footer row after the items, and when that footer's view type
 * is asked for, it starts loading the next page. Each server response either appends a page and
 * re-enables the footer or switches the footer to an empty or end-of-list row. The fields datas
 * and pageNow are shared by the adapter, the refresh handler and the network callback.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.ListHotLiveCartoonResponse;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.databinding.ItemCartoonProjectBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CartoonListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private Adapter mAdapter;

    private List<LiveCartoon> datas = new ArrayList<>();
    /**
     * The one-based page number sent with the next request; it only advances after a full page
     * arrives.
     */
    private int pageNow = 1;
    /** Counts the swipes; a reply to a request sent before the latest swipe is dropped. */
    private int loadGeneration;

    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_list);
        initToolbar("热门");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = findView(R.id.swipelayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new Adapter());

        mRefreshLayout.setColorSchemeColors(Color.RED);
        // The refresh indicator is shown here, but no request is made; the first fetch starts when
        // the adapter is asked for the footer's view type at position 0 of an empty list.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * A swipe clears the rows, goes back to page 1 and fetches directly rather than through
     * loadMore; that fetch is the load in progress, so the footer starts no second one.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        mAdapter.notifyDataSetChanged();
        pageNow = 1;
        loadGeneration++;
        mAdapter.isLoading = true;
        listHotLiveCartoon();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        /**
         * A footer that holds only a bare View, used when the list has items but no more pages.
         */
        private static final int VIEW_TYPE_NOMORE = 4;

        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;

        /**
         * Together with isLoading, decides what the footer shows and whether asking for its type
         * starts a request; isLoading stops duplicate requests while one is in progress.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    ItemCartoonProjectBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_cartoon_project, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = getLayoutInflater().inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(loading);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(empty);
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new ViewHolder(new View(parent.getContext()));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, so even with no data the count is 1.
            return datas.size() + 1;
        }

        /**
         * This has a side effect: asking for the type of the last row starts loadMore when more
         * pages are allowed and no request is running.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    if (!isLoading) {
                        loadMore();
                    }
                    viewType = VIEW_TYPE_LOADING;
                } else {
                    // Position 0 as the last row means datas is empty, so the empty view is shown;
                    // otherwise the blank end-of-list row is shown.
                    viewType = position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        private void loadMore() {
            isLoading = true;
            listHotLiveCartoon();
        }

        /**
         * Appends a page and sets whether the footer should keep loading. For example, with 10
         * rows held and 10 new ones, start is 10 and length is 10: positions 10 to 19 are
         * inserted and the footer, moved to 20, is rebound.
         */
        public void update(List<LiveCartoon> delta, boolean isLoadMoreEnabled) {
            this.isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            int start = datas.size();
            int length = delta.size();
            datas.addAll(delta);
            // The notification is posted through the handler, so it runs on a later pass of the
            // looper of the thread that created the adapter rather than inside this call.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        public void disableLoadMore() {
            this.isLoading = false;
            this.isLoadMoreEnabled = false;
            // datas.size() is the footer's position, so only the footer is rebound, now as the
            // empty or end-of-list row.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
        }

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        notifyItemRangeInserted(msg.arg1, msg.arg2);
                        notifyItemChanged(msg.arg1 + msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemCartoonProjectBinding binding;
        private LiveCartoon data;

        public ItemViewHolder(ItemCartoonProjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Both episode fields are parsed with Integer.valueOf, so they must be decimal integer
         * strings; when the current episode is at or past the total, the item shows as finished
         * instead of giving the latest episode.
         */
        public void bind(LiveCartoon data) {
            this.data = data;
            GlideUtil.setImage(CartoonListActivity.this, data.getCartoonCoverUrl(), binding.cover, R.drawable.jnw_default_cover_home_crowfunding);
            binding.title.setText(data.getCartoonTitle());
            binding.author.setText(String.format("剧主： %s", data.getProjectOwnerNick()));
            binding.editor.setText(String.format("漫画编辑： %s", data.getEditorNick()));
            if (Integer.valueOf(data.getCurrentEpisode()) >= Integer.valueOf(data.getTotalEpisode())) {
                binding.latest.setText("已完结");
            } else {
                binding.latest.setText(String.format("更新至%s集", data.getCurrentEpisode()));
            }

            // The bound item is stored as the row's tag, and the click listener captures the same
            // item.
            binding.getRoot().setTag(data);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Passes the click to the GrowingIO agent before the detail screen is opened.
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(CartoonListActivity.this, ProjectDetailsActivity.class);
                    // With SINGLE_TOP, an existing ProjectDetailsActivity at the top of the task
                    // receives the intent instead of a new copy being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("piId", data.getPiId());
                    intent.putExtra("type", "cartoon");
                    startActivity(intent);
                }
            });
        }
    }

    private void listHotLiveCartoon() {
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/queryhotlivecartoonlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        try {
                            ListHotLiveCartoonResponse result = fromJson(response, ListHotLiveCartoonResponse.class);
                            if (result.isSuccess()) {//请求成功
                                // A full page suggests more may follow: with pageSize 10 and
                                // currentSize 10, the rows are appended and pageNow moves to the
                                // next page, while 7 of 10 marks the end.
                                if (result.data.currentSize >= result.data.pageSize) { //true:当前页满页
                                    mAdapter.update(result.data.liveCartoonList, true);
                                    pageNow++;
                                } else {
                                    mAdapter.update(result.data.liveCartoonList, false);//加载到底了
                                }
                            } else { //请求失败
                                // A server-side failure, a parse exception or a network failure
                                // all end paging the same way, by switching the footer off.
                                mAdapter.disableLoadMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                }).build().execute();
    }
}
