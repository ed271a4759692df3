package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A chapter's comments; an empty comment is refused, a written one is posted and shown first among the newest, and opens its replies. */
@RunWith(RobolectricTestRunner.class)
public class FanCommentActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsAndPostsComments() throws Exception {
        String comment = COMMENT;
        FanCommentActivity activity = open("", 3);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals("nice", content(recycler, 1));
        assertEquals("more", content(recycler, 2));

        activity.findViewById(R.id.input_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        assertEquals("亲，请填写评论内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("great");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        recycler.layout(0, 0, 480, 4000);
        assertEquals("great", content(recycler, 1));

        // the comment opens its replies
        server.serve("fan/chaptercommentreplylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"2\",\"commentInfo\":"
                + String.format(comment, 3, "great") + ",\"replyList\":[{\"oprUserNick\":\"A\",\"content\":\"agree\",\"createDate\":\"2026-12-18 11:00:00\"},"
                + "{\"oprUserNick\":\"B\",\"replyAccount\":\"a\",\"replyUserNick\":\"A\",\"content\":\"me too\",\"createDate\":\"2026-12-18 12:00:00\"}]}}");
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("fccId"));
        FanMoreCommentActivity more = Robolectric.buildActivity(FanMoreCommentActivity.class, open).setup().get();
        RecyclerView replies = (RecyclerView) more.findViewById(R.id.recyclerview);
        ServerData.idleUntil(() -> replies.getAdapter().getItemCount() == 3);
        replies.measure(0, 0);
        replies.layout(0, 0, 480, 4000);
        assertEquals("great", content(replies, 0));
        assertEquals("@A ： me too", ((TextView) replies.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_reply_content)).getText().toString());
    }

    /** With hot comments on page 1, a posted comment goes first among the newest, right under their tag. */
    @Test
    public void postsACommentBelowTheHotOnes() throws Exception {
        FanCommentActivity activity = open(String.format(COMMENT, 9, "hot"), 5);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // hot tag, hot, newest tag, nice, more
        assertEquals("hot", content(recycler, 1));
        assertEquals("nice", content(recycler, 3));

        activity.findViewById(R.id.input_comment).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("great");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        recycler.layout(0, 0, 480, 4000);
        assertEquals("great", content(recycler, 3));
        assertEquals("nice", content(recycler, 4));
    }

    private static final String COMMENT = "{\"fccId\":\"%1$s\",\"userNick\":\"U%1$s\",\"content\":\"%2$s\",\"createDate\":\"2026-12-18 10:00:00\",\"praiseNum\":\"1\",\"replyNum\":\"0\"}";

    /** Serves page 1 with the given hot comments and two newest ones, opens the chapter's comments and waits for the rows. */
    private FanCommentActivity open(String hot, int rows) throws Exception {
        server.serve("fan/chaptercommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"2\",\"fanChapterHotCommentList\":[" + hot + "],"
                + "\"fanChapterNewCommentList\":[" + String.format(COMMENT, 1, "nice") + "," + String.format(COMMENT, 2, "more") + "]}}");
        server.serve("fan/commentchapter", "{\"Result\":\"0\",\"Data\":{\"fanChapterNewCommentInfo\":" + String.format(COMMENT, 3, "great") + "}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanCommentActivity.class);
        intent.putExtra("fcId", "c1");
        FanCommentActivity activity = Robolectric.buildActivity(FanCommentActivity.class, intent).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> {
            recycler.measure(0, 0);
            recycler.layout(0, 0, 480, 4000);
            return recycler.getAdapter().getItemCount() >= rows;
        });
        recycler.layout(0, 0, 480, 4000);
        return activity;
    }

    private static String content(RecyclerView recycler, int position) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).getText().toString();
    }
}
