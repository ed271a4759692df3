/*
 * Abstract RecyclerView adapter that places an optional header at position 0, then the data items,
 * then one last slot shared by an optional footer view and the load-more view. getItemViewType
 * derives each row's type from its position and the header, footer and load-more settings.
 * onCreateViewHolder builds a holder for that type, and onBindViewHolder turns the adapter
 * position into a data index for item rows. When the last slot is bound while load-more is on,
 * onBindViewHolder calls the listener. Subclasses supply the item layout, holder creation and
 * binding.
 */
package com.ixtetor.boson.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.boson.common.view.ptr.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER = 0;
    /**
     * 内容的ItemView
     */
    private static final int ITEM = 1;
    /**
     * FooterView
     */
    private static final int FOOTER = 2;
    private LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Starts empty. The constructor or setData replaces it with the caller's list reference, and a
     * null list makes getItemCount throw.
     */
    protected List<T> mDatas = new ArrayList<T>();
    private LoadMoreView mLoadMoreView;
    protected OnItemClickListener mOnItemClickListener;

    private boolean mCanLoadMore;
    protected View mHeaderView;
    protected View mFooterView;

    private RecyclerAdapterListener mListener;

    public BaseRecyclerAdapter(Context pContext) {

        this.mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        mLoadMoreView = new LoadMoreView(pContext);

    }

    public BaseRecyclerAdapter(Context pContext, List<T> pDatas) {
        this.mContext = pContext;
        mDatas = pDatas;
        mInflater = LayoutInflater.from(pContext);
        mLoadMoreView = new LoadMoreView(pContext);

    }

    /**
     * 设置适配器的数据源
     *
     * @param pDatas
     */
    public void setData(List<T> pDatas) {
        // No notify call is made here, so the caller must refresh the RecyclerView after swapping
        // data.
        this.mDatas = pDatas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * 按照列表位置获取列表数据
     *
     * @param pPosition
     */
    public T getDataAtPosition(int pPosition) {
        // Takes a data index, not an adapter position; with a header shown, subtract one from the
        // adapter position first.
        return this.mDatas.get(pPosition);
    }

    @Override
    public int getItemCount() {

        // Header adds one, and footer or load-more together add one; e.g. 5 items with header and
        // load-more gives 7.
        int count = 0;
        if (mHeaderView != null) count++;
        // Footer view and load-more share the single last position, so it is counted once.
        if (mFooterView != null || mCanLoadMore) count++;
        return mDatas.size() + count;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM:
                // 确定正确的索引
                int adjPosition = (mHeaderView == null ? position : position - 1);
                onBindContentViewHolder(holder, adjPosition);
                break;
            case FOOTER:
                // Fires every time the last slot is bound while load-more is on, so each scroll
                // that brings it into view requests another page. This also holds when a footer
                // view occupies the slot.
                if (mCanLoadMore) {
                    if (mListener != null) {
                        mListener.OnLoadMore();
                    }
                }

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        RecyclerView.ViewHolder holder = null;
        switch (pViewType) {
            case HEADER:
                // ViewHolder is abstract, hence the empty anonymous subclass wrapping the single
                // header view instance.
                holder = new RecyclerView.ViewHolder(mHeaderView) {
                };
                break;
            case ITEM:
                View convertView = mInflater.inflate(getResourceId(), parent, false);
                holder = onCreateItemHolderViewHolder(convertView);
                break;
            case FOOTER:
                // When both are possible, a set footer view takes precedence over the load-more
                // view.
                holder = (mFooterView != null ? new RecyclerView.ViewHolder(mFooterView) {
                } : new RecyclerView.ViewHolder(mLoadMoreView.getView()) {
                });

                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Header is checked first. With a header, 5 items and load-more on, the count is 7:
        // position 0 is HEADER, 6 is FOOTER and 1 to 5 are ITEM. With empty data and only
        // load-more on, position 0 is FOOTER.
        return position == 0 && mHeaderView != null ? HEADER : position == getItemCount() - 1 && (mCanLoadMore || mFooterView != null) ? FOOTER : ITEM;

    }

    protected abstract RecyclerView.ViewHolder onCreateItemHolderViewHolder(View pConvertView);

    /**
     * 获取列表项目的布局文件ID
     */
    protected abstract int getResourceId();

    /**
     * 重写这个方法绑定列表项目
     *
     * @param holder
     * @param position
     */
    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setHeaderView(View view) {

        this.mHeaderView = view;
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    public void setFooterView(View view) {

        this.mFooterView = view;
    }

    public View getFooterView() {
        return this.mFooterView;
    }

    /**
     * Changes getItemCount by one without notifying, so the caller must refresh afterwards.
     */
    public void canLoadMore(boolean canLoadMore) {

        this.mCanLoadMore = canLoadMore;
    }

    public void setLoadMoreListener(RecyclerAdapterListener pListener) {

        this.mListener = pListener;
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        this.mOnItemClickListener = pOnItemClickListener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return this.mOnItemClickListener;
    }

    public interface RecyclerAdapterListener {
        public void OnLoadMore();

    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter pAdapter, View pView, int pPosition);
    }
}
