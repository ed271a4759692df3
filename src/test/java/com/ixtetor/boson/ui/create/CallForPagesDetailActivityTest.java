package com.ixtetor.boson.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.doujin.ShortEditDoujinDetailActivity;
import com.ixtetor.boson.common.view.dialog.NormalTipsDialog;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;
import com.ixtetor.view.AwardDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A call for pages' detail; its works list shows each author's head, a vote is posted and its
 * award shown, and joining asks for the agreement first, then opens the short editor with the call's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class CallForPagesDetailActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void votesForAWorkThenJoinsWithTheAgreement() throws Exception {
        server.serve("fan/essayinfo", "{\"Result\":\"0\",\"Data\":{\"haveJoin\":\"N\",\"essayInfo\":{\"feiId\":\"e1\",\"essayTitle\":\"Spring call\",\"shortEssayTitle\":\"Spring\","
                + "\"essayDesc\":\"write\",\"essayLength\":\"2\",\"essayStatus\":\"1\",\"limitWords\":500,\"limitItems\":40}}}");
        // the third work has a vote status the adapter doesn't know: it gets the plain row
        server.serve("fan/essayfanlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":3,\"fanList\":["
                + "{\"fId\":\"f1\",\"fanName\":\"One\",\"voteNum\":\"3\",\"essayNo\":\"1\",\"voteStatus\":\"1\"},"
                + "{\"fId\":\"f2\",\"fanName\":\"Two\",\"voteNum\":\"1\",\"essayNo\":\"2\",\"voteStatus\":\"2\"},"
                + "{\"fId\":\"f3\",\"fanName\":\"Three\",\"essayNo\":\"3\",\"voteStatus\":\"9\"}]}}");
        server.serve("fan/essayvote", "{\"Result\":\"0\",\"Data\":{\"redPacket\":\"150\"}}");
        NetworkUtil.getInstance(true);
        App.getUserInfo().mobile = "13800000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallForPagesDetailActivity.class);
        intent.putExtra("ID", "e1");
        CallForPagesDetailActivity activity = Robolectric.buildActivity(CallForPagesDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        ServerData.idleUntil(() -> "Spring call".equals(title.getText().toString()));

        RecyclerView works = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> {
            works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            works.layout(0, 0, 1080, 6000);
            return works.findViewHolderForAdapterPosition(2) != null;
        });
        for (int i = 0; i < 3; i++) {
            ImageView head = (ImageView) works.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.civ_author_head);
            assertTrue(head.getDrawable() != null);
        }
        View first = works.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("One", text(first, R.id.tv_title));
        assertEquals("投票3", text(first, R.id.tv_vote2));
        assertEquals("已投1", text(works.findViewHolderForAdapterPosition(1).itemView, R.id.tv_vote2));
        assertEquals("Three", text(works.findViewHolderForAdapterPosition(2).itemView, R.id.tv_title));

        first.findViewById(R.id.tv_vote2).performClick();
        ServerData.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("award") != null);
        assertTrue(server.posted("fan/essayvote").contains("fId=f1"));
        shadowOf(Looper.getMainLooper()).idle();
        AwardDialogFragment award = (AwardDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("award");
        assertEquals("获得￥1.50现金奖励", text(award.getView(), R.id.award_text));
        works.layout(0, 0, 1080, 6000);
        assertEquals("已投4", text(works.findViewHolderForAdapterPosition(0).itemView, R.id.tv_vote2));
        award.getView().findViewById(R.id.button).performClick();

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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
