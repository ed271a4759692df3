package com.ixtetor.community;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.SourceLogSearchActivity;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search the resource posts (the screen the community tab's search button opens). */
@RunWith(RobolectricTestRunner.class)
public class SourceLogSearchJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void searchesResourcePosts() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("resource/search", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"chatList\":["
                + "{\"pliId\":\"R1\",\"account\":\"a1\",\"userNick\":\"Ann\",\"content\":\"ost pack\",\"logType\":\"3\",\"resTitle\":\"OST\",\"resNum\":\"2\"},"
                + "{\"pliId\":\"R2\",\"account\":\"a2\",\"userNick\":\"Bo\",\"content\":\"wallpapers\",\"logType\":\"3\",\"resTitle\":\"Walls\",\"resNum\":\"5\"}]}}");
        SourceLogSearchActivity activity = Robolectric.buildActivity(SourceLogSearchActivity.class).setup().get();
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et)).setText("ost");
        activity.findViewById(R.id.btn_right).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 480, 6000);
            return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.link_title) != null;
        });
        assertEquals("OST", ((TextView) list.getChildAt(0).findViewById(R.id.link_title)).getText().toString());
        assertEquals("包含5个链接", ((TextView) list.getChildAt(1).findViewById(R.id.link_sub)).getText().toString());
    }
}
