// Stand-in for Huawei Mobile Services (HMS; no registry serves it): Huawei pay. HMS is not on this device: a pay request answers
// "service missing" and no payment is ever reported, so an order stays unpaid.
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {

    public static final Api PAY_API = new Api("HuaweiPay.API");

    public static class HuaweiPayApi {

        public static PendingResult<PayResult> pay(HuaweiApiClient client, PayReq req) {
            return new PendingResult<>(new PayResult(new Status(ConnectionResult.SERVICE_MISSING)));
        }

        /** Only Huawei's pay screen puts a result in an Intent, so there is none to read. */
        public static PayResultInfo getPayResultInfoFromIntent(Intent data) {
            return null;
        }
    }
}
