/*
 * Declares the view and presenter roles for a paged call-for-pages list: the presenter loads a
 * page given as a string, and the view receives each EssayList with an isFirst flag.
 */
package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.ui.create.model.EssayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 *  封装mvp模式
 */
public interface CallForPagesContract {

    // View
    interface View extends BaseView<EssayList> {
        void refreshData(EssayList entity, boolean isFirst);
    }

    // Presenter
    interface Presenter {
        void loadData(PtrFrameLayout frameLayout, String page, boolean isFirst);
    }
}
