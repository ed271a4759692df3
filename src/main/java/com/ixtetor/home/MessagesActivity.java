package com.ixtetor.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixtetor.R;
import com.ixtetor.activity.massage.DetailFragment;
import com.ixtetor.activity.massage.RealLoveFragment;
import com.ixtetor.activity.massage.RewardFragmnet;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * 魅力: the rewards the user received, the reward details and the user's true-love followers, one tab
 * each. The "me" tab opens it from its charm counter.
 */
public class MessagesActivity extends BaseActivity {

    private final String[] titles = {"打赏", "明细", "真爱"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initToolbar("魅力");
        final Fragment[] fragments = {new RewardFragmnet(), new DetailFragment(), new RealLoveFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }
}
