/*
 * Shows one comment with its paged replies, and lets the user reply, like the comment, report it
 * or, as an administrator, delete it. onCreate reads the ids from the Intent. QueryId loads the
 * top comment into mComment for the header row, and getQuerymoreCommentreply fills datas page by
 * page; pageNow and the two loading flags decide when scrolling asks for more. Tapping a reply row
 * makes it the reply target through toggleHint, which puts a drawn prefix into the edit box.
 * afterTextChanged then splits the box text into hint and input, and replyComment sends to that
 * target or to the top comment. Replies posted here and the like state go back to the caller as
 * the result on back press, and an EventBus subscription removes deleted replies from the list.
 */
package com.ixtetor.activity.detail;

import android.app.Activity;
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
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.ixtetor.activity.ReportActivity;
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
 * Acts as the click listener for send and report, the refresh listener and the edit box's text
 * watcher, so all these callbacks share the fields below.
 */
public class MoreCommentsActivity extends BaseActivity implements OnClickListener, OnRefreshListener, TextWatcher {

    protected static final String TAG = MoreCommentsActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mSave;
    private TextView mTextViewTitle;

    /**
     * True from the moment scrolling starts a page request until the response or a failure clears
     * it, so further scroll events don't start another request meanwhile.
     */
    private boolean mIsLoadingMore;
    /**
     * Set when the last page came back full; while true the adapter adds a loading footer row and
     * scrolling to the end may load another page.
     */
    private boolean mIsLoadMoreEnabled = false;
    public SwipeRefreshExpandLayout mSwipeRefreshExpandLayout;
    private RecyclerView recyclerView;
    /**
     * Loaded replies in server order; a reply's adapter position is its index plus one, because
     * row 0 is the header.
     */
    private ArrayList<CommentReply> datas = new ArrayList<>();
    /**
     * Replies posted from this screen, handed back to the caller in onBackPressed.
     */
    private ArrayList<CommentReply> localCommentReplys = new ArrayList<>();
    private CommentdetailsAdapter adapter;
    private EditText commentEdit;
    private Button commentSend;
    private ImageButton btRelease;
    /**
     * The reply being answered, or null when a new reply goes to the top comment itself.
     */
    private CommentReply currentTarget;
    /**
     * Next page to request; onRefresh resets it to 1 and each full page raises it by one.
     */
    private int pageNow = 1;
    private TopComment topData;
    /**
     * Top comment from QueryId; null until that call succeeds, and the header binds nothing while
     * it is null.
     */
    private TopComment.CommentData mComment;
    private String mPiId;
    private String pcId;
    private String pcrId;
    private String mnId;
    /**
     * Flipped on every successful like toggle, so liking and then unliking leaves it false and no
     * praise change is reported.
     */
    private boolean praiseChanged = false;
    /**
     * True while the edit box starts with a reply prefix for currentTarget.
     */
    private boolean isSetHint = false;
    private ReportDialog mReportDialog;
    /**
     * The reply prefix built from the target's nickname and ending in a colon; empty when no
     * target is set.
     */
    private String hint = "";
    /**
     * Trimmed box text after the prefix; with a target set this is what gets sent.
     */
    private String input = "";
    /**
     * From the Intent. When true, the toolbar shows a link back to the work and the header shows a
     * report link; otherwise the toolbar shows a report button.
     */
    private boolean startIntent;

    /**
     * Set by the adapter when it creates the header row; replyComment and the delete event update
     * its reply count directly.
     */
    private CommentdetailsAdapter.HeaderViewHolder headerViewHolder;
    private TextView deleteTv;
    private TextView reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morecomments);
        mPiId = getIntent().getStringExtra("pid");
        pcId = getIntent().getStringExtra("pcId");
        mnId = getIntent().getStringExtra("mnId");
        startIntent = getIntent().getBooleanExtra("startIntent", false);
        // Registered here and unregistered in onDestroy; onEventMainThread receives
        // DeleteCommentEvent.
        EventBus.getDefault().register(this);
        // QueryId's success handler calls adapter, which initView creates, so that response is
        // only handled correctly once initView has run.
        QueryId();
        initView();
        initSaveTextView();
    }

    private void initSaveTextView() {
        // The link opens project details with mComment's piId, so it does nothing until QueryId
        // has filled mComment.
        if (startIntent) {
            mSave = (TextView) findViewById(R.id.tv_save);
            mSave.setVisibility(View.VISIBLE);
            mSave.setText("返回作品");
            mSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mComment != null) {
                        ProjectDetailsActivity.startSelf(MoreCommentsActivity.this,mComment.getPiId(),"cartoon");
                    }
                }
            });
        } else {
            // The report button is handled in onClick under bt_release, which opens the
            // ReportDialog.
            btRelease = (ImageButton) findViewById(R.id.bt_release);
            btRelease.setVisibility(View.VISIBLE);
            btRelease.setImageResource(R.drawable.ic_report);
            btRelease.setOnClickListener(this);
        }

    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.comments_swipeRefreshLayout);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        commentSend = (Button) findViewById(R.id.btn_send);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);

        commentSend.setOnClickListener(this);
        mTextViewTitle.setText("评论详情");
        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(MoreCommentsActivity.this);
                onBackPressed();
            }
        });
        adapter = new CommentdetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Paging is driven here rather than by the swipe layout, whose own load-more is switched
        // off below.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Loads the next page only when scrolling down, paging is on, no request is
                // pending and the last adapter row is fully visible. Example: 10 replies plus
                // header plus footer make 12 rows, so row 11 must be fully visible.
                if (dy > 0 && mIsLoadMoreEnabled && lastVisibleItem == (totalItemCount - 1) && !mIsLoadingMore) {
                    // Set before the request so scroll events during the request can't start a
                    // second one.
                    mIsLoadingMore = true;
                    onLoadMore();
                }
            }
        });
        mSwipeRefreshExpandLayout.setLoadMoreEnabled(false);
        mSwipeRefreshExpandLayout.setRefreshEnabled(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // Posted so the spinner is turned on once the layout is attached, after onCreate has
        // returned.
        mSwipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshExpandLayout.setRefreshing(true);
            }
        });
        // afterTextChanged keeps hint, input and currentTarget in step with whatever is in the
        // box.
        commentEdit.addTextChangedListener(this);
    }

    /**
     * Tapping the row that is already the target removes the prefix, keeps the typed draft and
     * hides the keyboard. Tapping any row while no target is set, or a different row, builds a new
     * prefix for that row and makes it the target.
     */
    private void toggleHint(CommentReply data) {
        // 关闭回复，并清空
        if (isSetHint && (!isSetHint || data == currentTarget)) {
            if (isSetHint && data == currentTarget) {
                currentTarget = null;
                isSetHint = false;
                // setText runs afterTextChanged while hint is still set; the draft no longer
                // starts with the prefix, so that call also clears hint, isSetHint and
                // currentTarget and sets input to the draft.
                commentEdit.setText(input);
                hint = "";
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            }
        } else {
            // hint must be assigned before setText below, so that afterTextChanged recognises the
            // prefix and keeps only the draft as input.
            hint = "回复" + data.getOprNick() + ":";
            Paint paint = new Paint();
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.reply_text_size));
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#cccccc"));
            // Bitmap size is the prefix width plus the horizontal padding on both sides, by the
            // text size plus the vertical padding above and below.
            int width = (int) paint.measureText(hint) + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal)*2;
            int height = (int) paint.getTextSize() + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_vertical)*2;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The filled box ends at the width of the prefix without its last character (the
            // colon) plus one left padding, which is where the centred text's colon begins, so the
            // colon sits outside the coloured area.
            float w = paint.measureText(hint.substring(0, hint.length() - 1)) + getResources().getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal);
            Paint pt = new Paint();
            pt.setAntiAlias(true);
            pt.setStyle(Paint.Style.FILL);
            pt.setColor(Color.parseColor("#007f7f"));
            canvas.drawRect(0, 0, w, height, pt);

            // In a box of text width plus two paddings, centring puts the text at the left
            // padding. Example: text 100 px wide and padding 8 give width 116 and x = 58 - 50 = 8.
            int xPos = (int) (canvas.getWidth() / 2 - paint.measureText(hint) / 2);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // below the middle and centres the glyphs vertically.
            int yPos = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(hint, xPos, yPos, paint);

            // The box gets the prefix followed by the draft typed so far, so switching targets
            // keeps the draft.
            SpannableString spannableString = new SpannableString(hint + input);

            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, width, height);
            // The image covers the prefix characters, which stay in the text so afterTextChanged
            // can still match them.
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
            commentEdit.setText(spannableString);
            // Puts the cursor right after the prefix, at the start of the kept draft.
            commentEdit.setSelection(hint.length());
            isSetHint = true;
            currentTarget = data;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // input excludes the prefix, so a box holding only the prefix counts as empty.
                if (!Util.isNotBlank(input)) {
                    Toast toast = Toast.makeText(this, "亲，请填写回复内容！", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // The limit counts the whole box, prefix included. Example: a 6-character prefix
                // plus 295 typed characters is 301, so the reply is rejected.
                if (commentEdit.getText().length() > 300) {
                    Toast toast = Toast.makeText(this, "亲，请少于300个字！", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                replyComment();
                break;
            case R.id.bt_release:
                Util.hideKeyboard(MoreCommentsActivity.this);
                // The dialog gets listener, which handles its reply and delete buttons.
                mReportDialog = ReportDialog.start(MoreCommentsActivity.this, pcId, listener, "comment");
                deleteTv = (TextView) mReportDialog.findViewById(R.id.delete);
                reply = (TextView) mReportDialog.findViewById(R.id.reply);
                break;
        }
    }

    /**
     * Handles the ReportDialog's reply and delete buttons.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reply:
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    // Clearing the box runs afterTextChanged with empty text, which drops any
                    // reply target, so the next send goes to the top comment.
                    commentEdit.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.delete:
                    // Deletes the top comment itself, identified by pcId.
                    managerdeletecomment();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = false;
        pageNow = 1;
        getQuerymoreCommentreply();
    }

    /**
     * pageNow already points at the next page, raised by the last full response.
     */
    private void onLoadMore() {
        getQuerymoreCommentreply();
    }


    /**
     * 获取评论详情中的全部评论列表
     */

    @SuppressWarnings("unchecked")
    public void getQuerymoreCommentreply() {
        // When offline only a toast is shown, and the loading flags stay as they are.
        if (!Util.isNetworkConnected(this))
            ToastUtil.show(getString(R.string.network_error));
        else {
            String url = App.SERVER_URL + "project/querymorecommentreply";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", mPiId)
                    .addParam("account",App.getUserInfo().getAccount())
                    .addParam("pageNow", "" + pageNow)
                    .addParam("pcId", pcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "response=" + response);
                                // The pull-to-refresh spinner stops on every response, before the
                                // body is parsed.
                                mSwipeRefreshExpandLayout.setRefreshing(false);
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                if ("0".equals(result)) {
                                    JSONObject data = jsonObject.optJSONObject("Data");
                                    // Both sizes arrive as strings; a missing or non-numeric value
                                    // throws, and the catch below only prints it.
                                    int pageSize = Integer.parseInt(data.optString("pageSize"));
                                    int currentSize = Integer.parseInt(data.optString("currentSize"));
                                    // Page 1 replaces the list; later pages append to it.
                                    if (pageNow == 1) {
                                        datas.clear();
                                    }
                                    // A full page means more may follow. Example: pageSize 10 with
                                    // currentSize 10 moves pageNow from 1 to 2 and shows the
                                    // footer, while currentSize 4 ends paging.
                                    if (pageSize == currentSize) {
                                        mIsLoadMoreEnabled = true;
                                        pageNow++;
                                    } else {
                                        mIsLoadMoreEnabled = false;
                                    }
                                    // Cleared here so the scroll listener can trigger the next
                                    // page; a non-zero Result or a failure clears it as well.
                                    mIsLoadingMore = false;
                                    ArrayList<CommentReply> replys = new Gson().fromJson(data.optJSONArray("replyCommentLists").toString(), new TypeToken<ArrayList<CommentReply>>() {
                                    }.getType());
                                    datas.addAll(replys);
                                    // A full refresh is needed because the row count can change by
                                    // the page size plus or minus the footer row.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    mIsLoadingMore = false;
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            ex.printStackTrace();
                            mIsLoadingMore = false;
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                        }
                    }).build().execute();
        }

    }

    /**
     * 第一条评论点赞，或取消点赞接口
     */

    @SuppressWarnings("unchecked")
    public void addOrCanclePraise(final CommentdetailsAdapter.HeaderViewHolder holder) {
        if (!Util.isNetworkConnected(this))
            ToastUtil.show(getString(R.string.network_error));
        else {
            String url = App.SERVER_URL + "project/addorcanclepraise";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pcId", pcId)
                    .addParam("action", "Y".equals(mComment.getIsLike()) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse result = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(result.getResult())) {
                                    praiseChanged =  !praiseChanged;
                                    // Local state flips only after the server accepts. The count
                                    // is parsed as an integer, so "5" becomes "4" on unlike and
                                    // "6" on like; a non-numeric count throws and is only printed.
                                    if ("Y".equals(mComment.getIsLike())) {
                                        mComment.setIsLike("N");
                                        mComment.setLikeNums("" + (Integer.parseInt(mComment.getLikeNums()) - 1));
                                        // Unliked shows zambia_pressed and liked shows
                                        // zambia_normal, matching what bindData shows.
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
                        public void onFailure(Exception ex) {
                            ex.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    /**
     * 回复评论接口
     */

    private void replyComment() {
        if (!Util.isNetworkConnected(MoreCommentsActivity.this)) {
            Toast toast = Toast.makeText(MoreCommentsActivity.this, "网络不可用，请检查您的网络连接！", Toast.LENGTH_LONG);
            toast.show();
        } else {
            // Turned off until the response or failure arrives, so another tap can't start a
            // second request.
            commentSend.setClickable(false);
            String url = App.SERVER_URL + "project/replycomment";
            new NetworkTask.Builder()
                    .retry(0)
                    .direct(url)
                    .addParam("pcId", pcId)
                    .addParam("oprAccount", App.getUserInfo().getAccount())
                    .addParam("applyAccount", currentTarget == null ? null : currentTarget.getOprAccount())
                    .addParam("replyCommentId", currentTarget == null ? null : currentTarget.getPcrId())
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
                                    CommentReply data = JsonUtil.Json2T(new JSONObject(response).optJSONObject("Data").toString(), CommentReply.class);
                                    // Kept so the caller receives it on back press, whether or not
                                    // it is shown in the list now.
                                    localCommentReplys.add(data);
                                    // The new reply is appended only when every page has been
                                    // loaded; while more pages remain it is not added to datas
                                    // here.
                                    if (!mIsLoadMoreEnabled) {
                                        datas.add(data);
                                        adapter.notifyDataSetChanged();
                                    }
                                    EventBus.getDefault().post(EventType.CARTOON_DETAILS_COMMENT.setObject(1));
                                    // Needs mComment and headerViewHolder. The reply count is
                                    // parsed as an integer, so "3" becomes "4" in both the header
                                    // text and the model.
                                    int commentNmu = Integer.parseInt(mComment.getReplyNums());
                                    headerViewHolder.comment_num.setText("" + (commentNmu + 1));
                                    mComment.setReplyNums(""+(commentNmu+1));
                                    // Clearing the box also drops the reply target through
                                    // afterTextChanged.
                                    commentEdit.setText("");
                                    Toast toast = Toast.makeText(MoreCommentsActivity.this, "回复成功", Toast.LENGTH_LONG);
                                    toast.show();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                } else {
                                    Toast toast = Toast.makeText(MoreCommentsActivity.this, "" + Util.unicode2String(sr.getDesc()), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            ex.printStackTrace();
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
     * Splits the trimmed box text into prefix and input. Example: with prefix "P:" and text
     * "P:hello ", input becomes "hello". Once the text no longer starts with the prefix, for
     * instance after part of it is deleted, the target is dropped and the whole text becomes
     * input.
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
        // The send button's selected state follows whether any non-space text is present, counting
        // the prefix.
        if (s.toString().trim().length() > 0) {
            commentSend.setSelected(true);
        } else {
            commentSend.setSelected(false);
        }
    }

    /**
     * Fetches the top comment by account, piId, pcId and mnId, stores it in topData and mComment,
     * and rebinds the header row.
     */
    public void QueryId() {
        if (!Util.isNetworkConnected(MoreCommentsActivity.this))
            ToastUtil.show(getString(R.string.network_error));
        else {
            String url = App.SERVER_URL + "project/querycommentreplybypcid";
            NetworkTask.Builder builder = new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", mPiId)
                    .addParam("pcId", pcId)
                    .addParam("mnId", mnId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                if ("0".equals(result)) {
                                    // The whole response maps to TopComment; its data part becomes
                                    // mComment.
                                    MoreCommentsActivity.this.topData = new Gson().fromJson(response, TopComment.class);
                                    mComment = MoreCommentsActivity.this.topData.getData();
                                    // Row 0 is the header, which reads mComment when bound.
                                    adapter.notifyItemChanged(0);
                                } else {
                                    Toast toast = Toast.makeText(MoreCommentsActivity.this, Util.unicode2String(desc), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Log.d(TAG, "onErrorResponse()");
                            ex.printStackTrace();
                        }
                    });
            builder.build()
                    .execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the posted replies and the praise flag only when something
        // changed here; otherwise the default back handling runs and no data is returned.
        if (localCommentReplys.size() > 0 || praiseChanged) {
            Intent data = new Intent();
            data.putExtra("localReplys", localCommentReplys);
            data.putExtra("praiseChanged",praiseChanged);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Appends a placeholder word to nick and covers it with the icon, scaled to 15 dp wide with
     * its aspect ratio kept. Example: at density 3, 15 dp is 45 px, so a 90 px icon is scaled by
     * 0.5 both ways.
     */
    private void assembleIcon(TextView tv, String nick, int icon) {
        String ICON = "icon";
        Bitmap bitmap = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
        int newWidth = DensityUtil.dip2px(tv.getContext(), 15);
        float scaleWidth = newWidth * 1f / bitmap.getWidth();
        float scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String message = nick + ICON;
        SpannableString spannableString = new SpannableString(message);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The span covers only the placeholder characters, so the nickname stays as text and the
        // icon follows it.
        spannableString.setSpan(new VerticalImageSpan(drawable), nick.length(), message.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 管理员删除评论的接口
     */

    public void managerdeletecomment() {
        // Deletes the top comment by pcId. On success it posts DeleteLogEvent with pcId and calls
        // finish directly, which skips onBackPressed, so no result is set.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/managerdeletecomment")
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
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                    }
                }).build().execute();
    }


    /**
     * Delivered by EventBus on the main thread. Removes the first reply whose pcrId the event
     * matches. Example: a match at datas index 2 is adapter row 3, because row 0 is the header.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            CommentReply data = datas.get(i);
            if (event.isMePlcId(data.getPcrId())) {
                datas.remove(data);
                adapter.notifyItemRemoved(i + 1);
                // Needs mComment and headerViewHolder; the reply count is parsed as an integer and
                // lowered by one.
                mComment.setReplyNums("" + (Integer.parseInt(mComment.getReplyNums()) - 1));
                headerViewHolder.comment_num.setText(mComment.getReplyNums());
                // Stops at the first match, so the loop index is never used after removal shifts
                // the list.
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event arrives while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Row 0 is the header bound from mComment, and rows 1 to n are datas in order. While paging is
     * on, a last footer row shows loading.
     */
    public class CommentdetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;

        public CommentdetailsAdapter(Context context) {
            this.context = context;
        }

        /**
         * Initialised from the activity's inflater when the adapter is constructed.
         */
        private LayoutInflater inflater = getLayoutInflater();

        public static final int VIEW_TYPE_HEADER = 0;
        public static final int VIEW_TYPE_FOOTER = 1;
        public static final int VIEW_TYPE_NORMAL = 2;
        public static final int VIEW_TYPE_NOMORE = 3;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    View header = inflater.inflate(R.layout.item_comment_header, parent, false);
                    // The header holder is also stored on the activity so reply and delete
                    // handlers can update its reply count.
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
                    View nomore = inflater.inflate(R.layout.layout_no_more, parent, false);
                    // The no-more layout reuses FooterViewHolder, since neither binds any data.
                    holder = new FooterViewHolder(nomore);

                    break;
            }
            return holder;
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);

            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            public CircleImageView icon;
            public TextView name;
            public TextView grade;
            public TextView time;
            public TextView content;
            public TextView comment_num;
            public TextView amount_num;
            public ImageView amountIcon;
            public TextView ownerLabel;
            public TextView  projectcrewlabel;
            public TextView firstBloodLabel;
            public TextView guardianLabel;
            public TextView tvReport;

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
                tvReport = (TextView) itemView.findViewById(R.id.tv_report);
                itemView.setTag(this);
            }

            /**
             * Binds nothing while mComment is null, so the header stays as inflated until QueryId
             * succeeds and rebinds row 0.
             */
            public void bindData() {
                if (mComment != null) {
                    ownerLabel.setVisibility(View.GONE);
                    guardianLabel.setVisibility(View.GONE);
                    firstBloodLabel.setVisibility(View.GONE);
                    // Every label is hidden first, then shown only for a "Y" flag, so a rebind
                    // never keeps an earlier state.
                    ownerLabel.setVisibility("Y".equals(mComment.getIsOwner()) ? View.VISIBLE : View.GONE);
                    guardianLabel.setVisibility("Y".equals(mComment.getIsBigPapa()) ? View.VISIBLE : View.GONE);
                    firstBloodLabel.setVisibility("Y".equals(mComment.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
                    GlideUtil.setAvatar(MoreCommentsActivity.this, mComment.getHeadImgUrl(), icon);
                    // Role "2" and role "3" each get their own badge icon after the nickname;
                    // other roles get plain text. A blank nickname shows the nameless string
                    // without the trailing spaces, because the ternary is decided before the
                    // spaces are added.
                    if ("2".equals(mComment.getUserRole())) {
                        assembleIcon(name, Util.isBlank(mComment.getUserNick())?context.getString(R.string.nameless):mComment.getUserNick()+ "  " , R.drawable.jnwtv_icon_v_actor);
                    } else if ("3".equals(mComment.getUserRole())) {
                        assembleIcon(name, Util.isBlank(mComment.getUserNick())?context.getString(R.string.nameless):mComment.getUserNick()+ "  ", R.drawable.jnwtv_vip_enable);
                    } else {
                        name.setText(Util.isBlank(mComment.getUserNick()) ? context.getString(R.string.nameless) : mComment.getUserNick()+ "  ");
                    }
                    // A blank level shows "LV.1".
                    grade.setText(Util.isBlank(mComment.getLvNo())? "LV.1" : "LV."+mComment.getLvNo());
                    if(!Util.isBlank(mComment.getFloor())){
                        // With a floor, the text is the floor label followed by the formatted
                        // time; otherwise only the time.
                        time.setText(Util.isBlank(mComment.getFloor()) ? "" : "第"+mComment.getFloor()+"楼   " + (Util.isBlank(mComment.getCreateDate()) ? "" : TimeUtil.formatDisplayTime(mComment.getCreateDate(), "yyyy-MM-dd HH:mm:ss")));
                    }else{
                        time.setText(Util.isBlank(mComment.getCreateDate()) ? "" : TimeUtil.formatDisplayTime(mComment.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    content.setText(Util.isBlank(mComment.getContent())?"":mComment.getContent());
                    amountIcon.setImageResource("Y".equals(mComment.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    // A null or "0" count shows a placeholder word instead of a number; replies
                    // below are handled the same way.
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
                    // Listeners are set again on every bind and read mComment when clicked, so
                    // they always use the latest data.
                    amountIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addOrCanclePraise(HeaderViewHolder.this);
                        }
                    });
                    name.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfoActivity.startSelf(context, mComment.getUserAccount());
                        }
                    });
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserInfoActivity.startSelf(context, mComment.getUserAccount());
                        }
                    });
                    // The report link is shown only when startIntent is true; otherwise tvReport
                    // keeps its layout visibility.
                    if (startIntent) {
                        tvReport.setVisibility(View.VISIBLE);
                        tvReport.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReportActivity.start(MoreCommentsActivity.this, pcId, null, "report");
                            }
                        });
                    }
                }

            }

        }


        class NormalViewHoder extends RecyclerView.ViewHolder {

            CircleImageView circleImageView;
            TextView commentsReplyName;
            TextView replycontent;
            TextView grade;
            TextView commentTime;
            TextView textReply;
            public CommentReply data;
            RelativeLayout commentsRl;
            public TextView ownerLabel;
            public TextView projectcrewlabel;
            public TextView firstBloodLabel;
            public TextView guardianLabel;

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

            public void bindData(final CommentReply data, final int position) {
                // Every label is hidden first and then set from the reply's flags, so a recycled
                // row shows none of the earlier row's labels.
                ownerLabel.setVisibility(View.GONE);
                guardianLabel.setVisibility(View.GONE);
                firstBloodLabel.setVisibility(View.GONE);
                projectcrewlabel.setVisibility(View.GONE);
                ownerLabel.setVisibility("Y".equals(data.getIsOwner()) ? View.VISIBLE : View.GONE);
                guardianLabel.setVisibility("Y".equals(data.getIsBigPapa()) ? View.VISIBLE : View.GONE);
                firstBloodLabel.setVisibility("Y".equals(data.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
                projectcrewlabel.setVisibility("Y".equals(data.getIsProjectCrew()) ? View.VISIBLE : View.GONE);
                GlideUtil.setAvatar(data.getOprHeadImgUrl(), circleImageView);
                commentsReplyName.setText((Util.isBlank(data.getOprNick()) ? context.getResources().getString(R.string.nameless) : data.getOprNick()));
                // Floor replies show only their content. Others start with "@", the applier's
                // nickname and a separator; that start is a clickable span opening the applier's
                // profile.
                if ("Y".equals(data.getIsReplyFloor())) {
                    replycontent.setText(data.getContent());
                } else {
                    String target = "@" + data.getApplyNick() + " ： ";
                    String txt = target + data.getContent();
                    SpannableString span = new SpannableString(txt);
                    span.setSpan(new ClickSpan(context, data.getApplyAccount()), 0, target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replycontent.setText(span);
                    // Without LinkMovementMethod, taps on the span would not reach
                    // ClickSpan.onClick.
                    replycontent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                commentTime.setText(TimeUtil.formatDisplayTime(data.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                // A level of 0 clears the grade text, so a recycled view shows no earlier level.
                if (data.getLvNo() != 0) {
                    grade.setText("LV." + data.getLvNo());
                } else {
                    grade.setText("");
                }
                // Tapping the row makes it the reply target, or drops it if it already is.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleHint(data);
                    }
                });
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // For administrators, a long press opens GenderDialog with the reply id
                        // and adapter position and consumes the event; for others it returns
                        // false, leaving the long press unconsumed.
                        if ("Y".equals(AppContext.getAdministrator(MoreCommentsActivity.this))) {
                            // The reply id is also kept on the activity in pcrId.
                            pcrId = data.getPcrId();
                            GenderDialog sexDialog = new GenderDialog(
                                    MoreCommentsActivity.this, data.getPcrId(), position, null);
                            sexDialog.showGenderDialog(MoreCommentsActivity.this);
                        } else {
                            return false;
                        }
                        return true;
                    }
                });
                circleImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, data.getOprAccount());
                    }
                });
                commentsReplyName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfoActivity.startSelf(context, data.getOprAccount());
                    }
                });
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                HeaderViewHolder mholder = (HeaderViewHolder) holder;
                mholder.bindData();
            } else if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
                NormalViewHoder mHolder = (NormalViewHoder) holder;
                // position - 1 skips the header row to index into datas.
                mHolder.bindData(datas.get(position - 1), position);
            }
        }

        @Override
        public int getItemCount() {
            // Header plus replies, plus one footer while paging is on. Example: 10 replies give 11
            // rows, or 12 with the footer.
            return mIsLoadMoreEnabled ? datas.size() + 2 : datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Checked in order: row 0 is the header, then the last row is the footer while paging
            // is on, then an empty datas gives the no-more type, and anything else is a reply row.
            return position == 0 ? VIEW_TYPE_HEADER : (mIsLoadMoreEnabled && position == getItemCount() - 1) ? VIEW_TYPE_FOOTER : datas.size() == 0 ? VIEW_TYPE_NOMORE : VIEW_TYPE_NORMAL;
        }

        /**
         * Opens the user profile of the account passed as target when its text is tapped.
         */
        private class ClickSpan extends ClickableSpan {

            public String target;
            private Context context;

            public ClickSpan(Context context, String target) {
                this.context = context;
                this.target = target;
            }

            @Override
            public void onClick(View widget) {
                UserInfoActivity.startSelf(context, target);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.linkColor));
            }
        }

    }


}
