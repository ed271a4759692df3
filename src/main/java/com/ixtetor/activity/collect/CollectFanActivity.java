/*
 * Shows a paged, pull-to-refresh list of works fetched from the fan/collections endpoint with the
 * user's account and token, and opens a tapped work. Paging is driven by layout: when the
 * RecyclerView asks for the footer row's type and loading is enabled, the adapter requests page
 * pageNow. A successful reply appends its items, advances pageNow and uses the page size to decide
 * whether the footer keeps loading or becomes an empty or end marker. A pull clears the list and
 * bumps loadGeneration so replies to older requests are ignored. Tapping a row either fetches
 * chapter info and opens a reader directly, or opens a chapter-number screen.
 */
package com.ixtetor.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.FanCollectResponse;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏同人列表
 */
public class CollectFanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView     mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Backing rows for the adapter: row i binds datas.get(i), and the footer always sits at index
     * datas.size().
     */
    private List<DoujinPage> datas = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * Next page to request. It starts at 1, advances only after a successful reply, and a pull
     * resets it to 1.
     */
    private int pageNow = 1;
    /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_fan);
        initToolbar("创作");
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new Adapter(this);
        // Attaching the adapter lays out the lone footer row, and its getItemViewType call is what
        // sends the first request for page 1; onCreate sends none itself.
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner is on before any request exists; the first reply or failure from the current
        // generation turns it off in listData.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting to page 1 leaves only the footer, so the following
        // layout asks for its type and loads page 1 again through loadMore, even while a page is
        // still on its way; that page is dropped.
        datas.clear();
        pageNow = 1;
        // The generation must change before the footer is laid out again, so the new request
        // captures the new value and a reply still in flight fails the check in listData.
        loadGeneration++;
        // Cleared because the old request will never reset it once its reply is dropped; without
        // this getItemViewType would not start the new load.
        mAdapter.isLoading = false;
        mAdapter.enableLoadMore();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per entry of datas plus a trailing footer whose type reflects the load state.
     * It also drives paging, since asking for the footer's type is what triggers loadMore.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        // 消息常量
        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;

        // view类型常量
        private static final int VIEW_TYPE_ITEM = 1; // 列表项
        private static final int VIEW_TYPE_LOADING = 2; // 加载中的提示
        private static final int VIEW_TYPE_EMPTY = 3; // 空页面提示
        private static final int VIEW_TYPE_NOMORE = 4; // 无更多提示

        /**
         * isLoadMoreEnabled chooses between the loading footer and the empty or no-more footer.
         * isLoading keeps getItemViewType, which RecyclerView may call many times, from sending a
         * second request while one is pending.
         */
        private boolean isLoadMoreEnabled = true;
        private boolean isLoading = false;

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_my_fan, parent, false);
                    holder = new ItemViewHolder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_EMPTY:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_NOMORE:
                    view = LayoutInflater.from(context).inflate(R.layout.layout_no_more, parent, false);
                    view.findViewById(R.id.content).setVisibility(View.GONE);
                    holder = new ViewHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Footer holders need no binding; their look is fixed by the layout chosen in
            // onCreateViewHolder.
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                    }
                });
               ((ItemViewHolder) holder).bind(datas.get(position),position);
            }


        }

        @Override
        public int getItemCount() {
            return datas.size() + 1; // 增加一个底部布局
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // The last position is always the footer, because getItemCount adds one to
            // datas.size().
            if (position == getItemCount() - 1) { // 处理底部布局
                if (isLoadMoreEnabled) {
                    viewType = VIEW_TYPE_LOADING;
                    // A side effect of a type query: the first query for the footer while loading
                    // is enabled sends a page request. isLoading then stays true until update or
                    // disableLoadMore clears it.
                    if (!isLoading) { // 加载更多
                        loadMore();
                    }
                } else {
                    // Example: with no items the footer is at position 0 and shows the empty view;
                    // with 10 items it is at 10 and shows the no-more view.
                    viewType = (position == 0) ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
                }
            } else {
                viewType = VIEW_TYPE_ITEM;
            }
            return viewType;
        }

        private void loadMore() {
            // Set before the request goes out, so a repeat type query for the footer while it is
            // pending sends nothing.
            isLoading = true;
           listData();
        }

        public void update(List<DoujinPage> delta, boolean isLoadMoreEnabled) {

            // 更新数据集
            isLoading = false;
            // Decides what the footer becomes when it is rebound by the notify calls the handler
            // makes.
            this.isLoadMoreEnabled = isLoadMoreEnabled;

            // start is the old data size, which is where the footer used to sit; length counts the
            // new items. Example: 10 items and 5 new inserts rows 10..14 and moves the footer
            // to 15.
            int start = CollectFanActivity.this.datas.size();
            int length = delta.size();
            CollectFanActivity.this.datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
        }

        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            // arg1 is datas.size(), the footer's position, so only the footer is rebound. With
            // loading now disabled it turns into the empty or no-more view.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, CollectFanActivity.this.datas.size(), 0));
        }


        public void enableLoadMore() {
            isLoadMoreEnabled = true;
        }

        /**
         * A no-argument Handler uses the looper of the thread that builds it, here the main thread
         * in onCreate. The notify calls therefore run there, after the current caller has
         * returned.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // The new rows are reported as inserted, and the footer after them as
                        // changed, so it is rebound into its new type.
                        notifyItemRangeInserted(msg.arg1, msg.arg2);
                        notifyItemChanged(msg.arg1 + msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    private void listData(){
        // The generation at send time is captured. If a pull happens before the reply,
        // loadGeneration differs and both callbacks return without touching the list, the spinner
        // or pageNow.
        final int generation = loadGeneration;

        // pageNow is read when the request is built, so a pull that resets it affects only later
        // requests.
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/collections")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("pageNow", pageNow+"")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }


                        mRefreshLayout.setRefreshing(false);
                        try {
                            FanCollectResponse r = fromJson(response, FanCollectResponse.class);
                            if (r.isSuccess()) {

                                // pageNow advances only on success. Any failure disables loading
                                // instead, so no further page is requested until a pull.
                                pageNow++;
                                // More pages are assumed while the reply's current size reaches
                                // its page size. Example: page size 20 with 20 items keeps the
                                // loading footer, so laying it out fetches the next page; with 7
                                // items the footer becomes the no-more view.
                                mAdapter.update(r.data.getUserFanInfos(), r.data.getCurrentSize() >= r.data.getPageSize());

                            } else {
                                toast(r.msg());
                                mAdapter.disableLoadMore();
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed or lacks expected fields ends paging,
                            // just like a server error.
                            e.printStackTrace();
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                })
                .build().execute();
    }
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mNum;
        private TextView mTitle;
        private TextView mState;
        private TextView mClick;
        private TextView mTextNum;
        private TextView mTag1;
        private TextView mTag2;
        private TextView mTag3;
        private ImageView mHead;
        private ImageView mUpdate;


        public ItemViewHolder(View itemView) {
            super(itemView);
            mHead = (ImageView) itemView.findViewById(R.id.iv_cover);
            mUpdate = (ImageView) itemView.findViewById(R.id.iv_update);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mNum = (TextView) itemView.findViewById(R.id.tv_num);
            mClick = (TextView) itemView.findViewById(R.id.tv_click);
            mTextNum = (TextView) itemView.findViewById(R.id.tv_text_num);
            mState = (TextView) itemView.findViewById(R.id.tv_state);
            mTag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            mTag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            mTag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
        }

        /**
         * Every view is set on each branch because holders are recycled; a view left untouched
         * would keep the previous row's values.
         */
        public void bind(final DoujinPage doujinPage,final int position) {
            if (!TextUtils.isEmpty(doujinPage.getCoverUrl())) {
                Glide.with(CollectFanActivity.this).load(doujinPage.getCoverUrl()).into(mHead);
            } else {
                ImageUtil.setDoujinImg(mHead);
            }
            // The update badge shows only when haveUpdate is Y, in any letter case; any other
            // value, or an empty one, hides it.
            if (!TextUtils.isEmpty(doujinPage.getHaveUpdate())&&"Y".equalsIgnoreCase(doujinPage.getHaveUpdate())) {
                mUpdate.setVisibility(View.VISIBLE);
            }else {
                mUpdate.setVisibility(View.GONE);
            }
            mTitle.setText(doujinPage.getFanName());
            mClick.setText("点击" + doujinPage.getReadingAmt());
            mTextNum.setText(doujinPage.getWordCnt() + "字/" + doujinPage.getItemCnt() + "条");
            // Tags arrive as one string joined by &SPLIT;, and up to three are shown in order with
            // unused slots hidden. Four or more parts, or a string made only of separators
            // (String.split drops trailing empties, giving an empty array), reach the last branch
            // and hide all three.
            String[] split = doujinPage.getFanTags().split("&SPLIT;");
            if (split.length == 3) {
                mTag1.setVisibility(View.VISIBLE);
                mTag2.setVisibility(View.VISIBLE);
                mTag3.setVisibility(View.VISIBLE);
                mTag1.setText(split[0]);
                mTag2.setText(split[1]);
                mTag3.setText(split[2]);
            } else if (split.length == 2) {
                mTag1.setVisibility(View.VISIBLE);
                mTag2.setVisibility(View.VISIBLE);
                mTag3.setVisibility(View.GONE);
                mTag1.setText(split[0]);
                mTag2.setText(split[1]);
            } else if (split.length == 1) {
                mTag1.setVisibility(View.VISIBLE);
                mTag2.setVisibility(View.GONE);
                mTag3.setVisibility(View.GONE);
                mTag1.setText(split[0]);
            } else {
                mTag1.setVisibility(View.GONE);
                mTag2.setVisibility(View.GONE);
                mTag3.setVisibility(View.GONE);
            }

            mNum.setText("共" + doujinPage.getTotalEpisode() + "话");

            // Only the value 1 picks the first label; any other value picks the second.
            mState.setText(doujinPage.getUpdateState().equals("1") ? "已完结" : "连载中");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The badge is cleared locally before the work opens: the entry at the
                    // position captured at bind time is set to N and that row is rebound.
                    if ("Y".equals(doujinPage.getHaveUpdate())){
                        datas.get(position).setHaveUpdate("N");
                        mAdapter.notifyItemChanged(position);
                    }
                    clickitem(itemView, doujinPage);
                }
            });

        }
    }
    private void clickitem(View view, DoujinPage douData) {
        // A viewChapterCnt of exactly 1 goes straight to reading after a chapter-info request.
        // Anything else, null included, opens the chapter-number screen with only fId.
        if (douData.getViewChapterCnt() != null && douData.getViewChapterCnt().equals("1")) {
            loadInfo(douData.getfId(), douData.getFcId(),douData.getFanName(), view);
        } else {
            Intent intent = new Intent(this, DoujinNumActivity.class);
            intent.putExtra("fId", douData.getfId());
            startActivity(intent);
        }
    }
    private void loadInfo(final String fId, final String fcId,final String name, final View view) {
        // With no connection, nothing is disabled and no overlay is shown.
        if (!isNetworkConnected()) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        // The tapped row stays disabled until a callback re-enables it, so repeated taps do not
        // send parallel requests. The loading overlay is paired with it in the same way.
        view.setEnabled(false);
        showOrHideLoading(true);
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        if (r.isSuccess()) {
                            // A reader opens only when the reply has at least one chapter item.
                            // The list is passed as a Serializable extra along with the reply's
                            // other fields, plus the fId, fcId and name taken from the tapped row.
                            if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(CollectFanActivity.this, ReadDoujinActivity.class);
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
                                ToastUtil.show("该作品无可阅读内容哦");
                            }
                        } else {
                            ToastUtil.show(r.msg());
                        }
                        // Reached on each success path, whether the reader opened or a message was
                        // shown, so the row becomes tappable again in every case.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        view.setEnabled(true);
                        showOrHideLoading(false);
                    }
                })
                .build().execute();
    }
}
