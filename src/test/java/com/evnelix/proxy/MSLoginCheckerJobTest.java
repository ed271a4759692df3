package com.evnelix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evnelix.logincallback.MSLoginCallback;
import com.evnelix.proxy.utils.MD5;
import com.ixtetor.App;
import com.ixtetor.ServerData;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * A caller checks a channel login with MSLoginChecker against the login server stand-in; the
 * server's answer reaches its IMSLoginCheckListener and a passed check records the user the server names.
 */
@RunWith(RobolectricTestRunner.class)
public class MSLoginCheckerJobTest {
    @Rule
    public ServerData server = new ServerData();

    private String success;
    private String fail;

    private void check(String uid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MSUserInfo user = new MSUserInfo();
        user.setChannelUid(uid);
        user.setChannelToken("t1");
        user.setAppid("1001");
        user.setChannelId("600011");
        user.setAppkey("k");
        new MSLoginChecker().checkLogin(context, user, App.SERVER_URL + "CpLogin/check_login.php",
                new IMSLoginCheckListener() {
                    @Override
                    public void checkSuccess(String userName) {
                        success = userName;
                    }

                    @Override
                    public void checkFail(String msg) {
                        fail = msg;
                    }
                });
        ServerData.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return success != null || fail != null;
            }
        });
    }

    @Test
    public void aPassedCheckRecordsTheServersUser() throws Exception {
        server.serve("CpLogin/check_login.php", "{\"status\":200,\"msg\":\"\",\"res\":{\"udata\":{\"id\":\"u77\"}}}");

        check("c77");

        assertNull(fail);
        assertEquals("u77", new org.json.JSONObject(success).getJSONObject("udata").getString("id"));
        assertEquals("u77", MSLoginChecker.getLoginUid());
    }

    @Test
    public void theLoginReportWithANumericAppKeyIsPostedAndSigned() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a key of digits only is kept by the platform as a number; no sub-channel is set
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putString("kra_checkloginurl", App.SERVER_URL + "CpLogin/check_login.php");
        meta.putString("ms_appid", "1001");
        meta.putString("ms_channelid", "600011");
        meta.putInt("ms_appkey", 135790);
        server.serve("CpLogin/check_login.php", "{\"status\":200,\"msg\":\"\"}");

        MSLoginCallback.LoginCallback(activity, "u5");
        ServerData.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.posted("CpLogin/check_login.php") != null;
            }
        });

        JSONObject report = new JSONObject(server.posted("CpLogin/check_login.php"));
        assertEquals("u5", report.getJSONObject("udata").getString("id"));
        assertEquals(MD5.toMD5("1001" + "600011" + "135790"), report.getString("sign"));
        assertEquals("", report.getJSONObject("cinfo").getString("subchannel"));
    }

    @Test
    public void aRefusedCheckReportsTheServersMessage() throws Exception {
        server.serve("CpLogin/check_login.php", "{\"status\":403,\"msg\":\"bad token\"}");

        check("c78");

        assertNull(success);
        assertEquals("bad token", fail);
    }
}
