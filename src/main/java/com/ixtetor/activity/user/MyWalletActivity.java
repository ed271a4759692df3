/*
 * Shows the user's wallet balance, top-up button label and tip list, all fetched once from
 * "uw/querywallet" into queryWallet. Clicks open wallet details, top-up, or withdrawal, and
 * withdrawal receives queryWallet. EventBus events, registered in onCreate and unregistered in
 * onDestroy, update the balance and the first withdraw channel inside that same object. On
 * destroy, two ACache entries are also removed.
 */
package com.ixtetor.activity.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.PayWithVirtualActivity;
import com.ixtetor.activity.WalletDetailsActivity;
import com.ixtetor.activity.WithdrawalWayActivity;
import com.ixtetor.bean.Querywallet;
import com.ixtetor.bean.Response.QueryWalletResponse;
import com.ixtetor.cache.ACache;
import com.ixtetor.databinding.ActivityMyWalletBinding;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.CashChangedEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMyWalletBinding mBinding;
    /**
     * Stays null until the wallet query succeeds; the event handlers and the withdrawal button
     * read and change this one instance.
     */
    private Querywallet queryWallet;
    private ArrayList<Querywallet.WalletTip> walletTips = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_wallet);
        mBinding.setOnClick(this);
        EventBus.getDefault().register(this);
        initToolbar("我的钱包");
        initData();

    }

    private void initData() {
        // The inherited release view serves as the toolbar's "钱包明细" action, and its id is handled
        // in onClick.
        release.setVisibility(View.VISIBLE);
        release.setText("钱包明细");
        release.setOnClickListener(this);
        release.setTextColor(getResources().getColor(R.color.text_color_withe));
        Querywallet();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.release://钱包明细
                Intent intent = new Intent(this, WalletDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.top_up://充值
                Intent intent2 = new Intent(this, PayWithVirtualActivity.class);
                startActivity(intent2);
                break;
            case R.id.all_withdrawal://提现
                Intent intent1 = new Intent(this, WithdrawalWayActivity.class);
                // Passes the current queryWallet, including any channel changes made by the
                // EventType handler.
                intent1.putExtra("withdrawals", queryWallet);
                startActivity(intent1);
                break;
        }
    }

    //钱包说明添加布局
    public void Instructions() {
        // Removing the old views first keeps repeated calls from stacking duplicate tip rows.
        mBinding.instructions.removeAllViews();
        for (int i = 0; i < walletTips.size(); i++) {
            if (walletTips.size() == 0) {
                return;
            }
            // Each tip inflates one item_withdrawal row; passing false lets the container's layout
            // params apply without attaching twice.
            View layout = getLayoutInflater().inflate(R.layout.item_withdrawal, mBinding.instructions, false);
            Querywallet.WalletTip data = walletTips.get(i);
            TextView title = (TextView) layout.findViewById(R.id.title);
            TextView content = (TextView) layout.findViewById(R.id.content);
            title.setText(data.title);
            content.setText(data.content);
            mBinding.instructions.addView(layout);
        }
    }

    /**
     * EventBus刷新余额
     */
    public void onEventMainThread(CashChangedEvent event) {
        try {
            // The model is updated as well as the label, so later screens see the new amount; a
            // non-numeric value throws inside the try and is only logged.
            queryWallet.cashAmt = event.data;
            mBinding.money.setText("￥" + Util.changeF2Y(Long.valueOf(event.data)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onEventMainThread(EventType type) {
        String data = (String) type.getObject();
        // The WeChat event sets the first channel to type "1" and the PAYTREASURE event sets it to
        // type "2". Both store the event's string as the channel name, and other event types
        // change nothing.
        if (EventType.EVENT_TYPE_WF == type) {//修改微信账号
            queryWallet.withdrawChannel.get(0).channelType = "1";
            queryWallet.withdrawChannel.get(0).channelName = data;
        } else if (EventType.EVENT_TYPE_PAYTREASURE == type) {
            queryWallet.withdrawChannel.get(0).channelType = "2";
            queryWallet.withdrawChannel.get(0).channelName = data;
        }
    }

    /**
     * 获取钱包接口
     */
    private void Querywallet() {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
            finish();
            return;
        }

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uw/querywallet")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        QueryWalletResponse response = GsonUtils.fromJson(s, QueryWalletResponse.class);
                        try {
                            if (response.isSuccess()) {
                                MyWalletActivity.this.queryWallet = response.data;
                                // Tips are appended to the list, then Instructions rebuilds every
                                // row from it.
                                MyWalletActivity.this.walletTips.addAll(response.data.walletTips);
                                // The cash amount string is parsed as a long and formatted by
                                // Util.changeF2Y; a parse failure is caught below and leaves the
                                // screen unfilled.
                                mBinding.money.setText("￥" + Util.changeF2Y(Long.valueOf(queryWallet.cashAmt)));
                                mBinding.topUp.setText(queryWallet.btnMsg);
                                Instructions();
                            } else {
                                toast(response.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast(getResources().getString(R.string.network_error));
                    }
                })
                .build()
                .execute();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so events stop arriving once the
        // activity is gone.
        EventBus.getDefault().unregister(this);
        /**
         * 删除缓存
         */
        ACache.get(this).remove("intputWechat");
        // Both keys are cleared every time this screen closes.
        ACache.get(this).remove("intputAccount");
        super.onDestroy();
    }
}
