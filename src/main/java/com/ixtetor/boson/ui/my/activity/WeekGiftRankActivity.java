/*
 * Shows a paged, pull-to-refresh list of gift ranks for the account passed in the launching
 * intent. getBundle reads the account and an isOneself flag, and processLogic sets up the toolbar
 * and the adapter before asking the presenter for page one. Pulling down, scrolling to the end and
 * tapping a row's child view all go through the presenter. Results come back through refreshData,
 * which fills or extends the adapter and advances pageNow, the page counter shared by every load
 * path.
 */
package com.ixtetor.boson.ui.my.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.my.adapter.WeekGiftRankAdapter;
import com.ixtetor.boson.ui.my.contract.WeekGiftRankContract;
import com.ixtetor.boson.ui.my.model.WeekGiftRank;
import com.ixtetor.boson.ui.my.presenter.WeekGiftRankPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WeekGiftRankActivity extends MvpActivity<WeekGiftRankPresenter> implements WeekGiftRankContract.View {

    @Override
    public boolean enableToolbar() {
        return false;
    }

    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ptr_frame_layout)
    MaterialStylePtrFrameLayout ptrFrameLayout;

    private WeekGiftRankAdapter mWeekGiftRankAdapter;
    /**
     * Next page to request: reset to 1 by pull-to-refresh and raised by refreshData after each
     * page arrives.
     */
    private int pageNow = 1;
    private String oprAccount = "";
    private boolean isOneself;

    @Override
    protected int layoutRes() {
        return R.layout.activity_week_gift_rank;
    }


    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Missing extras leave oprAccount empty and isOneself false.
            oprAccount = mBundle.getString("oprAccount", "");
            isOneself = mBundle.getBoolean("isOneself", false);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initToolBar();
        initPtr();
        // initPtr must run first because it creates mWeekGiftRankAdapter, which this call hands to
        // the presenter.
        mPresenter.loadData(ptrFrameLayout, mWeekGiftRankAdapter, oprAccount, String.valueOf(pageNow), true);
    }

    private void initPtr() {
        mWeekGiftRankAdapter = new WeekGiftRankAdapter(isOneself);
        mWeekGiftRankAdapter.init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWeekGiftRankAdapter);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNow = 1;
                mPresenter.loadData(ptrFrameLayout, mWeekGiftRankAdapter, oprAccount, String.valueOf(pageNow), true);
            }
        });
        mWeekGiftRankAdapter.setOnLoadMoreListener(() -> {
            // pageNow is not raised here; refreshData does that, so once page 1 has loaded this
            // asks for "2".
            mPresenter.loadData(ptrFrameLayout, mWeekGiftRankAdapter, oprAccount, String.valueOf(pageNow), false);
        }, mRecyclerView);
        mWeekGiftRankAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Skips positions past the end of the current data; a null selected account is sent to
            // visit as an empty string.
            if (mWeekGiftRankAdapter.getData().size() > position) {
                WeekGiftRank.Data mData = mWeekGiftRankAdapter.getData().get(position);
                mPresenter.visit(mData.getSelAccount() != null ? mData.getSelAccount() : "");
            }
        });
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        tvToolbarTitle.setText(getString(R.string.gift_rank_list));
    }


    @Override
    public void refreshView(WeekGiftRank mData) {

    }

    @Override
    public void refreshData(WeekGiftRank mWeekGiftRank, boolean isRefresh) {
        // Raised for every page, first or appended, so a refresh that reset pageNow to 1 leaves it
        // at 2.
        pageNow++;
        if (isRefresh) {
            // An empty first page clears the old rows and shows the empty layout.
            if (mWeekGiftRank.getSelectList().size() > 0) {
                mWeekGiftRankAdapter.setNewData(mWeekGiftRank.getSelectList());
            } else {
                mWeekGiftRankAdapter.setNewData(mWeekGiftRank.getSelectList());
                mWeekGiftRankAdapter.setEmptyView(R.layout.item_empty_list, mRecyclerView);
            }
        } else {
            mWeekGiftRankAdapter.addData(mWeekGiftRank.getSelectList());
        }
        // A short page marks the end: with pageSize 20 and currentSize 12 further loading stops,
        // while exactly 20 keeps load-more enabled.
        if (mWeekGiftRank.getCurrentSize() < mWeekGiftRank.getPageSize()) {
            mWeekGiftRankAdapter.loadMoreEnd();
        } else {
            mWeekGiftRankAdapter.loadMoreComplete();
        }
    }

    @Override
    protected WeekGiftRankPresenter createPresenter() {
        return new WeekGiftRankPresenter(this);
    }
}
