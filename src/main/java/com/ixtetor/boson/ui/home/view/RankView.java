package com.ixtetor.boson.ui.home.view;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.home.model.CollectRank;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.boson.ui.home.model.StarRank;

/**
 * Desc:热门模块接口
 */

public interface RankView extends BaseView {
    /**
     * 刷新收获排行
     *
     * @param mCollectRank
     */
    void refreshCollectRank(CollectRank mCollectRank);

    /**
     * 刷新明星排行
     *
     * @param mStarRank
     */
    void refreshStarRank(StarRank mStarRank, boolean isRefresh);

    /**
     * 刷新作品销量
     *
     * @param mSellRank
     */
    void refreshSellRank(SellRank mSellRank);
}
