/*
 * Drives a RecyclerView that shows one log entry as a header, its paged replies below it, and a
 * footer that loads more, shows the end, or shows an empty view. Loading is started from
 * getItemViewType when the footer's type is asked for. The first request fetches the detail, and
 * later requests fetch reply pages. Each network callback funnels through updateState, which posts
 * adapter notifications through the handler. Praise and comment changes arrive as EventBus events
 * and patch the cached LogDetail, the bound header and the reply list in place. Buttons are
 * disabled while their request runs.
 */
package com.ixtetor.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.ListLogCommentResponse;
import com.ixtetor.bean.LogDetail;
import com.ixtetor.bean.LogDetailResponse;
import com.ixtetor.bean.LogReply;
import com.ixtetor.databinding.ItemLogCommentBinding;
import com.ixtetor.databinding.ItemLogDetailHeaderBinding;
import com.ixtetor.events.CommentLogEvent;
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
import com.ixtetor.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class LogCommentListAdapter extends RecyclerView.Adapter implements MultiImageViewLayout.OnItemClickListener {

    /**
     * Message codes read by handler. NOTIFY_ITEM carries the inserted position in arg1;
     * NOTIFY_RANGE carries the changed position in arg1 and the inserted count in arg2.
     */
    public static final int MSG_CODE_NOTIFY_ITEM = 1, MSG_CODE_NOTIFY_RANGE = 2, MSG_CODE_SCROLL_TO = 3;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_NO_MORE = 3;
    private static final int VIEW_TYPE_EMPTY_VIEW = 4;
    private static final int VIEW_TYPE_HEADER = 5;
    private static final String TAG = LogCommentListAdapter.class.getSimpleName();
    /**
     * Set on every reply row's root and content view. Those views are tagged with their
     * ItemViewHolder so the listener can find the clicked reply.
     */
    private final View.OnClickListener onContentClick;
    /**
     * Guards onLoadMore so that repeated getItemViewType calls for the footer start only one
     * request. updateState clears it when the request ends.
     */
    public boolean mIsLoadingMore = false;
    /**
     * While true the footer is a loading row that triggers the next request. Once false it becomes
     * the no-more or empty row, and new comments are appended locally.
     */
    public boolean mIsLoadMoreEnabled = true;
    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Replies in adapter order. Reply i is shown at position i + 1 because the header takes
     * position 0.
     */
    private List<LogReply> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Next reply page to request, starting at 1. It advances only after a page at least pageSize
     * long.
     */
    private int pageNow = 1;
    private String pliId, mnId;
    /**
     * Null until detail() succeeds. While null there is no header row, and the only row is the
     * footer.
     */
    private LogDetail mLogDetail;
    private HeaderViewHolder headerViewHolder;
    /**
     * Created without a Looper, so it handles messages on the thread that built the adapter.
     * Notifications therefore run after the current layout pass.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_NOTIFY_ITEM:
                    notifyItemInserted(msg.arg1);
                    break;
                case MSG_CODE_NOTIFY_RANGE:
                    notifyItemChanged(msg.arg1);
                    notifyItemRangeInserted(msg.arg1 + 1, msg.arg2);
                    break;
                case MSG_CODE_SCROLL_TO:
                    // Scrolls back to the header row.
                    recyclerView.smoothScrollToPosition(0);
                    break;
            }
        }
    };
    private String isRecommend;
    /**
     * Compared with "log" to decide whether the header's enter button is shown.
     */
    private final String from;

    /**
     * Registers with EventBus right away, so onDetach must be called when the screen goes away to
     * unregister it.
     */
    public LogCommentListAdapter(String from, String isRecommend, String pliId, String mnId, RecyclerView recyclerView, BaseActivity activity, View.OnClickListener onContentClick) {
        super();
        this.from = from;
        this.isRecommend = isRecommend;
        this.pliId = pliId;
        this.mnId = mnId;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.onContentClick = onContentClick;
        this.inflater = LayoutInflater.from(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
                break;
            case VIEW_TYPE_NO_MORE:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.layout_no_more, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                ItemLogCommentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_log_comment, parent, false);
                viewHolder = new ItemViewHolder(binding);
                break;
            // Reuses FooterViewHolder with a fixed image and text. It is only reached when the
            // list has a single row and paging is off.
            case VIEW_TYPE_EMPTY_VIEW:
                view = inflater.inflate(R.layout.layout_empty_view, parent, false);
                ImageView iv = (ImageView) view.findViewById(R.id.img);
                TextView tv = (TextView) view.findViewById(R.id.description);
                iv.setImageResource(R.drawable.jnw_img_empty_comment);
                tv.setText("暂时还没有评论");
                viewHolder = new FooterViewHolder(view);
                break;
            case VIEW_TYPE_HEADER:
                ItemLogDetailHeaderBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.item_log_detail_header, parent, false);
                viewHolder = new HeaderViewHolder(headerBinding);
                break;
        }
        return viewHolder;
    }

    /**
     * Reply rows map to datas with a shift of one for the header. The header holder is remembered
     * for the event handlers.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (VIEW_TYPE_ITEM == getItemViewType(position)) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            LogReply data = datas.get(position - 1);
            vh.bind(data);
        } else if (VIEW_TYPE_HEADER == getItemViewType(position)) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            // The last bound header is kept so event handlers can update the praise and comment
            // counters in place. Until the header has been bound this is null; the praise handler
            // then updates only the data, while the comment handler dereferences it without
            // checking.
            headerViewHolder = vh;
            vh.bind(mLogDetail);
        }
    }

    /**
     * One footer row always, plus the header once the detail is known. No detail gives 1 row; a
     * detail with 3 replies gives 5: header, 3 replies, footer.
     */
    @Override
    public int getItemCount() {
        return datas.size() + 1 + (mLogDetail == null ? 0 : 1);
    }

    /**
     * Side effect: asking for the last row's type while paging is on starts the next load. Nothing
     * else in the adapter requests data.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // The last position is tested before position 0. So while the detail is null the single
        // row 0 is the footer, not a header.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    onLoadMore();
                }
                type = VIEW_TYPE_LOADING;
            } else {
                // A count of 1 means there is no header and no replies, which only happens when
                // the detail never loaded. With a loaded detail and zero replies the footer shows
                // no-more instead.
                type = getItemCount() == 1 ? VIEW_TYPE_EMPTY_VIEW : VIEW_TYPE_NO_MORE;
            }
        } else if (position == 0) {
            type = VIEW_TYPE_HEADER;
        } else {
            type = VIEW_TYPE_ITEM;
        }
        return type;
    }

    /**
     * Must be called by the owner to undo the registration made in the constructor.
     */
    public void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends the current load and records whether another page may follow. The next time the
     * footer's type is asked for, it loads again only if paging stayed on.
     */
    public void updateState(boolean isLoadMoreEnabled, int start, int count) {
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = isLoadMoreEnabled;
        // start is the old footer's position, which now holds the first new row or a footer of
        // another type, and count rows are inserted after it.
        // Adapter notifications are posted through the handler rather than called directly.
        // getItemViewType can reach here during layout, where notifying the RecyclerView
        // synchronously is not allowed.
        handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, start, count));
    }

    /**
     * Shows the gift message with a network icon appended. The icon is loaded asynchronously by
     * Glide into a SimpleTarget rather than into the view.
     */
    private void assembleGiftMessage(final TextView tv, final String giftMessage, String giftIcon) {
        // A fresh token tags the view on each bind. A callback for a view that was rebound in the
        // meantime finds a different tag and is ignored.
        final Object token = new Object();
        tv.setTag(token);
        // The plain message is shown immediately, so the row has text while the icon loads or if
        // it never does.
        tv.setText(giftMessage);
        Glide.with(tv.getContext()).load(giftIcon).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Only bitmap-backed results get the icon. Other drawable types, such as animated
                // GIFs, keep the plain message set above.
                if (glideDrawable instanceof GlideBitmapDrawable && tv.getTag() == token) {
                    String hint = "icon";
                    Bitmap iconBtp = ((GlideBitmapDrawable) glideDrawable).getBitmap();
                    int dpVal = 18;
                    int iconSize = DensityUtil.dip2px(tv.getContext(), dpVal);

                    // One factor scales both axes, so only the width is fitted and the aspect
                    // ratio is kept. With iconSize 36 and a 72×40 bitmap, the factor 0.5 gives
                    // 36×20.
                    float scaleWidth = ((float) iconSize) / iconBtp.getWidth();
                    Matrix m = new Matrix();
                    m.postScale(scaleWidth, scaleWidth);
                    iconBtp = Bitmap.createBitmap(iconBtp, 0, 0, iconBtp.getWidth(), iconBtp.getHeight(), m, true);

                    // The four placeholder characters exist only to be covered by the image span,
                    // which spans from the end of the message to the end of the text.
                    String text = giftMessage + hint;
                    SpannableString spannableString = new SpannableString(text);
                    BitmapDrawable drawable = new BitmapDrawable(iconBtp);
                    drawable.setBounds(0, 0, iconBtp.getWidth(), iconBtp.getHeight());
                    VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
                    spannableString.setSpan(imgSpan, giftMessage.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableString);
                }
            }
        });
    }

    /**
     * Same layout as the URL variant but with a local drawable resource. It decodes synchronously,
     * so no token check is needed.
     */
    private void assembleGiftMessage(final TextView tv, final String giftMessage, int giftIcon) {
        String hint = "icon";
        Bitmap iconBtp = BitmapFactory.decodeResource(tv.getContext().getResources(), giftIcon);
        int dpVal = 18;
        int iconSize = DensityUtil.dip2px(tv.getContext(), dpVal);

        float scaleWidth = ((float) iconSize) / iconBtp.getWidth();
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleWidth);
        iconBtp = Bitmap.createBitmap(iconBtp, 0, 0, iconBtp.getWidth(), iconBtp.getHeight(), m, true);

        String text = giftMessage + hint;
        SpannableString spannableString = new SpannableString(text);
        BitmapDrawable drawable = new BitmapDrawable(iconBtp);
        drawable.setBounds(0, 0, iconBtp.getWidth(), iconBtp.getHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imgSpan, giftMessage.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

    }

    //加载更多
    private void onLoadMore() {
        // A null detail means the header has not loaded yet, so the detail is fetched first.
        // detail() then re-enables paging so that the replies are requested next.
        if (mLogDetail == null) {
            detail();
        } else {
            listComment();
        }
    }

    /**
     * Requests page pageNow of replies, appends them to datas, and reports the new rows through
     * updateState.
     */
    public void listComment() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/getlogreplylist")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", pliId)
                .addParam("oprAccount", App.getUserInfo().getAccount())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ListLogCommentResponse r = GsonUtils.fromJson(response, ListLogCommentResponse.class);
                        if (r.isSuccess()) {
                            int start = datas.size(), end;
                            datas.addAll(r.data.replyList);
                            end = datas.size();
                            boolean isLoadMoreEnabled = false;
                            // A page shorter than pageSize is taken as the last one. With pageSize
                            // 10, a page of 10 keeps paging on and advances pageNow, while a page
                            // of 7 turns it off.
                            if (r.data.currentSize >= r.data.pageSize) {
                                isLoadMoreEnabled = true;
                                pageNow++;
                            }
                            // start and end are indexes into datas; the old footer sits after the
                            // header at start + 1. With 10 existing replies and 5 new ones, position
                            // 11 changes and 5 rows are inserted at 12.
                            updateState(isLoadMoreEnabled, start + 1, end - start);
                        } else {
                            ToastUtil.show(r.msg());
                            // Nothing is inserted; the footer at the last position is only redrawn
                            // as no-more or empty.
                            updateState(false, getItemCount() - 1, 0);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        //通知view 刷新完毕，取消刷新动画
                        updateState(false, getItemCount() - 1, 0);
                    }
                })
                .build().execute();
    }

    /**
     * Fetches the header data for pliId and mnId. It runs once, when the initial footer triggers
     * loading while mLogDetail is null.
     */
    public void detail() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/getprojectloginfobypliid")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", pliId)
                .addParam("mnId", mnId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogDetailResponse r = GsonUtils.fromJson(response, LogDetailResponse.class);
                            if (r.isSuccess()) {
                                mLogDetail = r.data;
                                // The old footer at position 0 becomes the header and one row, the
                                // footer, is inserted after it. Paging stays enabled so that the
                                // next footer bind requests the replies.
                                updateState(true, 0, 1);
                            } else {
                                // When the detail fails, paging is disabled as for a failed reply
                                // page, so the footer stops loading and shows the empty view.
                                ToastUtil.show(r.msg());
                                updateState(false, getItemCount() - 1, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateState(false, getItemCount() - 1, 0);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        updateState(false, getItemCount() - 1, 0);
                    }
                })
                .build().execute();
    }


    /**
     * Called by the header's image grid. position indexes both image lists of the detail, full
     * size and thumbnail.
     */
    @Override
    public void onItemClick(View view, int position) {
        AcdseeActivity.startImagePagerActivity(activity, mLogDetail.imgUrlList, mLogDetail.thumbImgUrlList, position);
    }

    /**
     * Adds or removes the follow on the server. The sign field is the MD5 of the own account, the
     * followed account, the token and a fixed suffix. The button stays disabled until either
     * callback runs.
     */
    private void toggleAttention(final HeaderViewHolder holder, final String account, final boolean isAdd) {
        holder.binding.attention.setEnabled(false);
        new NetworkTask.Builder().direct(App.SERVER_URL + (isAdd ? "AddUserAttention" : "RemoveAttention"))
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("account_attention", account)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + account + App.getUserInfo().getToken() + "YOUR_SIGN_SALT")).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                holder.binding.attention.setEnabled(true);
                BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                if (r.isSuccess()) {
                    // Only after the server confirms is the local state flipped, through the
                    // two-argument overload.
                    toggleAttention(holder, isAdd);
                } else {
                    ToastUtil.show(r.msg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                holder.binding.attention.setEnabled(true);
                e.printStackTrace();
                ToastUtil.show(isAdd ? "关注失败" : "取消关注失败");
            }
        }).build().execute();
    }

    /**
     * Updates the cached isAttention flag, which the next attention click reads, and the button
     * label without rebinding the header.
     */
    public void toggleAttention(HeaderViewHolder holder, boolean isAdd) {
        mLogDetail.isAttention = isAdd ? "Y" : "N";
        holder.binding.tvAttention.setText(isAdd ? "已关注" : "关注");
    }

    /**
     * The action is chosen from the cached like state: "C" when liked, otherwise "A". The button
     * is disabled until the response.
     */
    public void addOrCanclePraiseLog(final HeaderViewHolder holder) {
        holder.binding.btnPraise.setEnabled(false);
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/addorcanclepraiselog")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pliId", pliId)
                .addParam("action", mLogDetail.isLike() ? "C" : "A")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        holder.binding.btnPraise.setEnabled(true);
                        BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                        if (r.isSuccess()) {
                            // The local state is not changed here. This adapter receives its own
                            // PraiseEvent in onEventMainThread and applies the new state there,
                            // the same way it applies events from elsewhere.
                            EventBus.getDefault().post(new PraiseEvent(mLogDetail.pliId, mLogDetail.isLike() ? "N" : "Y"));
                        } else {
                            ToastUtil.show(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        holder.binding.btnPraise.setEnabled(true);
                    }
                }).build().execute();
    }

    /**
     * Appends a 15-unit icon after message, scaled and spanned the same way as the gift icons. It
     * replaces the TextView's current text.
     */
    private void assembleIcon(final TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap iconBtp = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int iconSize = DensityUtil.dip2px(tv.getContext(), 15);

        float scaleWidth = ((float) iconSize) / iconBtp.getWidth();
        Matrix m = new Matrix();
        m.postScale(scaleWidth, scaleWidth);
        iconBtp = Bitmap.createBitmap(iconBtp, 0, 0, iconBtp.getWidth(), iconBtp.getHeight(), m, true);

        String text = message + hint;
        SpannableString spannableString = new SpannableString(text);
        BitmapDrawable drawable = new BitmapDrawable(iconBtp);
        drawable.setBounds(0, 0, iconBtp.getWidth(), iconBtp.getHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imgSpan, message.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Called by greenrobot EventBus on the main thread for every posted PraiseEvent. It only acts
     * on events for which isMe is true for this log's pliId.
     */
    public void onEventMainThread(PraiseEvent event) {
        // Before the detail has loaded there is nothing to update; it loads with its own state.
        if (mLogDetail != null && event.isMe(mLogDetail.pliId)) {
            String target = event.data;
            // Events that repeat the current state are dropped, so the counter moves only on a
            // real change. With 4 praises and isLike "N", an event "Y" gives 5, and a second "Y"
            // leaves it at 5.
            if (!target.equals(mLogDetail.isLike)) {
                mLogDetail.isLike = target;
                mLogDetail.praiseNums = mLogDetail.praiseNums + (mLogDetail.isLike() ? 1 : -1);
                // A header not yet bound shows the new state when it is.
                if (headerViewHolder != null) {
                    headerViewHolder.binding.btnPraise.setImageResource(mLogDetail.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    headerViewHolder.binding.praiseNum.setText("" + mLogDetail.praiseNums);
                }
            }
        }
    }

    /**
     * Counts a new comment for this log and, if all pages are already loaded, shows it at the end
     * of the list.
     */
    public void onEventMainThread(CommentLogEvent event) {
        if (event.isMe(pliId)) {
            ++mLogDetail.commentNums;
            headerViewHolder.binding.commentNum.setText("" + mLogDetail.commentNums);
            if (mIsLoadMoreEnabled) {
                //如果在加载中，用户评论后将无法在底部显示新添加的评论
            } else {
                // The new reply's adapter position is its index plus one, which equals the new
                // datas.size(). Three replies become four, and the insert is at position 4, just
                // before the footer.
                datas.add(datas.size(), event.data);
                handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_ITEM, datas.size(), 0));
            }
        }
    }

    /**
     * Opens the profile of the account given at construction. One instance is shared by a reply's
     * avatar and name.
     */
    public class OnUserInfoClickListener implements View.OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            UserInfoActivity.startSelf(activity, target);
        }
    }

    /**
     * Holds the loading, no-more and empty rows, which need no binding.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reply row. data keeps the bound reply so that onContentClick can read it through the view
     * tag.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LogReply data;
        private ItemLogCommentBinding binding;

        public ItemViewHolder(ItemLogCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills every view on each bind, including hiding the labels and sections a reply lacks,
         * because recycled rows keep the previous reply's state.
         */
        public void bind(LogReply data) {
            this.data = data;
            OnUserInfoClickListener userInfoClickListener = new OnUserInfoClickListener(data.oprAccount);
            GlideUtil.setAvatar(activity, data.oprHeadImgUrl, binding.avatar);
            binding.avatar.setOnClickListener(userInfoClickListener);
            binding.name.setText(data.oprNick);
            binding.name.setOnClickListener(userInfoClickListener);
            binding.level.setText(String.format("LV.%s", data.lvNo));
            binding.time.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            binding.crewLabel.setVisibility("Y".equals(data.isProjectCrew) ? View.VISIBLE : View.GONE);
            binding.firstBloodLabel.setVisibility("Y".equals(data.isFirstBlood) ? View.VISIBLE : View.GONE);
            binding.guardianLabel.setVisibility("Y".equals(data.isPapa) ? View.VISIBLE : View.GONE);
            binding.ownerLabel.setVisibility("Y".equals(data.isOwner) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(data.content)) {
                binding.content.setVisibility(View.VISIBLE);
                // A reply to someone is shown as "@nick" followed by the text. Only the "@nick"
                // part is clickable and opens the replied-to account's profile.
                if ("Y".equals(data.isReply)) {
                    String target = "@" + data.replyNick;
                    String txt = target + data.content;
                    SpannableString span = new SpannableString(txt);
                    span.setSpan(new ClickSpan(activity, data.replyAccount), 0
                            , target.length()
                            , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.content.setText(span);
                    // Without a LinkMovementMethod the TextView does not deliver taps to the
                    // ClickSpan.
                    binding.content.setMovementMethod(LinkMovementMethod.getInstance());
                    // The holder is stored as the tag so that the shared onContentClick can tell
                    // which reply was tapped.
                    binding.content.setTag(this);
                    binding.content.setOnClickListener(onContentClick);
                } else {
                    binding.content.setText(data.content);
                    binding.content.setTag(this);
                    binding.content.setOnClickListener(onContentClick);
                }
            } else {
                binding.content.setVisibility(View.GONE);
            }
            binding.getRoot().setTag(this);
            binding.getRoot().setOnClickListener(onContentClick);

            // An outgoing gift uses the network icon variant; the trailing space separates the
            // text from the icon.
            if ("Y".equals(data.haveGift)) {
                binding.giftOut.setVisibility(View.VISIBLE);
                assembleGiftMessage(binding.giftOut, data.giftMsg + " ", data.giftThumbImg);
            } else {
                binding.giftOut.setVisibility(View.GONE);
            }

            // A reply message uses the bundled voice image through the synchronous variant.
            if ("Y".equals(data.haveReply)) {
                binding.giftIn.setVisibility(View.VISIBLE);
                assembleGiftMessage(binding.giftIn, data.replyMsg + " ", R.drawable.voice_imag);
            } else {
                binding.giftIn.setVisibility(View.GONE);
            }
        }
    }

    private class ClickSpan extends ClickableSpan {
        private BaseActivity activity;
        public String target;

        public ClickSpan(BaseActivity activity, String target) {
            this.activity = activity;
            this.target = target;
        }

        @Override
        public void onClick(View widget) {
            UserInfoActivity.startSelf(activity, target);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.linkColor));
        }
    }

    /**
     * Header row showing the log itself. The adapter keeps the last bound instance to update its
     * counters from events.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public LogDetail data;
        private ItemLogDetailHeaderBinding binding;

        public HeaderViewHolder(ItemLogDetailHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The click listeners below read mLogDetail rather than data; both refer to the same
         * object passed from onBindViewHolder.
         */
        public void bind(LogDetail data) {
            this.data = data;
            GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
            binding.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startSelf(activity, mLogDetail.account);
                }
            });
            // The enter button shows only for a non-chat log when the screen was not opened with
            // from equal to "log"; the sex icon shows only for chat logs.
            binding.enter.setVisibility(!data.isChat() && !"log".equals(from) ? View.VISIBLE : View.GONE);
            binding.sex.setVisibility(data.isChat() ? View.VISIBLE : View.GONE);
            binding.name.setText(data.userNick);
            binding.name.setTag(data.account);
            binding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startSelf(activity, mLogDetail.account);
                }
            });
            binding.lvNo.setText(String.format("LV.%s", data.lvNo));
            binding.tvAttention.setText(data.isAttention() ? "已关注" : "关注");
            binding.content.setVisibility(TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(data.content)) {
                binding.content.setText(data.content);
            }

            // mediaType chooses between the image grid ("I") and the video player ("V"), ignoring
            // case. Any other value hides both.
            binding.multiImg.setVisibility("I".equalsIgnoreCase(data.mediaType) ? View.VISIBLE : View.GONE);
            if ("I".equalsIgnoreCase(data.mediaType)) {
                binding.multiImg.setList(data.thumbImgUrlList);
                binding.multiImg.setOnItemClickListener(LogCommentListAdapter.this);
            }
            binding.smallVideo.setVisibility("V".equalsIgnoreCase(data.mediaType) ? View.VISIBLE : View.GONE);
            if ("V".equalsIgnoreCase(data.mediaType)) {
                binding.smallVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
            }

            // A null or empty isRecommend hides the label, "Y" shows the recommend text, and any
            // other value shows the following text in the hint color.
            if (!TextUtils.isEmpty(isRecommend)) {
                binding.recommendContainer.setVisibility(View.VISIBLE);
                if ("Y".equals(isRecommend)) {
                    binding.recommend.setText("推荐");
                } else {
                    binding.recommend.setText("正在追");
                    binding.recommend.setTextColor(activity.getResources().getColor(R.color.textColorHint));
                }
            } else {
                binding.recommendContainer.setVisibility(View.GONE);
            }

            binding.time.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // The icon is picked from the cached like state, using the same mapping as the praise
            // event handler so the two stay consistent.
            binding.btnPraise.setImageResource(data.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.btnPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrCanclePraiseLog(HeaderViewHolder.this);
                }
            });
            // The action is the opposite of the cached follow state, so repeated taps alternate
            // between add and remove as each request succeeds.
            binding.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleAttention(HeaderViewHolder.this, mLogDetail.account, !mLogDetail.isAttention());
                }
            });

            // Zero counts show a word instead of a number. Counters changed later by the event
            // handlers are always written as numbers.
            if (data.praiseNums == 0) {
                binding.praiseNum.setText("赞");
            } else {
                binding.praiseNum.setText("" + data.praiseNums);
            }
            if (data.commentNums == 0) {
                binding.commentNum.setText("回复");
            } else {
                binding.commentNum.setText("" + data.commentNums);
            }

            // Chat logs show the sex icon, where "0" selects the female image. Actors also get an
            // icon appended to the name, which overwrites the nickname set above.
            if (data.isChat()) {
                binding.sex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);

                if (data.isActor()) {
                    assembleIcon(binding.name, data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
                }
            } else {
                binding.projectName.setText(data.projectName);
                // Both project links open ProjectDetailsActivity for the same piId and differ only
                // in the position extra: 3 here, 0 for the underlined name.
                binding.enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ProjectDetailsActivity.class);
                        intent.putExtra("piId", mLogDetail.piId);
                        intent.putExtra("type", "drama");
                        intent.putExtra("position", 3);
                        activity.startActivity(intent);
                    }
                });
                binding.projectNameSub.setText(data.projectName);
                //添加下划线
                binding.projectNameSub.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                //抗锯齿
                binding.projectNameSub.getPaint().setAntiAlias(true);
                // The paint flags make the subtitle look like a link before it is given its click
                // handler.
                binding.projectNameSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ProjectDetailsActivity.class);
                        intent.putExtra("piId", mLogDetail.piId);
                        intent.putExtra("type", "drama");
                        intent.putExtra("position", 0);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }
}
