/*
 * Shows a paged list of crowdfunding projects with pull-to-refresh and scroll-triggered paging. A
 * refresh resets pageNow to 1 and requests that page. Scrolling down until the last row is fully
 * visible requests the next page, but only while the previous page came back full. Each successful
 * response is parsed with Gson and appended to datas, which is cleared first when the page is 1,
 * and then pageNow advances. The adapter reads datas and mIsLoadMoreEnabled to decide whether to
 * add a loading footer row. Tapping a row opens ProjectDetailsActivity with that project's fields
 * as extras.
 */
package com.ixtetor.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.GetMoreCrowdFundingResponse;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreCrowdFundingActivity extends BaseActivity implements OnRefreshListener {
    private static final String TAG = MoreCrowdFundingActivity.class
            .getSimpleName();
    private Toolbar mToolbar;
    private TextView mTextViewTitle;
    private RecyclerView mRecyclerView;
    private SwipeRefreshExpandLayout mSwipeRefreshExpandLayout;
    private CrowdFundingAdapter mCrowdFundingAdapter;

    /**
     * Backing list for the adapter, holding rows in page order; only the network callback adds to
     * it or clears it.
     */
    private ArrayList<GetMoreCrowdFundingResponse.Entity.CrowdFundingProject> datas = new ArrayList<>();
    /**
     * The page number to request next; it starts at 1 and is incremented after each page that
     * parses successfully.
     */
    private int pageNow = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_crowd_funding);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mTextViewTitle.setText(getString(R.string.title_all_crowdfunding));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.refreshLayout);

        mCrowdFundingAdapter = new CrowdFundingAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCrowdFundingAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // Load the next page once the last item is fully visible while scrolling down
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int currentTotalCount = mCrowdFundingAdapter.getItemCount();
                    // Index of the last adapter row, which is the footer when one is shown, e.g.
                    // 10 projects plus a footer gives a count of 11 and max 10.
                    int max = currentTotalCount - 1;
                    // The mIsLoadingMore check stops repeated scroll events from firing several
                    // requests for the same page before the first one returns.
                    if (mIsLoadMoreEnabled && lastVisibleItemPosition == max && !mIsLoadingMore) {
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                }
            }
        });
        // The layout's own load-more is off because paging is driven by the scroll listener above.
        mSwipeRefreshExpandLayout.setLoadMoreEnabled(false);
        mSwipeRefreshExpandLayout.setRefreshEnabled(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        // Posting defers the refreshing state until the layout has been attached and laid out.
        mSwipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    private void getMoreCrowdFundingProjectList() {
        String url = App.SERVER_URL + "project/getmorecrowdfundingprojectlist";
        // Captured so that late responses can be recognised, e.g. if a refresh resets pageNow to 1
        // while page 3 is in flight, the page 3 result sees 3 != 1 and is dropped.
        final int requestedPage = pageNow;
        new NetworkTask.Builder().direct(url).addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pageNow", "" + pageNow).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                if (requestedPage != pageNow) {
                    return;
                }
                try {
                    mSwipeRefreshExpandLayout.setRefreshing(false);
                    // Only a Result of "0" is handled as data; any other value only stops the
                    // refresh indicator.
                    if ("0".equals(new JSONObject(response).optString("Result"))) {
                        Log.d(TAG, "response=" + response);
                        GetMoreCrowdFundingResponse getMoreCrowdFundingResponse = new Gson().fromJson(response, GetMoreCrowdFundingResponse.class);
                        if (pageNow == 1) {
                            datas.clear();
                        }
                        // A page as long as the server's pageSize means more may follow: with
                        // pageSize 10, 10 items keep the footer and paging on, while 7 items turn
                        // both off.
                        Integer pageSize = Integer.parseInt(getMoreCrowdFundingResponse.getData().getPageSize());
                        Log.d(TAG, "size=" + getMoreCrowdFundingResponse.getData().getCrowdFundingProjectList().size());
                        mIsLoadMoreEnabled = getMoreCrowdFundingResponse.getData().getCrowdFundingProjectList().size() == pageSize;
                        mIsLoadingMore = false;
                        datas.addAll(getMoreCrowdFundingResponse.getData().getCrowdFundingProjectList());
                        pageNow++;
                        mCrowdFundingAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mIsLoadingMore = false;
                    mCrowdFundingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // Uses the same stale-page check as onSuccess, so an outdated failure cannot stop
                // a newer request's indicator or flag.
                if (requestedPage != pageNow) {
                    return;
                }
                mSwipeRefreshExpandLayout.setRefreshing(false);
                mIsLoadingMore = false;
            }
        }).build().execute();
    }

    /**
     * Set by the scroll listener before a page request, and cleared by the response callbacks and
     * by onRefresh.
     */
    private boolean mIsLoadingMore;
    /**
     * True only after a full page, and read by both the scroll listener and the adapter's footer
     * logic.
     */
    private boolean mIsLoadMoreEnabled;

    @Override
    public void onRefresh() {
        // Resets paging before the request so the old footer and any pending load-more state do
        // not affect the first page.
        mIsLoadingMore = false;
        mIsLoadMoreEnabled = false;
        pageNow = 1;
        getMoreCrowdFundingProjectList();
    }

    /**
     * pageNow already points at the next page, so no increment is needed here.
     */
    public void onLoadMore() {
        getMoreCrowdFundingProjectList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    /**
     * Holder for the footer row; onBindViewHolder binds nothing to it.
     */
    public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadingMoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Lists one row per entry in datas, followed by a single footer row while mIsLoadMoreEnabled
     * is true.
     */
    public class CrowdFundingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEWTYPE_NORMAL = 0x0001;
        private static final int VIEWTYPE_FOOTER = 0x0002;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case VIEWTYPE_NORMAL:
                    viewHolder = new NormalViewHolder(getLayoutInflater()
                            .inflate(R.layout.item_crowd_funding, parent, false));
                    break;
                case VIEWTYPE_FOOTER:
                    viewHolder = new LoadingMoreViewHolder(getLayoutInflater().inflate(
                            R.layout.layout_loading_more, parent, false
                    ));
                    break;
                default:
                    // getItemViewType returns only the two types above, so this branch marks an
                    // unexpected type.
                    throw new RuntimeException("unsupport viewType");
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // The position can index datas directly because the footer, when present, is
                // always the last position and uses a different holder.
                normalViewHolder.bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the loading footer.
            return mIsLoadMoreEnabled ? datas.size() + 1 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With paging enabled, e.g. 10 projects give a count of 11, so position 10 is the
            // footer and positions 0 to 9 are projects.
            if (mIsLoadMoreEnabled && getItemCount() - 1 == position) {
                return VIEWTYPE_FOOTER;
            }
            return VIEWTYPE_NORMAL;
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView state;
        public TextView description;
        public TextView author;
        public TextView log_count;
        public TextView authorization;
        public GetMoreCrowdFundingResponse.Entity.CrowdFundingProject data;
        /**
         * The clickable container that opens the project details.
         */
        private RelativeLayout crowdFunding;

        public NormalViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            state = (TextView) itemView.findViewById(R.id.state);
            description = (TextView) itemView.findViewById(R.id.description);
            author = (TextView) itemView.findViewById(R.id.author);
            log_count = (TextView) itemView.findViewById(R.id.log_count);
            crowdFunding = (RelativeLayout) itemView.findViewById(R.id.crowd_funding);
        }

        /**
         * Normalises numeric text through an int, e.g. "05" becomes "5".
         */
        private String episodeText(String episode) {
            try {
                return String.valueOf(Integer.parseInt(episode));
            } catch (NumberFormatException e) {
                return episode;
            }
        }

        public void bind(final GetMoreCrowdFundingResponse.Entity.CrowdFundingProject data) {
            try {
                this.data = data;
                GlideUtil.setImage(MoreCrowdFundingActivity.this, data.getCrowdfundingProjectCoverUrl(), img, R.drawable.jnw_default_cover_home_crowfunding);
                title.setText("《" + data.getProjectName() + "》");
                // A non-numeric episode is shown as given, so the rest of this row is still
                // filled.
                String projectUpdateEpisode = episodeText(data.getProjectUpdateEpisode());
                // A finished flag of "Y" in any case shows the completed label in orange; anything
                // else, including null, shows the produced-episode label.
                if ("Y".equalsIgnoreCase(data.getHaveFinished())) {
                    state.setText("已完结");
                    state.setTextColor(getResources().getColor(R.color.play_Orange));
                } else {
                    state.setText("已产出第" + projectUpdateEpisode + "集");
                    state.setTextColor(getResources().getColor(R.color.title));
                }
                description.setText(data.getProjectDesc());
                author.setText("剧主：" + data.getProjectOwnerNick());
                // The log count is passed straight to setText as text from the response object.
                log_count.setText(data.getProjectLogNums());
                // The listener is set again on every bind and captures this call's data, so a
                // recycled row always opens the project it currently shows.
                crowdFunding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(MoreCrowdFundingActivity.this, ProjectDetailsActivity.class);
                        intent.putExtra("projectName", data.getProjectName());
                        intent.putExtra("piId", data.getPiId());
                        intent.putExtra("episode", data.getProjectTotalEpisode());
                        intent.putExtra("logNums", data.getProjectLogNums());
                        intent.putExtra("commentNums", data.getProjectCommentNums());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
