/*
 * Shows a paged list of the users who praised the item whose pliId arrives as an intent extra.
 * Pull-to-refresh clears the list and requests page 1. Scrolling down until the last row is fully
 * visible requests the next page. getPraiseuser sends account, token, pliId and pageNow to the
 * server. A successful reply appends its rows, advances the page and decides whether the loading
 * footer stays. The scroll listener, the adapter and the response callback all read and write the
 * same fields: datas, pageNow, mIsLoadMoreEnabled and mIsLoadingMore.
 */
package com.ixtetor.activity.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Getquerylogpraiseuser;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞人列表
 */
public class PraiseActivity extends BaseActivity implements OnRefreshListener {
    private static final String TAG = PraiseActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private PraiseAdapter adapter;
    /**
     * Rows loaded so far across all pages, read by the adapter by position. Refresh clears it and
     * each successful response appends to it.
     */
    ArrayList<Getquerylogpraiseuser.praiseinfo.UserInfolist> datas = new ArrayList<>();
    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;
    /**
     * Page to request next. It starts at 1, is reset by refresh and is raised only after a full
     * page arrives.
     */
    private int pageNow = 1;
    /**
     * When true, the adapter adds one footer row and the scroll listener may request more. It
     * starts false, so no footer shows before the first refresh.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Stops the scroll listener from sending a second request while one is in flight. The response
     * callbacks clear it.
     */
    private boolean mIsLoadingMore = false;
    private LinearLayout fansll;
    private Getquerylogpraiseuser praiseuser;
    public String pliId;
    private ImageView defaultc;
    private TextView content;
    private Getquerylogpraiseuser.praiseinfo info;

    /**
     * The ordinals serve as the adapter's int view types: 0 for a user row and 1 for the footer.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        VIEW_TYPE_FOOTER
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise);
        // Sent to the server with every page request to pick whose praises are listed.
        pliId = getIntent().getStringExtra("pliId");
        initToolbar("赞");
        initviews();
    }

    public void initviews() {
        recyclerView = (RecyclerView) findViewById(R.id.praiser_recyclerView);
        swipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.praise_swipeRefreshExpandLayout);
        fansll = (LinearLayout) findViewById(R.id.mag_lls);
        defaultc = (ImageView) findViewById(R.id.defaultc);
        content = (TextView) findViewById(R.id.content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PraiseAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Uses the completely visible position, so a footer that is only partly on screen
                // does not start a load. For example, with 20 rows plus the footer the count is
                // 21, and loading starts once position 20 is fully shown while scrolling down.
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Only downward scrolls (dy > 0) can start a load, so scrolling back up at the
                // bottom does not repeat requests.
                if (dy > 0) {
                    if (mIsLoadMoreEnabled && lastVisibleItem == totalItemCount - 1) {
                        if (!mIsLoadingMore) {
                            mIsLoadingMore = true;
                            onLoadMore();
                        }
                    }
                }
            }
        });
        // The layout's own load-more is off because paging is driven by the scroll listener above.
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
        // Posted so the refreshing indicator is set after the layout is attached and measured.
        swipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the rows and calls notifyDataSetChanged before the request, so the list empties
        // at once and the adapter never indexes stale positions. Enabling load-more here makes the
        // footer act as the loading row while page 1 loads.
        datas.clear();
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = true;
        pageNow = 1;
        adapter.notifyDataSetChanged();
        getPraiseuser();
    }

    /**
     * Sends the same request as refresh. pageNow was already advanced by the previous full-page
     * response.
     */
    public void onLoadMore() {
        getPraiseuser();
    }

    public void setData(ViewHolders holder, Getquerylogpraiseuser.praiseinfo.UserInfolist data) {
        // TextUtils.isEmpty covers both null and "", so either case shows the anonymous label.
        holder.textView.setText(TextUtils.isEmpty(data.getUserNick()) ? "匿名" : data.getUserNick());
        GlideUtil.setAvatar(data.getHeadImgUrl(), holder.imageView);
        holder.imageView.setBorderColor(1);
    }

    /**
     * The footer is shown as inflated, with nothing bound to it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolders extends RecyclerView.ViewHolder {
        private CircleImageView imageView;
        private TextView textView;
        private RelativeLayout praisRl;

        public ViewHolders(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.praise_imageview);
            textView = (TextView) itemView.findViewById(R.id.praise_name);
            praisRl = (RelativeLayout) itemView.findViewById(R.id.prais_rl);
        }
    }

    public class PraiseAdapter extends RecyclerView.Adapter {
        /**
         * Taken when the adapter is built, which happens in initviews after setContentView.
         */
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal() ? new ViewHolders(inflater.inflate(R.layout.item_praise, parent, false)) :
                    new FooterViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolders) {
                // The footer only ever takes the last slot, so user-row positions run from 0 to
                // datas.size()-1 and index datas directly.
                final Getquerylogpraiseuser.praiseinfo.UserInfolist info = datas.get(position);
                setData((ViewHolders) holder, info);
                ((ViewHolders) holder).praisRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        UserInfoActivity.startSelf(PraiseActivity.this, info.getAccount());
                    }
                });
            } else if (holder instanceof FooterViewHolder) {

            }
        }

        @Override
        public int getItemCount() {
            // For example, 20 loaded rows with load-more enabled give 21 items; with it disabled
            // they give 20.
            return mIsLoadMoreEnabled ? datas.size() + 1 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position becomes the footer, and only while load-more is enabled.
            return (mIsLoadMoreEnabled && (position == getItemCount() - 1)) ? ITEM_TYPE.VIEW_TYPE_FOOTER.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    private void getPraiseuser() {
        String url = App.SERVER_URL + "project/querylogpraiseuserlist";
        // pageNow is sent as a decimal string, built by concatenating it with "".
        NetworkTask task = new NetworkTask.Builder().direct(url).addParam("account", App.getUserInfo().getAccount())
                .addParam("pliId", pliId).addParam("token", App.getUserInfo().getToken()).addParam("pageNow", "" + pageNow)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The indicator stops as soon as any parsable reply arrives, whatever
                            // its Result value.
                            swipeRefreshExpandLayout.setRefreshing(false);
                            if ("0".equals(json.optString("Result"))) {
                                praiseuser = new Gson().fromJson(response, Getquerylogpraiseuser.class);
                                info = praiseuser.getData();
                                ArrayList<Getquerylogpraiseuser.praiseinfo.UserInfolist> logPraiseUserInfos = praiseuser.getData().getLogPraiseUserInfos();
                                // The empty-state view shows only when this page is empty and no
                                // rows are loaded yet.
                                if (logPraiseUserInfos.size() == 0 && datas.isEmpty()) {
                                    fansll.setVisibility(View.VISIBLE);
                                } else {
                                    fansll.setVisibility(View.GONE);
                                }
                                // The server sends both sizes as strings. A full page (for example
                                // pageSize "20" and currentSize "20") keeps the footer and moves
                                // pageNow from 1 to 2. A short page such as currentSize "7"
                                // disables load-more, and the footer disappears at the next
                                // notify.
                                int pageSize = Integer.parseInt(praiseuser.getData().getPageSize());
                                int currentSize = Integer.parseInt(praiseuser.getData().getCurrentSize());
                                if (currentSize == pageSize) {
                                    mIsLoadMoreEnabled = true;
                                    pageNow++;
                                } else {
                                    mIsLoadMoreEnabled = false;
                                }
                                // Clearing this flag lets the scroll listener request again.
                                mIsLoadingMore = false;
                                // Appends the same list read above into logPraiseUserInfos. It is
                                // added after the flags change, so the notify that follows shows
                                // both the new rows and the new footer state.
                                datas.addAll(info.getLogPraiseUserInfos());
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any Result other than "0" leaves the rows, the page and the
                                // footer as they were, and only re-arms the scroll listener.
                                mIsLoadingMore = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            swipeRefreshExpandLayout.setRefreshing(false);
                            mIsLoadingMore = false;
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        swipeRefreshExpandLayout.setRefreshing(false);
                        mIsLoadingMore = false;
                    }
                }).build();
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes TAG to BaseActivity's mobResume. onPause makes the matching mobPause call.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }
}
