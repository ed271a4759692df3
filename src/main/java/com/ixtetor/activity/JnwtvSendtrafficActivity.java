/*
 * Runs a promotional activity screen where the user enters a phone number, requests a verification
 * code, and then submits that code to claim a reward. onCreate builds the shared request header,
 * then channelactive() loads the activity text, its state and a background image. onClick sends
 * either createmobilecode() or receiveaward() from the same phone field. The TimeCode countdown
 * locks the send button between code requests. Both images are cached in ACache under fixed keys,
 * and later calls read them from there.
 */
package com.ixtetor.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonSyntaxException;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Channelactive;
import com.ixtetor.bean.ChannelactiveResponse;
import com.ixtetor.bean.Header;
import com.ixtetor.bean.ReceiveAward;
import com.ixtetor.bean.ReceiveAwardResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.cache.ACache;
import com.ixtetor.databinding.ActivityJnwtvSendtrafficBinding;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.enums.StateCode;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Util;

public class JnwtvSendtrafficActivity extends BaseActivity implements View.OnClickListener {
    private ActivityJnwtvSendtrafficBinding mBinding;
    private final String TAG = JnwtvSendtrafficActivity.class.getSimpleName();
    private TimeCode timeCount;
    private LoadingDialog loadingDialog;
    //查看活动信息请求结果
    private Channelactive channelactive;
    /**
     * Sent as the "action" parameter of every verification-code request.
     */
    private final String ACTION = "ACTIVE";
    /**
     * Intent extra key that holds the business id for this screen.
     */
    private final String BUSIID = "busiId";
    /**
     * Stays null when the launching intent carries no extra; it is forwarded as-is to both
     * createmobilecode and channelactive.
     */
    private String mBusiId = null;
    /**
     * Built while the activity is constructed, so posted runnables run on that thread; used only
     * to delay the success UI in receiveaward.
     */
    private Handler mHandler = new Handler();
    /**
     * One instance, filled once in initData and serialized into the requestHeadStr parameter of
     * all three requests.
     */
    private final Header header = new Header();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_jnwtv_sendtraffic);
        mBinding.setOnClick(this);
        // Must be read before channelactive() below, which sends it.
        mBusiId = getIntent().getStringExtra(BUSIID);
        initToolbar("");
        // initData has to run first because it fills header and creates loadingDialog and
        // timeCount, which every later request and callback uses.
        initData();
        channelactive();
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so the claim request also uses whatever number is in the field
        // at that moment.
        String phone = mBinding.phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.send_bt://发送验证码
                // Only the trimmed length is checked and it must be exactly 11 characters; no
                // digit check is made here.
                if (phone.length() != 11) {
                    toast("请输入正确的手机号码");
                } else {
                    createmobilecode(phone, ACTION);
                }
                break;
            case R.id.receive://领取
                String code = mBinding.inputCode.getText().toString().trim();
                // A blank or whitespace-only code is rejected before any network call.
                if (Util.isNotBlank(code)) {
                    loadingDialog.show();
                    receiveaward(code, phone);
                } else {
                    toast("验证码不能为空");
                }
                break;
            default:
                break;
        }
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // 90 seconds, ticking once per second, so the button counts down from about 89 to 0.
        timeCount = new TimeCode(90000, 1000);
        header.account = App.getUserInfo().getAccount();
        // The device id is computed once here and reused by every request header.
        header.clientDeviceNo = Util.appUniqueID(App.context);
    }

    /**
     * 发送验证码
     */
    private void createmobilecode(final String userMobile, final String action) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        // Disabled so repeated taps cannot send several code requests while one is in flight; both
        // parse paths of onSuccess enable it again.
        mBinding.sendBt.setEnabled(false);
        new NetworkTask.Builder().direct(App.SERVER_URL + "common/createmobilecode").addParam("userMobile", userMobile).addParam("action", action).addParam("busiId", mBusiId).addParam("requestHeadStr", JsonUtil.Object2Json(header)).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                mBinding.sendBt.setEnabled(true);
                mBinding.inputCode.setEnabled(true);
                try {
                    SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                    // The countdown starts only on a success result; every other result leaves the
                    // button usable right away.
                    if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                        timeCount.start();
                    } else if ("10".equals(sr.getResult())) {
                        toast("发送验证码失败,请检查网络");
                    } else {
                        // Server descriptions arrive unicode-escaped and are converted before they
                        // are shown.
                        toast(Util.unicode2String(sr.getDesc()));
                    }
                } catch (JsonSyntaxException e) {
                    mBinding.sendBt.setEnabled(true);
                    toast("发送验证码失败,请检查网络");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                mBinding.sendBt.setEnabled(true);
            }
        }).build().execute();
    }

    /**
     * Countdown that keeps the send button and phone field locked until it finishes, so the number
     * cannot change mid-verification.
     */
    private class TimeCode extends CountDownTimer {
        public TimeCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBinding.sendBt.setEnabled(false);
            mBinding.phoneEdit.setEnabled(false);
            // Example: millisUntilFinished 45300 gives 45300 / 1000 = 45, shown as "45秒".
            mBinding.sendBt.setText(millisUntilFinished / 1000 + "秒");
            mBinding.sendBt.setBackgroundColor(getResources().getColor(R.color.line_content));
        }

        @Override
        public void onFinish() {
            // Unlocks the number and both buttons so the user can ask for a new code; only the
            // text colour is set here, and the grey background from onTick is left as it is.
            mBinding.sendBt.setText(getResources().getString(R.string.revalidation));
            mBinding.sendBt.setTextColor(getResources().getColor(R.color._name));
            mBinding.sendBt.setEnabled(true);
            mBinding.phoneEdit.setEnabled(true);
            mBinding.inputCode.setEnabled(true);
        }
    }

    /**
     * 活动信息
     */
    private void channelactive() {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        // Sends the account, the token and the busiId, along with the header built in initData.
        new NetworkTask.Builder().direct(App.SERVER_URL + "common/channelactive").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken()).addParam("busiId", mBusiId).addParam("requestHeadStr", JsonUtil.Object2Json(header)).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    final ChannelactiveResponse channelactiveResponse = GsonUtils.fromJson(response, ChannelactiveResponse.class);
                    // data is stored before the success check, so a failed response can still
                    // replace an earlier channelactive.
                    channelactive = channelactiveResponse.data;
                    if (channelactiveResponse.isSuccess()) {
                        mTextViewTitle.setText(channelactive.topTitle);
                        mBinding.activeTitle.setText(channelactive.activeTitle);
                        mBinding.titleContent.setText(channelactive.activeContent);
                        mBinding.activeAward.setText(channelactive.activeAward);
                        // "1" shows the input form stateLl; "2" and "3" both hide it and show the
                        // server's receiveMessage instead; any other value leaves visibility
                        // untouched.
                        switch (channelactive.receiveState) {
                            case "1":
                                mBinding.stateLl.setVisibility(View.VISIBLE);
                                mBinding.receiveState.setVisibility(View.GONE);
                                break;
                            case "2":
                                mBinding.stateLl.setVisibility(View.GONE);
                                mBinding.receiveState.setVisibility(View.VISIBLE);
                                mBinding.receiveState.setText(channelactive.receiveMessage);
                                break;
                            case "3":
                                mBinding.stateLl.setVisibility(View.GONE);
                                mBinding.receiveState.setVisibility(View.VISIBLE);
                                mBinding.receiveState.setText(channelactive.receiveMessage);
                                break;
                            default:
                                break;
                        }
                        mBinding.content.setText(channelactive.activeRule);
                        // A cached background wins over activeUrl, so after one successful
                        // download the same image is shown on later visits.
                        Bitmap bitmap = ACache.get(JnwtvSendtrafficActivity.this).getAsBitmap("SENDTRAFFIC_BG");
                        if (bitmap == null) {
                            if (channelactive.activeUrl == null) {
                                mBinding.icGetTraffic.setImageResource(R.drawable.ic_get_traffic);
                            } else {
                                // The target only writes the downloaded bitmap into ACache and
                                // does not set it on the view; the image appears when a later call
                                // finds it in the cache.
                                Glide.with(JnwtvSendtrafficActivity.this).load(channelactive.activeUrl).into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        try {
                                            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                            ACache.get(JnwtvSendtrafficActivity.this).put("SENDTRAFFIC_BG", bitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            mBinding.icGetTraffic.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing is shown, and the labels keep their layout defaults.
            @Override
            public void onFailure(Exception e) {
            }
        }).build().execute();
    }

    /**
     * 领取流量
     */
    private void receiveaward(final String mobileCode, String userMobile) {
        if (!isNetworkConnected() || channelactive == null) {
            toast(getString(R.string.network_error));
            loadingDialog.dismiss();
            return;
        }
        // The activeId is read from channelactive, so a claim depends on the activity info having
        // loaded successfully first.
        new NetworkTask.Builder().direct(App.SERVER_URL + "common/receiveaward").addParam("account", App.getUserInfo().getAccount()).addParam("userMobile", userMobile).addParam("token", App.getUserInfo().getToken()).addParam("mobileCode", mobileCode).addParam("activeId", channelactive.activeId).addParam("requestHeadStr", JsonUtil.Object2Json(header)).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    final ReceiveAwardResponse receiveAwardResponse = GsonUtils.fromJson(response, ReceiveAwardResponse.class);
                    final ReceiveAward receiveAward = receiveAwardResponse.data;
                    if (receiveAwardResponse.isSuccess()) {
                        // The cached success image is read now and captured by the delayed
                        // runnable below.
                        final Bitmap bitmap = ACache.get(JnwtvSendtrafficActivity.this).getAsBitmap("sendsuccessful_bg");
                        // The result UI is shown one second later, and the loading dialog stays up
                        // until then.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                // Hides the input area and shows the success panel filled with the
                                // award text and tips.
                                Util.hideBottomView(mBinding.sendSuccessful);
                                mBinding.getSuccessful.setVisibility(View.VISIBLE);
                                mBinding.successfulNum.setText(receiveAward.activeAward);
                                mBinding.successfulTipsLv1.setText(receiveAward.tipsLv1);
                                mBinding.successfulTipsLv2.setText(receiveAward.tipsLv2);
                                toast(receiveAward.mssage);
                                // Order of preference: cached success image first, then a Glide
                                // download that only fills the cache, and otherwise the bundled
                                // drawable.
                                if (bitmap != null) {
                                    mBinding.icGetTraffic.setImageBitmap(bitmap);
                                } else if (receiveAward.succUrl != null) {
                                    Glide.with(JnwtvSendtrafficActivity.this).load(receiveAward.succUrl).into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            try {
                                                Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                                ACache.get(JnwtvSendtrafficActivity.this).put("sendsuccessful_bg", bitmap);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    mBinding.icGetTraffic.setImageResource(R.drawable.ic_get_traffic);
                                }
                            }
                        }, 1000);
                    } else {
                        // Every failure path, including parse errors and network failure below,
                        // dismisses the dialog opened in onClick.
                        toast(receiveAwardResponse.msg());
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }).build().execute();
    }
}
