package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.jnwtv.personal.ScrollableLayout;
import com.ixtetor.jnwtv.personal.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile shows their figures under the scrolling header, and follows them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheProfileAndFollows() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getuserinfodetail", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"小白\",\"followerNums\":\"12\","
                + "\"attentionNums\":\"3\",\"rewardNums\":\"8\",\"isAttention\":0,\"userDesc\":\"演员\",\"lvNo\":\"2\"}}")
                .serve("AddUserAttention", "{\"Result\":\"0\",\"Desc\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("applyAccount", "u200");
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.scroll_layout) instanceof ScrollableLayout);
        final TextView fans = (TextView) activity.findViewById(R.id.fans_num);
        ServerData.idleUntil(() -> fans.getText().length() > 0);

        assertEquals("粉丝 12", fans.getText().toString());
        assertEquals("关注 3", ((TextView) activity.findViewById(R.id.focus_num)).getText().toString());
        assertEquals("已获打赏:8", ((TextView) activity.findViewById(R.id.bounty)).getText().toString());

        activity.findViewById(R.id.btn_attention).performClick();
        final TextView follow = (TextView) activity.findViewById(R.id.btn_attentions);
        ServerData.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** A refused profile (an expired login) shows the server's message; follow stays off and share opens nothing. */
    @Test
    public void refusedProfileLeavesFollowOffAndShareIdle() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getuserinfodetail", "{\"Result\":\"1\",\"Desc\":\"登录已过期\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("applyAccount", "u200");
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        ServerData.idleUntil(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.findViewById(R.id.btn_attention).isEnabled());
        activity.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
