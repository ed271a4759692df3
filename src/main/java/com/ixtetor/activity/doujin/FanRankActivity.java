/*
 * Shows a ranked list of works in a pull-to-refresh list. Opening the screen and each pull both
 * clear a shared list, fetch the ranking from the server and append the result to that list. The
 * inner adapter reads that same list directly and shows it with one extra footer row at the end.
 * Tapping a row works one of two ways. When the row's chapter count field is "1", it fetches that
 * chapter and opens the reader. Otherwise it opens the work's chapter list screen.
 */
package com.ixtetor.activity.doujin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.DoujinResponse.FanRankResponse;
import com.ixtetor.bean.DoujinResponse.RankFans;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FanRankActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipelayout)
    SwipeRefreshLayout mSwipelayout;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;

    private Adapter mAdapter;
    /**
     * The adapter shares this list by reference. Each load changes it in place and then notifies
     * the adapter, so it must never be reassigned.
     */
    private List<RankFans> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_rank);
        ButterKnife.bind(this);
        initToolbar("作品排行榜");
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, data);
        mRecycler.setAdapter(mAdapter);
        mSwipelayout.setColorSchemeColors(Color.RED);
        // Calling onRefresh directly does not show the spinner on its own, so it is switched on
        // here before the first load.
        mSwipelayout.setRefreshing(true);
        mSwipelayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views. Any network callbacks still pending test mSwipelayout
        // for null to detect this and return early.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so results from repeated refreshes do not pile
        // up. Until the response arrives, the list shows only the empty footer.
        data.clear();
        mAdapter.notifyDataSetChanged();
        load();
    }

    private void load() {
        // No request and so no callback will follow, so the spinner is stopped here.
        if (!isNetworkConnected()) {
            mSwipelayout.setRefreshing(false);
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/ranklist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The response can arrive after onDestroy has unbound the views.
                            // Returning here stops the code from touching nulled fields.
                            if (mSwipelayout == null) {
                                return;
                            }
                            mSwipelayout.setRefreshing(false);
                            FanRankResponse fanRankResponse = fromJson(response, FanRankResponse.class);
                            if (fanRankResponse.isSuccess()) {
                                // New entries are appended to the list cleared in onRefresh. The
                                // adapter then shows the fresh ranking followed by the no-more
                                // footer.
                                data.addAll(fanRankResponse.getData().getRankFans());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                toast(fanRankResponse.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (mSwipelayout == null) {
                                return;
                            }
                            mSwipelayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    })
                    .build().execute();
        }
    }


    /**
     * Fetches one chapter of a work and opens the reader when the server returns at least one
     * chapter item. The reader gets those items, many metadata fields from the response, and fId,
     * fcId and name unchanged. The loading indicator is hidden on both success and failure.
     */
    private void loadInfo(final String fId, final String fcId, final String name) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            showOrHideLoading(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fId)
                    .addParam("fcId", fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            ReadDoujinResponse readResponse = fromJson(response, ReadDoujinResponse.class);
                            if (readResponse.isSuccess()) {
                                // A null or empty item list shows a toast instead of opening a
                                // reader with nothing to display.
                                if (readResponse.mData.fanChapterItemInfoList != null && readResponse.mData.fanChapterItemInfoList.size() > 0) {
                                    Intent intent = new Intent(FanRankActivity.this, ReadDoujinActivity.class);
                                    // The cast picks the Serializable overload of putExtra. The
                                    // list object produced by fromJson must implement
                                    // Serializable, or the cast throws.
                                    intent.putExtra("list", (Serializable) readResponse.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", readResponse.mData.itemNo);
                                    intent.putExtra("commentCnt", readResponse.mData.commentCnt);
                                    intent.putExtra("havePraise", readResponse.mData.havePraise);
                                    intent.putExtra("haveStep", readResponse.mData.haveStep);
                                    intent.putExtra("fcId", fcId);
                                    intent.putExtra("name", name);
                                    intent.putExtra("fId", fId);
                                    intent.putExtra("headUrl", readResponse.mData.headImgUrl);
                                    intent.putExtra("account", readResponse.mData.account);
                                    intent.putExtra("share", readResponse.mData.shareUrlInfo);
                                    intent.putExtra("author", readResponse.mData.author);
                                    intent.putExtra("isAttention", readResponse.mData.isAttention);
                                    intent.putExtra("nextId", readResponse.mData.nextFcId);
                                    intent.putExtra("essayLength", readResponse.mData.essayLength);
                                    intent.putExtra("feiId", readResponse.mData.feiId);
                                    intent.putExtra("essayTitle", readResponse.mData.essayTitle);
                                    intent.putExtra("essayStatus", readResponse.mData.essayStatus);
                                    intent.putExtra("rankNo", readResponse.mData.rankNo);
                                    intent.putExtra("shortEssayTitle", readResponse.mData.shortEssayTitle);
                                    intent.putExtra("updateState", readResponse.mData.updateState);
                                    intent.putExtra("urgeJpoint", readResponse.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch", readResponse.mData.tencentAdSwitch);
                                    startActivity(intent);
                                } else {
                                    toast("该作品无可阅读内容哦");
                                }
                            } else {
                                toast(readResponse.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            showOrHideLoading(false);
                        }
                    })
                    .build().execute();
        }
    }

    /**
     * Renders one row per ranking entry plus one trailing footer row. The footer is the empty view
     * when there are no entries and the no-more view otherwise.
     */
    public class Adapter extends RecyclerView.Adapter {

        /**
         * These are the view type codes that getItemViewType returns. onCreateViewHolder handles
         * these three and no others.
         */
        private final int ITEM_TYPE_NORMAL = 0;
        private final int VIEW_TYPE_EMPTY = 1;
        private final int VIEW_TYPE_NO_MORE = 3;
        private final Context context;
        private List<RankFans> list;

        public Adapter(Context context, List<RankFans> data) {
            this.context = context;
            list = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This stays null only for a view type outside the three handled below.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ITEM_TYPE_NORMAL:
                    View view = LayoutInflater.from(context).inflate(R.layout.item_fan_rank, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
                    holder = new FooterViewHolder(empty);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View noMore = LayoutInflater.from(context).inflate(R.layout.layout_no_more, parent, false);
                    holder = new FooterViewHolder(noMore);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders have nothing to bind, so only ranking rows are filled in.
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bind(list.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the activity's list, the same object held in list, and adds one for the
            // footer. For example, three entries give a count of four.
            return data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer. With no entries that is position 0, which gets the
            // empty view. With three entries it is position 3, which gets the no-more view. Every
            // other position is a ranking row.
            return (position == getItemCount() - 1) ? ((position == 0) ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE) : ITEM_TYPE_NORMAL;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mIvCover;
            TextView mTvNum;
            TextView mTvTitle;
            TextView mTvDesc;
            TextView mTvPopular;
            TextView mTvTag;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
                mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                mTvPopular = (TextView) itemView.findViewById(R.id.tv_popular);
                mTvTag= (TextView) itemView.findViewById(R.id.tv_tag);
            }

            public void bind(final RankFans rankFans, int position) {
                // Ranks are shown counting from 1 and padded to two digits. Position 0 shows 01,
                // position 8 shows 09, and position 9 shows 10.
                if (position >= 9) {
                    mTvNum.setText(String.valueOf(position + 1));
                } else {
                    mTvNum.setText("0" + String.valueOf(position + 1));
                }
                // Each field is set when non-empty and cleared otherwise, so a recycled holder
                // does not keep the previous row's text.
                if (!TextUtils.isEmpty(rankFans.getPraiseNum())) {
                    mTvPopular.setText(CompanyUtil.Companynum(rankFans.getPraiseNum()) + "人点赞");
                } else {
                    mTvPopular.setText("");
                }
                if (!TextUtils.isEmpty(rankFans.getFanDesc())) {
                    mTvDesc.setText(rankFans.getFanDesc());
                } else {
                    mTvDesc.setText("");
                }
                if (!TextUtils.isEmpty(rankFans.getFanName())) {
                    mTvTitle.setText(rankFans.getFanName());
                } else {
                    mTvTitle.setText("");
                }
                if(!TextUtils.isEmpty(rankFans.getCoverUrl())){
                    Glide.with(context).load(rankFans.getCoverUrl()).into(mIvCover);
                }else {
                    ImageUtil.setDoujinImg(mIvCover);
                }
                if(!TextUtils.isEmpty(rankFans.getFanTags())){
                    mTvTag.setVisibility(View.VISIBLE);
                    // Tags arrive as one string joined by the literal marker &SPLIT;, and only the
                    // first tag is shown.
                    String[] split= rankFans.getFanTags().split("&SPLIT;");
                    mTvTag.setText(split[0]);
                }else{
                    mTvTag.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind. This way it captures the entry now
                // shown in this recycled row, not an earlier one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // A chapter count field equal to "1" goes straight to the reader through
                        // loadInfo. Any other value, including null, opens the chapter list screen
                        // and passes only the work id.
                        if (rankFans.getViewChapterCnt() != null && rankFans.getViewChapterCnt().equals("1")) {
                            loadInfo(rankFans.getfId(), rankFans.getFcId(), rankFans.getFanName());
                        } else {
                            Intent intent = new Intent(context, DoujinNumActivity.class);
                            intent.putExtra("fId", rankFans.getfId());
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        /**
         * Holds the inflated empty or no-more footer. It keeps no view fields because footers show
         * fixed content.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
