/*
 * Shows the signed-in user's paged list of followers, ranked by the charm value each has
 * contributed, with the top three in a header row and the rest as numbered rows below. Getlove
 * posts the account, token and pageNow to the server and appends each page to truedata, copying up
 * to three entries of page 1 into headdata. Two TrueloveAdapter instances render these lists, one
 * in the main list and one in the pinned mRyhead. Paging is driven by the adapters: typing a
 * footer position while mIsLoadMoreEnabled is set and mIsLoadingMore is clear fetches the next
 * page. Pull-to-refresh empties both lists and bumps mLoadToken so that late responses are
 * dropped, while balance changes arrive as DaijinChangedEvent through EventBus.
 */
package com.ixtetor.activity.massage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.GetTreallove;
import com.ixtetor.events.DaijinChangedEvent;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 真爱页面
 */
@Instrumented
public class RealLoveFragment extends Fragment implements OnRefreshListener {

    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request. It starts at 1, grows only when a page comes back full, and onRefresh
     * resets it to 1.
     */
    private int pageNow = 1;
    /**
     * Cleared by the last page, a non-"0" Result, a parse error or a failed request. While it is
     * clear, the footers show the no-more or empty row instead of loading.
     */
    private boolean mIsLoadMoreEnabled = true;
    /**
     * Guards against a second request while one is in flight. It is set before each fetch and
     * cleared when a response arrives, a request fails or there is no connection.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Request generation. Each request captures it, and callbacks whose captured value differs are
     * ignored. Example: a page-2 request leaves with token 0, a refresh makes it 1, and that late
     * page-2 reply is dropped instead of being appended to the emptied list.
     */
    private int mLoadToken = 0;
    /**
     * Every follower loaded so far, in server order across pages. The main adapter holds this same
     * list object, so adding to it and notifying is how rows appear.
     */
    private ArrayList<GetTreallove.Treallove.Trealdata> truedata = new ArrayList<GetTreallove.Treallove.Trealdata>();
    /**
     * The first at most three entries of page 1. It feeds the header list mRyhead.
     */
    private ArrayList<GetTreallove.Treallove.Trealdata> headdata = new ArrayList<GetTreallove.Treallove.Trealdata>();
    private TrueloveAdapter adapter;
    private RecyclerView mRyhead;
    /**
     * myLovereal shows the current balance and is updated both by responses and by
     * DaijinChangedEvent. lovejournal shows the historical total.
     */
    public TextView myLovereal, lovejournal;
    private LinearLayout totallayout, myTotalLayout;
    /**
     * mLl is shown only to actors, and it is hidden again once an empty-view row is created.
     */
    private LinearLayout mLl, mLlBtn;
    private TrueloveAdapter mTrueloveAdapter;
    private TextView mTvAd;
    private View mLine;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks views up. Adapters, listeners and the first load are set up later in
        // initData, called from onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_reallove, container, false);
        swipeRefreshExpandLayout = view.findViewById(R.id.swipeRefreshExpandLayout);
        recyclerView = view.findViewById(R.id.realove_recyclerView);
        mRyhead = view.findViewById(R.id.ry_head);
        lovejournal = view.findViewById(R.id.lovejournal);
        myLovereal = view.findViewById(R.id.my_lovejournal);
        totallayout = view.findViewById(R.id.total_layout);
        myTotalLayout = view.findViewById(R.id.my_total_layout);
        mLl = view.findViewById(R.id.ll);
        mLine = view.findViewById(R.id.real_line);
        mLlBtn = view.findViewById(R.id.ll_real_btn);
        mTvAd = view.findViewById(R.id.tv_actor_advice);
        return view;
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the onEventMainThread name.
     * It is called only between register in onActivityCreated and unregister in onDestroyView.
     */
    public void onEventMainThread(DaijinChangedEvent event) {
        myLovereal.setText("当前余额" + event.data + "魅力值");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing false selects the normal list behaviour. The flag only affects whether the
        // no-more footer keeps its caption.
        adapter = new TrueloveAdapter(getActivity(), truedata, false);
        recyclerView.setAdapter(adapter);
        //头部recycleview
        mRyhead.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header adapter renders headdata, so it produces at most one top row plus a footer.
        mTrueloveAdapter = new TrueloveAdapter(getActivity(), headdata, true);
        mRyhead.setAdapter(mTrueloveAdapter);
        // The layout's own load-more is turned off because paging comes from the adapter footers
        // instead.
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        // Posted so the refresh indicator is turned on after the layout has been attached and
        // measured. The listener comes after it, so this only shows the indicator; page 1 is
        // asked by the adapter's footer row.
        swipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                // Setting refreshing from code does not invoke onRefresh.
                swipeRefreshExpandLayout.setRefreshing(true);
                swipeRefreshExpandLayout.setOnRefreshListener(RealLoveFragment.this);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A non-zero y of the first child means the list has moved away from its top, so
                // the pinned header is shown. At rest at the top, the list's own first row already
                // shows the top three, so the header is hidden.
                if (dy > 0 || recyclerView.getChildAt(0).getY() != 0) {
                    mRyhead.setVisibility(View.VISIBLE);
                } else {
                    mRyhead.setVisibility(View.GONE);
                }
            }
        });
        // The flag is compared to "Y" ignoring case, so "y" also counts as an actor.
        if ("Y".equalsIgnoreCase(App.getUserInfo().getIsActor())) {
            mLl.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the font tag into a red asterisk ahead of the withdrawal notice,
            // which includes the app name.
            Spanned span = Html.fromHtml("<font color=\"#ff3838\">*</font>演职人员魅力值提现请到官方微信公众号 " + getString(R.string.app_name) + "申请，谢谢合作^_^");
            mTvAd.setText(span);
            mTvAd.setVisibility(View.VISIBLE);
        } else {
            mLl.setVisibility(View.GONE);
            mTvAd.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Both lists are emptied in place because the adapters hold these same objects. Replacing
        // the lists would leave the adapters showing the old data.
        truedata.clear();
        headdata.clear();
        // Bumping the token here makes callbacks of any request already sent ignore their results.
        mLoadToken++;
        // Notifying right away shrinks both lists to a single loading footer (count 1) until page
        // 1 returns.
        adapter.notifyDataSetChanged();
        mTrueloveAdapter.notifyDataSetChanged();
        // The fetch below counts as the load in flight, so the adapter's footer does not start
        // another. Re-enabling paging undoes any end-of-list or error state left by an earlier load.
        mIsLoadingMore = true;
        mIsLoadMoreEnabled = true;
        // Page numbering restarts, so the next success rebuilds headdata from page 1.
        pageNow = 1;
        Getlove();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Registers after initData so the views the event handler writes to exist. The matching
        // unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 拉取数据
     */
    public void Getlove() {
        // Only sends when a network connection is reported. It reads pageNow at call time, so
        // callers must set the page first.
        if (Util.isNetworkConnected(getActivity())) {
            // Captured so both callbacks can tell whether a refresh happened after this request
            // was sent.
            final int token = mLoadToken;
            String url = App.SERVER_URL + "user/getreallovefollowers";
            new NetworkTask.Builder().direct(url)
                    .addParam("applyAccount", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("oprAccount", App.getUserInfo().getAccount())
                    .addParam("pageNow", "" + pageNow)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // A stale reply returns before touching any state, so the flags set by
                            // the newer request stay as they are.
                            if (token != mLoadToken) {
                                return;
                            }
                            try {
                                // The spinner and the loading guard are cleared before parsing, so
                                // they are cleared even if parsing later throws.
                                swipeRefreshExpandLayout.setRefreshing(false);
                                mIsLoadingMore = false;
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString("Result");
                                String desc = jsonObject.optString("Desc");
                                // A Result of "0" marks success. Any other value takes the else
                                // branch, and the Desc text is not shown.
                                if ("0".equals(result)) {
                                    GetTreallove info = new Gson().fromJson(response, GetTreallove.class);
                                    // The historical total row is hidden when the count is blank
                                    // or exactly "0". Example: "0" hides it, "15" shows
                                    // "历史累计15魅力值".
                                    if (Util.isBlank(info.getData().getRewardNums()) || "0".equals(info.getData().getRewardNums())) {
                                        totallayout.setVisibility(View.GONE);
                                    } else {
                                        totallayout.setVisibility(View.VISIBLE);
                                        lovejournal.setText("历史累计" + info.getData().getRewardNums() + "魅力值");
                                    }
                                    // The balance row follows the same rule on rewardAmt. It is
                                    // shown only for a non-blank value other than "0".
                                    if (Util.isBlank(info.getData().rewardAmt) || "0".equals(info.getData().rewardAmt)) {
                                        myTotalLayout.setVisibility(View.GONE);
                                    } else {
                                        myTotalLayout.setVisibility(View.VISIBLE);
                                        myLovereal.setText("当前余额" + info.getData().rewardAmt + "魅力值");
                                    }
                                    // The button row stays hidden until the first successful
                                    // response.
                                    mLlBtn.setVisibility(View.VISIBLE);

                                    JSONObject json = jsonObject.optJSONObject("Data");
                                    // Both sizes are read as strings and compared as strings, so
                                    // "20" and "20" match but "20" and "20.0" would not.
                                    String currentSize = json.optString("currentSize");
                                    String pageSize = json.optString("pageSize");
                                    ArrayList<GetTreallove.Treallove.Trealdata> tem = new Gson().fromJson(json.optString("realLoveFollowerList"),
                                            new TypeToken<ArrayList<GetTreallove.Treallove.Trealdata>>() {
                                            }.getType());
                                    // Each page is appended, so truedata grows across calls and is
                                    // emptied only by onRefresh.
                                    truedata.addAll(tem);
                                    // Only page 1 fills headdata, taking at most three items. A
                                    // page 1 of two items adds two.
                                    if (pageNow == 1)
                                        for (int i = 0; i < 3 && i < tem.size(); i++) {
                                            headdata.add(tem.get(i));
                                        }
                                    // A full page means more may follow. Example: pageSize "20"
                                    // and currentSize "20" move pageNow to 2, while currentSize
                                    // "7" ends paging, so the footer turns into no-more.
                                    if (currentSize.equals(pageSize)) {
                                        pageNow++;
                                    } else {
                                        mIsLoadMoreEnabled = false;
                                    }
                                    // Keeps headdata at no more than three entries. Each remove
                                    // shifts later items down, and i-- keeps the index at 3 until
                                    // the list has exactly three.
                                    if (headdata.size() > 3) {
                                        for (int i = 3; i < headdata.size(); i++) {
                                            headdata.remove(i);
                                            i--;
                                        }
                                    }

                                    // Both adapters are refreshed because both read the shared
                                    // flags when typing their footers.
                                    adapter.notifyDataSetChanged();
                                    mTrueloveAdapter.notifyDataSetChanged();
                                } else {
                                    // A non-zero Result ends paging. The footers then show the
                                    // empty view if nothing is loaded, or no-more otherwise.
                                    mIsLoadMoreEnabled = false;
                                    adapter.notifyDataSetChanged();
                                    mTrueloveAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // A malformed body or a null Data lands here and is treated like
                                // an end of data, with paging stopped and both lists redrawn.
                                e.printStackTrace();
                                mIsLoadingMore = false;
                                mIsLoadMoreEnabled = false;
                                adapter.notifyDataSetChanged();
                                mTrueloveAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // The same stale-token check as onSuccess, so an old failure cannot
                            // stop paging for a newer request.
                            if (token != mLoadToken) {
                                return;
                            }
                            swipeRefreshExpandLayout.setRefreshing(false);
                            e.printStackTrace();
                            // A failed request ends paging. Only a pull-to-refresh turns it back
                            // on.
                            mIsLoadMoreEnabled = false;
                            mIsLoadingMore = false;
                            adapter.notifyDataSetChanged();
                            mTrueloveAdapter.notifyDataSetChanged();
                        }
                    })
                    .build().execute();
        } else {
            // Without a connection no request is sent; the spinner and the loading guard are cleared.
            swipeRefreshExpandLayout.setRefreshing(false);
            mIsLoadingMore = false;
            ToastUtil.show(getString(R.string.network_error));
        }
    }

    /**
     * 真爱列表的RecycleViewAdapter，头部和下方列表共用
     */
    class TrueloveAdapter extends RecyclerView.Adapter {
        public static final int VIEW_TYPE_TOP = 0x00;
        public static final int VIEW_TYPE_NORMAL = 0x01;
        public static final int VIEW_TYPE_LOADING = 0x02;
        public static final int VIEW_TYPE_NO_MORE = 0x03;
        public static final int VIEW_TYPE_EMPTY_VIEW = 0x04;
        private Context context;
        private LayoutInflater inflater;
        ArrayList<GetTreallove.Treallove.Trealdata> truedata;
        /**
         * Read only when the no-more footer is created, to hide its caption in the header list.
         */
        private final boolean ishead;

        private TrueloveAdapter(Context context, ArrayList<GetTreallove.Treallove.Trealdata> datas, boolean isHead) {
            this.context = context;
            this.truedata = datas;
            inflater = LayoutInflater.from(context);
            ishead = isHead;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case VIEW_TYPE_TOP:
                    View top = inflater.inflate(R.layout.item_truelove_top, parent, false);
                    viewHolder = new TopViewHolder(top);
                    break;
                case VIEW_TYPE_NORMAL:
                    View normal = inflater.inflate(R.layout.item_truelove_normal, parent, false);
                    viewHolder = new NormalViewHolder(normal);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = inflater.inflate(R.layout.layout_no_loading, parent, false);
                    viewHolder = new FooterViewHolder(loading);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View no_more = inflater.inflate(R.layout.layout_no_more, parent, false);
                    TextView tv_content = no_more.findViewById(R.id.content);
                    // In the header the no-more row keeps its layout but drops its text.
                    if (ishead) {
                        tv_content.setVisibility(View.GONE);
                    }
                    viewHolder = new FooterViewHolder(no_more);
                    break;
                case VIEW_TYPE_EMPTY_VIEW:
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = empty.findViewById(R.id.img);
                    TextView tv = empty.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.jnw_img_empty_truelove_fans);
                    tv.setText(getString(R.string.description_no_truelove));
                    // Creating the empty row also hides the fragment's divider and the actor row,
                    // so these stay hidden until something shows them again.
                    mLine.setVisibility(View.GONE);
                    mLl.setVisibility(View.GONE);
                    viewHolder = new FooterViewHolder(empty);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows have nothing to bind.
            if (getItemViewType(position) == VIEW_TYPE_TOP) {
                TopViewHolder topViewHolder = (TopViewHolder) holder;
                topViewHolder.bind();
            } else if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Count is one footer when empty, top row plus footer for one to three items, and
            // otherwise top row, items four onward and footer. Example: 5 items give 1 + 2 + 1 = 4
            // = 5 - 1.
            if (truedata.size() == 0) {
                return 1;
            } else if (truedata.size() <= 3) {
                return 2;
            } else {
                return truedata.size() - 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            // The last position is always a footer. A count of 1 means the list is empty, so the
            // end state shows the empty view instead of no-more.
            if (position == (getItemCount() - 1)) {
                if (getItemCount() == 1) {
                    // Typing the footer starts the next fetch as a side effect, and this is how
                    // page 1 is first requested. Both adapters share these flags, so whichever
                    // asks first starts the request and the other sees mIsLoadingMore already set.
                    if (mIsLoadMoreEnabled) {
                        viewType = VIEW_TYPE_LOADING;
                        if (!mIsLoadingMore) {
                            onLoadMore();
                        }
                    } else {
                        viewType = VIEW_TYPE_EMPTY_VIEW;
                    }
                } else {
                    if (mIsLoadMoreEnabled) {
                        viewType = VIEW_TYPE_LOADING;
                        if (!mIsLoadingMore) {
                            onLoadMore();
                        }
                    } else {
                        viewType = VIEW_TYPE_NO_MORE;
                    }
                }
            } else {
                // With more than one row, position 0 is the top-three row and the rest are normal
                // rows.
                viewType = (position == 0) ? VIEW_TYPE_TOP : VIEW_TYPE_NORMAL;
            }
            return viewType;
        }

        public void onLoadMore() {
            // Set before calling Getlove so that rebinding during the request does not start a
            // duplicate.
            mIsLoadingMore = true;
            Getlove();
        }

        /**
         * Binds the first three entries of the adapter's list into fixed first, second and third
         * slots.
         */
        class TopViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView oneIcon, twoIcon, threeIcon;
            private TextView oneName, twoName, threeName;
            private TextView oneLevel, twoLevel, threelvel;
            private TextView journalone, journaltwo, journalthree;
            private RelativeLayout trueloveTwo, trueloveThree;
            private ImageView two, three;

            public TopViewHolder(View itemView) {
                super(itemView);
                oneIcon = itemView.findViewById(R.id.one_icon);
                twoIcon = itemView.findViewById(R.id.two_icon);
                threeIcon = itemView.findViewById(R.id.three_icon);
                oneName = itemView.findViewById(R.id.one_name);
                twoName = itemView.findViewById(R.id.two_name);
                threeName = itemView.findViewById(R.id.three_name);
                oneLevel = itemView.findViewById(R.id.one_level);
                twoLevel = itemView.findViewById(R.id.two_level);
                threelvel = itemView.findViewById(R.id.three_level);
                journalone = itemView.findViewById(R.id.one_exceptional);
                journaltwo = itemView.findViewById(R.id.two_exceptional);
                journalthree = itemView.findViewById(R.id.three_exceptional);
                trueloveTwo = itemView.findViewById(R.id.truelove_two);
                trueloveThree = itemView.findViewById(R.id.truelove_three);
                two = itemView.findViewById(R.id.bounty_two);
                three = itemView.findViewById(R.id.bounty_three);
                itemView.setTag(this);
            }

            public void bind() {
                // Slots two and three are hidden first because a recycled holder may still show
                // them while the list now has fewer than three entries. Each slot is shown again
                // only when its entry exists.
                twoIcon.setVisibility(View.GONE);
                trueloveTwo.setVisibility(View.GONE);
                two.setVisibility(View.GONE);
                trueloveThree.setVisibility(View.GONE);
                threeIcon.setVisibility(View.GONE);
                three.setVisibility(View.GONE);
                for (int i = 0; i < truedata.size(); i++) {
                    if (i >= 3) {
                        break;
                    }
                    final GetTreallove.Treallove.Trealdata data = truedata.get(i);
                    if (i == 0) {
                        GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), oneIcon);
                        oneIcon.setBorderColor(getResources().getColor(R.color.app_red));
                        oneIcon.setBorderWidth(1);
                        // A blank nickname falls back to the nameless string, and a blank level
                        // shows as "LV.1".
                        oneName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
                        Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
                        journalone.setText(span);
                        oneLevel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());
                        oneIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The account is read from the list at click time, not from the
                                // bound data.
                                UserInfoActivity.startSelf(context, truedata.get(0).getFollowerAccount());
                            }
                        });
                    } else if (i == 1) {
                        twoIcon.setVisibility(View.VISIBLE);
                        trueloveTwo.setVisibility(View.VISIBLE);
                        two.setVisibility(View.VISIBLE);
                        GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), twoIcon);
                        twoIcon.setBorderColor(getResources().getColor(R.color.app_red));
                        twoIcon.setBorderWidth(1);
                        twoName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
                        Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
                        journaltwo.setText(span);
                        twoLevel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());
                        twoIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UserInfoActivity.startSelf(context, truedata.get(1).getFollowerAccount());
                            }
                        });
                    } else if (i == 2) {
                        trueloveThree.setVisibility(View.VISIBLE);
                        threeIcon.setVisibility(View.VISIBLE);
                        three.setVisibility(View.VISIBLE);
                        GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), threeIcon);
                        threeIcon.setBorderColor(getResources().getColor(R.color.app_red));
                        threeIcon.setBorderWidth(1);
                        Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
                        threeName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
                        journalthree.setText(span);
                        threelvel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());
                        threeIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                UserInfoActivity.startSelf(context, truedata.get(2).getFollowerAccount());
                            }
                        });
                        // Leaves after the third slot, although the loop bound already stops at
                        // three.
                        break;
                    }
                }
            }
        }

        /**
         * 列表项的ViewHolder，从第四名开始
         */
        class NormalViewHolder extends RecyclerView.ViewHolder {
            private TextView num, journal;
            private TextView Name, Level;
            private CircleImageView Icon;
            private RelativeLayout loveRl;

            public NormalViewHolder(View itemView) {
                super(itemView);
                Icon = itemView.findViewById(R.id.iv_icon);
                Name = itemView.findViewById(R.id.name);
                Level = itemView.findViewById(R.id.level);
                journal = itemView.findViewById(R.id.journal);
                num = itemView.findViewById(R.id.num);
                loveRl = itemView.findViewById(R.id.truelove_normal);
                itemView.setTag(this);
            }

            public void bind(final int position) {
                // Adapter position 1 follows the top row, which covers indices 0 to 2, so it maps
                // to index position + 2 = 3, the fourth follower.
                final GetTreallove.Treallove.Trealdata datas = truedata.get(position + 2);
                GlideUtil.setAvatar(datas.getFollowerHeadImgUrl(), Icon);
                Name.setText(Util.isBlank(datas.getFollowerUserNick()) ? getString(R.string.nameless) : datas.getFollowerUserNick());
                Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(datas.getFollowerRewardAmount()) + "</font>魅力值");
                Level.setText(Util.isBlank(datas.getFollowerLvNo()) ? "LV.1" : "LV." + datas.getFollowerLvNo());
                journal.setText(span);
                // The displayed rank is position + 3. Example: position 1 shows "4", matching
                // index 3.
                num.setText("" + (position + 3));
                loveRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Unlike the top slots, this uses the entry captured at bind time.
                        UserInfoActivity.startSelf(context, datas.getFollowerAccount());
                    }
                });
            }
        }

        /**
         * Holds the loading, no-more and empty rows, which need no binding.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    @Override
    public void onResume() {
        // Passes fragment lifecycle and visibility changes on to VdsAgent, alongside the usual
        // super calls.
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
