package com.ixtetor.boson.Bean.zrmh;

/**
 * An order the server creates for the pay SDK (kurui/createorder). amount is in fen; channel is
 * the pay type the SDK is to use.
 */
public class Order {
    private String orderNo;
    private String account;
    private String pId;
    private int amount;
    private String productName;
    private String productDesc;
    private String extdata;
    private String callbackUrl;
    private int channel;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAccount() {
        return account;
    }

    public String getpId() {
        return pId;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getExtdata() {
        return extdata;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public int getChannel() {
        return channel;
    }
}
