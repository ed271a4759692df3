package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.TaskListActivity;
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
                + "{\"tiId\":\"t1\",\"taskName\":\"Read\",\"taskDesc\":\"d1\",\"taskDemand\":\"5\",\"taskSchedule\":\"2\",\"receiveState\":\"1\",\"taskSubType\":\"5\",\"buttonTxt\":\"Go\"},"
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
    }
}
