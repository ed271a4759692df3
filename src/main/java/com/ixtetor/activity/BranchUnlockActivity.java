/*
 * Shows a full-screen panel for paying to unlock content, either for a fixed amount handed in by
 * the caller or for a product picked from a list fetched from the server. start packs price,
 * balance, amount, reward and uuid into the Intent, and onCreate reads them back to fill the first
 * panel. A channel button fetches the product list and swaps to a grid. Tapping a grid item, or
 * the direct WeChat button, calls createCharge, which passes the server's charge to Pingpp. The
 * result comes back in onActivityResult; on success it raises the stored points, posts a
 * ChargeResult on EventBus and closes.
 */
package com.ixtetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.UnLockPayListAdapter;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.databinding.DialogUnlockBinding;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.INetworkTask;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class BranchUnlockActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BranchUnlockActivity.class.getSimpleName();
    /**
     * Channel codes sent as the charge's channel parameter: index 0 serves both WeChat buttons,
     * index 1 serves Alipay and index 2 serves the union button.
     */
    private String[] channels = {"wx", "alipay", "upacp"};
    private LoadingDialog mLoadingDialog;
    private String name;
    private int price;
    private int balance;
    /**
     * Fixed amount in yuan from the intent; createCharge sends it in hundredths when no product is
     * selected, and a successful payment adds amount times 100 points.
     */
    private double amount;
    private int attach;
    /**
     * Caller's identifier, returned unchanged in the ChargeResult so whoever listens can match the
     * result to its request.
     */
    private String uuid;
    /**
     * Handles the product list reply: the loading dialog is dismissed first so it closes on every
     * path; only Result "0" with a non-empty productList reaches onProductAccepted, and every
     * other case ends in a toast, using the server's decoded Desc when Result is not "0".
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {

        @Override
        public void onSuccess(String response) {
            try {
                mLoadingDialog.dismiss();
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    // productList is a JSON string inside Data, parsed by Gson into Products; a
                    // missing Data object throws here and ends in the catch toast.
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    if (products != null && products.size() > 0) {
                        onProductAccepted(products);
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
     * Stays on the union channel until a button sets it.
     */
    private String channel = channels[2];
    /**
     * Product chosen in the grid; while it is null, createCharge falls back to the fixed amount.
     */
    private Product CurrentData;
    /**
     * View disabled while a charge request is pending and re-enabled on any failure, so repeated
     * taps cannot start a second charge.
     */
    private View mCurrentView;
    private DialogUnlockBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        price = intent.getIntExtra("price", 0);
        balance = intent.getIntExtra("balance", 0);
        amount = intent.getDoubleExtra("amount", 0);
        attach = intent.getIntExtra("attach", 0);
        uuid = intent.getStringExtra("uuid");
        setContentView(R.layout.dialog_unlock);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = win.getAttributes();
        // Full-size window anchored to the right edge, with the unlock dialog animation style
        // applied.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setGravity(Gravity.RIGHT);
        win.setWindowAnimations(R.style.unlock_dialogStyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        mLoadingDialog = new LoadingDialog(this);

        // Binds the views already set by setContentView instead of inflating a second copy.
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));
        mBinding.setOnClick(this);
        mBinding.name.setText(name);
        mBinding.price.setText(price + "剧点");
        mBinding.balance.setText(balance + "剧点");
        // attach is the highest reward from start; Html.fromHtml turns the font tag into a colored
        // span, so with attach 5 the bracketed part reads in that color.
        String str = String.format("充值剧点(<font color=\"#FE869E\">最高送%d元</font>)", attach);
        Spanned span = Html.fromHtml(str);
        mBinding.attach.setText(span);
        // The "#.00" pattern keeps two decimals, so 12.5 shows as "12.50".
        String txt = String.format("微信支付(%s元)", new DecimalFormat("#.00").format(amount));
        addWxIcon(mBinding.im, txt, R.drawable.jnwtv_icon_wx_sketch);
    }

    /**
     * 添加微信图标
     */
    private void addWxIcon(TextView tv, String msg, int resId) {
        // The placeholder word fills the first characters so the image span can replace exactly
        // them; a space separates it from the message.
        String icon = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), resId);
        int width = DensityUtil.dip2px(tv.getContext(), 27);
        int height = DensityUtil.dip2px(tv.getContext(), 23);
        Matrix matrix = new Matrix();
        // Scale factors map the resource to 27 by 23 dp whatever its own size; for example, if 27
        // dp is 54 px and the source is 108 px wide, the x scale is 0.5.
        matrix.postScale((width * 1.0f) / src.getWidth(), (height * 1.0f) / src.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        String txt = icon + " " + msg;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // An ImageSpan draws using its drawable's bounds, so without them the icon would have no
        // size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable),
                0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.close:
                exit();
                break;
            // The weixin, ali and union buttons only pick a channel and open the product list; im
            // charges straight away on the WeChat channel.
            case R.id.weixin:
                channel = channels[0];
                getProductList();
                break;
            case R.id.im:
                mCurrentView = view;
                channel = channels[0];
                createCharge();
                break;
            case R.id.ali:
                channel = channels[1];
                getProductList();
                break;
            case R.id.union:
                channel = channels[2];
                getProductList();
                break;
        }
    }


    /**
     * When offline this returns silently, unlike createCharge, which shows a toast.
     */
    public void getProductList() {
        if (Util.isNetworkConnected(this)) {
            mLoadingDialog.show();
            // The show is reported to VdsAgent as at most one type: each later check runs only
            // while shown is false, so the first matching class wins.
            boolean shown = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
            // Sends account, token and client type "A"; the reply goes to mGetProductListListener,
            // which drives the rest of the flow.
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build().execute();
        }
    }

    private void onProductAccepted(ArrayList<Product> products) {

        // The title follows the channel: WeChat, then Alipay, and otherwise bank card for the
        // union channel.
        mBinding.title.setText(
                channels[0].equals(channel) ?
                        "微信支付" : channels[1].equals(channel) ?
                        "支付宝" : "银行卡");
        // Showing the grid and hiding the first panel sets the state that onBackPressed checks to
        // step back.
        mBinding.first.setVisibility(View.GONE);
        mBinding.second.setVisibility(View.VISIBLE);
        initData(products);
    }

    private void initData(ArrayList<Product> list) {
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mBinding.second.setLayoutManager(gridLayoutManager);
        // A new adapter is built on each fetch, so a later channel choice replaces the old list.
        UnLockPayListAdapter adapter = new UnLockPayListAdapter(this, list);
        mBinding.second.setAdapter(adapter);
        adapter.setItemOnClickListener(mOnItemClickListener);
    }

    private UnLockPayListAdapter.ItemViewHolder holder;
    private UnLockPayListAdapter.ItemOnClickListener mOnItemClickListener = new UnLockPayListAdapter.ItemOnClickListener() {
        @Override
        public void itetmOnClickListener(View view, int position) {
            // The holder at the tapped position supplies both the product for the charge and the
            // item view to lock during the request.
            holder = (UnLockPayListAdapter.ItemViewHolder) mBinding.second.findViewHolderForAdapterPosition(position);
            CurrentData = holder.data;
            mCurrentView = holder.itemView;
            createCharge();
        }
    };


    private void createCharge() {
        // When offline only a toast is shown; mCurrentView is left clickable.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            Log.e("================", "amount   订单总金额=" + amount);
            // Read once, so all the parameters below come from the same product.
            Product data = CurrentData;
            mCurrentView.setClickable(false);
            mLoadingDialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
            android.util.Log.d(TAG, "createCharge");
            INetworkTask task = new NetworkTask.Builder().direct(App.SERVER_URL + "common/createcharge")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("amount", data == null ? "" + (int) Math.ceil(amount * 100) : String.valueOf((int) (Float.parseFloat(data.getProductMoney()) * 100)))
                    .addParam("channel", channel)
                    .addParam("currency", "cny")
                    .addParam("subject", data == null ? "" + (int) Math.ceil(amount * 100) : data.getProductName())
                    .addParam("body", data == null ? "" + (int) Math.ceil(amount * 100) : data.getProductDesc())
                    .addParam("pId", data == null ? null : data.getpId())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Checked first, so a dialog that is already gone is not dismissed a
                            // second time.
                            if (mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            try {
                                Log.d(TAG, "response=" + response);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    String data = json.optString("Data");
                                    // On Result "0", Data holds the charge, which goes unchanged
                                    // to Pingpp.createPayment; the outcome returns through
                                    // onActivityResult, and the view stays locked on this path.
                                    Pingpp.createPayment(BranchUnlockActivity.this, data);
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
            // The task is built first and then executed; the listener above handles the reply.
            task.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mobResume and mobPause calls from BaseActivity are paired with the resume and pause
        // lifecycle.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    public void onBackPressed() {
        // Back from the grid returns to the first panel; only from the first panel does back close
        // the activity.
        if (mBinding.second.getVisibility() == View.VISIBLE) {
            mBinding.second.setVisibility(View.GONE);
            mBinding.first.setVisibility(View.VISIBLE);
            mBinding.name.setText(name);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment request code with RESULT_OK is handled; any other result is ignored
        // without a message.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    toast("感谢支持");
                    DaoManager daoManager = new DaoManager(this);
                    // Adds amount times 100 points to the stored user, truncated, so 12.5 adds
                    // 1250. The user info is then reloaded so App reflects the new total before
                    // the event goes out.
                    daoManager.getUserDao().updateJPoint(App.getUserInfo().getJpoint() + (int) (amount * 100), App.getUserInfo().getAccount());
                    App.reloadUserInfo();
                    // Carries uuid, a success flag and the same point count, so listeners can
                    // update without querying again.
                    EventBus.getDefault().post(new ChargeResult(uuid, true, (int) (amount * 100)));
                    exit();
                } else if ("cancel".equals(result)) {
                    // Cancel, fail and invalid only show a toast and leave the panel open, so the
                    // user can try again.
                    toast("已取消");

                } else if ("fail".equals(result)) {
                    toast("支付失败");

                } else if ("invalid".equals(result)) {
                    toast("尚未安装支付控件");
                }
            }
        }
    }

    /**
     * Missing keys fall back to the org.json defaults: 0 for the optInt values and NaN for amount
     * from optDouble.
     */
    public static void start(Activity activity, JSONObject data, String uuid) {
        Intent intent = new Intent(activity, BranchUnlockActivity.class);
        intent.putExtra("price", data.optInt("price"));
        intent.putExtra("balance", data.optInt("balance"));
        intent.putExtra("amount", data.optDouble("amount"));
        intent.putExtra("attach", data.optInt("highestReward"));
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    /**
     * Shared exit, used by the close button and after a successful payment.
     */
    private void exit() {
        finish();
    }

}
