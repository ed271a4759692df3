package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.MyMessageActivity;
import com.ixtetor.boson.ui.my.activity.WeekGiftRankActivity;
import com.ixtetor.jnwtv.dialog.GiftFeedbackAudioDialog;
import com.ixtetor.jnwtv.dialog.JustTextGiftFeedbackOpenedDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A received gift, opened from my messages' gift list, shows who sent what; the first look
 * reports it opened, and its rank link opens my weekly gift rank. Holding the microphone records a thanks,
 * letting go sends it: the recording goes up through the qiniu SDK, then its key to the gift,
 * and the gift's row shows it thanked. The sender, in my messages, opens a voice reply, which plays,
 * and a text reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGiftJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void opensTheGiftAndThanksByVoice() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("gift/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":2,\"pageSize\":20,\"giftInfoVOs\":["
                + "{\"ggId\":\"g5\",\"oprName\":\"小白\",\"giftName\":\"鲜花\",\"oprMsg\":\"加油\",\"notifyMsg\":\"小白送你鲜花\","
                + "\"haveOpend\":\"N\",\"haveReply\":\"N\",\"givingDate\":\"2018-01-02 10:00:00\"},"
                + "{\"ggId\":\"g6\",\"oprName\":\"\",\"giftName\":\"蛋糕\",\"haveOpend\":\"Y\",\"haveReply\":\"Y\",\"givingDate\":\"2018-01-01 10:00:00\"}]}}")
                .serve("gift/opengift", "{\"Result\":\"0\",\"Data\":{\"giftThumbImg\":\"http://127.0.0.1/t.png\",\"notifyMsg\":\"谢谢你的花\"}}");
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        ((TabLayout) messages.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.gift_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("匿名", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.no_reply).getVisibility());

        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小白送了你1鲜花", ((TextView) dialog.findViewById(R.id.tv_gift_desc)).getText().toString());
        assertEquals("加油", ((TextView) dialog.findViewById(R.id.tv_gift_message)).getText().toString());
        ServerData.idleUntil(() -> server.posted("gift/opengift") != null);
        assertTrue(server.posted("gift/opengift").contains("ggId=g5"));

        dialog.findViewById(R.id.goodluckLinearLayout).performClick();
        Intent rank = shadowOf(messages).getNextStartedActivity();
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
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out, so the press lands on the microphone
        View mic = dialog.findViewById(R.id.mic_view);
        TextView message = (TextView) dialog.findViewById(R.id.tv_gift_message);
        touch(mic, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3700));
        assertEquals("3''", message.getText().toString());
        Thread.sleep(1000); // the microphone times the press by the wall clock
        touch(mic, MotionEvent.ACTION_UP);
        ServerData.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你已给对方发送了感谢", message.getText().toString());
        String thanks = server.posted("gift/sendmsg4thanks");
        assertTrue(thanks, thanks.contains("ggId=g5"));
        Matcher key = Pattern.compile("replyMsg=(GA0000g5\\d+\\.mp3)").matcher(thanks);
        assertTrue(thanks, key.find());
        assertTrue(server.posted("qiniu").contains(key.group(1)));

        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已感谢", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.no_reply).getVisibility());
    }

    @Test
    public void theSenderHearsTheVoiceReplyAndOpensTheTextOne() throws Exception {
        PhoneBindJobTest.logIn();
        String mp3 = "http://127.0.0.1/r.mp3";
        server.serve("user/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"2\",\"pageSize\":\"20\","
                + "\"userNotificationList\":[{\"mnId\":\"m7\",\"userNick\":\"小红\",\"notifyType\":\"7\",\"content\":\"小红收下了你的鲜花\","
                + "\"notifyMsg\":\"点击收听小红的感谢\",\"replyMsg\":\"" + mp3 + "\",\"isReaded\":\"N\",\"createDate\":\"2018-01-02 10:00:00\"},"
                + "{\"mnId\":\"m8\",\"userNick\":\"小蓝\",\"notifyType\":\"8\",\"content\":\"小蓝收下了你的蛋糕\",\"isReaded\":\"Y\","
                + "\"createDate\":\"2018-01-01 10:00:00\"}]}}")
                .serve("user/readsysnotification", "{\"Result\":\"0\"}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(3500, 0));
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.massage_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View voice = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", ((TextView) voice.findViewById(R.id.name)).getText().toString());
        assertEquals("小红收下了你的鲜花", ((TextView) voice.findViewById(R.id.content)).getText().toString());

        voice.performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        assertTrue(audio instanceof GiftFeedbackAudioDialog);
        TextView prompt = (TextView) audio.findViewById(R.id.tv_prompt);
        assertEquals("点击收听小红的感谢", prompt.getText().toString());
        ServerData.idleUntil(() -> server.posted("user/readsysnotification") != null);
        assertTrue(server.posted("user/readsysnotification").contains("mnId=m7"));
        audio.findViewById(R.id.iv_switcher).performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3''", prompt.getText().toString());
        assertEquals(View.GONE, audio.findViewById(R.id.progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2''", prompt.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("点击收听小红的感谢", prompt.getText().toString());
        audio.findViewById(R.id.iv_close).performClick();

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        assertTrue(text instanceof JustTextGiftFeedbackOpenedDialog);
        text.findViewById(R.id.iv_close).performClick();
        assertFalse(text.isShowing());
    }

    @Test
    public void aThanksStoppedWhileLoadingStaysStopped() throws Exception {
        PhoneBindJobTest.logIn();
        String mp3 = "http://127.0.0.1/r6.mp3";
        server.serve("gift/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":1,\"pageSize\":20,\"giftInfoVOs\":["
                + "{\"ggId\":\"g6\",\"oprName\":\"小白\",\"giftName\":\"蛋糕\",\"haveOpend\":\"Y\",\"haveReply\":\"Y\","
                + "\"replyMsg\":\"" + mp3 + "\",\"givingDate\":\"2018-01-01 10:00:00\"}]}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(3500, 0));
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        ((TabLayout) messages.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.gift_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView switcher = (ImageView) dialog.findViewById(R.id.iv_switcher);

        switcher.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading).getVisibility());
        switcher.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, dialog.findViewById(R.id.loading).getVisibility());
        assertEquals(R.drawable.jnw_ic_play_audio, shadowOf(switcher.getDrawable()).getCreatedFromResId());

        switcher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3''", ((TextView) dialog.findViewById(R.id.tv_gift_message)).getText().toString());
        assertEquals(R.drawable.jnw_ic_stop_audio, shadowOf(switcher.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVoiceReplyThatCannotBeOpenedStopsLoading() throws Exception {
        PhoneBindJobTest.logIn();
        String mp3 = "http://127.0.0.1/gone.mp3";
        server.serve("user/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"1\",\"pageSize\":\"20\","
                + "\"userNotificationList\":[{\"mnId\":\"m7\",\"userNick\":\"小红\",\"notifyType\":\"7\",\"content\":\"小红收下了你的鲜花\","
                + "\"notifyMsg\":\"点击收听小红的感谢\",\"replyMsg\":\"" + mp3 + "\",\"isReaded\":\"Y\",\"createDate\":\"2018-01-02 10:00:00\"}]}}");
        ShadowMediaPlayer.addException(DataSource.toDataSource(mp3), new IOException("unreachable"));
        MyMessageActivity messages = Robolectric.setupActivity(MyMessageActivity.class);
        final RecyclerView list = (RecyclerView) messages.findViewById(R.id.massage_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog audio = ShadowDialog.getLatestDialog();
        ImageView switcher = (ImageView) audio.findViewById(R.id.iv_switcher);

        switcher.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, audio.findViewById(R.id.progress).getVisibility());
        assertEquals(R.drawable.jnw_ic_play_audio, shadowOf(switcher.getDrawable()).getCreatedFromResId());
    }

    /** A finger on the microphone's middle. */
    private static void touch(View mic, int action) {
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mic.getWidth() / 2f, mic.getHeight() / 2f, 0));
    }
}
