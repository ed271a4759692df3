package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.AnswercardActivity;
import com.ixtetor.activity.JpointTaskActivity;
import com.ixtetor.home.HomeJobsTest;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A vote from the task list of the me tab: its question and options show; "next" wants a choice, then votes. */
@RunWith(RobolectricTestRunner.class)
public class AnswercardJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void votesWithTheChosenOption() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("question/queryquestioninfo", "{\"Result\":\"0\",\"Data\":{\"qId\":\"q9\",\"questionType\":\"3\","
                + "\"haveFinished\":\"N\",\"enableChange\":\"N\",\"questionNum\":\"1\",\"subjectList\":[{\"subjectId\":\"s1\","
                + "\"questionId\":\"q9\",\"subjectNo\":\"1\",\"subjectType\":\"1\",\"subjectTitle\":\"最想看谁主演？\","
                + "\"subjectOption\":[{\"optionNo\":\"A\",\"optionDesc\":\"小白\"},{\"optionNo\":\"B\",\"optionDesc\":\"小黑\"}]}]}}")
                .serve("question/postanswer", "{\"Result\":\"0\",\"Desc\":\"\"}");
        // the task list (a row of an unknown type is dropped) opens the question task's vote
        server.serve("task/tasklist", "{\"Result\":\"0\",\"Data\":[{\"taskType\":\"1\",\"busiType\":\"2\",\"receiveState\":\"1\","
                + "\"busiId\":\"q9\",\"taskDesc\":\"投票\",\"taskSchedule\":\"0\",\"taskDemand\":\"1\",\"taskReward\":\"2\"},{\"taskType\":\"2\","
                + "\"busiType\":\"1\",\"receiveState\":\"2\",\"taskDesc\":\"看剧\",\"taskSchedule\":\"3\",\"taskDemand\":\"3\"},{\"taskType\":\"9\"}]}");
        Intent toTasks = HomeJobsTest.tapMeRow(R.id.layout_task, JpointTaskActivity.class);
        JpointTaskActivity tasks = Robolectric.buildActivity(JpointTaskActivity.class, toTasks).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        TextView todo = (TextView) HomeJobsTest.shownRow(list, 1).findViewById(R.id.btn_get);
        assertEquals("去完成", todo.getText().toString());
        todo.performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals("q9", intent.getStringExtra("questionId"));
        final AnswercardActivity activity = Robolectric.buildActivity(AnswercardActivity.class, intent).setup().get();
        ServerData.idleUntil(() -> activity.findViewById(R.id.questions) != null);

        assertEquals("投票", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("最想看谁主演？", ((TextView) activity.findViewById(R.id.questions)).getText().toString());
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals(2, options.getAdapter().getItemCount());

        activity.findViewById(R.id.next).performClick();
        assertEquals("请回答问题", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesAMultipleChoiceVoteKeepingItsEarlierChoice() throws Exception {
        PhoneBindJobTest.logIn();
        // a finished vote that may be changed opens on its question with the earlier choice (A) checked
        server.serve("question/queryquestioninfo", "{\"Result\":\"0\",\"Data\":{\"qId\":\"q9\",\"questionType\":\"3\","
                + "\"haveFinished\":\"Y\",\"enableChange\":\"Y\",\"questionNum\":\"1\",\"subjectList\":[{\"subjectId\":\"s1\","
                + "\"questionId\":\"q9\",\"subjectNo\":\"1\",\"subjectType\":\"2\",\"subjectTitle\":\"想看谁？\","
                + "\"subjectOption\":[{\"optionNo\":\"A\",\"optionDesc\":\"小白\"},{\"optionNo\":\"B\",\"optionDesc\":\"小黑\"},"
                + "{\"optionNo\":\"C\",\"optionDesc\":\"小红\"}],\"answerInfo\":[{\"optionNo\":\"A\"}]}]}}")
                .serve("question/changeanswer", "{\"Result\":\"0\",\"Desc\":\"\"}");
        server.serve("task/tasklist", "{\"Result\":\"0\",\"Data\":[{\"taskType\":\"1\",\"busiType\":\"2\",\"receiveState\":\"1\","
                + "\"busiId\":\"q9\",\"taskDesc\":\"投票\",\"taskSchedule\":\"0\",\"taskDemand\":\"1\",\"taskReward\":\"2\"}]}");
        Intent toTasks = HomeJobsTest.tapMeRow(R.id.layout_task, JpointTaskActivity.class);
        JpointTaskActivity tasks = Robolectric.buildActivity(JpointTaskActivity.class, toTasks).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        HomeJobsTest.shownRow(list, 1).findViewById(R.id.btn_get).performClick();
        final AnswercardActivity activity = Robolectric.buildActivity(AnswercardActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        ServerData.idleUntil(() -> activity.findViewById(R.id.questions) != null);
        assertEquals("修改投票", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.recyclerview);
        ServerData.idleUntil(() -> options.findViewHolderForAdapterPosition(2) != null);

        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String posted = URLDecoder.decode(server.posted("question/changeanswer"), "UTF-8");
        assertTrue(posted, posted.contains("answerInfo=[\"A\",\"C\"]"));
    }

    /** All answered, a local answer opened to repair it: the toolbar's back arrow returns to the answers, a cancelled reset keeps them, and a submit offline closes its progress box. */
    @Test
    public void theBackArrowLeavesARepairedAnswerForTheAnswers() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("question/queryquestioninfo", "{\"Result\":\"0\",\"Data\":{\"qId\":\"q9\",\"questionType\":\"1\","
                + "\"haveFinished\":\"N\",\"enableChange\":\"Y\",\"questionNum\":\"1\",\"subjectList\":[{\"subjectId\":\"s1\","
                + "\"questionId\":\"q9\",\"subjectNo\":\"1\",\"subjectType\":\"1\",\"subjectTitle\":\"最想看谁主演？\","
                + "\"subjectOption\":[{\"optionNo\":\"A\",\"optionDesc\":\"小白\"},{\"optionNo\":\"B\",\"optionDesc\":\"小黑\"}]}]}}");
        server.serve("task/tasklist", "{\"Result\":\"0\",\"Data\":[{\"taskType\":\"1\",\"busiType\":\"2\",\"receiveState\":\"1\","
                + "\"busiId\":\"q9\",\"taskDesc\":\"问卷\",\"taskSchedule\":\"0\",\"taskDemand\":\"1\",\"taskReward\":\"2\"}]}");
        Intent toTasks = HomeJobsTest.tapMeRow(R.id.layout_task, JpointTaskActivity.class);
        JpointTaskActivity tasks = Robolectric.buildActivity(JpointTaskActivity.class, toTasks).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        HomeJobsTest.shownRow(list, 1).findViewById(R.id.btn_get).performClick();
        final AnswercardActivity activity = Robolectric.buildActivity(AnswercardActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        ServerData.idleUntil(() -> activity.findViewById(R.id.questions) != null);
        final RecyclerView options = (RecyclerView) activity.findViewById(R.id.recyclerview);
        TextView title = (TextView) activity.findViewById(R.id.title);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("结果", title.getText().toString());
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);

        TextView answer = (TextView) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content);
        ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)[0].onClick(answer);
        assertEquals("第1题", title.getText().toString());
        Field back = Toolbar.class.getDeclaredField("mNavButtonView");
        back.setAccessible(true);
        ((View) back.get(activity.findViewById(R.id.toolbar))).performClick();
        assertEquals("结果", title.getText().toString());
        assertFalse(activity.isFinishing());

        // A reset cancelled in its dialog changes nothing: next sends the answers.
        server.serve("question/postanswer", "{\"Result\":\"0\",\"Desc\":\"\"}");
        activity.findViewById(R.id.release).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TextView next = (TextView) activity.findViewById(R.id.next);
        assertEquals("确认提交", next.getText().toString());
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        next.performClick();
        assertFalse("offline, the progress box closes", ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);
        next.performClick();
        ServerData.idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Two questions: a second tap on next within the half second neither skips the second question nor stores the first twice; leaving within it does no harm. */
    @Test
    public void aDoubleTapOnNextSkipsNoQuestion() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("question/queryquestioninfo", "{\"Result\":\"0\",\"Data\":{\"qId\":\"q9\",\"questionType\":\"1\",\"haveFinished\":\"N\","
                + "\"enableChange\":\"Y\",\"questionNum\":\"2\",\"subjectList\":[{\"subjectId\":\"s1\",\"subjectNo\":\"1\",\"subjectType\":\"1\","
                + "\"subjectTitle\":\"谁？\",\"subjectOption\":[{\"optionNo\":\"A\",\"optionDesc\":\"小白\"}]},{\"subjectId\":\"s2\",\"subjectNo\":\"2\","
                + "\"subjectType\":\"1\",\"subjectTitle\":\"哪？\",\"subjectOption\":[{\"optionNo\":\"B\",\"optionDesc\":\"北京\"}]}]}}");
        ActivityController<AnswercardActivity> controller = Robolectric.buildActivity(AnswercardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswercardActivity.class).putExtra("questionId", "q9")).setup();
        AnswercardActivity activity = controller.get();
        ServerData.idleUntil(() -> activity.findViewById(R.id.questions) != null);
        RecyclerView options = (RecyclerView) activity.findViewById(R.id.recyclerview);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.next).performClick();
        assertEquals("请回答问题", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("哪？", ((TextView) activity.findViewById(R.id.questions)).getText().toString());

        // next, then the screen left within the half second: the waiting step is dropped with it
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.next).performClick();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void anArchivedTaskStaysListedUntilItsClaimSucceeds() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("task/tasklist", "{\"Result\":\"0\",\"Data\":[{\"taskType\":\"2\",\"busiType\":\"1\",\"receiveState\":\"3\","
                + "\"tiId\":\"t7\",\"taskDesc\":\"分享\",\"taskSchedule\":\"1\",\"taskDemand\":\"1\",\"taskReward\":\"5\"}]}")
                .serve("task/exchangereward", "{\"Result\":\"1\",\"Desc\":\"busy\"}");
        Intent toTasks = HomeJobsTest.tapMeRow(R.id.layout_task, JpointTaskActivity.class);
        JpointTaskActivity tasks = Robolectric.buildActivity(JpointTaskActivity.class, toTasks).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        TextView claim = (TextView) HomeJobsTest.shownRow(list, 1).findViewById(R.id.btn_get);
        claim.performClick();
        ServerData.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(claim.isEnabled());

        server.serve("task/exchangereward", "{\"Result\":\"0\",\"Data\":{\"jPoint\":40,\"coupon\":5}}");
        claim.performClick();
        ServerData.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
