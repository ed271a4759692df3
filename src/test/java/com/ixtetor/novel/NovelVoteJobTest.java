package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.NovelVoteActivity;
import com.ixtetor.dialog.NovelVoteDialog;
import com.ixtetor.dialog.NovelVoteHintDialog;
import com.ixtetor.fragment.NovelVoteClaimFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vote for a novel, paying the missing votes with points; the rankings list the claimed novels. */
@RunWith(RobolectricTestRunner.class)
public class NovelVoteJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void votesWithPointsForMissingVotes() throws Exception {
        NovelDetailActivity activity = NovelReadJobTest.openNovel(server);
        server.serve("novel/queryvote", "{\"Result\":\"0\",\"Data\":{\"voteNum\":2,\"voteJpoint\":10,\"jPoint\":30,\"coupon\":0}}")
                .serve("novel/initiatevote", "{\"Result\":\"0\",\"Data\":{\"voteNum\":8,\"jPoint\":20,\"coupon\":0}}");
        ServerData.idleUntil(() -> "Moon".equals(((TextView) activity.findViewById(R.id.cartoon_title)).getText().toString()));
        activity.findViewById(R.id.ll_vote).performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NovelVoteDialog);
        final Dialog vote = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) vote.findViewById(R.id.tv_ballot)).getText().toString());
        assertEquals("价值30剧点", ((TextView) vote.findViewById(R.id.tv_three)).getText().toString());

        vote.findViewById(R.id.ll_three).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(NovelVoteHintDialog.class, hint.getClass());
        assertEquals("你可以用10剧点抵扣", ((TextView) hint.findViewById(R.id.tv_jpoint)).getText().toString());
        hint.findViewById(R.id.btn_positive).performClick();
        ServerData.idleUntil(() -> !vote.isShowing());
        assertFalse(hint.isShowing());
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, App.getUserInfo().getJpoint());
    }

    @Test
    public void rankingsListTheClaimedNovels() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/claim", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"claimRankList\":["
                + "{\"niId\":7,\"rankNo\":1,\"novelName\":\"Moon\",\"totalBoxOffice\":1200,\"haveUpdateTips\":\"N\"},"
                + "{\"niId\":8,\"rankNo\":2,\"novelName\":\"Sun\",\"totalBoxOffice\":900,\"haveUpdateTips\":\"Y\"}]}}");
        NovelVoteActivity activity = Robolectric.setupActivity(NovelVoteActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rcy);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("Sun", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("02", ((TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("niId", 0));
    }

    /** Both rankings announce the rows of a page as inserted, so the list keeps count with them. */
    @Test
    public void rankingsAnnounceTheirRowsAsInserted() throws Exception {
        NovelReadJobTest.logIn();
        String rows = "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"%s\":["
                + "{\"niId\":7,\"rankNo\":1,\"novelName\":\"Moon\",\"haveUpdateTips\":\"N\"},"
                + "{\"niId\":8,\"rankNo\":2,\"novelName\":\"Sun\",\"haveUpdateTips\":\"N\"}]}}";
        server.serve("novel/claim", String.format(rows, "claimRankList"))
                .serve("novel/totalrank", String.format(rows, "totalRankList"));
        ActivityController<NovelVoteActivity> controller = Robolectric.buildActivity(NovelVoteActivity.class).create();
        final RecyclerView[] lists = new RecyclerView[2];
        final int[] inserted = new int[2];
        // Each page's list is watched as soon as its view stands, before its first request goes out.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment page, View view, Bundle state) {
                final int tab = page instanceof NovelVoteClaimFragment ? 0 : 1;
                lists[tab] = (RecyclerView) view.findViewById(R.id.rcy);
                lists[tab].getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        inserted[tab] += itemCount;
                    }
                });
            }
        }, false);
        controller.start().resume().visible();
        ServerData.idleUntil(() -> lists[0].getAdapter().getItemCount() == 3 && lists[1].getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, inserted[0]);
        assertEquals(2, inserted[1]);
    }

    /** A pull while the next page is still on its way asks for page 1 again; the late page is dropped. */
    @Test
    public void rankingsPulledWhileAPageLoadsShowPageOneAfresh() throws Exception {
        NovelReadJobTest.logIn();
        String rows = "{\"Result\":\"0\",\"Data\":{\"pageSize\":2,\"currentSize\":%d,\"%s\":[%s]}}";
        final String[] paths = {"novel/claim", "novel/totalrank"};
        String[] keys = {"claimRankList", "totalRankList"};
        for (int tab = 0; tab < 2; tab++) {
            server.serve(paths[tab], String.format(rows, 2, keys[tab], "{\"niId\":7,\"rankNo\":1,\"novelName\":\"Moon\",\"haveUpdateTips\":\"N\"},"
                    + "{\"niId\":8,\"rankNo\":2,\"novelName\":\"Sun\",\"haveUpdateTips\":\"N\"}"));
        }
        NovelVoteActivity activity = Robolectric.setupActivity(NovelVoteActivity.class);
        final RecyclerView[] lists = new RecyclerView[2];
        SwipeRefreshLayout[] swipes = new SwipeRefreshLayout[2];
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.rcy) != null) {
                int tab = page instanceof NovelVoteClaimFragment ? 0 : 1;
                lists[tab] = (RecyclerView) page.getView().findViewById(R.id.rcy);
                swipes[tab] = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipelayout);
            }
        }
        ServerData.idleUntil(() -> lists[0].getAdapter().getItemCount() == 3 && lists[1].getAdapter().getItemCount() == 3);
        final String[] first = {server.posted(paths[0]), server.posted(paths[1])};
        // The user scrolls to the loading footer: page 2 is asked for; the main loop is not run, so its answer waits.
        for (int tab = 0; tab < 2; tab++) {
            lists[tab].measure(0, 0);
            lists[tab].layout(0, 0, 480, 4000);
        }
        for (long end = System.currentTimeMillis() + 10000; first[0].equals(server.posted(paths[0])) || first[1].equals(server.posted(paths[1])); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("page 2 not asked for in 10 s");
            }
        }
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (int tab = 0; tab < 2; tab++) {
            server.serve(paths[tab], String.format(rows, 1, keys[tab], "{\"niId\":9,\"rankNo\":1,\"novelName\":\"Star\",\"haveUpdateTips\":\"N\"}"));
            // The user's pull, then the list lays out its footer again.
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipes[tab])).onRefresh();
            lists[tab].measure(0, 0);
            lists[tab].layout(0, 0, 480, 4000);
        }
        ServerData.idleUntil(() -> lists[0].getAdapter().getItemCount() > 1 && lists[1].getAdapter().getItemCount() > 1);
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(2, lists[tab].getAdapter().getItemCount());
            lists[tab].measure(0, 0);
            lists[tab].layout(0, 0, 480, 4000);
            assertEquals("Star", ((TextView) lists[tab].getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
