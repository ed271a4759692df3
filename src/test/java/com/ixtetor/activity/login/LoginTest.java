package com.ixtetor.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.PictureActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.boson.common.util.PreferencesUtil;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.version.UpdateService;
import com.ixtetor.jnwxv.controller.guide.GuideActivity;
import com.ixtetor.jnwxv.controller.selectsex.SelectSexActivity;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep link, third-party login, tourist, phone login and registration, update, onboarding start, push. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServerData server = new ServerData();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next.getComponent() == null) {
            // the home screen asks for its permissions first
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void deepLinkOpensTheLinkedCartoon() throws Exception {
        logIn();
        server.serve("user/loginbytoken", "{\"Result\":\"0\",\"Data\":{\"account\":\"u1\",\"token\":\"t1\"}}");
        server.serve("common/getversioninfoservice", "{\"Result\":\"0\",\"Data\":{\"versionNo\":\"1.0\",\"minVO\":\"0.1\",\"vipBuySwitchVO\":{\"cartoonSwitch\":\"Y\"}}}");
        server.serve("common/listbanner", "{\"Result\":\"0\",\"Data\":[]}");
        server.serve("project/newhomepage", "{\"Result\":\"0\",\"Data\":{}}");
        // the mLink stand-in keeps the application it was first asked with; each test has its own
        java.lang.reflect.Field mlink = com.zxinsight.MLink.class.getDeclaredField("instance");
        mlink.setAccessible(true);
        mlink.set(null, null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jnwtv://link.example/QKetcsLIePNlSeUgFwYI?piId=p7"));
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class, link).setup().get();
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return activity.isFinishing();
        });
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("p7", home.getStringExtra("piId"));
        assertEquals("cartoon", home.getStringExtra("type"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(ProjectDetailsActivity.class.getName(), started(main));
    }

    @Test
    public void touristLogsInAndGoesHome() throws Exception {
        PreferencesUtil.getInstance(app).putString("SHOWCASUALLOOK", "Y");
        server.serve("user/loginbytourist", "{\"Result\":\"0\",\"Data\":{\"userToken\":\"tk\",\"account\":\"guest9\",\"userNick\":\"游客9\",\"usersn\":\"9\",\"needGuide\":\"N\"}}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button casually = activity.findViewById(R.id.casually);
        assertEquals(View.VISIBLE, casually.getVisibility());
        casually.performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("guest9", App.getUserInfo().getAccount());
        assertEquals("guest9", PreferencesUtil.getInstance(app).getString("TOURISTACCOUNT"));
    }

    @Test
    public void thirdPartyLoginsReachTheAppsHandlingOfTheirAnswers() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weixin);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.wechat_login).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("auth", auth.getStringExtra("user_action"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // WeChat answers the auth request: the user cancelled
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, auth).setup().get();
        assertEquals("com.tencent.mm", shadowOf(entry).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.state = "login";
        entry.onResp(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertTrue(entry.isFinishing());

        // QQ answers its login screen's result: cancelled
        activity.findViewById(R.id.qq_login).performClick();
        activity.onActivityResult(11101, Activity.RESULT_CANCELED, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.sina_login).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Auth exception"));

        activity.findViewById(R.id.hw_login).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneLoginChecksTheFieldsThenLogsIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server.serve("UserLogin", "{\"Result\":\"0\",\"Data\":{\"account\":\"13800000000\",\"token\":\"tk\",\"usernick\":\"小明\",\"jpoint\":100,\"flag\":\"true\",\"addJpoint\":\"20\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.confirm).performClick();
        Intent start = shadowOf(login).getNextStartedActivity();
        assertEquals(0, start.getIntExtra("flag", -1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();

        activity.findViewById(R.id.register_but).performClick();
        assertEquals("请输入正确的手机号码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret1");
        activity.findViewById(R.id.register_but).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("小明", App.getUserInfo().getUsernick());
        // the stored user carries the first login's bonus and the phone way
        assertEquals(120, App.getUserInfo().getJpoint());
        assertEquals("0", App.getUserInfo().getWay());
    }

    @Test
    public void registrationSendsTheCodeThenRegisters() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server.serve("common/createmobilecode", "{\"Result\":\"0\"}");
        server.serve("user/register", "{\"Result\":\"0\",\"Data\":{\"account\":\"13900000000\",\"token\":\"tk\",\"usernick\":\"新人\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13900000000");
        ((EditText) activity.findViewById(R.id.password_edit)).setText("secret1");
        final Button code = activity.findViewById(R.id.get_verifition_but);
        code.performClick();
        ServerData.idleUntil(() -> code.getText().toString().contains("秒"));

        activity.findViewById(R.id.register_but).performClick();
        assertEquals("验证码不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ((EditText) activity.findViewById(R.id.verification_code_edit)).setText("6789");
        activity.findViewById(R.id.register_but).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("13900000000", App.getUserInfo().getAccount());
    }

    private void logIn() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("t1");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    @Test
    public void homeOffersTheNewVersionAndDownloadsIt() throws Exception {
        logIn();
        server.serve("common/getversioninfoservice", "{\"Result\":\"0\",\"Data\":{\"versionNo\":\"9.9.9\",\"minVO\":\"0.1\",\"packageSize\":\"20M\","
                + "\"versionDesc\":\"修复问题\",\"androidUrl\":\"" + App.SERVER_URL + "app.apk\",\"vipBuySwitchVO\":{\"cartoonSwitch\":\"Y\"}}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("needGuide", "N")).setup().get();
        ServerData.idleUntil(() -> dialogWith(R.id.tv_lastest_version) != null);
        Dialog update = dialogWith(R.id.tv_lastest_version);
        assertEquals("9.9.9", ((TextView) update.findViewById(R.id.tv_lastest_version)).getText().toString());
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
        update.findViewById(R.id.btn_update_now).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(App.SERVER_URL + "app.apk", service.getStringExtra("fileUrl"));
        assertFalse(update.isShowing());
        Dialog progress = dialogWith(R.id.content);
        assertEquals("正在下载新版本。。。", ((TextView) progress.findViewById(R.id.content)).getText().toString());
        // the service downloads the package and hands it to the installer
        server.serve("app.apk", "PK-apk-bytes");
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        ServerData.idleUntil(() -> !progress.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixtetor.provider", install.getData().getAuthority());
    }

    /** Below the server's minimum version the login screen asks for the update, with no "later". */
    @Test
    public void loginScreenRequiresTheUpdateBelowTheMinimumVersion() throws Exception {
        server.serve("common/getversioninfoservice", "{\"Result\":\"0\",\"Data\":{\"versionNo\":\"2.0\",\"minVO\":\"2.0\",\"packageSize\":\"20M\","
                + "\"androidUrl\":\"" + App.SERVER_URL + "app.apk\",\"vipBuySwitchVO\":{\"cartoonSwitch\":\"Y\"}}}");
        Robolectric.buildActivity(LoginActivity.class).setup();
        ServerData.idleUntil(() -> dialogWith(R.id.tv_lastest_version) != null);
        Dialog update = dialogWith(R.id.tv_lastest_version);
        assertEquals("2.0", ((TextView) update.findViewById(R.id.tv_lastest_version)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_later).getVisibility());
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void unfinishedOnboardingResumesAtTheSexQuestion() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("needGuide", "Y").putExtra("guideQuestionNo", "0")).setup().get();
        assertEquals(SelectSexActivity.class.getName(), started(activity));
        SelectSexActivity sex = Robolectric.buildActivity(SelectSexActivity.class).setup().get();
        sex.findViewById(R.id.upFrameLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent guide = shadowOf(sex).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra(SelectSexActivity.SEX_KEY));
    }

    @Test
    public void onboardingQuizShowsAQuestionAndSendsTheAnswer() throws Exception {
        logIn();
        String option = "{\"gaId\":\"%s\",\"actorCoverImg\":\"%s\"}";
        server.serve("user/guidequestions", "{\"Result\":\"0\",\"Data\":{\"guideQuestionNo\":\"0\",\"guideQuestions\":["
                + "{\"gqId\":\"q1\",\"guideQuestion\":\"喜欢哪种故事\",\"questionOptions\":[" + String.format(option, "a1", "http://127.0.0.1/1.png") + ","
                + String.format(option, "a2", "http://127.0.0.1/2.png") + "," + String.format(option, "a3", "") + "," + String.format(option, "a4", "http://127.0.0.1/4.png") + "]},"
                + "{\"gqId\":\"q2\",\"guideQuestion\":\"喜欢谁\",\"questionOptions\":[" + String.format(option, "b1", "http://127.0.0.1/5.png") + "]}]}}");
        server.serve("user/guidequestionres", "{\"Result\":\"0\"}");
        SelectSexActivity sex = Robolectric.buildActivity(SelectSexActivity.class).setup().get();
        sex.findViewById(R.id.downFrameLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(sex).getNextStartedActivity()).setup().get();
        // the question types itself out; then its four images take a tap
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            View image = guide.findViewById(R.id.image4);
            return image != null && image.hasOnClickListeners();
        });
        assertEquals("喜欢哪种故事", ((TextView) guide.findViewById(R.id.scrollIndicatorDown)).getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.gobackTextView).getVisibility());
        guide.findViewById(R.id.image2).performClick();
        assertFalse(guide.findViewById(R.id.image1).hasOnClickListeners());
        ServerData.idleUntil(() -> server.posted("user/guidequestionres") != null);
        assertEquals("resultStr=[{\"gqId\":\"q1\",\"selGaId\":\"a2\"},{\"gqId\":\"q2\"}]",
                java.net.URLDecoder.decode(server.posted("user/guidequestionres"), "UTF-8"));
        // the next question follows on a page of its own
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return "喜欢谁".equals(((TextView) guide.findViewById(R.id.scrollIndicatorDown)).getText().toString());
        });
        assertEquals(View.GONE, guide.findViewById(R.id.gobackTextView).getVisibility());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void closingTheQuizWhileItsQuestionTypesOutStopsTheTyping() throws Exception {
        logIn();
        server.serve("user/guidequestions", "{\"Result\":\"0\",\"Data\":{\"guideQuestionNo\":\"0\",\"guideQuestions\":["
                + "{\"gqId\":\"q1\",\"guideQuestion\":\"喜欢哪种故事\",\"questionOptions\":[{\"gaId\":\"a1\",\"actorCoverImg\":\"\"}]}]}}");
        List<Thread> before = timers();
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            TextView question = guide.get().findViewById(R.id.scrollIndicatorDown);
            return question != null && question.length() > 0;
        });
        List<Thread> typing = timers();
        typing.removeAll(before);
        assertEquals(1, typing.size());
        // closed mid-question, the typing's timer thread ends
        guide.pause().stop().destroy();
        ServerData.idleUntil(() -> !typing.get(0).isAlive());
    }

    /** The timer threads now running. */
    private static List<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toList());
    }

    @Test
    public void aQuestionWithTwoOptionsTakesNoTapOnItsEmptySlots() throws Exception {
        logIn();
        String option = "{\"gaId\":\"%s\",\"actorCoverImg\":\"%s\"}";
        server.serve("user/guidequestions", "{\"Result\":\"0\",\"Data\":{\"guideQuestionNo\":\"0\",\"guideQuestions\":["
                + "{\"gqId\":\"q1\",\"guideQuestion\":\"喜欢哪种故事\",\"questionOptions\":[" + String.format(option, "a1", "http://127.0.0.1/1.png") + ","
                + String.format(option, "a2", "http://127.0.0.1/2.png") + "]}]}}");
        server.serve("user/guidequestionres", "{\"Result\":\"0\"}");
        SelectSexActivity sex = Robolectric.buildActivity(SelectSexActivity.class).setup().get();
        sex.findViewById(R.id.downFrameLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(sex).getNextStartedActivity()).setup().get();
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            View image = guide.findViewById(R.id.image2);
            return image != null && image.hasOnClickListeners();
        });
        // a tap on the third slot, which holds no option, does nothing; the second still answers
        guide.findViewById(R.id.image3).performClick();
        guide.findViewById(R.id.image2).performClick();
        ServerData.idleUntil(() -> server.posted("user/guidequestionres") != null);
        assertEquals("resultStr=[{\"gqId\":\"q1\",\"selGaId\":\"a2\"}]",
                java.net.URLDecoder.decode(server.posted("user/guidequestionres"), "UTF-8"));
    }

    @Test
    public void pushNotificationOpensTheProject() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.ixtetor").setPackage("com.ixtetor")
                .putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"1\",\"msgId\":\"p7\"}");
        logIn();
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        Intent project = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("p7", project.getStringExtra("piId"));
        assertEquals("cartoon", project.getStringExtra("type"));
    }
}
