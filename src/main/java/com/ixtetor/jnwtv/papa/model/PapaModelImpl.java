/*
 * Sends one page request to the movie/getmorepapalist endpoint with the caller's account, token,
 * piId, mId and page number, then unpacks the JSON envelope of the response. The Result field
 * decides the outcome: "0" passes the raw Data string to onSuccess, and any other value goes to
 * onFailure with that code and the decoded Desc. A body that is not valid JSON, and any transport
 * failure, both reach onFailure with the fixed code "222222". For each response exactly one of the
 * two listener methods is called.
 */
package com.ixtetor.jnwtv.papa.model;

import com.ixtetor.App;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;

import org.json.JSONObject;

public class PapaModelImpl implements PapaModel {

    private static final String TAG = PapaModelImpl.class.getSimpleName();

    /**
     * Callback pair for one request: onSuccess gets the Data field as an unparsed JSON string, and
     * onFailure gets a server Result code or "222222" plus a message.
     */
    public interface LoadPapaListener {
        void onSuccess(String data);

        void onFailure(String code, String msg);
    }

    @Override
    public void loadPapa(String account, String token, String piId, String mId, String pageNow, final LoadPapaListener loadPapaListener) {
        String url = App.SERVER_URL + "movie/getmorepapalist";
        new NetworkTask.Builder().
                direct(url).
                addParam("account", account).
                addParam("token", token).
                addParam("piId", piId).
                addParam("mId", mId).
                addParam("pageNow", pageNow).
                listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Stays null when Result is not "0", so the check after the try block
                        // skips onSuccess on that path.
                        String successData = null;
                        try {
                            Log.d(TAG, "response=" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String Result = jsonObject.optString("Result");
                            String Desc = jsonObject.optString("Desc");
                            // optString returns an empty string for a missing key, so a response
                            // with Result "0" and no Data still yields onSuccess("").
                            String Data = jsonObject.optString("Data");

                            if ("0".equals(Result)) {
                                successData = Data;
                            } else {
                                // The server's Desc is run through Util.unicode2String before it
                                // reaches the listener.
                                loadPapaListener.onFailure(Result, Util.unicode2String(Desc));
                            }
                        } catch (Exception e) {
                            // Unparseable JSON ends up here under a fixed code; the success
                            // callback is invoked outside this block.
                            loadPapaListener.onFailure("222222", "" + e.getMessage());
                            return;
                        }
                        // Because this call sits outside the try block, an exception thrown by the
                        // listener's onSuccess is not caught and reported as a "222222" failure.
                        if (successData != null) {
                            loadPapaListener.onSuccess(successData);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Transport errors share code "222222" with JSON parse errors, so callers
                        // cannot tell the two apart by code, only by message.
                        loadPapaListener.onFailure("222222", "" + e.getMessage());
                    }
                }).
                build().
                execute();
    }

    @Override
    public void cancel() {
    }
}
