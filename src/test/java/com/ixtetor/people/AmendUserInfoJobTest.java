package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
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

import java.util.ArrayList;
import java.util.List;

/**
 * My profile shows my level from the "me" tab's figures, renames me through the name dialog
 * and sets my birthday through the date picker.
 */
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

        activity.findViewById(R.id.personal_birth).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class);
        assertEquals(3, wheels.size());
        wheels.get(0).setValue(1995);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(28);
        for (Button button : views(picker, Button.class)) {
            if ("确定".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        final TextView birth = (TextView) activity.findViewById(R.id.tv_birth);
        ServerData.idleUntil(() -> "1995-02-28".equals(birth.getText().toString()));
        assertTrue(server.posted("UpdateUserInfo").contains("birthday=1995-02-28"));
        assertEquals("1995-02-28", App.getUserInfo().getBirthday());
    }

    /** The views of a type under ROOT, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
