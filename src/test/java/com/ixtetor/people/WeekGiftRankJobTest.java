package com.ixtetor.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.boson.ui.my.activity.WeekGiftRankActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One's own weekly gift rank lists the givers from user/selectlist, medals on the top rows
 * and the visit button on each; a visit is sent and the screen says it worked.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekGiftRankJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheGiversAndVisitsOne() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/selectlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":2,\"pageSize\":20,\"selectList\":["
                + "{\"selAccount\":\"u7\",\"selUserNick\":\"小白\",\"selUserDesc\":\"爱胡萝卜\",\"intimacyCnt\":\"120\",\"isVip\":\"Y\"},"
                + "{\"selAccount\":\"u8\",\"selUserNick\":\"小灰\",\"selUserDesc\":\"爱青草\",\"intimacyCnt\":\"30\",\"isActor\":\"Y\"}]}}")
                .serve("user/selectuser", "{\"Result\":\"0\",\"Desc\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekGiftRankActivity.class)
                .putExtra("isOneself", true).putExtra("oprAccount", "u100").putExtra("haveSelect", true);
        WeekGiftRankActivity rank = Robolectric.buildActivity(WeekGiftRankActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) rank.findViewById(R.id.mRecyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() >= 2
                && list.findViewHolderForAdapterPosition(1) != null);

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小灰", ((TextView) second.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("+30亲密度", ((TextView) second.findViewById(R.id.tv_friendliness)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_rank).getVisibility());

        PhoneBindJobTest.click(second.findViewById(R.id.tv_visit));
        ServerData.idleUntil(() -> "临幸成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyRefreshClearsTheGivers() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/selectlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":1,\"pageSize\":20,\"selectList\":[{\"selAccount\":\"u7\",\"selUserNick\":\"小白\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekGiftRankActivity.class).putExtra("oprAccount", "u100");
        WeekGiftRankActivity rank = Robolectric.buildActivity(WeekGiftRankActivity.class, intent).setup().get();
        final BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) rank.findViewById(R.id.mRecyclerView)).getAdapter();
        ServerData.idleUntil(() -> adapter.getData().size() == 1);

        server.serve("user/selectlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":0,\"pageSize\":20,\"selectList\":[]}}");
        PtrFrameLayout ptr = (PtrFrameLayout) rank.findViewById(R.id.ptr_frame_layout);
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        ServerData.idleUntil(() -> adapter.getData().isEmpty());
    }
}
