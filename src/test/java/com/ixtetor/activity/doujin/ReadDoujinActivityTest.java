package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.bean.DoujinResponse.FanChapterReadInfo;
import com.ixtetor.events.ReadDoujinLogEvent;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Reading a chapter item by item, switching to slide mode, commenting, and handing the position back. */
@RunWith(RobolectricTestRunner.class)
public class ReadDoujinActivityTest {
    private ReadDoujinLogEvent logged;

    public void onEvent(ReadDoujinLogEvent event) {
        logged = event;
    }

    @Test
    public void readsItemByItemAndReportsThePosition() {
        ArrayList<FanChapterReadInfo> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FanChapterReadInfo info = new FanChapterReadInfo();
            info.contentType = 0;
            info.roleName = "R" + i;
            info.content = "line " + i;
            items.add(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadDoujinActivity.class);
        intent.putExtra("list", items);
        intent.putExtra("itemNo", "1");
        intent.putExtra("commentCnt", "4");
        intent.putExtra("fcId", "c1");
        intent.putExtra("name", "Work");
        ReadDoujinActivity activity = Robolectric.buildActivity(ReadDoujinActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_content);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("评论 4", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_next).getVisibility());

        activity.findViewById(R.id.tv_tap).performClick();
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_exchange).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tap).getVisibility());

        activity.findViewById(R.id.tv_comment).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(FanCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("c1", comment.getStringExtra("fcId"));

        EventBus.getDefault().register(this);
        activity.finish();
        EventBus.getDefault().unregister(this);
        assertEquals("c1", logged.fcId);
        assertEquals(3, logged.itemCnt);
    }
}
