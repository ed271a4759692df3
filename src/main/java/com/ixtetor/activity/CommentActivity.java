/*
 * Shows a paged comment list for the item whose id arrives in the "niid" extra, and lets the user
 * post a comment, like or unlike one, or open one in MyNovelCommentsActivity. A load starts when
 * onLoadMore runs with pageNow at 1: getHotCommentList fetches hot comments and then always chains
 * into getCommentList, while later pages call getCommentList alone. Results are appended to datas,
 * which is handed to ProjectCommentAdapter at construction, and each change is followed by a
 * notify call. When a row is tapped for detail, its holder, position and Comment are saved in
 * viewHolder, commentposition and commentdata, and onActivityResult applies the detail screen's
 * result to them. EventBus events remove an entry or lower its reply count.
 */
package com.ixtetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.MyNovelCommentsActivity;
import com.ixtetor.adapter.ProjectCommentAdapter;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.dialog.InputDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.ProjectDynamicEvent;
import com.ixtetor.events.RefreshNovelCommentEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements DynamicLoadListener, View.OnClickListener, TextWatcher, OnRefreshListener {

    private static final String TAG = CommentActivity.class.getSimpleName();
    /**
     * Replies added on the detail screen, read from the "localReplys" extra in onActivityResult
     * and appended to the tapped comment's reply list.
     */
    private ArrayList<CommentReply> localReplys;
    public static final String ARG_PARAM = "param1";

    private String niId;
    private RecyclerView recyclerView;
    private ProjectCommentAdapter adapter;
    /**
     * Hot comments come first when there are any, followed by regular pages in request order;
     * cleared only by onRefresh.
     */
    private ArrayList<Comment> datas = new ArrayList<>();
    /**
     * Page number sent to getcommentlist. At 1, onLoadMore goes through the hot list first; it is
     * raised only after a full page and is reset to 1 by onRefresh.
     */
    private int pageNow = 1;
    private SwipeRefreshExpandLayout refreshLayout;
    private InputDialog mInputDialog;
    private LinearLayout inputComment;
    private EditText mEditTextComment;
    private Button btnSend;
    private Toolbar mToolbar;
    private TextView mTextViewTitle;
    private View topView;
    public static final int REQUEST_CODE_COMMENT_DETAIL = 1;
    /**
     * From the detail screen's "praiseChanged" extra; when true, the saved comment's like state
     * and count are flipped locally rather than refetched.
     */
    private boolean praiseChanged;
    /**
     * Holder of the row last tapped for detail. findViewHolderForAdapterPosition returns null for
     * a row that is not laid out, so this can be null.
     */
    ProjectCommentAdapter.ViewHolder viewHolder = null;
    private static final int MSG_NOTIFY_ITEM_CHANGED = 1;
    /**
     * Rebinds the saved holder with its own data at commentposition. removeMessages drops any
     * queued copies first, so a burst of MSG_NOTIFY_ITEM_CHANGED messages leads to one rebind.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_ITEM_CHANGED:
                    removeMessages(MSG_NOTIFY_ITEM_CHANGED);
                    if (viewHolder!=null){
                        viewHolder.bind(viewHolder.data,commentposition);
                    }
                    break;
            }

        }
    };
    /**
     * Adapter position of the comment last opened for detail; onActivityResult passes it to
     * notifyItemChanged.
     */
    private int commentposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Registration makes the onEventMainThread methods below receive events; onDestroy
        // unregisters to balance it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The layout itself handles only pull-to-refresh. Paging runs through the adapter's
        // load-more state, which is set by mIsLoadMoreEnabled and updateState.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        // setRefreshing(true) is posted to the view's queue, so it runs after onCreate returns
        // rather than immediately.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // topView is sized to the status bar so the title colour fills the space behind it. If the
        // lookup failed, the height stays -1, the same value as
        // ViewGroup.LayoutParams.MATCH_PARENT.
        topView.getLayoutParams().height = statusBarHeight;
        topView.setBackgroundResource(R.color.title);
        // niId is read after initData and the refresh setup. This holds up only because no
        // request is sent until onLoadMore runs.
        niId = getIntent().getStringExtra("niid");
    }

    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        adapter.mIsLoadMoreEnabled = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the title and back navigation, attaches the adapter and wires its two row callbacks.
     * Both callbacks send users whose getWay() is "2" to TouristsDialog instead of acting.
     */
    private void initData() {
        mTextViewTitle.setText("评论");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ProjectCommentAdapter(datas, this, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnMoreClickListener(new ProjectCommentAdapter.onAddClickListener() {
            @Override
            public void onAddClickListener(int adapterPosition, Comment data) {
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(CommentActivity.this);
                    return;
                }
                // The holder can be null when the row is off screen. It is passed straight to
                // addOrCancelPraise, which writes its views on success.
                ProjectCommentAdapter.ViewHolder viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                addOrCancelPraise(viewHolder, data);
            }

            @Override
            public void onlookDetailslistenet(int position, Comment data) {
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(CommentActivity.this);
                } else {
                    // Saves holder, position and data before starting the detail screen, because
                    // onActivityResult has only the request code and the result Intent to work
                    // with.
                    viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    commentposition = position;
                    commentdata = data;
                    gotoCommentDetail(data);
                }
            }
        });

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        inputComment = (LinearLayout) findViewById(R.id.input_comment);
        refreshLayout = (SwipeRefreshExpandLayout) findViewById(R.id.refreshLayout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        // The dialog is created once and reused. The edit text and send button belong to the
        // dialog's view, not the activity layout, so they are found through mInputDialog, and both
        // clicks come back to onClick.
        mInputDialog = new InputDialog(this, this);
        mEditTextComment = (EditText) mInputDialog.findViewById(R.id.comment_edit);
        mEditTextComment.addTextChangedListener(this);
        topView = findViewById(R.id.top_view);
        btnSend = (Button) mInputDialog.findViewById(R.id.btn_send);
        inputComment.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    /**
     * After showing the dialog, reports it to VdsAgent. Each isRightClass check selects one
     * matching report call, and the reported flag keeps it to at most one report per show.
     */
    public void showInputDialog() {
        if (mInputDialog != null) {
            mInputDialog.show();
            // report the shown dialog to the analytics agent
            boolean reported = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mInputDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mInputDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mInputDialog);
                reported = true;
            }
            if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mInputDialog);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.input_comment:
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(this);
                } else {
                    showInputDialog();
                }
                break;
            // Closes the input dialog and shows the inline input bar again, which is also the
            // state every finished post leaves behind.
            case R.id.container:
                mInputDialog.dismiss();
                inputComment.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_send:
                // Blank-ness is checked on the trimmed text, but the 300 limit is checked on the
                // untrimmed length. For example, 299 characters plus two trailing spaces (301) is
                // rejected, while the trimmed 299 characters are what would be posted.
                String commentStr = mEditTextComment.getText().toString().trim();
                if (!Util.isNotBlank(commentStr)) {
                    Toast toast = Toast.makeText(this,"亲，请填写评论内容！",Toast.LENGTH_LONG);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                } else if (mEditTextComment.getText().length()>300) {
                    Toast toast = Toast.makeText(this,"亲，请少于300个字！",Toast.LENGTH_LONG);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                } else {
                    postProjectComment(commentStr);
                }
                break;
        }
    }

    /**
     * The Comment object passed to onlookDetailslistenet; onActivityResult changes its fields in
     * place.
     */
    Comment commentdata;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COMMENT_DETAIL:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        localReplys = (ArrayList<CommentReply>) data.getSerializableExtra("localReplys");
                        praiseChanged = data.getBooleanExtra("praiseChanged", false);
                        Comment comment = commentdata;
                        if (localReplys != null && localReplys.size() > 0) {
                            comment.getReplyList().addAll(localReplys);
                            int oldCommentNum = Integer.parseInt(comment.getReplyNums());
                            comment.setReplyNums((oldCommentNum + localReplys.size()) + "");
                            viewHolder.commentNum.setText((oldCommentNum + localReplys.size()) + "");
                        }
                        if (praiseChanged) {
                            int oldPraiseNum = Integer.parseInt(comment.getLikeNums());
                            comment.setLikeNums((oldPraiseNum + ("Y".equals(comment.getIsLike()) ? -1 : 1)) + "");
                            comment.setIsLike("Y".equals(comment.getIsLike()) ? "N" : "Y");
                        }
                        // Rebinds the row so the adapter shows the updated counts and like state.
                        adapter.notifyItemChanged(commentposition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        if (pageNow == 1) {
            getHotCommentList();
        } else {
            getCommentList();
        }
    }

    /**
     * Last hot list received. postProjectComment uses its size to find where the hot block ends in
     * datas.
     */
    ArrayList<Comment> hotComments;
    /**
     * Passed to the adapter before each notifyDataSetChanged in getCommentList, and read by
     * postProjectComment to choose the insert position.
     */
    private boolean hasHotComments = false;

    //获取热门评论列表
    private void getHotCommentList() {
        if (Util.isNetworkConnected(this)) {
            // Nothing is requested while offline. That path stops the refresh spinner, ends the
            // load so a later refresh can load again, and shows the network error.
            String url = App.SERVER_URL + "novel/gethotcommentlist";
            new NetworkTask.Builder().direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("niId", niId)
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                refreshLayout.setRefreshing(false);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                String desc = json.optString("Desc");
                                // On Result "0", hot comments are appended before page 1 is
                                // requested, so they stay at the head of datas.
                                if ("0".equals(result)) {
                                    JSONObject object = new JSONObject(response);
                                    hotComments = new Gson().fromJson(object.optJSONArray("Data").toString(), new TypeToken<ArrayList<Comment>>() {
                                    }.getType());
                                    datas.addAll(hotComments);
                                    hasHotComments = true;
                                    getCommentList();
                                } else if ("4041".equals(result)) {
                                    getCommentList();
                                    hasHotComments = false;
                                } else {
                                    refreshLayout.setRefreshing(false);
                                    ToastUtil.show(Util.unicode2String(desc));
                                    hasHotComments = false;
                                    getCommentList();
                                }
                            } catch (Exception e) {
                                refreshLayout.setRefreshing(false);
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                                hasHotComments = false;
                                getCommentList();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            refreshLayout.setRefreshing(false);
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            hasHotComments = false;
                            getCommentList();
                        }
                    })
                    .build()
                    .execute();
        } else {
            // Posted, so that it comes after the first load's own posted setRefreshing(true).
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
            // Ends the adapter's load-more state, so nothing pages in until a refresh re-enables
            // it.
            adapter.updateState(false);
            ToastUtil.show("" + getString(R.string.network_error));
        }
    }

    /**
     * Requests page pageNow. The onSuccess and onFailure paths all stop the refresh spinner, and
     * every path except a full page ends load-more.
     */
    private void getCommentList() {
        String url = App.SERVER_URL + "novel/getcommentlist";
        new NetworkTask.Builder().direct(url)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("niId", niId)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                // Both fields are parsed from strings; if either is missing,
                                // getString throws and the catch ends load-more. A full page, such
                                // as 20 of 20, advances pageNow and keeps load-more on, while 7 of
                                // 20 ends it.
                                int pageSize = Integer.parseInt(data.getString("pageSize"));
                                int currentSize = Integer.parseInt(data.getString("currentSize"));
                                // A positive logNum is posted as a ProjectDynamicEvent carrying
                                // niId, 0 and the count.
                                int logNum = data.optInt("logNum");
                                if (logNum > 0) {
                                    //刷新动态为未读
                                    EventBus.getDefault().post(new ProjectDynamicEvent(niId, 0, logNum));
                                }
                                ArrayList<Comment> list = new Gson().fromJson(data.optJSONArray("commentLists").toString(), new TypeToken<ArrayList<Comment>>() {
                                }.getType());
                                datas.addAll(list);
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    adapter.updateState(true);
                                } else {
                                    adapter.updateState(false);
                                }
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                refreshLayout.setRefreshing(false);
                                adapter.updateState(false);
                            }
                            // Also runs when Result is not "0", so the adapter is refreshed with
                            // the current hot flag even when no page was added.
                            adapter.setHasHotComments(hasHotComments);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshLayout.setRefreshing(false);
                            adapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        refreshLayout.setRefreshing(false);
                        adapter.updateState(false);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Sends action "C" when the comment is liked ("Y") and "A" otherwise, and flips the local
     * state only after Result "0". Example: "Y" with likeNums "5" sends "C", then becomes "N" with
     * "4". Nothing happens when offline, and failures are only logged.
     */
    public void addOrCancelPraise(final ProjectCommentAdapter.ViewHolder holder, final Comment data) {
        if (Util.isNetworkConnected(this)) {
            String url = App.SERVER_URL + "project/addorcanclepraise";
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pcId", data.getPcId())
                    .addParam("action", "Y".equals(data.getIsLike()) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse sr = new Gson().fromJson(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    data.setIsLike("Y".equals(data.getIsLike()) ? "N" : "Y");
                                    Integer amount = Integer.parseInt(data.getLikeNums());
                                    amount += "Y".equals(data.getIsLike()) ? 1 : -1;
                                    data.setLikeNums(amount + "");
                                    // zambia_normal is shown when the comment is now liked and
                                    // zambia_pressed when it is not. If holder is null, this
                                    // throws after data has already been updated, and the catch
                                    // prints it.
                                    holder.amountIcon.setImageResource("Y".equals(data.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                                    holder.amountNum.setText(data.getLikeNums());
                                } else {
                                    Log.e(TAG, "desc=" + Util.unicode2String(sr.getDesc()));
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

    public void postProjectComment(String content) {
        // Connectivity is checked against App.context rather than this activity. The loading
        // indicator shown next is hidden in both onSuccess and onFailure.
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show("" + getString(R.string.network_error));
        } else {
            showOrHideLoading(true);
            String url = App.SERVER_URL + "novel/postcomment";
            new NetworkTask.Builder().direct(url)
                    .addParam("niId", niId)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", content)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            try {
                                SimpleResponse sr = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Comment comment = new Gson().fromJson(jsonObject.optJSONObject("Data").toString(), Comment.class);
                                    // With hot comments present, the new comment goes in right
                                    // below the hot entries, kept within the size of datas.
                                    if (hasHotComments) {
                                        int hotEnd = Math.min(hotComments.size(), datas.size());
                                        datas.add(hotEnd, comment);
                                        adapter.notifyItemInserted(hotEnd);
                                    } else {
                                        // Without hot comments, the new comment goes to the top
                                        // and the whole list is rebound.
                                        datas.add(0, comment);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // After a successful post, the inline bar is restored, other
                                    // screens are told through RefreshNovelCommentEvent, the text
                                    // is cleared, the keyboard is hidden from the edit text's
                                    // window, and the dialog is closed.
                                    inputComment.setVisibility(View.VISIBLE);
                                    if (this != null) ToastUtil.show("评论成功");
                                    EventBus.getDefault().post(new RefreshNovelCommentEvent());
                                    mEditTextComment.setText("");
                                    InputMethodManager imm = (InputMethodManager) getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                                    mInputDialog.dismiss();
                                } else if (this != null) {
                                    ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                    inputComment.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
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
                    }).build().execute();
        }
    }

    /**
     * Passes the comment's pcId and this screen's niId as "pid". The result returns to
     * onActivityResult under REQUEST_CODE_COMMENT_DETAIL.
     */
    private void gotoCommentDetail(Comment data) {
        Intent intent = new Intent(this, MyNovelCommentsActivity.class);
        intent.putExtra("pcId", data.getPcId());
        intent.putExtra("pid", niId);
        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAIL);
    }


    /**
     * Removes the first entry whose pcId the event matches. Breaking right away keeps i as the
     * removed position for notifyItemRemoved, because later entries shift down after the removal.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Comment data = datas.get(i);
            if (event.isMe(data.getPcId())) {
                datas.remove(data);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Lowers the matching comment's reply count by one, for example "3" to "2", and rebinds only
     * that row; a non-numeric count throws here.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Comment data = datas.get(i);
            if (event.isMe(data.getPcId())) {
                data.setReplyNums((Integer.parseInt(data.getReplyNums()) - 1) + "");
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            btnSend.setSelected(true);
        } else {
            btnSend.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to balance the registration in onCreate, then detaches the
        // adapter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        adapter.onDetach();
    }
}
