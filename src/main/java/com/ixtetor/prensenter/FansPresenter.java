/*
 * Loads the signed-in user's attention list from the server, adds or removes an attention for a
 * given user, and reports every outcome to an IFansListener view. Each request first checks
 * connectivity and then builds a NetworkTask with account, token, the request's own fields and an
 * MD5 sign. The response goes to a parse method that treats a "Result" of "0" as success.
 * Transport failures and JSON parse errors both go through proxyException, and the view is always
 * reached through handleView.
 */
package com.ixtetor.prensenter;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.util.progressdialog.ProgressDialogUtil;
import com.ixtetor.listener.IFansListener;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansPresenter extends BasePresenter<IFansListener> {

    /**
     * Shared listener for list loads only; the add and remove requests build their own listeners
     * so the affected user object reaches the success callback.
     */
    private INetworkListener mINetworkListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                // A malformed body throws JSONException here and is then reported to the view the
                // same way as a transport failure.
                proxyMessage(response);//处理消息
            } catch (JSONException e) {
                proxyException(e);
            }
        }

        @Override
        public void onFailure(Exception e) {
            proxyException(e);
        }
    };

    public FansPresenter(IFansListener aIMineAttentionListener) {
        super(aIMineAttentionListener);
    }

    /**
     * op is sent as its own request parameter and is also folded into the sign, so both always
     * carry the same value.
     */
    public void loadData(String op){
        getAttentionList(op);
    }

    /**
     * Unlike the add and remove calls, a list load shows no wait dialog.
     */
    private void getAttentionList(String op) {
        if (!Util.isNetworkConnected(mActivity)) {
            handleView().loadError(mActivity.getString(R.string.network_error));
        } else {
            // The sign is the MD5 of account, op, token and a fixed string joined in that order,
            // so changing any of these fields or their order gives a different digest.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "GetAttentionList")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("op", op)
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + op + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(mINetworkListener)
                    .build().execute();
        }
    }

    /**
     * This is the only failure path, and it also closes the wait dialog that add and remove open;
     * getMessage may return null, and that null is passed to loadError unchanged.
     */
    private void proxyException(Exception aE) {
        aE.printStackTrace();
        ProgressDialogUtil.stopWaitDialog();
        handleView().loadError(aE.getMessage());
    }

    private void proxyMessage(String aMessage) throws JSONException {
        JSONObject aJsonObject = new JSONObject(aMessage);
        // optString yields an empty string when Result is absent, so a missing code takes the
        // error branch.
        String aResultKey = aJsonObject.optString("Result");
        JSONArray aJsonArray = aJsonObject.optJSONArray("Data");
        String aDescKey = aJsonObject.optString("Desc");
        if ("0".equals(aResultKey)) {
            // If Result is "0" but Data is missing or not an array, optJSONArray returns null and
            // an empty array is used instead.
            List<JnwUserInfo> aJnwUserInfos = JsonUtil.Json2List((aJsonArray != null ? aJsonArray : new JSONArray()).toString(), JnwUserInfo.class);
            handleView().loadSuccess(aJnwUserInfos);
        } else {
            // Desc goes through Util.unicode2String here and in the add path, but reaches the view
            // unconverted in the remove path.
            handleView().loadError(Util.unicode2String(aDescKey));
        }
    }

    /**
     * Removes the current user's attention to aInfo's account; on success the same aInfo object is
     * handed back to the view.
     */
    public void cancelIntro(final JnwUserInfo aInfo) {
        if (!Util.isNetworkConnected(mActivity)) {
            handleView().loadError(mActivity.getResources().getString(R.string.network_error));
        } else {
            // The dialog opened here is closed in onSuccess, or in proxyException when the request
            // fails.
            isShowLoadingDialog(true);
            // The sign here is the MD5 of account, target account, token and the same fixed
            // string, in that order.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "RemoveAttention")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account_attention", aInfo.getAccount())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + aInfo.getAccount() + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The dialog is closed before parsing, so a parse error still ends
                            // with it closed; proxyException then closes it a second time.
                            isShowLoadingDialog(false);
                            proxyCancelIntroResult(response, aInfo);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            proxyException(e);
                        }
                    })
                    .build().execute();
        }
    }

    /**
     * Both mutation requests toggle the same static wait dialog through this helper.
     */
    private void isShowLoadingDialog(boolean isShow) {
        if (isShow) {
            ProgressDialogUtil.showWaitDialog(mActivity, "稍等...");
        } else {
            ProgressDialogUtil.stopWaitDialog();
        }
    }

    private void proxyCancelIntroResult(String response, JnwUserInfo aJnwUserInfo) {
        try {
            JSONObject aObject = new JSONObject(response);
            String aResultKey = aObject.optString("Result");
            String aDescKey = aObject.optString("Desc");
            if ("0".equals(aResultKey)) {
                handleView().cancelIntroductionSuccess(aJnwUserInfo);
            } else {
                handleView().loadError(aDescKey);
            }
        } catch (JSONException e) {
            proxyException(e);
        }
    }

    /**
     * Mirror of cancelIntro against AddUserAttention, with the same fields and sign layout; only
     * the endpoint, the Desc handling and the success callback differ.
     */
    public void introUserAttention(final JnwUserInfo aInfo) {
        if (!Util.isNetworkConnected(mActivity)) {
            handleView().loadError(mActivity.getResources().getString(R.string.network_error));
        } else {
            isShowLoadingDialog(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "AddUserAttention")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account_attention", aInfo.getAccount())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + aInfo.getAccount() + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            isShowLoadingDialog(false);
                            proxyIntroUserAttentionResult(response, aInfo);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            proxyException(e);
                        }
                    })
                    .build().execute();
        }
    }

    private void proxyIntroUserAttentionResult(String aResponse, JnwUserInfo aJnwUserInfo) {
        try {
            JSONObject aObject = new JSONObject(aResponse);
            String aResultKey = aObject.optString("Result");
            String aDescKey = aObject.optString("Desc");
            if ("0".equals(aResultKey)) {
                handleView().introUserAttentionSuccess(aJnwUserInfo);
            } else {
                handleView().loadError(Util.unicode2String(aDescKey));
            }
        } catch (JSONException e) {
            proxyException(e);
        }
    }

    /**
     * Returns mView, or stores a listener whose methods do nothing into mView when it is null, so
     * callers never need a null check; once stored, that listener stays in mView.
     */
    private IFansListener handleView() {
        return mView != null ? mView : (mView = new IFansListener() {
            @Override
            public void loadSuccess(List<JnwUserInfo> aJnwUserInfos) {

            }

            @Override
            public void loadError(String info) {

            }

            @Override
            public void introductionClick(JnwUserInfo aJnwUserInfo) {

            }

            @Override
            public void cancelIntroductClick(JnwUserInfo aJnwUserInfo) {

            }

            @Override
            public void cancelIntroductionSuccess(JnwUserInfo aJnwUserInfo) {

            }

            @Override
            public void introUserAttentionSuccess(JnwUserInfo aJnwUserInfo) {

            }
        });
    }
}
