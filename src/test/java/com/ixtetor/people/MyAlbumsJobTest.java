package com.ixtetor.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.user.MyAlbumsActivity;
import com.ixtetor.activity.user.UploadAlbumsActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.common.multimg.PhotoPickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * My photos list the server's album; the camera cell opens the picture dialog, whose gallery
 * opens the picker over the device's images, and the picked ones go on to the upload screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumsJobTest {

    @Rule
    public ServerData server = new ServerData();

    /** The device's image store, with two images. */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksPhotosAndHandsThemToTheUpload() throws Exception {
        PhoneBindJobTest.logIn();
        server.serve("user/getuserphotolist", "{\"Result\":\"0\",\"Data\":{\"pageSize\":\"20\",\"currentSize\":\"2\","
                + "\"userPhotoList\":[{\"upId\":\"1\",\"account\":\"u100\",\"imgUrl\":\"http://127.0.0.1/1.jpg\"},"
                + "{\"upId\":\"2\",\"account\":\"u100\",\"imgUrl\":\"http://127.0.0.1/2.jpg\"}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final MyAlbumsActivity albums = Robolectric.setupActivity(MyAlbumsActivity.class);
        final RecyclerView list = (RecyclerView) albums.findViewById(R.id.recyclerView);
        ServerData.idleUntil(() -> list.getAdapter().getItemCount() == 4);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult started = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(AppContext.REQUEST_CODE_PICK_IMAGES, started.requestCode);
        Intent pick = started.intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Images());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid_photos);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        picker.release.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), picked.getStringArrayListExtra("selected_images"));

        shadowOf(albums).receiveResult(pick, Activity.RESULT_OK, picked);
        Intent upload = shadowOf(albums).getNextStartedActivity();
        assertEquals(UploadAlbumsActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(picked.getStringArrayListExtra("selected_images"), upload.getStringArrayListExtra("selected_images"));
    }
}
