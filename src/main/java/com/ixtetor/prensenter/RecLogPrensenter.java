/*
 * Shows a paged feed of project logs in a RecyclerView with pull-to-refresh, paging, likes,
 * follows and inline video. The adapter adds one footer row after the logs. Binding that footer
 * calls list(), which asks the server for page pageNow. The response appends logs whose pliId has
 * not been seen, then calls Adapter.updateState to set the footer state and report the new rows.
 * While the presenter is attached it listens on EventBus and applies like, delete, comment, follow
 * and refresh events to the shared datas list and to any rows on screen.
 */
package com.ixtetor.prensenter;

import android.content.Context;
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
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.LogReply;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.databinding.ItemRecLogBinding;
import com.ixtetor.databinding.WrapperRecommendBinding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.ProjectLog;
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

import org.json.JSONObject;

/**
 * Drives the feed screen. setView must be called before anything that touches mBinding or
 * mAdapter. The onEventMainThread handlers only run between onAttach and onDetach.
 */
public class RecLogPrensenter extends BasePresenter implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = RecLogPrensenter.class.getSimpleName();
    /**
     * Used as the Context for inflation, resources, emoji sizing and every activity start from a
     * row.
     */
    private final BaseActivity activity;
    private WrapperRecommendBinding mBinding;
    private LayoutInflater inflater;
    /**
     * Backing list for the adapter. Index i here is adapter position i, and the footer sits at
     * datas.size().
     */
    private ArrayList<ProjectLog> datas = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * One-based page number sent to the server. It moves forward only after a response that
     * reports a full page, and onRefresh puts it back to 1.
     */
    private int pageNow = 1;
    private String pliId;

    public RecLogPrensenter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The back-to-top button appears after the list has scrolled more than 400dp, converted
        // here to pixels.
        SCROLL_SLOP = DensityUtil.dip2px(activity, 400);
    }

    public void setView(FrameLayout root) {
        mBinding = DataBindingUtil.bind(root);
        // A vertical LinearLayoutManager is used, so the scroll listener below only sees vertical
        // movement in dy.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.refreshLayout.setColorSchemeColors(Color.RED);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.backTop.setOnClickListener(this);
        mAdapter = new Adapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        // Tracks the total scroll offset for the back-to-top button, and stops the current video
        // once its player leaves the visible area.
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy is a running sum of scroll deltas. Only the back_top click resets it, so
                // it can drift from the real offset after other jumps.
                totalDy += dy;
                // Release the playing video once it scrolls out of view
                if (mCurrentViewHolder != null && "V".equalsIgnoreCase(mCurrentViewHolder.data.mediaType)) {
                    // When the list scrolls toward later rows, the video is released once its top
                    // edge passes above the list top. For example, with holderTop -300 and
                    // videoTop 250, -300 < -250, so it is released.
                    if (dy > 0) {
                        int holderTop = mCurrentViewHolder.itemView.getTop();
                        int videoTop = mCurrentViewHolder.binding.mainVideo.getTop();
                        if (holderTop < -videoTop) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    } else if (dy < 0) {
                        // When the list scrolls back toward earlier rows, the video is released
                        // once its bottom edge falls below the list bottom, that is, when
                        // holderTop + videoBottom exceeds the RecyclerView height.
                        int holderTop = mCurrentViewHolder.itemView.getTop();
                        int videoBottom = mCurrentViewHolder.binding.mainVideo.getBottom();
                        int recyclerViewHeight = recyclerView.getHeight();
                        if (holderTop + videoBottom > recyclerViewHeight) {
                            SmallVideo.releaseAllVideos();
                            mCurrentViewHolder = null;
                        }
                    }
                }

                // The button is shown or hidden again on every scroll event, so scrolling back
                // under the threshold hides it.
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
        // Clearing both datas and dataSet lets rows that were seen before count as new when they
        // come back in the fresh page 1.
        datas.clear();
        dataSet.clear();
        pageNow = 1;
        // Bumping the generation makes list() drop any response to a request sent before this
        // refresh.
        loadGeneration++;
        // Resetting these flags means that notifyDataSetChanged rebinds the footer at position 0.
        // getItemViewType then starts the page-1 load, so no direct list() call is needed.
        mAdapter.mIsLoadingMore = false;
        mAdapter.mIsLoadMoreEnabled = true;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only back_top is registered with this listener, in setView.
        switch (v.getId()) {
            case R.id.back_top:
                // totalDy is zeroed together with the jump, so the button hides on the next scroll
                // event.
                totalDy = 0;
                mBinding.recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Called only from Adapter.getItemViewType, once per footer binding while loading is enabled
     * and no load is in flight.
     */
    private void onLoadMore() {
        list();
    }

    /**
     * Sets tv to giftMessage followed by an image of the resource giftIcon, scaled so that its
     * width is 18dp.
     */
    private void assembleGiftMessage(TextView tv, String giftMessage, int giftIcon) {
        String hint = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), giftIcon);
        // Example: if target is 54 px and the source bitmap is 108 px wide, scale is 0.5. Height
        // is scaled by the same factor, so the aspect ratio is kept.
        int target = DensityUtil.dip2px(tv.getContext(), 18);
        float scale = 1f * target / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Bitmap.createBitmap applies the matrix with filtering (the last argument is true),
        // producing a new, scaled bitmap.
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        // The four extra characters appended after the message exist only to carry the image span.
        // They are covered by it and never shown as text.
        String txt = giftMessage + hint;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The span runs from the end of giftMessage to the end of txt, so exactly the appended
        // placeholder is replaced by the icon.
        spannableString.setSpan(new VerticalImageSpan(drawable), giftMessage.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Same as the resource-id overload, but the icon is loaded asynchronously by URL. The plain
     * message is set at once; the icon is added only when the load finishes, and only if the
     * result is a plain bitmap drawable; animated results keep the plain message.
     */
    private void assembleGiftMessage(TextView tv, String giftMessage, String giftIcon) {
        // A fresh token is set on the TextView for each call. If the view is rebound before the
        // image arrives, its tag changes and the stale result is dropped.
        final Object token = new Object();
        tv.setTag(token);
        tv.setText(giftMessage);
        // Loading is asynchronous. Until onResourceReady passes its checks, tv shows only
        // giftMessage.
        Glide.with(tv.getContext()).load(giftIcon).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Both checks must hold. The token comparison is by identity, so a later call on
                // the same view, even with the same URL, makes this result stale.
                if (resource instanceof GlideBitmapDrawable && tv.getTag() == token) {
                    String hint = "icon";
                    // Scaling from here on matches the resource overload: the icon is 18dp wide
                    // and placed over the appended placeholder.
                    Bitmap src = ((GlideBitmapDrawable) resource).getBitmap();
                    int target = DensityUtil.dip2px(tv.getContext(), 18);
                    float scale = 1f * target / src.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

                    String txt = giftMessage + hint;
                    SpannableString spannableString = new SpannableString(txt);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    spannableString.setSpan(new VerticalImageSpan(drawable), giftMessage.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableString);
                }
            }
        });
    }

    /**
     * Shows tvTip only when tv's text is cut off with an ellipsis on its last laid-out line.
     * Otherwise tvTip is hidden.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
        // The check is posted because the layout may not exist yet right after setText. Running
        // after the pending layout pass gives a measured Layout.
        tv.post(new Runnable() {
            @Override
            public void run() {
                Layout l = tv.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
                        // Only the last line is checked: a nonzero ellipsis count there means text
                        // was cut. With no Layout, or zero lines, the tip is hidden.
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            tvTip.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                // This line is also reached after a successful check that found no ellipsis, so a
                // recycled row with a visible tip gets it hidden again.
                tvTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * pliIds already in datas. Used in list() to drop logs repeated across pages; cleared only by
     * onRefresh.
     */
    private HashSet<String> dataSet = new HashSet<>();

    /**
     * Requests page pageNow and appends the results. Every outcome, including failure, error codes
     * and parse exceptions, ends in updateState, which clears mIsLoadingMore so the footer can
     * load again.
     */
    private void list() {
        // The generation is captured at request time. The callbacks compare it with the current
        // value so that work from before a refresh is ignored.
        final int generation = loadGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/homepageprojectlog")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A stale response leaves the refresh spinner and the adapter state alone,
                        // because a newer request now owns them.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The refresh indicator is stopped for any current response, before
                        // parsing, so it also stops on error paths.
                        mBinding.refreshLayout.setRefreshing(false);
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // "0" in Result is the only success code handled. Any other value
                            // shows Desc as a toast and disables further paging.
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                // If Data is missing, optJSONObject returns null and the next call
                                // throws. The catch below then disables paging.
                                int pageSize = data.optInt("pageSize");
                                int currentSize = data.optInt("currentSize");
                                // Parses the log array with Gson. Logs are prepared in full here,
                                // on the callback, so that binding a row does no text processing.
                                ArrayList<ProjectLog> logs = GsonUtils.instance().fromJson(data.optString("projectloglist"), new TypeToken<ArrayList<ProjectLog>>() {
                                }.getType());
                                // Size before this page is appended. It is the start of the
                                // inserted range given to updateState.
                                int previous = datas.size();
                                if (logs != null && logs.size() > 0) {
                                    for (ProjectLog log : logs) {
                                        // Null or empty content becomes "" so the prefixing and
                                        // spanning below never see null.
                                        log.content = TextUtils.isEmpty(log.content) ? "" : log.content;
                                        // Logs with questionType "2" or "3" get a fixed marker
                                        // prepended to their content before emoji processing, so
                                        // the marker goes through EmojiHandler as well.
                                        if ("2".equals(log.questionType)) {
                                            log.content = String.format("%s%s", "[0099]", log.content);
                                        } else if ("3".equals(log.questionType)) {
                                            log.content = String.format("%s%s", "[0098]", log.content);
                                        }
                                        // The emoji-processed spannable is stored on the log. bind
                                        // shows it and hides the content area when it is empty.
                                        SpannableStringBuilder span = new SpannableStringBuilder(log.content);
                                        EmojiHandler.addEmojis(activity, span, DensityUtil.dip2px(activity, 18));
                                        log.contentSpannable = span;
                                    }

                                    ArrayList<ProjectLog> logData = new ArrayList<>();

                                    // Deduplication by pliId. A log already in dataSet is skipped,
                                    // and one repeated inside the same page is kept only once.
                                    for (ProjectLog log: logs){
                                        if(!dataSet.contains(log.pliId)){
                                           logData.add(log);
                                            dataSet.add(log.pliId);
                                        }
                                    }
                                    datas.addAll(logData);
                                }
                                int now = datas.size();

                                // A full page means more may follow. Example: with pageSize 10,
                                // currentSize 10 moves pageNow to the next page and keeps loading
                                // on; currentSize 7 ends paging.
                                if (currentSize >= pageSize) {
                                    pageNow++;
                                    mAdapter.updateState(true, previous, now);
                                } else {
                                    mAdapter.updateState(false, previous, now);
                                }
                                // After each successful page, the stored log-message notification
                                // count is posted as a NotificationEvent of type 8 to any
                                // subscribers.
                                int msgNum = AppContext.getLogmsgNotificationNum(App.context);
                                NotificationEvent event = new NotificationEvent();
                                event.setEventType(8);
                                event.setNotificationNum(msgNum);
                                EventBus.getDefault().post(event);
                            } else {
                                // Desc goes through Util.unicode2String before being shown.
                                ToastUtil.show(Util.unicode2String(desc));
                                // Error paths report an empty range (start equals end), so only
                                // the footer is refreshed, and it switches to no-more or empty.
                                mAdapter.updateState(false, datas.size(), datas.size());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in parsing or processing lands here and ends paging.
                            // Logs already appended before the throw stay in datas, but their rows
                            // are not reported as inserted.
                            mAdapter.updateState(false, datas.size(), datas.size());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Stale failures are ignored for the same reason as stale successes.
                        if (generation != loadGeneration) {
                            return;
                        }
                        mBinding.refreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        // A network failure also disables load-more, so the user has to refresh to
                        // try again.
                        mAdapter.updateState(false, datas.size(), datas.size());
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends a like or unlike for the holder's log. The local state is not changed here; it changes
     * when the PraiseEvent posted on success reaches onEventMainThread(PraiseEvent).
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder) {
        final ProjectLog data = holder.data;
        // The button stays disabled until the request finishes either way, which blocks a second
        // toggle while one is in flight.
        holder.binding.ivPraise.setEnabled(false);
        // The action is "C" when the log is already liked ("Y") and "A" otherwise.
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
                            // The button is enabled again before parsing, so a bad response cannot
                            // leave it disabled.
                            holder.binding.ivPraise.setEnabled(true);
                            BaseResponse r = fromJson(response, BaseResponse.class);
                            if (r.isSuccess()) {
                                // The new value is the flip of data.isLike at response time. data
                                // was captured at the start, so it is the same log even if the
                                // holder has been rebound.
                                EventBus.getDefault().post(new PraiseEvent(data.pliId, "Y".equals(data.isLike) ? "N" : "Y"));
                            } else {
                                toast(r.msg());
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

    @Override
    public void onDetach() {
        // After unregistering, none of the event handlers below run, so data changes made
        // elsewhere are not reflected here until a refresh.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onAttach() {
        // Registering makes EventBus deliver the onEventMainThread(...) handlers of this class on
        // the main thread.
        EventBus.getDefault().register(this);
        super.onAttach();
    }

    /**
     * Removes the first log that the event matches and reports only that position as removed.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                // Removal is by object, but the index i passed to notifyItemRemoved is the one
                // where it was found, so list and adapter stay aligned.
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Lowers the comment count of the matching log by one. commentNums must parse as an integer,
     * or parseInt throws.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            if (event.isMePliId(data.pliId)) {
                // Example: "5" becomes "4". The count is kept as a String, as the server sends it.
                data.commentNums = "" + (Integer.parseInt(data.commentNums) - 1);
                // The row opened last is updated right away. notifyItemChanged then rebinds it,
                // which turns a count of "0" back into the placeholder label.
                if (mCurrentViewHolder != null && mCurrentViewHolder.data == data) {
                    mCurrentViewHolder.binding.mainComment.setText(data.commentNums);
                }
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void onEventMainThread(RefreshLogEvent event) {
        // Posting to the refresh layout defers the work until it is attached and measured, so
        // setRefreshing takes effect.
        mBinding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Calling setRefreshing programmatically does not invoke onRefresh, so the reload
                // is started here; while a refresh is already showing, it is left to finish.
                if (!mBinding.refreshLayout.isRefreshing()) {
                    mBinding.refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }

    /**
     * Applies a like change. First it tries a visible row, where the view can be updated directly;
     * otherwise it updates the stored data and has the row bound again.
     */
    public void onEventMainThread(PraiseEvent event) {
        // Only children tagged with an ItemViewHolder are cast; the footer row carries no tag.
        int count = mBinding.recyclerView.getChildCount();
        // Walks only the children currently attached to the RecyclerView.
        for (int i = 0; i < count; i++) {
            View child = mBinding.recyclerView.getChildAt(i);
            if (child.getTag() != null) {
                ItemViewHolder holder = (ItemViewHolder) child.getTag();
                if (event.isMe(holder.data.pliId)) {
                    ProjectLog data = holder.data;
                    String target = event.data;
                    // If the row already has the target state, nothing changes. This keeps a
                    // repeated event from counting twice.
                    if (target.equals(data.isLike)) {
                        return;
                    }
                    data.isLike = target;
                    // The icon, the count and the label are updated on the view directly. The row
                    // is not rebound.
                    holder.binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    // Example: praiseNums "5" with target "Y" gives 6, and "1" with target "N"
                    // gives 0, which then shows the placeholder label.
                    int num = Integer.parseInt(data.praiseNums) + ("Y".equals(data.isLike) ? 1 : -1);
                    data.praiseNums = "" + num;
                    holder.binding.mainPraise.setText("0".equals(data.praiseNums) ? "赞" : data.praiseNums);
                    return;
                }
            }
        }

        // Reached only when no visible row holds the log.
        for (int i = 0, size = datas.size(); i < size; i++) {
            ProjectLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                String target = event.data;
                // The same no-op check and count change as above, applied to the stored log so
                // that its next bind shows it.
                if (!target.equals(data.isLike)) {
                    data.isLike = target;
                    int num = Integer.parseInt(data.praiseNums) + ("Y".equals(data.isLike) ? 1 : -1);
                    data.praiseNums = "" + num;
                    // A row just scrolled out of sight comes back from the view cache unbound.
                    mAdapter.notifyItemChanged(i);
                }
                // Only the first match is handled, whether or not it changed anything.
                break;
            }
        }
    }

    /**
     * Sets the follow state on every log whose author account matches, since one author can have
     * several rows.
     */
    public void onEventMainThread(CheckAttentionEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            // event.account must not be null, or equals throws here.
            if (event.account.equals(data.account)) {
                data.isAttention = event.isAdd ? "Y" : "N";
                // The "update" payload makes onBindViewHolder take its partial path, redrawing
                // only the follow button.
                mAdapter.notifyItemChanged(i, "update");
            }
        }
    }

    /**
     * Plain holder for the footer rows (empty, loading, no more). These roots carry no tag.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves datas.size() log rows plus one footer row. The footer's type is computed from the
     * load flags each time it is asked for.
     */
    private class Adapter extends RecyclerView.Adapter {
        /**
         * View-type constants. Any value not handled in onCreateViewHolder would produce a null
         * holder.
         */
        private static final int VIEW_TYPE_EMPTY = 0x01;
        private static final int VIEW_TYPE_LOADING = 0x02;
        private static final int VIEW_TYPE_NOMORE = 0x03;
        private static final int VIEW_TYPE_ITEM = 0x04;
        /**
         * True from the moment a page load starts until updateState. It stops the footer from
         * starting a second request.
         */
        private boolean mIsLoadingMore = false;
        /**
         * False once the server reports a short page or any error. onRefresh sets it back to true.
         */
        private boolean mIsLoadMoreEnabled = true;

        /**
         * Creates the footer layouts as plain ViewHolders and log rows as ItemViewHolders with a
         * data binding.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only the four handled types, so every case assigns holder.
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
                    ItemRecLogBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rec_log, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
            }
            return holder;
        }

        /**
         * An empty payload list means a full bind. Otherwise only the follow button is redrawn
         * from the current log.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Payloads arrive only through CheckAttentionEvent, whose positions are log rows,
            // which makes the cast below hold.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // The text and colors must match those in ItemViewHolder.bind, or a full bind and
                // a partial bind would draw the button differently.
                ItemViewHolder h = (ItemViewHolder) holder;
                h.binding.tvAttention.setText(datas.get(position).isAttention() ? "已关注" : "关注TA");
                if (datas.get(position).isAttention()) {
                    h.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                    h.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
                } else {
                    h.binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.title));
                    h.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
                }
            }
        }

        /**
         * Footer holders are not ItemViewHolders, so binding them does nothing. Their look comes
         * from the layout chosen by view type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // bind receives the holder twice: once as the receiver and once as an argument.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder, position);
            }
        }

        /**
         * The extra one is the footer, so the count is at least 1 even with no data.
         */
        @Override
        public int getItemCount() {
            // Example: with 10 logs the count is 11, positions 0 to 9 are logs, and position 10 is
            // the footer.
            return datas.size() + 1;
        }

        /**
         * Computing the footer's type has a side effect: it starts the next page load when loading
         * is enabled and none is in flight.
         */
        @Override
        public int getItemViewType(int position) {
            // EMPTY is kept only for a footer with loading off and no logs at all.
            int view_type = VIEW_TYPE_EMPTY;
            // Example: on first show datas is empty, so position 0 is the footer. Loading is
            // enabled, so list() asks for page 1 and a loading row is shown.
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        // The flag is set before onLoadMore, so any further query for the footer's
                        // type before updateState does not send a second request.
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                    view_type = VIEW_TYPE_LOADING;
                } else {
                    // With loading disabled, a list that has logs shows the no-more row. An empty
                    // list keeps EMPTY.
                    if (datas.size() != 0) {
                        view_type = VIEW_TYPE_NOMORE;
                    }
                }
            } else {
                view_type = VIEW_TYPE_ITEM;
            }
            return view_type;
        }

        /**
         * Created without an explicit Looper, so it delivers on the thread that built the adapter.
         * Notifications run in a later message, not inside updateState.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 is the old size and arg2 the new size; the rows between them are reported
                // as inserted and the footer slot, now at the new size, as changed. For example,
                // with start=10 and end=20, rows 10 to 19 are inserted and the footer at 20 changes.
                notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                notifyItemChanged(msg.arg2);
            }
        };

        /**
         * Called from list() after each load. It sets the flags now and posts the change
         * notifications for rows start to end-1 and the footer.
         */
        public void updateState(boolean isLoadMoreEnabled, int start, int end) {
            // Clearing the flag here, before the footer is rebound, lets the next footer binding
            // start another load if loading is still enabled.
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            // When start equals end, the inserted range is empty and only the footer position is
            // refreshed.
            handler.sendMessage(handler.obtainMessage(1, start, end));
        }
    }

    /**
     * The row whose video was last started or opened. It is cleared when that video scrolls off
     * screen, and it is also the target of comment-count updates for the log it shows.
     */
    private ItemViewHolder mCurrentViewHolder;
    /**
     * Incremented by onRefresh. list() compares it with the value captured when the request was
     * sent.
     */
    private int loadGeneration;
    /**
     * Running sum of vertical scroll deltas since the last back_top click.
     */
    private int totalDy;
    /**
     * 400dp in pixels, set in the constructor. It is the threshold totalDy must pass for back_top
     * to show.
     */
    private int SCROLL_SLOP;

    /**
     * Row for one log. It keeps the binding and the log currently shown, so event handlers can
     * update the row in place.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemRecLogBinding binding;
        /**
         * Replaced on every bind. Network callbacks compare it with the log they captured to tell
         * whether the holder was rebound.
         */
        public ProjectLog data;

        public ItemViewHolder(ItemRecLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills every part of the row from data and sets new click listeners each time, because a
         * recycled holder still has the previous log's listeners.
         */
        public void bind(final ProjectLog data, final ItemViewHolder holder, int position) {
            this.data = data;
            // The tag lets onEventMainThread(PraiseEvent) find the holder from a RecyclerView
            // child. It is what tells log rows apart from footer rows.
            binding.getRoot().setTag(this);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // When getWay() returns "2", row actions open TouristsDialog. The same check
                    // guards follow, like and the full-text link.
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // This row becomes the current holder, so a DeleteCommentEvent for its log
                        // can update the comment count on screen.
                        mCurrentViewHolder = ItemViewHolder.this;
                        LogDetailActivity.start(activity, data.pliId, data.projectName, data.isRecommended);
                    }
                }
            });

            // Same text, color and background as the payload path in Adapter.onBindViewHolder.
            binding.tvAttention.setText(data.isAttention() ? "已关注" : "关注TA");
            if (data.isAttention()) {
                binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                binding.tvAttention.setTextColor(activity.getResources().getColor(R.color.title));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
            }

            // The new follow state is the opposite of the one at click time. The result reaches
            // every row by that author through CheckAttentionEvent.
            binding.llAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        toggleAttention(ItemViewHolder.this, data.account,
                                !data.isAttention());
                    }
                }
            });

            // One listener opens the author's profile, from both the avatar and the nickname.
            OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(activity, data.headImgUrl, binding.mainPortrait);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);
            binding.mainName.setText(data.userNick);
            binding.mainName.setOnClickListener(mainUserInfoClickListener);
            // An empty level shows as level 1.
            binding.mainLevel.setText(String.format("LV.%s", TextUtils.isEmpty(data.lvNo) ? "1" : data.lvNo));
            // "Y" selects zambia_normal and anything else zambia_pressed, matching the icons
            // chosen in onEventMainThread(PraiseEvent).
            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(activity);
                    } else {
                        // The request's own callbacks only re-enable the button. The icon and
                        // count change later, when the PraiseEvent comes back.
                        addorCanclepraiseLog(ItemViewHolder.this);
                    }
                }
            });

            // The content area shows only when the spannable prepared in list() is non-empty.
            // Without text, the area and its full-text link are hidden.
            if (!TextUtils.isEmpty(data.contentSpannable)) {
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.contentSpannable);
                // Decides after layout whether the full-text link is needed, from the current text
                // of mainContent.
                isFullText(binding.mainContent, binding.fullText);
                binding.fullText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if ("2".equals(App.getUserInfo().getWay())) {
                            TouristsDialog.start(activity);
                        } else {
                            mCurrentViewHolder = ItemViewHolder.this;
                            LogDetailActivity.start(activity, data.pliId, data.projectName, data.isRecommended);
                        }
                    }
                });
            } else {
                binding.areaMainContent.setVisibility(View.GONE);
            }

            // The grid shows thumbnails only. A tap opens the pager with both URL lists and the
            // tapped index.
            if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                binding.mainImage.setVisibility(View.VISIBLE);
                binding.mainImage.setList(data.thumbImgUrlList);
                binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // imgUrlList and thumbImgUrlList are passed side by side, so position
                        // should index the same image in both.
                        AcdseeActivity.startImagePagerActivity(activity, data.imgUrlList, data.thumbImgUrlList, position);
                    }
                });
            } else {
                binding.mainImage.setVisibility(View.GONE);
            }

            // Only mediaType exactly "V" shows the player here.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                // setUp is called on every bind, so a recycled player takes the new log's video
                // and cover.
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean start) {
                        // Starting or pausing a video makes this row the current holder, which the
                        // scroll listener watches so it can release the video off screen.
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }

            binding.mainProject.setText(data.projectName);
            // The project name is drawn underlined and anti-aliased. A tap opens the project
            // details with piId and a fixed "cartoon" argument.
            binding.mainProject.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.mainProject.getPaint().setAntiAlias(true);
            binding.mainProject.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ProjectDetailsActivity.startSelf(binding.mainProject.getContext(), data.piId, "cartoon");
                }
            });

            // createDate is formatted with TimeUtil.formatDisplayTime, along with the given
            // pattern string.
            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // Counts of "0" show fixed placeholder labels. These fields must not be null, since
            // equals is called on them.
            binding.mainPraise.setText(data.praiseNums.equals("0") ? "赞" : data.praiseNums);
            binding.mainComment.setText(data.commentNums.equals("0") ? "回复" : data.commentNums);

            // Recommended logs get one fixed label in orange. All others get another label in
            // gray.
            if ("Y".equals(data.isRecommended)) {
                binding.recommended.setText("推荐");
                binding.recommended.setTextColor(Color.parseColor("#ff743c"));
            } else {
                binding.recommended.setText("正在追");
                binding.recommended.setTextColor(Color.parseColor("#999999"));
            }

            // The divider shows only when at least one reply follows.
            if (data.replyList != null && data.replyList.size() > 0) {
                binding.divider.setVisibility(View.VISIBLE);
            } else {
                binding.divider.setVisibility(View.GONE);
            }

            // Up to two replies are shown inline, from replyList indexes 0 and 1. More are reached
            // through the more button.
            if (data.replyList != null && data.replyList.size() > 0) {
                LogReply reply = data.replyList.get(0);
                OnUserInfoClickListener sub0UserInfoClickListener = new OnUserInfoClickListener(reply.oprAccount);
                binding.areaSub0.setVisibility(View.VISIBLE);
                GlideUtil.setAvatar(activity, reply.oprHeadImgUrl, binding.sub0Avatar);
                binding.sub0Avatar.setOnClickListener(sub0UserInfoClickListener);
                binding.sub0Name.setText(reply.oprNick);
                binding.sub0Name.setOnClickListener(sub0UserInfoClickListener);
                binding.sub0Level.setText(String.format("LV.%s", TextUtils.isEmpty(reply.lvNo) ? "1" : reply.lvNo));
                binding.sub0Time.setText(TimeUtil.formatDisplayTime(reply.createDate, "yyyy-MM-dd HH:mm:ss"));
                binding.sub0CrewLabel.setVisibility("Y".equals(reply.isProjectCrew) ? View.VISIBLE : View.GONE);
                binding.sub0FirstBloodLabel.setVisibility("Y".equals(reply.isFirstBlood) ? View.VISIBLE : View.GONE);
                binding.sub0GuardianLabel.setVisibility("Y".equals(reply.isPapa) ? View.VISIBLE : View.GONE);
                binding.subOwnerLabel.setVisibility("Y".equals(reply.isOwner) ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(reply.content)) {
                    binding.sub0Content.setVisibility(View.VISIBLE);
                    // For a reply to someone, "@nick" is put before the text and only that prefix
                    // is clickable. LinkMovementMethod is needed for the span to receive taps.
                    if ("Y".equals(reply.isReply)) {
                        String target = "@" + reply.replyNick;
                        String txt = target + reply.content;
                        SpannableString span = new SpannableString(txt);
                        // The span runs from 0 to the length of "@nick", so a tap on the reply
                        // text itself opens nothing.
                        span.setSpan(new ClickSpan(activity, reply.replyAccount), 0, target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.sub0Content.setText(span);
                        binding.sub0Content.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        binding.sub0Content.setText(reply.content);
                    }
                } else {
                    binding.sub0Content.setVisibility(View.GONE);
                }

                // The outgoing gift line loads its icon from giftThumbImg. A trailing space
                // separates the message from the icon placeholder.
                if ("Y".equals(reply.haveGift)) {
                    binding.sub0GiftOut.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub0GiftOut, reply.giftMsg + " ", reply.giftThumbImg);
                } else {
                    binding.sub0GiftOut.setVisibility(View.GONE);
                }

                // The incoming line uses the local voice_imag resource instead, through the
                // synchronous overload.
                if ("Y".equals(reply.haveReply)) {
                    binding.sub0GiftIn.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub0GiftIn, reply.replyMsg + " ", R.drawable.voice_imag);
                } else {
                    binding.sub0GiftIn.setVisibility(View.GONE);
                }
            } else {
                binding.areaSub0.setVisibility(View.GONE);
            }

            // The second reply is bound like the first, with the same labels, gift lines and click
            // behavior, in the sub1 views.
            if (data.replyList != null && data.replyList.size() > 1) {
                LogReply reply = data.replyList.get(1);
                OnUserInfoClickListener sub1UserInfoClickListener = new OnUserInfoClickListener(reply.oprAccount);
                binding.areaSub1.setVisibility(View.VISIBLE);
                GlideUtil.setAvatar(activity, reply.oprHeadImgUrl, binding.sub1Avatar);
                binding.sub1Avatar.setOnClickListener(sub1UserInfoClickListener);
                binding.sub1Name.setText(reply.oprNick);
                binding.sub1Name.setOnClickListener(sub1UserInfoClickListener);
                binding.sub1Level.setText(String.format("LV.%s", TextUtils.isEmpty(reply.lvNo) ? "1" : reply.lvNo));
                binding.sub1Time.setText(TimeUtil.formatDisplayTime(reply.createDate, "yyyy-MM-dd HH:mm:ss"));
                binding.sub1OwnerLabel.setVisibility("Y".equals(reply.isOwner) ? View.VISIBLE : View.GONE);
                binding.sub1CrewLabel.setVisibility("Y".equals(reply.isProjectCrew) ? View.VISIBLE : View.GONE);
                binding.sub1FirstBloodLabel.setVisibility("Y".equals(reply.isFirstBlood) ? View.VISIBLE : View.GONE);
                binding.sub1GuardianLabel.setVisibility("Y".equals(reply.isPapa) ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(reply.content)) {
                    binding.sub1Content.setVisibility(View.VISIBLE);
                    if ("Y".equals(reply.isReply)) {
                        String target = "@" + reply.replyNick;
                        // Two spaces separate "@nick" from the reply text here. The span still
                        // covers only "@nick".
                        String txt = target + "  " + reply.content;
                        SpannableString span = new SpannableString(txt);
                        span.setSpan(new ClickSpan(activity, reply.replyAccount), 0, target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.sub1Content.setText(span);
                        binding.sub1Content.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        binding.sub1Content.setText(reply.content);
                    }
                } else {
                    binding.sub1Content.setVisibility(View.GONE);
                }

                if ("Y".equals(reply.haveGift)) {
                    binding.sub1GiftOut.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub1GiftOut, reply.giftMsg + " ", reply.giftThumbImg);
                } else {
                    binding.sub1GiftOut.setVisibility(View.GONE);
                }

                if ("Y".equals(reply.haveReply)) {
                    binding.sub1GiftIn.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub1GiftIn, reply.replyMsg + " ", R.drawable.voice_imag);
                } else {
                    binding.sub1GiftIn.setVisibility(View.GONE);
                }
            } else {
                binding.areaSub1.setVisibility(View.GONE);
            }

            // Anything other than "0", including null, shows the more button, which opens the
            // log's detail screen.
            if (!"0".equals(data.unShowReplyNums)) {
                binding.more.setVisibility(View.VISIBLE);
                binding.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LogDetailActivity.start(activity, data.pliId, data.projectName, data.isRecommended);
                    }
                });
            } else {
                binding.more.setVisibility(View.GONE);
            }
        }

        /**
         * Follows or unfollows an account. The follow button is disabled until the request ends.
         */
        private void toggleAttention(final ItemViewHolder holder, String account, final boolean isAdd) {
            final ProjectLog data = holder.data;
            // Disabling the button blocks repeat taps. Both callbacks enable it again, on success
            // and on failure.
            holder.binding.llAttention.setEnabled(false);
            // isAdd chooses between the add and remove endpoints. The sign parameter is the MD5 of
            // the user account, the target account, the token and a fixed suffix, joined in that
            // order.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + (isAdd ? "AddUserAttention" :
                            "RemoveAttention"))
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("account_attention", account)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount()
                            + account +
                            App.getUserInfo().getToken() + "SIGN_SALT_PLACEHOLDER"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The button is enabled again before parsing. A response that fails to
                            // parse throws here, since this callback has no catch.
                            holder.binding.llAttention.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                            if (r.isSuccess()) {
                                // This updates the ProjectLog that was tapped; the row is redrawn
                                // only if the holder still shows it.
                                data.isAttention = isAdd ? "Y" : "N";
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
                                // Posting the event also reaches this presenter, which updates
                                // every log row by the same author through the partial bind.
                                EventBus.getDefault().post(new CheckAttentionEvent(data.account, isAdd));
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure nothing changes locally. A toast reports which action
                            // failed.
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
     * Opens the profile of a fixed account. Rows create one per avatar and name pair.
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
            // The account is taken when the listener is created. Binding creates a new listener
            // each time, so it follows the current log.
            UserInfoActivity.startSelf(activity, target);
        }
    }

    private class ClickSpan extends ClickableSpan {
        private Context context;
        public String target;

        public ClickSpan(Context context, String target) {
            this.context = context;
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            UserInfoActivity.startSelf(context, target);
        }

        /**
         * Only the color is set. Since the ClickableSpan default that adds an underline is not
         * called, the link is drawn without one.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the linkColor resource from the context given to the span.
            ds.setColor(context.getResources().getColor(R.color.linkColor));
        }
    }
}
