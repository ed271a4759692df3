package com.ixtetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.jnwtv.dialog.DoubleBtnDialog;
import com.ixtetor.jnwtv.version.DownloadZyService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The partner app's download page, opened as the project page's novel entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadZyJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsThePackageSizeAndStartsTheDownload() throws Exception {
        PlayEndGratuityJobTest.login(0);
        char[] apk = new char[524288];
        Arrays.fill(apk, 'x');
        server.serve("zy/app", new String(apk));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadZyActivity.class);
        intent.putExtra("projectName", "Moon");
        intent.putExtra("downloadLinkAndroid", App.SERVER_URL + "zy/app");
        intent.putExtra("projectDesc", "A story");
        intent.putExtra("projectAuthor", "Ann");
        intent.putExtra("projectDescOriginal", "Moon Book");
        intent.putExtra("pild", "p1");
        DownloadZyActivity activity = Robolectric.buildActivity(DownloadZyActivity.class, intent).setup().get();

        TextView btn = (TextView) activity.findViewById(R.id.btn);
        ServerData.idleUntil(() -> "下载(0.5MB)".equals(btn.getText().toString()));
        assertEquals("原著： Moon Book     作者： Ann", ((TextView) activity.findViewById(R.id.author)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        btn.performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadZyService.class.getName(), service.getComponent().getClassName());
        assertEquals(App.SERVER_URL + "zy/app", service.getStringExtra("fileUrl"));
        assertFalse(btn.isEnabled());
        activity.onBackPressed();
        assertEquals(DoubleBtnDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
