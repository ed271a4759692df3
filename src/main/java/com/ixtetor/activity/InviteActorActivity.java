/*
 * Collects a phone number, WeChat id, address, description and up to nine photos, then submits
 * them as an application to become an actor. Photos come from a picker dialog or the camera and
 * accumulate in photoData, the list shown by the grid adapter. On commit the form is validated and
 * a Qiniu upload token is fetched. The photos are then uploaded one at a time, with index and keys
 * carrying progress between upload callbacks. When the last upload finishes, pushActor sends the
 * form and the collected keys to the server, and on success it posts ActorButtonEvent and closes.
 */
package com.ixtetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.AddActorPhotoAdapter;
import com.ixtetor.events.ActorButtonEvent;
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
import com.ixtetor.view.MyEditText;
import com.ixtetor.jnwtv.AppContext;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteActorActivity extends BaseActivity {

    /**
     * Request code for the camera permission, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_wx)
    EditText mEtWx;
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.et_desc)
    MyEditText mEtDesc;
    @Bind(R.id.gv_photo)
    RecyclerView mGvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * 上传照片的适配器
     */
    private AddActorPhotoAdapter mUploadAlbumsAdapter;

    /**
     * The adapter and the picker dialog receive this same list instance, so every change here must
     * be followed by notifyDataSetChanged to reach the grid; upload order follows list order.
     */
    private ArrayList<String> photoData = new ArrayList<>();
    /**
     * Destination file for a camera shot; kept in saved state because the activity can be
     * recreated while the camera is open, and the CAMERA_CAPTURE result needs the path.
     */
    private String mCameraOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built so that a result arriving after recreation still
        // finds the path.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_invite_actor);
        ButterKnife.bind(this);
        initToolbar("提交个人资料");
        initView();
    }

    private void initView() {
        // Four columns, with vertical scrolling switched off so the grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        // mOnItemClickLitener is a field initializer, so it is already set when this constructor
        // runs; the adapter also receives the screen width in pixels.
        mUploadAlbumsAdapter = new AddActorPhotoAdapter(this, photoData, mOnItemClickLitener, width);
        mGvPhoto.setLayoutManager(gridLayoutManager);
        mGvPhoto.setAdapter(mUploadAlbumsAdapter);
        mUploadAlbumsAdapter.setOnDelClickListen(new AddActorPhotoAdapter.OnDelClickListen() {
            @Override
            public void onDelClick(int pos) {
                // A position at or past the end is ignored; for example, pos 3 with three photos
                // removes nothing.
                if (pos < photoData.size()) {
                    photoData.remove(pos);
                    mUploadAlbumsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private AddActorPhotoAdapter.OnItemClickLitener mOnItemClickLitener = new AddActorPhotoAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view) {

        }

        @Override
        public void onAddMoreClick() {
            // With nine paths already present the limit toast appears; with eight, the picker or
            // camera flow opens.
            if (photoData != null && photoData.size() >= 9) {
                toast("最多只能上传9张图片 ");
            } else {
                onCameraClick();
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Checks run in order and the first failure shows its toast and stops. A phone number only
        // needs to be non-empty and start with "1", so "2345" is rejected. The description is
        // optional, and at least one photo is required.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请填写手机号");
        } else if (!phone.startsWith("1")) {
            toast("手机号请以1开头");
        } else if (TextUtils.isEmpty(mEtWx.getText().toString().trim())) {
            toast("请填写微信号");
        } else if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            toast("请填写地址");
        } else if (photoData.size() < 1) {
            toast("请上传一到九张图片");
        } else {
            // Starts the token, sequential upload and submit chain.
            getQiniuToken();
        }
    }

    /**
     * 拍照事件
     */
    private void onCameraClick() {
        // 相机权限申请
        if (PermissionUtil.checkAndRequestPermission(this, "android.permission.CAMERA", REQUEST_CODE_INVOKE_CAMERA)) {
            // A fresh filename is generated for every launch and remembered, so onActivityResult
            // can add the photo that was taken.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, photoData, true);
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // On grant, onCameraClick runs again and now passes the permission check; a denial
                // or an empty result shows the settings hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();
                } else {
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change the photos; a cancelled pick leaves photoData as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //图片多选
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        // The picker returns the whole selection, so the list is replaced rather
                        // than appended.
                        photoData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        photoData.addAll(path);
                        mUploadAlbumsAdapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
                //相机拍照
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // A camera capture adds exactly one path, the one stored when the camera was
                    // launched.
                    photoData.add(mCameraOutputPath);
                    mUploadAlbumsAdapter.notifyDataSetChanged();
                    Bgupload();
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        photoData.clear();
                        ArrayList<String> list = data.getStringArrayListExtra("selected_images");
                        photoData.addAll(list);
                        mUploadAlbumsAdapter.notifyDataSetChanged();
                        Bgupload();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Colours the commit text white when there is at least one photo and gray otherwise; it
     * changes only the colour, and onViewClicked still performs its own photo check.
     */
    public void Bgupload() {
        if (photoData.size() > 0) {
            mTvCommit.setTextColor(getResources().getColor(R.color.text_color_withe));
        } else {
            mTvCommit.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    /**
     * 七牛token
     */
    private String qiniuToken;
    private UploadManager uploadManager;
    /**
     * index is the position in photoData of the photo currently uploading, and keys collects the
     * Qiniu keys of finished uploads in the same order.
     */
    private int index = 0;
    private List<String> keys = new ArrayList<>();

    //获取七牛token
    private void getQiniuToken() {
        // Without a network connection the method returns without any message and leaves the
        // loading indicator hidden.
        if (Util.isNetworkConnected(this)) {
            showOrHideLoading(true);
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                qiniuToken = json.optString("qiniuToken");
                                // Progress is reset before each round so keys from an earlier
                                // failed attempt are not carried over.
                                index = 0;
                                keys.clear();
                                uploadImage();
                            } catch (Exception e) {
                                showOrHideLoading(false);
                                e.printStackTrace();
                                toast("上传失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            showOrHideLoading(false);
                            toast("上传失败，请稍后重试！");
                        }
                    })
                    .build().execute();
        }
    }

    private void uploadImage() {
        // The file actually uploaded is whatever ImageUtil.processLocalImage returns for the
        // current path.
        File uploadFile = new File(ImageUtil.processLocalImage(photoData.get(index)));
        // The key is "G" followed by the account, the current milliseconds and Util.randomNmu(),
        // then ".jpg".
        String uploadKey = "G" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        // Created on first use and reused for every later upload.
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                    }
                }, null);

        uploadManager.put(uploadFile, uploadKey, qiniuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // Each success stores the key and either uploads the next photo or
                        // finishes. With three photos, indexes 0, 1 and 2 upload; after the third,
                        // index + 1 equals 3, so pushActor runs with three keys. The loading
                        // indicator stays visible the whole time.
                        if (info.isOK()) {
                            try {
                                keys.add(key);
                                if (index + 1 >= photoData.size()) {
                                    index = 0;
                                    pushActor();
                                } else {
                                    index++;
                                    uploadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                index = 0;
                                keys.clear();
                                toast("上传失败，请稍后重试！");
                                showOrHideLoading(false);
                            }

                        } else {
                            // A failed upload abandons the round, clearing the progress and the
                            // collected keys and hiding the loading indicator.
                            index = 0;
                            keys.clear();
                            toast("上传失败，请稍后重试！");
                            showOrHideLoading(false);
                        }
                    }
                }, options);
    }

    //申请成为演员
    private void pushActor() {
        // The text fields are read again here, at submit time, and the upload keys are sent as one
        // JSON string in imgKeyList.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "user/applyforactor")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("mobile", mEtPhone.getText().toString().trim())
                .addParam("wxAccount", mEtWx.getText().toString().trim())
                .addParam("address", mEtAddress.getText().toString().trim())
                .addParam("participateExp", mEtDesc.getText().toString().trim())
                .addParam("imgKeyList", JsonUtil.list2JsonSerial(keys))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            showOrHideLoading(false);
                            JSONObject json = new JSONObject(result);
                            String resultCode = json.optString("Result");
                            // A "Result" of "0" means success: ActorButtonEvent(true) is posted to
                            // EventBus subscribers and the screen closes. Any other value shows
                            // the server's "Desc" after Util.unicode2String.
                            if("0".equals(resultCode)){
                                toast("提交成功");
                                EventBus.getDefault().post(new ActorButtonEvent(true));
                                finish();
                            }else {
                                String resultDesc = json.optString("Desc");
                                toast(Util.unicode2String(resultDesc));
                            }
                        } catch (Exception e) {
                            showOrHideLoading(false);
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                        toast("上传失败，请稍后重试！");
                    }
                })
                .build().execute();
    }
}
