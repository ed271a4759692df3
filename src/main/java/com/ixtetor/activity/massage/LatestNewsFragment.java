/*
 * Shows the user's notifications in a RecyclerView with pull-to-refresh, pages them in from the
 * server, and opens the matching screen, dialog or request when a message is tapped. Loading is
 * driven by the adapter: whenever it is asked the view type of its footer row while more data may
 * follow, it calls onLoadMore. onLoadMore fetches the next page of current notifications or, after
 * a tap on the look-more footer, of older ones. Responses are parsed into the shared datas list
 * and a handler message redraws the list, while onRefresh empties the list and bumps a generation
 * counter so older answers are dropped. Tapping an item marks it read, lowers the stored unread
 * count and posts a NotificationEvent, and EventBus events update replies, read states and the
 * refresh indicator.
 */
package com.ixtetor.activity.massage;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.AskRabbitActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.MoreCommentsActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.FanCommentActivity;
import com.ixtetor.activity.doujin.FanMoreCommentActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.activity.user.JnwtvVipActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.LogDetailResponse;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.bean.NotificationMsg;
import com.ixtetor.databinding.ItemMessageBinding;
import com.ixtetor.dialog.DeletePromptDialog;
import com.ixtetor.events.AskRabbitEvent;
import com.ixtetor.events.CommentLogEvent;
import com.ixtetor.events.MessageHotEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.GiftFeedbackAudioDialog;
import com.ixtetor.jnwtv.dialog.JustTextGiftFeedbackOpenedDialog;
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
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;
import com.vanniktech.emoji.EmojiHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh. The list is set up by the
 * visibility callbacks, not by onCreate.
 */
@Instrumented
public class LatestNewsFragment extends Fragment implements OnRefreshListener {
    private static final String TAG = LatestNewsFragment.class.getSimpleName();

    /**
     * The only message code the handler acts on. The network callbacks and load failures send it
     * instead of calling the adapter directly.
     */
    private static final int MSG_NOTIFY_DATASET_CHANGED = 1;
    // List
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    // Adapter
    private latestNewsAdapter adapter;

    /**
     * Rows of the list. The adapter shows one more row than this holds, the footer, so an empty
     * list still has one row. Both page listeners append to it, and only onRefresh empties it.
     */
    private ArrayList<NotificationMsg> datas = new ArrayList<>();
    /**
     * Next page of current notifications to request. It starts at 1 and grows by one after each
     * full page.
     */
    private int pageNow = 1;
    /**
     * Next page of older notifications, which are paged separately from the current list.
     */
    private int hisPageNow = 1;
    /**
     * True while another page may exist, so the footer shows the loading row and asks for the next
     * page. A short page, any failure or an error result sets it false. A refresh or a tap on the
     * look-more footer sets it true again.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * True from onLoadMore until the response arrives, so repeated view-type queries on the footer
     * start only one request at a time.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Counts refreshes. Each request remembers the value it saw, and its response is handled only
     * if no refresh happened since.
     */
    private int mLoadGeneration = 0;

    /**
     * Set once initData has run. It is guarded by lock so the three visibility paths set up the
     * list only once.
     */
    private boolean hasLoaded = false;

    /**
     * False while paging current notifications and true once the user has asked for older ones. It
     * selects which request onLoadMore sends and which end footer is shown.
     */
    private boolean clickLookMore = false;
    private Object lock = new Object();
    /**
     * Set when the view is inflated, so onParentVisibleHint knows the views exist.
     */
    private boolean isCreateViewInvoked = false;
    private boolean toggle = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * adapter redraws requested from network callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DATASET_CHANGED:
                    // Dropping any queued copies folds several pending redraws into this one.
                    mHandler.removeMessages(MSG_NOTIFY_DATASET_CHANGED);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;// 下拉刷新上提加载布局
    /**
     * Ids of the last tapped item, copied in the click handler before projectloginfobypliid or
     * querycommentreplybypcid reads them. mPliId and mPcId both hold its notifyModuleId.
     */
    private String mPliId, mNid, mPcId;
    private String notifyType;// 哪个模块的什么评论
    private String mPiId;
    /**
     * Handles a page of current notifications. It either appends the page to datas and advances
     * pageNow, or turns load-more off when the page is short or the answer is not usable.
     */
    private INetworkListener mGetNotificationsListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            // Both the pull-down indicator and the in-flight flag are cleared first, whatever the
            // outcome.
            swipeRefreshExpandLayout.setRefreshing(false);
            mIsLoadingMore = false;
            try {
                Log.d(TAG, "response=getnotificationlist=>" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    // Missing or non-numeric sizes throw here. Like a null Data object, they fall
                    // to the catch and then the error path below.
                    int currentSize = Integer.parseInt(data.optString("currentSize"));
                    int pageSize = Integer.parseInt(data.optString("pageSize"));
                    ArrayList<NotificationMsg> tem = new Gson().fromJson(data.optString("userNotificationList"),
                            new TypeToken<ArrayList<NotificationMsg>>() {
                            }.getType());
                    // System types 4 and 5 get a visible prefix. Every message with content gets
                    // an emoji-rendered span sized for 14dp text, and messages with empty content
                    // get no span here.
                    for (NotificationMsg msg : tem) {
                        if (!TextUtils.isEmpty(msg.content)) {
                            if ("4".equals(msg.notifyType) || "5".equals(msg.notifyType)) {
                                msg.content = "系统消息：" + msg.content;
                            }
                            SpannableStringBuilder span = new SpannableStringBuilder(msg.content);
                            EmojiHandler.addEmojis(getActivity(), span, DensityUtil.dip2px(getActivity(), 14));
                            msg.contentSpan = span;
                        }
                    }
                    datas.addAll(tem);
                    // A full page means more may follow. Example: with pageSize 20, a page of 20
                    // moves pageNow from 1 to 2, while a page of 7 turns load-more off so the
                    // footer becomes the look-more row.
                    if (currentSize == pageSize) {
                        pageNow += 1;
                    } else {
                        mIsLoadMoreEnabled = false;
                    }
                    mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when Result is not "0" or parsing threw. The list then stops asking for
            // pages until a refresh or a look-more tap.
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        }

        @Override
        public void onFailure(Exception e) {
            swipeRefreshExpandLayout.setRefreshing(false);
            e.printStackTrace();
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        }
    };

    /**
     * Twin of the listener above for older notifications. It advances hisPageNow instead of
     * pageNow and marks each message that has content as read.
     */
    private INetworkListener mGetHisNotificationsListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            swipeRefreshExpandLayout.setRefreshing(false);
            mIsLoadingMore = false;
            try {
                Log.d(TAG, "response=getnotificationlist=>" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    JSONObject data = json.optJSONObject("Data");
                    int currentSize = Integer.parseInt(data.optString("currentSize"));
                    int pageSize = Integer.parseInt(data.optString("pageSize"));
                    ArrayList<NotificationMsg> tem = new Gson().fromJson(data.optString("userNotificationList"),
                            new TypeToken<ArrayList<NotificationMsg>>() {
                            }.getType());
                    for (NotificationMsg msg : tem) {
                        if (!TextUtils.isEmpty(msg.content)) {
                            if ("4".equals(msg.notifyType) || "5".equals(msg.notifyType)) {
                                msg.content = "系统消息：" + msg.content;
                            }
                            SpannableStringBuilder span = new SpannableStringBuilder(msg.content);
                            EmojiHandler.addEmojis(getActivity(), span, DensityUtil.dip2px(getActivity(), 14));
                            msg.contentSpan = span;
                            // Older messages are drawn without the unread indicator, but only
                            // those with content are changed here.
                            msg.isReaded = "Y";
                        }
                    }
                    datas.addAll(tem);
                    // A short page of older notifications ends paging. The footer then shows the
                    // no-more text, or the empty view when datas holds nothing.
                    if (currentSize == pageSize) {
                        hisPageNow += 1;
                    } else {
                        mIsLoadMoreEnabled = false;
                    }
                    mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        }

        @Override
        public void onFailure(Exception e) {
            swipeRefreshExpandLayout.setRefreshing(false);
            e.printStackTrace();
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
        }
    };
    /**
     * Kept so onPause can stop the audio dialog opened from a type 7 message.
     */
    private GiftFeedbackAudioDialog mGiftFeedbackAudioDialog;
    private Spanned likeReply;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latestnews, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.massage_recyclerView);
        swipeRefreshExpandLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipeRefreshExpandLayout);
        // Marks the views as existing for onParentVisibleHint.
        isCreateViewInvoked = true;
        Log.d(TAG, "onCreateView()");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load needs this fragment and its parent to be visible and the views to be in
        // place. Otherwise, if data is already loaded, determineRefresh may show the refresh
        // indicator.
        synchronized (lock) {
            if (!hasLoaded && getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {

                if (null != recyclerView) {
                    initData();
                    hasLoaded = true;
                }

            } else {
                determineRefresh();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // VdsAgent is told about the visibility change before the framework state is updated.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint() isVisible=" + isVisibleToUser);
        // The parent's hint counts as false when there is no parent, so a fragment without one
        // never loads through this path.
        synchronized (lock) {
            getParentFragment();
            boolean userVisibleHint = false;
            if (getParentFragment() != null) {
                userVisibleHint = getParentFragment().getUserVisibleHint();
            }
            if (!hasLoaded && getUserVisibleHint() && userVisibleHint) {
                // The hint can arrive before onCreateView. With no RecyclerView yet, loading is
                // left for a later callback and hasLoaded stays false.
                if (null != recyclerView) {
                    initData();
                    hasLoaded = true;
                }
            } else {
                determineRefresh();
            }
        }
    }

    /**
     * Loads on the first call made with true once the views exist and this fragment's own hint is
     * set. Every other call goes to determineRefresh.
     */
    public void onParentVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "onParentVisibleHint");
        synchronized (lock) {
            if (isVisibleToUser && !hasLoaded && isCreateViewInvoked && getUserVisibleHint()) {
                initData();
                hasLoaded = true;
            } else {
                determineRefresh();
            }
        }
    }

    /**
     * True when the stored unread count differs from the value recorded at the last sync. Tapping
     * an unread item lowers both together, so the user's own reads do not count as a change.
     */
    private boolean needSync() {
        return AppContext.getNormalNotificationNum(getActivity()) != lastUnreadNum;
    }

    /**
     * Sets up the list and the swipe layout but sends no request. The new adapter holds only the
     * footer row, and the query of its view type starts the first page through onLoadMore.
     */
    private void initData() {
        Log.d(TAG, "initData()");
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new latestNewsAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // The layout's own load-more gesture is switched off because paging comes from the adapter
        // footer.
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Resets paging to page 1 of current notifications and empties the list, so the redraw
        // leaves only the footer row, whose view-type query sends the first request. Bumping
        // mLoadGeneration makes any answer still in flight be ignored. Clearing mIsLoadingMore
        // lets the new request start at once.
        Log.d(TAG, "onRefresh()");
        datas.clear();
        mLoadGeneration++;
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = true;
        clickLookMore = false;
        pageNow = 1;
        hisPageNow = 1;
        adapter.notifyDataSetChanged();
    }

    // 上拉加载
    public void onLoadMore() {
        // Called from the adapter's getItemViewType when the footer shows the loading state. The
        // flag is set before the request so further queries on the same row send no second
        // request.
        Log.d(TAG, "onLoadMore");
        mIsLoadingMore = true;
        if (clickLookMore) {
            getHisNotifications();
        } else {
            getNotifications();
        }
    }

    /**
     * Copies the text without its markup. "#RED" plus three digits marks colour runs, "&COPY_"
     * marks the copyable part, and "[00" plus two digits marks emoji codes. Null content copies
     * nothing.
     */
    private void copy(String content) {
        String copyString = content;
        if (content != null) {
            // When "#RED" is present, only the colour markers are removed and any "&COPY_" markers
            // stay.
            if (content.contains("#RED")) {
                copyString = content.replaceAll("#RED[0-9]{3}", "");
            } else {
                if (content.contains("&COPY_")) {
                    copyString = content.replace("&COPY_", "");
                }
            }
            // Emoji codes are removed from the text already cleaned above. Example: "[0012]hi" is
            // copied as "hi".
            if (content.contains("[") && content.contains("]")) {
                copyString = copyString.replaceAll("\\[00[0-9]{2}\\]", "");
            }

            // The cleaned text replaces the clipboard's primary clip, and a toast confirms the
            // copy.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyString);
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功");
        }
    }

    /**
     * Requests pageNow of the current list with the user's account and token. With no network it
     * turns paging off and redraws, so the footer stops showing the loading row.
     */
    public void getNotifications() {
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
            return;
        }
        // The listener is wrapped so its result is dropped if a refresh happens before the answer
        // arrives.
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/getnotificationlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + pageNow)
                .addParam("clientType", "A")
                .listen(currentLoadListener(mGetNotificationsListener)).build().execute();

    }

    /**
     * Same as getNotifications but for older notifications, paged by hisPageNow.
     */
    public void getHisNotifications() {
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = false;
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATASET_CHANGED);
            return;
        }
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/gethisnotificationlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", "" + hisPageNow)
                .addParam("clientType", "A")
                .listen(currentLoadListener(mGetHisNotificationsListener)).build().execute();

    }

    /**
     * Passes the response on only while no refresh has started since the request was made.
     */
    private INetworkListener currentLoadListener(final INetworkListener listener) {
        // Example: a request sent at generation 3 whose answer arrives after a refresh has moved
        // the counter to 4 is ignored. A page from before the refresh is therefore not appended to
        // the emptied list.
        final int generation = mLoadGeneration;
        return new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                if (generation == mLoadGeneration) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (generation == mLoadGeneration) {
                    listener.onFailure(e);
                }
            }
        };
    }

    /**
     * Tells the server that the message with this mnId was read. No listener is attached, so the
     * answer is not checked. Without a network, only a toast is shown.
     */
    private void readMsg(String mnId) {
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder().direct(App.SERVER_URL + "user/readsysnotification")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("mnId", "" + mnId).build()
                .execute();
    }

    /**
     * Footer row for the end of the list. The whole row is the click target for switching to older
     * notifications, and the same holder also shows the no-more text.
     */
    class LookMoreViewHolder extends RecyclerView.ViewHolder {
        private View view;

        TextView mTextView;

        public LookMoreViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.content);
        }

        public View getConvertView() {
            return view;
        }

    }

    /* 底部刷新头布局 */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the loading footer and the empty view, which are bound with no data.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    //正常布局
    public class NormalHolder extends RecyclerView.ViewHolder {
        private NotificationMsg data;
        private ItemMessageBinding binding;

        /**
         * The row's views come from the data binding for item_message.
         */
        public NormalHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * Fills one message row. Holders are reused, so every bind sets the name, text colour,
         * line limit, avatar state and listeners again before the per-type changes are applied.
         */
        public void bind(final NotificationMsg data) {
            this.data = data;
            binding.name.setText(Util.isBlank(data.userNick) ? "匿名" : data.userNick);
            // Types 10, 15 and 16 carry colour markup, rendered as HTML. "#RED" plus three digits
            // gives how many characters after the marker are shown in #FF5879. Example: "Hi
            // #RED003Bob liked" becomes "Hi ", then Bob in colour, then " liked".
            if (("10".equals(data.notifyType) || "15".equals(data.notifyType) || ("16").equals(data.notifyType))) {
                String txt = data.content;
                Log.e("===========", "=======data.content====" + data.content);
                Pattern pattern = Pattern.compile("#RED[0-9]{3}");
                Matcher matcher = pattern.matcher(txt);
                StringBuilder sb = new StringBuilder();
                int end = 0;
                int length = 0;
                while (matcher.find()) {
                    int start = matcher.start();
                    // Copies the plain text between the previous coloured run and this marker. end
                    // + length skips the characters already added in colour.
                    sb.append(txt.substring(end + length, start));
                    end = matcher.end();
                    String config = txt.substring(start, end);
                    config.substring(0, 4);
                    length = 0;
                    try {
                        length = Integer.parseInt(config.substring(4));
                    } catch (Exception e) {
                    }
                    // A length of 0 adds no coloured run, so the text after such a marker is kept
                    // as plain text by the next copy.
                    if (length > 0) {
                        sb.append("<font color=\"");
                        sb.append("#FF5879");
                        sb.append("\">");
                        sb.append(txt.substring(end, end + length));
                        sb.append("</font>");
                    }
                }
                // When something follows the last marker, it is appended before the text is set. If
                // the content ends exactly at a marker, the assembled text is set as is.
                if (end != txt.length()) {
                    sb.append(txt.substring(end + length));
                    String tmp = sb.toString();
                    // A "|" after position 0 splits the text: the part before it is shown grey on
                    // its own line, and the rest appears below in name_Black.
                    int interception = tmp.indexOf("|");
                    if (interception > 0) {
                        binding.content.setTextColor(getResources().getColor(R.color.name_Black));
                        String splitStr = " <font color=\"#aeaeae\">" + tmp.substring(0, interception) + "</font>";
                        tmp = tmp.substring(interception + 1);
                        Log.e("===========", "=======tmp====" + tmp);
                        Log.e("===========", "=======splitStr====" + splitStr);
                        likeReply = Html.fromHtml(splitStr + "<br/>" + tmp);
                        binding.content.setLineSpacing(3, 1);
                        binding.content.setText(likeReply);
                    } else {
                        binding.content.setTextColor(getResources().getColor(R.color.text_color_name));
                        // With no "|", the assembled colour HTML is shown; content without a
                        // marker is shown as it came.
                        binding.content.setText(end > 0 ? Html.fromHtml(tmp) : data.content);
                    }
                } else {
                    binding.content.setTextColor(getResources().getColor(R.color.text_color_name));
                    binding.content.setText(Html.fromHtml(sb.toString()));
                }
            } else {
                // Other types show the emoji span built when the page was parsed.
                binding.content.setTextColor(getResources().getColor(R.color.text_color_name));
                binding.content.setText(data.contentSpan);
            }
            // "&COPY_" marks the start and end of a highlighted, copyable part. This overrides any
            // text set above.
            if (data.content != null && data.content.contains("&COPY_")) {
                int start = data.content.indexOf("&COPY_");
                // The end index is moved back 6 (the marker length) because the first marker is
                // removed from the shown text. Example: "ab&COPY_xyz&COPY_c" shows "abxyzc" with
                // "xyz" marked, from index 2 to 5.
                int end = data.content.indexOf("&COPY_", start + 1) - 6;
                String showContent = data.content.replace("&COPY_", "");
                SpannableString spannableString = new SpannableString(showContent);
                // The colour and the underline cover the copyable part within the marker-free
                // text.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff859d")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.content.setText(spannableString);
            }
            // 长按复制
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press copies only the text between the first two markers, skipping
                    // the six marker characters. Example: "ab&COPY_xyz&COPY_c" copies "xyz".
                    // Without markers, the whole content goes to copy for cleaning.
                    if (data.content != null && data.content.contains("&COPY_")) {
                        int start = data.content.indexOf("&COPY_");
                        int end = data.content.indexOf("&COPY_", start + 1);
                        String str = data.content.substring(start + 6, end);
                        copy(str);

                    } else {
                        copy(data.content);
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
            binding.time.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // The unread dot shows unless isReaded is "Y" in any letter case.
            binding.indicator.setVisibility("Y".equalsIgnoreCase(data.isReaded) ? View.GONE : View.VISIBLE);
            GlideUtil.setAvatar(LatestNewsFragment.this, data.headImgUrl, binding.avatar);
            // Re-enabled on every bind because types 4 and 5 disable it below and the holder may
            // be reused.
            binding.avatar.setEnabled(true);
            binding.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserInfoActivity.startSelf(getActivity(), data.oprAccount);
                }
            });
            if (!TextUtils.isEmpty(data.userReplyMsg) && ("14".equals(data.notifyType) || "17".equals(data.notifyType) || "18".equals(data.notifyType))) {
                // The question block shows whenever a reply exists, with the reply as its text.
                binding.layoutQuestion.setVisibility(!TextUtils.isEmpty(data.userReplyMsg) ? View.VISIBLE : View.GONE);
                binding.questionContent.setText(data.userReplyMsg);
            } else {
                binding.layoutQuestion.setVisibility(!TextUtils.isEmpty(data.userReplyMsg) ? View.VISIBLE : View.GONE);
                binding.questionContent.setText(data.userReplyMsg);
            }
            // The line limit and ellipsis are reset here, and only type 10 narrows them to three
            // lines.
            binding.content.setMaxLines(Integer.MAX_VALUE);
            binding.content.setEllipsize(null);
            // System types 4 and 5 have no clickable avatar, and type 5 also shows 小贴士 in place of
            // the nickname.
            switch (data.notifyType) {
                case "4":
                    binding.avatar.setEnabled(false);
                    break;
                case "5":
                    binding.avatar.setEnabled(false);
                    binding.name.setText("小贴士");
                    break;
                case "10":
                    binding.content.setMaxLines(3);
                    binding.content.setEllipsize(TextUtils.TruncateAt.END);
                    break;
            }

            // A tap first settles the read state, then opens whatever the message's notifyType
            // points to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    final String state = data.isReaded;
                    toggle = "N".equalsIgnoreCase(state);
                    // Only an unread item lowers the counts. The stored count and lastUnreadNum
                    // fall together so needSync sees no change from the user's own read; example:
                    // 5 and 5 become 4 and 4. The new count is saved and sent with a type 2
                    // NotificationEvent.
                    if ("N".equalsIgnoreCase(state)) {
                        data.isReaded = "Y";
                        int msgNum = AppContext.getNormalNotificationNum(getActivity());
                        msgNum--;
                        lastUnreadNum--;
                        AppContext.setNormalNotificationNum(getActivity(), msgNum);
                        AppContext.setLocalNormalNotificationNum(getActivity(), msgNum);
                        NotificationEvent event = new NotificationEvent();
                        event.setEventType(2);
                        event.setNotificationNum(msgNum);
                        EventBus.getDefault().post(event);
                    }
                    // The dot is updated on this holder directly rather than by redrawing the
                    // list.
                    NormalHolder.this.binding.indicator.setVisibility("Y".equalsIgnoreCase(data.isReaded) ? View.GONE : View.VISIBLE);

                    // The ids are kept in fields because the request methods below take no
                    // arguments and read them from there.
                    mNid = data.mnId;
                    mPliId = data.notifyModuleId;
                    mPiId = data.piId;
                    notifyType = data.notifyType;
                    mPcId = data.notifyModuleId;

                    // Types 1 and 10 check the log entry on the server before opening it, and type
                    // 2 checks the comment; both requests carry the message id. Most other types
                    // call readMsg only when the state saved before the tap is exactly "N".
                    if ("1".equals(data.notifyType) || "10".equals(data.notifyType)) {
                        projectloginfobypliid();
                    } else if ("2".equals(data.notifyType)) {
                        querycommentreplybypcid();
                    } else if ("4".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                    } else if ("5".equals(data.notifyType)) {
                        // Types 5 and 9 open the project details page without a server check,
                        // passing drama or cartoon as the type and the message id as Mnid.
                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("piId", data.piId);
                        intent.putExtra("Mnid", data.mnId);
                        intent.putExtra("type", "drama");
                        getActivity().startActivity(intent);
                    } else if ("7".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        // 音频评论
                        mGiftFeedbackAudioDialog = new GiftFeedbackAudioDialog(getActivity(), false, data);
                        GiftFeedbackAudioDialog audioDialog = mGiftFeedbackAudioDialog;
                        audioDialog.show();
                        // The dialog is shown first and then reported to VdsAgent. Each later
                        // check runs only while tracked is false, so at most one report is made.
                        boolean tracked = false;
                        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/GiftFeedbackAudioDialog", "show", "()V",
                                "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) audioDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/GiftFeedbackAudioDialog", "show",
                                "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) audioDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/GiftFeedbackAudioDialog", "show",
                                "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) audioDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/GiftFeedbackAudioDialog", "show",
                                "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) audioDialog);
                        }
                    } else if ("8".equals(data.notifyType)) {
                        Log.d(TAG, "notifyType=8");
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        JustTextGiftFeedbackOpenedDialog mJustTextGiftFeedbackOpenedDialog =
                                new JustTextGiftFeedbackOpenedDialog(getActivity());
                        // Shown and reported to VdsAgent the same way as the audio dialog above.
                        mJustTextGiftFeedbackOpenedDialog.show();
                        boolean tracked = false;
                        if (VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/JustTextGiftFeedbackOpenedDialog", "show",
                                "()V", "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) mJustTextGiftFeedbackOpenedDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/JustTextGiftFeedbackOpenedDialog",
                                "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) mJustTextGiftFeedbackOpenedDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/JustTextGiftFeedbackOpenedDialog",
                                "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) mJustTextGiftFeedbackOpenedDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/ixtetor/jnwtv/dialog/JustTextGiftFeedbackOpenedDialog",
                                "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) mJustTextGiftFeedbackOpenedDialog);
                        }

                    } else if ("9".equals(data.notifyType)) {

                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("piId", data.piId);
                        intent.putExtra("type", "cartoon");
                        intent.putExtra("Mnid", data.mnId);
                        getActivity().startActivity(intent);

                    } else if ("13".equals(data.notifyType)) {

                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        // Opens the VIP page with the user's avatar URL.
                        Intent intent = new Intent(getActivity(), JnwtvVipActivity.class);
                        intent.putExtra("headImgUrl", App.getUserInfo().getImgurl());
                        startActivity(intent);

                    } else if ("14".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        // Opens the question page only while the message has no reply yet. An
                        // answered question shows its reply in the row instead.
                        if (TextUtils.isEmpty(data.userReplyMsg)) {
                            Intent intent = new Intent(getActivity(), AskRabbitActivity.class);
                            intent.putExtra("mnId", data.mnId);
                            startActivity(intent);
                        }
                    } else if ("15".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                    } else if ("16".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        // A key4 of "1" loads the chapter and opens the reader. Any other value,
                        // including null, opens the work's page by piId.
                        if (data.key4 != null && data.key4.equals("1")) {
                            loadInfo(data.piId, data.notifyModuleId, "", false);

                        } else {

                            Intent read = new Intent(getActivity(), DoujinNumActivity.class);
                            read.putExtra("fId", data.piId);
                            startActivity(read);
                        }

                    }  else if ("17".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        Intent intent = new Intent(getActivity(), FanCommentActivity.class);
                        intent.putExtra("fcId", data.notifyModuleId);
                        intent.putExtra("startIntent", true);
                        startActivity(intent);

                    } else if ("18".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        // Opens the reader like type 16, but also passes fciId and flags that the
                        // start came from a message.
                        loadInfo(data.piId, data.notifyModuleId, data.fciId, true);
                    } else if ("19".equals(data.notifyType)) {
                        if ("N".equals(state)) {
                            readMsg(data.mnId);
                        }
                        Intent fanIntent = new Intent(getActivity(), FanMoreCommentActivity.class);
                        fanIntent.putExtra("fccId", data.notifyModuleId);
                        fanIntent.putExtra("startIntent", true);
                        startActivity(fanIntent);


                    }
                }
            });
        }
    }

    /**
     * Adapter over datas plus one footer row. The footer is a loading row while more may come and
     * a look-more row once the current list ends. After older notifications end, it becomes the
     * no-more text or the empty view.
     */
    private class latestNewsAdapter extends RecyclerView.Adapter {
        public static final int VIEW_TYPE_NORMAL = 1;
        // footview
        public static final int VIEW_TYPE_LOADING = 2;
        /**
         * Shown when the current list is exhausted; tapping it switches to older notifications.
         */
        public static final int VIEW_TYPE_NO_MORE1 = 3;
        /**
         * Shown when older notifications are exhausted too and at least one item exists.
         */
        public static final int VIEW_TYPE_NO_MORE2 = 4;
        /**
         * Shown in place of the no-more footer when the older list ends with datas empty.
         */
        public static final int VIEW_TYPE_EMPTY_VIEW = 5;
        private Context context;
        private LayoutInflater inflater;

        private latestNewsAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    View normal = inflater.inflate(R.layout.item_message, parent, false);
                    holder = new NormalHolder(normal);
                    break;
                case VIEW_TYPE_LOADING:
                    View footer = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(footer);
                    break;
                case VIEW_TYPE_NO_MORE1:
                    View noMore = inflater.inflate(R.layout.item_look_more_footer, parent, false);
                    holder = new LookMoreViewHolder(noMore);
                    break;
                case VIEW_TYPE_NO_MORE2:
                    View noMore2 = inflater.inflate(R.layout.item_look_more_footer, parent, false);
                    holder = new LookMoreViewHolder(noMore2);
                    break;
                case VIEW_TYPE_EMPTY_VIEW:
                    // The empty view reuses FooterViewHolder, and its image and text are set once
                    // when it is created.
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);

                    ImageView iv = (ImageView) empty.findViewById(R.id.img);
                    TextView tv = (TextView) empty.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.jnw_img_empty_msg);
                    tv.setText(getString(R.string.description_no_msg));
                    holder = new FooterViewHolder(empty);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItemViewType runs again here, and on the footer it may trigger onLoadMore;
            // mIsLoadingMore keeps such repeats from sending more requests.
            if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
                NormalHolder vh = (NormalHolder) holder;
                vh.bind(datas.get(position));
            } else if (getItemViewType(position) == VIEW_TYPE_NO_MORE1) {
                LookMoreViewHolder mLookMoreViewHolder = (LookMoreViewHolder) holder;
                // The listener is set on each bind. A tap turns paging back on in
                // older-notification mode, so the redraw makes the footer a loading row that
                // fetches the first older page.
                mLookMoreViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        mIsLoadMoreEnabled = true;
                        clickLookMore = true;
                        adapter.notifyDataSetChanged();
                    }
                });
            } else if (getItemViewType(position) == VIEW_TYPE_NO_MORE2) {
                LookMoreViewHolder mLookMoreViewHolder = (LookMoreViewHolder) holder;
                // Both no-more types share one layout, and only the final one changes its text.
                mLookMoreViewHolder.mTextView.setText("再怎么找也没有啦");
            }
        }


        /**
         * Besides returning the type, this starts loading: asking the type of the last row while
         * load-more is on calls onLoadMore unless a request is already running. Example: after a
         * refresh, datas is empty and the count is 1, so position 0 is the footer and the first
         * page is requested.
         */
        @Override
        public int getItemViewType(int position) {
            int ret;
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    ret = VIEW_TYPE_LOADING;
                    if (!mIsLoadingMore) {
                        LatestNewsFragment.this.onLoadMore();
                    }
                } else if (clickLookMore) {
                    // A count of 1 means datas is empty.
                    ret = getItemCount() == 1 ? VIEW_TYPE_EMPTY_VIEW : VIEW_TYPE_NO_MORE2;
                } else {
                    ret = VIEW_TYPE_NO_MORE1;
                }
            } else {
                ret = VIEW_TYPE_NORMAL;
            }
            return ret;
        }

        /**
         * One extra row for the footer, so the count is never below 1.
         */
        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }
    }

    // 获取信息
    public void projectloginfobypliid() {
        // Asks the server for the log entry of the tapped message before opening it. Success opens
        // LogDetailActivity with mPliId and mNid, and Result 4060 shows the delete prompt with a
        // null type. Any other result or an exception shows nothing.
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            return;
        }
        NetworkTask task = new NetworkTask.Builder().direct(App.SERVER_URL + "project/getprojectloginfobypliid")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", mPliId)
                .addParam("mnId", mNid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            LogDetailResponse r = GsonUtils.fromJson(response, LogDetailResponse.class);
                            if (r.isSuccess()) {
                                Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                                intent.putExtra("pliId", mPliId);
                                intent.putExtra("mnId", mNid);
                                getActivity().startActivity(intent);
                            } else if ("4060".equals(r.Result)) {
                                //被删除
                                DeletePromptDialog.start(getActivity(), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build();
        task.execute();
    }

    // 获取评论回复
    public void querycommentreplybypcid() {
        // Checks the comment reply with mPiId, mPcId and mNid. Result 0 opens MoreCommentsActivity
        // with the same ids and startIntent set. Result 4040 shows the delete prompt with type
        // comment, and anything else is only logged.
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
            return;
        }
        String url = App.SERVER_URL + "project/querycommentreplybypcid";
        new NetworkTask.Builder().direct(url)
                .addParam("account",App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId",mPiId)
                .addParam("pcId", mPcId)
                .addParam("mnId", mNid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.e(TAG,"=====querycommentreplybypcid==>"+response);
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString("Result");
                            String desc = jsonObject.optString("Desc");
                            if ("0".equals(result)) {

                                Intent intent = new Intent(getActivity(), MoreCommentsActivity.class);
                                intent.putExtra("pid", mPiId);
                                intent.putExtra("mnId", mNid);
                                intent.putExtra("pcId", mPcId);
                                intent.putExtra("startIntent", true);
                                getActivity().startActivity(intent);
                            }else if("4040".equals(result)){
                                //被删除
                                DeletePromptDialog.start(getActivity(), "comment");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.d(TAG, "onErrorResponse()");
                        e.printStackTrace();
                    }
                }).build().execute();

    }

    /**
     * Registered with EventBus from attach to detach. The onEventMainThread methods below receive
     * their events on the main thread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Unread count seen at the last sync. It starts at 0, so the first determineRefresh after
     * loading fires if the stored count is not 0.
     */
    private int lastUnreadNum = 0;


    /**
     * Stops the type 7 audio dialog if it is still showing when the fragment pauses.
     */
    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        if (mGiftFeedbackAudioDialog != null && mGiftFeedbackAudioDialog.isShowing()) {
            mGiftFeedbackAudioDialog.stop();
        }
        super.onPause();
    }

    /**
     * Stores the answer on the first message whose mnId the event matches, and redraws only that
     * row.
     */
    public void onEventMainThread(AskRabbitEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            NotificationMsg data = datas.get(i);
            if (event.isMe(data.mnId)) {
                data.userReplyMsg = event.data;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 全部标为已读
     * @param event
     */
    public void onEventMainThread(MessageHotEvent event) {
        if (datas == null || datas.size() == 0 || adapter == null) {
            return;
        }
        // Marks every item not yet "Y" as read and redraws each changed row. The stored unread
        // count is not changed here.
        for (int i = 0; i < datas.size(); i++) {
            if (!"Y".equals(datas.get(i).isReaded)) {
                datas.get(i).isReaded = "Y";
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void onEventMainThread(CommentLogEvent commentLogEvent) {
        // Only turns on the refresh indicator, posted to the layout's message queue.
        swipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Shows the refresh indicator when the list is loaded, the stored unread count changed since
     * the last sync and no refresh is running. The new count is recorded first, in lastUnreadNum
     * and as the local count, so the same change does not trigger again.
     */
    private void determineRefresh() {
        if (hasLoaded && needSync() && !swipeRefreshExpandLayout.isRefreshing()) {
            lastUnreadNum = AppContext.getNormalNotificationNum(getActivity());
            AppContext.setLocalNormalNotificationNum(getActivity(), lastUnreadNum);
            swipeRefreshExpandLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshExpandLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 加载章节信息并打开阅读页
     */
    private void loadInfo(final String fId, final String fcId, final String fciId, final boolean isItem) {
        if (!BaseActivity.isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        // The host must be a BaseActivity, which shows a loading state until the answer or failure
        // arrives.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showOrHideLoading(true);
        NetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        activity.showOrHideLoading(false);
                        ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        // A successful answer with at least one chapter item opens the reader with
                        // the chapter's details. An empty list shows a toast, and a failed result
                        // shows the server message.
                        if (r.isSuccess()) {
                            if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(getActivity(), ReadDoujinActivity.class);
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
                                // Only the type 18 path passes fciId and the isMessage flag.
                                if (isItem) {
                                    intent.putExtra("isMessage", true);
                                    intent.putExtra("fciId", fciId);
                                }
                                startActivity(intent);
                            } else {
                                ToastUtil.show("该作品无可阅读内容哦");
                            }
                        } else {
                            ToastUtil.show(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        activity.showOrHideLoading(false);
                    }
                }).build();
        task.execute();
    }

    /**
     * Hidden-state and resume changes are forwarded to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
