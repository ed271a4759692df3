/*
 * Displays the final outcome of a WeChat withdrawal from the extras that
 * WeChatWithdrawConfirmActivity passes: amount, trade state, send date and send time. It has no
 * presenter and makes no request. It only picks a failure or success presentation, formats the
 * amount and time, and closes when tv_content is tapped.
 */
package com.ixtetor.boson.ui.my.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.boson.base.MyBaseActivity;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;

public class WeChatWithdrawResultActivity extends MyBaseActivity {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_text1)
    TextView tvText1;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_intro)
    TextView tvIntro;

    @Bind(R.id.tv_intro2)
    TextView tvIntro2;

    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private String money = "";//提现金额
    /**
     * Trade state string from the status response; only "4" selects the failure view.
     */
    private String tradeState = "";
    private String sendDt = "";
    private String sendTm = "";

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            money = mBundle.getString("AMOUNT", "");
            tradeState = mBundle.getString("tradeState", "");
            sendDt = mBundle.getString("sendDt", "");
            sendTm = mBundle.getString("sendTm", "");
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
        return R.layout.activity_we_chat_withdraw_result;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initView();
    }

    private void initView() {

        // Any value other than "4", including the "" default, is shown as success.
        if ("4".equals(tradeState)) {//失败
            ivIcon.setImageResource(R.drawable.ic_my_wechat_withdraw_result_failure);
            tvText1.setText("提现失败");
            tvIntro.setText("可重新领取奖励");
        } else {
            ivIcon.setImageResource(R.drawable.ic_my_wechat_withdraw_result_success);
            tvText1.setText("提现成功");
            tvIntro.setText("预计2小时内到账");
            // tvIntro2 is set only on success; on failure it keeps whatever text the layout gives
            // it.
            tvIntro2.setText("可在微信零钱中查看");


        }
        tvContent.setText("返回");

        String stringMoney = null;
        try {
            // A conversion failure leaves stringMoney null, which is then passed on for display.
            stringMoney = AmountUtils.changeF2Y(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMoney.setText(StringUtils.getInstance().setText(stringMoney));
        // Date and time are joined with one space. When both are missing, the label ends in the
        // prefix followed by a lone space.
        tvTime.setText("转账时间：" + sendDt + " " + sendTm);

    }


    @OnClick(R.id.tv_content)
    public void onViewClicked() {
        // The two earlier withdraw screens finished themselves when moving forward, so closing
        // here returns to whatever screen opened WeChatWithdrawActivity.
        finish();
    }
}
