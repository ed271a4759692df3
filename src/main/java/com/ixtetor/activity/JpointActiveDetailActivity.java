/*
 * Shows a single activity's detail page: it takes an id from the launching intent, requests that
 * activity's info from the server, and shows the returned text and image. A Result of "0" fills
 * the views through loadData, and any other result toasts the server's decoded description. The
 * resume and pause hooks report the page by its tag.
 */
package com.ixtetor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import org.json.JSONObject;

public class JpointActiveDetailActivity extends BaseActivity {

    private static final String TAG = JpointActiveDetailActivity.class.getSimpleName();
    ImageView iv;
    TextView tv;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpoint_active_detail);
        initToolbar("活动详情");
        iv = findView(R.id.iv);
        tv = findView(R.id.tv);
        // Null when the intent has no "id" extra; it is still sent as the aiId parameter.
        id = getIntent().getStringExtra("id");
        queryActivInfo();
    }

    /**
     * Returns without a request when offline, leaving the views empty apart from the toast.
     */
    private void queryActivInfo() {
        Log.d(TAG, "queryActivInfo()");
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }

        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "common/queryactiveinfo")
                .addParam("aiId", id)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject object = new JSONObject(response);
                            // optString yields an empty string for a missing key, so a response
                            // without Result falls into the error branch.
                            String result = object.optString("Result");
                            String desc = object.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject data = object.optJSONObject("Data");
                                loadData(data);
                            } else {
                                // The description is decoded from unicode escapes before it is
                                // shown.
                                toast(Util.unicode2String(desc));
                            }
                        } catch (Exception e) {
                            // Parse errors, including a missing Data object that makes loadData
                            // fail, are only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getString(R.string.network_error));
                    }
                })
                .build().execute();
    }

    /**
     * Missing fields become empty strings; the image falls back to the default cover drawable that
     * is passed to GlideUtil.
     */
    private void loadData(JSONObject data) {
        tv.setText(data.optString("activeContent"));
        GlideUtil.setImage(this, data.optString("activeUrl"), iv, R.drawable.jnw_default_cover_home_dynamic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mobPause in onPause, both under the same tag.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
