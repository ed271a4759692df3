/*
 * Lets the user fill in or edit a fan work's name, summary, cover, category and theme tags, then
 * submits it. onCreate reads the role list, chapter list, ids and an optional existing FanInfos
 * from the intent, or restores a draft from the "mFanInfos" preferences. It then loads the theme
 * list and fills the views. Two FanInfos objects are kept: fanInfos holds the starting values,
 * while mFanInfos collects what is sent (type, cover key and URL, name, summary). Saving posts to
 * fan/editfaninfo when editing, or to fan/commitfirstchapter with Base64-encoded chapter copies on
 * a background thread. A new cover goes through pick or capture, crop, an upload-token request and
 * a Qiniu upload before its key is stored.
 */
package com.ixtetor.activity.doujin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.FanRoles;
import com.ixtetor.bean.FanTheme;
import com.ixtetor.bean.FanThemeList;
import com.ixtetor.bean.Response.FanInfoResponse;
import com.ixtetor.bean.Response.FanInfosAndIitemResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.CreateLimitUtil;
import com.ixtetor.boson.ui.create.adapter.CreateTagAdapter;
import com.ixtetor.events.FanInfoRefreshEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Base64;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.HttpHelper;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.StringUtils;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * description : 编辑同人作品信息
 */
public class EditDoujinActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener{
    @Bind(R.id.cv)
    CardView mCv;
    @Bind(R.id.rl_del)
    RelativeLayout mRlDel;
    @Bind(R.id.ll_win)
    LinearLayout mLlWin;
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
    @Bind(R.id.iv_tag_original)
    ImageView ivTagOriginal;
    @Bind(R.id.ll_tag_original)
    LinearLayout llTagOriginal;
    @Bind(R.id.iv_tag_fan)
    ImageView ivTagFan;
    @Bind(R.id.ll_tag_fan)
    LinearLayout llTagFan;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;


    /**
     * Created lazily on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    /**
     * Local path of the cropped image, set by onActivityResult or takeSuccess. It must be set
     * before getQiniuToken runs, because upload reads it when the token arrives.
     */
    private String uploadFilePath;
    /**
     * From the "isEdit" extra. True routes saving to commitIsEdit and skips the draft write in
     * onBackPressed.
     */
    private boolean mIsEdit;
    /**
     * Working copy that both save requests serialise. The select helpers, delCover, upload and
     * commit write into it; it starts empty on every onCreate.
     */
    private FanInfos mFanInfos;
    /**
     * Roles passed in. commit copies the list and removes index 0 as the default role, so for a
     * new work it must hold at least that entry.
     */
    private List<FanRoles> mRoleList;
    /**
     * Chapter items passed in. commit encodes fresh copies, so these objects keep their plain
     * content.
     */
    private List<FanChapterItemInfos> mConList;
    private String mFmiId;
    private String feiId;
    /**
     * Built lazily; go through getTakePhoto rather than reading this field.
     */
    private TakePhoto takePhoto;
    /**
     * When true, the new-work request carries real word and item counts; otherwise both are sent
     * as "0".
     */
    private boolean limit;
    /**
     * Starting values: the "fanInfos" extra when editing, or a draft rebuilt from preferences. Its
     * fId is the id the edit request targets.
     */
    private FanInfos fanInfos;

    /**
     * File the camera writes to. It is saved in onSaveInstanceState and restored in onCreate, so
     * it survives the activity being recreated while the camera is open.
     */
    private String mCameraOutputPath;
    /**
     * Request code used when asking for the camera permission in onCameraClick.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Holds the pending TakePhoto call while a permission answer is awaited; it is handed back in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    private String essayTag;
    /**
     * Full theme list, from App's cache or the network. The flow layout's selected positions are
     * indexes into this list.
     */
    private List<FanTheme> fanThemeList;
    /**
     * Themes already on the work; used only to preselect entries in initTag.
     */
    private List<FanTheme> selectFanThemeList;
    /**
     * Positions in fanThemeList that start selected; each initTag call rebuilds it.
     */
    private Set<Integer> selectSet = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera path is restored before anything else, so a photo taken before recreation can
        // still be cropped in onActivityResult.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_edit_doujin);
        // Must follow setContentView; binding earlier would find none of the views.
        ButterKnife.bind(this);
        setStatusBar();
        Intent intent = getIntent();
        mRoleList = (List<FanRoles>) intent.getSerializableExtra("roleList");
        mConList = (List<FanChapterItemInfos>) intent.getSerializableExtra("conList");
        mFmiId = intent.getStringExtra("fmiId");
        feiId = intent.getStringExtra("feiId");
        essayTag = intent.getStringExtra("essayTag");
        limit = intent.getBooleanExtra("limit", false);
        fanInfos = (FanInfos) intent.getExtras().getSerializable("fanInfos");
        // 作品原有标签

        if(fanInfos != null){      // 编辑进入，作品初始化
            // When a work is passed in, its existing themes become the initial tag selection.
            selectFanThemeList = fanInfos.getFanThemes();
        }

        mIsEdit = intent.getBooleanExtra("isEdit", false);
        // mFanInfos starts empty. initView and the select helpers then fill the category and cover
        // from what the views show.
        mFanInfos = new FanInfos();
        // Without an incoming work, the draft written by onBackPressed refills the starting
        // values. Absent keys give empty strings, and fanType falls back to "0".
        if (fanInfos == null) {
            fanInfos = new FanInfos();
            final SharedPreferences sp = getSharedPreferences("mFanInfos", MODE_PRIVATE);
            if(sp!=null) {
                String name = sp.getString("name", "");
                String desc = sp.getString("desc", "");
                String tag = sp.getString("tag", "");
                String imgUrl = sp.getString("imgUrl", "");
                String imgKey = sp.getString("imgKey", "");

                fanInfos.fanName = name;
                fanInfos.fanDesc = desc;
                fanInfos.fanTags = tag;
                fanInfos.coverImgUrl = imgUrl;
                fanInfos.coverUrl = imgKey;
                fanInfos.setFanType(sp.getString("fanType", "0"));

            }
        }

        // Runs before initView. initView ends with initTag, which builds the adapter only if a
        // cached list exists; the network path calls initTag again once the list arrives.
        loadTagList();

        initView();
    }

    /**
     * Uses the list App already holds. Only when that list is null or empty does loadTag fetch it.
     */
    private void loadTagList() {
        fanThemeList = App.getFanThemeList();
        if(fanThemeList == null || fanThemeList.size() <= 0){
            loadTag();
        }
    }

    /**
     * Offline, it shows a toast and fetches nothing. Otherwise it posts account and token to
     * fan/themelist and, on a successful reply, stores the list and rebuilds the tags.
     */
    private void loadTag() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            showOrHideLoading(true);
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/themelist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .listen(new INetworkListener() {

                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            FanThemeList r = fromJson(response, FanThemeList.class);
                            // A reply that parses but reports failure only hides the loading
                            // indicator; fanThemeList is left as it was.
                            if (r.isSuccess()) {
                                fanThemeList = r.Data.getFanThemeList();
                                initTag();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            // On a network failure the tag area stays as initView left it.
                            showOrHideLoading(false);

                        }
                    }).build();
            task.execute();
        }
    }

    /**
     * For each original theme, every position in fanThemeList with an equal non-null ftId is
     * selected. For example, original ids "7" and "9" against list ids "3", "7", "9" select
     * positions {1, 2}. Original ids absent from the list are dropped.
     */
    private void initTag() {
        // Reset on each call, so positions found against an earlier list are not carried over.
        selectSet = new HashSet<Integer>();
        if(fanThemeList!=null && fanThemeList.size()>0){

            // 作品原始标签
            if(selectFanThemeList!=null && selectFanThemeList.size()>0){

                for (int i = 0; i < selectFanThemeList.size(); i++) {
                    String selectId = selectFanThemeList.get(i).getFtId();
                    // 查找原始标签, 包含在标签列表中的
                    for (int j = 0; j < fanThemeList.size(); j++) {
                        FanTheme mFanTheme = fanThemeList.get(j);
                        if(mFanTheme.getFtId()!=null && mFanTheme.getFtId().equals(selectId)){
                            selectSet.add(j);   // 加入选中标签
                        }
                    }
                }

            }
            // A new adapter replaces any earlier one each time this runs.
            CreateTagAdapter mCreateTagAdapter = new CreateTagAdapter(this, mTagFlowLayout, fanThemeList);
            mTagFlowLayout.setAdapter(mCreateTagAdapter);
            // Preselects the matched positions; commit reads the final choice back through
            // getSelectedList.
            mCreateTagAdapter.setSelectedList(selectSet);
        }

    }

    /**
     * For a new work, saves name, summary, cover URL and key, and category as a draft so onCreate
     * can restore them next time. An edit of an existing work saves nothing. Values come from the
     * views and mFanInfos, not from fanInfos.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
// 判断是否是编辑状态
        if (!mIsEdit) {
            SharedPreferences sp = getSharedPreferences("mFanInfos", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("name", mEtName.getText().toString().trim());
            edit.putString("desc", mEtAbstract.getText().toString().trim());
            edit.putString("imgUrl", mFanInfos.coverImgUrl);
            edit.putString("imgKey", mFanInfos.coverUrl);
            edit.putString("fanType", mFanInfos.getFanType());
            // commit writes synchronously before the method returns.
            edit.commit();
        }
    }

    private void initView() {
        initToolbar("编辑作品信息");
        mTvSave.setText("下一步");
        if (fanInfos != null) {
            mEtName.setText(fanInfos.fanName);
            // Counters show the trimmed length against fixed caps of 24 and 50; for example "  abc
            // " shows "3/24". This code only displays the caps.
            mEtNameNum.setText(mEtName.getText().toString().trim().length() + "/24");
            mEtAbstract.setText(fanInfos.fanDesc);
            mEtAbstractNum.setText(mEtAbstract.getText().toString().trim().length() + "/50");

            // Falls back to the key when no display URL is set, so a work that only has coverUrl
            // still shows a cover.
            if (fanInfos.coverImgUrl == null) {
                fanInfos.coverImgUrl = fanInfos.coverUrl;
            }

            // A null or whitespace-only URL hides the cover card and delete button. Otherwise the
            // cover is loaded and copied into mFanInfos, so saving keeps it unless delCover clears
            // it.
            if (fanInfos.coverImgUrl != null && !TextUtils.isEmpty(fanInfos.coverImgUrl.trim())) {
                mCv.setVisibility(View.VISIBLE);
                mRlDel.setVisibility(View.VISIBLE);
                Glide.with(this).load(fanInfos.coverImgUrl).into(mIvCover);
                mFanInfos.coverUrl = fanInfos.coverUrl;
                mFanInfos.coverImgUrl = fanInfos.coverImgUrl;
            } else {
                mCv.setVisibility(View.GONE);
                mRlDel.setVisibility(View.GONE);
            }
        }
        mTvSave.setVisibility(View.VISIBLE);
        // Both watchers refresh only the counters, after each change.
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

        // A new work with an fmiId, or a work whose fmiId is set and not "0", is forced to type
        // "2" with the chooser hidden. Otherwise the chooser is shown: fanType "0" or "1" selects
        // type "1", "2" selects "2", and any other value leaves mFanInfos' type unset.
        if(!mIsEdit && mFmiId !=null){
            selectFan();
            llTag.setVisibility(View.GONE);
        }else if(fanInfos.getFmiId() !=null && !"0".equals(fanInfos.getFmiId())){
            selectFan();
            llTag.setVisibility(View.GONE);
        }else{
            llTag.setVisibility(View.VISIBLE);
            if("0".equals(fanInfos.getFanType())){
                selectOri();
            }else  if("1".equals(fanInfos.getFanType())){
                selectOri();
            }else  if("2".equals(fanInfos.getFanType())){
                selectFan();
            }
        }

        // Runs after the category choice, so a non-empty feiId overrides it with type "3".
        if(!TextUtils.isEmpty(feiId)){
            selectPages();
        }
        // Builds the tag adapter now if fanThemeList is already loaded; otherwise loadTag's
        // success path calls initTag later.
        initTag();
    }

    @OnClick({R.id.ll_win, R.id.ll_hide, R.id.rl_del, R.id.tv_save, R.id.rl_cover, R.id.ll_tag_original, R.id.ll_tag_fan})
    public void onViewClicked(View view) {
        // Routes by view id; any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ll_win:
                hideSoftInput(mEtName);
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
            case R.id.ll_tag_original:
                selectOri();
                break;
            case R.id.ll_tag_fan:
                selectFan();
                break;
            case R.id.tv_save:
                commit();
                break;
        }
    }

    /**
     * Checks the fan box, unchecks the original box and sets type "2". Only the icons change;
     * whether the tag row shows is left to the caller.
     */
    private void selectFan() {
        ivTagOriginal.setImageResource(R.drawable.ic_create_cb_uncheck_bg);
        ivTagFan.setImageResource(R.drawable.ic_create_cb_check_bg);
        mFanInfos.setFanType("2");
    }

    /**
     * Mirror of selectFan, setting type "1". belongToOriWork screens role names only for this
     * type.
     */
    private void selectOri() {
        ivTagOriginal.setImageResource(R.drawable.ic_create_cb_check_bg);
        ivTagFan.setImageResource(R.drawable.ic_create_cb_uncheck_bg);
        mFanInfos.setFanType("1");
    }

    // 改编作品
    private void selectPages() {
        // Neither checkbox produces type "3". Hiding llTag keeps the user from switching away from
        // it.
        mFanInfos.setFanType("3");
        llTag.setVisibility(View.GONE);
    }

    /**
     * Clears both the key and the display URL, so the next save sends no coverUrl. The image view
     * is only hidden, not reset.
     */
    private void delCover() {
        mFanInfos.coverImgUrl = null;
        mFanInfos.coverUrl = null;
        mCv.setVisibility(View.GONE);
        mRlDel.setVisibility(View.GONE);
    }

    /**
     * Maps each selected position back to its FanTheme and serialises those to JSON. It then
     * checks name, summary and at least one tag, in that order, showing only the first failing
     * message. fanTags goes out as an empty string, while the themes travel as the fanThemes JSON.
     */
    private void commit() {
        Set<Integer> set = mTagFlowLayout.getSelectedList();
        List<FanTheme> newFanThemeList = new ArrayList<FanTheme>();
        for (Integer i:set) {
            // Positions index fanThemeList, so this relies on the adapter having been built from
            // that same list, which initTag ensures.
            newFanThemeList.add(fanThemeList.get(i));
        }
        String tags = JsonUtil.list2json(newFanThemeList);
        String tag = "";
        String name = mEtName.getText().toString().trim();
        String desc = mEtAbstract.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            toast("您的名称没填哦！");
        } else if (TextUtils.isEmpty(desc)) {
            toast("简介也是需要填写的哦！");
        }else if(newFanThemeList.size() <= 0){
            toast("最少1个标签！");
        } else {
            // mIsEdit alone decides which request is sent.
            if (mIsEdit) {
                commitIsEdit(tag, name, desc,tags);
            } else
                commit(tag, name, desc,tags);

        }
    }

    /**
     * Disables save until the reply arrives, copies the text into mFanInfos and posts the edit for
     * fanInfos.fId. On success it returns the updated fanInfo with result code 20, finishes, and
     * posts a FanInfoRefreshEvent for that id. A reported failure shows the server message; a
     * network failure only re-enables the button.
     */
    private void commitIsEdit(String tag, String name, String desc,String tags) {

        mTvSave.setEnabled(false);
        mFanInfos.fanDesc = desc;
        mFanInfos.fanName = name;
        mFanInfos.fanTags = tag;

        NetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "fan/editfaninfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fanInfos.fId)
                .addParam("coverUrl", mFanInfos.coverUrl)
                .addParam("fanName", mFanInfos.fanName)
                .addParam("fanDesc", mFanInfos.fanDesc)
                .addParam("fanTags", mFanInfos.fanTags)
                .addParam("fanType", mFanInfos.getFanType())
                .addParam("fanThemes", tags)
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        FanInfoResponse r = fromJson(response, FanInfoResponse.class);
                        // Re-enabled before success is checked, so a rejected edit can be retried.
                        mTvSave.setEnabled(true);
                        if (r.isSuccess()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("fanInfo", r.Data.fanInfo);
                            intent.putExtras(bundle);
                            setResult(20, intent);
                            finish();
                            // 添加刷新同人作品实体
                            EventBus.getDefault()
                                    .post(new FanInfoRefreshEvent(fanInfos.fId));
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        mTvSave.setEnabled(true);
                    }
                }).build();
        task.execute();

    }

    /**
     * Saves a new work together with its first chapter. Checks run on the UI thread; encoding, the
     * POST and the reply handling run on a plain thread.
     */
    private void commit(String tag, String name, String desc,String tags) {
        mTvSave.setEnabled(false);
        mFanInfos.fanDesc = desc;
        mFanInfos.fanName = name;
        mFanInfos.fanTags = tag;
        // Works on a copy, so removing the default role leaves mRoleList intact for a later retry.
        List<FanRoles> list = new ArrayList<FanRoles>();
        list.addAll(mRoleList);
        list.remove(0);     // 默认角色删除

        // A type-"1" work whose role names hit a keyword is stopped here with the button
        // re-enabled and nothing sent.
        if (belongToOriWork(list)) {
            mTvSave.setEnabled(true);
            toast("温馨提示：你创作的角色中含有非原创角色（如明星、知名作品人物），请重新修改提交，或修改作品分类为同人。");
            return;
        }

        // 复制章节数据
        final List<FanChapterItemInfos> mData=new ArrayList<>();
        mData.clear();
        // Copies each item field by field, because the background thread overwrites content with
        // its Base64 form and mConList must stay readable.
        for (FanChapterItemInfos oldInfo:mConList) {
            FanChapterItemInfos newInfo=new FanChapterItemInfos();
            newInfo.content=oldInfo.content;
            newInfo.imgKey=oldInfo.imgKey;
            newInfo.imgUrl=oldInfo.imgUrl;
            newInfo.imgWidth=oldInfo.imgWidth;
            newInfo.imgHeight=oldInfo.imgHeight;
            newInfo.contentType=oldInfo.contentType;
            newInfo.roleId=oldInfo.roleId;
            mData.add(newInfo);
        }

        showOrHideLoading(true);
        // Form fields sent alongside the chapter JSON by HttpHelper.doPost.
        final HashMap<String, String> map = new HashMap<>();
        map.put("requestHeadStr", JsonUtil.Object2Json(StringUtils.setHead()));
        map.put("account", App.getUserInfo().getAccount());
        map.put("token",App.getUserInfo().token);
        map.put("account", App.getUserInfo().getAccount());

        map.put("fanInfo", JsonUtil.Object2Json(mFanInfos));
        map.put("fanRoles", JsonUtil.list2json(list));

        map.put("fmiId", mFmiId == null ? "" : mFmiId);
        map.put("feiId", feiId == null ? "" : feiId);
        // fanType here comes from mFanInfos, the current choice, matching fanInfo.fanType.
        map.put("fanType", mFanInfos.getFanType());
        map.put("fanThemes", tags);

        // Counts are taken from the copies before encoding, so they reflect the plain text; three
        // items give itemCnt "3". Without limit both are "0".
        map.put("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(mData)) : "0");
        map.put("itemCnt", limit ? String.valueOf(mData.size()) : "0");

        // Toasts and the save button are updated through runOnUiThread or saveEnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 对数据做base转换
                    for (FanChapterItemInfos fci : mData) {
                        // Each copy's content is replaced by the encoding of its UTF-8 bytes. A
                        // null content throws here and lands in the catch below.
                        fci.content=Base64.encode(fci.content.getBytes("UTF-8"));
                    }
                    // fastjson turns the encoded copies into one JSON array string.
                    String strJson=com.alibaba.fastjson.JSONObject.toJSONString(mData);
                    String response = HttpHelper.doPost(App.SERVER_URL + "fan/commitfirstchapter/", map, strJson, "utf-8");
                    showOrHideLoading(false);
                    // Re-enabled before the reply is checked, so the button is usable again
                    // whether or not the server accepts.
                    saveEnable();
                    final FanInfosAndIitemResponse r = fromJson(response, FanInfosAndIitemResponse.class);
                    // On success: post a refresh event for the new fId with the flag true, open
                    // DoujinDetailActivity with the new work and its first chapter, and finish
                    // this screen.
                    if (r.isSuccess()) {
                        // 提交成功后发送刷新事件
                        EventBus.getDefault().post(new FanInfoRefreshEvent(r.data.fanInfo.fId, true));
                        Intent intent = new Intent(EditDoujinActivity.this, DoujinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fanInfos", r.data.fanInfo);
                        bundle.putSerializable("fanItemInfos", r.data.firstChapterInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        // Only the first EditDoujinDetailActivity found in App's stack is
                        // finished; the loop breaks after it.
                        List<Activity> activitiesInStack = App.getActivitiesInStack();
                        for (Activity activity : activitiesInStack) {
                            if (activity instanceof EditDoujinDetailActivity) {
                                activity.finish();
                                break;
                            }
                        }
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast(r.msg());
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any exception from encoding, the request or parsing ends here: a toast and
                    // hiding the loading indicator on the UI thread, then save is re-enabled.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            toast("系统异常");
                            showOrHideLoading(false);
                        }
                    });
                    e.printStackTrace();
                    saveEnable();
                }
            }
        }).start();
    }

    /**
     * 判断是否有角色是改编，同人
     */
    private boolean belongToOriWork(List<FanRoles> fanRoleList){
        //角色名称屏蔽词
        if (App.getFanRoleKeyWordList().size() > 0 && mFanInfos.getFanType().equals("1")) {
            // Screening runs only when the keyword list is non-empty and the type is "1"; other
            // types are not screened. A role matches when its non-empty name contains any keyword
            // as a substring; for example keyword "ab" matches name "xaby".
            for (FanRoles fanRoles:fanRoleList) {
                for (String strKeyWord : App.getFanRoleKeyWordList()) {
                    if (!TextUtils.isEmpty(fanRoles.roleName) && fanRoles.roleName.contains(strKeyWord)) {
                        // 屏蔽词校验未通过
                        return true;
                    }
                }
            }
        }


        return false;
    }


    /**
     * Posts to the UI thread because commit calls it from its background thread.
     */
    final void saveEnable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSave.setEnabled(true);
            }
        });
    }

    private void onCameraClick() {
        // The dialog opens only when checkAndRequestPermission returns true. A fresh output
        // filename is stored first, so the capture result can find the file.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)){
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true,
                    mCameraOutputPath, null, 1, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the start of onCreate.
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so its own crop result reaches takeSuccess. The
        // switch below then handles this screen's chain for OK results: pick or capture, then
        // crop, then the beauty step, then the crop screen, then upload.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // 选择图片
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null){
                        ArrayList<String> pathList = data.getStringArrayListExtra("selected_images");
                        // Only the first selected path is used.
                        String path = pathList.get(0);
                        getPhotoCrop(path);
                    }
                    break;

                // 拍照
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    getPhotoCrop(mCameraOutputPath);
                    break;

                // 裁剪
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null){
                        String path = data.getStringExtra("target_image");
                        PhotoCropActivity.startSelf(this,path);
                    }
                    break;

                case AppContext.REQUEST_CODE_CROP_IMAGE:
                    if (data != null){
                        uploadFilePath = data.getStringExtra("target_image");
                        // The cropped path is stored before the token request, because upload
                        // reads uploadFilePath when the token arrives.
                        getQiniuToken();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks TakePhoto to crop path into a newly generated file using its own crop screen. The
     * cropped image arrives through takeSuccess; the returned path is unused by both callers. Crop
     * errors are only printed.
     */
    private String getPhotoCrop(String path){
        String outPut = FileUtils.generateCameraImageFilename();

        TakePhoto    takePhoto = getTakePhoto();
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(true);
        Uri inUri = Uri.fromFile(new File(path));
        Uri outUri = Uri.fromFile(new File(outPut));
        try {
            takePhoto.onCrop(inUri, outUri, builder.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outPut;
    }

    /**
     * Offline, nothing happens and no message is shown. A result of "0" means success: the token
     * is read from the top-level "qiniuToken" key and handed to upload. Any other result, a parse
     * error or a network failure shows the retry toast.
     */
    private void getQiniuToken() {
        if (Util.isNetworkConnected(this)) {
            String url = App.SERVER_URL + "common/getqiniutoken";
            NetworkTask task = new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if ("0".equals(JsonUtil.Json2T(response,
                                        SimpleResponse.class).getResult())) {

                                    String qiniuToken = new JSONObject(response).optString("qiniuToken");
                                    upload(qiniuToken);
                                    // 上传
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
                    }).build();
            task.execute();
        }
    }

    private void upload(String uploadToken) {
        if (uploadManager == null) {
            // Config comes from QiniuSettings and is fixed once the manager exists.
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        File uploadFile = new File(uploadFilePath);
        // The key is "FI", then the account, then the current milliseconds, then whatever
        // Util.randomNmu returns, then ".jpg".
        String uploadFileKey = "FI" + App.getUserInfo().getAccount()
                + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        // The progress handler does nothing.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null);
        uploadManager.put(uploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the key becomes mFanInfos.coverUrl, which is sent on save. The local
                // path becomes coverImgUrl, which is shown and saved in the draft. Then the cover
                // card and delete button reappear.
                if (info.isOK()) {
                    try {
                        mFanInfos.coverUrl = key;
                        mFanInfos.coverImgUrl = uploadFilePath;
                        mCv.setVisibility(View.VISIBLE);
                        mRlDel.setVisibility(View.VISIBLE);

                        GlideUtil.setImage(EditDoujinActivity.this, uploadFilePath, mIvCover,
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
    public void takeSuccess(final TResult result) {
        // Takes the original path TakePhoto reports as the upload source, then starts the token
        // request that leads to upload.
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        uploadFilePath = originalPath;
        getQiniuToken();

    }

    /**
     * A failed or cancelled take leaves the cover as it was, with no message.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto's permission hook. When the check returns WAIT, the pending call is kept so
        // onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto's manager decide the outcome and resume the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in the invocation-handler proxy so its calls pass through invoke
            // for permission checks. It is created once and reused.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

}
