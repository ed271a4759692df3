/*
 * Ranking screen: a ViewPager whose pages come from MyAdapter, tied to SlidingTabLayout tabs, with
 * a toolbar whose navigation icon acts as back. onCreate reads the optional "type" extra, then
 * initView looks up the views and initData wires them together. initData uses the fields that
 * initView sets, so initView must run first.
 */
package com.ixtetor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.fragment.CartoonSevenFragment;
import com.ixtetor.fragment.StarlistFragment;
import com.ixtetor.jnwtv.BaseActivity;

public class RankActivity extends BaseActivity{
    private static final String  TAG = RankActivity.class.getSimpleName();
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private CartoonSevenFragment  manhuaFragment;
    private StarlistFragment starlistFragment ;
    private SlidingTabLayout slidingTabLayout;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rank);
        // Only whether this extra is present matters; initData uses it to choose the starting
        // page.
        type = getIntent().getStringExtra("type");
        initView();
        initData();
    }

    private void initView() {
        mViewPager = (ViewPager)  findViewById(R.id.viewpager_list);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);

        // Assigns an inherited field, since this class declares no mTextViewTitle.
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void initData() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });
        // The adapter is set before setViewPager below, so the tab layout can read page titles
        // from getPageTitle.
        mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        slidingTabLayout.setViewPager(mViewPager);
        // A present "type" asks for page index 1; otherwise the pager starts at index 0.
        if (type!=null){
            mViewPager.setCurrentItem(1);
        }
        else {
            mViewPager.setCurrentItem(0);
        }
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment for a page position; every position except 0 falls through to null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    // Keeps the fragment in an activity field, so later calls for position 0
                    // return the same instance instead of creating a new one.
                    if(manhuaFragment == null){
                        manhuaFragment = new CartoonSevenFragment();
                    }
                    return manhuaFragment;

                default:
                    return null;
            }
        }



        @Override
        public int getCount() {
            // With a count of 1 the pager only shows position 0, so the default branches in
            // getItem and getPageTitle are not reached through paging.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Tab label for the only page, read by SlidingTabLayout when it builds its
                    // tabs.
                    return "漫画榜";
                default:
                    return null;
            }
        }
    }
}
