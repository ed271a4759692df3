/*
 * Shows a withdrawal confirmation screen for a balance passed in the launch extras, and lets the
 * user bind a phone and a WeChat account first. The extras fill wccId, intBalance and a
 * UserBindInfo, and processLogic then sets up the toolbar, registers a local broadcast receiver
 * and fills the views. Confirm is enabled only while both a mobile number and a WeChat openid are
 * present. A phone result arrives through onActivityResult, and a WeChat code arrives by broadcast
 * and is handed to the presenter. Each binding change posts MyWithdrawEvent, and a successful
 * withdrawal opens WithdrawCodeActivity and closes this screen.
 */
package com.ixtetor.boson.ui.my.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixtetor.R;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.DateUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.receive.WxBindBroadcastReceiver;
import com.ixtetor.boson.ui.my.contract.MyWithdrawDetailContract;
import com.ixtetor.boson.ui.my.model.UserBindInfo;
import com.ixtetor.boson.ui.my.model.WithdrawData;
import com.ixtetor.boson.ui.my.presenter.MyWithdrawDetailPresenter;
import com.ixtetor.events.MyWithdrawEvent;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

public class MyWithdrawDetailActivity extends MvpActivity<MyWithdrawDetailPresenter> implements MyWithdrawDetailContract.View {
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_wechat_text1)
    TextView tvWechatText1;
    @Bind(R.id.tv_wechat_text2)
    TextView tvWechatText2;
    @Bind(R.id.tv_wechat_num)
    TextView tvWechatNum;
    @Bind(R.id.ll_wechat_bound)
    LinearLayout llWechatBound;
    @Bind(R.id.tv_phone_text1)
    TextView tvPhoneText1;
    @Bind(R.id.tv_phone_text2)
    TextView tvPhoneText2;
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @Bind(R.id.ll_phone_bound)
    LinearLayout llPhoneBound;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm_withdrawal)
    TextView tvConfirmWithdrawal;
    /**
     * Action the WeChat binding receiver listens for; a sender must broadcast this exact action
     * through LocalBroadcastManager to reach it.
     */
    public static final String WITHDRAW_ACTION_WX_BINDING = "com.ixtetor.action.WITHDRAW_ACTION_WX_BINDING";
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mWeiXinLoginReceiver;
    /**
     * Stays null when the activity starts without extras; then no binding rows are filled and
     * confirm stays disabled.
     */
    private UserBindInfo mUserBindInfo;
    private String wccId;
    private int intBalance;
    /**
     * Request code for the phone binding screen; onActivityResult acts only on results carrying
     * it.
     */
    private static final int RESULT_BIND_PHONE = 22;

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_my_withdraw_detail;
    }

    @Override
    protected void getBundle() {
        super.getBundle();
        // Missing keys default to "", so the isEmpty checks later treat an absent value as
        // unbound. Without extras at all, wccId stays null and intBalance stays 0.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String bindWxOpenid = mBundle.getString("bindWxOpenid", "");
            String bindWxNick = mBundle.getString("bindWxNick", "");
            String bindWxHeadImg = mBundle.getString("bindWxHeadImg", "");
            String bindMobile = mBundle.getString("bindMobile", "");
            wccId = mBundle.getString("wccId", "");
            intBalance = mBundle.getInt("intBalance", 0);
            mUserBindInfo = new UserBindInfo(bindWxOpenid, bindWxNick, bindWxHeadImg, bindMobile);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // initData runs last, so the text and the confirm button state reflect the extras just
        // read.
        super.processLogic(savedInstanceState);
        initToolBar();
        initBroadcast();
        initData();
    }

    private void initData() {
        // The shown creation time is the moment the screen is filled, read from the device clock.
        tvCreateTime.setText(StringUtils.getInstance().setText(DateUtil.getTime(System.currentTimeMillis())));
        String balance = null;
        try {
            // If the conversion throws, balance stays null and that null is what gets passed to
            // setText below.
            balance = AmountUtils.changeF2Y(String.valueOf(intBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMoney.setText(StringUtils.getInstance().setText(balance));
        if (mUserBindInfo != null) initBind(mUserBindInfo);
        //校验绑定
        changeConfirmBt();
    }

    /**
     * The parameter shadows the field, but every caller passes the field itself, so edits made
     * here and in the click handlers touch the same object.
     */
    private void initBind(UserBindInfo mUserBindInfo) {
        if (TextUtils.isEmpty(mUserBindInfo.getBindWxOpenid())) {
            tvWechatText1.setText("绑定微信");
        } else {
            tvWechatText1.setText("入账微信账号");
            tvWechatText2.setText("(已绑定)");
            tvWechatNum.setText(StringUtils.getInstance().setText(mUserBindInfo.getBindWxNick()));
        }
        if (TextUtils.isEmpty(mUserBindInfo.getBindMobile())) {
            tvPhoneText1.setText("绑定手机");
            // Each call replaces the row's listener, so a tap always matches the current bound or
            // unbound state.
            llPhoneBound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到绑定手机界面
                    Intent phoneIntent = new Intent(MyWithdrawDetailActivity.this, PhoneBindActivity.class);
                    phoneIntent.putExtra("TITLE", "绑定手机");
                    startActivityForResult(phoneIntent, RESULT_BIND_PHONE);
                }
            });
        } else {
            tvPhoneText1.setText("手机");
            tvPhoneText2.setText("(已绑定)");
            tvPhoneNum.setText(StringUtils.getInstance().setText(mUserBindInfo.getBindMobile()));
            llPhoneBound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到改绑手机界面
                    Intent phoneIntent = new Intent(MyWithdrawDetailActivity.this, PhoneBindActivity.class);
                    phoneIntent.putExtra("TITLE", "改绑手机");
                    // The mobile is read when the row is tapped, so a number updated after this
                    // listener was set is still the one sent.
                    phoneIntent.putExtra("PHONENUMBER", mUserBindInfo.getBindMobile());
                    startActivityForResult(phoneIntent, RESULT_BIND_PHONE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both values must match; any other result, including a cancelled bind, leaves the screen
        // unchanged.
        if (resultCode == 101 && requestCode == RESULT_BIND_PHONE) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                // A result without a phone extra stores "", which leaves the mobile unbound and
                // confirm disabled.
                String phoneNum = mBundle.getString("phone", "");
                myWithdrawActivityRefresh();//通知上一级刷新
                //刷新界面
                if (mUserBindInfo != null){
                    mUserBindInfo.setBindMobile(phoneNum);
                    initBind(mUserBindInfo);
                }
                //校验绑定
                changeConfirmBt();
            }
        }
    }

    private void initBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WITHDRAW_ACTION_WX_BINDING);
        // The receiver passes the app id, secret and code from the broadcast, and onNext forwards
        // them to the token request.
        mWeiXinLoginReceiver = new WxBindBroadcastReceiver(new WxBindBroadcastReceiver.CallBack() {
            @Override
            public void onNext(String wxAppid, String secret, String code) {
                getToken(wxAppid, secret, code);
            }

            @Override
            public void onFailure(String authResult) {

            }
        });
        // Registered on the local manager only; onDestroy removes it through the same manager.
        mLocalBroadcastManager.registerReceiver(mWeiXinLoginReceiver, filter);
    }

    private void getToken(String wxAppid, String secret, String code) {
        // The grant type is the fixed literal "authorization_code"; the presenter reports back
        // through the contract's view methods.
        mPresenter.getAccessToken(wxAppid,secret,code,"authorization_code");
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolbarTitle.setText("提现详情");
    }

    @OnClick({R.id.ll_wechat_bound, R.id.tv_cancel, R.id.tv_confirm_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wechat_bound:
                //绑定微信
                if (Util.isWeixinAvilible(this)) {
                    // The extra marks the started screen as a withdrawal binding, not a plain
                    // login.
                    Intent intent = ShareStartUtil.getIntent(this);
                    intent.putExtra("user_binding", "WITHDRAWBINDING");
                    startActivity(intent);
                } else {
                    toast("请安装微信客户端");
                }
                break;
            case R.id.tv_cancel:
                //返回提现界面
                finish();
                break;
            case R.id.tv_confirm_withdrawal:
                //执行提现操作
                mPresenter.withdraw(String.valueOf(intBalance),wccId);
                break;
        }
    }

    @Override
    protected MyWithdrawDetailPresenter createPresenter() {
        return new MyWithdrawDetailPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before processLogic ran, when nothing was registered.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mWeiXinLoginReceiver);
        }
    }


    /**
     * The previous screen is told to refresh even when mUserBindInfo is null and nothing here
     * changes.
     */
    @Override
    public void reFreshWeChatDate(String bindWxOpenid, String bindWxNick, String bindWxHeadImg) {
        myWithdrawActivityRefresh();
        if (mUserBindInfo!=null) {
            mUserBindInfo.setBindWxOpenid(bindWxOpenid);
            mUserBindInfo.setBindWxNick(bindWxNick);
            mUserBindInfo.setBindWxHeadImg(bindWxHeadImg);
            initBind(mUserBindInfo);
        }
        changeConfirmBt();
    }

    /**
     * Enabling and background are switched together so the button's look always matches whether it
     * accepts taps.
     */
    private void changeConfirmBt() {
        if (checkConfirmWithdrawal()) {
            tvConfirmWithdrawal.setEnabled(true);
            tvConfirmWithdrawal.setBackgroundResource(R.drawable.bt_pink_round_bg);
        } else {
            tvConfirmWithdrawal.setEnabled(false);
            tvConfirmWithdrawal.setBackgroundResource(R.drawable.bt_grey_round_bg);
        }
    }

    /**
     * Example: mobile set but openid "" gives false, so the button is disabled and grey; both
     * non-empty gives true.
     */
    private boolean checkConfirmWithdrawal() {
        return mUserBindInfo!= null &&
                !TextUtils.isEmpty(mUserBindInfo.getBindMobile()) &&
                !TextUtils.isEmpty(mUserBindInfo.getBindWxOpenid());
    }

    @Override
    public void refreshView(WithdrawData mData) {
        //系统刷新
        myWithdrawActivityRefresh();

        // The returned withdraw code is handed on, and finish removes this screen so back does not
        // return to a completed withdrawal.
        Intent intent = new Intent(this, WithdrawCodeActivity.class);
        intent.putExtra("WITHDRAWCODE",mData.getWithdrawCode());
        startActivity(intent);
        finish();
    }

    private void myWithdrawActivityRefresh() {
        // The event carries no data; it only signals subscribers such as the previous screen to
        // reload.
        EventBus.getDefault().post(new MyWithdrawEvent());
    }
}
