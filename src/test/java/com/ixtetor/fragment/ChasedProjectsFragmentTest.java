package com.ixtetor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.model.JnwUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chased projects list: a page of projects is announced as inserted, so the list keeps count with it. */
@RunWith(RobolectricTestRunner.class)
public class ChasedProjectsFragmentTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void announcesAPageOfProjectsAsInserted() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        server.serve("user/chaseprojectlist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"chaseProjectLists\":["
                + "{\"piId\":\"p1\",\"projectName\":\"Moon\",\"haveUpdate\":\"N\"},{\"piId\":\"p2\",\"projectName\":\"Sun\",\"haveUpdate\":\"Y\"}]}}");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ChasedProjectsFragment fragment = new ChasedProjectsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        final int[] inserted = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, inserted[0]);
    }
}
