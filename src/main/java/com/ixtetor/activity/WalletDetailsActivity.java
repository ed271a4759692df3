/*
 * Lists the user's wallet transactions in a paged RecyclerView inside a pull-to-refresh layout. A
 * refresh resets to page 1 and calls QuerywalletDetail. Scrolling down onto the last fully visible
 * row asks for the next page while mIsLoadMoreEnabled is set and no request is pending. Responses
 * go into datas, which the inner Adapter reads directly, shifted by one row for a header. Tapping
 * a withdrawal's status opens WithdrawDetailActivity with the row position, and a later
 * CashChangedEvent marks that row as cancelled.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.WalletDetailResponse;
import com.ixtetor.bean.WalletDetail;
import com.ixtetor.events.CashChangedEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WalletDetailsActivity extends BaseActivity implements OnRefreshListener {
    private final String TAG = WalletDetailsActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SwipeRefreshExpandLayout mSwipeRefresh;
    private Adapter mAdapter;
    /**
     * Next page number to request. It is reset to 1 on refresh and advanced only when a response
     * fills a whole page.
     */
    private int pageNow = 1;
    /**
     * True when the last page came back full, so another page may exist. It also adds the loading
     * footer row to the adapter's count.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Stops repeated scroll callbacks from starting a second page request before the first one
     * answers. It is cleared on success or failure.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Bumped on each refresh, so answers to requests started before it are ignored.
     */
    private int mRequestGeneration = 0;
    /**
     * Regenerated each time initData runs, so every activity instance gets its own random id.
     */
    public String uuid;
    /**
     * Shared backing list: the adapter, onRefresh and the network callback all read or change this
     * same instance.
     */
    private ArrayList<WalletDetail.Detail> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        initToolbar("钱包明细");
        initData();
    }

    private void initData() {
        uuid = UUID.randomUUID().toString();
        mRecyclerView = findView(R.id.recyclerView);
        mSwipeRefresh = findView(R.id.SwipeRefreshExpandLayout);
        mAdapter = new Adapter(datas);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Uses the last completely visible position, so a footer that is only partly on
                // screen does not trigger a load yet.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // dy > 0 limits loads to downward scrolling. Example: 10 items with load-more on
                // give a count of 12 (header plus footer), so a load starts once position 11, the
                // footer, is fully shown.
                if (dy > 0 && mIsLoadMoreEnabled && lastVisibleItem == totalItemCount - 1 && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    QuerywalletDetail();
                }
            }
        });
        // The layout's own load-more is off, so paging is driven only by the scroll listener
        // above.
        mSwipeRefresh.setLoadMoreEnabled(false);
        mSwipeRefresh.setRefreshEnabled(true);
        mSwipeRefresh.setOnRefreshListener(this);
        // Deferred with post so setRefreshing runs from the view's message queue after onCreate
        // has returned.
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * Renders datas with a header at position 0, so the data index is the adapter position minus
     * one, plus an optional loading footer at the end. With no data, position 0 shows an
     * empty-state view instead of the header.
     */
    public class Adapter extends RecyclerView.Adapter {
        /**
         * Row kinds returned by getItemViewType. FOOTER, NOMORE and TOP all use FooterViewHolder,
         * which binds nothing.
         */
        private final int VIEW_TYPE_FOOTER = 0;
        private final int VIEW_TYPE_NOMORE = 1;
        private final int VIEW_TYPE_ITEM = 2;
        private final int VIEW_TYPE_TOP = 3;
        LayoutInflater inflater;

        public Adapter(List<WalletDetail.Detail> mlist) {
            this.inflater = getLayoutInflater();
            // Registration here pairs with Destroy, which the activity calls from onDestroy.
            EventBus.getDefault().register(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Any viewType other than the four constants leaves holder null.
            switch (viewType) {
                case VIEW_TYPE_FOOTER:
                    View footer = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(footer);
                    break;
                case VIEW_TYPE_NOMORE:
                    View footreView = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = (ImageView) footreView.findViewById(R.id.img);
                    TextView tv = (TextView) footreView.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.nowork);
                    tv.setText("还没有明细");
                    holder = new FooterViewHolder(footreView);
                    break;
                case VIEW_TYPE_ITEM:
                    View view = inflater.inflate(R.layout.item_dramapoint, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_TOP:
                    holder = new FooterViewHolder(inflater.inflate(R.layout.wallet_details_top, parent, false));
                    break;
            }
            return holder;
        }

        /**
         * The holder bound most recently.
         */
        private ViewHolder itemHolder;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                this.itemHolder = viewHolder;
                // Position 0 is the header, so adapter position p shows datas[p - 1]. p is also
                // passed on, so the detail screen can send it back in its event.
                viewHolder.bind(datas.get(position - 1), position);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, and two when the loading footer is shown. Example: 5
            // items with more pages give 7.
            return mIsLoadMoreEnabled ? datas.size() + 2 : datas.size() + 1; //加一个头布局
        }

        /**
         * Receives the cancellation posted by WithdrawDetailActivity. event.position is the
         * adapter position from the intent, so the data row is position - 1. Setting tradeState to
         * "5" makes later binds show the cancelled state.
         */
        public void onEventMainThread(CashChangedEvent event) {
            datas.get(event.position - 1).tradeState = "5";
            RecyclerView.ViewHolder shown = mRecyclerView.findViewHolderForAdapterPosition(event.position);
            if (shown instanceof ViewHolder) {
                ((ViewHolder) shown).description.setEnabled(false);
                ((ViewHolder) shown).description.setText("已撤销");
            }
            notifyItemChanged(event.position);
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in order: with data present, position 0 is the header; the last position
            // is the footer when load-more is on; with no data, other rows show the empty view.
            // Example: an empty list with load-more off gives count 1, so position 0 becomes
            // NOMORE.
            if (position == 0 && datas.size() != 0) { //加载头部
                return VIEW_TYPE_TOP;
            } else if (mIsLoadMoreEnabled && position == getItemCount() - 1) { //加上头部布局之后判断foot
                return VIEW_TYPE_FOOTER;
            } else if (datas.size() == 0) { //加上头布局之后判断空布局
                return VIEW_TYPE_NOMORE;
            } else {
                return VIEW_TYPE_ITEM;
            }

        }

        public void Destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Binds one transaction row. description is both the withdrawal status label and the tap
         * target that opens the detail screen.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private View view;
            private TextView time;
            private TextView coinType;
            private TextView amount;
            private TextView description;
            private WalletDetail.Detail data;

            public ViewHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                amount = (TextView) itemView.findViewById(R.id.amount);
                coinType = (TextView) itemView.findViewById(R.id.coin_type);
                description = (TextView) itemView.findViewById(R.id.description);
                view = itemView.findViewById(R.id.item_view);
            }

            public void bind(WalletDetail.Detail data, final int position) {
                this.data = data;
                try {
                    // Appending "000" multiplies the timestamp by 1000 as text, giving the
                    // millisecond value getDateTimeByMillisecond takes.
                    time.setText(TimeUtil.getDateTimeByMillisecond(data.timestamp + "000", "MM-dd"));
                    // Positive amounts get an explicit plus sign, while negative ones keep their
                    // own sign. Zero shows no sign.
                    amount.setText(data.chgAmt > 0 ? "+" + Util.changeF2Y(data.chgAmt) : Util.changeF2Y(data.chgAmt));
                    coinType.setText(data.op);
                    view.setVisibility(View.VISIBLE);
                    // Only state "1" leaves the label enabled, and states "2" to "5" disable it. A
                    // value outside these keeps the text and enabled state the recycled view
                    // already had.
                    if (data.tradeState != null) {
                        switch (data.tradeState) {
                            case "1":
                                Util.assembleIcon(description, "提现申请中", R.drawable.ic_look_withdrawal, 6, true);
                                description.setTextColor(getResources().getColor(R.color.withdrawal_apply));
                                description.setEnabled(true);
                                break;
                            case "2":
                                description.setText("提现中");
                                description.setEnabled(false);
                                break;
                            case "3":
                                description.setText("已完成");
                                description.setEnabled(false);
                                break;
                            case "4":
                                description.setText("提现失败");
                                description.setEnabled(false);
                                break;
                            case "5":
                                description.setText("已撤销");
                                description.setEnabled(false);
                                description.setTextColor(getResources().getColor(R.color.text_color_name));
                                break;
                        }
                    } else {
                        description.setText("- - -");
                        description.setEnabled(false);
                    }
                    // A disabled view does not perform clicks, so rows in states "2" to "5" do not
                    // open the detail screen even though every row gets this listener.
                    description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(WalletDetailsActivity.this, WithdrawDetailActivity.class);
                            intent.putExtra("busiId", data.busiId);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Used for header, footer and empty rows, which need no binding.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying right away shows the empty-state row until the first page
        // arrives.
        datas.clear();
        pageNow = 1;
        mRequestGeneration++;
        QuerywalletDetail();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the adapter from EventBus before the activity is torn down.
        mAdapter.Destroy();
        super.onDestroy();
    }

    /**
     * Fetches page pageNow for the current token. A full page (currentSize >= pageSize) advances
     * pageNow and enables load-more, while a short page disables it. Example: pageSize 20 with 20
     * returned moves on to page 2, but 7 returned ends paging.
     */
    private void QuerywalletDetail() {
        final int generation = mRequestGeneration;

        new NetworkTask.Builder().direct(App.SERVER_URL + "uw/querywalletdetail")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != mRequestGeneration) return;
                        // Cleared before parsing, so a parse failure still allows later loads.
                        mIsLoadingMore = false;
                        mSwipeRefresh.setRefreshing(false);
                        try {
                            WalletDetailResponse r = GsonUtils.fromJson(response, WalletDetailResponse.class);
                            if (r.isSuccess()) {
                                // Page 1 replaces whatever the list already holds instead of
                                // adding to it.
                                if (pageNow == 1)
                                    datas.clear();
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    mIsLoadMoreEnabled = true;
                                } else {
                                    mIsLoadMoreEnabled = false;
                                }
                                datas.addAll(r.data.walletDetailList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                toast(r.msg());
                                mIsLoadMoreEnabled = false;
                                mSwipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            // A parse error stops paging and hides the spinner, the same as a
                            // server error.
                            e.printStackTrace();
                            mIsLoadMoreEnabled = false;
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (generation != mRequestGeneration) return;
                        // A network failure also turns off load-more, so scrolling will not retry
                        // until a refresh.
                        mIsLoadingMore = false;
                        mIsLoadMoreEnabled = false;
                        mSwipeRefresh.setRefreshing(false);
                    }

                })

                .build()
                .execute();
    }
}
