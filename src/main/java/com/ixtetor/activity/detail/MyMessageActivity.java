package com.ixtetor.activity.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixtetor.R;
import com.ixtetor.activity.massage.GiftFragment;
import com.ixtetor.activity.massage.LatestNewsFragment;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * 我的消息: the user's notifications (replies, likes, system messages) and the gifts received, one
 * tab each. The "me" tab opens it.
 */
public class MyMessageActivity extends BaseActivity {

    private final String[] titles = {"消息", "礼物"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initToolbar("我的消息");
        final Fragment[] fragments = {new LatestNewsFragment(), new GiftFragment()};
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
