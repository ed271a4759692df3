// Stand-in for Huawei Mobile Services (HMS Agent; no registry serves it). HMS is not on this device: connecting and signing in answer
// the handler the app gives with HMS's "service missing" code, never with a signed-in account.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.hwid.handler.SignOutHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.SignOutResult;

public class HMSAgent {

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(ConnectionResult.SERVICE_MISSING);
    }

    /** There is no HMS here to update. */
    public static void checkUpdate(Activity activity) {
    }

    /** Huawei ID sign-in. */
    public static class Hwid {

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(ConnectionResult.SERVICE_MISSING, null);
        }

        public static void signOut(SignOutHandler handler) {
            final Status status = new Status(ConnectionResult.SERVICE_MISSING);
            handler.onResult(ConnectionResult.SERVICE_MISSING, new SignOutResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    }
}
