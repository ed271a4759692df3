/*
 * Lists the products that can be exchanged for vouchers, and performs the exchange for the one the
 * user picks. Once the layout is posted, run fetches uw/queryproductinfo. mGetProductListListener
 * stores the response, and processResult builds rows of two products, the numbered tips and the
 * wallet text, then fades the content in. Every bound product cell is recorded in holders; onClick
 * uses this list to keep only one cell selected, and exchange uses it to find that cell. A
 * successful exchange updates points, coupons and the wallet, posts CashChangedEvent and closes
 * the screen, and a failed product load closes it too.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.TopUpRecordActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.Response.ProductInfoResponse;
import com.ixtetor.databinding.ActivityPayWithVirtualBinding;
import com.ixtetor.databinding.ItemProductCostVirtualBinding;
import com.ixtetor.events.CashChangedEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayWithVirtualActivity extends BaseActivity implements Runnable, View.OnClickListener {
    private static final String TAG = PayWithVirtualActivity.class.getSimpleName();

    private ActivityPayWithVirtualBinding mBinding;
    /**
     * Set by the product-list listener before processResult reads it.
     */
    private ProductInfoResponse mResponse;          // 服务器返回的商品信息
    /**
     * Filled by the ProductViewHolder bind calls in layout order, left cell then right cell for
     * each row.
     */
    private List<SimpleHolder> holders = new ArrayList<>();  // 方便点击事件的取得
    /**
     * Shows amounts with two decimals after they are divided by 100, so 1234 becomes 12.34.
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_with_virtual);
        initToolbar("兑换代金券");
        mBinding.productContainer.post(this);   // 显示出来后再去请求数据
        mBinding.setOnClick(this);
    }

    @Override
    public void run() {
        getProductList();
    }

    public void getProductList() {
        // Without a connection the screen closes right away instead of showing an empty list.
        if (!Util.isNetworkConnected(this)) {
            toast(getString(R.string.network_error));
            mBinding.loading.setVisibility(View.GONE);
            finish();
        } else {
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "uw/queryproductinfo")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(mGetProductListListener)
                    .build();
            task.execute();
        }
    }

    private void processResult() {
        int size = mResponse.data.productList.size();
        // Two products per row, rounded up: 5 products give (5+1)/2 = 3 rows, and the third row
        // gets only a left cell because index 5 is out of range.
        int rows = (size + 1) / 2;
        for (int i = 0; i < rows; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_product_cost_virtual, mBinding.productContainer, false);
            ProductViewHolder holder = new ProductViewHolder(view);
            if (i * 2 < size) {
                holder.bindLeft(mResponse.data.productList.get(i * 2));
            }
            // Whenever a right index exists, the left index just below it exists too, so bindRight
            // always follows bindLeft on the same row.
            if (i * 2 + 1 < size) {
                holder.bindRight(mResponse.data.productList.get(i * 2 + 1));
            }
            mBinding.productContainer.addView(view);
        }

        // Tips are optional, and each one is prefixed with its position counting from 1.
        if (mResponse.data.productTips != null && mResponse.data.productTips.size() > 0) {
            for (int i = 0; i < mResponse.data.productTips.size(); i++) {
                TextView tv = (TextView) getLayoutInflater()
                        .inflate(R.layout.tv_product_tip, mBinding.tipsContainer, false);
                tv.setText((i + 1) + ". " + mResponse.data.productTips.get(i).content);
                mBinding.tipsContainer.addView(tv);
            }
        }

        // cashAmt is in hundredths, so 1234 is shown as 12.34.
        mBinding.tvWallet.setText(String.format("我的钱包: %s元", format.format(mResponse.data.cashAmt / 100f)));

        mBinding.scrollView.setVisibility(View.VISIBLE);
        // The scroll view is made visible and then faded from alpha 0 to 1 over 500 ms.
        ObjectAnimator.ofFloat(mBinding.scrollView, "alpha", 0f, 1f).setDuration(500).start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.record) {
            Intent intent = new Intent(this, TopUpRecordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_exchange) {
            exchange();
        } else {
            // Any other clicked view is matched against the product cells. The match becomes
            // selected and all others are unselected, so at most one cell is ever selected, and
            // the exchange button is enabled with its active background.
            for (SimpleHolder holder : holders) {
                if (holder.layout == v) {
                    holder.layout.setSelected(true);
                    mBinding.btnExchange.setBackgroundResource(R.drawable.bg_btn_yellow_dark_round_4dp);
                    mBinding.btnExchange.setEnabled(true);
                } else {
                    holder.layout.setSelected(false);
                }
            }
        }
    }

    /**
     * 兑换商品
     */
    private void exchange() {
        SimpleHolder checked = null;
        // Takes the first selected cell; onClick keeps at most one cell selected.
        for (SimpleHolder holder : holders) {
            if (holder.layout.isSelected()) {
                checked = holder;
                break;
            }
        }
        if (checked == null) {
            toast("亲，需要先选择一个商品！");
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "uw/exchange")
                .addParam("pId", checked.data.pId)
                .addParam("token", App.getUserInfo().token)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The server message is toasted whether the exchange succeeded or not.
                            BaseResponse br = fromJson(response, BaseResponse.class);
                            toast(br.msg());
                            if (br.isSuccess()) {
                                JSONObject json = new JSONObject(response);
                                // The values come from the Data object, and optInt returns 0 for a
                                // missing key. An exception thrown while reading is printed by the
                                // catch below, and the screen stays open.
                                JSONObject data = json.optJSONObject("Data");
                                int jPoint = data.optInt("jPoint");
                                int coupon = data.optInt("coupon");
                                int cashAmt  = data.optInt("cashAmt");
                                // Points, coupon count and wallet are updated locally, and
                                // CashChangedEvent carries the new cash amount to other listeners
                                // before the screen closes.
                                syncJpoint(jPoint);
                                AppContext.setCoupon(App.context, coupon);
                                mBinding.tvWallet.setText(String.format("我的钱包: %s元", format.format(cashAmt / 100f)));
                                postEvent(new CashChangedEvent(cashAmt));
                                PayWithVirtualActivity.this.onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // The selection is kept on a network failure, so the exchange can be tried
                        // again.
                        toast("网络错误");
                    }
                })
                .build()
                .execute();
    }

    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                // The spinner is hidden before parsing, so it goes away whatever the outcome of
                // the reply.
                mBinding.loading.setVisibility(View.GONE);
                mResponse = fromJson(response, ProductInfoResponse.class);
                if (!mResponse.isSuccess()) {
                    toast(mResponse.msg());
                    // An unsuccessful reply, or any exception while parsing or building the rows,
                    // closes the screen.
                    onBackPressed();
                    return;
                }
                processResult();
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
                onBackPressed();
            }
        }

        @Override
        public void onFailure(Exception e) {
            mBinding.loading.setVisibility(View.GONE);
            e.printStackTrace();
            toast("服务器暂不可用");
            onBackPressed();
        }
    };

    /**
     * Pairs a product cell with its product, so clicks and exchange can map a view back to its
     * data.
     */
    private static class SimpleHolder {
        public final RelativeLayout layout;
        public final ProductInfoResponse.Product data;

        public SimpleHolder(RelativeLayout layout, ProductInfoResponse.Product data) {
            this.layout = layout;
            this.data = data;
        }
    }

    private class ProductViewHolder {
        private ItemProductCostVirtualBinding mBinding;

        public ProductViewHolder(View itemView) {
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void bindLeft(ProductInfoResponse.Product product) {
            mBinding.layoutLeft.setTag(product);
            // Prices are in hundredths and use integer division, so 1999 is shown as 19元.
            mBinding.tvLeftMoneyOrigin.setText(String.format("%d元", product.productMoney / 100));
            // Replaces the paint flags with strike-through and anti-aliasing, so the original
            // price appears crossed out.
            mBinding.tvLeftMoneyOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mBinding.tvLeftMoneyNow.setText(String.format("%d元", product.discountMoney / 100));
            mBinding.tvLeftProductName.setText(String.format("兑%s代金券", product.jPoint));
            mBinding.slvLeft.setText("8折");
            // Click handling is set on the row binding only here, so a row's right cell depends on
            // this call from bindLeft.
            mBinding.setOnClick(PayWithVirtualActivity.this);
            holders.add(new SimpleHolder(mBinding.layoutLeft, product));
        }

        public void bindRight(ProductInfoResponse.Product product) {
            mBinding.layoutRight.setTag(product);
            // The right cell is made visible only when the row has a second product.
            mBinding.layoutRight.setVisibility(View.VISIBLE);
            mBinding.tvRightMoneyOrigin.setText(String.format("%d元", product.productMoney / 100));
            mBinding.tvRightMoneyOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mBinding.tvRightMoneyNow.setText(String.format("%d元", product.discountMoney / 100));
            mBinding.tvRightProductName.setText(String.format("兑%s代金券", product.jPoint));
            mBinding.slvRight.setText("8折");
            holders.add(new SimpleHolder(mBinding.layoutRight, product));
        }
    }
}
