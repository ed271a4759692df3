package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

/**
 * One product on sale (points, VIP). Money values are yuan as text, e.g. "6" or "0.01"; a reward of
 * "0" means none.
 */
public class Product implements Serializable {
    private String pId;
    private String productName;
    private String productDesc;
    private String productMoney;
    private String rewardJpoint;
    private String rewardMoney;

    public String getpId() {
        return pId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductMoney() {
        return productMoney;
    }

    public String getRewardJpoint() {
        return rewardJpoint;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }
}
