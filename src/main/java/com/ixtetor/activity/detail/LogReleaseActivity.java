/*
 * Lets the user write a text post with emoji and attach up to nine images, then publishes it for
 * the project whose piId came in the launching intent. The release button decides the path: with
 * no images it submits the text straight away, otherwise it fetches an upload token, uploads the
 * images one after another and submits only after the last one succeeds. uploadData holds the
 * local image paths shown in the grid, while index, keys and qiniuToken carry state across the
 * chain of asynchronous upload callbacks. The release button is made unclickable while a token
 * request or upload chain runs, and every failure branch makes it clickable again and hides the
 * progress popup. On success the created ProjectLog is returned to the caller as the activity
 * result.
 */
package com.ixtetor.activity.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.adapter.UploadAlbumsAdapter;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.ProjectLog;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.ProgressPopup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户发布剧组日志页面
 */
public class LogReleaseActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = LogReleaseActivity.class.getSimpleName();
    private Toolbar toolbar;
    private Button release;
    private TextView title;
    /**
     * Local paths of the chosen images; the same list object is given to the adapter, the preview
     * screen and the picture dialog, so changes must be followed by
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<String> uploadData = new ArrayList<>();
    private EmojiPopup emojiPopup;
    private RecyclerView recyclerView;
    private UploadAlbumsAdapter adapter;
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    private EmojiEditText mEmojiEditText;
    private ImageButton mImageButtonEmoji;
    private ImageButton mImageButtonCamera;
    private String mCameraOutputPath;     // 拍照保存路径
    private ProgressPopup mProgress;
    private String piId;
    /**
     * Created lazily on the first upload and then reused for every later image and every later
     * attempt.
     */
    private UploadManager uploadManager;
    private String qiniuToken;  // 七牛token
    private int index = 0;  // 标记图片上传的索引,每次上传成功后加一，失败后移置为0
    private List<String> keys = new ArrayList<>();  // 存放每次上传成功后的 key

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_publish_log);
        initToolbar("");
        initView();
        initData();
        // Must run after initView, because the popup is built on mEmojiEditText and its listeners
        // change the icon of mImageButtonEmoji.
        setupEmojiPop();
    }

    private void setupEmojiPop(){
        // The popup is measured against the root view R.id.main and types into mEmojiEditText; the
        // three listeners keep the emoji button's icon in step with whether the panel or the
        // keyboard is showing.
        emojiPopup = EmojiPopup.Builder.fromRootView(this.findViewById(R.id.main)).
                // When the emoji popup is shown, switch mImageButtonEmoji to a keyboard icon.
                        setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                            @Override
                            public void onEmojiPopupShown() {
                                mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
                            }
                        }).
                // When the emoji popup is dismissed, switch back to the emoji icon; when the keyboard closes, dismiss the popup.
                        setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                            @Override
                            public void onEmojiPopupDismiss() {
                                mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_emoji);
                            }
                        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                emojiPopup.dismiss();
            }
        }).build(mEmojiEditText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_return_black);
        release = (Button) findViewById(R.id.release);
        release.setBackgroundResource(R.drawable.upload_bt);
        title = (TextView) findViewById(R.id.title);
        mImageButtonEmoji = (ImageButton) findView(R.id.btn_emoji);
        mImageButtonCamera = (ImageButton) findView(R.id.btn_camera);
        title.setTextSize(17);
        title.setTextColor(getResources().getColor(R.color.text_title));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mEmojiEditText = (EmojiEditText) findViewById(R.id.edittext);
        toolbar.setBackgroundResource(R.color.text_color_withe);
        recyclerView = (RecyclerView) findViewById(R.id.photo);
        // The piId extra is read once here and sent unchanged with the final submission.
        piId = getIntent().getStringExtra("piId");
        release.setVisibility(View.VISIBLE);
        mImageButtonEmoji.setOnClickListener(this);
        mImageButtonCamera.setOnClickListener(this);
        mEmojiEditText.addTextChangedListener(this);
        initToolbar("剧圈发布");
        mProgress = new ProgressPopup(LogReleaseActivity.this, "正在上传中");
    }

    private void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter gets the shared uploadData list plus the click listener below, which handles
        // both tapping a thumbnail and the add-more cell.
        adapter = new UploadAlbumsAdapter(this, uploadData, mOnItemClickLitener);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A text-only post goes straight to staffAddProjectLog with an empty key list,
                // with no token request and no progress popup; any image at all sends the post
                // through the token and upload chain. The empty check here uses the raw text
                // length, not the trimmed text.
                if ((uploadData == null || uploadData.size() == 0)) {
                    if(mEmojiEditText.getText().length() == 0){  // 添加校验没有图片并且输入框也为空时
                        ToastUtil.show("请填写你要发布的内容");
                    }else{  // 直接提交(校验条件达标情况)
                        keys.clear();
                        release.setClickable(false);
                        staffAddProjectLog();
                    }
                } else {
                    getQiniuToken();
                }
            }
        });
    }

    private UploadAlbumsAdapter.OnItemClickLitener mOnItemClickLitener = new UploadAlbumsAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view) {
            // The view's tag is expected to be the adapter's ViewHolder; its data is passed to the
            // preview screen together with the full list.
            UploadAlbumsAdapter.ViewHolder holder = (UploadAlbumsAdapter.ViewHolder) view.getTag();
            PreviewImagesActivity.startSelf(LogReleaseActivity.this, uploadData, holder.data);
        }

        @Override
        public void onAddMoreClick() {
            // Caps the selection at nine: with nine paths already in uploadData the add cell only
            // shows a toast and never opens the picker.
            if(uploadData != null && uploadData.size() >= 9){
                LogReleaseActivity.this.toast("一次只能上传9张图片 ");
                return;
            }
            LogReleaseActivity.this.onCameraClick();
        }
    };

    /**
     * 拍照事件
     */
    private void onCameraClick() {
        // When the permission is not yet granted, the request is started and nothing else happens
        // here; onRequestPermissionsResult calls this method again once the user allows it.
        if (PermissionUtil.checkAndRequestPermission(this,
                Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // A fresh output path is created on every call and kept in mCameraOutputPath, because
            // the result for request code 1732 later adds exactly this path to uploadData.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            // The dialog receives the current list and the limit of nine so that it can continue
            // the existing selection.
            PictureChannelDialog.startSelf(LogReleaseActivity.this, true, mCameraOutputPath, uploadData, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // On a grant the whole camera flow is started again, which now passes the
                // permission check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();
                } else {
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing in the list, but the button background below is still
        // recalculated.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1731 and 1735 both replace the whole list with the returned "selected_images"
                // extra, so images removed in that screen also disappear here.
                case AppContext.REQUEST_CODE_PICK_IMAGES: {
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> selected = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(selected);
                        adapter.notifyDataSetChanged();
                    }
                }
                    break;
                // 1732 adds the path chosen in onCameraClick without reading the intent, so it
                // depends on mCameraOutputPath still holding that value.
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    uploadData.add(mCameraOutputPath);
                    adapter.notifyDataSetChanged();
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES: {
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(path);
                        adapter.notifyDataSetChanged();
                    }
                }
                    break;
                // 1734 appends a single path taken from the "target_image" extra to the current
                // list.
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY: {
                    if (data != null) {
                        String beautyPath = data.getStringExtra("target_image");
                        uploadData.add(beautyPath);
                        adapter.notifyDataSetChanged();
                    }
                }
                    break;
            }
        }
        // Unlike afterTextChanged, which looks only at the text, this check also highlights the
        // button when images exist but the text is blank.
        if (mEmojiEditText.getText().toString().trim().length() > 0 || uploadData.size() > 0) {
            release.setBackgroundResource(R.drawable.bg_btn_pink_dark);
        } else {
            release.setBackgroundResource(R.drawable.layout3);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getQiniuToken() {
        // When there is no network nothing happens: no toast is shown and the button stays
        // clickable.
        if (Util.isNetworkConnected(this)) {
            mProgress.show();
            // Blocks a second tap while the token request and uploads are running; every failure
            // path below makes the button clickable again.
            release.setClickable(false);
            // This map is filled but never sent; the request takes its parameters from the
            // addParam calls.
            Map<String, String> map = new HashMap<>();
            map.put("account", App.getUserInfo().getAccount());
            map.put("token", App.getUserInfo().getToken());
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                qiniuToken = json.optString("qiniuToken");
                                // Starting a new chain from index 0 with an empty key list makes
                                // sure keys from an earlier failed attempt are not sent with this
                                // one.
                                index = 0;
                                keys.clear();
                                uploadImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                toast("上传失败，请稍后重试！");
                                release.setClickable(true);
                                mProgress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            exception.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            release.setClickable(true);
                            mProgress.dismiss();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Uploads the image at uploadData[index] and, from its completion callback, either calls
     * itself for the next index or submits the post after the last image. Images are therefore
     * uploaded strictly one at a time and in list order, and keys ends up in that same order.
     */
    private void uploadImage() {
        String upload = uploadData.get(index);
        // The last three characters serve as the extension, for example "/sdcard/a.GIF" gives
        // "GIF", which matches "gif" without regard to case.
        upload = upload.substring(upload.length() - 3, upload.length());
        File uploadFile;
        String uploadKey;
        if (upload.equalsIgnoreCase("gif")) {
            // GIF files are uploaded unchanged so that their frames are kept; all other images are
            // first passed through ImageUtil.processLocalImage and uploaded as ".jpg".
            uploadFile = new File(uploadData.get(index));
            // The key joins "PLI", the account, the current milliseconds and Util.randomNmu()
            // together, which keeps keys apart when several images are uploaded by the same
            // account.
            uploadKey = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".gif";
        } else {
            uploadFile = new File(ImageUtil.processLocalImage(uploadData.get(index)));
            uploadKey = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        // Uses an empty progress handler, so no upload percentage is ever shown; the popup only
        // shows the fixed text.
        UploadOptions uploadOptions = new UploadOptions(null, null,
                false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        uploadManager.put(uploadFile, uploadKey, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        if (info.isOK()) {
                            try {
                                keys.add(key);
                                // With three images the chain runs index 0, then 1, then 2; at
                                // index 2, 2 + 1 >= 3, so index is reset and the post is submitted
                                // with the three keys.
                                if (index + 1 >= uploadData.size()) {
                                    index = 0;
                                    staffAddProjectLog();
                                } else {
                                    index++;
                                    uploadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Whether the upload is rejected or a step throws, the chain stops
                                // at this image, and index and keys are reset so that the next
                                // release tap starts over from the first image.
                                index = 0;
                                keys.clear();
                                toast("上传失败，请稍后重试！");
                                release.setClickable(true);
                                mProgress.dismiss();
                            }
                        } else {
                            index = 0;
                            keys.clear();
                            toast("上传失败，请稍后重试！");
                            release.setClickable(true);
                            mProgress.dismiss();
                        }
                    }
                }, uploadOptions);
    }

    /**
     * Submits the post using the text from the edit box and the keys of the uploaded images. It is
     * reached either directly for a text-only post or at the end of the upload chain.
     */
    public void staffAddProjectLog() {
        String url = App.SERVER_URL + "project/staffaddprojectlog";
        // As in getQiniuToken, this map is not used; the request sends the same values through
        // addParam.
        Map<String, String> map = new HashMap<>();
        map.put("account", App.getUserInfo().getAccount());
        map.put("token", App.getUserInfo().getToken());
        map.put("piId", piId);
        map.put("content", mEmojiEditText.getText().toString());
        // picList is the JSON form of keys, so for a text-only post it holds an empty list.
        map.put("picList", (JsonUtil.list2json(keys)));
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("piId", piId)
                .addParam("content", mEmojiEditText.getText().toString())
                .addParam("picList", (JsonUtil.list2json(keys)))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            Log.d(TAG, "response=" + s);
                            JSONObject json = new JSONObject(s);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            // The server signals success with "Result" equal to "0"; any other
                            // value is treated as a failure and its "Desc" text is shown.
                            if ("0".equals(result)) {
                                // The cache folder jnw/image/cache is emptied only after the
                                // server has accepted the post, never after a failure.
                                FileUtils.deleteAllFiles(new File(FileUtils.getDir("jnw/image/cache")));
                                JSONObject jsonObject = json.optJSONObject("Data");
                                ProjectLog data = new Gson().fromJson(jsonObject.toString(), ProjectLog.class);
                                mProgress.dismiss();
                                Intent intent = new Intent();
                                // The new log parsed from "Data" is returned under the "infoData"
                                // extra with RESULT_OK, so the caller can show it without loading
                                // it again.
                                intent.putExtra("infoData", data);
                                setResult(RESULT_OK, intent);
                                // The emoji panel and the keyboard are closed before finish() so
                                // that neither stays on screen after the activity has closed.
                                if (emojiPopup!=null && emojiPopup.isShowing()){
                                    emojiPopup.dismiss();
                                }
                                hideSoftInput(mEmojiEditText);
                                finish();
                            } else {
                                mProgress.dismiss();
                                // The server's Desc is decoded with Util.unicode2String and shown,
                                // followed by the generic failure toast.
                                ToastUtil.show(Util.unicode2String(desc));
                                toast("上传失败，请稍后重试！");
                                release.setClickable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgress.dismiss();
                            toast("上传失败，请稍后重试！");
                            release.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("上传失败，请稍后重试！");
                        release.setClickable(true);
                        mProgress.dismiss();
                    }
                }).build().execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the trimmed text is checked here, so typing spaces alone does not highlight the
        // button.
        if (s.toString().trim().length() > 0) {
            release.setBackgroundResource(R.drawable.bg_btn_pink_dark);
        } else {
            release.setBackgroundResource(R.drawable.layout3);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_emoji:
                // Switches between the emoji panel and the soft keyboard; the icon changes through
                // the listeners set in setupEmojiPop.
                emojiPopup.toggle();
                break;
            case R.id.btn_camera:
                onCameraClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji panel; the screen closes only when no
        // panel is showing.
        if (emojiPopup != null && emojiPopup.isShowing()){  // 判断表情面板是否显示
            emojiPopup.dismiss();
        }else{
            super.onBackPressed();
        }
    }
}
