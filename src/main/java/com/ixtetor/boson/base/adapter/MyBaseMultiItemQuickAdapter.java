/*
 * Base for multi-type item adapters from the BaseRecyclerViewAdapterHelper library. Its init
 * overloads switch load-more on and use CustomLoadMoreView as the loading row. The second overload
 * also attaches a load-more listener to the given RecyclerView. Call init after constructing the
 * adapter.
 */
package com.ixtetor.boson.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixtetor.boson.common.view.CustomLoadMoreView;

import java.util.List;

public abstract class MyBaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    /**
     * Items implement MultiItemEntity so each can report its own item type.
     */
    public MyBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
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
    public void init(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener,RecyclerView recyclerView){
        setEnableLoadMore(true);//启用加载更多
        setLoadMoreView(new CustomLoadMoreView());
        // The library calls the listener when the list is scrolled to its load-more row.
        setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }
}
