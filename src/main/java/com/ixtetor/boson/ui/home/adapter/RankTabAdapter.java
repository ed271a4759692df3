package com.ixtetor.boson.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtetor.boson.ui.create.fragment.CreateRankFragment;
import com.ixtetor.boson.ui.home.fragment.FindRankFragment;

/**
 * RankActivity's pages, one per entry of text_rank_module and in its order: pages 0 to 2 are
 * FindRankFragment's types (0 sell, 1 collect, 2 star); pages 3 to 5, which CreateFragment's
 * weekly, monthly and daily cards open, are the creation ranks 1 to 3.
 */
public class RankTabAdapter extends FragmentPagerAdapter {

    public RankTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position < 3 ? FindRankFragment.newInstance(position) : CreateRankFragment.newInstance(position - 2);
    }

    @Override
    public int getCount() {
        return 6;
    }
}
