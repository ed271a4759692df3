package com.ixtetor.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.activity.NovelTypeActivity;
import com.ixtetor.activity.SearchBookActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J34: browse the novels of a type, then search the originals by title and open one. */
@RunWith(RobolectricTestRunner.class)
public class OriginalBrowseJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void browsesATypeAndSearchesATitle() throws Exception {
        NovelReadJobTest.logIn();
        server.serve("novel/listbytype", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"novelList\":["
                + "{\"niId\":7,\"novelName\":\"Moon\",\"novelType\":\"Fantasy\",\"updateState\":1,\"supportRate\":\"80%\",\"haveUpdateTips\":\"N\"},"
                + "{\"niId\":8,\"novelName\":\"Sun\",\"novelType\":\"Fantasy\",\"updateState\":0,\"supportRate\":\"5%\",\"haveUpdateTips\":\"Y\"}]}}")
                .serve("novel/search", "{\"Result\":\"0\",\"Data\":{\"novelList\":["
                        + "{\"niId\":9,\"novelName\":\"Star\",\"updateState\":\"1\"},{\"niId\":10,\"novelName\":\"Starlight\",\"updateState\":\"0\"}]}}");
        Intent intent = new Intent(App.context, NovelTypeActivity.class).putExtra("ntid", 3).putExtra("novelType", "Fantasy");
        NovelTypeActivity types = Robolectric.buildActivity(NovelTypeActivity.class, intent).setup().get();
        assertEquals("Fantasy", ((TextView) types.findViewById(R.id.title)).getText().toString());
        final RecyclerView list = (RecyclerView) types.findViewById(R.id.ry);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        assertEquals("已完结 · 5%的读者求拍真人版",
                ((TextView) list.getChildAt(1).findViewById(R.id.item_original_tvstate)).getText().toString());

        types.findViewById(R.id.btn_right).performClick();
        Intent search = shadowOf(types).getNextStartedActivity();
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class, search).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText("Star");
        activity.findViewById(R.id.btn_right).performClick();
        final RecyclerView found = (RecyclerView) activity.findViewById(R.id.recycler);
        ServerData.idleUntil(() -> found.getAdapter().getItemCount() == 3);
        found.measure(0, 0);
        found.layout(0, 0, 480, 4000);
        assertEquals("Starlight", ((TextView) found.getChildAt(1).findViewById(R.id.item_original_tvtitle)).getText().toString());
        found.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("niId", 0));
    }
}
