package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Bind a phone number: ask for a code, then bind with it; the stored user gets the number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindJobTest {

    @Rule
    public ServerData server = new ServerData();

    /** Stores a logged-in user, as the login does. */
    static void logIn() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u100");
        user.setToken("tk1");
        user.setUsernick("阿兔");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    /** A tap; ButterKnife's listeners take the next tap only after the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsThePhoneWithTheCode() throws Exception {
        logIn();
        server.serve("common/createmobilecode", "{\"Result\":\"0\",\"Desc\":\"\"}")
                .serve("tk/bindmobile", "{\"Result\":\"0\",\"Desc\":\"\"}");
        PhoneBindActivity activity = Robolectric.setupActivity(PhoneBindActivity.class);
        EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        final TextView getCode = (TextView) activity.findViewById(R.id.tv_identify);

        phone.setText("1380013");
        click(getCode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        phone.setText("13800138000");
        click(getCode);
        ServerData.idleUntil(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(phone.isEnabled());

        ((EditText) activity.findViewById(R.id.et_identify)).setText("12");
        click(activity.findViewById(R.id.btn));
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_identify)).setText("1234");
        click(activity.findViewById(R.id.btn));
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("13800138000", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        assertEquals("13800138000", App.getUserInfo().getMobile());
    }

    @Test
    public void aScreenDestroyedDuringTheCountdownIsLeftAlone() throws Exception {
        logIn();
        server.serve("common/createmobilecode", "{\"Result\":\"0\",\"Desc\":\"\"}");
        ActivityController<PhoneBindActivity> controller = Robolectric.buildActivity(PhoneBindActivity.class).setup();
        PhoneBindActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        final TextView getCode = (TextView) activity.findViewById(R.id.tv_identify);
        click(getCode);
        ServerData.idleUntil(() -> getCode.getText().toString().endsWith("秒"));

        // destroyed without finish, as on a rotation: the countdown's ticks must not reach it
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.getText().toString().endsWith("秒"));
    }
}
