/*
 * Shows a user's photos in a RecyclerView, with a fixed add-photo cell at position 0, one cell per
 * photo, and one footer cell at the end. The footer's type is chosen in getItemViewType. While
 * load-more is enabled, asking for it marks a load as running, calls the listener's onLoadMore
 * once, and shows a loading view. Once disabled, it shows an invisible empty view if there are no
 * photos, or a "no more" view otherwise. Callers report each page through updateState, and taps on
 * the add and photo cells reach the listener passed to setOnItemClickLitener.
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

// 相册照片
public class PhotoAdapter extends RecyclerView.Adapter
{
    private LayoutInflater inflater;
    private ArrayList<UserPhoto> datas;
    private Context context;
    private OnItemClickLitener itemClickLitener;
    private final static int VIEW_TYPE_ADD = 1;
    private final static int VIEW_TYPE_NORMAL = 2;
    private final static int VIEW_TYPE_EMPTY = 3;        // 空状态
    private final static int VIEW_TYPE_NO_MORE = 4;      // 数据更多不存在
    private final static int VIEW_TYPE_LOADING = 5;      // loading状态
    private DynamicLoadListener mDynamicLoadListener;         // 动态加载监听
    private boolean mIsLoadingMore = false;                   // 加载更多是否处于进行中
    private boolean mIsLoadMoreEnabled = true;                // 加载更多是否开启
    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that builds the
     * adapter, so updateState's changes run on that thread.
     */
    private Handler mHandler = new Handler();

    public PhotoAdapter(Context context, ArrayList<UserPhoto> datas, DynamicLoadListener loadListener) {
        this.context = context;
        this.datas = datas;
        this.mDynamicLoadListener = loadListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder vh = null;

        // The add and photo types inflate the same layout; they differ only in how
        // onBindViewHolder fills it.
        switch (viewType) {
            case VIEW_TYPE_ADD: {
                View view = inflater.inflate(R.layout.item_photo, parent, false);
                vh = new ImagHolder(view);
                break;
            }
            case VIEW_TYPE_NORMAL: {
                View view = inflater.inflate(R.layout.item_photo, parent, false);
                vh = new ImagHolder(view);
                break;
            }
            // 空状态
            case VIEW_TYPE_EMPTY: {
                // The empty state is a bare invisible View, so an adapter with no photos shows
                // only the add cell.
                View emptyView = new View(context);
                emptyView.setVisibility(View.INVISIBLE);
                vh = new ViewHolder(emptyView);
                break;
            }
            case VIEW_TYPE_NO_MORE: {
                View mView = inflater.inflate(R.layout.layout_no_more, parent, false);
                TextView content = (TextView) mView.findViewById(R.id.content);
                content.setText("暂无更多");
                vh = new ViewHolder(mView);
                break;
            }
            case VIEW_TYPE_LOADING: {
                View mView = inflater.inflate(R.layout.layout_loading_more, parent, false);
                vh = new ViewHolder(mView);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        // The footer types need no binding. Calling getItemViewType here can still start a load
        // when the footer is bound.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ADD:
                final ImagHolder imagHolder = (ImagHolder) viewHolder;
                imagHolder.imageView.setImageResource(R.drawable.add_user_photo);
                // The add cell is clickable too, and reports position 0.
                imagHolder.itemOnClick.init(imagHolder, position);
                break;

            case VIEW_TYPE_NORMAL:
                final ImagHolder holder = (ImagHolder) viewHolder;
                // Photos are offset by one for the add cell. For example, position 1 shows
                // datas.get(0).
                holder.bind(datas.get(position-1), position);
                holder.itemOnClick.init(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the add cell and the footer. With 3 photos the count is 5: 0 is add,
        // 1 to 3 are photos, and 4 is the footer.
        return datas.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_NORMAL;
        if (position == 0) {
            type = VIEW_TYPE_ADD;
        } else if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    // The flag is set before the call, so RecyclerView's repeated type queries for
                    // the footer, including the one in onBindViewHolder, do not ask for the same
                    // page again until updateState clears it.
                    mIsLoadingMore = true;
                    mDynamicLoadListener.onLoadMore();
                }
                type = VIEW_TYPE_LOADING;
            } else {
                // A count of 2 means datas is empty, leaving only the add cell and the footer.
                if (getItemCount() == 2) {
                    type = VIEW_TYPE_EMPTY;
                } else {
                    type = VIEW_TYPE_NO_MORE;
                }
            }
        }

        return type;
    }

    /**
     * 更新加载更多的状态
     *
     * @param loadMoreEnabled 是否有加载更多
     */
    public void updateState(final boolean loadMoreEnabled) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag lets the next footer query request another page if
                // loadMoreEnabled is true.
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = loadMoreEnabled;
                // A full refresh makes RecyclerView ask the footer's type again, so it switches
                // between loading, empty and no-more.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener)
    {
        this.itemClickLitener = itemClickLitener;
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    class ImagHolder extends RecyclerView.ViewHolder{
        private PreviewImageView imageView;
        private ImageView gif;
        /**
         * There is one listener per holder, attached once to itemView. init on every bind
         * refreshes the position it reports, because holders are recycled across positions.
         */
        private ItemOnClick itemOnClick = new ItemOnClick();
        public ImagHolder(View itemView) {
            super(itemView);
            imageView = (PreviewImageView) itemView.findViewById(R.id.preview);
            gif = (ImageView)itemView.findViewById(R.id.iv_gif);
            if (itemOnClick != null) {
                itemView.setOnClickListener(itemOnClick);
            }
        }

        public void bind(UserPhoto photo, int position){
            // Visibility is set in both branches, because a recycled holder keeps the GIF badge
            // state of the photo it showed before.
            if (ImageUtil.isGif(photo.getImgQiniukey())){
                gif.setVisibility(View.VISIBLE);
            } else {
                gif.setVisibility(View.GONE);
            }
            GlideUtil.setImage(context, photo.getImgQiniukey(), imageView, R.drawable.failedtoload, R.drawable.failedtoload);
        }

        class ItemOnClick implements View.OnClickListener
        {
            private ImagHolder contentViewHolder;
            private int position;

            public void init(ImagHolder contentViewHolder, int position)
            {
                this.contentViewHolder = contentViewHolder;
                this.position = position;
            }

            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                // itemClickLitener is called directly, so it must be set with
                // setOnItemClickLitener before any cell is tapped.
                itemClickLitener.onItemClick(contentViewHolder.itemView, position);
            }
        }
    }

    /**
     * 底部视图相关viewHolder
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
