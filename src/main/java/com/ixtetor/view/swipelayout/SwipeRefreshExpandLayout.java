package com.ixtetor.view.swipelayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh layout of the list screens. A pull, or setRefreshing(true) while not
 * refreshing, starts a refresh and calls the OnRefreshListener; the screen calls
 * setRefreshing(false) when its data has arrived.
 */
public class SwipeRefreshExpandLayout extends SwipeRefreshLayout {

    // Written in full: inside this class the plain name means SwipeRefreshLayout.OnRefreshListener.
    private com.ixtetor.view.swipelayout.OnRefreshListener mOnRefreshListener;

    public SwipeRefreshExpandLayout(Context context) {
        super(context);
    }

    public SwipeRefreshExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.ixtetor.view.swipelayout.OnRefreshListener listener) {
        mOnRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * false stops the pull gesture; setRefreshing still works.
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * This layout has no load-more footer: the screens turn it off and page through their
     * adapters, so there is nothing to switch.
     */
    public void setLoadMoreEnabled(boolean enabled) {
    }
}
