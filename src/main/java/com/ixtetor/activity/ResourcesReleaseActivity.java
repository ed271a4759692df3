/*
 * Screen for publishing a resource post with a title, body text, one or more links, up to nine
 * images and a visibility level. The release button's click validates the inputs and then either
 * posts at once or first fetches an upload token and sends the images one at a time. Each upload's
 * completion callback starts the next one, and the last one calls publishpost(). The shared fields
 * index and keys carry that chain's progress, and every path that ends it re-enables the release
 * button and hides the loading view.
 */
package com.ixtetor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.adapter.ResourcesAlbumsAdapter;
import com.ixtetor.bean.PublishResourceResponse;
import com.ixtetor.databinding.ActivityResourcesReleaseBinding;
import com.ixtetor.events.AddResourceLogEvent;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.listener.OnChildChangeListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.LinkView;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.jnwtv.AppContext;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资料区发布
 */

public class ResourcesReleaseActivity extends BaseActivity implements View.OnClickListener, OnChildChangeListener
        , View.OnFocusChangeListener, TextWatcher {
    private static final String TAG = ResourcesReleaseActivity.class.getSimpleName();
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Output file for a camera shot; it is restored in onCreate and saved in onSaveInstanceState,
     * so the path survives if the activity is recreated while the camera is open.
     */
    private String mCameraOutputPath;
    /**
     * Local paths of the chosen images; the adapter holds this same list, so changes to it appear
     * after notifyDataSetChanged().
     */
    private ArrayList<String> uploadData = new ArrayList<>();
    private ResourcesAlbumsAdapter mAdapter;
    private ActivityResourcesReleaseBinding mBinding;

    private String qiniuToken;
    private UploadManager uploadManager;
    /**
     * Storage keys of images already uploaded in the current chain, sent as imgUrlList; cleared
     * when a token arrives and whenever an upload fails.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Non-empty link texts, rebuilt from the link rows on each release click.
     */
    private List<String> links = new ArrayList<>();

    /**
     * Position in uploadData of the image now being uploaded.
     */
    private int index = 0;
    private Button release;

    /**
     * Visibility level sent as permissionType: "1" for the open row, "2" for the level row and "3"
     * for the vip row, set in onClick.
     */
    private String permissionType = "1";

    private EmojiPopup emojiPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved path is read back before the layout is built, so a camera result arriving
        // after recreation still has its file path.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_resources_release);
        mBinding.setOnClick(this);
        initView();
        initData();
        setupEmojiPop();
        // Starts the screen with one empty link row.
        addLinkView();

    }

    private void initView() {
        initToolbar("发布");
        release = (Button) findViewById(R.id.release);
        release.setVisibility(View.VISIBLE);
        release.setOnClickListener(this);
        // The button text is prefixed with two images built by assembleIcon at 15 dp.
        assembleIcon(mBinding.btnAdd, " 添加链接", R.drawable.ic_add_link, R.drawable.icon_add_link, 15.0f);
    }

    private void initData() {
        // Four columns of image thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mAdapter = new ResourcesAlbumsAdapter(this, uploadData, mOnItemClickLitener);
        mBinding.photo.setLayoutManager(gridLayoutManager);
        mBinding.photo.setAdapter(mAdapter);
        // Both text fields share the same afterTextChanged handler.
        mBinding.edittext.addTextChangedListener(this);
        mBinding.titleEt.addTextChangedListener(this);
    }


    private void setupEmojiPop() {
        // The popup is bound to the body text field; its icon swaps between keyboard and emoji
        // while open, and it closes when the soft keyboard closes.
        emojiPopup = EmojiPopup.Builder.fromRootView(findViewById(R.id.activity_resources_release)).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                mBinding.btnEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                mBinding.btnEmoji.setImageResource(R.drawable.jnwtv_icon_emoji);
            }
        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                emojiPopup.dismiss();
            }
        }).build(mBinding.edittext);
        mBinding.edittext.setOnFocusChangeListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.release:
                // Each non-empty link row adds its text; Bgupload() here only recolours the
                // button.
                links.clear();
                for (int i = 0; i < mBinding.linkContainer.getChildCount(); i++) {
                    LinkView _link = (LinkView) mBinding.linkContainer.getChildAt(i);
                    if (_link.getTextEt().length() > 0) {
                        links.add(_link.getTextEt());
                        Bgupload();
                        release.setTextColor(getResources().getColor(R.color.text_color_withe));
                    }
                }
                // Checks run in order: title, body, at least one link; then without images the
                // post is sent at once, otherwise the token fetch starts the upload chain.
                if (mBinding.titleEt.getText().length() == 0) {
                    toast("请填写你要发布的标题");
                } else
                if (mBinding.edittext.getText().length() == 0) {
                    toast("请填写你要发布的内容");
                } else if (links.size() == 0) {
                    toast("请至少添加一个链接");
                } else if (uploadData.size() == 0) {
                    publishpost();
                } else {
                    getQiniuToken();
                }
                break;
            case R.id.btn_emoji:
                emojiPopup.toggle();
                break;
            case R.id.btn_camera:
                onCameraClick();
                break;
            case R.id.open_ll:
                permissionType = "1";
                mBinding.openIv.setImageResource(R.drawable.permissions_selection_pressed);
                mBinding.vipIv.setImageResource(R.drawable.permissions_selection_normal);
                mBinding.levelIv.setImageResource(R.drawable.permissions_selection_normal);
                break;
            case R.id.vip_ll:
                permissionType = "3";
                mBinding.vipIv.setImageResource(R.drawable.permissions_selection_pressed);
                mBinding.openIv.setImageResource(R.drawable.permissions_selection_normal);
                mBinding.levelIv.setImageResource(R.drawable.permissions_selection_normal);
                break;
            case R.id.level_ll:
                permissionType = "2";
                mBinding.levelIv.setImageResource(R.drawable.permissions_selection_pressed);
                mBinding.openIv.setImageResource(R.drawable.permissions_selection_normal);
                mBinding.vipIv.setImageResource(R.drawable.permissions_selection_normal);
                break;
            case R.id.btn_add:
                addLinkView();
                // Posting the scroll puts it after the new row has been laid out, so the view can
                // scroll to the real bottom.
                mBinding.ScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The new row's index is the child count before it is added, so the first row gets 0, the
     * second 1.
     */
    public void addLinkView() {
        LinkView view = new LinkView(this);
        int num = mBinding.linkContainer.getChildCount();
        view.setIndex(num);
        mBinding.linkContainer.addView(view);
    }


    private void onCameraClick() {
        // The picker opens only when the check returns true.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA,
                REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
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
                // An empty grantResults, as on a cancelled request, counts as denied; once
                // granted, onCameraClick() runs again, now passes the permission check and opens
                // the picker.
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
        // Only successful results are handled; super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        // Gallery picks and preview results replace the whole list, while beauty
                        // and plain camera results append one path.
                        uploadData.clear();
                        ArrayList<String> selected = data.getStringArrayListExtra("selected_images");
                        Log.d(TAG, "selected=" + selected);
                        uploadData.addAll(selected);
                        mAdapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        String beautyPath = data.getStringExtra("target_image");
                        uploadData.add(beautyPath);
                        mAdapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // No intent data is needed here, since the camera wrote to mCameraOutputPath
                    // chosen before it opened.
                    uploadData.add(mCameraOutputPath);
                    mAdapter.notifyDataSetChanged();
                    Bgupload();
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(path);
                        mAdapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void publishpost() {
        // Offline, the loading view is hidden and the button re-enabled, because this can be
        // reached from inside the upload chain after they were changed.
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
            showOrHideLoading(false);
            release.setEnabled(true);
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "resource/publishpost")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("content", mBinding.edittext.getText().toString())
                .addParam("mediaType", keys.size() > 0 ? "I" : "N")
                .addParam("imgUrlList", JsonUtil.list2json(keys))
                .addParam("resTitle", mBinding.titleEt.getText().toString())
                .addParam("resLinks", JsonUtil.list2json(links))
                .addParam("permissionType", permissionType)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            showOrHideLoading(false);
                            release.setEnabled(true);
                            PublishResourceResponse r = fromJson(response, PublishResourceResponse.class);
                            toast(r.msg());
                            if (r.isSuccess()) {
                                // After a successful post the image cache folder is emptied,
                                // listeners get the new data through EventBus, and the app returns
                                // to MainActivity, with CLEAR_TOP dropping the activities above
                                // it.
                                FileUtils.deleteAllFiles(new File(FileUtils.getDir("jnw/image/cache")));
                                EventBus.getDefault().post(new AddResourceLogEvent(null, r.data));
                                if (emojiPopup != null && emojiPopup.isShowing()) {
                                    emojiPopup.dismiss();
                                }
                                Intent intent = new Intent(ResourcesReleaseActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        release.setEnabled(true);
                    }
                })
                .build()
                .execute();
    }

    private void getQiniuToken() {
        // Nothing happens unless the network check passes; otherwise the button is disabled until
        // the chain ends.
        if (Util.isNetworkConnected(this)) {
            showOrHideLoading(true);
            release.setEnabled(false);
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                qiniuToken = json.optString("qiniuToken");
                                // Each new token restarts the chain from the first image with no
                                // keys.
                                index = 0;
                                keys.clear();
                                uploadImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                toast("上传失败，请稍后重试！");
                                release.setEnabled(true);
                                showOrHideLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            release.setEnabled(true);
                            showOrHideLoading(false);
                        }
                    }).build().execute();
        }
    }

    private void uploadImage() {
        // Uploads uploadData[index]; the completion handler below moves on to the next index or to
        // publishing.
        String upload = uploadData.get(index);
        File uploadFile;
        String uploadKey;
        // A path ending in "gif", in any case, is uploaded unchanged with a .gif key; any other
        // path goes through ImageUtil.processLocalImage and is keyed .jpg.
        if (upload.substring(upload.length() - 3, upload.length()).equalsIgnoreCase("gif")) {
            uploadFile = new File(upload);
            // Key is "PLI", the account, the current millisecond time and a random number, so two
            // images from one user in the same chain get different keys.
            uploadKey = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".gif";
        } else {
            uploadFile = new File(ImageUtil.processLocalImage(uploadData.get(index)));
            uploadKey = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        }

        // One UploadManager is created on first use and reused by later uploads.
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        // The progress handler is empty, so no progress is shown beyond the loading view.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null);
        uploadManager.put(uploadFile, uploadKey, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        keys.add(key);
                        // With three images: index 0 and 1 each add a key and step on; at index 2,
                        // 2 + 1 >= 3, so the third key is added and publishpost() runs with all
                        // three.
                        if (index + 1 >= uploadData.size()) {
                            index = 0;
                            publishpost();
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
                        showOrHideLoading(false);
                    }
                } else {
                    // Any failed upload drops the keys gathered so far; the next release click
                    // fetches a new token and starts again from the first image.
                    index = 0;
                    keys.clear();
                    toast("上传失败，请稍后重试！");
                    release.setEnabled(true);
                    showOrHideLoading(false);
                }
            }
        }, uploadOptions);
    }

    private ResourcesAlbumsAdapter.OnItemClickLitener mOnItemClickLitener = new ResourcesAlbumsAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view) {
            // The tapped cell's holder.data is passed with the full list so the preview can open
            // at that image.
            ResourcesAlbumsAdapter.ViewHolder holder = (ResourcesAlbumsAdapter.ViewHolder) view.getTag();
            PreviewImagesActivity.startSelf(ResourcesReleaseActivity.this, uploadData, holder.data);
        }

        @Override
        public void onAddMoreClick() {
            // Nine images is the limit; at nine the camera/picker is not opened.
            if (uploadData != null && uploadData.size() >= 9) {
                toast("一次只能上传9张图片 ");
            } else {
                onCameraClick();
            }
        }
    };

    /**
     * Button text colour shows whether any image is attached; it changes nothing else.
     */
    public void Bgupload() {
        if (uploadData.size() > 0) {
            release.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            release.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    @Override
    public void onChildChange(LinearLayout parent, View child) {
        // After a row is added or removed, every row is renumbered by position so indices stay
        // 0..count-1 with no gaps.
        int count = parent.getChildCount();
        Log.d(TAG, "count=" + count);
        for (int i = 0; i < count; i++) {
            LinkView view = (LinkView) parent.getChildAt(i);
            view.setIndex(i);
        }
    }

    /**
     * Builds "iconicon" + message and covers the first four characters with the addicon image and
     * the next four with the icon image.
     */
    public static void assembleIcon(TextView tv, String message, int addicon, int icon, float iconSizeInDp) {
        String icon1 = "icon";
        String icon2 = "icon";
        Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), addicon);
        Bitmap addSrc = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);

        int target = DensityUtil.dip2px(tv.getContext(), iconSizeInDp);

        // Both bitmaps are scaled by the same factor, taken from the first one's width: if 15 dp
        // is 45 px and that bitmap is 90 px wide, scale is 0.5 for each.
        float scale = target * 1.0f / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap bitmap1 = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        Bitmap bitmap2 = Bitmap.createBitmap(addSrc, 0, 0, addSrc.getWidth(), addSrc.getHeight(), matrix, true);
        String txt = icon1 + icon2 + message;
        SpannableString spannableString = new SpannableString(txt);
        BitmapDrawable drawable = new BitmapDrawable(bitmap1);
        BitmapDrawable drawable1 = new BitmapDrawable(bitmap2);
        drawable1.setBounds(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        drawable.setBounds(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, icon1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new VerticalImageSpan(drawable1), icon1.length(), icon1.length() + icon2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        // The emoji button row is shown only while the body field has focus.
        if (hasFocus) {
            mBinding.emojiInput.setVisibility(View.VISIBLE);
        } else {
            if (emojiPopup.isShowing()) {
                // Clicking the emoji button runs emojiPopup.toggle() through onClick, closing an
                // open popup before its row is hidden.
                mBinding.btnEmoji.performClick();
            }
            mBinding.emojiInput.setVisibility(View.GONE);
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
        // Only the field that changed is checked: any non-blank text makes the button solid white,
        // and blank text makes it transparent white, even if the other field has text.
        if (s.toString().trim().length() > 0) {
            release.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            release.setTextColor(getResources().getColor(R.color.text_color_withe_transparent));
        }
    }
}
