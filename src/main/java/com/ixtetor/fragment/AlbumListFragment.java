/*
 * Shows one account's photo gallery in a RecyclerView, loading it page by page from the server's
 * user/gallery endpoint and appending each page to the list that the adapter displays. More pages
 * load through onLoadMore, the DynamicLoadListener passed to the adapter. onRefersh clears the
 * list and starts again at page 1. The adapter's add entry, or a posted AddPhotoModel event, opens
 * a picture-source dialog once camera permission is held. onActivityResult then sends the picked
 * or captured images to UploadAlbumsActivity and refreshes when that returns OK. The pending
 * camera path is kept in the saved-state bundle so it survives recreation.
 */
package com.ixtetor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.user.UploadAlbumsActivity;
import com.ixtetor.adapter.AlbumListAdapter;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.bean.UserInfoPhoto;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.jnwtv.personal.AlbumFragment;
import com.ixtetor.jnwtv.personal.ScrollableHelper;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.model.AddPhotoModel;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumListFragment extends BaseFragment implements DynamicLoadListener, ScrollableHelper.ScrollableContainer {
    private static final String TAG = AlbumFragment.class.getSimpleName();

    /**
     * Arguments-bundle key for the account whose gallery is shown; written by newInstance and read
     * back in onCreate.
     */
    private static final String ARG_ACCOUNT = "applyAccount";
    /**
     * Passed to PermissionUtil when asking for the camera and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    /**
     * Request code for launches of UploadAlbumsActivity; an OK result with this code triggers
     * onRefersh.
     */
    private static final int REQUEST_CODE_RELEASE = 12;
    private RecyclerView mRecyclerView;
    //当前页码
    private int pageNow = 1;
    //帖子的集合
    private ArrayList<UserInfoPhoto> datas;
    //数据展示的适配器注意导包
    private AlbumListAdapter mAlbumListAdapter;
    //执行请求动作的用户账号
    private String mApplyAccount;
    /**
     * Set in onCameraClick before the dialog opens and read after capture in onActivityResult, so
     * it is saved and restored across recreation.
     */
    private String mCameraOutputPath;

    /**
     * Passes the account through fragment arguments so it survives recreation; onCreate
     * dereferences getArguments(), so the fragment must be created this way.
     */
    public static AlbumListFragment newInstance(String applyAccount) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, applyAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        // The isRegistered guard keeps the fragment from being registered with the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mApplyAccount = getArguments().getString(ARG_ACCOUNT);
        datas = new ArrayList<UserInfoPhoto>();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so no more events are delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares the same datas list, so the addAll, insert and clear calls in
        // userPhotos and onRefersh change what it shows. Passing this makes the fragment the
        // adapter's load-more listener.
        mRecyclerView.setAdapter(mAlbumListAdapter = new AlbumListAdapter(getActivity(), datas, this));
        mAlbumListAdapter.setAddClickListen(new AlbumListAdapter.AddClickListener() {
            @Override
            public void onAddClickListener() {
                onCameraClick();
            }
        });
    }

    /**
     * EventBus calls this on the main thread when an AddPhotoModel is posted; it follows the same
     * path as the add entry.
     */
    public void onEventMainThread(AddPhotoModel model) {
        onCameraClick();
    }

    /**
     * Continues only when checkAndRequestPermission returns true. Otherwise the grant result comes
     * back through onRequestPermissionsResult, which calls this method again. A fresh output
     * filename is generated on each call.
     */
    private void onCameraClick() {
        if (PermissionUtil.checkAndRequestPermission(getActivity(), Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(getActivity(), true, mCameraOutputPath, null, 9);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Requests page pageNow of mApplyAccount's gallery (sent as oprAccount) with the current
     * user's account and token. A Result of "0" means success.
     */
    public void userPhotos() {
        String url = App.SERVER_URL + "user/gallery";
        NetworkTask task = new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("oprAccount", mApplyAccount)
                .addParam("pageNow", pageNow + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.d(TAG, "response=" + result);
                            JSONObject json = new JSONObject(result);
                            String Result = json.optString("Result");
                            String Desc = json.optString("Desc");
                            if ("0".equals(Result)) {
                                JSONObject data = json.optJSONObject("Data");
                                // optString yields an empty string for a missing field, so
                                // parseInt throws; that exception, and one from a missing Data
                                // object, is caught below and reported as updateState(false).
                                int pageSize = Integer.parseInt(data.optString("pageSize"));
                                int currentSize = Integer.parseInt(data.optString("currentSize"));
                                Log.d(TAG, "pageSize=" + pageSize);
                                Log.d(TAG, "currentSize=" + currentSize);
                                JSONArray posts = data.optJSONArray("galleryList");
                                ArrayList<UserInfoPhoto> temp = new Gson().fromJson(posts.toString(), new TypeToken<ArrayList<UserInfoPhoto>>() {
                                }.getType());
                                //更新帖子信息
                                datas.addAll(temp);
                                // Inserted after addAll at index 0, so on the first page of the
                                // user's own gallery this entry sits ahead of the photos. Later
                                // pages skip it because pageNow is above 1.
                                if (pageNow == 1 && mApplyAccount.equals(App.getUserInfo().getAccount())) {
                                    // 自己的相册首位放一个"添加"条目
                                    UserInfoPhoto userInfoPhoto = new UserInfoPhoto();
                                    userInfoPhoto.setResourceType("10001");
                                    datas.add(0, userInfoPhoto);
                                }
                                // A full page (pageSize 20, currentSize 20) advances pageNow and
                                // is the only case that passes true to updateState. A short page
                                // (20 vs 7), an error Result, a parse error or a network failure
                                // each pass false.
                                if (pageSize == currentSize) {
                                    pageNow++;
                                    mAlbumListAdapter.updateState(true);
                                } else {
                                    mAlbumListAdapter.updateState(false);
                                }
                            } else {
                                mAlbumListAdapter.updateState(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mAlbumListAdapter.updateState(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mAlbumListAdapter.updateState(false);
                    }
                })
                .build();
        task.execute();
    }


    @Override
    public void onLoadMore() {
        userPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled results are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_RELEASE:
                        onRefersh();
                        break;
                    case AppContext.REQUEST_CODE_PICK_IMAGES://选择相册
                        // Reuses the picker's returned intent with UploadAlbumsActivity as its
                        // target, so its extras pass straight through.
                        data.setClass(getActivity(), UploadAlbumsActivity.class);
                        getActivity().startActivityForResult(data, REQUEST_CODE_RELEASE);
                        break;
                    case AppContext.REQUEST_CODE_CAMERA_CAPTURE://拍照
                        // Wraps the single captured file path in a one-element list under the
                        // selected_images extra.
                        Intent intent = new Intent(getActivity(), UploadAlbumsActivity.class);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(mCameraOutputPath);
                        intent.putExtra("selected_images", list);
                        getActivity().startActivityForResult(intent, REQUEST_CODE_RELEASE);
                        break;
                }
                break;
        }
    }


    /**
     * Clearing and resetting pageNow before reloading keeps old items from being duplicated, and
     * lets the own-gallery add entry be inserted again on page 1.
     */
    public void onRefersh() {
        datas.clear();
        pageNow = 1;
        userPhotos();
    }

}
