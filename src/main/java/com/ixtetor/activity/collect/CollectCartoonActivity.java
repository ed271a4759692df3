/*
 * Shows a paged list of cartoon entries for the stored user, with pull-to-refresh and a footer row
 * that fetches the next page. Loading is driven by the adapter's footer: whenever the RecyclerView
 * asks for the last row's type while load-more is on, list() posts the account, token and current
 * page to the server. A reply that belongs to the latest pull is either appended through update or
 * ends paging through disableLoadMore, and each of these posts a redraw to a Handler. The activity
 * and adapter share datas, pageNow and loadGeneration, and a pull resets all three before
 * redrawing.
 */
package com.ixtetor.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class CollectCartoonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing rows for the adapter, which adds one footer row after them: positions 0 to size-1
     * are items and position size is the footer.
     */
    private List<LiveCartoon> datas = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * Next page to request, starting at 1; it moves forward only after a full page has been
     * appended.
     */
    private int pageNow = 1;
    /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
    private int loadGeneration;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_cartoon);
        initToolbar("真人漫");

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new Adapter(this));

        mRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner is shown here, but list() is not called; the first fetch starts when the
        // RecyclerView lays out its lone footer row and asks for its type.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1, dropping any page still on its way and re-enabling load-more, then
        // redrawing, makes the footer ask for its type again, which starts the reload.
        datas.clear();
        pageNow = 1;
        loadGeneration++;
        mAdapter.isLoading = false;
        mAdapter.enableLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    private void list() {
        // Captured at send time so that both callbacks can tell whether a pull has happened since
        // this request left.
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/chasecartoonlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The spinner stops for any current reply, including a paged load-more,
                        // since setRefreshing(false) is harmless when it is not showing.
                        mRefreshLayout.setRefreshing(false);
                        try {
                            ListHotLiveCartoonResponse r = fromJson(response, ListHotLiveCartoonResponse.class);
                            if (r.isSuccess()) {
                                // A page at least as large as pageSize means more may follow, so
                                // load-more stays on and the counter moves; with pageSize 10, a
                                // currentSize of 10 asks for page 2 next, while 7 appends the rows
                                // and ends paging.
                                if (r.data.currentSize >= r.data.pageSize) { // 加载更多
                                    mAdapter.update(r.data.liveCartoonList, true);
                                    pageNow++;
                                } else { // 禁用加载更多
                                    mAdapter.update(r.data.liveCartoonList, false);
                                }
                            } else {
                                // A rejected request and a parse error both end paging, which
                                // turns the footer into the empty row or the no-more row.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * Redraw codes for the Handler below, which is built with no looper argument and so runs
         * on the thread that created the adapter in onCreate; notifications are applied on a later
         * loop pass, not inside the network callback.
         */
        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;

        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        private static final int VIEW_TYPE_NOMORE = 4;

        /**
         * When true, the footer shows the loading row and pulls the next page; when false, it
         * shows the empty row if datas is empty, otherwise the no-more row.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // For range messages arg1 is the first position and arg2 the count;
                        // single-item messages use only arg1.
                        notifyItemRangeChanged(msg.arg1, msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only the four view type constants reach here, since getItemViewType returns nothing
            // else.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_LOADING:
                    View loading = LayoutInflater.from(context).inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(loading);
                    break;
                case VIEW_TYPE_NOMORE:
                    View noMore = LayoutInflater.from(context).inflate(R.layout.layout_no_more, parent, false);
                    holder = new ViewHolder(noMore);
                    break;
                case VIEW_TYPE_ITEM:
                    ItemCartoonProjectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_cartoon_project, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(empty);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders are plain ViewHolders with static layouts, so only item rows need
            // binding.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) (holder)).bind(datas.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, so an empty list still has one row, and asking for its
            // type is what starts the first load.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_ITEM;
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    // The view type is asked for many times per layout, so this flag keeps one
                    // request in flight until update, disableLoadMore or a pull clears it.
                    if (!isLoading) {
                        loadMore();
                    }
                    viewType = VIEW_TYPE_LOADING;
                } else {
                    // The footer sitting at position 0 means datas is empty.
                    viewType = (position == 0) ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
                }
            }
            return viewType;
        }

        private void loadMore() {
            isLoading = true;
            list();
        }

        public void update(List<LiveCartoon> delta, boolean isLoadMoreEnabled) {
            // Clearing isLoading lets the next footer type query trigger another page once the new
            // rows push the footer down.
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            // With 10 rows held and a delta of 10, start is 10 and length 11: positions 10 to 19
            // take the new rows and 20 is the new footer, so the range covers both.
            int start = datas.size();
            int length = delta.size() + 1;
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            // datas.size() is the footer's position, so only that row is redrawn, and it now takes
            // the empty or no-more type.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
        }

        public void enableLoadMore() {
            // Only the flag is reset here; onRefresh pairs this with clearing isLoading and a full
            // redraw, which then starts the reload.
            isLoadMoreEnabled = true;
        }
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
         * The position captured at bind time is what the click handler uses to find this row in
         * datas.
         */
        public void bind(final LiveCartoon data, final int position) {
            this.data = data;
            GlideUtil.setImage(CollectCartoonActivity.this, data.getCartoonCoverUrl(), binding.cover, R.drawable.jnw_default_cover_home_crowfunding, R.drawable.jnw_default_cover_home_crowfunding);
            binding.title.setText(data.getCartoonTitle());
            binding.author.setText(String.format("剧主： %s", data.getProjectOwnerNick()));
            binding.editor.setText(String.format("漫画编辑： %s", data.getEditorNick()));
            // Both episode strings are parsed as integers; the update label with the current
            // episode appears only while it is set and below the total, and otherwise the row
            // shows the finished label.
            if (!TextUtils.isEmpty(data.getCurrentEpisode()) && Integer.valueOf(data.getCurrentEpisode()) < Integer.valueOf(data.getTotalEpisode())) {
                binding.latest.setText(String.format("更新至%s集", data.getCurrentEpisode()));
            } else {
                binding.latest.setText("已完结");
            }
            binding.getRoot().setTag(data);

            // The badge shows for "y" in either case, while the click handler below clears the
            // flag only for an exact "Y".
            if ("y".equalsIgnoreCase(data.getHaveUpdate())) {
                binding.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                binding.tvUpdate.setVisibility(View.GONE);
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Setting the row's flag to "N" and rebinding it hides the badge before the
                    // details screen opens.
                    if ("Y".equals(data.getHaveUpdate())) {
                        datas.get(position).setHaveUpdate("N");
                        mAdapter.notifyItemChanged(position);
                    }
                    Intent intent = new Intent(CollectCartoonActivity.this, ProjectDetailsActivity.class);
                    // SINGLE_TOP reuses the details activity if it is already at the top of the
                    // task instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The details screen receives the entry's piId and a fixed "cartoon" type as
                    // extras.
                    intent.putExtra("piId", data.getPiId());
                    intent.putExtra("type", "cartoon");
                    startActivity(intent);
                }
            });
        }
    }
}
