package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.ui.create.fragment.CreateFragment;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.daymore.DayMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The creation tab shows the rank cards and the latest works; the daily-update card opens its full list. */
@RunWith(RobolectricTestRunner.class)
public class FanfictionFragmentTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void creationTabShowsRanksAndWorks() throws Exception {
        String work = "{\"fId\":\"f%1$s\",\"fcId\":\"c%1$s\",\"fanName\":\"Work%1$s\",\"fanDesc\":\"d\",\"viewChapterCnt\":\"2\",\"dayNum\":\"3\"}";
        String two = "[" + String.format(work, 1) + "," + String.format(work, 2) + "]";
        server.serve("fan/ranks", "{\"Result\":\"0\",\"Data\":{\"weeklyRanks\":" + two + ",\"monthRanks\":" + two
                + ",\"dailyRanks\":" + two + ",\"dailyUpRanks\":" + two + ",\"banners\":[]}}");
        server.serve("fan/allfans", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"allFans\":" + two + "}}");
        NetworkUtil.getInstance(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelect(1);
        ServerData.idleUntil(() -> createFragment(main) != null && createFragment(main).getView() != null);
        RecyclerView grid = (RecyclerView) createFragment(main).getView().findViewById(R.id.mRecyclerView);
        // fan/ranks and fan/allfans answer in either order: wait for both
        ServerData.idleUntil(() -> {
            if (grid.getAdapter().getItemCount() < 3) {
                return false;
            }
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 8000);
            RecyclerView head = (RecyclerView) grid.getChildAt(0).findViewById(R.id.head_recyclerView);
            return head.getAdapter() != null && head.getAdapter().getItemCount() == 4;
        });
        RecyclerView cards = (RecyclerView) grid.getChildAt(0).findViewById(R.id.head_recyclerView);
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 8000);
        assertEquals("Work2", ((TextView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());

        cards.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_more).performClick();
        assertEquals(DayMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ranksWithoutBannersStillShowTheCards() throws Exception {
        String two = "[{\"fId\":\"f1\",\"fanName\":\"Work1\"},{\"fId\":\"f2\",\"fanName\":\"Work2\"}]";
        server.serve("fan/ranks", "{\"Result\":\"0\",\"Data\":{\"weeklyRanks\":" + two + ",\"monthRanks\":" + two + ",\"dailyRanks\":" + two + "}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onTabSelect(1);
        ServerData.idleUntil(() -> {
            if (createFragment(main) == null || createFragment(main).getView() == null) {
                return false;
            }
            RecyclerView grid = (RecyclerView) createFragment(main).getView().findViewById(R.id.mRecyclerView);
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 8000);
            RecyclerView head = (RecyclerView) grid.getChildAt(0).findViewById(R.id.head_recyclerView);
            return head.getAdapter().getItemCount() == 3;
        });
    }

    private static CreateFragment createFragment(MainActivity main) {
        for (Fragment f : main.mFanfictionFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof CreateFragment) {
                return (CreateFragment) f;
            }
        }
        return null;
    }
}
