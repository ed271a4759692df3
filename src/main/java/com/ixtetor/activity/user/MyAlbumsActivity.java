/*
 * Shows the signed-in user's photo album as a four-column grid with a full-width footer, and lets
 * the user add photos from it. Pull-to-refresh clears the shared list and resets the page counter.
 * The adapter was handed this activity as its DynamicLoadListener, and onLoadMore fetches one page
 * at a time, appending to the same datas list the adapter displays. Tapping the first cell checks
 * the camera permission and opens a picture dialog. Its results come back through onActivityResult
 * and are forwarded to UploadAlbumsActivity, and a successful upload turns the refresh indicator
 * back on.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.UserAcdseeActivity;
import com.ixtetor.adapter.PhotoAdapter;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.UserPhoto;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:我的相册
 */
public class MyAlbumsActivity extends BaseActivity implements DynamicLoadListener,OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshExpandLayout swipeRefreshExpandLayout;
    public static final String TAG = MyAlbumsActivity.class.getSimpleName();
    private PhotoAdapter adapter;
    /**
     * Owned by the activity and shared by reference with PhotoAdapter and UserAcdseeActivity, so
     * it is changed in place (clear/addAll) and never reassigned.
     */
    private ArrayList<UserPhoto> datas = new ArrayList<UserPhoto>();
    /**
     * One-based page number sent to the server; it only advances after a full page arrives, so a
     * short page leaves it pointing at the same page.
     */
    private int pageNow = 1;
    /**
     * Permission request code shared by onCameraClick and onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_photo);
        initToolbar("相册");
        initView();
        initData();
    }

    private Toolbar toolbar;
    private TextView title;

    private void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        swipeRefreshExpandLayout = (SwipeRefreshExpandLayout) this.findViewById(R.id.swipelayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The navigation icon goes on the inherited mToolbar, while the background below is set on
        // the toolbar looked up by id.
        mToolbar.setNavigationIcon(R.drawable.ic_return_black);
        title = (TextView) findViewById(R.id.title);
        title.setTextSize(17);
        title.setTextColor(getResources().getColor(R.color.text_title));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.setBackgroundResource(R.color.text_color_withe);
    }

    private void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The last adapter position is the footer and spans all 4 columns. For example, with 9
        // items, position 8 takes a whole row and positions 0–7 take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //设置脚部的状态行数
                return position == adapter.getItemCount() - 1 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PhotoAdapter(this, datas, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshExpandLayout.setLoadMoreEnabled(false);
        swipeRefreshExpandLayout.setRefreshEnabled(true);
        swipeRefreshExpandLayout.setOnRefreshListener(this);
        adapter.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the camera cell, so photo positions are shifted by one. Tapping
                // position 3 opens the viewer at datas index 2.
                if (position == 0) {
                    onCameraClick();
                } else {
                    // The last argument is true when the signed-in account matches the account of
                    // the first photo in the list.
                    UserAcdseeActivity.startSelf(MyAlbumsActivity.this, datas, position - 1, App.getUserInfo().getAccount().equals(datas.get(0).getAccount()));
                }
            }
        });
    }

    /**
     * 调相机拍照，需要处理6.0及以上的权限
     */
    private void onCameraClick() {
        // The call returns true only when the permission is already held; otherwise a request is
        // made and the flow resumes in onRequestPermissionsResult.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // The path is generated before the dialog opens and kept in a field, because result
            // code 1732 later reads it back to find the captured photo.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(MyAlbumsActivity.this, true, mCameraOutputPath, null, 9);
        }
    }

    private String mCameraOutputPath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // On grant, onCameraClick is called again; this time the permission check passes
                // and the dialog opens.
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

    /**
     * Request code used for every launch of UploadAlbumsActivity; it comes back here when the
     * upload finishes.
     */
    private static final int REQUEST_CODE_RELEASE = 12;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled results only reach the super call at the
        // end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RELEASE:
                    /*** 上传成功，刷新相册
                     * **/
                    swipeRefreshExpandLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshExpandLayout.setRefreshing(true);
                        }
                    });
                    break;
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    // Reuses the returned intent, extras included, and only retargets it to
                    // UploadAlbumsActivity.
                    data.setClass(MyAlbumsActivity.this, UploadAlbumsActivity.class);
                    startActivityForResult(data, REQUEST_CODE_RELEASE);
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // The upload screen receives a one-element list holding the camera path stored
                    // by onCameraClick.
                    data = new Intent(MyAlbumsActivity.this, UploadAlbumsActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mCameraOutputPath);
                    data.putExtra("selected_images", list);
                    startActivityForResult(data, REQUEST_CODE_RELEASE);
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        String path = data.getStringExtra("target_image");
                        data = new Intent(MyAlbumsActivity.this, UploadAlbumsActivity.class);
                        // This local list shadows the datas field, so the album list itself is
                        // left untouched.
                        ArrayList<String> datas = new ArrayList<>();
                        datas.add(path);
                        data.putExtra("selected_images", datas);
                        startActivityForResult(data, REQUEST_CODE_RELEASE);
                    }
                    break;
                case AppContext.REQUEST_CODE_VIEW_ALBUMS:
                    // The list is replaced with the "intent_albums" extra returned by the caller,
                    // and the adapter is told to redraw.
                    datas.clear();
                    datas.addAll((Collection<? extends UserPhoto>) data.getSerializableExtra("intent_albums"));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting to page 1 before updateState(true) makes the next load
        // start over from the first page.
        datas.clear();
        pageNow = 1;
        adapter.updateState(true);// 加载更多
    }

    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore()");
        getUserPhoto();
    }

    /**
     * 获取个人相册列表
     */
    private void getUserPhoto() {
        // The same account is sent as both applyAccount and oprAccount, so the user requests their
        // own album.
        String url = App.SERVER_URL + "user/getuserphotolist";
        new NetworkTask.Builder().direct(url)
                .addParam("pageNow", "" + pageNow)
                .addParam("applyAccount", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("oprAccount", App.getUserInfo().getAccount())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The indicator is stopped before parsing, so it also stops when the
                            // response fails to parse.
                            swipeRefreshExpandLayout.setRefreshing(false);
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            json.optString("Desc");
                            // Only a Result of "0" is treated as success; any other value ends
                            // loading.
                            if ("0".equals(result)) {
                                JSONObject data = json.optJSONObject("Data");
                                // A missing or non-numeric size makes parseInt throw, which lands
                                // in the catch and ends loading.
                                int pageSize = Integer.parseInt(data.optString("pageSize"));
                                int currentSize = Integer.parseInt(data.optString("currentSize"));
                                JSONArray array = data.optJSONArray("userPhotoList");
                                ArrayList<UserPhoto> tem = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<UserPhoto>>() {
                                }.getType());
                                datas.addAll(tem);
                                // A full page means more may follow. With pageSize 20, currentSize
                                // 20 advances to the next page and keeps loading, while
                                // currentSize 7 stops it.
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    adapter.updateState(true);
                                } else {
                                    adapter.updateState(false);
                                }
                            } else {
                                adapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        swipeRefreshExpandLayout.setRefreshing(false);
                        adapter.updateState(false);
                    }
                })
                .build().execute();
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
}
