/*
 * Hosts a two-page ViewPager with a matching icon tab strip, keeps the strip and the pager in step
 * in both directions, and routes toolbar, pen and search taps to other screens unless the user's
 * way is "2", in which case TouristsDialog is shown instead. Reaching page 1 by tab, swipe or
 * first entry hides its dot, sends the fan/cancelessaymsg request and posts a sticky
 * CommonFanfictionEvent. Views are bound in onCreateView and wired in onActivityCreated. EventBus
 * registration spans onAttach to onDetach, while the AppBarLayout offset listener spans onResume
 * to onPause and reports whether the bar is fully expanded.
 */
package com.ixtetor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.SearchActivity;
import com.ixtetor.activity.doujin.SelfCreatedActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.boson.base.mvp.MvpFragment;
import com.ixtetor.boson.ui.create.fragment.CallForPagesFragment;
import com.ixtetor.boson.ui.create.fragment.CreateFragment;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.CommonFanfictionEvent;
import com.ixtetor.events.CreateCanReFreshEvent;
import com.ixtetor.home.TabEntity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FanfictionFragment extends Fragment implements OnTabSelectListener, AppBarLayout.OnOffsetChangedListener {

    protected String TAG = getClass().getSimpleName();

    public AppBarLayout mAppBarLayout;
    public Toolbar mToolbar;
    public CommonTabLayout mTabLayout;
    public ViewPager mViewPager;

    private ImageView mBtnRight;
    private RelativeLayout mRlPen;


    /**
     * The title count drives both the tab count and the adapter's getCount; the two icon arrays
     * are read by the same index, so all three must stay the same length.
     */
    private String[] mTitles = {"创作", "征稿"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_home_normal, R.drawable.ic_rank_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_home_pressed, R.drawable.ic_rank_pressed};
    /**
     * Cleared and refilled in initView, so rebuilding the view does not duplicate tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private ChasedAdapter mChasedAdapter;

    /**
     * Filled lazily by ChasedAdapter.getItem and reused, so each page keeps one instance for this
     * fragment's lifetime.
     */
    private CreateFragment mCreateFragment;
    private CallForPagesFragment mCallForPagesFragment;
    /**
     * Written only by onPageSelected and read by the search click handler.
     */
    private int mCurrentPosition = 0;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_chased, container, false);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mBtnRight = (ImageView) view.findViewById(R.id.btn_right);
        mRlPen = (RelativeLayout) view.findViewById(R.id.rl_pen);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wiring runs here, after onCreateView has bound every view field that initView
        // dereferences.
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.ic_home_title_gift);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal is on the left, so a null way takes the else branch rather than
                // throwing.
                if ("2".equals((App.getUserInfo()).getWay())) {
                    TouristsDialog.start(getActivity());
                } else {

                    startActivity(new Intent(getActivity(), TaskListActivity.class));
                }
            }
        });

        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
                    mIconUnselectIds[i], false));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIndicatorWidth(32);
        mTabLayout.setOnTabSelectListener(this);
        // With only two pages, a limit of 1 keeps both page fragments alive while either one is
        // shown.
        mViewPager.setOffscreenPageLimit(1);
        // 滑动切换卡的适配器
        mViewPager.setAdapter(mChasedAdapter = new ChasedAdapter(getChildFragmentManager()));

        //征稿一红点
        if (isFirstEntry()) {
            // Pager and strip are both moved to page 1. The page-change listener is only added
            // below, so it is not notified of this jump, and hideDotAtCallForPages must be called
            // directly.
            mViewPager.setCurrentItem(1);
            mTabLayout.setCurrentTab(1);
            hideDotAtCallForPages();
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // Mirrors swipes onto the tab strip. Taps go the other way through onTabSelect.
                mTabLayout.setCurrentTab(position);
                if (position == 0) {
                    mRlPen.setVisibility(View.VISIBLE);
                } else {
                    mRlPen.setVisibility(View.VISIBLE);
                    // This runs on every arrival at page 1, so each one repeats the network
                    // request and the sticky post.
                    hideDotAtCallForPages();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //笔
        mRlPen.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the normal handling runs.
                VdsAgent.onClick(this, v);
                if ("2".equals((App.getUserInfo()).getWay())) {
                    TouristsDialog.start(getActivity());

                } else {
                    startActivity(new Intent(getActivity(), SelfCreatedActivity.class));
                }
            }
        });
        //搜索
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if ("2".equals((App.getUserInfo()).getWay())) {
                    TouristsDialog.start(getActivity());

                } else if (mCurrentPosition == 0) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
            }
        });
    }


    /**
     * Index 1 is the second tab, the one paired with CallForPagesFragment.
     */
    public void showDotAtCallForPages() {
        int idx = 1;
        mTabLayout.showDot(idx);
    }

    /**
     * Nothing checks whether the dot is already hidden, so each call sends the request again. The
     * sticky post means subscribers that register later still receive the last event.
     */
    public void hideDotAtCallForPages() {
        int idx = 1;
        mTabLayout.hideDot(idx);
        sendNetCancelEssay();
        EventBus.getDefault().postSticky(new CommonFanfictionEvent());
    }

    /**
     * description: 取消征稿消息请求的监听
     */
    private INetworkListener mINetworkListener = new INetworkListener() {
        // The response body is ignored, and a failure is only printed. The dot is hidden either
        // way.
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onFailure(final Exception e) {
            e.printStackTrace();
        }
    };


    /**
     * Builds a request to SERVER_URL plus the path, with the current user's token and account, and
     * runs it with mINetworkListener.
     */
    private void sendNetCancelEssay() {
        new NetworkTask
                .Builder()
                .direct(App.SERVER_URL + "fan/cancelessaymsg")
                .addParam("token", (App.getUserInfo()).getToken())
                .addParam("account", (App.getUserInfo()).getAccount())
                .listen(mINetworkListener)
                .build()
                .execute();
    }

    private Boolean isFirstEntry() {
        // Returns a boxed Boolean that is unboxed at the if in initView.
        return AppContext.isFirstEntryCallForPages(getContext());
    }

    @Override
    public void onTabSelect(int position) {
        // Moving from page 0 to page 1 also fires onPageSelected, which calls
        // hideDotAtCallForPages again, so a tap on tab 1 sends two requests.
        mViewPager.setCurrentItem(position);
        if (position == 1) {
            hideDotAtCallForPages();
        }

    }

    @Override
    public void onTabReselect(int position) {
        // A reselect does not change the page, so onPageSelected does not fire, and only this call
        // hides the dot.
        mViewPager.setCurrentItem(position);
        if (position == 1) {
            hideDotAtCallForPages();
        }
    }

    /**
     * description: 滑动切换卡的适配器
     */
    private class ChasedAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>(2);

        public ChasedAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks getItem only when its fragment manager has no fragment for
            // that position. The cached fields make repeat calls return the same instance.
            MvpFragment mFragment;
            switch (position) {
                case 0:
                    mFragment = (mCreateFragment == null) ? (mCreateFragment = CreateFragment.newInstance()) : mCreateFragment;
                    break;
                case 1:
                    mFragment = (mCallForPagesFragment == null) ? (mCallForPagesFragment = CallForPagesFragment.newInstance()) : mCallForPagesFragment;
                    break;
                default:
                    // Only positions 0 and 1 exist. getCount keeps the pager within them while
                    // mTitles has two entries.
                    throw new ArrayIndexOutOfBoundsException("pointer to the cross-border");
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            // Adding a title without a matching case in getItem would make the pager request a
            // position that throws.
            return mTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {


        // An offset of 0 means fully expanded. Any scroll gives a negative offset and posts false.
        // A non-sticky event is posted on every offset change, so only subscribers registered at
        // that moment receive it.
        if (verticalOffset == 0) {
            //AppBarLayout完全展开
            EventBus.getDefault().post(new CreateCanReFreshEvent(true));
        } else {
            //AppBarLayout未完全展开
            EventBus.getDefault().post(new CreateCanReFreshEvent(false));
        }
    }

    /**
     * greenrobot EventBus finds this method by its name and delivers NotificationEvent on the main
     * thread. Events of any type other than 9 are ignored.
     */
    public void onEventMainThread(NotificationEvent notificationEvent) {


        //消息
        if (9 == notificationEvent.getEventType()) {
            int count = notificationEvent.getNotificationNum();

            // A positive count shows the red icon. Zero or a negative count restores the gift icon
            // set in initView.
            if (count > 0) {
                mToolbar.setNavigationIcon(R.drawable.ic_home_title_red);
            } else {
                mToolbar.setNavigationIcon(R.drawable.ic_home_title_gift);
            }

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so notifications reach this fragment for as long
        // as it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Added here and removed in onPause, so refresh events are posted only while the fragment
        // is resumed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to the GrowingIO SDK after the framework handles it.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the GrowingIO SDK after the base class stores it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
