/*
 * Builds a home screen as one vertical grid list fed by two server requests. listAll fetches the
 * home page, then fills datas with placeholder rows in a fixed order: a rank title and rank row,
 * an original title and horizontal row, a recommended title and horizontal row, and an updates
 * title. The first batch of works follows those rows. Scrolling to the footer calls listItem,
 * which appends further pages and skips works whose fId is already in dataSet. The rank row and
 * the two horizontal rows read the shared rankDatas, oriDatas and scrollDatas lists. Tapping any
 * work goes through clickitem or the same test: it either fetches chapter info and opens the
 * reader, or opens the chapter list.
 */
package com.ixtetor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.FanRankActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.DoujinHomeResponse;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.bean.Response.DoujinPageResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.PreviewImageView;
import com.ixtetor.view.swipelayout.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the refresh listener for its SwipeRefreshLayout. It also owns every list the main
 * adapter and the nested adapters read from.
 */
public class DoujinFragment extends BaseFragment implements OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    private View mRoot;
    private SwipeRefreshLayout mSwipeRefreshExpandLayout;
    private RecyclerView mRecyclerView;
    private DoujinAdapter mDoujinAdapter;
    /**
     * Adapter view types. getItemViewType maps each row's itemType string onto these values, and
     * onCreateViewHolder switches on them to pick a layout.
     */
    public static final int VIEWTYPE_ITEM = 1; // 正常加载
    public static final int VIEWTYPE_TAB_RANK = 2; // 新作周榜标题
    public static final int VIEWTYPE_ITEM_FAN = 3; // 推荐同人
    public static final int VIEWTYPE_TAB_FAN = 4; // 推荐同人标题
    public static final int VIEWTYPE_NOMORE = 5; // 加载完毕
    public static final int VIEWTYPE_TAB_ORI = 6; // 推荐原创标题
    public static final int VIEWTYPE_TAB_HOT = 7; // 作品更新标题
    public static final int VIEWTYPE_ITEM_RANK = 8; // 周榜
    public static final int VIEWTYPE_ITEM_ORI = 9; // 推荐原创
    public static final int VIEWTYPE_FOOTER = 9999; // 加载更多
    /**
     * Set before a page request starts and cleared in every callback branch of listItem and
     * listAll. A scroll event that arrives while a request is in flight therefore starts no second
     * request.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Stays false until the home response arrives. After that it tracks whether the last page came
     * back full, and it decides whether the last row shows the loading footer or the no-more row.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Page number that the next listItem call sends. It is reset to 2 on refresh, because the home
     * response already appends a batch of works before any paged request runs.
     */
    private int pageNow = 2;
    /**
     * The same list object the main adapter holds. Clearing it or inserting into it here changes
     * what the adapter shows once it is notified.
     */
    private ArrayList<DoujinPage> datas = new ArrayList<>();
    /**
     * Set inside the ScrollViewHolder constructor, so it stays null until the grid first creates
     * the recommended row.
     */
    private DoujinAdapter.ScrollViewHolder.ItemAdapter mItemAdapter;
    private int mWidthPixels;
    /**
     * Set inside the OriViewHolder constructor, so it stays null until the grid first creates the
     * originals row.
     */
    private DoujinAdapter.OriViewHolder.OriItemAdapter oriAdapter;
    /**
     * Backing list of the recommended horizontal row. Both ItemAdapter and its item decoration
     * read it.
     */
    private ArrayList<DoujinPage> scrollDatas = new ArrayList<>();
    /**
     * Backing list of the originals horizontal row. Both OriItemAdapter and its item decoration
     * read it.
     */
    private ArrayList<DoujinPage> oriDatas = new ArrayList<>();
    /**
     * Works shown in the rank row. RankViewHolder only fills its views when this holds at least
     * three entries.
     */
    private ArrayList<DoujinPage> rankDatas = new ArrayList<>();
    /**
     * fIds of every work already appended to datas. listItem uses it to drop repeats across pages,
     * and onRefresh clears it.
     */
    private HashSet<String> dataSet=new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_doujin, container, false);
        mSwipeRefreshExpandLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.swipelayout);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler);
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Screen width in pixels. The rank row and the work cells size themselves from it.
        mWidthPixels = getResources().getDisplayMetrics().widthPixels;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Rows 0 to 6 are the title and strip rows inserted by listAll, so they span all 3
                // columns. Works from row 7 on take one column each, three to a line. The last
                // adapter position is the footer and also spans 3, which is why it is tested
                // first. With 7 header rows and 10 works, getItemCount is 18: position 17 spans 3,
                // position 12 spans 1 and position 4 spans 3.
                return position == mDoujinAdapter.getItemCount() - 1 ? 3 : position > 6 ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mDoujinAdapter = new DoujinAdapter(getActivity(), datas);
        mRecyclerView.setAdapter(mDoujinAdapter);
        // Paging trigger. The manager is a GridLayoutManager, which extends LinearLayoutManager,
        // so the cast below gives access to the visibility query.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, so scrolling back up near the end never
                // starts a request.
                if (dy > 0) { // 向下滚动
                    final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int last = manager.findLastCompletelyVisibleItemPosition();
                    int count = mDoujinAdapter.getItemCount() - 1;
                    // The last adapter index is the footer, so loading starts only when the footer
                    // is fully on screen. It also needs the home response to have enabled paging
                    // and no request to be running.
                    if (mIsLoadMoreEnabled && last == count && !mIsLoadingMore) {
                        // The flag is raised before the request so that further onScrolled calls
                        // during the network round trip fail the check above.
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                }
            }
        });

        mSwipeRefreshExpandLayout.setColorSchemeColors(Color.RED);
        mSwipeRefreshExpandLayout.setRefreshing(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // Runs the first load directly. Setting refreshing to true first shows the spinner during
        // that load, and listAll's callbacks hide it again.
        onRefresh();
    }

    /**
     * Paging goes straight to listItem, which reads pageNow for the request.
     */
    private void onLoadMore() {
        listItem();
    }


    @Override
    public void onRefresh() {
        // Everything must be emptied before listAll. Its inserts use absolute indexes 0 to 6,
        // which only line up on an empty datas. dataSet is cleared too, or works from before the
        // refresh would be filtered out of the new pages.
        datas.clear();
        dataSet.clear();
        scrollDatas.clear();
        rankDatas.clear();
        oriDatas.clear();
        // Notifies at once, so the grid drops rows that point at the cleared lists. The single
        // remaining row is the loading footer, because datas is now empty.
        mDoujinAdapter.notifyDataSetChanged();
        // Paging is disabled until the home response arrives. This keeps a scroll during the
        // reload from asking for page 2 ahead of the home data.
        pageNow = 2;
        mIsLoadMoreEnabled = false;
        mIsLoadingMore = false;
        listAll();
    }

    /**
     * Fetches the home page with the user's account and token. On success it builds the seven
     * header rows, appends the first works and enables paging. On failure it only stops the
     * spinner and logs.
     */
    private void listAll() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/creationpage")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        // The spinner is stopped before parsing, so it also stops when the server
                        // reports an error.
                        mSwipeRefreshExpandLayout.setRefreshing(false);
                        DoujinHomeResponse r = fromJson(response, DoujinHomeResponse.class);
                        if (r.isSuccess()) {
                            // Call order matters. rankList fills indexes 0 and 1, oriList fills 2
                            // and 3, and fanList fills 4 and 5. Each one inserts at fixed
                            // positions that exist only after the previous call. Calling fanList
                            // first on an empty list would make datas.add(4, ...) throw
                            // IndexOutOfBoundsException.
                            rankList(r.mData.getRankFans());
                            oriList(r.mData.getRecommendOriginals());
                            fanList(r.mData.getRecommendFans());
                            DoujinPage tab = new DoujinPage();
                            tab.setItemType("tab_hot");
                            // The updates title goes at index 6, after the six rows added above,
                            // so it is the last full-width row that the span lookup expects.
                            datas.add(6, tab);
                            // Works from the home response start at index 7 and render as
                            // one-column cells. Their fIds are recorded so later pages cannot add
                            // them again.
                            datas.addAll(r.mData.getAllFans());
                            for (DoujinPage doujinPage : r.mData.getAllFans()) {
                                dataSet.add(doujinPage.getfId());
                            }
                            mIsLoadingMore = false;
                            // Paging is enabled here, even though the home response carries no
                            // page-size check. The first scroll to the bottom therefore always
                            // asks for page 2.
                            mIsLoadMoreEnabled = true;

                            mDoujinAdapter.notifyDataSetChanged();
                            // The nested adapters exist only once their rows have been created. On
                            // a refresh they already exist and must be told that scrollDatas and
                            // oriDatas were refilled.
                            if (mItemAdapter != null) {
                                mItemAdapter.notifyDataSetChanged();
                            }
                            if (oriAdapter != null) {
                                oriAdapter.notifyDataSetChanged();
                            }
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mSwipeRefreshExpandLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Adds the rank title at index 0 and a single "rank" placeholder at index 1. The placeholder
     * carries no data; RankViewHolder draws from rankDatas instead.
     */
    private void rankList(List<DoujinPage> data) {
        DoujinPage tab = new DoujinPage();
        tab.setItemType("tab");
        datas.add(0, tab);
        rankDatas.addAll(data);
        DoujinPage rankList = new DoujinPage();
        rankList.setItemType("rank");
        datas.add(1, rankList);
    }

    /**
     * Adds the recommended title at index 4 and one "fan" placeholder at index 5, which renders
     * the horizontal strip backed by scrollDatas. It expects indexes 0 to 3 to be filled already.
     */
    private void fanList(List<DoujinPage> recommendFans) {
        DoujinPage tab = new DoujinPage();
        tab.setItemType("tab_fan");
        datas.add(4, tab);
        scrollDatas.addAll(recommendFans);
        DoujinPage fanList = new DoujinPage();
        fanList.setItemType("fan");
        datas.add(5, fanList);
    }

    /**
     * Adds the originals title at index 2 and one "ori" placeholder at index 3, which renders the
     * horizontal strip backed by oriDatas. It expects rankList to have run first.
     */
    private void oriList(List<DoujinPage> recommendOriginals) {
        DoujinPage tab = new DoujinPage();
        tab.setItemType("tab_ori");
        datas.add(2, tab);
        oriDatas.addAll(recommendOriginals);
        DoujinPage oriList = new DoujinPage();
        oriList.setItemType("ori");
        datas.add(3, oriList);
    }

    /**
     * Requests page pageNow of all works and appends the new ones to the end of datas. It also
     * decides from the page counters whether another page may follow.
     */
    private void listItem() {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/allfans")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        DoujinPageResponse r = fromJson(response, DoujinPageResponse.class);
                        if (r.isSuccess()) {
                            ArrayList<DoujinPage> pageData = new ArrayList<>();
                            for (DoujinPage allFan : r.mData.allFans) {
                                // Skips works whose fId is already shown. For example, if the home
                                // batch held fIds a, b, c and this page returns c, d, then only d
                                // is appended.
                                if (!dataSet.contains(allFan.getfId())) {
                                    pageData.add(allFan);
                                    dataSet.add(allFan.getfId());
                                }
                            }
                            datas.addAll(pageData);
                            // A full page (currentSize at least pageSize) means more may follow,
                            // so the page number advances. For example, with pageSize 20:
                            // currentSize 20 moves pageNow from 2 to 3, while currentSize 12
                            // disables paging and the footer turns into the no-more row. The test
                            // uses the server's count, so a page made only of repeats still
                            // advances.
                            if (r.mData.currentSize >= r.mData.pageSize) {
                                mIsLoadMoreEnabled = true;
                                pageNow++;
                            } else {
                                mIsLoadMoreEnabled = false;
                            }
                            // Cleared last, after the list and flags are updated, so the next
                            // scroll can trigger another page.
                            mIsLoadingMore = false;
                            mDoujinAdapter.notifyDataSetChanged();
                        } else {
                            // On a server error paging stays enabled and pageNow is unchanged, so
                            // the next scroll to the bottom retries the same page.
                            mIsLoadingMore = false;
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // A failed request leaves pageNow and mIsLoadMoreEnabled as they were, so
                        // scrolling again retries the same page.
                        mIsLoadingMore = false;
                    }
                }).build().execute();
    }


    /**
     * Spacing for the horizontal strips. Inner cells get space pixels on both sides, so neighbours
     * end up 2 × space apart. The first cell's left edge and the last cell's right edge get a
     * fixed 13 pixels.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private ArrayList data;

        public SpacesItemDecoration(int space, ArrayList list) {
            this.space = space;
            data = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Position 0 is the first cell in the strip and gets the fixed outer margin on its
            // left.
            if (childAdapterPosition == 0) {
                outRect.left = 13;
            } else {
                outRect.left = space;
            }
            // The last cell is found from the size of the list passed in. That list must be the
            // same one the strip's adapter reads, which is why each strip passes its own list.
            if (childAdapterPosition == data.size() - 1) {
                outRect.right = 13;
            } else {
                outRect.right = space;
            }
        }
    }

    /**
     * Main grid adapter. It holds one row per entry in datas plus a trailing footer row.
     */
    private class DoujinAdapter extends RecyclerView.Adapter {

        private ArrayList<DoujinPage> datas;
        private Context context;
        private LayoutInflater mInflater;

        public DoujinAdapter(Context context, ArrayList<DoujinPage> datas) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            // Keeps the caller's list rather than a copy, which lets the fragment change rows by
            // editing its own datas field.
            this.datas = datas;
        }

        /**
         * Picks a layout per view type. Title rows and the footer reuse LoadingMoreViewHolder as a
         * plain holder, and their text is set here once, because onBindViewHolder does nothing for
         * them.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case VIEWTYPE_FOOTER:
                    view = mInflater.inflate(R.layout.layout_loading_more_novel, parent, false);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_loading);
                    imageView.setImageResource(R.drawable.loading);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    // The loading frames start animating when the footer is created, and there is
                    // no later rebinding to restart them.
                    animationDrawable.start();
                    holder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_ITEM:
                    view = mInflater.inflate(R.layout.doujin_fragment_item, parent, false);
                    holder = new OneViewHolder(view);
                    break;
                case VIEWTYPE_ITEM_FAN:
                    view = mInflater.inflate(R.layout.doujin_fragment_scroll, parent, false);
                    holder = new ScrollViewHolder(view);
                    break;
                case VIEWTYPE_ITEM_RANK:
                    view = mInflater.inflate(R.layout.doujin_fragment_rank, parent, false);
                    holder = new RankViewHolder(view);
                    break;
                case VIEWTYPE_ITEM_ORI:
                    view = mInflater.inflate(R.layout.doujin_fragment_scroll, parent, false);
                    holder = new OriViewHolder(view);
                    break;
                case VIEWTYPE_TAB_FAN:
                    view = mInflater.inflate(R.layout.item_doujinpage_tab, parent, false);
                    TextView tvFan = (TextView) view.findViewById(R.id.tv_title);
                    tvFan.setText("推荐同人");
                    holder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_TAB_ORI:
                    view = mInflater.inflate(R.layout.item_doujinpage_tab, parent, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_title);
                    tv.setText("推荐原创");
                    holder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_TAB_RANK:
                    view = mInflater.inflate(R.layout.item_doujinpage_tab, parent, false);
                    TextView tv2 = (TextView) view.findViewById(R.id.tv_title);
                    TextView more = (TextView) view.findViewById(R.id.tv_more);
                    tv2.setText("新作周榜");
                    more.setVisibility(View.VISIBLE);
                    // The "more" link appears only on the rank title and opens the full rank
                    // screen.
                    more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            startActivity(new Intent(getActivity(), FanRankActivity.class));
                        }
                    });
                    holder = new LoadingMoreViewHolder(view);
                    break;
                case VIEWTYPE_TAB_HOT:
                    view = mInflater.inflate(R.layout.item_doujinpage_tab, parent, false);
                    TextView tvHot = (TextView) view.findViewById(R.id.tv_title);
                    tvHot.setText("作品更新");
                    holder = new LoadingMoreViewHolder(view);
                    break;

                case VIEWTYPE_NOMORE:
                    view = mInflater.inflate(R.layout.layout_no_more, parent, false);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    content.setText("到底了,去别处看看吧");
                    holder = new LoadingMoreViewHolder(view);
                    break;
                default:
                    break;
            }
            return holder;
        }

        /**
         * Binds only work cells and the rank row. Title rows, the strips and the footer are fully
         * set up at creation, and the strips refresh through their own adapters.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof OneViewHolder) {
                OneViewHolder holder1 = (OneViewHolder) holder;
                // The click listener captures position when the row is bound and reads datas again
                // when tapped.
                holder1.bind(datas.get(position), position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A work whose viewChapterCnt is "1" opens straight into the reader
                        // through loadInfo. Any other value, including null, opens the chapter
                        // list screen with just the fId.
                        if (datas.get(position).getViewChapterCnt() != null && datas.get(position).getViewChapterCnt().equals("1")) {
                            loadInfo(datas.get(position).getfId(), datas.get(position).getFcId(), datas.get(position).getFanName(), holder.itemView);
                        } else {
                            Intent intent = new Intent(getActivity(), DoujinNumActivity.class);
                            intent.putExtra("fId", datas.get(position).getfId());
                            startActivity(intent);
                        }
                    }
                });
            } else if (holder instanceof RankViewHolder) {
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                rankViewHolder.bind(rankDatas);
            }
        }

        /**
         * The extra slot is the footer row after the last data entry.
         */
        @Override
        public int getItemCount() {
            return this.datas.size() + 1;
        }

        /**
         * Converts a row's itemType string into one of the view-type constants. The last position
         * is handled separately because it has no entry in datas.
         */
        @Override
        public int getItemViewType(int position) {
            String itemType;
            int i;
            if (getItemCount() - 1 == position) {
                // The footer shows the loading animation while paging is enabled, or while datas
                // is empty, as during the first load or after a refresh. Otherwise it shows the
                // no-more row.
                i = mIsLoadMoreEnabled || datas.size() == 0 ? VIEWTYPE_FOOTER : VIEWTYPE_NOMORE;
            } else {
                DoujinPage data = datas.get(position);
                itemType = data.getItemType();
                switch (itemType) {
                    case "item":
                        i = 1;
                        break;
                    case "fan":
                        i = 3;
                        break;
                    case "tab":
                        i = 2;
                        break;
                    case "tab_fan":
                        i = 4;
                        break;
                    case "tab_ori":
                        i = 6;
                        break;
                    case "rank":
                        i = 8;
                        break;
                    case "tab_hot":
                        i = 7;
                        break;
                    case "ori":
                        i = 9;
                        break;
                    // Unknown itemType strings become -1 here and end up as ordinary work cells
                    // through the default branch below.
                    default:
                        i = -1;
                        break;
                }
                // Second mapping from the intermediate numbers to the named constants. Each case
                // yields the constant with the same value. -1 and anything else fall back to
                // VIEWTYPE_ITEM.
                switch (i) {
                    case 1:
                        i = VIEWTYPE_ITEM;
                        break;
                    case 3:
                        i = VIEWTYPE_ITEM_FAN;
                        break;
                    case 2:
                        i = VIEWTYPE_TAB_RANK;
                        break;
                    case 4:
                        i = VIEWTYPE_TAB_FAN;
                        break;
                    case 6:
                        i = VIEWTYPE_TAB_ORI;
                        break;
                    case 8:
                        i = VIEWTYPE_ITEM_RANK;
                        break;
                    case 7:
                        i = VIEWTYPE_TAB_HOT;
                        break;
                    case 9:
                        i = VIEWTYPE_ITEM_ORI;
                        break;
                    default:
                        i = VIEWTYPE_ITEM;
                        break;
                }
            }
            return i;
        }

        /**
         * The single row showing the top three ranked works side by side. Only the first cover is
         * a PreviewImageView.
         */
        private class RankViewHolder extends RecyclerView.ViewHolder {
            PreviewImageView mIvCover1;
            TextView mTvDesc1;
            TextView mTvTitle1;
            TextView mTvPra1;
            ImageView mIvCover2;
            TextView mTvDesc2;
            TextView mTvTitle2;
            TextView mTvPra2;
            ImageView mIvCover3;
            TextView mTvDesc3;
            TextView mTvTitle3;
            TextView mTvPra3;
            RelativeLayout mRlTop1;
            RelativeLayout mRlTop2;
            RelativeLayout mRlTop3;

            public RankViewHolder(View itemView) {
                super(itemView);
                mIvCover1 = (PreviewImageView) itemView.findViewById(R.id.iv_cover1);
                mTvDesc1 = (TextView) itemView.findViewById(R.id.tv_desc1);
                mTvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
                mTvPra1 = (TextView) itemView.findViewById(R.id.tv_pra1);
                mIvCover2 = (ImageView) itemView.findViewById(R.id.iv_cover2);
                mTvDesc2 = (TextView) itemView.findViewById(R.id.tv_desc2);
                mTvTitle2 = (TextView) itemView.findViewById(R.id.tv_title2);
                mTvPra2 = (TextView) itemView.findViewById(R.id.tv_pra2);
                mIvCover3 = (ImageView) itemView.findViewById(R.id.iv_cover3);
                mTvDesc3 = (TextView) itemView.findViewById(R.id.tv_desc3);
                mTvTitle3 = (TextView) itemView.findViewById(R.id.tv_title3);
                mTvPra3 = (TextView) itemView.findViewById(R.id.tv_pra3);
                mRlTop1 = (RelativeLayout) itemView.findViewById(R.id.rl_top1);
                mRlTop2 = (RelativeLayout) itemView.findViewById(R.id.rl_top2);
                mRlTop3 = (RelativeLayout) itemView.findViewById(R.id.rl_top3);
            }

            /**
             * Sizes the three tiles and then fills them from entries 0, 1 and 2 of the given list.
             */
            public void bind(final ArrayList<DoujinPage> rankDatas) {
                ViewGroup.LayoutParams layoutParams = mRlTop1.getLayoutParams();
                // Tile height is a third of the screen width less 10 dp, minus a further 15 dp.
                // For a 1080 px screen where getPXWithDP(10) gives 30 and getPXWithDP(15) gives
                // 45: (1080 − 30) / 3 − 45 = 305 px. The same params object is applied to all
                // three tiles.
                layoutParams.height = (mWidthPixels - Util.getPXWithDP(10)) / 3 - Util.getPXWithDP(15);
                mRlTop1.setLayoutParams(layoutParams);
                mRlTop2.setLayoutParams(layoutParams);
                mRlTop3.setLayoutParams(layoutParams);
                // With fewer than three ranked works nothing is filled or made clickable, and the
                // tiles keep their layout defaults.
                if (rankDatas.size() >= 3) {
                    // A work without a cover shows its description text in place of the image. The
                    // same rule repeats for the second and third tiles.
                    if (TextUtils.isEmpty(rankDatas.get(0).getCoverUrl())) {
                        mIvCover1.setVisibility(View.GONE);
                        mTvDesc1.setVisibility(View.VISIBLE);
                        mTvDesc1.setText(rankDatas.get(0).getFanDesc());
                    } else {
                        mIvCover1.setVisibility(View.VISIBLE);
                        mTvDesc1.setVisibility(View.GONE);
                        Glide.with(context).load(rankDatas.get(0).getCoverUrl()).into(mIvCover1);
                    }
                    if (TextUtils.isEmpty(rankDatas.get(1).getCoverUrl())) {
                        mIvCover2.setVisibility(View.GONE);
                        mTvDesc2.setVisibility(View.VISIBLE);
                        mTvDesc2.setText(rankDatas.get(1).getFanDesc());
                    } else {
                        mIvCover2.setVisibility(View.VISIBLE);
                        mTvDesc2.setVisibility(View.GONE);
                        Glide.with(context).load(rankDatas.get(1).getCoverUrl()).into(mIvCover2);
                    }
                    if (TextUtils.isEmpty(rankDatas.get(2).getCoverUrl())) {
                        mIvCover3.setVisibility(View.GONE);
                        mTvDesc3.setVisibility(View.VISIBLE);
                        mTvDesc3.setText(rankDatas.get(2).getFanDesc());
                    } else {
                        mIvCover3.setVisibility(View.VISIBLE);
                        mTvDesc3.setVisibility(View.GONE);
                        Glide.with(context).load(rankDatas.get(2).getCoverUrl()).into(mIvCover3);
                    }

                    mTvTitle1.setText(rankDatas.get(0).getFanName());
                    mTvTitle2.setText(rankDatas.get(1).getFanName());
                    mTvTitle3.setText(rankDatas.get(2).getFanName());
                    mTvPra1.setText(CompanyUtil.Companynum(rankDatas.get(0).getPraiseNum()) + "人点赞");
                    mTvPra2.setText(CompanyUtil.Companynum(rankDatas.get(1).getPraiseNum()) + "人点赞");
                    mTvPra3.setText(CompanyUtil.Companynum(rankDatas.get(2).getPraiseNum()) + "人点赞");

                    // Each tile opens its work through clickitem, which reads rankDatas as it
                    // stood when the row was bound.
                    mRlTop1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            clickitem(mRlTop1,0,rankDatas.get(0));
                        }
                    });
                    mRlTop2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            clickitem(mRlTop2,1,rankDatas.get(1));
                        }
                    });
                    mRlTop3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            clickitem(mRlTop3,2,rankDatas.get(2));
                        }
                    });
                }
            }
        }

        /**
         * The recommended row. Its constructor builds a horizontal RecyclerView inside the cell,
         * backed by scrollDatas.
         */
        private class ScrollViewHolder extends RecyclerView.ViewHolder {
            public ScrollViewHolder(View itemView) {
                super(itemView);
                // Stores the nested adapter in the fragment field, so listAll can notify it after
                // refilling scrollDatas.
                mItemAdapter = new ItemAdapter();
                RecyclerView ry = (RecyclerView) itemView.findViewById(R.id.ry_scroll);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // The decoration gets scrollDatas so it can tell which cell is last in this strip.
                ry.addItemDecoration(new SpacesItemDecoration(5, scrollDatas));
                ry.setLayoutManager(linearLayoutManager);
                ry.setAdapter(mItemAdapter);
            }

            /**
             * Lists every entry of scrollDatas, using the ItemScrollRy cell.
             */
            private class ItemAdapter extends RecyclerView.Adapter {

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(DoujinFragment.this.getContext()).inflate(R.layout.doujin_scroll, parent, false);
                    return new ItemScrollRy(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                    if (holder instanceof ItemScrollRy) {
                        ItemScrollRy holder1 = (ItemScrollRy) holder;
                        // Binds from the fragment's scrollDatas directly. The count and the data
                        // therefore always come from the same list.
                        holder1.bind(scrollDatas.get(position), position);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Opens the tapped work through the same reader-or-chapter-list
                                // choice as the grid cells.
                                clickitem(holder.itemView,position,scrollDatas.get(position));
                            }
                        });
                    }

                }

                @Override
                public int getItemCount() {
                    return scrollDatas.size();
                }
            }
        }

        /**
         * A one-column work cell in the grid. It shows a cover or description, praise and read
         * counts, and an icon for the work type.
         */
        private class OneViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout mRlTop;
            private RelativeLayout mRlItem;
            private RelativeLayout mLlWrit;
            private TextView mTitle;
            private TextView mDesc;
            private ImageView mCover;
            private TextView mTvPraise;
            private TextView mTvRead;
            private final ImageView mIvFanType;

            public OneViewHolder(View itemView) {
                super(itemView);
                mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
                mRlTop = (RelativeLayout) itemView.findViewById(R.id.rl_top);
                mLlWrit = (RelativeLayout) itemView.findViewById(R.id.ll_writing);
                mTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                mCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTvPraise = (TextView) itemView.findViewById(R.id.tv_praise_num);
                mTvRead = (TextView) itemView.findViewById(R.id.tv_read_num);
                mIvFanType = (ImageView) itemView.findViewById(R.id.iv_fan_type);
            }

            /**
             * Sizes the cell and its cover area from the screen width, then fills text, cover and
             * type icon.
             */
            private void bind(final DoujinPage doujinPage, final int position) {
                mTvPraise.setText(CompanyUtil.Companynum(doujinPage.getPraiseNum(), true));
                mTvRead.setText(CompanyUtil.Companynum(doujinPage.getReadingAmt(), true));
                ViewGroup.LayoutParams layoutParams = mRlItem.getLayoutParams();
                // The cell width is a third of (screen width − 24 dp + 12 px), and the cover area
                // gets the same height, so it is square. For a 1080 px screen where
                // getPXWithDP(24) gives 72: (1080 − 72 + 12) / 3 = 340 px.
                int width = (mWidthPixels - Util.getPXWithDP(24)) + 12;
                layoutParams.width = width / 3;
                mRlItem.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams mCoverLayoutParams = mLlWrit.getLayoutParams();
                mCoverLayoutParams.height = width / 3;
                mLlWrit.setLayoutParams(mCoverLayoutParams);


                mTitle.setText(doujinPage.getFanName());
                // Without a cover URL the top area turns a darker grey and shows the description.
                // With one, it turns a lighter grey and Glide loads the image.
                if (TextUtils.isEmpty(doujinPage.getCoverUrl())) {
                    mRlTop.setBackgroundColor(Color.parseColor("#e6e6e6"));
                    mLlWrit.setVisibility(View.VISIBLE);
                    mCover.setVisibility(View.GONE);
                    mDesc.setText(doujinPage.getFanDesc());
                } else {
                    mRlTop.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    mLlWrit.setVisibility(View.GONE);
                    mCover.setVisibility(View.VISIBLE);
                    Glide.with(context).load(doujinPage.getCoverUrl()).into(mCover);
                }

                // fanType "1" shows the original-work icon. Any other value, null included, shows
                // the fan-work icon.
                if ("1".equals(doujinPage.getFanType())) {
                    mIvFanType.setImageResource(R.drawable.fan_type_ori);
                } else {
                    mIvFanType.setImageResource(R.drawable.fan_type_doujin);
                }
            }

        }

        /**
         * A plain holder with no bindings. Title rows and the no-more row use it as well as the
         * loading footer.
         */
        private class LoadingMoreViewHolder extends RecyclerView.ViewHolder {

            public LoadingMoreViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * The originals row. It builds a horizontal list backed by oriDatas, in the same way as
         * ScrollViewHolder.
         */
        private class OriViewHolder extends RecyclerView.ViewHolder {
            public OriViewHolder(View itemView) {
                super(itemView);
                // Stores the nested adapter in the fragment field, so listAll can notify it after
                // refilling oriDatas.
                oriAdapter = new OriItemAdapter();
                RecyclerView ry = (RecyclerView) itemView.findViewById(R.id.ry_scroll);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ry.addItemDecoration(new SpacesItemDecoration(5, oriDatas));
                ry.setLayoutManager(linearLayoutManager);
                ry.setAdapter(oriAdapter);
            }

            private class OriItemAdapter extends RecyclerView.Adapter {

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(DoujinFragment.this.getContext()).inflate(R.layout.doujin_scroll, parent, false);
                    return new ItemScrollRy(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                    if (holder instanceof ItemScrollRy) {
                        ItemScrollRy holder1 = (ItemScrollRy) holder;
                        holder1.bind(oriDatas.get(position), position);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                clickitem(holder.itemView,position,oriDatas.get(position));
                            }
                        });
                    }

                }

                @Override
                public int getItemCount() {
                    return oriDatas.size();
                }
            }
        }
    }
    /**
     * Shared tap handler for ranked and strip works. A viewChapterCnt of "1" fetches chapter info
     * and opens the reader; anything else opens the chapter list by fId. The position argument is
     * not read.
     */
    private void clickitem(View view,int position ,DoujinPage douData) {
        if (douData.getViewChapterCnt() != null && douData.getViewChapterCnt().equals("1")) {
            loadInfo(douData.getfId(), douData.getFcId(), douData.getFanName(), view);
        } else {
            Intent intent = new Intent(getActivity(), DoujinNumActivity.class);
            intent.putExtra("fId", douData.getfId());
            startActivity(intent);
        }
    }
    /**
     * Fetches one chapter's reading data and opens the reader with it. The tapped view is disabled
     * for the duration and re-enabled in both callbacks.
     */
    private void loadInfo(final String fId, final String fcId, final String name, final View view) {
        // With no connection it only shows a toast, sending no request and leaving the view
        // enabled.
        if (!BaseActivity.isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            final BaseActivity activity = ((BaseActivity) getActivity());
            // Disabling the tapped view blocks repeat taps, so only one chapter request runs per
            // view at a time.
            view.setEnabled(false);
            activity.showOrHideLoading(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fId)
                    .addParam("fcId", fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The loading overlay is hidden before parsing, so it also goes away
                            // when the server reports an error.
                            activity.showOrHideLoading(false);
                            ReadDoujinResponse r = fromJson(response, ReadDoujinResponse.class);
                            if (r.isSuccess()) {
                                // The reader opens only when at least one chapter item came back.
                                // A null or empty list gives a toast instead.
                                if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                    Intent intent = new Intent(getActivity(), ReadDoujinActivity.class);
                                    // The chapter list is passed as a Serializable extra. Together
                                    // with the metadata below it, it gives ReadDoujinActivity
                                    // everything it needs.
                                    intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", r.mData.itemNo);
                                    intent.putExtra("commentCnt", r.mData.commentCnt);
                                    intent.putExtra("havePraise", r.mData.havePraise);
                                    intent.putExtra("haveStep", r.mData.haveStep);
                                    intent.putExtra("fcId", fcId);
                                    intent.putExtra("name", name);
                                    intent.putExtra("fId", fId);
                                    intent.putExtra("headUrl", r.mData.headImgUrl);
                                    intent.putExtra("account", r.mData.account);
                                    intent.putExtra("share", r.mData.shareUrlInfo);
                                    intent.putExtra("author", r.mData.author);
                                    intent.putExtra("isAttention", r.mData.isAttention);
                                    intent.putExtra("nextId", r.mData.nextFcId);
                                    intent.putExtra("essayLength", r.mData.essayLength);
                                    intent.putExtra("feiId", r.mData.feiId);
                                    intent.putExtra("essayTitle", r.mData.essayTitle);
                                    intent.putExtra("essayStatus", r.mData.essayStatus);
                                    intent.putExtra("rankNo", r.mData.rankNo);
                                    intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);
                                    intent.putExtra("updateState", r.mData.updateState);
                                    intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                                    startActivity(intent);
                                } else {
                                    toast("该作品无可阅读内容哦");
                                }
                            } else {
                                toast(r.msg());
                            }
                            // Re-enabled after every success-path outcome, including an empty
                            // chapter list or a server error.
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast("加载失败，请稍后重试");
                            // On a network failure the view is re-enabled and the overlay hidden,
                            // so the user can tap again.
                            view.setEnabled(true);
                            activity.showOrHideLoading(false);
                        }
                    }).build().execute();
        }
    }

    /**
     * Cell holder shared by both horizontal strips. It shows title, counts and either a cover or a
     * description.
     */
    private class ItemScrollRy extends RecyclerView.ViewHolder {
        private RelativeLayout mLlWrit;
        private TextView mTitle;
        private TextView mDesc;
        private ImageView mCover;
        private TextView mTvPraise;
        private TextView mTvRead;

        public ItemScrollRy(View itemView) {
            super(itemView);
            mLlWrit = (RelativeLayout) itemView.findViewById(R.id.ll_writing);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            mCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            mTvRead = (TextView) itemView.findViewById(R.id.tv_read);
        }

        /**
         * Unlike OneViewHolder, this does no sizing and shows no type icon. The cell keeps its
         * layout's own size.
         */
        public void bind(final DoujinPage hotFans, final int position) {
            mTvPraise.setText(CompanyUtil.Companynum(hotFans.getPraiseNum(), true));
            mTvRead.setText(CompanyUtil.Companynum(hotFans.getReadingAmt(), true));
            mTitle.setText(hotFans.getFanName());
            // With no cover URL the description block replaces the image; otherwise Glide loads
            // the cover into the image view.
            if (TextUtils.isEmpty(hotFans.getCoverUrl())) {
                mLlWrit.setVisibility(View.VISIBLE);
                mCover.setVisibility(View.GONE);
                mDesc.setText(hotFans.getFanDesc());
            } else {
                mLlWrit.setVisibility(View.GONE);
                mCover.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(hotFans.getCoverUrl()).into(mCover);
            }
        }

    }
}
