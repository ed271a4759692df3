/*
 * Lets the signed-in user bind a mobile number in two steps: request a verification code by SMS,
 * then submit the number with the code. onViewClicked checks the input lengths and only then calls
 * sms or commitPhone. Each request disables its own trigger and shows the loading indicator until
 * one of its listener methods runs. A successful code request starts the 60-second TimeCount,
 * which keeps the number field and code trigger locked while it runs. A successful bind updates
 * the local user record and closes the screen with result 101 and the number in the "phone" extra.
 */
package com.ixtetor.activity.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.enums.StateCode;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

public class PhoneBindActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_identify)
    EditText mEtIdentify;
    @Bind(R.id.tv_identify)
    TextView mTvIdentify;
    @Bind(R.id.btn)
    Button mBtn;
    /**
     * Created in initView during onCreate; finish() cancels it, so it must exist before anything
     * can call finish.
     */
    private TimeCount timeCount;
    /**
     * Holds the "PHONENUMBER" extra, or stays "" when there are no extras or the key is absent.
     */
    private String phoneNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);

        // Sets a default title first, so the toolbar has a title even when no extras arrive;
        // getBundle may replace it.
        initToolbar("绑定手机");
        getBundle();
        initView();
    }
    private void getBundle() {
        /** 获取Bundle */
        Bundle mBundle = getIntent().getExtras();
        // With no extras at all, the title keeps its default and the phone field stays empty.
        if (mBundle != null) {
            String title = mBundle.getString("TITLE","绑定手机");
            phoneNumber = mBundle.getString("PHONENUMBER","");
            setData(title, phoneNumber);
        }
    }
    private void setData(String title, String phoneNumber) {
        initToolbar(title);
        mEtPhone.setText(phoneNumber);
    }

    private void initView() {
        // 60000 ms total with 1000 ms ticks, so the label counts down about once per second for a
        // minute.
        timeCount = new TimeCount(60000, 1000);
    }


    @Override
    public void finish() {
        // Stops any pending ticks and the final onFinish, so the timer no longer updates views
        // once the screen closes, including when commitPhone's success path calls finish.
        timeCount.cancel();
        super.finish();
    }


    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tv_identify, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_identify:
                String phone = mEtPhone.getText().toString().trim();
                // Only the trimmed length is checked, so any 11 characters pass; a wrong length
                // shows a dialog through confirm, not a toast.
                if (phone.length() != 11) {
                    confirm("亲，请输入正确的手机号 !!!",false);
                } else {
                    sms(phone);
                }
                break;
            case R.id.btn:
                String phoneNum = mEtPhone.getText().toString().trim();
                String identify = mEtIdentify.getText().toString().trim();
                // The phone number is checked before the code, so only one message is shown; the
                // code must be exactly 4 characters after trimming.
                if (phoneNum.length() != 11) {
                    toast("请输入正确手机号");
                } else if (identify.length() != 4) {
                    toast("请输入正确验证码");
                } else {
                    commitPhone(phoneNum, identify);
                }
                break;
        }
    }

    private void commitPhone(final String phoneNum, String identify) {
        // Returns before the button is disabled, so it stays usable when offline.
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        showOrHideLoading(true);
        // Blocks repeat submissions while the request is pending; both listener paths enable it
        // again.
        mBtn.setEnabled(false);
        new NetworkTask.Builder().direct(App.SERVER_URL + "tk/bindmobile")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("userMobile", phoneNum)
                .addParam("mobileCode", identify)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                            // Any result other than the SUCC code shows the server's Desc after
                            // unicode2String.
                            if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                // The stored user row gets the new number first, then the cached
                                // user info is reloaded.
                                App.daoManager.getUserDao().updateMobile(phoneNum, App.getUserInfo().getAccount());
                                App.reloadUserInfo();
                                toast("绑定成功");
                                Intent intent = new Intent();
                                intent.putExtra("phone", phoneNum);
                                // The caller receives result code 101 and can read the bound
                                // number from the "phone" extra.
                                setResult(101, intent);
                                finish();
                            } else {
                                toast(Util.unicode2String(sr.getDesc()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("操作失败，请稍候重试");
                        }
                        // Runs after both branches, so the loading indicator is hidden and the
                        // button is enabled even after finish was called.
                        showOrHideLoading(false);
                        mBtn.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("操作失败，请稍候重试");
                        showOrHideLoading(false);
                        mBtn.setEnabled(true);
                    }
                }).build().execute();
    }

    private void sms(String userMobile) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        showOrHideLoading(true);
        // The code trigger stays disabled while the request is pending; after a success, onTick
        // disables it again on every tick until the countdown ends.
        mTvIdentify.setEnabled(false);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/createmobilecode")
                .addParam("userMobile", userMobile)
                .addParam("action", "BIND_MOBILE")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                            if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                timeCount.start();
                            } else if ("122".equals(sr.getResult())) {
                                toast("发送验证码失败");
                            } else if ("10".equals(sr.getResult())) {
                                toast("发送验证码失败");
                            } else {
                                toast(Util.unicode2String(sr.getDesc()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("操作失败，请稍候重试");
                        }
                        showOrHideLoading(false);
                        mTvIdentify.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("操作失败，请稍候重试");
                        showOrHideLoading(false);
                        mTvIdentify.setEnabled(true);
                    }
                }).build().execute();
    }

    /** 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label text and colour and enables the number field, code field and
            // trigger again.
            mTvIdentify.setTextColor(Color.parseColor("#ff859d"));
            mTvIdentify.setText("获取验证码");
            mEtIdentify.setEnabled(true);
            mEtPhone.setEnabled(true);
            mTvIdentify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the number cannot be edited while the countdown runs.
            mEtPhone.setEnabled(false);
            mTvIdentify.setTextColor(Color.parseColor("#9b9b9b"));
            // Integer division drops the remainder: with 45500 ms left, 45500 / 1000 = 45 and the
            // label reads "45秒".
            mTvIdentify.setText(millisUntilFinished / 1000 + "秒");
            mTvIdentify.setEnabled(false);
        }
    }
}
