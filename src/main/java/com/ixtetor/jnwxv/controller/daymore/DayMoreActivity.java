package com.ixtetor.jnwxv.controller.daymore;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.ui.create.model.CreatePro;
import com.ixtetor.boson.ui.create.model.CreateRank;
import com.ixtetor.jnwxv.controller.daymore.adapter.DayMoreAdapter;
import com.ixtetor.jnwxv.controller.daymore.listener.IDayMoreListener;
import com.ixtetor.jnwxv.controller.daymore.presenter.DayMorePresenter;

/**
 * 日更榜更多: the whole daily-update ranking (the fourth header card of the creation tab); a tap
 * on a work opens its chapter for reading.
 */
public class DayMoreActivity extends MvpActivity<DayMorePresenter> implements IDayMoreListener {
    /**
     * The rank type of the daily-update list, after the day, week and month ranks (1 to 3).
     */
    private static final String RANK_TYPE = "4";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DayMoreAdapter mDayMoreAdapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mDayMoreAdapter = new DayMoreAdapter());
        mDayMoreAdapter.setListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadData(mSwipeRefreshLayout, RANK_TYPE));
        mPresenter.loadData(mSwipeRefreshLayout, RANK_TYPE);
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle,
                            TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(R.string.day_more_title);
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_day_more;
    }

    @Override
    protected DayMorePresenter createPresenter() {
        return new DayMorePresenter(this);
    }

    @Override
    public void refreshView(CreateRank createRank) {
        mDayMoreAdapter.setNewData(createRank.getFansRanks());
    }

    @Override
    public void adapterClickLaunchActivity(CreatePro p) {
        mPresenter.loadInfo(this, p);
    }
}
