package com.ixtetor.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The collected fan works, with their state and tags; a work of several chapters opens its chapter list. */
@RunWith(RobolectricTestRunner.class)
public class CollectFanActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsCollectedWorksAndOpensOne() throws Exception {
        server.serve("fan/collections", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"userFanInfos\":["
                + "{\"fId\":\"f1\",\"fanName\":\"First\",\"updateState\":\"1\",\"fanTags\":\"A&SPLIT;B\",\"totalEpisode\":\"3\",\"readingAmt\":\"7\",\"wordCnt\":\"100\",\"itemCnt\":\"9\",\"viewChapterCnt\":\"3\",\"haveUpdate\":\"Y\"},"
                + "{\"fId\":\"f2\",\"fanName\":\"Second\",\"updateState\":\"0\",\"fanTags\":\"C\",\"totalEpisode\":\"1\",\"readingAmt\":\"2\",\"wordCnt\":\"10\",\"itemCnt\":\"2\",\"viewChapterCnt\":\"2\"}]}}");
        CollectFanActivity activity = Robolectric.buildActivity(CollectFanActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return recycler.getAdapter().getItemCount() == 3;
        });
        recycler.layout(0, 0, 480, 4000);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("First", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已完结", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("连载中", ((TextView) second.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("共3话", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("100字/9条", ((TextView) first.findViewById(R.id.tv_text_num)).getText().toString());
        assertEquals("B", ((TextView) first.findViewById(R.id.tv_tag2)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_tag2).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_update).getVisibility());

        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoujinNumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f1", intent.getStringExtra("fId"));
    }

    /** A page of collected works is announced as rows inserted before the footer. */
    @Test
    public void announcesPageAsInsertedRows() throws Exception {
        server.serve("fan/collections", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"userFanInfos\":["
                + "{\"fId\":\"f1\",\"fanName\":\"First\",\"updateState\":\"1\",\"fanTags\":\"A\"},"
                + "{\"fId\":\"f2\",\"fanName\":\"Second\",\"updateState\":\"0\",\"fanTags\":\"C\"}]}}");
        ActivityController<CollectFanActivity> controller = Robolectric.buildActivity(CollectFanActivity.class).create();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        List<String> notices = HomeJobsTest.notices(recycler.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
    }

    /** A pull while the next page loads shows page 1 and drops that page. */
    @Test
    public void pullWhileAPageLoadsShowsPageOne() throws Exception {
        server.serve("fan/collections", HomeJobsTest.page("userFanInfos", 10, "a"));
        ActivityController<CollectFanActivity> controller = Robolectric.buildActivity(CollectFanActivity.class).create();
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = HomeJobsTest.follow(controller.get(), answered);
        controller.start().resume().visible();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
        ServerData.idleUntil(() -> open.isEmpty() && recycler.getAdapter().getItemCount() > 1);
        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("fan/collections", HomeJobsTest.page("userFanInfos", 1, "old"));
        answered.clear();
        HomeJobsTest.shownRow(recycler, recycler.getAdapter().getItemCount() - 1);
        HomeJobsTest.answer(answered);
        server.serve("fan/collections", HomeJobsTest.page("userFanInfos", 2, "b"));
        HomeJobsTest.pull((SwipeRefreshLayout) controller.get().findViewById(R.id.swipelayout), open);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("b1", ((TextView) HomeJobsTest.shownRow(recycler, 1).findViewById(R.id.tv_title)).getText().toString());
    }
}
