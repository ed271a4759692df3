/*
 * Lets the user gather up to nine local image paths in a four-column grid, uploads them one at a
 * time to Qiniu cloud storage, and then reports the resulting storage keys to the app server.
 * Paths come from the launching intent's "selected_images" extra and from the results of the
 * preview, camera, clip and picker screens. All of them are merged into the shared datas list that
 * the adapter shows. Pressing upload runs a fixed chain: getQiniuToken fetches a token,
 * uploadImage calls itself through upload completion callbacks while advancing index and filling
 * keys, and getUploadImg posts the keys. The button stays unclickable and the progress popup stays
 * visible while the chain runs.
 */
package com.ixtetor.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.adapter.UploadAlbumsAdapter;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.ProgressPopup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadAlbumsActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private UploadAlbumsAdapter adapter;
    /**
     * One list is shared with the adapter, the preview screen and the picture dialog, so every
     * change below is followed by notifyDataSetChanged to keep the grid in step.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private Button mBtnUpload;                              //上传
    private Toolbar toolbar;
    private TextView title;                                 //toolbar 标题
    /**
     * This request code is reused for the camera permission request, so a grant in
     * onRequestPermissionsResult can retry onCameraClick.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;    //调用相机拍照
    private static final String TAG = UploadAlbumsActivity.class.getSimpleName();
    private String qiniuToken;
    private UploadManager uploadManager;
    /**
     * Position in datas of the image being uploaded. It is reset to 0 when a token arrives, when
     * the last image finishes and on any failure, so a retry always starts from the first image.
     */
    private int index = 0;
    /**
     * Set before the picture dialog opens, because result code 1732 adds this stored path rather
     * than reading anything from the returned intent.
     */
    private String mCameraOutputPath;     //调用相机拍摄的输出路径
    private ProgressPopup mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_uplogad_img);

        /*
      可选，传入列表的多图url
     */
        if (getIntent().hasExtra("selected_images")) {
            datas.addAll(getIntent().getStringArrayListExtra("selected_images"));
        }

        initToolbar("上传图片");
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.color.text_color_withe);
        mToolbar.setNavigationIcon(R.drawable.ic_return_black);

        mBtnUpload = (Button) findViewById(R.id.release);
        title = (TextView) findViewById(R.id.title);
        title.setTextSize(17F);
        title.setTextColor(getResources().getColor(R.color.text_title));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mBtnUpload.setVisibility(View.VISIBLE);
        mBtnUpload.setBackgroundResource(R.drawable.upload_bt);
        mBtnUpload.setSelected(true);
        mBtnUpload.setText("上传");
        mProgress = new ProgressPopup(this,"正在上传中");
    }

    private void initData() {
        // Four columns, so the nine-image cap fills at most three rows including the add tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // 设置布局管理器
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // 设置为垂直布局，这也是默认的
        adapter = new UploadAlbumsAdapter(this,datas, mOnItemClickLitener);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without this guard, uploadImage would call datas.get(0) on an empty list and
                // throw.
                if(datas.size() == 0){
                    toast("请选择要上传的图片");
                    return;
                }

                getQiniuToken();
            }
        });
    }

    private UploadAlbumsAdapter.OnItemClickLitener mOnItemClickLitener = new UploadAlbumsAdapter.OnItemClickLitener() {

        @Override
        public void onItemClick(View view) {
            // The adapter stores its ViewHolder as the view's tag, and vh.data tells the preview
            // screen which image in the full list to open.
            UploadAlbumsAdapter.ViewHolder vh = (UploadAlbumsAdapter.ViewHolder) view.getTag();
            PreviewImagesActivity.startSelf(UploadAlbumsActivity.this, datas, vh.data);
        }

        @Override
        public void onAddMoreClick() {

            // With nine paths already present, the add tile shows a toast instead of opening the
            // camera flow; paths returned through onActivityResult are not counted here.
            if (datas != null && datas.size() >= 9) {
                toast("一次只能上传9张图片 ");
                return;
            }

            onCameraClick();
        }
    };

    private void onCameraClick() {
        // The camera flow runs only when the permission is already held; otherwise the answer
        // arrives in onRequestPermissionsResult under REQUEST_CODE_INVOKE_CAMERA.
        if (PermissionUtil.checkAndRequestPermission(this
                , Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            // A fresh output filename is generated on each attempt, so a second photo never reuses
            // the previous path.
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, datas);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();
                } else {
                    toast("调用摄像头权限被禁\n请进入设置界面开启");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode
                        , permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results change datas, and super is called for every result either way.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1731 and 1735 replace the whole list with the returned selection, while
                // 1732 and 1734 each append one path.
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        datas.clear();
                        ArrayList<String> previewData = data.getStringArrayListExtra("selected_images");
                        datas.addAll(previewData);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    String cameraPath = mCameraOutputPath;
                    datas.add(cameraPath);
                    adapter.notifyDataSetChanged();
                    break;

                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        String clipPath = data.getStringExtra("target_image");
                        datas.add(clipPath);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        datas.clear();
                        ArrayList<String> selectedImages = data.getStringArrayListExtra("selected_images");
                        datas.addAll(selectedImages);
                        adapter.notifyDataSetChanged();
                    }
                    break;


                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取七牛token
     */
    private void getQiniuToken() {

        // The network is checked before the popup is shown and the button disabled, so an offline
        // tap leaves the screen usable.
        if (!Util.isNetworkConnected(this)) {
            toast(getString(R.string.network_error));
            return;
        }
        mProgress.show();
        // Disabling the button keeps a second tap from starting another chain that would share
        // index and keys with this one.
        mBtnUpload.setClickable(false);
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
                            // Clearing keys and index here means keys from a failed earlier run
                            // never reach the server.
                            index = 0;
                            keys.clear();
                            uploadImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            mBtnUpload.setClickable(true);
                            mProgress.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        toast("上传失败，请稍后重试！");
                        mBtnUpload.setClickable(true);
                        e.printStackTrace();
                        mProgress.dismiss();
                    }
                }).build().execute();
    }

    /**
     * 七牛图片上传
     */
    private void uploadImage() {
        //上传图片，回调上传会一张一张上传
        String imagePath = datas.get(index);
        File mImageFile;
        String key;
        // The last three characters act as the extension check, so "photo.GIF" gives "GIF". GIFs
        // are uploaded as they are with a .gif key, and any other image goes through
        // processLocalImage and gets a .jpg key.
        String extension = imagePath.substring(imagePath.length() - 3, imagePath.length());
        if (extension.equalsIgnoreCase("GIF")) {
            mImageFile = new File(imagePath);
            // The key joins the "PLI" prefix, the account, the current milliseconds and
            // Util.randomNmu(), so two images uploaded within the same millisecond still differ by
            // the random part.
            key = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".gif";
        } else {
            mImageFile = new File(ImageUtil.processLocalImage(datas.get(index)));
            key = "PLI" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        }

        // Created once on first use and reused for every later image and retry.
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }

        // The progress callback is empty and no extra parameters or MIME type are passed, so only
        // the completion handler drives the chain.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        //上传进度监控
                    }
                }, null);
        // put is asynchronous, so the next image starts only from inside complete, and uploads
        // never overlap.
        uploadManager.put(mImageFile, key, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                if (info.isOK()) {
                    try {
                        keys.add(key);
                        // With three images, index goes 0, 1, 2. At 2, the test 2 + 1 < 3 fails,
                        // so index is reset and getUploadImg sends the three keys in upload order.
                        if (index + 1 < datas.size()) {
                            index++;
                            uploadImage();
                        } else {
                            index = 0;
                            getUploadImg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = 0;//上传出现异常清空索引
                        keys.clear();
                        toast("上传失败，请稍后重试！");
                        mBtnUpload.setClickable(true);
                        mProgress.dismiss();
                    }

                } else {
                    // One failed image aborts the whole run, and the keys of earlier successful
                    // images are discarded along with it.
                    index = 0;//上传失败清空索引
                    keys.clear();
                    toast("上传失败，请稍后重试！");
                    mBtnUpload.setClickable(true);
                    mProgress.dismiss();
                }
            }
        }, options);

    }

    /**
     * Collects Qiniu keys in upload order. It is cleared by getQiniuToken and on upload failure,
     * and it is read by getUploadImg.
     */
    private List<String> keys = new ArrayList<>();

    /**
     * 获取上传图片
     */
    private void getUploadImg() {
        String url = App.SERVER_URL + "user/staffuploadphoto";
        Map<String, String> map = new HashMap<>();
        map.put("account", App.getUserInfo().getAccount());
        map.put("token", App.getUserInfo().getToken());
        map.put("picList", JsonUtil.list2json(keys));
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("picList", JsonUtil.list2json(keys))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The popup is dismissed before the response is parsed, so it closes
                        // whether or not the server reports success.
                        mProgress.dismiss();
                        try {
                            Log.d(TAG, "staffuploadphoto()::::response=" + response);
                            JSONObject josn = new JSONObject(response);
                            String Result = josn.optString("Result");
                            // Only Result "0" counts as success. It clears the jnw/image/cache
                            // directory, returns RESULT_OK to the caller and closes this screen.
                            // Any other value leaves the screen open.
                            if ("0".equals(Result)) {
                                FileUtils.deleteAllFiles(new File(FileUtils.getDir("jnw/image/cache")));
                                setResult(RESULT_OK);
                                UploadAlbumsActivity.this.finish();
                            } else {
                                toast("上传失败，请稍后重试！");
                                mBtnUpload.setClickable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            mBtnUpload.setClickable(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mProgress.dismiss();
                        toast("上传失败，请稍后重试！");
                        mBtnUpload.setClickable(true);
                    }
                }).build().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mobResume is called with this screen's TAG and paired with mobPause in onPause.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }


}
