package com.ixtetor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixtetor.R;
import com.ixtetor.fragment.NovelVoteClaimFragment;
import com.ixtetor.fragment.NovelVoteTotalFragment;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * The novel vote rankings that the original tab's chart opens: the claimed novels and the total
 * ranking, a tab each.
 */
public class NovelVoteActivity extends BaseActivity {

    private final String[] mTitles = {"认领榜", "总榜"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_vote);
        initToolbar("求拍榜");
        ViewPager pager = findView(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NovelVoteClaimFragment() : new NovelVoteTotalFragment();
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        ((SlidingTabLayout) findView(R.id.tab_layout)).setViewPager(pager);
    }
}
