package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.fragment.DoujinListFragment;
import com.ixtetor.network.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A fan work's page with its chapters; urging the author after the price dialog, and collecting the work. */
@RunWith(RobolectricTestRunner.class)
public class DoujinNumActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void showsWorkChaptersUrgesAndCollects() throws Exception {
        server.serve("fan/info", "{\"Result\":\"0\",\"Data\":{\"urgeJpoint\":\"5\",\"fanInfo\":{\"fId\":\"f1\",\"fanName\":\"Work\",\"author\":\"Ann\","
                + "\"praiseNum\":\"12\",\"readingAmt\":\"30\",\"updateState\":\"2\",\"fanTags\":\"A&SPLIT;B\",\"isCollection\":\"N\",\"totalEpisode\":\"2\"}}}");
        server.serve("fan/chapterlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":2,\"fanChapterInfoList\":["
                + "{\"fcId\":\"c1\",\"chapterTitle\":\"Start\",\"episodeNo\":\"1\",\"addState\":\"N\"},{\"fcId\":\"c2\",\"chapterTitle\":\"Next\",\"episodeNo\":\"2\",\"addState\":\"N\"}]}}");
        server.serve("fan/urge", "{\"Result\":\"0\",\"Data\":{\"urgeCnt\":3,\"jPoint\":10,\"coupon\":0}}");
        server.serve("fan/addorcanclecollection", "{\"Result\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoujinNumActivity.class);
        intent.putExtra("fId", "f1");
        DoujinNumActivity activity = Robolectric.buildActivity(DoujinNumActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.cartoon_title);
        ServerData.idleUntil(() -> "Work".equals(title.getText().toString()));
        assertEquals("12人喜欢", ((TextView) activity.findViewById(R.id.tv_praise_num)).getText().toString());

        ServerData.idleUntil(() -> chapters(activity) != null && chapters(activity).getAdapter().getItemCount() == 3);
        RecyclerView chapters = chapters(activity);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 480, 4000);
        assertEquals("第2话", ((TextView) chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_num)).getText().toString());

        activity.findViewById(R.id.btn_hurry).performClick();
        Dialog urge = ShadowDialog.getLatestDialog();
        assertEquals("支付:5剧点", ((TextView) urge.findViewById(R.id.tv_price)).getText().toString());
        urge.findViewById(R.id.tv_delete).performClick();
        ServerData.idleUntil(() -> "你已成功催更该作品3次".equals(ShadowToast.getTextOfLatestToast()));

        TextView chase = (TextView) activity.findViewById(R.id.btn_chase);
        assertEquals("加入收藏", chase.getText().toString());
        chase.performClick();
        ServerData.idleUntil(() -> "已收藏".equals(chase.getText().toString()));
    }

    /** A chapter tapped, then the page left before the chapter's lines arrive: nothing opens and no failure shows. */
    @Test
    public void aChapterThatArrivesAfterThePageClosedOpensNothing() throws Exception {
        server.serve("fan/info", "{\"Result\":\"0\",\"Data\":{\"fanInfo\":{\"fId\":\"f1\",\"fanName\":\"Work\",\"updateState\":\"2\",\"totalEpisode\":\"1\"}}}");
        server.serve("fan/chapterlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":20,\"currentSize\":1,\"fanChapterInfoList\":["
                + "{\"fcId\":\"c1\",\"chapterTitle\":\"Start\",\"episodeNo\":\"1\",\"addState\":\"2\"}]}}");
        server.serve("fan/chapterinfo", "{\"Result\":\"0\",\"Data\":{\"fanName\":\"Work\",\"fanChapterItemInfoList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoujinNumActivity.class);
        intent.putExtra("fId", "f1");
        ActivityController<DoujinNumActivity> controller = Robolectric.buildActivity(DoujinNumActivity.class, intent).setup();
        DoujinNumActivity activity = controller.get();
        ServerData.idleUntil(() -> chapters(activity) != null && chapters(activity).getAdapter().getItemCount() == 2);
        RecyclerView chapters = chapters(activity);
        chapters.measure(0, 0);
        chapters.layout(0, 0, 480, 4000);
        List<Request<?>> done = new ArrayList<>();
        VolleyUtils.getInstance(activity).addRequestFinishedListener(done::add);
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        controller.pause().stop().destroy();
        ServerData.idleUntil(() -> done.stream().anyMatch(r -> r.getUrl().endsWith("fan/chapterinfo")));
        assertNotEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static RecyclerView chapters(DoujinNumActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoujinListFragment && f.getView() != null) {
                return (RecyclerView) f.getView();
            }
        }
        return null;
    }
}
