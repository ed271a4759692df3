/*
 * Lets the user write report text, attach photos and submit both, and also shows a list of
 * reference images fetched by the presenter. Submission runs as a chain of presenter callbacks:
 * commit asks for a token via getQiNiuToken, getQiNiuTokenSuccess uploads the paths in mList,
 * upLoadPicSuccess sends fcId, fiId, the text and the returned keys, and commitSuccess returns
 * RESULT_OK and closes. mList is the single photo list used by the grid, picker, preview and
 * upload, and changeCommitBt re-derives the submit button's state from it and the text after each
 * change.
 */
package com.ixtetor.boson.ui.create.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PreviewImagesActivity;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.progressdialog.HttpUiTips;
import com.ixtetor.boson.ui.create.adapter.ReportContentAdapter;
import com.ixtetor.boson.ui.create.adapter.ReportContentFinsImgsAdapter;
import com.ixtetor.boson.ui.create.contract.ReportContentContract;
import com.ixtetor.boson.ui.create.presenter.ReportContentPresenterImpl;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.model.FansInformImgs;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.jnwtv.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ReportContentActivity extends MvpActivity<ReportContentPresenterImpl> implements ReportContentContract.View {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerViewFinsImags;
    private ReportContentAdapter mReportContentAdapter;
    /**
     * Photo file paths shown in the grid and uploaded on submit; it is only cleared and refilled
     * in place, and each change is followed by notifyDataSetChanged and changeCommitBt.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Path the camera is told to write to; it is saved in onSaveInstanceState so the capture
     * result can still be appended in onActivityResult after the activity is recreated.
     */
    private String mCameraOutputPath;
    private TextView mTvCommit;
    /**
     * Both ids default to empty strings when absent from the intent and are only forwarded to the
     * final presenter commit.
     */
    private String fcId = "";
    private String fiId = "";

    @Override
    protected void getBundle() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            fcId = mBundle.getString("fcId", "");
            fiId = mBundle.getString("fiId", "");
        }
    }

    @Override
    public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
        super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
        tvToolbarTitle.setText("举报");
        // mTvCommit is assigned here, so this must have run before initView calls changeCommitBt.
        mTvCommit = tvToolbarRight;
        mTvCommit.setVisibility(View.VISIBLE);
        mTvCommit.setText("提交");
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                commit();
            }
        });
    }

    /**
     * Text must be non-empty and at least one photo chosen; only then is the progress dialog
     * shown, and loadException dismisses it if a later step of the chain fails.
     */
    private void commit() {
        if (etContent.getText().toString().length() == 0) {
            ToastUtil.show("请填写你要发布的内容");
        } else if (mList == null || mList.size() == 0) {
            ToastUtil.show("请先选择上传图片");
        } else {
            HttpUiTips.showDialog(mContext, null);
            mPresenter.getQiNiuToken();
        }
    }


    @Override
    protected int layoutRes() {
        return R.layout.activity_report_content;
    }

    @Override
    protected ReportContentPresenterImpl createPresenter() {
        return new ReportContentPresenterImpl(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        // The camera path is restored before the views are set up, so a capture that finished
        // while the activity was recreated is not lost.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        initView();
        loadFansImgs();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    private void loadFansImgs() {
        mPresenter.loadObtainFansInformImgs();
    }

    private void initView() {
        // Called once up front so the button starts disabled while text or photos are missing,
        // then again after every text edit.
        changeCommitBt();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCommitBt();
            }
        });
        mReportContentAdapter = new ReportContentAdapter(mContext, mList, new ReportContentAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view) {
                // Relies on the adapter storing its ViewHolder as the item view's tag; holder.data
                // is the tapped image, passed to preview along with the whole list.
                ReportContentAdapter.ViewHolder holder = (ReportContentAdapter.ViewHolder) view.getTag();
                PreviewImagesActivity.startSelf(ReportContentActivity.this, mList, holder.data);
            }

            @Override
            public void onAddMoreClick() {
                // The camera or picker opens only while fewer than nine photos are chosen; with 9
                // the toast is shown instead.
                if (mList == null || mList.size() < 9) {
                    onCameraClick();
                } else {
                    toast("一次只能上传9张图片 ");
                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mReportContentAdapter);
    }

    private void onCameraClick() {
        // Proceeds only when the check returns true; request code 1000 matches the case handled in
        // onRequestPermissionsResult. A fresh output path is generated for each attempt and passed
        // to the dialog together with mList.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, 1000)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(mContext, true, mCameraOutputPath, mList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // On grant, the camera flow is retried so the user does not have to tap again.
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
        // Results other than RESULT_OK leave mList untouched. Picker and preview results replace
        // the whole list with the returned selected_images, while a camera result appends one
        // path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        mList.clear();
                        ArrayList<String> selected = data.getStringArrayListExtra("selected_images");
                        mList.addAll(selected);
                        mReportContentAdapter.notifyDataSetChanged();
                        changeCommitBt();
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    // No intent data is read here: the image location comes from the stored
                    // mCameraOutputPath.
                    mList.add(mCameraOutputPath);
                    mReportContentAdapter.notifyDataSetChanged();
                    changeCommitBt();
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        mList.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        mList.addAll(path);
                        mReportContentAdapter.notifyDataSetChanged();
                        changeCommitBt();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void changeCommitBt() {
        // Enabled state and colour are set together: dark grey and clickable only when both text
        // and at least one photo are present, light grey and disabled otherwise.
        if (!TextUtils.isEmpty(etContent.getText().toString()) && mList.size() > 0) {
            mTvCommit.setTextColor(Color.rgb(51, 51, 51));
            mTvCommit.setEnabled(true);
        } else {
            mTvCommit.setTextColor(Color.rgb(204, 204, 204));
            mTvCommit.setEnabled(false);
        }
    }

    @Override
    public void getQiNiuTokenSuccess(String token) {
        // A null token ends the chain through loadException, which shows the failure toast and
        // dismisses the progress dialog.
        if (token != null) {
            mPresenter.upLoadPic(mList, token);
        } else {
            loadException();
        }
    }

    @Override
    public void upLoadPicSuccess(List<String> keyList) {
        // keyList holds the keys of the uploaded images; it is sent as a JSON string together with
        // both ids and the current text.
        mPresenter.commit(fcId, fiId, etContent.getText().toString(), JsonUtil.list2json(keyList));
    }

    @Override
    public void loadException() {
        ToastUtil.show("上传失败，请稍后重试！");
        HttpUiTips.dismissDialog(mContext);
    }

    @Override
    public void commitSuccess() {
        ToastUtil.show("举报成功");
        // ReportCreateActivity closes itself when it receives RESULT_OK for its request code 0.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void loadObtainFansInformImgsSuccess(final List<FansInformImgs> aFansInformImgs) {
        mRecyclerViewFinsImags.setLayoutManager(new LinearLayoutManager(this));//布局管理器。
        mRecyclerViewFinsImags.setNestedScrollingEnabled(false);//关闭嵌套滑动。


        //设置适配器
        mRecyclerViewFinsImags.setAdapter(new ReportContentFinsImgsAdapter() {

            {
                // The instance initializer runs during construction, before setAdapter, so the
                // sorted data is already present when the list is attached; a null or empty list
                // leaves the adapter without data.
                if (aFansInformImgs != null && aFansInformImgs.size() > 0) {
                    setNewData(orderByDesc(aFansInformImgs));
                }
            }
        });
    }

    /**
     * 按 orderIndex 做一趟相邻比较，前者较大时与后者交换
     */
    private List<FansInformImgs> orderByDesc(List<FansInformImgs> aFansInformImgs) {
        // A single adjacent-swap pass that edits the list in place and returns that same list; it
        // moves the largest orderIndex to the end. Example with orderIndex 2, 3, 1: i=1 keeps 2,
        // 3; i=2 swaps 3 and 1, giving 2, 1, 3.
        for (int i = 1; i < aFansInformImgs.size(); i++) {
            if (tryStringSwitchInt(aFansInformImgs.get(i - 1).getOrderIndex()) > tryStringSwitchInt(aFansInformImgs.get(i).getOrderIndex())) {
                FansInformImgs aFansInformImgsBefore = aFansInformImgs.get(i - 1);
                aFansInformImgs.set(i - 1, aFansInformImgs.get(i));
                aFansInformImgs.set(i, aFansInformImgsBefore);
            }
        }
        return aFansInformImgs;
    }


    private int tryStringSwitchInt(String indexString) {
        int index = 0;
        try {
            // Null or empty strings and non-numeric text such as "a1" all become 0, so those items
            // compare as if their orderIndex were 0.
            index = !TextUtils.isEmpty(indexString) ? Integer.parseInt(indexString) : 0;
        } catch (Exception aE) {

            aE.printStackTrace();
        }
        return index;
    }

}
