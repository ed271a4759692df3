package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.UserPhotoMaxActivity;
import com.ixtetor.activity.detail.UserAcdseeActivity;
import com.ixtetor.bean.UserPhotoList;
import com.ixtetor.jnwtv.bean.UserPhoto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * My photo in the big viewer (as my album tab opens it) becomes my cover or is deleted; in
 * the staff viewer (as my albums open it) a photo is deleted and the shortened album goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPhotosJobTest {

    @Rule
    public ServerData server = new ServerData();

    @Test
    public void setsMyCoverAndDeletesAPhoto() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/updatecoverimg", "{\"Result\":\"0\",\"Data\":{\"coverImgUrl\":\"http://127.0.0.1/c.jpg\"}}")
                .serve("user/deltephoto", "{\"Result\":\"0\",\"Desc\":\"\"}");
        List<UserPhotoList> photos = new Gson().fromJson("[{\"imgId\":\"i1\",\"imgKey\":\"k1\",\"imgType\":\"2\",\"imgUrl\":\"http://127.0.0.1/1.jpg\",\"type\":\"photo\"},"
                + "{\"imgId\":\"i2\",\"imgKey\":\"k2\",\"imgType\":\"2\",\"imgUrl\":\"http://127.0.0.1/2.gif\",\"type\":\"photo\"}]",
                new TypeToken<List<UserPhotoList>>() { }.getType());
        Activity tab = Robolectric.setupActivity(Activity.class);
        UserPhotoMaxActivity.startUserPhotoMaxActivity(tab, photos, "u100", 0);
        UserPhotoMaxActivity viewer = Robolectric.buildActivity(UserPhotoMaxActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        View page = currentPage(pager);

        page.findViewById(R.id.tv_cover).performClick();
        ServerData.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.posted("user/updatecoverimg").contains("coverImgKey=k1"));

        page.findViewById(R.id.rl_del).performClick();
        ServerData.idleUntil(() -> pager.getAdapter().getCount() == 1);
        String deleted = server.posted("user/deltephoto");
        assertTrue(deleted, deleted.contains("imgId=i1") && deleted.contains("imgType=2"));
        // the gif left has no cover button
        assertEquals(View.GONE, currentPage(pager).findViewById(R.id.tv_cover).getVisibility());
    }

    @Test
    public void staffDeletesAPhotoAndHandsBackTheAlbum() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/staffdeletephoto", "{\"Result\":\"0\",\"Desc\":\"\"}");
        ArrayList<UserPhoto> albums = new Gson().fromJson("[{\"upId\":\"p1\",\"account\":\"u100\",\"imgQiniukey\":\"http://127.0.0.1/1s.jpg\","
                + "\"bigImgQiniukey\":\"http://127.0.0.1/1.jpg\"},{\"upId\":\"p2\",\"account\":\"u100\","
                + "\"imgQiniukey\":\"http://127.0.0.1/2s.jpg\",\"bigImgQiniukey\":\"http://127.0.0.1/2.jpg\"}]",
                new TypeToken<ArrayList<UserPhoto>>() { }.getType());
        Activity myAlbums = Robolectric.setupActivity(Activity.class);
        UserAcdseeActivity.startSelf(myAlbums, albums, 1, true);
        ShadowActivity.IntentForResult started = shadowOf(myAlbums).getNextStartedActivityForResult();
        UserAcdseeActivity viewer = Robolectric.buildActivity(UserAcdseeActivity.class, started.intent).setup().get();
        TextView num = (TextView) viewer.findViewById(R.id.num);
        assertEquals("2/2", num.getText().toString());

        viewer.findViewById(R.id.delete).performClick();
        ServerData.idleUntil(() -> "1/1".equals(num.getText().toString()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.posted("user/staffdeletephoto").contains("upId=p2"));

        viewer.findViewById(R.id.title_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        List<UserPhoto> left = (List<UserPhoto>) shadowOf(viewer).getResultIntent().getSerializableExtra(UserAcdseeActivity.INTENT_ALBUMS);
        assertEquals(1, left.size());
        assertEquals("p1", left.get(0).getUpId());
    }

    /** The page the pager shows. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
