package com.ixtetor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.AboutJnwtvActivity;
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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J72 traffic promotion, J74 about and feedback, J75 web page, J77 server switch. */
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
    public void trafficPromotionShowsTheActivityAndClaimsTheAward() throws Exception {
        server.serve("common/channelactive", "{\"Result\":\"0\",\"Data\":{\"receiveState\":\"1\",\"topTitle\":\"送流量\","
                + "\"activeTitle\":\"免费领流量\",\"activeContent\":\"新用户专享\",\"activeId\":\"a9\",\"activeAward\":\"500M\",\"activeRule\":\"每人一次\"}}");
        server.serve("common/receiveaward", "{\"Result\":\"0\",\"Data\":{\"activeAward\":\"500M流量\",\"tipsLv1\":\"已到账\",\"tipsLv2\":\"请查收\",\"mssage\":\"领取成功\"}}");
        final JnwtvSendtrafficActivity activity = Robolectric.buildActivity(JnwtvSendtrafficActivity.class,
                new Intent().putExtra("busiId", "b1")).setup().get();
        final TextView title = activity.findViewById(R.id.active_title);
        ServerData.idleUntil(() -> "免费领流量".equals(title.getText().toString()));
        assertEquals("送流量", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("每人一次", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_ll).getVisibility());

        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000000");
        activity.findViewById(R.id.receive).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_code)).setText("1234");
        activity.findViewById(R.id.receive).performClick();
        final View success = activity.findViewById(R.id.get_successful);
        ServerData.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return success.getVisibility() == View.VISIBLE;
        });
        assertEquals("500M流量", ((TextView) activity.findViewById(R.id.successful_num)).getText().toString());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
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
        controller.get().findViewById(R.id.xs).performClick();
        assertEquals("http://appserver.example:8080/jnwtv-client/", App.SERVER_URL);
        assertTrue(controller.get().isFinishing());
    }
}
