/*
 * Shows the user's VIP status and starts the purchase flow. onCreate binds the layout, reads the
 * avatar URL extra and creates a random id. initData then registers with EventBus, draws the
 * nickname with an enabled or disabled VIP badge, fills the expiry or promo text and requests the
 * product list. The network listener stores the products and sets isProduct, which the open button
 * checks before handing the list and id to OpenVipActivity. An OpenVipEvent switches the header to
 * the active state, and onDestroy unregisters from EventBus.
 */
package com.ixtetor.activity.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.ActivityJnwtvVipBinding;
import com.ixtetor.events.OpenVipEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class JnwtvVipActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = JnwtvVipActivity.class.getSimpleName();

    private String headImgUrl;
    private ActivityJnwtvVipBinding mBinding;
    /**
     * Random UUID created once per activity instance in onCreate and passed to OpenVipActivity
     * with the products, so every purchase screen opened from this instance receives the same
     * value.
     */
    private String uuid;

    /**
     * Filled only by mGetProductListListener, and each successful response appends to it, so the
     * list grows if the request runs more than once.
     */
    private ArrayList<Product> productDatas = new ArrayList<>();
    /**
     * Set true only after the server answers Result "0" with a non-empty product list. Every error
     * path resets it to false, so the open button shows a failure toast instead of launching the
     * purchase screen.
     */
    private boolean isProduct = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_jnwtv_vip);
        mBinding.setOnClick(this);
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        uuid = UUID.randomUUID().toString();
        initToolbar("VIP特权");
        initData();
    }

    private void initData() {
        // Paired with the unregister in onDestroy; without this call onEventMainThread would never
        // receive an OpenVipEvent.
        EventBus.getDefault().register(this);

        GlideUtil.setAvatar(this, headImgUrl, mBinding.ivAvatar);

        // Picks the badge drawable, the button label (renew or subscribe) and the description;
        // only active members see their expiry date, formatted as yyyy-MM-dd.
        if (AppContext.validateVipAuth(this)) {
            assembleIcon(mBinding.tvNickName, App.getUserInfo().getUsernick() + " ",R.drawable.jnwtv_vip_enable,15f);
            mBinding.openBt.setText("立即续费");
            mBinding.tvDesc.setText(Util.getFormatedDateTime("yyyy-MM-dd",AppContext.getVipValidateDate(JnwtvVipActivity.this)) + "到期");
        } else {
            assembleIcon(mBinding.tvNickName, App.getUserInfo().getUsernick() + " ",R.drawable.jnwtv_vip_disable,15f);
            mBinding.openBt.setText("开通包月");
            mBinding.tvDesc.setText("开通包月,尊享特权");
        }
        listVipProduct();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.open_bt:
                if (isProduct){
                    Intent intent = new Intent(this, OpenVipActivity.class);
                    intent.putExtra("productDatas", productDatas);
                    intent.putExtra("uuid", uuid);
                    startActivity(intent);
                }else {
                    toast("网络故障,请稍后再试");
                }

                break;
            case R.id.layout_wallpaper:
                Intent intent = new Intent(this, JnwtvVipIntroduceActivity.class);
                intent.putExtra("privilege_type", "wallpaper");
                startActivity(intent);

                break;
            case R.id.layout_cartoon:
                Intent intent1 = new Intent(this, JnwtvVipIntroduceActivity.class);
                intent1.putExtra("privilege_type", "cartoon");
                startActivity(intent1);

                break;
        }
    }

    /**
     * greenrobot EventBus calls this on the main thread when an OpenVipEvent is posted, so it may
     * touch views directly. It redraws the header in the active state and reads the new expiry
     * date from AppContext.
     */
    public void onEventMainThread(OpenVipEvent event) {
        assembleIcon(mBinding.tvNickName, ""+App.getUserInfo().getUsernick(), R.drawable.jnwtv_vip_enable,15f);
        mBinding.tvDesc.setText(Util.getFormatedDateTime("yyyy-MM-dd", AppContext.getVipValidateDate(JnwtvVipActivity.this)) + "到期");
        mBinding.openBt.setText("立即续费");
    }

    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String result) {

            try {
                JSONObject jResult = new JSONObject(result);
                String resultString = jResult.optString("Result");
                // Result "0" marks success. Any other value toasts the server's Desc text after
                // its unicode escapes are converted.
                if ("0".equals(resultString)) {
                    isProduct = true;
                    JSONObject data = jResult.optJSONObject("Data");

                    // Gson parses productList, which Data carries as a JSON string, into Product
                    // objects; an exception here, or a missing Data object, lands in the catch
                    // block.
                    ArrayList<Product> productList = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>(){}.getType());
                    productDatas.addAll(productList);
                    if (productList == null || productList.size() <= 0) {
                        toast("服务器暂不可用");
                        isProduct = false;
                    }
                } else {
                    toast(Util.unicode2String(jResult.optString("Desc")));
                    isProduct = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
                isProduct = false;
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            toast("服务器暂不可用");
            isProduct = false;
        }
    };

    public void listVipProduct() {
        // With no connection no request is sent, so isProduct stays false and the open button
        // keeps refusing.
        if (!isNetworkConnected()) {
            ToastUtil.show(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getvipproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build().execute();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Appends the literal "icon" to message and covers those four characters with a
     * VerticalImageSpan, so the view shows the badge instead of the word. Example: if a 15 dp size
     * converts to 30 px and the resource is 60 px wide, the scale is 0.5 and the bitmap shrinks to
     * 30 px wide, with its height scaled by the same factor.
     */
    private void assembleIcon(TextView tv, String message, int iconId, float size) {
        String icon = "icon";
        Bitmap bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), iconId);
        int wantSize = DensityUtil.dip2px(tv.getContext(), size);
        float scaleSize = wantSize * 1.0f / bitmap.getWidth();
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleSize, scaleSize);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        String str = message + icon;
        SpannableString spannableString = new SpannableString(str);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // The bounds must match the scaled bitmap, because a drawable inside a span is drawn at
        // the size its bounds give it.
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(bitmapDrawable), message.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
