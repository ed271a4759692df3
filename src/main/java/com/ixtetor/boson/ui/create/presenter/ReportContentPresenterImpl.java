/*
 * Backs the report screen: it obtains an upload token, uploads the chosen images one at a time to
 * cloud storage, and submits the report. The expected order is getQiNiuToken, then upLoadPic with
 * the token the view receives, then commit. index and keyList are shared by the chained upload
 * calls and are reset after each batch that finishes or fails.
 */
package com.ixtetor.boson.ui.create.presenter;

import com.ixtetor.App;
import com.ixtetor.boson.Bean.Bean;
import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.NullResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.ReportContentContract;
import com.ixtetor.jnwxv.core.util.AppSetting;
import com.ixtetor.model.FansInformImgs;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;

public class ReportContentPresenterImpl extends BasePresenter<ReportContentContract.View> implements ReportContentContract.Presenter   {

    /**
     * Position in mList of the image being uploaded. It advances after each successful upload and
     * returns to 0 when a batch ends or fails.
     */
    private int index=0;
    /**
     * Storage keys of the images uploaded so far in the current batch, in upload order.
     */
    private List<String> keyList=new ArrayList<>();

    public ReportContentPresenterImpl(ReportContentContract.View view) {
        super(view);
    }

    @Override
    public void getQiNiuToken() {
        // A plain Subscriber is used here instead of ResponseSubscriber, so the error path and the
        // result code check are handled in this method.
        onSubscription(mApiService.getQiNiuToken(new HashMap<String, String>()), new Subscriber<Bean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loadException();
            }

            @Override
            public void onNext(Bean bean) {
                if (bean != null) {
                    // A result of "0" means success. Any other code shows the decoded desc text
                    // and reports the failure, while a null bean produces no view callback at all.
                    if ("0".equals(bean.getResult())){
                        mView.getQiNiuTokenSuccess(bean.getQiniuToken());
                    }else{
                        disposeErrorCode(Util.unicode2String(bean.getDesc()),bean.getResult());
                        mView.loadException();
                    }
                }
            }
        });
    }

    @Override
    public void upLoadPic(final List<String> mList, final String qiNiuToken) {
        final UploadManager uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        File file;
        String ExtName, key = "";
        String str = mList.get(index);
        // Only the last three characters are compared, ignoring case. So "a.GIF" is uploaded as
        // the raw file with a .gif key, while any other file first goes through
        // ImageUtil.processLocalImage and is keyed as .jpg.
        if (str.substring(str.length()-3,str.length()).equalsIgnoreCase("gif")){
            file = new File(str);
            ExtName = ".gif";
            // The key is "FI" followed by the account, the current time in milliseconds, a value
            // from Util.randomNmu and the extension.
            key = "FI" + App.getUserInfo().getAccount() +  System.currentTimeMillis() + Util.randomNmu() + ExtName;
        }else{
            file = new File(ImageUtil.processLocalImage(mList.get(index)));
            ExtName = ".jpg";
            key = "FI" + App.getUserInfo().getAccount() +  System.currentTimeMillis() + Util.randomNmu() + ExtName;
        }
        UploadOptions uploadOptions = new UploadOptions(null, null,
                false, new UpProgressHandler() {

            public void progress(String key, double percent) {

            }
        }, null);
        uploadManager.put(file, key, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject response) {
                if (info.isOK()) {
                    try {
                        keyList.add(key);
                        // With three images, successes at index 0 and 1 each recurse with index 1
                        // and then 2. At index 2, 2+1 >= 3, so index resets and the three
                        // collected keys are delivered.
                        if (index+1>=mList.size()){
                            index=0;
                            // The keys are copied before keyList is cleared, so the list handed to
                            // the view is not emptied afterwards.
                            List<String> doneKeys = new ArrayList<String>(keyList);
                            keyList.clear();
                            mView.upLoadPicSuccess(doneKeys);
                        }else{
                            index++;
                            upLoadPic(mList,qiNiuToken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index=0;
                        keyList.clear();
                        mView.loadException();
                    }

                } else {
                    // Any failed upload drops the whole batch: progress is reset and the keys
                    // already uploaded are discarded before the view is told.
                    index=0;
                    keyList.clear();
                    mView.loadException();
                }
            }
        }, uploadOptions);
    }

    @Override
    public void commit(String fcId, String fiId, String informerContent, String informImgsStr) {
        Map<String, String> map = new HashMap<>();
        map.put("fcId", fcId);
        map.put("fiId", fiId);
        map.put("informerContent", informerContent);
        map.put("informImgsStr", informImgsStr);
        onSubscription(mApiService.reportCommit(map), new NullResponseSubscriber(mActivity, new ApiCallback<Object>() {
            @Override
            public void onNext(Object o) {
                mView.commitSuccess();
            }
        }));
    }

    private void disposeErrorCode(String content, String errorCode) {
        if (mActivity == null) {
            return;
        }
        // The toast is shown only on the thread named main; on any other thread the message is
        // skipped.
        if (Thread.currentThread().getName().toString().equals("main")) {
            ToastUtil.show(content + "");
        }
    }

    public void loadObtainFansInformImgs() {
        if (mView != null) {
            // Reads stored report images from AppSetting and passes them on only when the view
            // exists and the list is non-empty.
            List<FansInformImgs> aList = AppSetting.obtainFansInformImgs();
            if (aList != null && aList.size() > 0) {
                mView.loadObtainFansInformImgsSuccess(aList);
            }
        }
    }

}
