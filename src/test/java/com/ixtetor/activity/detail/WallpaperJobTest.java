package com.ixtetor.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.picture.GalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A project's wallpapers, opened as the project page opens them; a free one opens the gallery of free ones. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobTest {
    @Rule
    public ServerData server = new ServerData();

    @Test
    public void listsTheWallpapersAndOpensTheFreeOnesInTheGallery() throws Exception {
        PlayEndGratuityJobTest.login(100);
        server.serve("project/wallpaperlist", "{\"Result\":\"0\",\"Data\":{\"currentSize\":3,\"pageSize\":10,\"wallpaperList\":["
                + "{\"pwId\":\"w1\",\"isFree\":\"Y\",\"imgUrl\":\"i1\",\"thumbImgUrl\":\"t1\"},"
                + "{\"pwId\":\"w2\",\"isFree\":\"N\",\"imgUrl\":\"i2\",\"thumbImgUrl\":\"t2\"},"
                + "{\"pwId\":\"w3\",\"isFree\":\"Y\",\"imgUrl\":\"i3\",\"thumbImgUrl\":\"t3\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class);
        intent.putExtra("piId", "p1");
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.lock).getVisibility());

        list.getChildAt(2).findViewById(R.id.cover).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("w1", "w3"), gallery.getStringArrayListExtra("paperIds"));
        assertEquals("i3", gallery.getStringExtra("targetImage"));
    }
}
