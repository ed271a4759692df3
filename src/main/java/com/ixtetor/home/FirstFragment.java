package com.ixtetor.home;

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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixtetor.R;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.common.util.constance.Constance;
import com.ixtetor.boson.ui.home.fragment.FindFragment;
import com.ixtetor.events.CanReFreshEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Tab 0 of MainActivity: a toolbar and a tab strip over a pager of my collections, the discover
 * feed, the found page, the home feed and the original novels. The children read mToolbar (to
 * fade it in as they scroll) and mViewPager (the empty collection jumps to page 1); the app bar's
 * offset tells the discover feed whether it may refresh.
 */
public class FirstFragment extends Fragment implements OnTabSelectListener, AppBarLayout.OnOffsetChangedListener {

    public AppBarLayout mAppBarLayout;
    public Toolbar mToolbar;
    public CommonTabLayout mTabLayout;
    public ViewPager mViewPager;

    private String[] mTitles = {"收藏", "发现", "精选", "推荐", "原著"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_home_normal, R.drawable.ic_rank_normal, R.drawable.ic_original_normal, R.drawable.ic_actor_normal, R.drawable.ic_original_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_home_pressed, R.drawable.ic_rank_pressed, R.drawable.ic_original_pressed, R.drawable.ic_actor_pressed, R.drawable.ic_original_pressed};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], false));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new FirstAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
        // The entry page the server chose (MainActivity and LoginActivity store it) opens first.
        try {
            int entry = Integer.parseInt(PreferencesUtil.getInstance(getActivity()).getString(Constance.HOMEENTRYPAGE, "0"));
            if (entry > 0 && entry < mTitles.length) {
                mViewPager.setCurrentItem(entry, false);
                mTabLayout.setCurrentTab(entry);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        EventBus.getDefault().post(new CanReFreshEvent(verticalOffset == 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    private class FirstAdapter extends FragmentPagerAdapter {

        FirstAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new CollectFragment();
                case 1:
                    return FindFragment.newInstance();
                case 2:
                    return new FoundFragment();
                case 4:
                    return new OriginalFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
