package com.ixtetor.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // The list needs an id of its own so that it keeps its scroll position across a rotation.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        return !getRefreshableView().canScrollVertically(-1);
    }
}
