package com.ixtetor.boson.common.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixtetor.R;

/**
 * The load-more row of the app's quick adapters: "加载中...", "加载失败", or "没有更多了" at the
 * end of the list.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.custom_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.custom_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.custom_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.custom_load_more_end;
    }
}
