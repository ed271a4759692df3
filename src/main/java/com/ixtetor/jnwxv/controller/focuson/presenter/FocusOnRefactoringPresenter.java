/*
 * Fetches the signed-in user's follow list and cancels follows through HTTP requests, reporting
 * each outcome to an IFocusOnRefactoringListener. Each request first checks connectivity and
 * reports network_error without sending anything when offline. Otherwise it shows a wait dialog
 * and sends account, token and an MD5 signature. The dialog is closed when a reply or a failure
 * arrives. JSON replies count as success only when Result is "0", and all callbacks go through
 * handleView so a missing view never causes a null dereference.
 */
package com.ixtetor.jnwxv.controller.focuson.presenter;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.common.util.progressdialog.ProgressDialogUtil;
import com.ixtetor.jnwxv.controller.focuson.listener.IFocusOnRefactoringListener;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注列表界面表现层逻辑
 */
public class FocusOnRefactoringPresenter extends BasePresenter<IFocusOnRefactoringListener> {

    // Salt appended to the request signature
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    public FocusOnRefactoringPresenter(IFocusOnRefactoringListener view) {
        super(view);
    }

    /**
     * The sign is MD5 of account, op, token and SIGN_SALT joined in that order. For example,
     * account "a1", op "2" and token "t" give MD5("a1" + "2" + "t" + SIGN_SALT), so the server can
     * check that the parameters belong together.
     */
    public void loadAttentionList(String op) {
        if (!Util.isNetworkConnected(mActivity)) {
            handleView().loadError(mActivity.getString(R.string.network_error));
        } else {
            isShowLoadingDialog(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "GetAttentionList")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("op", op)
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + op + App.getUserInfo().getToken() + SIGN_SALT))
                    .listen(mINetworkListener)
                    .build()
                    .execute();
        }
    }

    /**
     * One listener instance is shared by every loadAttentionList call. A JSON parse error is
     * routed to the same error path as a network failure.
     */
    private INetworkListener mINetworkListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                isShowLoadingDialog(false);
                proxyResponse(response);
            } catch (JSONException e) {
                proxyException(e);
            }
        }

        @Override
        public void onFailure(Exception e) {
            isShowLoadingDialog(false);
            proxyException(e);
        }
    };

    private void isShowLoadingDialog(boolean isShow) {
        if (isShow) {
            ProgressDialogUtil.showWaitDialog(mActivity, "稍等...");
        } else {
            ProgressDialogUtil.stopWaitDialog();
        }
    }

    private void proxyResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // optString returns "" for a missing key, so a reply without Result takes the error
        // branch.
        String result = json.optString("Result");
        JSONArray data = json.optJSONArray("Data");
        String desc = json.optString("Desc");
        if ("0".equals(result)) {
            // On success, a missing or non-array Data is taken as an empty list.
            List<JnwUserInfo> list = JsonUtil.Json2List((data != null ? data : new JSONArray()).toString(), JnwUserInfo.class);
            handleView().loadSuccess(list);
        } else {
            // Desc is passed through unicode2String before it reaches the view.
            handleView().loadError(Util.unicode2String(desc));
        }
    }

    /**
     * Stopping the dialog here as well covers failure paths that did not close it first.
     * getMessage() may be null, and that value is forwarded as is.
     */
    private void proxyException(Exception aE) {
        aE.printStackTrace();
        ProgressDialogUtil.stopWaitDialog();
        handleView().loadError(aE.getMessage());
    }

    /**
     * 取消关注某人
     */
    public void cancelIntro(final JnwUserInfo aInfo) {
        if (!Util.isNetworkConnected(mActivity)) handleView().loadError(mActivity.getResources().getString(R.string.network_error));
        else {
            isShowLoadingDialog(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "RemoveAttention")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account_attention", aInfo.getAccount())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + aInfo.getAccount() + App.getUserInfo().getToken() + SIGN_SALT))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            isShowLoadingDialog(false);
                            // The same aInfo is passed on, so the view knows which user to remove
                            // when Result is "0".
                            proxyCancelIntroResult(response,aInfo);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            proxyException(e);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void proxyCancelIntroResult(String response,JnwUserInfo aInfo) {
        try {
            JSONObject obj = new JSONObject(response);
            String result = obj.optString("Result");
            String desc = obj.optString("Desc");
            if ("0".equals(result)) handleView().cancelFocusSuccess(aInfo);
            else handleView().loadError(desc);
        } catch (JSONException e) {
            proxyException(e);
        }
    }

    private IFocusOnRefactoringListener handleView() {
        // When mView is null, a do-nothing listener is stored into mView and returned. Results
        // that arrive with no view attached are silently dropped from then on.
        return mView != null ? mView : (mView = new IFocusOnRefactoringListener() {

            @Override
            public void loadSuccess(List<JnwUserInfo> aJnwUserInfos) {
            }

            @Override
            public void loadError(String message) {
            }

            @Override
            public void cancelFocusOnClick(JnwUserInfo aInfo) {
            }

            @Override
            public void cancelFocusSuccess(JnwUserInfo aInfo) {
            }
        });
    }

    /**
     * This public name matches the adapter's click callback and simply delegates to cancelIntro.
     */
    public void cancelFocusOn(JnwUserInfo aInfo) {
        cancelIntro(aInfo);
    }
}
