/*
 * Feeds a RecyclerView of a user's album posts and keeps paging them in through a trailing footer
 * row. Each UserInfoPhoto becomes a grid, post, creation-area or "add" row, chosen from its
 * resource type string. The extra last position shows loading, empty or no-more. Asking for that
 * footer's view type calls DynamicLoadListener.onLoadMore. The caller must then call updateState
 * to clear the loading flag and say whether more pages exist. Row taps open the image pager, a
 * detail page, a chapter picker, or fetch chapter info over the network before opening the reader.
 */
package com.ixtetor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.databinding.ItemAlbum3Binding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.UserInfoPhoto;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册适配器，子项为UserInfoPhoto.
 */

public class AlbumListAdapter extends RecyclerView.Adapter {
    /**
     * 正常（图文子项）
     */
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * 无数据状态
     */
    private static final int VIEW_TYPE_EMPTY = 3;
    /**
     * 没有更多状态
     */
    private static final int VIEW_TYPE_NO_MORE = 4;
    /**
     * 加载更多时的加载中状态
     */
    private static final int VIEW_TYPE_LOADING = 5;
    /**
     * 图片type
     */
    private static final int VIEW_TYPE_NORMAL_GRID = 6;
    /**
     * 同人type
     */
    private static final int VIEW_TYPE_DOUJIN = 7;
    /**
     * 添加更多的type
     */
    private static final int VIEW_TYPE_ADD = 1001;

    /**
     * Resource type codes compared in getRedText: "1", "2" and "3" pick the drama, water and
     * resource labels.
     */
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    /**
     * Pink used to colour the area name inside the "posted in" label.
     */
    private static final String COLOR = "#ff859d";
    private static final String ZERO = "0";
    /**
     * Labels passed to getRedText; its span bounds assume the area name starts at index 1 and is 2
     * or 3 characters long, so editing these strings means editing those bounds.
     */
    private static final String VIEW_DRAMA = "在剧圈发布动态";
    private static final String VIEW_LOG = "在水区发布动态";
    private static final String VIEW_RESOURCE = "在资源区发布动态";
    private static final String VIEW_DOUJIN = "在创作区发布动态";
    private static final String VIEW_PHOTO = "在相册发布动态";
    /**
     * Set through setAddClickListen; may stay null, in which case taps on the add button do
     * nothing.
     */
    public AddClickListener mAddClickLister;
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's later additions show up once a notify call or
     * updateState runs.
     */
    private ArrayList<UserInfoPhoto> datas;
    private LayoutInflater mInflater;
    private DynamicLoadListener mDynamicLoadListener;
    /**
     * 正在加载中（防止多次重复请求）
     */
    private boolean mIsLoadingMore = false;

    /**
     * 是否支持更多加载,默认支持
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; updateState relies on this to change state there.
     */
    private Handler mHandler = new Handler();

    /**
     * mContext is later cast to BaseActivity in click handlers and loadInfo, so a BaseActivity
     * must be passed for taps to work.
     */
    public AlbumListAdapter(Context context, ArrayList<UserInfoPhoto> datas, DynamicLoadListener dynamicLoadListener) {
        this.mContext = context;
        this.datas = datas;
        this.mDynamicLoadListener = dynamicLoadListener;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Maps each type returned by getItemViewType to a layout; an unknown type leaves holder null.
     * The normal and creation-area rows share the item_album3 binding but differ in their holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL_GRID:
                View normal = mInflater.inflate(R.layout.item_album4, parent, false);
                holder = new GridViewHolder(normal);
                break;
            case VIEW_TYPE_NORMAL:
                ItemAlbum3Binding binding = DataBindingUtil.inflate(mInflater, R.layout.item_album3, parent, false);
                holder = new ItemViewHolder(binding);
                break;
            case VIEW_TYPE_DOUJIN:
                ItemAlbum3Binding binding1 = DataBindingUtil.inflate(mInflater, R.layout.item_album3, parent, false);
                holder = new DoujinViewHolder(binding1);
                break;
            case VIEW_TYPE_ADD:
                View addView = mInflater.inflate(R.layout.album_add, parent, false);
                holder = new AddViewHolder(addView);
                break;
            case VIEW_TYPE_EMPTY:
                View empty = mInflater.inflate(R.layout.layout_album_empty, parent, false);
                holder = new ViewHolder(empty);
                break;
            case VIEW_TYPE_NO_MORE:
                View noMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                // The no-more footer's text is set once here at inflation, not in
                // onBindViewHolder.
                TextView noMoreText = (TextView) noMore.findViewById(R.id.content);
                noMoreText.setText("暂无更多");
                holder = new ViewHolder(noMore);
                break;
            case VIEW_TYPE_LOADING:
                View loading = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(loading);
                break;
        }
        return holder;
    }

    /**
     * Only the four data holders are bound, each with datas.get(position). The footer holders
     * (empty, no-more, loading) need no binding, so the footer position never indexes into datas.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.bind(datas.get(position), position);
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder vh = (GridViewHolder) holder;
            vh.bind(datas.get(position), position);
        } else if (holder instanceof DoujinViewHolder){
            DoujinViewHolder dou = (DoujinViewHolder) holder;
            dou.bind(datas.get(position), position);
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder add = (AddViewHolder) holder;
            add.bind();
        }
    }

    /**
     * Always one more than the data size: the extra last slot is the footer, so an empty list
     * still yields one row.
     */
    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    /**
     * Example with three items: the count is 4, so position 3 is the footer and positions 0 to 2
     * map through their resource type. With load-more enabled the footer is LOADING. With it
     * disabled, the footer is EMPTY when datas is empty (count 1) and NO_MORE otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    // The flag is set before the callback so later layout passes that ask again
                    // for the footer's type do not fire onLoadMore a second time; only updateState
                    // clears it.
                    mIsLoadingMore = true;
                    mDynamicLoadListener.onLoadMore();
                }
                return VIEW_TYPE_LOADING;
            } else {
                if (getItemCount() == 1) {
                    return VIEW_TYPE_EMPTY;
                }
                return VIEW_TYPE_NO_MORE;
            }
        } else {
            // Resource type "0" gives the image grid, "4" the creation-area row and "10001" the
            // add button. Every other value, such as "1", "2" or "3", gives the normal post row.
            return datas.get(position).getResourceType().equals("0") ? VIEW_TYPE_NORMAL_GRID
                    : datas.get(position).getResourceType().equals("4") ? VIEW_TYPE_DOUJIN
                    : datas.get(position).getResourceType().equals("10001") ? VIEW_TYPE_ADD
                    : VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Builds the "posted in X" label and colours the area name. The area names are 2 characters,
     * starting at index 1, so the span is [1,3). The resource and creation area names 资源区 and
     * 创作区 are 3 characters, so the span is [1,4). Labels that change length need these bounds
     * changed too.
     */
    @NonNull
    private Spannable getRedText(UserInfoPhoto data) {
        //0动态/1 剧圈 2水区 3资源区 4创作区
        String type;
        if (data.getResourceType().equals(ONE)) {
            type = VIEW_DRAMA;
        } else if (data.getResourceType().equals(TWO)) {
            type = VIEW_LOG;
        } else if (data.getResourceType().equals(THREE)) {
            type = VIEW_RESOURCE;
        } else if (data.getResourceType().equals("4")) {
            type = VIEW_DOUJIN;
        } else {
            type = VIEW_PHOTO;
        }
        // Worked example: type "3" gives 在资源区发布动态, so characters 1 to 3 (资源区) turn pink. Type "1"
        // gives 在剧圈发布动态, so only 1 to 2 (剧圈) are coloured.
        Spannable WordtoSpan = new SpannableString(type);
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR)), 1, (type.equals(VIEW_RESOURCE) || type.equals(VIEW_DOUJIN))?4:3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }

    /**
     * 添加按钮点击监听
     *
     * @param addClickListen
     */
    public void setAddClickListen(AddClickListener addClickListen) {
        mAddClickLister = addClickListen;
    }

    /**
     * Meant to run after each page load. It clears mIsLoadingMore so the next footer bind can fire
     * onLoadMore again, stores whether paging continues, and redraws all rows. Posting through
     * mHandler keeps the state change and the notify on the handler's thread even when called from
     * elsewhere.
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

    /**
     * Bare holder for the footer layouts, which have nothing to bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Post row for areas other than the photo grid and creation area. It shows one preview image,
     * a video cover, a link icon or a thumbnail grid, depending on what the post carries.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemAlbum3Binding binding;

        public ItemViewHolder(ItemAlbum3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Holders are recycled, so each branch sets the visibility of every view it relies on. A
         * branch that skipped one would show state left over from another item.
         */
        public void bind(final UserInfoPhoto data, final int position) {
            binding.tvDate.setText(getSpannable(data.getCreateDate()));
            binding.tvType.setText(getRedText(data));

            if (data.getTitle() != null) {
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(data.getTitle());
            } else {
                binding.tvTitle.setVisibility(View.GONE);
            }

            // Takes the single-preview layout when there is non-empty text or a non-"0" link
            // count. Otherwise it uses a video cover if one exists, else the thumbnail grid.
            // getResNum must not be null here.
            if (((data.getContent() != null && (data.getContent().length() > 0)) || !(data.getResNum().equals("0")))) {

                binding.ivPhoto.setVisibility(View.VISIBLE);
                binding.gvJq.setVisibility(View.GONE);
                binding.phoneRl.setVisibility(View.VISIBLE);
                binding.tvContent.setVisibility(View.VISIBLE);

                // A link count of "0" shows the text itself. A count such as "5" replaces the text
                // with 包含5个链接.
                if (data.getResNum().equals("0")) {
                    binding.tvContent.setText(data.getContent());
                } else {
                    binding.tvContent.setText(String.format("包含%s个链接", data.getResNum()));
                }
                // Preview order: first thumbnail, else video cover, else a fixed icon (link icon
                // for type "3", default image otherwise).
                if (data.getThumbImgUrlList() != null
                        && data.getThumbImgUrlList().size() > 0) {
                    GlideUtil.setImage(data.getThumbImgUrlList().get(0), binding.ivPhoto, R.drawable.failedtoload, R.drawable.failedtoload);
                    // With several thumbnails the badge shows the size of the full image list;
                    // with exactly one it instead marks a GIF.
                    if (data.getThumbImgUrlList().size() > 1) {
                        binding.photoNum.setText(String.valueOf(data.getImgUrlList().size()));
                        binding.photoNum.setVisibility(View.VISIBLE);
                        binding.gif.setVisibility(View.GONE);
                    } else {
                        binding.photoNum.setVisibility(View.GONE);
                        if (ImageUtil.isGif(data.getThumbImgUrlList().get(0))) {
                            binding.gif.setVisibility(View.VISIBLE);
                        } else {
                            binding.gif.setVisibility(View.GONE);
                        }
                    }
                    // Copies taken when binding, so the pager opened later gets the lists as they
                    // were at bind time, starting at index 0.
                    final ArrayList<String> imgList = new ArrayList<>();
                    final ArrayList<String> thumbs = new ArrayList<>();
                    imgList.addAll(data.getImgUrlList());
                    thumbs.addAll(data.getThumbImgUrlList());

                    binding.ivPhoto.setEnabled(true);
                    binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            AcdseeActivity.startImagePagerActivity(mContext, imgList, thumbs, 0);
                        }
                    });

                    binding.rlPalyVideo.setVisibility(View.GONE);

                } else if (data.getVideoCoverUrl() != null) {

                    // Video posts show the play overlay and open the detail page instead of the
                    // image pager.
                    GlideUtil.setImage(mContext, data.getVideoCoverUrl(), binding.ivPhoto, R.drawable.failedtoload, R.drawable.failedtoload);

                    binding.rlPalyVideo.setVisibility(View.VISIBLE);
                    binding.photoNum.setVisibility(View.GONE);
                    binding.gif.setVisibility(View.GONE);

                    binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            BaseActivity activity = (BaseActivity) mContext;
                            // Way "2" marks a guest user, who gets the TouristsDialog instead of
                            // the detail page. The same check guards every detail-page tap in this
                            // holder.
                            if ("2".equals(App.getUserInfo().getWay())) {//游客
                                TouristsDialog.start((BaseActivity) mContext);
                            } else {
                                LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                            }
                        }
                    });

                } else {
                    // Type "3" is the resource area, which gets the link icon.
                    if (data.getResourceType().equals("3")) {
                        binding.gif.setVisibility(View.GONE);
                        binding.photoNum.setVisibility(View.GONE);
                        Glide.with(mContext).load(R.drawable.icon_link).into(binding.ivPhoto);
                        binding.rlPalyVideo.setVisibility(View.GONE);
                        binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                BaseActivity activity = (BaseActivity) mContext;
                                if ("2".equals(App.getUserInfo().getWay())) {//游客
                                    TouristsDialog.start((BaseActivity) mContext);
                                } else {
                                    LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                                }
                            }
                        });
                    } else {
                        binding.gif.setVisibility(View.GONE);
                        binding.photoNum.setVisibility(View.GONE);

                        Glide.with(mContext).load(R.drawable.jnw_juliang_head).into(binding.ivPhoto);
                        binding.rlPalyVideo.setVisibility(View.GONE);

                        binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                BaseActivity activity = (BaseActivity) mContext;
                                if ("2".equals(App.getUserInfo().getWay())) {//游客
                                    TouristsDialog.start((BaseActivity) mContext);
                                } else {
                                    LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                                }
                            }
                        });
                    }
                }
            } else if (data.getVideoCoverUrl() != null) {
                // No text and no links but a video: cover and play overlay only, with the content
                // line hidden.
                GlideUtil.setImage(mContext, data.getVideoCoverUrl(), binding.ivPhoto, R.drawable.failedtoload, R.drawable.failedtoload);

                binding.rlPalyVideo.setVisibility(View.VISIBLE);
                binding.ivPhoto.setVisibility(View.VISIBLE);
                binding.photoNum.setVisibility(View.GONE);
                binding.gif.setVisibility(View.GONE);
                binding.tvContent.setVisibility(View.GONE);

                binding.gvJq.setVisibility(View.GONE);
                binding.phoneRl.setVisibility(View.VISIBLE);

                binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        BaseActivity activity = (BaseActivity) mContext;
                        if ("2".equals(App.getUserInfo().getWay())) {//游客
                            TouristsDialog.start((BaseActivity) mContext);
                        } else {
                            LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                        }
                    }
                });

            } else {
                // No text, no links and no video: show the thumbnails in the inline grid instead
                // of one preview. getThumbImgUrlList must be non-null here, because its size sets
                // the grid height.
                binding.tvContent.setVisibility(View.GONE);
                binding.ivPhoto.setVisibility(View.GONE);
                binding.photoNum.setVisibility(View.GONE);
                binding.rlPalyVideo.setVisibility(View.GONE);
                binding.phoneRl.setVisibility(View.GONE);
                binding.gvJq.setVisibility(View.VISIBLE);
                GvAdapter gvAdapter = new GvAdapter(mContext, data);
                binding.gvJq.setAdapter(gvAdapter);
                // The grid's height is set from the thumbnail count so all cells show inside the
                // scrolling list.
                Util.setListViewHeightBasedOnChildren(binding.gvJq, data.getThumbImgUrlList().size());
                gvAdapter.notifyDataSetChanged();
            }

            // Tapping the row or the preview area opens the post detail, with the same guest check
            // as the preview image.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BaseActivity activity = (BaseActivity) mContext;
                    if ("2".equals(App.getUserInfo().getWay())) {//游客
                        TouristsDialog.start((BaseActivity) mContext);
                    } else {
                        LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                    }
                }
            });

            binding.phoneRl.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BaseActivity activity = (BaseActivity) mContext;
                    if ("2".equals(App.getUserInfo().getWay())) {//游客
                        TouristsDialog.start((BaseActivity) mContext);
                    } else {
                        LogDetailActivity.start(String.valueOf(data.getPliId()), "详情", activity);
                    }
                }
            });
        }
    }

    /**
     * Row for resource type "0" posts, which lay out every thumbnail in a grid under the date and
     * area label.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        private MyGridView mGv;
        private TextView mTvDate;
        private TextView mTvType;

        public GridViewHolder(View itemView) {
            super(itemView);
            mGv = (MyGridView) itemView.findViewById(R.id.recyclerView);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        }

        public void bind(UserInfoPhoto data, final int position) {
            mTvDate.setText(getSpannable(data.getCreateDate()));
            mTvType.setText(getRedText(data));
            AlbumGvAdapter albumGvAdapter = new AlbumGvAdapter(mContext, data);
            mGv.setAdapter(albumGvAdapter);
            // Sizes the grid from the thumbnail count, so getThumbImgUrlList must not be null for
            // type "0" items.
            Util.setListViewHeightBasedOnChildren(mGv, data.getThumbImgUrlList().size());
            albumGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creation-area row (resource type "4"). It reuses the item_album3 layout but shows only
     * title, content and one cover image. Its tap leads into chapter reading instead of post
     * detail.
     */
    private class DoujinViewHolder extends RecyclerView.ViewHolder {
        public ItemAlbum3Binding binding;

        public DoujinViewHolder(ItemAlbum3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final UserInfoPhoto userInfoPhoto, int position) {
            binding.tvDate.setText(getSpannable(userInfoPhoto.getCreateDate()));
            binding.tvType.setText(getRedText(userInfoPhoto));
            if (userInfoPhoto.getTitle() != null) {
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(userInfoPhoto.getTitle());
            } else {
                binding.tvTitle.setVisibility(View.GONE);
            }
            if (userInfoPhoto.getContent()!= null) {
                binding.tvContent.setVisibility(View.VISIBLE);
                binding.tvContent.setText(userInfoPhoto.getContent());
            } else {
                binding.tvContent.setVisibility(View.GONE);
            }

            // An empty first thumbnail URL, like an empty or null list, falls back to the default
            // image from ImageUtil.setDoujinImg; otherwise Glide loads it with a placeholder.
            if (userInfoPhoto.getThumbImgUrlList() != null && userInfoPhoto.getThumbImgUrlList().size() > 0){
                if (TextUtils.isEmpty(userInfoPhoto.getThumbImgUrlList().get(0))){
                    ImageUtil.setDoujinImg(binding.ivPhoto);
                }else {
                    Glide.with(mContext).load(userInfoPhoto.getThumbImgUrlList().get(0)).placeholder(R.drawable.jnw_dujin_default_img).into(binding.ivPhoto);
                }
            } else {
                ImageUtil.setDoujinImg(binding.ivPhoto);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BaseActivity activity = (BaseActivity) mContext;
                    //进同人界面
                    if (userInfoPhoto.getViewChapterCnt()!= null && userInfoPhoto.getViewChapterCnt().equals("1")) {
                        loadInfo(String.valueOf(userInfoPhoto.getPliId()), userInfoPhoto.getFcId());
                    } else {
                        Intent intent = new Intent(activity, DoujinNumActivity.class);
                        intent.putExtra("fId", String.valueOf(userInfoPhoto.getPliId()));
                        activity.startActivity(intent);
                    }

                }
            });
        }

        /**
         * Requests chapter content for work fId and chapter fcId with the current account and
         * token. On success it opens ReadDoujinActivity with the response fields as extras.
         * Nothing happens when offline (after a toast), on a response that is not a success, or on
         * failure.
         */
        private void loadInfo(final String fId, final String fcId) {
            final BaseActivity activity = (BaseActivity) mContext;
            // Checked before building the request, so no task is started without a connection.
            if (!BaseActivity.isNetworkConnected()) {
                activity.toast("您的网络未连接");
                return;
            }
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fId)
                    .addParam("fcId", fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The reader needs the chapter item list; when the response has none,
                            // a toast says there is nothing to read and no screen opens.
                            ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                            if (r.isSuccess()) {
                                if (r.mData.fanChapterItemInfoList != null) {
                                    Intent intent = new Intent(activity, ReadDoujinActivity.class);
                                    intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", r.mData.itemNo);
                                    intent.putExtra("commentCnt", r.mData.commentCnt);
                                    intent.putExtra("havePraise", r.mData.havePraise);
                                    intent.putExtra("haveStep", r.mData.haveStep);
                                    intent.putExtra("fcId", fcId);
                                    intent.putExtra("name", r.mData.fanName);
                                    intent.putExtra("fId", fId);
                                    intent.putExtra("headUrl", r.mData.headImgUrl);
                                    intent.putExtra("account", r.mData.account);
                                    intent.putExtra("share", r.mData.shareUrlInfo);
                                    intent.putExtra("author", r.mData.author);
                                    intent.putExtra("isAttention", r.mData.isAttention);
                                    intent.putExtra("nextId", r.mData.nextFcId);
                                    intent.putExtra("essayLength", r.mData.essayLength);
                                    intent.putExtra("feiId", r.mData.feiId);
                                    intent.putExtra("essayTitle", r.mData.essayTitle);
                                    intent.putExtra("essayStatus", r.mData.essayStatus);
                                    intent.putExtra("rankNo", r.mData.rankNo);
                                    intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);
                                    intent.putExtra("updateState", r.mData.updateState);
                                    intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                                    // Finishes the first ReadDoujinActivity found in the app's
                                    // activity stack before starting the new one, so opening a
                                    // chapter replaces that reader instead of stacking another.
                                    List<Activity> activitiesInStack = App.getActivitiesInStack();
                                    for (Activity activity1 : activitiesInStack) {
                                        if (activity1 instanceof ReadDoujinActivity) {
                                            activity1.finish();
                                            break;
                                        }
                                    }
                                    activity.startActivity(intent);
                                } else {
                                    ToastUtil.show("该作品无可阅读内容哦");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Failures are only logged; the user gets no message and no screen
                            // opens.
                            e.printStackTrace();
                        }
                    })
                    .build();
            task.execute();
        }
    }

    /**
     * Grid adapter for type "0" rows. It shows one cell per thumbnail of a single post, and a tap
     * opens the image pager at that cell's index.
     */
    class AlbumGvAdapter extends BaseAdapter {
        private Context mContext;
        private UserInfoPhoto data;

        public AlbumGvAdapter(Context context, UserInfoPhoto data) {
            this.data = data;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return data.getThumbImgUrlList().size();
        }

        @Override
        public Object getItem(int i) {
            return data.getThumbImgUrlList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, final View convertview, ViewGroup parent) {
            // A new cell view is inflated on each call.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_album_fragment2, null);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_item_gv2);
            final ImageView gif = (ImageView) view.findViewById(R.id.iv_gif);
            // Since getCount equals the thumbnail count, this placeholder branch only runs if the
            // list empties after the count was read.
            if (data.getThumbImgUrlList().size() == 0) {
                iv.setImageResource(R.drawable.jnw_juliang_head);
                gif.setVisibility(View.GONE);
            } else {
                GlideUtil.setImage(data.getThumbImgUrlList().get(position),
                        iv, R.drawable.failedtoload, R.drawable.failedtoload);
                if (ImageUtil.isGif(data.getThumbImgUrlList().get(position))) {
                    gif.setVisibility(View.VISIBLE);
                } else {
                    gif.setVisibility(View.GONE);
                }
                // The pager receives copies of both lists plus the tapped position, so it opens at
                // the tapped image.
                final ArrayList<String> imgList = new ArrayList<>();
                final ArrayList<String> thumbs = new ArrayList<>();
                imgList.addAll(data.getImgUrlList());
                thumbs.addAll(data.getThumbImgUrlList());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        AcdseeActivity.startImagePagerActivity(mContext, imgList, thumbs, position);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Grid adapter for the inline grid of normal post rows. It works like AlbumGvAdapter but uses
     * another cell layout and has no placeholder branch.
     */
    class GvAdapter extends BaseAdapter {
        private Context mContext;
        private UserInfoPhoto data;

        public GvAdapter(Context context, UserInfoPhoto data) {
            this.data = data;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return data.getThumbImgUrlList().size();
        }

        @Override
        public Object getItem(int i) {
            return data.getThumbImgUrlList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, final View convertview, ViewGroup parent) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_album_fragment, null);
            final ImageView gif = (ImageView) view.findViewById(R.id.iv_gif_tag);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_item_gv);
            // Each thumbnail gets a GIF tag when ImageUtil.isGif says so; otherwise the tag is
            // hidden.
            if (data.getThumbImgUrlList().size() > 0) {
                GlideUtil.setImage(data.getThumbImgUrlList().get(position),
                        iv, R.drawable.failedtoload, R.drawable.failedtoload);

                if (ImageUtil.isGif(data.getThumbImgUrlList().get(position))) {
                    gif.setVisibility(View.VISIBLE);
                } else {
                    gif.setVisibility(View.GONE);
                }

            }
            // Every cell opens the pager with both full lists at the cell's own position.
            final ArrayList<String> imgList = new ArrayList<>();
            final ArrayList<String> thumbs = new ArrayList<>();
            imgList.addAll(data.getImgUrlList());
            thumbs.addAll(data.getThumbImgUrlList());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AcdseeActivity.startImagePagerActivity(mContext, imgList, thumbs, position);
                }
            });
            return view;
        }
    }

    /**
     * Row for resource type "10001": a single add button that reports taps to the
     * AddClickListener.
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvAdd;

        public AddViewHolder(View itemView) {
            super(itemView);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }

        /**
         * The listener is read on each tap, not at bind time, so a listener set after binding
         * still receives clicks.
         */
        public void bind() {
            mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (mAddClickLister != null) {
                        mAddClickLister.onAddClickListener();
                    }
                }
            });
        }
    }

    //获取一个CharSequence，内容是不同大小的，一个在另一个内部
    private Spannable getSpannable(String date) {


        // Requires a space in date: split[1], the text after the first space, becomes the second
        // line. The first line is TimeUtil's label for the whole timestamp.
        String[] split = date.split(" ");
        String time = TimeUtil.journalTimeForPhoto(date, "yyyy-MM-dd HH:mm");
        Spannable WordtoSpan = new SpannableString(time + "\n" + split[1]);


        // Everything from the given start index to the end is drawn at 18sp. For the two-character
        // 今天 or 昨天 that means from the line break on, so only the time after it is enlarged. For
        // other labels the span starts at index 3. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (time.equals("今天") || time.equals("昨天")) {
            WordtoSpan.setSpan(new AbsoluteSizeSpan(Util.sp2px(mContext, 18)), 2, WordtoSpan.length(), 33);
        } else {
            //设置放大的时间
            WordtoSpan.setSpan(new AbsoluteSizeSpan(Util.sp2px(mContext, 18)), 3, WordtoSpan.length(), 33);

        }

        return WordtoSpan;
    }


    /**
     * Implemented by the host screen and passed through setAddClickListen; called once per tap on
     * the add row's button.
     */
    public interface AddClickListener {
        void onAddClickListener();
    }
}
