package com.ixtetor.bean.Response;

import com.ixtetor.bean.BaseResponse;

/**
 * The order the server signs for a Huawei payment: the fields of the pay request, plus the public
 * key that checks the result's signature.
 */
public class HuaweiResponse extends BaseResponse {

    public Data Data;

    public static class Data {
        private String pubKey;
        private String productName;
        private String productDesc;
        private String merchantId;
        private String merchantName;
        private String applicationID;
        private String amount;
        private String requestId;
        private String sdkChannel;
        private String serviceCatalog;
        private String extReserved;
        private String country;
        private String currency;
        private String sign;

        public String getPubKey() {
            return pubKey;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getAmount() {
            return amount;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getSdkChannel() {
            return sdkChannel;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getExtReserved() {
            return extReserved;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSign() {
            return sign;
        }
    }
}
