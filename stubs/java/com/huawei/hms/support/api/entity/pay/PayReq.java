// Stand-in for Huawei Mobile Services (HMS; no registry serves it): an order for Huawei pay, as the app's server signed it.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {

    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String serviceCatalog;
    public String merchantName;
    public String extReserved;
    public String sign;
}
