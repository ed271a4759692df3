/*
 * Shows the comment list for one item, whose id comes from the intent extra "pild", and lets the
 * user post comments and like or unlike them. Loading is chained: onLoadMore fetches hot comments
 * on page 1, then getCommentList appends the regular page to the same datas list and advances
 * pageNow while pages come back full. Posting inserts the server's echo of the new comment locally
 * instead of reloading. Results from the comment-detail screen are merged back through
 * onActivityResult, which relies on the comment and view holder recorded when that screen was
 * opened. EventBus events keep the list in step with deletions made elsewhere.
 */
package com.ixtetor.cartoon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.MoreCommentsActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.adapter.ProjectCommentAdapter;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.dialog.InputDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.DeleteCommentEvent;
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

/**
 * Acts as the click listener for the input bar and dialog, the text watcher for the comment box,
 * the load-more listener for the adapter and the pull-to-refresh listener, so all of these
 * callbacks arrive here.
 */
public class CartoonCommentActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, DynamicLoadListener, OnRefreshListener {


    private final String TAG = CartoonCommentActivity.class.getSimpleName();
    /**
     * Callers must put the item id under this key, because every request in this class sends it as
     * piId.
     */
    public static final String ARG_PARAM = "pild";
    private SwipeRefreshExpandLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Item id read once in onCreate; a null value is passed on unchanged to the network requests.
     */
    private String param1;
    private ProjectCommentAdapter adapter;
    /**
     * Single backing list shared with the adapter: hot comments first when present, then regular
     * pages in load order. It is only ever mutated in place, never replaced, so the adapter keeps
     * seeing the same list.
     */
    private ArrayList<Comment> datas = new ArrayList<>();
    /**
     * Next page to request from getcommentlist; 1 also tells onLoadMore to fetch hot comments
     * first.
     */
    private int pageNow = 1;
    private InputDialog mInputDialog;
    private EditText mEditTextComment;
    private TextView mTextViewTitle;
    private Button btnSend;
    private ArrayList<Comment> localComment = new ArrayList<>();// 本地保存的评论
    private Toolbar mToolbar;
    private LinearLayout input_comment;
    private LinearLayout container;
    /**
     * Comment whose detail screen was opened last; onActivityResult updates this object directly,
     * so it must be set before gotoCommentDetail starts the screen.
     */
    Comment commentdata;
    private boolean hasHotComments = false;// 是否有热门评论
    /**
     * Set only when the hot-comment request returns result "0"; postProjectComment reads its size
     * to find where hot entries end.
     */
    private ArrayList<Comment> hotComments;
    private ArrayList<CommentReply> localReplys;// 本地保存的回复
    private boolean praiseChanged;//是否修改赞
    public static final int REQUEST_CODE_COMMENT_DETAIL = 1;
    /**
     * Holder captured when the detail screen was opened, used to update the reply count text on
     * return; it can be null if the row was off screen.
     */
    ProjectCommentAdapter.ViewHolder viewHolder = null;
    private int commentposition = 0;// 评论更多回复返回更新赞评，用到 的位置
    private String mPcid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration comes before the views are built, and onDestroy unregisters it,
        // pairing the two lifecycle points.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_projectcomment);
        param1 = getIntent().getStringExtra(ARG_PARAM);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshExpandLayout) findViewById(R.id.refreshLayout);
        input_comment = (LinearLayout) findViewById(R.id.input_comment);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
    }

    /**
     * Wires the comment dialog, input bar, toolbar, refresh layout and adapter; it must run after
     * initView because it uses the views found there.
     */
    private void initData() {

            mTextViewTitle.setText("评论");

        // The dialog's own views are looked up from the dialog, not the activity layout, so the
        // send button and edit box belong to the dialog.
        mInputDialog = new InputDialog(this, this);
        container = (LinearLayout) mInputDialog.findViewById(R.id.container);
        mEditTextComment = (EditText) mInputDialog.findViewById(R.id.comment_edit);
        mEditTextComment.addTextChangedListener(this);
        btnSend = (Button) mInputDialog.findViewById(R.id.btn_send);

        container.setOnClickListener(this);
        input_comment.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only pull-to-refresh is enabled on the layout; further pages come through the adapter
        // via onLoadMore.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        // Posting the spinner start delays it until the layout has been attached and measured.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Passing this twice gives the adapter both a context and the DynamicLoadListener that
        // triggers onLoadMore.
        adapter = new ProjectCommentAdapter(datas, this, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnMoreClickListener(new ProjectCommentAdapter.onAddClickListener() {
            @Override
            public void onAddClickListener(int position, Comment data) {
                // When the user's way is "2", TouristsDialog is shown and no like request is sent.
                if ("2".equals(App.getUserInfo().getWay())) {//游客登录，不支持点赞操作
                    TouristsDialog.start(CartoonCommentActivity.this);
                } else {
                    // The holder is looked up from the adapter position so the like count and icon
                    // can be changed in place after the request succeeds.
                    ProjectCommentAdapter.ViewHolder viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    CartoonCommentActivity.this.addOrCancelPraise(viewHolder, data);
                }
            }

            @Override
            public void onlookDetailslistenet(int position, Comment data) {
                if ("2".equals(App.getUserInfo().getWay())) {//游客登录，不支持查看评论详情
                    TouristsDialog.start(CartoonCommentActivity.this);
                } else {
                    // Position, holder and comment are all stored before the detail screen opens,
                    // since onActivityResult needs them to apply the returned replies and like
                    // change to the same row.
                    viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    commentposition = position;
                    commentdata = data;

                    mPcid = data.getPcId();
                    CartoonCommentActivity.this.gotoCommentDetail(data);
                }
            }

        });

    }

    /**
     * Empties the list and resets paging to page 1 so the next onLoadMore begins again with hot
     * comments; the data itself is not requested here.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示输入回复的弹窗
     */
    public void showInputDialog() {
        if (mInputDialog != null) {
            mInputDialog.show();
        }
    }

    /**
     * btn_send validates and posts, input_comment hides the bar and opens the dialog, and
     * container closes the dialog and brings the bar back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                String comment = mEditTextComment.getText().toString().trim();
                // Blank or whitespace-only text is rejected before any request is made.
                if (!Util.isNotBlank(comment)) {
                    Toast toast = Toast.makeText(this, "亲，请填写评论内容！", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                } else if (mEditTextComment.getText().length() > 300) {
                    Toast toast = Toast.makeText(this, "亲，请少于300个字！", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                postProjectComment(comment);
                break;
            case R.id.input_comment:
                // Visitors with way "2" get TouristsDialog and the input bar stays visible.
                if ("2".equals(App.getUserInfo().getWay())) {//游客登录，不支持回复评论操作
                    TouristsDialog.start(CartoonCommentActivity.this);
                    return;
                }else {
                    CartoonCommentActivity.this.input_comment.setVisibility(View.GONE);
                    CartoonCommentActivity.this.showInputDialog();
                }

                break;
            case R.id.container:
                mInputDialog.dismiss();
                input_comment.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the detail-screen request code and only when it returns RESULT_OK with data;
     * any other case leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COMMENT_DETAIL:// 评论详情页
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // Replies added on the detail screen come back as a serialized list; a
                        // wrong type or a non-numeric count throws and is caught below, leaving
                        // the row as it was.
                        localReplys = (ArrayList<CommentReply>) data.getSerializableExtra("localReplys");
                        praiseChanged = data.getBooleanExtra("praiseChanged", false);
                        Comment comment = commentdata;
                        if (localReplys != null && localReplys.size() > 0) {
                            comment.getReplyList().addAll(localReplys);
                            // Worked example: replyNums "3" with 2 returned replies becomes "5",
                            // both on the model and in the holder's count text.
                            int num = Integer.parseInt(comment.getReplyNums());
                            comment.setReplyNums((num + localReplys.size()) + "");
                            viewHolder.commentNum.setText((num + localReplys.size()) + "");
                        }
                        // The detail screen reports only whether the like state changed, so this
                        // flips it: likeNums "6" with isLike "Y" becomes "5" and "N"; likeNums "6"
                        // with "N" becomes "7" and "Y".
                        if (praiseChanged) {
                            int num = Integer.parseInt(comment.getLikeNums());
                            comment.setLikeNums((num + ("Y".equals(comment.getIsLike()) ? -1 : 1)) + "");
                            comment.setIsLike("Y".equals(comment.getIsLike()) ? "N" : "Y");
                        }
                        adapter.notifyItemChanged(commentposition);// 更新单个
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Page 1 starts the hot-comment request, which then chains into getCommentList; later pages go
     * straight to the regular list.
     */
    @Override
    public void onLoadMore() {
        if (pageNow == 1) {
            getHotCommentList();// 热门评论
        } else {
            getCommentList();
        }
    }

    /**
     * 获取热门评论
     */
    private void getHotCommentList() {
        if (Util.isNetworkConnected(this)) {
            String httpUrl = App.SERVER_URL + "project/gethotcommentlist";
            NetworkTask task = new NetworkTask.Builder()
                    .direct(httpUrl)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", param1)
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "response= --热门评论-------" + response);
                                JSONObject responseJson = new JSONObject(response);
                                String result = responseJson.optString("Result");
                                responseJson.optString("Desc");
                                // Only result "0" adds hot comments; the "4041" branch and every
                                // other code just clear the flag and move on.
                                if ("0".equals(result)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Gson gson = new Gson();
                                    hotComments = gson.fromJson(jsonObject.optJSONArray("Data").toString(),
                                            new TypeToken<ArrayList<Comment>>() {
                                            }.getType());
                                    // Hot comments are appended before the first regular page
                                    // arrives, which keeps them at the front of datas.
                                    datas.addAll(hotComments);
                                    hasHotComments = true;
                                    getCommentList();
                                } else if ("4041".equals(result)) {
                                    getCommentList();
                                    hasHotComments = false;
                                } else {
                                    hasHotComments = false;
                                    getCommentList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On parse errors or network failure the list is redrawn with
                                // whatever it holds, and loading continues with the regular page.
                                adapter.notifyDataSetChanged();
                                hasHotComments = false;
                                getCommentList();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            hasHotComments = false;
                            getCommentList();
                        }
                    }).build();
            task.execute();
        } else {
            // Posted, so that it comes after the first load's own posted setRefreshing(true).
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
            // Passing false to updateState stops the adapter offering a further load, just as the
            // failure paths of getCommentList do.
            adapter.updateState(false);
            ToastUtil.show("" + getString(R.string.network_error));
        }
    }

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        String httpUrl = App.SERVER_URL + "project/getcommentlist";
        NetworkTask task = new NetworkTask.Builder()
                .direct(httpUrl)
                .addParam("token", App.getUserInfo().getToken()).addParam("piId", param1)
                .addParam("account", App.getUserInfo().getAccount()).addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The spinner is stopped as soon as a response arrives, before
                            // parsing, so a parse error cannot leave it running.
                            refreshLayout.setRefreshing(false);
                            Log.d(TAG, "response=------评论--------" + response);
                            JSONObject responseJson = new JSONObject(response);
                            String result = responseJson.optString("Result");
                            responseJson.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject jsonObject = responseJson.optJSONObject("Data");
                                int pageSize = Integer.parseInt(jsonObject.getString("pageSize"));
                                int currentSize = Integer.parseInt(jsonObject.getString("currentSize"));
                                Gson gson = new Gson();
                                ArrayList<Comment> com = (gson.fromJson(jsonObject.optJSONArray("projectCommentLists").toString(),
                                        new TypeToken<ArrayList<Comment>>() {
                                        }.getType()));
                                datas.addAll(com);
                                // A full page means more may follow: pageSize 20 and currentSize
                                // 20 moves pageNow from 1 to 2 and keeps loading on; currentSize 7
                                // stops it.
                                if (pageSize == currentSize) {// 本页已满，就还有下一页
                                    pageNow++;
                                    adapter.updateState(true);
                                } else {
                                    adapter.updateState(false);
                                }
                            }else{
                                adapter.updateState(false);
                                refreshLayout.setRefreshing(false);
                            }
                            // The adapter is told on every parsed response whether hot comments
                            // lead the list, so it can lay out the first rows accordingly.
                            adapter.setHasHotComments(hasHotComments);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.updateState(false);
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        adapter.updateState(false);
                        refreshLayout.setRefreshing(false);
                    }
                }).build();
        task.execute();
    }

    /**
     * Removes the first comment whose pcId the event matches and animates just that row away; the
     * break keeps the index valid after removal.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Comment comment = datas.get(i);
            if (event.isMe(comment.getPcId())) {
                datas.remove(comment);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }
    /**
     * A reply deleted elsewhere lowers the matching comment's reply count by one, e.g. "4" becomes
     * "3"; a non-numeric count throws out of the handler.
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            Comment comment = datas.get(i);
            if (event.isMe(comment.getPcId())) {
                int p = Integer.parseInt(comment.getReplyNums());
                comment.setReplyNums((p - 1) + "");
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
    /**
     * 赞（取消赞）项目评论
     */
    public void addOrCancelPraise(final ProjectCommentAdapter.ViewHolder holder, final Comment data) {
        if (Util.isNetworkConnected(this)) {
            String httpUrl = App.SERVER_URL + "project/addorcanclepraise";
            NetworkTask task = new NetworkTask.Builder()
                    .direct(httpUrl)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pcId", data.getPcId())
                    .addParam("action", "Y".equals(data.getIsLike()) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "response=" + response);
                                final Comment comment = data;
                                final SimpleResponse sr = new Gson().fromJson(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    // The state is flipped first, so the following count change
                                    // reads the new state: likeNums "5" with isLike "N" becomes
                                    // "Y" and "6".
                                    comment.setIsLike("Y".equals(comment.getIsLike()) ? "N" : "Y");// 切换点赞状态
                                    Integer num = Integer.parseInt(comment.getLikeNums());
                                    comment.setLikeNums((num + ("Y".equals(comment.getIsLike()) ? 1 : -1)) + "");// 状态变成Y就加1，否则减1
                                    // The image is chosen from the new state: zambia_normal when
                                    // it is now "Y", zambia_pressed otherwise.
                                    holder.amountIcon.setImageResource("Y".equals(comment.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                                    holder.amountNum.setText(comment.getLikeNums());
                                    // The CARTOON_PRAISE event is posted after a successful toggle
                                    // so other subscribers can refresh.
                                    EventBus.getDefault().post(EventType.CARTOON_PRAISE.setObject(0));// 反馈到详情页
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
                    }).build();
            task.execute();
        }
    }


    /**
     * 提交项目评论
     */
    public void postProjectComment(String content) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show("" + getString(R.string.network_error));
        } else {
            // The send button is disabled only while the dialog is open, and the callbacks
            // re-enable it under the same check, blocking repeat submissions while the request
            // runs.
            if (mInputDialog.isShowing()) {
                btnSend.setClickable(false);// 屏蔽'发表评论'按钮
            }
            String httpUrl = App.SERVER_URL + "project/postprojectcomment";
            NetworkTask task = new NetworkTask.Builder()
                    .direct(httpUrl)
                    .addParam("piId", param1)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", content)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (mInputDialog.isShowing()) {
                                btnSend.setClickable(true);
                            }
                            try {
                                SimpleResponse sr = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {// 发表评论成功
                                    JSONObject jsonObject = new JSONObject(response);
                                    final Comment comment = new Gson().fromJson(jsonObject.optJSONObject("Data").toString(), Comment.class);// 追加评论成功，手机端自己添加一条数据
                                    // With hot comments present, the new comment goes in right
                                    // below the hot entries, kept within the size of datas.
                                    if (hasHotComments) {// 如果有热门评论，就插到热门评论之后
                                        // New comments go straight after the hot block; with 3 hot
                                        // comments and 10 rows the insert index is 3. Taking the
                                        // minimum keeps the index within datas if rows were
                                        // removed since loading.
                                        int hotEnd = Math.min(hotComments.size(), datas.size());
                                        datas.add(hotEnd, comment);
                                        adapter.notifyItemInserted(hotEnd);

                                    } else {// 如果没有热门评论，就加到评论
                                        datas.add(0, comment);// 评论位置添加新评论
                                        adapter.notifyItemInserted(0);
                                    }
                                    // The CARTOON_COMMENT event carries the new comment so other
                                    // subscribers can add it too.
                                    EventBus.getDefault().post(EventType.CARTOON_COMMENT.setObject(comment));// 反馈到详情页
                                    input_comment.setVisibility(View.VISIBLE);
                                    mEditTextComment.setText("");
                                    InputMethodManager inputMethodManager = (InputMethodManager) CartoonCommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                                    mInputDialog.dismiss();


                                } else {
                                    if (CartoonCommentActivity.this != null) {
                                        ToastUtil.show(Util.unicode2String(sr.getDesc()));// 评论失败
                                        input_comment.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                input_comment.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Network failure restores the send button and input bar but keeps the
                            // typed text in the dialog for another try.
                            if (mInputDialog.isShowing()) {
                                btnSend.setClickable(true);
                            }
                            e.printStackTrace();
                            ToastUtil.show("评论失败");
                            input_comment.setVisibility(View.VISIBLE);

                        }
                    }).build();
            task.execute();
        }
    }


    /**
     * 多楼层评论回复
     */
    private void gotoCommentDetail(Comment data) {
        Intent intent = new Intent(this, MoreCommentsActivity.class);
        intent.putExtra("pcId", data.getPcId());
        intent.putExtra("pid", param1);
        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAIL);
    }


    /**
     * 未登录提示
     */
    public static void enterLogin(Context context, String reason) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Marks the send button as selected whenever the trimmed text is non-empty; this changes only
     * its look, since onClick does its own validation.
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
     * When localComment has entries, the whole datas list and the praiseChanged flag are returned
     * with RESULT_OK under "localComment"; otherwise the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (localComment.size() > 0) {// 有本地评论出现，说明有和详情传值关联，就传给详情
            Intent intent = new Intent();
            intent.putExtra("localComment", datas);
            intent.putExtra("praiseChanged", praiseChanged);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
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

    /**
     * The adapter is detached and EventBus unregistered before the base class destroys the
     * activity, so no later events reach this screen.
     */
    @Override
    protected void onDestroy() {
        adapter.onDetach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
