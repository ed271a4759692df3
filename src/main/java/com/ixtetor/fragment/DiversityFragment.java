/*
 * Shows a project's detail screen. When the activity is created it requests project data from the
 * server, using ids read from the host activity's intent, and then fills the header texts, badges,
 * a horizontal episode strip and a pager of per-episode child fragments. The field info holds
 * every returned episode and backs the strip. The field pagedInfo holds, in the same order, only
 * episodes whose state is P, H or A, and runs parallel to fragments, which backs the pager; the
 * listeners convert between the two through indexOf. The host activity must implement
 * ProjectListener, and the cartoon click also casts it to Listener.
 */
package com.ixtetor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.DownloadZyActivity;
import com.ixtetor.activity.detail.CanplayFragment;
import com.ixtetor.activity.detail.Listener;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.detail.ShootingFragment;
import com.ixtetor.activity.detail.TheBloodFragment;
import com.ixtetor.activity.detail.WallpaperActivity;
import com.ixtetor.adapter.DiversityAdapter;
import com.ixtetor.bean.GuessLike;
import com.ixtetor.bean.ProjectCode;
import com.ixtetor.bean.ProjectCommNums;
import com.ixtetor.bean.ProjectInfo;
import com.ixtetor.cache.ACache;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.CheckProjectUpdateEvent;
import com.ixtetor.events.ProjectDynamicEvent;
import com.ixtetor.jnwtv.bean.ProjectIntroduce;
import com.ixtetor.jnwtv.listener.ProjectListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.ObservableScrollView;
import com.ixtetor.view.PreviewImageView;
import com.ixtetor.view.VideoViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class DiversityFragment extends Fragment {
    private static final String TAG = DiversityFragment.class.getSimpleName();
    private VideoViewPager mViewPager;
    /**
     * One child fragment per episode that got a page, in episode order; VideoAdapter serves the
     * pager straight from this list, so index i here always matches index i in pagedInfo.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * The host activity cast in onAttach and cleared in onDetach; the success callback calls
     * setIsActor on it.
     */
    private ProjectListener listener;
    private TextView original;
    private TextView author;
    private TextView introduction;
    private TextView background;
    private TextView tvAll;
    private ImageView ivAnall;
    private LinearLayout anAll;
    private LinearLayout llCartoon;
    private LinearLayout ambitus;
    private View viewDiversit;
    private LinearLayout ViewList;
    private String piId;
    private ObservableScrollView scrollView;
    private Toolbar mToolbar;
    /**
     * Read once in initData and subtracted from the 16:9 header height in the scroll listener.
     */
    private int actionBarSize;
    private TextView mTextViewTitle;
    private BGABadgeImageView iv_cartoon, iv_wallpaper;
    private ImageView iv_novel;
    private TextView tv_cartoon, cartoon, tv_novel, tv_wallpaper;
    /**
     * Episode id to open first: the "miId" extra, else the value cached in ACache under piId, else
     * the first episode's id.
     */
    private String mTargetMId;
    /**
     * Shown as the toolbar title only once the fade scale reaches 0.6.
     */
    private String mProjectName;
    private View defaultView;
    private RelativeLayout defaultRl;
    private ProjectIntroduce mProjectIntroduce;
    private ProjectCode projectCode;
    private String Mnid;
    private ProjectInfo projectInfo;
    private FragmentTransaction ft;
    /**
     * Child fragment manager handed to VideoAdapter, so episode pages are owned by this fragment
     * rather than by the activity.
     */
    private FragmentManager manager;
    private LinearLayout PlotLl;
    /**
     * Every episode from the last successful response, backing DiversityAdapter; it is cleared and
     * refilled, never replaced, because the adapter holds this same list.
     */
    private List<ProjectCommNums> info = new ArrayList<>();
    /**
     * Subset of info that got a pager page (states P, H, A), kept parallel to fragments so pager
     * positions can be mapped back to info positions.
     */
    private List<ProjectCommNums> pagedInfo = new ArrayList<>();
    private DiversityAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids come from the host activity's intent extras, not from fragment arguments; missing
        // keys default to "" for miId and piId and "0" for Mnid.
        Bundle bundle = getActivity().getIntent().getExtras();
        mTargetMId = bundle.getString("miId","");
        piId = bundle.getString("piId","");
        Mnid = bundle.getString("Mnid", "0");
        // Posted on the default EventBus as soon as the fragment is created, carrying only the
        // piId.
        EventBus.getDefault().post(new CheckProjectUpdateEvent(piId));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diversity, container, false);
        // Views are only looked up here; they are filled in after onActivityCreated runs initData
        // and the network response arrives.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // VdsAgent hooks report fragment lifecycle and click events to the GrowingIO analytics
        // SDK; they run before the superclass call as in the other overrides.
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement ProjectListener.
        listener = (ProjectListener) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment does not keep a reference to a detached activity.
        listener = null;
        super.onDetach();
    }

    // 初始化视图
    private void initView(View view) {
        // Every id must exist in fragment_diversity with a matching view type, or the cast fails
        // here or a later call on the view fails.
        defaultView = view.findViewById(R.id.default_view);
        defaultRl = (RelativeLayout) view.findViewById(R.id.top_default);
        mViewPager = (VideoViewPager) view.findViewById(R.id.viewPager);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        original = (TextView) view.findViewById(R.id.original_content);
        author = (TextView) view.findViewById(R.id.author_name);
        introduction = (TextView) view.findViewById(R.id.Plot_content);
        background = (TextView) view.findViewById(R.id.background);
        tvAll = (TextView) view.findViewById(R.id.anall);
        ivAnall = (ImageView) view.findViewById(R.id.ic_anall);
        anAll = (LinearLayout) view.findViewById(R.id.all_ll);
        llCartoon = (LinearLayout) view.findViewById(R.id.ll_cartoon);
        ambitus = (LinearLayout) view.findViewById(R.id.ambitus);
        ViewList = (LinearLayout) view.findViewById(R.id.view_list);
        PlotLl = (LinearLayout) view.findViewById(R.id.Plot_ll);
        viewDiversit = view.findViewById(R.id.view);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        scrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        mTextViewTitle = (TextView) view.findViewById(R.id.title);
        iv_cartoon = (BGABadgeImageView) view.findViewById(R.id.iv_cartoon);
        iv_novel = (ImageView) view.findViewById(R.id.iv_novel);
        tv_cartoon = (TextView) view.findViewById(R.id.tv_cartoon);
        cartoon = (TextView) view.findViewById(R.id.cartoon);
        tv_novel = (TextView) view.findViewById(R.id.tv_novel);
        iv_wallpaper = (BGABadgeImageView) view.findViewById(R.id.iv_wallpaper);
        tv_wallpaper = (TextView) view.findViewById(R.id.tv_wallpaper);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data setup waits until here so that initView has run and getActivity is available for
        // DensityUtil and the adapter.
        initData();
    }

    // 初始化数据
    private void initData() {
        // Height in pixels used by the scroll listener to place the end of the title fade.
        actionBarSize = DensityUtil.getActionBarHeight(getActivity());
        mToolbar.setNavigationIcon(R.drawable.ic_project_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().onBackPressed();
            }
        });
        // This field keeps the child fragment manager; the LinearLayoutManager below is a local
        // variable with the same name that shadows it only inside this method.
        manager = getChildFragmentManager();
        ft = manager.beginTransaction();
        // The success callback uses adapter, which is assigned just below.
        getprojectinfo();
        // The adapter receives the info list itself, so later clear and addAll calls reach the
        // strip once notifyDataSetChanged runs.
        adapter = new DiversityAdapter(getActivity(), info);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation turns the RecyclerView into a sideways episode strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        scrollView.setOnScrollChangeListener(new ObservableScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Fade distance is the 16:9 header height minus the action bar, with integer
                // division; for a width of 1080 and an action bar of 168 it is 1080*9/16 = 607,
                // minus 168 = 439.
                int height = screenWidth * 9 / 16 - actionBarSize;
                if (y > 0 && y < height) { //滑动过程中渐变
                    // This equals y/height; with height 439, y = 300 gives scale about 0.683 and
                    // alpha 174 with the title shown, while y = 200 gives about 0.456, so alpha is
                    // 0 and the title is empty.
                    float scale = 1 - (height - y) * 1.0f / height;
                    int alpha = (int) (scale < 0.6 ? 0 : 255 * scale);
                    String title = scale < 0.6 ? "" : mProjectName;
                    mTextViewTitle.setText(title);
                    int color = Color.argb(alpha, 255, 133, 157);
                    mToolbar.setBackgroundDrawable(new ColorDrawable(color));
                    mToolbar.setNavigationIcon(R.drawable.ic_return_white);
                } else if (y > height) {
                    mToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title)));
                    mToolbar.setNavigationIcon(R.drawable.ic_return_round);
                }
            }
        });
        adapter.setOnItemClickLiteners(new DiversityAdapter.OnItemClickLiteners() {
            @Override
            public void onItemClick(int position, ProjectCommNums data) {
                // Only state "N" (any case) is refused with a toast; every other state, including
                // a null one, is selected in the strip.
                if(!"N".equalsIgnoreCase(data.getEpisodeState())) {
                    adapter.setSeclection(position);
                    adapter.notifyDataSetChanged();
                    // The pager index is looked up among the episodes that got a page, because
                    // entries without a page shift the pager positions.
                    int page = pagedInfo.indexOf(data);
                    // An entry that is selectable but has no page (any state other than P, H, A or
                    // N) gives -1 here, so the strip selection moves while the pager stays where
                    // it is.
                    if (page >= 0) {
                        mViewPager.setCurrentItem(page, true);
                    }
                }else{
                    ToastUtil.show("还没有轮到");
                }
            }
        });
    }

    /**
     * Posts token, piId, account and mnId to project/getprojectinfo; everything past the bare
     * views is built in the success callback.
     */
    private void getprojectinfo() {
        String url = App.SERVER_URL + "project/getprojectinfo";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId", piId)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("mnId", Mnid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString("Result");
                            String desc = jsonObject.optString("Desc");
                            // Only a Result of "0" fills the screen; any other value leaves the
                            // default placeholder view in place and builds nothing.
                            if ("0".equals(result)) {
                                defaultRl.removeView(defaultView);
                                // The Data object is parsed into ProjectIntroduce for the header
                                // fields, and the whole response is parsed again below into
                                // ProjectCode for ProjectInfo and the episode list.
                                mProjectIntroduce = new Gson().fromJson(jsonObject.optJSONObject("Data").toString(), ProjectIntroduce.class);
                                // Selection starts at the first strip item and is moved below if
                                // the target episode is found.
                                adapter.setSeclection(0);
                                mProjectName = mProjectIntroduce.projectName;
                                projectCode = new Gson().fromJson(response, ProjectCode.class);
                                projectInfo = projectCode.getData();
                                info.clear();
                                info.addAll(projectCode.getData().getProjectEpisodeStateLists());
                                // The dynamic event is posted only when either the comment count
                                // or the log count is positive.
                                if (mProjectIntroduce.projectCommentNo > 0 || mProjectIntroduce.logNum > 0) {
                                    EventBus.getDefault().post(new ProjectDynamicEvent(piId, mProjectIntroduce.projectCommentNo, mProjectIntroduce.logNum));
                                }
                                if ("Y".equals(mProjectIntroduce.haveNewLiveCartoon)) {
                                    iv_cartoon.showCirclePointBadge();
                                }
                                if ("Y".equals(mProjectIntroduce.haveNewWallpaper)) {
                                    iv_wallpaper.showCirclePointBadge();
                                }
                                // The activity is told the user is an actor only when flag is
                                // exactly "Y".
                                listener.setIsActor("Y".equals(mProjectIntroduce.flag));
                                EventBus.getDefault().post(EventType.PROJECT_FLAG.setObject(mProjectIntroduce.flag));
                                cartoon.setVisibility("N".equals(mProjectIntroduce.haveLiveCartoon) ? View.VISIBLE : View.GONE);
                                // With one episode the strip and its divider are hidden; with any
                                // other count, zero included, both are shown.
                                if (info.size() == 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    viewDiversit.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    viewDiversit.setVisibility(View.VISIBLE);

                                }
                                if(!"Y".equals(mProjectIntroduce.isShowPapa)) {
                                    mViewPager.setShowGuardian(false);
                                    // requestLayout makes the pager measure again after its
                                    // guardian display is switched off.
                                    mViewPager.requestLayout();
                                }
                                // Only P, H and A states get a page, each bundle carrying the
                                // shared projectInfo and introduce plus its own episode; for
                                // states [P, N, H, A] this yields three pages and pagedInfo [e0,
                                // e2, e3], so info index 2 is page 1.
                                for (int i = 0; i < info.size(); i++) {
                                    ProjectCommNums state = info.get(i);
                                    Log.d(TAG, "state.mId=" + state.getmId());
                                    Log.d(TAG, "state.state=" + state.getEpisodeState());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("projectInfo", projectInfo);
                                    bundle.putSerializable("introduce", mProjectIntroduce);
                                    if ("P".equalsIgnoreCase(state.getEpisodeState())) {
                                        bundle.putSerializable("CommNumsInfo", state);
                                        fragments.add(CanplayFragment.newInstance(bundle));
                                        pagedInfo.add(state);
                                    } else if ("H".equalsIgnoreCase(state.getEpisodeState())) {
                                        bundle.putSerializable("CommNumsInfo", state);
                                        fragments.add(TheBloodFragment.newInstance(bundle));
                                        pagedInfo.add(state);
                                    } else if ("A".equalsIgnoreCase(state.getEpisodeState())) {
                                        bundle.putSerializable("CommNumsInfo", state);
                                        fragments.add(ShootingFragment.newInstance(bundle));
                                        pagedInfo.add(state);
                                    }
                                }
                                VideoAdapter mVideoAdapter = new VideoAdapter(manager);
                                // Keeps up to 15 pages on each side of the current one attached,
                                // so pages within that distance are not torn down while swiping.
                                mViewPager.setOffscreenPageLimit(15);
                                // The adapter is set after the loop, so getCount already sees
                                // every page.
                                mViewPager.setAdapter(mVideoAdapter);
                                if (TextUtils.isEmpty(mTargetMId)) {
                                    mTargetMId = ACache.get(getActivity()).getAsString(piId);
                                    if (TextUtils.isEmpty(mTargetMId)) {
                                        mTargetMId = info.get(0).getmId();
                                    }
                                }
                                for (int i = 0; i < info.size(); i++) {
                                    ProjectCommNums state = info.get(i);
                                    if (mTargetMId.equals(state.getmId())) {
                                        // The pager gets the episode's position in pagedInfo, or
                                        // page 0 when that episode has no page, while the strip
                                        // uses its info index; if no id matches, the strip stays
                                        // at 0 from above.
                                        mViewPager.setCurrentItem(Math.max(pagedInfo.indexOf(state), 0));
                                        adapter.setSeclection(i);
                                        recyclerView.scrollToPosition(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();

                                // Added after the initial setCurrentItem, so that first
                                // positioning does not pass through this listener.
                                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Maps a page back to its strip position; in the [P, N, H,
                                        // A] example page 1 is e2, which is info index 2.
                                        adapter.setSeclection(info.indexOf(pagedInfo.get(position)));
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                                // One listener serves all cartoon, novel and wallpaper views and
                                // dispatches on the clicked view's id.
                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        switch (v.getId()) {
                                            case R.id.tv_cartoon:
                                            case R.id.iv_cartoon:
                                                // The cartoon badge is cleared on every tap, whether
                                                // or not a cartoon is available.
                                                iv_cartoon.hiddenBadge();
                                                // Only a haveLiveCartoon of "Y" asks the activity to
                                                // switch via Listener.alter("cartoon"); otherwise a
                                                // toast is shown.
                                                if ("Y".equals(mProjectIntroduce.haveLiveCartoon)) {
                                                    ((Listener) getActivity()).alter("cartoon");
                                                } else {
                                                    ToastUtil.show("漫画君正在努力产出中...");
                                                }
                                                break;
                                            case R.id.tv_novel:
                                            case R.id.iv_novel:
                                                // The download screen receives the introduce fields
                                                // plus the project id under the key "pild".
                                                Intent intent = new Intent(getActivity(), DownloadZyActivity.class);
                                                intent.putExtra("projectName",mProjectIntroduce.projectName);
                                                intent.putExtra("downloadLinkAndroid",mProjectIntroduce.downloadLinkAndroid);
                                                intent.putExtra("projectDesc",mProjectIntroduce.projectDesc);
                                                intent.putExtra("projectAuthor",mProjectIntroduce.projectAuthor);
                                                intent.putExtra("projectDescOriginal",mProjectIntroduce.projectDescOriginal);
                                                intent.putExtra("projectOriginalUrl",mProjectIntroduce.projectOriginalUrl);
                                                intent.putExtra("pild",projectInfo.getPiId());
                                                getActivity().startActivity(intent);
                                                break;
                                            case R.id.tv_wallpaper:
                                            case R.id.iv_wallpaper:
                                                iv_wallpaper.hiddenBadge();
                                                // Opens the wallpaper screen for the current piId
                                                // after clearing its badge.
                                                WallpaperActivity.start(getActivity(), piId);
                                                break;
                                        }
                                    }
                                };

                                // The novel icon and text are made visible and clickable only when
                                // a download link is present; otherwise they keep the visibility
                                // set by the layout.
                                if (!TextUtils.isEmpty(mProjectIntroduce.downloadLinkAndroid)) {
                                    iv_novel.setVisibility(View.VISIBLE);
                                    tv_novel.setVisibility(View.VISIBLE);
                                    iv_novel.setOnClickListener(onClickListener);

                                    tv_novel.setOnClickListener(onClickListener);
                                }

                                tv_cartoon.setOnClickListener(onClickListener);

                                iv_cartoon.setOnClickListener(onClickListener);

                                iv_wallpaper.setOnClickListener(onClickListener);

                                tv_wallpaper.setOnClickListener(onClickListener);

                                original.setText(mProjectIntroduce.projectDescOriginal);
                                author.setText(mProjectIntroduce.projectAuthor);
                                background.setText(mProjectIntroduce.projectDescBackground);
                                introduction.setText(mProjectIntroduce.projectDesc);
                                // Posted so it runs after the text has been laid out; only then
                                // does getLayout return line and ellipsis data.
                                introduction.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Layout l = introduction.getLayout();
                                        if (l != null) {
                                            int lines = l.getLineCount();
                                            Log.d(TAG, "lines=" + lines);
                                            Log.d(TAG, "l.getEllipsisCount(lines - 1)=" + l.getEllipsisCount(lines - 1));
                                            if (lines > 0) {
                                                // Ellipsis on the last line means the text is cut
                                                // off, so the expand control is shown and PlotLl is
                                                // hidden; otherwise the control is hidden and PlotLl
                                                // shown.
                                                if (l.getEllipsisCount(lines - 1) > 0) {
                                                    tvAll.setText("展开全部");
                                                    PlotLl.setVisibility(View.GONE);
                                                    ivAnall.setImageResource(R.drawable.ic_red_back);
                                                    anAll.setVisibility(View.VISIBLE);
                                                } else {
                                                    anAll.setVisibility(View.GONE);
                                                    PlotLl.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                });
                                anAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        // More than three lines means the text is expanded, so a
                                        // tap collapses it to three lines with an end ellipsis;
                                        // otherwise it expands to Integer.MAX_VALUE lines, so taps
                                        // alternate between the two states.
                                        if (introduction.getLineCount() > 3) {
                                            tvAll.setText("展开全部");
                                            introduction.setMaxLines(3);
                                            ivAnall.setImageResource(R.drawable.ic_red_back);
                                            introduction.setEllipsize(TextUtils.TruncateAt.END);
                                            PlotLl.setVisibility(View.GONE);

                                        } else {
                                            ivAnall.setImageResource(R.drawable.ic_collect_back);
                                            tvAll.setText("部分隐藏");
                                            introduction.setMaxLines(Integer.MAX_VALUE);
                                            PlotLl.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                ArrayList<GuessLike> GuessInfo = mProjectIntroduce.guessLikeProjectList;
                                // The recommendation section is hidden when the list is null or
                                // empty.
                                if (GuessInfo == null || GuessInfo.size() == 0) {
                                    ViewList.setVisibility(View.GONE);
                                } else {
                                    ViewList.setVisibility(View.VISIBLE);
                                }
                                if (GuessInfo != null) {
                                    // Old rows are removed first so a repeated successful response
                                    // does not duplicate them.
                                    ViewList.removeAllViews();
                                    for (int i = 0; i < GuessInfo.size(); i++) {
                                        View viewItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_view, ViewList, false);
                                        // Declared final so each row's click listener captures its
                                        // own entry.
                                        final GuessLike like = GuessInfo.get(i);
                                        TextView tag = (TextView) viewItem.findViewById(R.id.tv_play_amount);
                                        TextView title = (TextView) viewItem.findViewById(R.id.tv_title);
                                        TextView titleContent = (TextView) viewItem.findViewById(R.id.tv_content);
                                        PreviewImageView preview = (PreviewImageView) viewItem.findViewById(R.id.preview);
                                        // A finished project shows a completed tag; otherwise the
                                        // tag shows the latest updated episode number.
                                        if ("Y".equals(like.getIsEnd())) {
                                            tag.setText("已完结");
                                        } else {
                                            tag.setText("已更新至第" + like.getProjectUpdateEpisode() + "集");
                                        }
                                        GlideUtil.setImage(like.getProjectCoverUrl(), preview, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);

                                        title.setText(like.getProjectName());
                                        titleContent.setText(like.getRecommendDesc());
                                        viewItem.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                                                // The detail screen is opened with only piId, so
                                                // miId and Mnid fall back to the defaults read in
                                                // onCreate if that screen hosts this fragment.
                                                intent.putExtra("piId", like.getPiId());
                                                startActivity(intent);
                                            }
                                        });
                                        ViewList.addView(viewItem);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any exception from parsing or view setup ends the callback at that
                            // point, leaving the screen filled only up to where it failed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request is only printed, and the placeholder view stays on
                        // screen.
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Pager adapter over fragments; FragmentPagerAdapter keeps each created page in the child
     * manager, and the count comes straight from the list, so the list must be filled before the
     * adapter is set.
     */
    class VideoAdapter extends FragmentPagerAdapter {

        public VideoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is an index into pagedInfo, not into info.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
