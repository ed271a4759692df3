package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.NovelTypeActivity;
import com.ixtetor.activity.SearchBookActivity;
import com.ixtetor.home.FirstFragment;
import com.ixtetor.home.MainActivity;
import com.ixtetor.home.OriginalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home pager's originals page lists the hot novels, types and chart; browse a type, then search by title and open one. */
@RunWith(RobolectricTestRunner.class)
public class OriginalBrowseJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void browsesATypeAndSearchesATitle() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/listbytype", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"novelList\":["
                + "{\"niId\":7,\"novelName\":\"Moon\",\"novelType\":\"Fantasy\",\"updateState\":1,\"supportRate\":\"80%\",\"haveUpdateTips\":\"N\"},"
                + "{\"niId\":8,\"novelName\":\"Sun\",\"novelType\":\"Fantasy\",\"updateState\":0,\"supportRate\":\"5%\",\"haveUpdateTips\":\"Y\"}]}}")
                .serve("novel/search", "{\"Result\":\"0\",\"Data\":{\"novelList\":["
                        + "{\"niId\":9,\"novelName\":\"Star\",\"updateState\":\"1\"},{\"niId\":10,\"novelName\":\"Starlight\",\"updateState\":\"0\"}]}}");
        server.serve("common/listbanner", "{\"Result\":\"0\",\"Data\":[{\"biId\":\"1\",\"bannerType\":\"1\"},{\"biId\":\"2\",\"bannerType\":\"2\"}]}")
                // The second type has an empty image address.
                .serve("novel/typelist", "{\"Result\":\"0\",\"Data\":{\"novelTypeList\":[{\"ntId\":3,\"novelType\":\"Fantasy\",\"typeImg\":\"http://127.0.0.1/t.png\"},"
                        + "{\"ntId\":4,\"novelType\":\"Love\",\"typeImg\":\"\"}]}}")
                .serve("novel/recentrank", "{\"Result\":\"0\",\"Data\":{\"recentRankList\":[{\"niId\":7,\"rankNo\":1,\"novelName\":\"Moon\",\"haveUpdateTips\":\"N\"},"
                        + "{\"niId\":8,\"rankNo\":2,\"novelName\":\"Sun\",\"haveUpdateTips\":\"Y\"}]}}")
                .serve("novel/hotlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"hotNovelList\":["
                        + "{\"niId\":7,\"novelName\":\"Moon\",\"novelDesc\":\"A tale\",\"haveUpdateTips\":\"N\",\"updateState\":1,\"supportRate\":\"80%\"},"
                        + "{\"niId\":8,\"novelName\":\"Sun\",\"novelDesc\":\"B tale\",\"haveUpdateTips\":\"Y\",\"updateState\":0,\"supportRate\":\"5%\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstFragment first = child(main.getSupportFragmentManager().getFragments(), FirstFragment.class);
        first.mTabLayout.getChildAt(4).performClick();
        assertEquals(4, first.mViewPager.getCurrentItem());
        final RecyclerView home = (RecyclerView) child(first.getChildFragmentManager().getFragments(), OriginalFragment.class).getView().findViewById(R.id.recyclerView);
        // banner, types, chart title, chart, hot-list title, two hot novels, footer
        ServerData.idleUntil(() -> home.getAdapter().getItemCount() == 8);
        home.measure(0, 0);
        home.layout(0, 0, 480, 8000);
        assertEquals("Sun", ((TextView) home.getChildAt(6).findViewById(R.id.item_original_tvtitle)).getText().toString());
        assertEquals(2, ((RecyclerView) home.getChildAt(3).findViewById(R.id.ry_chart)).getAdapter().getItemCount());
        RecyclerView strip = (RecyclerView) home.getChildAt(1).findViewById(R.id.ry_scroll);
        assertEquals(2, strip.getAdapter().getItemCount());
        strip.getChildAt(0).findViewById(R.id.iv_item_scrollry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NovelTypeActivity types = Robolectric.buildActivity(NovelTypeActivity.class, intent).setup().get();
        assertEquals("Fantasy", ((TextView) types.findViewById(R.id.title)).getText().toString());
        final RecyclerView list = (RecyclerView) types.findViewById(R.id.ry);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("已完结 · 5%的读者求拍真人版",
                ((TextView) list.getChildAt(1).findViewById(R.id.item_original_tvstate)).getText().toString());

        types.findViewById(R.id.btn_right).performClick();
        Intent search = shadowOf(types).getNextStartedActivity();
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText("Star");
        activity.findViewById(R.id.btn_right).performClick();
        final RecyclerView found = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> found.getAdapter().getItemCount() == 3);
        found.measure(0, 0);
        found.layout(0, 0, 480, 4000);
        assertEquals("Starlight", ((TextView) found.getChildAt(1).findViewById(R.id.item_original_tvtitle)).getText().toString());
        found.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("niId", 0));
    }

    /** When the banners can't be had, the originals page still lists the types, the chart and the hot novels. */
    @Test
    public void listsWithoutBanners() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/typelist", "{\"Result\":\"0\",\"Data\":{\"novelTypeList\":[{\"ntId\":3,\"novelType\":\"Fantasy\",\"typeImg\":\"\"}]}}")
                .serve("novel/recentrank", "{\"Result\":\"0\",\"Data\":{\"recentRankList\":[{\"niId\":7,\"rankNo\":1,\"novelName\":\"Moon\",\"haveUpdateTips\":\"N\"},"
                        + "{\"niId\":8,\"rankNo\":2,\"novelName\":\"Sun\",\"haveUpdateTips\":\"Y\"}]}}")
                .serve("novel/hotlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"hotNovelList\":["
                        + "{\"niId\":7,\"novelName\":\"Moon\",\"novelDesc\":\"A tale\",\"haveUpdateTips\":\"N\",\"updateState\":1,\"supportRate\":\"80%\"},"
                        + "{\"niId\":8,\"novelName\":\"Sun\",\"novelDesc\":\"B tale\",\"haveUpdateTips\":\"Y\",\"updateState\":0,\"supportRate\":\"5%\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstFragment first = child(main.getSupportFragmentManager().getFragments(), FirstFragment.class);
        first.mTabLayout.getChildAt(4).performClick();
        final RecyclerView home = (RecyclerView) child(first.getChildFragmentManager().getFragments(), OriginalFragment.class).getView().findViewById(R.id.recyclerView);
        // types, chart title, chart, hot-list title, two hot novels, footer
        ServerData.idleUntil(() -> home.getAdapter().getItemCount() == 7);
        home.measure(0, 0);
        home.layout(0, 0, 480, 8000);
        assertEquals(1, ((RecyclerView) home.getChildAt(0).findViewById(R.id.ry_scroll)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.getChildAt(2).findViewById(R.id.ry_chart)).getAdapter().getItemCount());
        assertEquals("Sun", ((TextView) home.getChildAt(5).findViewById(R.id.item_original_tvtitle)).getText().toString());
    }

    static <T> T child(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
