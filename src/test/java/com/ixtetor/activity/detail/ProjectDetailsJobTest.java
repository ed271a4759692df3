package com.ixtetor.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.bean.ProjectCommNums;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.jnwtv.personal.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A drama project's detail page, its episode tab and its actor tab; chasing a project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailsJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheProjectAndListsItsActors() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/getprojectinfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\",\"projectDesc\":\"A story\","
                + "\"projectAuthor\":\"Ann\",\"isChased\":\"N\",\"haveLiveCartoon\":\"Y\",\"guessLikeProjectList\":[],"
                + "\"projectCrewList\":[{\"actorAccount\":\"a1\",\"actorNick\":\"Bea\",\"actorRachelRole\":\"lead\",\"photoList\":[]},"
                + "{\"actorAccount\":\"a2\",\"actorNick\":\"Cid\",\"actorRachelRole\":\"friend\",\"photoList\":[]}],"
                + "\"projectEpisodeStateLists\":[{\"piId\":\"p1\",\"mId\":\"m1\",\"episodeNo\":\"1\",\"episodeState\":\"P\"},"
                + "{\"piId\":\"p1\",\"mId\":\"m2\",\"episodeNo\":\"2\",\"episodeState\":\"P\"}]}}");
        server.serve("movie/getmoviedetail", "{\"Result\":\"0\",\"Data\":{\"title\":\"Part one\",\"movieDesc\":\"It begins\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("piId", "p1");
        ProjectDetailsActivity activity = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();

        ServerData.idleUntil(() -> "A story".equals(((TextView) activity.findViewById(R.id.Plot_content)).getText().toString()));
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.author_name)).getText().toString());
        ServerData.idleUntil(() -> "Part one".equals(((TextView) activity.findViewById(R.id.m_name)).getText().toString()));

        activity.onTabSelect(1);
        shadowOf(Looper.getMainLooper()).idle();
        ServerData.idleUntil(() -> {
            RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("performerp1").getView();
            return list.getChildCount() == 2;
        });
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("performerp1").getView();
        assertEquals("Cid", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.item_performer).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The actor tab opened and the page left before its list fails to load: the network error shows, nothing crashes. */
    @Test
    public void anActorListFailingAfterThePageClosedShowsTheNetworkError() throws Exception {
        PlayEndGratuityJobTest.login(100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("piId", "p1");
        ActivityController<ProjectDetailsActivity> controller = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup();
        controller.get().onTabSelect(1);
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.destroy();
        ServerData.idleUntil(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chasesTheProjectFromAnEpisodeInProduction() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/getprojectinfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\",\"isChased\":\"N\","
                + "\"firstEpisodeInfo\":{},\"projectEpisodeStateLists\":[{\"piId\":\"p1\",\"mId\":\"m1\",\"episodeNo\":\"1\",\"episodeState\":\"A\"},"
                + "{\"piId\":\"p1\",\"mId\":\"m2\",\"episodeNo\":\"2\",\"episodeState\":\"A\"}]}}");
        server.serve("project/chaseorcancelproject", "{\"Result\":\"1\",\"Desc\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("piId", "p1");
        ProjectDetailsActivity activity = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        ServerData.idleUntil(() -> activity.findViewById(R.id.chase_ll) != null);
        TextView chase = (TextView) activity.findViewById(R.id.tv_chase);
        assertEquals(activity.getString(R.string.collect), chase.getText().toString());

        activity.findViewById(R.id.chase_ll).performClick();
        ServerData.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.collect), chase.getText().toString());

        server.serve("project/chaseorcancelproject", "{\"Result\":\"0\"}");
        activity.findViewById(R.id.chase_ll).performClick();
        ServerData.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.have_collect), chase.getText().toString());
    }

    @Test
    public void showsACartoonWhoseEditorListIsEmpty() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("projectcartoon/getprojectlivecartooninfo", "{\"Result\":\"0\",\"Data\":{\"flag\":\"N\",\"projectLiveCartoonInfo\":"
                + "{\"cartoonTitle\":\"Moon comic\",\"cartoonDesc\":\"Drawn\",\"isChased\":\"N\",\"cartoonEditorList\":[]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("piId", "p1");
        intent.putExtra("type", "cartoon");
        ProjectDetailsActivity activity = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();

        ServerData.idleUntil(() -> activity.findViewById(R.id.cartoon_title) != null
                && "Moon comic".equals(((TextView) activity.findViewById(R.id.cartoon_title)).getText().toString()));
        assertEquals("开始观看", ((TextView) activity.findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void tappingAnEpisodeOpensItsPageWhenAnEarlierOneHasNone() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/getprojectinfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\",\"isChased\":\"N\","
                + "\"projectEpisodeStateLists\":[{\"piId\":\"p1\",\"mId\":\"m1\",\"episodeNo\":\"1\",\"episodeState\":\"N\"},"
                + "{\"piId\":\"p1\",\"mId\":\"m2\",\"episodeNo\":\"2\",\"episodeState\":\"P\"},"
                + "{\"piId\":\"p1\",\"mId\":\"m3\",\"episodeNo\":\"3\",\"episodeState\":\"P\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("piId", "p1");
        ProjectDetailsActivity activity = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The episode strip is the pager's sibling (the pages hold lists with the same id).
        ViewGroup screen = (ViewGroup) pager.getParent();
        RecyclerView episodes = null;
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.recyclerView) {
                episodes = (RecyclerView) screen.getChildAt(i);
            }
        }
        RecyclerView strip = episodes;
        ServerData.idleUntil(() -> pager.getAdapter() != null && strip.getAdapter().getItemCount() == 3);
        strip.scrollToPosition(1);

        HomeJobsTest.shownRow(strip, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals("m2", ((ProjectCommNums) page.getArguments().getSerializable("CommNumsInfo")).getmId());
    }
}
