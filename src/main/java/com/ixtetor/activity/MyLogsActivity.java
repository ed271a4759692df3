/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh, like toggling, and
 * links to detail, profile and image viewer screens. Pages come from the user/chatlist endpoint
 * and are appended to the shared datas list that the inner Adapter renders, with one extra footer
 * row. Paging is driven by the adapter: asking for the footer's view type while loading more is
 * enabled fires the next request, and the response calls updateState, which clears the loading
 * flag and posts a range notification through the handler. Like changes and deletions arrive as
 * EventBus events, and they patch datas and any row on screen in place.
 */
package com.ixtetor.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.bean.ChatListResponse;
import com.ixtetor.bean.ChatLog;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.databinding.ItemSourceLogBinding;
import com.ixtetor.dialog.CommonDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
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
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is registered on EventBus from onCreate until onDestroy. While registered, its
 * onEventMainThread methods receive PraiseEvent and DeleteLogEvent.
 */
public class MyLogsActivity extends BaseActivity implements OnRefreshListener {
    private static final String TAG = MyLogsActivity.class.getSimpleName();
    private SwipeRefreshExpandLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private LayoutInflater inflater;
    /**
     * Backing list for every item row. Row i of the adapter shows datas.get(i), and one footer row
     * follows the last item.
     */
    private List<ChatLog> datas = new ArrayList<ChatLog>();
    /**
     * Records which row last pressed its video's status button.
     */
    private ItemViewHolder mCurrentViewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load more in the swipe layout is switched off because paging is done by the adapter's
        // footer row. Setting the adapter leads to the first layout, which asks for the footer's
        // view type and so starts the request for page 1.
        setContentView(R.layout.activity_my_logs);
        initToolbar("发帖纪录");
        mRefreshLayout = findView(R.id.refresh_layout);
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new Adapter());
        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.setRefreshEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
        inflater = getLayoutInflater();
        EventBus.getDefault().register(this);
    }

    /**
     * Refresh fetches nothing itself. It empties the list, rewinds to page 1 and turns loading
     * more back on, then redraws, so the footer is rebound at position 0 and getItemViewType calls
     * list() again.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        loadGeneration++;
        mAdapter.mIsLoadingMore = false;
        mAdapter.mIsLoadMoreEnabled = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called only from Adapter.getItemViewType, and only when the adapter's mIsLoadingMore guard
     * was false.
     */
    private void onLoadMore() {
        list();
    }

    /**
     * Shows tvTip when the text in tv is cut short. The check is posted so it runs after tv has
     * been laid out; until then getLayout() can be null. The tip shows only when the last laid-out
     * line has ellipsized characters, so an empty layout or one with no lines hides it.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
        tv.post(new Runnable() {
            @Override
            public void run() {
                Layout l = tv.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0)
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            tvTip.setVisibility(View.VISIBLE);
                            return;
                        }
                }
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests page pageNow of the user's posts with the stored account and token. Both callbacks
     * stop the refresh spinner and end with updateState, which clears the loading flag so the
     * footer can start another load. Failure, a server error and a parse exception all switch
     * loading more off, so the footer then shows the empty view or the no-more view.
     */
    private void list() {
        final int generation = loadGeneration;
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/chatlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(final String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        try {
                            com.ixtetor.util.Log.d(TAG, "response=" + response);
                            ChatListResponse r = fromJson(response, ChatListResponse.class);
                            if (r.isSuccess()) {
                                int previous = datas.size();
                                for (ChatLog log : r.data.chatList) {
                                    // A null content becomes "" so that the prefixing and the
                                    // SpannableStringBuilder below always receive a string.
                                    log.content = TextUtils.isEmpty(log.content) ? "" : log.content;
                                    // Posts of questionType "2" or "3" get a marker token put in
                                    // front of their text before emoji parsing. Other types are
                                    // left as they are.
                                    if ("2".equals(log.questionType)) {
                                        log.content = "[0099]" + log.content;
                                    } else if ("3".equals(log.questionType)) {
                                        log.content = "[0098]" + log.content;
                                    }

                                    // The emoji spans are built once per post here, at 18dp, and
                                    // stored on the post. bind then only sets contentSpannable and
                                    // does not parse again on every scroll.
                                    SpannableStringBuilder span = new SpannableStringBuilder(log.content);
                                    EmojiHandler.addEmojis(MyLogsActivity.this, span, DensityUtil.dip2px(MyLogsActivity.this, 18));
                                    log.contentSpannable = span;
                                }
                                datas.addAll(r.data.chatList);
                                // previous and now are the list sizes before and after the append.
                                // They are sent to the adapter as the range of inserted rows.
                                int now = datas.size();
                                boolean enableLoadMore = false;
                                // A full page means more may exist. With pageSize 20, a response
                                // with currentSize 20 moves pageNow from 1 to 2 and keeps the
                                // footer loading; a response with currentSize 7 leaves pageNow
                                // alone and ends paging.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    enableLoadMore = true;
                                }
                                mAdapter.updateState(enableLoadMore, previous, now);
                            } else {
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
                        mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.updateState(false, datas.size(), datas.size());
                    }
                }).build().execute();
    }

    /**
     * Toggles the like on the holder's post. The like icon is disabled until the call returns, so
     * repeated taps cannot send overlapping requests. The action is "C" when the post is liked
     * ("Y") and "A" otherwise. On result "0" the new state is broadcast as a PraiseEvent instead
     * of being applied here, and onEventMainThread(PraiseEvent) updates both the row and the
     * model.
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder) {
        holder.binding.ivPraise.setEnabled(false);
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/addorcanclepraiselog")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pliId", holder.data.pliId)
                .addParam("action", "Y".equals(holder.data.isLike) ? "C" : "A")
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Re-enabled before parsing, so a bad response cannot leave the button
                            // stuck disabled.
                            holder.binding.ivPraise.setEnabled(true);
                            SimpleResponse sr = new Gson().fromJson(response, SimpleResponse.class);
                            if ("0".equals(sr.getResult())) {
                                // Sends the state opposite to the current one: "N" if the post was
                                // liked, "Y" otherwise.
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
     * Sets tv to message followed by the icon drawn inline. The icon is scaled by the same factor
     * on both axes so its width becomes 15dp and its aspect ratio is kept; for example, a
     * 60px-wide icon where 15dp is 45px gets scale 0.75. The placeholder word "icon" is appended
     * and then covered by a VerticalImageSpan, so the span occupies exactly the last hint.length()
     * characters.
     */
    private void assembleIcon(TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int target = DensityUtil.dip2px(tv.getContext(), 15);
        float scale = target * 1.0f / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        message = message + hint;
        SpannableString spannableString = new SpannableString(message);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), message.length() - hint.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Applies a like change first to a row on screen. Only item rows carry a tag (set in bind), so
     * footer views are skipped. The loop covers every attached child. If an on-screen row matches, its icon and count are updated and the method
     * returns. If nothing on screen matches, the second loop updates only the model in datas, so
     * the row shows the new state when it is next bound.
     */
    public void onEventMainThread(PraiseEvent event) {
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getTag() != null) {
                final ItemViewHolder holder = (ItemViewHolder) child.getTag();
                Log.d(TAG, String.format("uuid = %s pliId=%s", event.uuid, holder.data.pliId));
                if (event.isMe(holder.data.pliId)) {
                    ChatLog data = holder.data;
                    // The event's state is already applied, so the count is left alone. This keeps
                    // a repeated event from counting the same like twice.
                    if (event.data.equals(data.isLike)) {
                        return;
                    }
                    data.isLike = event.data;
                    // The icon choice and the count label use the same rules as in bind. A count
                    // below 1 shows the placeholder label instead of a number.
                    holder.binding.ivPraise.setImageResource(data.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    data.praiseNums += data.isLike() ? 1 : -1;
                    holder.binding.mainPraise.setText(data.praiseNums < 1 ? "赞" : data.praiseNums + "");
                    return;
                }
            }
        }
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
     * Removes the first post whose pliId matches the event and notifies removal at its index, so
     * the rows after it shift up by one. Only one post is removed per event.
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
     * The holder of RecyclerView item
     *
     * @see Adapter
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemSourceLogBinding binding;
        public ChatLog data;

        public ItemViewHolder(ItemSourceLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills every view of the row from data and wires its clicks. Each branch sets visibility
         * in both directions, because recycled rows keep what the last post left on them. The row
         * view's tag points back to this holder, which is how onEventMainThread finds the holder
         * for a visible child.
         */
        public void bind(final ChatLog data, final ItemViewHolder holder, final int position) {
            this.data = data;
            binding.getRoot().setTag(this);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Users whose way is "2" get the tourist dialog instead of any navigation. The
                    // like button and the full-text tip check the same thing.
                    if ("2".equals(App.getUserInfo().getWay())) {
                        // 提示游客车
                        TouristsDialog.start(MyLogsActivity.this);
                    } else {
                        // A link post ("3") the user has no permission for opens a one-button
                        // notice instead of detail. permissionType "2" names the required level
                        // from lvRank, and "3" offers VIP. Any other permissionType does nothing
                        // on click.
                        if ("3".equals(data.logType) && "N".equals(data.havePermission)) {
                            if ("2".equals(data.permissionType)) {
                                MsgInfo msgInfo = new MsgInfo();
                                msgInfo.buttonNum = 1;
                                msgInfo.noMsg = "我知道了";
                                msgInfo.showMsg = String.format("本链接需要用户满%s级以上，才开放哦", data.lvRank);
                                CommonDialog dialog = new CommonDialog(MyLogsActivity.this, msgInfo);
                                dialog.show();
                                // isRightClass picks at most one VdsAgent reporting call for the
                                // dialog that was just shown.
                                if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                                }
                            } else if ("3".equals(data.permissionType)) {
                                MsgInfo msgInfo = new MsgInfo();
                                msgInfo.buttonNum = 1;
                                msgInfo.yesMsg = "充值VIP";
                                msgInfo.noMsg = "我知道了";
                                msgInfo.showMsg = String.format("本贴仅对VIP宝宝开放哟", data.lvRank);
                                msgInfo.targetType = "1";
                                CommonDialog dialog = new CommonDialog(MyLogsActivity.this, msgInfo);
                                dialog.show();
                                if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/app/Dialog")) {
                                    VdsAgent.showDialog((Dialog) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/widget/Toast")) {
                                    VdsAgent.showToast((Toast) (Object) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                                } else if (VdsAgent.isRightClass("com/ixtetor/dialog/CommonDialog", "show", "()V", "android/widget/PopupMenu")) {
                                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                                }
                            }
                        } else {
                            LogDetailActivity.start(data.pliId, "详情", MyLogsActivity.this);
                        }
                    }
                }
            });
            // One listener serves both the avatar and the nickname, and both open the poster's
            // profile by account.
            OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(MyLogsActivity.this, data.headImgUrl, binding.mainPortrait);
            binding.mainSex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);
            // Role "2" and role "3" get a badge icon after the nickname. The two spaces keep it
            // apart from the name. Other roles show plain text.
            if ("2".equals(data.userRole)) {
                assembleIcon(binding.mainName, data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
            } else if ("3".equals(data.userRole)) {
                assembleIcon(binding.mainName, data.userNick + "  ", R.drawable.jnwtv_vip_enable);
            } else {
                binding.mainName.setText(data.userNick);
            }
            binding.mainName.setOnClickListener(mainUserInfoClickListener);
            binding.mainLevel.setText(String.format("LV.%s", data.lvNo));
            binding.ivBestSign.setVisibility("Y".equals(data.isBoutique) ? View.VISIBLE : View.GONE);
            binding.ivTopSign.setVisibility("Y".equals(data.isStickied) ? View.VISIBLE : View.GONE);
            // The icon shown depends only on whether isLike is "Y". onEventMainThread swaps it
            // with the same mapping.
            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        // 提示游客车
                        TouristsDialog.start(MyLogsActivity.this);
                    } else {
                        // Passes the bound holder, so the request can disable that row's like icon
                        // and read its post.
                        addorCanclepraiseLog(holder);
                    }
                }
            });
            // Uses the spannable built in list(), not the raw content. The full-text tip is
            // rechecked on each bind because a recycled row's text has changed.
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
                            // 提示游客车
                            TouristsDialog.start(MyLogsActivity.this);
                        } else {
                            LogDetailActivity.start(data.pliId, "详情", MyLogsActivity.this);
                        }
                    }
                });
            } else {
                binding.areaMainContent.setVisibility(View.GONE);
            }
            // The grid gets the thumbnail URLs, and the viewer gets the full-size and thumbnail
            // lists together with the tapped index.
            if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                binding.mainImage.setVisibility(View.VISIBLE);
                binding.mainImage.setList(data.thumbImgUrlList);
                binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int currentPosition) {
                        AcdseeActivity.startImagePagerActivity(MyLogsActivity.this, data.imgUrlList, data.thumbImgUrlList, currentPosition);
                    }
                });
            } else {
                binding.mainImage.setVisibility(View.GONE);
            }
            // Only posts with mediaType "V" show the video player, set up with the video URL and
            // its cover.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean isStart) {
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }
            // Link posts show the title and link count. The corner badge is hidden for
            // permissionType "1"; it is shown with the level style for "2", the member style for
            // "3", and otherwise keeps whatever it showed before.
            if ("3".equals(data.logType)) {
                binding.layoutLink.setVisibility(View.VISIBLE);
                binding.linkTitle.setText(data.resTitle);
                binding.linkSub.setText(String.format("包含%s个链接", data.resNum));
                binding.splante.setVisibility("1".equals(data.permissionType) ? View.GONE : View.VISIBLE);
                if ("2".equals(data.permissionType)) {
                    binding.splante.setSlantedBackgroundColor(Color.parseColor("#A65DF2"));
                    binding.splante.setText("等级");
                } else if ("3".equals(data.permissionType)) {
                    binding.splante.setSlantedBackgroundColor(Color.parseColor("#6ed4dd"));
                    binding.splante.setText("会员");
                }
            } else {
                binding.layoutLink.setVisibility(View.GONE);
            }

            // createDate is parsed with the given pattern and shown in the display format TimeUtil
            // produces.
            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // A zero count shows a text label instead of "0". The comment count below does the
            // same.
            if (data.praiseNums == 0) {
                binding.mainPraise.setText("赞");
            } else {
                binding.mainPraise.setText(data.praiseNums + "");
            }
            if (data.commentNums == 0) {
                binding.mainComment.setText("回复");
            } else {
                binding.mainComment.setText(data.commentNums + "");
            }
        }
    }

    /**
     * Opens the profile of the account given at construction, whatever view was clicked.
     */
    public class OnUserInfoClickListener implements View.OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(final View v) {
            VdsAgent.onClick(this, v);
            UserInfoActivity.startSelf(MyLogsActivity.this, target);
        }
    }

    /**
     * The next page number to request. It starts at 1, is reset to 1 by onRefresh and goes up only
     * after a full page arrives.
     */
    private int pageNow = 1;
    private int loadGeneration;

    /**
     * View holder for RecyclerView with loader-more function built-in.
     * The state is depend on {@see Adapter#mIsLoadMoreEnabled} and {@see Adapter#mIsLoadingMore}.
     *
     * @see Adapter
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter for RecyclerView with loader-more function built-in.
     */
    private class Adapter extends RecyclerView.Adapter {
        private final static int VIEW_TYPE_EMPTY = 1;
        private final static int VIEW_TYPE_LOADING = 2;
        private final static int VIEW_TYPE_NOMORE = 3;
        private final static int VIEW_TYPE_ITEM = 4;

        /**
         * mIsLoadingMore stops getItemViewType from starting a second request while one is in
         * flight. mIsLoadMoreEnabled decides whether the footer loads or shows an end state.
         */
        private boolean mIsLoadingMore = false;
        private boolean mIsLoadMoreEnabled = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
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
                // An unknown view type yields no holder. getItemViewType returns only the four
                // types handled above.
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders need no binding. Item rows get the post at the same index, because
            // item positions come before the footer.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // Always at least 1: an empty list still has the footer row, which then shows the
            // loading view or the empty view.
            return datas.size() + 1;
        }

        /**
         * Has a side effect: asking for the last position while loading more is enabled starts
         * onLoadMore, once, until updateState clears mIsLoadingMore. With 20 posts, position 20 is
         * the footer; positions 0 to 19 are items.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                    viewType = VIEW_TYPE_LOADING;
                } else {
                    // With loading more off, the footer shows the empty view if no post has loaded
                    // and the no-more view otherwise.
                    if (datas.size() == 0) {
                        viewType = VIEW_TYPE_EMPTY;
                    } else {
                        viewType = VIEW_TYPE_NOMORE;
                    }
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        /**
         * Called by every outcome of list(). It clears the in-flight flag, sets whether the footer
         * should load again, and hands rangeStart and rangeEnd, the old and the new size, to the
         * handler as arg1 and arg2; the rows between them are notified as inserted and the footer
         * at the new size as changed, from a handler message and not inside the network callback.
         */
        public void updateState(boolean isLoadMoreEnabled, int rangeStart, int rangeEnd) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, rangeStart, rangeEnd));
        }
    }

    /**
     * Message codes for handler. NOTIFY_ITEM carries an insert position in arg1; NOTIFY_RANGE
     * carries two values in arg1 and arg2.
     */
    public static final int MSG_CODE_NOTIFY_ITEM = 1;
    public static final int MSG_CODE_NOTIFY_RANGE = 2;
    public static final int MSG_CODE_SCROLL_TO = 3;

    /**
     * Handler to process message cross-thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_NOTIFY_ITEM:
                    mAdapter.notifyItemInserted(msg.arg1);
                    // After an insert, the scroll to the top waits 50ms so it runs after the
                    // insert has been handled.
                    sendEmptyMessageDelayed(MSG_CODE_SCROLL_TO, 50);
                    break;
                case MSG_CODE_SCROLL_TO:
                    mRecyclerView.smoothScrollToPosition(0);
                    break;
                case MSG_CODE_NOTIFY_RANGE:
                    mAdapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                    mAdapter.notifyItemChanged(msg.arg2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate. Without it, a finished activity would keep
        // receiving events and stay reachable from the bus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
