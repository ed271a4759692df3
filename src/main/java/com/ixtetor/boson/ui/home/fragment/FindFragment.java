/*
 * Shows a home feed in a pull-to-refresh RecyclerView and fades the parent fragment's toolbar in
 * as the list scrolls. Loading runs in a fixed order: processLogic or a pull calls loadBanner.
 * refreshBanner then starts a new list with a banner row (type 1) and a module row (type 2) and
 * calls loadData. refreshView appends the returned feed entries and hands the whole list to
 * HomeFindAdapter. Pulling to refresh stays disabled until a CanReFreshEvent sets canRefresh.
 */
package com.ixtetor.boson.ui.home.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.common.util.display.LocalDisplay;
import com.ixtetor.boson.common.util.ui.UIUtils;
import com.ixtetor.boson.common.view.ptr.MaterialStylePtrFrameLayout;
import com.ixtetor.boson.ui.home.activity.HomeFindMoreActivity;
import com.ixtetor.boson.ui.home.adapter.HomeFindAdapter;
import com.ixtetor.boson.ui.home.model.Banner;
import com.ixtetor.boson.ui.home.model.Find;
import com.ixtetor.boson.ui.home.model.FindList;
import com.ixtetor.boson.ui.home.model.Type2;
import com.ixtetor.boson.ui.home.presenter.FindPresenter;
import com.ixtetor.boson.ui.home.view.FindView;
import com.ixtetor.events.CanReFreshEvent;
import com.ixtetor.home.FirstFragment;
import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends MvpFragment<FindPresenter> implements FindView {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.ptr_frame_layout)
    public MaterialStylePtrFrameLayout mMaterialStylePtrFrameLayout;


    private HomeFindAdapter mHomeFindAdapter;

    /**
     * Row list for the adapter. refreshBanner rebuilds it and refreshView extends it, so the
     * banner and module rows come before the feed entries.
     */
    private List<Find> mList = new ArrayList<>();

    /**
     * Running sum of vertical scroll deltas, used to derive the toolbar alpha.
     */
    private int scrollY = 0;
    /**
     * Starts false, so pull-to-refresh is blocked until an event turns it on.
     */
    private boolean canRefresh;

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_find;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // The guard stops a repeated processLogic call from registering the fragment with the bus
        // a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册下事件总线
        }

        initPtr();

        mPresenter.loadBanner(mMaterialStylePtrFrameLayout);

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in processLogic so the bus stops delivering CanReFreshEvent
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initPtr() {
        mHomeFindAdapter = new HomeFindAdapter(mActivity, null);
        mHomeFindAdapter.init();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mHomeFindAdapter);


        LocalDisplay.init(mActivity);
        mMaterialStylePtrFrameLayout.getHeader().setPadding(0, LocalDisplay.dp2px(50), 0, LocalDisplay.dp2px(10));
        mMaterialStylePtrFrameLayout.disableWhenHorizontalMove(true);
        mMaterialStylePtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when canRefresh is set and checkContentCanBePulledDown
                // reports the list is at its top.
                return  canRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the full load starting from banners, and refreshBanner rebuilds
                // the row list from scratch.
                mPresenter.loadBanner(mMaterialStylePtrFrameLayout);
            }
        });


        //item里面部分view的点击
        mHomeFindAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent mIntent;
            Find mFind = (Find) adapter.getData().get(position);

            // Child clicks in view types 3, 4 and 5 all open HomeFindMoreActivity with the row's
            // module id as "ID" and its module name as "TITLE"; clicks in other types do nothing.
            switch (adapter.getItemViewType(position)) {
                case 3:

                    mIntent = new Intent(mActivity, HomeFindMoreActivity.class);
                    mIntent.putExtra("ID", mFind.getFmiId());
                    mIntent.putExtra("TITLE", mFind.getModuleName());
                    startActivity(mIntent);
                    break;
                case 4:
                    mIntent = new Intent(mActivity, HomeFindMoreActivity.class);
                    mIntent.putExtra("ID", mFind.getFmiId());
                    mIntent.putExtra("TITLE", mFind.getModuleName());
                    startActivity(mIntent);
                    break;
                case 5:
                    mIntent = new Intent(mActivity, HomeFindMoreActivity.class);
                    mIntent.putExtra("ID", mFind.getFmiId());
                    mIntent.putExtra("TITLE", mFind.getModuleName());
                    startActivity(mIntent);
                    break;
                default:
                    break;

            }
        });


        // Requires this fragment to be hosted in a FirstFragment, since the toolbar is reached by
        // casting getParentFragment.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example with the 180dp threshold: a scrollY of 90dp gives scale 0.5 and alpha
                // 127, so the toolbar is half-opaque white. At 0 it is transparent, and at or past
                // 180dp alpha stays 255.
                float alpha = 255;
                scrollY += dy;
                if (scrollY < UIUtils.dip2px(mActivity, 180)) {
                    float scale = (float) scrollY / UIUtils.dip2px(mActivity, 180);
                    alpha = (255 * scale);


                }

                ((FirstFragment) getParentFragment()).mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                super.onScrolled(recyclerView, dx, dy);

            }
        });


    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }


    @Override
    public void refreshBanner(List<Banner> mList) {
        // The parameter mList shadows the field: here it holds the banners, while this.mList is
        // the row list. Replacing the row list with a new one keeps a refresh from duplicating old
        // rows.
        this.mList = new ArrayList<>();

        Find mFind = new Find();
        mFind.setHomeBanners(mList);
        mFind.setType(1);
        this.mList.add(mFind);

        this.mList.add(getType2());
        mPresenter.loadData(mMaterialStylePtrFrameLayout);
    }

    private Find getType2() {
        List<Type2> homeFindType2 = new ArrayList<>();
        // Pairs entry i of the text array with icon i of the resource array, and each module's
        // type is its index. The icon id falls back to 0 if the icon array is shorter.
        String[] strs = mActivity.getResources().getStringArray(R.array.text_home_find_module);
        TypedArray ar = mActivity.getResources().obtainTypedArray(R.array.ic_home_find_module);
        ar.length();
        for (int i = 0; i < strs.length; i++) {
            Type2 mType2 = new Type2();
            mType2.setType(i);
            mType2.setText(strs[i]);
            mType2.setImageResId(ar.getResourceId(i, 0));
            homeFindType2.add(mType2);
        }
        // A TypedArray must be recycled after use.
        ar.recycle();
        Find mFind = new Find();
        mFind.setType(2);
        mFind.setHomeFindType2(homeFindType2);

        return mFind;
    }

    @Override
    public void refreshView(FindList mData) {
        mList.addAll(mData.getFindList());
        // The empty view appears only when the list holds neither header rows nor feed entries.
        if (mList.size() > 0) {
            mHomeFindAdapter.setNewData(mList);
        } else {
            mHomeFindAdapter.setEmptyView(R.layout.item_empty_list, mRecyclerView);
        }

    }

    /**
     * EventBus calls this on the main thread for each posted CanReFreshEvent; the latest value
     * decides whether checkCanDoRefresh lets a pull start.
     */
    public void onEventMainThread(CanReFreshEvent event) {
        canRefresh = event.isCanRefresh();
    }
}
