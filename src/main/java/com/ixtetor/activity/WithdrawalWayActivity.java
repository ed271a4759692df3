package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Querywallet;
import com.ixtetor.bean.WithdrawResponse;
import com.ixtetor.cache.ACache;
import com.ixtetor.databinding.ActivityWithdrawalWayBinding;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.CashChangedEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

/**
 * Picks where the wallet's cash goes: the bound WeChat account (channel type "1") or an Alipay
 * account (type "2") typed in here and kept in ACache under "intputAccount" until MyWalletActivity
 * closes. Withdraw sends the whole cash amount; the answer opens WithdrawDetailActivity.
 */
public class WithdrawalWayActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWithdrawalWayBinding mBinding;
    private Querywallet queryWallet;
    private Querywallet.WithDrawChannel channel;
    private String channelType;
    private String alipayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawal_way);
        mBinding.setOnClick(this);
        initToolbar("提现");
        queryWallet = (Querywallet) getIntent().getSerializableExtra("withdrawals");
        if (queryWallet.withdrawChannel != null && queryWallet.withdrawChannel.size() > 0) {
            channel = queryWallet.withdrawChannel.get(0);
        }
        mBinding.promptContent.setText(queryWallet.channelTips);
        mBinding.withdrawal.setText("提现 ￥" + Util.changeF2Y(queryWallet.cashAmt));
        mBinding.layoutPayTreasure.setVisibility("N".equals(queryWallet.zfbChannelSwitch) ? View.GONE : View.VISIBLE);
        String cached = ACache.get(this).getAsString("intputAccount");
        if (cached != null) {
            String[] parts = cached.split("\n", 2);
            showAlipay(parts[0], parts.length > 1 ? parts[1] : "");
        } else if (channel != null && "2".equals(channel.channelType)) {
            showAlipay(channel.channelAccount, channel.channelName);
        }
        if (channel != null && "1".equals(channel.channelType)) {
            mBinding.userName.setText(channel.channelName);
            GlideUtil.setAvatar(this, channel.channelHeadImgUrl, mBinding.userIc);
            mBinding.account2.setVisibility(View.VISIBLE);
        } else {
            mBinding.account2.setVisibility(View.GONE);
        }
        select(channel != null && "1".equals(channel.channelType) ? "1" : "2");
    }

    private void showAlipay(String account, String name) {
        mBinding.intputAccount.setText(account);
        mBinding.intputName.setText(name);
        mBinding.treasureName.setText(account);
        alipayName = name;
        mBinding.visibleAcc.setVisibility(View.VISIBLE);
        mBinding.payTreasure.setVisibility(View.GONE);
    }

    private void select(String type) {
        channelType = type;
        mBinding.wechatSelect.setSelected("1".equals(type));
        mBinding.treasureSelect.setSelected("2".equals(type));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.layout_wechat:
            case R.id.account2:
            case R.id.ic_wechat:
            case R.id.WeChat_ok:
                if (channel != null && "1".equals(channel.channelType)) {
                    select("1");
                    EventBus.getDefault().post(EventType.EVENT_TYPE_WF.setObject(channel.channelName));
                } else {
                    toast("请先绑定微信");
                }
                break;
            case R.id.layout_pay_treasure:
                select("2");
                break;
            case R.id.account:
            case R.id.login_pay_treasure:
                select("2");
                mBinding.payTreasure.setVisibility(View.VISIBLE);
                mBinding.visibleAcc.setVisibility(View.GONE);
                break;
            case R.id.pay_treasure_ok:
                String account = mBinding.intputAccount.getText().toString().trim();
                String name = mBinding.intputName.getText().toString().trim();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                    toast("请输入支付宝账号和姓名");
                    return;
                }
                ACache.get(this).put("intputAccount", account + "\n" + name);
                showAlipay(account, name);
                select("2");
                EventBus.getDefault().post(EventType.EVENT_TYPE_PAYTREASURE.setObject(name));
                break;
            case R.id.withdrawal:
                withdraw();
                break;
        }
    }

    private void withdraw() {
        String account = "1".equals(channelType) ? channel.channelAccount : mBinding.treasureName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            toast("请输入支付宝账号和姓名");
            return;
        }
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder().direct(App.SERVER_URL + "uw/withdrawapp")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("withdrawAmt", String.valueOf(queryWallet.cashAmt))
                .addParam("channelType", channelType)
                .addParam("channelAccount", account)
                .addParam("channelName", "1".equals(channelType) ? channel.channelName : alipayName)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        WithdrawResponse response = GsonUtils.fromJson(s, WithdrawResponse.class);
                        if (response == null || !response.isSuccess()) {
                            toast(response == null ? "服务器暂不可用" : response.msg());
                            return;
                        }
                        EventBus.getDefault().post(new CashChangedEvent(response.data.remainAmt));
                        Intent intent = new Intent(WithdrawalWayActivity.this, WithdrawDetailActivity.class);
                        intent.putExtra("data", response.data);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("服务器暂不可用");
                    }
                })
                .build()
                .execute();
    }
}
