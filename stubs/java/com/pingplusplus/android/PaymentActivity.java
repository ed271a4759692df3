// Stand-in for the Ping++ payment SDK (not served by any registry): its pay screen. None of the
// wallets it hands a charge to (Alipay, WeChat, UnionPay apps) can be had here, so no payment is
// made: it answers "invalid" (no payment app) at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "invalid")
                .putExtra("error_msg", "no payment app is installed"));
        finish();
    }
}
