package com.ixtetor.activity.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;
import com.ixtetor.activity.massage.GiftFragment;
import com.ixtetor.activity.massage.LatestNewsFragment;
import com.ixtetor.jnwtv.BaseActivity;

/**
 * 我的消息: the user's notifications (replies, likes, system messages) and the gifts received, one
 * tab each. The "me" tab opens it. The tabs sit in a fragment, since the message fragments load
 * only once both they and their parent fragment are visible.
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initToolbar("我的消息");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MessageTabsFragment()).commit();
        }
    }

    public static class MessageTabsFragment extends Fragment {

        private final String[] titles = {"消息", "礼物"};

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_message_tabs, container, false);
            final Fragment[] fragments = {new LatestNewsFragment(), new GiftFragment()};
            ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
            pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
            ((TabLayout) view.findViewById(R.id.tab_layout)).setupWithViewPager(pager);
            return view;
        }
    }
}
