package com.ixtetor.activity.doujin;

import static com.ixtetor.activity.doujin.CreateDoujinJobTest.click;
import static com.ixtetor.activity.doujin.CreateDoujinJobTest.layout;
import static com.ixtetor.activity.doujin.CreateDoujinJobTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.dialog.FanRoleRuleDialog;

import java.net.URLDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The edit side: a line of an unpublished chapter changed from the work's page, then the chapter sent for review. */
@RunWith(RobolectricTestRunner.class)
public class EditDoujinJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void editsALineAndSendsTheChapterForReview() throws Exception {
        login();
        server.serve("fan/chapteriteminfo", "{\"Result\":\"0\",\"Data\":{\"fanRoleList\":["
                + "{\"roleId\":11,\"roleType\":2,\"roleName\":\"旁白\"},{\"roleId\":12,\"roleType\":1,\"roleName\":\"Ann\"}],\"fanChapterItemInfoList\":["
                + "{\"fciId\":\"i2\",\"itemNo\":\"2\",\"roleId\":11,\"contentType\":\"1\",\"content\":\"bye\"},"
                + "{\"fciId\":\"i1\",\"itemNo\":\"1\",\"isFirst\":\"Y\",\"nextItemNo\":\"2\",\"roleId\":12,\"contentType\":\"1\",\"content\":\"hi\"}]}}");
        server.serve("fan/edititem", "{\"Result\":\"0\"}");
        DoujinDetailActivity page = openWork();
        ListView chapters = (ListView) page.findViewById(R.id.my_lv);
        // newest first: the unpublished second chapter heads the list and may be edited
        View second = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("第2话", ((TextView) second.findViewById(R.id.tv_list_num)).getText().toString());
        second.findViewById(R.id.ll_edit).performClick();
        ServerData.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toEdit = shadowOf(page).getNextStartedActivity();
        assertEquals("c2", toEdit.getStringExtra("fcId"));

        EditDoujinDetailActivity editor = Robolectric.buildActivity(EditDoujinDetailActivity.class, toEdit).setup().get();
        RecyclerView lines = (RecyclerView) editor.findViewById(R.id.ry_edit);
        layout(lines);
        // the items come back in their linked order
        assertEquals("hi", text(lines, 0));
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        Intent toItem = shadowOf(editor).getNextStartedActivity();
        assertEquals(DoujinEditItemActivity.class.getName(), toItem.getComponent().getClassName());

        DoujinEditItemActivity item = Robolectric.buildActivity(DoujinEditItemActivity.class, parcel(toItem)).setup().get();
        ((EditText) item.findViewById(R.id.et)).setText("hello again");
        item.findViewById(R.id.tv_save).performClick();
        ServerData.idleUntil(item::isFinishing);
        String posted = server.posted("fan/edititem");
        assertTrue(posted, posted.contains("fciId=i1") && posted.contains("content=hello+again") && posted.contains("roleId=12"));
        shadowOf(editor).receiveResult(toItem, shadowOf(item).getResultCode(), parcel(shadowOf(item).getResultIntent()));
        layout(lines);
        assertEquals("hello again", text(lines, 0));
        click(editor, R.id.tv_save);
        assertTrue(editor.isFinishing());

        // sent for review: the server answers that it is under review, with its remarks
        server.serve("fan/commitcheckchapter", "{\"Result\":\"170019\",\"Data\":{\"errorMsg\":[\"wait\",\"for review\"]}}");
        second.findViewById(R.id.tv_uporcomit).performClick();
        ServerData.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(server.posted("fan/commitcheckchapter").contains("action=2"));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals("审核中", ((TextView) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.tv_uporcomit)).getText().toString());
        CommitDoujinActivity done = Robolectric.buildActivity(CommitDoujinActivity.class, result).setup().get();
        assertEquals("\nwait\nfor review", ((TextView) done.findViewById(R.id.tv_detail)).getText().toString());
    }

    /** Under an item quota alone (no word quota): the saved line reports the chapter's real word count. */
    @Test
    public void editsALineUnderAnItemQuota() throws Exception {
        login();
        server.serve("fan/chapteriteminfo", "{\"Result\":\"0\",\"Data\":{\"limitItems\":9,\"fanRoleList\":["
                + "{\"roleId\":11,\"roleType\":2,\"roleName\":\"旁白\"},{\"roleId\":12,\"roleType\":1,\"roleName\":\"Ann\"}],\"fanChapterItemInfoList\":["
                + "{\"fciId\":\"i2\",\"itemNo\":\"2\",\"roleId\":11,\"contentType\":\"1\",\"content\":\"bye\"},"
                + "{\"fciId\":\"i1\",\"itemNo\":\"1\",\"isFirst\":\"Y\",\"nextItemNo\":\"2\",\"roleId\":12,\"contentType\":\"1\",\"content\":\"hi\"}]}}");
        server.serve("fan/edititem", "{\"Result\":\"0\"}");
        DoujinDetailActivity page = openWork();
        ListView chapters = (ListView) page.findViewById(R.id.my_lv);
        chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.ll_edit).performClick();
        ServerData.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        EditDoujinDetailActivity editor = Robolectric.buildActivity(EditDoujinDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView lines = (RecyclerView) editor.findViewById(R.id.ry_edit);
        layout(lines);
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_content).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        DoujinEditItemActivity item = Robolectric.buildActivity(DoujinEditItemActivity.class, parcel(shadowOf(editor).getNextStartedActivity())).setup().get();
        ((EditText) item.findViewById(R.id.et)).setText("hello again");
        item.findViewById(R.id.tv_save).performClick();
        ServerData.idleUntil(item::isFinishing);
        // "hello again" and "bye": 14 words
        String posted = server.posted("fan/edititem");
        assertTrue(posted, ("&" + posted + "&").contains("&wordCnt=14&"));
    }

    /** A further chapter: leaving asks first; a role named with a ruled keyword needs the rule's consent, then the chapter goes out. */
    @Test
    public void addsAChapterAfterTheBackAndRuleDialogs() throws Exception {
        login();
        server.serve("fan/roleinfolist", "{\"Result\":\"0\",\"Data\":{\"fanRoleList\":["
                + "{\"roleId\":11,\"roleType\":2,\"roleName\":\"旁白\"},{\"roleId\":12,\"roleType\":1,\"roleName\":\"明星Ann\"}]}}");
        server.serve("fan/addfancontent", "{\"Result\":\"0\"}");
        DoujinDetailActivity page = openWork();
        click(page, R.id.tv_creat);
        ServerData.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toWrite = shadowOf(page).getNextStartedActivity();
        assertEquals("1", toWrite.getStringExtra("fanTagType"));

        EditDoujinDetailActivity editor = Robolectric.buildActivity(EditDoujinDetailActivity.class, toWrite).setup().get();
        for (String line : new String[]{"one", "two"}) {
            ((EditText) editor.findViewById(R.id.edit)).setText(line);
            click(editor, R.id.btn_send);
        }
        editor.onBackPressed();
        Dialog back = ShadowDialog.getLatestDialog();
        assertEquals("退出编辑", ((TextView) back.findViewById(R.id.tv_title)).getText().toString());
        back.findViewById(R.id.tv_cancel).performClick();
        assertFalse(back.isShowing() || editor.isFinishing());

        click(editor, R.id.tv_save);
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof FanRoleRuleDialog);
        rule.findViewById(R.id.tv_sure).performClick();
        ServerData.idleUntil(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String posted = URLDecoder.decode(server.posted("fan/addfancontent"), "UTF-8");
        assertTrue(posted, posted.contains("chgType=Y") && posted.contains("fId=f1") && posted.contains("\"content\":\"two\""));
    }

    /** Both chapters out: the second one's rate keeps the fraction of its reads per line (3 reads / 2 lines / 5 first-chapter reads). */
    @Test
    public void showsTheRetentionRateOfAPublishedChapter() throws Exception {
        login();
        DoujinDetailActivity page = openWork("{\"Result\":\"0\",\"Data\":{\"firstChapterReadingAmt\":5,\"chapterInfoList\":["
                + "{\"fcId\":\"c1\",\"addState\":\"2\",\"wordCnt\":\"10\",\"itemCnt\":\"2\",\"readingAmt\":5},"
                + "{\"fcId\":\"c2\",\"addState\":\"2\",\"wordCnt\":\"6\",\"itemCnt\":\"2\",\"readingAmt\":3,\"chapterTitle\":\"Two\"}]}}");
        ListView chapters = (ListView) page.findViewById(R.id.my_lv);
        assertEquals("留存率30.00%", ((TextView) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.tv_save)).getText().toString());
    }

    private DoujinDetailActivity openWork() throws Exception {
        return openWork("{\"Result\":\"0\",\"Data\":{\"chapterInfoList\":["
                + "{\"fcId\":\"c1\",\"addState\":\"2\",\"wordCnt\":\"10\",\"itemCnt\":\"2\",\"readingAmt\":4},"
                + "{\"fcId\":\"c2\",\"addState\":\"1\",\"wordCnt\":\"6\",\"itemCnt\":\"2\",\"chapterTitle\":\"Two\"}]}}");
    }

    /** The work's page as a saved work opens it: its two chapters and type come from the server (no share link: sharing hidden). */
    private DoujinDetailActivity openWork(String chapterList) throws Exception {
        server.serve("fan/info", "{\"Result\":\"0\",\"Data\":{\"fanInfo\":{\"fId\":\"f1\",\"fanName\":\"Stars\",\"fanType\":\"1\"}}}");
        server.serve("fan/chapterinfolist", chapterList);
        FanInfos work = new FanInfos();
        work.fId = "f1";
        work.fanName = "Stars";
        work.totalEpisode = "2";
        work.updateState = "0";
        Intent start = new Intent(App.getInstance(), DoujinDetailActivity.class).putExtra("fanInfos", work).putExtra("isSec", true);
        DoujinDetailActivity page = Robolectric.buildActivity(DoujinDetailActivity.class, start).setup().get();
        ListView chapters = (ListView) page.findViewById(R.id.my_lv);
        ServerData.idleUntil(() -> chapters.getAdapter().getCount() == 2 && page.findViewById(R.id.rl_share).getVisibility() == View.INVISIBLE);
        return page;
    }

    /** Extras as they cross between screens on a device: copies, not the sender's own objects. */
    private static Intent parcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static String text(RecyclerView lines, int position) {
        return ((TextView) lines.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content)).getText().toString();
    }
}
