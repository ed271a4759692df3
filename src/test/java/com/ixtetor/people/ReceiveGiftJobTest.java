package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.bean.UserGift;
import com.ixtetor.boson.ui.my.activity.WeekGiftRankActivity;
import com.ixtetor.jnwtv.dialog.ReceiveGiftDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J60: a received gift, opened from the gift list, shows who sent what; the first look reports it
 * opened, and its rank link opens my weekly gift rank.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void opensTheGiftAndLinksToTheRank() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("gift/opengift", "{\"Result\":\"0\",\"Data\":{\"giftThumbImg\":\"http://127.0.0.1/t.png\",\"notifyMsg\":\"谢谢你的花\"}}");
        final UserGift gift = new Gson().fromJson("{\"ggId\":\"g5\",\"oprName\":\"小白\",\"giftName\":\"鲜花\","
                + "\"oprMsg\":\"加油\",\"haveOpend\":\"N\",\"haveReply\":\"N\"}", UserGift.class);
        Activity host = Robolectric.setupActivity(Activity.class);
        ReceiveGiftDialog dialog = new ReceiveGiftDialog(host, false, gift);
        dialog.show();

        assertEquals("小白送了你1鲜花", ((TextView) dialog.findViewById(R.id.tv_gift_desc)).getText().toString());
        assertEquals("加油", ((TextView) dialog.findViewById(R.id.tv_gift_message)).getText().toString());
        ServerData.idleUntil(() -> "Y".equals(gift.getHaveOpend()));
        assertEquals("谢谢你的花", gift.getNotifyMsg());

        dialog.findViewById(R.id.goodluckLinearLayout).performClick();
        Intent rank = shadowOf(host).getNextStartedActivity();
        assertEquals(WeekGiftRankActivity.class.getName(), rank.getComponent().getClassName());
        assertTrue(rank.getBooleanExtra("isOneself", false));
        assertEquals("u100", rank.getStringExtra("oprAccount"));
    }
}
