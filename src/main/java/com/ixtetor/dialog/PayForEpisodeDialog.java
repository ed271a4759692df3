/*
 * Offers to unlock one episode with points. The dialog chooses one of two modes once, in onCreate,
 * by comparing the user's current points from App with needPayAmount. With enough points it offers
 * to watch now and calls onPay; otherwise it offers a top-up and calls onCharge. Both paths
 * require a network connection, dismiss the dialog and disable the button. The caller then calls
 * reset to enable the button again.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.databinding.DialogPayForEpisodeBinding;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

/**
 * 单集解锁Dialog
 */
public class PayForEpisodeDialog extends Dialog {

    private Activity activity;
    private Listener listener;
    private int needPayAmount;
    private String mId;
    private DialogPayForEpisodeBinding binding;

    /**
     * listener is invoked without a null check, so it must not be null.
     */
    public PayForEpisodeDialog(
            Activity activity,int needPayAmount,String id,Listener listener) {
        super(activity, R.style.InputDialogStyle);
        this.activity = activity;
        this.needPayAmount = needPayAmount;
        this.mId = id;
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated with no parent, so it gets explicit pixel params: 272 by 322 dp,
        // converted for the screen density.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_pay_for_episode, null, false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtil.dip2px(activity, 272), DensityUtil.dip2px(activity, 322));
        binding.getRoot().setLayoutParams(lp);
        setContentView(binding.getRoot());

        // The current point count is shown in red through HTML markup.
        Spanned spanned = Html.fromHtml(String.format("当前剧点数：<font color=\"#ff3838\">%d</font>", App.getUserInfo().getJpoint()));
        binding.current.setText(spanned);

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // The comparison is strict: with 10 points and a cost of 10, the top-up branch is chosen.
        if(App.getUserInfo().getJpoint() > needPayAmount){
            binding.tvTip.setText(needPayAmount + "剧点");
            binding.topUp.setText("立即观看");
            binding.topUp.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // When offline, the user sees a toast and the dialog stays open with the
                    // button still enabled.
                    if(!Util.isNetworkConnected(activity)){
                        ToastUtil.show(activity.getString(R.string.network_error));
                        return;
                    }
                    dismiss();
                    // Disabled so repeated taps cannot start a second payment; reset re-enables
                    // it.
                    binding.topUp.setEnabled(false);
                    listener.onPay();
                }
            });
        }else{
            binding.tvTip.setText("剧点不足哦");
            binding.topUp.setText("点此充值剧点");
            binding.topUp.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Same offline guard as in the pay branch.
                    if(!Util.isNetworkConnected(activity)){
                        ToastUtil.show(activity.getString(R.string.network_error));
                        return;
                    }
                    dismiss();
                    binding.topUp.setEnabled(false);
                    listener.onCharge();
                }
            });
        }
    }

    /**
     * binding is assigned in onCreate, so call this only after the dialog has been shown once.
     */
    public void reset(){
        binding.topUp.setEnabled(true);
    }

    public interface  Listener{
        /**
         * 剧点不足，充值
         */
        void onCharge();
        /**
         * 剧点足，继续支付
         */
        void onPay();
    }

}
