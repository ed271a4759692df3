package com.ixtetor.boson.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.ui.create.fragment.CreateFragment;
import com.ixtetor.boson.ui.create.fragment.CreateRankFragment;
import com.ixtetor.boson.ui.home.activity.HomeFindMoreActivity;
import com.ixtetor.boson.ui.home.activity.RankActivity;
import com.ixtetor.boson.ui.home.adapter.RankRecyclerTabAdapter;
import com.ixtetor.boson.ui.home.fragment.FindRankFragment;
import com.ixtetor.home.MainActivity;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover page's further screens, started with the extras the discover page puts.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMoreAndRankJobsTest {

    @Rule
    public ServerData server = new ServerData();

    @Before
    public void storedUser() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    /** A module's "more" lists all its items; collecting one flips its button. */
    @Test
    public void moduleMoreListsItemsAndCollects() throws Exception {
        server.serve("homepage/modulebusimore", "{\"Result\":\"0\",\"Data\":{\"moduleType\":\"1\",\"busiList\":["
                + "{\"busiId\":\"b1\",\"busiTitle\":\"甲\",\"isCollection\":\"N\",\"busiTags\":\"热血|冒险\"},{\"busiId\":\"b2\",\"busiTitle\":\"乙\",\"isCollection\":\"Y\"}]}}");
        server.serve("projectcartoon/chaseorcancel", "{\"Result\":\"0\"}");
        Intent intent = new Intent(App.context, HomeFindMoreActivity.class);
        intent.putExtra("ID", "m1");
        intent.putExtra("TITLE", "热门连载");
        HomeFindMoreActivity activity = Robolectric.buildActivity(HomeFindMoreActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("甲", text(row(list, 0), R.id.tv_title));
        assertEquals("已收藏", text(row(list, 1), R.id.tv_collect));
        // A cartoon's tags come joined by "|": one chip each, side by side on one line.
        ViewGroup tags = (ViewGroup) row(list, 0).findViewById(R.id.mTagFlowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("冒险", ((TextView) ((ViewGroup) tags.getChildAt(1)).getChildAt(0)).getText().toString());
        assertTrue(tags.getChildAt(1).getLeft() >= tags.getChildAt(0).getRight());
        assertEquals(tags.getChildAt(0).getTop(), tags.getChildAt(1).getTop());
        row(list, 0).findViewById(R.id.tv_collect).performClick();
        ServerData.idleUntil(() -> "已收藏".equals(text(row(list, 0), R.id.tv_collect)));
    }

    /** The star ranking opens from the discover page's icon row, with the user's own place below; the sell tab hides it. */
    @Test
    public void starRankShowsListAndOwnPlace() throws Exception {
        server.serve("homepage/finduserrank", "{\"Result\":\"0\",\"Data\":{\"tips\":\"每周一更新\",\"pageSize\":20,\"currentSize\":2,"
                + "\"rankList\":[{\"account\":\"a1\",\"userNick\":\"甲\"},{\"account\":\"a2\",\"userNick\":\"乙\"}],"
                + "\"userRankInfo\":{\"userNick\":\"我\",\"newRankNo\":3,\"oldRankNo\":5,\"newFansCnt\":8}}}");
        Intent intent = new Intent(App.context, RankActivity.class);
        intent.putExtra("TYPE", 2);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getCurrentItem());
        FindRankFragment star = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindRankFragment && fragment.getArguments().getInt("param1") == 2) {
                star = (FindRankFragment) fragment;
            }
        }
        final RecyclerView list = (RecyclerView) star.getView().findViewById(R.id.mRecyclerView);
        // The header (update time and rules) comes first, then one row per ranked user.
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("每周一更新", text(row(list, 0), R.id.tv_rule));
        View own = activity.findViewById(R.id.ll_bottom);
        assertEquals(View.VISIBLE, own.getVisibility());
        assertEquals("3", ((TextView) own.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("+8粉丝", ((TextView) own.findViewById(R.id.num)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, own.getVisibility());
    }

    /** The creation tab's weekly card opens the rank screen on its tab, listing fan/rankmore's weekly rank. */
    @Test
    public void creationCardOpensItsRankTab() throws Exception {
        String two = "[{\"fId\":\"f1\",\"fanName\":\"Work1\"},{\"fId\":\"f2\",\"fanName\":\"Work2\"}]";
        server.serve("fan/ranks", "{\"Result\":\"0\",\"Data\":{\"weeklyRanks\":" + two + ",\"monthRanks\":" + two
                + ",\"dailyRanks\":" + two + ",\"banners\":[]}}");
        // The second work has no tags and a click count of "0"; the third comes with an unknown field.
        server.serve("fan/rankmore", "{\"Result\":\"0\",\"Data\":{\"fansRanks\":[{\"fId\":\"f1\",\"fanName\":\"Top\","
                + "\"author\":\"甲\",\"incrAmt\":\"12\",\"fanTags\":\"a&SPLIT;b\"},{\"fId\":\"f2\",\"fanName\":\"Next\",\"incrAmt\":\"0\"},"
                + "{\"fId\":\"f3\",\"fanName\":\"Third\",\"oops\":1}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mCommonTabLayout.getChildAt(1).performClick();
        final CreateFragment[] create = new CreateFragment[1];
        ServerData.idleUntil(() -> {
            for (Fragment f : main.mFanfictionFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof CreateFragment && f.getView() != null) {
                    create[0] = (CreateFragment) f;
                }
            }
            RecyclerView grid = create[0] == null ? null : (RecyclerView) create[0].getView().findViewById(R.id.mRecyclerView);
            return grid != null && ((RecyclerView) row(grid, 0).findViewById(R.id.head_recyclerView)).getAdapter().getItemCount() == 3;
        });
        RecyclerView cards = (RecyclerView) row((RecyclerView) create[0].getView().findViewById(R.id.mRecyclerView), 0).findViewById(R.id.head_recyclerView);
        assertEquals("周榜", text(row(cards, 0), R.id.tv_title));
        row(cards, 0).findViewById(R.id.ll_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("周榜", ((RankRecyclerTabAdapter) ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter()).getItem(3));
        CreateRankFragment weekly = null, monthly = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateRankFragment && fragment.getArguments().getInt("param1") == 1) {
                weekly = (CreateRankFragment) fragment;
            } else if (fragment instanceof CreateRankFragment && fragment.getArguments().getInt("param1") == 2) {
                monthly = (CreateRankFragment) fragment;
            }
        }
        final RecyclerView list = (RecyclerView) weekly.getView().findViewById(R.id.mRecyclerView);
        final RecyclerView next = (RecyclerView) monthly.getView().findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4 && next.getAdapter().getItemCount() == 4);
        // The pager loads the monthly page beside it too: a pull on the weekly page is then the last request.
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) weekly.getView().findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ServerData.idleUntil(() -> !swipe.isRefreshing());
        assertEquals("rankType=1", server.posted("fan/rankmore"));
        // A header comes first, so the first work is row 1 and takes the first medal.
        assertEquals("Top", text(row(list, 1), R.id.tv_title));
        assertEquals("+12点击", text(row(list, 1), R.id.tv_press_num));
        assertEquals(2, ((ViewGroup) row(list, 1).findViewById(R.id.mTagFlowLayout)).getChildCount());
        assertEquals("", text(row(list, 2), R.id.tv_press_num));
        assertEquals("Third", text(row(list, 3), R.id.tv_title));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
