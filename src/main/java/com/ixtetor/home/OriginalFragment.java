/*
 * Builds a scrollable list of novels from four server requests that run one after another: the
 * banner list, then the novel types, then the recent ranking, then one page of the hot list. Each
 * step inserts placeholder OriginalPage rows, marked by itemType, into the shared datas list.
 * OriginalAdapter turns those rows into view types and adds one trailing footer row. Nested
 * adapters for the horizontal type strip and the ranking chart read scrolldatas and chartDatas
 * directly. Scrolling the footer fully into view requests the next hot-list page. A generation
 * counter discards replies to requests started before the latest refresh.
 */
package com.ixtetor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.AnswercardActivity;
import com.ixtetor.activity.JnwtvSendtrafficActivity;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.NovelTypeActivity;
import com.ixtetor.activity.NovelVoteActivity;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.SearchBookActivity;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.activity.annual.BestActorActivity;
import com.ixtetor.activity.annual.BestBookActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.Banner;
import com.ixtetor.bean.ChartNovelResponse;
import com.ixtetor.bean.ListBannerResponse;
import com.ixtetor.bean.ListScrollResponse;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.bean.Response.NovelRankList;
import com.ixtetor.bean.Response.OriginalPage;
import com.ixtetor.bean.Response.OriginalPageResponse;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.RefreshNovelToFilmEvent;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.html5.BrowserActivity;
import com.ixtetor.jnwtv.personal.UserActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CarouselViewPager;
import com.ixtetor.view.swipelayout.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class OriginalFragment extends BaseFragment implements OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Hidden in onCreateView, yet its navigation listener is set in onViewCreated and
     * onEventMainThread still swaps its navigation icon.
     */
    public Toolbar mToolbar;
    private TextView mTextViewTitle;
    private ImageView mImageViewRight;
    private RecyclerView mRecyclerView;
    private OriginalAdapter mOriginalAdapter;
    private SwipeRefreshLayout mSwipeRefreshExpandLayout;
    /**
     * Filled from the hosting activity's intent extra "listBanner" in onViewCreated; it is null
     * when that extra is absent.
     */
    private String mListBanner;
    /**
     * Blocks a second page request while one is in flight. onScrolled sets it, the listItem
     * callbacks clear it, and onRefresh resets it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * True only after the last hot-list page came back full. getItemViewType also reads it to pick
     * a loading footer or the end-of-list row.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Next hot-list page to request. It starts at 1 and advances only after a full page arrives,
     * so a failed page is requested again with the same number.
     */
    private int pageNow = 1;
    /**
     * Advanced by onRefresh. A reply to a request started before the latest refresh is dropped.
     */
    private int mRefreshGeneration = 0;

    /**
     * Banners from the last successful listBanner reply. FourViewHolder.bind hands the pager a
     * copy, not this list.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Rows of the outer list. OriginalAdapter keeps this same instance, so every add or clear here
     * is what the adapter counts and binds.
     */
    private ArrayList<OriginalPage> datas = new ArrayList<>();
    /**
     * Novel types shown in the horizontal strip. ItemAdapter reads its size and entries directly.
     */
    private ArrayList<ListScrollResponse.DataBean.NovelTypeListBean> scrolldatas = new ArrayList<>();
    /**
     * Ranking entries shown in the chart row. ChartItemAdapter reads them directly.
     */
    private ArrayList<NovelRankList> chartDatas = new ArrayList<>();
    /**
     * Pattern "0.0" keeps one decimal place, so 2.46 formats as "2.5".
     */
    private DecimalFormat df;
    /**
     * The banner holder most recently created by onCreateViewHolder. getProductList and
     * mGetProductListListener toggle its pager's enabled state.
     */
    private OriginalAdapter.FourViewHolder fourViewHolder;
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder. The footer's value
     * is kept apart from the row types.
     */
    public static final int VIEWTYPE_ITEM = 1;
    public static final int VIEWTYPE_TAB = 2;
    public static final int VIEWTYPE_SCROLL = 3;
    public static final int VIEWTYPE_BANNER = 4;
    public static final int VIEWTYPE_NOMORE = 5;
    public static final int VIEWTYPE_CHART = 6;
    public static final int VIEWTYPE_CHARTTOP = 7;
    public static final int VIEWTYPE_FOOTER = 9999;
    /**
     * Assigned in the ChartListViewHolder constructor and null until that row is first created,
     * which is why listItem checks it before notifying.
     */
    private OriginalAdapter.ChartListViewHolder.ChartItemAdapter mChartItemAdapter;
    /**
     * Assigned in the ScrollViewHolder constructor. Like the chart adapter, it stays null until
     * its row has been created once.
     */
    private OriginalAdapter.ScrollViewHolder.ItemAdapter mItemAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view itself, so the layout is inflated with
        // attachToRoot false.
        View view = inflater.inflate(R.layout.fragment_original, container, false);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) view.findViewById(R.id.title);
        mImageViewRight = (ImageView) view.findViewById(R.id.btn_right);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshExpandLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mTextViewTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextViewTitle.setTextSize(17);
        df = new DecimalFormat("0.0");
        // The toolbar is hidden here, but onViewCreated still sets its listeners and the title
        // text.
        mToolbar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads from the activity's intent, not from the fragment arguments.
        mListBanner = getActivity().getIntent().getStringExtra("listBanner");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When the user's way is "2", a TouristsDialog is shown instead of opening
                // UserActivity. The same check gates several banner actions below.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), UserActivity.class);
                    startActivity(intent);
                }
            }
        });
        mImageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), SearchBookActivity.class);
                startActivity(intent);
            }
        });
        mTextViewTitle.setText("原著");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the fragment's own datas list, so the network callbacks only need
        // to mutate it and notify.
        mOriginalAdapter = new OriginalAdapter(getActivity(), datas);
        mRecyclerView.setAdapter(mOriginalAdapter);
        // setOnScrollListener replaces any listener set earlier, so this is the only scroll
        // listener on the list.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging. Upward or horizontal movement gives dy
                // of 0 or less.
                if (dy > 0) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int last = manager.findLastCompletelyVisibleItemPosition();//屏幕最后一个屏幕位置
                    // The footer sits at getItemCount() - 1, which equals datas.size(). With 12
                    // rows the footer is position 12, and paging fires once position 12 is
                    // completely visible.
                    int count = mOriginalAdapter.getItemCount() - 1;
                    if (mIsLoadMoreEnabled && (last == count) && !mIsLoadingMore) {
                        // The flag is set before the request starts, so the stream of onScrolled
                        // calls that follows does not start duplicate page requests.
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                }
            }
        });
        mSwipeRefreshExpandLayout.setColorSchemeColors(Color.RED);
        // Shows the spinner before the first load, because onRefresh below is called directly
        // rather than through a pull gesture.
        mSwipeRefreshExpandLayout.setRefreshing(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // Starts the chain listBanner, listScroll, listChart, listItem for page 1.
        onRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests the next hot-list page through newhomepage, using the current pageNow.
     */
    private void onLoadMore() {
        newhomepage();
    }

    public void newhomepage() {
        listItem();
    }

    /**
     * Returns false for a null string without parsing. Otherwise the result comes from
     * onAcceptListBanner.
     */
    private boolean onAcceptPreData(String listBanner) {
        if (listBanner == null)
            return false;
        return onAcceptListBanner(listBanner);
    }

    /**
     * Parses the JSON string as a banner reply. On success it adds the banners and puts a banner
     * row at index 0, returning true. Otherwise it returns false and datas is left unchanged.
     */
    private boolean onAcceptListBanner(String listBanner) {
        if (listBanner != null) {
            ListBannerResponse r = fromJson(listBanner, ListBannerResponse.class);
            if (r.isSuccess()) {
                banners.addAll(r.data);
                OriginalPage banner = new OriginalPage();
                banner.itemType = "banner";
                datas.add(0, banner);
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the rows, the nested lists and the paging state, then starts the request chain again.
     * Bumping the generation makes every callback still pending from an earlier chain return
     * without effect. The adapter is not notified here; the notification comes when the hot-list
     * page arrives.
     */
    @Override
    public void onRefresh() {//下拉刷新 page = 1
        datas.clear();
        banners.clear();
        scrolldatas.clear();
        chartDatas.clear();
        pageNow = 1;
        mIsLoadMoreEnabled = false;
        mIsLoadingMore = false;
        // Incremented before listBanner runs, so the new chain captures the new value while older
        // callbacks see a mismatch.
        mRefreshGeneration++;
        listBanner();
    }

    /*推荐 人气排行榜*/
    private void listItem() {
        // Captures the generation at request time. Both callbacks compare it with the field, so a
        // reply that arrives after another refresh is dropped.
        final int generation = mRefreshGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/hotlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A stale reply returns before touching the spinner, the lists or the
                        // paging flags, so it cannot mix rows from an older refresh into the
                        // current one.
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        // Stops the pull-to-refresh spinner for page 1 and for later pages,
                        // whether or not the reply reports success.
                        mSwipeRefreshExpandLayout.setRefreshing(false);
                        final OriginalPageResponse r = fromJson(response, OriginalPageResponse.class);
                        if (r.isSuccess()) {
                            // The tab header row is added only with page 1. Putting it at the
                            // front of the returned list places it right after the chart rows.
                            // With banner, scroll and chart rows present, the tab lands at index 4
                            // and the novels follow.
                            if (pageNow == 1) {
                                OriginalPage tab = new OriginalPage();
                                tab.itemType = "tab";
                                r.data.hotNovelList.add(0, tab);
                            }
                            datas.addAll(r.data.hotNovelList);
                            // A full page means more may exist. With pageSize 10 and currentSize
                            // 10, paging stays on and pageNow becomes 2. With currentSize 7,
                            // paging stops and the footer turns into the end-of-list row.
                            if (r.data.pageSize == r.data.currentSize) {
                                mIsLoadMoreEnabled = true;
                                pageNow++;
                            } else {
                                mIsLoadMoreEnabled = false;
                            }

                            // Cleared on a successful response or a failure. A non-success
                            // result leaves it true, and no further page is requested until
                            // onRefresh resets it.
                            mIsLoadingMore = false;
                            // This single notify also covers the rows that the banner, scroll and
                            // chart steps inserted, since none of them notify the adapter.
                            mOriginalAdapter.notifyDataSetChanged();

                            // The nested adapters are refreshed too, because scrolldatas and
                            // chartDatas were filled earlier in the chain.
                            if (mItemAdapter != null) {
                                mItemAdapter.notifyDataSetChanged();
                            }
                            if (mChartItemAdapter != null) {
                                mChartItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        // On failure the spinner stops and the loading flag clears. pageNow is
                        // unchanged, so the next qualifying scroll asks for the same page again.
                        mSwipeRefreshExpandLayout.setRefreshing(false);
                        mIsLoadingMore = false;
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /*分类*/
    private void listScroll() {
        // Same generation guard as listItem. A stale reply neither inserts a row nor continues the
        // chain.
        final int generation = mRefreshGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/typelist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)

                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        // The reply is parsed with GsonUtils, and no success flag is checked
                        // before its type list is read.
                        ListScrollResponse r = GsonUtils.fromJson(response, ListScrollResponse.class);
                        scrolldatas.addAll(r.getData().getNovelTypeList());

                        OriginalPage scrolllist = new OriginalPage();
                        scrolllist.itemType = "scroll";
                        // Index 1 keeps it below the banner row, or index 0 when no banner row was added.
                        datas.add(Math.min(1, datas.size()), scrolllist);

                        // The chain continues only from here or from the failure branch, so the
                        // ranking request starts after the type strip is in place.
                        listChart();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        // A failed type request still continues the chain, so the ranking and hot
                        // list load without the strip.
                        listChart();
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /*排行*/
    private void listChart() {
        final int generation = mRefreshGeneration;
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/recentrank")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", "0")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        ChartNovelResponse r = GsonUtils.fromJson(response, ChartNovelResponse.class);
                        // The header and chart rows are inserted only on a success reply. On any
                        // other reply the chain moves on without them.
                        if (r.isSuccess()) {
                            OriginalPage tab = new OriginalPage();
                            tab.itemType = "chartTop";
                            chartDatas.addAll(r.data.recentRankList);

                            OriginalPage chartllist = new OriginalPage();
                            chartllist.itemType = "chart";

                            // Index 2 places the chart rows after the banner and strip. Example:
                            // banner plus strip gives size 2, so chartTop goes to 2 and chart to
                            // 3. With only the strip, size 1 gives 1 and 2. With neither, both go
                            // to 0 and 1.
                            int chartIndex = Math.min(2, datas.size());
                            datas.add(chartIndex, tab);
                            datas.add(chartIndex + 1, chartllist);
                        }
                        // Called whether or not the ranking reply succeeded, so the hot list loads
                        // in every non-stale case.
                        listItem();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        listItem();
                        e.printStackTrace();

                    }
                })
                .build()
                .execute();
    }
    /*轮播图 */

    private void listBanner() {
        // First step of the chain. It runs after onRefresh has cleared datas, so a banner row
        // inserted here sits at index 0.
        String url = App.SERVER_URL + "common/listbanner";
        final int generation = mRefreshGeneration;
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        // A parse error is caught so that listScroll below still runs and the rest
                        // of the page can load.
                        try {
                            ListBannerResponse r = fromJson(response, ListBannerResponse.class);
                            if (r.isSuccess()) {
                                banners.addAll(r.data);
                                OriginalPage banner = new OriginalPage();
                                banner.itemType = "banner";
                                datas.add(0, banner);
                            } else {
                                // A non-success reply shows its message and adds no banner row.
                                // The following steps then insert their rows at lower indices.
                                toast(r.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Continues the chain after success, after a non-success reply and after a
                        // caught exception alike.
                        listScroll();

                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != mRefreshGeneration) {
                            return;
                        }
                        listScroll();
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    /**
     * With an empty list the pager is neither loaded nor given a click listener, so the banner row
     * shows an empty pager.
     */
    private void initBanner(final CarouselViewPager pager, final ArrayList<Banner> banners) {
        if (banners.size() > 0) {
            // The pager asks for one view per banner position. loadAndDisplay builds each page on
            // demand.
            pager.loadData(banners.size(), new CarouselViewPager.LoadImageCallBack() {
                @Override
                public View loadAndDisplay(int position) {
                    // Each page is a light grey frame holding a centre-cropped image and a centred
                    // progress spinner on top of it.
                    final Banner banner = banners.get(position);
                    final FrameLayout frameLayout = new FrameLayout(getActivity());
                    frameLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    final ImageView iv = new ImageView(getActivity());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final ProgressBar loading = new ProgressBar(getContext());
                    final FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    loadingLayoutParams.gravity = Gravity.CENTER;
                    loading.setLayoutParams(loadingLayoutParams);
                    frameLayout.addView(iv);
                    frameLayout.addView(loading);
                    Glide.with(getContext())
                            .load(banner.getImgUrl())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // The spinner is removed when Glide fails and also when it
                                    // succeeds, so it never stays over a finished page. Returning
                                    // false in both callbacks leaves Glide's normal handling of
                                    // the target in place.
                                    frameLayout.removeView(loading);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    frameLayout.removeView(loading);
                                    return false;
                                }
                            })
                            .into(iv);
                    // The banner is stored as the frame's tag so the page click listener can
                    // recover it from the clicked view.
                    frameLayout.setTag(banner);
                    return frameLayout;
                }
            });
            pager.setOnPageClickListener(new CarouselViewPager.OnPageClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    final Banner banner = (Banner) view.getTag();
                    // The click is counted on the server before dispatch, for every banner type,
                    // including "1", which does nothing else.
                    Bannercount(banner.getBiId());

                    // Dispatches on the banner type string. Types 3 and 5 to 9 require a way other
                    // than "2". Types 2, 4, 10 and 11 open their screens for any user, and
                    // unlisted types do nothing.
                    switch (banner.getBannerType()) {
                        case "1":
                            break;
                        case "2"://网页
                            // A web banner without a URL is ignored instead of opening an empty
                            // browser.
                            if (banner.getUrl() != null) {
                                Intent html = new Intent(getActivity(), BrowserActivity.class);
                                html.putExtra("targetUrl", banner.getUrl());
                                getActivity().startActivity(html);
                            }
                            break;
                        case "3"://充值
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                // A recharge banner fetches the product list first. PayActivity
                                // opens only from that request's listener.
                                getProductList();
                            }
                            break;
                        case "4"://漫画
                            // A comic banner passes piId, miId and the fixed type "cartoon" to the
                            // detail screen.
                            Intent cartoon = new Intent(getActivity(), ProjectDetailsActivity.class);
                            cartoon.putExtra("piId", banner.getPiId());
                            cartoon.putExtra("miId", banner.getMiId());
                            cartoon.putExtra("type", "cartoon");
                            getActivity().startActivity(cartoon);

                            break;
                        case "5":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                Intent intent = new Intent(getActivity(), TaskListActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "6"://邀请
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                Intent intent = new Intent(getActivity(), SummonFriendsActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case "7"://问答
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                Intent intent = new Intent(getActivity(), AnswercardActivity.class);
                                // The banner's busiId is sent as the question id. Types 8, 9, 10
                                // and 11 also reuse busiId under their own extra names.
                                intent.putExtra("questionId", banner.getBusiId());
                                startActivity(intent);
                            }

                            break;
                        case "8":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                                intent.putExtra("pliId", banner.getBusiId());
                                intent.putExtra("piId", banner.getPiId());
                                startActivity(intent);
                            }
                            break;
                        case "9":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                            } else {
                                Intent intent = new Intent(getActivity(), JnwtvSendtrafficActivity.class);
                                intent.putExtra("busiId", banner.getBusiId());
                                startActivity(intent);
                            }
                            break;
                        case "10"://最受电影欢迎演员
                            Intent intent = new Intent(getActivity(), BestActorActivity.class);
                            intent.putExtra("oscarActiveId", banner.getBusiId());
                            startActivity(intent);
                            break;

                        case"11"://最受欢迎原著排行
                            Intent bookIntent = new Intent(getActivity(), BestBookActivity.class);
                            bookIntent.putExtra("oscarActiveId", banner.getBusiId());
                            startActivity(bookIntent);
                            break;
                    }
                }
            });
        }
    }

    //广告计数
    public void Bannercount(String biId) {
        // Fire-and-forget request: no listener is attached, so its result and any failure go
        // unobserved here.
        String url = App.SERVER_URL + "common/bannercount";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("biId", biId)
                .build()
                .execute();
    }

    /**
     * 获取充值列表
     */
    public void getProductList() {
        // Without a network connection nothing happens, and no message is shown.
        if (Util.isNetworkConnected(getActivity())) {
            // Disables the banner pager while the request runs. Every path in
            // mGetProductListListener enables it again.
            fourViewHolder.carouselViewPager.setEnabled(false);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType","A")
                    .listen(mGetProductListListener).build()
                    .execute();
        }
    }
    /**
     * Parses the product reply with org.json. A "Result" of "0" means success; any other value
     * shows "Desc" as a toast.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");
                if ("0".equals(result)) {
                    // The pager is enabled again as soon as the result code is "0", before the
                    // product lists are parsed.
                    fourViewHolder.carouselViewPager.setEnabled(true);
                    JSONObject data = json.optJSONObject("Data");
                    // productList and productTips arrive as JSON strings inside "Data". The
                    // TypeToken gives Gson the generic list type. A missing "Data" object throws
                    // inside the try and ends in the catch below.
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());
                    // PayActivity opens only when at least one product was parsed. The tips list
                    // is passed as is, even when null.
                    if (products != null && products.size() > 0) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        startActivity(intent);
                    } else {
                        ToastUtil.show("服务器暂不可用");
                        fourViewHolder.carouselViewPager.setEnabled(true);
                    }
                } else {
                    // "Desc" goes through Util.unicode2String before it is shown.
                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                    fourViewHolder.carouselViewPager.setEnabled(true);
                }
            } catch (Exception e) {
                fourViewHolder.carouselViewPager.setEnabled(true);
                e.printStackTrace();
                ToastUtil.show("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            fourViewHolder.carouselViewPager.setEnabled(true);
            ToastUtil.show("服务器暂不可用");

        }
    };

    /**
     * Renders datas plus one trailing footer row. The row kind comes from each OriginalPage's
     * itemType through getItemViewType.
     */
    public class OriginalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mInflater;
        private Context context;
        private ArrayList<OriginalPage> datas;


        /**
         * The list is stored by reference, so the fragment's mutations to datas are seen here
         * without copying.
         */
        public OriginalAdapter(Context context, ArrayList datas) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEWTYPE_BANNER://轮播条
                    view = mInflater.inflate(R.layout.item_four_videos, parent, false);
                    // Also stored in the fragment field so the product-list code can reach this
                    // row's pager.
                    fourViewHolder = new FourViewHolder(view);
                    viewHolder = fourViewHolder;
                    break;
                case VIEWTYPE_FOOTER://底部加载更多
                    view = mInflater.inflate(R.layout.layout_loading_more_novel, parent, false);
                    // The footer's frame animation starts when the holder is created. Later binds
                    // of the footer do nothing.
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_loading);
                    imageView.setImageResource(R.drawable.loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    animationDrawable.start();
                    viewHolder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_ITEM://原著横条模式
                    view = mInflater.inflate(R.layout.item_original, parent, false);
                    viewHolder = new OneViewHolder(view);
                    break;
                // The end-of-list row reuses LoadingMoreViewHolder with a different layout and a
                // fixed message.
                case VIEWTYPE_NOMORE:
                    view = mInflater.inflate(R.layout.layout_no_more, parent, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    content.setText("到底了,去别处看看吧");
                    viewHolder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_TAB:
                    view = mInflater.inflate(R.layout.item_original_thin, parent, false);
                    viewHolder = new TypeHolder(view);
                    break;
                case VIEWTYPE_SCROLL:
                    view = mInflater.inflate(R.layout.original_scroll, parent, false);
                    viewHolder = new ScrollViewHolder(view);
                    break;
                case VIEWTYPE_CHART:
                    view = mInflater.inflate(R.layout.item_chart_list, parent, false);
                    viewHolder = new ChartListViewHolder(view);
                    break;
                case VIEWTYPE_CHARTTOP:
                    view = mInflater.inflate(R.layout.itemchart_original_thin, parent, false);
                    // The "more" link in the ranking header opens NovelVoteActivity. It is wired
                    // once, at holder creation.
                    TextView tvMore = (TextView) view.findViewById(R.id.tv_more);
                    tvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            startActivity(new Intent(getActivity(), NovelVoteActivity.class));
                        }
                    });
                    // The ranking header reuses the plain TypeHolder. Its only behaviour is the
                    // click listener set above.
                    viewHolder = new TypeHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Only banner and novel rows bind data here. The strip and chart rows are filled by
            // their nested adapters, and the header and footer rows are static.
            switch (getItemViewType(position)) {
                case VIEWTYPE_BANNER://banner
                    final FourViewHolder fourHolder = (FourViewHolder) holder;
                    fourHolder.bind();
                    break;
                case VIEWTYPE_FOOTER://底部加载更多
                    break;
                case VIEWTYPE_ITEM://原著横条
                    final OneViewHolder vh = (OneViewHolder) holder;
                    // The listener captures the bound position. notifyDataSetChanged rebinds the
                    // rows, so the captured index follows the current contents of datas.
                    vh.itemView.setOnClickListener(new View.OnClickListener() {//详情
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                            intent.putExtra("niId", datas.get(position).niId);
                            startActivity(intent);
                        }
                    });
                    vh.bind(datas.get(position));

                    break;
                case VIEWTYPE_NOMORE:
                    break;
                case VIEWTYPE_TAB:
                    final TypeHolder typeHolder = (TypeHolder) holder;
                    break;
                case VIEWTYPE_SCROLL:
                    final ScrollViewHolder scrollHolder = (ScrollViewHolder) holder;
                    break;
                case VIEWTYPE_CHART:
                    final ChartListViewHolder chartHolder = (ChartListViewHolder) holder;

                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // The last adapter position is the extra footer slot and has no entry in datas.
            if ((getItemCount() - 1) == position) {//底部加载更多
                // While more pages may exist, or while datas is still empty during the first load,
                // the footer shows the spinner. Example: right after a refresh, datas is empty,
                // the count is 1 and position 0 is the loading footer.
                if (mIsLoadMoreEnabled || datas.size() == 0) {
                    viewType = VIEWTYPE_FOOTER;
                } else {
                    viewType = VIEWTYPE_NOMORE;
                }
                return viewType;
            } else {
                OriginalPage data = datas.get(position);
                switch (data.itemType) {
                    case "banner":
                        viewType = 0;
                        break;
                    // "item" maps to 5, which the second switch sends to its default, as it does
                    // for -1. So rows with "item", or with any itemType not listed here, render as
                    // novel rows.
                    case "item":
                        viewType = 5;
                        break;
                    case "tab":
                        viewType = 1;
                        break;
                    case "scroll":
                        viewType = 2;
                        break;
                    case "chartTop":
                        viewType = 3;
                        break;
                    case "chart":
                        viewType = 4;
                        break;
                    default:
                        viewType = -1;
                }
                switch (viewType) {
                    case 0:
                        viewType = VIEWTYPE_BANNER;
                        break;
                    case 1:
                        viewType = VIEWTYPE_TAB;
                        break;
                    case 2:
                        viewType = VIEWTYPE_SCROLL;
                        break;
                    case 3:
                        viewType = VIEWTYPE_CHARTTOP;
                        break;
                    case 4:
                        viewType = VIEWTYPE_CHART;
                        break;
                    default:
                        viewType = VIEWTYPE_ITEM;
                }
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer, so an empty list still has one row.
            return datas.size() + 1;
        }

        public class TypeHolder extends RecyclerView.ViewHolder {

            public TypeHolder(View itemView) {
                super(itemView);
            }
        }

        public class OneViewHolder extends RecyclerView.ViewHolder {
            private ImageView mBookImg;
            private TextView mBookTitle;
            private TextView mBookDes;
            private TextView mBookState;
            private TextView mBookTag;
            private final ImageView mIvBookTag;

            public OneViewHolder(View itemView) {
                super(itemView);
                mBookImg = (ImageView) itemView.findViewById(R.id.item_original_ivbook);
                mBookTitle = (TextView) itemView.findViewById(R.id.item_original_tvtitle);
                mBookDes = (TextView) itemView.findViewById(R.id.item_original_tvdesc);
                mBookState = (TextView) itemView.findViewById(R.id.item_original_tvstate);
                mBookTag = (TextView) itemView.findViewById(R.id.item_original_tvtag);
                mIvBookTag = (ImageView) itemView.findViewById(R.id.iv_newbook_tag);
            }

            /**
             * Fills one hot-list row from its OriginalPage. The cover image is loaded
             * asynchronously by Glide.
             */
            public void bind(OriginalPage originalPage) {

                Glide.with(getActivity())
                        .load(originalPage.novelCoverImg).into(mBookImg);
                // The update badge shows when haveUpdateTips is "Y", compared ignoring case.
                if (originalPage.haveUpdateTips.equalsIgnoreCase("Y")) {
                    mIvBookTag.setVisibility(View.VISIBLE);
                } else {
                    mIvBookTag.setVisibility(View.GONE);
                }
                mBookTitle.setText(originalPage.novelName);
                String novelDesc = originalPage.novelDesc;
                // Descriptions longer than 90 characters are cut to 90 and given "...". A
                // 120-character text becomes 93 characters, while one of exactly 90 is left
                // unchanged.
                if (novelDesc.length() > 90) {
                    novelDesc = novelDesc.substring(0, 90);
                    novelDesc = novelDesc + "...";
                }
                mBookDes.setText(novelDesc);
                mBookTag.setText(originalPage.novelType);
                // An updateState of 1 selects the first status label and any other value selects
                // the second. The support rate is appended after the separator.
                mBookState.setText(((originalPage.updateState == 1) ? "连载中" : "已完结") + " · " + originalPage.supportRate + "的读者求拍真人版");
            }
        }

        public class FourViewHolder extends RecyclerView.ViewHolder {
            private CarouselViewPager carouselViewPager;

            public FourViewHolder(View itemView) {
                super(itemView);
                carouselViewPager = (CarouselViewPager) itemView.findViewById(R.id.top_views);
            }

            /**
             * Passes a copy of banners, so the pager keeps its own list even after onRefresh
             * clears the field.
             */
            public void bind() {
                initBanner(carouselViewPager, new ArrayList<>(banners));
            }

        }

        public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {

            public LoadingMoreViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ChartListViewHolder extends RecyclerView.ViewHolder {

            /**
             * Each construction replaces the fragment's mChartItemAdapter with a fresh adapter.
             * listItem's notify then reaches the adapter of the latest chart holder.
             */
            public ChartListViewHolder(View itemView) {
                super(itemView);
                mChartItemAdapter = new ChartItemAdapter();
                RecyclerView ry = (RecyclerView) itemView.findViewById(R.id.ry_chart);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                ry.setLayoutManager(linearLayoutManager);
                ry.setAdapter(mChartItemAdapter);
            }

            public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
                private int space;

                public SpacesItemDecoration(int space) {
                    this.space = space;
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);

                    if (position == 0) {
                        outRect.left = 30;
                    } else {
                        outRect.left = space;
                    }
                    if (position == (scrolldatas.size() - 1)) {
                        outRect.right = 30;
                    } else {
                        outRect.right = space;
                    }
                }
            }

            /**
             * Shows one row per chartDatas entry in the vertical chart list.
             */
            private class ChartItemAdapter extends RecyclerView.Adapter {

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chart_original, parent, false);
                    return new ChartViewHolder(view);
                }

                @Override
                public int getItemCount() {
                    return chartDatas.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                    ChartViewHolder vh = (ChartViewHolder) holder;

                    // A tap opens the novel's detail screen using the niId of the captured
                    // position.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {//详情
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
                            intent.putExtra("niId", chartDatas.get(position).niId);
                            startActivity(intent);
                        }
                    });

                    vh.bind(chartDatas.get(position), position);
                }

                public class ChartViewHolder extends RecyclerView.ViewHolder {
                    private ImageView mCivIma;
                    private TextView mChartName;
                    private TextView mChartDesc;
                    private TextView mTvPopular;
                    private TextView mChartNum;
                    private RelativeLayout mRlChart;
                    private TextView mChartTag;
                    private final LinearLayout mMLlCHartItem;
                    private final ImageView mNewBookTag;

                    public ChartViewHolder(View itemView) {
                        super(itemView);
                        mCivIma = (ImageView) itemView.findViewById(R.id.cv_chartitem);
                        mChartName = (TextView) itemView.findViewById(R.id.name);
                        mChartDesc = (TextView) itemView.findViewById(R.id.desc);
                        mTvPopular = (TextView) itemView.findViewById(R.id.tv_popular);
                        mChartNum = (TextView) itemView.findViewById(R.id.num);
                        mRlChart = (RelativeLayout) itemView.findViewById(R.id.chart_sevenday);
                        mChartTag = (TextView) itemView.findViewById(R.id.tv_tag);
                        mMLlCHartItem = (LinearLayout) itemView.findViewById(R.id.ll_chart_item);
                        mNewBookTag = (ImageView) itemView.findViewById(R.id.iv_newbook_tag);
                    }

                    /**
                     * Binds one ranking entry. The position decides the highlight colours.
                     */
                    public void bind(NovelRankList novelRankList, int position) {

                        if (novelRankList.haveUpdateTips.equalsIgnoreCase("Y")) {
                            mNewBookTag.setVisibility(View.VISIBLE);
                        } else {
                            mNewBookTag.setVisibility(View.GONE);
                        }
                        Glide.with(getActivity())
                                .load(novelRankList.coverUrl)
                                .into(mCivIma);
                        mChartName.setText(novelRankList.novelName);
                        mChartDesc.setText(novelRankList.novelDesc);
                        // recentlyBoxOffice is turned into a string and formatted by
                        // CompanyUtil.Companynum before it is shown.
                        mTvPopular.setText("求拍值: " + CompanyUtil.Companynum(novelRankList.recentlyBoxOffice + ""));
                        mChartTag.setText(novelRankList.novelType);
                        // The rank number gets a leading "0", so rankNo 1 shows as "01".
                        mChartNum.setText("0" + novelRankList.rankNo);
                        // Positions 0, 1 and 2 get their own background and text colours. Position
                        // 0 keeps the layout's item background. Positions from 3 on set no colours
                        // here.
                        if (position == 0) {
                            mRlChart.setBackgroundColor(Color.parseColor("#ffcdcd"));
                            mTvPopular.setTextColor(Color.parseColor("#ee7171"));
                        } else if (position == 1) {
                            mRlChart.setBackgroundColor(Color.parseColor("#bbddfd"));
                            mMLlCHartItem.setBackgroundResource(R.drawable.textview_bule_border);
                            mTvPopular.setTextColor(Color.parseColor("#71a6d8"));
                        } else if (position == 2) {
                            mRlChart.setBackgroundColor(Color.parseColor("#ff9dce"));
                            mMLlCHartItem.setBackgroundResource(R.drawable.textview_bigred_border);
                            mTvPopular.setTextColor(Color.parseColor("#e74ca6"));
                        }
                    }
                }
            }
        }

        public class ScrollViewHolder extends RecyclerView.ViewHolder {

            /**
             * Builds the horizontal type strip. The constructor stores the new adapter in the
             * fragment field and adds 5-pixel spacing.
             */
            public ScrollViewHolder(View itemView) {
                super(itemView);
                mItemAdapter = new ItemAdapter();
                RecyclerView ry = (RecyclerView) itemView.findViewById(R.id.ry_scroll);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ry.addItemDecoration(new SpacesItemDecoration(5));
                ry.setLayoutManager(linearLayoutManager);
                ry.setAdapter(mItemAdapter);
            }

            public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
                private int space;

                public SpacesItemDecoration(int space) {
                    this.space = space;
                }

                /**
                 * Gives the first item a 30-pixel left margin and the last a 30-pixel right
                 * margin, with space elsewhere. With 4 types: position 0 gets 30 and 5, positions
                 * 1 and 2 get 5 and 5, and position 3 gets 5 and 30. A single type gets 30 on both
                 * sides.
                 */
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);

                    if (position == 0) {
                        outRect.left = 30;
                    } else {
                        outRect.left = space;
                    }
                    if (position == (scrolldatas.size() - 1)) {
                        outRect.right = 30;
                    } else {
                        outRect.right = space;
                    }


                }
            }

            /**
             * One strip entry per scrolldatas element, read directly from the fragment's list.
             */
            private class ItemAdapter extends RecyclerView.Adapter {

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_scroll_original, parent, false);
                    return new ItemScrollRy(view);
                }

                @Override
                public int getItemCount() {
                    return scrolldatas.size();
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    final ItemScrollRy vh = (ItemScrollRy) holder;
                    vh.bind(scrolldatas.get(position));
                }

                public class ItemScrollRy extends RecyclerView.ViewHolder {
                    private final ImageView mNovelType;

                    public ItemScrollRy(View itemView) {
                        super(itemView);
                        mNovelType = (ImageView) itemView.findViewById(R.id.iv_item_scrollry);
                    }

                    /**
                     * Loads the type image and sets a click that opens NovelTypeActivity with the
                     * type id under "ntid" and the type name under "novelType".
                     */
                    public void bind(final ListScrollResponse.DataBean.NovelTypeListBean novelTypeList) {
                        Glide.with(getActivity())
                                .load(novelTypeList.getTypeImg())
                                .into(mNovelType);
                        mNovelType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                int ntId = novelTypeList.getNtId();
                                Intent intent = new Intent(getActivity(), NovelTypeActivity.class);
                                intent.putExtra("ntid", ntId);
                                intent.putExtra("novelType", novelTypeList.getNovelType());
                                startActivity(intent);
                            }
                        });

                    }
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Type 5 uses the count carried by the event. Types
     * 4 and 2 add up the stored normal and gift counts. Other types leave the icon unchanged.
     */
    public void onEventMainThread(NotificationEvent event) {
        if (5 == event.getEventType()) {//未读通知
            int notificationNum = event.getNotificationNum();
            if (notificationNum > 0) {
                mToolbar.setNavigationIcon(R.drawable.btn_menu_red);
            } else {
                mToolbar.setNavigationIcon(R.drawable.btn_menu);
            }
        } else if (4 == event.getEventType()
                || 2 == event.getEventType()) {
            int normalNum = AppContext.getNormalNotificationNum(getContext());
            int giftNum = AppContext.getGiftNotificationNum(getContext());
            int unread = normalNum + giftNum;
            // Any unread notification, from either source, switches to the red menu icon. A total
            // of 0 restores the plain icon.
            if (unread > 0) {
                mToolbar.setNavigationIcon(R.drawable.btn_menu_red);
            } else {
                mToolbar.setNavigationIcon(R.drawable.btn_menu);
            }
        }
    }

    /**
     * Registers with EventBus on attach. onDetach unregisters, so events are received only while
     * the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs a full refresh. The generation bump in onRefresh drops replies to requests that were
     * still in flight.
     */
    public void onEventMainThread(RefreshNovelToFilmEvent refreshNovelToFilmEvent) {
        onRefresh();
    }

    /**
     * Unregisters from EventBus, pairing with the register call in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
