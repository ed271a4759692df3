// Stand-in for the Ping++ payment SDK (not served by any registry): starts its pay screen for a
// charge; the answer comes back to the app's onActivityResult under REQUEST_CODE_PAYMENT.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
