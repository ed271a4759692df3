package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.LogReleaseActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.fragment.ProjectDramaCircleFragment;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.jnwtv.bean.ProjectLog;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A staff member posts a log to a project's circle (ProjectDramaCircleFragment's intent); the circle tab lists the logs. */
@RunWith(RobolectricTestRunner.class)
public class LogReleaseJobTest {

    @Rule
    public ServerData server = new ServerData();

    private LogReleaseActivity activity;

    @Before
    public void setUp() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("staff1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        Intent intent = new Intent(App.getInstance(), LogReleaseActivity.class).putExtra("piId", "p7");
        ActivityController<LogReleaseActivity> controller = Robolectric.buildActivity(LogReleaseActivity.class, intent);
        activity = controller.setup().get();
    }

    @Test
    public void postsTheTextAndReturnsTheNewLog() throws Exception {
        server.serve("project/staffaddprojectlog",
                "{\"Result\":\"0\",\"Desc\":\"\",\"Data\":{\"pliId\":\"L9\",\"content\":\"first day on set\",\"account\":\"staff1\"}}");
        List<Request<?>> sent = new ArrayList<>();
        VolleyUtils.getInstance(activity).addRequestFinishedListener(sent::add);
        EditText edit = (EditText) activity.findViewById(R.id.edittext);
        edit.setText("first day on set");
        edit.setSelection(edit.length());
        // The emoji button opens the panel; its first cell puts its code at the cursor.
        activity.findViewById(R.id.btn_emoji).performClick();
        PopupWindow emoji = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(emoji.isShowing());
        ((GridView) emoji.getContentView()).performItemClick(null, 0, 0);
        assertEquals("first day on set[0001]", edit.getText().toString());
        activity.findViewById(R.id.release).performClick();
        ServerData.idleUntil(() -> activity.isFinishing());
        assertTrue(!emoji.isShowing());
        assertTrue(new String(sent.get(sent.size() - 1).getBody(), "UTF-8").contains("content=first+day+on+set%5B0001%5D"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProjectLog log = (ProjectLog) shadowOf(activity).getResultIntent().getSerializableExtra("infoData");
        assertEquals("L9", log.pliId);
    }

    @Test
    public void anEmptyPostIsRefused() {
        activity.findViewById(R.id.release).performClick();
        assertEquals("请填写你要发布的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theCircleTabShowsEachServedLogOnceAndAgainAfterAPull() throws Exception {
        server.serve("project/getprojectloglist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":3,\"projectloglist\":["
                + "{\"pliId\":\"L1\",\"userNick\":\"Ann\"},{\"pliId\":\"L2\",\"userNick\":\"Bea\"},{\"pliId\":\"L3\",\"userNick\":\"Cid\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("piId", "p7");
        ProjectDetailsActivity project = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        ((ViewGroup) project.findViewById(R.id.detail_tablayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProjectDramaCircleFragment circle = HomeJobsTest.child(project.getSupportFragmentManager(), ProjectDramaCircleFragment.class);
        RecyclerView list = (RecyclerView) circle.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) circle.getView().findViewById(R.id.refreshLayout);
        showsThreeRows(list, swipe);
        // A user's pull: the layout calls its refresh listener.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        showsThreeRows(list, swipe);
    }

    @Test
    public void scrollingTheCircleRightAfterAPullKeepsItsRows() throws Exception {
        server.serve("project/getprojectloglist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":3,\"projectloglist\":["
                + "{\"pliId\":\"L1\",\"userNick\":\"Ann\"},{\"pliId\":\"L2\",\"userNick\":\"Bea\"},{\"pliId\":\"L3\",\"userNick\":\"Cid\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("piId", "p7");
        ProjectDetailsActivity project = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        ((ViewGroup) project.findViewById(R.id.detail_tablayout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProjectDramaCircleFragment circle = HomeJobsTest.child(project.getSupportFragmentManager(), ProjectDramaCircleFragment.class);
        RecyclerView list = (RecyclerView) circle.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) circle.getView().findViewById(R.id.refreshLayout);
        showsThreeRows(list, swipe);
        // A screen that holds about one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getChildAt(0).getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, list.getChildAt(0).getHeight());
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The user scrolls before the answer comes.
        list.scrollBy(0, list.getChildAt(0).getHeight());
        showsThreeRows(list, swipe);
    }

    private static void showsThreeRows(RecyclerView list, SwipeRefreshLayout swipe) throws Exception {
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() > 1 && !swipe.isRefreshing());
        // A second answer, if one was asked, comes within this second.
        long settle = System.currentTimeMillis() + 1000;
        ServerData.idleUntil(() -> System.currentTimeMillis() > settle);
        // 3 rows and the footer.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Cid", ((TextView) HomeJobsTest.shownRow(list, 2).findViewById(R.id.main_name)).getText().toString());
    }
}
