/*
 * Lets the user file an appeal on the order named by the "contractNo" extra, with text and up to
 * three images. Images come from the picture dialog or the camera through onActivityResult into
 * uploadData, which the grid adapter shows directly. Pressing release either posts the appeal at
 * once (no images, text required) or first fetches an upload token, then uploads each image in
 * turn through uploadImage while collecting the returned keys, and only then posts the appeal with
 * those keys. The fields index, keys and qiniuToken carry state across these asynchronous
 * callbacks, and every failure path resets them, dismisses the progress popup and re-enables
 * release.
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
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.adapter.AppealImagesAdapter;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.ProgressPopup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JpointAppealActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = JpointAppealActivity.class.getSimpleName();
    /**
     * Local paths of the chosen images, in upload order. The adapter is built over this same list,
     * so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> uploadData = new ArrayList<>();
    /**
     * Created lazily on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    private String contractNo;
    private Button release;
    private EditText mEdittext;  //申诉内容
    private RecyclerView recyclerView;
    private AppealImagesAdapter adapter;
    private TextView title;
    private Toolbar toolbar;
    /**
     * Request code for the camera permission; onRequestPermissionsResult matches the result
     * against it.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 0x03E8;
    /**
     * Generated just before the picture dialog opens; a camera result later appends this exact
     * path, so it must not change in between.
     */
    private String mCameraOutputPath;
    private ProgressPopup mProgress;
    /**
     * Fetched anew on each submit in getQiniuToken and passed with every file upload of that
     * round.
     */
    private String qiniuToken;
    private AppealImagesAdapter.OnItemClickLitener mOnItemClickLitener = new AppealImagesAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View v) {
            AppealImagesAdapter.ViewHolder holder = (AppealImagesAdapter.ViewHolder) v.getTag();
            // Opens the preview over the whole list, starting at the tapped holder's data.
            PreviewImagesActivity.startSelf(JpointAppealActivity.this, uploadData, holder.data);
        }

        @Override
        public void onAddMoreClick() {
            // Caps the selection at three: once three images are in the list, the add tile only
            // shows a toast.
            if (uploadData != null && uploadData.size() >= 3) {
                toast("一次只能上传3张图片 ");
            } else {
                onCameraClick();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpoint_appeal);
        initToolbar("");
        // getStringExtra gives null when the extra is absent; the value is passed unchanged to the
        // appeal request.
        contractNo = getIntent().getStringExtra("contractNo");
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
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
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_return_black);
        release = (Button) findViewById(R.id.release);
        release.setBackgroundResource(R.drawable.upload_bt);
        title = (TextView) findViewById(R.id.title);
        title.setTextSize(17);
        title.setTextColor(getResources().getColor(R.color.text_title));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mEdittext = (EditText) findViewById(R.id.edittext);
        toolbar.setBackgroundResource(R.color.text_color_withe);
        recyclerView = (RecyclerView) findViewById(R.id.photo);
        release.setVisibility(View.VISIBLE);

        mEdittext.addTextChangedListener(this);
        // Runs after initToolbar("") in onCreate, so this title replaces the empty one.
        initToolbar("订单申诉");
        mEdittext.setHint("申诉截图，最多可上传3张");

        mProgress = new ProgressPopup(this, "订单申诉中");
    }

    private void initData() {
        // Four-column vertical grid for the image thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new AppealImagesAdapter(this, uploadData, mOnItemClickLitener);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without images the text is required and the appeal goes out directly; with
                // images the text check is skipped, and the token fetch and uploads come first,
                // ending in appeal().
                if (uploadData == null || uploadData.size() == 0) {
                    if (mEdittext.getText().length() == 0) {
                        ToastUtil.show("请填写申诉内容");
                    } else {
                        mProgress.show();
                        release.setClickable(false);
                        appeal();
                    }
                } else {
                    getQiniuToken();
                }
            }
        });
    }

    private void onCameraClick() {
        // When this returns false, the request result arrives in onRequestPermissionsResult, which
        // calls this method again after a grant.
        boolean isEnable = PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA);
        if (isEnable) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            // The dialog receives the current list and the limit 3 along with the camera output
            // path.
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, uploadData, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // Only the first result is checked, since a single permission was requested; on a
                // grant the click is replayed.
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
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Replaces the whole list with the "selected_images" extra, so the list mirrors
                // that selection rather than adding to it.
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> selected = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(selected);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                // photo taken with the camera into mCameraOutputPath
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    uploadData.add(mCameraOutputPath);
                    adapter.notifyDataSetChanged();
                    break;

                // Appends the single path from the "target_image" extra.
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        String beautyPath = data.getStringExtra("target_image");
                        uploadData.add(beautyPath);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Same replace-all handling as the other "selected_images" result.
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        uploadData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        uploadData.addAll(path);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        // Called for every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Upload keys in upload order, sent as imgUrlList by appeal(); cleared before each upload
     * round and after any upload failure.
     */
    private List<String> keys = new ArrayList<>();

    private void getQiniuToken() {
        if (Util.isNetworkConnected(JpointAppealActivity.this)) {
            // The progress popup stays up and release stays disabled for the whole token, upload
            // and appeal chain; each end of the chain undoes both.
            mProgress.show();
            release.setClickable(false);
            final String url = App.SERVER_URL + "common/getqiniutoken";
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
                                // Resets the cursor and keys so that a retry after a failed round
                                // starts from the first image.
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
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            release.setClickable(true);
                            mProgress.dismiss();
                        }
                    }).build().execute();
        }

    }

    /**
     * Position in uploadData of the image now uploading; only one upload runs at a time because
     * the next starts from the previous completion.
     */
    private int index = 0;

    private void uploadImage() {
        // Uploads the file at the path returned by ImageUtil.processLocalImage for the current
        // entry, not the raw selected path.
        File uploadFile = new File(ImageUtil.processLocalImage(uploadData.get(index)));
        if (uploadManager == null)
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());

        // The key joins a prefix, the account, the current time in milliseconds and
        // Util.randomNmu(), so uploads from the same account get distinct names.
        String uploadKey = "PLI" +
                App.getUserInfo().getAccount() +
                System.currentTimeMillis() +
                Util.randomNmu() +
                ".jpg";


        // The progress callback is empty, so the popup shows no per-file progress.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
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

                                // With three images: index 0 and 1 each finish with index+1 below
                                // 3, so index advances and the next upload starts; at index 2, 3
                                // >= 3, so index returns to 0 and appeal() sends all three keys.
                                if ((index + 1) >= uploadData.size()) {
                                    index = 0;
                                    appeal();
                                } else {
                                    index++;
                                    uploadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                index = 0;
                                keys.clear();
                                toast("上传失败，请稍后重试！");
                                release.setClickable(true);
                                mProgress.dismiss();
                            }
                        } else {
                            // A failed upload abandons the round: keys already uploaded are
                            // dropped, and the next press starts over with a new token.
                            index = 0;
                            keys.clear();
                            toast("上传失败，请稍后重试！");
                            release.setClickable(true);
                            mProgress.dismiss();
                        }
                    }
                }, uploadOptions);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the background changes here, not clickability; it marks whether the text has any
        // non-whitespace content.
        if (s.toString().trim().length() > 0) {
            release.setBackgroundResource(R.drawable.bg_btn_pink_dark);
        } else {
            release.setBackgroundResource(R.drawable.layout3);
        }
    }


    private void appeal() {
        // The request is sent only when Util reports a network connection.
        if (Util.isNetworkConnected(JpointAppealActivity.this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "order/appeal")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("content", mEdittext.getText().toString())
                    .addParam("contractNo", contractNo)
                    .addParam("imgUrlList", JsonUtil.list2json(keys))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            Log.e("========", "----------------response----" + response);
                            try {
                                BaseResponse r = GsonUtils.fromJson(response.toString(), BaseResponse.class);
                                // On success the image cache folder is emptied, a RefreshLogEvent
                                // is posted to subscribers and the screen closes.
                                if (r.isSuccess()) {
                                    FileUtils.deleteAllFiles(new File(FileUtils.getDir("jnw/image/cache")));
                                    toast("申诉已发送，剧娘将在72小时内处理宝宝的问题！");
                                    mProgress.dismiss();
                                    EventBus.getDefault().post(new RefreshLogEvent());
                                    finish();
                                } else if ("151".equals(r.Result)) {
                                    toast("订单不存在");
                                    mProgress.dismiss();
                                    release.setClickable(true);
                                } else {
                                    toast(r.msg());
                                    mProgress.dismiss();
                                    release.setClickable(true);
                                }


                            } catch (Exception e) {
                                // A parse failure only restores the button and popup; it shows no
                                // toast.
                                e.printStackTrace();
                                mProgress.dismiss();
                                release.setClickable(true);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            mProgress.dismiss();
                            release.setClickable(true);
                        }
                    }).build().execute();
        } else {
            toast(getResources().getString(R.string.network_error));
            mProgress.dismiss();
            release.setClickable(true);
        }
    }

}
