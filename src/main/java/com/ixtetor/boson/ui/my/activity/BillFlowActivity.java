/*
 * Shows a paged list of withdrawal records under a total amount taken from the launching intent.
 * processLogic sets up the toolbar and adapter, shows the total, then asks the presenter for the
 * first page, and reaching the list's end asks for the next page through the same adapter. The
 * presenter answers through refreshDataList, which advances the shared page counter and tells the
 * adapter whether more pages may follow.
 */
package com.ixtetor.boson.ui.my.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.ui.my.adapter.WithdrawRecordAdapter;
import com.ixtetor.boson.ui.my.contract.BillFlowContract;
import com.ixtetor.boson.ui.my.model.WithdrawRecord;
import com.ixtetor.boson.ui.my.presenter.BillFlowPresenterImpl;
import com.ixtetor.util.Util;

public class BillFlowActivity extends MvpActivity<BillFlowPresenterImpl> implements BillFlowContract.View {

    public static final String TOTAL_KEY = "totalWithdrawAmt";
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mToolbar)
    Toolbar mToolbar;
    @Bind(R.id.money)
    TextView money;

    /**
     * Returns false; the toolbar in this layout is set up here by initToolBar instead.
     */
    @Override
    public boolean enableToolbar() {
        return false;
    }

    private void initToolBar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        tvToolbarTitle.setText("账单明细");
    }

    @Bind(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    /**
     * Next page number to request, starting at 1; refreshDataList raises it by one each time a
     * page arrives.
     */
    private int pageNow = 1;

    @Override
    protected int layoutRes() {
        return R.layout.activity_bill_flow;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initToolBar();
        initView();
        receiveData();
        // The first request passes true so its result replaces the adapter's data instead of being
        // appended to it.
        mPresenter.loadList(String.valueOf(pageNow), true, mWithdrawRecordAdapter);
    }

    private void receiveData() {
        // The total is optional; when the extra is absent or empty, the money view keeps the text
        // it has from the layout.
        if (getIntent() != null && getIntent().hasExtra(TOTAL_KEY)) {
            String total = getIntent().getStringExtra(TOTAL_KEY);
            if (!TextUtils.isEmpty(total)) {
                TextView aTextView = (TextView) findViewById(R.id.money);
                aTextView.setText(String.format("%s元", Util.switchAward(total)));
            }
        }
    }

    private WithdrawRecordAdapter mWithdrawRecordAdapter;

    private void initView() {
        mWithdrawRecordAdapter = new WithdrawRecordAdapter();
        mWithdrawRecordAdapter.init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWithdrawRecordAdapter);
        // Load-more requests pass false, so each page that arrives is added after the rows already
        // shown.
        mWithdrawRecordAdapter.setOnLoadMoreListener(() -> mPresenter.loadList(String.valueOf(pageNow), false, mWithdrawRecordAdapter), mRecyclerView);
    }

    @Override
    protected BillFlowPresenterImpl createPresenter() {
        return new BillFlowPresenterImpl(this);
    }

    @Override
    public void refreshDataList(WithdrawRecord mWithdrawRecord, boolean isRefresh) {
        pageNow = pageNow + 1;
        if (isRefresh) {
            mWithdrawRecordAdapter.setNewData(mWithdrawRecord.getCoinAppList());
        } else {
            mWithdrawRecordAdapter.addData(mWithdrawRecord.getCoinAppList());
        }

        // More pages may follow only when a full page came back: with pageSize 10, a currentSize
        // of 10 keeps load-more on, 4 ends it, and a pageSize of 0 always ends it.
        if (mWithdrawRecord.getCurrentSize() >= mWithdrawRecord.getPageSize() && mWithdrawRecord.getPageSize() != 0) {
            mWithdrawRecordAdapter.loadMoreComplete();
        } else {
            mWithdrawRecordAdapter.loadMoreEnd();
        }
    }
}
