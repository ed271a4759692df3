package com.ixtetor.view.swipelayout;

/**
 * Receives the load-more signal from the swipe layout.
 */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
