/*
 * Shows one withdrawal application: the account type and account, the amount and a tip text.
 * Details come from a Serializable "data" extra or, when that is absent, from a request that sends
 * the "busiId" extra as uwaId. Recall cancels the application on the server, posts a
 * CashChangedEvent with the new cash amount and the list position from the intent, then closes.
 * Complete returns to MyWalletActivity.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.user.MyWalletActivity;
import com.ixtetor.bean.WithdrawResponse;
import com.ixtetor.databinding.ActivityWithdrawDetailBinding;
import com.ixtetor.events.CashChangedEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDetailActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWithdrawDetailBinding mBinding;
    /**
     * Always shows two decimals, so 1234.5 becomes 1234.50.
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");
    private WithdrawResponse.Data data;
    private String busiId;
    /**
     * Adapter position of the row in WalletDetailsActivity that opened this screen, sent back in
     * CashChangedEvent. It is 0 when the extra is missing.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw_detail);
        initToolbar("提现详情");
        // Clears the navigation icon, so the toolbar shows no back arrow.
        mToolbar.setNavigationIcon(null);
        busiId = getIntent().getStringExtra("busiId");
        data = (WithdrawResponse.Data) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        if (data == null) {
            WithdrawappDetail();
        }else {
            assemble(data);
        }


    }

    private void assemble(WithdrawResponse.Data data) {
        // channelType "1" picks the first label and shows channelName. Any other value, null
        // included, picks the second label and shows channelAccount.
        mBinding.accountTab.setText(TextUtils.equals("1", data.channelType) ? "微信账号"
                : "支付宝账号");
        mBinding.account.setText(TextUtils.equals("1", data.channelType) ? data.channelName
                : data.channelAccount);
        // withdrawAmt is divided by 100 before formatting, so 12345 shows as 123.45.
        mBinding.amount.setText(formatter.format(data.withdrawAmt / 100f));
        mBinding.prompt.setText(data.withdrawAppTips);
        mBinding.setOnClick(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.recall:
                CancelWithdrawal();
                break;
            case R.id.complete:
                Intent intent = new Intent(this, MyWalletActivity.class);
                // If MyWalletActivity is already in the task, CLEAR_TOP closes the activities
                // above it instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    public void WithdrawappDetail() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "uw/getwithdrawappdetail")
                .addParam("uwaId", busiId)
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            WithdrawResponse r = GsonUtils.fromJson(response, WithdrawResponse.class);
                            if (r.isSuccess()) {
                                // The recall button is made visible only on this path; the
                                // intent-data path leaves its visibility unchanged.
                                mBinding.recall.setVisibility(View.VISIBLE);
                                assemble(r.data);
                                mBinding.prompt.setText(r.data.withdrawAppTips);
                            } else {
                                toast(r.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    public void CancelWithdrawal() {
        // Checks the connection first, so an offline tap shows a message and sends no request.
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder().direct(App.SERVER_URL + "uw/cancelwithdrawapp")
                .addParam("uwaId", busiId)
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString("Result");
                            String desc = jsonObject.optString("Desc");
                            JSONObject Data = jsonObject.optJSONObject("Data");
                            // optInt reads the amount as an int, which is widened to long. A
                            // missing Data object gives 0.
                            long cashAmt = Data != null ? Data.optInt("cashAmt") : 0;
                            // Result "0" means success. Otherwise Desc is passed through
                            // Util.unicode2String and shown.
                            if ("0".equals(result)) {
                                // The event is posted before finish so the wallet list can mark
                                // the row at position as cancelled.
                                postEvent(new CashChangedEvent(cashAmt, position));
                                finish();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast(getResources().getString(R.string.network_error));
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
}
