package com.ixtetor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.dialog.CartoonLockDialog;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.activity.detail.PlayRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a cartoon episode, which then stands first in the play history; unlocking one. */
@RunWith(RobolectricTestRunner.class)
public class CartoonReadJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheEpisodesPagesAndRecordsItInTheHistory() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("projectcartoon/getlivecartooninfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\","
                + "\"title\":\"Episode one\",\"episodeNo\":\"1\",\"readPermision\":\"Y\",\"isChased\":\"Y\",\"nextLcId\":\"lc2\","
                + "\"projectCrewList\":[],\"projectCommentList\":[],\"listCartoonPage\":["
                + "{\"lcpId\":\"a\",\"cartoonUrl\":\"http://127.0.0.1:1/a.png\",\"pageWidth\":100,\"pageHeight\":200,\"pageNo\":1},"
                + "{\"lcpId\":\"b\",\"cartoonUrl\":\"http://127.0.0.1:1/b.png\",\"pageWidth\":100,\"pageHeight\":150,\"pageNo\":2}]}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.start(home, true, "p1", "lc1", "cover.png");
        Intent started = shadowOf(home).getNextStartedActivity();
        CartoonDetailActivity reader = Robolectric.buildActivity(CartoonDetailActivity.class, started).setup().get();

        ServerData.idleUntil(() -> "Episode one".equals(((TextView) reader.findViewById(R.id.title)).getText().toString()));
        assertEquals(2, ((ViewGroup) reader.findViewById(R.id.cartoon_page_container)).getChildCount());

        PlayRecordActivity history = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("第1话", ((TextView) list.getChildAt(0).findViewById(R.id.episodeNo)).getText().toString());
        assertEquals("Moon", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aLockedEpisodeAsksForPointsAndOpensTheChargeScreenWhenTheyAreShort() throws Exception {
        PlayEndGratuityJobTest.login(10);
        server.serve("projectcartoon/getlivecartooninfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\","
                + "\"title\":\"Episode two\",\"episodeNo\":\"2\",\"readPermision\":\"N\",\"vipAdvance\":\"N\",\"autoUnlock\":\"N\","
                + "\"unlockJpoint\":30,\"projectCrewList\":[],\"projectCommentList\":[],\"listCartoonPage\":[]}}");
        server.serve("projectcartoon/autounlock", "{\"Result\":\"0\"}");
        server.serve("projectcartoon/paytowatch", "{\"Result\":\"4009\",\"Data\":{\"name\":\"points\",\"price\":30,\"balance\":10,\"amount\":2.0}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.start(home, "p1", "lc2", "cover.png");
        CartoonDetailActivity reader = Robolectric.buildActivity(CartoonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CartoonLockDialog);
        CartoonLockDialog lock = (CartoonLockDialog) ShadowDialog.getLatestDialog();
        assertEquals("观看本集需要30剧点", ((TextView) lock.findViewById(R.id.tv_consume)).getText().toString());
        assertEquals("10", ((TextView) lock.findViewById(R.id.tv_judian)).getText().toString());
        lock.findViewById(R.id.cb_automatic_unlock).performClick();
        lock.findViewById(R.id.btn_buy).performClick();

        ServerData.idleUntil(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent charge = shadowOf(reader).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(30, charge.getIntExtra("price", 0));
        assertEquals(true, lock.isShowing());
    }

    @Test
    public void theEpisodeButtonsStayUsableAtTheFirstAndLastEpisode() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("projectcartoon/getlivecartooninfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\","
                + "\"title\":\"Episode one\",\"episodeNo\":\"1\",\"readPermision\":\"Y\",\"projectCrewList\":[],\"projectCommentList\":[],"
                + "\"listCartoonPage\":[{\"lcpId\":\"a\",\"cartoonUrl\":\"http://127.0.0.1:1/a.png\",\"pageWidth\":100,\"pageHeight\":200,\"pageNo\":1}]}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.start(home, true, "p1", "lc1", "cover.png");
        CartoonDetailActivity reader = Robolectric.buildActivity(CartoonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ServerData.idleUntil(() -> "Episode one".equals(((TextView) reader.findViewById(R.id.title)).getText().toString()));

        reader.findViewById(R.id.previous_page).performClick();
        assertEquals(true, reader.findViewById(R.id.previous_page).isEnabled());
        reader.findViewById(R.id.next_page).performClick();
        assertEquals("你好心急，再等等我", ShadowToast.getTextOfLatestToast());
        assertEquals(true, reader.findViewById(R.id.next_page).isEnabled());
    }

    @Test
    public void aRatingIsSentWhenTheReaderGoesToTheDramaCircle() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("projectcartoon/getlivecartooninfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\","
                + "\"title\":\"Episode one\",\"episodeNo\":\"1\",\"readPermision\":\"Y\",\"projectCrewList\":[],\"projectCommentList\":[],"
                + "\"listCartoonPage\":[{\"lcpId\":\"a\",\"cartoonUrl\":\"http://127.0.0.1:1/a.png\",\"pageWidth\":100,\"pageHeight\":200,\"pageNo\":1}]}}");
        server.serve("projectcartoon/chaptergrade", "{\"Result\":\"0\"}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.start(home, true, "p1", "lc1", "cover.png");
        CartoonDetailActivity reader = Robolectric.buildActivity(CartoonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ServerData.idleUntil(() -> "Episode one".equals(((TextView) reader.findViewById(R.id.title)).getText().toString()));

        reader.findViewById(R.id.rating4).performClick();
        reader.findViewById(R.id.layout_log).performClick();
        assertEquals(true, reader.isFinishing());
        ServerData.idleUntil(() -> server.posted("projectcartoon/chaptergrade") != null);
        assertTrue(server.posted("projectcartoon/chaptergrade"), server.posted("projectcartoon/chaptergrade").matches(".*(^|&)grade=8(&|$).*"));
        assertTrue(server.posted("projectcartoon/chaptergrade").matches(".*(^|&)lcId=lc1(&|$).*"));
    }
}
