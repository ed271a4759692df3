/*
 * Red-packet detail screen: a header card with either the user's amount or a server message and up
 * to three top users, followed by a paged list of other users. onCreate reads the CashAmt extra,
 * asks for the message through UserredpacketMsg only when the extra is absent, sets up the
 * RecyclerView and requests the first page through QueryLuckyList. The scroll listener requests
 * later pages when the last row is fully visible, guarded by mIsLoadingMore and
 * mIsLoadMoreEnabled. Each successful page appends to bestDatas and datas and refreshes the
 * Adapter. The Adapter derives its row count and view types from those lists and the load-more
 * flag.
 */
package com.ixtetor.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.user.MyWalletActivity;
import com.ixtetor.bean.RedPacketDetails;
import com.ixtetor.bean.Response.RedPacketDetailsResponse;
import com.ixtetor.databinding.ActivityPedPacketDetailsBinding;
import com.ixtetor.databinding.ItemRedPagcketDetailsBinding;
import com.ixtetor.databinding.ItemRedPagcketDetailsTopBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class RedPacketDetailsActivity extends BaseActivity implements View.OnClickListener{
    private ActivityPedPacketDetailsBinding mBinding;
    private Adapter mAdapter;
    private LinearLayoutManager manager;
    /**
     * Collects the luckUserList entries from every page; the header only ever shows the first
     * three.
     */
    private ArrayList<RedPacketDetails.luckUserList> bestDatas = new ArrayList<RedPacketDetails.luckUserList>();
    /**
     * userList entries shown as rows after the header; row position p shows datas.get(p - 1).
     */
    private ArrayList<RedPacketDetails.luckUserList> datas = new ArrayList<RedPacketDetails.luckUserList>();
    /**
     * Page number sent with the next request; it only advances after a full page comes back.
     */
    private int pageNow = 1 ;
    /**
     * Set by the scroll listener before it starts a request and cleared when its reply, a page or a
     * failure, is handled, so scroll events in between do not start another request.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Also decides whether the list ends with a loading footer row, through getItemCount and
     * getItemViewType.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Amount passed in the Intent. It is parsed as a long and run through Util.changeF2Y before
     * "元" is appended. When it is null, the header shows msg instead.
     */
    public String CashAmt;
    /**
     * showMsg text from uw/getuserredpacketmsg, read by the header each time it is bound.
     */
    private String msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityPedPacketDetailsBinding)DataBindingUtil.setContentView(this,
                R.layout.activity_ped_packet_details);
        mBinding.setOnClick(this);
        CashAmt = getIntent().getStringExtra("CashAmt");
        // Only a screen opened without an amount fetches the server message.
        if (CashAmt == null){
            UserredpacketMsg();
        }
        // initToolbar runs before initData because initData styles mToolbar.
        initToolbar("红包详情");
        initData();
        // First request goes out with pageNow still 1.
        QueryLuckyList();
    }

    private void initData() {
        mToolbar.setBackgroundResource(R.color.red_package_toolbar);
        manager = new LinearLayoutManager(this);
        mAdapter = new Adapter(this);
        mBinding.recyclerView.setLayoutManager(manager);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) mBinding.recyclerView.getLayoutManager();
                // The last completely visible row, compared below with the last adapter position.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Example: with 5 rows in datas and loading enabled, the count is 7, so a request
                // fires when position 6 (the loading footer) is fully visible during a downward
                // scroll (dy > 0).
                if (dy > 0 && mIsLoadMoreEnabled && lastVisibleItem == totalItemCount - 1&&!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    QueryLuckyList();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.check_wallet://查看我的钱包
                Intent intent = new Intent(this , MyWalletActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Posts the token and pageNow to uw/queryluckylist and parses the reply into
     * RedPacketDetailsResponse. On success it appends both lists and refreshes the adapter; the
     * header is rebound too, so it re-reads bestDatas.
     */
    public void QueryLuckyList(){
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uw/queryluckylist")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow",""+pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("=================","===========response====="+response);
                        try{
                            RedPacketDetailsResponse detailsResponse = GsonUtils.fromJson(response,
                                    RedPacketDetailsResponse.class);
                            if (detailsResponse.isSuccess()){
                               bestDatas.addAll(detailsResponse.data.luckUserList);
                                // A full page means more may follow. Example: pageSize 20 and
                                // currentSize 20 give pageNow 2 and keep the footer; currentSize 7
                                // turns loading off, which drops the footer row from getItemCount.
                                if (detailsResponse.data.currentSize >= detailsResponse.data.pageSize){
                                    mIsLoadMoreEnabled = true;
                                    pageNow++;
                                }
                                else {
                                    mIsLoadMoreEnabled = false;
                                }
                                mIsLoadingMore = false;
                                // These rows come after the header. notifyDataSetChanged redraws
                                // every row, because the count and view types may both change.
                                datas.addAll(detailsResponse.data.userList);
                                mAdapter.notifyDataSetChanged();
                            }
                            else {
                                toast(detailsResponse.msg());
                                mIsLoadMoreEnabled = true;
                                mIsLoadingMore = false;
                            }

                        }
                        catch (Exception e){
                            e.printStackTrace();
                            mIsLoadMoreEnabled = true;
                            mIsLoadingMore = false;
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mIsLoadMoreEnabled = true;
                        mIsLoadingMore = false;

                    }
                }).build().execute();
    }

    //用户红包信息
    public void UserredpacketMsg(){
        if ( !Util.isNetworkConnected(App.context)) {
            ToastUtil.show(App.context.getResources().getString(R.string.network_error));
            return;
        }
        else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "uw/getuserredpacketmsg")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("============","======看大家手气========"+response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // The result is read as "0" for success. Any other value shows
                                // Desc after Util.unicode2String, while msg is still updated from
                                // Data either way.
                                String result = object.optString("Result");
                                String desc = object.optString("Desc");
                                // If Data is missing, optJSONObject gives null and the next line
                                // throws. The catch below then leaves msg unchanged and shows no
                                // toast. Otherwise the header, position 0, is rebound to show msg.
                                JSONObject data = object.optJSONObject("Data");
                                msg = data.optString("showMsg");
                                mAdapter.notifyItemChanged(0);
                                if(!"0".equals(result)) {
                                    toast(Util.unicode2String(desc));
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }
    /**
     * Row layout: position 0 is the header, positions 1 and up are datas rows, and an optional
     * loading footer comes last.
     */
    private class Adapter extends RecyclerView.Adapter{
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private final int VIEW_TYPE_TOP = 0;
        private final int VIEW_TYPE_ITEM = 1;
        private final int VIEW_TYPE_LOADING = 2;
        private final int VIEW_TYPE_NOMORE = 3;
        private Context context;
        private LayoutInflater mInflater;
        private Adapter(Context context){
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType){
                case VIEW_TYPE_TOP:
                    ItemRedPagcketDetailsTopBinding topView = DataBindingUtil.inflate(
                            mInflater, R.layout.item_red_pagcket_details_top, parent, false);
                    holder = new TopHolder(topView);
                    break;
                case VIEW_TYPE_ITEM:
                    ItemRedPagcketDetailsBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_red_pagcket_details, parent, false);
                    holder = new ViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    holder = new FooterViewHolder(mInflater.inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new FooterViewHolder(mInflater.inflate(R.layout.layout_no_more, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders carry static layouts and need no binding.
            if (holder instanceof ViewHolder){
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bind(position);
            }
            else if(holder instanceof  TopHolder){
                TopHolder top = (TopHolder) holder;
                top.bind();

            }
        }

        @Override
        public int getItemViewType(int position) {

            // The footer check comes first. Example: with both lists empty and loading enabled the
            // count is 2, so position 1 is LOADING. Once loading is turned off, position 1 becomes
            // ITEM and shows the empty-state text.
            return  mIsLoadMoreEnabled && position == getItemCount() -1 ? VIEW_TYPE_LOADING:
                position == 0 ? VIEW_TYPE_TOP:VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // When datas is empty the count is always 2: the header plus either the footer or the
            // empty-state row. Otherwise it is datas plus the header, plus one more if loading is
            // enabled. Example: 5 rows give 7 with loading enabled and 6 without.
            return (datas.size() == 0&& bestDatas.size() == 0) || (bestDatas.size() != 0&&datas.size() == 0) ?  2 :
            mIsLoadMoreEnabled ? datas.size() +2:datas.size() +1;
        }
        public class TopHolder extends RecyclerView.ViewHolder{
            private ItemRedPagcketDetailsTopBinding binding;
            public TopHolder(ItemRedPagcketDetailsTopBinding binding){
                super(binding.getRoot());
                this.binding = binding;

            }

            /**
             * Rebuilds the whole header on every bind: the wallet link, the amount or message,
             * then the top-user slots.
             */
            public void bind() {
                Util.assembleIcon(binding.checkWallet, "查看我的钱包",R.drawable.ic_wallet_enter_the, 6, true);
                // The wallet link reuses the activity's onClick, which matches it by the
                // check_wallet id.
                binding.checkWallet.setOnClickListener(RedPacketDetailsActivity.this);

                // No amount was passed, so the header hides the amount view and shows the fetched
                // message instead.
                if (CashAmt ==null){
                    binding.money.setVisibility(View.GONE);
                    binding.msg.setVisibility(View.VISIBLE);
                    binding.msg.setText(msg);
                }
                else {
                    binding.money.setVisibility(View.VISIBLE);
                    binding.msg.setVisibility(View.GONE);

                    String txt = null;
                    try {
                        txt = Util.changeF2Y(Long.parseLong(CashAmt)).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The number gets the red_packet_num style and the trailing "元" gets
                    // red_packet_unit. Example: txt "1.50" gives spans [0,4) and [4,5).
                    SpannableString styledText = new SpannableString(txt + "元");
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.red_packet_num), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.red_packet_unit), txt.length(), txt.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.moneyNum.setText(styledText, TextView.BufferType.SPANNABLE);

                }
                // Fills the three fixed slots from bestDatas in order; the break after index 2
                // ends the loop even if the list is longer.
                if (bestDatas.size() != 0) {
                    for (int i = 0 ; i < bestDatas.size(); i++) {
                        RedPacketDetails.luckUserList data = bestDatas.get(i);
                        if (i==0) {
                            try {
                                binding.name.setTextColor(getResources().getColor(R.color.red_package_name));
                                binding.time.setTextColor(getResources().getColor(R.color.red_package_name));
                                GlideUtil.setAvatar(data.headImgUrl, binding.ivGold);
                                binding.name.setText(data.userNick);
                                binding.time.setVisibility(View.VISIBLE);

                                // Appending "000" to openDt multiplies it by 1000 as text.
                                // Example: 1500000000 becomes "1500000000000", which is then
                                // formatted as milliseconds.
                                binding.time.setText(TimeUtil.getDateTimeByMillisecond(String.valueOf(data.openDt + "000"),"MM月dd日 HH:mm"));
                                binding.money.setVisibility(View.VISIBLE);

                                binding.money.setText(Util.changeF2Y(Long.valueOf(data.cashAmt)) + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (i==1){
                            try {
                                binding.name1.setTextColor(getResources().getColor(R.color.red_package_name));
                                binding.time1.setTextColor(getResources().getColor(R.color.red_package_name));
                                GlideUtil.setAvatar(data.headImgUrl, binding.ivGold1);
                                binding.name1.setText(data.userNick);
                                binding.time1.setVisibility(View.VISIBLE);
                                binding.time1.setText(TimeUtil.getDateTimeByMillisecond(String.valueOf(data.openDt + "000"),"MM月dd日 HH:mm"));
                                binding.money1.setVisibility(View.VISIBLE);
                                binding.money1.setText(Util.changeF2Y(Long.valueOf(data.cashAmt)) + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (i==2){
                            try {
                                binding.name2.setTextColor(getResources().getColor(R.color.red_package_name));
                                binding.time2.setTextColor(getResources().getColor(R.color.red_package_name));
                                GlideUtil.setAvatar(data.headImgUrl, binding.ivGold2);
                                binding.name2.setText(data.userNick);
                                binding.time2.setVisibility(View.VISIBLE);
                                binding.time2.setText(TimeUtil.getDateTimeByMillisecond(String.valueOf(data.openDt + "000"),"MM月dd日 HH:mm"));
                                binding.money2.setVisibility(View.VISIBLE);
                                binding.money2.setText(Util.changeF2Y(Long.valueOf(data.cashAmt)) + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
        private  class FooterViewHolder extends RecyclerView.ViewHolder{
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            ItemRedPagcketDetailsBinding binding;

            public ViewHolder(ItemRedPagcketDetailsBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * position - 1 skips the header. Example: position 1 shows datas.get(0).
             */
            private void bind(int position) {
                if (datas.size() != 0) {
                    try {
                        RedPacketDetails.luckUserList data = datas.get(position - 1);
                        GlideUtil.setAvatar(data.headImgUrl, binding.ivGold);
                        binding.name.setText(data.userNick);
                        binding.name.setTextColor(getResources().getColor(R.color.red_package_name));
                        binding.time.setText(TimeUtil.getDateTimeByMillisecond(String.valueOf(data.openDt + "000"),
                                "MM月dd日 HH:mm"));
                        binding.money.setText(Util.changeF2Y(Long.valueOf(data.cashAmt)) + "元");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    binding.ivGold.setVisibility(View.INVISIBLE);
                    binding.best.setVisibility(View.GONE);
                    binding.money.setVisibility(View.GONE);
                    binding.name.setText("哇居然还没有抢?来做开包的第一个!");
                    binding.time.setVisibility(View.GONE);
                    binding.name.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }
        }
    }
}
