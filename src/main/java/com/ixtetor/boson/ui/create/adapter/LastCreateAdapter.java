/*
 * Lists past periods: each row shows the period description and holds a nested vertical
 * RecyclerView of that period's ranked works. On every bind the row gets a new layout manager and
 * a new LastCreateRankAdapter filled with the period's sorted fansRanks.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.R;
import com.ixtetor.boson.base.adapter.MyBaseQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.create.model.LastCreate;

import java.util.Collections;

/**
 * Describe: 往期创作adapter
 */
public class LastCreateAdapter extends MyBaseQuickAdapter<LastCreate> {

    public LastCreateAdapter() {
        super(R.layout.item_last_create);
    }


    @Override
    protected void convert(BaseViewHolder helper, LastCreate item) {
        helper.setText(R.id.tv_title, StringUtils.getInstance().setText(item.getPeriodsDesc()));
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LastCreateRankAdapter mLastCreateRankAdapter = new LastCreateRankAdapter();
        // Sorts the model's own list in place by its elements' natural order, so the new order
        // stays in the LastCreate item; getFansRanks() must not return null.
        Collections.sort(item.getFansRanks());
        mLastCreateRankAdapter.setNewData(item.getFansRanks());
        mRecyclerView.setAdapter(mLastCreateRankAdapter);


    }
}
