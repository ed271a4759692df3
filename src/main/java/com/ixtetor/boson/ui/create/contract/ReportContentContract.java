/*
 * Declares view callbacks and presenter calls for sending a report with images: fetching a QiNiu
 * upload token, uploading file paths with a token and getting back keys, and the final commit,
 * plus an error callback.
 */
package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.model.FansInformImgs;

import java.util.List;

/**
 *  封装mvp模式
 */
public interface ReportContentContract {

    interface View{
        void getQiNiuTokenSuccess(String token);
        void upLoadPicSuccess(List<String> keys);
        void commitSuccess();
        void loadException();
        void loadObtainFansInformImgsSuccess(List<FansInformImgs> model);
    }

    interface Presenter {
        void getQiNiuToken();
        void upLoadPic(List<String> filePaths, String token);
        void commit(String fcId, String fiId, String informerContent, String informImgsStr);
    }
}
