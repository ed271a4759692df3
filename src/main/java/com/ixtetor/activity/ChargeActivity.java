/*
 * Presents a bottom-anchored recharge sheet that loads purchasable products from the server, lets
 * the user pick a product and a payment route, and credits the local points once payment succeeds.
 * Tapping a product cell stores that cell in mCurrentView, and its tag carries the Product that
 * every charge method reads. PayMethodDialog then routes to createCharge (Ping++ charge),
 * createMoreCharge (MorePayUtil order), coinPay (server-side coin debit) or pay (Huawei HMS pay).
 * External payment screens report back through onActivityResult, which dispatches on request code.
 * A successful payment credits points, posts result events carrying the caller's uuid and
 * finishes, either through paySuccess or the matching inline block for Ping++. The Huawei client
 * is built and connected in onCreate only when the UMENG_CHANNEL meta-data equals HUAWEI, and pay,
 * onDestroy and the error-resolution path depend on that client existing.
 */
package com.ixtetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.ixtetor.bean.ActorOscarActive;
import com.ixtetor.bean.ChargeNovelFactoryResult;
import com.ixtetor.bean.ChargeNovelResult;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.HurryUpdate;
import com.ixtetor.bean.Response.HuaweiResponse;
import com.ixtetor.bean.VoteNovelResult;
import com.ixtetor.boson.Bean.zrmh.Order;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.zhenrenmanhua.MorePayUtil;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.databinding.DialogChargeBinding;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.PayAgainDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.CoinBanlance;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.dialog.PayMethodDialog;
import com.ixtetor.jnwtv.listener.PayMethodListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.INetworkTask;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.SlantedTextView;
import com.ixtetor.view.VerticalImageSpan;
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
import java.text.DecimalFormat;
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
 * Implements the binding's click listener and both HuaweiApiClient callback interfaces, so the
 * activity itself receives connection success, suspension and failure.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener, HuaweiApiClient.OnConnectionFailedListener, HuaweiApiClient.ConnectionCallbacks {
    /**
     * Intent extra key read in onActivityResult for the code returned after resolveError; a
     * missing extra reads as 0, which the code treats as resolved.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    private static final String TAG = ChargeActivity.class.getSimpleName();
    /**
     * Request code given to HuaweiApiAvailability.resolveError; onActivityResult matches it to
     * decide whether to reconnect the client.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    /**
     * Request code for the Huawei pay screen launched from PayResultCallback; onActivityResult
     * uses it to find the result that must be signature-checked.
     */
    private final int REQ_CODE_PAY = 4001;
    /**
     * Indexed by onClick: 0 for the weixin row, 1 for ali, 2 for union and 3 for the Huawei row.
     */
    private String[] channels = {"wx", "alipay", "upacp", "hw"};
    /**
     * Channel code sent to common/createcharge. It starts as upacp, and each row tap or pay-method
     * choice overwrites it before a charge is made.
     */
    private String channel = "upacp";
    /**
     * Numeric channel for createMoreCharge, set together with channel: 802 with wx, 801 with
     * alipay and 803 with upacp. It stays 0 until one of those is chosen.
     */
    private int moreChannel;
    private LoadingDialog mLoadingDialog;
    private DialogChargeBinding mBinding;
    private String name;
    private int price;
    /**
     * Balance from the launch data; it is only displayed and never updated here.
     */
    private int balance;
    /**
     * Amount from the launch intent, in yuan. It is used when the current view carries no Product,
     * and in the success paths, which credit amount times 100 points.
     */
    private double amount;
    /**
     * Holds highestReward from the launch data, shown in the attach label.
     */
    private int attach;
    /**
     * Opaque id from the caller, echoed in every result event so subscribers can match the payment
     * to their request.
     */
    private String uuid;
    /**
     * Base64 X.509 RSA public key taken from the huawei/createcharge response in pay(); doCheck
     * needs it set before the Huawei pay result arrives.
     */
    private String mPubKey;
    /**
     * Built only on the HUAWEI channel in onCreate and null on every other channel.
     */
    private HuaweiApiClient mClient;

    /**
     * Launches the sheet from JSON fields. The org.json opt getters supply defaults for missing
     * keys: an empty name, 0 for the ints, and NaN for a missing amount.
     */
    public static void start(final Activity activity, JSONObject data, String uuid) {
        Intent intent = new Intent(activity, ChargeActivity.class);
        intent.putExtra("name", data.optString("name"));
        intent.putExtra("price", data.optInt("price"));
        intent.putExtra("balance", data.optInt("balance"));
        intent.putExtra("amount", data.optDouble("amount"));
        intent.putExtra("attach", data.optInt("highestReward"));
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    /**
     * Launches the same sheet from an ActorOscarActive. Its amount is a string and is parsed
     * first, so a non-numeric value throws before any intent is started.
     */
    public static void start(final Activity activity, String uuid, ActorOscarActive data) {

        Intent intent = new Intent(activity, ChargeActivity.class);
        double amount = Double.parseDouble(data.amount);

        intent.putExtra("name", data.name);
        intent.putExtra("price", data.price);
        intent.putExtra("balance", data.balance);
        intent.putExtra("amount", amount);
        intent.putExtra("attach", data.highestReward);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    /**
     * Copies the launch extras into fields and turns the window into a full-width sheet pinned to
     * the bottom. It then fills the header labels, chooses the visible payment rows by channel and
     * requests the product list at once. Missing extras fall back to 0 or null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        price = intent.getIntExtra("price", 0);
        balance = intent.getIntExtra("balance", 0);
        amount = intent.getDoubleExtra("amount", 0);
        attach = intent.getIntExtra("attach", 0);
        uuid = intent.getStringExtra("uuid");

        // The layout is set as content before DataBindingUtil.bind attaches to its content
        // subview, so the binding exists only after setContentView.
        View view = getLayoutInflater().inflate(R.layout.dialog_charge, null);
        setContentView(view);
        Window win = getWindow();
        // Clearing the decor padding, then setting MATCH_PARENT width, WRAP_CONTENT height and
        // BOTTOM gravity, makes the window span the screen width and sit at the bottom with only
        // the height its content needs.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes((WindowManager.LayoutParams) params);
        win.setGravity(Gravity.BOTTOM);
        mLoadingDialog = new LoadingDialog(ChargeActivity.this);
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        // first keeps its space while invisible, until onProductAccepted collapses it and shows
        // the product grid in second.
        mBinding.first.setVisibility(View.INVISIBLE);
        mBinding.setOnClick(this);
        mBinding.name.setText(name);
        mBinding.price.setText(price + "剧点");
        mBinding.balance.setText(balance + "剧点");

        // Html.fromHtml renders the font tag, so only the bonus part is colored; an attach of 20
        // fills the number into that colored part.
        String str = String.format("充值剧点(<font color=\"#FE869E\">最高送%d元</font>)", attach);
        Spanned span = Html.fromHtml(str);
        mBinding.attach.setText(span);
        // The #.00 pattern prints two decimals and no leading zero: 6 prints as 6.00 and 0.5 as
        // .50.
        String txt = String.format("微信支付(%s元)", new DecimalFormat("#.00").format(amount));
        addWxIcon(mBinding.im, txt, R.drawable.jnwtv_icon_wx_sketch);
        // The channel comes from the manifest meta-data under UMENG_CHANNEL. Only the value HUAWEI
        // shows the Huawei row and builds the pay client.
        String metaData = PackageUtils.getMetaData(this, "UMENG_CHANNEL");
        //如果是华为渠道，增加华为支付
        if ("HUAWEI".equals(metaData)) {
            // On the HUAWEI channel, the Huawei row is the only one of these payment rows left
            // visible; ali, union, weixin and im are hidden.
            mBinding.llHw.setEnabled(true);
            mBinding.ivHw.setVisibility(View.VISIBLE);
            mBinding.tvHw.setVisibility(View.VISIBLE);
            mBinding.ali.setVisibility(View.GONE);
            mBinding.union.setVisibility(View.GONE);
            mBinding.weixin.setVisibility(View.GONE);
            mBinding.im.setVisibility(View.GONE);
            //开始连接华为支付
            mClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPay.PAY_API)
                    .addOnConnectionFailedListener(this)
                    .addConnectionCallbacks(this)
                    .build();
            // connect is asynchronous. The outcome arrives in onConnected, onConnectionSuspended
            // or onConnectionFailed, and pay() checks isConnected before using the client.
            mClient.connect(this);
        }else{
            // Outside the HUAWEI channel, the Huawei row is disabled and hidden whatever
            // ChannelUtil.isMorePay returns.
            if (ChannelUtil.isMorePay()) {
                mBinding.llHw.setEnabled(false);
                mBinding.ivHw.setVisibility(View.GONE);
                mBinding.tvHw.setVisibility(View.GONE);
            } else {
                mBinding.llHw.setEnabled(false);
                mBinding.ivHw.setVisibility(View.GONE);
                mBinding.tvHw.setVisibility(View.GONE);
            }
        }
        // Runs on every channel, so the product grid replaces the first view once the server
        // answers.
        getProductList();
    }

    @Override
    protected void onDestroy() {
        // Repeats the onCreate channel test, so disconnect is called only on the channel where
        // mClient was built.
        String metaData = PackageUtils.getMetaData(this, "UMENG_CHANNEL");
        if ("HUAWEI".equals(metaData)) {
            mClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Prefixes msg with a placeholder word and covers that word with the drawable, scaled to 27 by
     * 23 dp. Each scale factor is target pixels over source pixels on that axis: if 27 dp converts
     * to 81 px and the source is 54 px wide, the width scales by 1.5. The span runs from 0 to
     * icon.length(), so it replaces exactly the four placeholder characters and leaves the space
     * as a gap before the text.
     */
    private void addWxIcon(TextView tv, String msg, int resId) {
        String icon = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), resId);

        int width = DensityUtil.dip2px(tv.getContext(), 27);
        int height = DensityUtil.dip2px(tv.getContext(), 23);

        Matrix matrix = new Matrix();
        matrix.postScale(width * 1f / src.getWidth(), height * 1f / src.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        String txt = icon + " " + msg;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, icon.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv.setText(spannableString);
    }

    /**
     * Taps on the weixin, ali, union and Huawei rows only store the channel and reload the product
     * grid; payment then starts from a product cell. The im row starts a charge at once, with im
     * itself as mCurrentView, so the charge reads im's tag.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        // Forwards the click to the VdsAgent tracker before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.close:

                exit();
                break;
            case R.id.weixin:
                channel = channels[0];
                moreChannel = 802;
                getProductList();
                break;
            case R.id.im:
                // Must be set before createCharge or createMoreCharge, because both read the
                // Product from this view's tag and disable it.
                mCurrentView = view;
                channel = "wx";
                moreChannel = 802;
                if (ChannelUtil.isMorePay()) {
                    createMoreCharge();
                } else {
                    createCharge();
                }
                break;
            case R.id.ali:
                moreChannel = 801;
                channel = channels[1];
                getProductList();

                break;
            case R.id.union:
                moreChannel = 803;
                channel = channels[2];
                getProductList();
                break;
            // The Huawei row sets no moreChannel, so the previous value is kept.
            case R.id.ll_hw:
                channel = channels[3];
                getProductList();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and requests user/getproductlist with the session account and
     * token; mGetProductListListener handles the response. Without a network connection it does
     * nothing and shows no message.
     */
    public void getProductList() {
        if (Util.isNetworkConnected(this)) {
            mLoadingDialog.show();
            boolean tracked = false;
            // Hands the shown dialog to the VdsAgent tracker under the first class name that
            // isRightClass accepts. The tracked flag skips the remaining checks, so it is reported
            // at most once.
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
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

    /**
     * Dismisses the loading dialog first on every path, then accepts only a Result of "0" with a
     * non-empty productList inside Data. A non-zero Result shows the server's Desc after
     * unicode2String. Parse errors, including a missing Data object, fall into the catch and show
     * the generic unavailable message.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                mLoadingDialog.dismiss();
                com.ixtetor.util.Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    ArrayList<Product> productList = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    if (productList != null && productList.size() > 0) {
                        onProductAccepted(productList);
                    } else {
                        ToastUtil.show("服务器暂不可用");
                    }
                } else {
                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            mLoadingDialog.dismiss();

            e.printStackTrace();
            ToastUtil.show("服务器暂不可用");
        }
    };

    /**
     * Switches the sheet to the purchase state: it sets the insufficient-points title, collapses
     * first, and shows and fills the product grid.
     */
    private void onProductAccepted(ArrayList<Product> productList) {
        mBinding.title.setText("剧点不足，请充值后购买");
        mBinding.first.setVisibility(View.GONE);
        mBinding.second.setVisibility(View.VISIBLE);
        initData(productList);
    }

    /**
     * Lays products out two per row, so row i takes items 2i and 2i+1. With 5 products, (5+1)/2
     * gives 3 rows, and the third row binds only its left cell; its right cell keeps whatever the
     * item layout defines. Calling removeAllViews first keeps repeated loads from stacking rows.
     */
    private void initData(ArrayList<Product> productList) {
        mBinding.second.removeAllViews();
        int size = productList.size();
        for (int i = 0; i < (size + 1) / 2; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_product, mBinding.second, false);
            ProductViewHolder holder = new ChargeActivity.ProductViewHolder(view);
            if (i * 2 < size)
                holder.bindLeft(productList.get(i * 2));
            if (i * 2 + 1 < size)
                holder.bindRight(productList.get(i * 2 + 1));
            mBinding.second.addView(view);
        }
    }

    /**
     * Holds the left and right cells of one item_product row. Each bind shows its cell, stores the
     * Product as the cell's tag and attaches mOnItemClickListener, which is how a tap later finds
     * the product.
     */
    private class ProductViewHolder {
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
            layout_left = (RelativeLayout) itemView.findViewById(R.id.layout_left);
            layout_right = (RelativeLayout) itemView.findViewById(R.id.layout_right);
            tv_left_money = (TextView) itemView.findViewById(R.id.tv_left_money);
            tv_left_product_name = (TextView) itemView.findViewById(R.id.tv_left_product_name);
            tv_right_money = (TextView) itemView.findViewById(R.id.tv_right_money);
            tv_right_product_name = (TextView) itemView.findViewById(R.id.tv_right_product_name);
            slanted_left = (SlantedTextView) itemView.findViewById(R.id.slv_left);
            slanted_right = (SlantedTextView) itemView.findViewById(R.id.slv_right);
        }

        /**
         * Shows the price as productMoney followed by 元. The reward checks compare strings, so
         * only the exact text "0" counts as no reward. A non-zero rewardJpoint appends the
         * formatted bonus points in pink, and a non-zero rewardMoney shows 送N元 on the slanted
         * badge; otherwise the badge is hidden.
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
                Spanned span = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "剧点</font>");
                tv_left_product_name.setText(span);
            }
            if ("0".equals(data.getRewardMoney())) {
                slanted_left.setText("");
                slanted_left.setVisibility(View.GONE);
                slanted_left.setSlantedBackgroundColor(R.color.text_color_withe);
            } else {
                slanted_left.setText("送" + data.getRewardMoney() + "元");
            }
        }

        /**
         * Does the same as bindLeft for the right cell, except that the no-reward badge branch
         * uses setBackgroundResource instead of setSlantedBackgroundColor.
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
                Spanned span = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "剧点</font>");
                tv_right_product_name.setText(span);
            }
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
     * Records the tapped cell as mCurrentView before anything else, since every charge method
     * reads the Product from its tag. It then opens PayMethodDialog with the product's money, and
     * the selected type picks the payment route.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            mCurrentView = v;
            Product data = (Product) mCurrentView.getTag();
            String amount = data.getProductMoney();
            PayMethodDialog.startSelf(ChargeActivity.this, amount, true , new PayMethodListener() {
                @Override
                public void isfinish() {
                }

                @Override
                public void onSelected(int type) {
                    // Types 1 to 3 set channel and moreChannel, then use createMoreCharge when
                    // isMorePay holds and createCharge otherwise. Type 4 uses Huawei pay, 5 uses
                    // coins and 6 uses qpay; other values do nothing.
                    switch (type) {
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
                            // pay() sends no channel parameter, so this value does not reach the
                            // Huawei request.
                            channel = "huawei";
                            pay();
                            break;
                        case 5:
                            channel = "wx";
                            coinPay();
                            break;
                        case 6:
                            // qpay has no moreChannel mapping and goes through createCharge even
                            // when isMorePay holds.
                            channel = "qpay";
                            createCharge();
                            break;
                    }
                }


            });
        }
    };

    /**
     * Logs the error code. If HuaweiApiAvailability reports the code as user-resolvable,
     * resolveError is posted to the main looper so the resolution screen starts from the UI
     * thread; its outcome returns to onActivityResult under REQUEST_HMS_RESOLVE_ERROR. Any other
     * code only shows a toast containing the code.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        android.util.Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(ChargeActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        } else {
            toast("出错了；" + connectionResult.getErrorCode());
        }
    }

    /**
     * Only logs; pay() checks isConnected itself instead of relying on this callback.
     */
    @Override
    public void onConnected() {
        android.util.Log.i(TAG, "HuaweiApiClient 连接成功");
    }

    /**
     * Reconnects unless the activity is finishing or destroyed, so a closing screen opens no new
     * connection. isDestroyed needs API 17, which is why the method carries the RequiresApi
     * annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onConnectionSuspended(int cause) {
        if (!isDestroyed() && !isFinishing())
            mClient.connect(this);
        android.util.Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    /**
     * Builds the string that the Huawei pay signature is checked against. Keys are sorted in
     * natural String order and joined as key=value with &; for example, amount "1.00" and time
     * "123" give amount=1.00&time=123. Non-string values go through String.valueOf, so an int
     * return code of 0 becomes 0 and a null value becomes the text null.
     */
    private String getNoSign(Map<String, Object> params) {
        StringBuffer content = new StringBuffer();

        // 按照key做首字母升序排列
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String val;
        String key;
        Object object;
        for (int i = 0; i < keys.size(); i++) {
            key = keys.get(i);
            object = params.get(key);
            if (object instanceof String) {
                val = (String) object;
            } else {
                val = String.valueOf(object);
            }

            if (val == null) {
                continue;
            }

            content.append((i == 0 ? "" : "&") + key + "=" + val);
        }
        String signOri = content.toString();
        return signOri;
    }

    /**
     * Verify the signature and determine whether the data is tampered or the signature is generated by others
     *
     * @param content       the unsigned content string, used to compute the hash value
     * @param signatureData signed hashes that are returned after signing
     * @return verification result, true means that verification is successful, false means that verification fails.
     */
    public boolean doCheck(String content, String signatureData) {
        // Starts as false, so any of the caught exceptions below makes the method return false.
        boolean result = false;
        String SIGN_ALGORITHMS = "SHA256WithRSA";
        try {
            // Obtain the public key.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // mPubKey must already hold the key from pay(); it is Base64-decoded and read as an
            // X.509 encoded RSA public key.
            byte[] encodedKey = Base64.decode(mPubKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            // Configure the public key for Signature.
            Signature signature = Signature
                    .getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            // Use the public key to verify data in a way consistent with what is used to sign data.
            signature.update(content.getBytes("utf-8"));
            // signatureData is Base64 text; its decoded bytes are checked against the UTF-8 bytes
            // of content.
            result = signature.verify(Base64.decode(signatureData,
                    Base64.DEFAULT));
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
        return result;
    }

    /**
     * The view whose tag holds the Product being bought, set by a product-cell tap or the im row.
     * Charge methods disable it while a request runs, and the result paths enable it again.
     */
    private View mCurrentView;

    /**
     * Creates a charge at common/createcharge for the current channel and passes the returned Data
     * to Pingpp.createPayment. The payment outcome arrives in onActivityResult under
     * Pingpp.REQUEST_CODE_PAYMENT.
     */
    private void createCharge() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }

        Log.d(TAG, "amount=" + amount);
        Product data = (Product) mCurrentView.getTag();
        // Disabling the view blocks a second tap from creating a duplicate charge; the failure
        // paths and onActivityResult enable it again.
        mCurrentView.setClickable(false);
        mLoadingDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
        }
        android.util.Log.d(TAG, "createCharge");
        INetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/createcharge")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("amount", data == null ? String.valueOf((int) Math.ceil(amount * 100)) : String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                .addParam("channel", channel)
                .addParam("currency", "cny")
                .addParam("subject", data == null ? (int) Math.ceil(amount * 100) + "剧点" : data.getProductName())
                .addParam("body", data == null ? String.valueOf((int) Math.ceil(amount * 100)) : data.getProductDesc())
                .addParam("pId", data == null ? null : data.getpId())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            // On Result "0", Data is the charge object passed unchanged to Pingpp,
                            // and the view stays disabled until onActivityResult.
                            if ("0".equals(result)) {
                                String data = json.optString("Data");
                                sendToGrowing("start");
                                Pingpp.createPayment(ChargeActivity.this, data);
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
                        if (mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        mCurrentView.setClickable(true);
                        e.printStackTrace();
                        ToastUtil.show("服务暂不可用");
                    }
                })
                .build();
        task.execute();
    }

    /**
     * Works like createCharge but for MorePayUtil. It posts to kurui/createorder with the numeric
     * moreChannel, currency "1" and the same hundredths amount, parses Data into an Order and
     * starts evneLixPay.
     */
    private void createMoreCharge() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }

        Log.d(TAG, "amount=" + amount);
        Product data = (Product) mCurrentView.getTag();
        mCurrentView.setClickable(false);
        mLoadingDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
        }
        android.util.Log.d(TAG, "createCharge");
        INetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "kurui/createorder")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("amount", data == null ? String.valueOf((int) Math.ceil(amount * 100)) : String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                .addParam("channel", String.valueOf(moreChannel))
                .addParam("currency", "1")
                .addParam("pId", data == null ? null : data.getpId())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            if ("0".equals(result)) {
                                String data = json.optString("Data");
                                sendToGrowing("start");
                                Order mOrder = fromJson(data, Order.class);
                                evneLixPay(mOrder);
                                // When ChannelUtil.isRecord() holds, the view is enabled right
                                // away; otherwise it waits for the pay listener in evneLixPay.
                                if (ChannelUtil.isRecord())
                                    mCurrentView.setClickable(true);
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
                        if (mLoadingDialog.isShowing())
                            mLoadingDialog.dismiss();
                        mCurrentView.setClickable(true);
                        e.printStackTrace();
                        ToastUtil.show("服务暂不可用");
                    }
                })
                .build();
        task.execute();
    }

    /**
     * Starts MorePayUtil with the order. The listener enables mCurrentView again, runs paySuccess
     * on 200 and offers payMoreCancel on 401; any other code only enables the view.
     */
    private void evneLixPay(Order mOrder) {
        MorePayUtil.pay(this, mOrder, new IKRPayListener() {
            @Override
            public void onPayResult(int i) {
                if (mCurrentView != null)
                    mCurrentView.setClickable(true);
                if (i == 200) {
                    paySuccess();
                } else if (i == 401) {
                    payMoreCancel();
                }
            }
        });
    }

    /**
     * Offers a retry dialog whose confirm button calls createMoreCharge again with the same
     * mCurrentView, channel and moreChannel.
     */
    private void payMoreCancel() {
        PayAgainDialog payAgainDialog = new PayAgainDialog(this);
        payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
            @Override
            public void payAgain() {
                createMoreCharge();
            }
        });
        payAgainDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) payAgainDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) payAgainDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) payAgainDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) payAgainDialog);
        }
    }

    /**
     * Pays for the tapped Product through uc/pay, sending only pId, account and token. On Result
     * "0" it stores the new coin balance from the same response, then runs paySuccess.
     */
    private void coinPay() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        showOrHideLoading(true);
        Product data = (Product) mCurrentView.getTag();

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uc/pay")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pId", data.getpId())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            if ("0".equals(result)) {
                                toast("银币支付成功");
                                mCurrentView.setClickable(true);
                                upDateCoin(response);
                                paySuccess();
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
                .build()
                .execute();
    }

    /**
     * Stores cashAmt minus frozenAmt from the response Data, as a string, under COINBANLANCE;
     * cashAmt "500" and frozenAmt "120" store "380". A missing Data or a non-numeric value falls
     * into the catch and stores an empty string.
     */
    private void upDateCoin(String response) {
        CoinBanlance mCoinBanlance = GsonUtils.fromJson(response, CoinBanlance.class);

        String banlance;
        try {
            Integer intAmount = Integer.valueOf(mCoinBanlance.getData().getCashAmt());
            Integer intFrozenAmt = Integer.valueOf(mCoinBanlance.getData().getFrozenAmt());
            int c = intAmount - intFrozenAmt;
            banlance = String.valueOf(c);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("金额格式有误");
            banlance = "";
        }

        PreferencesUtil.getInstance(App.context).putString("COINBANLANCE", banlance);
    }

    /**
     * If the Huawei client is not connected, it shows a message, starts a reconnect and returns,
     * so the user has to choose Huawei pay again. Otherwise it asks huawei/createcharge for an
     * order. The response supplies mPubKey for doCheck and the PayReq fields, and
     * PayResultCallback receives the pay result.
     */
    private void pay() {
        if (!mClient.isConnected()) {
            android.util.Log.i(TAG, "支付失败，原因：HuaweiApiClient未连接");
            toast("支付失败,华为支付未连接");
            mClient.connect(ChargeActivity.this);
            return;
        }
        showOrHideLoading(true);
        mCurrentView.setClickable(false);
        Product productData = (Product) mCurrentView.getTag();
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "huawei/createcharge")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pId", productData.getpId())
                .addParam("amount", String.valueOf((int) (Float.parseFloat(productData.getProductMoney()) * 100)))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        showOrHideLoading(false);
                        // The view is enabled again as soon as the server answers, so the rest of
                        // the Huawei flow runs with it clickable.
                        mCurrentView.setClickable(true);
                        HuaweiResponse r = fromJson(s, HuaweiResponse.class);
                        if (r.isSuccess()) {

                            mPubKey = r.Data.getPubKey();
                            PayReq payReq = createPayReq(r.Data);
                            PendingResult<PayResult> rr = HuaweiPay.HuaweiPayApi.pay(mClient, payReq);
                            rr.setResultCallback(new PayResultCallback());
                        } else {
                            toast(r.msg());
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
                .build()
                .execute();
    }

    /**
     * Copies the server's order data into a PayReq field by field, unchanged. sdkChannel arrives
     * as a string, and Integer.valueOf throws on a non-numeric value.
     */
    private PayReq createPayReq(HuaweiResponse.Data data) {
        PayReq payReq = new PayReq();

        payReq.productName = data.getProductName();
        payReq.productDesc = data.getProductDesc();
        payReq.merchantId = data.getMerchantId();
        payReq.applicationID = data.getApplicationID();
        payReq.amount = data.getAmount();
        payReq.requestId = data.getRequestId();
        payReq.sdkChannel = Integer.valueOf(data.getSdkChannel());
        payReq.sign = data.getSign();
        payReq.merchantName = data.getMerchantName();
        payReq.serviceCatalog =data.getServiceCatalog();
        payReq.extReserved = data.getExtReserved();
        payReq.country = data.getCountry();
        payReq.currency = data.getCurrency();

        return payReq;
    }

    /**
     * On status code 0, startResolutionForResult launches the pay screen with REQ_CODE_PAY, and
     * onActivityResult receives the outcome. Any other code, or a failed launch, is only logged.
     */
    private class PayResultCallback implements ResultCallback<PayResult> {
        @Override
        public void onResult(PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(ChargeActivity.this, REQ_CODE_PAY);
                } catch (IntentSender.SendIntentException e) {
                    android.util.Log.e(TAG, "启动支付失败" + e.getMessage());
                }
            } else {
                android.util.Log.i(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * Only delegates, so back closes the sheet without posting any result event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends a pay_status event whose single key names the stage. The fail stage is written under
     * the key failed, and an unrecognised status sends an empty object. JSON errors are only
     * printed.
     */
    private void sendToGrowing(String status) {
        try {
            JSONObject growingJson = new JSONObject();
            if ("start".equals(status)) {
                growingJson.put("start", "发起支付");
            } else if ("success".equals(status)) {
                growingJson.put("success", "支付成功");
            } else if ("cancel".equals(status)) {
                growingJson.put("cancel", "取消支付");
            } else if ("fail".equals(status)) {
                growingJson.put("failed", "支付失败");
            }
            GrowingIO.getInstance().track("pay_status", growingJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * mobResume and mobPause are BaseActivity hooks called in pairs, with TAG naming this screen
     * on resume.
     */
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

    /**
     * Enables the pending view again for any returning screen, then checks three independent
     * request codes: the Ping++ payment, the Huawei error resolution and the Huawei pay screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentView != null)
            mCurrentView.setClickable(true);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // data must be non-null here. The branches below handle the pay_result values
                // success, cancel, fail and invalid, and any other value does nothing.
                String result = data.getExtras().getString("pay_result");
                //支付页面返回处理
                if ("success".equals(result)) {
                    toast("感谢支持");
                    sendToGrowing(result);
                    // Credits amount times 100 points, truncated, so an amount of 6.0 adds 600.
                    new DaoManager(this).getUserDao().updateJPoint(App.getUserInfo().getJpoint() + (int) (amount * 100), App.getUserInfo().getAccount());
                    App.reloadUserInfo();
                    EventBus.getDefault().post(new ChargeResult(uuid, true, (int) (amount * 100)));
                    EventBus.getDefault().post(new ChargeNovelResult(uuid, true));
                    EventBus.getDefault().post(new VoteNovelResult(uuid, true));
                    EventBus.getDefault().post(new ChargeNovelFactoryResult(uuid, true));
                    EventBus.getDefault().post(new HurryUpdate(uuid, true));
                    exit();
                } else if ("cancel".equals(result)) {
                    sendToGrowing(result);
                    //重新调起支付
                    PayAgainDialog payAgainDialog = new PayAgainDialog(this);
                    payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
                        @Override
                        public void payAgain() {
                            createCharge();
                        }
                    });
                    payAgainDialog.show();
                    boolean tracked = false;
                    if (VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) payAgainDialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) payAgainDialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) payAgainDialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) payAgainDialog);
                    }
                } else if ("fail".equals(result)) {
                    sendToGrowing(result);
                    toast("支付失败");
                } else if ("invalid".equals(result)) {
                    //查看是否安装支付控件
                    toast("尚未安装支付控件");

                }
            }
        }

        //华为服务错误的解决结果
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {

            if (resultCode == RESULT_OK) {
                //获取错误码
                int errorCode = data.getIntExtra(EXTRA_RESULT, 0);
                if (errorCode == 0) {
                    android.util.Log.i(TAG, "错误成功解决");
                    //再次进行连接HuaweiApiClient
                    if (!mClient.isConnecting() && !mClient.isConnected()) {
                        mClient.connect(this);
                    }
                } else if (errorCode == 13) {
                    android.util.Log.i(TAG, "解决错误过程被用户取消");
                } else if (errorCode == 8) {
                    android.util.Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    android.util.Log.i(TAG, "未知返回码");
                }
            } else {
                android.util.Log.i(TAG, "调用解决方案发生错误");
            }
        }

        if (requestCode == REQ_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(
                        data);
                if (payResultInfo != null) {
                    Map<String, Object> params = new HashMap<>();
                    // A return code of 0 is checked before any points are credited. The seven
                    // fields go through getNoSign, and doCheck tests the result with mPubKey. If
                    // that check fails, checkHw asks the server to confirm the request id.
                    if (0 == payResultInfo.getReturnCode()) {
                        params.put("returnCode", payResultInfo.getReturnCode());
                        params.put("userName", payResultInfo.getUserName());
                        params.put("orderID", payResultInfo.getOrderID());
                        params.put("amount", payResultInfo.getAmount());
                        params.put("errMsg", payResultInfo.getErrMsg());
                        params.put("time", payResultInfo.getTime());
                        params.put("requestId", payResultInfo.getRequestId());
                        String noSign = getNoSign(params);

                        boolean doCheck = doCheck(noSign, payResultInfo.getSign());
                        if (doCheck) {
                            android.util.Log.i(TAG, "支付成功");
                            paySuccess();
                        } else {
                            android.util.Log.i(TAG, "支付成功，但是签名验证失败");
                            //签名验证失败，向服务器再次确认订单
                            checkHw(payResultInfo.getRequestId());
                        }
                        android.util.Log.i(TAG, "商户名称: " + payResultInfo.getUserName());
                        android.util.Log.i(TAG, "华为支付平台订单号: " + payResultInfo.getOrderID());
                        android.util.Log.i(TAG, "支付金额: " + payResultInfo.getAmount());
                        // The time value is parsed as epoch milliseconds for the log only; a
                        // non-numeric time is logged as received.
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                "yyyy年MM月dd日 HH:mm:ss");
                        String time = payResultInfo.getTime();
                        if (time != null) {
                            long timeLong;
                            try {
                                timeLong = Long.valueOf(time);
                                Date curDate = new Date(timeLong);
                                String str = formatter.format(curDate);
                                android.util.Log.i(TAG, "交易时间: " + str);
                            } catch (NumberFormatException e) {
                                android.util.Log.i(TAG, "交易时间解析出错 time: " + time);
                            }
                        }
                        android.util.Log.i(TAG, "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        android.util.Log.i(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                        //重新调起支付
                        PayAgainDialog payAgainDialog = new PayAgainDialog(this);
                        payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
                            @Override
                            public void payAgain() {
                                pay();
                            }
                        });
                        payAgainDialog.show();
                        boolean tracked = false;
                        if (VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) payAgainDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) payAgainDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) payAgainDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/PayAgainDialog", "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) payAgainDialog);
                        }
                    } else {
                        android.util.Log.i(TAG, "支付失败：" + payResultInfo.getErrMsg());
                        toast("支付失败");
                    }
                }else {
                    // When there is no PayResultInfo, a resultCode of 1 shows nothing and any
                    // other value shows the failure toast.
                    if (resultCode!=1){
                        toast("支付失败");
                    }
                }
            } else {
                // A result other than RESULT_OK is only logged.
                android.util.Log.i(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
            }
        }
    }

    /**
     * Asks user/getuserjpoint, passing the Huawei request id, whether the payment went through.
     * Result "0" credits through paySuccess and anything else shows a failure toast. Network
     * errors, parse errors and a missing connection are only printed or ignored, and the sheet
     * stays open.
     */
    private void checkHw(String requestId) {
        if (Util.isNetworkConnected(this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getuserjpoint")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("requestId", requestId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    paySuccess();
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

    /**
     * Adds amount times 100 to the stored jpoint through the user DAO and then reloads the user
     * info held by App. It then posts five result events carrying uuid, so each subscriber can
     * match its own request, and finishes the activity.
     */
    private void paySuccess() {
        toast("感谢支持");

        new DaoManager(this).getUserDao().updateJPoint(App.getUserInfo().getJpoint() + (int) (amount * 100), App.getUserInfo().getAccount());
        App.reloadUserInfo();
        EventBus.getDefault().post(new ChargeResult(uuid, true, (int) (amount * 100)));
        EventBus.getDefault().post(new ChargeNovelResult(uuid, true));
        EventBus.getDefault().post(new VoteNovelResult(uuid, true));
        EventBus.getDefault().post(new ChargeNovelFactoryResult(uuid, true));
        EventBus.getDefault().post(new HurryUpdate(uuid, true));
        exit();
    }

    /**
     * The single exit point for the close button and the success paths; it only calls finish().
     */
    private void exit() {
        finish();
    }
}
