package com.evnelix.proxy;

import android.os.Bundle;

/**
 * The game's order: amount in fen; sendPay checks amount, orderId and productName.
 */
public class MSPayInfo {
    private int amount;
    private int count = 1;
    private String currency = "CNY";
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String callBackUrl;
    private String callBackInfo;
    private String channelId;
    private String subChannel;
    private int rate;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String balance;
    private String serverId;
    private Bundle extra;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public int getRate() {
        return rate;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getBalance() {
        return balance;
    }

    public String getServerId() {
        return serverId;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }
}
