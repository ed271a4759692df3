/*
 * Shows one of three rank lists, and an int argument picks which one: 0 sell, 1 collect, 2 star.
 * processLogic builds the matching adapter and the pull-to-refresh handler, then asks
 * RankPresenter for data. The presenter answers through the refresh* callbacks, which set a header
 * and the list items. Only the star list pages: the page field is shared by its load-more listener
 * and the refresh handler. Each star page also passes the user's rank info on to the host, which
 * must implement OnFragmentInteractionListener.
 */
package com.ixtetor.boson.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.home.activity.RankActivity;
import com.ixtetor.boson.ui.home.adapter.HomeFindCollectRankAdapter;
import com.ixtetor.boson.ui.home.adapter.HomeFindSellRankAdapter;
import com.ixtetor.boson.ui.home.adapter.HomeFindStarRankAdapter;
import com.ixtetor.boson.ui.home.model.CollectRank;
import com.ixtetor.boson.ui.home.model.SellRank;
import com.ixtetor.boson.ui.home.model.StarRank;
import com.ixtetor.boson.ui.home.presenter.RankPresenter;
import com.ixtetor.boson.ui.home.view.RankView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FindRankFragment extends MvpFragment<RankPresenter>  implements RankView {
    /**
     * Bundle key under which newInstance stores the list type.
     */
    private static final String ARG_PARAM1 = "param1";


    /**
     * Only the adapter that matches mParam1 is created, so the other two stay null and their
     * refresh callbacks must not run.
     */
    private HomeFindSellRankAdapter mHomeFindRankAdapter;
    private HomeFindCollectRankAdapter mHomeFindCollectRankAdapter;
    private HomeFindStarRankAdapter mHomeFindStarRankAdapter;
    /**
     * List type read in onCreate; it stays 0 (the sell list) when the fragment has no arguments.
     */
    private int mParam1;
    /**
     * One-based page of the star list that is currently loaded.
     */
    private int page = 1;
    private OnFragmentInteractionListener mListener;
    /**
     * Host activity, read by the refresh check for its canRefresh flag.
     */
    private RankActivity mRankActivity;


    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame_layout)
    MaterialStylePtrFrameLayout ptrFrameLayout;



    /**
     * The type goes into the arguments rather than a field, so a fragment the system recreates
     * still knows which list to show.
     */
    public static FindRankFragment newInstance(int param1) {
        FindRankFragment fragment = new FindRankFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_find_rank;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        initPtr();
        loadData(true);
    }

    private void initPtr() {
        // Any value other than 0, 1 or 2 leaves the RecyclerView without an adapter, and loadData
        // then loads nothing.
        switch (mParam1){
            case 0:
                mHomeFindRankAdapter = new HomeFindSellRankAdapter();
                mHomeFindRankAdapter.init();
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mHomeFindRankAdapter);
                // The load-more listener does nothing, because refreshSellRank ends loading after
                // the first response.
                mHomeFindRankAdapter.setOnLoadMoreListener(() -> {   }, mRecyclerView);
                break;
            case 1:
                mHomeFindCollectRankAdapter = new HomeFindCollectRankAdapter();
                mHomeFindCollectRankAdapter.init();
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mHomeFindCollectRankAdapter);
                mHomeFindCollectRankAdapter.setOnLoadMoreListener(() -> {  }, mRecyclerView);
                break;
            case 2:
                mHomeFindStarRankAdapter = new HomeFindStarRankAdapter();
                mHomeFindStarRankAdapter.init();
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                mRecyclerView.setAdapter(mHomeFindStarRankAdapter);
                // Fetches the next star page and appends it. For example, with page 2 loaded,
                // scrolling to the end sets page to 3 and calls loadStar(false, 3, ...), which
                // reaches refreshStarRank with isReFresh false.
                mHomeFindStarRankAdapter.setOnLoadMoreListener(() -> {
                    page++;
                    mPresenter.loadStar(false,page,ptrFrameLayout);
                }, mRecyclerView);
                break;
        }
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top. When
                // mRankActivity is set, its canRefresh flag must also be true.
                return mRankActivity == null ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) :
                        (mRankActivity.canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 before reloading makes the next load-more ask for page 2
                // again.
                page = 1;
                loadData(true);
            }
        });
    }

    /**
     * Only the star load uses isReFresh and page; the sell and collect loads always fetch the
     * whole list.
     */
    private void loadData(boolean isReFresh){
        switch (mParam1){
            case 0:
                mPresenter.loadSell(ptrFrameLayout);
                break;
            case 1:
                mPresenter.loadCollect(ptrFrameLayout);
                break;
            case 2:
                mPresenter.loadStar(isReFresh,page,ptrFrameLayout);
                break;
        }
    }


    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter(this);
    }

    @Override
    public void refreshSellRank(SellRank mSellRank) {
        // Stops the pull-to-refresh animation, whether the refresh came from a pull or from the
        // first load.
        ptrFrameLayout.refreshComplete();
        // The parent is passed only so the header gets layout params; false keeps it unattached,
        // because the adapter adds it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.head_home_find_rank, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
        tvUpdate.setText(StringUtils.getInstance().setText(mSellRank.getUpdateTime()));
        tvRule.setText(StringUtils.getInstance().setText(mSellRank.getTips()));
        // A new header is inflated on every response, so old headers are removed first to keep
        // just one.
        mHomeFindRankAdapter.removeAllHeaderView();
        mHomeFindRankAdapter.addHeaderView(view);
        mHomeFindRankAdapter.setNewData(mSellRank.getCartoonRankList());
        // The whole list arrives in one response, so no more pages are offered.
        mHomeFindRankAdapter.loadMoreEnd();
    }

    @Override
    public void refreshCollectRank(CollectRank mCollectRank) {
        ptrFrameLayout.refreshComplete();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.head_home_find_rank, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
        tvUpdate.setText(StringUtils.getInstance().setText(mCollectRank.getUpdateTime()));
        tvRule.setText(StringUtils.getInstance().setText(mCollectRank.getTips()));
        mHomeFindCollectRankAdapter.removeAllHeaderView();
        mHomeFindCollectRankAdapter.addHeaderView(view);
        mHomeFindCollectRankAdapter.setNewData(mCollectRank.getCartoonRankList());
        mHomeFindCollectRankAdapter.loadMoreEnd();
    }

    @Override
    public void refreshStarRank(StarRank mStarRank, boolean isReFresh) {
        ptrFrameLayout.refreshComplete();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.head_home_find_rank, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        TextView tvRule = (TextView) view.findViewById(R.id.tv_rule);
        tvUpdate.setText(StringUtils.getInstance().setText(mStarRank.getUpdateTime()));
        tvRule.setText(StringUtils.getInstance().setText(mStarRank.getTips()));
        // Clearing the old header runs on appended pages too, so only the latest update time and
        // tips show.
        mHomeFindStarRankAdapter.removeAllHeaderView();
        mHomeFindStarRankAdapter.addHeaderView(view);
        // A refresh replaces the list, while a load-more page is appended to it.
        if(isReFresh){
            mHomeFindStarRankAdapter.setNewData(mStarRank.getRankList());
        }else{
            mHomeFindStarRankAdapter.addData(mStarRank.getRankList());

        }
        // A short page marks the end. With pageSize 20, a currentSize of 7 calls loadMoreEnd,
        // while 20 calls loadMoreComplete and allows another load.
        if(mStarRank.getCurrentSize()<mStarRank.getPageSize()){
            mHomeFindStarRankAdapter.loadMoreEnd();
        }else{
            mHomeFindStarRankAdapter.loadMoreComplete();
        }
        // mListener is set in onAttach and nulled in onDetach, so this callback relies on the
        // fragment still being attached.
        mListener.onFragmentInteraction(mStarRank.getUserRankInfo());
    }

    /**
     * Left empty; the three typed callbacks above do the work.
     */
    @Override
    public void refreshView(Object mData) {

    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener is rejected as soon as the fragment
        // attaches.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // The host must also be a RankActivity for this cast to succeed.
        mRankActivity = (RankActivity)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives the user's own rank info from each star-rank response.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(StarRank.Rank mRank);
    }
}
