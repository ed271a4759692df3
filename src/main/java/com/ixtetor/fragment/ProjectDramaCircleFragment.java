/*
 * Shows one project's logs as a paged, pull-to-refresh list with inline video, image grids, the
 * first two replies of each log, and like and follow buttons. The adapter's last row is a footer
 * whose view type lookup starts homePageProjectLog, which loads the page in pageNow into datas and
 * calls updateState to set whether the footer keeps loading. Row actions call the server, then
 * change the shared ProjectLog and, if it still shows that log, the holder. EventBus events,
 * registered in onAttach, and onActivityResult, using mCurrentPosition, keep datas in step with
 * other screens.
 */
package com.ixtetor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.LogReleaseActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.LogReply;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.databinding.ItemFragmentJournalBinding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.ProjectDynamicEvent;
import com.ixtetor.jnwtv.bean.ProjectLog;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.listener.ProjectListener;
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
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;
import com.vanniktech.emoji.EmojiHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * onCreate reads the arguments Bundle directly, so the fragment must be built with newInstance or
 * otherwise given arguments. The host activity must implement ProjectListener, since onAttach
 * casts it.
 */
@Instrumented
public class ProjectDramaCircleFragment extends Fragment implements OnClickListener, OnRefreshListener {

    /**
     * Request code for the release screen; its result carries the new ProjectLog under "infoData",
     * which is inserted at the top of the list.
     */
    public static final int REQUEST_CODE_ADD_LOG = 3;
    /**
     * Request code for the detail screen opened by gotoDetail; its result may carry
     * "praiseChanged", which is applied to the row at mCurrentPosition.
     */
    public static final int REQUEST_CODE_COMMENT_LOG = 4;
    private static final String TAG = ProjectDramaCircleFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the project id; onCreate reads it back into
     * param1.
     */
    public static final String ARG_PARAM = "param1";

    /**
     * Project id from the arguments; sent as piId when listing logs and when opening the release
     * and detail screens.
     */
    private String param1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshExpandLayout refreshLayout;
    private Adapter mAdapter;
    /**
     * Logs in display order. Adapter position i shows datas.get(i) for i below datas.size(); the
     * one extra position after them is the footer row.
     */
    private ArrayList<ProjectLog> datas = new ArrayList<>();
    /**
     * Next page to request, starting at 1. onRefresh resets it, and homePageProjectLog moves it to
     * one past the page just loaded only when that page came back full.
     */
    private int pageNow = 1;
    private Toolbar mToolbar;
    private TextView mTextViewTitle;
    private View mRootView;
    /**
     * Adapter position of the row most recently opened for detail, written in the row click
     * handler together with pliId.
     */
    private int deleteIndex = 0;
    private ImageButton release;
    private ImageButton backTop;
    private View topView;
    /**
     * Item holder most recently created by the adapter.
     */
    private ItemViewHolder holder;
    /**
     * Running sum of vertical scroll deltas since the last back-to-top tap; it drives the
     * visibility of the back-to-top button.
     */
    private int totalDy = 0;
     private String pliId ;
    /**
     * Last value of the "praiseChanged" extra read from a detail or release result.
     */
    private boolean praiseChanged = false;
    /**
     * Position of the row passed to gotoDetail; onActivityResult updates this row when the detail
     * screen returns.
     */
    private int mCurrentPosition = 0;
    /**
     * Holder whose video status button was last tapped; the scroll listener stops playback once
     * that video leaves the visible area.
     */
    private ItemViewHolder mCurrentViewHolder;

    /**
     * The host activity, cast in onAttach and cleared in onDetach; asked whether the user is an
     * actor to decide whether the release button shows.
     */
    ProjectListener listener;

    public ProjectDramaCircleFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a check, so this depends on the fragment having been
        // created through newInstance.
        param1 = getArguments().getString(ARG_PARAM);

    }

    /**
     * Builds the fragment with the project id in its arguments, the form onCreate expects.
     */
    public static ProjectDramaCircleFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        ProjectDramaCircleFragment fragment = new ProjectDramaCircleFragment();
        fragment.setArguments(args);
        return fragment;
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
        // Stops every SmallVideo player when the fragment is paused, except while the static
        // SmallVideo.isClickFullscreen flag is set; onStop, onHiddenChanged and onDetach apply the
        // same check.
        if (!SmallVideo.isClickFullscreen){
            SmallVideo.releaseAllVideos();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views and wires the two buttons; the adapter, scroll listener and refresh
        // listener are set up in onActivityCreated, once the host activity exists.
        mRootView = inflater.inflate(R.layout.fragment_project_dramacircle, container, false);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshExpandLayout) mRootView.findViewById(R.id.refreshLayout);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) mRootView.findViewById(R.id.title);
        release = (ImageButton) mRootView.findViewById(R.id.bt_release);
        backTop = (ImageButton) mRootView.findViewById(R.id.back_top);
        topView = (View) mRootView.findViewById(R.id.top_view);
        release.setOnClickListener(this);
        backTop.setOnClickListener(this);

        // The back-to-top button starts hidden and is shown by the scroll listener only after more
        // than 400dp of downward scrolling.
        backTop.setVisibility(View.GONE);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looks up the platform's status bar height by resource name so topView takes exactly that
        // height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the name is not found, resourceId is 0 and height stays -1, which as a layout height
        // is the value of MATCH_PARENT.
        int height = -1;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        topView.getLayoutParams().height = height;
        topView.setBackgroundResource(R.color.title);

        // The toolbar's navigation icon behaves like the system back key by forwarding to the
        // activity.
        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });

        // Paging is driven by the adapter footer, not by the layout's own load-more gesture, so
        // only pull-to-refresh is enabled here.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setRefreshEnabled(true);
        // The call is posted so the refreshing indicator is set only after the layout has been
        // attached and measured. The listener comes after it, so this only shows the indicator;
        // page 1 is asked by the adapter's footer row.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                refreshLayout.setOnRefreshListener(ProjectDramaCircleFragment.this);
            }
        });

        mTextViewTitle.setText("剧圈");
        mAdapter = new Adapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when content moves up. Summing it gives the distance from the
                // top, as long as totalDy is reset whenever the list jumps to position 0.
                totalDy += dy;

                // Only a row whose video status button was tapped is tracked. The holder may since
                // have been rebound, so its current data decides whether it still holds a video.
                if (mCurrentViewHolder != null && "V".equalsIgnoreCase(mCurrentViewHolder.data.mediaType)) {
                    if (dy > 0) {
                        // Scrolling down: top is the row's offset in the list, so top + videoTop
                        // is the video's top edge on screen, negative once it passes above the
                        // list. With videoTop 120 and top -130 the sum is -10, and playback is
                        // stopped.
                        int top = mCurrentViewHolder.itemView.getTop();
                        int videoTop = mCurrentViewHolder.binding.mainVideo.getTop();
                        if (top < -videoTop) {
                            SmallVideo.releaseAllVideos();
                        }

                    } else if (dy < 0) {
                        // Scrolling up: top + videoBottom is the video's bottom edge on screen.
                        // With a 1500px tall list, top 1300 and videoBottom 400 give 1700, below
                        // the list's bottom, so playback is stopped.
                        int top = mCurrentViewHolder.itemView.getTop();
                        int videoBottom = mCurrentViewHolder.binding.mainVideo.getBottom();
                        int height = recyclerView.getHeight();

                        if (top + videoBottom > height) {
                            SmallVideo.releaseAllVideos();
                        }
                    }
                }

                // dip2px converts 400dp to pixels for the current density, so the threshold is the
                // same physical distance on every screen.
                if (totalDy > DensityUtil.dip2px(getActivity(), 400)) {
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.GONE);
                }
            }
        });


        // Initial visibility of the release button comes from the host; a later PROJECT_FLAG event
        // can change it.
        if (listener.getIsActor()) {
            release.setVisibility(View.VISIBLE);
        } else {
            release.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The page is reset here. The old rows are cleared only when page 1 arrives, so page 1
        // is never appended after them.
        pageNow = 1;
        homePageProjectLog();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        // back_top scrolls to the first row and clears totalDy, so the next onScrolled call hides
        // the button; bt_release opens the release screen for this project and expects a result
        // under REQUEST_CODE_ADD_LOG.
        switch (v.getId()) {
            case R.id.back_top:
                totalDy = 0;
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.bt_release:
                intent = new Intent(getActivity(), LogReleaseActivity.class);
                intent.putExtra("piId", param1);
                startActivityForResult(intent, REQUEST_CODE_ADD_LOG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach limits event delivery to the time the
        // fragment is attached.
        EventBus.getDefault().register(this);
        // Throws ClassCastException if the host activity does not implement ProjectListener;
        // onActivityCreated needs this reference.
        listener = (ProjectListener)context;
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Removes the
     * first log the event matches by pliId and animates only that row out; the loop stops there,
     * so at most one row goes per event.
     */
    public void onEventMainThread(DeleteLogEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                datas.remove(data);
                mAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Finds the log the deleted comment belonged to and lowers its count by one. commentNums is a
     * decimal string, so "5" is parsed, becomes 4 and is stored as "4"; bind shows its text label
     * once it reaches "0".
     */
    public void onEventMainThread(DeleteCommentEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            if (event.isMe(data.pliId)) {
                data.commentNums = "" + (Integer.parseInt(data.commentNums) - 1);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
		super.onHiddenChanged(hidden);
        // Hiding the fragment stops playback under the same fullscreen check as onPause.
        if (hidden) {
            if (!SmallVideo.isClickFullscreen){
                SmallVideo.releaseAllVideos();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!SmallVideo.isClickFullscreen){
            SmallVideo.releaseAllVideos();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code. A successful release result puts the new log at
        // index 0 and redraws the whole list, since every later position shifts by one.
        switch (requestCode) {
            case REQUEST_CODE_ADD_LOG:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ProjectLog infoData = (ProjectLog) data.getSerializableExtra("infoData");
                    if (infoData != null) {
                        datas.add(0, infoData);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // 继续执行下一分支
            case REQUEST_CODE_COMMENT_LOG:
                // praiseChanged means the like state was toggled on the other screen, so it is
                // toggled here too: praiseNums "12" with isLike "Y" becomes "11" and "N", and "12"
                // with "N" becomes "13" and "Y". The try block catches a position no longer in
                // datas or a count that is not a number.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        praiseChanged = data.getBooleanExtra("praiseChanged", false);
                        ProjectLog log = datas.get(mCurrentPosition);
                        if (praiseChanged) {
                            int i = Integer.parseInt(log.praiseNums) + ("Y".equals(log.isLike) ? -1 : 1);
                            log.praiseNums = i + "";
                            log.isLike = "Y".equals(log.isLike) ? "N" : "Y";
                        }
                        mAdapter.notifyItemChanged(mCurrentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:

                break;
        }
    }

    public void onEventMainThread(EventType type) {
        // PROJECT_FLAG carries a String; "Y" shows the release button and any other value hides
        // it.
        if (type == EventType.PROJECT_FLAG) {
            String flags = (String) type.getObject();
            if ("Y".equals(flags)) {
                release.setVisibility(View.VISIBLE);
            } else {
                release.setVisibility(View.GONE);
            }
        } else if (type == EventType.JOURNAL_REPLY) {
        }
    }

    /**
     * Does nothing when there is no network. The action sent is "C" when the log is currently
     * liked and "A" otherwise, so each tap asks the server for the opposite of the shown state.
     */
    public void addorCanclepraiseLog(final ItemViewHolder holder, final ProjectLog data) {
        if (Util.isNetworkConnected(getActivity())) {
            String url = App.SERVER_URL + "project/addorcanclepraiselog";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().account)
                    .addParam("pliId", data.pliId)
                    .addParam("action", "Y".equals(data.isLike) ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse sr = new Gson().fromJson(response, SimpleResponse.class);
                                // Result "0" means the server accepted the change. Only then is
                                // the state flipped and the count moved: an unliked log with
                                // praiseNums "7" becomes "Y" with "8".
                                if ("0".equals(sr.getResult())) {
                                    data.isLike = "Y".equals(data.isLike) ? "N" : "Y";
                                    Integer num = Integer.parseInt(data.praiseNums);
                                    int i = num + ("Y".equals(data.isLike) ? 1 : -1);
                                    data.praiseNums = i + "";
                                    // The holder may have been recycled for another log while the
                                    // request was in flight; the model is updated regardless, but
                                    // the views are only touched if they still show this log.
                                    if (holder.data == data) {
                                        holder.binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);

                                        holder.binding.mainPraise.setText(data.praiseNums);
                                    }
                                } else {
                                    // On any other result nothing changes locally; the server's
                                    // description is decoded with Util.unicode2String and logged.
                                    Log.e("====", "desc=" + Util.unicode2String(sr.getDesc()));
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

    /**
     * Called from Adapter.getItemViewType when the footer row is laid out; it requests whatever
     * page pageNow holds.
     */
    private void onLoadMore() {
        homePageProjectLog();
    }

    /**
     * Fetches the logs for param1 at page pageNow. Every path ends the refresh indicator and,
     * apart from a successful full page, turns load-more off, so the footer stops asking after an
     * error until the next refresh.
     */
    private void homePageProjectLog() {
        // The page is captured at call time because onRefresh may reset pageNow while this request
        // is still running; the response is then handled by the page it actually asked for.
        final int requestPage = pageNow;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/getprojectloglist")
                .addParam("account", App.getUserInfo().account)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pageNow", pageNow + "")
                .addParam("piId", param1)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ProjectDramaCircleFragment.this.refreshLayout.setRefreshing(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // A "Result" of "0" marks success; any other value shows "Desc" as a
                            // toast and turns load-more off.
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                int pageSize = data.optInt("pageSize");
                                int currentSize = data.optInt("currentSize");
                                int projectCommentNo = data.optInt("projectCommentNo");
                                // A positive projectCommentNo is broadcast on EventBus as a
                                // ProjectDynamicEvent for this project.
                                if (projectCommentNo > 0)
                                    EventBus.getDefault().post(new ProjectDynamicEvent(param1, projectCommentNo, 0));
                                ArrayList<ProjectLog> logs = new Gson().fromJson(data.optJSONArray("projectloglist").toString(), new TypeToken<ArrayList<ProjectLog>>() {
                                }.getType());
                                // Each log is prepared before it reaches the list: missing content
                                // becomes "", questionType "2" or "3" gets a fixed marker in
                                // front, and contentSpannable stores the text with emoji images
                                // sized to 18dp.
                                for (ProjectLog projectLog : logs) {
                                    projectLog.content = TextUtils.isEmpty(projectLog.content) ? "" : projectLog.content;
                                    if ("2".equals(projectLog.questionType)) {
                                        projectLog.content = "[0099] " + projectLog.content;
                                    } else if ("3".equals(projectLog.questionType)) {
                                        projectLog.content = "[0098] " + projectLog.content;
                                    }
                                    SpannableStringBuilder builder1 = new SpannableStringBuilder(projectLog.content);
                                    int size1;
                                    size1 = DensityUtil.dip2px(getActivity(), 18f);
                                    EmojiHandler.addEmojis(getActivity(), builder1, size1);
                                    projectLog.contentSpannable = builder1;

                                }
                                // Clearing only after the response arrives keeps the old rows on
                                // screen while a refresh is running.
                                if (requestPage == 1) {
                                    datas.clear();
                                }
                                if (logs != null && logs.size() > 0) {
                                    datas.addAll(logs);
                                }
                                // Later pages are drawn by the notifyDataSetChanged that
                                // updateState sends, so only page 1 notifies here as well.
                                if (requestPage == 1) {
                                    mAdapter.notifyDataSetChanged();
                                }

                                // A page as long as pageSize means more may follow: with pageSize
                                // 10, currentSize 10 moves pageNow to requestPage + 1 and keeps
                                // the loading footer, while currentSize 7 switches the footer to
                                // its no-more or empty row.
                                if (currentSize >= pageSize) {
                                    pageNow = requestPage + 1;
                                    mAdapter.updateState(true);
                                } else {
                                    mAdapter.updateState(false);
                                }
                            } else {
                                ToastUtil.show(Util.unicode2String(desc));
                                ProjectDramaCircleFragment.this.refreshLayout.setRefreshing(false);
                                mAdapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAdapter.updateState(false);
                            ProjectDramaCircleFragment.this.refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mAdapter.updateState(false);
                        ProjectDramaCircleFragment.this.refreshLayout.setRefreshing(false);
                    }
                }).build().execute();
    }

    /**
     * Shows tvTip only when tv's text was cut off. The check is posted so it runs after tv is laid
     * out, since getLayout() returns null before that. The last line's ellipsis count is above
     * zero only when the view truncates with an ellipsis, which depends on its maxLines and
     * ellipsize settings.
     */
    private void isFullText(final TextView tv, final TextView tvTip) {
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
     * Sets tv to giftMessage followed by the remote icon once Glide delivers it. Each call stores
     * a new token as the view's tag, and the result is applied only if the tag is still that
     * token, so a late image for a rebound row is dropped. Until then tv keeps its previous text.
     */
    private void assembleGiftMessage(final TextView tv, final String giftMessage, String giftIcon) {
        final Object token = new Object();
        tv.setTag(token);
        Glide.with(tv.getContext()).load(giftIcon).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // Only bitmap drawables are handled; any other resource type leaves the text
                // unchanged.
                if (resource instanceof GlideBitmapDrawable && tv.getTag() == token) {
                    String hint = "icon";

                    Bitmap bitmap;
                    Bitmap origin = ((GlideBitmapDrawable) resource).getBitmap();
                    // The icon is scaled to 18dp wide with the same factor on both axes to keep
                    // its shape; a 108 by 72 pixel icon on a screen where 18dp is 54px gets scale
                    // 0.5 and becomes 54 by 36.
                    int targetSize = DensityUtil.dip2px(tv.getContext(), 18);
                    float scale = (targetSize * 1.0f) / (origin.getWidth());
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

                    // The four characters of "icon" are appended so there is text for the image
                    // span to cover; the span from giftMessage.length() to the end replaces
                    // exactly them.
                    String txt = giftMessage + hint;
                    SpannableString spannableString = new SpannableString(txt);
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    VerticalImageSpan span = new VerticalImageSpan(drawable);
                    spannableString.setSpan(span, giftMessage.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableString);
                }
            }
        });
    }

    /**
     * Same result as the URL version but from a local drawable, decoded and applied at once on the
     * calling thread, so no tag check is needed.
     */
    private void assembleGiftMessage(final TextView tv, final String giftMessage, int giftIcon) {

        String hint = "icon";

        Bitmap bitmap;
        Bitmap origin = BitmapFactory.decodeResource(tv.getContext().getResources(), giftIcon);
        int targetSize = DensityUtil.dip2px(tv.getContext(), 18);
        float scale = (targetSize * 1.0f) / (origin.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);

        String txt = giftMessage + hint;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, giftMessage.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Stores the row position before starting the detail screen so onActivityResult can update the
     * same row when it returns.
     */
    private void gotoDetail(int position,String pliId, String pid,String qType) {
        mCurrentPosition = position;
        Intent intent = new Intent(getActivity(), LogDetailActivity.class);
        intent.putExtra("pliId", pliId);
        intent.putExtra("pid", pid);
        intent.putExtra("from", "log");
        intent.putExtra("questionType", qType);
        startActivityForResult(intent, REQUEST_CODE_COMMENT_LOG);
    }

    /**
     * Opens the login screen with FLAG_ACTIVITY_CLEAR_TOP and the reason as an extra, then
     * finishes the host activity.
     */
    private void enterLogin(Context context, String reason) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reason", reason);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Holder for the footer rows (empty, loading, no more), which have no bound data.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for one log row. data is the log currently bound; asynchronous callbacks compare
     * against it to tell whether the holder still shows the log they started with.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ProjectLog data;
        ItemFragmentJournalBinding binding;

        public ItemViewHolder(ItemFragmentJournalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Binds every part of the row and installs listeners that capture data. holder is the same
         * object as this, as passed by onBindViewHolder. Each section sets its views both ways, so
         * a recycled holder never keeps the previous log's text, images, video or replies.
         */
        public void bind(final ProjectLog data, final ItemViewHolder holder, final int position) {
            this.data = data;

            // Followed rows get gray text and background, others the title color and red
            // background; the same styling appears in the partial bind and in toggleAttention.
            binding.tvAttention.setText(data.isAttention() ? "已关注" : "关注TA");
            if (data.isAttention()) {
                binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
            }
            binding.llAttention.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Asks for the opposite of the follow state at tap time, read from data rather
                    // than from the view.
                    toggleAttention(ItemViewHolder.this, data.account, !data.isAttention());
                }
            });

            // One listener opens the author's profile from both the avatar and the name.
            ProjectDramaCircleFragment.OnUserInfoClickListener mainUserInfoClickListener = new OnUserInfoClickListener(data.account);
            GlideUtil.setAvatar(ProjectDramaCircleFragment.this, data.headImgUrl, binding.mainPortrait);
            binding.mainPortrait.setOnClickListener(mainUserInfoClickListener);

            binding.mainName.setText(data.userNick);
            binding.mainName.setOnClickListener(mainUserInfoClickListener);

            binding.ivPraise.setImageResource("Y".equals(data.isLike) ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
            binding.ivPraise.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(App.getUserInfo().getWay())) {//游客登录
                        TouristsDialog.start(getActivity());
                    } else {
                        addorCanclepraiseLog(holder, data);
                    }

                }
            });

            binding.dataLl.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(App.getUserInfo().getWay())) {//游客登录
                        TouristsDialog.start(getActivity());
                    } else {
                        // getAdapterPosition is read at click time because rows added or removed
                        // since binding shift positions; gotoDetail stores it in mCurrentPosition
                        // for the result.
                        int currentPosition = holder.getAdapterPosition();
                        deleteIndex = currentPosition;
                        pliId = data.pliId;
                        gotoDetail(currentPosition,data.pliId, param1, data.questionType);
                    }

                }
            });

            binding.mainLevel.setText(String.format("LV.%s", data.lvNo));

            binding.recommend.setVisibility("Y".equals(data.isRecommended) ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(data.content)) {
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.content);
                isFullText(binding.mainContent, binding.fullText);
                // The full-text tip opens the detail screen without expecting a result, unlike a
                // tap on the row itself.
                binding.fullText.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                        intent.putExtra("pliId", data.pliId);
                        intent.putExtra("questionType", data.questionType);
                        startActivity(intent);
                    }
                });
            } else {
                binding.areaMainContent.setVisibility(View.GONE);
            }

            // Thumbnails are shown in the grid; tapping one opens the pager with the full-size
            // list, the thumbnail list and the tapped index.
            if (data.thumbImgUrlList != null && data.thumbImgUrlList.size() > 0) {
                binding.mainImage.setVisibility(View.VISIBLE);
                binding.mainImage.setList(data.thumbImgUrlList);
                binding.mainImage.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        AcdseeActivity.startImagePagerActivity(getActivity(), data.imgUrlList, data.thumbImgUrlList, position);
                    }
                });
            } else {
                binding.mainImage.setVisibility(View.GONE);
            }

            // A video row is set up with its URL and cover; tapping its status button records this
            // holder in mCurrentViewHolder for the scroll listener.
            if ("V".equals(data.mediaType)) {
                binding.mainVideo.setVisibility(View.VISIBLE);
                binding.mainVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                binding.mainVideo.setOnStatusButtonClickListener(new SmallVideo.OnStatusButtonClickListener() {
                    @Override
                    public void onStatusButtonClick(boolean isPlaying) {
                        mCurrentViewHolder = ItemViewHolder.this;
                    }
                });
            } else {
                binding.mainVideo.setVisibility(View.GONE);
            }

            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
            // A count of "0" is replaced by a text label instead of a number, for both likes and
            // comments.
            if ("0".equals(data.praiseNums)) {
                binding.mainPraise.setText("赞");
            } else {
                binding.mainPraise.setText(data.praiseNums);
            }
            if ("0".equals(data.commentNums)) {
                binding.mainComment.setText("评论");
            } else {
                binding.mainComment.setText(data.commentNums);
            }

            if (data.replyList != null && data.replyList.size() > 0) {
                binding.divider.setVisibility(View.VISIBLE);
            } else {
                binding.divider.setVisibility(View.GONE);
            }

            // Only the first two replies are shown, in the fixed sub0 and sub1 slots; the rest are
            // reached through the more button.
            if (data.replyList != null && data.replyList.size() > 0) {
                LogReply reply = data.replyList.get(0);
                OnUserInfoClickListener sub0UserInfoClickListener = new OnUserInfoClickListener(reply.oprAccount);
                binding.areaSub0.setVisibility(View.VISIBLE);
                GlideUtil.setAvatar(ProjectDramaCircleFragment.this, reply.oprHeadImgUrl, binding.sub0Avatar);
                binding.sub0Avatar.setOnClickListener(sub0UserInfoClickListener);
                binding.sub0Name.setText(reply.oprNick);
                binding.sub0Name.setOnClickListener(sub0UserInfoClickListener);
                binding.sub0Level.setText(String.format("LV.%s", reply.lvNo));
                binding.sub0Time.setText(TimeUtil.formatDisplayTime(reply.createDate, "yyyy-MM-dd HH:mm:ss"));
                binding.ownerLabel.setVisibility("Y".equals(reply.isOwner) ? View.VISIBLE : View.GONE);
                binding.projectcrewLabel.setVisibility("Y".equals(reply.isProjectCrew) ? View.VISIBLE : View.GONE);
                binding.guardianLabel.setVisibility("Y".equals(reply.isBigPapa) ? View.VISIBLE : View.GONE);
                binding.firstBloodLabel.setVisibility("Y".equals(reply.isFirstBlood) ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(reply.content)) {
                    binding.sub0Content.setVisibility(View.VISIBLE);
                    // A reply to someone starts with "@" and their nickname; only that prefix is
                    // clickable and opens their profile. LinkMovementMethod is needed for a
                    // ClickableSpan in a TextView to receive taps.
                    if ("Y".equals(reply.isReply)) {
                        String target = "@" + reply.replyNick;
                        String txt = target + reply.content;
                        SpannableString span = new SpannableString(txt);
                        span.setSpan(new ClickSpan(getActivity(), reply.replyAccount), 0, target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.sub0Content.setText(span);
                        binding.sub0Content.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        binding.sub0Content.setText(reply.content);
                    }
                } else {
                    binding.sub0Content.setVisibility(View.GONE);
                }
                // Hidden first, then shown only for a reply with a gift, so a recycled row never
                // keeps an old gift line.
                binding.sub0GiftOut.setVisibility(View.GONE);
                if ("Y".equals(reply.haveGift)) {
                    binding.sub0GiftOut.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub0GiftOut, reply.giftMsg + " ", reply.giftThumbImg);
                } else {
                    binding.sub0GiftOut.setVisibility(View.GONE);
                }

                // haveReply adds a second line with the reply message and the local voice_imag
                // icon.
                if ("Y".equals(reply.haveReply)) {
                    binding.sub0GiftIn.setVisibility(View.VISIBLE);
                    assembleGiftMessage(binding.sub0GiftIn, reply.replyMsg + " ", R.drawable.voice_imag);
                } else {
                    binding.sub0GiftIn.setVisibility(View.GONE);
                }
            } else {
                binding.areaSub0.setVisibility(View.GONE);
            }

            if (data.replyList != null && data.replyList.size() > 1) {
                LogReply reply = data.replyList.get(1);
                OnUserInfoClickListener sub1UserInfoClickListener = new OnUserInfoClickListener(reply.oprAccount);
                binding.areaSub1.setVisibility(View.VISIBLE);
                GlideUtil.setAvatar(ProjectDramaCircleFragment.this, reply.oprHeadImgUrl, binding.sub1Avatar);
                binding.sub1Avatar.setOnClickListener(sub1UserInfoClickListener);
                binding.sub1Name.setText(reply.oprNick);
                binding.sub1Name.setOnClickListener(sub1UserInfoClickListener);
                binding.sub1Level.setText(String.format("LV.%s", reply.lvNo));
                binding.sub1Time.setText(TimeUtil.formatDisplayTime(reply.createDate, "yyyy-MM-dd HH:mm:ss"));
                binding.ownerLabel1.setVisibility("Y".equals(reply.isOwner) ? View.VISIBLE : View.GONE);
                binding.projectcrewLabel1.setVisibility("Y".equals(reply.isProjectCrew) ? View.VISIBLE : View.GONE);
                binding.guardianLabel1.setVisibility("Y".equals(reply.isBigPapa) ? View.VISIBLE : View.GONE);
                binding.firstBloodLabel1.setVisibility("Y".equals(reply.isFirstBlood) ? View.VISIBLE : View.GONE);

                if (!TextUtils.isEmpty(reply.content)) {
                    binding.sub1Content.setVisibility(View.VISIBLE);
                    if ("Y".equals(reply.isReply)) {
                        String target = "@" + reply.replyNick;
                        // Unlike the first slot, the second slot puts two spaces between the
                        // nickname and the content.
                        String txt = target + "  " + reply.content;
                        SpannableString span = new SpannableString(txt);
                        span.setSpan(new ClickSpan(getActivity(), reply.replyAccount), 0, target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.sub1Content.setText(span);
                        binding.sub1Content.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        binding.sub1Content.setText(reply.content);
                    }
                } else {
                    binding.sub1Content.setVisibility(View.GONE);
                }
                binding.sub1GiftOut.setVisibility(View.GONE);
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
            // The more button is shown for any unShowReplyNums other than "0", including null;
            // when getWay() is "2" it starts TouristsDialog, otherwise it opens the detail screen
            // without a result.
            if (!"0".equals(data.unShowReplyNums)) {
                binding.more.setVisibility(View.VISIBLE);
                binding.more.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if ("2".equals(App.getUserInfo().getWay())) {//游客登录
                            TouristsDialog.start(getActivity());
                        } else {
                            Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                            intent.putExtra("pliId", data.pliId);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                binding.more.setVisibility(View.GONE);
            }

        }

        /**
         * Disables the follow button while the request runs so repeated taps cannot send
         * overlapping requests; both callbacks enable it again. The endpoint is AddUserAttention
         * or RemoveAttention by isAdd, and sign is an MD5 digest of the user account, target
         * account, token and a constant suffix.
         */
        private void toggleAttention(final ItemViewHolder holder, String account, final boolean isAdd) {
            // log is captured so the callback updates the log bound at tap time even if the holder
            // is rebound meanwhile.
            final ProjectLog log = holder.data;
            holder.binding.llAttention.setEnabled(false);
            new NetworkTask.Builder().direct(App.SERVER_URL + (isAdd ? "AddUserAttention" : "RemoveAttention"))
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("account_attention", account)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + account + App.getUserInfo().getToken() + "YOUR_SIGN_SALT"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            holder.binding.llAttention.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                            // On success the model changes first, the views only if the holder
                            // still shows this log, and a CheckAttentionEvent is posted so every
                            // row by the same author, here and in any other subscriber, is brought
                            // in line.
                            if (r.isSuccess()) {
                                log.isAttention = isAdd ? "Y" : "N";
                                if (holder.data == log) {
                                    holder.binding.tvAttention.setText(isAdd ? "已关注" : "关注TA");
                                    if (isAdd) {
                                        holder.binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                                        holder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
                                    } else {
                                        holder.binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                                        holder.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
                                    }
                                }
                                EventBus.getDefault().post(new CheckAttentionEvent(log.account, isAdd));
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            holder.binding.llAttention.setEnabled(true);
                            e.printStackTrace();
                            // A failure leaves the follow state unchanged and shows a message
                            // naming the failed action.
                            ToastUtil.show(isAdd ? "关注失败" : "取消关注失败");
                        }
                    }).build().execute();
        }

    }

    /**
     * Shows datas followed by one footer row. The footer's view type, chosen in getItemViewType,
     * doubles as the trigger for loading the next page.
     */
    private class Adapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_NOMORE = 3;
        private static final int VIEW_TYPE_ITEM = 4;

        /**
         * mIsLoadingMore blocks a second request while one is in flight; mIsLoadMoreEnabled starts
         * true, so the footer first appears as the loading row.
         */
        private boolean mIsLoadingMore = false;
        private boolean mIsLoadMoreEnabled = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    ItemFragmentJournalBinding binding = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.item_fragment_journal_, parent, false);
                    holder = new ItemViewHolder(binding);
                    // Records the most recently created item holder in the fragment's holder
                    // field.
                    ProjectDramaCircleFragment.this.holder = (ItemViewHolder) holder;
                    break;
                case VIEW_TYPE_EMPTY:
                    holder = new ViewHolder(getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false));
                    break;
                case VIEW_TYPE_LOADING:
                    holder = new ViewHolder(getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_NOMORE:
                    holder = new ViewHolder(getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false));
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        /**
         * A non-empty payload comes from the CheckAttentionEvent handler, which passes "update";
         * then only the follow button is restyled, without reloading avatars, images or video. The
         * cast holds because that handler only notifies positions inside datas.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {//局部刷新
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemViewHolder holder1 = (ItemViewHolder) holder;
                holder1.binding.tvAttention.setText(datas.get(position).isAttention() ? "已关注" : "关注TA");
                if (datas.get(position).isAttention()) {
                    holder1.binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                    holder1.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_gray);
                } else {
                    holder1.binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                    holder1.binding.llAttention.setBackgroundResource(R.drawable.bg_attention_red);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders have nothing to bind.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(datas.get(position), (ItemViewHolder) holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // One more than datas for the footer: three logs give four rows with the footer at
            // position 3, and an empty list still has the footer at position 0.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_ITEM;
            // The footer shows loading while more pages may exist, no-more once paging stopped
            // with some logs, and the empty view when paging stopped with none.
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    // getItemViewType can be called many times for the same row, so the flag lets
                    // only one request start until updateState clears it.
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                } else if (datas.size() != 0) {
                    viewType = VIEW_TYPE_NOMORE;
                } else {
                    viewType = VIEW_TYPE_EMPTY;
                }
            }

            return viewType;
        }

        /**
         * Built with the default constructor on the main thread, where the adapter is created in
         * onActivityCreated, so its messages run there in a later message-loop turn.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
            }
        };

        /**
         * Called at the end of every page request; clears the in-flight flag, stores whether more
         * pages may follow and redraws through the handler so the footer picks its new type.
         */
        public void updateState(boolean isLoadMoreEnabled) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;

            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Like onPause, stops all videos unless fullscreen is flagged, then unregisters from
        // EventBus and drops the listener reference taken in onAttach.
        if (!SmallVideo.isClickFullscreen){
            SmallVideo.releaseAllVideos();
        }
        EventBus.getDefault().unregister(this);
        listener = null;
    }

    /**
     * Applies a follow change to every log by that author, since one author may appear in many
     * rows; the loop does not stop at the first match. The "update" payload routes each row to the
     * partial bind.
     */
    public void onEventMainThread(CheckAttentionEvent event) {
        for (int i = 0; i < datas.size(); i++) {
            ProjectLog data = datas.get(i);
            if (event.account.equals(data.account)) {
                data.isAttention = event.isAdd ? "Y" : "N";
                mAdapter.notifyItemChanged(i, "update");
            }
        }
    }

    private class ClickSpan extends ClickableSpan {
        private Activity context;
        public String target;

        public ClickSpan(Activity context, String target) {
            this.context = context;
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            UserInfoActivity.startSelf(context, target);
        }

        /**
         * Sets only the link color; the superclass is not called, so the underline a ClickableSpan
         * normally draws is left off.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.linkColor));
        }
    }

    /**
     * Opens the profile for target; one instance is shared by an avatar and a name.
     */
    public class OnUserInfoClickListener implements OnClickListener {
        private String target;

        public OnUserInfoClickListener(String target) {
            this.target = target;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            UserInfoActivity.startSelf(getActivity(), target);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is passed on to VdsAgent after the superclass has stored it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
