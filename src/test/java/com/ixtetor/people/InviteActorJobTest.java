package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.InviteActorActivity;
import com.ixtetor.activity.InviteActorRuleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The rules unlock "agree" after their countdown; the application wants its fields and a
 * photo, then asks for an upload token. The token the server stand-in gives is no Qiniu token, so
 * the upload fails at once, on this machine, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActorJobTest {

    @Rule
    public ServerData server = new ServerData();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void appliesWithPhotosAndReportsTheFailedUpload() throws Exception {
        PhoneBindJobTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InviteActorRuleActivity rules = Robolectric.setupActivity(InviteActorRuleActivity.class);
        assertFalse(rules.findViewById(R.id.tv_agree).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(rules.findViewById(R.id.tv_agree).isEnabled());
        PhoneBindJobTest.click(rules.findViewById(R.id.tv_agree));
        Intent next = shadowOf(rules).getNextStartedActivity();

        final InviteActorActivity apply = Robolectric.buildActivity(InviteActorActivity.class, next).setup().get();
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) apply.findViewById(R.id.et_wx)).setText("rabbit_wx");
        ((EditText) apply.findViewById(R.id.et_address)).setText("杭州");
        PhoneBindJobTest.click(apply.findViewById(R.id.tv_commit));
        assertEquals("请上传一到九张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = (RecyclerView) apply.findViewById(R.id.gv_photo);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(folder.newFile("me.jpg").getPath());
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_images", picked));
        assertEquals(2, photos.getAdapter().getItemCount());

        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"no-qiniu-token\"}");
        PhoneBindJobTest.click(apply.findViewById(R.id.tv_commit));
        ServerData.idleUntil(() -> "上传失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
    }
}
