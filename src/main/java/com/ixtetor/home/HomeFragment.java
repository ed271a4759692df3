/*
 * Builds a home feed screen: a RecyclerView lists a banner carousel, a fixed header row,
 * date-group divider rows and media items, with pull-to-refresh and paging. On start, banner and
 * media JSON passed in the activity intent are used if both parse as successful; otherwise
 * onRefresh resets state and chains listBanner, then newhomepage. homePageListener inserts divider
 * rows, appends everything to the fragment's datas list (the same list object the inner
 * HomeAdapter reads) and turns paging on when a full page arrives. The scroll listener then
 * requests each next page. mRequestGeneration lets callbacks from requests started before the
 * latest refresh be ignored.
 */
package com.ixtetor.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.SearchActivity;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.activity.annual.BestActorActivity;
import com.ixtetor.activity.annual.BestBookActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.Banner;
import com.ixtetor.bean.DeleteReasonResponse;
import com.ixtetor.bean.HomePageResponse;
import com.ixtetor.bean.ListBannerResponse;
import com.ixtetor.boson.common.util.display.LocalDisplay;
import com.ixtetor.boson.ui.create.adapter.CreateLabelAdapter;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.HomePage;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CarouselViewPager;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class HomeFragment extends Fragment implements OnRefreshListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Row view types: getItemViewType returns one of these and onCreateViewHolder switches on the
     * same values. VIEWTYPE_FOOTER is a position-based row, not an entry in datas.
     */
    public static final int VIEWTYPE_FOOTER = 9999;
    public static final int VIEWTYPE_ITEM = 1;
    public static final int VIEWTYPE_TAB = 2;
    public static final int VIEWTYPE_BANNER = 4;
    public static final int VIEWTYPE_NOMORE = 5;
    public static final int VIEWTYPE_FIRST = 6;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshExpandLayout;
    private HomeAdapter mHomeAdapter;
    /**
     * Play totals taken from the latest page response; each item's rating is its play count as a
     * percentage of the matching total.
     */
    private int movieTotal;
    private int cartoonTotal;
    /**
     * Formats ratings to one decimal place; created in onCreateView.
     */
    private DecimalFormat df;
    /**
     * Holder of the banner carousel, set whenever onCreateViewHolder builds a banner row;
     * getProductList and its listener use it to disable and re-enable the carousel.
     */
    private HomeAdapter.FourViewHolder fourViewHolder;
    /**
     * Next page number sent to newhomepage; reset to 1 by onRefresh and advanced only after a full
     * page is received.
     */
    private int pageNow = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LocalDisplay is initialised here before dp2px is called, so the spinner's end position
        // of 100dp is converted with this activity's display metrics.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshExpandLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        LocalDisplay.init(getActivity());
        mSwipeRefreshExpandLayout.setProgressViewEndTarget(false, LocalDisplay.dp2px(100));
        df = new DecimalFormat("0.0");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter gets the fragment's datas list itself, so later clears and additions on that
        // list change the rows it shows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeAdapter = new HomeAdapter(getActivity(), datas);
        mRecyclerView.setAdapter(mHomeAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) are checked, so scrolling back up never triggers
                // paging.
                super.onScrolled(recyclerView, dx, dy);
                // 检测滚动状态
                if (dy > 0) {
                    // 滚动到了最后，当屏幕最后一个完全可见Item时，为最后一个Item
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The last completely visible position, not merely the last partly visible
                    // one, has to reach the end before a page is requested.
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // When paging is enabled getItemCount includes the footer, so this is the
                    // footer's position; for example, with 20 entries in datas the count is 21 and
                    // loading starts once position 20 is fully shown.
                    int totalItemCount = mHomeAdapter.getItemCount() - 1;
                    if (mIsLoadMoreEnabled && lastVisibleItem == totalItemCount) {
                        // mIsLoadingMore stops repeated scroll events from sending overlapping
                        // page requests; it is cleared by the page listener on success or failure.
                        if (!mIsLoadingMore) {
                            mIsLoadingMore = true;
                            onLoadMore();
                        }
                    }
                }
            }
        });
        //下拉刷新
        mSwipeRefreshExpandLayout.setColorSchemeColors(Color.RED);
        // Pull-to-refresh calls onRefresh on this fragment.
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // The hosting activity may pass pre-fetched "listBanner" and "listMedia" JSON strings;
        // both must be present and successful to skip the network load.
        Intent intent = getActivity().getIntent();
        String listBanner = intent.getStringExtra("listBanner");
        String listMedia = intent.getStringExtra("listMedia");
        if (!onAcceptPreData(listBanner, listMedia)) {
            // setRefreshing is posted to the view's message queue rather than called directly, so
            // the spinner is turned on in a later pass, once the layout is attached.
            mSwipeRefreshExpandLayout.post(new Runnable() {
                                               @Override
                                               public void run() {
                                                   mSwipeRefreshExpandLayout.setRefreshing(true);
                                               }
                                           }
            );
            // onRefresh runs only when pre-loaded data from the intent was not accepted; it clears
            // datas and banners, so a banner row left by a partial parse is dropped.
            onRefresh();
        }
    }

    /**
     * Loads the next page with the current pageNow; it is only reached from the scroll listener
     * after mIsLoadingMore was set.
     */
    private void onLoadMore() {
        newhomepage();
    }
    /**
     * True from the moment a page request is started by scrolling until its response or failure is
     * handled.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Read by the scroll listener, getItemCount and getItemViewType; when true the adapter shows
     * one extra footer row past the end of datas.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Bumped by each onRefresh; network callbacks capture its value at request time and ignore
     * their result when it has changed since.
     */
    private int mRequestGeneration = 0;

    @Override
    public void onResume() {
        // Lifecycle and click events are forwarded to VdsAgent before the normal handling.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        android.util.Log.d(TAG, "onResume=");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Only the view with id btn_right is handled; it opens SearchActivity.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Resetting the list, banners, page number and paging flags together puts the feed back at
        // page 1 with no footer row.
        datas.clear();
        banners.clear();
        pageNow = 1;
        
        mIsLoadMoreEnabled = false;
        mIsLoadingMore = false;
        // Incrementing the generation makes responses from requests started before this refresh be
        // ignored when they arrive.
        mRequestGeneration++;
        //第一部分，数据定为为VIEWTYPE_FIRST
        HomePage first = new HomePage();
        first.itemType = "first";
        first.dateType = "first";
        // listBanner later inserts its banner row at index 0 ahead of this one, giving the order
        // banner, first, then media.
        datas.add(0, first);
        listBanner();
    }

    /**
     * The banners parameter hides the field; FourViewHolder.bind passes a copy, so the carousel
     * keeps its own list even when onRefresh clears the field.
     */
    private void initBanner(final CarouselViewPager carouselViewPager, ArrayList<Banner> banners) {
        // With an empty list nothing is loaded and no click listener is set.
        if (banners.size() > 0) {
            carouselViewPager.loadData(banners.size(), new CarouselViewPager.LoadImageCallBack() {
                @Override
                public View loadAndDisplay(int position) {
                    final Banner banner = banners.get(position);
                    final FrameLayout frameLayout = new FrameLayout(getActivity());
                    frameLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    ImageView iv = new ImageView(getActivity());
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final ProgressBar loading = new ProgressBar(getContext());
                    FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    loadingLayoutParams.gravity = Gravity.CENTER;
                    loading.setLayoutParams(loadingLayoutParams);
                    frameLayout.addView(iv);
                    frameLayout.addView(loading);
                    // The progress bar is removed whether Glide succeeds or fails; returning false
                    // from both callbacks lets Glide go on with its normal handling of the target.
                    Glide.with(getContext()).load(banner.getImgUrl())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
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
                    // The banner is stored on the page view so the click listener can read it back
                    // from the clicked view.
                    frameLayout.setTag(banner);
                    return frameLayout;
                }
            });
            carouselViewPager.setOnPageClickListener(new CarouselViewPager.OnPageClickListener() {
                @Instrumented
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    final Banner banner = (Banner) view.getTag();
                    // Every click is reported through Bannercount before the type is looked at,
                    // even for type "1", which does nothing more.
                    Bannercount(banner.getBiId());
                    // Dispatches on the banner type string; a type with no matching case does
                    // nothing after the count is sent.
                    switch (banner.getBannerType()) {
                        case "1":
                            break;
                        case "2":
                            // With a null URL nothing is opened.
                            if (banner.getUrl() != null) {
                                Intent intent = new Intent(getActivity(), com.ixtetor.jnwtv.html5.BrowserActivity.class);
                                intent.putExtra("targetUrl", banner.getUrl());
                                getActivity().startActivity(intent);
                            }
                            break;
                        case "3":
                            // Types "3" and "5" through "9" first check the user's way; when it
                            // equals "2" a TouristsDialog is shown and the click ends there. Types
                            // "2", "4", "10" and "11" skip this check.
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            // Fetches the product list; its listener opens PayActivity when
                            // products come back.
                            getProductList();
                            break;
                        case "4"://节目详情页
                            // The Intent declared here is reused by the later cases; this is legal
                            // because all the cases share one switch block scope.
                            Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                            intent.putExtra("piId", banner.getPiId());
                            intent.putExtra("miId", banner.getMiId());
                            intent.putExtra("type", "cartoon");
                            getActivity().startActivity(intent);
                            break;
                        case "5":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            intent = new Intent(getActivity(), TaskListActivity.class);
                            startActivity(intent);
                            break;
                        case "6":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            intent = new Intent(getActivity(), SummonFriendsActivity.class);
                            startActivity(intent);
                            break;
                        case "7"://答题文
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            intent = new Intent(getActivity(), AnswercardActivity.class);
                            intent.putExtra("questionId", banner.getBusiId());
                            startActivity(intent);
                            break;
                        case "8"://文案招募
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            intent = new Intent(getActivity(), LogDetailActivity.class);
                            intent.putExtra("pliId", banner.getBusiId());
                            intent.putExtra("piId", banner.getPiId());
                            startActivity(intent);
                            break;
                        case "9":
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(getActivity());
                                return;
                            }
                            intent = new Intent(getActivity(), JnwtvSendtrafficActivity.class);
                            intent.putExtra("busiId", banner.getBusiId());
                            startActivity(intent);
                            break;
                        case "10"://八项
                            intent = new Intent(getActivity(), BestActorActivity.class);
                            intent.putExtra("oscarActiveId",banner.getBusiId());
                            startActivity(intent);
                            break;
                        case "11"://十佳
                            intent = new Intent(getActivity(), BestBookActivity.class);
                            intent.putExtra("oscarActiveId",banner.getBusiId());
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    public void newhomepage() {
        // The generation is captured before the request so its callbacks can tell whether a
        // refresh has happened since.
        final int generation = mRequestGeneration;
        new NetworkTask.Builder().direct(App.SERVER_URL + "project/newhomepage")
                .addParam("pageNow", "" + pageNow)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Stale responses are dropped silently, so neither the spinner nor
                        // mIsLoadingMore is changed by them.
                        if (generation == mRequestGeneration) homePageListener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation == mRequestGeneration) homePageListener.onFailure(e);
                    }
                }).build().execute();
    }

    /**
     * Handles one page of media: it adds a divider row before each date group, updates the play
     * totals and the paging state, appends the rows, and then refreshes the delete-reason list.
     */
    private INetworkListener homePageListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            // The spinner is stopped before parsing, so it also stops when the body fails to parse
            // or reports an error.
            mSwipeRefreshExpandLayout.setRefreshing(false);
            try {
                HomePageResponse homePageResponse = GsonUtils.fromJson(response, HomePageResponse.class);
                if (homePageResponse.isSuccess()) {
                    // Starts from the dateType of the last row already shown, so a page that
                    // continues the previous page's date group gets no extra divider.
                    String dateType = getLastDateType();
                    movieTotal = homePageResponse.data.movieTotalPlay;
                    cartoonTotal = homePageResponse.data.liveCartoonTotalPlay;
                    // The size is read again on each pass because dividers are inserted into the
                    // list being walked. For example, with [A(1), B(1), C(2)] and a last shown
                    // dateType of "1": i=2 inserts a "2" divider before C, C moves to index 3, and
                    // on i=3 C's dateType matches, so no second divider is added.
                    for (int i = 0; i < homePageResponse.data.mediaList.size(); i++) {
                        HomePage homePage = homePageResponse.data.mediaList.get(i);
                        if (!dateType.equals(homePage.dateType)) {
                            HomePage tab = new HomePage();
                            tab.dateType = homePage.dateType;
                            tab.itemType = "tab";
                            // The divider goes at i, ahead of the item that starts the new group.
                            homePageResponse.data.mediaList.add(i, tab);
                        }
                        dateType = homePage.dateType;
                    }
                    // Paging continues only when the page came back full; any shorter page turns
                    // the footer off and leaves pageNow unchanged.
                    if (homePageResponse.data.pageSize == homePageResponse.data.currentSize){
                        mIsLoadMoreEnabled = true;
                        pageNow++;
                    }else {
                        mIsLoadMoreEnabled = false;
                    }
                    // Clearing the flag here lets the scroll listener request the next page; if
                    // the response is not a success, it stays true and no further page is
                    // requested until a refresh.
                    mIsLoadingMore = false;
                    datas.addAll(homePageResponse.data.mediaList);
                    mHomeAdapter.notifyDataSetChanged();
                    // Reloaded after every successful page, including pages fetched by scrolling.
                    Querychatdeletereason();
                } else {
                    ((BaseActivity) getActivity()).toast(homePageResponse.msg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            mSwipeRefreshExpandLayout.setRefreshing(false);
            // Clearing the flag after a failure lets the next scroll to the footer try the same
            // page again.
            mIsLoadingMore = false;
        }
    };

    /**
     * Returns "" for an empty list; in the refresh flow the last row at that point is the "first"
     * row, so the first media item always gets a divider unless its dateType is "first".
     */
    private String getLastDateType() {
        return datas.isEmpty() ? "" : datas.get(datas.size() - 1).dateType;
    }

    /**
     * Both strings must be non-null; the banner JSON is parsed first, and the media JSON only if
     * the banner JSON was accepted.
     */
    private boolean onAcceptPreData(String listBanner, String listMedia) {
        if (listBanner != null && listMedia != null) {
            if (onAcceptListBanner(listBanner) && onAcceptListMedia(listMedia)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The banner row is added at index 0 with no "first" row, so in this path the feed opens with
     * banner rows and media only.
     */
    private boolean onAcceptListBanner(String response) {
        if (response != null) {
            ListBannerResponse listBannerResponse = GsonUtils.fromJson(response, ListBannerResponse.class);
            if (listBannerResponse.isSuccess()) {
                banners.addAll(listBannerResponse.data);
                HomePage first = new HomePage();
                first.itemType = "banner";
                first.dateType = "banner";
                datas.add(0, first);
                return true;
            }
        }
        return false;
    }

    /**
     * The response is parsed once here to check success and again inside homePageListener. That
     * call runs without a generation check and appends to datas just as a network page does.
     */
    private boolean onAcceptListMedia(String response) {
        if (response != null) {
            android.util.Log.d(TAG, "listMedia=" + response);
            HomePageResponse homePageResponse = GsonUtils.fromJson(response, HomePageResponse.class);
            if (homePageResponse.isSuccess()) {
                homePageListener.onSuccess(response);
                return true;
            }
        }
        return false;
    }

    /**
     * Each outcome, whether success, error message, parse exception or network failure, goes on to
     * newhomepage, so media loads even without banners.
     */
    private void listBanner() {
        String url = App.SERVER_URL + "common/listbanner";
        final int generation = mRequestGeneration;
        new NetworkTask.Builder().direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // A response from a request that started before a later refresh is
                        // dropped, and it also does not start a page load.
                        if (generation != mRequestGeneration) return;
                        try {
                            ListBannerResponse listBannerResponse = GsonUtils.fromJson(response, ListBannerResponse.class);
                            if (listBannerResponse.isSuccess()) {
                                banners.addAll(listBannerResponse.data);
                                HomePage first = new HomePage();
                                first.itemType = "banner";
                                first.dateType = "banner";
                                // Inserting at 0 puts the banner row ahead of the "first" row that
                                // onRefresh added.
                                datas.add(0, first);
                                newhomepage();
                            } else {
                                ((BaseActivity) getActivity()).toast(listBannerResponse.msg());
                                newhomepage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            newhomepage();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != mRequestGeneration) return;
                        newhomepage();
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Without a network connection nothing happens. Otherwise the carousel is disabled until the
     * response is handled, which blocks further banner clicks. fourViewHolder is set at that point
     * because this is called from a banner click.
     */
    public void getProductList() {
        if (Util.isNetworkConnected(getActivity())) {
            fourViewHolder.carouselViewPager.setEnabled(false);
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A").listen(mGetProductListListener).build().execute();
        }
    }

    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject jo = new JSONObject(response);
                String Result = jo.optString("Result");
                // A "Result" of "0" is handled as success. Any other value shows the "Desc" text
                // after unicode2String and re-enables the carousel.
                if ("0".equals(Result)) {
                    fourViewHolder.carouselViewPager.setEnabled(true);
                    JSONObject resultObject = jo.optJSONObject("Data");
                    // productList and productTips are read as JSON strings from the Data object
                    // and parsed into typed lists with Gson TypeTokens.
                    ArrayList<Product> mProductList = GsonUtils.instance().fromJson(resultObject.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> mTipIntroduceList = GsonUtils.instance().fromJson(resultObject.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());
                    // PayActivity is opened only when at least one product came back; the carousel
                    // is not re-enabled on this path, while every other path below re-enables it.
                    if (mProductList != null && mProductList.size() > 0) {
                        Intent intent2 = new Intent(getActivity(), PayActivity.class);
                        intent2.putExtra("products", mProductList);
                        intent2.putExtra("tips", mTipIntroduceList);
                        startActivity(intent2);
                    } else {
                        ToastUtil.show("服务器暂不可用");
                        fourViewHolder.carouselViewPager.setEnabled(true);
                    }
                } else {
                    ToastUtil.show(Util.unicode2String(jo.optString("Desc")));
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
     * Sends the banner id to the count endpoint with no listener attached, so the result is not
     * used.
     */
    public void Bannercount(String biId) {
        String url = App.SERVER_URL + "common/bannercount";
        new NetworkTask.Builder().direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("biId", biId)
                .build().execute();
    }

    /**
     * Replaces the shared AppContext.deleteLogReasons list only when the response is successful;
     * on failure or a parse error the previous list stays.
     */
    private void Querychatdeletereason() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "common/querychatdeletereason").listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    DeleteReasonResponse deleteReasonResponse = GsonUtils.fromJson(response, DeleteReasonResponse.class);
                    if (deleteReasonResponse.isSuccess()) {
                        AppContext.deleteLogReasons.clear();
                        AppContext.deleteLogReasons.addAll(deleteReasonResponse.data.deleteReasons);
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

    /**
     * The one list of feed rows, shared with HomeAdapter. It holds rows whose itemType is
     * "banner", "first", "tab" or values from the server.
     */
    private ArrayList<HomePage> datas = new ArrayList<>();
    /**
     * Banner data used by the carousel; filled by listBanner or onAcceptListBanner and emptied by
     * onRefresh.
     */
    private ArrayList<Banner> banners = new ArrayList<>();

    /**
     * Maps the shared rows to view types, plus one trailing footer row while paging is enabled.
     * The banner row's holder is also kept in the outer fourViewHolder field.
     */
    public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private LayoutInflater mInflater;
        private ArrayList<HomePage> datas;

        public HomeAdapter(Context context, ArrayList datas) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            this.datas = datas;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer check comes first: at the footer position, index datas.size(), datas.get
            // would be out of range.
            if (mIsLoadMoreEnabled && getItemCount() - 1 == position) {
                return VIEWTYPE_FOOTER;
            } else {
                HomePage moviesBean = datas.get(position);
                // Any itemType not listed, including "item" and null-free unknown values, is shown
                // as a media item.
                switch (moviesBean.itemType) {
                    case "tab":
                        return VIEWTYPE_TAB;
                    case "banner":
                        return VIEWTYPE_BANNER;
                    case "first":
                        return VIEWTYPE_FIRST;
                    case "item":
                        return VIEWTYPE_ITEM;
                    default:
                        return VIEWTYPE_ITEM;
                }
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the loading footer, which has no entry in datas.
            if (mIsLoadMoreEnabled) {
                return datas.size() + 1;
            }
            return datas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEWTYPE_ITEM:
                    View view = mInflater.inflate(R.layout.item_one_video, parent, false);
                    holder = new OneViewHolder(view);
                    break;
                case VIEWTYPE_BANNER:
                    View fourView = mInflater.inflate(R.layout.item_four_videos, parent, false);
                    // Each new banner holder replaces the stored reference, so fourViewHolder
                    // points at the most recently created one.
                    fourViewHolder = new FourViewHolder(fourView);
                    holder = fourViewHolder;
                    break;
                case VIEWTYPE_TAB:
                    View typeView = mInflater.inflate(R.layout.item_divider_thin, parent, false);
                    holder = new TypeHolder(typeView);
                    break;
                case VIEWTYPE_FIRST:
                    View firstView = mInflater.inflate(R.layout.item_home_latest_first, parent, false);
                    // The header row and the footer reuse the empty LoadingMoreViewHolder, since
                    // neither binds any data.
                    holder = new LoadingMoreViewHolder(firstView);
                    break;
                case VIEWTYPE_FOOTER:
                    holder = new LoadingMoreViewHolder(mInflater.inflate(R.layout.layout_loading_more, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The "first" header and the footer have no binding, so their layouts are shown as
            // inflated.
            switch (getItemViewType(position)) {
                case VIEWTYPE_ITEM:
                    OneViewHolder vh = (OneViewHolder) holder;
                    vh.bind(datas.get(position));
                    break;
                case VIEWTYPE_BANNER:
                    FourViewHolder banner = (FourViewHolder) holder;
                    banner.bind();
                    break;
                case VIEWTYPE_TAB:
                    TypeHolder typeHolder = (TypeHolder) holder;
                    typeHolder.bind(datas.get(position));
                    break;
                case VIEWTYPE_FOOTER:
                    break;
            }
        }

        public class OneViewHolder extends RecyclerView.ViewHolder {
            public ImageView img;
            private TextView movieName, director, playNum, homeLabel, commentNum;
            private TagFlowLayout mTagFlowLayout;
            private ImageView btnPlay;
            private TextView rating;
            private final ImageView mIvType;
            private final ImageView mIvState;

            public OneViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                movieName = (TextView) itemView.findViewById(R.id.movie_name);
                director = (TextView) itemView.findViewById(R.id.director);
                playNum = (TextView) itemView.findViewById(R.id.play_num);
                homeLabel = (TextView) itemView.findViewById(R.id.home_label);
                commentNum = (TextView) itemView.findViewById(R.id.comment_num);
                mTagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.mTagFlowLayout);
                btnPlay = (ImageView) itemView.findViewById(R.id.btn_play);
                rating = (TextView) itemView.findViewById(R.id.rating);
                mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
                mIvState = (ImageView) itemView.findViewById(R.id.iv_state);

            }

            /**
             * Fills a media row. The cover is loaded only when coverUrl is non-empty, so an empty
             * URL leaves the image the recycled view last had.
             */
            public void bind(final HomePage data) {
                if (!TextUtils.isEmpty(data.coverUrl)) {
                    Glide.with(getActivity()).load(data.coverUrl)
                            .error(R.drawable.jnw_default_cover_home_dynamic)
                            .placeholder(R.drawable.jnw_default_cover_home_dynamic).into(img);
                }
                // A null or "0" label hides the state badge, and "1" to "4" each pick a badge
                // image. Any other value leaves the badge as the recycled view last set it.
                if (data.getLabel() != null&&!data.getLabel().equals("0")) {
                    if (data.getLabel().equals("1")) {
                        mIvState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.drawable.jnw_home_limit_free);
                    } else if (data.getLabel().equals("2")) {
                        mIvState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.drawable.jnw_home_free);
                    } else if (data.getLabel().equals("3")) {
                        mIvState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.drawable.jnw_home_oneday);
                    } else if (data.getLabel().equals("4")) {
                        mIvState.setVisibility(View.VISIBLE);
                        mIvState.setImageResource(R.drawable.jnw_home_new);
                    }
                } else {
                    mIvState.setVisibility(View.GONE);
                }
                director.setText(data.projectOwnerNick);
                // Play and comment counts are formatted by CompanyUtil.Companynum before display.
                playNum.setText(CompanyUtil.Companynum(data.playNums));
                commentNum.setText(CompanyUtil.Companynum(data.projectCommNums));
                // Only types "1" and "2" set the type icon, title, click target and rating. For
                // any other type those views keep whatever the recycled view last showed.
                switch (data.type) {
                    case "1"://电影
                        if ("1".equals(data.projectSubType)) {
                            mIvType.setImageResource(R.drawable.jnw_home_video);
                        } else {
                            mIvType.setImageResource(R.drawable.jnw_home_broadcast);
                        }
                        movieName.setText(data.projectName + "  第" + data.episodeNo + "集");
                        // Type "1" rows open ProjectDetailsActivity with piId, the item id as miId
                        // and type "drama". FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it
                        // is already on top of the stack.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Instrumented
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("piId", data.piId);
                                intent.putExtra("miId", data.id);
                                intent.putExtra("type", "drama");
                                getActivity().startActivity(intent);
                            }
                        });
                        btnPlay.setVisibility(View.VISIBLE);
                        float movieRatio = 0;
                        // A total of zero or less keeps the ratio at 0 and avoids dividing by
                        // zero. Example: projectPlay 25 with movieTotal 1000 gives 2.5, shown as
                        // "2.5".
                        if (movieTotal > 0) {
                            movieRatio = (data.projectPlay * 100.0f) / movieTotal;
                        }
                        String formatMovie = df.format(movieRatio);
                        // A ratio that formats to "0.0", including small ones such as 0.04, hides
                        // the rating view.
                        rating.setVisibility("0.0".equals(formatMovie) ? View.GONE : View.VISIBLE);
                        rating.setText(String.format("收视： %s", formatMovie));
                        break;
                    case "2"://卡通直播
                        mIvType.setImageResource(R.drawable.jnw_home_cartoon);
                        movieName.setText(data.projectName + "  第" + data.episodeNo + "话");
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Instrumented
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Cartoon rows pass only piId and type "cartoon", with no miId.
                                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("piId", data.piId);
                                intent.putExtra("type", "cartoon");
                                getActivity().startActivity(intent);
                            }
                        });
                        btnPlay.setVisibility(View.GONE);
                        float cartoonRatio = 0;
                        if (cartoonTotal > 0) {
                            // Uses the cartoon total, not the movie total; for example,
                            // projectPlay 3 of a cartoonTotal 40 gives 7.5.
                            cartoonRatio = (data.projectPlay * 100.0f) / cartoonTotal;
                        }
                        String formatCartoon = df.format(cartoonRatio);
                        rating.setVisibility("0.0".equals(formatCartoon) ? View.GONE : View.VISIBLE);
                        rating.setText(String.format("收视： %s", formatCartoon));
                        break;
                }

                // Tags are split on "|": "a|b" gives [a, b], a value with no bar gives a
                // one-element list, and an empty or null value gives an empty list.
                String label = data.projectTags;
                List<String> mList = new ArrayList<>();
                if (!TextUtils.isEmpty(label)) {
                    if (label.contains("|")) {
                        String[] tagArray = label.split("\\|");
                        Collections.addAll(mList, tagArray);
                    } else {
                        mList.add(label);
                    }
                }
                // A new adapter is set on every bind, so a recycled row never keeps the previous
                // item's tags.
                CreateLabelAdapter mHomeNewsLabelAdapter = new CreateLabelAdapter(getActivity(), mTagFlowLayout, mList);
                mTagFlowLayout.setAdapter(mHomeNewsLabelAdapter);

                director.setOnClickListener(new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the owner's profile using projectOwnerAccount.
                        UserInfoActivity.startSelf(getActivity(), data.projectOwnerAccount);
                    }
                });
            }
        }

        public class TypeHolder extends RecyclerView.ViewHolder {
            TextView time;
            View divider;

            public TypeHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.title);
                divider = itemView.findViewById(R.id.divider);
            }

            /**
             * Only dateType "1" to "4" set the title; any other value leaves the text the recycled
             * view last had. The divider is made visible in every case.
             */
            public void bind(HomePage data) {
                String label01 = "";
                switch (data.dateType) {
                    case "1":
                        label01 = "今天";
                        time.setText(label01);
                        break;
                    case "2":
                        label01 = "昨天";
                        time.setText(label01);
                        break;
                    case "3":
                        label01 = "前天";
                        time.setText(label01);
                        break;
                    case "4":
                        label01 = "更早";
                        time.setText(label01);
                        break;
                }
                divider.setVisibility(View.VISIBLE);
            }
        }


        public class FourViewHolder extends RecyclerView.ViewHolder {
            private CarouselViewPager carouselViewPager;

            public FourViewHolder(View itemView) {
                super(itemView);
                carouselViewPager = (CarouselViewPager) itemView.findViewById(R.id.top_views);
            }

            public void bind() {
                // A copy of banners is passed, so the carousel is rebuilt from the current list
                // each time the row is bound.
                initBanner(carouselViewPager, new ArrayList<>(banners));
            }
        }

        /**
         * Holds a layout with no data to bind; used for the header row and the loading footer.
         */
        public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
            public LoadingMoreViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state and visibility-hint changes are also forwarded to VdsAgent after the normal
        // handling.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
