package com.ixtetor.view.swipelayout;

public interface SwipeTrigger {

    void onPrepare();

    /**
     * y is the current swipe offset; isComplete marks the finished state.
     */
    void onSwipe(int y, boolean isComplete);

    void onRelease();

    void complete();

    void onReset();

}
