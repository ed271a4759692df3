package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.LinkActivity;
import com.ixtetor.activity.ReportActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.adapter.LogCommentListAdapter;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.dialog.LogInputDialog;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.model.JnwUserInfo;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Read a post with its comments (the intent LogDetailActivity.start sends), praise it, open
 * its links, and comment on it with a gift chosen from the gift panel.
 */
@RunWith(RobolectricTestRunner.class)
public class LogDetailJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsThePostPraisesItOpensItsLinksAndSendsAGift() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"account\":\"a2\","
                + "\"userNick\":\"Bo\",\"content\":\"the post\",\"praiseNums\":4,\"isLike\":\"N\",\"questionType\":\"1\",\"logSubType\":\"1\","
                + "\"logType\":\"3\",\"resTitle\":\"资料\",\"resNum\":\"2\",\"havePermission\":\"Y\",\"permissionType\":\"1\","
                + "\"resLinks\":[\"http://127.0.0.1/a\",\"http://127.0.0.1/b\"]}}");
        server.serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"replyList\":["
                + "{\"plcId\":\"c1\",\"account\":\"a3\",\"userNick\":\"Cy\",\"content\":\"first!\",\"thumbImgUrlList\":[],\"imgUrlList\":[]},"
                + "{\"plcId\":\"c2\",\"account\":\"a4\",\"userNick\":\"Di\",\"content\":\"nice\",\"thumbImgUrlList\":[],\"imgUrlList\":[]}]}}");
        server.serve("project/addorcanclepraiselog", "{\"Result\":\"0\"}");
        // the first gift has no picture: its cell keeps the default one
        server.serve("gift/getgiftlist", "{\"Result\":\"0\",\"Data\":[{\"giftId\":\"g1\",\"giftName\":\"玫瑰\",\"giftJpoint\":\"10\"},"
                + "{\"giftId\":\"g2\",\"giftName\":\"蛋糕\",\"giftImg\":\"http://127.0.0.1/cake.png\",\"giftJpoint\":\"20\"},"
                + "{\"giftId\":\"g3\",\"giftName\":\"火箭\",\"giftJpoint\":\"50\"}]}");
        server.serve("gift/postlogcomment", "{\"Result\":\"0\",\"Data\":{\"plcId\":\"c9\",\"account\":\"u1\",\"content\":\"送你\","
                + "\"intimacyCnt\":5,\"jPoint\":80,\"coupon\":2,\"thumbImgUrlList\":[],\"imgUrlList\":[]}}");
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

        // the post's links: LinkActivity lists them and its last row reports them
        assertEquals("包含2个链接", text(list.getChildAt(0), R.id.link_sub));
        list.getChildAt(0).findViewById(R.id.layout_link).performClick();
        LinkActivity links = Robolectric.buildActivity(LinkActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("链接", text(links.getWindow().getDecorView(), R.id.title));
        RecyclerView rows = (RecyclerView) links.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 6000);
        assertEquals(3, rows.getChildCount());
        assertEquals("http://127.0.0.1/b", text(rows.getChildAt(1), R.id.link));
        rows.getChildAt(2).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(links).getNextStartedActivity().getComponent().getClassName());

        // a gift comment: the panel is filled from gift/getgiftlist, one gift chosen and sent
        activity.findViewById(R.id.btn_gift).performClick();
        View chooser = activity.findViewById(R.id.gift_chooser);
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return chooser.getVisibility() == View.VISIBLE;
        });
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 600);
        View page = pager.getChildAt(0);
        assertEquals("玫瑰", text(page, R.id.name1));
        assertEquals("50剧点", text(page, R.id.num3));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.gift4).getVisibility());
        ViewGroup cake = (ViewGroup) page.findViewById(R.id.gift2);
        cake.performClick();
        assertEquals(View.VISIBLE, cake.getChildAt(1).getVisibility());
        Button send = (Button) activity.findViewById(R.id.btn_send);
        assertTrue(send.isSelected());
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        edit.setText("送你");
        send.performClick();
        ServerData.idleUntil(() -> App.getUserInfo().getJpoint() == 80);
        assertTrue(server.posted("gift/postlogcomment").contains("giftId=g2"));
        assertEquals("礼物发送成功，亲密度增加5", ShadowToast.getTextOfLatestToast());
        // the composer is reset: no gift chosen, no text, the picture strip's backdrop clear
        assertEquals(View.GONE, cake.getChildAt(1).getVisibility());
        assertEquals("", edit.getText().toString());
        assertFalse(send.isSelected());
        assertEquals(0, activity.findViewById(R.id.rl_back).getBackground().getAlpha());
    }

    @Test
    public void aCancelledCameraRequestCountsAsRefused() throws Exception {
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        // a request cancelled by the system answers with no results at all
        activity.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertEquals("调用摄像头权限被禁\n请进入设置界面开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPostPictureOpensThePagerAtIt() throws Exception {
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"account\":\"a2\","
                + "\"userNick\":\"Bo\",\"content\":\"pics\",\"praiseNums\":0,\"isLike\":\"N\",\"questionType\":\"1\",\"mediaType\":\"I\","
                + "\"thumbImgUrlList\":[\"http://127.0.0.1:1/t1.jpg\",\"http://127.0.0.1:1/t2.jpg\"],"
                + "\"imgUrlList\":[\"http://127.0.0.1:1/p1.jpg\",\"http://127.0.0.1:1/p2.jpg\"]}}");
        server.serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":0,\"replyList\":[]}}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            list.measure(0, 0);
            list.layout(0, 0, 480, 6000);
            View content = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.content);
            return content != null && "pics".equals(((TextView) content).getText().toString());
        });
        ViewGroup grid = (ViewGroup) list.getChildAt(0).findViewById(R.id.multi_img);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        AcdseeActivity pager = Robolectric.buildActivity(AcdseeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(pager.getWindow().getDecorView(), R.id.num));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // a post's pictures carry no upload records, so the pager offers no delete
        assertEquals(View.GONE, pager.findViewById(R.id.delete).getVisibility());
    }

    /** The comment box's emoji button opens the emoji panel, whose cells type into the box. */
    @Test
    public void theInputDialogsEmojiButtonOpensThePanel() throws Exception {
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        LogInputDialog dialog = new LogInputDialog(activity, new ArrayList<GiftInfo>(), null);
        dialog.syncState("L1", "", LogInputDialog.COMMENT_TYPE_COMMENT);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_emoji).performClick();
        PopupWindow emoji = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(emoji.isShowing());
        ((GridView) emoji.getContentView()).performItemClick(null, 0, 0);
        assertEquals("[0001]", text(dialog.getWindow().getDecorView(), R.id.edit));
    }

    /** The shared comment list announces the post's header and a page of comments as inserted rows. */
    @Test
    public void commentListAnnouncesThePostAndItsCommentsAsInserted() throws Exception {
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"account\":\"a2\","
                + "\"userNick\":\"Bo\",\"content\":\"the post\",\"praiseNums\":0,\"isLike\":\"N\",\"questionType\":\"1\"}}");
        server.serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"replyList\":["
                + "{\"plcId\":\"c1\",\"account\":\"a3\",\"userNick\":\"Cy\",\"content\":\"first!\",\"thumbImgUrlList\":[],\"imgUrlList\":[]},"
                + "{\"plcId\":\"c2\",\"account\":\"a4\",\"userNick\":\"Di\",\"content\":\"nice\",\"thumbImgUrlList\":[],\"imgUrlList\":[]}]}}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        LogCommentListAdapter adapter = new LogCommentListAdapter("log", "N", "L1", "", list, activity, null);
        final int[] inserted = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        list.setAdapter(adapter);
        ServerData.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 6000);
            return adapter.getItemCount() == 4 && !adapter.mIsLoadMoreEnabled;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, inserted[0]);
    }

    /** The shared comment list, when the post cannot be had, stops loading and says there are no comments. */
    @Test
    public void commentListStopsLoadingWhenThePostIsRefused() throws Exception {
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"1\",\"Desc\":\"gone\"}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.setAdapter(new LogCommentListAdapter("log", "N", "L1", "", list, activity, null));
        ServerData.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 6000);
            return list.getChildAt(0).findViewById(R.id.description) != null;
        });
        assertEquals("暂时还没有评论", text(list.getChildAt(0), R.id.description));
    }

    /** The shared comment list keeps a praise made elsewhere after the post came but before it was shown. */
    @Test
    public void commentListKeepsAPraiseMadeBeforeThePostIsShown() throws Exception {
        server.serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"account\":\"a2\","
                + "\"userNick\":\"Bo\",\"content\":\"the post\",\"praiseNums\":0,\"isLike\":\"N\",\"questionType\":\"1\"}}");
        server.serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":0,\"replyList\":[]}}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        // a list not on the screen yet, so it lays out only when the test says
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LogCommentListAdapter adapter = new LogCommentListAdapter("log", "N", "L1", "", list, activity, null);
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 480, 6000);
        ServerData.idleUntil(() -> adapter.getItemCount() == 2);
        EventBus.getDefault().post(new PraiseEvent("L1", "Y"));
        ServerData.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 6000);
            return !adapter.mIsLoadMoreEnabled;
        });
        assertEquals("1", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.praise_num));
    }

    /** A comment row scrolled away after its gift icon came shows the gift of the next comment it shows, which has no icon. */
    @Test
    public void commentListRowScrolledAwayShowsItsOwnGift() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        StringBuilder replies = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            replies.append(i == 0 ? "" : ",").append("{\"plcId\":\"c").append(i).append("\",\"content\":\"hi\",\"haveGift\":\"Y\",\"giftMsg\":\"礼物").append(i)
                    .append(i == 0 ? "\",\"giftThumbImg\":\"" + App.SERVER_URL + "t.png\"}" : "\"}");
        }
        server.serve("t.png", png.toByteArray())
                .serve("project/getprojectloginfobypliid", "{\"Result\":\"0\",\"Data\":{\"pliId\":\"L1\",\"content\":\"the post\",\"questionType\":\"1\"}}")
                .serve("project/getlogreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":50,\"currentSize\":30,\"replyList\":[" + replies + "]}}");
        Intent intent = new Intent(App.getInstance(), LogDetailActivity.class).putExtra("pliId", "L1").putExtra("title", "详情");
        LogDetailActivity activity = Robolectric.buildActivity(LogDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        LogCommentListAdapter adapter = new LogCommentListAdapter("log", "N", "L1", "", list, activity, null);
        list.setAdapter(adapter);
        ServerData.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return adapter.getItemCount() == 32;
        });
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(0);
        ServerData.idleUntil(() -> {
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            return row != null && "礼物0 icon".equals(text(row.itemView, R.id.gift_out));
        });
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recycled.getAdapterPosition() > 1);
        assertEquals("礼物" + (recycled.getAdapterPosition() - 1) + " ", text(recycled.itemView, R.id.gift_out));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
