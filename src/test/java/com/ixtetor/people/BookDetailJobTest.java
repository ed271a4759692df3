package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.annual.BestActorActivity;
import com.ixtetor.activity.annual.BookDetailActivity;
import com.ixtetor.boson.ui.home.fragment.FindFragment;
import com.ixtetor.dialog.CanvassingPickerDialog;
import com.ixtetor.home.FirstFragment;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The annual awards: the best-actor vote as a home banner opens it, and a nominated book as the best-book list opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsTheNominatedBook() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("oscar/querybookinfo", "{\"Result\":\"0\",\"Data\":{\"actorNick\":\"星河长歌\",\"bookAuthor\":\" 小白 \","
                + "\"bookType\":\"古风\",\"bookTags\":\"热血\",\"bookDetail\":\"一个少年的江湖。\",\"headImgUrl\":\"http://127.0.0.1/b.png\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("actorAccount", "a8");
        final BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_title_book_detail);
        ServerData.idleUntil(() -> title.getText().length() > 0);

        assertEquals("星河长歌", title.getText().toString());
        assertEquals("作者：小白", ((TextView) activity.findViewById(R.id.tv_author_book_detail)).getText().toString());
        assertEquals("类型：古风", ((TextView) activity.findViewById(R.id.tv_type_book_detail)).getText().toString());
        assertEquals("标签：热血", ((TextView) activity.findViewById(R.id.tv_tag_book_detail)).getText().toString());
    }

    @Test
    public void bestActorListsTheCandidatesAndTakesAVote() throws Exception {
        PhoneBindJobTest.logIn();
        String actor = "{\"actorAccount\":\"%s\",\"actorNick\":\"%s\",\"headImgUrl\":\"http://127.0.0.1/h.png\",\"voteTotalNum\":%d}";
        server.serve("oscar/queryoscaractiveinfo", "{\"Result\":\"0\",\"Data\":{\"activeTitle\":\"年度最佳演员\",\"isExpired\":\"N\","
                + "\"startDt\":\"2018-01-01\",\"endDt\":\"2018-02-01\",\"activeBgi2xUrl\":\"http://127.0.0.1/bg.png\",\"oscarActorList\":["
                + String.format(actor, "a1", "甲", 12) + "," + String.format(actor, "a2", "乙", 8) + ",{\"actorAccount\":\"a3\"}]}}");
        server.serve("oscar/queryvotelist", "{\"Result\":\"0\",\"Data\":{\"voteList\":[{\"voteName\":\"鲜花\",\"voteType\":\"1\","
                + "\"voteJpoint\":\"10\",\"voteDesc\":\"送一朵鲜花\"},{\"voteName\":\"拉票卡\",\"voteType\":\"3\",\"voteNum\":2}]}}");
        server.serve("oscar/initiatevote", "{\"Result\":\"0\",\"Data\":{\"jPoint\":90,\"coupon\":1}}");
        // the discover page's second banner, of type "10", opens the vote with its busiId
        server.serve("homepage/findbanners", "{\"Result\":\"0\",\"Data\":[{\"bannerType\":\"1\",\"imgUrl\":\"http://127.0.0.1/a.png\"},"
                + "{\"biId\":\"b2\",\"bannerType\":\"10\",\"busiId\":\"o1\",\"imgUrl\":\"http://127.0.0.1/b.png\"}]}");
        server.serve("homepage/find", "{\"Result\":\"0\",\"Data\":{\"findList\":[]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirstFragment first = HomeJobsTest.child(main.getSupportFragmentManager(), FirstFragment.class);
        first.mTabLayout.getChildAt(1).performClick();
        final RecyclerView feed = (RecyclerView) HomeJobsTest.child(first.getChildFragmentManager(), FindFragment.class).getView().findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> feed.getAdapter().getItemCount() >= 2);
        ViewGroup pages = (ViewGroup) ((ViewGroup) HomeJobsTest.shownRow(feed, 0).findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(1).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals("o1", banner.getStringExtra("oscarActiveId"));
        final BestActorActivity activity = Robolectric.buildActivity(BestActorActivity.class, banner).setup().get();
        final LinearLayout candidates = (LinearLayout) activity.findViewById(R.id.candidate_list);
        ServerData.idleUntil(() -> candidates.getChildCount() == 3);

        assertEquals("年度最佳演员", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("活动时间: 2018-01-01 - 2018-02-01", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        assertEquals(956, ((RelativeLayout.LayoutParams) candidates.getLayoutParams()).topMargin);
        assertEquals("乙", ((TextView) candidates.getChildAt(1).findViewById(R.id.name)).getText().toString());
        final View support = candidates.getChildAt(1).findViewById(R.id.support);
        // the vote picker opens once the vote list has come
        ServerData.idleUntil(() -> {
            support.performClick();
            return ShadowDialog.getLatestDialog() instanceof CanvassingPickerDialog;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("送一朵鲜花", ((TextView) picker.findViewById(R.id.message)).getText().toString());
        DataBindingUtil.getBinding(picker.findViewById(R.id.content)).executePendingBindings();
        picker.findViewById(R.id.im).performClick();
        ServerData.idleUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        String vote = server.posted("oscar/initiatevote");
        assertTrue(vote.contains("actorAccount=a2&") && vote.contains("voteType=1&") && vote.contains("initiateCanvassing=N&"));
        assertEquals(90, App.getUserInfo().getJpoint());
    }
}
