/*
 * Shows a paged list of attention entries from the server's queryattentionlist call in a
 * pull-to-refresh RecyclerView, with one row layout per busiType plus one footer row. No explicit
 * first load exists: when the adapter asks the footer's view type, it calls loadMore, which sends
 * listAttention. The reply goes to Adapter.update or disableLoadMore, which append to the shared
 * datas list and rebind the footer on the adapter's Handler. pageNow and loadGeneration carry
 * paging state between requests, and onRefresh resets both. While attached, the fragment also
 * listens on EventBus for DeleteLogEvent and removes matching rows.
 */
package com.ixtetor.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.AlbumsActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.Attention;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.Response.AttentionListResponse;
import com.ixtetor.databinding.ItemFocusAlbumBinding;
import com.ixtetor.databinding.ItemFocusCartoonBinding;
import com.ixtetor.databinding.ItemFocusDramaBinding;
import com.ixtetor.databinding.ItemFocusDynamicBinding;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.LoggingListener;
import com.ixtetor.util.TimeUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list and acts as its own refresh listener; paging is driven by the adapter footer, not
 * by the refresh layout.
 */
public class FocusFragment extends BaseFragment implements OnRefreshListener {
    private final String TAG = FocusFragment.class.getSimpleName();
    /**
     * Views taken from the inflated layout in onCreateView; onActivityCreated and the network
     * callbacks use them, so they must be set before either runs.
     */
    private View mRoot;
    private SwipeRefreshExpandLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;

    /**
     * Rows shown by the adapter, one Attention per row; the footer sits at index datas.size(). The
     * fragment and the adapter both read and change this list.
     */
    private List<Attention> datas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        mRefreshLayout = (SwipeRefreshExpandLayout) mRoot.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout's own load-more is switched off because the adapter's footer row triggers
        // each next page.
        mRefreshLayout.setRefreshEnabled(true);
        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Setting the adapter causes the first layout pass; that pass asks for the footer type and
        // so sends the request for page 1.
        mRecyclerView.setAdapter(mAdapter = new Adapter());
    }

    @Override
    public void onAttach(Context context) {
        // Registers before super.onAttach, and onDetach unregisters, so delete events arrive only
        // while the fragment is attached.
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    // Reloading is triggered by the adapter's loading footer once the list is reset
    @Override
    public void onRefresh() {
        // Resetting to page 1, clearing the rows and re-enabling load more makes the footer show
        // the loading view again. Laying it out then sends the first request, so onRefresh itself
        // does no network call; a page still on its way, or not yet added, is dropped.
        pageNow = 1;
        datas.clear();
        loadGeneration++;
        mAdapter.handler.removeCallbacksAndMessages(null);
        mAdapter.isLoadingMore = false;
        mAdapter.isLoadMoreEnabled = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The page number sent with the next request; it starts at 1 and advances only after a full
     * page.
     */
    private int pageNow = 1;
    /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
    private int loadGeneration;

    private void listAttention() {
        // The generation is captured when the request is sent, so a reply can tell whether a pull
        // happened since.
        final int generation = loadGeneration;
        // Sends the account, token and current pageNow; the listener below handles the reply
        // through the adapter.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/queryattentionlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply from before the latest pull is ignored entirely, so it cannot
                        // append old rows to the refreshed list or change the footer.
                        if (generation != loadGeneration) {
                            return;
                        }
                        try {
                            // Stops the pull spinner before parsing, so a parse error still ends
                            // the refresh animation.
                            mRefreshLayout.setRefreshing(false);

                            // A malformed body, or a reply with no data or list, throws here or in
                            // the loop and ends in the catch below, which shows the empty or
                            // no-more footer.
                            AttentionListResponse response = fromJson(result, AttentionListResponse.class);
                            if (response.isSuccess()) {
                                for (Attention data : response.data.attentionList) {
                                    // Only rows with text get a span; contentSpan stays unset
                                    // otherwise, and only the dynamic row displays it.
                                    if (!TextUtils.isEmpty(data.content)) {
                                        SpannableStringBuilder builder = new SpannableStringBuilder(data.content);
                                        // Emoji in the text are drawn at 14 dp, converted to
                                        // pixels for the current screen density.
                                        EmojiHandler.addEmojis(getActivity(), builder, DensityUtil.dip2px(getActivity(), 14.0f));
                                        data.contentSpan = builder;
                                    }
                                }
                                // A full page means more may follow. Example: pageSize 10,
                                // currentSize 10 gives true and the footer keeps loading;
                                // currentSize 7 gives false and the footer turns to no-more, or to
                                // empty if no rows exist.
                                boolean loadMoreEnabled = response.data.currentSize >= response.data.pageSize;
                                mAdapter.update(response.data.attentionList, loadMoreEnabled);
                                // Advances only after a full page, matching loadMoreEnabled above:
                                // 10 of 10 moves page 1 to 2, while 7 of 10 keeps page 1 with
                                // loading already stopped.
                                pageNow += response.data.currentSize < response.data.pageSize ? 0 : 1;
                            } else {
                                // A server-side failure stops paging and shows the server's
                                // message; rows already shown are kept.
                                mAdapter.disableLoadMore();
                                toast(response.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Clears isLoadingMore so a later pull can start a fresh request.
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Same generation check as in onSuccess, so a failure from before a pull
                        // does not end the new list's loading.
                        if (generation != loadGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        // A network failure turns the footer into the empty or no-more view, and
                        // paging stays off until the next pull.
                        mAdapter.disableLoadMore();
                    }
                })
                .build().execute();
    }

    /**
     * Binds datas to four content row types plus one footer row. The footer's type lookup also
     * starts page loads, and row additions are delivered through the handler.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * When true, the footer shows the loading view and its type lookup requests the next page.
         * It is set from each reply and reset to true by a pull.
         */
        public boolean isLoadMoreEnabled = true;
        /**
         * True from loadMore until a reply arrives or a pull; it keeps repeated layout passes from
         * sending a second request.
         */
        public boolean isLoadingMore = false;


        /**
         * Types 1 to 4 match busiType values "1" to "4" in getItemViewType; the numbers are only
         * adapter view-type keys.
         */
        private static final int VIEW_TYPE_DRAMA = 1;
        private static final int VIEW_TYPE_CARTOON = 2;
        private static final int VIEW_TYPE_DYNAMIC = 3;
        private static final int VIEW_TYPE_ALBUM = 4;

        /**
         * Footer and fallback types; empty, loading and no-more are chosen for the last position,
         * and unknown for rows with an unmatched busiType.
         */
        private static final int VIEW_TYPE_EMPTY = 5;
        private static final int VIEW_TYPE_LOADING = 6;
        private static final int VIEW_TYPE_NO_MORE = 7;
        private static final int VIEW_TYPE_UNKNOWN = 8;

        /**
         * Created with the adapter in onActivityCreated, on the main thread, so posted list
         * changes run there. onRefresh clears its queue so a queued page is not appended after a
         * pull.
         */
        private Handler handler = new Handler();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            // Every type getItemViewType can return has a case here, so vh is never left null for
            // it.
            switch (viewType) {
                case VIEW_TYPE_DRAMA: {
                    vh = new DramaViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.item_focus_drama, parent, false));
                    break;
                }
                case VIEW_TYPE_CARTOON: {
                    vh = new CartoonViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.item_focus_cartoon, parent, false));
                    break;
                }
                case VIEW_TYPE_DYNAMIC: {
                    vh = new DynamicViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.item_focus_dynamic, parent, false));
                    break;
                }
                case VIEW_TYPE_ALBUM: {
                    vh = new AlbumViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.item_focus_album, parent, false));
                    break;
                }
                case VIEW_TYPE_EMPTY: {
                    vh = new ViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false));
                    break;
                }
                case VIEW_TYPE_LOADING: {
                    vh = new ViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false));
                    break;
                }
                case VIEW_TYPE_NO_MORE: {
                    vh = new ViewHolder(FocusFragment.this.getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false));
                    break;
                }
                case VIEW_TYPE_UNKNOWN: {
                    // An unmatched busiType gets an empty plain View, so the row takes no visible
                    // content and the list still counts it.
                    vh = new ViewHolder(new View(parent.getContext()));
                    break;
                }
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer and unknown-type holders are plain ViewHolder and fall through with nothing
            // to bind. The dynamic row also receives its position.
            if (holder instanceof DynamicViewHolder) {
                DynamicViewHolder vh = (DynamicViewHolder) holder;
                vh.bind(datas.get(position), position);
            } else if (holder instanceof DramaViewHolder) {
                DramaViewHolder vh = (DramaViewHolder) holder;
                vh.bind(datas.get(position));
            } else if (holder instanceof CartoonViewHolder) {
                CartoonViewHolder vh = (CartoonViewHolder) holder;
                vh.bind(datas.get(position));
            } else if (holder instanceof AlbumViewHolder) {
                AlbumViewHolder vh = (AlbumViewHolder) holder;
                vh.bind(datas.get(position));
            }
        }

        // One extra row for the loading / empty / no-more footer
        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // Asking for the footer's type is what starts the next page load. The isLoadingMore
            // flag keeps repeated layout passes from firing a second request while one is pending,
            // until its reply or a pull clears it.
            if (position == getItemCount() - 1) {
                // The loading view stays in place while a request is pending; only the first
                // lookup after the flag clears sends a new one.
                if (isLoadMoreEnabled) {
                    if (!isLoadingMore) {
                        loadMore();
                    }
                    type = VIEW_TYPE_LOADING;
                } else {
                    // An item count of 1 means only the footer exists, so no rows were loaded and
                    // the empty view is shown instead of no-more.
                    type = getItemCount() == 1 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
                }
            } else {
                Attention data = datas.get(position);
                // busiType is compared as a string; a null or other value falls to the unknown
                // type below.
                if ("1".equals(data.busiType)) {
                    type = VIEW_TYPE_DYNAMIC;
                } else if ("2".equals(data.busiType)) {
                    type = VIEW_TYPE_DRAMA;
                } else if ("3".equals(data.busiType)) {
                    type = VIEW_TYPE_CARTOON;
                } else if ("4".equals(data.busiType)) {
                    type = VIEW_TYPE_ALBUM;
                } else {
                    type = VIEW_TYPE_UNKNOWN;
                }
            }
            return type;
        }

        /**
         * Marks the request pending before sending it, so layout passes that run before the reply
         * do not resend.
         */
        private void loadMore() {
            isLoadingMore = true;
            listAttention();
        }

        /**
         * Called from the network reply. The flags change at once, but datas and the notifications
         * change only inside the posted runnable, so the list and its notifications stay in step
         * on the handler's thread.
         */
        public void update(final List<Attention> delta, boolean isLoadMoreEnabled) {
            isLoadingMore = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            // A refresh that runs before this runnable clears it from the queue, so an old page
            // never lands in the cleared list.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int size = delta.size();
                    int start = datas.size();
                    datas.addAll(delta);
                    // The new rows are inserted at the old footer position and the footer after
                    // them is rebound. Example: with 10 rows, the footer is at 10; adding 10 more
                    // inserts positions 10 to 19, and 20 becomes the new footer.
                    notifyItemRangeInserted(start, size);
                    notifyItemChanged(start + size);
                }
            });
        }

        /**
         * Stops paging after an error or a failed reply. The footer then resolves to empty or
         * no-more in getItemViewType.
         */
        public void disableLoadMore() {
            isLoadingMore = false;
            isLoadMoreEnabled = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Rebinds the footer at its position when the runnable runs, so its view type
                    // is looked up again with isLoadMoreEnabled false.
                    notifyItemChanged(datas.size());
                }
            });
        }
    }

    /**
     * Holder for the footer views and the blank unknown row; it holds no binding and
     * onBindViewHolder skips it.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for busiType "1": author, time, an optional cover image and the emoji text span. A tap
     * opens the author's profile or the log detail screen.
     */
    private class DynamicViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusDynamicBinding binding;
        private Attention data;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Each call reassigns every view and listener, because a recycled holder may still show
         * the previous row's image and visibility.
         */
        public void bind(Attention data, int position) {
            this.data = data;

            Log.d(TAG, "binding=" + binding);

            GlideUtil.setAvatar(FocusFragment.this, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            // Only media types "I" and "V" show a cover image; any other value hides both the
            // cover and the gif view.
            if ("I".equals(data.mediaType) || "V".equals(data.mediaType)) {
                binding.coverImg.setVisibility(View.VISIBLE);
                // GIFs are loaded with Glide directly and have the gif view shown; other images go
                // through GlideUtil with the same placeholder and error drawable.
                if (ImageUtil.isGif(data.imgUrl)) {
                    binding.gif.setVisibility(View.VISIBLE);
                    // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's disk
                    // cache, and dontAnimate turns off Glide's transition for this load.
                    Glide.with(FocusFragment.this)
                            .load(data.imgUrl)
                            .placeholder(R.drawable.jnw_default_cover_home_recommend)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new LoggingListener<>())
                            .error(R.drawable.jnw_default_cover_home_recommend)
                            .dontAnimate()
                            .into(binding.coverImg);
                } else {
                    binding.gif.setVisibility(View.GONE);
                    GlideUtil.setImage(FocusFragment.this, data.imgUrl, binding.coverImg, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
                }
            } else {
                binding.coverImg.setVisibility(View.GONE);
                binding.gif.setVisibility(View.GONE);
            }

            // Uses the span built in listAttention; a row with empty content has a null span here.
            binding.briefContent.setText(data.contentSpan);

            // The listeners capture this bind's data, so a recycled holder opens the row it now
            // shows. The portrait and name covers both open the same profile.
            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            // Opens the log detail screen with the row's busiId as pliId and its questionType;
            // FLAG_ACTIVITY_SINGLE_TOP keeps the same screen from being stacked twice on top.
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pliId", data.busiId);
                    intent.putExtra("questionType", data.questionType);
                    FocusFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for busiType "2": author, time, cover, title and episode text. A tap opens the author's
     * profile or the project details screen in drama mode.
     */
    private class DramaViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusDramaBinding binding;
        public Attention data;

        public DramaViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Unlike the dynamic row, the cover is always shown, and only the gif view's visibility
         * changes.
         */
        public void bind(Attention data) {
            this.data = data;

            GlideUtil.setAvatar(FocusFragment.this, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));


            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(FocusFragment.this)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(FocusFragment.this, data.imgUrl, binding.coverImg, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
            }

            binding.projectName.setText(data.title);
            // episodeNo is substituted into the format string; the cartoon row uses a different
            // format string around the same field.
            binding.episode.setText(String.format("第%s集", data.episodeNo));

            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            // Passes piId, type "drama" and the row's busiId as miId to the project details
            // screen.
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("piId", data.piId);
                    intent.putExtra("type", "drama");
                    intent.putExtra("miId", data.busiId);
                    FocusFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for busiType "3", laid out like the drama row. Its cover tap opens project details in
     * cartoon mode.
     */
    private class CartoonViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusCartoonBinding binding;
        public Attention data;

        public CartoonViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Attention data) {
            this.data = data;

            GlideUtil.setAvatar(FocusFragment.this, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));


            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(FocusFragment.this)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(FocusFragment.this, data.imgUrl, binding.coverImg, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
            }

            binding.projectName.setText(data.title);
            // Same as the drama row's episode text, but with the cartoon row's own format string.
            binding.episode.setText(String.format("第%s话", data.episodeNo));

            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            // Sends only piId and type "cartoon"; unlike the drama row, no miId extra is added.
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("piId", data.piId);
                    intent.putExtra("type", "cartoon");
                    FocusFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for busiType "4": author, time, cover and the raw content text. A tap on the cover opens
     * the album list for the row's account.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ItemFocusAlbumBinding binding;
        public Attention data;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(Attention data) {
            this.data = data;

            GlideUtil.setAvatar(FocusFragment.this, data.headImgUrl, binding.portrait);
            binding.senderName.setText(data.userNick);
            binding.createDate.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));

            if (ImageUtil.isGif(data.imgUrl)) {
                binding.gif.setVisibility(View.VISIBLE);
                Glide.with(FocusFragment.this)
                        .load(data.imgUrl)
                        .placeholder(R.drawable.jnw_default_cover_home_recommend)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new LoggingListener<>())
                        .error(R.drawable.jnw_default_cover_home_recommend)
                        .dontAnimate()
                        .into(binding.coverImg);
            } else {
                binding.gif.setVisibility(View.GONE);
                GlideUtil.setImage(FocusFragment.this, data.imgUrl, binding.coverImg, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
            }

            // Shows the plain content string, not the emoji span built for it in listAttention.
            binding.albumNum.setText(data.content);

            binding.portraitCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            binding.senderNameCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.startSelf(getActivity(), data.account);
                }
            });
            // Opens AlbumsActivity with the row's account as applyAccount, without the single-top
            // flag used by the other rows.
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(getActivity(), AlbumsActivity.class);
                    intent.putExtra("applyAccount", data.account);
                    FocusFragment.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * EventBus calls this on the main thread for each posted DeleteLogEvent. Rows whose busiId the
     * event matches are removed from datas, and the adapter is told the removed positions.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Attention data = datas.get(i);
            // The row's busiId is tested through the event's isMe, so the match rule lives in
            // DeleteLogEvent.
            if (event.isMe(data.busiId)) {
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * Unregisters before super.onDetach, mirroring onAttach, so no delete event reaches a detached
     * fragment.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }
}
