/*
 * Adapter for a user's photos that always shows one extra footer row after the photos.
 * getItemViewType picks the footer's look and, as a side effect, fires the load-more callback the
 * first time the footer is laid out while loading is enabled; mIsLoadingMore blocks repeat
 * requests. updateState, run through the handler, clears that guard, records whether more pages
 * exist and refreshes the list. Clicking a photo opens an image pager over every photo loaded so
 * far, starting at the clicked one.
 */
package com.ixtetor.jnwtv.personal;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_NO_MORE = 4;
    private static final int VIEW_TYPE_LOADING = 5;

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<UserPhoto> datas;

    private DynamicLoadListener mDynamicLoadListener;

    /**
     * Set when a page is requested and cleared only in updateState, so laying out the footer again
     * while a request is pending does not send a duplicate.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Starts true, so the first layout of the footer, with zero photos, requests the first page;
     * there is no other initial load.
     */
    private boolean mIsLoadMoreEnabled = true;

    /**
     * Bound to the looper of the thread that builds the adapter; updateState posts to it so that
     * network callbacks can call it from another thread.
     */
    private Handler mHandler = new Handler();

    public AlbumAdapter(Context context, ArrayList<UserPhoto> datas, DynamicLoadListener dynamicLoadListener) {
        mContext = context;
        this.datas = datas;
        mDynamicLoadListener = dynamicLoadListener;

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only returns these four types, so viewHolder is always assigned.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View normal = mInflater.inflate(R.layout.item_album2, parent, false);
                viewHolder = new ItemViewHolder(normal);
                break;
            case VIEW_TYPE_EMPTY:
                View empty = mInflater.inflate(R.layout.layout_album_empty, parent, false);
                viewHolder = new ViewHolder(empty);
                break;
            case VIEW_TYPE_NO_MORE:
                View noMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView textView = (TextView) noMore.findViewById(R.id.content);
                // The footer text is set once when the holder is created, because onBindViewHolder
                // does nothing for holders that are not photos.
                textView.setText("暂无更多");
                viewHolder = new ViewHolder(noMore);
                break;
            case VIEW_TYPE_LOADING:
                View loading = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                viewHolder = new ViewHolder(loading);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only photo holders are bound; footer holders keep the content they were inflated with.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(datas.get(position), position);
            return;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so with no photos the count is 1 and position 0 is the footer.
        return datas.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; reaching it triggers loading the next page.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    // Example: with 9 photos the count is 10 and position 9 is the footer; laying
                    // it out while enabled and idle calls onLoadMore once.
                    mDynamicLoadListener.onLoadMore();
                }
                return VIEW_TYPE_LOADING;
            } else {
                // With load-more off, a lone footer means no photos at all and shows the empty
                // layout; otherwise it shows the no-more footer.
                return getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
            }
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * When enabled is true, notifyDataSetChanged makes RecyclerView ask for the footer's type
     * again, so a footer still on screen immediately requests the next page.
     */
    public void updateState(final boolean enabled) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                notifyDataSetChanged();
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public PreviewImageView preview;
        public TextView tv_comment_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            preview = (PreviewImageView) itemView.findViewById(R.id.preview);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }

        /**
         * position is kept so the pager opens at the clicked photo.
         */
        public void bind(UserPhoto t, final int position) {
            GlideUtil.setImage(mContext, t.getImgQiniukey(), preview, R.drawable.failedtoload, R.drawable.failedtoload);
            tv_comment_count.setText(t.getCommentNo());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ArrayList<String> imgList = new ArrayList<>();
                    ArrayList<String> thumbs = new ArrayList<>();
                    if (imgList == null || thumbs == null) return;
                    // Large and thumbnail keys are added in list order, so index position in both
                    // lists refers to the clicked photo.
                    for (int i = 0; i < datas.size(); i++) {
                        UserPhoto up = datas.get(i);
                        imgList.add(up.getBigImgQiniukey());
                        thumbs.add(up.getImgQiniukey());
                    }
                    AcdseeActivity.startImagePagerActivity(mContext, imgList, thumbs, position);
                }
            });
        }
    }
}
