package com.ixtetor.boson.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtetor.boson.ui.home.fragment.FindRankFragment;

/**
 * RankActivity's pages, one per entry of text_rank_module and in its order: the page index is the
 * rank type FindRankFragment takes (0 sell, 1 collect, 2 star; the create ranks, 3 to 5, load
 * nothing there).
 */
public class RankTabAdapter extends FragmentPagerAdapter {

    public RankTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FindRankFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 6;
    }
}
