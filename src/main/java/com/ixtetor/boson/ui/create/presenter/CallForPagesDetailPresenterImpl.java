/*
 * Loads the detail page of one essay call over the API service and forwards the results to the
 * view. Each method builds a string map of request parameters and subscribes through
 * onSubscription with a ResponseSubscriber. In onNext, it hands non-null data to a matching view
 * callback. The essay id is read from mView.getId() at call time, so the view must be able to
 * supply it before loadData or loadDataList runs.
 */
package com.ixtetor.boson.ui.create.presenter;

import android.text.TextUtils;

import com.ixtetor.boson.base.mvp.BasePresenter;
import com.ixtetor.boson.network.ApiCallback;
import com.ixtetor.boson.network.response.ResponseSubscriber;
import com.ixtetor.boson.ui.create.contract.CallForPagesDetailContract;
import com.ixtetor.boson.ui.create.model.EssayInfoData;
import com.ixtetor.boson.ui.create.model.EssayInfoList;
import com.ixtetor.boson.ui.create.model.EssayVoteEntity;

import java.util.HashMap;
import java.util.Map;

public class CallForPagesDetailPresenterImpl extends BasePresenter<CallForPagesDetailContract.View> implements CallForPagesDetailContract.Presenter {

    public CallForPagesDetailPresenterImpl(CallForPagesDetailContract.View view) {
        super(view);
    }

    @Override
    public void loadData() {
        Map<String, String> map = new HashMap<>();
        // The detail and list requests send the id under the key feiId, while voteResult below
        // uses fId.
        map.put("feiId", mView.getId());
        onSubscription(mApiService.getEssayInfo(map), new ResponseSubscriber<>(mActivity, new ApiCallback<EssayInfoData>() {
            @Override
            public void onNext(EssayInfoData essayInfoData) {
                if (essayInfoData != null) {
                    if (essayInfoData.getEssayInfo() != null) {
                        mView.refreshView(essayInfoData.getEssayInfo());
                    }
                    if (essayInfoData.getShareUrlInfo() != null) {
                        mView.getShareInfo(essayInfoData.getShareUrlInfo());
                    }
                    // haveJoin is forwarded only when it is neither null nor empty. Each of the
                    // three parts is checked on its own, so one response may update any subset of
                    // them.
                    if(!TextUtils.isEmpty(essayInfoData.getHaveJoin())){
                        mView.joinListener(essayInfoData.getHaveJoin());
                    }
                }
            }
        }));
    }

    @Override
    public void loadDataList(String pageNow, final boolean isRefresh, String orderType, String essayNo, final boolean isSearch) {
        Map<String, String> map = new HashMap<>();
        map.put("feiId", mView.getId());
        map.put("pageNow", pageNow);
        map.put("orderType", orderType);
        map.put("essayNo", essayNo);
        // isRefresh is given both to the subscriber and, through the callback, to the view.
        // isSearch reaches only the view.
        onSubscription(mApiService.getEssayFanList(map), new ResponseSubscriber<>(mActivity, new ApiCallback<EssayInfoList>() {
            @Override
            public void onNext(EssayInfoList essayInfoList) {
                if (essayInfoList != null) {
                    mView.refreshDataList(essayInfoList,isRefresh,isSearch);
                }
            }
        }, isRefresh));
    }


    @Override
    public void voteResult(String id, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("fId", id);
        onSubscription(mApiService.voteResult(map), new ResponseSubscriber<>(mActivity, new ApiCallback<EssayVoteEntity>() {
            @Override
            public void onNext(EssayVoteEntity aEssayVoteEntity) {
                if (aEssayVoteEntity != null) {
                    mView.voteResultSuccess(position,aEssayVoteEntity);
                }
            }
        },true));
    }

}
