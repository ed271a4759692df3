/*
 * Lets the user pick a payment method for a given amount and reports the choice to a
 * PayMethodListener. onCreate formats the amount, compares it with the stored coin balance to
 * allow or bar coin payment, hides method rows by the app's channel meta-data, and wires one click
 * listener per method. Each method listener stores a position in index and calls checkPay, which
 * enables the pay button and checks the matching image in listCbs. The pay button then maps that
 * position to a PAY_METHOD_* code, calls onSelected and dismisses. The listeners' positions, the
 * listCbs order and the pay switch must stay in step.
 */
package com.ixtetor.jnwtv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.databinding.DialogPayMethodBinding;
import com.ixtetor.jnwtv.listener.PayMethodListener;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PayMethodDialog extends Dialog {

    private static final String TAG = PayMethodDialog.class.getSimpleName();
    /**
     * The constructor casts its Context to Activity, so callers must pass an Activity; it is used
     * for the channel meta-data lookup.
     */
    private Activity activity;
    private String amount;
    private DialogPayMethodBinding mBinding;
    private boolean touchable = false;
    private PayMethodListener listener;
    private List<ImageView> listCbs = new ArrayList<>();
    /**
     * Selected position, -1 until a method is chosen; values 0 to 5 follow the order in which
     * initCbs adds the select images.
     */
    private int index = -1;
    /**
     * True only when the amount, scaled by 100, does not exceed the stored balance.
     */
    private boolean canUseCoin = false;

    /**
     * Codes passed to PayMethodListener.onSelected. Their numbering differs from the index
     * positions, and the pay button's switch converts between them.
     */
    public final static int PAY_METHOD_ALI = 2;
    public final static int PAY_METHOD_WEIXIN = 1;
    public final static int PAY_METHOD_COIN = 5;
    public final static int PAY_METHOD_UNION=3;
    public final static int PAY_METHOD_HUAWEI=4;
    public final static int PAY_METHOD_QQ=6;

    public PayMethodDialog(Context context, String amount, boolean touchable, PayMethodListener listener){
        super(context, R.style.TerribleDialogStyle);
        activity = (Activity) context;
        this.amount = amount;
        this.touchable = touchable;
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog, then reports the show to VdsAgent under the first class type
     * that isRightClass accepts; the tracked flag skips the remaining checks once one has matched.
     */
    public static PayMethodDialog startSelf (Context activity, String amount, boolean touchable, PayMethodListener listener){
        PayMethodDialog dialog = new PayMethodDialog(activity, amount, touchable, listener);
        dialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PayMethodDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PayMethodDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PayMethodDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/PayMethodDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_method);
        mBinding = DataBindingUtil.bind(findViewById(R.id.content));

        mBinding.setOnCoinClicked(onCoinClicked);
        mBinding.setOnWeixinClicked(onWeixinClicked);
        mBinding.setOnAliClicked(onAliClicked);
        mBinding.setOnQqClicked(onQqClicked);
        mBinding.setOnUnionClicked(onUnionClicked);
        mBinding.setOnClosedClicked(onClosedClicked);
        mBinding.setOnHwClicked(onHuaweiClicked);

        mBinding.setTitle("选择充值方式");

        // The amount string is multiplied by 100 and truncated to an int, so "12.5" gives 1250;
        // that value is formatted through AmountUtils.changeF2Y with the 元 suffix. If parsing
        // fails, c stays 0 and the amount text is empty.
        int c = 0;
        String cs = "";
        try{
            c = (int) (Float.valueOf(amount) * 100);
            String amountl = String.valueOf(c);
            cs = AmountUtils.changeF2Y(amountl) + "元";
        }catch (Exception e){
            e.printStackTrace();
        }

        mBinding.tvAmount.setText(StringUtils.getInstance().setText(cs));

        // The stored balance string is compared as an int against c, so it must use the same
        // scaled units: c 1250 with balance "2000" allows coin payment. A missing or non-numeric
        // balance throws and leaves coin barred. A failed amount parse leaves c at 0, so any
        // non-negative balance allows it.
        String coin = PreferencesUtil.getInstance(App.context).getString("COINBANLANCE","");
        String coins = Util.switchAward(coin);
        mBinding.tvCoinBalance.setText("余额" + coins + "元");

        try{
            if(c <= Integer.valueOf(coin))
                canUseCoin = true;
        }catch (NumberFormatException e){
            e.printStackTrace();
            canUseCoin = false;
        }

        // The channel meta-data value decides which method rows are visible. The first branch
        // shows only its own row among the five it touches; the second hides four rows and leaves
        // the rest as the layout sets them. Otherwise ChannelUtil.isMorePay decides whether the
        // union row shows. The coin row is never changed here.
        String chanel=PackageUtils.getMetaData(activity,"UMENG_CHANNEL");
        //根据渠道,显示不同的支付
        if("HUAWEI".equals(chanel))
        {
            mBinding.huaweiContainer.setVisibility(View.VISIBLE);
            mBinding.aliContainer.setVisibility(View.GONE);
            mBinding.unionContainer.setVisibility(View.GONE);
            mBinding.wxContain.setVisibility(View.GONE);
            mBinding.qqContainer.setVisibility(View.GONE);
        }
        else if("GOOGLE".equals(chanel)){
            mBinding.huaweiContainer.setVisibility(View.GONE);
            mBinding.wxContain.setVisibility(View.GONE);
            mBinding.unionContainer.setVisibility(View.GONE);
            mBinding.qqContainer.setVisibility(View.GONE);
        }
        else {
            if(ChannelUtil.isMorePay()){
                mBinding.huaweiContainer.setVisibility(View.GONE);
                mBinding.qqContainer.setVisibility(View.GONE);
                mBinding.unionContainer.setVisibility(View.VISIBLE);
            }else {
                mBinding.huaweiContainer.setVisibility(View.GONE);
                mBinding.unionContainer.setVisibility(View.GONE);
            }
        }

        // Must run after binding, since it reads the select images from mBinding; checkPay indexes
        // into the list it fills.
        initCbs();

        mBinding.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With index still -1 no case matches, so no method is reported, yet the dialog is
                // dismissed anyway.
                switch (index){
                    case 0:
                        listener.onSelected(PAY_METHOD_COIN);
                        break;
                    case 1:
                        listener.onSelected(PAY_METHOD_WEIXIN);
                        break;
                    case 2:
                        listener.onSelected(PAY_METHOD_ALI);
                        break;
                    case 3:
                        listener.onSelected(PAY_METHOD_QQ);
                        break;
                    case 4:
                        listener.onSelected(PAY_METHOD_UNION);
                        break;
                    case 5:
                        listener.onSelected(PAY_METHOD_HUAWEI);
                        break;
                }
                dismiss();
            }
        });
    }

    private void initCbs() {
        listCbs.add(mBinding.ivSelectCoin);
        listCbs.add(mBinding.ivSelectWechat);
        listCbs.add(mBinding.ivSelectAlipay);
        listCbs.add(mBinding.ivSelectQq);
        listCbs.add(mBinding.ivSelectUnionpay);
        listCbs.add(mBinding.ivSelectHuawei);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(!touchable){
            return true;
        }
        return super.onTouchEvent(event);
    }

    private View.OnClickListener onClosedClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The close row reports through isfinish before dismissing, while the pay button
            // reports through onSelected.
            listener.isfinish();
            dismiss();
        }
    };

    private View.OnClickListener onCoinClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // When the balance is short, a toast is shown and any earlier selection stays as it
            // was.
            if(canUseCoin) {
                index = 0;
                checkPay();
            } else {
                ToastUtil.show("银币余额不足，请选择其他的支付方式");
            }
        }
    };

    private View.OnClickListener onWeixinClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            index = 1;
            checkPay();
        }
    };

    private View.OnClickListener onAliClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            index = 2;
            checkPay();
        }
    };

    private View.OnClickListener onQqClicked=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            index=3;
            checkPay();
        }
    };
    private View.OnClickListener onUnionClicked=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            index=4;
            checkPay();
        }
    };
    private View.OnClickListener onHuaweiClicked = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            index=5;
            checkPay();
        }
    };

    /**
     * Redraws the selection: once index is non-negative it enables the pay button with the pink
     * background, and it marks only the image at position index as checked.
     */
    private void checkPay(){
        if(index >= 0){
            mBinding.tvPay.setBackgroundResource(R.drawable.bt_pink_round_bg);
            mBinding.tvPay.setEnabled(true);
        }else{
            mBinding.tvPay.setBackgroundResource(R.drawable.bt_grey_round_bg);
            mBinding.tvPay.setEnabled(false);
        }
        ImageView iv;
        for(int i = 0; i < listCbs.size(); i++){
            iv = listCbs.get(i);
            if(i == index){
                iv.setImageResource(R.drawable.ic_create_cb_check_bg);
            }else{
                iv.setImageResource(R.drawable.ic_create_cb_uncheck_bg);
            }
        }
    }
}
