package com.ixtetor.activity.doujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.ServerData;
import com.ixtetor.activity.picture.PhotoCropActivity;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.model.JnwUserInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new fan work from a template (a role added with a cropped head): dialogue written with an emoji, then a cover, a tag, and the first chapter committed. */
@RunWith(RobolectricTestRunner.class)
public class CreateDoujinJobTest {
    @Rule
    public ServerData server = new ServerData();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAndCommitsAWorkFromATemplate() throws Exception {
        login();
        server.serve("fan/searchmodel", "{\"Result\":\"0\",\"Data\":{\"pageSize\":10,\"currentSize\":2,\"fanCnt\":0,\"fanModelInfos\":["
                + "{\"fmiId\":7,\"modelName\":\"School\",\"modelDesc\":\"two friends\"},{\"fmiId\":8,\"modelName\":\"Space\",\"modelDesc\":\"a crew\"}]}}");
        server.serve("fan/modeldetailinfo", "{\"Result\":\"0\",\"Data\":{\"fanModelInfos\":["
                + "{\"roleId\":11,\"roleType\":2,\"roleName\":\"旁白\"},{\"roleId\":12,\"roleType\":1,\"roleName\":\"Ann\"}]}}");
        SelfCreatedActivity self = Robolectric.buildActivity(SelfCreatedActivity.class).setup().get();
        ListView models = (ListView) self.findViewById(R.id.lv);
        ServerData.idleUntil(() -> models.getAdapter().getCount() == 2);
        View row = models.getAdapter().getView(1, null, models);
        assertEquals("Space", ((TextView) row.findViewById(R.id.tv_cp)).getText().toString());
        row.performClick();
        ServerData.idleUntil(() -> shadowOf(self).peekNextStartedActivity() != null);
        Intent write = shadowOf(self).getNextStartedActivity();
        assertEquals("8", write.getStringExtra("fmiId"));

        File picture = allowPictures();

        // a new role: its head picked, cropped by PhotoCropActivity and uploaded, then named
        EditDoujinDetailActivity detail = Robolectric.buildActivity(EditDoujinDetailActivity.class, write).setup().get();
        RecyclerView roles = (RecyclerView) detail.findViewById(R.id.hori_listview);
        layout(roles);
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog role = ShadowDialog.getLatestDialog();
        role.findViewById(R.id.iv_head).performClick();
        Intent toCrop = pick(detail, picture);
        assertEquals(PhotoCropActivity.class.getName(), toCrop.getComponent().getClassName());
        PhotoCropActivity cropper = Robolectric.buildActivity(PhotoCropActivity.class, toCrop).setup().get();
        crop(cropper);
        shadowOf(detail).receiveResult(toCrop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ServerData.idleUntil(() -> role.findViewById(R.id.tv_head).getVisibility() == View.GONE);
        ((EditText) role.findViewById(R.id.et_name)).setText("Bo");
        role.findViewById(R.id.btn).performClick();
        layout(roles);
        assertEquals(4, roles.getAdapter().getItemCount());

        EditText edit = (EditText) detail.findViewById(R.id.edit);
        edit.setText("hello");
        click(detail, R.id.btn_send);
        click(detail, R.id.btn_emoji);
        click(detail, R.id.iv_emoij);
        GridView emojis = (GridView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        emojis.performItemClick(null, 0, 0);
        click(detail, R.id.btn_send);
        RecyclerView lines = (RecyclerView) detail.findViewById(R.id.ry_edit);
        layout(lines);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("Bo", ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("[0001]", ((TextView) lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString());
        click(detail, R.id.tv_save);
        Intent info = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditDoujinActivity.class.getName(), info.getComponent().getClassName());

        server.serve("fan/themelist", "{\"Result\":\"0\",\"Data\":{\"fanThemeList\":[{\"ftId\":\"1\",\"theme\":\"体育\"},{\"ftId\":\"2\",\"theme\":\"校园\"}]}}");
        server.serve("fan/commitfirstchapter", "{\"Result\":\"0\",\"Data\":{\"fanInfo\":{\"fId\":\"f9\",\"fanName\":\"Stars\",\"fanTags\":\"\"},\"firstChapterInfo\":{\"fcId\":\"c1\"}}}");
        EditDoujinActivity edit2 = Robolectric.buildActivity(EditDoujinActivity.class, info).setup().get();
        TagFlowLayout tags = (TagFlowLayout) edit2.findViewById(R.id.mTagFlowLayout);
        ServerData.idleUntil(() -> tags.getChildCount() == 2);
        ((EditText) edit2.findViewById(R.id.et_name)).setText("Stars");
        ((EditText) edit2.findViewById(R.id.et_abstract)).setText("a crew far away");
        tags.getChildAt(1).performClick();

        click(edit2, R.id.rl_cover);
        crop(edit2, pick(edit2, picture));
        ServerData.idleUntil(() -> edit2.findViewById(R.id.cv).getVisibility() == View.VISIBLE);

        click(edit2, R.id.tv_save);
        ServerData.idleUntil(() -> shadowOf(edit2).peekNextStartedActivity() != null);
        Intent done = shadowOf(edit2).getNextStartedActivity();
        assertEquals(DoujinDetailActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("f9", ((FanInfos) done.getSerializableExtra("fanInfos")).fId);
        // the chapter's lines go out Base64-encoded, spoken by the new role
        String chapter = server.posted("fan/commitfirstchapter");
        assertTrue(chapter.contains(b64("hello")) && chapter.contains(b64("[0001]")) && chapter.contains("\"roleId\":3"));
    }

    /** For a call for pages' short piece: the first role made from the user's profile, the dialogue saved as a draft, then on the short work's page a name, a tag and a cover, and publishing. */
    @Test
    public void savesAShortPieceAsADraft() throws Exception {
        login();
        server.serve("fan/commitdraft", "{\"Result\":\"0\",\"Data\":{\"fanInfo\":{\"fId\":\"f5\"},\"firstChapterInfo\":{\"fcId\":\"c5\"}}}");
        Intent start = new Intent(App.getInstance(), ShortEditDoujinDetailActivity.class).putExtra("feiId", "e1");
        ShortEditDoujinDetailActivity detail = Robolectric.buildActivity(ShortEditDoujinDetailActivity.class, start).setup().get();
        Dialog role = ShadowDialog.getLatestDialog();
        assertEquals("Me", ((EditText) role.findViewById(R.id.et_name)).getText().toString());
        role.findViewById(R.id.btn).performClick();
        layout((RecyclerView) detail.findViewById(R.id.hori_listview));
        for (String line : new String[]{"one", "two"}) {
            ((EditText) detail.findViewById(R.id.edit)).setText(line);
            click(detail, R.id.btn_send);
        }
        click(detail, R.id.tv_save);
        ServerData.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShortEditDoujinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f5", next.getStringExtra("fId"));
        assertTrue(server.posted("fan/commitdraft").contains(b64("two")));

        // the short work's own page: named, tagged, given a cover through TakePhoto, then published
        server.serve("fan/info", "{\"Result\":\"0\",\"Data\":{\"fcId\":\"c5\",\"addState\":\"1\",\"fanInfo\":{\"fId\":\"f5\",\"fanName\":\"草稿\"}}}");
        server.serve("fan/themelist", "{\"Result\":\"0\",\"Data\":{\"fanThemeList\":[{\"ftId\":\"1\",\"theme\":\"体育\"},{\"ftId\":\"2\",\"theme\":\"校园\"}]}}");
        server.serve("fan/editfaninfo", "{\"Result\":\"0\"}");
        server.serve("fan/commitcheckchapter", "{\"Result\":\"170019\",\"Data\":{\"errorMsg\":[\"wait\"]}}");
        File picture = allowPictures();
        ShortEditDoujinActivity work = Robolectric.buildActivity(ShortEditDoujinActivity.class, next).setup().get();
        TagFlowLayout tags = (TagFlowLayout) work.findViewById(R.id.mTagFlowLayout);
        ServerData.idleUntil(() -> tags.getChildCount() == 2 && "草稿".equals(((EditText) work.findViewById(R.id.et_name)).getText().toString()));
        ((EditText) work.findViewById(R.id.et_name)).setText("Tiny");
        tags.getChildAt(0).performClick();
        click(work, R.id.rl_cover);
        crop(work, pick(work, picture));
        ServerData.idleUntil(() -> work.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        click(work, R.id.ll_push);
        ServerData.idleUntil(() -> shadowOf(work).peekNextStartedActivity() != null);
        assertEquals(CommitDoujinActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());
        assertEquals("审核中", ((TextView) work.findViewById(R.id.tv_push)).getText().toString());
        String info = server.posted("fan/editfaninfo");
        assertTrue(info, info.contains("fanName=Tiny") && info.contains("coverUrl=FIu1") && info.contains("%22ftId%22%3A%221%22"));
    }

    /** The camera and storage allowed, the upload token and the store answered; returns a picture to choose. */
    private File allowPictures() throws Exception {
        String policy = Base64.encodeToString("{\"scope\":\"pics\",\"deadline\":4102444800}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        server.serve("common/getqiniutoken", "{\"Result\":\"0\",\"qiniuToken\":\"ak:sig:" + policy + "\"}");
        server.serve("qiniu", "{\"key\":\"k1\",\"hash\":\"h1\"}");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = folder.newFile("p.jpg");
        writeJpeg(picture);
        return picture;
    }

    private static String b64(String text) throws Exception {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    static void login() {
        JnwUserInfo user = new JnwUserInfo();
        user.setAccount("u1");
        user.setToken("tk");
        user.setMobile("13800000000");
        user.setUsernick("Me");
        user.setImgurl(App.SERVER_URL + "me.jpg");
        App.daoManager.getUserDao().save(user);
        App.reloadUserInfo();
        // what the start's version check keeps: role-name keywords, and no themes yet (they come from fan/themelist)
        App.setFanRoleKeyWordList(new ArrayList<>(Arrays.asList("明星")));
        App.setFanThemeList(null);
    }

    /** Chooses the picture in the picture-source dialog's gallery; returns what the screen starts next. */
    private static Intent pick(Activity activity, File picture) {
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_images", chosen));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The system's crop screen: writes the cropped picture where it was asked to. */
    private static void crop(Activity activity, Intent crop) throws Exception {
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        writeJpeg(cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static void crop(Activity activity) throws Exception {
        crop(activity, shadowOf(activity).getNextStartedActivity());
    }

    /** ButterKnife lets one click through per turn of the main loop. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 2000, 2000);
    }

    private static void writeJpeg(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
    }
}
