/*
 * Screen for editing a fan work's name, description, tags and cover, and for switching its publish
 * state. onCreate reads the fId extra and then starts two requests: loadData fetches the work, and
 * loadTagList uses or fetches the tag catalogue. initTag runs after each request succeeds and
 * marks the work's themes as selected in the flow layout. Four edit flags, combined by OR, decide
 * whether the save button shows. commitIsEdit sends the edits and changAddState sends a publish or
 * withdraw request chosen from the action string. A new cover goes through pick or camera, crop,
 * Qiniu token and upload, driven by onActivityResult and the TakePhoto callbacks.
 */
package com.ixtetor.activity.doujin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PhotoCropActivity;
import com.ixtetor.bean.DoujinResponse.DoujinCommitResponse;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.FanRoleAndChapterResponse;
import com.ixtetor.bean.FanTheme;
import com.ixtetor.bean.FanThemeList;
import com.ixtetor.bean.Response.FanInfoResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.view.dialog.ShortTipsDialog;
import com.ixtetor.boson.common.view.dialog.TipsDialog;
import com.ixtetor.boson.ui.create.adapter.CreateTagAdapter;
import com.ixtetor.events.FanInfoRefreshEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortEditDoujinActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener {


    @Bind(R.id.cv)
    CardView mCv;
    @Bind(R.id.rl_del)
    RelativeLayout mRlDel;
    @Bind(R.id.ll_change)
    LinearLayout llChange;
    @Bind(R.id.ll_push)
    LinearLayout llPush;
    @Bind(R.id.iv_push)
    ImageView ivPush;
    @Bind(R.id.tv_push)
    TextView tvPush;
    @Bind(R.id.ll_win)
    LinearLayout mLlWin;
    @Bind(R.id.iv_edit)
    ImageView iv_edit;
    @Bind(R.id.ll_hide)
    LinearLayout mLlHide;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.iv_add)
    ImageView mIvAdd;
    @Bind(R.id.iv_cover)
    ImageView mIvCover;
    @Bind(R.id.rl_cover)
    RelativeLayout mRlCover;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_name_num)
    TextView mEtNameNum;
    @Bind(R.id.et_abstract)
    EditText mEtAbstract;
    @Bind(R.id.et_abstract_num)
    TextView mEtAbstractNum;
    @Bind(R.id.mTagFlowLayout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.synopsis)
    LinearLayout mLinearLayoutSynopsis;

    private boolean mIsEdit;
    /**
     * The work as returned by fan/info. It is null until loadData succeeds; delCover, commit and
     * the upload callback write their changes into it before anything is sent.
     */
    private FanInfos newFanInfos;
    private String fId;
    private String shareUrl;
    /**
     * Chapter id taken from the fan/info response and sent with both chapteriteminfo and
     * commitcheckchapter.
     */
    private String fcId;
    /**
     * True when the loaded work has an empty description. While it is true the compare watchers
     * are not installed, and a successful save carries straight on into changAddState.
     */
    private boolean isFirst;
    /**
     * Publish state string from the server's addState. It stays "" until loadData succeeds, so
     * push and changePushState match none of their branches before then.
     */
    private String action = "";
    /**
     * Full tag catalogue. Positions in the flow layout and in getSelectedList are indexes into
     * this list.
     */
    private List<FanTheme> fanThemeList;
    private TakePhoto takePhoto;
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so if the activity is recreated while
     * the camera is open, the REQUEST_CODE_CAMERA_CAPTURE result still finds the file path.
     */
    private String mCameraOutputPath;
    /**
     * Kept only when TakePhoto's permission check answers WAIT, so onRequestPermissionsResult can
     * resume that call.
     */
    private InvokeParam invokeParam;
    /**
     * Local file of the chosen and cropped image. It is set before getQiniuToken and read by
     * upload and by its completion callback.
     */
    private String uploadFilePath;
    private UploadManager uploadManager;
    private List<FanTheme> selectFanThemeList;
    /**
     * Catalogue positions selected at the last load or save; the select listener compares the
     * current selection against it to decide tagsEdit.
     */
    private Set<Integer> selectSet = new HashSet<>();
    /**
     * Each flag is true while its part differs from the loaded value; checkSaveShow ORs all four.
     */
    private boolean nameEdit = false;
    private boolean introEdit = false;
    private boolean tagsEdit = false;
    private boolean imEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera path is restored before anything else so a pending capture result can still
        // use it.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_short_edit_doujin);
        ButterKnife.bind(this);
        setStatusBar();
        initToolbar("编辑信息");
        Intent intent = getIntent();
        // getExtras() must not be null here; a missing fId key falls back to "".
        fId = intent.getExtras().getString("fId", "");
        // The counter watchers are attached first. loadData and loadTagList only start
        // asynchronous requests and return at once, so the fields are filled later by their
        // callbacks.
        initViewContent();
        loadData();
        loadTagList();
        mLinearLayoutSynopsis.setVisibility(View.GONE);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setSaveBt only uses VISIBLE and GONE, so these two cases cover every state it
                // sets. A visible save button means unsaved edits, so leaving needs confirmation;
                // otherwise back works as usual.
                switch (mTvSave.getVisibility()) {
                    case View.VISIBLE:
                        new ShortTipsDialog(ShortEditDoujinActivity.this, "离开页面,未保存的信息会丢失哦", "取消", "离开", new TipsDialog.OnDialogListener() {

                            @Override
                            public void onDialogSure(Dialog mDialog) {
                                // Confirming dismisses the dialog and finishes the activity,
                                // dropping the unsaved edits; cancelling only dismisses it.
                                mDialog.cancel();
                                finish();
                            }

                            @Override
                            public void onDialogCancel(Dialog mDialog) {
                                mDialog.cancel();
                            }
                        })

                                .show();
                        break;
                    case View.GONE:
                        onBackPressed();
                        break;
                }
            }
        });

    }

    private void initViewContent() {


        // The counters show the trimmed length against a fixed maximum. For example "  ab " shows
        // 2/24. Nothing here enforces the limit; it is only displayed.
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                mEtNameNum.setText(name.length() + "/24");
            }
        });
        mEtAbstract.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desc = s.toString().trim();
                mEtAbstractNum.setText(desc.length() + "/50");
            }
        });
    }

    private void initCanEdit() {
        // These watchers are added on top of the counters and mark a field as edited when it
        // differs from the loaded work.
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no loaded work there is nothing to compare against, so any change counts as
                // an edit.
                if (newFanInfos == null) {
                    nameEdit = true;
                    checkSaveShow();
                    return;
                }
                // The comparison uses the untrimmed text, so adding a trailing space marks the
                // name as edited even though commit later trims it.
                if (s.toString().equals(newFanInfos.fanName)) {
                    nameEdit = false;
                } else {
                    nameEdit = true;
                }
                checkSaveShow();
            }
        });
        mEtAbstract.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (newFanInfos == null) {
                    introEdit = true;
                    checkSaveShow();
                    return;
                }
                if (s.toString().equals(newFanInfos.fanDesc)) {
                    introEdit = false;
                } else {
                    introEdit = true;
                }
                checkSaveShow();
            }
        });
        mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // When no themes were loaded, any selection change counts as an edit.
                if (newFanInfos == null || newFanInfos.getFanThemes() == null) {
                    tagsEdit = true;
                    checkSaveShow();
                } else {
                    // A different count is always an edit. For equal counts the two sets are
                    // walked side by side in iteration order. Example: loaded {2,5} and now {2}
                    // gives sizes 1 and 2, so tagsEdit becomes true.
                    if (selectPosSet.size() == selectSet.size()) {
                        Iterator ite1 = selectPosSet.iterator();
                        Iterator ite2 = selectSet.iterator();

                        while (ite1.hasNext()) {
                            Integer now = (Integer) ite1.next();
                            Integer last = (Integer) ite2.next();
                            if (now != last) {
                                tagsEdit = true;
                                checkSaveShow();
                                return;
                            }
                        }
                        tagsEdit = false;
                        checkSaveShow();
                    } else {
                        tagsEdit = true;
                        checkSaveShow();
                    }

                }
            }
        });
    }

    private void checkSaveShow() {
        // The button stays visible while at least one flag is set. For example, typing the name
        // back to its loaded value clears nameEdit, but the button hides only if the other three
        // flags are false as well.
        if (nameEdit || introEdit || tagsEdit || imEdit) {
            setSaveBt(true);
        } else {
            setSaveBt(false);
        }
    }

    private void setSaveBt(boolean b) {
        // The label is reset on every call. Hiding uses GONE, which the navigation handler's
        // switch relies on to tell that nothing is unsaved.
        mTvSave.setText("保存");
        if (b) {
            mTvSave.setVisibility(View.VISIBLE);
        } else {
            mTvSave.setVisibility(View.GONE);
        }
    }

    /**
     * 加载标签列表
     */
    private void loadTagList() {
        // The cached catalogue from App is used when it has entries. In that case initTag runs
        // later from initView, after loadData has supplied the selected themes.
        fanThemeList = App.getFanThemeList();
        if (fanThemeList == null || fanThemeList.size() <= 0) {
            loadTag();
        }
    }

    /**
     * 加载标签内容
     */
    private void loadTag() {
        // When offline it only shows a toast and returns, so the flow layout stays empty.
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/themelist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        FanThemeList r = fromJson(response, FanThemeList.class);
                        // A response that is not a success only hides the loading indicator and
                        // leaves the tags unshown.
                        if (r.isSuccess()) {
                            fanThemeList = r.Data.getFanThemeList();
                            initTag();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                })
                .build()
                .execute();
    }

    private void initTag() {
        // selectSet is rebuilt from scratch on every call, so positions from an earlier call never
        // linger.
        selectSet = new HashSet<>();
        // Nothing is built until the catalogue is present. Because this runs after each of the two
        // requests, whichever request finishes last builds the adapter with both lists available.
        if (fanThemeList != null && fanThemeList.size() > 0) {
            if (selectFanThemeList != null && selectFanThemeList.size() > 0) {

                // Selected themes are matched to catalogue positions by ftId. Example: selected
                // ids [a, c] against catalogue [a, b, c] gives {0, 2}. A catalogue entry with a
                // null ftId never matches.
                for (int i = 0; i < selectFanThemeList.size(); i++) {
                    String selectId = selectFanThemeList.get(i).getFtId();

                    for (int j = 0; j < fanThemeList.size(); j++) {
                        FanTheme mFanTheme = fanThemeList.get(j);
                        if (mFanTheme.getFtId() != null && mFanTheme.getFtId().equals(selectId)) {

                            selectSet.add(j);
                        }
                    }
                }
            }
            // A new adapter is created on each call, and the selection is applied after
            // setAdapter.
            CreateTagAdapter mCreateTagAdapter = new CreateTagAdapter(this, mTagFlowLayout, fanThemeList);
            mTagFlowLayout.setAdapter(mCreateTagAdapter);
            mCreateTagAdapter.setSelectedList(selectSet);
        }
    }

    /**
     * 获取章节信息
     */
    private void loadData() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/info")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        FanInfoResponse r = fromJson(response, FanInfoResponse.class);
                        // Every field the screen relies on later (shareUrl, fcId, action and the
                        // selected themes) is copied before initView, because initView, initTag
                        // and changePushState read them.
                        if (r.isSuccess()) {
                            shareUrl = r.Data.fanInfo.shareUrl;
                            newFanInfos = r.Data.fanInfo;
                            fcId = r.Data.getFcId();
                            action = r.Data.getAddState();
                            selectFanThemeList = r.Data.fanInfo.getFanThemes();
                            initView(newFanInfos);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                })
                .build()
                .execute();
    }

    private void initView(FanInfos newFanInfos) {
        if (newFanInfos != null) {
            // An empty description marks the work as first-time. Both branches hide the save
            // button, but only a non-first work gets the compare watchers.
            if (TextUtils.isEmpty(newFanInfos.fanDesc)) {
                isFirst = true;
            } else {
                isFirst = false;
            }
            if (isFirst) {
                setSaveBt(false);
            } else {
                setSaveBt(false);
                // The watchers are installed before the setText calls below. Those calls then fire
                // afterTextChanged with the loaded values, so the flags come out false.
                initCanEdit();
            }
            initTag();
            mEtName.setText(newFanInfos.fanName);
            // For this placeholder name the field takes focus, the first two characters are
            // selected and the keyboard is forced open, so typing replaces the placeholder.
            if ("草稿".equals(newFanInfos.fanName)) {
                mEtName.setFocusable(true);
                mEtName.setFocusableInTouchMode(true);
                mEtName.requestFocus();
                mEtName.setSelection(0, 2);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            // Counters are recomputed here with the same trimmed length the watchers use.
            mEtNameNum.setText(mEtName.getText().toString().trim().length()+"/24");
            mEtAbstract.setText(newFanInfos.fanDesc);
            mEtAbstractNum.setText(mEtAbstract.getText().toString().trim().length() + "/50");
            // The cover card and its delete button show only for a non-blank coverUrl.
            if (newFanInfos.coverUrl != null && !TextUtils.isEmpty(newFanInfos.coverUrl.trim())) {
                mCv.setVisibility(View.VISIBLE);
                mRlDel.setVisibility(View.VISIBLE);
                Glide.with(this).load(newFanInfos.coverUrl).into(mIvCover);
            } else {
                mCv.setVisibility(View.GONE);
                mRlDel.setVisibility(View.GONE);
            }
            // action has just been set by loadData, so the push button can now be styled.
            changePushState();
            // When deleting is not allowed, the content-edit entry is greyed out; onViewClicked
            // checks the same flag before opening the editor.
            if ("N".equals(newFanInfos.getIsAbleDelete())) {
                llChange.setBackgroundResource(R.drawable.ll_create_short_grey_bg);
                iv_edit.setImageResource(R.drawable.ic_creat_short_edit_select);
                tv_edit.setText("修改内容");
                tv_edit.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.ll_win, R.id.ll_hide, R.id.rl_cover, R.id.rl_del, R.id.ll_change, R.id.ll_push, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_win:
                // Taps on these two containers only dismiss the keyboard.
                hideSoftInput(mLlWin);
                break;
            case R.id.ll_hide:
                hideSoftInput(mLlHide);
                break;
            case R.id.rl_cover:
                onCameraClick();
                break;
            case R.id.rl_del:
                delCover();
                break;
            case R.id.ll_change:
                // newFanInfos is null until loadData succeeds, so tapping here before then does
                // nothing.
                if (newFanInfos == null) {
                    break;
                }
                if ("N".equals(newFanInfos.getIsAbleDelete())) {
                    ToastUtil.show("征文活动已结束，不能修改内容");
                } else {
                    editItemInfo();
                }
                break;
            case R.id.ll_push:
                // A first-time work in state "1" is saved through commit, whose success then
                // publishes via changAddState; every other case goes to push.
                if(isFirst && "1".equals(action)){
                    commit();
                }else{
                    push();
                }
                break;
            case R.id.tv_save:
                commit();
                break;
        }
    }

    private void editItemInfo() {
        // Fetches the work's roles and chapter items and opens the detail editor with them. It
        // uses newFanInfos, so its caller checks that the work is loaded first.
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/chapteriteminfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", newFanInfos.fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        FanRoleAndChapterResponse r = fromJson(response, FanRoleAndChapterResponse.class);
                        if (r.isSuccess()) {
                            Intent intent = new Intent(ShortEditDoujinActivity.this, ShortEditDoujinDetailActivity.class);
                            intent.putExtra("roleList", (Serializable) r.data.fanRoleList);
                            intent.putExtra("conList", (Serializable) r.data.fanChapterItemInfoList);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("fcId", fcId);
                            intent.putExtra("fId", newFanInfos.fId);
                            // The limit extras are added only when either limit is positive. For
                            // example, limitItems 0 and limitWords 500 adds all three extras; with
                            // both at 0 none are added and "limit" is absent.
                            if(r.data.getLimitItems()>0||r.data.getLimitWords()>0) {
                                intent.putExtra("limitItems",r.data.getLimitItems());
                                intent.putExtra("limitWords",r.data.getLimitWords());
                                intent.putExtra("limit", true);
                            }
                            // The type extra is omitted when the work has an empty or null
                            // fanType.
                            if (!TextUtils.isEmpty(newFanInfos.getFanType())){
                                intent.putExtra("fanTagType", newFanInfos.getFanType());
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                })
                .build()
                .execute();
    }

    /**
     * 根据状态处理操作
     */
    private void push() {
        // In state "1" it checks a trimmed name and at least one tag, as commit does, and then
        // asks for publishing without saving the edits.
        if ("1".equals(action)) {
            Set<Integer> set = mTagFlowLayout.getSelectedList();
            List<FanTheme> newFanThemeList = new ArrayList<>();
            for (Integer i : set) {
                newFanThemeList.add(fanThemeList.get(i));
            }
            String tags = JsonUtil.list2json(newFanThemeList);
            String name = mEtName.getText().toString().trim();
            String desc = mEtAbstract.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("您的名称没填哦！");
            } else if (newFanThemeList.size() <= 0) {
                toast("最少1个标签");
            } else {
                changAddState();
            }

        } else if ("2".equals(action)) {
            // action is "2" only after the work has loaded, so newFanInfos is set here. When
            // deleting is not allowed, withdrawing is refused; otherwise a confirmation dialog
            // runs changAddState.
            if ("N".equals(newFanInfos.getIsAbleDelete())) {
                ToastUtil.show("征文活动已结束，不能取消发布");
            } else {
                TipsDialog mTipsDialog = new TipsDialog(ShortEditDoujinActivity.this, "你确定要取消发布作品吗？\n确定后你的作品不会被看到", "取消", "确定", new TipsDialog.OnDialogListener() {
                    @Override
                    public void onDialogSure(Dialog mDialog) {
                        changAddState();
                        mDialog.cancel();
                    }

                    @Override
                    public void onDialogCancel(Dialog mDialog) {
                        mDialog.cancel();
                    }
                });
                mTipsDialog.show();
            }

        } else if ("3".equals(action)) {
        }
    }

    /**
     * 改变上架状态
     */
    private void changePushState() {
        // Restyles the push button to match action; any value other than "1", "2" or "3" leaves
        // its current look.
        if ("1".equals(action)) {
            llPush.setBackgroundResource(R.drawable.ll_create_short_pink_bg);
            ivPush.setImageResource(R.drawable.ic_creat_short_push);
            tvPush.setText("发布作品");
            tvPush.setTextColor(Color.rgb(0xff, 0x85, 0x9d));
        } else if ("2".equals(action)) {
            llPush.setBackgroundResource(R.drawable.ll_create_short_grey_bg);
            ivPush.setImageResource(R.drawable.ic_creat_short_push_grey);
            tvPush.setText("已发布");
            tvPush.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        } else if ("3".equals(action)) {
            llPush.setBackgroundResource(R.drawable.ll_create_short_grey_bg);
            ivPush.setImageResource(R.drawable.ic_creat_short_push_checking);
            tvPush.setText("审核中");
            tvPush.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        }
    }

    private void setNoFirst() {
        // After the first publish the work is treated as editable: the save button is hidden and
        // the compare watchers are installed.
        isFirst = false;
        setSaveBt(false);
        initCanEdit();
    }

    /**
     * 删除封面
     */
    private void delCover() {
        // Both cover URLs are cleared only on the local copy and the image is marked as edited.
        // The server learns of the removal only when commit sends the null coverUrl.
        newFanInfos.coverImgUrl = null;
        newFanInfos.coverUrl = null;
        imEdit = true;
        checkSaveShow();
        mCv.setVisibility(View.GONE);
        mRlDel.setVisibility(View.GONE);

    }

    /**
     * 新增编辑
     */
    private void commit() {
        // The selected positions are mapped back to catalogue entries, so fanThemeList must be
        // loaded before this runs.
        Set<Integer> set = mTagFlowLayout.getSelectedList();
        List<FanTheme> newFanThemeList = new ArrayList<>();
        for (Integer i : set) {
            newFanThemeList.add(fanThemeList.get(i));
        }
        String tags = JsonUtil.list2json(newFanThemeList);
        String name = mEtName.getText().toString().trim();
        String desc = mEtAbstract.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("您的名称没填哦！");
        } else if (newFanThemeList.size() <= 0) {
            toast("最少1个标签");
        } else {
            // The work and selectSet take the new themes before the request, so later tag changes
            // are compared against what was submitted.
            newFanInfos.setFanThemes(newFanThemeList);
            selectSet = set;
            // The first argument "" becomes fanTags, while the selected themes travel as JSON in
            // the last argument.
            commitIsEdit("", name, desc, tags);
        }
    }

    /**
     * 编辑提交
     */
    private void commitIsEdit(final String mTags, final String name, final String desc, String tags) {
        // Disabling save blocks a second submit. Both callbacks enable it again.
        mTvSave.setEnabled(false);
        // Name and description are written into the local copy first, because the request
        // parameters below are read from it.
        newFanInfos.fanDesc = desc;
        newFanInfos.fanName = name;
        newFanInfos.fanTags = mTags;

        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/editfaninfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", newFanInfos.fId)
                .addParam("coverUrl", newFanInfos.coverUrl)
                .addParam("fanName", newFanInfos.fanName)
                .addParam("fanDesc", newFanInfos.fanDesc)
                .addParam("fanTags", newFanInfos.fanTags)
                .addParam("fanType", newFanInfos.getFanType())
                .addParam("fanThemes", tags)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        FanInfoResponse r = fromJson(response, FanInfoResponse.class);
                        mTvSave.setEnabled(true);
                        if (r.isSuccess()) {
                            // A refresh event carrying fId is posted on success. A first-time work
                            // then goes on to publish, and any other work shows a toast, hides
                            // save and closes the screen.
                            EventBus.getDefault().post(new FanInfoRefreshEvent(newFanInfos.fId));
                            if (isFirst) {
                                changAddState();
                            } else {
                                ToastUtil.show("保存成功");
                                setSaveBt(false);
                                finish();
                            }
                        } else {
                            // A response that is not a success shows the server's message and
                            // keeps the screen open.
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mTvSave.setEnabled(true);
                        showOrHideLoading(false);
                    }
                })
                .build()
                .execute();
    }

    private void changAddState() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/commitcheckchapter")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fcId", fcId)
                .addParam("action", action.equals("1") ? "2" : "1")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            showOrHideLoading(false);
                            JSONObject obj = new JSONObject(response);
                            // Result is read from the raw JSON as well as parsed into
                            // DoujinCommitResponse, whose errorMsg is passed to whichever result
                            // screen opens.
                            String result = obj.optString("Result");
                            DoujinCommitResponse r = fromJson(response, DoujinCommitResponse.class);
                            Intent intent = new Intent(ShortEditDoujinActivity.this, CommitDoujinActivity.class);
                            // A result of "0" branches on the local action. "2" becomes "1" with a
                            // toast. "3" stays "3" and opens the result screen. Anything else
                            // becomes "2", switches to edit mode and opens the share screen.
                            if (result.equals("0")) {
                                if (action.equals("2")) {
                                    action = "1";
                                    toast("下架成功");
                                    changePushState();

                                } else if (action.equals("3")) {
                                    action = "3";
                                    changePushState();
                                    intent.putExtra("error", (Serializable) r.mData.errorMsg);
                                    intent.putExtra("success", true);
                                    startActivity(intent);
                                } else {
                                    action = "2";
                                    changePushState();
                                    setNoFirst();

                                    Intent wxIntent = ShareStartUtil.getIntent(ShortEditDoujinActivity.this);
                                    Bundle bundle = new Bundle();
                                    // The share link appends extra parameters with "&", so it
                                    // assumes shareUrl already holds a query string; the channel
                                    // comes from the app's UMENG_CHANNEL meta-data.
                                    bundle.putString("webpageUrl", shareUrl + "&clientType=A&channel=" + PackageUtils.getMetaData(App.context, "UMENG_CHANNEL"));
                                    bundle.putString("description", newFanInfos.fanDesc);
                                    bundle.putString("title", newFanInfos.fanName);
                                    bundle.putString("thumbImageUrl", newFanInfos.coverUrl);
                                    wxIntent.putExtras(bundle);
                                    wxIntent.putExtra("user_action", "share");
                                    wxIntent.putExtra("success", true);
                                    wxIntent.putExtra("error", (Serializable) r.mData.errorMsg);
                                    wxIntent.putExtra("isFan", true);
                                    wxIntent.putExtra("hasChat", true);
                                    wxIntent.putExtra("fId", newFanInfos.fId);
                                    // This extra goes on wxIntent, the share intent that is
                                    // started.
                                    wxIntent.putExtra("fanShare", true);
                                    startActivity(wxIntent);
                                }
                            } else if (result.equals("170019")) {
                                action = "3";
                                changePushState();
                                intent.putExtra("error", (Serializable) r.mData.errorMsg);
                                intent.putExtra("success", true);
                                startActivity(intent);
                            } else if (result.equals("170001")) {
                                toast("操作失败，请退出后重新操作");
                                finish();
                            } else {
                                intent.putExtra("error", (Serializable) r.mData.errorMsg);
                                intent.putExtra("success", false);
                                startActivity(intent);
                            }
                            // The refresh event is posted for every parsed result, including the
                            // branch that has just called finish.
                            EventBus.getDefault().post(new FanInfoRefreshEvent(newFanInfos.fId));
                        } catch (JSONException e) {
                            showOrHideLoading(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }

    private void saveEnable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSave.setEnabled(true);
            }
        });
    }

    private void onCameraClick() {
        // The camera flow starts only when the permission is already granted; otherwise the check
        // asks for it with REQUEST_CODE_INVOKE_CAMERA and nothing else happens here.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // The output path is generated before the dialog opens and is kept in a field, because
            // the capture result arrives later in onActivityResult.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, null, 1, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so its own crop result reaches takeSuccess. The
        // switch below then drives the rest of the chain, and results that are not OK are ignored
        // here.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // images picked
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra("selected_images");
                        // Only the first selected image is used.
                        String path = result.get(0);
                        getPhotoCrop(path);
                    }
                    break;
                // photo taken with the camera
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    getPhotoCrop(mCameraOutputPath);
                    break;
                // image ready for cropping
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        String targetFile = data.getStringExtra("target_image");
                        PhotoCropActivity.startSelf(this, targetFile);
                    }
                    break;
                // cropped image
                case AppContext.REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        uploadFilePath = data.getStringExtra("target_image");
                        getQiniuToken();
                    }
                    break;
            }
        }
        // The superclass sees the result after this activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片裁剪
     */
    private String getPhotoCrop(String path) {
        // Crops into a fresh file using TakePhoto's own cropper. The result comes back through
        // takeSuccess, and a failure to start the crop is only logged.
        String outPut = FileUtils.generateCameraImageFilename();
        TakePhoto takePhoto = getTakePhoto();
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        Uri inUri = Uri.fromFile(new File(path));
        Uri outUri = Uri.fromFile(new File(outPut));// 输出
        try {
            takePhoto.onCrop(inUri, outUri, builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outPut;
    }

    /**
     * 获取七牛token
     */
    private void getQiniuToken() {
        // When offline nothing happens, with no toast. A result of "0" reads qiniuToken from the
        // top level of the JSON and starts the upload; any other result, or a parse error, shows a
        // retry toast.
        if (Util.isNetworkConnected(this)) {
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse r = JsonUtil.Json2T(
                                        response, SimpleResponse.class
                                );
                                if ("0".equals(r.getResult())) {
                                    JSONObject obj = new JSONObject(response);
                                    String qiniuToken = obj.optString("qiniuToken");
                                    upload(qiniuToken);
                                } else {
                                    toast("上传出错，请重试");
                                }
                            } catch (Exception e) {
                                toast("上传出错，请重试");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast("上传出错，请重试");
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * 上传文件
     */
    private void upload(String uploadToken) {
        // The upload manager is created once on first use and reused for later uploads.
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        File uploadFile = new File(uploadFilePath);
        // The object key is "FI", the account, the current millis and a random part, ending in
        // ".jpg", so repeated uploads from one account get distinct keys.
        String uploadFileKey = "FI"+App.getUserInfo().getAccount()+System.currentTimeMillis()+Util.randomNmu()+".jpg";
        // The progress handler ignores its updates, and the other options are left at their
        // defaults.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                }, null);
        uploadManager.put(uploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo respInfo,
                    JSONObject jsonData) {
                if (respInfo.isOK()) {
                    try {
                        // coverUrl stores the upload key, which is what commitIsEdit sends.
                        // coverImgUrl keeps the local path, and the preview is loaded from the
                        // local file rather than fetched back.
                        newFanInfos.coverUrl = key;
                        imEdit = true;
                        checkSaveShow();
                        newFanInfos.coverImgUrl = uploadFilePath;
                        mCv.setVisibility(View.VISIBLE);
                        mRlDel.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(ShortEditDoujinActivity.this, uploadFilePath, mIvCover,
                                R.drawable.jnw_default_cover_home_crowfunding);
                    } catch (Exception e) {
                        toast("上传出错，请重试");
                        e.printStackTrace();
                    }
                } else {
                    toast("上传出错，请重试");
                }
            }
        }, uploadOptions);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original path of the crop result becomes the upload file, and the token request then
        // starts the upload chain.
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        uploadFilePath = originalPath;
        getQiniuToken();
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(
            InvokeParam invokeParam) {
        // A WAIT answer means permission is being requested, so the call is kept for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager
                .checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // TakePhoto maps the grant result to a permission type and resumes or drops the stored
        // invocation.
        PermissionManager.TPermissionType type = PermissionManager
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped by the invocation handler, so each TakePhoto call first
        // passes through invoke for its permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

}
