/*
 * Shows the top-up products fetched from the server in a two-per-row grid and takes payment for
 * whichever one the user taps. A tapped cell carries its Product as the view tag and is kept in
 * mCurrentView. The method dialog then sets the shared channel and moreChannel fields and sends
 * control to one of four flows: a Ping++ charge, a server order paid through MorePayUtil, Huawei
 * in-app pay over HuaweiApiClient, or a coin deduction. Ping++ and Huawei results return through
 * onActivityResult. Each successful flow ends in getUserJpoint, which refreshes the user's jpoint
 * locally and broadcasts it.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.GrowingIO;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.evnelix.kr.IKRPayListener;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.TopUpRecordActivity;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.bean.Response.HuaweiResponse;
import com.ixtetor.boson.Bean.zrmh.Order;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.VipSwitchUtil;
import com.ixtetor.boson.common.util.zhenrenmanhua.MorePayUtil;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.PayAgainDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.CoinBanlance;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.dialog.PayMethodDialog;
import com.ixtetor.jnwtv.listener.PayMethodListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.INetworkTask;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.SlantedTextView;
import com.pingplusplus.android.Pingpp;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 支付
 */
public class PayActivity extends BaseActivity implements HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks {
    /**
     * Used as the log tag for every log call here and passed to mobResume in onResume.
     */
    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Numeric channel code sent as "channel" to kurui/createorder. onSelected sets it together
     * with the channel string: 802 for wx, 801 for alipay, 803 for upacp. Only createMoreCharge
     * reads it.
     */
    private int moreChannel;
    private LinearLayout mLayoutProductContainer;
    private LinearLayout mLayoutTipsContainer;
    /**
     * Last product cell the user tapped. Every payment flow reads its Product tag and toggles its
     * clickability, so none of them may run before a tap.
     */
    private View mCurrentView;
    /**
     * Read from the "isTask" intent extra. When true, onBackPressed returns result code 101 to the
     * caller.
     */
    private boolean mIsTask;
    private TextView record;
    private Button mBtn;
    /**
     * Created in onCreate and shared by pay, coinPay and createCharge. createMoreCharge and the
     * product list use showOrHideLoading instead.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 请求码，用于处理返回的PendingIntent
     */
    private final int REQ_CODE_PAY = 4001;

    /**
     * 解决华为移动服务连接错误时使用的请求码
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;

    /**
     * 华为支付使用的HuaweiApiClient，只在华为渠道包中创建。
     * 连接失败和连接成功分别回调OnConnectionFailedListener和ConnectionCallbacks。
     */
    private HuaweiApiClient mClient;

    /**
     * 华为支付接口回调接口。该函数将会在请求华为支付接口之后，处理返回的PendingIntent时使用
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        /**
         * 支付接口返回
         *
         * @param result
         */
        @Override
        public void onResult(PayResult result) {
            // A status code of 0 means the pay request was accepted and holds a resolution.
            // Starting it opens the Huawei payment screen, and its outcome comes back to
            // onActivityResult under REQ_CODE_PAY. Any other code is only logged, so the user sees
            // no message.
            Status status = result.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(PayActivity.this, REQ_CODE_PAY);
                } catch (IntentSender.SendIntentException e) {
                    android.util.Log.e(TAG, "启动支付失败" + e.getMessage());
                }
            } else {
                android.util.Log.i(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * One listener is shared by the left and right halves of every product row. The clicked view
     * must carry a Product tag, which bindLeft and bindRight set before they attach this listener.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stored so that the flow chosen later in the dialog can read the product and
            // re-enable this same view when its request finishes.
            mCurrentView = view;
            Product data = (Product) mCurrentView.getTag();
            String amount = data.getProductMoney();
            PayMethodDialog.startSelf(PayActivity.this, amount, true, new PayMethodListener() {
                @Override
                public void isfinish() {
                }

                @Override
                public void onSelected(int method) {
                    // Cases 1 to 3 set both the Ping++ channel string and the numeric moreChannel,
                    // because ChannelUtil.isMorePay decides which of the two charge flows reads
                    // them. Case 4 uses Huawei pay, case 5 uses coins, and case 6 always uses
                    // Ping++. Other values do nothing.
                    switch (method) {
                        case 1:
                            channel = "wx";
                            moreChannel = 802;
                            if (ChannelUtil.isMorePay()) {
                                createMoreCharge();
                            } else {
                                createCharge();
                            }
                            break;
                        case 2:
                            channel = "alipay";
                            moreChannel = 801;
                            if (ChannelUtil.isMorePay()) {
                                createMoreCharge();
                            } else {
                                createCharge();
                            }

                            break;
                        case 3:
                            channel = "upacp";
                            moreChannel = 803;
                            if (ChannelUtil.isMorePay()) {
                                createMoreCharge();
                            } else {
                                createCharge();
                            }
                            break;
                        case 4:
                            channel = "huawei";
                            // pay() dereferences mClient, which onCreate builds only when the
                            // UMENG_CHANNEL meta-data equals "HUAWEI".
                            pay();
                            break;
                        case 5:
                            channel = "coin";
                            coinPay();
                            break;
                        case 6:
                            channel = "qpay";
                            // Unlike cases 1 to 3, qpay ignores isMorePay and always goes through
                            // the Ping++ charge.
                            createCharge();
                            break;

                    }
                }
            });
        }
    };

    /**
     * 发起支付
     */
    private void pay() {
        // 判断是华为支付接口否连接，如果未连接，不能请求支付接口
        if (!mClient.isConnected()) {
            // When not connected, the client starts a reconnect and the method returns.
            // onConnected only logs, so the user has to tap the product again once the connection
            // is up.
            android.util.Log.i(TAG, "支付失败，原因：HuaweiApiClient未连接");
            toast("支付失败,华为支付未连接");
            mClient.connect(this);
            return;
        }

        final Product data = (Product) mCurrentView.getTag();

        // The cell stays disabled until the server replies, so a second tap cannot create a second
        // charge. Both callbacks re-enable it.
        mCurrentView.setClickable(false);
        mLoadingDialog.show();
        // The amount is sent as whole cents: the yuan string is parsed as a float, multiplied by
        // 100 and cast to int. For example, "6" becomes 600. The cast drops any fraction of a
        // cent.
        new NetworkTask.Builder().direct(App.SERVER_URL + "huawei/createcharge")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pId", data.getpId())
                .addParam("amount", String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mCurrentView.setClickable(true);
                        HuaweiResponse r = fromJson(response, HuaweiResponse.class);
                        if (r.isSuccess()) {
                            // 获取支付请求参数后，发起支付请求
                            mPubKey = r.Data.getPubKey();
                            PayReq payReq = createPayReq(r.Data);
                            // The call is asynchronous; PayResultCallback receives the PayResult
                            // and opens the payment screen.
                            PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(mClient, payReq);
                            payResult.setResultCallback(new PayResultCallback());
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mCurrentView.setClickable(true);
                        e.printStackTrace();
                        ToastUtil.show("服务暂不可用");
                    }
                }).build().execute();
    }

    /**
     * 用服务器返回的数据创建华为支付请求参数
     *
     * @return 返回创建好的请求对象
     * @see PayReq
     */
    private PayReq createPayReq(HuaweiResponse.Data data) {
        // Every field, including sign, is copied exactly as the server returned it. The client
        // computes no signature of its own.
        PayReq payReq = new PayReq();
        payReq.productName = data.getProductName();
        payReq.productDesc = data.getProductDesc();
        // 商户的支付id
        payReq.merchantId = data.getMerchantId();
        payReq.applicationID = data.getApplicationID();
        // 金额
        payReq.amount = data.getAmount();
        // 商户订单号
        payReq.requestId = data.getRequestId();
        // 接入华为支付SDK的渠道
        payReq.sdkChannel = Integer.valueOf(data.getSdkChannel());
        payReq.sign = data.getSign();
        payReq.merchantName = data.getMerchantName();
        payReq.serviceCatalog = data.getServiceCatalog();
        payReq.extReserved = data.getExtReserved();
        // 国家,国家码请遵循ISO3166标准
        payReq.country = data.getCountry();
        // 币种
        payReq.currency = data.getCurrency();
        return payReq;
    }

    /**
     * Expects a body shaped like {Result, Desc, Data:{productList, productTips}}. Only a Result of
     * "0" counts as success, and Desc is shown otherwise.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            showOrHideLoading(false);
            try {
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    // If the Data object is missing, data is null and this line throws inside the
                    // try, which ends in the generic "server unavailable" toast.
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());

                    // An empty or missing product list is reported the same way as a server error.
                    // Tips are optional.
                    if (products != null && products.size() > 0) {
                        initData(products, tips);
                    } else {
                        toast("服务器暂不可用");
                    }
                } else {
                    // Desc is passed through Util.unicode2String before it is shown.
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            showOrHideLoading(false);
            e.printStackTrace();
            toast("服务器暂不可用");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_return_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLayoutProductContainer = findView(R.id.product_container);
        mLayoutTipsContainer = findView(R.id.tips_container);
        record = (TextView) findViewById(R.id.record);
        mBtn = (Button) findViewById(R.id.btn);
        // The list request starts before mLoadingDialog is created. Its listener only calls
        // showOrHideLoading, never mLoadingDialog, so this order works.
        getProductList();
        // Read here; the value only matters in onBackPressed.
        mIsTask = getIntent().getBooleanExtra("isTask", false);
        mLoadingDialog = new LoadingDialog(this);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, JnwtvVipActivity.class);
                intent.putExtra("headImgUrl", App.getUserInfo().getImgurl());
                startActivity(intent);
            }
        });
        // The Huawei client exists only in the HUAWEI channel build. onDestroy repeats this same
        // meta-data check before it disconnects.
        if ("HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
            // 创建HuaweiApiClient连接实例
            mClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPay.PAY_API)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .build();
            // 建立连接
            mClient.connect(this);
        }
        // Runs once at creation, so later changes to the VIP switch are not reflected until the
        // activity is recreated.
        setVipSwitch();
    }

    /**
     * Only the exact value "N" hides the VIP button; any other value, including null, shows it.
     */
    private void setVipSwitch() {
        // VIP入口开关
        if ("N".equals(VipSwitchUtil.getVipSwitch().getPaySwitch())) {
            mBtn.setVisibility(View.GONE);
        } else {
            mBtn.setVisibility(View.VISIBLE);
        }
    }

    public void getProductList() {
        // With no network nothing is requested and nothing is shown, so the product grid stays
        // empty.
        if (Util.isNetworkConnected(this)) {
            showOrHideLoading(true);

            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    @Override
    protected void onDestroy() {
        // 断开连接，释放资源
        if ("HUAWEI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL")))
            mClient.disconnect();
        super.onDestroy();
    }

    /**
     * 获取商品列表成功，增加商品item。
     */
    private void initData(ArrayList<Product> products, ArrayList<ProductTip> tips) {
        // Products fill rows two at a time, so the row count is (size + 1) / 2. For example, 5
        // products give 3 rows, and the third row binds only its left half. An unbound half is
        // never made VISIBLE by this code.
        int size = products.size();
        for (int i = 0; i < (size + 1) / 2; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_product, mLayoutProductContainer, false);
            ProductViewHolder holder = new ProductViewHolder(view);

            if (i * 2 < size)
                holder.bindLeft(products.get(i * 2));

            if (i * 2 + 1 < size)
                holder.bindRight(products.get(i * 2 + 1));

            mLayoutProductContainer.addView(view);
        }

        // Tips are numbered from 1 in list order, for example "1. text".
        if (tips != null && tips.size() > 0) {
            for (int i = 0; i < tips.size(); i++) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_product_tip, mLayoutTipsContainer, false);
                tv.setText((i + 1) + ". " + tips.get(i).getContent());
                mLayoutTipsContainer.addView(tv);
            }
        }
        //支付充值明细
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record link only responds after a product list has loaded successfully,
                // because its listener is attached inside initData rather than in onCreate.
                Intent intent = new Intent(PayActivity.this, TopUpRecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 连接华为移动服务失败时的回调。用户可解决的错误交给HuaweiApiAvailability处理，其余错误提示错误码。
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Errors the user can resolve go to HuaweiApiAvailability.resolveError, whose result
        // returns under REQUEST_HMS_RESOLVE_ERROR. All other errors only show their code in a
        // toast.
        android.util.Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        // 华为移动服务Client异常连接断开时，开发者通过此方法主动解决错误并再次连接华为移动服务。
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            // Copied into a final local so the posted Runnable can capture it.
            final int errorCode = connectionResult.getErrorCode();
            // Posting to the main looper runs resolveError on the UI thread, whichever thread
            // delivers this callback.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(PayActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        } else {
            toast("出错了；" + connectionResult.getErrorCode());
        }
    }

    @Override
    public void onConnected() {
        // Only logs. A pay attempt that was refused while disconnected is not retried
        // automatically.
        android.util.Log.i(TAG, "HuaweiApiClient 连接成功");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onConnectionSuspended(int i) {
        // Reconnects only while the activity is still alive. isDestroyed needs API 17, which is
        // why the method carries @RequiresApi.
        if (!PayActivity.this.isDestroyed() && !PayActivity.this.isFinishing())
            mClient.connect(this);
        android.util.Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    private void coinPay() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            mLoadingDialog.show();
            final Product data = (Product) mCurrentView.getTag();
            // Only pId is sent; the server works out the coin cost itself.
            INetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "uc/pay")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pId", data.getpId())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            try {
                                android.util.Log.d(TAG, "response=" + response);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                // On success, the cached coin balance is updated from this same
                                // response, and then jpoint is refreshed from the server.
                                if ("0".equals(result)) {
                                    toast("银币支付成功");
                                    mCurrentView.setClickable(true);
                                    upDateCoin(response);
                                    getUserJpoint();
                                } else {
                                    mCurrentView.setClickable(true);
                                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                                }
                            } catch (Exception e) {
                                mCurrentView.setClickable(true);
                                e.printStackTrace();
                                ToastUtil.show("服务暂不可用");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            mCurrentView.setClickable(true);
                            e.printStackTrace();
                            ToastUtil.show("服务暂不可用");
                        }
                    })
                    .build();
            task.execute();
        }
    }

    private void upDateCoin(String response) {
        // Stores the spendable balance as cashAmt minus frozenAmt. For example, cashAmt "500" and
        // frozenAmt "120" store "380". If either value fails to parse, balance keeps its initial
        // value, and that value is still written under COINBANLANCE.
        CoinBanlance mCoinBanlance = GsonUtils.fromJson(response, CoinBanlance.class);
        int intAmount, intFrozenAmt = 0;
        String balance = "";
        try {
            intAmount = Integer.valueOf(mCoinBanlance.getData().getCashAmt());
            intFrozenAmt = Integer.valueOf(mCoinBanlance.getData().getFrozenAmt());
            balance = String.valueOf(intAmount - intFrozenAmt);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("金额格式有误");
        }
        PreferencesUtil.getInstance(App.context).putString("COINBANLANCE", balance);
    }

    private void evneLixPay(Order mOrder) {
        // Result codes from MorePayUtil: 200 refreshes jpoint, 401 offers a retry dialog, and any
        // other code only re-enables the cell.
        MorePayUtil.pay(this, mOrder, new IKRPayListener() {
            @Override
            public void onPayResult(int code) {
                if (mCurrentView != null) {
                    mCurrentView.setClickable(true);
                }
                if (code == 200) {
                    getUserJpoint();
                } else if (code == 401) {
                    payMoreCancel();
                }

            }
        });
    }

    /**
     * 取消支付弹出
     */
    private void payMoreCancel() {
        // Retrying calls createMoreCharge again with the current mCurrentView and moreChannel, so
        // it charges the same product and method.
        PayAgainDialog payAgainDialog = new PayAgainDialog(this);
        payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
            @Override
            public void payAgain() {
                createMoreCharge();
            }
        });
        payAgainDialog.show();
    }

    private void createCharge() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            final Product data = (Product) mCurrentView.getTag();
            mCurrentView.setClickable(false);
            mLoadingDialog.show();
            android.util.Log.d(TAG, "createCharge");
            // Creates a Ping++ charge: amount in cents, currency "cny", and the channel string
            // chosen in the dialog. The Data of the response is passed to Pingpp.createPayment as
            // a string.
            INetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "common/createcharge")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("amount", String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                    .addParam("channel", channel)
                    .addParam("currency", "cny")
                    .addParam("subject", data.getProductName())
                    .addParam("body", data.getProductDesc())
                    .addParam("pId", data.getpId())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            try {
                                android.util.Log.d(TAG, "response=" + response);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    mCurrentView.setClickable(true);
                                    String data = json.optString("Data");
                                    //发起支付，发送到growingio
                                    sendToGrowing("start");
                                    // Opens the Ping++ payment screen. Its outcome comes back to
                                    // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                                    Pingpp.createPayment(PayActivity.this, data);

                                } else {
                                    mCurrentView.setClickable(true);
                                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                                }
                            } catch (Exception e) {
                                mCurrentView.setClickable(true);
                                e.printStackTrace();
                                ToastUtil.show("服务暂不可用");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            mCurrentView.setClickable(true);
                            e.printStackTrace();
                            ToastUtil.show("服务暂不可用");
                        }
                    })
                    .build();
            task.execute();
        }
    }

    private void createMoreCharge() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            final Product data = (Product) mCurrentView.getTag();
            showOrHideLoading(true);
            mCurrentView.setClickable(false);
            android.util.Log.d(TAG, "createCharge");
            // Creates an order for the MorePayUtil flow using the numeric moreChannel and currency
            // "1" rather than "cny". The Data of the response is parsed into an Order.
            INetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "kurui/createorder")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("amount", String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                    .addParam("channel", String.valueOf(moreChannel))
                    .addParam("currency", "1")
                    .addParam("subject", data.getProductName())
                    .addParam("pId", data.getpId())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                showOrHideLoading(false);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    // On success the cell is re-enabled here only when
                                    // ChannelUtil.isRecord() is true. Otherwise it stays disabled
                                    // until evneLixPay's listener or onActivityResult re-enables
                                    // it.
                                    if (ChannelUtil.isRecord()) {
                                        mCurrentView.setClickable(true);
                                    }
                                    String data = json.optString("Data");
                                    // A Data value that cannot be parsed throws into the catch
                                    // below, which re-enables the cell and shows the generic
                                    // toast.
                                    Order mOrder = fromJson(data, Order.class);
                                    //发起支付，发送到growingio
                                    sendToGrowing("start");
                                    evneLixPay(mOrder);
                                } else {
                                    mCurrentView.setClickable(true);
                                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                                }
                            } catch (Exception e) {
                                mCurrentView.setClickable(true);
                                e.printStackTrace();
                                ToastUtil.show("服务暂不可用");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showOrHideLoading(false);
                            mCurrentView.setClickable(true);
                            e.printStackTrace();
                            ToastUtil.show("服务暂不可用");
                        }
                    })
                    .build();
            task.execute();
        }
    }

    /**
     * 当前选择的ping++支付渠道
     */
    private String channel = "upacp";

    /**
     * growingIo事件统计
     *
     * @param status
     */
    private void sendToGrowing(String status) {
        // Sends a "pay_status" event to GrowingIO with a one-key JSON object chosen by status. An
        // unrecognised status sends an empty object.
        JSONObject growingJson;
        try {
            growingJson = new JSONObject();
            if ("start".equals(status)) {
                growingJson.put("start", "发起支付");
            } else if ("success".equals(status)) {
                growingJson.put("success", "支付成功");
            } else if ("cancel".equals(status)) {
                growingJson.put("cancel", "取消支付");
            } else if ("fail".equals(status)) {
                // The key used here is "failed", not the "fail" that callers pass.
                growingJson.put("failed", "支付失败");
            }
            GrowingIO.getInstance().track("pay_status", growingJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every returning request, whichever payment flow launched it, so the tapped cell
        // becomes usable again.
        if (mCurrentView != null) {
            mCurrentView.setClickable(true);
        }
        // ping++支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK this assumes the intent has extras holding "pay_result". "invalid"
                // is the only handled result that is not tracked.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                if ("success".equals(result)) {
                    toast("支付成功");
                    getUserJpoint();
                    sendToGrowing(result);
                } else if ("cancel".equals(result)) {
                    //取消支付
                    sendToGrowing(result);
                    // Retrying calls createCharge again with the same product and the current
                    // channel string.
                    PayAgainDialog payAgainDialog = new PayAgainDialog(this);
                    payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
                        @Override
                        public void payAgain() {
                            createCharge();
                        }
                    });
                    payAgainDialog.show();
                } else if ("fail".equals(result)) {
                    sendToGrowing(result);
                    toast("支付失败");
                } else if ("invalid".equals(result)) {
                    toast("尚未安装支付控件");
                }
            }
        }
        // 解决错误的返回结果
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            if (resultCode == RESULT_OK) {
                // Same key as EXTRA_RESULT. 0 means resolved, so the client reconnects unless it
                // is already connecting or connected. 13 and 8 are only logged.
                int result = data.getIntExtra("intent.extra.RESULT", 0);
                if (result == 0) {
                    android.util.Log.i(TAG, "错误成功解决");
                    if (mClient.isConnecting() || mClient.isConnected()) {
                        return;
                    }
                    mClient.connect(this);
                } else if (result == 13) {
                    android.util.Log.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    android.util.Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    android.util.Log.i(TAG, "未知返回码");
                }
            } else {
                android.util.Log.i(TAG, "调用解决方案发生错误");
            }
        }
        // 华为支付页面返回处理
        if (requestCode == REQ_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                // The result info is read from the returned intent. Only return code 0 goes
                // through signature verification. 30000 offers a retry, and every other code is
                // treated as a failure.
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    /**
                     * returnCode为支付结果码，0为成功，30000为用户取消，其余为失败。
                     */
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (0 == payResultInfo.getReturnCode()) {
                        // The seven fields are put in any order, because getNoSign sorts the keys.
                        // The signed string therefore runs amount, errMsg, orderID, requestId,
                        // returnCode, time, userName.
                        params.put("returnCode", payResultInfo.getReturnCode());
                        params.put("userName", payResultInfo.getUserName());
                        params.put("orderID", payResultInfo.getOrderID());
                        params.put("amount", payResultInfo.getAmount());
                        params.put("errMsg", payResultInfo.getErrMsg());
                        params.put("time", payResultInfo.getTime());
                        params.put("requestId", payResultInfo.getRequestId());
                        String noSigna = getNoSign(params);

                        /**
                         * 用PayResultInfo中的参数拼出待验签字符串，验证华为返回的签名，
                         * 验证失败时再到服务器查询订单结果。
                         */
                        boolean success = doCheck(noSigna, payResultInfo.getSign());
                        // A signature that verifies counts as paid immediately. If verification
                        // fails, or mPubKey is null, checkHw asks the server about the order by
                        // its requestId.
                        if (success) {
                            android.util.Log.i(TAG, "支付成功");
                            toast("支付成功");
                            getUserJpoint();
                        } else {
                            android.util.Log.i(TAG, "支付成功，但是签名验证失败");
                            checkHw(payResultInfo.getRequestId());
                        }
                        android.util.Log.i(TAG, "商户名称: " + payResultInfo.getUserName());
                        android.util.Log.i(TAG, "华为支付平台订单号: " + payResultInfo.getOrderID());
                        android.util.Log.i(TAG, "支付金额: " + payResultInfo.getAmount());
                        // The formatter is only used to log a readable transaction time.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String time = payResultInfo.getTime();
                        if (time != null) {
                            try {
                                // time is read as epoch milliseconds. A value that is not numeric
                                // is only logged.
                                Date curDate = new Date(Long.valueOf(time));
                                String timeText = formatter.format(curDate);
                                android.util.Log.i(TAG, "交易时间: " + timeText);
                            } catch (NumberFormatException e) {
                                android.util.Log.i(TAG, "交易时间解析出错 time: " + time);
                            }
                        }
                        android.util.Log.i(TAG, "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        android.util.Log.i(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                        // Retrying calls pay(), which asks the server for a new Huawei charge and
                        // needs mClient to still be connected.
                        PayAgainDialog payAgainDialog = new PayAgainDialog(this);
                        payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
                            @Override
                            public void payAgain() {
                                pay();
                            }
                        });
                        payAgainDialog.show();
                    } else {
                        android.util.Log.i(TAG, "支付失败：" + payResultInfo.getErrMsg());
                        toast("支付失败");
                    }
                } else {
                    // With no PayResultInfo, a RESULT_FIRST_USER return shows no toast; any other
                    // code shows "payment failed".
                    if (resultCode != RESULT_FIRST_USER)
                        toast("支付失败");
                }
            } else {
                // Any result code other than RESULT_OK for the Huawei pay request is only logged.
                android.util.Log.i(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
                // CP 可以处理用户不登录事件
            }
        }
    }

    private void checkHw(String requestId) {
        if (Util.isNetworkConnected(this)) {
            // Calls the same getuserjpoint endpoint as getUserJpoint, with requestId added. A
            // Result of "0" counts as paid and triggers a normal jpoint refresh. Without a network
            // connection, or on failure, nothing is shown.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getuserjpoint")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("requestId", requestId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    toast("支付成功");
                                    getUserJpoint();
                                } else {
                                    toast("支付失败");
                                }
                            } catch (JSONException e) {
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
    }

    private void getUserJpoint() {
        if (Util.isNetworkConnected(this)) {
            // Does nothing without a network connection, so the displayed jpoint stays stale until
            // a later refresh.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getuserjpoint")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(mGetUserJpointListener)
                    .build()
                    .execute();
        }
    }

    /**
     * On Result "0", the new jpoint is written in three places in order: the in-memory user info,
     * the local user DAO for the current account, and an EventBus broadcast of RECHARGE_JPOINT
     * with object 3. A jpoint that is not numeric throws and is swallowed silently.
     */
    private INetworkListener mGetUserJpointListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    int jpoint = Integer.parseInt(data.optString("jpoint"));
                    App.getUserInfo().setJpoint(jpoint);
                    new DaoManager(PayActivity.this).getUserDao().updateJPoint(jpoint, App.getUserInfo().getAccount());
                    EventBus.getDefault().post(EventType.RECHARGE_JPOINT.setObject(3));
                } else {
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    public void onBackPressed() {
        if (mIsTask) {
            // setResult must come before super.onBackPressed, which finishes the activity and
            // delivers the result code.
            setResult(101);
        }
        super.onBackPressed();
    }

    // 商品列表中一行（左右两个商品）对应的ViewHolder
    private class ProductViewHolder {
        /**
         * Holds the views of one row from item_product, a left cell and a right cell, each with a
         * money label, a name label and a slanted reward ribbon.
         */
        public View itemView;
        public RelativeLayout layout_left;
        public RelativeLayout layout_right;
        public TextView tv_left_money;
        public TextView tv_left_product_name;
        public TextView tv_right_money;
        public TextView tv_right_product_name;
        private SlantedTextView slanted_left;
        private SlantedTextView slanted_right;

        public ProductViewHolder(View itemView) {
            this.itemView = itemView;

            layout_left = itemView.findViewById(R.id.layout_left);
            layout_right = itemView.findViewById(R.id.layout_right);
            tv_left_money = itemView.findViewById(R.id.tv_left_money);
            tv_left_product_name = itemView.findViewById(R.id.tv_left_product_name);
            tv_right_money = itemView.findViewById(R.id.tv_right_money);
            tv_right_product_name = itemView.findViewById(R.id.tv_right_product_name);
            slanted_left = itemView.findViewById(R.id.slv_left);
            slanted_right = itemView.findViewById(R.id.slv_right);
        }

        /**
         * Makes the left cell visible, tags it with its Product for mOnItemClickListener, and
         * shows the price in yuan. The name is rendered as HTML. When RewardJpoint is not "0", the
         * reward formatted by CompanyUtil.Companynum is appended in a pink span.
         */
        public void bindLeft(Product data) {
            layout_left.setVisibility(View.VISIBLE);
            layout_left.setTag(data);
            layout_left.setOnClickListener(mOnItemClickListener);
            tv_left_money.setText(data.getProductMoney() + "元");
            if ("0".equals(data.getRewardJpoint())) {
                Spanned span = Html.fromHtml(data.getProductName());
                tv_left_product_name.setText(span);
            } else {
                Spanned span = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "代金券</font>");
                tv_left_product_name.setText(span);
            }
            // A RewardMoney of exactly "0" hides the ribbon; any other value shows it as "送N元".
            if ("0".equals(data.getRewardMoney())) {
                slanted_left.setText("");
                slanted_left.setVisibility(View.GONE);
                slanted_left.setSlantedBackgroundColor(R.color.text_color_withe);
            } else {
                slanted_left.setText("送" + data.getRewardMoney() + "元");
            }
        }

        /**
         * Mirrors bindLeft for the right cell, tagging it with the product at the odd index of the
         * row.
         */
        public void bindRight(Product data) {
            layout_right.setVisibility(View.VISIBLE);
            layout_right.setTag(data);
            layout_right.setOnClickListener(mOnItemClickListener);
            tv_right_money.setText(data.getProductMoney() + "元");
            if ("0".equals(data.getRewardJpoint())) {
                Spanned span = Html.fromHtml(data.getProductName());
                tv_right_product_name.setText(span);
            } else {
                Spanned span = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "代金券</font>");
                tv_right_product_name.setText(span);
            }
            // Same rule as the left ribbon: only "0" hides it.
            if ("0".equals(data.getRewardMoney())) {
                slanted_right.setText("");
                slanted_right.setVisibility(View.GONE);
                slanted_right.setBackgroundResource(R.color.text_color_withe);
            } else {
                slanted_right.setText("送" + data.getRewardMoney() + "元");
            }
        }
    }

    /**
     * Holds the same key that onActivityResult reads as a literal for the HMS resolution result.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * 华为支付验签公钥
     */
    private String mPubKey;

    /**
     * Builds the string that doCheck verifies. Keys are sorted and each pair is joined as
     * key=value with "&", and the first pair has no leading "&". For example, {returnCode:0,
     * amount:"6.00"} becomes "amount=6.00&returnCode=0". Non-string values go through
     * String.valueOf.
     */
    private String getNoSign(Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String value = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object object = params.get(key);
            if (object instanceof String)
                value = (String) object;
            else
                value = String.valueOf(object);
            if (value != null) {
                sb.append((i == 0 ? "" : "&") + key + "=" + value);
            }
        }
        String signOri = sb.toString();

        return signOri;
    }

    /**
     * Decodes mPubKey from Base64 as an X.509 RSA public key and checks the Base64 sign against
     * the UTF-8 bytes of content with SHA256withRSA. A null key or any of the caught exceptions
     * makes it return false, which sends the caller to the server check.
     */
    public boolean doCheck(String content, String sign) {
        if (null == mPubKey)
            return false;
        final String RSA = "RSA";
        final String SIGN_ALGORITHMS = "SHA256WithRSA";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            byte[] encodedKey = Base64.decode(mPubKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
            return bverify;
        } catch (NoSuchAlgorithmException e) {
            android.util.Log.e(TAG, "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            android.util.Log.e(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            android.util.Log.e(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            android.util.Log.e(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            android.util.Log.e(TAG, "doCheck UnsupportedEncodingException" + e);
        }
        return false;
    }
}
