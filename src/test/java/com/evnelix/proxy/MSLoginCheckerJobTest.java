package com.evnelix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixtetor.App;
import com.ixtetor.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * S2: a caller checks a channel login with MSLoginChecker against the login server stand-in; the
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
    public void aRefusedCheckReportsTheServersMessage() throws Exception {
        server.serve("CpLogin/check_login.php", "{\"status\":403,\"msg\":\"bad token\"}");

        check("c78");

        assertNull(success);
        assertEquals("bad token", fail);
    }
}
