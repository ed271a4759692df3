/*
 * Shows a withdrawal that is waiting for the user to confirm receipt. The amount and uwaId come
 * from WeChatWithdrawActivity's extras. It uses the same layout as that screen, so the same view
 * ids are reused with different text and icon. A tap on tv_content asks the presenter for the
 * withdrawal status by uwaId. refreshView then passes the returned amount, trade state, date and
 * time to WeChatWithdrawResultActivity and finishes this screen.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.DateUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.ui.my.contract.WeChatWithdrawConfirmContract;
import com.ixtetor.boson.ui.my.model.WithdrawStatus;
import com.ixtetor.boson.ui.my.presenter.WeChatWithdrawConfirmPresenter;

/**
 * 微信零钱提现确认收款
 */
public class WeChatWithdrawConfirmActivity extends MvpActivity<WeChatWithdrawConfirmPresenter> implements WeChatWithdrawConfirmContract.View {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_text1)
    TextView tvText1;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.tv_time)
    TextView tvTime;
    private String money = "";//提现金额
    /**
     * Withdrawal id supplied by the previous screen; it is the key for the status query.
     */
    private String uwaId = "";

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            money = mBundle.getString("AMOUNT", "");
            uwaId = mBundle.getString("uwaId", "");
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.rgb(50, 44, 54), 0);
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        toolbar.setNavigationIcon(R.drawable.ic_return_white_black);
        toolbar.setBackgroundColor(Color.rgb(50, 44, 54));
        tvToolbarTitle.setTextColor(Color.rgb(255, 255, 255));

        tvToolbarTitle.setText("转账详情");
    }

    @Override
    protected int layoutRes() {
        // Same layout as the other two withdraw screens; initView sets the texts and icon specific
        // to this step.
        return R.layout.activity_we_chat_withdraw_result;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initView();
    }

    private void initView() {
        ivIcon.setImageResource(R.drawable.ic_my_wechat_withdraw_result_unconfirm);
        tvText1.setText("待确认收款");
        tvContent.setText("确认收钱");
        tvIntro.setText("预计2小时内到账");

        String stringMoney = null;
        try {
            // A conversion failure leaves stringMoney null, and null is then passed on for
            // display.
            stringMoney = AmountUtils.changeF2Y(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMoney.setText(StringUtils.getInstance().setText(stringMoney));

        // The shown transfer time is the device clock at the moment the screen opens, not a time
        // returned by the server.
        String stringDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        tvTime.setText("转账时间：" + stringDate);
    }

    @Override
    protected WeChatWithdrawConfirmPresenter createPresenter() {
        return new WeChatWithdrawConfirmPresenter(this);
    }


    @OnClick(R.id.tv_content)
    public void onViewClicked() {
        mPresenter.queryWithdrawStatus(uwaId);
    }

    @Override
    public void refreshView(WithdrawStatus mData) {
        Intent intent = new Intent(this, WeChatWithdrawResultActivity.class);
        intent.putExtra("AMOUNT", mData.getWithdrawAmt());
        intent.putExtra("tradeState", mData.getTradeState());
        intent.putExtra("sendDt", mData.getSendDt());
        intent.putExtra("sendTm", mData.getSendTm());
        startActivity(intent);
        // Finishing here means Back from the result screen skips this step.
        finish();
    }
}
