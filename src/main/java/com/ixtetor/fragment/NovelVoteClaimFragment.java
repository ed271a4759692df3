/*
 * Shows a paged ranking list of claimed novels from the server's novel/claim endpoint, with
 * pull-to-refresh and automatic paging. The adapter keeps one footer row after the loaded rows.
 * When that footer is bound with paging on and no request pending, getItemViewType calls
 * onLoadMore, which runs listData for the page in pageNow. The reply goes back through update,
 * which appends rows, or disableLoadMore, which ends paging; both post their change notices
 * through the adapter's handler. onRefresh empties the shared list and bumps refreshGeneration so
 * earlier replies are dropped, and EventBus vote events raise counts in the loaded rows.
 */
package com.ixtetor.fragment;

import android.content.Context;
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
import com.ixtetor.bean.ChartClaimResponse;
import com.ixtetor.bean.Response.ClaimRankList;
import com.ixtetor.events.RefreshVoteNumEvent;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class NovelVoteClaimFragment extends Fragment implements OnRefreshListener {
    private RecyclerView mRecycleView;
    private SwipeRefreshExpandLayout mSwipeLayout;
    private LayoutInflater inflater;
    private Adapter adapter;
    private LinearLayoutManager manager;
    /**
     * Rows loaded so far, shared by the fragment and its adapter; the footer always sits at index
     * datas.size(), one past the last row.
     */
    private List<ClaimRankList> datas = new ArrayList<>();
    /**
     * Page number sent with the next request; it starts at 1, rises only after a successful reply,
     * and is reset to 1 by onRefresh, so a failed page is not skipped.
     */
    private int pageNow = 1;
    /**
     * Each request captures this counter and onRefresh bumps it. For example, a request sent at 2
     * that returns after a refresh moved the counter to 3 adds no rows and leaves pageNow alone.
     */
    private int refreshGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noveltswk, null);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rcy);
        mSwipeLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipelayout);
        // initData uses mRecycleView and mSwipeLayout, so it must run after the two lookups above.
        initData();
        this.inflater = inflater;
        return view;
    }

    /**
     * Wires a vertical list to the adapter and enables only pull-to-refresh in the swipe layout;
     * fetching later pages is driven by the adapter's footer, not by the layout.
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
     * With datas empty the only row is the footer at position 0; since isLoading is false and
     * paging is on, the redraw binds it and getItemViewType calls onLoadMore, which fetches page
     * 1.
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
     * Adapter over datas plus one trailing footer whose view shows loading, empty or no-more.
     * isLoading stops a footer bound many times from sending more than one request, and
     * isLoadMoreEnabled decides whether the footer asks for more at all.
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
            // The three footer states each inflate their own layout but share FooterViewHolder,
            // which binds nothing.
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
            // Footer rows need no binding; only data rows get a click handler and content.
            if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
                ViewHolder hoder = (ViewHolder) holder;
                // The listener keeps the position from bind time and reads datas at that index on
                // click, opening the novel detail page with that row's niId.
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
            // One more than the row count for the footer, so an empty list still has one row.
            return datas.size() + 1;
        }

        /**
         * Worked cases: with 20 rows and paging on, position 20 is the footer; if no request is
         * pending, onLoadMore starts one, and whatever it returns the footer shows the loading
         * view. With paging off, a footer at position 0 shows the empty view and any later one
         * shows the no-more view.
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
         * Built with the adapter, so it runs on the thread that created it; update and
         * disableLoadMore post their notices here, so they run as a later message rather than
         * inside the caller.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // The old footer row now holds the first new row, and the rest are inserted
                        // after it. For example, with 20 rows held and 20 new ones, position 20 is
                        // marked changed and 20 rows are inserted at the old count, 21.
                        notifyItemChanged(msg.arg1);
                        notifyItemRangeInserted(msg.arg1 + 1, msg.arg2);
                        break;
                    // Only the footer changed, so it rebinds into the empty or no-more view.
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };

        /**
         * Marks a request as pending before starting it so later binds of the footer send no
         * second one; update, disableLoadMore or onRefresh clear the mark again.
         */
        private boolean onLoadMore() {
            isLoading = true;
            listData();
            return false;
        }

        /**
         * Called with a successful page; start is read before addAll, so it is both the old footer
         * index and the index of the first new row.
         */
        public void update(List<ClaimRankList> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;

            int start = datas.size();
            // The footer at start is marked changed as well, since it now holds a row or switches
            // from loading to no-more.
            int length = delta.size();
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        /**
         * Ends paging after an error or an unsuccessful reply; the footer at datas.size() rebinds
         * as the empty view when no rows are loaded and as the no-more view otherwise. Paging
         * stays off until onRefresh turns it back on.
         */
        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            int position = datas.size();
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, position, 0));
        }

        /**
         * Holds one ranked row's views; the lookups run once per created view, not on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView mIvCover;
            private final TextView mTitle;
            private final TextView mDesc;
            private final LinearLayout mLlClaim;
            private final ImageView head;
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
                head = (ImageView) itemView.findViewById(R.id.iv_head);
                mPupolar = (TextView) itemView.findViewById(R.id.tv_popular);
                mTag = (TextView) itemView.findViewById(R.id.tv_tag);
                mNum = (TextView) itemView.findViewById(R.id.tv_num);
                mIvNewBook=(ImageView) itemView.findViewById(R.id.iv_newbook_tag);
            }

            public void bindData(final ClaimRankList novelRankList) {
                // Both branches set visibility because a recycled holder keeps the last row's
                // state; the flag matches Y in either case, and haveUpdateTips must be non-null
                // since it is the receiver of the call.
                if(novelRankList.haveUpdateTips.equalsIgnoreCase("Y")){
                    mIvNewBook.setVisibility(View.VISIBLE);
                }
                else {
                    mIvNewBook.setVisibility(View.GONE);
                }
                Glide.with(getActivity()).load(novelRankList.coverUrl).into(mIvCover);
                mTitle.setText(novelRankList.novelName);
                mDesc.setText(novelRankList.novelDesc);
                // The score text is the fixed prefix plus totalBoxOffice, turned into a string and
                // formatted by CompanyUtil.Companynum.
                mPupolar.setText("求拍值: " + CompanyUtil.Companynum(novelRankList.totalBoxOffice + ""));
                mTag.setText(novelRankList.novelType);
                // Ranks below 10 get a leading zero: rank 7 shows 07, rank 12 shows 12.
                if (novelRankList.rankNo > 9) {
                    mNum.setText(novelRankList.rankNo + "");
                } else {
                    mNum.setText("0" + novelRankList.rankNo);
                }
                Glide.with(getActivity()).load(novelRankList.claimHeadImg).into(head);
                // Set on every bind, replacing the listener from the holder's previous row, so the
                // avatar opens the user page for this row's claimAccount, passed as applyAccount.
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra("applyAccount", novelRankList.claimAccount);
                        startActivity(intent);
                    }
                });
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
        // Captured so the callbacks can tell whether a refresh happened after this request was
        // sent.
        final int generation = refreshGeneration;
        // Sends account, token and pageNow as read now, not when the reply arrives.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/claim")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String json) {
                        // A reply from before the latest refresh changes nothing, not even the
                        // spinner.
                        if (generation != refreshGeneration) {
                            return;
                        }
                        // Stops the pull-to-refresh spinner whichever way the reply turns out.
                        mSwipeLayout.setRefreshing(false);
                        try {
                            ChartClaimResponse response = GsonUtils.fromJson(json, ChartClaimResponse.class);
                            if (response.isSuccess()) {
                                pageNow++;
                                // Paging continues while currentSize is at least pageSize; with a
                                // page size of 20, 20 returned keeps the loading footer, while 7
                                // returned turns it into the no-more view.
                                adapter.update(response.data.claimRankList, (response.data.currentSize >= response.data.pageSize));
                            } else {
                                adapter.disableLoadMore();
                            }
                        } catch (Exception e) {
                            // A parse failure or missing field ends paging the same way as an
                            // unsuccessful reply.
                            e.printStackTrace();
                            adapter.disableLoadMore();
                        }
                    }

                    // A network failure also ends paging; only a pull-to-refresh starts it again.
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
     * EventBus delivers this on the main thread, so it may change datas and the adapter directly;
     * each loaded row whose niId equals the event's niid gets recentlyBoxOffice raised by one,
     * then every row rebinds.
     */
    public void onEventMainThread(RefreshVoteNumEvent event){
        for (int i=0;i<datas.size();i++){
            if(datas.get(i).niId==event.niid){
                datas.get(i).recentlyBoxOffice=datas.get(i).recentlyBoxOffice+1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach; EventBus rejects registering the same subscriber
        // twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the hooks below call the superclass first, then report the change to VdsAgent.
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
