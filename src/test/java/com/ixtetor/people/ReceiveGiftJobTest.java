package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J60: a received gift, opened from the gift list, shows who sent what; the first look reports it
 * opened, and its rank link opens my weekly gift rank. Holding the microphone records a thanks,
 * letting go sends it: the recording goes up through the qiniu SDK, then its key to the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void opensTheGiftAndThanksByVoice() throws Exception {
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

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String policy = Base64.encodeToString("{\"scope\":\"audio\",\"deadline\":4102444800}".getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);
        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"ak:sig:" + policy + "\"}")
                .serve("qiniu", "{\"key\":\"k\",\"hash\":\"h\"}")
                .serve("gift/sendmsg4thanks", "{\"Result\":\"0\",\"Data\":{\"haveReply\":\"Y\","
                        + "\"replyMsg\":\"http://127.0.0.1/r.mp3\",\"notifyMsg\":\"已感谢\"}}");
        View mic = dialog.findViewById(R.id.mic_view);
        TextView message = (TextView) dialog.findViewById(R.id.tv_gift_message);
        touch(mic, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700));
        assertEquals("3''", message.getText().toString());
        Thread.sleep(1000); // the microphone times the press by the wall clock
        touch(mic, MotionEvent.ACTION_UP);
        ServerData.idleUntil(() -> "Y".equals(gift.getHaveReply()));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("你已给对方发送了感谢", message.getText().toString());
        assertEquals("http://127.0.0.1/r.mp3", gift.getReplyMsg());
        String thanks = server.posted("gift/sendmsg4thanks");
        assertTrue(thanks, thanks.contains("ggId=g5"));
        Matcher key = Pattern.compile("replyMsg=(GA0000g5\\d+\\.mp3)").matcher(thanks);
        assertTrue(thanks, key.find());
        assertTrue(server.posted("qiniu").contains(key.group(1)));
    }

    /** A finger on the microphone's middle. */
    private static void touch(View mic, int action) {
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mic.getWidth() / 2f, mic.getHeight() / 2f, 0));
    }
}
