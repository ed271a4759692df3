package com.ixtetor.boson.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.doujin.ShortEditDoujinDetailActivity;
import com.ixtetor.boson.common.view.dialog.NormalTipsDialog;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J45: a call for pages' detail; joining asks for the agreement first, then opens the short editor with the call's limits. */
@RunWith(RobolectricTestRunner.class)
public class CallForPagesDetailActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void joiningNeedsTheAgreement() throws Exception {
        server.serve("fan/essayinfo", "{\"Result\":\"0\",\"Data\":{\"haveJoin\":\"N\",\"essayInfo\":{\"feiId\":\"e1\",\"essayTitle\":\"Spring call\",\"shortEssayTitle\":\"Spring\","
                + "\"essayDesc\":\"write\",\"essayLength\":\"2\",\"essayStatus\":\"1\",\"limitWords\":500,\"limitItems\":40}}}");
        server.serve("fan/essayfanlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"fanList\":["
                + "{\"fId\":\"f1\",\"fanName\":\"One\",\"voteNum\":\"3\",\"essayNo\":\"1\"},{\"fId\":\"f2\",\"fanName\":\"Two\",\"voteNum\":\"1\",\"essayNo\":\"2\"}]}}");
        NetworkUtil.getInstance(true);
        App.getUserInfo().mobile = "13800000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallForPagesDetailActivity.class);
        intent.putExtra("ID", "e1");
        CallForPagesDetailActivity activity = Robolectric.buildActivity(CallForPagesDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        ServerData.idleUntil(() -> "Spring call".equals(title.getText().toString()));

        activity.findViewById(R.id.tv_join_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalTipsDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.tv_join_button).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortEditDoujinDetailActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("e1", join.getStringExtra("feiId"));
        assertEquals(40, join.getIntExtra("limitItems", 0));
        assertTrue(join.getBooleanExtra("limit", false));
    }
}
