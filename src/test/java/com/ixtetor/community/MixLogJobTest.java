package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.home.MainActivity;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.view.MixLogFrame;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community tab of the home screen: the chat feed first, then the recommended logs. */
@RunWith(RobolectricTestRunner.class)
public class MixLogJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheChatFeedThenTheRecommendedLogs() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("chat/querychatlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"chatList\":["
                + "{\"pliId\":\"C1\",\"account\":\"a1\",\"userNick\":\"Ann\",\"content\":\"water one\"},"
                + "{\"pliId\":\"C2\",\"account\":\"a2\",\"userNick\":\"Bo\",\"content\":\"water two\"}]}}");
        server.serve("project/homepageprojectlog", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"projectloglist\":["
                + "{\"pliId\":\"P1\",\"account\":\"s1\",\"userNick\":\"Staff\",\"content\":\"on set\",\"projectName\":\"Show\",\"praiseNums\":\"2\",\"commentNums\":\"0\",\"replyList\":[]},"
                + "{\"pliId\":\"P2\",\"account\":\"s2\",\"userNick\":\"Crew\",\"content\":\"wrap\",\"projectName\":\"Show\",\"praiseNums\":\"0\",\"commentNums\":\"1\",\"replyList\":[]}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        View community = activity.findViewById(R.id.container);
        MixLogFrame frame = (MixLogFrame) community;
        assertFeed(frame, "water one", "water two");

        ViewGroup feeds = (ViewGroup) ((View) frame.getParent()).findViewById(R.id.tab_layout);
        feeds.getChildAt(1).performClick();
        assertFeed(frame, "on set", "wrap");

        // The first log opened, then a comment deleted under the second: the first keeps its count.
        RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        EventBus.getDefault().post(new DeleteCommentEvent("c1", "P2"));
        assertEquals("回复", ((TextView) list.getChildAt(0).findViewById(R.id.main_comment)).getText().toString());

        // Another screen asks for the logs afresh: they are fetched again and the spinner stops.
        server.serve("project/homepageprojectlog", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"projectloglist\":["
                + "{\"pliId\":\"P3\",\"content\":\"fresh\",\"praiseNums\":\"0\",\"commentNums\":\"0\"},"
                + "{\"pliId\":\"P1\",\"content\":\"on set\",\"praiseNums\":\"2\",\"commentNums\":\"0\"}]}}");
        EventBus.getDefault().post(new RefreshLogEvent());
        assertFeed(frame, "fresh", "on set");
        assertFalse(((SwipeRefreshLayout) frame.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    /** A recommended log's row scrolled away after its reply's gift icon came shows the gift of the next log it shows, which has no icon. */
    @Test
    public void aRecommendedRowScrolledAwayShowsItsOwnGift() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        StringBuilder logs = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            logs.append(i == 0 ? "" : ",").append("{\"pliId\":\"P").append(i).append("\",\"praiseNums\":\"0\",\"commentNums\":\"0\",")
                    .append("\"replyList\":[{\"haveGift\":\"Y\",\"giftMsg\":\"礼物").append(i)
                    .append(i == 0 ? "\",\"giftThumbImg\":\"" + App.SERVER_URL + "t.png\"}]}" : "\"}]}");
        }
        server.serve("t.png", png.toByteArray())
                .serve("project/homepageprojectlog", "{\"Result\":\"0\",\"Data\":{\"pageSize\":50,\"currentSize\":30,\"projectloglist\":[" + logs + "]}}");
        final RecyclerView list = recommended(31);
        list.scrollToPosition(0);
        ServerData.idleUntil(() -> {
            list.layout(0, 0, 480, 800);
            View gift = list.getChildAt(0).findViewById(R.id.sub0_gift_out);
            return gift != null && "礼物0 icon".equals(((TextView) gift).getText().toString());
        });
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recycled.getAdapterPosition() > 0);
        assertEquals("礼物" + recycled.getAdapterPosition() + " ", ((TextView) recycled.itemView.findViewById(R.id.sub0_gift_out)).getText().toString());
    }

    /** A like made elsewhere for a recommended log just scrolled out of sight shows when it is scrolled back. */
    @Test
    public void aLikeForARecommendedLogOutOfSightShowsWhenItIsBack() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("project/homepageprojectlog", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"projectloglist\":["
                + "{\"pliId\":\"P1\",\"content\":\"on set\",\"praiseNums\":\"0\",\"commentNums\":\"0\"},"
                + "{\"pliId\":\"P2\",\"content\":\"wrap\",\"praiseNums\":\"0\",\"commentNums\":\"0\"}]}}");
        final RecyclerView list = recommended(3);
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        int away = list.getChildAt(0).getHeight() + 10;
        list.scrollBy(0, away);
        EventBus.getDefault().post(new PraiseEvent("P1", "Y"));
        list.scrollBy(0, -away);
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_praise)).getText().toString());
    }

    /** The followed feed announces a page as inserted rows, less a row it drops as a repeat. */
    @Test
    public void followedFeedAnnouncesItsRowsAsInserted() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        String album = "{\"busiType\":\"4\",\"busiId\":\"%s\",\"account\":\"a1\",\"userNick\":\"Ann\",\"createDate\":\"2018-01-02 10:00:00\",\"content\":\"%s\"}";
        server.serve("user/queryattentionlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":3,\"attentionList\":["
                + String.format(album, "B1", "3") + "," + String.format(album, "B2", "5") + "," + String.format(album, "B1", "3") + "]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        MixLogFrame frame = (MixLogFrame) activity.findViewById(R.id.container);
        ((ViewGroup) ((View) frame.getParent()).findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        final RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
        final int[] inserted = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, inserted[0]);
    }


    /** A pull while the next page of the followed feed is still on its way asks for page 1 again; the late page is dropped. */
    @Test
    public void followedFeedPulledWhileAPageLoadsShowsPageOneAfresh() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        String page = "{\"Result\":\"0\",\"Data\":{\"pageSize\":2,\"currentSize\":%d,\"attentionList\":[%s]}}";
        String album = "{\"busiType\":\"4\",\"busiId\":\"%s\",\"account\":\"a1\",\"userNick\":\"Ann\",\"createDate\":\"2018-01-02 10:00:00\",\"content\":\"%s\"}";
        server.serve("user/queryattentionlist", String.format(page, 2, String.format(album, "B1", "3") + "," + String.format(album, "B2", "5")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        MixLogFrame frame = (MixLogFrame) activity.findViewById(R.id.container);
        ((ViewGroup) ((View) frame.getParent()).findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        final RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        String first = server.posted("user/queryattentionlist");
        // The user scrolls to the loading footer: the next page is asked for; the main loop is not run, so its answer waits.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 6000);
        for (long end = System.currentTimeMillis() + 10000; first.equals(server.posted("user/queryattentionlist")); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("next page not asked for in 10 s");
            }
        }
        server.serve("user/queryattentionlist", String.format(page, 1, String.format(album, "B3", "7")));
        // The user's pull, then the list lays out its footer again.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(frame.findViewById(R.id.refresh_layout))).onRefresh();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 6000);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 6000);
        assertEquals("7", ((TextView) list.getChildAt(0).findViewById(R.id.album_num)).getText().toString());
    }

    private static void assertFeed(View frame, String first, String second) throws Exception {
        ServerData.idleUntil(() -> {
            RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 480, 6000);
            return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.main_content) != null;
        });
        RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.main_content)).getText().toString());
        assertEquals(second, ((TextView) list.getChildAt(1).findViewById(R.id.main_content)).getText().toString());
    }

    /** The community tab's recommended feed, opened from the home screen and laid out 480 by 800 until it holds COUNT rows. */
    private static RecyclerView recommended(int count) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        MixLogFrame frame = (MixLogFrame) activity.findViewById(R.id.container);
        ((ViewGroup) ((View) frame.getParent()).findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        final RecyclerView list = (RecyclerView) frame.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter().getItemCount() == count;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
