package com.ixtetor.jnwtv.personal;

import android.view.View;

/**
 * Knows which page's list a ScrollableLayout scrolls with, and whether that list is at its top.
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    /**
     * true when the current list shows its first line, or there is no list (yet).
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * A page of the layout: it hands over the view that scrolls its content.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
