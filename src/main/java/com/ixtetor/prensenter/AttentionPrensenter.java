/*
 * Shows the signed-in user's paged feed of followed items in a pull-to-refresh RecyclerView, with
 * one row layout per busiType and a trailing footer row. The footer drives loading: when the
 * adapter computes the footer's view type while load-more is on and no request is in flight, it
 * calls listAttention for page pageNow. A reply either appends deduplicated rows through
 * Adapter.update or switches the footer to its empty or no-more state through disableLoadMore. A
 * pull bumps refreshGeneration so replies to older requests are ignored. While the presenter is
 * attached, EventBus delete events remove matching rows.
 */
package com.ixtetor.prensenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.Attention;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.Response.AttentionListResponse;
import com.ixtetor.databinding.ItemFocusAlbumBinding;
import com.ixtetor.databinding.ItemFocusCartoonBinding;
import com.ixtetor.databinding.ItemFocusDramaBinding;
import com.ixtetor.databinding.ItemFocusDynamicBinding;
import com.ixtetor.databinding.WrapperFocusBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.LoggingListener;
import com.ixtetor.util.TimeUtil;
import de.greenrobot.event.EventBus;
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttentionPrensenter extends BasePresenter implements SwipeRefreshLayout.OnRefreshListener {

    private final BaseActivity activity;
    private WrapperFocusBinding mBinding;
    /**
     * Page sent with the next request; onRefresh sets it to 1, and a reply moves it forward only
     * when a full page came back.
     */
    private int pageNow;
    /**
     * Each pull bumps this value and listAttention captures it, so a late reply is dropped: a
     * request sent at generation 3 is ignored once a pull has made it 4.
     */
    private int refreshGeneration;
    /**
     * Rows in display order; the footer sits just past them at index datas.size().
     */
    private List<Attention> datas = new ArrayList<>();
    private Adapter mAdapter;
    private LayoutInflater inflater;
    /**
     * 400 dp converted to pixels for this device's density.
     */
    private int SCROLL_SLOP;

    public AttentionPrensenter(BaseActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        SCROLL_SLOP = DensityUtil.dip2px(activity, 400);
    }

    /**
     * Must run before any refresh, reply or delete event, since those use mBinding and mAdapter.
     * Once the list is laid out, attaching the adapter shows the footer, which starts the first
     * request with the current pageNow.
     */
    public void setView(FrameLayout root) {
        mBinding = DataBindingUtil.bind(root);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.refreshLayout.setColorSchemeColors(0xffff0000);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.backTop.setVisibility(View.GONE);
        mAdapter = new Adapter();
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Bump first so any reply still in flight for the old list is discarded.
        refreshGeneration++;
        pageNow = 1;
        datas.clear();
        // Clearing isLoadingMore lets the footer start a new request even if an old-generation
        // request never answered, because stale replies return early without clearing it.
        mAdapter.isLoadingMore = false;
        mAdapter.isLoadMoreEnabled = true;
        // No request is sent here: the full rebind asks for the footer's view type, and that
        // lookup calls loadMore for page 1.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests page pageNow for the signed-in account. Every outcome clears the spinner and
     * isLoadingMore, so the footer can trigger the next request; one that a pull has overtaken is
     * dropped.
     */
    private void listAttention() {
        // Snapshot compared in both callbacks against the current generation.
        final int generation = refreshGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/queryattentionlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        try {
                            // The spinner stops before parsing, so a parse error that jumps to the
                            // catch still ends it.
                            mBinding.refreshLayout.setRefreshing(false);

                            AttentionListResponse attentionListResponse = fromJson(response, AttentionListResponse.class);
                            if (attentionListResponse.isSuccess()) {
                                for (Attention data : attentionListResponse.data.attentionList) {
                                    // Content becomes a span once here, with emoji images sized at
                                    // 14 dp, so binding a row does no emoji work; rows with empty
                                    // content keep a null contentSpan.
                                    if (!TextUtils.isEmpty(data.content)) {
                                        SpannableStringBuilder span = new SpannableStringBuilder(data.content);
                                        EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 14.0F));
                                        data.contentSpan = span;
                                    }
                                }
                                // A full page means more may follow: with pageSize 20, currentSize
                                // 20 keeps load-more on, while currentSize 7 turns the footer into
                                // the no-more row.
                                mAdapter.update(attentionListResponse.data.attentionList, attentionListResponse.data.currentSize >= attentionListResponse.data.pageSize);
                                // Same test as above: a full page moves pageNow from 1 to 2, and a
                                // short one leaves it unchanged while load-more is already off.
                                pageNow += attentionListResponse.data.currentSize < attentionListResponse.data.pageSize ? 0 : 1;
                            } else {
                                // A refusal from the server ends paging until the next pull and
                                // shows the server's message.
                                mAdapter.disableLoadMore();
                                toast(attentionListResponse.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse or data errors also end paging, so the footer leaves its
                            // loading state instead of waiting forever.
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        mBinding.refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                })
                .build()
                .execute();
    }

    /**
     * EventBus calls this on the main thread while the presenter is registered. It removes each
     * row whose busiId the event matches and animates the removal at the index the row had.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Attention data = datas.get(i);
            if (event.isMe(data.busiId)) {
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Registration is paired with the unregister in onDetach, so events reach only an attached
        // presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Serves datas plus one footer row. Its two flags decide which footer is shown and whether
     * showing it fetches the next page.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * UNKNOWN rows get a blank View for any busiType other than "1" to "4".
         */
        private static final int VIEW_TYPE_UNKNOWN = 8;
        private static final int VIEW_TYPE_LOADING = 6;
        private static final int VIEW_TYPE_EMPTY = 5;
        private static final int VIEW_TYPE_ALBUM = 4;
        private static final int VIEW_TYPE_DYNAMIC = 3;
        private static final int VIEW_TYPE_CARTOON = 2;
        private static final int VIEW_TYPE_DRAMA = 1;
        private static final int VIEW_TYPE_NO_MORE = 7;

        /**
         * isLoadMoreEnabled false means paging is over until onRefresh; isLoadingMore true means a
         * request is in flight, so laying out the footer again must not start another.
         */
        public boolean isLoadMoreEnabled = true;
        public boolean isLoadingMore = false;

        /**
         * Uses the looper of the thread that builds the adapter; update and disableLoadMore post
         * their list changes through it.
         */
        private Handler handler = new Handler();


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footer and unknown types get a plain holder that has nothing to bind.
            switch (viewType) {
                case VIEW_TYPE_DRAMA:
                    return new DramaViewHolder(inflater.inflate(R.layout.item_focus_drama, parent, false));
                case VIEW_TYPE_CARTOON:
                    return new CartoonViewHolder(inflater.inflate(R.layout.item_focus_cartoon, parent, false));
                case VIEW_TYPE_DYNAMIC:
                    return new DynamicViewHolder(inflater.inflate(R.layout.item_focus_dynamic, parent, false));
                case VIEW_TYPE_ALBUM:
                    return new AlbumViewHolder(inflater.inflate(R.layout.item_focus_album, parent, false));
                case VIEW_TYPE_EMPTY:
                    return new ViewHolder(inflater.inflate(R.layout.layout_empty_view, parent, false));
                case VIEW_TYPE_LOADING:
                    return new ViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
                case VIEW_TYPE_NO_MORE:
                    return new ViewHolder(inflater.inflate(R.layout.layout_no_more, parent, false));
                case VIEW_TYPE_UNKNOWN:
                    return new ViewHolder(new View(parent.getContext()));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatch is by holder class, so footer and blank holders fall through unbound.
            if (holder instanceof DynamicViewHolder) {
                DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
                dynamicViewHolder.bind(datas.get(position), position);
            } else if (holder instanceof DramaViewHolder) {
                DramaViewHolder dramaViewHolder = (DramaViewHolder) holder;
                dramaViewHolder.bind(datas.get(position));
            } else if (holder instanceof CartoonViewHolder) {
                CartoonViewHolder cartoonViewHolder = (CartoonViewHolder) holder;
                cartoonViewHolder.bind(datas.get(position));
            } else if (holder instanceof AlbumViewHolder) {
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                albumViewHolder.bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the footer, so an empty list still shows exactly one item.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Computing this type has a side effect: laying out the footer while paging is on
            // starts the next request, and isLoadingMore stops repeated lookups from issuing
            // duplicates.
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    if (!isLoadingMore) {
                        loadMore();
                    }
                    return VIEW_TYPE_LOADING;
                } else {
                    // With no rows the footer is the only item and becomes the empty view;
                    // otherwise it is the no-more row.
                    return getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
                }
            }

            Attention attention = datas.get(position);
            // busiType "1" is a dynamic post, "2" drama, "3" cartoon, "4" album.
            if ("1".equals(attention.busiType)) {
                return VIEW_TYPE_DYNAMIC;
            } else if ("2".equals(attention.busiType)) {
                return VIEW_TYPE_DRAMA;
            } else if ("3".equals(attention.busiType)) {
                return VIEW_TYPE_CARTOON;
            } else if ("4".equals(attention.busiType)) {
                return VIEW_TYPE_ALBUM;
            }

            return VIEW_TYPE_UNKNOWN;
        }

        private void loadMore() {
            // Set before the call so a lookup made while the request runs does not start a second
            // one.
            isLoadingMore = true;
            listAttention();
        }

        /**
         * The flags change at once, but the list and its notifications change later on the
         * handler's thread. isLoadMoreEnabled decides which footer appears after the insert.
         */
        public void update(final List<Attention> delta, boolean isLoadMoreEnabled) {
            isLoadingMore = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int start = datas.size();
                    datas.addAll(delta);

                    // Keeps only the first row for each busiType and busiId pair, in order, so a
                    // row repeated across pages is shown once.
                    Set<String> set = new HashSet<>();
                    List<Attention> newList = new ArrayList<Attention>();
                    for (Attention mAttention : datas) {
                        if (set.add(mAttention.getBusiType() + "busiType" + mAttention.getBusiId() + "busiId")) {
                            newList.add(mAttention);
                        }
                    }
                    datas.clear();
                    datas.addAll(newList);

                    // Earlier rows are already unique and keep their places, so only new rows
                    // were dropped: the old footer position now holds the first new row (or is
                    // still the footer) and the rest are inserted after it.
                    notifyItemChanged(start);
                    // Example: 20 rows shown and 20 new unique ones arrive, so start is 20 and
                    // datas holds 40. Item 20 is rebound as a row, and 20 items are inserted at 21
                    // to 40: rows 21 to 39 and the new footer at 40. If every new row was a
                    // duplicate, nothing is inserted.
                    notifyItemRangeInserted(start + 1, datas.size() - start);
                }
            });
        }

        /**
         * Ends paging until the next pull. It rebinds the footer, at index datas.size(), as the
         * empty or no-more row.
         */
        public void disableLoadMore() {
            isLoadingMore = false;
            isLoadMoreEnabled = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(datas.size());
                }
            });

        }

    }

    /**
     * Holder for footer and blank rows.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for busiType "1"; its cover opens LogDetailActivity for the item.
     */
    private class DynamicViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusDynamicBinding binding;
        private Attention data;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Listeners capture the bind argument, and each bind replaces them, so a recycled holder
         * never opens the previous row's target.
         */
        public void bind(final Attention data, int position) {
            this.data = data;

            GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            // A cover shows only for media types "I" and "V"; any other type hides both the cover
            // and the GIF badge.
            if ("I".equals(data.mediaType) || "V".equals(data.mediaType)) {
                binding.coverImg.setVisibility(View.VISIBLE);
                // GIFs load through Glide directly and show the badge, with the source file cached
                // and no fade. Other images go through GlideUtil, using the same default cover as
                // placeholder and error image.
                if (ImageUtil.isGif(data.imgUrl)) {
                    binding.gif.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(data.imgUrl)
                            .placeholder(R.drawable.jnw_default_cover_home_recommend)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new LoggingListener<String, GlideDrawable>())
                            .error(R.drawable.jnw_default_cover_home_recommend)
                            .dontAnimate()
                            .into(binding.coverImg);
                } else {
                    binding.gif.setVisibility(View.GONE);
                    GlideUtil.setImage(activity, data.imgUrl, binding.coverImg,
                            R.drawable.jnw_default_cover_home_recommend,
                            R.drawable.jnw_default_cover_home_recommend);
                }
            } else {
                binding.coverImg.setVisibility(View.GONE);
                binding.gif.setVisibility(View.GONE);
            }

            // Span prepared in listAttention; it is null when content was empty.
            binding.briefContent.setText(data.contentSpan);
            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent before acting on it.
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(activity, LogDetailActivity.class);
                    // SINGLE_TOP reuses the detail screen if it is already on top of the task,
                    // rather than stacking a copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The item's busiId is sent as pliId.
                    intent.putExtra("pliId", data.busiId);
                    intent.putExtra("questionType",data.questionType);
                    activity.startActivity(intent);
                }
            });
        }

    }

    /**
     * Row for busiType "2"; the cover is always shown and opens the project's drama details.
     */
    private class DramaViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusDramaBinding binding;
        public Attention data;

        public DramaViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(final Attention data) {
            this.data = data;

            GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<String, GlideDrawable>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(activity, data.imgUrl, binding.coverImg,
                        R.drawable.jnw_default_cover_home_recommend,
                        R.drawable.jnw_default_cover_home_recommend);
            }

            binding.projectName.setText(data.title);
            // Episode label built from episodeNo.
            binding.episode.setText(String.format("第%s集", data.episodeNo));
            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(activity, ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Drama details get the project id, type "drama", and busiId as miId.
                    intent.putExtra("piId", data.piId);
                    intent.putExtra("type", "drama");
                    intent.putExtra("miId", data.busiId);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for busiType "3"; like drama, but with a chapter label and no miId.
     */
    private class CartoonViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusCartoonBinding binding;
        public Attention data;

        public CartoonViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(final Attention data) {
            this.data = data;

            GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<String, GlideDrawable>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(activity, data.imgUrl, binding.coverImg,
                        R.drawable.jnw_default_cover_home_recommend,
                        R.drawable.jnw_default_cover_home_recommend);
            }

            binding.projectName.setText(data.title);
            // Chapter label built from episodeNo.
            binding.episode.setText(String.format("第%s话", data.episodeNo));
            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(activity, ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Cartoon details get only piId and type "cartoon".
                    intent.putExtra("piId", data.piId);
                    intent.putExtra("type", "cartoon");
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for busiType "4"; every tap target opens the sender's profile.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusAlbumBinding binding;
        public Attention data;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(final Attention data) {
            this.data = data;

            GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<String, GlideDrawable>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(activity, data.imgUrl, binding.coverImg,
                        R.drawable.jnw_default_cover_home_recommend,
                        R.drawable.jnw_default_cover_home_recommend);
            }

            // Shows the raw content text, not the emoji span built in listAttention.
            binding.albumNum.setText(data.content);
            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Unlike the other rows, the cover opens the sender's profile rather than a
                    // detail screen.
                    UserInfoActivity.startSelf(activity, data.account);
                }
            });
        }
    }
}
