/*
 * Declares the view and presenter roles for the creation screen. The presenter has two entry
 * points: loadHead, which receives the pull-to-refresh layout, and loadData, which takes a page
 * string and an isFirst flag. The view receives Renew data with such a flag.
 */
package com.ixtetor.boson.ui.create.contract;

import com.ixtetor.boson.base.mvp.BaseView;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.create.model.Create;
import com.ixtetor.boson.ui.create.model.Renew;

/**
 *  封装mvp模式
 */
public interface CreateContract {

    // View
    interface View extends BaseView<Create> {
        void refreshViewData(Renew model, boolean isFirst);
    }

    // Presenter
    interface Presenter {
        void loadData(String page, boolean isFirst);
        void loadHead(MaterialStylePtrFrameLayout frameLayout);
    }
}
