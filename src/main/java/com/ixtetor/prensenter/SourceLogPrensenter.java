/*
 * Shows a paged, pull-to-refresh feed of resource posts in a RecyclerView and keeps each row in
 * step with likes, follows, deletions and new posts. The adapter's footer row drives paging: when
 * the RecyclerView asks for the footer's view type, the adapter calls list(). The response is
 * appended to datas, and the inserts are announced through the handler. Refresh clears the list
 * and bumps loadGeneration, so replies from older requests are dropped. EventBus events received
 * between onAttach and onDetach change datas in place and refresh only the rows they touch.
 */
package com.ixtetor.prensenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.LinkActivity;
import com.ixtetor.activity.ResourcesReleaseActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.ChatListResponse;
import com.ixtetor.bean.ChatLog;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.databinding.ItemSourceLogBinding;
import com.ixtetor.databinding.WrapperSourceBinding;
import com.ixtetor.dialog.CommonDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.AddResourceLogEvent;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.OpenVipEvent;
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

public class SourceLogPrensenter extends BasePresenter
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = SourceLogPrensenter.class.getSimpleName();
    private final BaseActivity activity;
    private LayoutInflater inflater;
    private WrapperSourceBinding mBinding;
    private Adapter mAdapter;
    /**
     * Posts in display order; adapter position i is datas.get(i), and the position just past the
     * last post is the footer.
     */
    private ArrayList<ChatLog> datas = new ArrayList<ChatLog>();
    /**
     * Page requested by the next list() call; it advances only after a response that came back as
     * a full page.
     */
    private int pageNow = 1;
    private MsgInfo msgInfo;
    /**
     * pliIds already in datas, so a post that shows up again on a later page is not added twice.
     */
    private HashSet<String> dataSet = new HashSet<>();
    /**
     * Set from each successful list response and forced to "Y" by OpenVipEvent; the add button
     * opens the release screen only when it is "Y".
     */
    private String publishPermission;
    /**
     * Scroll distance in pixels, 400dp converted at construction time, beyond which the
     * back-to-top button is shown.
     */
    private int SCROLL_SLOP;
    /**
     * Running sum of vertical scroll deltas since setup or the last back-to-top tap; it is
     * compared against SCROLL_SLOP.
     */
    private int totalDy;
    /**
     * Row last used to open a detail screen or start its video; the scroll listener and
     * DeleteCommentEvent act on it directly, and it is cleared when its video is released.
     */
    private ItemViewHolder mCurrentViewHolder;
    /**
     * Counter bumped on every refresh; each list() captures it and ignores its reply if it has
     * changed since.
     */
    private int loadGeneration;

    /**
     * Creates no views here; setView must be called with the inflated root before any scrolling,
     * refresh or event can reach this presenter.
     */
    public SourceLogPrensenter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        SCROLL_SLOP = DensityUtil.dip2px(activity, 400);
    }

    /**
     * Binds the wrapper layout and wires refresh, buttons, adapter and scroll handling. Setting
     * the adapter is what starts the first load: with datas empty, position 0 is the footer, and
     * asking for its type calls list().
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
        // Handles two things on each scroll: releasing an inline video that has left the visible
        // area, and showing or hiding the back-to-top button.
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves up; summing gives net distance from the top as
                // long as totalDy is reset when jumping to position 0.
                totalDy += dy;
                if (mCurrentViewHolder != null
                        && "V".equalsIgnoreCase(mCurrentViewHolder.data.mediaType)) {
                    if (dy > 0) { // 播放的view从上方移出
                        // The item's top plus the video's offset inside it gives the video's top
                        // edge in list coordinates. Example: videoTop 120, holderTop -130 gives
                        // -130 < -120, so the video's top is 10px above the list and playback is
                        // released.
                        int holderTop = mCurrentViewHolder.itemView.getTop();
                        int videoTop = mCurrentViewHolder.binding.mainVideo.getTop();
                        if (holderTop < -videoTop) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    } else if (dy < 0) { // 播放的view从下方移出
                        // The video's bottom edge in list coordinates is holderTop + videoBottom.
                        // Example: holderTop 900, videoBottom 400, height 1200 gives 1300 > 1200,
                        // so part of the video is below the list and it is released.
                        int holderTop = mCurrentViewHolder.itemView.getTop();
                        int videoBottom = mCurrentViewHolder.binding.mainVideo.getBottom();
                        int recyclerViewHeight = recyclerView.getHeight();
                        if ((holderTop + videoBottom) > recyclerViewHeight) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    }
                }
                // Example at density 2: SCROLL_SLOP is 800px, so the button appears once the net
                // scroll passes 800px and hides again when scrolling back under it.
                if (totalDy > SCROLL_SLOP) {
                    mBinding.backTop.setVisibility(View.VISIBLE);
                } else {
                    mBinding.backTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resets to page 1 without a network call of its own. notifyDataSetChanged makes the adapter
     * ask for the footer's type again, and since load-more is re-enabled and not marked in
     * progress, that triggers list().
     */
    @Override
    public void onRefresh() {
        datas.clear();
        dataSet.clear();
        pageNow = 1;
        // Invalidates any list() reply still in flight, so a slow page-3 answer cannot be appended
        // after the refresh.
        loadGeneration++;
        // Cleared so the footer check can start a fresh load even if a request from before the
        // refresh never answered.
        mAdapter.mIsLoadingMore = false;
        mAdapter.mIsLoadMoreEnabled = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the back-to-top button and the publish button wired in setView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_top:
                // Reset before jumping because scrollToPosition does not report the skipped
                // distance, and totalDy must match the new position for the button check.
                totalDy = 0;
                mBinding.recyclerView.scrollToPosition(0);
                break;
            case R.id.add:
                Log.d(TAG, "add");
                // Login way "2" gets the tourist dialog first. After that, publishPermission "Y"
                // opens the release screen, then the server's msgInfo dialog if one came with the
                // last list reply, and otherwise the toast.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(activity);
                } else if ("Y".equals(publishPermission)) {
                    Intent intent = new Intent(activity, ResourcesReleaseActivity.class);
                    activity.startActivity(intent);
                } else if (msgInfo != null) {
                    new CommonDialog(activity, msgInfo).show();
                } else {
                    toast("您还没有权限发布资源帖哦");
                }
                break;
        }
    }

    /**
     * Called only from getItemViewType when the footer is requested while load-more is enabled and
     * idle.
     */
    private void onLoadMore() {
        list();
    }

    /**
     * Shows tvTip only when tv's text is cut with an ellipsis. The check is posted so it runs
     * after tv has been laid out with its new text; before that, getLayout may be null and the tip
     * is hidden.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
        tv.post(new Runnable() {
            @Override
            public void run() {
                final Layout l = tv.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
                        // Only the last visible line can carry the ellipsis, so a non-zero
                        // ellipsis count there means the text is truncated.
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
     * Requests page pageNow and appends it. Either callback ends with updateState, which clears
     * mIsLoadingMore so the footer can trigger the next page.
     */
    private void list() {
        // Captured per request and compared in both callbacks against the current loadGeneration.
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "resource/querypostlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A stale reply must not touch datas, pageNow or the spinner, since
                        // onRefresh has already reset them.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Stops the pull-to-refresh spinner for both first-page and later-page
                        // replies.
                        mBinding.refreshLayout.setRefreshing(false);
                        try {
                            int previous, now = 0;
                            ChatListResponse r = fromJson(response, ChatListResponse.class);
                            if (r.isSuccess()) {
                                msgInfo = r.data.msgInfo;
                                publishPermission = r.data.publishPermission;
                                previous = datas.size();

                                // Prepares each post's display text before it is stored. Empty
                                // content becomes "", marker prefixes are added by subtype and
                                // question type, and the text is turned into an emoji spannable at
                                // 18dp. A post with subtype "3" and question type "2" ends up with
                                // both prefixes, [0099] first.
                                for (ChatLog log : r.data.chatList) {
                                    if (TextUtils.isEmpty(log.content)) {
                                        log.content = "";
                                    }
                                    // 按帖子类型在内容前加表情标记
                                    if ("3".equals(log.logSubType)) {
                                        log.content = "[0097] " + log.content;
                                    }
                                    if ("2".equals(log.questionType)) {
                                        log.content = "[0099] " + log.content;
                                    } else if ("3".equals(log.questionType)) {
                                        log.content = "[0098] " + log.content;
                                    }
                                    SpannableStringBuilder span = new SpannableStringBuilder(log.content);
                                    EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 18));
                                    log.contentSpannable = span;
                                }

                                ArrayList<ChatLog> data = new ArrayList<>();

                                // Keeps only posts whose pliId is not yet in dataSet. This also
                                // drops duplicates within the same page.
                                for (ChatLog chatLog : r.data.chatList) {
                                    if (!dataSet.contains(chatLog.pliId)) {
                                        data.add(chatLog);
                                        dataSet.add(chatLog.pliId);
                                    }
                                }

                                datas.addAll(data);

                                now = datas.size();

                                boolean enableLoadMore = false;

                                // A page at least as large as pageSize means more may follow.
                                // Example: pageSize 20, currentSize 20 moves pageNow from 2 to 3
                                // and keeps the loading footer; currentSize 7 ends paging.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    enableLoadMore = true;
                                }

                                // previous and now bracket the newly appended rows. Example: 20 to
                                // 35 inserts 15 rows at 20, and the footer, now at 35, is rebound.
                                mAdapter.updateState(enableLoadMore, previous, now);
                            } else {
                                toast(r.msg());
                                // On a failed result or bad JSON nothing is added, and load-more
                                // is turned off, so the footer becomes "no more", or the empty
                                // view if datas is still empty. A pull-to-refresh is needed to try
                                // again.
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
                        mBinding.refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.updateState(false, datas.size(), datas.size());
                    }
                }).build().execute();
    }

    /**
     * Sends a like or unlike for the holder's post. The row itself changes only when the
     * PraiseEvent posted on success comes back through onEventMainThread(PraiseEvent), so every
     * listener sees the same change.
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder) {
        // Blocks repeat taps until either callback re-enables the button.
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
                            // Result "0" is success. The posted state is the opposite of the
                            // post's current like state, which is what the request asked the
                            // server to do.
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
                }).build().execute();
    }

    /**
     * Sets tv to message followed by the icon drawn as an image span. The icon is scaled to 15dp
     * wide, keeping its aspect ratio.
     */
    private void assembleIcon(TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int target = DensityUtil.dip2px(tv.getContext(), 15);
        // Example: a 60x40px resource with a 30px target gives scale 0.5 and a 30x20px bitmap.
        float scale = 1.0f * target / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        // The four characters of hint exist only so the span has text to cover; the span runs from
        // message.length() to the end, so they are drawn as the icon instead.
        String txt = message + hint;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), message.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(spannableString);
    }

    /**
     * Opens the profile screen for the account given at construction; one instance is shared by
     * the avatar and the name of a row.
     */
    public class OnUserInfoClickListener implements View.OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;
        }

        @Override
        public void onClick(View view) {
            UserInfoActivity.startSelf(activity, target);
        }
    }

    /**
     * Plain holder for the empty, loading and no-more footers; these rows have no tag, which
     * PraiseEvent relies on.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lists every post followed by exactly one footer row. The footer's type depends on the
     * load-more flags and on whether any posts exist.
     */
    private class Adapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_EMPTY = 0x01;
        private static final int VIEW_TYPE_LOADING = 0x02;
        private static final int VIEW_TYPE_NOMORE = 0x03;
        private static final int VIEW_TYPE_ITEM = 0x04;

        /**
         * True from the moment the footer starts a load until updateState; it keeps repeated
         * footer type checks from firing several requests.
         */
        private boolean mIsLoadingMore = false;
        /**
         * False once a reply came back short or failed; onRefresh sets it back to true.
         */
        private boolean mIsLoadMoreEnabled = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_EMPTY:
                    holder = new ViewHolder(inflater.inflate(R.layout.layout_empty_view, parent, false));
                    break;
                case VIEW_TYPE_LOADING:
                    holder = new ViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new ViewHolder(inflater.inflate(R.layout.layout_no_more, parent, false));
                    break;
                case VIEW_TYPE_ITEM:
                    ItemSourceLogBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_source_log, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
            }
            return holder;
        }

        /**
         * A non-empty payload means only the follow state changed, as sent by the
         * CheckAttentionEvent handler, so only the follow label and background are redrawn instead
         * of the whole row.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // Payloads are only sent for post positions, so the holder here is an item holder.
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.binding.tvAttention
                        .setText(datas.get(position).isAttention() ? "已关注" : "关注TA");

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
         * Footer holders need no binding; item holders get their post.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer, so the count is never 0 and the footer exists even before
            // the first load.
            return 1 + datas.size();
        }

        /**
         * Has a side effect: requesting the footer's type while load-more is enabled and idle
         * marks loading and calls list(). This is how both the first page and every later page get
         * requested.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_EMPTY;
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                } else {
                    // With paging over, the footer shows "no more" when there are posts and the
                    // empty view when there are none.
                    if (datas.size() != 0) {
                        viewType = VIEW_TYPE_NOMORE;
                    }
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        /**
         * Records the new paging state and posts the insert notification for rows start to end-1
         * and the footer at end to the handler. The adapter is then notified from a later
         * main-thread message instead of inside the network callback.
         */
        public void updateState(boolean isLoadMoreEnabled, int start, int end) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, start, end));
        }
    }

    public static final int MSG_CODE_NOTIFY_ITEM = 1;
    public static final int MSG_CODE_NOTIFY_RANGE = 2;
    public static final int MSG_CODE_SCROLL_TO = 3;
    /**
     * Runs on the looper of the thread that built the presenter. It applies the adapter
     * notifications and scrolls that other code queues through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // New post at arg1 (always 0 from AddResourceLogEvent). The scroll to the top is
                // sent 50ms later so it runs after the insert has been laid out.
                case MSG_CODE_NOTIFY_ITEM:
                    mAdapter.notifyItemInserted(msg.arg1);
                    sendEmptyMessageDelayed(MSG_CODE_SCROLL_TO, 50);
                    break;
                case MSG_CODE_NOTIFY_RANGE:
                    // arg2 - arg1 rows are inserted; a count of 0 inserts nothing.
                    mAdapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                    // arg2 equals the new datas size, which is the footer's position. Rebinding it
                    // makes getItemViewType run again, so it becomes loading, no-more or empty,
                    // and can start the next page.
                    mAdapter.notifyItemChanged(msg.arg2);
                    break;
                case MSG_CODE_SCROLL_TO:
                    mBinding.recyclerView.smoothScrollToPosition(0);
                    break;
            }
        }
    };

    /**
     * Holder for one post row. data is the post it is currently bound to, which changes when the
     * holder is recycled.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemSourceLogBinding binding;
        public ChatLog data;

        public ItemViewHolder(ItemSourceLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Rebuilds every view and listener of the row from data, since the holder may have shown a
         * different post before. Actions that need an account check login way "2" first and show
         * the tourist dialog instead.
         */
        public void bind(final ChatLog data, final ItemViewHolder holder, int position) {
            this.data = data;
            // The tag lets the PraiseEvent handler get from an attached child view back to its
            // holder and post.
            binding.getRoot().setTag(this);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // Remembered so a comment deleted on the detail screen can update this
                        // row's count directly.
                        mCurrentViewHolder = ItemViewHolder.this;
                        LogDetailActivity.start(data.pliId, "详情", activity);
                    }
                }
            });

            binding.tvAttention
                    .setText(data.isAttention() ? "已关注" : "关注TA");

            if (data.isAttention()) {
                binding.tvAttention
                        .setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                binding.llAttention.
                        setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                binding.tvAttention
                        .setTextColor(activity.getResources().getColor(R.color.title));
                binding.llAttention.
                        setBackgroundResource(R.drawable.bg_attention_red);
            }

            binding.llAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // Asks for the opposite of the current follow state for the post's author.
                        toggleAttention(ItemViewHolder.this, data.account, !data.isAttention());
                    }
                }
            });

            binding.layoutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // havePermission "N" shows the server's permission dialog for this post;
                        // any other value opens the link list.
                        if ("N".equals(data.havePermission)) {
                            new CommonDialog(activity, data.msgInfo).show();
                        } else {
                            LinkActivity.start(activity, data.resLinks, data.pliId);
                        }
                    }
                }
            });

            // The same listener serves the avatar and the name, both opening the author's profile.
            OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(activity, data.headImgUrl, binding.mainPortrait);
            binding.mainSex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);
            // Role "2" and role "3" append a different badge after the nickname; other roles show
            // plain text.
            if ("2".equals(data.userRole)) {
                assembleIcon(binding.mainName, data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
            } else if ("3".equals(data.userRole)) {
                assembleIcon(binding.mainName, data.userNick + "  ", R.drawable.jnwtv_vip_enable);
            } else {
                binding.mainName.setText(data.userNick);
            }
            binding.mainName.setOnClickListener(mainUserInfoClickListener);
            // An empty level shows as LV.1.
            binding.mainLevel.setText(String.format("LV.%s", TextUtils.isEmpty(data.lvNo) ? "1" : data.lvNo));

            binding.ivBestSign.setVisibility("Y".equals(data.isBoutique) ? View.VISIBLE : View.GONE);
            binding.ivTopSign.setVisibility("Y".equals(data.isStickied) ? View.VISIBLE : View.GONE);

            // Liked posts use zambia_normal and others zambia_pressed. The PraiseEvent handler
            // uses the same mapping.
            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        addorCanclepraiseLog(holder);
                    }
                }
            });
            // contentSpannable is built in list() or by the add event; posts without it hide the
            // whole content area.
            if (!TextUtils.isEmpty(data.contentSpannable)) {
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.contentSpannable);
                // Decides after layout whether the full-text link is needed for this text.
                isFullText(binding.mainContent, binding.fullText);

                binding.fullText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            // Thumbnails are shown in the grid; tapping one opens the viewer at that index with
            // both the full-size and thumbnail lists.
            if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                binding.mainImage.setVisibility(View.VISIBLE);
                binding.mainImage.setList(data.thumbImgUrlList);
                binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        AcdseeActivity.startImagePagerActivity(activity, data.imgUrlList, data.thumbImgUrlList, position);
                    }
                });
            } else {
                binding.mainImage.setVisibility(View.GONE);
            }
            // Only media type "V" gets the inline player; the scroll listener compares
            // case-insensitively.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean start) {
                        // Marks this row as the one playing, so the scroll listener can release it
                        // when it leaves the screen.
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }

            binding.linkTitle.setText(data.resTitle);
            binding.linkSub.setText(String.format("包含%s个链接", data.resNum));

            // Type "1" hides the corner label, "2" shows the level label and "3" the member label;
            // other values leave it visible with its current text and color.
            binding.splante.setVisibility("1".equals(data.permissionType) ? View.GONE : View.VISIBLE);
            if ("2".equals(data.permissionType)) {
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#A65DF2"));
                binding.splante.setText("等级");
            } else if ("3".equals(data.permissionType)) {
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#6ed4dd"));
                binding.splante.setText("会员");
            }

            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // A count of zero shows the word label instead of a number; the comment count below is
            // handled the same way.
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
        }

        /**
         * Follows or unfollows account. The button is disabled while the request runs, and the
         * post is captured now because holder.data can change if the row is recycled before the
         * reply.
         */
        private void toggleAttention(final ItemViewHolder holder, final String account, final boolean isAdd) {
            final ChatLog data = holder.data;
            holder.binding.llAttention.setEnabled(false);
            // The endpoint is chosen by isAdd. The sign is the MD5 of own account, target account,
            // token and a fixed suffix joined in that order.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + (isAdd ? "AddUserAttention" : "RemoveAttention"))
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("account_attention", account)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount()
                            + account + App.getUserInfo().getToken()
                            + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            holder.binding.llAttention.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                            if (r.isSuccess()) {
                                data.isAttention = isAdd ? "Y" : "N";
                                // Redraws only if the holder still shows the same post; if it was
                                // recycled, the model change alone is kept and shown on the next
                                // bind.
                                if (holder.data == data) {
                                    holder.binding.tvAttention.setText(isAdd ? "已关注" : "关注TA");
                                    if (isAdd) {
                                        holder.binding.tvAttention
                                                .setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                                        holder.binding.llAttention.
                                                setBackgroundResource(R.drawable.bg_attention_gray);
                                    } else {
                                        holder.binding.tvAttention
                                                .setTextColor(activity.getResources().getColor(R.color.title));
                                        holder.binding.llAttention.
                                                setBackgroundResource(R.drawable.bg_attention_red);
                                    }
                                }
                                // Lets every row by this author update, including rows in this
                                // list through the CheckAttentionEvent handler below.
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
                    }).build().execute();
        }
    }

    /**
     * Puts a newly published post at the top. It gets the same marker prefixes and emoji spannable
     * as posts from list(), then the handler inserts position 0 and scrolls up. The post's pliId
     * is not added to dataSet.
     */
    public void onEventMainThread(AddResourceLogEvent event) {
        if (TextUtils.isEmpty(event.data.content)) {
            event.data.content = "";
        }
        if ("3".equals(event.data.logSubType)) {
            event.data.content = "[0097] " + event.data.content;
        }
        if ("2".equals(event.data.questionType)) {
            event.data.content = "[0099] " + event.data.content;
        } else if ("3".equals(event.data.questionType)) {
            event.data.content = "[0098] " + event.data.content;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(event.data.content);
        EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 18));
        event.data.contentSpannable = span;
        datas.add(0, event.data);
        handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_ITEM, 0, 0));
    }

    /**
     * Applies a like change to the matching post. An attached row is updated at once; otherwise
     * only the model is changed, so the next bind shows it. An event whose state equals the post's
     * current state changes nothing, so the count never moves twice.
     */
    public void onEventMainThread(PraiseEvent event) {
        // Only currently attached child views are scanned. Views
        // without a tag are footers and are ignored.
        for (int i = 0, count = mBinding.recyclerView.getChildCount(); i < count; i++) {
            View v = mBinding.recyclerView.getChildAt(i);
            if (v.getTag() != null) {
                ItemViewHolder holder = (ItemViewHolder) v.getTag();
                Log.d(TAG, String.format("uuid = %s pliId=%s", event.uuid, holder.data.pliId));
                if (event.isMe(holder.data.pliId)) {
                    ChatLog data = holder.data;
                    // Already in this state, so it returns before the count is adjusted, and the
                    // datas scan below is skipped too.
                    if (event.data.equals(data.isLike)) {
                        return;
                    }
                    data.isLike = event.data;
                    holder.binding.ivPraise.setImageResource(data.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    // Example: praiseNums 5 and the post becoming liked gives 6; un-liking from 1
                    // gives 0, which shows the "赞" label.
                    data.praiseNums += data.isLike() ? 1 : -1;
                    holder.binding.mainPraise.setText(data.praiseNums < 1 ? "赞" : "" + data.praiseNums);
                    return;
                }
            }
        }
        // Reached only when no attached row matched; the first matching post in datas is updated.
        for (int i = 0, size = datas.size(); i < size; i++) {
            ChatLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                if (!event.data.equals(data.isLike)) {
                    data.isLike = event.data;
                    data.praiseNums += data.isLike() ? 1 : -1;
                }
                break;
            }
        }
    }

    /**
     * Registers for the onEventMainThread handlers here; events posted while detached are not
     * received.
     */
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
     * Removes the first post with the deleted pliId and animates its removal; its pliId stays in
     * dataSet.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Lowers the post's comment count by one. The remembered row is written directly as well as
     * notified, which covers the row opened for detail.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (event.isMePliId(data.pliId)) {
                data.commentNums--;
                if (mCurrentViewHolder != null && mCurrentViewHolder.data == data) {
                    mCurrentViewHolder.binding.mainComment.setText("" + data.commentNums);
                }
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * After gaining membership, every post is marked as permitted and publishing is allowed. The
     * list is redrawn only if at least one post changed.
     */
    public void onEventMainThread(OpenVipEvent event) {
        publishPermission = "Y";
        boolean changed = false;
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (!"Y".equals(data.havePermission)) {
                data.havePermission = "Y";
                changed = true;
            }
        }
        if (changed) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates every post by that author, since one author can have several rows. The "update"
     * payload makes the adapter redraw only the follow button.
     */
    public void onEventMainThread(CheckAttentionEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ChatLog data = datas.get(i);
            if (event.account.equals(data.account)) {
                data.isAttention = event.isAdd ? "Y" : "N";
                mAdapter.notifyItemChanged(i, "update");
            }
        }
    }
}
