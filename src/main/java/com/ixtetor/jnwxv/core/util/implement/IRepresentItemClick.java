package com.ixtetor.jnwxv.core.util.implement;

import android.view.View;

import com.ixtetor.boson.ui.home.model.SellRank;

/**
 * Callbacks for a ranking list row, separating a tap on the row from a tap on its like button.
 */
public interface IRepresentItemClick {
    /**
     * 条目 点击
     *
     * @param v
     * @param rank
     */
    void onItemClick(View v, SellRank.Rank rank);

    /**
     * 点赞按钮 点击
     *
     * @param v
     * @param rank
     */
    void onClick(View v, SellRank.Rank rank);
}
