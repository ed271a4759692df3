package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.LogReleaseActivity;
import com.ixtetor.jnwtv.bean.ProjectLog;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J29: a staff member posts a log to a project's circle (ProjectDramaCircleFragment's intent). */
@RunWith(RobolectricTestRunner.class)
public class LogReleaseJobTest {

    @Rule
    public ServerData server = new ServerData();

    private LogReleaseActivity activity;

    @Before
    public void setUp() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("staff1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        Intent intent = new Intent(App.getInstance(), LogReleaseActivity.class).putExtra("piId", "p7");
        ActivityController<LogReleaseActivity> controller = Robolectric.buildActivity(LogReleaseActivity.class, intent);
        activity = controller.setup().get();
    }

    @Test
    public void postsTheTextAndReturnsTheNewLog() throws Exception {
        server.serve("project/staffaddprojectlog",
                "{\"Result\":\"0\",\"Desc\":\"\",\"Data\":{\"pliId\":\"L9\",\"content\":\"first day on set\",\"account\":\"staff1\"}}");
        ((EditText) activity.findViewById(R.id.edittext)).setText("first day on set");
        activity.findViewById(R.id.release).performClick();
        ServerData.idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProjectLog log = (ProjectLog) shadowOf(activity).getResultIntent().getSerializableExtra("infoData");
        assertEquals("L9", log.pliId);
    }

    @Test
    public void anEmptyPostIsRefused() {
        activity.findViewById(R.id.release).performClick();
        assertEquals("请填写你要发布的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
