/*
 * Shows the amount a task package pays out and starts its withdrawal to WeChat change. The amount
 * and package id arrive as the AMOUNT and ID intent extras. A tap on tv_content branches on
 * whether the stored user info has a WeChat nickname. Without one, it launches WeChat binding and
 * listens on a local broadcast for the app id, secret and code, which the presenter turns into an
 * access token. With one, it asks the presenter for the package's rewards, and refreshView then
 * hands AMOUNT and uwaId to WeChatWithdrawConfirmActivity and closes this screen.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.util.statusbar.StatusBarUtil;
import com.ixtetor.boson.receive.WxBindBroadcastReceiver;
import com.ixtetor.boson.ui.my.contract.WeChatWithdrawContract;
import com.ixtetor.boson.ui.my.model.TaskRewards;
import com.ixtetor.boson.ui.my.presenter.WeChatWithdrawPresenter;
import com.ixtetor.events.TaskRefreshEvent;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

/**
 * 微信零钱提现
 */
public class WeChatWithdrawActivity extends MvpActivity<WeChatWithdrawPresenter> implements WeChatWithdrawContract.View {
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_text1)
    TextView tvText1;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    /**
     * Raw amount string from the intent, passed to the converter for display and forwarded
     * unchanged to the confirm screen.
     */
    private String money = "";//提现金额
    /**
     * Task package id that getRewards is called with.
     */
    private String tiId = "";// 任务包id
    /**
     * Both the manager and the receiver are kept in fields so onDestroy can unregister the same
     * receiver instance.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mWeiXinLoginReceiver;

    @Override
    protected int layoutRes() {
        return R.layout.activity_we_chat_withdraw_result;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.rgb(50, 44, 54), 0);
    }

    @Override
    protected void getBundle() {
        // When the intent has no extras, money and tiId keep their "" defaults. A missing key also
        // yields "" through the default argument.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            money = mBundle.getString("AMOUNT", "");
            tiId = mBundle.getString("ID", "");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // initView fills the views before the receiver is registered, so the screen is already
        // drawn by the time a binding result can arrive.
        initView();
        initBroadcast();
    }

    //微信登陆广播注册
    private void initBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtetor.action.WITHDRAW_ACTION_WX_BINDING");

        mWeiXinLoginReceiver = new WxBindBroadcastReceiver(new WxBindBroadcastReceiver.CallBack() {
            @Override
            public void onNext(String wxAppid, String secret, String code) {
                getToken(wxAppid, secret, code);
            }

            // A failed authorisation is ignored: no message is shown, and the user stays on this
            // screen with nothing bound.
            @Override
            public void onFailure(String authResult) {

            }
        });
        mLocalBroadcastManager.registerReceiver(mWeiXinLoginReceiver, filter);
    }

    /*获取access_token*/
    private void getToken(String wxAppid, String secret, String code) {
        // "authorization_code" is the OAuth grant type that exchanges the code delivered by the
        // broadcast for an access token.
        mPresenter.getAccessToken(wxAppid, secret, code, "authorization_code");
    }


    private void initView() {
        ivIcon.setImageResource(R.drawable.ic_my_wechat_withdraw_result_money);
        tvText1.setText("提现金额");
        tvContent.setText("提现到微信零钱");
        tvIntro.setText("做更多任务，领更多红包");
        tvIntro.setTextColor(Color.rgb(87, 114, 170));

        // If changeF2Y throws, the trace is printed and stringMoney stays null; that null is what
        // gets passed to StringUtils for display.
        String stringMoney = null;
        try {
            stringMoney = AmountUtils.changeF2Y(money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMoney.setText(StringUtils.getInstance().setText(stringMoney));
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        toolbar.setNavigationIcon(R.drawable.ic_return_white_black);
        toolbar.setBackgroundColor(Color.rgb(50, 44, 54));
        tvToolbarTitle.setTextColor(Color.rgb(255, 255, 255));

        tvToolbarTitle.setText("红包提现");
    }


    @OnClick(R.id.tv_content)
    public void onViewClicked() {
        // TextUtils.isEmpty treats both null and "" as not yet bound.
        if (TextUtils.isEmpty(App.getUserInfo().getWxNick())) {//判断微信号是否绑定
            if (Util.isWeixinAvilible(this)) {
                Intent intent = ShareStartUtil.getIntent(this);
                // The user_binding extra marks this launch of the binding flow. The receiver
                // registered in initBroadcast listens for the withdraw binding action.
                intent.putExtra("user_binding", "WITHDRAWBINDING");
                startActivity(intent);
            } else {
                toast("请安装微信客户端");
            }
        } else {
            // Only a bound account reaches the reward request.
            mPresenter.getRewards(tiId);
        }

    }


    /**
     * Posts TaskRefreshEvent so subscribers can reload tasks. It then opens the confirm screen
     * with the original amount and the returned uwaId, and finishes so Back does not return here.
     */
    @Override
    public void refreshView(TaskRewards mData) {
        EventBus.getDefault().post(new TaskRefreshEvent());
        Intent intent = new Intent(this, WeChatWithdrawConfirmActivity.class);
        intent.putExtra("AMOUNT", money);
        intent.putExtra("uwaId", mData.getUwaId());
        startActivity(intent);
        finish();
    }

    @Override
    protected WeChatWithdrawPresenter createPresenter() {
        return new WeChatWithdrawPresenter(this);
    }

    /**
     * Only the nickname and head image are stored; the openid argument is unused. The next tap on
     * tv_content then takes the getRewards branch, because no request is made from here.
     */
    @Override
    public void reFreshWeChatDate(String bindWxOpenid, String bindWxNick, String bindWxHeadImg) {
        App.getUserInfo().setWxNick(bindWxNick);
        App.getUserInfo().setWxHeadImg(bindWxHeadImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销微信登陆广播
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mWeiXinLoginReceiver);
        }
    }
}
