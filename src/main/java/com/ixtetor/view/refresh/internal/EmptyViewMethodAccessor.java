package com.ixtetor.view.refresh.internal;

import android.view.View;

/**
 * Internal class for situation where a method on AdapterView can get called before
 * mEmptyView gets initialized. Each AdapterView needs to implement this interface and
 * forward the call to AdapterView#setEmptyViewInternal(View).
 */
public interface EmptyViewMethodAccessor {
    public void setEmptyView(View emptyView);
    /**
     * Forwarding target; implementations pass the view on to the AdapterView's own empty-view
     * setter.
     */
    public void setEmptyViewInternal(View emptyView);
}
