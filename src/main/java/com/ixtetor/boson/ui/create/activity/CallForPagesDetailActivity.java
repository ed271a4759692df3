/*
 * Shows one writing call, picked by the "ID" extra: its banner and status header, a collapsible
 * rules list, and a list of entries with ranking, search, vote and join. processLogic builds the
 * toolbar and lists and asks the presenter for data; the presenter answers through refreshView,
 * getShareInfo, joinListener, refreshDataList and voteResultSuccess, and refreshView starts the
 * first list load. pageNow, orderType, essayNo and essayStatus are shared between every list
 * request and the scroll handler. For the default order of an ongoing call, one response is kept
 * in mFanList and shown ten at a time without further requests. In every other case, reaching the
 * bottom asks for the next page, with enableLoadMore allowing only one request at a time.
 */
package com.ixtetor.boson.ui.create.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.EditDoujinDetailActivity;
import com.ixtetor.activity.doujin.ShortEditDoujinDetailActivity;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.view.dialog.NormalTipsDialog;
import com.ixtetor.boson.common.view.imageview.RatioImageView;
import com.ixtetor.boson.ui.create.adapter.CallForPagesDetailHeadAdapter;
import com.ixtetor.boson.ui.create.adapter.CallForPagesWorksAdapter;
import com.ixtetor.boson.ui.create.contract.CallForPagesDetailContract;
import com.ixtetor.boson.ui.create.model.CallForPagesDetailHead;
import com.ixtetor.boson.ui.create.model.EssayInfo;
import com.ixtetor.boson.ui.create.model.EssayInfoList;
import com.ixtetor.boson.ui.create.model.EssayVoteEntity;
import com.ixtetor.boson.ui.create.model.ShareUrlInfo;
import com.ixtetor.boson.ui.create.presenter.CallForPagesDetailPresenterImpl;
import com.ixtetor.events.CreateCanReFreshEvent;
import com.ixtetor.events.TaskRefreshEvent;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.AwardDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallForPagesDetailActivity extends MvpActivity<CallForPagesDetailPresenterImpl> implements CallForPagesDetailContract.View {
    /**
     * Sent as the "type" extra of the share intent so the share screen can tell where the request
     * came from.
     */
    public static final String CALL_FOR_PAGES_SHARE = "com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity";
    @Bind(R.id.riv_banner)
    RatioImageView rivBanner;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.mRecyclerView_head)
    RecyclerView mRecyclerViewHead;
    @Bind(R.id.cb_show_more)
    CheckBox cbShowMore;
    @Bind(R.id.ll_show_more)
    LinearLayout llShowMore;
    @Bind(R.id.tv_join_num)
    TextView tvJoinNum;
    @Bind(R.id.iv_hot)
    ImageView ivHot;
    @Bind(R.id.tv_hot_num)
    TextView tvHotNum;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_i_am_join)
    LinearLayout llIAmJoin;
    @Bind(R.id.tv_list_title)
    TextView tvListTitle;
    @Bind(R.id.tv_list_intro)
    TextView tvListIntro;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_join_button)
    TextView tvJoinButton;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.rb_rank1)
    RadioButton rbRank1;
    @Bind(R.id.rb_rank2)
    RadioButton rbRank2;
    @Bind(R.id.rg_rank)
    RadioGroup rgRank;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Stays "" when the intent has no extras, and becomes "-1" when extras exist but lack "ID"; it
     * is sent to the presenter through getId and to the editors as "feiId".
     */
    private String feiId = "";

    private CallForPagesDetailHeadAdapter mCallForPagesDetailHeadAdapter;
    private CallForPagesWorksAdapter mCallForPagesWorksAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView ivShare;
    /**
     * Null until the presenter calls getShareInfo; until then the toolbar share icon does nothing.
     */
    private ShareUrlInfo mShareUrlInfo;
    /**
     * True when the essay length is "2"; it chooses the editor opened on join and is passed to the
     * works adapter on each list result.
     */
    private boolean isShort;

    @Override
    protected int layoutRes() {
        return R.layout.activity_call_for_pages_detail;
    }

    @Override
    protected void getBundle() {
        super.getBundle();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            feiId = mBundle.getString("ID", "-1");
        }
    }

    /**
     * Join and search start disabled: refreshView enables join once the detail arrives, and the
     * search text watcher enables search once the field holds non-blank text.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        tvJoinButton.setEnabled(false);
        ivSearch.setEnabled(false);
        initToolBar();
        initView();
        mPresenter.loadData();
    }

    private void initToolBar() {
        ivShare = (ImageView) toolbar.findViewById(R.id.iv_toolbarright_img);
        ivShare.setImageResource(R.drawable.ic_normal_title_share_black);
        ivShare.setVisibility(View.VISIBLE);
        // A click before share info has arrived is ignored rather than opening an empty share.
        ivShare.setOnClickListener(view -> {
            if (mShareUrlInfo != null) {
                share(mShareUrlInfo.getEssayTitle(),
                        mShareUrlInfo.getEssayDesc(),
                        mShareUrlInfo.getCoverUrl(),
                        mShareUrlInfo.getShareUrl());
            }
        });
    }

    /**
     * Packs title, description, cover and link under the keys the share screen reads, plus the
     * "type" and "user_action" extras.
     */
    private void share(String essayTitle, String essayDesc, String coverUrl, String shareUrl) {
        Intent intent = ShareStartUtil.getIntent(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("title", essayTitle);
        bundle.putString("description", essayDesc);
        bundle.putString("thumbImageUrl", coverUrl);
        bundle.putString("webpageUrl", shareUrl);
        intent.putExtra("type", CALL_FOR_PAGES_SHARE);
        intent.putExtras(bundle);
        intent.putExtra("user_action", "share");
        startActivity(intent);
    }

    private void initView() {
        mCallForPagesDetailHeadAdapter = new CallForPagesDetailHeadAdapter();
        mRecyclerViewHead.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHead.setAdapter(mCallForPagesDetailHeadAdapter);

        mCallForPagesWorksAdapter = new CallForPagesWorksAdapter(null);
        mCallForPagesWorksAdapter.init();
        mRecyclerView.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls as part of the outer NestedScrollView, which
        // is why paging is driven by that view's scroll listener below.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mCallForPagesWorksAdapter);
        mCallForPagesWorksAdapter.setOnLoadMoreListener(() -> {

        }, mRecyclerView);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals content height minus viewport height,
                // e.g. a 3000px child in an 1800px view triggers at scrollY 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // default order of an ongoing call: the full list is already loaded, show the next 10 locally
                    if ("N".equals(orderType) && "1".equals(essayStatus)) {
                        // index is the count already shown; once it reaches the stored size,
                        // further bottom hits add nothing.
                        if (mCallForPagesWorksAdapter != null && mFanList != null && mFanList.size() > index) {
                            // Example: 35 stored and 20 shown leaves 15, so items 20 to 29 are
                            // added and index becomes 30; the next bottom hit adds 30 to 34, sets
                            // index to 35 and ends load-more.
                            if (mFanList.size() - index > 10) {
                                mCallForPagesWorksAdapter.addData(selectList(mFanList, index, index + 10));
                                index = index + 10;
                                mCallForPagesWorksAdapter.loadMoreComplete();

                            } else {
                                mCallForPagesWorksAdapter.addData(selectList(mFanList, index, mFanList.size()));
                                index = mFanList.size();
                                mCallForPagesWorksAdapter.loadMoreEnd();

                            }
                        }
                    } else {

                        // The flag is cleared before the request and set again only in
                        // refreshDataList, so repeated bottom hits cannot send the same page
                        // twice.
                        if (enableLoadMore) {
                            enableLoadMore = false;
                            pageNow++;

                            // Arguments are page, not a refresh, current order, current search
                            // term, and not a search.
                            mPresenter.loadDataList(String.valueOf(pageNow), false, orderType, essayNo, false);
                        }

                    }

                }
            }
        });
        // The user's own entry is shared instead of voted on; for other entries voteStatus "1"
        // sends a vote and "2" does nothing.
        mCallForPagesWorksAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EssayInfoList.Fan mFan = mCallForPagesWorksAdapter.getData().get(position);
            if ("Y".equals(mFan.getIsOwn())) {
                share(mFan.getShareTitle(), mFan.getShareDesc(), mFan.getShareCoverUrl(), mFan.getShareUrl());
            } else {
                switch (mCallForPagesWorksAdapter.getData().get(position).getVoteStatus()) {
                    case "1":
                        // The entry is remembered under its position so voteResultSuccess can find
                        // it again by identity or fId, even if the list changed while the request
                        // was out.
                        mVotingFans.put(position, mFan);
                        mPresenter.voteResult(mCallForPagesWorksAdapter.getData().get(position).getfId(), position);
                        break;
                    case "2":

                        break;
                }
            }
        });
        // Switching ranking drops any search: page goes back to 1, the term and the field are
        // cleared, and the list is reloaded as a refresh in the new order.
        rgRank.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == rbRank1.getId()) {
                pageNow = 1;
                orderType = "N";
                essayNo = "";
                etSearch.setText("");
                mPresenter.loadDataList(String.valueOf(pageNow), true, orderType, essayNo, false);
            } else if (checkedId == rbRank2.getId()) {
                pageNow = 1;
                orderType = "H";
                essayNo = "";
                etSearch.setText("");
                mPresenter.loadDataList(String.valueOf(pageNow), true, orderType, essayNo, false);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ivDelete.setVisibility(View.GONE);
                    ivSearch.setImageResource(R.drawable.iv_search_grey_bg);
                    ivSearch.setEnabled(false);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivSearch.setImageResource(R.drawable.iv_search_pink_bg);
                    ivSearch.setEnabled(true);
                }
            }
        });
    }

    /**
     * Null until refreshView sees status "1", "2" or "3"; any other value leaves it as it was.
     */
    private String essayStatus;

    /**
     * The list request from loadAdapterData goes out before essayStatus is set further down;
     * refreshDataList reads essayStatus when the response arrives.
     */
    @Override
    public void refreshView(EssayInfo mData) {
        tvJoinButton.setEnabled(true);
        setToolBarTitle(mData.getShortEssayTitle());
        limitWords = mData.getLimitWords();
        limitItems = mData.getLimitItems();

        Glide.with(this).load(mData.getCoverUrl()).into(rivBanner);

        tvTitle.setText(StringUtils.getInstance().setText(mData.getEssayTitle()));
        if (TextUtils.isEmpty(mData.getEssayDesc())) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(StringUtils.getInstance().setText(mData.getEssayDesc()));
        }
        essayTag = mData.getEssayTag();
        if ("2".equals(mData.getEssayLength())) {
            isShort = true;
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(StringUtils.getInstance().setText("短篇"));
        } else {
            isShort = false;
            tvType.setVisibility(View.GONE);
        }
        loadAdapterData();

        // Status "1" shows the join area in pink, or in red when todayIsEnd is "Y"; "2" greys the
        // label and hides both the join area and the ranking group; "3" greys the label and hides
        // join. Any other value changes none of these views.
        switch (mData.getEssayStatus()) {
            case "1":
                essayStatus = "1";
                tvLabel.setText("进行中");
                tvLabel.setTextColor(Color.rgb(255, 133, 157));
                tvLabel.setBackgroundResource(R.drawable.ll_create_call_for_pages_detail_vote_pink_bg);
                llIAmJoin.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mData.getTodayIsEnd()) && "Y".equals(mData.getTodayIsEnd())) {
                    tvLabel.setText("今日截止");
                    tvLabel.setTextColor(Color.parseColor("#ff0000"));
                    tvLabel.setBackgroundResource(R.drawable.ll_create_call_for_pages_detail_vote_pink_bg_today);
                }
                break;
            case "2":
                essayStatus = "2";
                tvLabel.setText("已截止");
                tvLabel.setTextColor(Color.rgb(153, 153, 153));
                tvLabel.setBackgroundResource(R.drawable.ll_create_call_for_pages_detail_vote_grey_bg);
                llIAmJoin.setVisibility(View.GONE);
                hideRank();
                break;
            case "3":
                essayStatus = "3";
                tvLabel.setText("未开始");
                tvLabel.setTextColor(Color.rgb(153, 153, 153));
                tvLabel.setBackgroundResource(R.drawable.ll_create_call_for_pages_detail_vote_grey_bg);
                llIAmJoin.setVisibility(View.GONE);
                break;
        }
        addHeadList(mData);
        tvJoinNum.setText(StringUtils.getInstance().setText("已有" + mData.getEssayNum() + "部作品参加"));
        tvHotNum.setText(StringUtils.getInstance().setText(CompanyUtil.Companynum(mData.getVisitNum())));

    }

    /**
     * Always a refresh, using whatever page, order and search term are current.
     */
    private void loadAdapterData() {
        mPresenter.loadDataList(String.valueOf(pageNow), true, orderType, essayNo, false);
    }

    private void hideRank() {
        // The radio group is looked up again by id; it is the same view as rgRank.
        findViewById(R.id.rg_rank).setVisibility(View.GONE);
    }

    private void setToolBarTitle(String shortEssayTitle) {
        TextView tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(StringUtils.getInstance().setText(shortEssayTitle));
    }


    /**
     * Fills the awards heading and four rule rows in a fixed order (time, requirements, judging
     * rules, how to join).
     */
    private void addHeadList(EssayInfo mData) {
        tvListTitle.setText("奖项设置");
        tvListIntro.setText(StringUtils.getInstance().setText(mData.getAwardsDesc()));
        List<CallForPagesDetailHead> mList = new ArrayList<>();
        CallForPagesDetailHead mCallForPagesDetailHead2 = new CallForPagesDetailHead();
        mCallForPagesDetailHead2.setTitle("征稿时间");
        mCallForPagesDetailHead2.setIntro(mData.getTimeDesc());
        CallForPagesDetailHead mCallForPagesDetailHead3 = new CallForPagesDetailHead();
        mCallForPagesDetailHead3.setTitle("征稿要求");
        mCallForPagesDetailHead3.setIntro(mData.getClaimDesc());
        CallForPagesDetailHead mCallForPagesDetailHead4 = new CallForPagesDetailHead();
        mCallForPagesDetailHead4.setTitle("评选规则");
        mCallForPagesDetailHead4.setIntro(mData.getRuleDesc());
        CallForPagesDetailHead mCallForPagesDetailHead5 = new CallForPagesDetailHead();
        mCallForPagesDetailHead5.setTitle("参与方式");
        mCallForPagesDetailHead5.setIntro(mData.getJoinDesc());
        mList.add(mCallForPagesDetailHead2);
        mList.add(mCallForPagesDetailHead3);
        mList.add(mCallForPagesDetailHead4);
        mList.add(mCallForPagesDetailHead5);

        mCallForPagesDetailHeadAdapter.setNewData(mList);
        // Each call replaces the previous listener; checking the box shows the rules list and
        // unchecking hides it.
        cbShowMore.setOnCheckedChangeListener((buttonView, isChecked) -> {


            if (isChecked) {
                mRecyclerViewHead.setVisibility(View.VISIBLE);
            } else {
                mRecyclerViewHead.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Holds the full response used for local paging in default order of an ongoing call; it is
     * cleared and refilled on each such refresh.
     */
    private CopyOnWriteArrayList<EssayInfoList.Fan> mFanList = new CopyOnWriteArrayList<>();

    /**
     * Entries with a vote request in flight, keyed by the position passed to the presenter.
     */
    private Map<Integer, EssayInfoList.Fan> mVotingFans = new HashMap<>();

    /**
     * Finds an entry's current row: the same object, or else an equal fId compared as text.
     * Returns -1 when aFan is null or no row matches; e.g. fId 42 matches a row whose fId is "42".
     */
    private int findVotedIndex(EssayInfoList.Fan aFan) {
        if (aFan == null) {
            return -1;
        }
        List<EssayInfoList.Fan> aData = mCallForPagesWorksAdapter.getData();
        for (int i = 0; i < aData.size(); i++) {
            if (aData.get(i) == aFan || String.valueOf(aData.get(i).getfId()).equals(String.valueOf(aFan.getfId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies items fromIndex up to but not including toIndex; callers keep toIndex at or below the
     * list size, since a larger value makes get throw.
     */
    private List<EssayInfoList.Fan> selectList(CopyOnWriteArrayList<EssayInfoList.Fan> aFans, int fromIndex, int toIndex) {
        List<EssayInfoList.Fan> aFanList = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            aFanList.add(aFans.get(i));
        }
        return aFanList;
    }

    /**
     * Every result re-enables scroll paging. A refresh with entries in local mode stores the whole
     * list, shows at most ten and returns before the page-size check; e.g. 8 entries are all shown
     * and load-more ends, while 25 show the first 10 and set index to 10.
     */
    @Override
    public void refreshDataList(EssayInfoList mEssayInfoList, boolean isRefresh, boolean isSearch) {
        enableLoadMore = true;
        mCallForPagesWorksAdapter.setShort(isShort);
        if (isRefresh) {
            if (mEssayInfoList.getFanList().size() > 0) {
                if ("N".equals(orderType) && "1".equals(essayStatus)) {
                    mFanList.clear();
                    index = 0;
                    mFanList.addAll(mEssayInfoList.getFanList());
                    if (mFanList.size() <= 10) {
                        mCallForPagesWorksAdapter.setNewData(mFanList);
                        index = mFanList.size();
                        mCallForPagesWorksAdapter.loadMoreEnd();
                        return;
                    } else {
                        mCallForPagesWorksAdapter.setNewData(selectList(mFanList, index, index + 10));
                        index = index + 10;
                        mCallForPagesWorksAdapter.loadMoreComplete();
                        return;
                    }

                } else {
                    mCallForPagesWorksAdapter.setNewData(mEssayInfoList.getFanList());

                }
            } else {
                // An empty refresh clears the list and shows an empty view, with one message for a
                // search and another for no entries yet.
                mCallForPagesWorksAdapter.setNewData(mEssayInfoList.getFanList());

                View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_list, mRecyclerView, false);
                TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_text);
                if (isSearch) {
                    emptyTextView.setText("什么都没搜到啊TAT");
                } else {
                    emptyTextView.setText("还没有作品参加征稿");
                }
                mCallForPagesWorksAdapter.setEmptyView(emptyView);
            }
        } else {
            // A non-refresh result is appended after the rows already shown.
            mCallForPagesWorksAdapter.addData(mEssayInfoList.getFanList());
        }


        // More pages are assumed only when a full page came back: with pageSize 20, a current size
        // of 20 keeps paging and 7 ends it, which also stops scroll requests until the next
        // refresh.
        if (mEssayInfoList.getCurrentSize() >= mEssayInfoList.getPageSize() && mEssayInfoList.getPageSize() != 0) {
            mCallForPagesWorksAdapter.loadMoreComplete();

        } else {
            enableLoadMore = false;
            mCallForPagesWorksAdapter.loadMoreEnd();
        }
    }

    @Override
    public String getId() {
        return feiId;
    }

    @Override
    public void getShareInfo(ShareUrlInfo mShareUrlInfo) {
        this.mShareUrlInfo = mShareUrlInfo;
    }

    /**
     * The pending entry is taken out by position, marked voted and its count raised by one, e.g.
     * "12" becomes "13". voteNum must be a decimal integer string, or Integer.valueOf throws. A
     * red packet that is neither empty nor "0" opens the award dialog and posts the refresh
     * events.
     */
    @Override
    public void voteResultSuccess(int position, EssayVoteEntity aEntity) {
        ToastUtil.show("投票成功");
        EssayInfoList.Fan aVotedFan = mVotingFans.remove(position);
        int votedIndex = findVotedIndex(aVotedFan);
        if (votedIndex >= 0) {
            mCallForPagesWorksAdapter.getData().get(votedIndex).setVoteStatus("2");

            int voteNum = Integer.valueOf(mCallForPagesWorksAdapter.getData().get(votedIndex).getVoteNum());
            voteNum++;
            mCallForPagesWorksAdapter.getData().get(votedIndex).setVoteNum(String.valueOf(voteNum));
            mCallForPagesWorksAdapter.notifyItemChanged(votedIndex);
        }
        if (!TextUtils.isEmpty(aEntity.getRedPacket()) && !aEntity.getRedPacket().equals("0")) {
            bouncedDialog(aEntity);
            if (aVotedFan != null) {
                sendEventBus(aVotedFan);
            }
        }
    }

    @Override
    public void joinListener(String aHaveJoin) {
        // Any value but "Y", null included, marks the user as not joined.
        if ("Y".equals(aHaveJoin)) {
            mCallForPagesWorksAdapter.setJoin(true);
        } else {
            mCallForPagesWorksAdapter.setJoin(false);
        }
    }

    /**
     * Posts two sticky events, one naming the entry's feiId as an item change and one asking for a
     * task refresh; being sticky, they also reach subscribers that register later.
     */
    private void sendEventBus(EssayInfoList.Fan aFan) {

        CreateCanReFreshEvent mCreateCanReFreshEvent = new CreateCanReFreshEvent(false);
        mCreateCanReFreshEvent.setType(CreateCanReFreshEvent.ITEM_CHANGE);
        CreateCanReFreshEvent.ItemInfo aItem = new CreateCanReFreshEvent.ItemInfo();
        aItem.setFid(aFan.getFeiId());
        mCreateCanReFreshEvent.setItemInfo(aItem);
        EventBus.getDefault().postSticky(mCreateCanReFreshEvent);

        EventBus.getDefault().postSticky(new TaskRefreshEvent());
    }

    private void bouncedDialog(EssayVoteEntity aEntity) {
        AwardDialogFragment awardDialogFragment = new AwardDialogFragment();
        awardDialogFragment.setAward(aEntity.getRedPacket());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        awardDialogFragment.show(supportFragmentManager, "award");
    }

    @Override
    protected CallForPagesDetailPresenterImpl createPresenter() {
        return new CallForPagesDetailPresenterImpl(this);
    }

    /**
     * 1-based page number; each refresh action resets it to 1 and each bottom hit outside local
     * paging raises it by one.
     */
    private int pageNow = 1;
    private String orderType = "N";// N--按默认排序 H--按热度排序
    /**
     * Current search term, "" meaning no search; the delete icon and ranking changes clear it.
     */
    private String essayNo = "";
    private String essayTag = "";
    /**
     * Both limits are sent to the editor, with "limit" true, when either one is above zero.
     */
    private int limitItems;//	参稿部数限制
    private int limitWords;


    private boolean enableLoadMore = true;
    /**
     * Count of entries from mFanList already handed to the adapter.
     */
    private int index = 0;

    @OnClick({R.id.ll_root, R.id.iv_delete, R.id.iv_search, R.id.tv_join_button, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                LogUtil.e("点击了取消键盘");
                hideSoftInput(llRoot);
                break;
            case R.id.iv_delete:
                etSearch.setText("");
                essayNo = "";
                pageNow = 1;
                mPresenter.loadDataList(String.valueOf(pageNow), true, orderType, essayNo, false);
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.tv_join_button:
                // A user without a bound mobile number is sent to bind one first and is not taken
                // to the editor.
                if (TextUtils.isEmpty(App.getUserInfo().getMobile())) {
                    ToastUtil.show("你还没有绑定手机");
                    startActivity(new Intent(this, PhoneBindActivity.class));
                    return;
                }
                // The agreement box must be checked; otherwise a tips dialog explains why and
                // closes on confirm.
                if (cbAgree.isChecked()) {
                    if (isShort) {
                        // The short editor does not get essayTag; the long editor receives it as
                        // an extra.
                        Intent intent = new Intent(this, ShortEditDoujinDetailActivity.class);
                        intent.putExtra("feiId", feiId);
                        if (limitItems > 0 || limitWords > 0) {
                            intent.putExtra("limitItems", limitItems);
                            intent.putExtra("limitWords", limitWords);
                            intent.putExtra("limit", true);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, EditDoujinDetailActivity.class);
                        intent.putExtra("feiId", feiId);
                        intent.putExtra("essayTag", essayTag);
                        if (limitItems > 0 || limitWords > 0) {
                            intent.putExtra("limitItems", limitItems);
                            intent.putExtra("limitWords", limitWords);
                            intent.putExtra("limit", true);
                        }
                        startActivity(intent);
                    }

                } else {
                    NormalTipsDialog dialog = new NormalTipsDialog(mContext, getString(R.string.can_take_part_in_after_the_agreement), Dialog::cancel);
                    dialog.show();
                }
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, AgreeActivity.class));
                break;
        }
    }

    /**
     * Searches within the current order from page 1; isSearch true makes an empty result show the
     * search message. The button is only enabled while the trimmed text is non-empty.
     */
    private void search() {
        pageNow = 1;
        String str = etSearch.getText().toString().trim();

        essayNo = str;
        mPresenter.loadDataList(String.valueOf(pageNow), true, orderType, essayNo, true);
    }

}
