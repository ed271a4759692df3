/*
 * Shows the comment list of one project, whose ID comes in through newInstance, and lets the user
 * like a comment, open its detail screen and post new comments. A load on page 1 fetches hot
 * comments first and appends them to the shared datas list; with a connection, each outcome of
 * that request then leads on to the paged comment request, which appends one page and uses the
 * page counts to decide whether more can follow. Likes and new posts go to the server first, and
 * the in-memory Comment and the adapter change only after a "0" result. Opening a comment stores
 * its position, holder and data so onActivityResult can merge the replies and like change that
 * MoreCommentsActivity returns. EventBus events, received between onAttach and onDetach, remove a
 * comment or lower its reply count.
 */
package com.ixtetor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixtetor.activity.detail.MoreCommentsActivity;
import com.ixtetor.adapter.ProjectCommentAdapter;
import com.ixtetor.bean.Comment;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.dialog.InputDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.ProjectDynamicEvent;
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
 * Serves as the pull-to-refresh listener, the onLoadMore callback, the click handler for the input
 * bar and dialog, and the text watcher of the comment box; all of these read and write the same
 * datas list and paging fields.
 */
@Instrumented
public class ProjectcommentFragment extends Fragment implements DynamicLoadListener, View.OnClickListener, TextWatcher,OnRefreshListener {
    private static final String TAG = ProjectcommentFragment.class.getSimpleName();
    /**
     * Request code given to startActivityForResult when a comment's detail screen opens;
     * onActivityResult acts only on results with this code.
     */
    public static final  int    REQUEST_CODE_COMMENT_DETAIL = 0x01;
    /**
     * Argument key under which newInstance stores the project ID that onCreate reads back into
     * param1.
     */
    public static final  String ARG_PARAM                   = "param1";

    private RecyclerView           recyclerView;
    private Toolbar                mToolbar;
    private TextView               mTextViewTitle;
    private EditText               mEditTextComment;
    private ProjectCommentAdapter  adapter;
    private SwipeRefreshExpandLayout refreshLayout;
    /**
     * Backing list passed to the adapter by reference, so each add or remove here must be followed
     * by an adapter notify call; hot comments, when present, are its first entries and the pages
     * follow them.
     */
    private ArrayList<Comment> datas      = new ArrayList<>();
    /**
     * Starts at 1, where onLoadMore fetches hot comments first; getCommentList increments it only
     * after a full page, and onRefresh sets it back to 1.
     */
    private int                pageNow    = 1;         //加载的分页
    private InputDialog mInputDialog;
    private LinearLayout inputComment;
    private Button       btnSend;
    /**
     * Set by the hot request; postProjectComment reads it to choose where a new comment goes, and
     * getCommentList passes it to the adapter.
     */
    private boolean hasHotComments = false;//是否有热门内容
    /**
     * Read from the detail screen's result; when true, the like state of commentdata is flipped
     * locally.
     */
    private boolean praiseChanged;         //在详情页面时，是否点赞了

    private String param1;                 //项目ID
    ProjectCommentAdapter.ViewHolder viewHolder = null;    //要刷新的itemView
    private int commentposition             = 0;           //要刷新的itemPositon
    /**
     * Comment whose detail screen was opened last; onActivityResult updates this object, so it
     * must be set before gotoCommentDetail runs.
     */
    Comment commentdata;
    /**
     * Hot comments from the latest successful hot request; its size marks where a newly posted
     * comment is inserted in datas.
     */
    ArrayList<Comment> hotComments;
    /**
     * Replies added on the detail screen, as returned in the result intent.
     */
    private ArrayList<CommentReply> localReplys;

    private static final int     MSG_NOTIFY_ITEM_CHANGED = 0x01;
    private View topView;//沉浸式状态栏
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_NOTIFY_ITEM_CHANGED:{
                    removeMessages(MSG_NOTIFY_ITEM_CHANGED);
                    if (viewHolder != null){
                        viewHolder.bind(viewHolder.data, commentposition);
                    }
                }
                break;
            }
        }
    };

    /**
     * Empty constructor for framework re-creation; build instances through newInstance so the
     * arguments bundle exists.
     */
    public ProjectcommentFragment() {}


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle set by newInstance; the project ID is sent as piId by the
        // list requests and the post request.
        param1 = getArguments().getString(ARG_PARAM);
    }

    /**
     * Puts the project ID in the arguments bundle, which the framework keeps when it re-creates
     * the fragment.
     */
    public static ProjectcommentFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);

        ProjectcommentFragment fragment = new ProjectcommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets paging for a pull-down refresh: the list is emptied, the next onLoadMore starts again
     * from page 1 with hot comments, and loading more is turned back on in the adapter before the
     * empty list is redrawn.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow = 1;
        adapter.mIsLoadMoreEnabled = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projectcomment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        inputComment = (LinearLayout) view.findViewById(R.id.input_comment);
        refreshLayout = (SwipeRefreshExpandLayout) view.findViewById(R.id.refreshLayout);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) view.findViewById(R.id.title);
        // The edit box, send button and container are looked up inside the input dialog, not the
        // fragment layout; the fragment is their click listener and the edit box's text watcher.
        mInputDialog = new InputDialog(getActivity(), this);
        LinearLayout layout = (LinearLayout) mInputDialog.findViewById(R.id.container);
        mEditTextComment = (EditText) mInputDialog.findViewById(R.id.comment_edit);
        mEditTextComment.addTextChangedListener(this);//EditText内容监听
        topView = view.findViewById(R.id.top_view);
        btnSend = (Button) mInputDialog.findViewById(R.id.btn_send);
        layout.setOnClickListener(this);
        inputComment.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has to run first, because it creates the adapter that the refresh and load
        // callbacks use.
        initData();
        // The layout offers only pull-to-refresh; further pages arrive through onLoadMore.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setOnRefreshListener(this);//下拉刷新监听
        //下拉开始刷新
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // Looks up the system status bar height resource by name; if the lookup fails, id is 0 and
        // the -1 default is applied as the height.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        // The top spacer view takes the status bar height and the title colour.
        topView.getLayoutParams().height = statusBarHeight;
        topView.setBackgroundResource(R.color.title);//设置颜色
    }

    private void initData() {
        mTextViewTitle.setText("评论");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the datas list and receives this fragment as its third argument.
        adapter = new ProjectCommentAdapter(datas, getActivity(), this);
        recyclerView.setAdapter(adapter);


        //点击评论的监听回调
        adapter.setOnMoreClickListener(new ProjectCommentAdapter.onAddClickListener() {
            @Override
            public void onAddClickListener(int position, Comment data) {
                // Guests, marked by a getWay() of "2", see the guest dialog instead of liking; the
                // same check guards opening details and the input bar.
                if ("2".equals(App.getUserInfo().getWay())) {//游客
                    TouristsDialog.start(getActivity());
                }else{
                    // The holder is looked up by adapter position so the like request can update
                    // its icon and count directly; RecyclerView returns null for a row that is not
                    // currently laid out.
                    ProjectCommentAdapter.ViewHolder viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    addOrCancelPraise(viewHolder, data);
                }
            }

            @Override
            public void onlookDetailslistenet(int position, Comment data) {
                if ("2".equals(App.getUserInfo().getWay())) {//游客
                    TouristsDialog.start(getActivity());
                }else{
                    // Holder and comment are kept in fields because the detail result arrives
                    // later in onActivityResult, which writes the reply count through this holder
                    // and refreshes the row at commentposition.
                    viewHolder = (ProjectCommentAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    //点击item时，记录要刷新的位置
                    commentposition = position;
                    commentdata = data;
                    gotoCommentDetail(data);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers the onEventMainThread handlers below, which EventBus finds by name and calls
        // on the main thread; the matching unregister is in onDetach.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the input dialog and then reports the show to VdsAgent: each isRightClass check tests
     * one possible type, and handled stops the checks after the first match. Does nothing until
     * onCreateView has created the dialog.
     */
    public void showInputDialog() {
        if (mInputDialog != null) {
            mInputDialog.show();
            boolean handled = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mInputDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mInputDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mInputDialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/ixtetor/dialog/InputDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mInputDialog);
            }
        }
    }

    /**
     * Handles taps on the send button, the dialog's container and the collapsed input bar; the bar
     * is hidden while the dialog is open and shown again when the dialog closes or a post
     * finishes.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_send:
                // The trimmed text is both checked and sent, so surrounding spaces are never
                // posted.
                String content = mEditTextComment.getText().toString().trim();
                if (!Util.isNotBlank(content)) {
                    Toast toast = Toast.makeText(getActivity(), "亲，请填写评论内容！", Toast.LENGTH_LONG);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }
                // The 300 limit counts the untrimmed text: 290 characters followed by 15 spaces
                // are rejected, although the trimmed comment has 290.
                if (mEditTextComment.getText().length() > 300) {
                    Toast toast = Toast.makeText(getActivity(), "亲，请少于300个字！", Toast.LENGTH_LONG);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }
                // The edit box is cleared only after the server accepts the post, so a failed post
                // keeps the typed text.
                postProjectComment(content);
                break;
            case R.id.container:
                // A tap on the dialog's container closes the dialog and brings back the collapsed
                // input bar.
                mInputDialog.dismiss();
                inputComment.setVisibility(View.VISIBLE);
                break;
            case R.id.input_comment:
                if ("2".equals(App.getUserInfo().getWay())) {//游客
                    TouristsDialog.start(getActivity());
                }else{
                    inputComment.setVisibility(View.GONE);
                    showInputDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_COMMENT_DETAIL:{
                // Only a successful result that carries an intent is merged; the replies and the
                // like flag apply to commentdata, the comment opened last.
                if (Activity.RESULT_OK == resultCode && data != null){
                    try {
                        localReplys = (ArrayList<CommentReply>) data.getSerializableExtra("localReplys");
                        praiseChanged = data.getBooleanExtra("praiseChanged", false);

                        Comment item = commentdata;
                        // Replies from the detail screen are appended, and the count is updated in
                        // both the model and the visible holder: a reply count of "3" with 2 local
                        // replies becomes "5".
                        if (localReplys != null && localReplys.size() > 0){
                            item.getReplyList().addAll(localReplys);
                            int commentnum=Integer.parseInt(item.getReplyNums());
                            item.setReplyNums((commentnum+localReplys.size())+"");
                            viewHolder.commentNum.setText((commentnum + localReplys.size()) + "");
                        }
                        // Flips the like locally: isLike "Y" with "5" likes becomes "N" with "4",
                        // and "N" with "5" becomes "Y" with "6".
                        if (praiseChanged){
                            Integer amount = Integer.parseInt(item.getLikeNums());
                            int n = amount + ("Y".equals(item.getIsLike()) ? -1 : 1);
                            item.setLikeNums(n + "");
                            item.setIsLike("Y".equals(item.getIsLike()) ? "N" : "Y");
                        }
                        //根据评论位置刷新数据
                        adapter.notifyItemChanged(commentposition);
                    } catch (Exception e){
                        // Any failure here, such as a non-numeric count, is only printed; steps
                        // already applied to item stay applied.
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    /**
     * Page 1 always starts with the hot request, which leads on to the paged request; later pages
     * fetch only comments.
     */
    @Override
    public void onLoadMore() {
        if (pageNow == 1) {//加载热门评论
            getHotCommentList();
        }else{
            //加载评论列表
            getCommentList();
        }
    }

    /**
    * <p>加载热门评论</p>
    */
    private void getHotCommentList() {
        // When there is no network nothing is requested; the refresh spinner is stopped, the load
        // ended so a later refresh can load again, and the network error shown.
        if (Util.isNetworkConnected(getActivity()))
        {
            // Requested once per page-1 load; the response carries the hot comments in its Data
            // array.
            final String url = App.SERVER_URL + "project/gethotcommentlist";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", param1)
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener()
                    {
                        @Override
                        public void onSuccess(String json_str) {
                            try {
                                refreshLayout.setRefreshing(false);
                                JSONObject Object = new JSONObject(json_str);
                                String result = Object.optString("Result");
                                String desc = Object.optString("Desc");
                                // Result "0" appends the hot comments to datas, which is empty
                                // after a refresh, so they come first, and then asks for page 1.
                                // "4041" means there are none, and any other code shows Desc but
                                // still loads the normal list.
                                if ("0".equals(result)) {
                                    JSONObject jsonObject = new JSONObject(json_str);
                                    Gson gson = new Gson();
                                    hotComments = gson.fromJson(jsonObject.optJSONArray("Data").toString(),
                                            new TypeToken<ArrayList<Comment>>() {
                                            }.getType());
                                    datas.addAll(hotComments);
                                    hasHotComments = true;
                                    getCommentList();//再加载评论列表
                                }else if("4041".equals(result)){//没有热门评论
                                    getCommentList();//加载评论列表
                                    hasHotComments = false;
                                }else {
                                    refreshLayout.setRefreshing(false);
                                    ToastUtil.show(Util.unicode2String(desc));
                                    hasHotComments = false;
                                    getCommentList();
                                }
                            } catch (Exception e) {
                                // A parse error or a failed request falls back to loading comments
                                // without hot entries, so the list still fills.
                                refreshLayout.setRefreshing(false);
                                e.printStackTrace();
                                adapter.notifyDataSetChanged(); //刷新列表
                                hasHotComments = false;
                                getCommentList();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            refreshLayout.setRefreshing(false);
                            e.printStackTrace();
                            adapter.notifyDataSetChanged(); //刷新列表
                            hasHotComments = false;
                            getCommentList();

                        }
                    })
                    .build().execute();
        } else {
            // Posted, so that it comes after the first load's own posted setRefreshing(true).
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });
            adapter.updateState(false);
            ToastUtil.show("" + getString(R.string.network_error));
        }
    }

    /**
     * <p/> 评论请求列表
     */
    private void getCommentList() {
        // Requests page pageNow of the project's comments; the result is appended to datas after
        // any hot comments and earlier pages.
        String url = App.SERVER_URL + "project/getcommentlist";

        new NetworkTask.Builder()
                .direct(url)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId", param1)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pageNow", pageNow+"")
                .listen(new INetworkListener()
                {
                    @Override
                    public void onSuccess(String json_str) {
                        refreshLayout.setRefreshing(false);
                        try {
                            final JSONObject Object = new JSONObject(json_str);
                            String result = Object.optString("Result");
                            String desc = Object.optString("Desc");
                            if ("0".equals(result)) {
                                JSONObject jsonData = Object.optJSONObject("Data");
                                // Both counts arrive as strings and are parsed; a non-numeric
                                // value lands in the catch, which stops further loading.
                                int pageSize = Integer.parseInt(jsonData.getString("pageSize"));
                                int currentSize = Integer.parseInt(jsonData.getString("currentSize"));
                                int logNum = jsonData.optInt("logNum");
                                if (logNum > 0) {//如果动态数字大于0时，此时向外发送事件
                                    EventBus.getDefault().post(new ProjectDynamicEvent(param1, 0, logNum));
                                }
                                Gson gson = new Gson();
                                ArrayList<Comment> lists = gson.fromJson(jsonData.optJSONArray("projectCommentLists").toString(),
                                        new TypeToken<ArrayList<Comment>>() {
                                        }.getType());
                                datas.addAll(lists);
                                // A full page means more may follow: with pageSize "10" and
                                // currentSize "10", pageNow goes from 2 to 3 and loading stays on,
                                // while currentSize "7" marks the end of the list.
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    //正常请求
                                    adapter.updateState(true);
                                } else {
                                    //已加载全部
                                    adapter.updateState(false);
                                }
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                refreshLayout.setRefreshing(false);
                                adapter.updateState(false);
                            }
                            // The hot flag is passed to the adapter each time a page is shown,
                            // just before the whole list is redrawn.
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
                        // On failure, loading more is switched off and pageNow stays where it was,
                        // so the same page is requested again after a refresh resets to page 1.
                        refreshLayout.setRefreshing(false);
                        adapter.updateState(false);
                    }
                })
                .build().execute();
    }

    /**
     * <p/> 点赞和取消点赞
     */
    public void addOrCancelPraise(final ProjectCommentAdapter.ViewHolder holder, final Comment data) {
        // Sends "C" to cancel when the comment is liked ("Y") and "A" to add a like otherwise;
        // offline, nothing is sent and nothing is shown.
        if (Util.isNetworkConnected(getActivity())) {
            String url = App.SERVER_URL + "project/addorcanclepraise";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pcId", data.getPcId())
                    .addParam("action", "Y".equals(data.getIsLike()) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener()
                    {
                        @Override
                        public void onSuccess(String jsonStr) {
                            try {
                                SimpleResponse sr = new Gson().fromJson(jsonStr, SimpleResponse.class);
                                String result = sr.getResult();
                                if ("0".equals(result)) {
                                    // The model changes only after the server returns "0": a liked
                                    // comment with "5" likes becomes "N" with "4", and an unliked
                                    // one with "5" becomes "Y" with "6".
                                    data.setIsLike("Y".equals(data.getIsLike()) ? "N" : "Y");
                                    Integer amount = Integer.parseInt(data.getLikeNums());
                                    int n = amount + ("Y".equals(data.getIsLike()) ? 1 : -1);
                                    data.setLikeNums(n + "");
                                    // The holder passed in is updated directly, without notifying
                                    // the adapter; the icon drawable is chosen from the new isLike
                                    // value.
                                    holder.amountIcon.setImageResource("Y".equals(data.getIsLike()) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                                    holder.amountNum.setText(data.getLikeNums());
                                } else {
                                    // Any other result code only logs Desc, and the model and icon
                                    // stay unchanged.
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
                    })
                    .build().execute();
        }
    }

    /** 发表评论 */
    public void postProjectComment(String comment) {
        // Offline, posting only shows the network error and leaves the dialog and its text as they
        // are.
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show("" + getString(R.string.network_error));
        } else {
            // The host must be a BaseActivity; its loading indicator is shown here and hidden in
            // both onSuccess and onFailure.
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showOrHideLoading(true);
            String url = App.SERVER_URL + "project/postprojectcomment";
            new NetworkTask.Builder()
                    .direct(url)
                    .retry(0)
                    .addParam("piId", param1)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", comment)
                    .listen(new INetworkListener()
                    {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // The indicator is hidden before parsing, so it goes away whatever the
                            // result is.
                            activity.showOrHideLoading(false);
                            try {
                                SimpleResponse sr = JsonUtil.Json2T(jsonStr, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    Gson gson = new Gson();
                                    Comment comment=gson.fromJson(jsonObject.optJSONObject("Data").toString(), Comment.class);
                                    //判断是否有热门推荐内容
                                    if (hasHotComments){//有热门推荐内容在 增加的内容在热门内容之后
                                        // With hot comments present, a new comment goes right
                                        // after the hot entries, kept within the size of datas.
                                        int hotEnd = Math.min(hotComments.size(), datas.size());
                                        // With 3 hot comments and 13 entries, the post lands at
                                        // index 3; if deletions have left only 2 entries, it lands
                                        // at index 2.
                                        datas.add(hotEnd,comment);
                                        adapter.notifyItemInserted(hotEnd);
                                    }else{//没有热门推荐内容在 是全部推荐在最上方
                                        // Without hot comments, the new post goes first and the
                                        // whole list is redrawn.
                                        datas.add(0, comment);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // On success the bar comes back, the box is cleared, the
                                    // keyboard is hidden and the dialog closes; on any other
                                    // outcome the dialog stays open and keeps the text.
                                    inputComment.setVisibility(View.VISIBLE);
                                    if (getActivity() != null) {
                                        ToastUtil.show("评论成功");
                                    }
                                    mEditTextComment.setText("");//清空输入框
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
                                    mInputDialog.dismiss();
                                } else {
                                    if (getActivity() != null) {
                                        ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                        inputComment.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                inputComment.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("评论失败");
                            inputComment.setVisibility(View.VISIBLE);
                            activity.showOrHideLoading(false);
                        }
                    })
                    .build().execute();
        }
    }

    /**
     * Opens the detail screen with the comment's pcId and the project ID; its result returns
     * through onActivityResult under REQUEST_CODE_COMMENT_DETAIL.
     */
    private void gotoCommentDetail(Comment data) {
        Intent intent = new Intent(getActivity(), MoreCommentsActivity.class);
        intent.putExtra("pcId", data.getPcId());
        intent.putExtra("pid", param1);
        startActivityForResult(intent, REQUEST_CODE_COMMENT_DETAIL);
    }

    /**
     * Removes the first comment whose pcId matches the event and animates only that row's removal.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        Comment data;
        for (int i = 0, len = datas.size(); i < len; i++) {
            data = datas.get(i);
            if (event.isMe(data.getPcId())) {
                // The loop must stop after the removal: len was taken before it, so going on could
                // read past the end of the shortened list.
                datas.remove(data);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }
    /**
    *<p>
    *    删除二级评论事件
    *</p>
    */
    public void onEventMainThread(DeleteCommentEvent event){
        Comment data;
        for (int i = 0, len = datas.size(); i < len; i++) {
            data = datas.get(i);
            if (event.isMe(data.getPcId())) {
                // Lowers the matching comment's reply count by one, for example from "4" to "3",
                // and redraws only that row; only the first match is changed.
                int nm =Integer.parseInt(data.getReplyNums());
                data.setReplyNums((nm-1)+"");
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

    /**
     * 输入评论内容监听
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The send button looks selected only while the trimmed text is non-empty, so text made
        // only of spaces counts as empty.
        if (s.toString().trim().length() > 0) {
            btnSend.setSelected(true);
        } else {
            btnSend.setSelected(false);
        }
    }

    @Override
    public void onDetach() {
        // Unregistering here matches the register call in onAttach, so delete events stop arriving
        // once the fragment leaves its activity.
        EventBus.getDefault().unregister(this);
        adapter.onDetach();
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
