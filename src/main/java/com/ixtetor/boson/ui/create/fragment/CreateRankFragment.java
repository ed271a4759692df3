package com.ixtetor.boson.ui.create.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.common.view.ptr.MySwipeRefreshLayout;
import com.ixtetor.boson.ui.create.adapter.CreateRankAdapter;
import com.ixtetor.boson.ui.create.contract.CreateRankContract;
import com.ixtetor.boson.ui.create.model.CreateRank;
import com.ixtetor.boson.ui.create.presenter.CreateRankPresenterImpl;

/**
 * One creation ranking of RankActivity (its pages 3 to 5), from fan/rankmore for the rank type
 * passed to newInstance: 1 weekly, 2 monthly, 3 daily, the numbering of CreateFragment's cards.
 */
public class CreateRankFragment extends MvpFragment<CreateRankPresenterImpl> implements CreateRankContract.View {
    private static final String ARG_PARAM1 = "param1";

    private CreateRankAdapter mCreateRankAdapter;
    private int mParam1;

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout mMySwipeRefreshLayout;

    public static CreateRankFragment newInstance(int param1) {
        CreateRankFragment fragment = new CreateRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_create_rank;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        mCreateRankAdapter = new CreateRankAdapter();
        // The adapter numbers rows by layout position, so the header keeps the first work at NO.1.
        mCreateRankAdapter.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.head_home_find_rank, (ViewGroup) mRecyclerView.getParent(), false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCreateRankAdapter);
        mMySwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadData(mMySwipeRefreshLayout, String.valueOf(mParam1)));
        mPresenter.loadData(mMySwipeRefreshLayout, String.valueOf(mParam1));
    }

    @Override
    protected CreateRankPresenterImpl createPresenter() {
        return new CreateRankPresenterImpl(this);
    }

    @Override
    public void refreshView(CreateRank mCreateRank) {
        mCreateRankAdapter.setNewData(mCreateRank.getFansRanks());
    }
}
