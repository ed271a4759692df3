/*
 * Shows the comment thread for the chapter whose fcId arrives in the launching Intent, and lets
 * the user post a comment and like or unlike one. Loading is driven by the adapter: its trailing
 * footer row calls onLoadMore whenever it is bound while more pages are allowed, and the response
 * fills the shared datas list, where the first page adds the hot comments and section tags before
 * the newest comments. onRefresh clears datas and resets pageNow, so the footer fires page 1
 * again. Each network callback ends in adapter.updateState, which clears the in-flight flag and
 * decides whether the footer keeps loading or shows an end or empty message.
 */
package com.ixtetor.activity.doujin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.bean.TopComment;
import com.ixtetor.dialog.InputDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.ProjectDynamicEvent;
import com.ixtetor.events.RefreshNovelCommentEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description：评论
 */
public class FanCommentActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnRefreshListener {
    /**
     * Request code for the comment detail screen; onActivityResult reloads the whole list when
     * that screen returns RESULT_OK with a non-null Intent.
     */
    public static final int REQUEST_CODE_COMMENT_DETAIL = 0x01;
    private SwipeRefreshExpandLayout mSwipelayout;
    private RecyclerView mRecyler;
    private Adapter adapter;
    /**
     * The single list of rows, shared by reference with the adapter, so every add or clear here
     * changes what the RecyclerView shows once notified; besides real comments it holds marker
     * Comments whose itemType is 2 or 3 for the section tags.
     */
    private ArrayList<Comment> datas = new ArrayList<>();
    private LinearLayout inputComment;
    /**
     * Next server page to request; it starts at 1, is reset to 1 by onRefresh, and goes up only
     * when a response reports a full page.
     */
    private int pageNow = 1;
    private InputDialog mInputDialog;
    private EditText mEditTextComment;
    private Button btnSend;
    /**
     * The fcId extra from the Intent, sent with every list and post request and forwarded to the
     * detail screen.
     */
    private String fcId;
    /**
     * Read from the "startIntent" extra, defaulting to false; when true, initSaveTextView shows
     * the button that opens DoujinNumActivity.
     */
    private boolean startIntent;
    /**
     * Assigned only by a successful onLoadMore response; the return-to-work button reads fId from
     * it.
     */
    private TopComment.CommentData mCommentData;
    private TextView mSave;
    /**
     * Filled on page 1 with the hot comments; after that page's rows are built it is replaced by a
     * copy of datas, and its size is then used as the insertion index for a newly posted
     * comment.
     */
    private ArrayList<Comment> hotComments;
    private int mLoadGeneration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancomment);
        initToolbar("评论");
        mSwipelayout = (SwipeRefreshExpandLayout) findViewById(R.id.swipelayout);
        mRecyler = (RecyclerView) findViewById(R.id.recycler);
        inputComment = (LinearLayout) findViewById(R.id.input_comment);
        // The input dialog owns the EditText and send button, so both are looked up through the
        // dialog and not the activity layout.
        mInputDialog = new InputDialog(this, this);
        mEditTextComment = (EditText) mInputDialog.findViewById(R.id.comment_edit);
        mEditTextComment.addTextChangedListener(this);
        btnSend = (Button) mInputDialog.findViewById(R.id.btn_send);
        inputComment.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Must be read before any request is made, because the first load fires as soon as the
        // adapter lays out its footer row.
        fcId = getIntent().getStringExtra("fcId");
        startIntent = getIntent().getBooleanExtra("startIntent", false);
        initSaveTextView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyler.setLayoutManager(manager);
        adapter = new Adapter(this, datas);
        mRecyler.setAdapter(adapter);
        // Paging is done by the adapter's footer row and not by the swipe layout's own load-more,
        // so only pull-to-refresh is enabled here.
        mSwipelayout.setLoadMoreEnabled(false);
        mSwipelayout.setRefreshEnabled(true);
        mSwipelayout.setOnRefreshListener(this);
        // Posted so the refresh spinner turns on after the layout is attached; onLoadMore always
        // turns it off when its request ends.
        mSwipelayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipelayout.setRefreshing(true);
            }
        });
    }

    /**
     * When startIntent is false the tv_save view is never looked up and keeps its layout
     * visibility.
     */
    private void initSaveTextView() {
        if (startIntent) {
            mSave = (TextView) findViewById(R.id.tv_save);
            mSave.setVisibility(View.VISIBLE);
            mSave.setText("返回作品");
            mSave.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the work page using fId from mCommentData, so it relies on a list load
                    // having already finished.
                    if (mCommentData == null) return;
                    Intent intent = new Intent(FanCommentActivity.this, DoujinNumActivity.class);
                    intent.putExtra("fId", mCommentData.getfId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_comment:
                // An account whose way is "2" gets TouristsDialog in place of the input dialog;
                // the like button uses the same check.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(this);
                } else {
                    showInputDialog();
                }
                break;
            case R.id.btn_send:
                String content = mEditTextComment.getText().toString().trim();
                // The blank check uses the trimmed text, while the 300-character limit below
                // counts the untrimmed text, so leading and trailing spaces count toward the
                // limit.
                if (!Util.isNotBlank(content)) {
                    Toast.makeText(this, "亲，请填写评论内容！", Toast.LENGTH_LONG).show();
                } else if (mEditTextComment.getText().length() > 300) {
                    Toast.makeText(this, "亲，请少于300个字！", Toast.LENGTH_LONG).show();
                } else {
                    postProjectComment(content);
                }
                break;
        }
    }

    /**
     * Sends the comment text with fcId, account and token; with no network only a toast is shown
     * and no request is made.
     */
    public void postProjectComment(String content) {
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show("" + getString(R.string.network_error));
        } else {
            showOrHideLoading(true);
            String url = App.SERVER_URL + "fan/commentchapter";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("fcId", fcId)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", content)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            try {
                                SimpleResponse sr =
                                        JsonUtil.Json2T(response, SimpleResponse.class);
                                // A Result of "0" marks success; the new comment is then parsed
                                // from Data.fanChapterNewCommentInfo in the raw response, because
                                // SimpleResponse only gives Result and Desc.
                                if ("0".equals(sr.getResult())) {
                                    JSONObject data =
                                            new JSONObject(response).optJSONObject("Data");
                                    Comment comment =
                                            new Gson().fromJson(data.optJSONObject(
                                                    "fanChapterNewCommentInfo").toString(),
                                                    Comment.class);
                                    inputComment.setVisibility(View.VISIBLE);
                                    // Marked as type 1 so getItemViewType renders it as a normal
                                    // comment row.
                                    comment.itemType = 1;
                                    // The insertion index is the current size of hotComments; for
                                    // example, with no hot comments and a page-1 list of [new tag,
                                    // c1, c2], hotComments holds only the tag, so the new comment
                                    // lands at index 1, just under the tag.
                                    datas.add(hotComments.size(), comment);
                                    mInputDialog.dismiss();
                                    adapter.notifyDataSetChanged();
                                    if (this != null) ToastUtil.show("评论成功");
                                    // Lets other screens that listen for RefreshNovelCommentEvent
                                    // reload their comment data.
                                    EventBus.getDefault().post(new RefreshNovelCommentEvent());
                                    mEditTextComment.setText("");
                                    // Clears the box and hides the soft keyboard using the
                                    // EditText's window token, so the keyboard does not stay up
                                    // after the dialog closes.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                                    mInputDialog.dismiss();
                                } else {
                                    // On a non-zero Result the server's Desc is decoded with
                                    // unicode2String and shown; the typed text stays in the box so
                                    // the user can retry.
                                    if (this != null)
                                        ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                    inputComment.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // A response that fails to parse is only logged and the input bar
                                // is shown again; nothing is added to the list.
                                e.printStackTrace();
                                inputComment.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            showOrHideLoading(false);
                            e.printStackTrace();
                            ToastUtil.show("评论失败");
                            inputComment.setVisibility(View.VISIBLE);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * The dialog is created in onCreate, so the null check only matters if this is called before
     * that.
     */
    public void showInputDialog() {
        if (mInputDialog != null) {
            mInputDialog.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Marks the send button as selected only when the trimmed text is non-empty; the actual checks
     * still run in onClick.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            btnSend.setSelected(true);
        } else {
            btnSend.setSelected(false);
        }
    }

    /**
     * Does not call the server itself: clearing datas leaves only the footer row, and after
     * notifyDataSetChanged, getItemViewType for that row starts page 1 through onLoadMore.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        mLoadGeneration++;
        adapter.mIsLoadMoreEnabled = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows datas plus one extra footer row at the end; the footer's view type both picks the
     * loading, no-more or empty layout and starts the next page load.
     */
    private class Adapter extends RecyclerView.Adapter {

        /**
         * Types 5 and 6 are the section tag rows chosen from itemType 2 and 3; types 2, 3 and 4
         * appear only on the footer row.
         */
        private static final int VIEW_TYPE_EMPTY_VIEW = 4;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_NO_MORE = 3;
        private static final int VIEW_TYPE_NORMAL = 1;
        private static final int VIEW_TYPE_HOT = 5;
        private static final int VIEW_TYPE_NEW = 6;
        /**
         * Set when the footer starts onLoadMore and cleared only in updateState, so repeated
         * layout passes don't send duplicate requests for one page.
         */
        private boolean mIsLoadingMore = false;
        /**
         * Public so onRefresh can turn paging back on before the list is rebuilt.
         */
        public boolean mIsLoadMoreEnabled = true;
        /**
         * Created on the thread that builds the adapter, which is the activity's UI thread, so
         * updateState's work runs there.
         */
        private Handler mHandler = new Handler();
        private Context context;
        private ArrayList<Comment> list;
        private LayoutInflater inflater;

        public Adapter(Context context, ArrayList<Comment> datas) {
            super();
            this.context = context;
            list = datas;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_NORMAL:
                    // Only this type uses ViewHolder; every other type gets a FooterViewHolder
                    // whose content is fixed when it is created.
                    holder = new ViewHolder(inflater.inflate(R.layout.item_fan_comment_, parent, false));
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    loading.setBackgroundResource(R.drawable.item_click);
                    holder = new FooterViewHolder(loading);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View no = inflater.inflate(R.layout.layout_no_more, parent, false);
                    no.setBackgroundResource(R.drawable.item_click);
                    holder = new FooterViewHolder(no);
                    break;
                case VIEW_TYPE_EMPTY_VIEW: // 空数据
                    View emptyView = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = (ImageView) emptyView.findViewById(R.id.img);
                    TextView tv = (TextView) emptyView.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.jnw_img_empty_comment);
                    tv.setText(context.getString(R.string.description_no_comment));
                    holder = new FooterViewHolder(emptyView);
                    break;
                case VIEW_TYPE_HOT:
                    View view1 = inflater.inflate(R.layout.fan_comment_hot_tag, parent, false);
                    TextView hotTag = (TextView) view1.findViewById(R.id.tv_tag);
                    hotTag.setText("热门评论");
                    holder = new FooterViewHolder(view1);
                    break;
                case VIEW_TYPE_NEW:
                    View view2 = inflater.inflate(R.layout.fan_comment_hot_tag, parent, false);
                    TextView newTag = (TextView) view2.findViewById(R.id.tv_tag);
                    newTag.setText("最新评论");
                    holder = new FooterViewHolder(view2);
                    break;
            }
            return holder;
        }

        /**
         * Tags and footers are fully set up in onCreateViewHolder, so only comment rows need
         * binding.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) holder;
                vh.bind(list.get(position), position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // 列表的
            int viewType = VIEW_TYPE_NORMAL;
            // 标记预加载还是加载更多的
            if (position == (getItemCount() - 1)) {
                // A count of 1 means datas is empty: the footer shows the loading row while a load
                // is allowed, otherwise the empty-comment picture and text.
                if (getItemCount() == 1) {
                    if (mIsLoadMoreEnabled) {
                        // 预加载
                        if (!mIsLoadingMore) {
                            mIsLoadingMore = true;
                            // Starts the request from inside view-type lookup; the flag set just
                            // before keeps later lookups in the same or later layout passes from
                            // starting it again.
                            onLoadMore();
                        }
                        viewType = VIEW_TYPE_LOADING;
                    } else {
                        // 无记录
                        viewType = VIEW_TYPE_EMPTY_VIEW;
                    }
                } else {
                    // With rows present the footer either loads the next page or shows the
                    // end-of-list row once paging has been turned off.
                    if (mIsLoadMoreEnabled) {
                        // 预加载
                        if (!mIsLoadingMore) {
                            mIsLoadingMore = true;
                            onLoadMore();
                        }
                        viewType = VIEW_TYPE_LOADING;
                    } else {
                        // 消息到底提示
                        viewType = VIEW_TYPE_NO_MORE;
                    }
                }
            } else {
                // itemType 2 and 3 are the marker rows built in onLoadMore; 1 and any other value
                // give a normal comment row.
                if (datas.get(position).itemType == 1) {
                    return VIEW_TYPE_NORMAL;
                } else if (datas.get(position).itemType == 2) {
                    return VIEW_TYPE_HOT;
                } else if (datas.get(position).itemType == 3) {
                    return VIEW_TYPE_NEW;
                } else {
                    return VIEW_TYPE_NORMAL;
                }
            }
            return viewType;
        }

        /**
         * Called from every end of onLoadMore; it is posted instead of run at once so the flags
         * change and the list is refreshed on the adapter's thread, outside the current layout
         * pass. Passing false makes the footer show the no-more or empty row.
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

        @Override
        public int getItemCount() {
            // One extra slot for the footer, so the count is at least 1 even when datas is empty.
            return list.size() + 1;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout newestll;
            public LinearLayout separateView;
            // 楼主的头像、名字、等级、内容、时间/条目信息：赞的数量、评论数量
            public CircleImageView icon;
            public TextView name;
            public TextView grade;
            public TextView content;
            public TextView time;
            public ImageView amountIcon;
            public TextView amountNum;
            public ImageView commentIcon;
            public TextView commentNum;
            public TextView ownerLabel;
            public TextView projectcrewlabel;
            public TextView firstBloodLabel;
            public TextView guardianLabel;
            // 评论下的布局
            public LinearLayout ViewList;
            public LinearLayout itemll;
            public LinearLayout viewAll;
            private CommentReply replysdata;
            private ArrayList<CommentReply> replys;
            private View newestView;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (CircleImageView) itemView.findViewById(R.id.icon_top);
                name = (TextView) itemView.findViewById(R.id.name);
                grade = (TextView) itemView.findViewById(R.id.grade);
                content = (TextView) itemView.findViewById(R.id.content);
                time = (TextView) itemView.findViewById(R.id.time);
                ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
                projectcrewlabel = (TextView) itemView.findViewById(R.id.projectcrew_label);
                firstBloodLabel = (TextView) itemView.findViewById(R.id.first_blood_label);
                guardianLabel = (TextView) itemView.findViewById(R.id.guardian_label);
                ViewList = (LinearLayout) itemView.findViewById(R.id.view_list);
                itemll = (LinearLayout) itemView.findViewById(R.id.item_ll);
                viewAll = (LinearLayout) itemView.findViewById(R.id.view_all);
                newestView = itemView.findViewById(R.id.newest_view);
                amountIcon = (ImageView) itemView.findViewById(R.id.amount_icon);
                amountNum = (TextView) itemView.findViewById(R.id.amount_num);
                commentIcon = (ImageView) itemView.findViewById(R.id.conmmenr_icon);
                commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            }

            /**
             * Resets every part of the recycled row before filling it, because a holder can be
             * reused for a comment with different labels or replies.
             */
            public void bind(final Comment comment, final int position) {
                newestView.setVisibility(View.VISIBLE);
                ownerLabel.setVisibility(View.GONE);
                guardianLabel.setVisibility(View.GONE);
                firstBloodLabel.setVisibility(View.GONE);
                // Each badge is shown only when its flag equals exactly "Y"; any other value,
                // including null, hides it.
                ownerLabel.setVisibility("Y".equals(comment.getIsOwner()) ? View.VISIBLE
                        : View.GONE);
                guardianLabel.setVisibility("Y".equals(comment.getIsBigPapa()) ? View.VISIBLE
                        : View.GONE);
                firstBloodLabel.setVisibility("Y".equals(comment.getIsFirstBlood()) ? View.VISIBLE
                        : View.GONE);
                projectcrewlabel.setVisibility("Y".equals(comment.getIsProjectCrew()) ? View.VISIBLE
                        : View.GONE);
                // 头像
                GlideUtil.setAvatar(comment.getHeadImgUrl(), icon);
                // 姓名、等级、内容、时间/条目信息：赞的数量、评论数量
                if ("Y".equals(comment.isVip)) {
                    // VIP names get two trailing spaces and a scaled VIP image added by
                    // assembleIcon; a blank nick shows the nameless string with no trailing
                    // spaces.
                    assembleIcon(name, (Util.isBlank(comment.getUserNick()) ? context.getString(R.string.nameless) : comment.getUserNick() + "  "), R.drawable.jnwtv_vip_enable);
                } else {
                    name.setText((Util.isBlank(comment.getUserNick()) ? context.getString(R.string.nameless) : comment.getUserNick() + "  "));
                }
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, comment.getAccount());
                    }
                });
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, comment.getAccount());
                    }
                });
                // A blank level is shown as LV.1.
                grade.setText(Util.isBlank(comment.getLvNo()) ? "LV.1" : "LV." + comment.getLvNo());
                content.setText(comment.getContent());
                // Builds the floor number and the creation time, formatted by TimeUtil from a
                // yyyy-MM-dd HH:mm:ss string.
                time.setText("第" + comment.getFloor() + "楼" + "   " + TimeUtil.formatDisplayTime(
                        comment.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                // A null or "0" like count shows the word 赞 in place of a number.
                if (comment.getLikeNums() != null && !comment.getLikeNums().equals("0")) {
                    amountNum.setText(comment.getLikeNums());
                } else {
                    amountNum.setText("赞");
                }
                // Only an exact "0" shows the word 评论; any other value, null included, is passed
                // straight to the TextView.
                if (comment.getReplyNum() != null && comment.getReplyNum().equals("0")) {
                    commentNum.setText("评论");
                } else {
                    commentNum.setText(comment.getReplyNum());
                }
                // The icon is picked from the isLike flag; a click flips the like on the server
                // through addOrCancelPraise, passing the adapter position bound here.
                amountIcon.setImageResource("Y".equals(comment.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                amountIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(App.getUserInfo().getWay())) {
                            TouristsDialog.start(FanCommentActivity.this);
                        } else {
                            addOrCancelPraise(comment, position);
                        }
                    }
                });
                // The view-all link and the whole row both open the detail screen with this
                // comment's fccId and the chapter's fcId, waiting for a result.
                viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FanCommentActivity.this, FanMoreCommentActivity.class);
                        intent.putExtra("fccId", comment.fccId);
                        intent.putExtra("fcId", fcId);
                        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAIL);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FanCommentActivity.this, FanMoreCommentActivity.class);
                        intent.putExtra("fccId", comment.fccId);
                        intent.putExtra("fcId", fcId);
                        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAIL);
                    }
                });
                // Hidden by default so a recycled row whose comment has no replies shows no stale
                // preview.
                ViewList.setVisibility(View.GONE);
                replys = comment.getReplyList();
                // The view-all link is shown only when exactly three replies were returned; any
                // other count hides it.
                if (replys != null && replys.size() == 3) {
                    viewAll.setVisibility(View.VISIBLE);
                } else {
                    viewAll.setVisibility(View.GONE);
                }
                // Rows with no replies return here, leaving the reply area hidden.
                if (replys == null || replys.size() == 0) {
                    return;
                } else {
                    ViewList.removeAllViews();
                    ViewList.setVisibility(View.VISIBLE);

                    // Inflates one preview line per reply; replies with a replyAccount get a
                    // colored @nick prefix, and the time is added in gray through Html.fromHtml.
                    for (int i = 0; i < replys.size(); i++) {
                        View replysView = inflater.inflate(R.layout.son_comment, ViewList, false);
                        replysdata = replys.get(i);
                        TextView comment_name = (TextView) replysView.findViewById(R.id.comment_name);
                        TextView comment_content = (TextView) replysView.findViewById(R.id.comment_content);
                        comment_name.setText(replysdata.getOprUserNick() + " : ");
                        if (TextUtils.isEmpty(replysdata.getReplyAccount())) {
                            Spanned span = Html.fromHtml(replysdata.getContent() + "<font color=\"#999999\">    " + TimeUtil.formatDisplayTime(replysdata.getCreateDate(), "yyyy-MM-dd HH:mm:ss") + " </font>");
                            comment_content.setText(span);
                        } else {
                            Spanned span = Html.fromHtml(" <font color=\"#2e76ac\">@" + replysdata.getReplyUserNick() + "   </font>" + "   " + replysdata.getContent() + "   <font color=\"#999999\">     " + TimeUtil.formatDisplayTime(replysdata.getCreateDate(), "yyyy-MM-dd HH:mm:ss") + " </font>");
                            comment_content.setText(span);
                        }
                        // Stops once three lines are in the container, so at most three replies
                        // are previewed even if more are returned.
                        if (ViewList.getChildCount() >= 3) {
                            return;
                        }
                        ViewList.addView(replysView);
                    }
                }
            }
        }


        /**
         * Holds the tag, loading, no-more and empty rows, none of which need binding.
         */
        private class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Turns the text into str followed by the placeholder "icon", then covers those four
     * characters with a VerticalImageSpan of the resource bitmap, so the image appears right after
     * the name.
     */
    private void assembleIcon(TextView tv, String str, int src) {
        // 设置字符串
        String icon = "icon";
        Bitmap bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), src);
        float dip = DensityUtil.dip2px(tv.getContext(), 15);
        // The bitmap is scaled so its width becomes 15dp in pixels; for example, a 60px-wide image
        // with 15dp equal to 45px gives scale 0.75, and height is scaled by the same factor to
        // keep the aspect ratio.
        float scale = dip * 1f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String appendStr = str + icon;
        SpannableString spannableString = new SpannableString(appendStr);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The span runs from str.length() to the end, which covers exactly the four placeholder
        // characters.
        spannableString.setSpan(new VerticalImageSpan(bitmapDrawable), str.length(), appendStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Requests page pageNow of the chapter's comment list; it is only called from getItemViewType,
     * with mIsLoadingMore already set, and every result path ends in updateState to clear that
     * flag.
     */
    private void onLoadMore() {
        String url = App.SERVER_URL + "fan/chaptercommentlist";
        final int generation = mLoadGeneration;
        new NetworkTask.Builder()
                .direct(url)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("fcId", fcId)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != mLoadGeneration) {
                            adapter.updateState(true);
                            return;
                        }
                        // Ends the pull-to-refresh spinner whether or not the response turns out
                        // valid.
                        mSwipelayout.setRefreshing(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                TopComment mTopComment = new Gson().fromJson(response,
                                        TopComment.class);
                                // pageSize and currentSize are read as strings and parsed; a
                                // missing or non-numeric value throws and falls into the catch,
                                // which turns paging off.
                                int pageSize = Integer.parseInt(data.getString("pageSize"));
                                int currentSize = Integer.parseInt(data.getString("currentSize"));
                                int logNum = data.optInt("logNum");
                                // A positive logNum is forwarded as a ProjectDynamicEvent for this
                                // fcId.
                                if (logNum > 0) {
                                    EventBus.getDefault().post(
                                            new ProjectDynamicEvent(fcId, 0, logNum));
                                }
                                mCommentData = mTopComment.getData();
                                final ArrayList<Comment> comments =
                                        new Gson().fromJson(
                                                data.optJSONArray("fanChapterNewCommentList").toString(),
                                                new TypeToken<ArrayList<Comment>>() {
                                                }.getType());
                                // Only page 1 builds the header part: a hot tag if there are hot
                                // comments, the hot comments themselves, then a newest tag if this
                                // page has new comments.
                                if (pageNow == 1) {
                                    hotComments = new Gson().fromJson(data.optJSONArray("fanChapterHotCommentList").toString(),
                                            new TypeToken<ArrayList<Comment>>() {
                                            }.getType());
                                    Comment doujinItemComments = new Comment();
                                    doujinItemComments.itemType = 2;
                                    if (hotComments != null && hotComments.size() > 0) {
                                        // The hot tag goes in at index 0 because onRefresh has
                                        // already emptied datas before page 1 is requested.
                                        datas.add(0, doujinItemComments);
                                    }
                                    Comment item = new Comment();
                                    item.itemType = 3;
                                    // 评论
                                    datas.addAll(hotComments);
                                    if (comments != null && comments.size() > 0) {
                                        datas.add(datas.size(), item);
                                    }
                                    // After this line hotComments holds a copy of the header rows
                                    // just built; postProjectComment uses its
                                    // size as the insertion index.
                                    hotComments = new ArrayList<>(datas);
                                }
                                // Every page, the first included, appends its newest comments
                                // after what is already in datas.
                                datas.addAll(comments);
                                // A full page means there may be more, so pageNow advances and
                                // paging stays on; for example, pageSize 20 with currentSize 20
                                // asks for page 2 next, while currentSize 7 turns paging off and
                                // the footer shows the end message.
                                if (pageSize == currentSize) {
                                    pageNow = pageNow + 1;
                                    adapter.updateState(true);
                                } else {
                                    adapter.updateState(false);
                                }
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                mSwipelayout.setRefreshing(false);
                                adapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mSwipelayout.setRefreshing(false);
                            adapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (generation != mLoadGeneration) {
                            adapter.updateState(true);
                            return;
                        }
                        mSwipelayout.setRefreshing(false);
                        adapter.updateState(false);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends action C when the comment is currently liked and A otherwise; with no network nothing
     * happens and nothing is shown.
     */
    public void addOrCancelPraise(final Comment data, final int positio) {
        if (Util.isNetworkConnected(this)) {
            String url = App.SERVER_URL + "fan/addorcanclechaptercommentpraise";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("fccId", data.fccId)
                    .addParam("action", "Y".equals(data.getIsLike()) ? "C" : "A")
                    .addParam("token",
                            App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse sr =
                                        new Gson().fromJson(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    // data is the element bound from datas at this position, so
                                    // flipping isLike here is seen through data on the next line:
                                    // a new "Y" adds 1 and a new "N" subtracts 1; for example, "5"
                                    // going from unliked to liked becomes "6".
                                    datas.get(positio).setIsLike(
                                            "Y".equals(data.getIsLike()) ? "N" : "Y");
                                    int now =
                                            Integer.parseInt(data.getLikeNums())
                                                    + ("Y".equals(data.getIsLike()) ? 1 : -1);
                                    datas.get(positio).setLikeNums(now + "");
                                    // Only this row is rebound, which refreshes both the count and
                                    // the icon; a non-zero Result or a failure leaves the row as
                                    // it was.
                                    adapter.notifyItemChanged(positio);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Any other request code, or a result without RESULT_OK and data, leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COMMENT_DETAIL:
                if ((resultCode == RESULT_OK) && (data != null)) {
                    onRefresh();
                }
                break;
        }
    }
}
