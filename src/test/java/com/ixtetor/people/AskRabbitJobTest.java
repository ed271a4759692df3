package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.AskRabbitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reply to a notification; an empty reply and a refused one stay on the screen. */
@RunWith(RobolectricTestRunner.class)
public class AskRabbitJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void repliesToTheNotification() throws Exception {
        PhoneBindJobTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskRabbitActivity.class).putExtra("mnId", "m7");
        final AskRabbitActivity activity = Robolectric.buildActivity(AskRabbitActivity.class, intent).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et);

        et.setText("   ");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("请填写消息", ShadowToast.getTextOfLatestToast());

        server.serve("user/replynotification", "{\"Result\":\"9\",\"Desc\":\"消息已关闭\"}");
        et.setText("什么时候更新？");
        activity.findViewById(R.id.submit).performClick();
        ServerData.idleUntil(() -> activity.findViewById(R.id.submit).isEnabled());
        assertEquals("消息已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        server.serve("user/replynotification", "{\"Result\":\"0\",\"Desc\":\"\"}");
        activity.findViewById(R.id.submit).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
    }
}
