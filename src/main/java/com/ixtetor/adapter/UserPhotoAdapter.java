/*
 * Shows a user's photos in a RecyclerView as date header rows, photo tiles, an add-photo tile and
 * one trailing footer row. Each entry's type string picks its row: "tab" gives a header,
 * "addPhoto" gives the add tile, and any other type gives a photo tile. One extra last position is
 * the footer. When the footer's view type is requested while loading is enabled, the adapter calls
 * DynamicLoadListener.onLoadMore once and marks itself as loading. updateState must then be called
 * to clear that flag and to say whether more pages exist. Taps leave the adapter through the two
 * listener setters.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.UserPhotoList;
import com.ixtetor.databinding.ItemUserPhotoBinding;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Util;

import java.util.Calendar;
import java.util.List;

public class UserPhotoAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType. ADD_PHOTO and VIEW_TYPE_NORMAL build the same
     * layout and holder class, so onBindViewHolder checks the entry's type string again to tell
     * them apart.
     */
    public static final int VIEW_TYPE_TAB = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    public static final int VIEW_TYPE_EMPTY = 3;
    public static final int VIEW_TYPE_NO_MORE = 4;
    public static final int VIEW_TYPE_LOADING = 5;
    public static final int ADD_PHOTO = 6;

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Set to true when onLoadMore is called and stays true until updateState runs, so scrolling
     * past the footer again does not request a second page.
     */
    private boolean mIsLoadingMore = false;
    /**
     * When this is false, the footer shows the empty row or the no-more row instead of the loading
     * row, and it never triggers onLoadMore.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Bound to the Looper of the thread that builds the adapter, so the work that updateState
     * posts runs on that thread.
     */
    private Handler mHandler = new Handler();
    private DynamicLoadListener listener;

    /**
     * Held by reference and not copied. The caller's list is the data source, and changes to it
     * appear only after a notify call such as the one in updateState.
     */
    private List<UserPhotoList> list;

    private View.OnClickListener mOnClickListener;

    public UserPhotoAdapter(Context context, List<UserPhotoList> data, DynamicLoadListener listener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;

        list = data;
    }

    /**
     * Call this after each page load finishes, passing whether more pages remain. It clears the
     * loading flag and redraws, so the footer works out its type again and may fire onLoadMore
     * again.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_NORMAL: {
                ItemUserPhotoBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_user_photo, parent, false);
                holder = new ItemViewHolder(binding);
                break;
            }

            case VIEW_TYPE_TAB: {
                view = mInflater.inflate(R.layout.item_user_photo_tab, parent, false);
                holder = new TabViewHolder(view);
                break;
            }

            case VIEW_TYPE_LOADING:
                view = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(view);
                break;

            case VIEW_TYPE_EMPTY:
                view = mInflater.inflate(R.layout.layout_album_empty, parent, false);
                holder = new ViewHolder(view);
                break;

            // The text is set once when the holder is created, because footer holders are never
            // bound in onBindViewHolder.
            case VIEW_TYPE_NO_MORE:
                view = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView textView = (TextView) view.findViewById(R.id.content);
                textView.setText("暂无更多");
                holder = new ViewHolder(view);
                break;

            case ADD_PHOTO:
                ItemUserPhotoBinding binding = DataBindingUtil.inflate(mInflater, R.layout.item_user_photo, parent, false);
                holder = new ItemViewHolder(binding);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are plain ViewHolder instances and skip both branches, so list.get is
        // only reached for positions below list.size().
        if (holder instanceof ItemViewHolder) {
            if ("addPhoto".equals(list.get(position).getType())) {
                ((ItemViewHolder) holder).bindAddPhoto();
            } else
                ((ItemViewHolder) holder).bind(list.get(position), position);
        } else if (holder instanceof TabViewHolder) {
            ((TabViewHolder) holder).bind(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is kept for the footer. For example, three entries give four items,
        // and position 3 is the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // Only the last position is the footer. Asking for its type has a side effect: the first
        // such call while loading is enabled starts the next page load.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    listener.onLoadMore();
                }

                type = VIEW_TYPE_LOADING;
            } else {
                // With an empty list getItemCount() is 1, so the lone footer shows the empty-album
                // layout. Otherwise it shows the no-more text.
                type = getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
            }
        } else {
            type = list.get(position).getType().equals("tab") ? VIEW_TYPE_TAB : "addPhoto".equals(list.get(position).getType()) ? ADD_PHOTO : VIEW_TYPE_NORMAL;
        }

        return type;
    }

    /**
     * This listener serves only the add-photo tile; photo tiles use setOnPhotoClickListen.
     */
    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Shared by photo tiles and the add tile. Its root width is fixed to a third of the screen
     * width.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemUserPhotoBinding binding;

        public ItemViewHolder(ItemUserPhotoBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            View view = binding.getRoot();

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // The params are present because onCreateViewHolder inflates with the parent and with
            // attachToRoot set to false, which fills them from the parent.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Three tiles fit per row after 6 dp of gaps is subtracted. For example, on a 1080 px
            // screen where Util.getPXWithDP(6) gives 18, each tile is (1080 - 18) / 3 = 354 px
            // wide.
            params.width = (screenWidth - Util.getPXWithDP(6)) / 3;

            view.setLayoutParams(params);
        }

        /**
         * The listener is read when the tap happens, so setmOnClickListener can be called after
         * binding, and a null listener makes the tap do nothing.
         */
        public void bindAddPhoto() {
            binding.ivGif.setVisibility(View.GONE);
            binding.preview.setImageResource(R.drawable.add_photo);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }

        /**
         * The position is captured at bind time and passed to OnPhotoClickListen together with the
         * entry.
         */
        public void bind(final UserPhotoList userPhotoList, final int position) {
            // With an empty URL the preview and the gif badge are cleared, so a recycled holder
            // does not keep what it last showed.
            if (!TextUtils.isEmpty(userPhotoList.getThumbImgUrl())) {
                //判断图片是否是gif
                if(ImageUtil.isGif(userPhotoList.getThumbImgUrl())){
                    binding.ivGif.setVisibility(View.VISIBLE);
                } else {
                    binding.ivGif.setVisibility(View.GONE);
                }
                Glide.with(context).load(userPhotoList.getThumbImgUrl()).into(binding.preview);
            } else {
                binding.ivGif.setVisibility(View.GONE);
                Glide.with(context).load((String) null).into(binding.preview);
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener(){

                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the VdsAgent analytics hook before the photo listener
                    // runs.
                    VdsAgent.onClick(this, v);
                    if (mOnPhotoClickListen != null) {
                        mOnPhotoClickListen.onPhotoClick(userPhotoList, position);
                    }
                }
            });
        }
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mTime;

        public TabViewHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * Picks the header label by comparing the year in createDate with the current year. The
         * same year shows month followed by 月. The previous year shows year年month月. Any other year
         * shows only year年.
         */
        public void bind(UserPhotoList userPhotoList, int position) {
            Calendar calendar = Calendar.getInstance();
            int currYear = calendar.get(Calendar.YEAR);
            String year = getYear(userPhotoList.getCreateDate());
            String month = getMonth(userPhotoList.getCreateDate());
            if (year.equals(String.valueOf(currYear))) {
                mTime.setText(month + "月");
            } else if (year.equals(String.valueOf(currYear - 1))) {
                mTime.setText(year + "年" + month + "月");
            } else {
                mTime.setText(year + "年");
            }
        }

        /**
         * createDate must begin with a date split by dashes, placed before the first space. The
         * month field is returned as written, so a leading zero is kept.
         */
        private String getMonth(String createDate) {
            String[] createDates = createDate.split(" ");
            String[] date = createDates[0].split("-");
            String month = date[1];
            return month;
        }

        /**
         * Returns the text before the first dash, which bind compares as a string with the current
         * year.
         */
        private String getYear(String createDate) {
            String[] createDates = createDate.split(" ");
            String[] date = createDates[0].split("-");
            String year = date[0];
            return year;
        }
    }

    /**
     * Holder for the loading, empty and no-more footer rows, which need no binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setOnPhotoClickListen(OnPhotoClickListen onPhotoClickListen) {
        this.mOnPhotoClickListen = onPhotoClickListen;
    }

    /**
     * Read by photo tiles when a tap happens; if it is null, taps on photos are ignored.
     */
    public OnPhotoClickListen mOnPhotoClickListen;

    /**
     * Receives the tapped entry and the adapter position captured when the tile was bound.
     */
    public interface OnPhotoClickListen {
        void onPhotoClick(UserPhotoList userPhotoList, int position);
    }


}
