/*
 * Lists a user's photos in a RecyclerView with one footer row that also drives paging. Asking for
 * the footer's view type is what starts a load: while loading is enabled and none is in progress,
 * getItemViewType sets the in-progress flag, calls onLoadMore and shows a loading row. The owner
 * reports the result through updateState, which clears the flag, stores whether more pages exist
 * and refreshes the list on the handler's thread. Once loading is disabled, the footer becomes an
 * invisible placeholder for an empty list, or otherwise a "暂无更多" (no more) row.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter {

    private Context context;
    // 图片、照片数据源
    private ArrayList<UserPhoto> datas;
    private LayoutInflater inflater;
    private OnItemClickLitener itemClickLitener;
    private DynamicLoadListener mDynamicLoadListener;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * 暂无更多类型
     */
    private static final int VIEW_TYPE_NO_MORE = 4;
    /**
     * 加载视图类型
     */
    private static final int VIEW_TYPE_LOADING = 5;
    /**
     * 空视图类型
     */
    private static final int VIEW_TYPE_EMPTY = 3;
    // 加载数据中开关
    private boolean mIsLoadingMore = false;
    // 加载更多开关
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Created without a looper argument, so it posts to the thread that built the adapter.
     */
    private Handler mHandler = new Handler();

    public AlbumsAdapter(Context context, ArrayList<UserPhoto> datas, DynamicLoadListener listener) {
        this.context = context;
        this.datas = datas;
        mDynamicLoadListener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 根据不同的type创建不同的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                view = inflater.inflate(R.layout.item_photo, parent, false);
                holder = new ImagHolder(view);
                break;
            case VIEW_TYPE_EMPTY:
                // The empty case uses a bare invisible View rather than a layout, so an empty
                // album shows nothing.
                view = new View(context);
                view.setVisibility(View.INVISIBLE);
                holder = new ViewHolder(view);
                break;
            case VIEW_TYPE_NO_MORE:
                view = inflater.inflate(R.layout.layout_no_more, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.content);
                textView.setText("暂无更多");
                holder = new ViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = inflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only photo rows need binding, because footer rows are fully set up when they are
        // created. Calling getItemViewType again for the footer doesn't repeat onLoadMore, since
        // the in-progress flag is already set.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NORMAL:
                ImagHolder imagHolder = (ImagHolder) holder;
                imagHolder.bind(datas.get(position),position);
                // The holder's click listener is pointed at the current position on each bind, so
                // a recycled holder reports its new position.
                imagHolder.itemOnClick.init(imagHolder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so even an empty list has one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_NORMAL;
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                // The flag keeps repeated layout passes from firing onLoadMore more than once per
                // page; it stays set until updateState clears it.
                if (!mIsLoadingMore) {
                    // 修改开关状态
                    mIsLoadingMore = true;
                    // 开始加载更多
                    mDynamicLoadListener.onLoadMore();
                }
                type = VIEW_TYPE_LOADING;
            } else {
                // For example, with no photos and loading disabled the count is 1, so the single
                // row is the invisible empty view; with five photos it is the "no more" row.
                type = getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
            }
        }
        return type;
    }

    public void updateState(final boolean enabled) {
        // Posting makes the flag reset and notifyDataSetChanged run on the handler's thread, so
        // updateState may be called from the thread that finished the load.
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

    class ImagHolder extends RecyclerView.ViewHolder {

        private ItemOnClick itemOnClick = new ItemOnClick();
        private PreviewImageView imageView;
        private ImageView gif;

        public ImagHolder(View itemView) {
            super(itemView);
            imageView = (PreviewImageView) itemView.findViewById(R.id.preview);
            gif = (ImageView) itemView.findViewById(R.id.iv_gif);
            if(itemOnClick != null){
                itemView.setOnClickListener(itemOnClick);
            }
        }

        public void bind(UserPhoto photo, int position) {
            if (ImageUtil.isGif(photo.getImgQiniukey())) {
                gif.setVisibility(View.VISIBLE);
            } else {
                gif.setVisibility(View.GONE);
            }
            // The photo key is used both to detect a GIF, which shows the gif badge, and as the
            // image source.
            GlideUtil.setImage(context, photo.getImgQiniukey(), imageView, R.drawable.failedtoload, R.drawable.failedtoload);

        }

        class ItemOnClick implements View.OnClickListener {

            private ImagHolder contentViewHolder;
            private int position;

            public void init(ImagHolder holder,int position) {
                contentViewHolder = holder;
                this.position = position;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tap reports the holder's view and the position stored by the latest bind to
                // the listener given through setOnItemClickLitener.
                itemClickLitener.onItemClick(contentViewHolder.itemView, position);
            }
        }
    }

    /**
     * item点击接口
     *
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置item监听事件
     *
     * @param itemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.itemClickLitener = itemClickLitener;
    }

}
