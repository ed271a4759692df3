package com.ixtetor.cartoon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Reading a cartoon's comments and posting one. */
@RunWith(RobolectricTestRunner.class)
public class CartoonCommentJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheCommentsAndPostsANewOneAtTheTop() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/gethotcommentlist", "{\"Result\":\"4041\"}");
        server.serve("project/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"2\",\"projectCommentLists\":["
                + "{\"pcId\":\"c1\",\"userNick\":\"Ann\",\"content\":\"Nice\",\"floor\":\"2\",\"replyNums\":\"0\",\"likeNums\":\"0\",\"replyList\":[]},"
                + "{\"pcId\":\"c2\",\"userNick\":\"Bob\",\"content\":\"Great\",\"floor\":\"1\",\"replyNums\":\"0\",\"likeNums\":\"0\",\"replyList\":[]}]}}");
        server.serve("project/postprojectcomment", "{\"Result\":\"0\",\"Data\":{\"pcId\":\"c3\",\"userNick\":\"Me\",\"content\":\"Mine\","
                + "\"floor\":\"3\",\"replyNums\":\"0\",\"likeNums\":\"0\",\"replyList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonCommentActivity.class);
        intent.putExtra("pild", "p1");
        CartoonCommentActivity activity = Robolectric.buildActivity(CartoonCommentActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(1);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Great", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content)).getText().toString());

        activity.findViewById(R.id.input_comment).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        assertEquals(true, input.isShowing());
        ((EditText) input.findViewById(R.id.comment_edit)).setText("Mine");
        input.findViewById(R.id.btn_send).performClick();

        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4 && !input.isShowing());
        list.scrollToPosition(0);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Mine", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void listsTheHotCommentsThenTheNewestOnesPassingAnEmptyEntry() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/gethotcommentlist", "{\"Result\":\"0\",\"Data\":["
                + "{\"pcId\":\"h1\",\"userNick\":\"Ann\",\"content\":\"Hot one\",\"floor\":\"5\",\"replyNums\":\"0\",\"likeNums\":\"9\",\"replyList\":[]},"
                + "{\"pcId\":\"h2\",\"userNick\":\"Bob\",\"content\":\"Hot two\",\"floor\":\"4\",\"replyNums\":\"0\",\"likeNums\":\"8\",\"replyList\":[]}]}");
        server.serve("project/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"2\",\"projectCommentLists\":["
                + "{\"pcId\":\"c1\",\"userNick\":\"Cat\",\"content\":\"Newest\",\"floor\":\"6\",\"likeNums\":\"0\",\"replyList\":[]},null]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonCommentActivity.class);
        intent.putExtra("pild", "p1");
        CartoonCommentActivity activity = Robolectric.buildActivity(CartoonCommentActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(4);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(4) != null);
        list.scrollToPosition(2);
        ServerData.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);
        View newest = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Newest", ((TextView) newest.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.newest_ll).getVisibility());
        // no reply count sent: the word shows, not "null"
        assertEquals("评论", ((TextView) newest.findViewById(R.id.comment_num)).getText().toString());
    }

    @Test
    public void listsTheCommentsWhenTheHotListFails() throws Exception {
        PlayEndGratuityJobTest.login(100);
        // no hot list served: that request fails
        server.serve("project/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"1\",\"projectCommentLists\":["
                + "{\"pcId\":\"c1\",\"userNick\":\"Ann\",\"content\":\"Nice\",\"floor\":\"1\",\"replyNums\":\"0\",\"likeNums\":\"0\",\"replyList\":[]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonCommentActivity.class);
        intent.putExtra("pild", "p1");
        CartoonCommentActivity activity = Robolectric.buildActivity(CartoonCommentActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Nice", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString());
        assertEquals(false, ((SwipeRefreshExpandLayout) activity.findViewById(R.id.refreshLayout)).isRefreshing());
    }
}
