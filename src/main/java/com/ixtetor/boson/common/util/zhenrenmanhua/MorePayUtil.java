/*
 * Fills a KRPayInfo from an order and starts payment through the KRPlatorms singleton, passing the
 * caller's listener along. When ChannelUtil.isRecord() is true it returns early instead.
 */
package com.ixtetor.boson.common.util.zhenrenmanhua;

import android.content.Context;

import com.evnelix.kr.IKRPayListener;
import com.evnelix.kr.KRPayInfo;
import com.evnelix.kr.KRPlatorms;
import com.ixtetor.boson.Bean.zrmh.Order;
import com.ixtetor.boson.common.util.ChannelUtil;

/**
 * MorePay工具类
 * <p>
 * module：支付
 */

public class MorePayUtil {


    public static void pay(Context mContext, Order mMorePayData, IKRPayListener krpayListener){
        // On this early return nothing reaches KRPlatorms, so the listener gets no callback and
        // the caller must not wait for one.
        if (ChannelUtil.isRecord()) {//本渠道是否需要进行充值流程
            return;
        }
        KRPayInfo info = new KRPayInfo();
        float fAmount = mMorePayData.getAmount() / 100f;
        info.setUserid(mMorePayData.getAccount()); // 传递用户标识
        info.setCporderid(mMorePayData.getOrderNo()); // 传递开发者支付订单号
        info.setAmount(mMorePayData.getAmount());//传递实际的支付金额
        info.setPname(mMorePayData.getProductName());//商品名称
        info.setPdesc(mMorePayData.getProductDesc());//商品描述
        info.setCbinfo(mMorePayData.getExtdata());//商户信息
        info.setCburl(mMorePayData.getCallbackUrl());//回调地址
        info.setProductid(mMorePayData.getpId()); // 商品id
        info.setPtype(mMorePayData.getChannel()); // 支付方式

        // This method returns nothing; any result reaches the caller only through krpayListener,
        // as KRPlatorms calls it.
        KRPlatorms.getInstance().pay(mContext, info, krpayListener);
    }
}
