package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.MyMessageActivity;
import com.ixtetor.activity.massage.DetailFragment;
import com.ixtetor.activity.massage.RealLoveFragment;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.home.MainActivity;
import com.ixtetor.home.MessagesActivity;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My messages, as the "me" tab opens them: the notifications tab lists the server's notifications; the charm screen lists the true-love followers. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheNotifications() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"2\",\"pageSize\":\"20\","
                + "\"userNotificationList\":[{\"mnId\":\"m1\",\"userNick\":\"小白\",\"notifyType\":\"1\",\"content\":\"赞了你\","
                + "\"isReaded\":\"Y\",\"createDate\":\"2018-01-02 10:00:00\"},{\"mnId\":\"m2\",\"userNick\":\"\",\"notifyType\":\"1\","
                + "\"content\":\"回复了你\",\"isReaded\":\"Y\",\"createDate\":\"2018-01-01 10:00:00\"}]}}");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("消息", tabs.getTabAt(0).getText().toString());

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.massage_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("小白", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("匿名", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
    }

    /** A notification with colour markers and no lead-in shows its text without the markers. */
    @Test
    public void showsAColouredNotificationWithoutItsMarkers() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"1\",\"pageSize\":\"20\","
                + "\"userNotificationList\":[{\"mnId\":\"m1\",\"userNick\":\"小白\",\"notifyType\":\"15\",\"content\":\"你的作品#RED002星星上榜了\","
                + "\"isReaded\":\"Y\",\"createDate\":\"2018-01-02 10:00:00\"}]}}");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.massage_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("你的作品星星上榜了", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());
    }

    /** The gift tab, tapped as the screen opens, lists the gifts. */
    @Test
    public void giftTabTappedAsTheScreenOpensListsTheGifts() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("gift/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":1,\"pageSize\":20,\"giftInfoVOs\":["
                + "{\"ggId\":\"g5\",\"oprName\":\"小白\",\"notifyMsg\":\"小白送你鲜花\",\"haveOpend\":\"Y\",\"haveReply\":\"Y\","
                + "\"givingDate\":\"2018-01-02 10:00:00\"}]}}");
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).create().start();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        MyMessageActivity activity = controller.postCreate(null).resume().visible().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.gift_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("小白", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    /** A pull on the gifts whose load fails stops the spinner, so the user can pull again. */
    @Test
    public void giftsStopTheSpinnerWhenAPullFails() throws Exception {
        PhoneBindJobTest.logIn();
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).create();
        List<Request<?>> open = HomeJobsTest.follow(controller.get(), new CopyOnWriteArrayList<>());
        controller.start().resume().visible();
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        ServerData.idleUntil(() -> server.posted("gift/getnotificationlist") != null && open.isEmpty());
        final SwipeRefreshExpandLayout swipe = (SwipeRefreshExpandLayout) controller.get().findViewById(R.id.gift_swipelayout);
        swipe.setRefreshing(true);
        ServerData.idleUntil(() -> !swipe.isRefreshing());
    }

    /** A gift row scrolled away while its thumbnail loads keeps the message of the gift it shows next. */
    @Test
    public void aGiftRowScrolledAwayKeepsItsOwnMessage() throws Exception {
        PhoneBindJobTest.logIn();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        String thumb = App.SERVER_URL + "t.png";
        StringBuilder gifts = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            gifts.append(i == 0 ? "" : ",").append("{\"ggId\":\"g").append(i).append("\",\"oprName\":\"小白\",\"notifyMsg\":\"礼物")
                    .append(i).append("\",\"haveOpend\":\"Y\",\"haveReply\":\"Y\",\"givingDate\":\"2018-01-02 10:00:00\"")
                    .append(i == 15 ? ",\"giftThumbImg\":\"" + thumb + "\"}" : "}");
        }
        server.serve("t.png", png.toByteArray())
                .serve("gift/getnotificationlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":50,\"pageSize\":100,\"giftInfoVOs\":[" + gifts + "]}}");
        MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.gift_recyclerView);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        int row = list.findViewHolderForAdapterPosition(0).itemView.getHeight();

        // Row 15 comes in and goes out again before its thumbnail is there.
        list.scrollBy(0, row * 15);
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(15);
        list.scrollBy(0, row * 25);
        assertTrue(recycled.getAdapterPosition() > 15);
        // The same thumbnail asked for again comes together with, or after, the row's own.
        final boolean[] loaded = {false};
        Glide.with(activity).load(thumb).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                loaded[0] = true;
            }
        });
        ServerData.idleUntil(() -> loaded[0]);
        assertEquals("礼物" + recycled.getAdapterPosition(), ((TextView) recycled.itemView.findViewById(R.id.content)).getText().toString());
    }

    /** A pull on the reward details, then a scroll before the answer comes, lists them again. */
    @Test
    public void rewardDetailsScrollWhileAPullReloadsThem() throws Exception {
        PhoneBindJobTest.logIn();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"reward_account\":\"r").append(i).append("\",\"reward_nick\":\"甲")
                    .append(i).append("\",\"reward_amount\":\"5\",\"writedate\":\"2018-01-02T10:00:00.123\"}");
        }
        server.serve("GetRewardList", "{\"Result\":\"0\",\"Data\":[" + rows + "]}");
        View details = rewardDetails();
        final RecyclerView list = (RecyclerView) details.findViewById(R.id.detail_recyclerView);
        final SwipeRefreshExpandLayout swipe = (SwipeRefreshExpandLayout) details.findViewById(R.id.swipeRefreshExpandLayout);
        ServerData.idleUntil(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 20);

        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        list.scrollBy(0, 2000);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        assertEquals("甲0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_at_name)).getText().toString());
    }

    /** A failed load of the reward details stops the spinner, so the user can pull again. */
    @Test
    public void rewardDetailsStopTheSpinnerWhenTheLoadFails() throws Exception {
        PhoneBindJobTest.logIn();
        final SwipeRefreshExpandLayout swipe = (SwipeRefreshExpandLayout) rewardDetails().findViewById(R.id.swipeRefreshExpandLayout);
        ServerData.idleUntil(() -> server.posted("GetRewardList") != null);
        ServerData.idleUntil(() -> !swipe.isRefreshing());
    }

    /** The reward details tab of the charm screen. */
    private static View rewardDetails() {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof DetailFragment) {
                return page.getView();
            }
        }
        return null;
    }

    @Test
    public void charmScreenListsTheTrueLoveFollowers() throws Exception {
        PhoneBindJobTest.logIn();
        String follower = "{\"followerAccount\":\"%s\",\"followerUserNick\":\"%s\",\"followerRewardAmount\":\"%d\",\"followerLvNo\":\"3\"}";
        String three = String.format(follower, "f1", "甲", 50) + "," + String.format(follower, "f2", "乙", 40) + "," + String.format(follower, "f3", "丙", 30);
        String answer = "{\"Result\":\"0\",\"Data\":{\"currentSize\":\"%d\",\"pageSize\":\"20\",\"rewardNums\":\"120\",\"rewardAmt\":\"30\",\"realLoveFollowerList\":[%s]}}";
        server.serve("user/getuserinfo", "{\"Result\":\"0\",\"Data\":{\"userNick\":\"阿兔\",\"rewardMount\":\"30\",\"isActor\":\"N\",\"jPoint\":\"0\",\"coupon\":\"0\"}}")
                .serve("user/getreallovefollowers", String.format(answer, 3, three));
        // the "me" tab opens it from its charm counter
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mCommonTabLayout.getChildAt(4).performClick();
        final ViewGroup sundry = (ViewGroup) main.findViewById(R.id.layout_sundry_container);
        ServerData.idleUntil(() -> "30".equals(((TextView) sundry.getChildAt(8).findViewById(R.id.tv_amount)).getText().toString()));
        sundry.getChildAt(8).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), opened.getComponent().getClassName());
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, opened).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals("真爱", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View charm = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof RealLoveFragment) {
                charm = page.getView();
            }
        }
        final RecyclerView list = (RecyclerView) charm.findViewById(R.id.realove_recyclerView);
        final SwipeRefreshExpandLayout swipe = (SwipeRefreshExpandLayout) charm.findViewById(R.id.swipeRefreshExpandLayout);
        ServerData.idleUntil(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() > 1);
        Thread.sleep(500); // a second request for page 1 would answer meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("历史累计120魅力值", ((TextView) charm.findViewById(R.id.lovejournal)).getText().toString());
        assertEquals("当前余额30魅力值", ((TextView) charm.findViewById(R.id.my_lovejournal)).getText().toString());
        // the three followers share the top row; then only the no-more footer, no follower twice
        assertEquals("丙", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.three_name)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(1));

        // a pull, as the layout passes it to its listener, shows the same three once again
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.posted("user/getreallovefollowers").contains("pageNow=1"));
        assertEquals(2, list.getAdapter().getItemCount());

        // two new followers: a pull lists them below the top row, the nameless one ranked 4
        server.serve("user/getreallovefollowers", String.format(answer, 5, three + "," + String.format(follower, "f4", "", 20) + "," + String.format(follower, "f5", "戊", 10)));
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        list.scrollToPosition(1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View fourth = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("无名氏", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.num)).getText().toString());
    }
}
