/*
 * Lets a logged-in user enter the name, phone, WeChat, QQ and Alipay details for a withdrawal and
 * send them to the server. On creation it wires up the views and listeners, then asks the server
 * for saved details and prefills the fields. Text watchers on each field show a clear control
 * while text is present. For name, phone and WeChat, they also keep the commit button enabled only
 * while all three hold non-blank text. Focus changes and clicks on the clear controls hide those
 * controls again. Commit posts the trimmed values and closes the screen when the server answers
 * with code "0".
 */
package com.ixtetor.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.WithdrawCashResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现绑定信息
 */

public class WithdrawCashActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Each EditText is paired with the LinearLayout of the same suffix (Name, Phone, Wx, QQ, Zfb),
     * which works as a clear control: clicking it empties its field and hides itself.
     */
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtWx;
    private EditText mEtQQ;
    private LinearLayout mLlName;
    private LinearLayout mLlPhone;
    private LinearLayout mLlWx;
    private LinearLayout mLlQQ;
    private Button mBtnCommit;
    private EditText mEtZfb;
    private LinearLayout mLlZfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);

        initToolbar("魅力值提现");

        // initView must run before initData and checkLoad because both dereference the view fields
        // it assigns; reversing the order would throw a NullPointerException.
        initView();
        initData();

        // Started last, so the watchers are already attached when the response writes prefilled
        // text into the fields; those setText calls run the watchers and can enable commit.
        checkLoad();
    }

    /**
     * Fetches saved withdrawal details for the current user's token and account. With no network
     * it only shows a toast, and the form starts empty.
     */
    private void checkLoad() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/querywithdrawappinfo")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .listen(new INetworkListener() {


                    @Override
                    public void onSuccess(String s) {
                        // The payload and its data are read before the success check; a
                        // non-success response returns early and leaves every field as it was.
                        WithdrawCashResponse withdrawCashResponse = GsonUtils.fromJson(s, WithdrawCashResponse.class);
                        WithdrawCashResponse.Data data = withdrawCashResponse.data;
                        if (!withdrawCashResponse.isSuccess()) {
                            return;
                        }
                        // Each setText fires that field's watcher. For a full record: setting the
                        // name sees an empty phone and disables commit, and setting the phone sees
                        // an empty WeChat and keeps it disabled. Setting WeChat then sees both
                        // filled and enables commit.
                        mEtName.setText(data.name);
                        mEtPhone.setText(data.mobile);
                        mEtWx.setText(data.wxId);
                        mEtZfb.setText(data.zfbAccount);
                        mEtQQ.setText(data.qq);

                        // Must follow the setText calls, because the watchers have just made these
                        // clear controls visible. The name control is not in this list, so it
                        // stays shown when a name was returned.
                        mLlPhone.setVisibility(View.GONE);
                        mLlWx.setVisibility(View.GONE);
                        mLlZfb.setVisibility(View.GONE);
                        mLlQQ.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed load only reads the message: the user gets no toast and the
                        // fields stay empty.
                        String s = e.getMessage();

                    }
                }).build().execute();
    }

    private void initView() {

        // The casts rely on activity_withdraw_cash declaring these ids with these widget types; a
        // mismatch fails here with ClassCastException.
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtWx = (EditText) findViewById(R.id.et_wx);
        mEtQQ = (EditText) findViewById(R.id.et_qq);
        mEtZfb = (EditText) findViewById(R.id.et_zfb);

        mLlName = (LinearLayout) findViewById(R.id.ll_name);
        mLlPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mLlWx = (LinearLayout) findViewById(R.id.ll_wx);
        mLlQQ = (LinearLayout) findViewById(R.id.ll_qq);
        mLlZfb = (LinearLayout) findViewById(R.id.ll_zfb);

        mBtnCommit = (Button) findViewById(R.id.btn_withdraw_commit);

        // Commit starts disabled with the btn_shape_gary background. Only the name, phone and
        // WeChat watchers switch it to btn_shape and enable it.
        mBtnCommit.setEnabled(false);
        mBtnCommit.setBackgroundResource(R.drawable.btn_shape_gary);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before sending the form.
                VdsAgent.onClick(this, v);
                commit();
            }
        });

    }

    private void initData() {
        // All five fields share the activity's onFocusChange, which tells them apart by view id.
        mEtName.setOnFocusChangeListener(this);
        mEtPhone.setOnFocusChangeListener(this);
        mEtWx.setOnFocusChangeListener(this);
        mEtQQ.setOnFocusChangeListener(this);
        mEtZfb.setOnFocusChangeListener(this);


        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so a single space shows the clear control even though
                // it cannot enable commit. The watcher only ever shows the control; hiding happens
                // in onClick and on focus loss.
                if (s.length() > 0) {
                    mLlName.setVisibility(View.VISIBLE);
                    // Registering the activity as click listener on every change is repeated but
                    // harmless, since it is always the same listener object.
                    mLlName.setOnClickListener(WithdrawCashActivity.this);
                }
                String string = mEtPhone.getText().toString().trim();
                // Commit is enabled only when name, phone and WeChat are all non-empty; QQ and
                // Alipay are optional. All three fields are checked after trim here, so a name of
                // only spaces keeps the button disabled.
                if (string.length() > 0 && mEtWx.getText().toString().trim().length() > 0 && s.toString().trim().length() > 0) {
                    mBtnCommit.setEnabled(true);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape);
                } else {
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape_gary);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clear-control rule as the name watcher, applied to the phone row.
                if (s.length() > 0) {
                    mLlPhone.setVisibility(View.VISIBLE);
                    mLlPhone.setOnClickListener(WithdrawCashActivity.this);
                }
                String string = mEtName.getText().toString().trim();
                // Same rule as the name watcher: name, phone and WeChat are required, all checked
                // after trim.
                if (mEtWx.getText().toString().trim().length() > 0 &&
                        string.length() > 0 &&
                        s.toString().trim().length() > 0
                        ) {
                    mBtnCommit.setEnabled(true);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape);
                } else {
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape_gary);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtWx.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clear-control rule as the name watcher, applied to the WeChat row.
                if (s.length() > 0) {
                    mLlWx.setVisibility(View.VISIBLE);
                    mLlWx.setOnClickListener(WithdrawCashActivity.this);
                }
                String string = mEtPhone.getText().toString().trim();
                // Same rule as the name watcher: name, phone and WeChat are required, all checked
                // after trim.
                if (string.length() > 0 &&
                        mEtName.getText().toString().trim().length() > 0
                        && s.toString().trim().length() > 0) {
                    mBtnCommit.setEnabled(true);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape);
                } else {
                    mBtnCommit.setEnabled(false);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_shape_gary);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtQQ.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // QQ is optional, so this watcher manages only the clear control and never changes
                // the commit button.
                if (s.length() > 0) {
                    mLlQQ.setVisibility(View.VISIBLE);
                    mLlQQ.setOnClickListener(WithdrawCashActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtZfb.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Like QQ, the Alipay field is optional and does not affect whether commit is
                // enabled.
                if (s.length() > 0) {
                    mLlZfb.setVisibility(View.VISIBLE);
                    mLlZfb.setOnClickListener(WithdrawCashActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clearing with setText("") runs the field's watcher first. For name, phone or WeChat, the
        // watcher sees an empty field and disables commit; for example, clearing WeChat on a
        // complete form turns the button back to btn_shape_gary.
        switch (v.getId()) {
            case R.id.ll_name:
                mEtName.setText("");
                mLlName.setVisibility(View.GONE);
                break;
            case R.id.ll_phone:
                mEtPhone.setText("");
                mLlPhone.setVisibility(View.GONE);
                break;
            case R.id.ll_wx:
                mEtWx.setText("");
                mLlWx.setVisibility(View.GONE);
                break;
            case R.id.ll_qq:
                mEtQQ.setText("");
                mLlQQ.setVisibility(View.GONE);
                break;
            case R.id.ll_zfb:
                mEtZfb.setText("");
                mLlZfb.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        // Only the focused field can show its clear control. Losing focus always hides it, while
        // gaining focus shows it only if the field already holds text, so an empty focused field
        // shows none.
        switch (v.getId()) {
            case R.id.et_name:
                if (hasFocus) {
                    if (mEtName.getText().length() > 0) {
                        mLlName.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlName.setVisibility(View.GONE);
                }
                break;
            case R.id.et_phone:
                if (hasFocus) {
                    if (mEtPhone.getText().length() > 0) {
                        mLlPhone.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlPhone.setVisibility(View.GONE);
                }
                break;
            case R.id.et_wx:
                if (hasFocus) {
                    if (mEtWx.getText().length() > 0) {
                        mLlWx.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlWx.setVisibility(View.GONE);
                }
                break;
            case R.id.et_qq:
                if (hasFocus) {
                    if (mEtQQ.getText().length() > 0) {
                        mLlQQ.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlQQ.setVisibility(View.GONE);
                }
                break;
            case R.id.et_zfb:
                if (hasFocus) {
                    if (mEtZfb.getText().length() > 0) {
                        mLlZfb.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLlZfb.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sends all five trimmed values with the user's token and account; QQ and zfbAccount may be
     * empty strings since nothing checks them. The request does not recheck the required fields
     * itself; it relies on the button being enabled only once they are filled.
     */
    private void commit() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/rewardwithdrawapp")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("name", mEtName.getText().toString().trim())
                .addParam("mobile", mEtPhone.getText().toString().trim())
                .addParam("wxId", mEtWx.getText().toString().trim())
                .addParam("QQ", mEtQQ.getText().toString().trim())
                .addParam("zfbAccount", mEtZfb.getText().toString().trim())
                .listen(new INetworkListener() {


                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonobject = new JSONObject(s);
                            // optString returns an empty string when code is absent, which falls
                            // into the failure branch.
                            String code = jsonobject.optString("code");
                            // Only code "0" counts as success and closes the screen; any other
                            // code leaves the form open and shows a failure toast.
                            if ("0".equals(code)) {
                                toast("提交成功");
                                finish();
                            } else {
                                toast("提交失败");
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object lands here and is reported as a
                            // failed submission rather than a network error.
                            e.printStackTrace();
                            toast("提交失败");
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        String s = e.getMessage();
                        // Transport failures get a separate network-error toast, and the form
                        // stays open so the user can submit again.
                        toast("网络错误");
                    }
                }).build().execute();
    }

}
