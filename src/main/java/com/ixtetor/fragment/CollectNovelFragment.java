/*
 * Shows the user's bookcase of collected novels as a three-column grid of covers, fetched page by
 * page from the server. The adapter drives loading: when the last position (a footer) is asked for
 * its view type while more pages are allowed and no request is outstanding, it calls listData, and
 * the reply either appends books through update or ends paging through disableLoadMore. The
 * fragment, the adapter and the event handlers share datas, while pageNow and loadGeneration tie
 * each reply to the current pull. Events received while attached remove books, reload the list or
 * clear update marks.
 */
package com.ixtetor.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.bean.Response.MyBookResponse;
import com.ixtetor.bean.Response.MyBookResponse.MyBookCase;
import com.ixtetor.events.ChaseNovelEvent;
import com.ixtetor.events.CheckNovelUpdateEvent;
import com.ixtetor.events.CollectMsgEvent;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CollectNovelFragment extends Fragment implements OnRefreshListener {
    /**
     * The next page to request. It starts at 1, moves on only when a page arrives, and onRefresh
     * resets it.
     */
    private int pageNow = 1;
    /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
    private int loadGeneration;
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmpty;
    private Adapter mAdapter;
    /**
     * Books in the order the server returned them. Adapter positions 0 to size-1 map to this list,
     * and position size is the footer.
     */
    private List<MyBookCase> datas = new ArrayList<>();
    private SwipeRefreshExpandLayout mRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so the onEventMainThread handlers below receive
        // events for as long as the fragment is attached.
        EventBus.getDefault().register(CollectNovelFragment.this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(CollectNovelFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collecnovel, null);
        mRefreshLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipelayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcy);
        // Three covers per row. update may swap in a single-column manager when there are no books
        // and restores the grid when books return.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setAdapter(mAdapter = new Adapter());
        // Paging is done by the adapter's footer, so the layout's own load-more stays off and only
        // pull-to-refresh is used.
        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.setRefreshEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Refresh does not call the server directly. It resets to page 1 and re-enables loading, and
     * the redraw binds the loading footer, which triggers the first request, even while a page is
     * still on its way; that page is dropped.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        loadGeneration++;
        mAdapter.isLoading = false;
        mAdapter.enableLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    private void listData() {
        // The generation is captured when the request is sent. If a request goes out in generation
        // 0 and the user pulls, the counter becomes 1, and the reply compares 0 with 1 and is
        // dropped without touching the list or the spinner.
        final int generation = loadGeneration;
        new NetworkTask.Builder().direct(App.SERVER_URL + "novel/mybookcase")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Stops the pull spinner for a reply that belongs to the current
                        // generation.
                        mRefreshLayout.setRefreshing(false);
                        try {
                            MyBookResponse result = GsonUtils.fromJson(response, MyBookResponse.class);
                            if (result.isSuccess()) {
                                // The page counter moves only on a successful page. A failure
                                // disables loading instead, so the same page is asked for again
                                // after the next pull.
                                pageNow++;
                                // More pages stay allowed only when the page came back full. If
                                // currentSize is 20 and pageSize is 20, the loading footer stays.
                                // If currentSize is 7 and pageSize is 20, the end footer takes its
                                // place.
                                mAdapter.update(result.data.myBookCase, result.data.currentSize >= result.data.pageSize);
                            } else {
                                // A reply the server marks unsuccessful ends paging until the next
                                // pull.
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

    /**
     * Holder for the three footer kinds, which are shown as inflated and get no binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mHead;
        private final TextView mUpdate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mUpdate = (TextView) itemView.findViewById(R.id.tv_update);
        }

        public void bind(MyBookCase myBookCase) {
            Glide.with(getActivity()).load(myBookCase.novelCoverImg).into(mHead);
            // The update badge is shown for "Y" in any letter case. Any other value, null
            // included, hides it, because equalsIgnoreCase is called on the literal.
            if ("Y".equalsIgnoreCase(myBookCase.haveUpdate)) {
                mUpdate.setVisibility(View.VISIBLE);
            } else {
                mUpdate.setVisibility(View.GONE);
            }
        }
    }


    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * ITEM is a book cover. The other three are variants of the single footer row at the last
         * position.
         */
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        private static final int VIEW_TYPE_NOMORE = 4;

        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;
        /**
         * The no-argument Handler binds to the looper of the thread that builds the adapter, which
         * is the main thread because initView runs from onCreateView.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // Besides announcing the inserted range, the footer now at start+length is
                        // rebound so it switches to the view that the new isLoadMoreEnabled
                        // selects.
                        notifyItemRangeInserted(msg.arg1, msg.arg2);
                        notifyItemChanged(msg.arg1 + msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };


        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for an unknown type. getItemViewType returns just the four constants
            // handled here.
            RecyclerView.ViewHolder holder = null;
            View view;

            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    view = getLayoutInflater(null).inflate(R.layout.layout_mynovel, parent, false);
                    holder = new ItemViewHolder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    view = getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_EMPTY:
                    view = getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_NOMORE:
                    view = getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false);
                    TextView tvNoMore = (TextView) view.findViewById(R.id.content);
                    // The end footer hides its content text, so the end of the list shows that
                    // layout without its message.
                    tvNoMore.setVisibility(View.GONE);
                    holder = new ViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Only book rows get a click handler and binding. Footer rows are left as inflated.
            if (holder instanceof ItemViewHolder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ((ItemViewHolder) holder).mUpdate.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                        // The detail screen receives the book's id under the key "niId".
                        intent.putExtra("niId", datas.get(position).niId);
                        startActivity(intent);
                    }
                });
                ((ItemViewHolder) holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, so even an empty list has one row.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With no books and loading disabled, the count is 1 and position 0 is last, so the
            // result is EMPTY. With 5 books, position 5 is NOMORE when loading is disabled. When
            // loading is enabled and idle, position 5 is LOADING and a request starts.
            int viewType = VIEW_TYPE_EMPTY;
            //如果是底部
            if (position == getItemCount() - 1) {
                //如果开启自动加载更多
                if (isLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    if (!isLoading) {
                        // Asking for the footer's type is what starts a request, and this is the
                        // only caller of loadMore.
                        loadMore();
                    }
                }
                //如果禁止自动加载更多
                else {
                    viewType = (position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE);
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        /**
         * Setting isLoading before the request keeps the repeated getItemViewType calls on the
         * footer from starting a second request for the same page, until the reply or a pull
         * clears it.
         */
        private void loadMore() {
            isLoading = true;
            //发起网络请求
            listData();
        }

        public void update(List<MyBookCase> delta, boolean isLoadMoreEnable) {
            // Clearing the flag lets the next footer lookup fetch the following page, if paging is
            // still allowed.
            isLoading = false;
            isLoadMoreEnabled = isLoadMoreEnable;
            final int start = datas.size();
            // The new items are inserted where the footer sat, at the old size, and the footer
            // after them is rebound. With 9 items and 3 new ones, start is 9 and length is 3,
            // inserting positions 9 to 11; the footer moves to 12.
            final int length = delta.size();
            datas.addAll(delta);
            // With no books only the full-width empty view is shown, so a single-column layout
            // replaces the three-column grid. A grid already in place is kept, so a further page
            // leaves the list where it was scrolled.
            if (datas.size() == 0) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else if (!(mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            // Announced at once, with the rows: update comes from the network reply, never from a
            // layout pass, and a layout between the two would meet rows that were not announced.
            handler.dispatchMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            // The footer rebind is queued rather than dispatched, so it runs on a later main-loop
            // turn. It then shows the empty view when there are no books and the end footer
            // otherwise.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
        }

        public void enableLoadMore() {
            // Only the flag is set here. onRefresh, the caller, redraws afterwards, which binds
            // the loading footer.
            isLoadMoreEnabled = true;
        }
    }

    public void onEventMainThread(ChaseNovelEvent data) {
        // When isTrue is set, books whose niId matches are removed. An emptied list reloads from
        // page 1, and otherwise the rest is redrawn. Without isTrue the whole list reloads.
        if (data.isTrue) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).niId == data.niid) {
                    datas.remove(i);
                }
            }
            if (datas.size() == 0) {
                onRefresh();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            onRefresh();
        }
    }

    public void onEventMainThread(CheckNovelUpdateEvent data) {
        for (int i = 0; i < datas.size(); i++) {
            // Only a matching book still marked "y" in any letter case is cleared to "N". A
            // CollectMsgEvent is posted once per cleared book, and none is posted when nothing
            // matches.
            if (datas.get(i).niId == data.niid && "y".equalsIgnoreCase(datas.get(i).haveUpdate)) {
                datas.get(i).haveUpdate = "N";
                EventBus.getDefault().post(new CollectMsgEvent());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This override and the three below first run the framework's own handling, then pass hidden,
     * pause, resume and visibility changes to VdsAgent.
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
