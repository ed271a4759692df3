/*
 * Shows one top-level comment with its paged list of replies, and lets the user reply to the
 * comment or to a single reply, like the comment, report it, and, through the report dialog,
 * delete it. onCreate reads the ids from the intent, asks QueryId for the header data and builds
 * the list, whose pages come from getQuerymoreCommentreply on pull-to-refresh and when the list is
 * scrolled to its end. The rows after the header come from the shared datas list, and
 * mIsLoadMoreEnabled both allows the next page and adds a footer row. hint, input, isSetHint and
 * currentTarget track whether the edit box carries a "reply to" prefix. New replies and like
 * changes are handed back to the caller in onBackPressed.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.bean.TopComment;
import com.ixtetor.dialog.GenderDialog;
import com.ixtetor.dialog.ReportDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the send and report buttons, the refresh listener for
 * pull-to-refresh, and the text watcher that splits the reply prefix from the typed text.
 */
public class MyNovelCommentsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, TextWatcher {

    protected static final String TAG = MyNovelCommentsActivity.class.getSimpleName();
    /**
     * Next page to request. It is reset to 1 on refresh and only moves forward after a full page
     * has arrived.
     */
    private int pageNow = 1;//页码
    /**
     * True when the last page that came back was full. getItemCount also reads it to add a
     * trailing loading footer row.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Stops the scroll listener from starting a second page request while one is pending. Every
     * response and failure path of the list request clears it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Replies shown below the header. A reply at index i sits at adapter position i + 1.
     */
    private ArrayList<CommentReply> datas = new ArrayList<>();
    /**
     * Replies posted in this screen. onBackPressed hands them back to the caller.
     */
    private ArrayList<CommentReply> localCommentReplys = new ArrayList<>();
    /**
     * Flipped on each successful like or unlike, so liking and then unliking leaves it false
     * again.
     */
    private boolean praiseChanged = false;
    /**
     * True while the edit box starts with the rendered "reply to" prefix for currentTarget.
     */
    private boolean isSetHint = false;
    /**
     * Prefix text such as "回复Tom:". While it is empty, a send goes to the top comment.
     */
    private String hint = "";
    /**
     * Text typed after the prefix, or the whole trimmed text when there is no prefix.
     * afterTextChanged keeps it up to date.
     */
    private String input = "";
    /**
     * Id of the top comment. The list, like, reply, report and delete requests all send it.
     */
    private String pcId;
    private String pcrId;
    public SwipeRefreshExpandLayout mSwipeRefreshExpandLayout;//刷新控件
    private CommentdetailsAdapter adapter;
    private RecyclerView recyclerView;
    private TopComment.CommentData mComment;
    private TopComment topData;
    private String mnId;
    private ImageButton btRelease;
    private TextView mTextViewTitle;
    private EditText commentEdit;
    private Button commentSend;
    private String mPiId;
    /**
     * Set by onCreateViewHolder when the header row is created, so reply counts can be updated
     * without rebinding the list.
     */
    private CommentdetailsAdapter.HeaderViewHolder headerViewHolder;
    private TextView deleteTv;
    private TextView reply;
    private Toolbar mToolbar;
    private ReportDialog mReportDialog;

    /**
     * Passed to ReportDialog, which wires it to the dialog's delete and reply entries.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    managerdeletecomment();
                    break;

                case R.id.reply:
                    // Focuses the edit box so a reply can be typed straight away.
                    commentEdit.setFocusable(true);
                    //获取焦点，弹出软键盘
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    // Clearing the text runs afterTextChanged, which drops any prefix and
                    // currentTarget, so this send goes to the top comment.
                    commentEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(MyNovelCommentsActivity.this.INPUT_METHOD_SERVICE);
                    // Flag 2 is SHOW_FORCED, which asks for the keyboard even though the focus was
                    // set from code.
                    imm.showSoftInput(commentEdit, 2);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morecomments);
        // The post id comes from the "pid" extra, and the list and header requests send it as
        // piId.
        mPiId = getIntent().getStringExtra("pid");
        //评论id
        pcId = getIntent().getStringExtra("pcId");
        mnId = getIntent().getStringExtra("mnId");
        // Registers for onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The success callback of QueryId calls adapter.notifyItemChanged, and the adapter is
        // created in initView.
        QueryId();
        initView();
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.comments_swipeRefreshLayout);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        commentSend = (Button) findViewById(R.id.btn_send);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        btRelease = (ImageButton) findViewById(R.id.bt_release);
        btRelease.setVisibility(View.VISIBLE);
        btRelease.setImageResource(R.drawable.ic_report);
        btRelease.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        mTextViewTitle.setText("评论详情");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(MyNovelCommentsActivity.this);
                onBackPressed();
            }
        });
        adapter = new CommentdetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Scroll events drive paging. Example: with 20 replies and more pages, getItemCount is 22
        // (header, 20 replies, footer). An upward swipe that fully shows position 21 starts
        // loading page pageNow.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                //如果有下一页，并且最后一条完全展示出，则展示加载图标
                //判定当前是上滑
                if (dy > 0 && mIsLoadMoreEnabled && lastVisibleItem == (totalItemCount - 1) && !mIsLoadingMore) {
                    //当前正在加载更多
                    mIsLoadingMore = true;
                    onLoadMore();
                }
            }
        });
        //加载更多由列表滚动触发，不使用刷新控件自带的加载更多
        mSwipeRefreshExpandLayout.setLoadMoreEnabled(false);
        mSwipeRefreshExpandLayout.setRefreshEnabled(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // post runs this once the layout has been attached, so the refreshing indicator is set on
        // a laid-out view.
        mSwipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshExpandLayout.setRefreshing(true);
            }
        });
        // From here on, every change to the edit box, including setText from code, goes through
        // afterTextChanged.
        commentEdit.addTextChangedListener(this);
    }

    /**
     * The reply being answered. Null means a send goes to the top comment as a floor reply.
     */
    private CommentReply currentTarget;

    /**
     * The first tap on a reply, or a tap on a different reply, draws "回复nick:" into a bitmap and
     * places it in the edit box as an image span, followed by any text already typed. A second tap
     * on the same reply removes the prefix, keeps the typed input and hides the keyboard. Identity
     * is checked with ==, so it is the same CommentReply object from datas that counts.
     */
    private void toggleHint(CommentReply data) {
        if (!isSetHint || data != currentTarget) {
            hint = "回复" + data.getOprNick() + ":";
            //创建画笔
            Paint paint = new Paint();
            //设置画笔的字号，与输入框中字号需要统一
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.reply_text_size));
            //设置抗锯齿
            paint.setAntiAlias(true);
            //设定字色
            paint.setColor(Color.parseColor("#cccccc"));
            //得到文本总宽度
            int width = (int) paint.measureText(hint) + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) * 2;
            //文本高度
            int height = (int) paint.getTextSize() + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_vertical) * 2;
            //得到该画笔所能画出的图片
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //在这张bitmap上画的纯文本
            Canvas canvas = new Canvas(bitmap);
            //文本背景宽度
            float backWidth = paint.measureText(hint.substring(0, hint.length() - 1)) + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal);
            //实例化一个画笔
            Paint rectPaint = new Paint();
            // 去锯齿
            rectPaint.setAntiAlias(true);
            // 设置样式为填充
            rectPaint.setStyle(Paint.Style.FILL);
            // 设置填充颜色
            rectPaint.setColor(Color.parseColor("#007f7f"));
            //绘制矩形
            canvas.drawRect(0, 0, backWidth, height, rectPaint);
            //坐标默认左上角0,0点
            int baseX = (int) (canvas.getWidth() / 2 - paint.measureText(hint) / 2);
            // ascent is negative and descent positive, so subtracting half their sum from the
            // middle centers the glyphs vertically. Example: height 40, ascent -28, descent 7
            // gives 20 + 10.5, which is a baseline of 30.
            int baseY = (int) (canvas.getHeight() / 2 - ((paint.descent() + paint.ascent()) / 2));
            canvas.drawText(hint, baseX, baseY, paint);
            //将bitmap转化为SpannableString
            SpannableString spannableString = new SpannableString(hint + input);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(0, 0, width, height);
            // The image span covers exactly the hint characters, so the text still starts with
            // hint and afterTextChanged can strip it.
            spannableString.setSpan(new VerticalImageSpan(bitmapDrawable), 0, hint.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置焦点，弹出软键盘
            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, 2);
            // hint must already be set before this call. afterTextChanged then sees the prefix and
            // stores only the text after it in input.
            commentEdit.setText(spannableString);
            //光标置于回复提示之后
            commentEdit.setSelection(hint.length());
            isSetHint = true;
            currentTarget = data;
        } else if (isSetHint && data == currentTarget) {
            currentTarget = null;
            isSetHint = false;
            commentEdit.setText(input);
            hint = "";
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Checks input, the text without the prefix, so a prefix with nothing after it
                // counts as empty.
                if (!Util.isNotBlank(input)) {
                    Toast.makeText(this, "亲，请填写回复内容！", Toast.LENGTH_LONG).show();
                } else if (commentEdit.getText().length() > 300) {
                    Toast.makeText(this, "亲，请少于300个字！", Toast.LENGTH_LONG).show();
                } else {
                    // 回复评论
                    replyComment();
                }
                break;

            case R.id.bt_release:
                // Hides the keyboard before the report dialog opens over the screen.
                Util.hideKeyboard(this);
                mReportDialog = ReportDialog.start(this, pcId, listener, "comment");
                deleteTv = (TextView) mReportDialog.findViewById(R.id.delete);
                reply = (TextView) mReportDialog.findViewById(R.id.reply);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //刷新，需要重置状态
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = false;
        pageNow = 1;
        getQuerymoreCommentreply();
    }

    private void onLoadMore() {
        getQuerymoreCommentreply();
    }

    //评论列表加载
    public void getQuerymoreCommentreply() {
        // With no connection, no request is sent and only a toast is shown.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            String url = App.SERVER_URL + "project/querymorecommentreply";
            new NetworkTask.Builder().direct(url).addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", mPiId)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pageNow", pageNow + "")
                    .addParam("pcId", pcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "response=" + response);
                                // Stops the indicator for both a pull refresh and a page load.
                                mSwipeRefreshExpandLayout.setRefreshing(false);
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                if ("0".equals(result)) {
                                    JSONObject data = jsonObject.optJSONObject("Data");
                                    // Both sizes come as strings. A missing or non-numeric value
                                    // throws, and the catch below clears mIsLoadingMore.
                                    int pageSize = Integer.parseInt(data.optString("pageSize"));
                                    int currentSize = Integer.parseInt(data.optString("currentSize"));
                                    //处理评论列表
                                    if (pageNow == 1) {
                                        datas.clear();
                                    }
                                    // A full page means more may follow. Example: pageSize 10 with
                                    // currentSize 10 makes the next request page 2 and keeps the
                                    // footer. currentSize 7 removes the footer and stops paging.
                                    if (pageSize == currentSize) {
                                        mIsLoadMoreEnabled = true;
                                        pageNow++;
                                    } else {
                                        mIsLoadMoreEnabled = false;
                                    }
                                    // Cleared once the page is read, so the scroll
                                    // listener can ask for the next page again.
                                    mIsLoadingMore = false;
                                    // A missing replyCommentLists array makes toString throw, and
                                    // the catch handles it.
                                    ArrayList<CommentReply> replys = new Gson().fromJson(data.optJSONArray("replyCommentLists").toString(), new TypeToken<ArrayList<CommentReply>>() {
                                    }.getType());
                                    datas.addAll(replys);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mIsLoadingMore = false;
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (Exception e) {
                                mIsLoadingMore = false;
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            mIsLoadingMore = false;
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                        }
                    }).build().execute();
        }
    }

    /**
     * Sends "C" to cancel when the comment is liked ("Y") and "A" to add otherwise. On success it
     * flips isLike, moves likeNums by one and updates the header holder directly. It reads
     * mComment before sending, and the header only attaches this click listener once mComment has
     * been loaded.
     */
    public void addOrCanclePraise(final CommentdetailsAdapter.HeaderViewHolder holder) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            String url = App.SERVER_URL + "project/addorcanclepraise";
            new NetworkTask.Builder().direct(url).addParam("account", App.getUserInfo().getAccount())
                    .addParam("pcId", pcId)
                    .addParam("action", "Y".equals(mComment.getIsLike()) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse result = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(result.getResult())) {
                                    praiseChanged = !praiseChanged;
                                    if ("Y".equals(mComment.getIsLike())) {
                                        mComment.setIsLike("N");
                                        // likeNums is kept as a string, so it is parsed and
                                        // written back. For example, "5" becomes "4".
                                        mComment.setLikeNums("" + (Integer.parseInt(mComment.getLikeNums()) - 1));
                                        holder.amountIcon.setImageResource(R.drawable.zambia_pressed);
                                        holder.amount_num.setText(mComment.getLikeNums());
                                    } else {
                                        mComment.setIsLike("Y");
                                        mComment.setLikeNums("" + (Integer.parseInt(mComment.getLikeNums()) + 1));
                                        holder.amountIcon.setImageResource(R.drawable.zambia_normal);
                                        holder.amount_num.setText(mComment.getLikeNums());
                                    }
                                } else {
                                    Log.e(TAG, "Desc=" + Util.unicode2String(result.getDesc()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    //回复评论
    private void replyComment() {
        if (!Util.isNetworkConnected(this)) {
            Toast.makeText(this, "网络不可用，请检查您的网络连接！", Toast.LENGTH_LONG).show();
        } else {
            // The send button stays disabled until the request succeeds or fails, which blocks
            // double submits.
            commentSend.setClickable(false);
            String url = App.SERVER_URL + "novel/replycomment";
            String nullId = null;
            new NetworkTask.Builder().direct(url).addParam("pcId", pcId)
                    .addParam("oprAccount", App.getUserInfo().getAccount())
                    .addParam("applyAccount", currentTarget == null ? null : currentTarget.getOprAccount())
                    .addParam("replyCommentId", currentTarget != null ? currentTarget.getPcrId() : nullId)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", currentTarget == null ? commentEdit.getText().toString() : input)
                    .addParam("isReplyFloor", currentTarget == null ? "Y" : "N")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            commentSend.setClickable(true);
                            try {
                                Log.d(TAG, "response=" + response);
                                SimpleResponse sr = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    // The new reply is read from the Data object of the same
                                    // response.
                                    CommentReply data = JsonUtil.Json2T(new JSONObject(response).optJSONObject("Data").toString(), CommentReply.class);
                                    localCommentReplys.add(data);

                                    // While more pages remain, the new reply is not added to the
                                    // list now. It is only kept in localCommentReplys for the
                                    // caller.
                                    if (!mIsLoadMoreEnabled) {
                                        datas.add(data);
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Notifies other subscribers that a comment was posted, with
                                    // the value 1 attached.
                                    EventBus.getDefault().post(EventType.CARTOON_DETAILS_COMMENT.setObject(1));
                                    // Updated only once the header data from QueryId has arrived
                                    // with a reply count, because replyNums is parsed as an int.
                                    if (mComment != null && Util.isNotBlank(mComment.getReplyNums())) {
                                        int commentNmu = Integer.parseInt(mComment.getReplyNums());
                                        headerViewHolder.comment_num.setText(commentNmu + 1 + "");
                                        mComment.setReplyNums(commentNmu + 1 + "");
                                    }
                                    // Clearing the text runs afterTextChanged, which also clears
                                    // hint and currentTarget for the next send.
                                    commentEdit.setText("");

                                    Toast.makeText(MyNovelCommentsActivity.this, "回复成功", Toast.LENGTH_LONG).show();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                } else {
                                    Toast.makeText(MyNovelCommentsActivity.this, "" + Util.unicode2String(sr.getDesc()), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            commentSend.setClickable(true);
                        }
                    }).build().execute();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Trims the text, then strips the prefix when the text still starts with it. Example: hint
     * "回复Tom:" and text "回复Tom:hi " give input "hi". If the user deletes part of the prefix, the
     * text no longer matches, the reply target is dropped and the whole text becomes input.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String origin = s.toString().trim();
        if (hint.length() != 0 && origin.startsWith(hint)) {
            input = origin.substring(hint.length());
        } else {
            hint = "";
            isSetHint = false;
            currentTarget = null;
            input = origin;
        }
        // The send button's selected state marks it active whenever there is any non-blank text,
        // prefix included.
        if (s.toString().trim().length() > 0) {
            commentSend.setSelected(true);
        } else {
            commentSend.setSelected(false);
        }
    }

    /**
     * Fetches the top comment that the header row shows. On success it replaces mComment and
     * rebinds only position 0.
     */
    public void QueryId() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            String url = App.SERVER_URL + "project/querycommentreplybypcid";
            new NetworkTask.Builder().direct(url).addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", mPiId)
                    .addParam("pcId", pcId)
                    .addParam("mnId", mnId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                if ("0".equals(result)) {
                                    Gson gson = new Gson();
                                    // The whole response is parsed into TopComment, and its Data
                                    // becomes mComment.
                                    topData = gson.fromJson(response, TopComment.class);
                                    mComment = topData.getData();
                                    adapter.notifyItemChanged(0);
                                } else {
                                    Toast.makeText(MyNovelCommentsActivity.this, Util.unicode2String(desc), Toast.LENGTH_LONG).show();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mobResume(MyNovelCommentsActivity.TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mobPause();
    }

    @Override
    public void onBackPressed() {
        // A result is only returned when replies were posted or the like state changed. Otherwise
        // the default back behaviour runs.
        if (localCommentReplys.size() > 0 || praiseChanged) {
            Intent intent = new Intent();
            // An ArrayList goes through the Serializable overload of putExtra, so CommentReply has
            // to be serializable when the result is written.
            intent.putExtra("localReplys", localCommentReplys);
            intent.putExtra("praiseChanged", praiseChanged);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scales the icon so its width becomes 15dp, keeping its aspect ratio, then shows it after the
     * message by putting an image span over the appended placeholder text. Example: a 60px-wide
     * icon at 3x density (45px) gets a scale of 0.75.
     */
    private void assembleIcon(TextView tv, String message, int icon) {
        String hint = "icon";
        Bitmap bitmapOrg = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int imgHeight = DensityUtil.dip2px(tv.getContext(), 15);
        float scale = (imgHeight * 1.0f) / bitmapOrg.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
        String render = message + hint;
        SpannableString spannableString = new SpannableString(render);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        spannableString.setSpan(new VerticalImageSpan(bitmapDrawable), message.length(), render.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Position 0 is always the header, positions 1 to datas.size() are replies, and a loading
     * footer follows while mIsLoadMoreEnabled is true.
     */
    public class CommentdetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int VIEW_TYPE_HEADER = 0;
        public static final int VIEW_TYPE_FOOTER = 1;
        public static final int VIEW_TYPE_NORMAL = 2;
        public static final int VIEW_TYPE_NOMORE = 3;
        /**
         * Uses the activity's inflater.
         */
        private LayoutInflater inflater = getLayoutInflater();
        private Context context;

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            //评论者的头像，昵称
            public CircleImageView icon;
            public TextView name;
            //评论时间，评论内容
            public TextView time;
            public TextView content;
            //评论数量
            public TextView comment_num;
            //点赞数量
            public TextView amount_num;

            public ImageView amountIcon;

            //评论等级
            public TextView grade;

            public TextView ownerLabel, projectcrewlabel, firstBloodLabel, guardianLabel;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                icon = (CircleImageView) itemView.findViewById(R.id.icon_top);
                name = (TextView) itemView.findViewById(R.id.name);
                grade = (TextView) itemView.findViewById(R.id.grade);
                time = (TextView) itemView.findViewById(R.id.time);
                content = (TextView) itemView.findViewById(R.id.content);
                comment_num = (TextView) itemView.findViewById(R.id.comment_num);
                amount_num = (TextView) itemView.findViewById(R.id.amount_num);
                amountIcon = (ImageView) itemView.findViewById(R.id.amount_icon);

                ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
                projectcrewlabel = (TextView) itemView.findViewById(R.id.projectcrew_label);
                firstBloodLabel = (TextView) itemView.findViewById(R.id.first_blood_label);
                guardianLabel = (TextView) itemView.findViewById(R.id.guardian_label);

                itemView.setTag(this);
            }

            /**
             * Does nothing until QueryId has set mComment. The labels are hidden first and then
             * shown only for "Y" flags, so a recycled view keeps no stale labels.
             */
            public void bindData() {
                if (mComment != null) {
                    ownerLabel.setVisibility(View.GONE);
                    guardianLabel.setVisibility(View.GONE);
                    firstBloodLabel.setVisibility(View.GONE);

                    ownerLabel.setVisibility("Y".equals(mComment.getIsOwner()) ? View.VISIBLE : View.GONE);
                    guardianLabel.setVisibility("Y".equals(mComment.getIsBigPapa()) ? View.VISIBLE : View.GONE);
                    firstBloodLabel.setVisibility("Y".equals(mComment.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
                    GlideUtil.setAvatar(MyNovelCommentsActivity.this, mComment.getHeadImgUrl(), icon);

                    // Role "2" and role "3" each get their own icon after the name through
                    // assembleIcon. Other roles show plain text. The nameless label gets no
                    // trailing spaces.
                    if ("2".equals(mComment.getUserRole())) {
                        // A blank or missing nick shows the nameless label.
                        assembleIcon(name, Util.isBlank(mComment.getUserNick()) ? context.getString(R.string.nameless) : mComment.getUserNick() + "  ", R.drawable.jnwtv_icon_v_actor);
                    } else if ("3".equals(mComment.getUserRole())) {
                        assembleIcon(name, Util.isBlank(mComment.getUserNick()) ? context.getString(R.string.nameless) : mComment.getUserNick() + "  ", R.drawable.jnwtv_vip_enable);
                    } else {
                        name.setText(Util.isBlank(mComment.getUserNick()) ? context.getString(R.string.nameless) : mComment.getUserNick() + "  ");
                    }
                    // A blank level shows as "LV.1".
                    grade.setText(Util.isBlank(mComment.getLvNo()) ? "LV." + 1 : "LV." + mComment.getLvNo());

                    // When a floor number is present, it is shown before the formatted creation
                    // time.
                    if (!Util.isBlank(mComment.getFloor())) {
                        time.setText(Util.isBlank(mComment.getFloor()) ? "" : "第" + mComment.getFloor() + "楼" + "   " + (Util.isBlank(mComment.getCreateDate()) ? "" : TimeUtil.formatDisplayTime(mComment.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
                    } else {
                        time.setText(Util.isBlank(mComment.getCreateDate()) ? "" : TimeUtil.formatDisplayTime(mComment.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    content.setText(Util.isBlank(mComment.getContent()) ? "" : mComment.getContent());
                    amountIcon.setImageResource("Y".equals(mComment.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    // A null or "0" count shows a text label instead of a number. The reply count
                    // below follows the same rule.
                    if (mComment.getLikeNums() != null && !"0".equals(mComment.getLikeNums())) {
                        amount_num.setText(mComment.getLikeNums());
                    } else {
                        amount_num.setText("赞");
                    }
                    if (mComment.getReplyNums() != null && !"0".equals(mComment.getReplyNums())) {
                        comment_num.setText(mComment.getReplyNums());
                    } else {
                        comment_num.setText("评论");
                    }

                    // Listeners are set again on each bind, so they always refer to the current
                    // mComment.
                    amountIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addOrCanclePraise(HeaderViewHolder.this);
                        }
                    });
                    name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfoActivity.startSelf(context, mComment.getUserAccount());
                        }
                    });
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfoActivity.startSelf(context, mComment.getUserAccount());
                        }
                    });
                }
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);

            }
        }

        public CommentdetailsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    View header = inflater.inflate(R.layout.item_comment_header, parent, false);
                    // Keeps the header holder in the activity field that the reply and delete
                    // paths use to update the reply count.
                    headerViewHolder = new HeaderViewHolder(header);
                    holder = headerViewHolder;
                    break;
                case VIEW_TYPE_FOOTER:
                    View footer = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(footer);
                    break;

                case VIEW_TYPE_NORMAL:
                    View normal = inflater.inflate(R.layout.item_comment_list, parent, false);
                    holder = new NormalViewHoder(normal);
                    break;

                case VIEW_TYPE_NOMORE:
                    holder = new FooterViewHolder(inflater.inflate(R.layout.layout_no_more, parent, false));
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Reply rows are offset by one for the header. For example, position 3 binds
            // datas.get(2). Footer rows need no binding.
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bindData();
            } else if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
                NormalViewHoder normalViewHoder = (NormalViewHoder) holder;
                normalViewHoder.bindData(datas.get(position - 1), position);

            }
        }


        @Override
        public int getItemCount() {
            // Example: 20 replies give 22 rows while more pages remain (header and footer) and 21
            // rows otherwise.
            return mIsLoadMoreEnabled ? datas.size() + 2 : datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in order: position 0 is the header, then the last row while paging is on
            // is the footer, then the rest are replies.
            return position == 0 ? VIEW_TYPE_HEADER : mIsLoadMoreEnabled && position == (getItemCount() - 1) ? VIEW_TYPE_FOOTER : datas.size() == 0 ? VIEW_TYPE_NOMORE : VIEW_TYPE_NORMAL;
        }

        /**
         * Opens the user page of the given account. Because updateDrawState only sets the link
         * color and does not call super, the link is not underlined.
         */
        private class ClickSpan extends ClickableSpan {

            private Context context;
            public String target;

            public ClickSpan(Context context, String target) {
                this.context = context;
                this.target = target;
            }

            @Override
            public void onClick(View view) {
                UserInfoActivity.startSelf(context, target);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.linkColor));
            }
        }

        class NormalViewHoder extends RecyclerView.ViewHolder {
            //回复评论者头像
            CircleImageView circleImageView;
            //回复评论者昵称
            TextView commentsReplyName;
            //回复评论
            TextView replycontent;

            TextView textReply;
            //评论等级
            TextView grade;
            //评论时间
            TextView commentTime;
            public CommentReply data;
            RelativeLayout commentsRl;
            public TextView ownerLabel, projectcrewlabel, firstBloodLabel, guardianLabel;


            public NormalViewHoder(View itemView) {
                super(itemView);
                circleImageView = (CircleImageView) itemView.findViewById(R.id.comments_reply_icon);
                commentsReplyName = (TextView) itemView.findViewById(R.id.comments_reply_name);
                replycontent = (TextView) itemView.findViewById(R.id.comment_reply_content);
                grade = (TextView) itemView.findViewById(R.id.grade);
                commentTime = (TextView) itemView.findViewById(R.id.comment_time);
                commentsRl = (RelativeLayout) itemView.findViewById(R.id.more_item_rl);

                ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
                projectcrewlabel = (TextView) itemView.findViewById(R.id.projectcrew_label);
                firstBloodLabel = (TextView) itemView.findViewById(R.id.first_blood_label);
                guardianLabel = (TextView) itemView.findViewById(R.id.guardian_label);

                itemView.setTag(this);
            }

            /**
             * Resets all four labels before applying the flags, since rows are recycled. The data
             * and position are captured final for the listeners below.
             */
            public void bindData(final CommentReply data, final int position) {
                ownerLabel.setVisibility(View.GONE);
                guardianLabel.setVisibility(View.GONE);
                firstBloodLabel.setVisibility(View.GONE);
                projectcrewlabel.setVisibility(View.GONE);

                ownerLabel.setVisibility("Y".equals(data.getIsOwner()) ? View.VISIBLE : View.GONE);
                guardianLabel.setVisibility("Y".equals(data.getIsBigPapa()) ? View.VISIBLE : View.GONE);

                firstBloodLabel.setVisibility("Y".equals(data.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
                projectcrewlabel.setVisibility("Y".equals(data.getIsProjectCrew()) ? View.VISIBLE : View.GONE);

                GlideUtil.setAvatar(data.getOprHeadImgUrl(), circleImageView);
                commentsReplyName.setText(Util.isBlank(data.getOprNick()) ? context.getResources().getString(R.string.nameless) : data.getOprNick());
                // Floor replies show plain content. A reply to another reply starts with "@nick ：
                // ", which opens that user's page when tapped.
                if ("Y".equals(data.getIsReplyFloor())) {
                    replycontent.setText(data.getContent());
                } else {
                    String at = "@" + data.getApplyNick() + " ： ";
                    String renderText = at + data.getContent();
                    SpannableString spannableString = new SpannableString(renderText);
                    // The clickable span covers only the "@nick ： " part of the text.
                    spannableString.setSpan(new ClickSpan(context, data.getApplyAccount()), 0, at.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                    replycontent.setText(spannableString);
                    // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick.
                    replycontent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                commentTime.setText(TimeUtil.formatDisplayTime(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                // Level 0 shows no grade text.
                if (data.getLvNo() != 0) {
                    grade.setText("LV." + data.getLvNo());
                } else {
                    grade.setText("");
                }

                // A tap sets or clears this reply as the target of the next send.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleHint(data);
                    }
                });
                // The long press is consumed only for administrators, who get the dialog for this
                // reply. For other users it returns false, so normal handling goes on.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if ("Y".equals(AppContext.getAdministrator(MyNovelCommentsActivity.this))) {
                            pcrId = data.getPcrId();
                            GenderDialog sexDialog = new GenderDialog(MyNovelCommentsActivity.this,
                                    data.getPcrId(), position, null);
                            sexDialog.showGenderDialog(MyNovelCommentsActivity.this);
                            return true;
                        }
                        return false;
                    }
                });
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, data.getOprAccount());
                    }
                });
                commentsReplyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, data.getOprAccount());
                    }
                });
            }
        }
    }

    /**
     * Deletes the whole top comment by pcId. On success it posts DeleteLogEvent and closes the
     * screen. Unlike the other requests, it does not check the network first.
     */
    public void managerdeletecomment() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/managerdeletecomment")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pcId", pcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                ToastUtil.show("删除成功");
                                EventBus.getDefault().post(new DeleteLogEvent(pcId));
                                finish();
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                })
                .build().execute();
    }

    /**
     * Removes the first reply whose pcrId matches the event, notifies position i + 1 because of
     * the header, and lowers the header's reply count by one. The loop breaks right after
     * removing, so the index is never used on the shrunken list.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            CommentReply data = datas.get(i);
            if (event.isMePlcId(data.getPcrId())) {
                datas.remove(data);
                adapter.notifyItemRemoved(i + 1);
                mComment.setReplyNums("" + (Integer.parseInt(mComment.getReplyNums()) - 1));
                headerViewHolder.comment_num.setText(mComment.getReplyNums());
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no later events reach this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
