package com.ixtetor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.home.MainActivity;
import com.ixtetor.model.JnwUserInfo;
import com.zxinsight.MLink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The app's start, through the manifest's launcher and App, against the server stand-in; from a link with no stored account or a stored tourist, as a tourist. */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Rule
    public ServerData server = new ServerData();

    private static final String VERSION = "{\"Result\":\"0\",\"Data\":{\"minVO\":\"1.0\",\"versionNo\":\"1.0\","
            + "\"vipBuySwitchVO\":{\"cartoonSwitch\":\"Y\",\"userSwitch\":\"Y\",\"paySwitch\":\"Y\"}}}";

    private PictureActivity launch(Uri link) {
        Intent launcher = App.context.getPackageManager().getLaunchIntentForPackage(App.context.getPackageName()).setData(link);
        assertEquals(PictureActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class, launcher);
        return controller.setup().get();
    }

    /** Runs the splash: its 2 s fade-in, then the 3 s backup timer, while the requests come back. */
    private Intent waitForNext(final PictureActivity activity) throws Exception {
        final Intent[] next = new Intent[1];
        ServerData.idleUntil(() -> {
            idleMainLooper(500, TimeUnit.MILLISECONDS);
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        });
        return next[0];
    }

    @Test
    public void withNoStoredAccountOrATouristTheStartEndsOnTheLoginScreenOrFromALinkOnTheHomeScreenAsTourist() throws Exception {
        server.serve("common/getversioninfoservice", VERSION);
        Intent next = waitForNext(launch(null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        server.serve("user/loginbytourist", "{\"Result\":\"0\",\"Data\":{\"userToken\":\"tk\",\"account\":\"guest9\",\"userNick\":\"游客9\",\"way\":\"2\"}}")
                .serve("common/listbanner", "{\"Result\":\"0\",\"data\":[]}")
                .serve("project/newhomepage", "{\"Result\":\"0\",\"data\":[]}");
        // the mLink stand-in keeps the application it was first asked with; each test has its own
        Field mlink = MLink.class.getDeclaredField("instance");
        mlink.setAccessible(true);
        mlink.set(null, null);
        next = waitForNext(launch(Uri.parse("jnwtv://link.example/vWoCNDCwqW1ekFnMSllC?piId=p7")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p7", next.getStringExtra("piId"));
        assertEquals("guest9", App.getUserInfo().getAccount());

        // the stored tourist (way "2") counts as no account: no token login, the login screen,
        server.serve("user/loginbytoken", "{\"Result\":\"0\",\"Data\":{\"token\":\"t2\",\"userSn\":\"9\"}}");
        next = waitForNext(launch(null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.posted("user/loginbytoken"));
        // and from a link a fresh tourist login
        server.serve("user/loginbytourist", "{\"Result\":\"0\",\"Data\":{\"userToken\":\"tk\",\"account\":\"guest10\",\"way\":\"2\"}}");
        next = waitForNext(launch(Uri.parse("jnwtv://link.example/vWoCNDCwqW1ekFnMSllC?piId=p8")));
        assertEquals("p8", next.getStringExtra("piId"));
        assertEquals("guest10", App.getUserInfo().getAccount());
        assertNull(server.posted("user/loginbytoken"));
    }

    @Test
    public void backDuringTheSplashOpensNoScreenAfterwards() throws Exception {
        server.serve("common/getversioninfoservice", VERSION);
        Intent launcher = App.context.getPackageManager().getLaunchIntentForPackage(App.context.getPackageName());
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class, launcher).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // the 2 s fade-in and the 3 s backup timer pass
        for (int i = 0; i < 12; i++) {
            idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aStoredAccountLogsInByTokenAndOpensTheHomeScreen() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1001");
        user.setToken("old-token");
        user.setWay("wx");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("common/getversioninfoservice", VERSION)
                .serve("user/loginbytoken", "{\"Result\":\"0\",\"Data\":{\"flag\":true,\"addJpoint\":5,"
                        + "\"token\":\"new-token\",\"userSn\":\"7\",\"sex\":\"1\",\"isManager\":\"N\"}}")
                .serve("common/listbanner", "{\"Result\":\"0\",\"data\":[]}")
                .serve("project/newhomepage", "{\"Result\":\"0\",\"data\":[]}");
        Intent next = waitForNext(launch(null));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("showRewardMsg", false));
        assertEquals("5", next.getStringExtra("addJpoint"));
        App.reloadUserInfo();
        assertEquals("new-token", App.getUserInfo().getToken());
    }

    @Test
    public void whenTheServerAnswersNothingTheSplashSaysTheNetworkIsBad() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1001");
        user.setToken("t");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        PictureActivity activity = launch(null);
        Intent next = waitForNext(activity);
        assertNull(next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络信号不好哟~宝宝卡得要哭了~", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void whenTheRequestsFailAfterTheSplashHasWaitedItSaysTheNetworkIsBadOnce() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1001");
        user.setToken("t");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        // a server that takes the requests and answers none until it goes down
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        App.SERVER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/jnwtv-client/";
        PictureActivity activity = launch(null);
        // the 2 s fade-in and the 3 s backup timer pass with no answer
        for (int i = 0; i < 12; i++) {
            idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertNull(ShadowDialog.getLatestDialog());
        silent.close();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // the other requests fail within this second
        long settle = System.currentTimeMillis() + 1000;
        ServerData.idleUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
