/*
 * Lets the user compose a post of text, emoji and up to nine images, then publishes it to the
 * server's chat/publishchat endpoint. Pressing release either opens AnnualCanvassingDialog, in
 * canvassing mode, or goes straight to publishing. When images are attached, getQiniuToken fetches
 * an upload token, uploadImage sends the images one at a time to Qiniu storage, and the returned
 * keys are passed to publishchat. uploadData, index and keys are shared across these callbacks, so
 * each upload run resets index and keys before it starts. A successful ChargeResult event for the
 * same uuid also triggers a delayed publish.
 */
package com.ixtetor.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.adapter.UploadAlbumsAdapter;
import com.ixtetor.bean.ActorOscarActive;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.PublishChatResponse;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.dialog.AnnualCanvassingDialog;
import com.ixtetor.events.AddChatLogEvent;
import com.ixtetor.events.ChatShareEvent;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatLogAddActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = ChatLogAddActivity.class.getSimpleName();

    /**
     * Request code passed to PermissionUtil for the camera permission and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    private String uuid;

    private EmojiEditText mEdittext;
    private Button release;
    private TextView title;
    private TextView previous;
    private ImageButton mImageButtonEmoji;
    private ImageButton mImageButtonCamera;
    private ImageView mImageViewClose;
    private Toolbar toolbar;
    private RelativeLayout mRlFan;
    private ImageView mIvFan;
    private TextView mTvFanName;
    private TextView mItvFanDesc;
    private RecyclerView recyclerView;

    private UploadAlbumsAdapter adapter;

    /**
     * Read from the CANVASSING extra; when true, release opens AnnualCanvassingDialog instead of
     * publishing directly, and the previous button is shown.
     */
    private boolean type;
    private String actorNick;
    private String actorAccount;
    private String oscarActiveId;
    private ActorOscarActive actorOscarActive;
    private AnnualCanvassingDialog annualCanvassingDialog;
    private boolean mIsFan;
    private String mFanUrl;
    private String mFanName;
    private String mFanDesc;
    private String mUserAccount;
    private String mFId;
    private String mPlcId;
    private String mLcId;
    OutputStream os=null;

    /**
     * 拍照的图片保存路径
     */
    private String mCameraOutputPath;
    /**
     * Local image paths chosen for upload, in order; the same list instance is handed to the
     * adapter, the preview screen and PictureChannelDialog, so changes here must be followed by
     * adapter.notifyDataSetChanged.
     */
    private ArrayList<String> uploadData = new ArrayList<>();
    private UploadManager uploadManager;
    private String qiniuToken;
    private EmojiPopup emojiPopup;
    private static final String CANVASSING = "canvassing";
    /**
     * Created on the main thread, so the delayed publish posted from onEventMainThread runs on the
     * UI thread.
     */
    private Handler handler=new Handler();
    private String piId;
    private boolean isCartoon;
    private ProgressPopup mProgress;
    /**
     * Handed to AnnualCanvassingDialog; it repeats the release branching without the empty-text
     * check, publishing directly when there are no images and uploading first otherwise.
     */
    public View.OnClickListener listener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (uploadData == null || uploadData.size() == 0) {
                publishchat();
            } else {
                getQiniuToken();
            }
        }
    };

    /**
     * Callbacks from the image grid: tapping an image opens the preview of the whole list at that
     * item, and the add cell starts the camera/picture flow.
     */
    private UploadAlbumsAdapter.OnItemClickLitener mOnItemClickLitener = new UploadAlbumsAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view) {
            UploadAlbumsAdapter.ViewHolder vh = (UploadAlbumsAdapter.ViewHolder) view.getTag();
            PreviewImagesActivity.startSelf(ChatLogAddActivity.this, uploadData, vh.data);
        }

        @Override
        public void onAddMoreClick() {
            // Caps the selection at nine, for example eight images still allows one more pick,
            // while nine shows the limit toast.
            if (uploadData != null && uploadData.size() >= 9) {
                toast("一次只能上传9张图片 ");
            } else {
                onCameraClick();
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_logrelease);
        // Registered here and unregistered in onDestroy; it receives ChargeResult through
        // onEventMainThread.
        EventBus.getDefault().register(this);

        uuid = getIntent().getStringExtra("uuid");
        actorNick = getIntent().getStringExtra("actorNick");
        actorAccount = getIntent().getStringExtra("actorAccount");
        oscarActiveId = getIntent().getStringExtra("oscarActiveId");
        actorOscarActive = (ActorOscarActive) getIntent().getSerializableExtra("actorOscarActive");
        type = getIntent().getBooleanExtra(CANVASSING, false);
        mFanUrl = getIntent().getStringExtra("fanUrl");
        mFId = getIntent().getStringExtra("fId");
        mFanName = getIntent().getStringExtra("fanName");
        mFanDesc = getIntent().getStringExtra("fanDesc");
        mIsFan = getIntent().getBooleanExtra("isFan", false);
        mUserAccount = getIntent().getStringExtra("userAccount");
        mPlcId = getIntent().getStringExtra("plcId");
        mLcId = getIntent().getStringExtra("lcId");
        // The order matters: initView binds release, recyclerView and mEdittext, which initData
        // and setupEmojiPop then use.
        initView();
        initData();
        setupEmojiPop();
    }

    private void setupEmojiPop() {
        // The popup is attached to the layout root with id main and types into mEdittext; the
        // shown and dismiss listeners swap the button icon between keyboard and emoji.
        EmojiPopup.Builder builder = EmojiPopup.Builder.fromRootView(findViewById(R.id.main));
        emojiPopup = builder.setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
                    }
                }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_emoji);
                    }
                }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        // Closing the soft keyboard also closes the emoji popup, so it never stays
                        // open on its own.
                        emojiPopup.dismiss();
                    }
                })
                .build(mEdittext);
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

    private void initView() {
        mProgress = new ProgressPopup(this, "发布中.....");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        release = (Button) findViewById(R.id.release);
        title = (TextView) findViewById(R.id.title);
        previous = (TextView) findViewById(R.id.previous);
        mRlFan = (RelativeLayout)findViewById(R.id.rl_fan);
        mIvFan = (ImageView) findViewById(R.id.iv_fan);
        mTvFanName = (TextView) findViewById(R.id.tv_fan_name);
        mItvFanDesc = (TextView) findViewById(R.id.tv_fan_desc);
        mImageButtonEmoji = (ImageButton) findView(R.id.btn_emoji);
        mImageButtonCamera = (ImageButton) findView(R.id.btn_camera);
        mImageViewClose = (ImageView) findView(R.id.close);

        mEdittext = (EmojiEditText) findViewById(R.id.edittext);
        recyclerView = (RecyclerView) findViewById(R.id.photo);

        piId = getIntent().getStringExtra("piId");
        isCartoon = getIntent().getBooleanExtra("isCartoon", false);
        release.setVisibility(View.VISIBLE);
        mImageButtonEmoji.setOnClickListener(this);
        mImageButtonCamera.setOnClickListener(this);
        previous.setOnClickListener(this);
        mImageButtonEmoji.setOnClickListener(this);
        mEdittext.addTextChangedListener(this);
        mImageViewClose.setOnClickListener(this);

        title.setText("发布");
        // The previous button is shown only in canvassing mode; otherwise it keeps whatever
        // visibility the layout gives it.
        if (type) {
            previous.setVisibility(View.VISIBLE);
        }
        // The fan header appears only when isFan was passed; with no fanUrl a bundled placeholder
        // drawable is used instead of a Glide load.
        if (mIsFan) {
            mRlFan.setVisibility(View.VISIBLE);
            if (mFanUrl != null)
                Glide.with(this).load(mFanUrl).into(mIvFan);
            else {
                mIvFan.setImageResource(R.drawable.jnw_juliang_head);
            }
            mItvFanDesc.setText(mFanDesc);
            mTvFanName.setText(mFanName);
        }
        else {
            mRlFan.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Four-column vertical grid for the selected image thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new UploadAlbumsAdapter(this, uploadData, mOnItemClickLitener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Case trace: with no images and empty text, a toast appears and nothing is sent;
                // with text, canvassing shows the dialog, otherwise publishchat runs; with images,
                // the text is not checked.
                if (uploadData == null || uploadData.size() == 0) {
                        if (mEdittext.getText().length() == 0) {
                            toast("请填写你要发布的内容");
                        } else {
                            if (type) {
                                annualCanvassingDialog = AnnualCanvassingDialog.start(ChatLogAddActivity.this, listener, actorNick, actorOscarActive, uuid);
                            } else {
                                publishchat();
                            }
                        }

                } else {
                    // In canvassing mode the dialog's listener is what later calls getQiniuToken
                    // or publishchat.
                    if(type){
                        annualCanvassingDialog =  AnnualCanvassingDialog.start(ChatLogAddActivity.this, listener,actorNick,actorOscarActive,uuid);
                    }else {
                        getQiniuToken();
                    }

                }
            }
        });
    }

    /**
     * Recolors the release button by whether any image is selected; called after every change to
     * uploadData in onActivityResult.
     */
    public void Bgupload() {
        if (uploadData.size() > 0) {
            release.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            release.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    /**
     * Reacts only to a ChargeResult whose uuid matches this screen's uuid and whose success flag
     * is set; publishchat then runs after a 3000 ms delay.
     */
    public void onEventMainThread(ChargeResult data) {
        if (uuid .equals( data.uuid)) {
            if (data.success) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishchat();

                    }
                },3000);
            }
        }
    }

    private void onCameraClick() {
        // A true return means the permission is already granted; otherwise the system prompt
        // follows, and onRequestPermissionsResult calls this method again on grant.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)){
            // 先生成文件名，摄像头返回后再传入
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            // The generated path is stored in mCameraOutputPath so that a result with code 1732
            // can append it to uploadData.
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, uploadData);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // Only the first grant result is checked, since only the camera permission is
                // requested with this code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    onCameraClick();
                } else{
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored here, but super.onActivityResult is still
        // always called below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    // 从本地获取图片
                    if (data != null) {
                        // Codes 1731 and 1735 replace the whole selection with the returned list,
                        // while 1732 and 1734 append one path.
                        uploadData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(path);
                        adapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // 从相机获取图片
                    uploadData.add(mCameraOutputPath);
                    adapter.notifyDataSetChanged();
                    Bgupload();
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    // 美化过的图片
                    if (data != null) {
                        String path = data.getStringExtra("target_image");
                        uploadData.add(path);
                        adapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    // 美化过的图片
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> paths = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(paths);
                        adapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without a network connection this returns quietly, with no toast and no progress shown.
     */
    private void getQiniuToken() {

        if (Util.isNetworkConnected(this)) {
            mProgress.show();
            // GrowingIO tracking of the shown popup
            boolean tracked = false;
            // At most one tracking call runs: each later check is skipped once tracked is set.
            if (VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mProgress);
            }
            // Disabling release blocks duplicate submissions while uploading; every failure path
            // below turns it back on and dismisses the progress popup.
            release.setEnabled(false);
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String t) {
                            try {
                                JSONObject js = new JSONObject(t);
                                qiniuToken = js.optString("qiniuToken");
                                // A fresh run starts at the first image with no keys, so keys from
                                // an earlier failed run are not reused.
                                index = 0;
                                keys.clear();
                                uploadImage();

                            } catch (Exception e) {
                                e.printStackTrace();
                                toast("上传失败，请稍后重试！");
                                release.setEnabled(true);
                                mProgress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast( "上传失败，请稍后重试！");
                            release.setEnabled(true);
                            mProgress.dismiss();

                        }
                    }).build().execute();
        }
    }

    /**
     * Cursor into uploadData for the image currently uploading; keys collects the storage key of
     * each finished upload in the same order.
     */
    private int index = 0;
    private List<String> keys = new ArrayList<>();

    /**
     * Uploads uploadData[index] and continues from its completion callback, so images go one at a
     * time. Trace with three images: index 0 completes and becomes 1, index 1 completes and
     * becomes 2, index 2 completes, 2 + 1 >= 3, and publishchat runs with three keys.
     */
    private void uploadImage() {
        String postfix = uploadData.get(index);
        File data = null;
        String key = null;
        // The path's last three characters decide the type, case-insensitive: a gif is sent
        // unchanged with a .gif key, and anything else goes through ImageUtil.processLocalImage
        // and gets a .jpg key.
        if (postfix.substring(postfix.length() - 3, postfix.length()).equalsIgnoreCase("gif")) {
            data = new File(postfix);
            // The key joins the PLI prefix, the account, the current time in milliseconds and
            // Util.randomNmu, which makes clashes between uploads from one account unlikely.
            key = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".gif";
        } else {
            data = new File(ImageUtil.processLocalImage(uploadData.get(index)));
            key = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        }

        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        // Only a progress handler is set, and it does nothing, so no per-file progress is shown
        // beyond the popup.
        UploadOptions opts = new UploadOptions(
                null,
                null,
                false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {

                    }

                }
                , null);
        uploadManager.put(data, key, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Any failed file resets index and keys and stops the run; images already
                        // stored are not reused on the next try, because getQiniuToken restarts
                        // from index 0.
                        if (info.isOK()) {
                            try {

                                keys.add(key);
                                if (index + 1 >= uploadData.size()) {
                                    index = 0;
                                    publishchat();
                                } else {
                                    index++;
                                    uploadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                index = 0;
                                keys.clear();
                                toast("上传失败，请稍后重试！");
                                release.setEnabled(true);
                                mProgress.dismiss();
                            }
                        } else {
                            index = 0;
                            keys.clear();
                            toast("上传失败，请稍后重试！");
                            release.setEnabled(true);
                            mProgress.dismiss();
                        }
                    }
                }

                , opts);
    }

    public void publishchat() {
        // Offline, the network error toast is shown, any progress popup is closed and release is
        // enabled again; nothing is sent.
        if (!isNetworkConnected()) {
            this.toast(getResources().getString(R.string.network_error));
            mProgress.dismiss();
            release.setEnabled(true);
        }else{
            mProgress.show();
            // GrowingIO tracking of the shown popup
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mProgress);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/ixtetor/view/ProgressPopup", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mProgress);
            }
            // Posts the text, the collected image keys and the context ids from the intent extras;
            // extras that were never passed go out as null.
            new NetworkTask.Builder().direct(App.SERVER_URL + "chat/publishchat")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", mEdittext.getText().toString())
                    .addParam("mediaType", keys.size() > 0 ? "I" : "N")
                    .addParam("imgUrlList", JsonUtil.list2json(keys))
                    .addParam("oscarActiveId", oscarActiveId)
                    .addParam("actorAccount", actorAccount)
                    .addParam("fId", mFId)
                    .addParam("shareUserAccount",mUserAccount)
                    .addParam("plcId", mPlcId)
                    .addParam("lcId", mLcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                mProgress.dismiss();
                                if (annualCanvassingDialog != null && annualCanvassingDialog.isShowing()) {
                                    annualCanvassingDialog.dismiss();
                                }
                                release.setEnabled(true);
                                // The server message is toasted whether or not the response
                                // reports success.
                                PublishChatResponse response = fromJson(s, PublishChatResponse.class);
                                toast(response.msg());
                                if (response.isSuccess()) {
                                    // On success the local image cache directory is emptied before
                                    // the new chat entry is broadcast with AddChatLogEvent.
                                    FileUtils.deleteAllFiles(new File(FileUtils.getDir("jnw/image/cache")));
                                    EventBus.getDefault().post(new AddChatLogEvent(uuid, response.data));
                                    if (emojiPopup != null && emojiPopup.isShowing())
                                        emojiPopup.dismiss();
                                    hideSoftInput(mEdittext);
                                    if (isCartoon){
                                        EventBus.getDefault().post(new ShareEvent("success", "success"));
                                    }
                                    // In fan mode the screen finishes and posts ChatShareEvent
                                    // after setting App.isFanShareSuccess; otherwise MainActivity
                                    // is started with FLAG_ACTIVITY_CLEAR_TOP, which clears the
                                    // activities above an existing MainActivity.
                                    if (mIsFan) {
                                        App.isFanShareSuccess = true;
                                        finish();
                                        EventBus.getDefault().post(new ChatShareEvent());
                                    } else {
                                        Intent intent = new Intent(ChatLogAddActivity.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgress.dismiss();
                                if (annualCanvassingDialog != null && annualCanvassingDialog.isShowing()) {
                                    annualCanvassingDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mProgress.dismiss();
                            if (annualCanvassingDialog != null && annualCanvassingDialog.isShowing()) {
                                annualCanvassingDialog.dismiss();
                            }
                            release.setEnabled(true);
                        }
                    }).build().execute();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // White text when the trimmed content is non-empty, semi-transparent white when it is
        // blank, so a text of only spaces still looks disabled.
        if (s.toString().trim().length() > 0) {
            release.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            release.setTextColor(getResources().getColor(R.color.text_color_withe_transparent));
        }
    }

    /**
     * Plain entry point, where only the uuid is supplied and every other extra is left at its
     * default.
     */
    public static void start(Activity activity, String uuid) {
        Intent intent = new Intent(activity, ChatLogAddActivity.class);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    public static void startFan(Activity activity, String uuid,  boolean isFan, String fanUrl,  String fanName, String   fanDesc, String fId,String plcId, String lcId, boolean isCartoon) {
        Intent intent = new Intent(activity, ChatLogAddActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("isFan",isFan);
        intent.putExtra("fanUrl",fanUrl);
        intent.putExtra("fId",fId);
        intent.putExtra("fanName",fanName);
        intent.putExtra("fanDesc",fanDesc);
        intent.putExtra("plcId",plcId);
        intent.putExtra("lcId",lcId);
        intent.putExtra("isCartoon",isCartoon);
        // Opens for a result with request code 22, so the caller's onActivityResult sees this
        // screen closing after a fan share.
        activity.startActivityForResult(intent,22);
    }

    public static void start(Activity activity, String uuid,boolean type,String actorNick,String actorAccount,String oscarActiveId,ActorOscarActive actorOscarActive) {
        Intent intent = new Intent(activity, ChatLogAddActivity.class);
        intent.putExtra("uuid", uuid);
        // The literal key must stay equal to CANVASSING, which onCreate reads into type.
        intent.putExtra("canvassing", type);
        intent.putExtra("actorNick", actorNick);
        intent.putExtra("oscarActiveId", oscarActiveId);
        intent.putExtra("actorAccount", actorAccount);
        intent.putExtra("actorOscarActive", actorOscarActive);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji popup and leaves the screen only on a second press.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        // The close and previous buttons share the back behaviour, so they also close the emoji
        // popup first when it is open.
        switch (v.getId()) {
            case R.id.close:
            case R.id.previous:
                onBackPressed();
                break;
            case R.id.btn_emoji:
                emojiPopup.toggle();
                break;
            case R.id.btn_camera:
                onCameraClick();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so this destroyed activity no longer receives
        // ChargeResult events.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
