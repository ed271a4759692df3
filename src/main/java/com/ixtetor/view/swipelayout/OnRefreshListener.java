package com.ixtetor.view.swipelayout;

/**
 * Callback fired when a refresh is requested.
 */
public interface OnRefreshListener {
    void onRefresh();
}
