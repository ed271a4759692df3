/*
 * Shows a paged list of novels for the type id passed in the intent, with pull-to-refresh, a
 * back-to-top button and updates driven by events. NovelAdapter drives the loading: its extra last
 * row is a footer, and when the list asks for that row's view type, getNovel starts if more pages
 * are allowed and no request is already running. getNovel appends each page to datas, a list that
 * the activity and the adapter share. It then reports back through updateState, which posts a
 * range notify through the adapter's Handler. onRefresh and the RefreshNovelToFilmEvent handler
 * reset paging and let the footer fetch page 1 again.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NovelTypePage;
import com.ixtetor.bean.NovelTypePageResponse;
import com.ixtetor.events.ChaseNovelEvent;
import com.ixtetor.events.RefreshNovelToFilmEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives EventBus events between the register call in onCreate and the unregister call in
 * onDestroy.
 */
public class NovelTypeActivity extends BaseActivity implements OnRefreshListener {

    private SwipeRefreshExpandLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Next page to request. It starts at 1, getNovel advances it only when a response fills a
     * whole page, and onRefresh sets it back to 1.
     */
    private int pageNow = 1;
    private NovelAdapter mNovelAdapter;
    /**
     * Backing list shared with the adapter: getNovel appends to it, onRefresh clears it, the
     * ChaseNovelEvent handler removes from it, and the adapter reads it by position while always
     * showing one row more than its size.
     */
    private List<NovelTypePage> datas = new ArrayList<>();
    /**
     * Advanced by onRefresh so that replies to requests made before it are ignored.
     */
    private int mRequestGeneration = 0;

    /**
     * Set in onCreate by passing 200 through DensityUtil.dip2px, so it is compared against sums of
     * onScrolled dy values.
     */
    private int SCROLL_SLOP;//大于该值，显示回到顶部的按钮
    /**
     * Running sum of dy from onScrolled, set back to 0 only when the back-to-top button is tapped.
     */
    private int totalDy = 0;//y轴滚动总距离
    private int mNtid;
    private String mNoveltype;
    private ImageView mBackTop;
    private ImageView mImageViewRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_type);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, and is sent as ntId with every page request.
        mNtid = intent.getIntExtra("ntid", 0);
        mNoveltype = intent.getStringExtra("novelType");
        EventBus.getDefault().register(this);
        initToolbar(mNoveltype);
        SCROLL_SLOP = DensityUtil.dip2px(this, 200);
        mImageViewRight = (ImageView) findViewById(R.id.btn_right);
        // The search button is hidden only for the 我的书架 type. The same string also hides the
        // end-of-list hint and turns on item removal in the ChaseNovelEvent handler.
        if ("我的书架".equals(mNoveltype)) {
            mImageViewRight.setVisibility(View.GONE);
        } else {
            mImageViewRight.setVisibility(View.VISIBLE);
        }
        mImageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(NovelTypeActivity.this, SearchBookActivity.class);
                startActivity(intent);
            }
        });
        // initView assigns mBackTop, which the scroll listener below dereferences, so it must run
        // before any scrolling can happen.
        initView();

        mSwipeRefreshLayout = (SwipeRefreshExpandLayout) findViewById(R.id.swipelayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.ry);

        // The layout's own load-more gesture stays off because paging is driven by the adapter's
        // footer row.
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
        mSwipeRefreshLayout.setRefreshEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attaching the adapter is what starts the first load: when the footer at position 0 is
        // laid out, getItemViewType calls onLoadMore.
        mNovelAdapter = new NovelAdapter();
        mRecyclerView.setAdapter(mNovelAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a threshold of 600, scrolling down 400 and then 300 gives 700 and shows the
                // button; scrolling back up 200 gives 500 and hides it again.
                totalDy += dy;
                if (totalDy > SCROLL_SLOP) {
                    mBackTop.setVisibility(View.VISIBLE);
                } else {
                    mBackTop.setVisibility(View.GONE);

                }
            }
        });

    }

    private void initView() {
        mBackTop = (ImageView) findViewById(R.id.back_top);
        mBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Resets the running sum so that it matches the top of the list after the jump;
                // otherwise the old total would keep the button showing once scrolling resumes.
                totalDy = 0;
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void getNovel() {

        NetworkTask.Builder builder = new NetworkTask.Builder();
        final int generation = mRequestGeneration;
        // Sends the token, the account, the type id and the current pageNow. pageNow only advances
        // in the success callback, so a second call made before a response arrives asks for the
        // same page.
        builder.direct(App.SERVER_URL + "novel/listbytype")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("ntId", mNtid + "")
                .addParam("pageNow", pageNow + "").listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                if (generation != mRequestGeneration) {
                    return;
                }
                // Stops any pull-to-refresh indicator, whether or not the response reports
                // success.
                mSwipeRefreshLayout.setRefreshing(false);
                NovelTypePageResponse novelTypeResponse = fromJson(response, NovelTypePageResponse.class);
                if (novelTypeResponse.isSuccess()) {
                    int previousSize = datas.size();
                    datas.addAll(novelTypeResponse.data.novelList);
                    int currentSize = datas.size();
                    boolean isLoadMoreEnabled = false;
                    // A full page means more may follow. For example, currentSize 10 with pageSize
                    // 10 advances pageNow and keeps the loading footer, while 7 of 10 turns the
                    // footer into the no-more or empty row.
                    if (novelTypeResponse.data.currentSize >= novelTypeResponse.data.pageSize) {
                        pageNow++;
                        isLoadMoreEnabled = true;
                    }
                    // Clears the in-flight flag and posts the old and new list sizes to the
                    // adapter's Handler.
                    mNovelAdapter.updateState(isLoadMoreEnabled, previousSize, currentSize);
                } else {
                    mNovelAdapter.mIsLoadingMore = false;
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (generation != mRequestGeneration) {
                    return;
                }
                // The indicator and the in-flight flag are reset here; load-more stays as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                mNovelAdapter.mIsLoadingMore = false;
                e.printStackTrace();
            }
        }).build().execute();
    }

    @Override
    public void onRefresh() {
        // Makes no request itself: clearing the list and re-enabling load-more means the next
        // layout pass finds the footer at position 0 in the loading state, which calls getNovel
        // for page 1.
        mRequestGeneration++;
        datas.clear();
        pageNow = 1;
        mNovelAdapter.mIsLoadingMore = false;
        mNovelAdapter.mIsLoadMoreEnabled = true;
        mNovelAdapter.notifyDataSetChanged();
    }

    private void onLoadMore() {
        getNovel();
    }

    /**
     * Shows one row per entry of datas plus a footer row whose type shows the paging state:
     * loading, empty or no more.
     */
    private class NovelAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_NOMORE = 3;
        private static final int VIEW_TYPE_ITEM = 4;

        private LayoutInflater mInflater;
        /**
         * True from the moment the footer starts a fetch until the request ends or a refresh
         * starts, which stops several requests going out for the same page.
         */
        private boolean mIsLoadingMore = false;
        /**
         * Decides whether the footer shows loading and fetches the next page; updateState clears
         * it when a page comes back short.
         */
        private boolean mIsLoadMoreEnabled = true;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_EMPTY:
                    View empty = getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);

                    viewHolder = new ViewHolder(empty);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = getLayoutInflater().inflate(R.layout.layout_loading_more_novel, parent, false);

                    ImageView imageView = (ImageView) loading.findViewById(R.id.iv_loading);

                    imageView.setImageResource(R.drawable.loading);

                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    // The frame animation starts once, when the loading holder is created.
                    animationDrawable.start();

                    viewHolder = new ViewHolder(loading);
                    break;
                case VIEW_TYPE_NOMORE:
                    View empty3 = LayoutInflater.from(NovelTypeActivity.this).inflate(R.layout.layout_no_more, parent, false);
                    TextView textView = (TextView) empty3.findViewById(R.id.content);
                    textView.setText("到底了,去看看别的分类吧~");
                    // For the 我的书架 type the hint text is hidden, but the no-more row itself still
                    // appears.
                    if (mNoveltype.equals("我的书架")) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                    viewHolder = new ViewHolder(empty3);
                    break;
                case VIEW_TYPE_ITEM:
                    View itemView = getLayoutInflater().inflate(R.layout.item_original, parent, false);
                    viewHolder = new OneViewHolder(itemView);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer holders carry no data, so only item rows are bound.
            if (holder instanceof OneViewHolder) {
                OneViewHolder oneViewHolder = (OneViewHolder) holder;
                oneViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent mIntent = new Intent(NovelTypeActivity.this, NovelDetailActivity.class);
                        // Reads datas at the position captured when this row was bound.
                        mIntent.putExtra("niId", datas.get(position).niId);
                        startActivity(mIntent);
                    }
                });

                oneViewHolder.bind(datas.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {

            int type = VIEW_TYPE_ITEM;
            // The last position is always the footer, because getItemCount adds one to
            // datas.size().
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        // This call has a side effect: the first query for the footer while
                        // loading is enabled starts the next page request. Later queries just
                        // return the loading type until updateState clears the flag.
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                    type = VIEW_TYPE_LOADING;
                } else {
                    // With loading off, an empty list shows the empty row and a non-empty list
                    // shows the no-more row.
                    if (datas.size() == 0) {
                        type = VIEW_TYPE_EMPTY;
                    } else {
                        type = VIEW_TYPE_NOMORE;
                    }
                }
            }

            return type;
        }

        public void updateState(boolean isLoadMoreEnabled, int previousSize, int currentSize) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            // arg1 is the old size and arg2 the new size. For example, sizes 10 and 20 produce
            // notifyItemRangeInserted(10, 10) and a change notice for the footer at 20.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, previousSize, currentSize));
        }

        @Override
        public int getItemCount() {
            return datas.size() + 1;
        }


        private class ViewHolder extends RecyclerView.ViewHolder {


            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class OneViewHolder extends RecyclerView.ViewHolder {


            private ImageView mBookImg;
            private TextView mBookTitle;
            private TextView mBookDes;
            private TextView mBookState;
            private TextView mBookTag;
            private final ImageView mNewBookTag;

            public OneViewHolder(View itemView) {
                super(itemView);
                mBookImg = (ImageView) itemView.findViewById(R.id.item_original_ivbook);
                mBookTitle = (TextView) itemView.findViewById(R.id.item_original_tvtitle);
                mBookDes = (TextView) itemView.findViewById(R.id.item_original_tvdesc);
                mBookState = (TextView) itemView.findViewById(R.id.item_original_tvstate);
                mBookTag = (TextView) itemView.findViewById(R.id.item_original_tvtag);

                mNewBookTag = (ImageView) itemView.findViewById(R.id.iv_newbook_tag);
            }

            public void bind(NovelTypePage originalPage) {

                // Shows the new-book tag when haveUpdateTips is Y, in either letter case.
                if (originalPage.haveUpdateTips.equalsIgnoreCase("Y")) {
                    mNewBookTag.setVisibility(View.VISIBLE);
                } else {
                    mNewBookTag.setVisibility(View.GONE);
                }

                Glide
                        .with(NovelTypeActivity.this)
                        .load(originalPage.novelCoverImg)
                        .into(mBookImg);

                mBookTitle.setText(originalPage.novelName);

                String desc = originalPage.novelDesc;
                mBookDes.setText(desc);
                mBookTag.setText(originalPage.novelType);
                // updateState 1 reads 连载中 and any other value reads 已完结. This is followed by the
                // separator, supportRate as it stands, and the fixed suffix.
                mBookState.setText((originalPage.updateState == 1 ? "连载中" : "已完结")
                        + " · " + originalPage.supportRate + "的读者求拍真人版");
            }
        }

        public static final int MSG_CODE_NOTIFY_ITEM = 1;
        public static final int MSG_CODE_NOTIFY_RANGE = 2;
        public static final int MSG_CODE_SCROLL_TO = 3;

        /**
         * Created with no Looper argument inside the adapter built in onCreate, so its messages
         * run on that thread's looper; notifies pass through its queue instead of running inline.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_NOTIFY_ITEM:
                        int position = msg.arg1;
                        mNovelAdapter.notifyItemInserted(position);
                        // After an insert, scrolls back to the top 50 ms later through the same
                        // Handler.
                        sendEmptyMessageDelayed(MSG_CODE_SCROLL_TO, 50);
                        break;
                    case MSG_CODE_NOTIFY_RANGE:
                        mNovelAdapter.notifyItemRangeInserted(msg.arg1, msg.arg2 - msg.arg1);
                        mNovelAdapter.notifyItemChanged(msg.arg2);
                        break;
                    case MSG_CODE_SCROLL_TO:
                        mRecyclerView.smoothScrollToPosition(0);
                        break;
                }
            }
        };
    }

    public void onEventMainThread(ChaseNovelEvent data) {
        if ("我的书架".equals(mNoveltype)) {
            // Removal applies only to the 我的书架 type and drops entries whose niId matches the
            // event. Other types only get the full redraw below.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).niId == data.niid) {
                    datas.remove(i);
                }
            }
        }
        mNovelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshNovelToFilmEvent event) {
        // Restarts paging from page 1 through the footer row.
        onRefresh();
    }
}
