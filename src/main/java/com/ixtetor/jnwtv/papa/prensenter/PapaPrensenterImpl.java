/*
 * Drives the paged papa list between the view, the model and a PapaAdapter. The constructor builds
 * the adapter over datas and hands it to the view. The adapter calls back onLoadMore, which reads
 * piId and mId from the view and calls loadPapa with the current page. loadPapa checks the network
 * and the arguments, then asks the model. On success it appends parsed PapaInfo items to datas,
 * moves pageNow forward only when a full page came back, and sets the adapter state: 1 after a
 * full page, 2 after a short page or any failure.
 */
package com.ixtetor.jnwtv.papa.prensenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.jnwtv.bean.PapaInfo;
import com.ixtetor.jnwtv.papa.PapaAdapter;
import com.ixtetor.jnwtv.papa.model.PapaModel;
import com.ixtetor.jnwtv.papa.model.PapaModelImpl;
import com.ixtetor.jnwtv.papa.view.PapaView;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PapaPrensenterImpl implements PapaPrensenter, PapaAdapter.LoadingListener {
    private static final String TAG = PapaPrensenterImpl.class.getSimpleName();
    private PapaModel mPapaModel;
    private PapaView mPapaView;
    private Context mContext;

    private PapaAdapter mPapaAdapter;

    /**
     * This is the same list instance the adapter displays; it is only ever appended to here, so
     * the results of all pages pile up in it.
     */
    private List<PapaInfo> datas = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it moves forward only after a response whose
     * currentSize equals pageSize.
     */
    private int pageNow = 1;

    public PapaPrensenterImpl(Context context, PapaView papaView) {
        mContext = context;
        mPapaView = papaView;
        mPapaModel = new PapaModelImpl();

        mPapaAdapter = new PapaAdapter(context, datas, this);
        mPapaView.setupRecyclerViewWithAdapter(mPapaAdapter);
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return Util.isNetworkConnected(context);
    }

    @Override
    public boolean checkArguements(String account, String token, String piId, String mId, String pageNow) {
        // Returns true when any argument is null or empty, which means the request must not be
        // sent. TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(account) ||
                TextUtils.isEmpty(token) ||
                TextUtils.isEmpty(piId) ||
                TextUtils.isEmpty(mId) ||
                TextUtils.isEmpty(pageNow)) {
            return true;
        }
        return false;
    }

    @Override
    public void loadPapa(String piId, String mId, String pageNow) {
        // Each early exit still sets adapter state 2, the same value used for failures and short
        // pages.
        if (!isNetworkAvailable(mContext)) {
            mPapaView.showNetWorkError();
            mPapaAdapter.updateState(2);
            return;
        }

        String account = App.getUserInfo().getAccount();
        String token = App.getUserInfo().getToken();
        if (checkArguements(account, token, piId, mId, pageNow)) {
            mPapaView.showInvalidArg();
            mPapaAdapter.updateState(2);
            return;
        }

        PapaModelImpl.LoadPapaListener loadPapaListener = new PapaModelImpl.LoadPapaListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString gives "" for a missing key, and Integer.parseInt("") throws, so a
                    // response without size fields ends in the catch block with state 2.
                    int pageSize = Integer.parseInt(jsonObject.optString("pageSize"));
                    int currentSize = Integer.parseInt(jsonObject.optString("currentSize"));

                    Gson gson = new Gson();
                    List<PapaInfo> papaInfoLists = gson.fromJson(jsonObject.optString("papaInfoLists"), new TypeToken<ArrayList<PapaInfo>>() {
                    }.getType());

                    // Items are added before the adapter state changes, so the refresh started by
                    // updateState includes them.
                    datas.addAll(papaInfoLists);

                    Log.d(TAG, "pageSize="+pageSize);
                    Log.d(TAG, "currentSize="+currentSize);
                    // Example: pageSize 10 and currentSize 10 means the page was full, so pageNow
                    // goes from 1 to 2 and the state is 1; currentSize 7 leaves pageNow alone and
                    // sets state 2.
                    if(currentSize == pageSize){
                        // The qualified name is needed because loadPapa's String parameter pageNow
                        // hides the int field of the same name.
                        PapaPrensenterImpl.this.pageNow++;
                        mPapaAdapter.updateState(1);
                    }else{
                        mPapaAdapter.updateState(2);
                    }

                } catch (Exception e) {
                    // Parse errors, bad size values and a failed list conversion all land here and
                    // are treated like a short page.
                    e.printStackTrace();
                    mPapaAdapter.updateState(2);
                    return;
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The server or transport message goes to the view and the list stops with state
                // 2.
                mPapaView.showErrorMsg(msg);
                mPapaAdapter.updateState(2);
            }
        };

        mPapaModel.loadPapa(account, token, piId, mId, pageNow, loadPapaListener);
    }

    @Override
    public void cancel() {
        mPapaModel.cancel();
    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "pageNow="+pageNow);
        String[] args = mPapaView.getArgs();
        // args[0] is piId and args[1] is mId, the order that PapaFragment.getArgs returns; the int
        // page is turned into a string for the request.
        loadPapa(args[0], args[1], pageNow + "");
    }
}
