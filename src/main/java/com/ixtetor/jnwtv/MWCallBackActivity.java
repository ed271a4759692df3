/*
 * Activity that handles a MarketingHelper mLink round trip and returns an image path to its
 * caller. onCreate starts the callback only when the launch intent carries the "from" extra. The
 * result comes back through onNewIntent, which sets RESULT_OK with a target_image extra when the
 * URI has an image_path. If the activity resumes a second time without onNewIntent having run, it
 * treats the trip as cancelled and finishes.
 */
package com.ixtetor.jnwtv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.zxinsight.MarketingHelper;

public class MWCallBackActivity extends AppCompatActivity {
    /**
     * Lets onResume skip the first resume, which follows onCreate.
     */
    private boolean isFirst = true;
    /**
     * Set by onNewIntent. It runs before the onResume that follows, so that resume does not show
     * the cancel toast.
     */
    private boolean isOnNewIntentCalled = false;
    public static final String PARAMS_FROM = "from";
    private static final String TAG = MWCallBackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "from" extra there is nothing to hand back, so the activity finishes at
        // once.
        if (getIntent().hasExtra(PARAMS_FROM)) {
            MarketingHelper.currentMarketing(this).clickWithMLinkCallbackUri(this, "MLINK_KEY_PLACEHOLDER", "MLINK_SECRET_PLACEHOLDER");
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else if (!isOnNewIntentCalled) {// onNewIntent not called
            ToastUtil.show("取消");
            finish();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A missing data URI makes getQueryParameter throw. The catch turns that into the same
        // cancel path as an empty path.
        try {
            Uri uri = intent.getData();
            isOnNewIntentCalled = true;
            String path = uri.getQueryParameter("image_path");
            Log.d(TAG, "path=" + path);
            Log.d(TAG, "did");
            // A null or empty image_path counts as cancel, and no result is set in that case.
            if (!TextUtils.isEmpty(path)) {
                Intent datas = new Intent();
                datas.putExtra("target_image", path);
                setResult(RESULT_OK, datas);
                finish();
            } else {
                ToastUtil.show("取消");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("取消");
            finish();
        }

    }
}
