package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The invitation screen (from the me tab) shows the user's code and the rules, and refuses the user's own code. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheCodeAndRulesAndRefusesTheOwnCode() throws Exception {
        VipJobTest.login();
        server.serve("user/queryinvitecode", "{\"Result\":\"0\",\"Data\":{\"inviteCode\":\"ABC12\",\"isInvited\":\"N\","
                + "\"redPacketSwitch\":\"N\",\"activeRule\":[\"r1\",\"r2\"]}}");
        Intent start = HomeJobsTest.tapMeRow(R.id.layout_summon, SummonFriendsActivity.class);
        SummonFriendsActivity invite = Robolectric.buildActivity(SummonFriendsActivity.class, start).setup().get();
        TextView code = (TextView) invite.findViewById(R.id.code);
        ServerData.idleUntil(() -> "ABC12".equals(code.getText().toString()));
        LinearLayout rules = (LinearLayout) invite.findViewById(R.id.active_rule);
        assertEquals(2, rules.getChildCount());
        assertEquals("r2", ((TextView) rules.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.input_code_ll).getVisibility());

        ((EditText) invite.findViewById(R.id.input_code)).setText("abc12");
        invite.findViewById(R.id.receive).performClick();
        assertEquals("不能使用自己的兑换码哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRedPacketThatFailsToOpenSaysSo() throws Exception {
        VipJobTest.login();
        server.serve("user/queryinvitecode", "{\"Result\":\"0\",\"Data\":{\"inviteCode\":\"ABC12\",\"isInvited\":\"Y\","
                + "\"redPacketSwitch\":\"Y\",\"redPacketMsg\":\"抢红包\",\"activeRule\":[\"r1\",\"r2\"]}}")
                .serve("uw/getredpacket", "{\"Result\":\"0\",\"Data\":{\"ureId\":7,\"usedState\":\"2\",\"way\":\"1\","
                        + "\"inviteNum\":1,\"limitNum\":3,\"redPacketNum\":1,\"openStartDt\":\"1500000000\"}}");
        Intent start = HomeJobsTest.tapMeRow(R.id.layout_summon, SummonFriendsActivity.class);
        SummonFriendsActivity invite = Robolectric.buildActivity(SummonFriendsActivity.class, start).setup().get();
        ServerData.idleUntil(() -> invite.findViewById(R.id.rob_red_packet).getVisibility() == View.VISIBLE);

        invite.findViewById(R.id.rob_red_packet).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView status = (TextView) dialog.findViewById(R.id.status);
        ServerData.idleUntil(() -> "你邀请1个好友可抢1次红包".equals(status.getText().toString()));
        ShadowToast.reset();
        dialog.findViewById(R.id.rob).performClick();
        ServerData.idleUntil(() -> server.posted("uw/openredpacket") != null);
        assertTrue(server.posted("uw/openredpacket").contains("ureId=7"));
        ServerData.idleUntil(() -> invite.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
