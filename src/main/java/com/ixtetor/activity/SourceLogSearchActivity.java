/*
 * Runs a keyword search over resources and shows the results as a paged list. A search from the
 * Enter key or the right button clears the list and page counter, then calls Search. Search's
 * response handler prepares each ChatLog's display text, appends the logs to datas and refreshes
 * the Adapter. Scrolling to the footer row fetches the next page while mIsLoadMoreEnabled is set.
 * ItemViewHolder binds one log and routes taps to detail, link, profile, image and praise actions.
 * A praise toggle posts a PraiseEvent over EventBus, which onEventMainThread applies to visible
 * rows or to the stored list.
 */
package com.ixtetor.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.bean.ChatListResponse;
import com.ixtetor.bean.ChatLog;
import com.ixtetor.bean.MsgInfo;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.databinding.ActivitySourceLogSearchBinding;
import com.ixtetor.databinding.ItemSourceLogBinding;
import com.ixtetor.dialog.CommonDialog;
import com.ixtetor.dialog.GeetestLoginDialog;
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
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;

public class SourceLogSearchActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = SourceLogSearchActivity.class.getCanonicalName();
    private ActivitySourceLogSearchBinding mBinding;
    private Adapter mAdapter;
    /**
     * Row whose detail page was opened or whose video button was pressed; the scroll listener
     * releases all videos and clears this once that row's video leaves the visible area.
     */
    private ItemViewHolder mCurrentViewHolder;

    private GeetestLoginDialog loginDialog;
    /**
     * Backing list for the adapter: cleared at the start of each new search and extended by one
     * page per successful response.
     */
    private ArrayList<ChatLog> datas = new ArrayList<>();

    /**
     * Next page number to request; starts at 1, is reset to 1 for each new search and is advanced
     * only after a response returns a full page.
     */
    private int pageNow = 1;

    /**
     * True when the last response returned a full page; it decides whether the footer row shows
     * the loading or the no-more layout, and whether scrolling requests another page.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Set before a scroll-triggered Search and cleared on every outcome, so at most one
     * scroll-triggered page request runs at a time.
     */
    private boolean mIsLoadingMore = false;

    private boolean mIsSuccess = false;

    private MsgInfo msgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_source_log_search);

        mBinding.setOnClick(this);
        // Registration is paired with the unregister in onDestroy, so PraiseEvents reach
        // onEventMainThread only while this activity exists.
        EventBus.getDefault().register(this);

        initData();

    }

    private void initData() {
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new Adapter();
        // The dialog is used only as a busy indicator: Search shows it before a request and every
        // result path dismisses it.
        loginDialog = new GeetestLoginDialog(this);

        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The listener does two jobs on each scroll: it triggers the next page near the end, and
        // it stops video playback for the tracked row once its video is off screen.
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The footer row sits at index totalItemCount - 1, so load-more fires only when
                // that footer is completely visible. With 10 logs the count is 11, and the trigger
                // is position 10.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                if (dy > 0) {
                    // 是否触发 loadMore
                    if (mIsLoadMoreEnabled && lastVisibleItem == totalItemCount - 1 && !mIsLoadingMore) {
                        mIsLoadingMore = true;
                        Search();
                    }
                }

                /** 视频滚出屏幕时释放播放 **/
                if (mCurrentViewHolder != null && "V".equalsIgnoreCase(mCurrentViewHolder.data.mediaType)) {
                    if (dy > 0) {
                        int itemTop = mCurrentViewHolder.itemView.getTop();
                        int videoTop = mCurrentViewHolder.binding.mainVideo.getTop();

                        // Triggers once the video's top edge is above the list's top. With the
                        // video 200px below its row's top and the row at -250, -250 < -200 holds,
                        // so playback is released.
                        if (itemTop < -videoTop) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }

                    } else if (dy < 0) {
                        int itemTop = mCurrentViewHolder.itemView.getTop();
                        int videoBottomY = mCurrentViewHolder.binding.mainVideo.getBottom();
                        int recyclerHeight = recyclerView.getHeight();
                        // Triggers once the video's bottom edge passes the list's bottom. With the
                        // row at 1300, the video bottom at 400 and a 1600px list, 1700 > 1600
                        // holds, so playback is released.
                        if (itemTop + videoBottomY > recyclerHeight) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    }
                }
            }
        });

        mBinding.et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press starts one search; returning true
                // consumes it, while other keys pass through to the text field.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mBinding.et.getText().length() <= 0) {
                        toast("请输入搜索内容");
                        return false;
                    }
                    // A new search must start from an empty list and page 1; otherwise the new
                    // results would be appended after the old ones and the wrong page would be
                    // requested.
                    datas.clear();
                    pageNow = 1;
                    Search();
                    // The adapter is attached after the list is cleared, so the single empty-view
                    // row shows until the response adds items.
                    mBinding.recycler.setAdapter(mAdapter);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors the Enter-key path: an empty query only shows a prompt, and a non-empty one
            // resets the list and page and runs a fresh search.
            case R.id.btn_right:
                if (mBinding.et.getText().length() <= 0) {
                    toast("请输入搜索内容");
                    break;
                }
                datas.clear();
                pageNow = 1;
                Search();
                mBinding.recycler.setAdapter(mAdapter);
                break;
        }
    }

    /**
     * Shows tvTip only when tv's text is cut off, which is judged by whether the last laid-out
     * line has ellipsized characters.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
        // Posting defers the check until after tv has been laid out with its new text; before
        // that, getLayout can be null, and a null layout falls through to hiding the tip.
        tv.post(new Runnable() {
            @Override
            public void run() {
                Layout l = tv.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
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
     * 搜索
     */
    private void Search() {
        // Without a network no request is sent, but mIsLoadingMore is still cleared so that a
        // later scroll can retry the page.
        if (!isNetworkConnected()) {
            toast(getString(R.string.network_error));
            mIsLoadingMore = false;
        } else {
            // The query text, user token and current pageNow are sent; pageNow changes only in the
            // response handler, so repeated calls before a response ask for the same page.
            loginDialog.show();
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "resource/search")
                    .addParam("content", mBinding.et.getText().toString())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pageNow", "" + pageNow)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                ChatListResponse r = fromJson(response, ChatListResponse.class);
                                if (r.isSuccess()) {
                                    mIsSuccess = true;
                                    loginDialog.dismiss();
                                    msgInfo = r.data.msgInfo;

                                    for (ChatLog log : r.data.chatList) {

                                        // Empty or null content is normalised to "" so that the
                                        // prefixes below and the SpannableStringBuilder always
                                        // receive a non-null string.
                                        if (TextUtils.isEmpty(log.content)) log.content = "";

                                        // Both prefix checks run, so a log that matches both gets
                                        // two prefixes, the questionType one outermost.
                                        if ("3".equals(log.logSubType)) log.content = "[0097] " + log.content;
                                        if ("2".equals(log.questionType)) {
                                            log.content = "[0099] " + log.content;
                                        } else if ("3".equals(log.questionType)) {
                                            log.content = "[0098] " + log.content;
                                        }
                                        // The span with emoji images sized to 18dp is built once
                                        // per log here and cached in contentSpannable, so binding
                                        // a row only sets ready-made text.
                                        SpannableStringBuilder span = new SpannableStringBuilder(log.content);
                                        EmojiHandler.addEmojis(SourceLogSearchActivity.this, span, DensityUtil.dip2px(SourceLogSearchActivity.this, 18));
                                        log.contentSpannable = span;
                                    }


                                    // A full page means more may follow. With pageSize 10, a
                                    // currentSize of 10 enables load-more and moves pageNow to 2,
                                    // while 7 disables it and switches the footer to no-more.
                                    if (r.data.currentSize >= r.data.pageSize) {
                                        mIsLoadMoreEnabled = true;
                                        pageNow++;
                                    } else {
                                        mIsLoadMoreEnabled = false;
                                    }

                                    // mIsLoadingMore is cleared on every outcome, so a later
                                    // scroll or a new search can load more pages again.
                                    mIsLoadingMore = false;

                                    // Appending after the prefix loop means that the rows shown
                                    // always carry their prepared contentSpannable.
                                    datas.addAll(r.data.chatList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    toast(r.msg());
                                    loginDialog.dismiss();
                                    mIsSuccess = false;
                                    mIsLoadingMore = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loginDialog.dismiss();
                                toast(getString(R.string.network_error));

                                mIsSuccess = false;
                                mIsLoadingMore = false;
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            loginDialog.dismiss();
                            mIsSuccess = false;
                            mIsLoadingMore = false;
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Toggles the praise state of a holder's log on the server, and on success broadcasts the new
     * state so every registered screen can update its copy.
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder) {
        // Disabling the button blocks repeated taps while the request runs; both callbacks enable
        // it again.
        holder.binding.ivPraise.setEnabled(false);
        // The log is captured now, so the posted event names the tapped log even if the holder is
        // rebound to another row before the reply arrives.
        final ChatLog data = holder.data;
        // The action is chosen from the current state: a log whose isLike is "Y" sends "C", and
        // any other value sends "A".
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
                            if ("0".equals(sr.getResult())) {
                                // The event carries the flipped state, and onEventMainThread
                                // applies it to the list; this screen does not change the row
                                // directly.
                                EventBus.getDefault().post(new PraiseEvent(data.pliId, data.isLike() ? "N" : "Y"));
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
     * Click handler that opens the profile of the account given at construction; one instance is
     * shared by the portrait and the name views.
     */
    public class OnUserInfoClickListener implements View.OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;

        }

        @Override
        public void onClick(View v) {
            UserInfoActivity.startSelf(SourceLogSearchActivity.this, target);
        }
    }

    /**
     * Holder for the static rows (empty, loading and no-more), which need no binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Sets tv to message followed by an icon drawn inline at 15dp wide.
     */
    private void assembleIcon(TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap bitmap22up = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int width = DensityUtil.dip2px(tv.getContext(), 15);
        // The scale keeps the aspect ratio. At density 2, 15dp is 30px, so a 60px-wide resource
        // gets xi = 0.5 and both its width and height are halved.
        float xi = width * 1.0f / bitmap22up.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(xi, xi);
        Bitmap bitmap = Bitmap.createBitmap(bitmap22up, 0, 0, bitmap22up.getWidth(), bitmap22up.getHeight(), matrix, true);
        // The four placeholder characters after message are covered by the image span below, so
        // the icon renders in their place.
        String text = message + hint;
        SpannableString spannableString = new SpannableString(text);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), message.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    /**
     * Receives PraiseEvents on the main thread, which is the delivery mode that EventBus binds to
     * methods named onEventMainThread.
     */
    public void onEventMainThread(PraiseEvent event) {
        // Every attached child is examined; rows without a holder tag, such as the footer, are
        // skipped. A holder found through its view tag is updated in place, the
        // view included, and the method returns early.
        int size = mBinding.recycler.getChildCount();
        for (int i = 0; i < size; i++) {
            View convertView = mBinding.recycler.getChildAt(i);
            if (convertView.getTag() != null) {
                ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
                Log.d(TAG, String.format("uuid = %s pliId=%s", event.uuid, holder.data.pliId));
                if (event.isMe(holder.data.pliId)) {
                    final ChatLog log = holder.data;
                    // If the row already holds this state, nothing changes, so the count is not
                    // adjusted twice for the same toggle.
                    if (event.data.equals(holder.data.isLike)) {
                        return;
                    }
                    log.isLike = event.data;
                    holder.binding.ivPraise.setImageResource(log.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    // The count follows the new state. For example, 4 praises and a change from
                    // "N" to "Y" gives 5, and the reverse gives 3.
                    log.praiseNums = log.praiseNums + (log.isLike() ? 1 : -1);
                    holder.binding.mainPraise.setText(log.praiseNums < 1 ? "赞" : "" + log.praiseNums);
                    return;
                }
            }
        }

        // Reached only when no attached row matched; the model is updated so that the row shows
        // the new state and count when it is next bound.
        int dataSize = datas.size();
        for (int i = 0; i < dataSize; i++) {
            ChatLog log = datas.get(i);
            if (event.isMe(log.pliId)) {
                if (!event.data.equals(log.isLike)) {
                    log.isLike = event.data;
                    log.praiseNums = log.praiseNums + (!log.isLike() ? -1 : 1);
                }
                break;
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ChatLog data;
        public ItemSourceLogBinding binding;

        public ItemViewHolder(ItemSourceLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills one row from data and wires its clicks; holder is the instance passed to
         * addorCanclepraiseLog when the praise button is tapped.
         */
        public void bind(final ChatLog data, final ItemViewHolder holder) {
            this.data = data;

            // The tag lets onEventMainThread find this holder, and its current log, from an
            // attached child view.
            binding.getRoot().setTag(this);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For users whose way is "2", every action in this row opens TouristsDialog
                    // instead of performing the action.
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(SourceLogSearchActivity.this);
                    } else {
                        // Recording the row before opening the detail page lets the scroll
                        // listener release its video later.
                        mCurrentViewHolder = ItemViewHolder.this;
                        LogDetailActivity.start(data.pliId, "详情", SourceLogSearchActivity.this);
                    }
                }
            });
            binding.layoutLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(SourceLogSearchActivity.this);
                    } else {
                        // A log marked "N" shows a CommonDialog built from its msgInfo instead of
                        // opening its links.
                        if ("N".equals(data.havePermission)) {
                            final CommonDialog dialog = new CommonDialog(SourceLogSearchActivity.this, data.msgInfo);
                            dialog.show();
                        } else {
                            LinkActivity.start(SourceLogSearchActivity.this, data.resLinks, data.pliId);
                        }
                    }

                }
            });


            final OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(SourceLogSearchActivity.this, data.headImgUrl, binding.mainPortrait);
            binding.mainSex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);
            // Roles "2" and "3" append a role icon after the nickname, and the two spaces separate
            // it from the name; other roles show only the name.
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
            // The icon and the count set here are the same ones onEventMainThread changes in place
            // when a praise event arrives.
            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);

            binding.ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(SourceLogSearchActivity.this);
                    } else {
                        addorCanclepraiseLog(holder);
                    }
                }
            });

            // Rows without text hide the whole content area, so a recycled view does not keep text
            // from another log.
            if (!TextUtils.isEmpty(data.contentSpannable)) {
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.contentSpannable);
                // The tip visibility is rechecked on every bind, because a recycled view may hold
                // a tip from a longer text.
                isFullText(binding.mainContent, binding.fullText);
                binding.fullText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(App.getUserInfo().getWay())) {
                            TouristsDialog.start(SourceLogSearchActivity.this);
                        } else {
                            mCurrentViewHolder = ItemViewHolder.this;
                            LogDetailActivity.start(data.pliId, "详情", SourceLogSearchActivity.this);
                        }
                    }
                });
            } else {
                binding.areaMainContent.setVisibility(View.GONE);
            }

            // Only the thumbnails are shown in the row; a tap opens the pager with both the full
            // and thumbnail lists at the tapped position.
            if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                binding.mainImage.setVisibility(View.VISIBLE);
                binding.mainImage.setList(data.thumbImgUrlList);
                binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        AcdseeActivity.startImagePagerActivity(SourceLogSearchActivity.this, data.imgUrlList, data.thumbImgUrlList, position);
                    }
                });
            } else {
                binding.mainImage.setVisibility(View.GONE);
            }

            // Only logs whose mediaType is "V" show the player, set up with the log's video and
            // cover URLs.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean start) {
                        // Pressing the status button makes this row the tracked one, so scrolling
                        // its video off screen releases playback.
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }

            binding.linkTitle.setText(data.resTitle);
            binding.linkSub.setText(String.format("包含%s个链接", data.resNum));

            // Any permissionType other than "1" shows the slanted label; "2" and "3" also set its
            // colour and text.
            binding.splante.setVisibility(!"1".equals(data.permissionType) ? View.VISIBLE : View.GONE);
            if ("2".equals(data.permissionType)) {
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#A65DF2"));
                binding.splante.setText("等级");
            } else if ("3".equals(data.permissionType)) {
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#6ed4dd"));
                binding.splante.setText("会员");
            }

            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // A count of zero shows a text label instead of a number; the comment count below
            // follows the same rule.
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
    }


    /**
     * Lists every log in datas, followed by one extra row that shows the empty view, the loading
     * footer or the no-more footer.
     */
    private class Adapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_EMPTY = 0x1;
        private static final int VIEW_TYPE_LOADING = 0x2;
        private static final int VIEW_TYPE_NOMORE = 0x3;
        private static final int VIEW_TYPE_ITEM = 0x4;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case VIEW_TYPE_EMPTY:
                    holder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false));
                    break;
                case VIEW_TYPE_LOADING:
                    holder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new ViewHolder(getLayoutInflater().inflate(R.layout.layout_no_more, parent, false));
                    break;
                case VIEW_TYPE_ITEM:
                    ItemSourceLogBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_source_log, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The extra row's position is past the end of datas, so only item holders are bound;
            // the static rows keep their inflated layout.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer when logs exist, or the single empty view when there are
            // none.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 logs the count is 4: positions 0 to 2 are items, and position 3 is loading or
            // no-more depending on mIsLoadMoreEnabled. With no logs, the only row is the empty
            // view.
            return datas.size() == 0 ? VIEW_TYPE_EMPTY : position == getItemCount() - 1 ? mIsLoadMoreEnabled ? VIEW_TYPE_LOADING : VIEW_TYPE_NOMORE : VIEW_TYPE_ITEM;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering PraiseEvents to this destroyed activity or
        // keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
