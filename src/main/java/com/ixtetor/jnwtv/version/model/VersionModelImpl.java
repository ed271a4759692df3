/*
 * Sends one version-check request with device and client details and hands the reply to a
 * CheckVersionListener. On Result "0", the Data object is first stored into AppSetting through a
 * Version bean and then passed to onSuccess. Other results, parse errors and network failures go
 * to onFailure.
 */
package com.ixtetor.jnwtv.version.model;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.bean.Version;
import com.ixtetor.jnwxv.core.util.AppSetting;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

import org.json.JSONObject;

public class VersionModelImpl implements VersionModel {
    private static final String TAG = VersionModelImpl.class.getSimpleName();

    @Override
    public void checkVersion(final CheckVersionListener listener) {
        String url = App.SERVER_URL + "common/getversioninfoservice";
        // Defaults to "A"; channels for which ChannelUtil.isZhenRenManHua() is true send "zrmh"
        // instead.
        String osType = "A";
        if (ChannelUtil.isZhenRenManHua()) osType = "zrmh";
        // Single attempt: retry(0) with a 10000 timeout, so a slow reply ends in onFailure rather
        // than a second request.
        new NetworkTask.Builder()
                .direct(url)
                .timeout(10000)
                .retry(0)
                .addParam("osType", osType)
                .addParam("clientBrand", AppContext.phoneBrand)
                .addParam("clientModel", AppContext.phonType)
                .addParam("clientSystemNo", AppContext.phonVersion)
                .addParam("clientDeviceNo", Util.appUniqueID(App.context))
                .addParam("clientVersion", Util.clientVersion(App.context))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // Only the string "0" counts as success; a missing Result yields ""
                            // from optString and falls to onFailure with that empty code.
                            if ("0".equals(result)) {
                                //保存版本信息中的图片、文案和服务名称
                                extractingFinalText(json.optJSONObject("Data"));
                                // Data may be absent, in which case extractingFinalText does
                                // nothing and the listener receives null.
                                listener.onSuccess(json.optJSONObject("Data"));
                            } else {
                                listener.onFailure(result, desc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers malformed JSON and exceptions from the listener's own
                            // callbacks; either way the caller then sees code "3344" with
                            // UNKNOWN_ERROR.
                            listener.onFailure("3344", "UNKNOWN_ERROR");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // Every transport failure is reported as the timeout code, whatever the
                        // exception.
                        listener.onFailure(AppContext.ERROR_CODE_TIMEOUT, "SOCKET_TIME_OUT");
                    }
                })
                .build()
                .execute();

    }

    private  void extractingFinalText(JSONObject response) {
        if (response != null) {
            // Gson maps Data onto Version; only its images, copywriting and service name are kept.
            Version version = new Gson().fromJson(response.toString(), Version.class);
           if (version!=null){
               AppSetting.saveFansInformImgs(version.getFansInformImgs());
               AppSetting.saveFansGuideShareCopyWrite(version.getSysCopyWriteInfos());
               AppSetting.saveServiceName(version.getServerName());
           }
        }

    }

    public interface CheckVersionListener {
        void onSuccess(JSONObject jsonObject);

        void onFailure(String key, String message);
    }
}
