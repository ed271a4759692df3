package com.ixtetor.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.bean.ProjectCrew;
import com.ixtetor.dialog.GiftPickerDialog;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Tipping a cartoon's crew member with a gift, opened the way CartoonDetailActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayEndGratuityJobTest {
    @Rule
    public ServerData server = new ServerData();

    public static void login(int jpoint) {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        user.setWay("1");
        user.setJpoint(jpoint);
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    static ProjectCrew crew(String account, String nick, String role) {
        ProjectCrew c = new ProjectCrew();
        c.setActorAccount(account);
        c.setActorNick(nick);
        c.setActorRachelRole(role);
        return c;
    }

    @Test
    public void givesTheChosenGiftToTheTappedCrewMember() throws Exception {
        login(100);
        server.serve("gift/getgiftlist", "{\"Result\":\"0\",\"Data\":[{\"giftId\":\"g1\",\"giftName\":\"Rose\",\"giftJpoint\":10,\"giftGreetings\":\"hi\"},"
                + "{\"giftId\":\"g2\",\"giftName\":\"Car\",\"giftJpoint\":50,\"giftGreetings\":\"wow\"}]}");
        server.serve("gift/giving2cartoon", "{\"Result\":\"0\",\"Data\":{\"intimacyCnt\":5,\"jPoint\":90,\"coupon\":0}}");
        ArrayList<ProjectCrew> crew = new ArrayList<>();
        crew.add(crew("a1", "Ann", "lead"));
        crew.add(crew("a2", "Bob", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayEndGratuityActivity.class);
        intent.putExtra("crew", crew);
        intent.putExtra("from", "cartoon");
        intent.putExtra("lcId", "lc9");
        PlayEndGratuityActivity activity = Robolectric.buildActivity(PlayEndGratuityActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gratuit_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("--", ((TextView) list.getChildAt(1).findViewById(R.id.actor)).getText().toString());
        assertEquals("共有100剧点", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        list.getChildAt(0).performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftPickerDialog);
        GiftPickerDialog dialog = (GiftPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("hi", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.im).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ServerData.idleUntil(() -> "共有90剧点".equals(((TextView) activity.findViewById(R.id.tv_num)).getText().toString()));
        assertEquals("礼物发送成功，亲密度增加5", ShadowToast.getTextOfLatestToast());
        assertEquals(90, App.getUserInfo().getJpoint());
        assertTrue(!dialog.isShowing());
    }
}
