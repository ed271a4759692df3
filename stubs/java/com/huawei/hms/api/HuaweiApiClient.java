// Stand-in for Huawei Mobile Services (HMS; no registry serves it): the client of the HMS service. HMS is not on this device, so
// connecting reports the failure to the app's listener and the client stays disconnected.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<OnConnectionFailedListener> failedListeners;

    private HuaweiApiClient(Builder builder) {
        failedListeners = builder.failedListeners;
    }

    public void connect(Activity activity) {
        for (OnConnectionFailedListener l : failedListeners) {
            l.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public static class Builder {

        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        /** Never called back: the client never connects. */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
