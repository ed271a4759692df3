package com.ixtetor.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.user.AboutJnwtvActivity;
import com.ixtetor.activity.user.CollectionActivity;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.jnwxv.controller.commonweb.CommonWebActivity;
import com.ixtetor.jnwxv.core.util.AppSetting;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.model.WebData;
import com.ixtetor.view.refresh.PullToRefreshListView;
import com.ixtetor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share, traffic promotion, old favourites, about and feedback, web page, server switch and picker. */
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
    public void shareToWeChatReachesTheAppsResultHandling() {
        Intent intent = ShareStartUtil.getIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("webpageUrl", "http://127.0.0.1:1/s/7").putExtra("title", "漫画").putExtra("description", "好看")
                .putExtra("user_action", "share").putExtra(WXEntryActivity.CHANGE_TITLE_KEY, "分享赚代言费");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertEquals("分享赚代言费", ((TextView) activity.findViewById(R.id.tv_share_title)).getText().toString());
        GridView grid = activity.findViewById(R.id.gv_share);
        assertEquals(2, grid.getAdapter().getCount());
        View friend = grid.getAdapter().getView(0, null, grid);
        assertEquals("微信好友", ((TextView) friend.findViewById(R.id.sharde_text)).getText().toString());
        friend.findViewById(R.id.sharde_item_layout).performClick();
        // WeChat answers the share: sent
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(answer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(App.isShareSuccess);
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("share_result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldFavouritesListTheirItemsAndOpenOne() throws Exception {
        server.serve("GetFavroiteList", "{\"Result\":\"0\",\"Data\":[{\"piId\":\"p1\",\"m_name\":\"夜行\",\"tags\":\"恐怖|悬疑\",\"play_nums\":\"12\",\"reward_nums\":\"3\"},"
                + "{\"piId\":\"p2\",\"m_name\":\"晨光\",\"tags\":\"治愈\",\"play_nums\":\"5\",\"reward_nums\":\"0\"}]}");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.new_list)).getRefreshableView();
        ServerData.idleUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("《夜行》", ((TextView) first.findViewById(R.id.Collection_display_name)).getText().toString());
        assertEquals("悬疑", ((TextView) first.findViewById(R.id.Thriller)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.collection_ll).getVisibility());
        first.findViewById(R.id.Collection_linearlayout).performClick();
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("p1", project.getStringExtra("piId"));
    }

    @Test
    public void aboutShowsVersionAndService() {
        AboutJnwtvActivity activity = Robolectric.buildActivity(AboutJnwtvActivity.class).setup().get();
        assertEquals("Version:  1.0", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("剧能玩", ((TextView) activity.findViewById(R.id.tv_channel)).getText().toString());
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
    public void webPageWithoutATitleClosesWithoutLoading() {
        WebData data = new WebData();
        data.setUrl("http://127.0.0.1:1/rule.html");
        data.setTitle("");
        CommonWebActivity.launch(RuntimeEnvironment.getApplication(), data);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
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

    @Test
    public void serverPickerShowsItsServers() {
        PickServerActivity activity = Robolectric.buildActivity(PickServerActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, rows.getChildCount());
        TextView row = (TextView) rows.findViewWithTag("http://192.168.1.36:9080/jnwtv-client/");
        assertEquals("小明", row.getText().toString());
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}
