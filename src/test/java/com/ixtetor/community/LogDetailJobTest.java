package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.model.JnwUserInfo;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27: read a post with its comments (the intent LogDetailActivity.start sends) and praise it. */
@RunWith(RobolectricTestRunner.class)
public class LogDetailJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsThePostAndItsCommentsAndPraisesIt() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"account\":\"a2\","
                + "\"userNick\":\"Bo\",\"content\":\"the post\",\"praiseNums\":4,\"isLike\":\"N\",\"questionType\":\"1\"}}");
        server.serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"replyList\":["
                + "{\"plcId\":\"c1\",\"account\":\"a3\",\"userNick\":\"Cy\",\"content\":\"first!\",\"thumbImgUrlList\":[],\"imgUrlList\":[]},"
                + "{\"plcId\":\"c2\",\"account\":\"a4\",\"userNick\":\"Di\",\"content\":\"nice\",\"thumbImgUrlList\":[],\"imgUrlList\":[]}]}}");
        server.serve("project/addorcanclepraiselog", "{\"Result\":\"0\"}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> {
            // comment pages are asked for a second after the post
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list.measure(0, 0);
            list.layout(0, 0, 480, 6000);
            return list.getChildCount() >= 3;
        });
        assertEquals("the post", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.praise_num)).getText().toString());
        assertEquals("first!", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        assertEquals("nice", ((TextView) list.getChildAt(2).findViewById(R.id.content)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_praise).performClick();
        TextView praise = (TextView) list.getChildAt(0).findViewById(R.id.praise_num);
        ServerData.idleUntil(() -> "5".equals(praise.getText().toString()));
    }
}
