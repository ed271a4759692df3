package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.create.model.EssayInfo;
import com.ixtetor.boson.ui.create.model.EssayInfoList;
import com.ixtetor.boson.ui.create.model.EssayVoteEntity;
import com.ixtetor.boson.ui.create.model.ShareUrlInfo;

/**
 *  封装mvp模式
 *  征文详情
 */
public interface CallForPagesDetailContract {

    interface View extends BaseView<EssayInfo> {
        void refreshDataList(EssayInfoList entity, boolean isRefresh, boolean isSearch);
        void voteResultSuccess(int position, EssayVoteEntity entity);
        String getId();
        void getShareInfo(ShareUrlInfo info);
        void joinListener(String haveJoin);
    }

    interface Presenter {
        /**
         * isSearch is passed through to refreshDataList. orderType and essayNo are sent with the
         * request together with the page.
         */
        void loadDataList(String pageNow, boolean isRefresh, String orderType, String essayNo, boolean isSearch);
        void loadData();
        /**
         * position is returned in voteResultSuccess so the view can update that one row.
         */
        void voteResult(String fId, int position);
    }
}
