package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.SearchActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search from a recommended tag; the results come in sections and a cartoon opens its project. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void searchesARecommendedTag() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("common/searchrecommend", "{\"Result\":\"0\",\"Data\":{\"searchContents\":[\"Moon\",\"Star\"]}}")
                .serve("common/searchresult", "{\"Result\":\"0\",\"Data\":{\"liveCartoonList\":["
                        + "{\"piId\":\"p1\",\"cartoonTitle\":\"Star Road\",\"currentEpisode\":\"12\"},{\"piId\":\"p2\",\"cartoonTitle\":\"Star Sea\",\"currentEpisode\":\"3\"}],"
                        + "\"fanInfoList\":[{\"fanName\":\"Star fan\",\"author\":\"Kai\"}]}}");
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入你要搜索的内容", ShadowToast.getTextOfLatestToast());

        final ViewGroup tags = (ViewGroup) activity.findViewById(R.id.tag_layout);
        ServerData.idleUntil(() -> tags.getChildCount() == 2);
        tags.getChildAt(1).performClick();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("漫画", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        TextView cartoon = (TextView) list.getChildAt(1).findViewById(R.id.title);
        assertEquals("Star Road", cartoon.getText().toString());
        assertEquals("更新至12话", ((TextView) list.getChildAt(1).findViewById(R.id.latest)).getText().toString());

        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("piId"));
    }
}
