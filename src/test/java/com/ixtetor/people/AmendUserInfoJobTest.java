package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.AmendUserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J56: my profile shows my level from the "me" tab's figures, and renames me through the name dialog. */
@RunWith(RobolectricTestRunner.class)
public class AmendUserInfoJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheLevelAndRenames() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("UpdateUserInfo", "{\"Result\":\"0\",\"Desc\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmendUserInfoActivity.class)
                .putExtra("desc", "爱看剧").putExtra("name", "阿兔")
                .putExtra("nextLvAmount", "100").putExtra("overAmount", "150").putExtra("lv", "3");
        final AmendUserInfoActivity activity = Robolectric.buildActivity(AmendUserInfoActivity.class, intent).setup().get();
        assertEquals("LV.3", ((TextView) activity.findViewById(R.id.tv_lv)).getText().toString());
        assertEquals("LV.4", ((TextView) activity.findViewById(R.id.tv_next_lv)).getText().toString());
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.tv_lvnum)).getText().toString());
        assertEquals("u100", ((TextView) activity.findViewById(R.id.personal_loginname_c)).getText().toString());

        activity.findViewById(R.id.personal_name_r).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(activity.getString(R.string.jnwtv_name), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.name_dailog_edit)).setText("兔子先生");
        dialog.findViewById(R.id.dialog_ok).performClick();
        ServerData.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("兔子先生", ((TextView) activity.findViewById(R.id.personal_name_c)).getText().toString());
        assertEquals("兔子先生", App.daoManager.getUserDao().AutoLogin().getUsernick());
    }
}
