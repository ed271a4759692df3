package com.ixtetor.money;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.MyTreasureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The treasure chest lists what the user holds; tapping a goods opens its description. */
@RunWith(RobolectricTestRunner.class)
public class TreasureJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsChestGoodsAndDescribesTheTappedOne() throws Exception {
        VipJobTest.login();
        server.serve("user/querychest", "{\"Result\":\"0\",\"Data\":{\"userChest\":["
                + "{\"goodsName\":\"Card\",\"goodsDesc\":\"unlocks one\",\"goodsNum\":\"3\",\"endDt\":\"2099-01-01\"},"
                + "{\"goodsName\":\"Ticket\",\"goodsDesc\":\"one vote\",\"goodsNum\":\"7\",\"endDt\":\"2099-02-01\"}]}}");
        MyTreasureActivity chest = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
        RecyclerView list = (RecyclerView) chest.findViewById(R.id.recycler_view);
        ServerData.idleUntil(() -> list.getChildCount() >= 2);
        assertEquals(View.GONE, chest.findViewById(R.id.results).getVisibility());
        assertEquals("7", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());

        list.getChildAt(1).findViewById(R.id.cover).performClick();
        assertEquals("Ticket", ((TextView) chest.findViewById(R.id.name)).getText().toString());
        assertEquals("one vote", ((TextView) chest.findViewById(R.id.content)).getText().toString());
        assertEquals("2099-02-01到期", ((TextView) chest.findViewById(R.id.time)).getText().toString());
    }
}
