/*
 * Screen showing the user's cash and withdrawable balance plus a grid of fixed withdraw amounts to
 * pick from. Data comes back in two steps: loadData delivers refreshView, which works out the
 * balance and whether withdrawing is allowed, then requests the amount options, which arrive in
 * refreshChargePoint. intBalance and canWithdraw, set in the first step, decide which options can
 * be picked and what the withdraw button does. A MyWithdrawEvent posted on the EventBus reruns the
 * whole chain.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.display.LocalDisplay;
import com.ixtetor.boson.common.util.recycleview.GridSpacingItemDecoration;
import com.ixtetor.boson.common.view.dialog.NormalTipsDialog;
import com.ixtetor.boson.ui.my.adapter.ChargePointAdapter;
import com.ixtetor.boson.ui.my.contract.WithdrawContract;
import com.ixtetor.boson.ui.my.model.ChargePoint;
import com.ixtetor.boson.ui.my.model.UserBindInfo;
import com.ixtetor.boson.ui.my.model.Withdraw;
import com.ixtetor.boson.ui.my.presenter.WithdrawPresenter;
import com.ixtetor.events.MyWithdrawEvent;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.List;

public class MyWithdrawActivity extends MvpActivity<WithdrawPresenter> implements WithdrawContract.View {
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;

    @Bind(R.id.tv_amount)
    TextView tvAmount;
    @Bind(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    /**
     * Set only in refreshView; true once the balance is positive and at least the lower limit.
     */
    private boolean canWithdraw = false;
    private ChargePointAdapter mChargePointAdapter;
    /**
     * Mirrors whether an amount option is selected, kept in step with the button's look by
     * checkWithdrawBt.
     */
    private boolean withdrawCanClick = false;
    /**
     * Cash minus frozen amount, in the same integer units as each option's coin amount, which
     * refreshChargePoint compares against it.
     */
    private int intBalance;
    /**
     * Message shown in a dialog when withdrawing is refused; refreshView rewrites it to fit the
     * reason.
     */
    private String tipString = "没有可提现的额度";
    private String totalWithdrawAmt = null;
    private UserBindInfo mUserBindInfo;


    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_my_withdraw;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // Registration is paired with the unregister in onDestroy so the EventBus drops its
        // reference to this activity.
        EventBus.getDefault().register(this);
        initToolBar();
        initView();
        mPresenter.loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mChargePointAdapter = new ChargePointAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mChargePointAdapter);
        // Three columns matching the GridLayoutManager span, with 15dp gaps, including the outer
        // edges.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, LocalDisplay.dp2px(15.0F), true));
        mChargePointAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChargePoint.Data mData = mChargePointAdapter.getData().get(position);
            // Options whose coin amount is above the balance stay unselected, but the button state
            // is still rechecked.
            if (mData.isCanSelect()) {
                mChargePointAdapter.setSelect(position);
                mChargePointAdapter.notifyDataSetChanged();
            }
            checkWithdrawBt();
        });
        tvWithdraw.setOnClickListener(v -> {
            // On a collection channel build, withdrawing is blocked with a toast before any other
            // check.
            if (ChannelUtil.isCollection()) {
                ToastUtil.show(getString(R.string.please_download_jnw_to_withdraw));
            } else {
                if (withdrawCanClick) {
                    try {
                        // With an option selected but canWithdraw false (balance zero or below the
                        // lower limit), the tip dialog explains why instead.
                        if (canWithdraw == true) {
                            int withDrawAmount;
                            String wccId;
                            // Reads the selected option by its index; bad data or an index outside
                            // the list lands in the catch below and shows an error toast.
                            ChargePoint.Data mData = mChargePointAdapter.getData().get(mChargePointAdapter.getSelect());
                            withDrawAmount = mData.getCoinAmt();
                            wccId = mData.getWccId();
                            // Bound account details are passed on only when the server sent them;
                            // either way the detail screen gets the option id and its coin amount.
                            if (mUserBindInfo != null) {
                                Intent intent = new Intent(mContext, MyWithdrawDetailActivity.class);
                                intent.putExtra("bindWxOpenid", mUserBindInfo.getBindWxOpenid());
                                intent.putExtra("bindWxNick", mUserBindInfo.getBindWxNick());
                                intent.putExtra("bindWxHeadImg", mUserBindInfo.getBindWxHeadImg());
                                intent.putExtra("bindMobile", mUserBindInfo.getBindMobile());
                                intent.putExtra("wccId", wccId);
                                intent.putExtra("intBalance", withDrawAmount);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, MyWithdrawDetailActivity.class);
                                intent.putExtra("wccId", wccId);
                                intent.putExtra("intBalance", withDrawAmount);
                                startActivity(intent);
                            }
                        } else {
                            NormalTipsDialog dialog = new NormalTipsDialog(mContext, tipString, sureDialog -> sureDialog.cancel());
                            dialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("数据错误");
                    }

                }
            }


        });
    }

    private void checkWithdrawBt() {
        // getSelect is -1 after refreshChargePoint resets it, so the button starts grey and
        // disabled until an option is tapped.
        if (mChargePointAdapter.getSelect() >= 0) {
            withdrawCanClick = true;
        } else {
            withdrawCanClick = false;
        }
        if (withdrawCanClick) {
            tvWithdraw.setBackgroundResource(R.drawable.bt_pink_round_bg);
            tvWithdraw.setEnabled(true);
        } else {
            tvWithdraw.setBackgroundResource(R.drawable.bt_grey_round_bg);
            tvWithdraw.setEnabled(false);
        }
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        tvToolbarTitle.setText(getString(R.string.withdraw));
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    public void refreshView(Withdraw mData) {
        // Stored for the withdraw click, which forwards its bound account fields if present.
        mUserBindInfo = mData.getUserBindInfo();
        String amount = null;
        String balance = null;
        String stringLowerLimitAmt = "";
        int intLowerLimitAmt = 0;
        // All amounts arrive as strings; if any fails to parse, amount and balance stay null,
        // intLowerLimitAmt stays 0 and intBalance keeps its previous value (0 on first load).
        try {
            totalWithdrawAmt = mData.getTotalWithdrawAmt();
            int intAmount = Integer.valueOf(mData.getCashAmt());
            int intFrozenAmt = Integer.valueOf(mData.getFrozenAmt());
            intLowerLimitAmt = Integer.valueOf(mData.getLowerLimitAmt());
            // Example: cash "1000", frozen "200" gives intBalance 800; with lower limit "500"
            // canWithdraw becomes true, with "1000" it stays false and the tip names the formatted
            // lower limit.
            intBalance = intAmount - intFrozenAmt;
            amount = AmountUtils.changeF2Y(String.valueOf(mData.getCashAmt()));
            balance = AmountUtils.changeF2Y(String.valueOf(intBalance));
            stringLowerLimitAmt = AmountUtils.changeF2Y(mData.getLowerLimitAmt());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("金额格式有误");
        }

        // The total shows the full cash amount, while the withdrawable field shows cash minus
        // frozen.
        tvAmount.setText(StringUtils.getInstance().setText(amount) + "银币");
        tvWithdrawalAmount.setText(StringUtils.getInstance().setText(balance));
        // Checking for a positive balance first means a zero or negative balance always gets the
        // default tip, whatever the lower limit is.
        if (intBalance > 0) {
            if (intBalance >= intLowerLimitAmt) {
                canWithdraw = true;
            } else {
                tipString = stringLowerLimitAmt + "银币及以上才可提现";
                canWithdraw = false;
            }
        } else {
            tipString = "没有可提现的额度";
            canWithdraw = false;
        }
        // Options are requested only after intBalance is set, since refreshChargePoint needs it to
        // mark them.
        mPresenter.loadChargePoint();
    }

    @OnClick({R.id.tv_bill_details, R.id.tv_how_to_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bill_details:
                Intent aIntent = new Intent(mContext, BillFlowActivity.class);
                // Passes the withdrawn total from the last refreshView; null if data has not
                // loaded yet.
                aIntent.putExtra("totalWithdrawAmt", totalWithdrawAmt);
                startActivity(aIntent);
                break;
            case R.id.tv_how_to_withdraw:
                Intent intent = new Intent(mContext, WithdrawRuleActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread; reloads everything so the balance and options reflect a finished
     * withdrawal.
     */
    public void onEventMainThread(MyWithdrawEvent mMyWithdrawEvent) {
        mPresenter.loadData();
    }

    @Override
    public void refreshChargePoint(ChargePoint mChargePoint) {
        List<ChargePoint.Data> mList = mChargePoint.getWithdrawAmtList();
        // Example: with intBalance 800, an option of 500 is selectable and one of 1000 is not.
        for (int i = 0; i < mList.size(); i++) {
            ChargePoint.Data mData = mList.get(i);
            if (intBalance >= mData.getCoinAmt()) {
                mData.setCanSelect(true);
            } else {
                mData.setCanSelect(false);
            }
        }
        // Any earlier selection is cleared because the new list may differ in order or
        // selectability.
        mChargePointAdapter.setSelect(-1);
        mChargePointAdapter.setNewData(mChargePoint.getWithdrawAmtList());
        // Rechecked after the reset so the button is disabled until the user picks again.
        checkWithdrawBt();
    }
}
