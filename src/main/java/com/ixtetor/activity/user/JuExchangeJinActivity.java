/*
 * Lets the user exchange reward value for vouchers. onCreate binds the layout and posts itself to
 * the product container, so run() fetches the product list after layout; when offline, or on any
 * failure, the screen toasts and closes. processResult lays out the products two per row, records
 * each bound cell in holders, adds numbered tips, shows the balance and fades the scroll view in.
 * Tapping a cell selects only that cell and enables the exchange button. exchange sends the
 * selected product id, then updates jPoint, the coupon count and the balance, posts a
 * DaijinChangedEvent and clears the selection.
 */
package com.ixtetor.activity.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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
import com.ixtetor.databinding.ActivityJuExchangeJinBinding;
import com.ixtetor.databinding.ItemJuExchangeJinBinding;
import com.ixtetor.events.DaijinChangedEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JuExchangeJinActivity extends BaseActivity implements View.OnClickListener, Runnable {
    private ActivityJuExchangeJinBinding mBinding;
    /**
     * Kept as a field so processResult can read the data that the listener parsed.
     */
    private ProductInfoResponse mResponse;
    /**
     * One entry per bound product cell, in list order. It links each clickable layout to its
     * product, and both onClick and exchange look up the selection here.
     */
    private List<SimpleHolder> holders = new ArrayList<>();
    private DecimalFormat format = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ju_exchange_jin);
        initToolbar("兑换代金券");

        //通过post推迟到界面布局后再请求商品列表
        mBinding.productContainer.post(this);
        mBinding.setOnClick(this);
    }

    @Override
    public void run() {
        getProductList();
    }

    public void getProductList() {
        if (!Util.isNetworkConnected(this)) {
            toast(getString(R.string.network_error));
            mBinding.loading.setVisibility(View.GONE);
            // With no connection the screen closes instead of being left with an empty list.
            finish();
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/rewardproductlist")
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(mGetProductListListener)
                    .build().execute();
        }
    }

    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String result) {
            try {
                mBinding.loading.setVisibility(View.GONE);
                mResponse = fromJson(result, ProductInfoResponse.class);
                // A non-success response and a parse exception both toast and call onBackPressed;
                // the scroll view becomes visible only in processResult.
                if (mResponse.isSuccess()) {
                    processResult();
                } else {
                    toast(mResponse.msg());
                    onBackPressed();
                }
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

    private void processResult() {
        int size = mResponse.data.productList.size();
        // The row count is ceil(size/2), computed as (size + 1) / 2. Example: 5 products give 3
        // rows, and row 2 binds index 4 on the left. Index 5 is not below 5, so bindRight is
        // skipped and this code does not make that right cell visible. An empty list adds no rows.
        for (int i = 0; i < (size + 1) / 2; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_ju_exchange_jin, mBinding.productContainer, false);
            ProductViewHolder holder = new ProductViewHolder(view);
            if (i * 2 < size) {
                holder.bindLeft(mResponse.data.productList.get(i * 2));
            }
            if (i * 2 + 1 < size) {
                holder.bindRight(mResponse.data.productList.get(i * 2 + 1));
            }
            mBinding.productContainer.addView(view);
        }

        // Tips are numbered from 1, so the first entry reads "1. " followed by its content.
        if (mResponse.data.productTips != null && mResponse.data.productTips.size() > 0) {
            for (int i = 0; i < mResponse.data.productTips.size(); i++) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_product_tip, mBinding.tipsContainer, false);
                tv.setText((i + 1) + ". " + mResponse.data.productTips.get(i).content);
                mBinding.tipsContainer.addView(tv);
            }
        }
        mBinding.tvWallet.setText(String.format("我的魅力值: %s", mResponse.data.rewardAmt));

        mBinding.scrollView.setVisibility(View.VISIBLE);
        // Fades the scroll view from alpha 0 to 1 over 500 ms using the nineoldandroids
        // ObjectAnimator.
        ObjectAnimator.ofFloat(mBinding.scrollView, "alpha", 0, 1).setDuration(500).start();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.record) {
            Intent intent = new Intent(this, TopUpRecordActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_exchange) {
            exchange();
        } else {
            // Any other click is treated as a product cell. The matching holder is selected and
            // all others are deselected, which keeps at most one cell selected for exchange to
            // find. The exchange button is enabled only when a holder matches.
            for (SimpleHolder holder : holders) {
                if (holder.layout == view) {
                    holder.layout.setSelected(true);
                    mBinding.btnExchange.setBackgroundResource(R.drawable.bg_btn_yellow_dark_round_4dp);
                    mBinding.btnExchange.setEnabled(true);
                } else {
                    holder.layout.setSelected(false);
                }
            }
        }
    }

    private void exchange() {
        // Takes the first selected holder; because onClick keeps the selection to one cell, the
        // first selected holder is the only one.
        SimpleHolder checked=null;
        for (SimpleHolder holder : holders) {
            if (holder.layout.isSelected()) {
                checked=holder;
                break;
            }
        }

        if (checked==null) {
            toast("亲，需要先选择一个商品！");
            return;
        }

        // checked is reassigned above, so it cannot be captured by the anonymous listener; this
        // final copy is captured instead.
        final SimpleHolder finalChecked = checked;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/rewardexchange")
                .addParam("pId", checked.data.pId)
                .addParam("token", App.getUserInfo().token)
                .addParam("account", App.getUserInfo().getAccount())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse br = fromJson(response, BaseResponse.class);
                            // The server message is toasted for either outcome. On success the
                            // Data object is reread with org.json to get the new balances, each of
                            // which falls back to 0 through optInt if missing.
                            toast(br.msg());

                            if (br.isSuccess()) {
                                JSONObject object = new JSONObject(response);
                                JSONObject data = object.optJSONObject("Data");
                                int rewardAmt = data.optInt("rewardAmt");
                                int jPoint = data.optInt("jPoint");
                                int coupon = data.optInt("coupon");
                                syncJpoint(jPoint);
                                AppContext.setCoupon(App.context, coupon);
                                mBinding.tvWallet.setText(String.format("我的魅力值: %s", rewardAmt));
                                toast("兑换成功");
                                // Posts the new balance in a DaijinChangedEvent, then deselects
                                // the cell and resets the button background.
                                postEvent(new DaijinChangedEvent(rewardAmt));

                                finalChecked.layout.setSelected(false);
                                mBinding.btnExchange.setBackgroundResource(R.drawable.bg_answer_next_normal);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("网络错误");
                    }
                }).build().execute();
    }

    /**
     * Pairs a product cell's layout with its product, so a click or an exchange can map the
     * selected view back to its pId.
     */
    private static class SimpleHolder {
        public final RelativeLayout layout;
        public final ProductInfoResponse.Product data;

        public SimpleHolder(RelativeLayout layout, ProductInfoResponse.Product data) {
            this.layout = layout;
            this.data = data;
        }
    }

    /**
     * Wraps one two-cell row inflated from item_ju_exchange_jin; each bind call fills one cell and
     * adds it to the outer holders list.
     */
    private class ProductViewHolder {
        private ItemJuExchangeJinBinding mBinding;

        public ProductViewHolder(View itemView) {
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void bindLeft(ProductInfoResponse.Product data) {
            mBinding.layoutLeft.setTag(data);
            mBinding.tvLeftMoneyOrigin.setText(String.format("%d魅力值", data.productMoney));
            mBinding.tvLeftProductName.setText(String.format("兑%s代金券", data.jPoint));
            mBinding.slvLeft.setText("8折");
            // Every row gets bindLeft, because 2i < size holds for each row index, so the row
            // binding's click handler is set on every row, including rows whose right cell is
            // bound.
            mBinding.setOnClick(JuExchangeJinActivity.this);

            holders.add(new SimpleHolder(mBinding.layoutLeft, data));
        }

        public void bindRight(ProductInfoResponse.Product data) {
            mBinding.layoutRight.setTag(data);
            // The right cell is shown only when a product exists for it; in an odd-sized list, the
            // last row's right cell keeps the state the layout gives it.
            mBinding.layoutRight.setVisibility(View.VISIBLE);
            mBinding.tvRightMoneyOrigin.setText(String.format("%d魅力值", data.productMoney));
            mBinding.tvRightProductName.setText(String.format("兑%s代金券", data.jPoint));
            mBinding.slvRight.setText("8折");

            holders.add(new SimpleHolder(mBinding.layoutRight, data));
        }
    }
}
