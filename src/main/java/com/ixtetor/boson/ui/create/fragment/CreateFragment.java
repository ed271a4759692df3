/*
 * Shows a three-column grid under a header list of rank sections; a pull-down refreshes both, and
 * load-more pages the grid. processLogic must build the header view before initPtr, because
 * initPtr attaches it to the grid adapter. It then asks the presenter for the header data,
 * answered through refreshView, and for page 1 of the grid, answered through refreshViewData.
 * pageNow tracks the last grid page shown, and an event-bus flag decides whether a pull-down may
 * start a refresh.
 */
package com.ixtetor.boson.ui.create.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.common.util.recycleview.GridSpacingItemDecoration;
import com.ixtetor.boson.common.util.ui.UIUtils;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.create.adapter.CreateAdapter;
import com.ixtetor.boson.ui.create.adapter.CreateHeadAdapter;
import com.ixtetor.boson.ui.create.contract.CreateContract;
import com.ixtetor.boson.ui.create.model.Create;
import com.ixtetor.boson.ui.create.model.CreateHead;
import com.ixtetor.boson.ui.create.model.Renew;
import com.ixtetor.boson.ui.create.presenter.CreatePresenterImpl;
import com.ixtetor.boson.ui.home.activity.RankActivity;
import com.ixtetor.events.CreateCanReFreshEvent;
import com.ixtetor.jnwxv.controller.daymore.DayMoreActivity;
import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CreateFragment extends MvpFragment<CreatePresenterImpl> implements CreateContract.View {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mRefreshLayout)
    MaterialStylePtrFrameLayout mRefreshLayout;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;

    private CreateAdapter mCreateAdapter;

    /**
     * Page of the grid data; it is advanced only after a load-more response arrives, not before
     * the request.
     */
    private int pageNow = 1; //页数

    /**
     * Inflated once in initHeadView and attached as the grid adapter's header; it hosts
     * headRecyclerView.
     */
    private View headView;
    /**
     * Backing list shared with mCreateHeadAdapter; refreshView clears and refills it in place,
     * then calls notifyDataSetChanged.
     */
    private List<CreateHead> headList;
    private RecyclerView headRecyclerView;
    private CreateHeadAdapter mCreateHeadAdapter;

    /**
     * 是否允许下拉刷新
     */
    private boolean canRefresh;

    public static CreateFragment newInstance() {
        CreateFragment fragment = new CreateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CreateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_creat;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // Guarded so a second run of processLogic does not register the same subscriber twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initHeadView();
        initPtr();

        mPresenter.loadHead(mRefreshLayout);
        mPresenter.loadData(String.valueOf(pageNow), true);
    }

    private void initHeadView() {
        // The parent is passed only so layout params resolve; attachToRoot false leaves adding the
        // view to addHeaderView.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.view_head_create, (ViewGroup) mRecyclerView.getParent(), false);
        TextView aTextView = (TextView) headView.findViewById(R.id.tv_title_news);
        aTextView.setText(getString(R.string.create_title_news));
        aTextView.setVisibility(View.VISIBLE);

        headRecyclerView = (RecyclerView) headView.findViewById(R.id.head_recyclerView);
        headRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        headList = new ArrayList<>();
        mCreateHeadAdapter = new CreateHeadAdapter(mActivity, headList);
        headRecyclerView.setAdapter(mCreateHeadAdapter);
        mCreateHeadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position 3 is the fourth section, present only when daily-up ranks exist. Other
            // positions send a rank type of position plus 3, so positions 0, 1 and 2 send 3, 4 and
            // 5.
            if (position == 3) {
                startActivity(new Intent(mActivity, DayMoreActivity.class));
            } else {
                Intent intent = new Intent(mActivity, RankActivity.class);
                intent.putExtra("TYPE", position + 3);
                startActivity(intent);
            }
        });
    }

    private void initPtr() {
        mCreateAdapter = new CreateAdapter();
        mCreateAdapter.init();

        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mCreateAdapter.addHeaderView(headView);
        // Adds spacing only when none is present, so another run of initPtr on the same recycler
        // view does not stack gaps; 3 columns, 3dp gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, UIUtils.dip2px(mActivity, 3.0F), false, true));
        }

        mRecyclerView.setAdapter(mCreateAdapter);
        mRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging and reloads the header together with page 1.
                pageNow = 1;
                mPresenter.loadHead(mRefreshLayout);
                mPresenter.loadData(String.valueOf(pageNow), true);
            }
        });

        mCreateAdapter.setOnLoadMoreListener(() -> {
                // The next page is requested without raising the counter, so if a load-more fails
                // the same page is requested again on the next try.
                mPresenter.loadData(String.valueOf(pageNow + 1), false);
        }, mRecyclerView);

    }

    @Override
    public void refreshView(Create mData) {

        // Builds three fixed sections, weekly, monthly and daily, each paired with the banner of
        // the same index; a fourth daily-up section is added only when that list is non-empty.
        headList.clear();
        List<Create.Banner> banners = mData.getBanners();
        CreateHead mCreateHead1 = new CreateHead(1);
        mCreateHead1.setCreateProList(mData.getWeeklyRanks());
        mCreateHead1.setBanner(getBanner(banners, 0));

        CreateHead mCreateHead2 = new CreateHead(2);
        mCreateHead2.setCreateProList(mData.getMonthRanks());
        mCreateHead2.setBanner(getBanner(banners, 1));

        CreateHead mCreateHead3 = new CreateHead(3);
        mCreateHead3.setCreateProList(mData.getDailyRanks());
        mCreateHead3.setBanner(getBanner(banners, 2));

        headList.add(mCreateHead1);
        headList.add(mCreateHead2);
        headList.add(mCreateHead3);

        if (mData.getDailyUpRanks() != null && mData.getDailyUpRanks().size() != 0) {
            CreateHead mCreateHead4 = new CreateHead(4);
            mCreateHead4.setCreateProList(mData.getDailyUpRanks());
            mCreateHead4.setBanner(getBanner(banners, 3));
            headList.add(mCreateHead4);
        }
        mCreateHeadAdapter.notifyDataSetChanged();
    }

    private Create.Banner getBanner(List<Create.Banner> banners, int position) {
        // Returns null rather than failing when the list is missing or too short; with two
        // banners, sections 3 and 4 get null.
        return banners != null && banners.size() > position ? banners.get(position) : null;
    }

    @Override
    protected CreatePresenterImpl createPresenter() {
        return new CreatePresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in processLogic, so events stop once the view and its bound
        // fields are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void refreshViewData(Renew mRenew, boolean isRefresh) {
        // A refresh leaves pageNow at 1, and only an appended page advances it, which matches the
        // pageNow + 1 request; e.g. with pages 1 and 2 shown, pageNow is 2 and the next request is
        // page 3.
        if (isRefresh) {
            mCreateAdapter.setNewData(mRenew.getAllFans());
        } else {
            pageNow++;
            mCreateAdapter.addData(mRenew.getAllFans());
        }
        // A page shorter than pageSize ends load-more; a full page keeps the footer ready for
        // another request.
        if (mRenew.getCurrentSize() < mRenew.getPageSize()) {
            mCreateAdapter.loadMoreEnd();
        } else {
            mCreateAdapter.loadMoreComplete();
        }
    }


    public void onEventMainThread(CreateCanReFreshEvent event) {
        // Events carrying item info are item updates and leave canRefresh unchanged here.
        if (event.getItemInfo() == null) {
            canRefresh = event.isCanRefresh();
        }
    }
}
