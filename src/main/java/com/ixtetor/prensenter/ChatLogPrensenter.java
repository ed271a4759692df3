/*
 * Drives a paged chat-log feed: it binds a wrapper layout holding a swipe-refresh list, loads
 * pages from the chat/querychatlist endpoint and keeps the rows in step with other screens through
 * EventBus. Loading is pulled by the adapter: asking for the footer row's view type starts list()
 * when more pages are enabled, and each response reports the inserted range through the handler.
 * Refresh empties the list and bumps a generation counter so that late replies to older requests
 * are dropped. Row actions (follow, praise, opening details) send requests or start activities,
 * and their results come back as events that patch the matching rows.
 */
package com.ixtetor.prensenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.annual.AnnualCanvassingActivity;
import com.ixtetor.activity.detail.ChatLogAddActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.ChatListResponse;
import com.ixtetor.bean.ChatLog;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ItemChatLogBinding;
import com.ixtetor.databinding.WrapperChatBinding;
import com.ixtetor.dialog.SnsPopupWindow;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.AddChatLogEvent;
import com.ixtetor.events.ChatShareEvent;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.MultiImageViewLayout;
import com.ixtetor.view.SmallVideo;
import com.ixtetor.view.VerticalImageSpan;
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class ChatLogPrensenter extends BasePresenter implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = ChatLogPrensenter.class.getSimpleName();

    /**
     * Message codes for the handler below: insert a single row, insert a range and refresh the
     * footer, and scroll back to the top.
     */
    public static final int MSG_CODE_NOTIFY_ITEM = 1;
    public static final int MSG_CODE_NOTIFY_RANGE = 2;
    public static final int MSG_CODE_SCROLL_TO = 3;

    private final BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Rows in display order. Adapter position i shows datas.get(i), and position datas.size() is
     * the footer.
     */
    private ArrayList<ChatLog> datas = new ArrayList<ChatLog>();

    private Adapter mAdapter;
    private WrapperChatBinding mBinding;
    /**
     * Page to request next. It starts at 1 and advances only after a response that fills a whole
     * page.
     */
    private int pageNow = 1;
    /**
     * Flag taken from the latest successful list response. It stays null until the first one
     * arrives, and the add button does nothing until then.
     */
    private String isOscarActor;
    /**
     * pliIds already placed in datas, so a log that comes back again on a later page is not added
     * twice.
     */
    private HashSet<String> dataSet = new HashSet<>();

    /**
     * Random id made once per presenter and handed to the add screens, so only AddChatLogEvents
     * that match it are inserted here.
     */
    private String uuid;

    /**
     * Running sum of vertical scroll deltas, used to decide whether the back-to-top button shows.
     * The back-to-top click resets it.
     */
    private int totalDy;
    /**
     * Scroll distance of 400dp, in pixels, beyond which the back-to-top button appears.
     */
    private int SCROLL_SLOP;
    /**
     * Row the user last opened or started a video in. Scrolling releases videos against it, and
     * comment-delete events update its count directly.
     */
    private ItemViewHolder mCurrentViewHolder;
    /**
     * Raised on every refresh. Each list() call captures it, and a reply whose captured value no
     * longer matches is ignored.
     */
    private int loadGeneration;

    public ChatLogPrensenter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        uuid = UUID.randomUUID().toString();
        SCROLL_SLOP = DensityUtil.dip2px(activity, 400);
    }

    /**
     * Must be called before any load or event handling, because every other method reaches the
     * views through mBinding. The root must carry the wrapper_chat binding.
     */
    public void setView(FrameLayout root) {
        mBinding = DataBindingUtil.bind(root);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.refreshLayout.setColorSchemeColors(Color.RED);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.backTop.setOnClickListener(this);
        mBinding.add.setOnClickListener(this);
        mAdapter = new Adapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves up, so totalDy tracks net distance from the
                // top, give or take any jumps made by scrollToPosition.
                totalDy += dy;
                // Only a row showing a video is checked. Once its video area leaves the visible
                // list, all videos are released and the row is forgotten.
                if ((mCurrentViewHolder != null) && ("V".equalsIgnoreCase(mCurrentViewHolder.data.mediaType))) {
                    if (dy > 0) {//上滑
                        int top = mCurrentViewHolder.itemView.getTop();
                        int h = mCurrentViewHolder.binding.mainVideo.getTop();
                        // The row's top plus the video's top offset going below zero means the top
                        // edge of the video has passed above the list.
                        if (top < -h) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    } else if (dy < 0) {//下滑
                        int top = mCurrentViewHolder.itemView.getTop();
                        int h = mCurrentViewHolder.binding.mainVideo.getBottom();
                        int height = recyclerView.getHeight();
                        // Example: with a list 1000px high, a row top of 700 and a video bottom
                        // offset of 400 give 1100, which is beyond 1000, so the video is released.
                        if (top + h > height) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    }
                }

                // Example: at a density of 3, SCROLL_SLOP is 1200px, so the button shows only
                // after more than 1200px of net upward scroll.
                if (totalDy > SCROLL_SLOP) {
                    mBinding.backTop.setVisibility(View.VISIBLE);
                } else {
                    mBinding.backTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        dataSet.clear();
        // Invalidates any list() request still in flight, so its page cannot be appended to the
        // emptied list.
        loadGeneration++;
        mAdapter.mIsLoadingMore = false;
        mAdapter.mIsLoadMoreEnabled = true;
        // With datas empty, the footer is the only row. Asking for its type with load-more enabled
        // and idle calls list() for page 1, and that reply stops the refresh spinner.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.add:
                // Users whose way is "2" get the tourists dialog instead of any posting screen.
                // The row listeners below apply the same rule.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(activity);
                } else {
                    // "Y" opens the add screen at once. Any other non-null value offers a popup
                    // whose first entry opens the same screen.
                    if (isOscarActor != null) {
                        if ("Y".equals(isOscarActor)) {
                            ChatLogAddActivity.start(activity, uuid);
                        } else {
                            SnsPopupWindow mSnsPopupWindow = new SnsPopupWindow(activity, mSnsListener, false, true);
                            mSnsPopupWindow.showPopupWindow(view);
                        }
                    }
                }
                break;
            case R.id.back_top:
                // Clears the running offset because the jump to position 0 may not report the full
                // distance through onScrolled.
                totalDy = 0;
                mBinding.recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Popup handler: entry 0 opens the chat-log add screen, and any other entry opens the annual
     * canvassing screen. Both receive this presenter's uuid.
     */
    private SnsPopupWindow.OnItemClickListener mSnsListener = new SnsPopupWindow.OnItemClickListener() {
        @Override
        public void onItemClick(View item, int position) {
            if (position == 0) {
                ChatLogAddActivity.start(activity, uuid);
            } else {
                Intent intent = new Intent(activity, AnnualCanvassingActivity.class);
                intent.putExtra("uuid", uuid);
                activity.startActivity(intent);
            }
        }
    };

    private void onLoadMore() {
        list();
    }

    /**
     * Shows tvTip only when tv's text is cut off with an ellipsis. tv must limit its lines or
     * ellipsize for this to ever happen.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
        // Posted so the check runs after tv has been laid out. Before layout getLayout() is null,
        // and the tip would stay hidden.
        tv.post(new Runnable() {
            @Override
            public void run() {
                Layout l = tv.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
                        // A non-zero ellipsis count on the last shown line means text was cut, so
                        // the tip is made visible.
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            tvTip.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests page pageNow. On success it decorates each log's content, appends only unseen
     * pliIds and reports the new range to the adapter. Every outcome calls updateState, which
     * clears the loading flag.
     */
    private void list() {
        // Copied into the callbacks. A refresh during the request makes the reply stale, and it is
        // then dropped without touching the list or the spinner.
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "chat/querychatlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mBinding.refreshLayout.setRefreshing(false);
                        try {
                            ChatListResponse r = fromJson(response, ChatListResponse.class);
                            if (r.isSuccess()) {
                                int previous = datas.size();
                                isOscarActor = r.data.isOscarActor;
                                // Same decoration as onEventMainThread(AddChatLogEvent): empty
                                // content becomes "", bracketed codes are prefixed by logSubType
                                // and questionType, and emoji spans are built once here rather
                                // than on every bind.
                                for(ChatLog log : r.data.chatList) {
                                    if(TextUtils.isEmpty(log.content))
                                    log.content = "";
                                    // The questionType prefix is added after this one, so it ends
                                    // up in front. Example: logSubType "3" with questionType "2"
                                    // turns "hi" into "[0099] [0097] hi".
                                    if ("3".equals(log.logSubType)) {
                                        log.content = "[0097] " + log.content;
                                    }
                                    if ("2".equals(log.questionType))
                                        log.content = "[0099] " + log.content;
                                    else if ("3".equals(log.questionType)) {
                                        log.content = "[0098] " + log.content;
                                    }
                                    SpannableStringBuilder span = new SpannableStringBuilder(log.content);
                                    EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 18));
                                    log.contentSpannable = span;
                                }
                                ArrayList<ChatLog> data = new ArrayList<>();
                                // previous was taken before this loop, so the inserted range
                                // covers only the logs kept here. Duplicates still count toward
                                // currentSize in the paging check below.
                                for (ChatLog chatLog : r.data.chatList) {
                                    if (!dataSet.contains(chatLog.pliId)) {
                                        data.add(chatLog);
                                        dataSet.add(chatLog.pliId);
                                    }
                                }
                                datas.addAll(data);
                                int now = datas.size();
                                boolean enableLoadMore = false;
                                // Example: with pageSize 10, a reply holding 10 moves to the next
                                // page and keeps loading enabled. A reply holding 7 stops paging,
                                // and the footer turns into the no-more row.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    enableLoadMore = true;
                                }
                                mAdapter.updateState(enableLoadMore, previous, now);
                            } else {
                                // A failed reply, a parse error or a network failure all turn
                                // load-more off with an empty range, so the footer turns into the
                                // empty or no-more row and no retry starts by itself.
                                toast(r.msg());
                                mAdapter.updateState(false, datas.size(), datas.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAdapter.updateState(false, datas.size(), datas.size());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        Log.e("=====",App.SERVER_URL + "chat/querychatlist/" + App.getUserInfo().getAccount() + pageNow);
                        mBinding.refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.updateState(false, datas.size(), datas.size());
                    }
                })
                .build()
                .execute();
    }

    /**
     * Opens the user info screen for the account given at construction. Each row makes one of
     * these for its avatar and name.
     */
    public class OnUserInfoClickListener implements View.OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            UserInfoActivity.startSelf(activity, target);
        }
    }

    /**
     * Shows datas plus one footer row. The footer's view type is decided by the load-more flags,
     * and asking for it can start the next page load.
     */
    private class Adapter extends RecyclerView.Adapter {
        private final static int VIEW_TYPE_EMPTY = 1;
        private final static int VIEW_TYPE_LOADING = 2;
        private final static int VIEW_TYPE_NOMORE = 3;
        private final static int VIEW_TYPE_ITEM = 4;

        /**
         * mIsLoadingMore blocks a second request while one is pending, and updateState clears it.
         * mIsLoadMoreEnabled picks a loading footer over an empty or no-more footer.
         */
        private boolean mIsLoadingMore = false;
        private boolean mIsLoadMoreEnabled = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = null;
            switch (viewType) {
                case VIEW_TYPE_EMPTY:
                    holder = new ViewHolder(inflater.inflate(R.layout.layout_empty_view, parent, false));
                    break;
                case VIEW_TYPE_LOADING:
                    view = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new ViewHolder(inflater.inflate(R.layout.layout_no_more, parent, false));
                    break;
                case VIEW_TYPE_ITEM:
                    ItemChatLogBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_chat_log, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.binding.tvAttention.setText(datas.get(position).isAttention() ? "已关注" : "关注TA");
                if (datas.get(position).isAttention()) {
                    itemViewHolder.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                    itemViewHolder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
                } else {
                    itemViewHolder.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.title));
                    itemViewHolder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
                }
            }
        }

        /**
         * Only item rows take data. The footer layouts are static.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the footer, so even an empty list has one row.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                } else {
                    // With loading off, an empty list shows the empty layout. Otherwise it shows
                    // the no-more layout.
                    viewType = datas.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }

            return viewType;
        }

        /**
         * Called from network callbacks. The adapter notification goes through the handler, so it
         * runs as a queued message instead of inside the callback.
         */
        public void updateState(boolean isLoadMoreEnabled, int start, int end) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            // arg1 is the old size and arg2 the new size; the rows between them are reported as
            // inserted and the footer slot, now at the new size, as changed. Example: 10 items
            // before and 20 after insert positions 10..19 and refresh the footer at 20.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, start, end));
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one ChatLog. It keeps the bound log in data, so events and request callbacks can
     * check which log the row shows now.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ChatLog data;
        public ItemChatLogBinding binding;

        public ItemViewHolder(ItemChatLogBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        /**
         * Rebinds every view and listener for data. The listeners capture this data, so a recycled
         * row never acts on its previous log.
         */
        public void bind(final ChatLog data, final ItemViewHolder holder, final int position) {
            this.data = data;
            // The tag lets onEventMainThread(PraiseEvent) find this holder from a visible child
            // view.
            binding.getRoot().setTag(this);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // Opening the detail records this row as current, so comment deletions
                        // made there can update its count directly.
                        mCurrentViewHolder = ItemViewHolder.this;
                        LogDetailActivity.start(data.pliId, "详情", activity);
                    }
                }
            });
            // Subtype "4" shows a cover with fan text, subtypes "5" to "7" show related content,
            // and any other subtype hides the block. Each filled block falls back to a local image
            // when its URL is empty.
            if ("4".equals(data.logSubType)) {
                binding.rlFan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getCoverUrl())) {
                    Glide.with(activity).
                            load(data.getCoverUrl()).
                            into(binding.ivFan);
                } else
                    binding.ivFan.setImageResource(R.drawable.jnw_juliang_head);
                binding.tvFanDesc.setText(data.getFanDesc());
                binding.tvFanName.setText(data.getFanName());
            } else if ("5".equals(data.logSubType)
                    || "6".equals(data.logSubType)
                    || "7".equals(data.logSubType)) {
                binding.rlFan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getRelImgUrl())) {
                    Glide.with(activity).
                            load(data.getRelImgUrl()).
                            into(binding.ivFan);
                } else
                    binding.ivFan.setImageResource(R.drawable.jnw_dujin_default_img);
                binding.tvFanDesc.setText(data.getRelContent());
                binding.tvFanName.setText(data.getRelTitle());
            } else {
                binding.rlFan.setVisibility(View.GONE);
            }
            // The destination depends on subtype: "5" opens the related user, "6" a project
            // detail, "7" a cartoon detail, and anything else the log detail.
            binding.rlFan.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else if ("5".equals(data.logSubType)) {
                        UserInfoActivity.startSelf(activity, data.getRelAccount());
                    } else if ("6".equals(data.logSubType)) {
                        ProjectDetailsActivity.startSelf(activity, data.getRelId(), "cartoon");
                    } else if ("7".equals(data.logSubType)) {
                        CartoonDetailActivity.start(activity, "0", data.getRelId(), data.getRelImgUrl());
                    }else{
                        mCurrentViewHolder = ItemViewHolder.this;
                        LogDetailActivity.start(data.pliId, "详情", activity);
                    }
                }
            });
            binding.tvAttention.setText(data.isAttention() ? "已关注" : "关注TA");
            if (data.isAttention()) {
                binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.title));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
            }

            OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(activity, data.headImgUrl, binding.mainPortrait);
            binding.mainSex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);
            // Roles "2" and "3" append a small badge image after the nickname through
            // assembleIcon. Other roles show the plain nickname.
            if ("2".equals(data.userRole)) {
                assembleIcon(binding.mainName,data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
            } else if ("3".equals(data.userRole)) {
                assembleIcon(binding.mainName,data.userNick + "  ",R.drawable.jnwtv_vip_enable);
            }else {
                binding.mainName.setText(data.userNick);
            }
            binding.mainName.setOnClickListener(mainUserInfoClickListener);

            // An empty level shows as "LV.1".
            binding.mainLevel.setText(String.format("LV.%s", (TextUtils.isEmpty(data.lvNo) ? "1" : data.lvNo)));
            binding.ivBestSign.setVisibility("Y".equals(data.isBoutique) ? View.VISIBLE : View.GONE);
            binding.ivTopSign.setVisibility("Y".equals(data.isStickied) ? View.VISIBLE : View.GONE);

            // The praise icon picks zambia_normal when isLike is "Y". The PraiseEvent handler
            // follows the same mapping.
            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        addorCanclepraiseLog(holder);
                    }
                }
            });


            // Content is empty only when the text and all prefixes are empty, so the whole content
            // area is hidden in that case.
            if (!TextUtils.isEmpty(data.contentSpannable)) {
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.contentSpannable);
                isFullText(binding.mainContent, binding.fullText);
                binding.fullText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if ("2".equals(App.getUserInfo().getWay())) {
                            TouristsDialog.start(activity);
                        } else {
                            mCurrentViewHolder = ItemViewHolder.this;
                            LogDetailActivity.start(data.pliId, "详情", activity);
                        }
                    }
                });
            } else {
                binding.areaMainContent.setVisibility(View.GONE);
            }

            {
                //noinspection ConstantConditions
                if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                    binding.mainImage.setVisibility(View.VISIBLE);
                    binding.mainImage.setList(data.thumbImgUrlList);

                    // The pager receives the full-size and thumbnail URL lists and the tapped
                    // index.
                    binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AcdseeActivity.startImagePagerActivity(activity, data.imgUrlList, data.thumbImgUrlList, position);
                        }
                    });
                } else {
                    binding.mainImage.setVisibility(View.GONE);
                }

            }

            // Video rows set up SmallVideo with the URL and cover. Tapping its status button makes
            // this row current, so scrolling it out of view releases the video.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean forFull) {
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }

            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // A zero count shows a fixed label instead of the number. The comment count below does
            // the same.
            if (data.praiseNums == 0) {
                binding.mainPraise.setText("赞");
            } else {
                binding.mainPraise.setText("" + data.praiseNums);
            }
            if (data.commentNums == 0) {
                binding.mainComment.setText("回复");
            } else {
                binding.mainComment.setText("" + data.commentNums);
            }
            binding.llAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        ItemViewHolder.this.toggleAttention(ItemViewHolder.this, data.account, !data.isAttention());
                    }
                }
            });

            // The visitor line shows only when a selected account is present. Tapping it opens
            // that user's info screen through the applyAccount extra.
            if (data.getSelAccount() == null) {
                binding.tvVisitor.setVisibility(View.GONE);
            } else {
                binding.tvVisitor.setVisibility(View.VISIBLE);
                binding.tvVisitor.setPaintFlags(binding.tvVisitor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.tvVisitor.setText("今晚临幸" + data.getSelUserNick());
                binding.tvVisitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(activity, UserInfoActivity.class);
                        intent.putExtra("applyAccount", data.getSelAccount());
                        activity.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Follows or unfollows account, based on isAdd. The button is disabled until the reply
         * arrives so taps cannot stack up. The request is signed with an MD5 over both accounts,
         * the token and a fixed suffix.
         */
        private void toggleAttention(final ItemViewHolder holder, final String account, final boolean isAdd) {
            final ChatLog data = holder.data;
            // data is taken now because the holder may be rebound to another log before the reply
            // arrives.
            holder.binding.llAttention.setEnabled(false);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + (isAdd ? "AddUserAttention" : "RemoveAttention"))
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("account_attention", account)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + account + App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            holder.binding.llAttention.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                            if (r.isSuccess()) {
                                data.isAttention = isAdd ? "Y" : "N";
                                // The log always records the new state, but the views are touched
                                // only if this holder still shows that log after any recycling.
                                if (holder.data == data) {
                                    holder.binding.tvAttention.setText(isAdd ? "已关注" : "关注TA");
                                    if (isAdd) {
                                        holder.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                                        holder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
                                    } else {
                                        holder.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.title));
                                        holder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
                                    }
                                }
                                // Broadcast so every row by the same author, here and on other
                                // subscribers, switches state through
                                // onEventMainThread(CheckAttentionEvent).
                                EventBus.getDefault().post(new CheckAttentionEvent(data.account, isAdd));
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            holder.binding.llAttention.setEnabled(true);
                            e.printStackTrace();
                            ToastUtil.show(isAdd ? "关注失败" : "取消关注失败");
                        }
                    })
                    .build()
                    .execute();
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the presenter. Adapter notifications are applied in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_NOTIFY_ITEM:
                    int position = msg.arg1;
                    // Used for new logs put at index 0. The list smooth-scrolls to the top 50 ms
                    // later so the new row comes into view.
                    mAdapter.notifyItemInserted(position);
                    sendEmptyMessageDelayed(MSG_CODE_SCROLL_TO, 50);
                    break;
                case MSG_CODE_NOTIFY_RANGE:
                    // Example: arg1 10 and arg2 20 insert 10 rows at 10..19. With equal values the
                    // insert count is 0 and only the footer is refreshed.
                    mAdapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                    mAdapter.notifyItemChanged(msg.arg2);
                    break;
                case MSG_CODE_SCROLL_TO:
                    mBinding.recyclerView.smoothScrollToPosition(0);
                    break;
            }
        }
    };


    /**
     * Sends "C" when the log is currently liked and "A" otherwise. The button is disabled while
     * waiting.
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder) {
        holder.binding.ivPraise.setEnabled(false);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/addorcanclepraiselog")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pliId", holder.data.pliId)
                .addParam("action", "Y".equals(holder.data.isLike) ? "C" : "A")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            holder.binding.ivPraise.setEnabled(true);
                            SimpleResponse sr = new Gson().fromJson(response, SimpleResponse.class);
                            // On result "0" the row is not changed here. A PraiseEvent with the
                            // opposite of the current isLike() is posted, and its handler updates
                            // the icon and count.
                            if ("0".equals(sr.getResult())) {
                                EventBus.getDefault().post(new PraiseEvent(holder.data.pliId, holder.data.isLike() ? "N" : "Y"));
                            } else {
                                ToastUtil.show(Util.unicode2String(sr.getDesc()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        holder.binding.ivPraise.setEnabled(true);
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sets tv to message followed by a badge. The four placeholder characters "icon" are covered
     * by a VerticalImageSpan of the drawable, scaled to 15dp wide.
     */
    private void assembleIcon(TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int size = DensityUtil.dip2px(tv.getContext(), 15);
        // Scaling keeps the aspect ratio. Example: if 15dp comes to 45px, a 60x40 bitmap gives a
        // scale of 0.75 and becomes 45x30.
        float scale = size * 1.0f/bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String txt = message + hint;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        VerticalImageSpan image = new VerticalImageSpan(bd);
        // The span covers just the placeholder, from message.length() to the end, so the nickname
        // text stays visible.
        spannableString.setSpan(image, message.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    /**
     * Handles only logs posted with this presenter's uuid. The content is decorated the same way
     * as in list(), and the log is put at the top.
     */
    public void onEventMainThread(AddChatLogEvent event) {
        if (event.isMe(uuid)) {
            if(TextUtils.isEmpty(event.data.content))
            event.data.content = "";
            if ("3".equals(event.data.logSubType)) {
                event.data.content = "[0097] " + event.data.content;
            }
            if ("2".equals(event.data.questionType))
                event.data.content = "[0099] " + event.data.content;
            else if ("3".equals(event.data.questionType)) {
                event.data.content = "[0098] " + event.data.content;
            }
            SpannableStringBuilder span = new SpannableStringBuilder(event.data.content);
            EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 18));
            event.data.contentSpannable = span;
            // Inserted at 0 without adding its pliId to dataSet, so if a later page returns the
            // same log it is appended again.
            datas.add(0, event.data);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_ITEM, 0, 0));
        }
    }

    /**
     * Applies a like state to the log with the event's id. A visible row gets its views updated
     * directly. Otherwise only the stored log changes, and the next bind shows it.
     */
    public void onEventMainThread(PraiseEvent event) {
        // Only children tagged with an ItemViewHolder are cast; the footer row carries no tag.
        for (int i = 0, length = mBinding.recyclerView.getChildCount(); i < length; i++) {
            View childAt = mBinding.recyclerView.getChildAt(i);
            if (childAt.getTag() != null) {
                ItemViewHolder holder = (ItemViewHolder) childAt.getTag();
                Log.d(TAG, String.format("uuid = %s pliId=%s", event.uuid, holder.data.pliId));
                if (event.isMe(holder.data.pliId)) {
                    ChatLog data = holder.data;
                    String state = event.data;
                    // A repeated state is ignored so the count is not changed twice for the same
                    // action. Example: 3 likes with state "Y" becomes 4, and a second "Y" leaves
                    // it at 4.
                    if (state.equals(data.isLike)) {
                        return;
                    }
                    data.isLike = state;
                    holder.binding.ivPraise.setImageResource(data.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    data.praiseNums += data.isLike() ? 1 : -1;
                    holder.binding.mainPraise.setText(data.praiseNums < 1 ? "赞" : "" + data.praiseNums);
                    return;
                }
            }
        }

        // Fallback for logs with no visible row. Counts and state are kept in step so the row is
        // correct when it scrolls back in.
        for (int i = 0, length = datas.size(); i < length; i++) {
            ChatLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                String state = event.data;
                if (!state.equals(data.isLike)) {
                    data.isLike = state;
                    data.praiseNums += data.isLike() ? 1 : -1;
                }
                return;
            }
        }
    }


    @Override
    public void onAttach() {
        super.onAttach();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes only the first log whose pliId matches and reports that single position, so the rows
     * after it shift up by one.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Lowers the comment count of the first log matching the event's pliId and rebinds that row.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            // update count
            if (event.isMePliId(data.pliId)) {
                // The count is also written straight into the last opened row when it still
                // shows this log.
                data.commentNums--;
                if (mCurrentViewHolder != null && mCurrentViewHolder.data == data) {
                    mCurrentViewHolder.binding.mainComment.setText(data.commentNums + "");
                }
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Updates every log by the given author, not just the first. The "update" payload rebinds only
     * the follow button of each row.
     */
    public void onEventMainThread(CheckAttentionEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (event.account.equals(data.account)) {
                data.isAttention = (event.isAdd ? "Y" : "N");
                mAdapter.notifyItemChanged(i, "update");
            }
        }
    }

    /**
     * A share causes a full refresh, reloading from page 1.
     */
    public void onEventMainThread(ChatShareEvent event) {
        onRefresh();
    }

}
