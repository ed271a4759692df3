package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.CommentActivity;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.detail.MyNovelCommentsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A novel's comments: post one, which goes on top; a comment opens its novel replies. */
@RunWith(RobolectricTestRunner.class)
public class NovelCommentJobTest {

    @Rule
    public ServerData server = new ServerData();

    private static String comment(String pcId, String content) {
        return "{\"pcId\":\"" + pcId + "\",\"userNick\":\"Ann\",\"content\":\"" + content + "\",\"floor\":\"1\","
                + "\"createDate\":\"2017-03-01 10:00:00\",\"replyNums\":\"0\",\"likeNums\":\"2\",\"isLike\":\"N\",\"replyList\":[]}";
    }

    @Test
    public void postsACommentAndOpensReplies() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/gethotcommentlist", "{\"Result\":\"4041\",\"Desc\":\"\"}")
                .serve("novel/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"2\",\"commentLists\":["
                        + comment("c1", "Good") + "," + comment("c2", "Long") + "]}}")
                .serve("novel/postcomment", "{\"Result\":\"0\",\"Data\":" + comment("c3", "Mine") + "}");
        Intent intent = new Intent(App.context, CommentActivity.class).putExtra("niid", "7");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("Long", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());

        activity.findViewById(R.id.input_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("Mine");
        input.findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        list.layout(0, 0, 480, 4000);
        assertEquals("Mine", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());

        list.getChildAt(1).findViewById(R.id.item_ll).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyNovelCommentsActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("c1", replies.getStringExtra("pcId"));
    }

    @Test
    public void aNewCommentGoesRightBelowTwoHotOnes() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/gethotcommentlist", "{\"Result\":\"0\",\"Data\":[" + comment("h1", "Hot1") + "," + comment("h2", "Hot2") + "]}")
                .serve("novel/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"1\",\"commentLists\":["
                        + comment("c1", "Old") + "]}}")
                .serve("novel/postcomment", "{\"Result\":\"0\",\"Data\":" + comment("c3", "Mine") + "}");
        Intent intent = new Intent(App.context, CommentActivity.class).putExtra("niid", "7");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.input_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.comment_edit)).setText("Mine");
        input.findViewById(R.id.btn_send).performClick();
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("Mine", ((TextView) list.getChildAt(2).findViewById(R.id.content)).getText().toString());
        assertEquals("Old", ((TextView) list.getChildAt(3).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void theCommentsOpenFromANovelWhoseInfoFailedToLoad() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/info", "{\"Result\":\"4101\",\"Desc\":\"\"}");
        Intent intent = new Intent(App.context, NovelDetailActivity.class).putExtra("niId", 7);
        NovelDetailActivity novel = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        ServerData.idleUntil(() -> "项目书籍不存在".equals(ShadowToast.getTextOfLatestToast()));
        novel.findViewById(R.id.ll_talk).performClick();
        Intent comments = shadowOf(novel).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("7", comments.getStringExtra("niid"));
    }

    @Test
    public void listsTheCommentsWhenTheHotListFails() throws Exception {
        NovelReadJobTest.logIn();
        // no hot list served: that request fails
        server.serve("novel/getcommentlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"10\",\"currentSize\":\"1\",\"commentLists\":["
                + comment("c1", "Good") + "]}}");
        Intent intent = new Intent(App.context, CommentActivity.class).putExtra("niid", "7");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("Good", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }
}
