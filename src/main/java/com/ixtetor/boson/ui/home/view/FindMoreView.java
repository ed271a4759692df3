package com.ixtetor.boson.ui.home.view;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.home.model.FindModuleMore;

/**
 * Desc:发现模块view
 */

public interface FindMoreView extends BaseView<FindModuleMore> {
    /**
     * 获取更多id
     *
     * @return
     */
    String getFmiId();

    /**
     * 收藏原创作品
     *
     * @param position
     * @param isCollection
     */
    void oriCollectSuccess(int position, String isCollection);

    /**
     * 收藏动漫作品
     *
     * @param position
     * @param isCollection
     */
    void cartoonCollectSuccess(int position, String isCollection);
}
