package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.FansActivity;
import com.ixtetor.adapter.FansAdapter;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwxv.controller.focuson.FocusOnRefactoringActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fans list comes from GetAttentionList, a fan not yet followed back shows "follow",
 * and following sends AddUserAttention, turns the row to mutual and counts one more attention.
 * The "me" tab's following count opens the following list, which a search narrows.
 */
@RunWith(RobolectricTestRunner.class)
public class FansJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheFansAndFollowsOneBack() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":["
                + "{\"account\":\"u7\",\"usernick\":\"小白\",\"isAttention\":0,\"follower_nums\":4},"
                + "{\"account\":\"u8\",\"usernick\":\"小灰\",\"isAttention\":1,\"follower_nums\":9}]}")
                .serve("AddUserAttention", "{\"Result\":\"0\",\"Desc\":\"\"}");
        FansActivity fans = Robolectric.setupActivity(FansActivity.class);
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小白", ((TextView) first.findViewById(R.id.item_fans_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.eachother).getVisibility());

        int following = App.getUserInfo().getAttention_nums();
        first.findViewById(R.id.tv_follow).performClick();
        ServerData.idleUntil(() -> App.getUserInfo().getAttention_nums() == following + 1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eachother).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRotationClosesTheUnfollowQuestionItCannotRebuild() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":[{\"account\":\"u8\",\"usernick\":\"小灰\",\"isAttention\":1,\"follower_nums\":9}]}");
        ActivityController<FansActivity> fans = Robolectric.buildActivity(FansActivity.class).setup();
        final RecyclerView list = (RecyclerView) fans.get().findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eachother).performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("是否取消关注？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText().toString());

        // its texts and buttons' actions are not kept, so the recreated screen does not show it empty and stuck
        fans.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fans.get().getSupportFragmentManager().findFragmentByTag("com.ixtetor.activity.user.CommonDialog"));
    }

    @Test
    public void meTabOpensTheFollowingListAndSearchesIt() throws Exception {
        PhoneBindJobTest.logIn();
        // the third followed user has no nickname: listed, but no search finds it
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"阿兔\",\"attentionNums\":\"3\",\"isActor\":\"N\",\"jPoint\":\"0\",\"coupon\":\"0\"}}")
                .serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":["
                + "{\"account\":\"u7\",\"usernick\":\"小白\",\"isAttention\":0},"
                + "{\"account\":\"u8\",\"usernick\":\"小灰\",\"isAttention\":1},{\"account\":\"u9\",\"isAttention\":1}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mCommonTabLayout.getChildAt(4).performClick();
        final ViewGroup sundry = (ViewGroup) main.findViewById(R.id.layout_sundry_container);
        ServerData.idleUntil(() -> "3".equals(((TextView) sundry.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString()));
        sundry.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        FocusOnRefactoringActivity following = Robolectric.buildActivity(FocusOnRefactoringActivity.class, opened).setup().get();
        assertEquals("我的关注", ((TextView) following.findViewById(R.id.title)).getText().toString());

        final RecyclerView list = (RecyclerView) following.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小白", ((TextView) first.findViewById(R.id.item_fans_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.focuson).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.eachother).getVisibility());

        ((EditText) following.findViewById(R.id.content)).setText("小");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, following.findViewById(R.id.clear_text).getVisibility());
    }

    @Test
    public void theFollowingListKeepsItsSearchAcrossARotation() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"阿兔\",\"attentionNums\":\"3\",\"isActor\":\"N\",\"jPoint\":\"0\",\"coupon\":\"0\"}}")
                .serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":["
                + "{\"account\":\"u7\",\"usernick\":\"小白\",\"isAttention\":0},"
                + "{\"account\":\"u8\",\"usernick\":\"小灰\",\"isAttention\":1},{\"account\":\"u9\",\"usernick\":\"阿黑\",\"isAttention\":1}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mCommonTabLayout.getChildAt(4).performClick();
        final ViewGroup sundry = (ViewGroup) main.findViewById(R.id.layout_sundry_container);
        ServerData.idleUntil(() -> "3".equals(((TextView) sundry.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString()));
        sundry.getChildAt(0).performClick();
        ActivityController<FocusOnRefactoringActivity> following =
                Robolectric.buildActivity(FocusOnRefactoringActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ServerData.idleUntil(() -> ((RecyclerView) following.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        ((EditText) following.get().findViewById(R.id.content)).setText("小");

        // the list comes again after the rotation, filtered by the search kept in the field
        following.recreate();
        final RecyclerView list = (RecyclerView) following.get().findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("小", ((EditText) following.get().findViewById(R.id.content)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshWithNoFansLeftEmptiesTheList() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":["
                + "{\"account\":\"u7\",\"usernick\":\"小白\",\"isAttention\":0,\"follower_nums\":4}]}");
        FansActivity fans = Robolectric.setupActivity(FansActivity.class);
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("小白", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_fans_tv)).getText().toString());

        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Data\":[]}");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) fans.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        fans.onRefresh();
        ServerData.idleUntil(() -> !swipe.isRefreshing());
        // the old fan is gone and the one row left is the empty view
        assertEquals(0, ((FansAdapter) list.getAdapter()).getData().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noFansSentWithoutDataShowsTheEmptyView() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("GetAttentionList", "{\"Result\":\"0\",\"Desc\":\"\"}");
        FansActivity fans = Robolectric.setupActivity(FansActivity.class);
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(0, ((FansAdapter) list.getAdapter()).getData().size());
        assertEquals(true, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text) != null);
    }
}
