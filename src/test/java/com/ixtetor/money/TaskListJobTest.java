package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.boson.ui.my.activity.InviteFriendRedActivity;
import com.ixtetor.dialog.TaskAllDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J66: the task centre lists its tasks under the sign-in row; a finished task's reward is claimed. */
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
}
