package com.ixtetor.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.CartoonListActivity;
import com.ixtetor.activity.LatestDynamicActivity;
import com.ixtetor.activity.SerialCartoonListActivity;
import com.ixtetor.activity.SubmissionActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.actor.ActorRankActivity;
import com.ixtetor.activity.collect.CollectCartoonActivity;
import com.ixtetor.activity.collect.CollectProjectActivity;
import com.ixtetor.boson.ui.home.activity.HomeFindMoreActivity;
import com.ixtetor.boson.ui.home.fragment.FindFragment;
import com.ixtetor.dialog.HomeShareDialog;
import com.ixtetor.dialog.ShareDialog;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.VolleyUtils;
import com.ixtetor.view.CarouselViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, started as the launcher (PictureActivity) starts MainActivity for a
 * stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public ServerData server = new ServerData();

    static final String VERSION = "{\"Result\":\"0\",\"Data\":{\"versionNo\":\"1.0\",\"minVO\":\"1.0\","
            + "\"vipBuySwitchVO\":{\"cartoonSwitch\":\"Y\",\"userSwitch\":\"Y\",\"paySwitch\":\"Y\"}}}";

    @Before
    public void storedUser() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        user.setWay("1");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("common/getversioninfoservice", VERSION);
    }

    static Intent fromLauncher(boolean showRewardMsg) {
        Intent intent = new Intent(App.context, MainActivity.class);
        intent.putExtra("showRewardMsg", showRewardMsg);
        intent.putExtra("addJpoint", "20");
        intent.putExtra("haveVote", "N");
        intent.putExtra("shareUrl", "http://127.0.0.1/s");
        return intent;
    }

    /** Five tabs, the reward pop-up and its share, the share reward on return, the badges from the server, a tab switch. */
    @Test
    public void homeShowsTabsBadgesAndRewardThenSwitchesTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, fromLauncher(true)).setup();
        final MainActivity activity = controller.get();

        assertEquals(5, activity.mCommonTabLayout.getChildCount());
        ServerData.idleUntil(() -> shown(HomeShareDialog.class) != null);
        Dialog reward = shown(HomeShareDialog.class);
        assertEquals("+20", ((TextView) reward.findViewById(R.id.tv_num)).getText().toString());
        reward.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/s", share.getStringExtra("webpageUrl"));
        assertTrue(App.isShareDialog);

        // Back from a successful share (the share screen sets the flag), the server's share reward pops up.
        server.serve("user/loginshare", "{\"Result\":\"0\",\"Data\":{\"activeShareReward\":\"30\"}}");
        App.isShareSuccess = true;
        controller.pause().resume();
        ServerData.idleUntil(() -> shown(ShareDialog.class) != null);
        Dialog shareReward = shown(ShareDialog.class);
        assertEquals("+30", ((TextView) shareReward.findViewById(R.id.tv_num)).getText().toString());
        shareReward.findViewById(R.id.tv_back).performClick();
        assertFalse(shareReward.isShowing());

        // Each tab switch asks the server for the badge counts.
        server.serve("user/getmsgscount", "{\"Result\":\"0\",\"Data\":{\"collectionMsgCount\":3,"
                + "\"notifyMsgCount\":2,\"giftMsgCount\":1,\"coinIncrMsgCount\":4}}");
        activity.mCommonTabLayout.getChildAt(3).performClick();
        assertEquals(3, activity.mViewPager.getCurrentItem());
        ServerData.idleUntil(() -> badge(activity, 0).getVisibility() == View.VISIBLE);
        assertEquals("3", badge(activity, 0).getText().toString());
        assertEquals("7", badge(activity, 4).getText().toString());
        activity.onBackPressed();
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    /** The discover page lists the server's modules under the banner and icon rows; "more" opens the module. */
    @Test
    public void discoverFeedShowsServerModules() throws Exception {
        server.serve("homepage/findbanners", "{\"Result\":\"0\",\"Data\":[{\"imgUrl\":\"http://127.0.0.1/a.png\"},{\"imgUrl\":\"http://127.0.0.1/b.png\"}]}");
        server.serve("homepage/find", "{\"Result\":\"0\",\"Data\":{\"findList\":["
                + "{\"fmiId\":\"m1\",\"moduleName\":\"热门连载\",\"moduleType\":\"1\",\"moduleCnt\":\"4\",\"busiList\":[{\"busiTitle\":\"甲\"},{\"busiTitle\":\"乙\"}]},"
                + "{\"fmiId\":\"m2\",\"moduleName\":\"完结佳作\",\"moduleType\":\"1\",\"moduleCnt\":\"4\",\"busiList\":[{\"busiTitle\":\"丙\"}]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        first.mTabLayout.getChildAt(1).performClick();
        assertEquals(1, first.mViewPager.getCurrentItem());
        final RecyclerView feed = (RecyclerView) child(first.getChildFragmentManager(), FindFragment.class).getView().findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> feed.getAdapter().getItemCount() == 4);
        View module = shownRow(feed, 2);
        assertEquals("热门连载", ((TextView) module.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) module.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        module.findViewById(R.id.ll_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeFindMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("m1", more.getStringExtra("ID"));
    }

    /** The recommend page shows the server's banners above the latest projects; a banner opens its project. */
    @Test
    public void recommendPageShowsBannersAboveLatest() throws Exception {
        server.serve("common/listbanner", "{\"Result\":\"0\",\"Data\":[{\"biId\":\"1\",\"bannerType\":\"4\",\"piId\":\"p9\"},"
                + "{\"biId\":\"2\",\"bannerType\":\"1\"}]}")
                .serve("project/newhomepage", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"mediaList\":["
                        + "{\"type\":\"1\",\"dateType\":\"1\",\"projectName\":\"甲\",\"episodeNo\":\"3\",\"piId\":\"p1\"},"
                        + "{\"type\":\"2\",\"dateType\":\"1\",\"projectName\":\"乙\",\"episodeNo\":\"5\",\"piId\":\"p2\"}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        first.mTabLayout.getChildAt(3).performClick();
        final RecyclerView list = (RecyclerView) child(first.getChildFragmentManager(), HomeFragment.class).getView().findViewById(R.id.recyclerView);
        // banners, the first row, the "today" tab, two projects
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("乙  第5话", ((TextView) shownRow(list, 4).findViewById(R.id.movie_name)).getText().toString());
        CarouselViewPager banners = (CarouselViewPager) shownRow(list, 0).findViewById(R.id.top_views);
        assertEquals(2, banners.getAdapter().getCount());
        shadowOf(activity).clearNextStartedActivities();
        banners.getChildAt(0).performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("p9", project.getStringExtra("piId"));
    }

    /** My collections on the home tab show the collected cartoons; "more" opens the full list. */
    @Test
    public void collectionsShowCollectedCartoons() throws Exception {
        server.serve("project/collection", "{\"Result\":\"0\",\"Data\":{\"collectionCartoons\":["
                + "{\"piId\":\"p1\",\"cartoonTitle\":\"甲\"},{\"piId\":\"p2\",\"cartoonTitle\":\"乙\"}],"
                + "\"collectionFans\":[],\"collectionNovels\":[],\"collectionProjects\":[]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        final RecyclerView list = (RecyclerView) child(first.getChildFragmentManager(), CollectFragment.class).getView().findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View cartoons = shownRow(list, 1);
        assertEquals(2, ((GridView) cartoons.findViewById(R.id.my_gv)).getAdapter().getCount());
        cartoons.findViewById(R.id.more_cartoon).performClick();
        assertEquals(CollectCartoonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A refused answer (an expired login) empties my collections and shows the server's message. */
    @Test
    public void refusedCollectionShowsServerMessage() throws Exception {
        server.serve("project/collection", "{\"Result\":\"1\",\"Desc\":\"登录已过期\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        ServerData.idleUntil(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        RecyclerView list = (RecyclerView) child(first.getChildFragmentManager(), CollectFragment.class).getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The actor tab shows the new actors and the weekly ranking; "more" opens the whole ranking. */
    @Test
    public void actorTabShowsRankingAndOpensIt() throws Exception {
        String actors = "[{\"account\":\"a1\",\"userNick\":\"甲\",\"newfollowerNum\":\"5\"},{\"account\":\"a2\",\"userNick\":\"乙\"},{\"account\":\"a3\",\"userNick\":\"丙\"}]";
        server.serve("actor/centre", "{\"Result\":\"0\",\"Data\":{\"preLiveCartoonList\":[],\"newActorList\":" + actors
                + ",\"rankActorList\":" + actors + ",\"applyActorState\":\"N\"}}");
        server.serve("actor/morerankactor", "{\"Result\":\"0\",\"Data\":{\"rankActorList\":" + actors + "}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        activity.mCommonTabLayout.getChildAt(3).performClick();
        Fragment actorTab = child(activity.getSupportFragmentManager(), ActorFargment.class);
        final RecyclerView list = (RecyclerView) child(actorTab.getChildFragmentManager(), ActorListFragment.class).getView().findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        View rank = shownRow(list, 1);
        GridView ranked = (GridView) rank.findViewById(R.id.my_gv);
        assertEquals(3, ranked.getAdapter().getCount());
        rank.findViewById(R.id.more_cartoon).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorRankActivity.class.getName(), more.getComponent().getClassName());

        final ActorRankActivity ranking = Robolectric.buildActivity(ActorRankActivity.class, more).setup().get();
        final GridView all = (GridView) ranking.findViewById(R.id.my_gv);
        ServerData.idleUntil(() -> all.getAdapter() != null);
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("+5粉丝", ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.episodeNo)).getText().toString());
    }

    /** The "me" tab shows the user the server describes; its submission entry opens the submission screen. */
    @Test
    public void meTabShowsUserAndOpensSubmission() throws Exception {
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"小明\",\"userDesc\":\"爱看漫剧\","
                + "\"lvNo\":\"3\",\"nextLvAmount\":\"100\",\"overAmount\":\"40\",\"isActor\":\"N\",\"jPoint\":\"120\",\"coupon\":\"3\",\"usableAmt\":\"500\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        activity.mCommonTabLayout.getChildAt(4).performClick();
        assertEquals(4, activity.mViewPager.getCurrentItem());
        final View me = child(child(activity.getSupportFragmentManager(), UserFragment.class).getChildFragmentManager(), UserInfoFragment.class).getView();
        ServerData.idleUntil(() -> ((TextView) me.findViewById(R.id.tv_nick_name)).getText().toString().startsWith("小明"));
        assertEquals("爱看漫剧", ((TextView) me.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Lv.3", ((TextView) me.findViewById(R.id.tv_nick_level)).getText().toString());
        assertEquals("可提现5.00元", ((TextView) me.findViewById(R.id.money_text)).getText().toString());
        // The stored user takes the server's points.
        assertEquals(120, App.getUserInfo().getJpoint());
        me.findViewById(R.id.layout_submission).performClick();
        assertEquals(SubmissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The "me" tab shows the account's auto-unlock setting without sending it back to the server. */
    @Test
    public void meTabShowsAutoUnlockWithoutChangingIt() throws Exception {
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"小明\",\"lvNo\":\"3\","
                + "\"isActor\":\"N\",\"jPoint\":\"120\",\"coupon\":\"3\",\"usableAmt\":\"500\",\"autoUnlock\":\"Y\"}}")
                .serve("projectcartoon/autounlock", "{\"Result\":\"0\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        activity.mCommonTabLayout.getChildAt(4).performClick();
        final View me = child(child(activity.getSupportFragmentManager(), UserFragment.class).getChildFragmentManager(), UserInfoFragment.class).getView();
        ServerData.idleUntil(() -> ((TextView) me.findViewById(R.id.tv_nick_name)).getText().toString().startsWith("小明"));
        assertTrue(((CompoundButton) me.findViewById(R.id.sb_ios_automatic_unlock)).isChecked());
        long end = System.currentTimeMillis() + 500;
        ServerData.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(server.posted("projectcartoon/autounlock"));
    }

    /** The hot cartoon list shows each cartoon's owner and progress; a row opens the project. */
    @Test
    public void hotCartoonListShowsProgressAndOpensProject() throws Exception {
        server.serve("project/queryhotlivecartoonlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"liveCartoonList\":["
                + "{\"piId\":\"p1\",\"cartoonTitle\":\"甲\",\"projectOwnerNick\":\"张三\",\"currentEpisode\":\"3\",\"totalEpisode\":\"12\"},"
                + "{\"piId\":\"p2\",\"cartoonTitle\":\"乙\",\"projectOwnerNick\":\"李四\",\"currentEpisode\":\"12\",\"totalEpisode\":\"12\"}]}}");
        CartoonListActivity activity = Robolectric.buildActivity(CartoonListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> {
            shownRow(list, 0);
            return list.getAdapter().getItemCount() == 3;
        });
        View first = shownRow(list, 0);
        assertEquals("甲", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("剧主： 张三", ((TextView) first.findViewById(R.id.author)).getText().toString());
        assertEquals("更新至3集", ((TextView) first.findViewById(R.id.latest)).getText().toString());
        assertEquals("已完结", ((TextView) shownRow(list, 1).findViewById(R.id.latest)).getText().toString());
        first.performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("p1", project.getStringExtra("piId"));
    }

    /** The hot cartoon list announces a page's cartoons as rows inserted before its footer. */
    @Test
    public void hotCartoonListAnnouncesPageAsInsertedRows() throws Exception {
        server.serve("project/queryhotlivecartoonlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"liveCartoonList\":["
                + "{\"piId\":\"p1\",\"cartoonTitle\":\"甲\",\"currentEpisode\":\"3\",\"totalEpisode\":\"12\"},"
                + "{\"piId\":\"p2\",\"cartoonTitle\":\"乙\",\"currentEpisode\":\"12\",\"totalEpisode\":\"12\"}]}}");
        ActivityController<CartoonListActivity> controller = Robolectric.buildActivity(CartoonListActivity.class).create();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        final List<String> notices = notices(list.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("乙", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** The serial cartoon list, opened from the found page, announces a page's cartoons as rows inserted before its footer. */
    @Test
    public void serialCartoonListAnnouncesPageAsInsertedRows() throws Exception {
        server.serve("find/getmoreserialcartoon", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"serialCartoonInfoList\":["
                + "{\"piId\":\"p1\",\"cartoonTitle\":\"甲\",\"currentEpisode\":\"3\",\"totalEpisode\":\"12\"},"
                + "{\"piId\":\"p2\",\"cartoonTitle\":\"乙\",\"currentEpisode\":\"12\",\"totalEpisode\":\"12\"}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        shadowOf(activity).clearNextStartedActivities();
        child(first.getChildFragmentManager(), FoundFragment.class).getView().findViewById(R.id.more_new).performClick();
        Intent serial = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialCartoonListActivity.class.getName(), serial.getComponent().getClassName());
        ActivityController<SerialCartoonListActivity> controller = Robolectric.buildActivity(SerialCartoonListActivity.class, serial).create();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        final List<String> notices = notices(list.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("乙", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** A pull on the hot cartoon list shows page 1 once: pulled before the first page came, and with more pages to come. */
    @Test
    public void hotCartoonListPullShowsPageOneOnce() throws Exception {
        server.serve("project/queryhotlivecartoonlist", page("liveCartoonList", 10, "a"));
        ActivityController<CartoonListActivity> controller = Robolectric.buildActivity(CartoonListActivity.class).create();
        List<Request<?>> open = follow(controller.get(), new CopyOnWriteArrayList<>());
        controller.start().resume().visible();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) controller.get().findViewById(R.id.swipelayout);
        // page 1 once, and page 2 that its footer asked for
        pull(swipe, open);
        assertEquals(21, list.getAdapter().getItemCount());
        server.serve("project/queryhotlivecartoonlist", page("liveCartoonList", 2, "b"));
        pull(swipe, open);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("b1", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** A pull on the serial cartoon list, opened from the found page, shows page 1 once: pulled before the first page came, and with more pages to come. */
    @Test
    public void serialCartoonListPullShowsPageOneOnce() throws Exception {
        server.serve("find/getmoreserialcartoon", page("serialCartoonInfoList", 10, "a"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        shadowOf(activity).clearNextStartedActivities();
        child(first.getChildFragmentManager(), FoundFragment.class).getView().findViewById(R.id.more_new).performClick();
        ActivityController<SerialCartoonListActivity> controller = Robolectric.buildActivity(SerialCartoonListActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        List<Request<?>> open = follow(controller.get(), new CopyOnWriteArrayList<>());
        controller.start().resume().visible();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) controller.get().findViewById(R.id.swipelayout);
        pull(swipe, open);
        assertEquals(21, list.getAdapter().getItemCount());
        server.serve("find/getmoreserialcartoon", page("serialCartoonInfoList", 2, "b"));
        pull(swipe, open);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("b1", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** Followed cartoons, opened from my collections: a pull while the next page loads shows page 1 and drops that page. */
    @Test
    public void collectedCartoonsPullWhileAPageLoadsShowsPageOne() throws Exception {
        server.serve("project/collection", "{\"Result\":\"0\",\"Data\":{\"collectionCartoons\":[{\"piId\":\"p1\",\"cartoonTitle\":\"甲\"}],"
                + "\"collectionFans\":[],\"collectionNovels\":[],\"collectionProjects\":[]}}")
                .serve("user/chasecartoonlist", page("liveCartoonList", 10, "a"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        FirstFragment first = child(activity.getSupportFragmentManager(), FirstFragment.class);
        final RecyclerView collections = (RecyclerView) child(first.getChildFragmentManager(), CollectFragment.class).getView().findViewById(R.id.recycler);
        ServerData.idleUntil(() -> collections.getAdapter().getItemCount() == 3);
        shadowOf(activity).clearNextStartedActivities();
        shownRow(collections, 1).findViewById(R.id.more_cartoon).performClick();
        ActivityController<CollectCartoonActivity> controller = Robolectric.buildActivity(CollectCartoonActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = follow(controller.get(), answered);
        controller.start().resume().visible();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> open.isEmpty() && list.getAdapter().getItemCount() > 1);
        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("user/chasecartoonlist", page("liveCartoonList", 1, "old"));
        answered.clear();
        shownRow(list, list.getAdapter().getItemCount() - 1);
        answer(answered);
        server.serve("user/chasecartoonlist", page("liveCartoonList", 2, "b"));
        pull((SwipeRefreshLayout) controller.get().findViewById(R.id.refresh_layout), open);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("b1", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** The chased projects list, pulled while the next page loads, shows page 1 and drops that page. */
    @Test
    public void chasedProjectsPullWhileAPageLoadsShowsPageOne() throws Exception {
        server.serve("user/chaseprojectlist", page("chaseProjectLists", 10, "a"));
        ActivityController<CollectProjectActivity> controller = Robolectric.buildActivity(CollectProjectActivity.class).create();
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = follow(controller.get(), answered);
        controller.start().resume().visible();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> open.isEmpty() && list.getAdapter().getItemCount() > 1);
        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("user/chaseprojectlist", page("chaseProjectLists", 1, "old"));
        answered.clear();
        shownRow(list, list.getAdapter().getItemCount() - 1);
        answer(answered);
        server.serve("user/chaseprojectlist", page("chaseProjectLists", 2, "b"));
        pull((SwipeRefreshLayout) controller.get().findViewById(R.id.refresh_layout), open);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The latest dynamics list announces the projects of a batch as rows inserted before its footer. */
    @Test
    public void latestDynamicsAnnounceBatchAsInsertedRows() throws Exception {
        server.serve("project/getmoreproject", "{\"Result\":\"0\",\"Data\":["
                + "{\"piId\":\"p1\",\"projectName\":\"甲\",\"projectDesc\":\"一\",\"projectPlayNums\":\"5\"},"
                + "{\"piId\":\"p2\",\"projectName\":\"乙\",\"projectDesc\":\"二\",\"projectPlayNums\":\"7\"}]}");
        Intent intent = new Intent(App.context, LatestDynamicActivity.class)
                .putStringArrayListExtra("allDynamicIds", new ArrayList<>(Arrays.asList("p1", "p2")));
        ActivityController<LatestDynamicActivity> controller = Robolectric.buildActivity(LatestDynamicActivity.class, intent).create();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        final List<String> notices = notices(list.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("[乙] 二", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** The chased projects list announces a page's projects as rows inserted before its footer. */
    @Test
    public void chasedProjectsAnnouncePageAsInsertedRows() throws Exception {
        server.serve("user/chaseprojectlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"chaseProjectLists\":["
                + "{\"piId\":\"p1\",\"projectName\":\"甲\",\"projectDesc\":\"一\",\"projectPlayNums\":\"5\",\"haveUpdate\":\"N\"},"
                + "{\"piId\":\"p2\",\"projectName\":\"乙\",\"projectDesc\":\"二\",\"projectPlayNums\":\"7\",\"haveUpdate\":\"Y\"}]}}");
        ActivityController<CollectProjectActivity> controller = Robolectric.buildActivity(CollectProjectActivity.class).create();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        final List<String> notices = notices(list.getAdapter());
        controller.start().resume().visible();
        ServerData.idleUntil(() -> !notices.isEmpty());
        assertEquals(Arrays.asList("inserted 0+2", "changed 2+1"), notices);
        assertEquals("[乙] 二", ((TextView) shownRow(list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** Records the insert and change notices of the adapter, as "inserted START+COUNT" or "changed START+COUNT". */
    public static List<String> notices(RecyclerView.Adapter<?> adapter) {
        final List<String> notices = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notices.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notices.add("changed " + positionStart + "+" + itemCount);
            }
        });
        return notices;
    }

    /** A page of the list LIST of 10 with COUNT rows titled NAME0, NAME1 and so on (as cartoons and as fan works). */
    public static String page(String list, int count, String name) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append(String.format("{\"piId\":\"%1$s\",\"cartoonTitle\":\"%1$s\",\"currentEpisode\":\"3\",\"totalEpisode\":\"12\","
                    + "\"fId\":\"%1$s\",\"fanName\":\"%1$s\",\"updateState\":\"0\",\"fanTags\":\"A\"}", name + i));
        }
        return "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":" + count + ",\"" + list + "\":[" + rows + "]}}";
    }

    /**
     * Follows the requests the app sends from now on: the list returned holds those whose callbacks
     * have not run yet; ANSWERED gets each one whose answer waits for the main loop.
     */
    public static List<Request<?>> follow(Context context, final List<Request<?>> answered) {
        final List<Request<?>> open = new CopyOnWriteArrayList<>();
        VolleyUtils.getInstance(context).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                answered.add(request);
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.remove(request);
            }
        });
        return open;
    }

    /** Waits, without running the main loop, until a request is answered. */
    public static void answer(List<Request<?>> answered) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (answered.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The user pulls the list down (the layout calls its refresh listener); then runs until no request is open. */
    public static void pull(SwipeRefreshLayout swipe, List<Request<?>> open) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ServerData.idleUntil(open::isEmpty);
    }

    /** Opens the "me" tab of the home screen as the launcher starts it and taps ROW: the intent for OPENS that it starts. */
    public static Intent tapMeRow(int row, Class<?> opens) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, fromLauncher(false)).setup().get();
        activity.mCommonTabLayout.getChildAt(4).performClick();
        View me = child(child(activity.getSupportFragmentManager(), UserFragment.class).getChildFragmentManager(), UserInfoFragment.class).getView();
        shadowOf(activity).clearNextStartedActivities();
        me.findViewById(row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(opens.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    public static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Lays the list out on a phone-sized screen and returns the row at position. */
    public static View shownRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }

    static TextView badge(MainActivity activity, int tab) {
        return (TextView) ((FrameLayout) activity.mCommonTabLayout.getChildAt(tab)).getChildAt(1);
    }
}
