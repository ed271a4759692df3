package com.ixtetor.jnwxv.controller.represent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.jnwxv.controller.represent.adapter.RepresentAdapter;
import com.ixtetor.jnwxv.controller.represent.listener.IRepresentListener;
import com.ixtetor.jnwxv.controller.represent.presenter.RepresentPresenter;
import com.ixtetor.jnwxv.core.util.implement.IRepresentItemClick;

import java.util.ArrayList;

/**
 * 代言活动: the cartoons of the sales ranking that a user can endorse by sharing; a row opens the
 * cartoon, its button shares it.
 */
public class RepresentActivity extends MvpActivity<RepresentPresenter> implements IRepresentListener, IRepresentItemClick {
    private RepresentAdapter mRepresentAdapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mRepresentAdapter = new RepresentAdapter(new ArrayList<>()));
        mRepresentAdapter.setOnClickListener(this);
        mPresenter.loadSell();
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_represent;
    }

    @Override
    protected RepresentPresenter createPresenter() {
        return new RepresentPresenter(this);
    }

    @Override
    public void refreshSellRank(SellRank sellRank) {
        mRepresentAdapter.setNewData(sellRank.getCartoonRankList());
    }

    @Override
    public void onItemClick(View v, SellRank.Rank rank) {
        ProjectDetailsActivity.startSelf(this, rank.getPiId(), "cartoon");
    }

    @Override
    public void onClick(View v, SellRank.Rank rank) {
        Intent intent = ShareStartUtil.getIntent(this);
        Bundle bundle = new Bundle();
        bundle.putString("webpageUrl", rank.getShareUrl());
        bundle.putString("title", rank.getShareCartoonTitle());
        bundle.putString("description", rank.getCartoonIntro());
        bundle.putString("thumbImageUrl", rank.getCoverImgUrl());
        intent.putExtras(bundle);
        intent.putExtra("user_action", "share");
        startActivity(intent);
    }
}
