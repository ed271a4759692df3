package com.ixtetor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.dialog.CartoonInputDialog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.App;
import com.ixtetor.bean.CartoonDubbingLocationInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Barrage and dubbing on a cartoon's pages. */
@RunWith(RobolectricTestRunner.class)
public class CartoonBarrageJobTest {
    @Rule
    public ServerData server = new ServerData();

    static final String EPISODE = "{\"Result\":\"0\",\"Data\":{\"piId\":\"p1\",\"projectName\":\"Moon\",\"title\":\"Episode one\","
            + "\"episodeNo\":\"1\",\"readPermision\":\"Y\",\"haveDubbing\":\"Y\",\"haveDubbingPermission\":\"Y\",\"projectCrewList\":[],"
            + "\"projectCommentList\":[],\"listCartoonPage\":["
            + "{\"lcpId\":\"a\",\"cartoonUrl\":\"http://127.0.0.1:1/a.png\",\"pageWidth\":100,\"pageHeight\":2000,\"pageNo\":1},"
            + "{\"lcpId\":\"b\",\"cartoonUrl\":\"http://127.0.0.1:1/b.png\",\"pageWidth\":100,\"pageHeight\":2000,\"pageNo\":2}]}}";

    static CartoonDetailActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CartoonDetailActivity.start(home, true, "p1", "lc1", "cover.png");
        return Robolectric.buildActivity(CartoonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void barragesOfTheEpisodeAreCountedAndASentOneIsAdded() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("projectcartoon/getlivecartooninfo", EPISODE);
        server.serve("projectcartoon/querybarrage", "{\"Result\":\"0\",\"Data\":[{\"lcpId\":\"a\",\"barrage\":\"hi\",\"location\":0.2},"
                + "{\"lcpId\":\"a\",\"barrage\":\"yo\",\"location\":0.5},{\"lcpId\":\"b\",\"barrage\":\"ok\",\"location\":0.1}]}");
        server.serve("projectcartoon/sendbarrage", "{\"Result\":\"0\"}");
        CartoonDetailActivity reader = open();
        TextView count = (TextView) reader.findViewById(R.id.tv_danma_barrage);
        ServerData.idleUntil(() -> "3".equals(count.getText().toString()));

        reader.findViewById(R.id.layout_danma_barrage).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.publish).performClick();
        assertEquals("biu~", ((TextView) reader.findViewById(R.id.btn_send)).getText().toString());
        reader.findViewById(R.id.layout_input).performClick();
        CartoonInputDialog input = (CartoonInputDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("nice");
        input.findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> "4".equals(count.getText().toString()));
        assertEquals("弹幕发射成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBarrageLocationIsSentWithADecimalPointWhereTheLocaleUsesAComma() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            PlayEndGratuityJobTest.login(100);
            server.serve("projectcartoon/getlivecartooninfo", EPISODE);
            server.serve("projectcartoon/querybarrage", "{\"Result\":\"0\",\"Data\":[{\"lcpId\":\"a\",\"barrage\":\"hi\",\"location\":0.2}]}");
            server.serve("projectcartoon/sendbarrage", "{\"Result\":\"0\"}");
            CartoonDetailActivity reader = open();
            ServerData.idleUntil(() -> "1".equals(((TextView) reader.findViewById(R.id.tv_danma_barrage)).getText().toString()));
            reader.findViewById(R.id.layout_danma_barrage).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.publish).performClick();
            reader.findViewById(R.id.layout_input).performClick();
            CartoonInputDialog input = (CartoonInputDialog) ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_comment)).setText("nice");
            input.findViewById(R.id.btn_send).performClick();
            ServerData.idleUntil(() -> server.posted("projectcartoon/sendbarrage") != null);
            String sent = java.net.URLDecoder.decode(server.posted("projectcartoon/sendbarrage"), "UTF-8");
            assertTrue(sent, sent.matches(".*(^|&)location=0\\.\\d+(&|$).*"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void dubbingsOfTheEpisodeAreListedAndARecordedOneIsUploaded() throws Exception {
        PlayEndGratuityJobTest.login(100);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        server.serve("page.png", png.toByteArray()).serve("projectcartoon/getlivecartooninfo", EPISODE.replaceAll("http://127.0.0.1:1/.\\.png", App.SERVER_URL + "page.png"));
        server.serve("projectcartoon/querybarrage", "{\"Result\":\"0\",\"Data\":[]}");
        String dubbing = "{\"lcpId\":\"a\",\"chapterDubbingId\":\"d%s\",\"dubbingUrl\":\"" + App.SERVER_URL + "voice%s\",\"dubbingTime\":%s,"
                + "\"haveChangePermission\":\"Y\",\"locationX\":0.5,\"locationY\":%s}";
        server.serve("projectcartoon/querydubbinglist", "{\"Result\":\"0\",\"Data\":[" + String.format(dubbing, 1, 1, 3000, 0.2) + ","
                + String.format(dubbing, 2, 2, 61000, 0.6) + "]}");
        server.serve("voice1", "mp3").serve("voice2", "mp3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CartoonDetailActivity reader = open();
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((ViewGroup) reader.findViewById(R.id.cartoon_page_container)).getChildCount() == 2 && reader.findViewById(R.id.loading_indicator) == null;
        });
        reader.findViewById(R.id.tv_start_dubbing).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerData.idleUntil(() -> reader.findViewById(R.id.layout_mic_view).getVisibility() == View.VISIBLE);
        ViewGroup pages = (ViewGroup) reader.findViewById(R.id.cartoon_page_wrapper);
        List<String> lengths = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTag() instanceof CartoonDubbingLocationInfo) {
                lengths.add(((TextView) pages.getChildAt(i).findViewById(R.id.tv_dubbing_length)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("3''", "1'1''"), lengths);

        // A new dubbing: recorded on the mic, then stored through qiniu and registered on the page.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"voices\",\"deadline\":4102444800}".getBytes("UTF-8"));
        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"ak:sign:" + policy + "\"}");
        server.serve("qiniu", "{\"key\":\"k\",\"hash\":\"h\"}").serve("projectcartoon/uploaddubbing", "{\"Result\":\"0\"}");
        View mic = reader.findViewById(R.id.dubbing_mic_view);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(600); // the mic measures the press on the wall clock
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.layout_cartoon_dubbing_editor).findViewById(R.id.btn_done).performClick();
        ServerData.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reader.findViewById(R.id.layout_cartoon_dubbing_editor).getVisibility());
    }

    @Test
    public void dubbingStaysClosedWhenTheRecordingPermissionIsDenied() throws Exception {
        PlayEndGratuityJobTest.login(100);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        server.serve("page.png", png.toByteArray()).serve("projectcartoon/getlivecartooninfo", EPISODE.replaceAll("http://127.0.0.1:1/.\\.png", App.SERVER_URL + "page.png"));
        server.serve("projectcartoon/querybarrage", "{\"Result\":\"0\",\"Data\":[]}");
        server.serve("projectcartoon/querydubbinglist", "{\"Result\":\"0\",\"Data\":[]}");
        CartoonDetailActivity reader = open();
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((ViewGroup) reader.findViewById(R.id.cartoon_page_container)).getChildCount() == 2 && reader.findViewById(R.id.loading_indicator) == null;
        });
        reader.findViewById(R.id.tv_start_dubbing).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(reader).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        reader.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_start_dubbing).getVisibility());
    }
}
