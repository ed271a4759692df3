package com.ixtetor.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixtetor.R;
import com.ixtetor.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the replies to a comment. */
@RunWith(RobolectricTestRunner.class)
public class MoreCommentsJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheRepliesOfAComment() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/querycommentreplybypcid", "{\"Result\":\"0\",\"Data\":{\"pcId\":\"c1\",\"userNick\":\"Ann\",\"content\":\"Nice\","
                + "\"floor\":\"1\",\"replyNums\":\"2\",\"likeNums\":\"0\",\"replyList\":[]}}");
        server.serve("project/querymorecommentreply", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"20\",\"currentSize\":\"2\",\"replyCommentLists\":["
                + "{\"pcrId\":\"r1\",\"oprNick\":\"Bob\",\"isReplyFloor\":\"Y\",\"content\":\"Yes\"},{\"pcrId\":\"r2\",\"oprNick\":\"Cid\",\"applyNick\":\"Bob\",\"content\":\"No\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentsActivity.class);
        intent.putExtra("pcId", "c1");
        intent.putExtra("pid", "p1");
        MoreCommentsActivity activity = Robolectric.buildActivity(MoreCommentsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("@Bob ： No", ((android.widget.TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.comment_reply_content)).getText().toString());

        server.serve("project/replycomment", "{\"Result\":\"0\",\"Data\":{\"pcrId\":\"r3\",\"oprNick\":\"Me\",\"isReplyFloor\":\"Y\",\"content\":\"Mine\"}}");
        ((android.widget.EditText) activity.findViewById(R.id.comment_edit)).setText("Mine");
        activity.findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void backToTheWorkWaitsForTheComment() throws Exception {
        PlayEndGratuityJobTest.login(100);
        // opened from a reply notice, as LatestNewsFragment does; the comment has not arrived yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCommentsActivity.class);
        intent.putExtra("pcId", "c1");
        intent.putExtra("pid", "p1");
        intent.putExtra("startIntent", true);
        MoreCommentsActivity activity = Robolectric.buildActivity(MoreCommentsActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
