package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.actor.CastingActivity;
import com.ixtetor.activity.actor.CastingDetailActivity;
import com.ixtetor.home.HomeJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Casting lists the cartoons from actor/moreprelivecartoon; a row opens its detail, which
 * loads actor/prelivecartoon for the plcrid it was handed and its candidates page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class CastingJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheCastingsAndOpensOne() throws Exception {
        PhoneBindJobTest.logIn();
        StringBuilder full = new StringBuilder("{\"userNick\":\"甲\",\"voteNum\":\"3\"}");
        for (int i = 1; i < 30; i++) {
            full.append(",{\"userNick\":\"乙").append(i).append("\",\"voteNum\":\"0\"}");
        }
        server.serve("actor/moreprelivecartoon", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"preLiveCartoonList\":["
                + "{\"plcrId\":\"31\",\"cartoonTitle\":\"月兔\",\"editorNick\":\"嫦娥\",\"schedule\":\"2\",\"roleNum\":\"3\"},"
                + "{\"plcrId\":\"32\",\"cartoonTitle\":\"玉兔\",\"editorNick\":\"后羿\",\"schedule\":\"4\"}]}}")
                .serve("actor/prelivecartoon", "{\"Result\":\"0\",\"Data\":{\"isActor\":\"N\",\"isVip\":\"N\","
                + "\"preLiveCartoon\":{\"plcrId\":\"32\",\"cartoonTitle\":\"玉兔\",\"editorNick\":\"后羿\",\"registEndDate\":\"2000-01-01 00:00:00\"}}}")
                .serve(CANDIDATES, String.format(PAGE, 30, full));
        CastingActivity casting = Robolectric.setupActivity(CastingActivity.class);
        final RecyclerView list = (RecyclerView) casting.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("正在选角", ((TextView) first.findViewById(R.id.tag)).getText().toString());
        assertEquals("角色数量：3个", ((TextView) first.findViewById(R.id.role)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("报名截止", ((TextView) second.findViewById(R.id.tag)).getText().toString());

        second.performClick();
        Intent open = shadowOf(casting).getNextStartedActivity();
        assertEquals(CastingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("32", open.getStringExtra("plcrid"));
        final CastingDetailActivity detail = Robolectric.buildActivity(CastingDetailActivity.class, open).setup().get();
        ServerData.idleUntil(() -> "玉兔".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("作者：后羿", ((TextView) detail.findViewById(R.id.author)).getText().toString());

        // a full first page of candidates (30 of 30), shown once; scrolled to its end, the list
        // loads page 2 (short). The pause lets any page request already under way meet page 1.
        final RecyclerView actors = (RecyclerView) detail.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> actors.getAdapter().getItemCount() >= 32);
        Thread.sleep(500);
        server.serve(CANDIDATES, String.format(PAGE, 1, "{\"userNick\":\"丙\",\"voteNum\":\"1\"}"));
        ServerData.idleUntil(() -> {
            HomeJobsTest.shownRow(actors, 0);
            for (int i = 0; i < actors.getChildCount(); i++) {
                TextView nick = (TextView) actors.getChildAt(i).findViewById(R.id.tv_nick);
                if (nick != null && "丙".equals(nick.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        // each page once: the tab row, 30 + 1 candidates and the footer; page 2 was the one asked
        assertEquals(1 + 30 + 1 + 1, actors.getAdapter().getItemCount());
        assertTrue(server.posted(CANDIDATES).contains("pageNow=2"));
        View actor = HomeJobsTest.shownRow(actors, 1);
        assertEquals("甲", ((TextView) actor.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("3票", ((TextView) actor.findViewById(R.id.episodeNo)).getText().toString());
    }

    @Test
    public void leavingTheDetailRightAfterAScrollIsNoCrash() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("actor/moreprelivecartoon", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":1,\"preLiveCartoonList\":["
                + "{\"plcrId\":\"32\",\"cartoonTitle\":\"玉兔\",\"schedule\":\"2\"}]}}")
                .serve("actor/prelivecartoon", "{\"Result\":\"0\",\"Data\":{\"isActor\":\"N\",\"isVip\":\"N\","
                + "\"preLiveCartoon\":{\"plcrId\":\"32\",\"cartoonTitle\":\"玉兔\"}}}");
        CastingActivity casting = Robolectric.setupActivity(CastingActivity.class);
        final RecyclerView list = (RecyclerView) casting.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(casting).getNextStartedActivity();

        // the header is scrolled up and the detail closed at once; the title's show, due 300 ms
        // on, and the detail's answer then come to a closed screen
        ActivityController<CastingDetailActivity> detail = Robolectric.buildActivity(CastingDetailActivity.class, open).setup();
        AppBarLayout appbar = (AppBarLayout) detail.get().findViewById(R.id.appbar);
        detail.get().onOffsetChanged(appbar, -appbar.getTotalScrollRange() - 1000);
        detail.pause().stop().destroy();
        ServerData.idleUntil(() -> server.posted("actor/prelivecartoon") != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static final String CANDIDATES = "actor/prelivecartooncandidateactors";
    private static final String PAGE = "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"30\",\"currentSize\":\"%d\",\"candidateActors\":[%s]}}";
}
