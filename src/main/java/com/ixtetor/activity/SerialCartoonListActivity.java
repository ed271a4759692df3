/*
 * Shows a paged list of serialised cartoons from the find/getmoreserialcartoon endpoint, one page
 * per request, with pull-to-refresh. Requests start from the adapter: when the RecyclerView asks
 * for the type of the trailing footer row while paging is on and no load is running, loadMore
 * fetches the next page. Because datas starts empty, the footer sits at position 0 on the first
 * layout, which is how page 1 is fetched. Each reply appends its items, advances pageNow only for
 * a full page and otherwise turns paging off, and errors also turn it off.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Response.SerialListResponse;
import com.ixtetor.databinding.ItemCartoonProjectBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SerialCartoonListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    /**
     * Shared by the activity and the adapter; items are only appended, except in onRefresh, which
     * clears it.
     */
    private List<LiveCartoon> datas = new ArrayList<>();
    private Adapter mAdapter;

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Next page to request, starting at 1; it grows by one after each full page.
     */
    private int pageNow = 1;
    /** Counts the swipes; a reply to a request sent before the latest swipe is dropped. */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_cartoon_list);
        initToolbar("新连载");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = findView(R.id.swipelayout);
        mRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner stays on from creation until the first reply, which the adapter's first
        // layout requests.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the new request, so the reload is visible at
        // once.
        datas.clear();
        mAdapter.notifyDataSetChanged();
        // The reset must happen before the fetch, because the request reads pageNow when it is
        // built. The fetch is the load in progress, so the footer starts no second one.
        pageNow = 1;
        loadGeneration++;
        mAdapter.isLoading = true;
        listHotLiveCartoon();
    }

    private void listHotLiveCartoon() {
        // Captured now so the callbacks can tell whether a swipe has happened since this request
        // was sent.
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "find/getmoreserialcartoon")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Stops the refresh spinner whether or not the reply parses.
                        mRefreshLayout.setRefreshing(false);
                        try {
                            SerialListResponse r = fromJson(response, SerialListResponse.class);
                            if (r.isSuccess()) {
                                // A page is full when currentSize reaches pageSize. With pageSize
                                // 10, a reply of 10 items keeps paging on and moves pageNow from 1
                                // to 2, while a reply of 6 items is appended and ends paging.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    mAdapter.update(r.data.serialCartoonInfoList, true);
                                    pageNow++;
                                }else{
                                    mAdapter.update(r.data.serialCartoonInfoList, false);
                                }
                            } else {
                                // A refused request ends paging, and the footer switches to the
                                // empty or blank row.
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
                })
                .build()
                .execute();
    }

    /**
     * Plain holder for the footer rows, which carry no item data.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        private static final int VIEW_TYPE_NOMORE = 4;
        /**
         * isLoadMoreEnabled says whether more pages may exist; isLoading blocks a second request
         * while one is running.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            ItemCartoonProjectBinding binding;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    binding = DataBindingUtil.inflate(getLayoutInflater(),
                            R.layout.item_cartoon_project, parent, false);
                    viewHolder = new ItemViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = getLayoutInflater().inflate(R.layout.layout_loading_more, parent, false);
                    viewHolder = new ViewHolder(loading);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    viewHolder = new ViewHolder(empty);
                    break;
                case VIEW_TYPE_NOMORE:
                    // The no-more footer is a blank View with no content.
                    viewHolder = new ViewHolder(new View(parent.getContext()));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows are bound; the footers are static.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, because getItemCount is one more than the
            // size of datas.
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    // Asking for the footer's type is what starts the next page load; isLoading
                    // makes repeated layout passes request it only once.
                    if (!isLoading) {
                        loadMore();
                    }
                    return VIEW_TYPE_LOADING;
                }
                // With paging off, a footer at position 0 means the list is empty and shows the
                // empty view; after items it shows the blank no-more row.
                return position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
            }
            return VIEW_TYPE_ITEM;
        }

        private void loadMore() {
            isLoading = true;
            listHotLiveCartoon();
        }

        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;
        /**
         * Created on the thread that builds the adapter, so the notifications posted by update and
         * disableLoadMore run on that thread in a later message turn, not inside the calling code.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        notifyItemRangeInserted(msg.arg1, msg.arg2);
                        // Rebinds the row just after the inserted range, which is the footer, so
                        // it shows the new loading or no-more state.
                        notifyItemChanged(msg.arg1 + msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };

        /**
         * Called once per successful reply: it clears the in-flight flag, records whether more
         * pages may follow and appends delta at the end.
         */
        public void update(List<LiveCartoon> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            int start = datas.size();
            // The new rows are inserted and the footer after them is rebound. For example, 10
            // existing rows and 10 new ones give start 10 and length 10, positions 10 to 19, and
            // the footer moves to 20.
            int length = delta.size();
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        /**
         * Ends paging after any error or refusal. The footer, at position datas.size(), is rebound
         * so it changes from the loading view to the empty or blank view.
         */
        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(),0));
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemCartoonProjectBinding binding;

        public ItemViewHolder(ItemCartoonProjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The item most recently bound to this holder.
         */
        private LiveCartoon data;

        public void bind(final LiveCartoon data) {
            this.data = data;
            GlideUtil.setImage(SerialCartoonListActivity.this, data.getCartoonCoverUrl(), binding.cover, R.drawable.jnw_default_cover_home_crowfunding);
            binding.title.setText(data.getCartoonTitle());
            binding.author.setText(String.format("剧主： %s", data.getProjectOwnerNick()));
            binding.editor.setText(String.format("漫画编辑： %s", data.getEditorNick()));
            // Both episode counts are strings parsed as integers. A current count at or past the
            // total, such as 12 of 12, shows the finished label; 5 of 12 shows 更新至5集.
            if (Integer.valueOf(data.getCurrentEpisode()) >= Integer.valueOf(data.getTotalEpisode())) {
                binding.latest.setText("已完结");
            } else {
                binding.latest.setText(String.format("更新至%s集", data.getCurrentEpisode()));
            }
            // The bound item is also stored as the root view's tag.
            binding.getRoot().setTag(data);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(SerialCartoonListActivity.this, ProjectDetailsActivity.class);
                    // If ProjectDetailsActivity is already at the top of the task, it is reused
                    // instead of a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The detail screen receives the project id in piId and the content kind as
                    // the string cartoon.
                    intent.putExtra("piId", data.getPiId());
                    intent.putExtra("type", "cartoon");
                    startActivity(intent);
                }
            });
        }
    }
}
