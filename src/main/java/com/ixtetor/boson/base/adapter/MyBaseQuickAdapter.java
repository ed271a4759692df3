/*
 * Single-type counterpart of MyBaseMultiItemQuickAdapter on the same library. It passes layout and
 * data straight to BaseQuickAdapter, and its init overloads enable load-more with
 * CustomLoadMoreView. The second overload also attaches a listener tied to the given RecyclerView.
 * Subclasses still implement the library's item conversion.
 */
package com.ixtetor.boson.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.boson.common.view.CustomLoadMoreView;

import java.util.List;

public abstract class MyBaseQuickAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {

    public MyBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public MyBaseQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Starts with no data list passed in; rows are added later through the library's data methods.
     */
    public MyBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 初始化方法
     */
   public void init(){
        setEnableLoadMore(true);//启用加载更多
        setLoadMoreView(new CustomLoadMoreView());//设置加载更多时的布局
    }

    /**
     * 初始化方法
     */

    public void init(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView){
        setEnableLoadMore(true);//启用加载更多
        setLoadMoreView(new CustomLoadMoreView());
        // The listener is bound to this RecyclerView so the library can trigger it when the
        // load-more row is reached.
        setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }
}
