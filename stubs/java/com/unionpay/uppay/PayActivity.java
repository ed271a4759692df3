// Stand-in for the UnionPay payment plug-in (not served by any registry): its pay screen.
// UnionPay can't be had here, so no payment is made: the screen answers "fail" at once.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
