/*
 * Signs a user in, registers a new account or resets a password from a single screen, choosing the
 * mode from the integer `flag` passed in the launching intent (0 sign in, 1 register) and
 * switching to 2 (reset) when the forgot-password link is tapped. The confirm button runs
 * `loginOrRegister`, which checks the phone-state permission and the inputs, then calls `login`,
 * `register` or `forgetPwd`. Each posts a signed request through `NetworkTask`; on success it
 * saves the returned user through the DAO and hands off to the overload `login(boolean, String,
 * String)`, which opens `MainActivity` and finishes. `sms` requests a verification code, and the
 * inner `TimeCount` locks the form for a 90-second wait.
 */
package com.ixtetor.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.logincallback.MSLoginCallback;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.enums.StateCode;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.ProgressPopup;

import org.json.JSONObject;

/**
 * The activity serves as its own click listener for every button and link, and as the text watcher
 * on the phone field only.
 */
@SuppressLint("NewApi")
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Passed to `mobResume` in `onResume` to name this screen.
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private EditText phone_edit;
    private EditText password_edit;
    private EditText verification_code_edit;
    private Button register_but;
    private TextView area_number_text;
    private TextView login_bottom_forget;
    private android.widget.Button get_verifition_but;
    private View line_verification;
    private RelativeLayout login_bottom;
    /**
     * Action value sent to `sms` when a code is requested in register mode (`flag` 1).
     */
    private final String register = "REGISTER";
    /**
     * Action value sent to `sms` when a code is requested in reset mode (`flag` 2).
     */
    private final String resetpwd = "RESETPWD";
    /**
     * Created in `initView` and started only after the server accepts a code request; `onDestroy`
     * cancels it.
     */
    private TimeCount timeCount;
    private TextView login_bottom_back;
    /**
     * Screen mode: 0 sign in, 1 register, 2 reset password. It is read from the intent in
     * `onCreate` and set to 2 by the forgot-password link, and both `onClick` and
     * `loginOrRegister` branch on it.
     */
    public int flag;
    private ProgressPopup pop;
    /**
     * Preferences file "ifFirst"; a successful sign-in writes `first` = false into it.
     */
    private SharedPreferences sharepre;
    private JnwUserInfo userInfo;
    /**
     * This field and the other share, vote, message and guide fields are filled from the server's
     * user data in the `login` response handler and forwarded as extras to `MainActivity`. Only
     * `needGuide` and `guideQuestionNo` are also set after register or reset, so the rest keep
     * whatever they already held (null on a fresh screen).
     */
    public String shareUrl;
    public String cartoonTitle;
    public String cartoonDesc;
    public String cartoonCoverUrl;
    /**
     * Request code that `onRequestPermissionsResult` matches to resume `loginOrRegister` once the
     * phone-state permission is granted.
     */
    private static final int REQUEST_CODE_READ_PHONE_STATE = 1000;
    private String haveVote;
    private String voteMsg;
    private String voteImgUrl;
    private MsgInfo msgInfo;
    public String needGuide;
    public String guideQuestionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // 是否启动4.4沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
        // A missing extra defaults to 0, so the screen opens in sign-in mode unless the caller
        // asks otherwise.
        flag = getIntent().getIntExtra("flag", 0);
        // `initView` must run first: `initData` uses the views and the timer it creates.
        initView();
        initData();

    }

    private void initView() {
        area_number_text = (TextView) findViewById(R.id.area_number_text);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        password_edit = (EditText) findViewById(R.id.password_edit);
        verification_code_edit = (EditText) findViewById(R.id.verification_code_edit);
        get_verifition_but = (Button) findViewById(R.id.get_verifition_but);
        line_verification = findViewById(R.id.line_verification);
        register_but = (Button) findViewById(R.id.register_but);
        login_bottom = (RelativeLayout) findViewById(R.id.login_bottom);
        login_bottom_back = (TextView) findViewById(R.id.login_bottom_back);
        login_bottom_forget = (TextView) findViewById(R.id.login_bottom_forget);
        // 90 000 ms total with 1 000 ms ticks gives a countdown of about 90 seconds on the code
        // button.
        timeCount = new TimeCount(90000, 1000);
    }

    private void initData() {
        sharepre = getSharedPreferences("ifFirst", Context.MODE_PRIVATE);
        pop = new ProgressPopup(RegisterActivity.this, "登录中");
        // Register mode shows the code field, code button, divider and area-code label, and hides
        // the bottom bar with the back and forgot links. The code button's listener is attached
        // only here, or later by the forgot link.
        if (flag == 1)// 注册
        {
            login_bottom.setVisibility(View.GONE);
            verification_code_edit.setVisibility(View.VISIBLE);
            get_verifition_but.setVisibility(View.VISIBLE);
            line_verification.setVisibility(View.VISIBLE);
            area_number_text.setVisibility(View.VISIBLE);
            password_edit.setHint(R.string.password_hint);
            register_but.setText(R.string.register);
            get_verifition_but.setOnClickListener(this);
        } else { //登录
            // In sign-in mode the last stored phone is prefilled when one exists; `login` stores
            // it after each success.
            if (phone_edit != null) {
                String phone = AppContext.getLoginPhone(RegisterActivity.this);
                if (null != phone) {
                    phone_edit.setText(phone);
                }
            }
            login_bottom.setVisibility(View.VISIBLE);
            verification_code_edit.setVisibility(View.GONE);
            get_verifition_but.setVisibility(View.GONE);
            line_verification.setVisibility(View.GONE);
            area_number_text.setVisibility(View.GONE);
            password_edit.setHint(R.string.password_hint_register);
            register_but.setText(R.string.confirm);
            login_bottom_back.setOnClickListener(this);
            login_bottom_forget.setOnClickListener(this);
            // The `else` branch also covers any `flag` other than 1 (for example 2 from the
            // intent), and those keep the register-style hint. Only `flag` 0 gets the plain
            // password hint back.
            if (flag == 0) {
                password_edit.setHint(R.string.password_hint);
            }
        }
        register_but.setOnClickListener(this);
        // The watcher is attached to the phone field only, so the button colour in
        // `afterTextChanged` follows the phone text, not the password.
        phone_edit.addTextChangedListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook; it runs before any branch, so every click is recorded, including those
        // that fail validation.
        VdsAgent.onClick(this, v);
        String phone = phone_edit.getText().toString();
        switch (v.getId()) {
            case R.id.get_verifition_but:// 获取验证码
                if (!Util.isNetworkConnected(this)) {
                    ToastUtil.show(getString(R.string.network_error));
                    return;
                }
                // A phone must be exactly 11 characters; nothing else is checked, so letters or
                // spaces pass if the length is right. Example: "1380013800" (10 characters) is
                // rejected.
                if (phone.length() != 11) {
                    confirm("亲，请输入正确的手机号 !!!", false);
                    return;
                }
                // The password is checked here too, so a code cannot be requested until the
                // password has at least 6 characters.
                if (password_edit.getText().length() < 6) {
                    confirm("亲！！密码不能小于6位！！！", false);
                    return;
                }
                // Only modes 1 and 2 send a request; in mode 0 the button is hidden and has no
                // listener, so this case does nothing there.
                if (flag == 1) {
                    sms(phone_edit.getText().toString().trim(), register);
                }
                if (flag == 2) {
                    sms(phone_edit.getText().toString().trim(), resetpwd);
                }
                break;
            case R.id.login_bottom_back:
                finish();
                break;
            // Turns the sign-in layout into the reset layout in place, without opening a new
            // screen: it shows the code controls, wires the code button and sets `flag` to 2, so
            // the confirm button and `loginOrRegister` take the reset path.
            case R.id.login_bottom_forget:
                register_but.setText("重置密码");
                login_bottom.setVisibility(View.GONE);
                area_number_text.setVisibility(View.VISIBLE);
                verification_code_edit.setVisibility(View.VISIBLE);
                get_verifition_but.setVisibility(View.VISIBLE);
                line_verification.setVisibility(View.VISIBLE);
                get_verifition_but.setOnClickListener(this);
                flag = 2;
                confirm("请输入原手机号和新密码", false);
                break;
            case R.id.register_but:// 确定按钮
                loginOrRegister();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button turns white once the trimmed phone text reaches 6 characters and goes back to
        // the other colour below that. Example: " 12345 " trims to "12345" (5 characters) and
        // keeps the dim colour. The button is only recoloured, never disabled.
        if (s.toString().trim().length() >= 6) {
            register_but.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            register_but.setTextColor(getResources().getColor(R.color._crown_namw));
        }
    }


    // 登录注册
    private void loginOrRegister() {
        // From Android M on, READ_PHONE_STATE is checked before anything else. If it is missing,
        // the request is shown and this call ends; `onRequestPermissionsResult` calls the method
        // again after a grant, and all the checks below run at that point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(
                    RegisterActivity.this,
                    Manifest.permission.READ_PHONE_STATE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        RegisterActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE_READ_PHONE_STATE);
                return;
            }
        }
        String phone = phone_edit.getText().toString();
        if (phone.length() != 11) {
            confirm("请输入正确的手机号码");
            return;
        }
        // Password length is measured on the raw text, but `login` and `forgetPwd` send the
        // trimmed text, so "12345 " passes here yet sends 5 characters.
        if (password_edit.getText().length() < 6) {
            confirm("密码不能少于6位！！！");
            return;
        } else {
            // 重置密码或者注册-->验证码用户名密码

            if (flag == 1 || flag == 2) {
                if (verification_code_edit.getText().toString().trim().length() == 0) {
                    confirm("验证码不能为空");
                    return;
                }
            }
        }
        if (!Util.isNetworkConnected(RegisterActivity.this)) {
            toast(getString(R.string.network_error));
            return;
        }
        // Sign-in sends way "0" and device type "0". Those two values are also part of the request
        // signature, so changing them here changes the signature.
        if (flag == 0) {// 登录
            login(phone_edit.getText().toString().trim(), password_edit.getText().toString().trim(),
                    "" + Util.appUniqueID(this), "0", "0");
        }
        // Register sends the field text untrimmed (the `"" +` concatenation), unlike sign-in and
        // reset. The channel comes from the app's manifest meta-data.
        if (flag == 1) {// 注册
            register("" + phone_edit.getText(), "" + password_edit.getText(), Util.appUniqueID(this),
                    "" + verification_code_edit.getText(), PackageUtils.getMetaData(RegisterActivity.this, "UMENG_CHANNEL"));
        }
        // Reset sends the fixed code "1111". It is also part of the reset signature, so the
        // parameter and the sign must stay in step.
        if (flag == 2) {// 重置密码
            forgetPwd(phone_edit.getText().toString().trim(),
                    password_edit.getText().toString().trim(), "1111", Util.appUniqueID(this),
                    verification_code_edit.getText().toString().trim());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_PHONE_STATE:
                // An empty `grantResults` (the request was interrupted) is treated as a denial and
                // shows the no-permission toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginOrRegister();
                } else {
                    toast("未获得权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Signs in with the given credentials. The confirm button stays disabled until a response or
     * failure arrives, which blocks double submission. `retry(0)` turns off the builder's retry so
     * one tap sends at most one request. Any stored tourist account is sent along so the server
     * can link it.
     */
    private void login(String account, String pwd, String deviceno, String devicetype, String way) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            register_but.setEnabled(false);
            String touristAccount = PreferencesUtil.getInstance(App.context).getString("TOURISTACCOUNT");
            new NetworkTask.Builder().direct(App.SERVER_URL + "UserLogin")
                    .retry(0)
                    .addParam("account", account)
                    .addParam("touristAccount", touristAccount)
                    .addParam("pwd", pwd)
                    .addParam("deviceno", deviceno)
                    .addParam("devicetype", devicetype)
                    .addParam("sign", Util.MD5(account + pwd + way + deviceno + devicetype + "YOUR_SIGN_SECRET"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                register_but.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                                // Success is decided by comparing the `SimpleResponse` result with
                                // the SUCC state code. Any other result shows the server's
                                // description, decoded from unicode escapes.
                                if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                    JSONObject json = new JSONObject(response);
                                    // `Data` is read as a string and parsed again, so it is
                                    // expected as a JSON object or its string form. If it is
                                    // missing, `optString` returns "" and parsing throws into the
                                    // catch below.
                                    JSONObject data = new JSONObject(json.optString("Data"));
                                    userInfo = JsonUtil.Json2T(data.toString(), JnwUserInfo.class);
                                    AppContext.setLoginPhone(RegisterActivity.this, userInfo.account);
                                    AppContext.setVipValidateDate(RegisterActivity.this, Util.formatDateToTimeStamp("yyyy-MM-dd", userInfo.vipOutDt));
                                    AppContext.setAdministrator(RegisterActivity.this, userInfo.isManager);
                                    App.daoManager.getUserDao().save(userInfo);

                                    // Marks the "ifFirst" preference `first` as false after any
                                    // successful sign-in.
                                    sharepre.edit().putBoolean("first", false).commit();
                                    // This local string holds the response's reward flag and
                                    // shadows the `flag` mode field inside this block.
                                    String flag = data.optString("flag");
                                    String addJpoint = data.optString("addJpoint");
                                    if ("true".equals(flag)) {
                                        // A non-numeric `addJpoint` throws `NumberFormatException`
                                        // here. The catch then re-enables the button and shows the
                                        // sign-in failure, even though the user was already saved.
                                        int jpoint = Integer.parseInt(addJpoint);
                                        userInfo.jpoint += jpoint;
                                    }
                                    userInfo.way = "0";
                                    // Saved again so the stored record carries the added points
                                    // and way "0". `reloadUserInfo` then refreshes the app's
                                    // cached user from it.
                                    App.daoManager.getUserDao().save(userInfo);
                                    App.reloadUserInfo();
                                    AppContext.setCoupon(App.context, userInfo.coupon);
                                    haveVote = userInfo.haveVote;
                                    voteMsg = userInfo.voteMsg;
                                    voteImgUrl = userInfo.voteImgUrl;
                                    msgInfo = userInfo.msgInfo;
                                    shareUrl = userInfo.shareUrl;
                                    cartoonTitle = userInfo.cartoonTitle;
                                    cartoonDesc = userInfo.cartoonDesc;
                                    cartoonCoverUrl = userInfo.cartoonCoverUrl;
                                    needGuide = userInfo.needGuide;
                                    guideQuestionNo = userInfo.guideQuestionNo;
                                    // "Y" means the server reports the tourist data copied, so the
                                    // stored tourist account is cleared and is not sent on later
                                    // requests.
                                    if ("Y".equals(userInfo.haveCopy)) {
                                        PreferencesUtil.getInstance(App.context).putString("TOURISTACCOUNT", "");
                                    }
                                    boolean showRewardMsg = "true".equals(flag) ? true : false;
                                    // Calls the navigation overload, which relies on the fields
                                    // assigned just above.
                                    login(showRewardMsg, addJpoint, userInfo.account);
                                } else {
                                    toast(Util.unicode2String(sr.getDesc()));
                                }
                            } catch (Exception e) {
                                register_but.setEnabled(true);
                                e.printStackTrace();
                                toast("登录失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            register_but.setEnabled(true);
                            e.printStackTrace();
                            toast("登录失败，请稍候重试");
                        }
                    }).build().execute();
        }

    }

    /**
     * The shared final step of all three flows. It reports the account when the channel asks for
     * it, hides the keyboard, opens `MainActivity` with CLEAR_TOP and the collected extras, then
     * finishes this screen. `showRewardMsg` and `addJpoint` come from the caller; register and
     * reset always pass false and "0".
     */
    private void login(boolean showRewardMsg, String addJpoint, String account) {
        if (ChannelUtil.isUploadAccount()) {
            MSLoginCallback.LoginCallback(RegisterActivity.this, account);//上报登录回调
        }
        hideSoftInput(password_edit);
        Intent i = new Intent(RegisterActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("showRewardMsg", showRewardMsg);
        i.putExtra("addJpoint", addJpoint);
        i.putExtra("haveVote", haveVote);
        i.putExtra("voteMsg", voteMsg);
        i.putExtra("voteImgUrl", voteImgUrl);
        i.putExtra("msgInfo", msgInfo);
        i.putExtra("shareUrl", shareUrl);
        i.putExtra("cartoonCoverUrl", cartoonCoverUrl);
        i.putExtra("cartoonTitle", cartoonTitle);
        i.putExtra("cartoonDesc", cartoonDesc);
        i.putExtra("needGuide", needGuide);
        i.putExtra("guideQuestionNo", guideQuestionNo);
        startActivity(i);
        finish();

    }

    /**
     * Registers an account with the same button-locking pattern as `login`. The signature covers
     * account, pwd, way "0", deviceno, device type "0" and mobileCode, in that order, with the key
     * string appended. `registerChannel` is sent but is not part of the signature.
     */
    private void register(String account, String pwd, String deviceno, String mobileCode, String registerChannel) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            register_but.setEnabled(false);
            String touristAccount = PreferencesUtil.getInstance(App.context).getString("TOURISTACCOUNT");

            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/register")
                    .addParam("account", account)
                    .addParam("touristAccount", touristAccount)
                    .addParam("pwd", pwd)
                    .addParam("way", "0")
                    .addParam("deviceno", deviceno)
                    .addParam("devicetype", "0")
                    .addParam("mobileCode", mobileCode)
                    .addParam("sign", Util.MD5(account + pwd + "0" + deviceno + "0" + mobileCode + "YOUR_SIGN_SECRET"))
                    .addParam("registerChannel", registerChannel)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                register_but.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                                // On success the user is saved and reloaded, and no phone, VIP or
                                // admin values are stored, unlike sign-in. The user then goes
                                // straight to `MainActivity` with no reward message.
                                if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                    JSONObject json = new JSONObject(response);
                                    JSONObject data = new JSONObject(json.optString("Data"));
                                    userInfo = JsonUtil.Json2T(data.toString(), JnwUserInfo.class);
                                    userInfo.way = "0";
                                    App.daoManager.getUserDao().save(userInfo);
                                    App.reloadUserInfo();


                                    toast("注册成功");
                                    needGuide = userInfo.needGuide;
                                    guideQuestionNo = userInfo.guideQuestionNo;
                                    if ("Y".equals(userInfo.haveCopy)) {
                                        PreferencesUtil.getInstance(App.context).putString("TOURISTACCOUNT", "");
                                    }

                                    String addJpoint = "0";
                                    login(false, addJpoint, userInfo.account);
                                } else {
                                    toast(Util.unicode2String(sr.getDesc()));
                                }
                            } catch (Exception e) {
                                register_but.setEnabled(true);
                                e.printStackTrace();
                                toast("注册失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            register_but.setEnabled(true);
                            e.printStackTrace();
                            toast("注册失败，请稍候重试");
                        }
                    }).build().execute();
        }
    }

    /**
     * Resets the password using the SMS code and signs the user in on success. No tourist account
     * is sent. The signature joins account, pwd, code, deviceno and mobileCode in that order, then
     * the key string.
     */
    private void forgetPwd(String account, String pwd, String code, String deviceno, String mobileCode) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            register_but.setEnabled(false);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/resetpwd")
                    .addParam("account", account)
                    .addParam("pwd", pwd)
                    .addParam("code", code)
                    .addParam("deviceno", deviceno)
                    .addParam("mobileCode", mobileCode)
                    .addParam("sign", Util.MD5(account + pwd + code + deviceno + mobileCode + "YOUR_SIGN_SECRET"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                register_but.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                                // The reset result is handled like registration: the user is saved
                                // and reloaded, and navigation passes "0" points. The success
                                // toast and tourist-account clearing are not repeated here.
                                if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                    JSONObject json = new JSONObject(response);
                                    JSONObject data = new JSONObject(json.optString("Data"));
                                    userInfo = JsonUtil.Json2T(data.toString(), JnwUserInfo.class);
                                    userInfo.way = "0";
                                    App.daoManager.getUserDao().save(userInfo);
                                    App.reloadUserInfo();
                                    needGuide = userInfo.needGuide;
                                    guideQuestionNo = userInfo.guideQuestionNo;
                                    String addJpoint = "0";
                                    login(false, addJpoint, userInfo.account);
                                } else {
                                    toast(Util.unicode2String(sr.getDesc()));
                                }
                            } catch (Exception e) {
                                register_but.setEnabled(true);
                                e.printStackTrace();
                                toast("操作失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            register_but.setEnabled(true);
                            e.printStackTrace();
                            toast("操作失败，请稍候重试");
                        }
                    }).build().execute();
        }
    }

    /**
     * Asks the server to send a verification code for the given action. The code button is
     * disabled while the request runs, and the countdown starts only on SUCC.
     */
    private void sms(String userMobile, String action) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
        } else {
            get_verifition_but.setEnabled(false);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "common/createmobilecode")
                    .addParam("userMobile", userMobile)
                    .addParam("action", action)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // The button is re-enabled as soon as any reply arrives. On SUCC
                                // the countdown then blocks further taps through
                                // `setClickable(false)` in each tick, which is separate from the
                                // enabled state.
                                get_verifition_but.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                                if (StateCode.SUCC.getCode().equals(sr.getResult())) {
                                    timeCount.start();
                                } else if ("122".equals(sr.getResult())) {
                                    Toast registeredToast = Toast.makeText(RegisterActivity.this, "该用户已注册", Toast.LENGTH_LONG);
                                    registeredToast.show();
                                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                        VdsAgent.showToast(registeredToast);
                                    }
                                } else if ("10".equals(sr.getResult())) {
                                    Toast failedToast = Toast.makeText(RegisterActivity.this, "发送验证码失败,请检查网络。", Toast.LENGTH_LONG);
                                    failedToast.show();
                                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                        VdsAgent.showToast(failedToast);
                                    }
                                } else {
                                    toast(Util.unicode2String(sr.getDesc()));
                                }
                            } catch (Exception e) {
                                get_verifition_but.setEnabled(true);
                                e.printStackTrace();
                                toast("操作失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            get_verifition_but.setEnabled(true);
                            e.printStackTrace();
                            toast("操作失败，请稍候重试");
                        }
                    }).build().execute();
        }

    }

    /**
     * A countdown tied to the code button. Each tick disables the phone and password fields and
     * shows the remaining seconds. The finish re-enables them and relabels the button so a new
     * code can be requested.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            get_verifition_but.setText("重新验证");
            get_verifition_but.setClickable(true);
            // The verification-code field is re-enabled here, although `onTick` never disables it,
            // so the user can type the code during the countdown.
            phone_edit.setEnabled(true);
            password_edit.setEnabled(true);
            verification_code_edit.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_verifition_but.setClickable(false);
            phone_edit.setEnabled(false);
            password_edit.setEnabled(false);
            // Whole seconds by integer division. Example: 45 300 ms left shows "45秒", and the
            // first tick near 90 000 ms shows "90秒".
            get_verifition_but.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page hooks; pause must pair with resume for the screen's time to be tracked.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no tick or finish reaches the views of a destroyed
        // activity. Network callbacks are not cancelled here.
        timeCount.cancel();
        super.onDestroy();
    }
}
