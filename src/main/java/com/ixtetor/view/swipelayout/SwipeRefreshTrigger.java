package com.ixtetor.view.swipelayout;

/**
 * Receives the refresh signal from the swipe layout.
 */
public interface SwipeRefreshTrigger {

    void onRefresh();

}
