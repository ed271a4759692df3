package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** My works, opened for editing by their length, deleted after confirming (the list reloads); a page is announced as inserted rows; a closed call's entry is kept; a failed list is asked for again on return; a pull while a page loads shows page 1. */
@RunWith(RobolectricTestRunner.class)
public class MyDoujinActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsOpensAndDeletesMyWorks() throws Exception {
        server.serve("fan/infolists", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":3,\"userFanInfos\":["
                + "{\"fId\":\"f1\",\"fanName\":\"Long\",\"updateState\":\"0\",\"fanTags\":\"A\",\"totalEpisode\":\"2\",\"essayLength\":\"1\"},"
                + "{\"fId\":\"f2\",\"fanName\":\"Short\",\"updateState\":\"0\",\"fanTags\":\"B\",\"totalEpisode\":\"1\",\"essayLength\":\"2\",\"haveReadChapter\":\"Y\"},"
                + "{\"fId\":\"f3\",\"fanName\":\"Entry\",\"updateState\":\"1\",\"fanTags\":\"C\",\"totalEpisode\":\"1\",\"isAbleDelete\":\"N\"}]}}");
        server.serve("fan/del", "{\"Result\":\"0\"}");
        MyDoujinActivity activity = Robolectric.buildActivity(MyDoujinActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.ry);
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return recycler.getAdapter().getItemCount() == 4;
        });
        recycler.layout(0, 0, 480, 4000);
        assertEquals("已发布", ((TextView) recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state)).getText().toString());

        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortEditDoujinActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("f2", edit.getStringExtra("fId"));
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DoujinDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals("征文活动已结束，不能删除内容", ShadowToast.getTextOfLatestToast());

        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        server.serve("fan/infolists", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":1,\"userFanInfos\":["
                + "{\"fId\":\"f2\",\"fanName\":\"Short\",\"updateState\":\"0\",\"fanTags\":\"B\",\"totalEpisode\":\"1\",\"essayLength\":\"2\"}]}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_del).performClick();
        // the deleted work's refresh event reloads the list from the server
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return recycler.getAdapter().getItemCount() == 2;
        });
        assertEquals("Short", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void announcesAPageOfWorksAsInsertedRows() throws Exception {
        server.serve("fan/infolists", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"userFanInfos\":["
                + "{\"fId\":\"f1\",\"fanName\":\"Long\",\"updateState\":\"0\",\"fanTags\":\"A\",\"totalEpisode\":\"2\",\"essayLength\":\"1\"},"
                + "{\"fId\":\"f2\",\"fanName\":\"Short\",\"updateState\":\"0\",\"fanTags\":\"B\",\"totalEpisode\":\"1\",\"essayLength\":\"2\"}]}}");
        ActivityController<MyDoujinActivity> controller = Robolectric.buildActivity(MyDoujinActivity.class).create();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.ry);
        List<String> notices = HomeJobsTest.notices(recycler.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("Short", ((TextView) HomeJobsTest.shownRow(recycler, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aListThatFailedToLoadIsAskedForAgainWhenTheUserComesBack() throws Exception {
        ActivityController<MyDoujinActivity> controller = Robolectric.buildActivity(MyDoujinActivity.class).setup();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.ry);
        // the server has no list yet: the first page fails
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return server.posted("fan/infolists") != null;
        });
        long settle = System.currentTimeMillis() + 1000;
        ServerData.idleUntil(() -> System.currentTimeMillis() > settle);

        server.serve("fan/infolists", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":1,\"userFanInfos\":["
                + "{\"fId\":\"f2\",\"fanName\":\"Short\",\"updateState\":\"0\",\"fanTags\":\"B\",\"totalEpisode\":\"1\",\"essayLength\":\"2\"}]}}");
        controller.pause().resume();
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return recycler.getAdapter().getItemCount() == 2;
        });
        recycler.layout(0, 0, 480, 4000);
        assertEquals("Short", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A pull while the next page loads shows page 1 and drops that page. */
    @Test
    public void pullWhileAPageLoadsShowsPageOne() throws Exception {
        server.serve("fan/infolists", HomeJobsTest.page("userFanInfos", 10, "a"));
        ActivityController<MyDoujinActivity> controller = Robolectric.buildActivity(MyDoujinActivity.class).create();
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = HomeJobsTest.follow(controller.get(), answered);
        controller.start().resume().visible();
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.ry);
        ServerData.idleUntil(() -> open.isEmpty() && recycler.getAdapter().getItemCount() > 1);
        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("fan/infolists", HomeJobsTest.page("userFanInfos", 1, "old"));
        answered.clear();
        HomeJobsTest.shownRow(recycler, recycler.getAdapter().getItemCount() - 1);
        HomeJobsTest.answer(answered);
        server.serve("fan/infolists", HomeJobsTest.page("userFanInfos", 2, "b"));
        HomeJobsTest.pull((SwipeRefreshLayout) controller.get().findViewById(R.id.swipelayout), open);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("b1", ((TextView) HomeJobsTest.shownRow(recycler, 1).findViewById(R.id.tv_title)).getText().toString());
    }
}
