package com.ixtetor.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.OpenVipAdapter;
import com.ixtetor.dialog.PayAgainDialog;
import com.ixtetor.events.OpenVipEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.GetUserInfoResponse;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.dialog.PayMethodDialog;
import com.ixtetor.jnwtv.listener.PayMethodListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the VIP products (OpenVipAdapter) and buys the one tapped through the pay method the user
 * picks. A payment that Ping++ reports as "success" reloads the user's VIP end date and posts an
 * OpenVipEvent under the caller's uuid.
 */
public class OpenVipActivity extends BaseActivity {

    private ArrayList<Product> productDatas = new ArrayList<>();
    private OpenVipAdapter mAdapter;
    private String uuid;
    private String channel;
    private Product mProduct;

    public static void start(Activity activity, String uuid) {
        start(activity, uuid, false);
    }

    public static void start(Activity activity, String uuid, boolean isVipMode) {
        Intent intent = new Intent(activity, OpenVipActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isVipMode", isVipMode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        initToolbar("开通会员");
        uuid = getIntent().getStringExtra("uuid");
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OpenVipAdapter(this, productDatas);
        mAdapter.setonItemOnClickListener(new OpenVipAdapter.onItemOnClickListener() {
            @Override
            public void onClickListener(int position, View v, Product data) {
                choosePayMethod(data);
            }
        });
        recyclerView.setAdapter(mAdapter);
        ArrayList<Product> given = (ArrayList<Product>) getIntent().getSerializableExtra("productDatas");
        if (given != null && given.size() > 0) {
            productDatas.addAll(given);
        } else {
            post("user/getvipproductlist", null, new Answer() {
                @Override
                void onData(JSONObject json) {
                    ArrayList<Product> list = GsonUtils.instance().fromJson(json.optJSONObject("Data").optString("productList"), new TypeToken<ArrayList<Product>>(){}.getType());
                    productDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void choosePayMethod(final Product data) {
        mProduct = data;
        PayMethodDialog.startSelf(this, data.getProductMoney(), true, new PayMethodListener() {
            @Override
            public void isfinish() {
            }

            @Override
            public void onSelected(int type) {
                switch (type) {
                    case PayMethodDialog.PAY_METHOD_WEIXIN:
                        channel = "wx";
                        break;
                    case PayMethodDialog.PAY_METHOD_ALI:
                        channel = "alipay";
                        break;
                    case PayMethodDialog.PAY_METHOD_UNION:
                        channel = "upacp";
                        break;
                    case PayMethodDialog.PAY_METHOD_QQ:
                        channel = "qpay";
                        break;
                    case PayMethodDialog.PAY_METHOD_COIN:
                        coinPay();
                        return;
                    default:
                        return;
                }
                createCharge();
            }
        });
    }

    /** Pays with silver coins (uc/pay); the server takes the cost from the product id. */
    private void coinPay() {
        post("uc/pay", null, new Answer() {
            @Override
            void onData(JSONObject json) {
                toast("银币支付成功");
                reloadVip();
            }
        });
    }

    /** Creates a Ping++ charge for the chosen product and channel and opens its pay screen. */
    private void createCharge() {
        post("common/createcharge", new NetworkTask.Builder()
                .addParam("amount", String.valueOf((int) (Float.parseFloat(mProduct.getProductMoney()) * 100)))
                .addParam("channel", channel)
                .addParam("currency", "cny")
                .addParam("subject", mProduct.getProductName())
                .addParam("body", mProduct.getProductDesc()), new Answer() {
            @Override
            void onData(JSONObject json) {
                Pingpp.createPayment(OpenVipActivity.this, json.optString("Data"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || resultCode != Activity.RESULT_OK) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        if ("success".equals(result)) {
            toast("感谢支持");
            reloadVip();
        } else if ("cancel".equals(result)) {
            PayAgainDialog payAgainDialog = new PayAgainDialog(this);
            payAgainDialog.setPayAgainListen(new PayAgainDialog.PayAgainListen() {
                @Override
                public void payAgain() {
                    createCharge();
                }
            });
            payAgainDialog.show();
        } else {
            toast("支付失败");
        }
    }

    /** Reads the new VIP end date from user/getuserinfo, tells the waiting screens and closes. */
    private void reloadVip() {
        post("user/getuserinfo", null, new Answer() {
            @Override
            void onData(JSONObject json) {
                GetUserInfoResponse info = GsonUtils.fromJson(json.toString(), GetUserInfoResponse.class);
                AppContext.setVipValidateDate(OpenVipActivity.this, Util.formatDateToTimeStamp("yyyy-MM-dd", info.getData().vipOutDt));
                EventBus.getDefault().post(new OpenVipEvent(uuid, info.getData().vipOutDt));
                finish();
            }
        });
    }

    private abstract class Answer implements INetworkListener {
        abstract void onData(JSONObject json) throws Exception;

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                if ("0".equals(json.optString("Result"))) {
                    onData(json);
                } else {
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            toast("服务器暂不可用");
        }
    }

    private void post(String path, NetworkTask.Builder builder, Answer answer) {
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            return;
        }
        if (builder == null) {
            builder = new NetworkTask.Builder();
        }
        builder.direct(App.SERVER_URL + path)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("clientType", "A")
                .listen(answer);
        if (mProduct != null) {
            builder.addParam("pId", mProduct.getpId());
        }
        builder.build().execute();
    }
}
