/*
 * Lists the user's top-up orders page by page in a RecyclerView. The list starts empty, and
 * refresh only clears the data and resets the page; requests are sent from onLoadMore through
 * queryList, which appends one page and tells the adapter whether more remain. Tapping a row
 * copies its contract number to the clipboard. Tapping apply remembers that row's holder and opens
 * SupplementDialog; a later RefreshLogEvent on the EventBus then marks that remembered row's apply
 * button as "申诉中" and disables it. The bus registration in initData is undone in onDestroy.
 */
package com.ixtetor.activity.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.TopUpRecordAdapter;
import com.ixtetor.bean.OrderHistory;
import com.ixtetor.bean.TopUpRecordResponse;
import com.ixtetor.databinding.ActivityTopupRecordBinding;
import com.ixtetor.dialog.SupplementDialog;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.DynamicLoadListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;

import java.util.ArrayList;

public class TopUpRecordActivity extends BaseActivity implements OnRefreshListener, DynamicLoadListener {

    private TopUpRecordAdapter adapter;

    /**
     * The list given to the adapter; this activity only clears it and appends to it, never
     * replacing it, and calls notifyDataSetChanged after each page result.
     */
    private ArrayList<OrderHistory> datas;

    /**
     * The next page to request, 1-based. It is reset to 1 on refresh and increased only when a
     * full page comes back.
     */
    private int pageNow = 1;

    private ActivityTopupRecordBinding mBinding;

    /**
     * The view holder of the row whose apply button was tapped last; onEventMainThread needs it to
     * be set before a RefreshLogEvent arrives.
     */
    private TopUpRecordAdapter.ItemHolder holder;

    public TopUpRecordActivity() {
        datas = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_topup_record);
        initToolbar("充值记录");
        initData();
    }

    private void initData() {
        // Pull-to-refresh stays on, while the layout's own load-more is off; paging is driven
        // through the adapter, which receives this activity as its listener.
        mBinding.refreshLayout.setLoadMoreEnabled(false);
        mBinding.refreshLayout.setRefreshEnabled(true);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopUpRecordAdapter(this, datas, this);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setOnItemOnClickListener(new TopUpRecordAdapter.onItemOnClickListener() {
            @Override
            public void OnClickListener(OrderHistory data, int positon) {
                toast("定单编号已复制");
                ClipboardManager clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // The toast is shown before the copy; the clipboard gets the raw contractNo.
                clip.setText(data.contractNo);
            }

            @Override
            public void onApplyClickListener(OrderHistory data, int positon) {

                // Looks the holder up by adapter position at tap time, so the later event updates
                // the row that was tapped.
                holder = (TopUpRecordAdapter.ItemHolder) mBinding.recyclerView.findViewHolderForAdapterPosition(positon);

                SupplementDialog.start(TopUpRecordActivity.this, data.contractNo);
            }
        });
        // Registered here and unregistered in onDestroy, so RefreshLogEvent is received for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        adapter.updateState(true);
    }

    @Override
    public void onLoadMore() {
        queryList();
    }

    /**
     * Changes only the remembered row's button: its text becomes "申诉中", its color gray, and it is
     * disabled.
     */
    public void onEventMainThread(RefreshLogEvent event) {

        holder.binding.apply.setText("申诉中");
        holder.binding.apply.setTextColor(getResources().getColor(R.color.text_color_gray));
        holder.binding.apply.setEnabled(false);

    }


    /**
     * When offline, a toast is shown, the spinner stops, paging is turned off and pageNow stays
     * as it was; otherwise the current pageNow is sent as a string with the account and token.
     */
    public void queryList() {
        if (!Util.isNetworkConnected(this)) {
            toast(getResources().getString(R.string.network_error));
            mBinding.refreshLayout.setRefreshing(false);
            adapter.updateState(false);
            adapter.notifyDataSetChanged();
        } else {
            String url = App.SERVER_URL + "order/querylist";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pageNow", pageNow + "")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String content) {
                            try {
                                TopUpRecordResponse r = GsonUtils.fromJson(content, TopUpRecordResponse.class);
                                if (r.isSuccess()) {
                                    mBinding.refreshLayout.setRefreshing(false);
                                    datas.addAll(r.data.orderList);
                                    // A full page means more may follow. With a pageSize of 20, a
                                    // currentSize of 20 moves to page 2 and keeps loading on; a
                                    // currentSize of 7 ends paging with updateState(false).
                                    if (r.data.currentSize >= r.data.pageSize) {
                                        pageNow++;
                                        adapter.updateState(true);
                                    } else {
                                        adapter.updateState(false);
                                    }
                                } else {
                                    mBinding.refreshLayout.setRefreshing(false);
                                    adapter.updateState(false);
                                    toast(r.msg());
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                mBinding.refreshLayout.setRefreshing(false);
                                adapter.updateState(false);
                                adapter.notifyDataSetChanged();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mBinding.refreshLayout.setRefreshing(false);
                            adapter.updateState(false);
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives while the activity is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
