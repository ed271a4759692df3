package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.collect.CollectOriActivity;
import com.ixtetor.booknovel.BookList;
import com.ixtetor.booknovel.ReadActivity;
import com.ixtetor.dialog.AddNovelDialog;
import com.ixtetor.dialog.BookPopupWindow;
import com.ixtetor.fragment.NovelListFragment;
import com.ixtetor.home.HomeJobsTest;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** A novel's chapters: a free one opens in the reader, leaving it keeps the novel in the bookcase; a locked one is unlocked; the bookcase keeps its place as pages come. */
@RunWith(RobolectricTestRunner.class)
public class NovelReadJobTest {

    @Rule
    public ServerData server = new ServerData();

    /** Stores a logged-in user, as the login does. */
    static void logIn() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u100");
        user.setToken("tk1");
        user.setJpoint(30);
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
    }

    static NovelDetailActivity openNovel(ServerData server) throws Exception {
        return novelPage(server).get();
    }

    static ActivityController<NovelDetailActivity> novelPage(ServerData server) throws Exception {
        logIn();
        server.serve("novel/info", "{\"Result\":\"0\",\"Data\":{\"niId\":7,\"ncId\":11,\"novelName\":\"Moon\","
                + "\"novelAuthor\":\"Li\",\"novelDesc\":\"A tale\",\"currentChapterNum\":2,\"isChased\":\"N\",\"voteNum\":3,\"commentNum\":4,\"rankNo\":5}}")
                .serve("novel/chapterlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":50,\"currentSize\":2,\"novelChapterList\":["
                        + "{\"ncId\":\"11\",\"title\":\"Ch1\",\"isFree\":\"Y\"},{\"ncId\":\"12\",\"title\":\"Ch2\",\"isFree\":\"N\",\"readPermission\":\"N\"}]}}");
        Intent intent = new Intent(App.context, NovelDetailActivity.class).putExtra("niId", 7);
        return Robolectric.buildActivity(NovelDetailActivity.class, intent).setup();
    }

    static RecyclerView chapters(final NovelDetailActivity activity) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        ServerData.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof NovelListFragment && f.getView() != null) {
                    list[0] = (RecyclerView) f.getView();
                    list[0].measure(0, 0);
                    list[0].layout(0, 0, 480, 1600);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 3;
        });
        return list[0];
    }

    @Test
    public void readsAFreeChapterAndUnlocksALockedOne() throws Exception {
        NovelDetailActivity activity = openNovel(server);
        RecyclerView list = chapters(activity);
        assertEquals("Moon", ((TextView) activity.findViewById(R.id.cartoon_title)).getText().toString());

        // a free chapter already on the device opens in the reader
        FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "MoonCh1.txt"));
        out.write("Once upon a time".getBytes("UTF-8"));
        out.close();
        server.serve("novel/chapterreading", "{\"Result\":\"0\",\"Data\":{\"ncId\":\"11\",\"niId\":7,\"novelName\":\"Moon\","
                + "\"title\":\"Ch1\",\"isFree\":\"Y\",\"readPermission\":\"N\",\"nextNcId\":\"12\",\"isChased\":\"N\"}}");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServerData.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, read).setup().get();
        assertEquals("Once upon a time\n", ((TextView) reader.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Li", ((TextView) reader.findViewById(R.id.tv_author)).getText().toString());
        // the chapter is kept in LitePal once; opening it again finds the stored row
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServerData.idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null);
        List<BookList> kept = DataSupport.findAll(BookList.class);
        assertEquals(1, kept.size());
        assertEquals(new File(activity.getFilesDir(), "MoonCh1.txt").getPath(), kept.get(0).getBookpath());
        server.serve("novel/chaseornot", "{\"Result\":\"0\",\"Desc\":\"\"}")
                .serve("novel/mybookcase", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"myBookCase\":["
                        + "{\"niId\":7,\"novelName\":\"Moon\",\"haveUpdate\":\"N\"},{\"niId\":8,\"novelName\":\"Sun\",\"haveUpdate\":\"Y\"}]}}");
        reader.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertTrue(keep instanceof AddNovelDialog);
        keep.findViewById(R.id.tv_sure).performClick();
        ServerData.idleUntil(reader::isFinishing);

        // the bookcase lists the kept novels; opening one clears its update badge
        CollectOriActivity bookcase = Robolectric.setupActivity(CollectOriActivity.class);
        final RecyclerView books = (RecyclerView) bookcase.findViewById(R.id.rcy);
        ServerData.idleUntil(() -> books.getAdapter().getItemCount() == 3);
        books.measure(0, 0);
        books.layout(0, 0, 480, 4000);
        View badge = books.getChildAt(1).findViewById(R.id.tv_update);
        assertEquals(View.VISIBLE, badge.getVisibility());
        books.getChildAt(1).performClick();
        assertEquals(8, shadowOf(bookcase).getNextStartedActivity().getIntExtra("niId", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_update).getVisibility());

        // a locked chapter asks to unlock; the unlocked row turns readable
        server.serve("novel/chapterreading", "{\"Result\":\"0\",\"Data\":{\"ncId\":\"12\",\"niId\":7,\"novelName\":\"Moon\",\"firstTitle\":\"Ch2\","
                + "\"title\":\"Ch2\",\"isFree\":\"N\",\"readPermission\":\"N\",\"unlockPriceList\":[5,8]}}")
                .serve("novel/unlockchapter", "{\"Result\":\"0\",\"Data\":{\"jPoint\":17,\"coupon\":0,\"unlockNcIdList\":[12]}}");
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServerData.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BookPopupWindow);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("13剧点", ((TextView) popup.findViewById(R.id.tv_pay)).getText().toString());
        popup.findViewById(R.id.btn_lock).performClick();
        ServerData.idleUntil(() -> !popup.isShowing());
        assertEquals("解锁啦！磕头咚咚", ShadowToast.getTextOfLatestToast());
        assertEquals(17, App.getUserInfo().getJpoint());
    }

    /** A free chapter still being fetched when the page is left, and not found: the failure shows, nothing crashes. */
    @Test
    public void aChapterFetchFailingAfterThePageClosedShowsTheFailure() throws Exception {
        ActivityController<NovelDetailActivity> page = novelPage(server);
        RecyclerView list = chapters(page.get());
        try (ServerSocket text = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.serve("novel/chapterreading", "{\"Result\":\"0\",\"Data\":{\"ncId\":\"11\",\"niId\":7,\"novelName\":\"Moon\",\"title\":\"Ch1\","
                    + "\"isFree\":\"Y\",\"chapterContent\":\"http://127.0.0.1:" + text.getLocalPort() + "/ch1.txt\"}}");
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Future<Socket> asked = Executors.newSingleThreadExecutor().submit(text::accept);
            ServerData.idleUntil(asked::isDone);
            page.pause().stop().destroy();
            asked.get().getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
            asked.get().close();
        }
        ServerData.idleUntil(() -> "打开章节出错,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The bookcase, scrolled down to its footer, adds the next page below without moving back to the top; a pull while a page loads shows page 1. */
    @Test
    public void bookcaseStaysWhereItWasScrolledAndAPullWhileAPageLoadsShowsPageOne() throws Exception {
        logIn();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        server.serve("c.png", png.toByteArray()).serve("novel/mybookcase", bookcase(30, "n"));
        ActivityController<CollectOriActivity> controller = Robolectric.buildActivity(CollectOriActivity.class).create();
        List<Request<?>> answered = new CopyOnWriteArrayList<>();
        List<Request<?>> open = HomeJobsTest.follow(controller.get(), answered);
        controller.start().resume().visible();
        final RecyclerView books = (RecyclerView) controller.get().findViewById(R.id.rcy);
        ServerData.idleUntil(() -> open.isEmpty() && books.getChildCount() > 1 && books.getChildAt(0).getHeight() > 0);
        final int shown = books.getAdapter().getItemCount();
        books.scrollToPosition(shown - 1);
        ServerData.idleUntil(() -> open.isEmpty() && books.getAdapter().getItemCount() > shown);
        int first = ((LinearLayoutManager) books.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue("first shown book " + first, first > 0);

        // the user reaches the footer; its page is answered, and the user pulls before it is shown
        server.serve("novel/mybookcase", bookcase(1, "old"));
        answered.clear();
        HomeJobsTest.shownRow(books, books.getAdapter().getItemCount() - 1);
        HomeJobsTest.answer(answered);
        server.serve("novel/mybookcase", bookcase(2, "b"));
        HomeJobsTest.pull((SwipeRefreshLayout) controller.get().findViewById(R.id.swipelayout), open);
        assertEquals(3, books.getAdapter().getItemCount());
    }

    /** A bookcase page of 30 with COUNT novels named NAME0, NAME1 and so on, each with a cover. */
    private static String bookcase(int count, String name) {
        StringBuilder books = new StringBuilder();
        for (int i = 0; i < count; i++) {
            books.append(i == 0 ? "" : ",").append("{\"niId\":").append(i).append(",\"novelName\":\"").append(name + i).append("\",\"novelCoverImg\":\"" + App.SERVER_URL + "c.png\",\"haveUpdate\":\"N\"}");
        }
        return "{\"Result\":\"0\",\"Data\":{\"pageSize\":30,\"currentSize\":" + count + ",\"myBookCase\":[" + books + "]}}";
    }
}
