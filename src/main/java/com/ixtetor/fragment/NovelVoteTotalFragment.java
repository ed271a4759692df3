/*
 * Shows the overall novel ranking from the server's novel/totalrank endpoint as a paged list with
 * pull-to-refresh. The adapter keeps one footer row after the loaded rows, and binding it with
 * paging on and no request pending calls onLoadMore, which sends listData for the page in pageNow.
 * Replies come back through update, which appends rows and decides whether paging continues, or
 * disableLoadMore, which ends it; both post change notices through the adapter's handler.
 * onRefresh empties the list, resets the page and bumps refreshGeneration so replies to earlier
 * requests are ignored.
 */
package com.ixtetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.bean.ChartTotalResponse;
import com.ixtetor.bean.Response.TotalRankList;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class NovelVoteTotalFragment extends Fragment implements OnRefreshListener {
    private RecyclerView mRecycleView;
    private SwipeRefreshExpandLayout mSwipeLayout;
    private LayoutInflater inflater;
    private Adapter adapter;
    private LinearLayoutManager manager;
    /**
     * Loaded rows, shared with the adapter; the footer row is always at index datas.size().
     */
    private List<TotalRankList> datas = new ArrayList<>();
    /**
     * Next page to request; it advances only on a successful reply and onRefresh sets it back to
     * 1.
     */
    private int pageNow = 1;
    /**
     * Bumped by each refresh and compared by every callback, so a reply to a request sent before
     * the latest refresh is dropped.
     */
    private int refreshGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noveltswk, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rcy);
        mSwipeLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipelayout);
        // Must follow the view lookups, since initData uses both views.
        initData();
        this.inflater = inflater;
        return view;
    }

    /**
     * Only pull-to-refresh is enabled on the swipe layout; later pages are fetched when the
     * adapter's footer is bound.
     */
    private void initData() {
        manager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);
        adapter = new Adapter();
        mRecycleView.setAdapter(adapter);
        mSwipeLayout.setLoadMoreEnabled(false);
        mSwipeLayout.setRefreshEnabled(true);
        mSwipeLayout.setOnRefreshListener(this);
    }

    /**
     * Clearing datas leaves just the footer at position 0; with isLoading false and paging on, the
     * full redraw makes getItemViewType call onLoadMore, which requests page 1 again.
     */
    @Override
    public void onRefresh() {
        refreshGeneration++;
        datas.clear();
        pageNow = 1;
        adapter.isLoading = false;
        adapter.isLoadMoreEnabled = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over datas plus a trailing footer in one of three states; isLoading keeps repeated
     * binds of the footer to a single request, and isLoadMoreEnabled decides whether the footer
     * requests at all.
     */
    private class Adapter extends RecyclerView.Adapter {
        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;

        private final int ITEM_TYPE_NORMAL = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_EMPTY = 2;
        private final int VIEW_TYPE_NO_MORE = 3;

        public boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Footer states differ only in layout and share FooterViewHolder, which has nothing to
            // bind.
            switch (viewType) {
                case ITEM_TYPE_NORMAL:
                    View view = getLayoutInflater(null)
                            .inflate(R.layout.item_noveltswk, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = getLayoutInflater(null)
                            .inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(loading);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = getLayoutInflater(null)
                            .inflate(R.layout.layout_empty_view, parent, false);
                    holder = new FooterViewHolder(empty);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View noMore = getLayoutInflater(null)
                            .inflate(R.layout.layout_no_more, parent, false);
                    holder = new FooterViewHolder(noMore);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only data rows are bound; the footer's content is fixed by its layout.
            if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
                ViewHolder hoder = (ViewHolder) holder;
                // The click reads datas at the position given at bind time and opens the novel
                // detail page with that row's niId.
                hoder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                        intent.putExtra("niId", datas.get(position).niId);
                        startActivity(intent);
                    }
                });
                hoder.bindData(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Row count plus one footer, so an empty list still shows one row.
            return datas.size() + 1;
        }

        /**
         * For example, with 40 rows, position 40 is the footer: paging on shows the loading view
         * and starts a request if none is pending, while paging off shows the no-more view; with
         * no rows and paging off, position 0 shows the empty view.
         */
        @Override
        public int getItemViewType(int position) {
            // The last row is the footer; showing the loading footer triggers the next page request
            return position == getItemCount() - 1
                    ? (isLoadMoreEnabled
                    ? (isLoading ? VIEW_TYPE_LOADING : (onLoadMore() ? VIEW_TYPE_LOADING : VIEW_TYPE_LOADING))
                    : (position == 0
                    ? VIEW_TYPE_EMPTY
                    : VIEW_TYPE_NO_MORE))
                    : ITEM_TYPE_NORMAL;

        }

        /**
         * Created with the adapter, so its messages run on the creating thread and after the
         * posting call has returned.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // The old footer row changes and the new rows after it are inserted. For
                        // example, start 40 and 10 new rows change position 40 and insert 10 at 41.
                        notifyItemChanged(msg.arg1);
                        notifyItemRangeInserted(msg.arg1 + 1, msg.arg2);
                        break;
                    // Rebinds only the footer, for example into the empty or no-more view.
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };

        /**
         * Sets the pending flag before listData so footer binds during the request start nothing
         * more; the returned value does not change the footer's view type.
         */
        private boolean onLoadMore() {
            isLoading = true;
            listData();
            return false;
        }

        /**
         * start is read before addAll, so it is the old footer index and the first new row's
         * index.
         */
        public void update(List<TotalRankList> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;

            int start = datas.size();
            int length = delta.size();
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        /**
         * Turns the footer at datas.size() into the empty view with no rows or the no-more view
         * otherwise; paging stays off until onRefresh.
         */
        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            int position = datas.size();
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, position, 0));
        }

        /**
         * Views of one ranked row, looked up once when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvCover;
            private final TextView mTitle;
            private final TextView mDesc;
            private final LinearLayout mLlClaim;
            private final TextView mPupolar;
            private final TextView mTag;
            private final TextView mNum;
            private final ImageView mIvNewBook;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                mLlClaim = (LinearLayout) itemView.findViewById(R.id.ll_claim);
                mPupolar = (TextView) itemView.findViewById(R.id.tv_popular);
                mTag = (TextView) itemView.findViewById(R.id.tv_tag);
                mNum = (TextView) itemView.findViewById(R.id.tv_num);
                mIvNewBook=(ImageView) itemView.findViewById(R.id.iv_newbook_tag);
            }

            public void bindData(TotalRankList novelRankList) {
                // Visibility is set both ways because recycled holders keep the previous row's
                // state; haveUpdateTips must be non-null, as it is the receiver of the call.
                if(novelRankList.haveUpdateTips.equalsIgnoreCase("Y")){
                    mIvNewBook.setVisibility(View.VISIBLE);
                }
                else {
                    mIvNewBook.setVisibility(View.GONE);
                }
                Glide.with(getActivity()).load(novelRankList.coverUrl).into(mIvCover);
                mTitle.setText(novelRankList.novelName);
                mDesc.setText(novelRankList.novelDesc);
                mPupolar.setText("求拍值: " + CompanyUtil.Companynum(novelRankList.totalBoxOffice + ""));
                mTag.setText(novelRankList.novelType);
                // Single-digit ranks are zero-padded: rank 3 shows 03, rank 15 shows 15.
                if (novelRankList.rankNo > 9) {
                    mNum.setText(novelRankList.rankNo + "");
                } else {
                    mNum.setText("0" + novelRankList.rankNo);
                }
                // This list leaves the claim block hidden while keeping its space in the row's
                // layout.
                mLlClaim.setVisibility(View.INVISIBLE);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    private static final int MSG_NOTIFY_DATASET_CHANGED = 1;

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DATASET_CHANGED:// 通知刷新列表
                    mHandler.removeMessages(MSG_NOTIFY_DATASET_CHANGED);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void listData() {
        // The generation at send time, checked by both callbacks below.
        final int generation = refreshGeneration;
        // pageNow is read when the request is built, so a later refresh cannot change the page
        // this request asks for.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/totalrank")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        // A stale reply leaves the spinner, pageNow and the adapter untouched.
                        if (generation != refreshGeneration) {
                            return;
                        }
                        // The spinner stops on any current reply, success or not.
                        mSwipeLayout.setRefreshing(false);
                        try {
                            ChartTotalResponse response = GsonUtils.fromJson(json, ChartTotalResponse.class);
                            if (response.isSuccess()) {
                                pageNow++;
                                // Paging continues while currentSize is at least pageSize; for
                                // instance 20 of 20 keeps loading, while 12 of 20 shows the
                                // no-more footer.
                                adapter.update(response.data.totalRankList, (response.data.currentSize >= response.data.pageSize));
                            } else {
                                adapter.disableLoadMore();
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or reading the reply ends paging like an
                            // unsuccessful reply.
                            e.printStackTrace();
                            adapter.disableLoadMore();
                        }
                    }

                    // A network failure also ends paging until a pull-to-refresh re-enables it.
                    @Override
                    public void onFailure(Exception e) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        mSwipeLayout.setRefreshing(false);
                        e.printStackTrace();
                        adapter.disableLoadMore();
                    }
                })
                .build()
                .execute();
    }

    /**
     * This and the hooks below call the superclass first, then pass the change to VdsAgent.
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
