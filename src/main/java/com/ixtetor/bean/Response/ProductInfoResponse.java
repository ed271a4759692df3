/*
 * Gson target for a product catalogue: "Data" carries reward and cash amounts, the product list
 * and display tips, and Product and ProductTip are nested in the outer class rather than in Data.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class ProductInfoResponse extends BaseResponse {

    @SerializedName("Data")
    public Data data;

    public static class Data {
        public int rewardAmt;
        public int cashAmt;
        public List<Product> productList;
        public List<ProductTip> productTips;
    }

    /**
     * Money fields use mixed types: discountMoney and productMoney parse as ints, while
     * rewardMoney, jPoint and rewardJpoint stay Strings.
     */
    public static class Product {
        public String productId;
        public String pId;
        public int discountMoney;
        public String rewardJpoint;
        public String vipTimeLimit;
        public String productName;
        public String jPoint;
        public String createDate;
        public int productMoney;
        public String productDesc;
        public String productImg;
        public String rewardMoney;
    }

    public static class ProductTip {
        public String title;
        public String content;
    }
}
