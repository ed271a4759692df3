package com.ixtetor.boson.ui.home.view;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.home.model.Banner;
import com.ixtetor.boson.ui.home.model.FindList;

import java.util.List;

/**
 * Desc:发现接口
 */

public interface FindView extends BaseView<FindList> {
    /**
     * 刷新Banner
     *
     * @param bannerList
     */
    void refreshBanner(List<Banner> bannerList);
}
