package com.ixtetor.boson.ui.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.network.NetworkUtil;
import com.ixtetor.boson.ui.create.activity.CallForPagesActivity;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calls for pages, labelled by their state; one opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class CallForPagesActivityTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsCallsAndOpensOne() throws Exception {
        server.serve("fan/essaylist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"essayList\":["
                + "{\"feiId\":\"e1\",\"essayTitle\":\"Spring\",\"awardsDesc\":\"prize\",\"essayNum\":\"3\",\"visitNum\":\"8\",\"essayStatus\":\"1\"},"
                + "{\"feiId\":\"e2\",\"essayTitle\":\"Winter\",\"awardsDesc\":\"none\",\"essayNum\":\"5\",\"visitNum\":\"2\",\"essayStatus\":\"2\"}]}}");
        NetworkUtil.getInstance(true);
        CallForPagesActivity activity = Robolectric.buildActivity(CallForPagesActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> recycler.getAdapter().getItemCount() >= 2);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 4000);
        View first = recycler.findViewHolderForAdapterPosition(0).itemView;
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("进行中", ((TextView) first.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("已截止", ((TextView) second.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("已有5部作品参加", ((TextView) second.findViewById(R.id.tv_join_num)).getText().toString());

        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallForPagesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("e2", intent.getStringExtra("ID"));
    }
}
