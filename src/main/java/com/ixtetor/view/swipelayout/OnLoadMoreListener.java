package com.ixtetor.view.swipelayout;

/**
 * Callback fired when a load-more is requested.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
