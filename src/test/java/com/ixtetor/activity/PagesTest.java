package com.ixtetor.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.AboutJnwtvActivity;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.jnwxv.controller.commonweb.CommonWebActivity;
import com.ixtetor.jnwxv.core.util.AppSetting;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.model.WebData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J74 about and feedback, J75 web page, J77 server switch. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Rule
    public ServerData server = new ServerData();

    @Before
    public void login() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    @Test
    public void aboutShowsVersionAndService() {
        AboutJnwtvActivity activity = Robolectric.buildActivity(AboutJnwtvActivity.class).setup().get();
        assertEquals("Version:  1.0", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(AppSetting.obtainServiceName(), ((TextView) activity.findViewById(R.id.servicename)).getText().toString());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() throws Exception {
        server.serve("user/feedback", "{\"Result\":\"0\"}");
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.mButton).performClick();
        assertEquals("请说出你的建议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.mEditText)).setText("多出些漫画");
        activity.findViewById(R.id.mButton).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("", ((EditText) activity.findViewById(R.id.mEditText)).getText().toString());
    }

    @Test
    public void webPageLoadsTheGivenAddressUnderItsTitle() {
        WebData data = new WebData();
        data.setUrl("http://127.0.0.1:1/rule.html");
        data.setTitle("活动规则");
        CommonWebActivity.launch(RuntimeEnvironment.getApplication(), data);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1:1/rule.html", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("活动规则", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void serverSwitchChangesTheServerAddress() {
        ActivityController<ServerUrlActivity> controller = Robolectric.buildActivity(ServerUrlActivity.class).setup();
        String local = App.SERVER_URL;
        try {
            controller.get().findViewById(R.id.xs).performClick();
            // ButterKnife takes the next tap once the main looper has run
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("http://appserver.example:8080/jnwtv-client/", App.SERVER_URL);
            assertTrue(controller.get().isFinishing());
        } finally {
            // no request goes to the address the screen names
            App.SERVER_URL = local;
            NetworkUtil.getInstance(true);
        }
    }
}
