package com.ixtetor.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.detail.ChatLogAddActivity;
import com.ixtetor.activity.detail.PlayEndGratuityJobTest;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.common.multimg.PhotoPickerActivity;
import com.ixtetor.model.JnwUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publish a post with a picture; the picture goes through the qiniu SDK to the server setting. */
@RunWith(RobolectricTestRunner.class)
public class ChatLogAddJobTest {

    @Rule
    public ServerData server = new ServerData();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void publishesTextWithAPicture() throws Exception {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        String policy = Base64.encodeToString("{\"scope\":\"pics\",\"deadline\":4102444800}".getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);
        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"ak:sig:" + policy + "\"}");
        server.serve("qiniu", "{\"key\":\"k1\",\"hash\":\"h1\"}");
        server.serve("chat/publishchat", "{\"Result\":\"0\",\"Desc\":\"发布成功\",\"Data\":{\"pliId\":\"L5\",\"content\":\"look\"}}");
        File picture = folder.newFile("p.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();

        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(App.getInstance(), ChatLogAddActivity.class).putExtra("uuid", "feed");
        ChatLogAddActivity activity = Robolectric.buildActivity(ChatLogAddActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edittext)).setText("look");
        activity.findViewById(R.id.btn_camera).performClick();
        Dialog channel = ShadowDialog.getLatestDialog();
        channel.findViewById(R.id.gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_images", chosen));

        activity.findViewById(R.id.release).performClick();
        ServerData.idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheCameraPictureWhenRecreatedMeanwhile() throws Exception {
        PlayEndGratuityJobTest.login(100);
        String policy = Base64.encodeToString("{\"scope\":\"pics\",\"deadline\":4102444800}".getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);
        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"ak:sig:" + policy + "\"}");
        server.serve("qiniu", "{\"key\":\"k1\",\"hash\":\"h1\"}");
        server.serve("chat/publishchat", "{\"Result\":\"0\",\"Desc\":\"发布成功\",\"Data\":{\"pliId\":\"L5\"}}");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(App.getInstance(), ChatLogAddActivity.class).putExtra("uuid", "feed");
        ActivityController<ChatLogAddActivity> first = Robolectric.buildActivity(ChatLogAddActivity.class, start).setup();
        // the camera path is made as the camera opens; the screen is then gone while it shoots
        first.get().findViewById(R.id.btn_camera).performClick();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        FileOutputStream out = new FileOutputStream(saved.getString("cameraOutputPath"));
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();

        ChatLogAddActivity activity = Robolectric.buildActivity(ChatLogAddActivity.class, start).setup(saved).get();
        shadowOf(activity).callOnActivityResult(1732, Activity.RESULT_OK, null);
        activity.findViewById(R.id.release).performClick();
        ServerData.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.posted("chat/publishchat").contains("mediaType=I"));
    }
}
