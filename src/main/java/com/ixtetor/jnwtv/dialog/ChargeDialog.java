/*
 * Shows a full-width dialog at the bottom of the screen that lists products fetched from the
 * server and starts a payment when one is tapped. getProductList posts the user's account and
 * token, and mGetProductListListener parses the reply. onProductAccepted then hides the first
 * panel, shows the second and fills it through initData, two products per inflated row via
 * ProductViewHolder. Each bound card stores its Product as the view tag and shares
 * mOnItemClickListener, which records the tapped view in mCurrentView and calls createCharge.
 * createCharge reads the product back from the tag, posts an order and passes the returned data to
 * Pingpp.createPayment. Filling the list needs mBinding, which only onCreate sets.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogChargeBinding;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.INetworkTask;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.SlantedTextView;
import com.ixtetor.view.VerticalImageSpan;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 充值页
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ChargeDialog.class.getSimpleName();

    private DialogChargeBinding mBinding;
    private Activity activity;

    public static final int PAY_METHOD_WEIXIN = 1;
    public static final int PAY_METHOD_ALI = 2;
    public static final int PAY_METHOD_UNION = 3;
    private LoadingDialog mLoadingDialog;
    /**
     * When false, onTouchEvent consumes every touch the dialog receives, so the default Dialog
     * touch handling, which can cancel on an outside touch, never runs.
     */
    private boolean touchable = false;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here. The
     * activity is later used for the network check, the offline toast text and
     * Pingpp.createPayment.
     */
    public ChargeDialog(Context context,boolean touchable) {
        super(context, R.style.BottomDialog);
        activity = (Activity) context;
        this.touchable = touchable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_canvassing_picker);
        Window win = this.getWindow();
        // Clearing the decor padding together with the MATCH_PARENT width lets the sheet span the
        // full screen width at the bottom.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
        // Binds the generated DialogChargeBinding to the root view of the layout just set;
        // mBinding stays null until this line runs, and setOnClick routes the layout's click
        // bindings to onClick.
        mBinding = DataBindingUtil.bind(this.findViewById(R.id.defaultc));
        mBinding.setOnClick(this);

        // Puts the drawable as an inline icon in front of the payment label shown in mBinding.im.
        addWxIcon(mBinding.im,"微信支付(1元)",R.drawable.jnwtv_icon_v_green);
    }

    /**
     * Prefixes the text with the placeholder word "icon" and a space, then covers the placeholder
     * with an image span. The resource bitmap is first rescaled to the pixel sizes
     * DensityUtil.dip2px gives for 27 by 23, so the icon size does not depend on the source image
     * size.
     */
    private void addWxIcon(TextView titleTextView,String text,int resId){
        String tag = "icon";

        Bitmap bitmap = BitmapFactory.decodeResource(titleTextView.getContext().getResources(), resId);

        int bWidth = DensityUtil.dip2px(titleTextView.getContext(), 27);
        int bHeight = DensityUtil.dip2px(titleTextView.getContext(), 23);

        /**按新的尺寸创建*/
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio can change; for example, if
        // dip2px gives 81 and 69 for a 54x46 bitmap, both scales are 1.5.
        float scaleW = 1.0f * bWidth / bitmap.getWidth();
        float scaleH = 1.0f * bHeight / bitmap.getHeight();
        matrix.postScale(scaleW, scaleH);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        String titleTag = tag +" "+text;
        SpannableString spannableString = new SpannableString(titleTag);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The span covers characters 0 to 4, which is exactly the placeholder "icon", so that word
        // is drawn as the image and the space separates it from the label.
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTextView.setText(spannableString);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!touchable){
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Creates and shows the dialog, then reports the show call to VdsAgent. The isRightClass
     * checks run in order and the handled flag stops further checks after the first match, so at
     * most one report is made.
     */
    public static ChargeDialog startSelf(Context context,boolean touchable){
        ChargeDialog dialog = new ChargeDialog(context,touchable);
        dialog.show();
        boolean handled = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ChargeDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ChargeDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ChargeDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/ChargeDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only a click on the titlebar id dismisses the dialog; clicks on any other bound view are
        // ignored here.
        switch (v.getId()){
            case R.id.titlebar:
                ChargeDialog.this.dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Fetches the product list asynchronously; the result arrives in mGetProductListListener,
     * which switches panels only when at least one product comes back.
     */
    public void getProductList() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/getproductlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("clientType", "A")
                .listen(mGetProductListListener).build().execute();
    }
    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.optString("Result");

                // A Result of "0" is the success code; any other value shows the server's Desc
                // message instead.
                if ("0".equals(result)) {
                    // If Data is missing, dataObj is null and the next line throws
                    // NullPointerException, which the catch below turns into the generic
                    // unavailable toast.
                    JSONObject dataObj = jsonObject.optJSONObject("Data");
                    ArrayList<Product> productList =
                            GsonUtils.instance().fromJson(dataObj.optString("productList"), new TypeToken<ArrayList<Product>>() {}.getType());
                    ArrayList<ProductTip> productTips =
                            GsonUtils.instance().fromJson(dataObj.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {}.getType());
                    // A null or empty list leaves the first panel visible and only shows a toast.
                    if (productList != null && productList.size() > 0) {
                        onProductAccepted(productList);
                    } else {
                        ToastUtil.show("服务器暂不可用");
                    }
                } else {
                    // Desc is passed through Util.unicode2String before it is shown.
                    ToastUtil.show(Util.unicode2String(jsonObject.optString("Desc")));
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            ToastUtil.show("服务器暂不可用");
        }
    };

    private void onProductAccepted(ArrayList<Product> list) {
        mBinding.first.setVisibility(View.GONE);
        mBinding.second.setVisibility(View.VISIBLE);
        initData(list);
    }

    /**
     * Sent unchanged as the channel parameter of every createcharge request; nothing in this class
     * reassigns it.
     */
    private String channel = "upacp";

    private void initData(ArrayList<Product> list) {
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        mBinding.second.removeAllViews();
        int size = list.size();
        // Each row holds two products, so the row count rounds up. For example, with 5 products
        // there are 3 rows, and row 2 binds only index 4 on the left because index 5 is not below
        // 5.
        for (int i = 0; i < (size + 1) / 2; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_pager_image, mBinding.second,false);
            ProductViewHolder holder = new ProductViewHolder(view);
            if (i * 2 < size) {
                holder.bindLeft(list.get(i * 2));
            }
            if (i * 2 + 1 < size) {
                holder.bindRight(list.get(i * 2 + 1));
            }
            mBinding.second.addView(view);
        }
    }

    /**
     * Holds the card tapped last; the network callbacks in createCharge use it to re-enable that
     * card.
     */
    private View mCurrentView;

    /**
     * Shared by both halves of every row; the tapped view carries its Product as the tag.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            mCurrentView = v;
            createCharge();
        }
    };

    //创建订单
    private void createCharge() {
        // When offline only a toast is shown: no request is made, and the card stays clickable.
        if (!Util.isNetworkConnected(activity)) {
            ToastUtil.show(activity.getString(R.string.media_player_tanmu_tips));
        } else {
            Product data = (Product)mCurrentView.getTag();
            // Disabling the card blocks a second order while one is in flight. The failure paths
            // re-enable it, but a successful reply leaves it disabled.
            mCurrentView.setClickable(false);
            mLoadingDialog.show();
            // Same VdsAgent reporting pattern as startSelf, applied to the loading dialog.
            boolean handled = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
            android.util.Log.d(TAG, "createCharge");
            INetworkTask networkTask = new NetworkTask.Builder()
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
                            // The loading dialog is closed before parsing, so it disappears
                            // whichever branch follows.
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            try {
                                android.util.Log.d(TAG, "response=" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                if ("0".equals(result)) {
                                    String data = jsonObject.optString("Data");
                                    // The Data string is passed as is to Pingpp.createPayment
                                    // together with the hosting activity.
                                    Pingpp.createPayment(activity, data);
                                } else {
                                    // Re-enables the card so the user can retry after a
                                    // server-side error.
                                    mCurrentView.setClickable(true);
                                    ToastUtil.show(Util.unicode2String(jsonObject.optString("Desc")));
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
            networkTask.execute();
        }
    }

    /**
     * Wraps one inflated row that holds two product cards, looking up each half's views once in
     * the constructor.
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
            layout_left = (RelativeLayout) itemView.findViewById(R.id.cardView);
            layout_right = (RelativeLayout) itemView.findViewById(R.id.director);
            tv_left_money = (TextView) itemView.findViewById(R.id.iv_type);
            tv_left_product_name = (TextView) itemView.findViewById(R.id.banner);
            tv_right_money = (TextView) itemView.findViewById(R.id.iv_state);
            tv_right_product_name = (TextView) itemView.findViewById(R.id.main_project);

            slanted_left = (SlantedTextView) itemView.findViewById(R.id.tv_collect);
            slanted_right = (SlantedTextView) itemView.findViewById(R.id.sub_owner_label);
        }

        /**
         * Shows the left card and tags it with the product so createCharge can read it back, then
         * fills in the price and name. The name is parsed as HTML, so markup in it is rendered.
         */
        public void bindLeft(Product data) {
            layout_left.setVisibility(View.VISIBLE);
            layout_left.setTag(data);
            layout_left.setOnClickListener(mOnItemClickListener);
            tv_left_money.setText(data.getProductMoney() + "元");
            // Reward points are compared as strings; only exactly "0" shows the bare name. Any
            // other value appends a pink "+N剧点" suffix built from CompanyUtil.Companynum.
            if ("0".equals(data.getRewardJpoint())) {
                Spanned html = Html.fromHtml(data.getProductName());
                tv_left_product_name.setText(html);
            } else {
                Spanned html = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "剧点</font>");
                tv_left_product_name.setText(html);
            }
            // A reward money of exactly "0" hides the slanted label. Otherwise the label reads 送
            // followed by the amount and 元, for example "5" gives 送5元.
            if ("0".equals(data.getRewardMoney())) {
                slanted_left.setText("");
                slanted_left.setVisibility(View.GONE);
                slanted_left.setSlantedBackgroundColor(R.color.text_color_withe);
            } else {
                slanted_left.setText("送" + data.getRewardMoney() + "元");
            }
        }

        /**
         * Mirrors bindLeft for the right card, except that a zero reward money resets the label
         * with setBackgroundResource instead of setSlantedBackgroundColor.
         */
        public void bindRight(Product data) {
            layout_right.setVisibility(View.VISIBLE);
            layout_right.setTag(data);
            layout_right.setOnClickListener(mOnItemClickListener);
            tv_right_money.setText(data.getProductMoney() + "元");
            if ("0".equals(data.getRewardJpoint())) {
                Spanned html = Html.fromHtml(data.getProductName());
                tv_right_product_name.setText(html);
            } else {
                Spanned html = Html.fromHtml(data.getProductName() + " <font color=\"#FF859D\">+" + CompanyUtil.Companynum(data.getRewardJpoint()) + "剧点</font>");
                tv_right_product_name.setText(html);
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

}
