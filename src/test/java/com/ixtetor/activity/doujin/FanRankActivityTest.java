package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The fan-work ranking lists the works; a one-chapter work opens the reader, others their chapter list. */
@RunWith(RobolectricTestRunner.class)
public class FanRankActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void ranksWorksAndOpensThem() throws Exception {
        server.serve("fan/ranklist", "{\"Result\":\"0\",\"Data\":{\"rankFans\":["
                + "{\"fId\":\"f1\",\"fcId\":\"c1\",\"fanName\":\"First\",\"fanDesc\":\"one\",\"praiseNum\":\"12\",\"fanTags\":\"Love&SPLIT;War\",\"viewChapterCnt\":\"1\"},"
                + "{\"fId\":\"f2\",\"fcId\":\"c2\",\"fanName\":\"Second\",\"fanDesc\":\"two\",\"praiseNum\":\"5\",\"viewChapterCnt\":\"3\"}]}}");
        server.serve("fan/chapterinfo", "{\"Result\":\"0\",\"Data\":{\"itemNo\":\"1\",\"commentCnt\":\"4\",\"nextFcId\":\"c9\","
                + "\"fanChapterItemInfoList\":[{\"contentType\":0,\"roleName\":\"A\",\"content\":\"hi\"},{\"contentType\":1,\"content\":\"later\"}]}}");
        FanRankActivity activity = Robolectric.buildActivity(FanRankActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> recycler.getAdapter().getItemCount() == 3);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        TextView num = (TextView) recycler.getChildAt(1).findViewById(R.id.tv_num);
        assertEquals("02", num.getText().toString());
        assertEquals("Second", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Love", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("12人点赞", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_popular)).getText().toString());

        recycler.getChildAt(1).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoujinNumActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("f2", list.getStringExtra("fId"));

        recycler.getChildAt(0).performClick();
        ServerData.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDoujinActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("c1", read.getStringExtra("fcId"));
        assertEquals("c9", read.getStringExtra("nextId"));
        assertEquals(2, ((List<?>) read.getSerializableExtra("list")).size());
    }
}
