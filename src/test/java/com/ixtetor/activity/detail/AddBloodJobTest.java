package com.ixtetor.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.dialog.ConfirmDialog;
import com.ixtetor.dialog.ThankDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Supporting an episode with "blood" (points), opened as TheBloodFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddBloodJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void supportsTheEpisodeWithTheChosenAmount() throws Exception {
        PlayEndGratuityJobTest.login(500);
        server.serve("movie/addhealdetail", "{\"Result\":\"0\",\"Data\":{\"title\":\"Moon\",\"episodeNo\":\"3\",\"projectOwnerNick\":\"Owner\","
                + "\"papaNum\":\"12\",\"capitalCurrent\":\"200\",\"projectCapitalTotal\":\"1000\",\"healState\":\"20%\",\"crowdfundingRulerVOs\":["
                + "{\"title\":\"one\",\"content\":\"first\"},{\"title\":\"two\",\"content\":\"second\"}]}}");
        server.serve("movie/addheal", "{\"Result\":\"0\",\"Data\":{\"jPoint\":300,\"coupon\":0,\"capitalCurrent\":\"400\","
                + "\"projectCapitalTotal\":\"1000\",\"healState\":\"40%\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBloodActivity.class);
        intent.putExtra("pid", "p1");
        intent.putExtra("episodeNo", "3");
        intent.putExtra("mId", "m3");
        intent.putExtra("healState", "20%");
        AddBloodActivity activity = Robolectric.buildActivity(AddBloodActivity.class, intent).setup().get();

        TextView left = (TextView) activity.findViewById(R.id.also_quantity);
        ServerData.idleUntil(() -> "800剧点".equals(left.getText().toString()));
        assertEquals("第3集", ((TextView) activity.findViewById(R.id.blues)).getText().toString());

        GridView amounts = (GridView) activity.findViewById(R.id.gv_reward);
        assertEquals(4, amounts.getAdapter().getCount());
        amounts.performItemClick(null, 0, 0);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.submit).performClick();

        ServerData.idleUntil(() -> "600剧点".equals(left.getText().toString()));
        assertEquals(300, App.getUserInfo().getJpoint());
        assertEquals(ThankDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
