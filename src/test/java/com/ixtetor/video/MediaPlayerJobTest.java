package com.ixtetor.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.App;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.BranchUnlockActivity;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.activity.detail.ProjectDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video with its barrage, one sent, and a locked branch that asks for points. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void playsWithBarrageAndALockedBranchOpensTheUnlockScreen() throws Exception {
        PlayEndGratuityJobTest.login(10);
        String video = App.SERVER_URL + "video.mp4";
        server.serve("project/getprojectinfo", "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\",\"isChased\":\"N\","
                + "\"projectEpisodeStateLists\":[{\"piId\":\"p1\",\"mId\":\"m1\",\"episodeNo\":\"1\",\"episodeState\":\"P\"}]}}");
        String branches = "[{\\\"nodeid\\\":\\\"n2\\\",\\\"fatherid\\\":\\\"n1\\\",\\\"node_text\\\":\\\"Stay\\\",\\\"select_nums\\\":3},"
                + "{\\\"nodeid\\\":\\\"n3\\\",\\\"fatherid\\\":\\\"n1\\\",\\\"node_text\\\":\\\"Run\\\",\\\"select_nums\\\":1,\\\"readPermision\\\":\\\"N\\\",\\\"unlockJpoint\\\":\\\"20\\\"}]";
        server.serve("movie/getmoviedetail", "{\"Result\":\"0\",\"Data\":{\"title\":\"Part one\",\"movieDesc\":\"It begins\",\"albumInfo\":"
                + "{\"mid\":\"m1\",\"mpid\":\"mp1\",\"nodeid\":\"n1\",\"m_type\":\"0\",\"node_next_list\":\"" + branches + "\","
                + "\"m_part_url\":\"" + Base64.getEncoder().encodeToString(video.getBytes("UTF-8")) + "\"}}}");
        server.serve("GetBulletScreen", "{\"Result\":\"0\",\"Data\":[{\"contents\":\"wow\",\"send_time\":\"100\",\"location\":\"1\",\"fonts\":\"|25f|-1|100\"},"
                + "{\"contents\":\"ha\",\"send_time\":\"50\",\"location\":\"1\",\"fonts\":\"|25f|-1|50\"}]}");
        server.serve("SendBulletScreen", "{\"Result\":\"0\",\"Desc\":\"\"}");
        server.serve("movie/unlocknode", "{\"Result\":\"4009\",\"Desc\":\"\",\"Data\":{\"price\":20,\"balance\":10,\"amount\":2.0}}");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class).putExtra("piId", "p1");
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        ServerData.idleUntil(() -> details.findViewById(R.id.m_name) != null
                && "Part one".equals(((TextView) details.findViewById(R.id.m_name)).getText().toString()));
        details.findViewById(R.id.iv_play).performClick();
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Part one", ((TextView) player.findViewById(R.id.top_name)).getText().toString());
        // What the danmaku view shows is heard through the app's own callback.
        DanmakuSurfaceView danmakuView = (DanmakuSurfaceView) player.findViewById(R.id.sv_danmaku);
        Field field = DanmakuSurfaceView.class.getDeclaredField("callback");
        field.setAccessible(true);
        DrawHandler.Callback app = (DrawHandler.Callback) field.get(danmakuView);
        List<String> shown = new ArrayList<>();
        danmakuView.setCallback(new DrawHandler.Callback() {
            public void prepared() { app.prepared(); }
            public void updateTimer(DanmakuTimer timer) { app.updateTimer(timer); }
            public void danmakuShown(BaseDanmaku danmaku) { shown.add(danmaku.text.toString()); }
            public void drawingFinished() { app.drawingFinished(); }
        });
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.sv_video);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.size() == 2;
        });
        assertEquals(Arrays.asList("ha", "wow"), shown);

        player.findViewById(R.id.ll_send_barrage).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_danmaku_et).getVisibility());
        ((EditText) player.findViewById(R.id.danmuku_input)).setText("nice");
        player.findViewById(R.id.send_danmu).performClick();
        TextView playStop = (TextView) player.findViewById(R.id.tv_play_stop);
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.contains("nice");
        });
        assertEquals(player.getString(R.string.media_player_pause), playStop.getText().toString());

        player.findViewById(R.id.ll_next).performClick();
        ListView list = (ListView) player.findViewById(R.id.lv_branch);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("25.00%", ((TextView) list.getChildAt(1).findViewById(R.id.item_branch_perecnt)).getText().toString());
        list.getChildAt(1).findViewById(R.id.rl_item_branch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.consumption).performClick();
        ServerData.idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null);
        BranchUnlockActivity unlock = Robolectric.buildActivity(BranchUnlockActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        assertEquals("20剧点", ((TextView) unlock.findViewById(R.id.price)).getText().toString());
    }
}
