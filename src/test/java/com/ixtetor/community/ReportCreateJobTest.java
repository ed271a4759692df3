package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.boson.ui.create.activity.ReportContentActivity;
import com.ixtetor.boson.ui.create.activity.ReportCreateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Report a fan work with one of the stored reasons, or go on to write one. */
@RunWith(RobolectricTestRunner.class)
public class ReportCreateJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void reportsWithAChosenReason() throws Exception {
        server.serve("fan/inform", "{\"Result\":\"0\",\"Desc\":\"\"}");
        PreferencesUtil.getInstance(App.getInstance()).putString("FANINFORMS",
                "[{\"fiId\":\"1\",\"informType\":\"1\",\"informContent\":\"抄袭\"},"
                        + "{\"fiId\":\"2\",\"informType\":\"2\",\"informContent\":\"其他\"}]");
        Intent intent = new Intent(App.getInstance(), ReportCreateActivity.class).putExtra("fcId", "F3");
        ReportCreateActivity activity = Robolectric.buildActivity(ReportCreateActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("抄袭", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        // a reason of type 2 asks for the user's own words
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("fiId"));

        list.getChildAt(0).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_report_select).getVisibility());
        activity.findViewById(R.id.tv_toolbar_right_text).performClick();
        ServerData.idleUntil(() -> activity.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheCameraPhotoWhenTheScreenIsRecreated() throws Exception {
        PreferencesUtil.getInstance(App.getInstance()).putString("FANINFORMS",
                "[{\"fiId\":\"2\",\"informType\":\"2\",\"informContent\":\"其他\"}]");
        Intent intent = new Intent(App.getInstance(), ReportCreateActivity.class).putExtra("fcId", "F3");
        ReportCreateActivity caller = Robolectric.buildActivity(ReportCreateActivity.class, intent).setup().get();
        RecyclerView reasons = (RecyclerView) caller.findViewById(R.id.mRecyclerView);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 800);
        reasons.getChildAt(0).performClick();
        Intent open = shadowOf(caller).getNextStartedActivity();
        ActivityController<ReportContentActivity> controller = Robolectric.buildActivity(ReportContentActivity.class, open).setup();
        ReportContentActivity screen = controller.get();

        // a cancelled permission request delivers no results: it counts as refused
        screen.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertEquals("调用摄像头权限被禁\n请进入设置界面开启", ShadowToast.getTextOfLatestToast());

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        photos(screen).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the system recreates the screen while the camera app is open
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        ReportContentActivity again = Robolectric.buildActivity(ReportContentActivity.class, open).setup(state).get();
        shadowOf(again).callOnActivityResult(1732, Activity.RESULT_OK, null);
        photos(again).getChildAt(0).performClick();
        Intent preview = shadowOf(again).getNextStartedActivity();
        String path = preview.getStringArrayListExtra("selected_images").get(0);
        assertNotNull(path);
        assertTrue(path.contains("/jnw/camera/IMG_"));
    }

    private static RecyclerView photos(ReportContentActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }
}
