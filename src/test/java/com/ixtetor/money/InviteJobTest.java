package com.ixtetor.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.RedPacketDetailsActivity;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.network.VolleyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The invitation screen (from the me tab) shows the user's code and the rules, and refuses the user's own code; everyone's luck pages on and shows its message. */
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

    @Test
    public void everyonesLuckAsksForAPageAgainAfterItFailed() throws Exception {
        VipJobTest.login();
        server.serve("user/queryinvitecode", "{\"Result\":\"0\",\"Data\":{\"inviteCode\":\"ABC12\",\"isInvited\":\"Y\","
                + "\"redPacketSwitch\":\"Y\",\"redPacketMsg\":\"抢红包\",\"activeRule\":[\"r1\"]}}")
                .serve("uw/queryluckylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":3,\"currentSize\":3,\"luckUserList\":[],\"userList\":["
                        + "{\"userNick\":\"A\",\"cashAmt\":100,\"openDt\":1500000000},{\"userNick\":\"B\",\"cashAmt\":100,\"openDt\":1500000000},"
                        + "{\"userNick\":\"C\",\"cashAmt\":100,\"openDt\":1500000000}]}}");
        Intent start = HomeJobsTest.tapMeRow(R.id.layout_summon, SummonFriendsActivity.class);
        SummonFriendsActivity invite = Robolectric.buildActivity(SummonFriendsActivity.class, start).setup().get();
        ServerData.idleUntil(() -> invite.findViewById(R.id.rob_red_packet).getVisibility() == View.VISIBLE);
        invite.findViewById(R.id.rob_red_packet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toView).performClick();
        Intent luck = shadowOf(invite).getNextStartedActivity();
        RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, luck).setup().get();
        RecyclerView list = (RecyclerView) details.findViewById(R.id.recyclerView);
        // the header, 3 rows and the loading footer
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        // A screen shorter than the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);

        // The next page fails once,
        server.serve("uw/queryluckylist", "{\"Result\":\"1\",\"Desc\":\"稍后再试\"}");
        list.scrollBy(0, 10000);
        ServerData.idleUntil(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.posted("uw/queryluckylist").contains("pageNow=2"));
        // and comes when the user scrolls down to the footer again.
        server.serve("uw/queryluckylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":3,\"currentSize\":2,\"luckUserList\":[],\"userList\":["
                + "{\"userNick\":\"D\",\"cashAmt\":100,\"openDt\":1500000000},{\"userNick\":\"E\",\"cashAmt\":100,\"openDt\":1500000000}]}}");
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        // the header and 5 rows, no footer
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void everyonesLuckShowsTheMessageThatCameAfterTheHeader() throws Exception {
        VipJobTest.login();
        server.serve("user/queryinvitecode", "{\"Result\":\"0\",\"Data\":{\"inviteCode\":\"ABC12\",\"isInvited\":\"Y\","
                + "\"redPacketSwitch\":\"Y\",\"redPacketMsg\":\"抢红包\",\"activeRule\":[\"r1\"]}}")
                .serve("uw/getuserredpacketmsg", "{\"Result\":\"0\",\"Data\":{\"showMsg\":\"邀请好友来抢红包\"}}")
                .serve("uw/queryluckylist", "{\"Result\":\"1\",\"Desc\":\"稍后再试\"}");
        Intent start = HomeJobsTest.tapMeRow(R.id.layout_summon, SummonFriendsActivity.class);
        SummonFriendsActivity invite = Robolectric.buildActivity(SummonFriendsActivity.class, start).setup().get();
        ServerData.idleUntil(() -> invite.findViewById(R.id.rob_red_packet).getVisibility() == View.VISIBLE);
        invite.findViewById(R.id.rob_red_packet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.toView).performClick();
        Intent luck = shadowOf(invite).getNextStartedActivity();
        // The header is drawn before any reply comes, and the first page fails, so only the
        // message's reply can draw it again.
        RequestQueue queue = VolleyUtils.getInstance(invite);
        queue.stop();
        RecyclerView list;
        try {
            list = (RecyclerView) Robolectric.buildActivity(RedPacketDetailsActivity.class, luck).setup().get().findViewById(R.id.recyclerView);
            assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg)).getText().toString());
        } finally {
            queue.start();
        }
        ServerData.idleUntil(() -> "邀请好友来抢红包".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg)).getText().toString()));
    }
}
