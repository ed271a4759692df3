/*
 * Shows a paged, pull-to-refreshable list of essays. processLogic registers for events, builds the
 * adapter and handlers, and asks the presenter for page 1; the presenter answers through
 * refreshData, which replaces or appends rows and decides whether more pages remain. pageNow is
 * shared by the refresh handler, the load-more listener and refreshData. Events from the bus
 * either update one row or toggle whether pulling down may refresh.
 */
package com.ixtetor.boson.ui.create.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.create.adapter.CallForPagesAdapter;
import com.ixtetor.boson.ui.create.contract.CallForPagesContract;
import com.ixtetor.boson.ui.create.model.EssayInfo;
import com.ixtetor.boson.ui.create.model.EssayList;
import com.ixtetor.boson.ui.create.presenter.CallForPagesPresenterImpl;
import com.ixtetor.events.CreateCanReFreshEvent;
import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class CallForPagesFragment extends MvpFragment<CallForPagesPresenterImpl> implements CallForPagesContract.View {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    MaterialStylePtrFrameLayout ptrFrameLayout;
    private CallForPagesAdapter mCallForPagesAdapter;
    /**
     * Next page to request; refreshData raises it after every response, so once a refresh sets it
     * to 1 and page 1 arrives, load-more asks for page 2.
     */
    private int pageNow = 1; //页数
    /**
     * Returned by getAdapterItemPosition when no row matches; onEventMainThread tests for the same
     * value -1.
     */
    private final int ERROR_CODE = -1; //错误码

    /** 是否允许下拉刷新 */
    private boolean canRefresh;

    public static CallForPagesFragment newInstance() {
        CallForPagesFragment fragment = new CallForPagesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_call_for_pages;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // The guard avoids registering twice if processLogic runs again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPtr();
        mPresenter.loadData(ptrFrameLayout, String.valueOf(pageNow), true);
    }

    private void initPtr() {
        mCallForPagesAdapter = new CallForPagesAdapter();
        mCallForPagesAdapter.init();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mCallForPagesAdapter);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both must hold: the event flag, and the content scrolled to its top.
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNow = 1;
                mPresenter.loadData(ptrFrameLayout, String.valueOf(pageNow), true);
            }
        });

        // Requests pageNow as it stands, because refreshData has already moved it past the last
        // page shown.
        mCallForPagesAdapter.setOnLoadMoreListener(() -> {
            mPresenter.loadData(ptrFrameLayout, String.valueOf(pageNow), false);
        }, mRecyclerView);
    }


    @Override
    protected CallForPagesPresenterImpl createPresenter() {
        return new CallForPagesPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void refreshView(EssayList mData) {
    }

    @Override
    public void refreshData(EssayList mEssayList, boolean isRefresh) {
        // Raised for refresh and load-more alike, before the rows are applied.
        pageNow++;
        if (isRefresh) {
            if (mEssayList.getEssayList().size() > 0) {
                mCallForPagesAdapter.setNewData(mEssayList.getEssayList());
            } else {
                // An empty refresh clears the earlier rows and shows the empty layout.
                mCallForPagesAdapter.setNewData(mEssayList.getEssayList());
                mCallForPagesAdapter.setEmptyView(R.layout.item_empty_list, mRecyclerView);
            }
        } else {
            mCallForPagesAdapter.addData(mEssayList.getEssayList());
        }
        // Paging ends when a page comes back short or the page size is zero; e.g. pageSize 10 with
        // currentSize 7 ends it, while currentSize 10 keeps load-more active.
        if (mEssayList.getCurrentSize() < mEssayList.getPageSize() || mEssayList.getPageSize() == 0) {
            mCallForPagesAdapter.loadMoreEnd();
        } else {
            mCallForPagesAdapter.loadMoreComplete();
        }
    }

    /**
     * 更新红包的状态，或更新是否允许下拉刷新
     */
    public void onEventMainThread(CreateCanReFreshEvent event) {
        // ITEM_CHANGE events touch only one row and leave canRefresh as it is; any other non-null
        // event sets the refresh flag.
        if (event != null && event.getType() == CreateCanReFreshEvent.ITEM_CHANGE) {
            CreateCanReFreshEvent.ItemInfo info = event.getItemInfo();
            int position = getAdapterItemPosition(info);
            if (position != -1) {
                changeItem(position);
            }
        } else if (event != null) {
            canRefresh = event.isCanRefresh();
        }
    }

    /**
     * 将该条目置为无红包并刷新
     */
    private void changeItem(int position) {
        // Changes the model object held by the adapter in place, then redraws just that row.
        mCallForPagesAdapter.getItem(position).setHaveRedPacket("N");
        mCallForPagesAdapter.notifyItemChanged(position);
    }

    /**
     * 按fid查找条目位置，找不到返回ERROR_CODE
     */
    private int getAdapterItemPosition(CreateCanReFreshEvent.ItemInfo aItemInfo) {
        // A null adapter, null info or empty fid returns ERROR_CODE without scanning; otherwise
        // the first row whose getFeiId equals the fid wins.
        if (mCallForPagesAdapter != null && aItemInfo != null
                && !TextUtils.isEmpty(aItemInfo.getFid())) {
            int count = mCallForPagesAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                EssayInfo info = mCallForPagesAdapter.getItem(i);
                if (info != null && !TextUtils.isEmpty(info.getFeiId()) && info.getFeiId().equals(aItemInfo.getFid())) {
                    return i;
                }
            }
        } else {
            return ERROR_CODE;
        }
        return ERROR_CODE;
    }

}
