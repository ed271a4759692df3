package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.boson.ui.my.activity.InviteFriendRedActivity;
import com.ixtetor.dialog.TaskAllDialog;
import com.ixtetor.weibo.WeiBoShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

/** The task centre lists its tasks under the sign-in row; a finished task's reward is claimed. */
@RunWith(RobolectricTestRunner.class)
public class TaskListJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTasksAndClaimsAReward() throws Exception {
        VipJobTest.login();
        server.serve("tk/list", "{\"Result\":\"0\",\"Data\":{\"continueSignInTimes\":\"2\",\"haveContinueSign\":\"1\",\"taskInfoVOs\":["
                + "{\"tiId\":\"t1\",\"taskName\":\"Read\",\"taskDesc\":\"d1\",\"taskDemand\":\"5\",\"taskSchedule\":\"2\",\"receiveState\":\"1\",\"taskSubType\":\"5\",\"buttonTarget\":\"17\",\"buttonTxt\":\"Go\"},"
                + "{\"tiId\":\"t2\",\"taskName\":\"Top up\",\"taskDesc\":\"d2\",\"rewardJpoint\":\"10\",\"rewardExe\":\"3\",\"receiveState\":\"3\",\"taskSubType\":\"2\",\"buttonTxt\":\"Claim\"}]}}");
        server.serve("tk/exchangereward", "{\"Result\":\"0\",\"Data\":{\"rewardJpoint\":\"10\",\"rewardExe\":\"3\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        View claim = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Top up", ((TextView) claim.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+10代金券", ((TextView) claim.findViewById(R.id.tv_jpoint)).getText().toString());

        claim.findViewById(R.id.btn).performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TaskAllDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "Go" on the sharing task (target 17) opens the invited friends, each with head, nick and state.
        server.serve("tk/newinvitefriendlist", "{\"Result\":\"0\",\"Data\":{\"inviteSuccNum\":\"1\",\"invitedList\":["
                + "{\"userNick\":\"Ann\",\"invitedState\":\"1\"},{\"userNick\":\"Bo\",\"invitedState\":\"0\"}]}}");
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(InviteFriendRedActivity.class.getName(), next.getComponent().getClassName());
        InviteFriendRedActivity invited = Robolectric.buildActivity(InviteFriendRedActivity.class, next).setup().get();
        RecyclerView friends = (RecyclerView) invited.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> friends.getAdapter().getItemCount() == 2);
        friends.measure(0, 0);
        friends.layout(0, 0, 480, 2000);
        assertEquals("未成功", ((TextView) friends.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void showsTheSignInRowWhenTheServerSendsNoSignFlag() throws Exception {
        VipJobTest.login();
        server.serve("tk/list", "{\"Result\":\"0\",\"Data\":{\"continueSignInTimes\":\"3\",\"taskInfoVOs\":[]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(head.findViewById(R.id.rl_three).isSelected());
        assertFalse(head.findViewById(R.id.rl_four).isSelected());
        assertFalse(head.findViewById(R.id.rl_four).isEnabled());
        // with no flag it is not known to be unsigned, so the sign button sends nothing
        head.findViewById(R.id.iv_sign).performClick();
        assertNull(server.posted("tk/continuesignin"));
    }

    @Test
    public void signsInOnDayOneWhenNoDayIsCountedYet() throws Exception {
        VipJobTest.login();
        server.serve("tk/list", "{\"Result\":\"0\",\"Data\":{\"haveContinueSign\":\"N\",\"taskInfoVOs\":[]}}");
        server.serve("tk/continuesignin", "{\"Result\":\"0\",\"Data\":{}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View dayOne = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_one);
        assertFalse(dayOne.isSelected());

        dayOne.performClick();
        // no coins come back, so no award dialog: the row shows the day signed at once
        ServerData.idleUntil(() -> server.posted("tk/continuesignin") != null);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_one).isSelected());
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(head.findViewById(R.id.iv_sign).isEnabled());
        assertFalse(head.findViewById(R.id.rl_two).isEnabled());
    }

    @Test
    public void aClaimableTaskWithNoSubTypeShowsAnError() throws Exception {
        VipJobTest.login();
        server.serve("tk/list", "{\"Result\":\"0\",\"Data\":{\"continueSignInTimes\":\"2\",\"haveContinueSign\":\"1\",\"taskInfoVOs\":["
                + "{\"tiId\":\"t2\",\"taskName\":\"Top up\",\"taskDesc\":\"d2\",\"rewardJpoint\":\"10\",\"rewardExe\":\"3\",\"receiveState\":\"3\",\"buttonTxt\":\"Claim\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, start).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn).performClick();
        assertEquals("系统异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullWhileTheFirstLoadIsUnderwayListsEachTaskOnce() throws Exception {
        VipJobTest.login();
        server.serve("tk/list", "{\"Result\":\"0\",\"Data\":{\"continueSignInTimes\":\"2\",\"haveContinueSign\":\"1\",\"taskInfoVOs\":["
                + "{\"tiId\":\"t1\",\"taskName\":\"Read\",\"receiveState\":\"1\",\"taskSubType\":\"5\",\"buttonTxt\":\"Go\"}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, start).setup().get();
        // the user pulls to refresh before the first load has answered
        tasks.onRefresh();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // both answers come in; the list holds the sign-in row and the one task
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A daily Weibo share whose picture can't be had ends the share screen. */
    @Test
    public void aDailyWeiboShareWithoutItsPictureEnds() throws Exception {
        Intent share = new Intent(RuntimeEnvironment.getApplication(), WeiBoShareActivity.class).putExtra("isShare", true)
                .putExtra("isDaily", true).putExtra("description", "Daily").putExtra("shareImg", App.SERVER_URL + "daily.png");
        WeiBoShareActivity weibo = Robolectric.buildActivity(WeiBoShareActivity.class, share).setup().get();
        ServerData.idleUntil(weibo::isFinishing);
    }
}
