/*
 * Lets the user edit the text of one chapter item and pick which role speaks it, then hands the
 * item back to the caller. onCreate reads the item, the role list and the word and item limits
 * from the intent, preselects the item's current role, and fills the views. A text watcher and an
 * input filter work together: the watcher keeps remainWords up to date, and the filter refuses
 * input once it runs out. On save, an item that is not being edited is returned at once with
 * result code 40, while an edited item is first sent to the server and returned only when the
 * server accepts it. Tapping the first role slot opens a dialog for creating a role, whose head
 * image comes either from a random server list or from a photo that is cropped and then uploaded
 * to Qiniu.
 */
package com.ixtetor.activity.doujin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PhotoCropActivity;
import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;
import com.ixtetor.bean.DoujinResponse.FanRoles;
import com.ixtetor.bean.DoujinResponse.HeadImgResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.CreateLimitUtil;
import com.ixtetor.dialog.DoujinCreatDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.Util;
import com.ixtetor.util.luban.SpacesItemDecoration;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vanniktech.emoji.EmojiEditText;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类描述：同人编辑项
 */
public class DoujinEditItemActivity  extends BaseActivity {

    /**
     * Id of the role that speaks this item. onCreate copies it from mFanCon.roleId, each role tap
     * replaces it, and changItem sends it as roleId.
     */
    private int talkId = 1;
    /**
     * Cache of random head images. changHeadRandom fills it, and randomBtn picks from it locally
     * while it is non-empty, so only the first random pick needs a request.
     */
    private List<HeadImgResponse.HeadImg> mHeadImgList = new ArrayList<>();
    @Bind(R.id.rl_win)
    RelativeLayout mRlWin;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.et)
    EmojiEditText mEt;
    @Bind(R.id.hori_listview)
    RecyclerView mHoriListview;
    private HoritalAdapter mHoritalAdapter;
    /**
     * Role list supplied by the caller. Index 0 is drawn as the add-role slot and index 1 as the
     * aside slot. New roles are appended here, and the list is returned in the result intent.
     */
    private List<FanRoles> mRoleList;
    private int mPosition;
    private FanChapterItemInfos mFanCon;
    private boolean mIsEdit;
    /**
     * Index in mRoleList of the highlighted role. It stays 0 when no role matches the item's
     * roleId.
     */
    private int choosePosition = 0;
    /**
     * Counted length of the item's text at open, so that edits are measured as a difference from
     * it.
     */
    private int initNumber;
    @Bind(R.id.tv_limit)
    TextView mTvLimit;
    @Bind(R.id.ll_limit)
    LinearLayout mLlLimit;

    /**
     * Word limit from the caller; 0 means no word limit in changeWordsAndItem.
     */
    private int limitWords;
    private int limitItems;
    /**
     * Only displayed in the limit label; nothing in this class changes it.
     */
    private int remainItems;
    private boolean limit = false;
    /**
     * Word count already used, as given by the caller; the edit's difference from initNumber is
     * added on top of it.
     */
    private int totalNumber;
    /**
     * Words still allowed. changeWordsAndItem sets it and canEdit reads it.
     */
    private int remainWords;
    /**
     * Item count from the caller, passed through unchanged as itemCnt in the edit request when
     * limit is set.
     */
    private int itemCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path so that a camera result arriving after the activity is
        // recreated still finds the photo.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_doujin_edit_item);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The casts assume the caller put a List of FanRoles and a FanChapterItemInfos. mFanCon is
        // dereferenced a few lines below, so the fanCon extra is required.
        mRoleList = (List<FanRoles>) intent.getSerializableExtra("roleList");
        mPosition = intent.getIntExtra("position", 0);
        mFanCon = (FanChapterItemInfos) intent.getSerializableExtra("fanCon");
        mIsEdit = intent.getBooleanExtra("isEdit", false);
        talkId = mFanCon.roleId;

        // Every limit extra defaults to 0 or false, which keeps the limit label hidden.
        limitWords = intent.getIntExtra("limitWords", 0);
        limitItems = intent.getIntExtra("limitItems", 0);
        remainItems = intent.getIntExtra("remainItems", 0);
        totalNumber = intent.getIntExtra("totalNumber", 0);
        itemCnt = intent.getIntExtra("itemCnt", 0);
        limit = intent.getBooleanExtra("limit",false);


        // Selects the first role whose id equals the item's roleId.
        for (int i = 0; i < mRoleList.size(); i++) {
            if (mRoleList.get(i).roleId == mFanCon.roleId){
                choosePosition = i;
                break;
            }
        }

        // initView must come first because it puts mFanCon.content into mEt. The no-argument
        // changeWordsAndItem then shows the remaining counts before any edit.
        initView();
        changeWordsAndItem();
        // initNumber is measured after setText and before the watcher is attached, so the initial
        // text is never counted as an edit.
        String initString = mEt.getText().toString().trim();
        initNumber = CreateLimitUtil.getTextNumber(initString);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (limit){
                    // Example: limitWords 100, totalNumber 40, initNumber 10 and a current text
                    // counted as 15 give a difference of 5, so remainWords = 100 - 45 = 55.
                    int length = CreateLimitUtil.getTextNumber(str);
                    changeWordsAndItem(length - initNumber);
                }

            }
        });

        // The filters run in order. The custom filter throws away the whole inserted text when
        // canEdit refuses it, then LengthFilter caps the field at 200 characters. They are set
        // after initView, so the loaded text is not filtered.
        mEt.setFilters(new InputFilter[]{new InputFilter() {
                                 @Override
                                 public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                     return canEdit(source) ? source : "";
                                 }
                             },
                                new InputFilter.LengthFilter(200)
                        }
        );
    }

    /**
     * With limit on, input is refused when no words remain or when the inserted text is longer
     * than remainWords. Example: remainWords 3 and a 5-character paste gives 3 - 5 < 0, so nothing
     * is inserted. Deletions still work because their source is already empty. This compares raw
     * characters, not CreateLimitUtil counts.
     */
    private boolean canEdit(CharSequence source) {
        if (limit){
            return !(remainWords <= 0 || (!TextUtils.isEmpty(source) && (remainWords - source.length() < 0)));
        }
        return true;
    }

    /**
     * Recomputes remainWords with the edit's difference included and updates the label. Three
     * cases apply: both limits set, items only, and words only. With both limits at 0 nothing
     * changes, and remainWords keeps its last value.
     */
    private void changeWordsAndItem(int length) {
        if (limit) {
            if (limitWords > 0 && limitItems > 0){
                mLlLimit.setVisibility(View.VISIBLE);
                remainWords = limitWords - (totalNumber + length);
                mTvLimit.setText("剩余"+remainWords+"字/"+remainItems+"条");
            }else if (( limitItems > 0) && (limitWords == 0)){
                mLlLimit.setVisibility(View.VISIBLE);
                // With no word limit, remainWords becomes Integer.MAX_VALUE so that canEdit never
                // blocks typing.
                remainWords = Integer.MAX_VALUE;//剩余总字数
                mTvLimit.setText("剩余"+remainItems+"条");
            }else if ((limitItems == 0)&&( limitWords > 0)){
                mLlLimit.setVisibility(View.VISIBLE);
                remainWords = limitWords - (totalNumber + length);//剩余总字数
                mTvLimit.setText("剩余"+remainWords+"字");
            }
        }
    }

    /**
     * Same cases as changeWordsAndItem(int) with a difference of 0. It is called once at open.
     */
    private void changeWordsAndItem() {
        if (limit) {
            if (limitWords > 0 && limitItems > 0){
                mLlLimit.setVisibility(View.VISIBLE);
                remainWords = limitWords - totalNumber;
                mTvLimit.setText("剩余"+remainWords+"字/"+remainItems+"条");
            }else if (( limitItems > 0) && (limitWords == 0)){
                mLlLimit.setVisibility(View.VISIBLE);
                remainWords = Integer.MAX_VALUE;//剩余总字数
                mTvLimit.setText("剩余"+remainItems+"条");
            }else if ((limitItems == 0)&&( limitWords > 0)){
                mLlLimit.setVisibility(View.VISIBLE);
                remainWords = limitWords - totalNumber;//剩余总字数
                mTvLimit.setText("剩余"+remainWords+"字");
            }
        }
    }


    private void initView() {
        initToolbar("编辑");
        mTvSave.setText("完成");
        mTvSave.setVisibility(View.VISIBLE);
        // The cursor is placed after the loaded text so that typing appends to it.
        mEt.setText(mFanCon.content);
        mEt.setSelection(mEt.getText().toString().length());
        //监听输入法状态
        mRlWin.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A reversed horizontal layout lays position 0, the add slot, at the end edge, with later
        // roles placed toward the start.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setReverseLayout(true);
        mHoriListview.setLayoutManager(linearLayoutManager);
        mHoritalAdapter = new HoritalAdapter(this);
        mHoriListview.setAdapter(mHoritalAdapter);
        mHoriListview.addItemDecoration(new SpacesItemDecoration(5, 0, 0, 5));

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is not trimmed, so only a completely empty field is refused.
                String trim = mEt.getText().toString();
                if (TextUtils.isEmpty(trim)){
                    toast("请输入修改的内容");
                }else {
                    // The content is written back before branching, so both paths return the new
                    // text. In the edit path the object is changed even if the request later
                    // fails.
                    mFanCon.content = trim;

                    if (mIsEdit) {
                        //修改项
                        changItem(trim);
                    }else{
                        Intent intent1 = new Intent();
                        intent1.putExtra("fanCon", mFanCon);
                        intent1.putExtra("roleList", (Serializable) mRoleList);
                        intent1.putExtra("position", mPosition);
                        // Result code 40 carries the item, the role list (possibly with new roles)
                        // and the original position back to the caller.
                        setResult(40, intent1);
                        finish();
                        hideSoftInput(mEt);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the edited text and chosen role to the server, and finishes with result 40 only when
     * the request succeeds. The image fields are blank because contentType is 1.
     */
    private void changItem(final String trim) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        //创建网络请求
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/edititem")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fciId", mFanCon.fciId)
                .addParam("content", trim)
                .addParam("imgKey", "")
                .addParam("roleId", String.valueOf(talkId))
                .addParam("contentType", "1")
                .addParam("imgWidth", "")
                .addParam("imgHeight", "")
                .addParam("wordCnt", limit ? String.valueOf(totalNumber + CreateLimitUtil.getTextNumber(trim) - initNumber) : "0")
                .addParam("itemCnt", limit ? String.valueOf(itemCnt) : "0")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The screen closes only on Result "0". Any other result or a parse
                            // error leaves it open and shows a message.
                            if (jsonObject.optString("Result").equals("0")) {
                                Intent intent1 = new Intent();
                                intent1.putExtra("fanCon", mFanCon);
                                intent1.putExtra("roleList", (Serializable) mRoleList);
                                intent1.putExtra("position", mPosition);
                                setResult(40, intent1);
                                hideSoftInput(mEt);
                                finish();
                            } else {
                                toast("保存失败,请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("保存失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        toast("保存失败,请重试");
                    }
                }).build().execute();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * One cell per entry in mRoleList. Selection is kept in the activity's choosePosition rather
     * than in the adapter.
     */
    private class HoritalAdapter extends RecyclerView.Adapter {
        private LayoutInflater mInflater;
        private Context context;

        public HoritalAdapter(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_doujin_display, parent, false);
            HoriViewHolder horiViewHolder = new HoriViewHolder(view);
            return horiViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HoriViewHolder holderHori = (HoriViewHolder) holder;
            // The click listener below captures the position this cell was bound with.
            holderHori.bind(mRoleList.get(position),position);

            holderHori.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add slot opens the role dialog and leaves the selection and talkId
                    // unchanged.
                    if (position == 0) {
                        addDisplsy();
                    } else {
                        if (choosePosition != position) {
                            // The old selection is refreshed, including position 0 when no role
                            // matched at open. Position 0 is never selected through this path.
                            if (choosePosition >= 0){
                                notifyItemChanged(choosePosition);
                            }
                            choosePosition = position;
                            notifyItemChanged(position);
                        }
                        // Runs even when the tapped role was already selected, so the item's
                        // roleId always matches the last tap.
                        talkId = mRoleList.get(position).roleId;
                        mFanCon.roleId = talkId;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleList.size();
        }

        private class HoriViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout mRlDis;
            private ImageView mIvDis;
            /**
             * 圆弧对齐
             */
            private RelativeLayout mRlAside;
            /**
             * 带圆的显示
             */
            private CardView mCv;

            public HoriViewHolder(View itemView) {
                super(itemView);
                mRlDis = (RelativeLayout) itemView.findViewById(R.id.rl_dispaly_back);
                mIvDis = (ImageView) itemView.findViewById(R.id.iv_display);
                mRlAside = (RelativeLayout) itemView.findViewById(R.id.rl_aside);
                mCv = (CardView) itemView.findViewById(R.id.cv);
            }

            /**
             * Position 0 shows the add icon inside the card, position 1 shows the aside layout
             * instead of the card, and every other position loads the role's head image with
             * Glide.
             */
            public void bind(FanRoles fanRoles, int position) {
                if (position == 0){
                    mIvDis.setImageResource(R.drawable.doujin_add_roles);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                }else if (position == 1){
                    mRlAside.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.GONE);
                }else{
                    Glide.with(context)
                            .load(fanRoles.roleHeadImgUrl)
                            .into(mIvDis);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                }
                // The highlight appears only on the selected cell. Its background depends on
                // roleType: 1 gets the first style and any other value gets the second.
                if (position == choosePosition){
                    mRlDis.setVisibility(View.VISIBLE);
                    if (fanRoles.roleType == 1){
                        mRlDis.setBackgroundResource(R.drawable.display_frist_back);
                    }else{
                        mRlDis.setBackgroundResource(R.drawable.display_second_back);
                    }
                }else{
                    mRlDis.setVisibility(View.INVISIBLE);
                }

            }
        }


    }

    /**
     * Treats the keyboard as closed only when the visible frame equals the usable height minus the
     * status bar. Example: 1920 usable minus 60 status gives 1860, so a frame of 1100 means the
     * keyboard is open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRlWin.getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom - r.top;
            if (screenHeight == getUsableScreenHeight() - DensityUtil.getStatusBarHeight(getResources())) {
                if (mIsKeyboardOpen) {
                    mIsKeyboardOpen = false;
                }
            } else {
                if (!mIsKeyboardOpen) {
                    mIsKeyboardOpen = true;
                }
            }
        }
    };

    /**
     * Written only by the layout listener above.
     */
    private boolean mIsKeyboardOpen = false;

    /**
     * Uses the display metrics height on API 17 and later, and the root view's height on older
     * versions.
     */
    int getUsableScreenHeight() {
        int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        } else {
            screenHeight = mRlWin.getRootView().getHeight();
        }
        return screenHeight;
    }


    /**
     * State shared between the role dialog and the asynchronous image steps. The dialog's views
     * are stored so that callbacks can update them later.
     */
    private DoujinCreatDialog mDoujinCreatDialog;
    public TextView mTvHead;
    public ImageView imgHeadDialog;
    /**
     * Key of the chosen head image, either from the random list or from a finished upload. A role
     * can be created only when both this and headPath are non-empty.
     */
    public String imagKey;
    /**
     * Local file path of a cropped photo, or the URL of a random head image.
     */
    private String headPath;

    /**
     * Shows headPath in the dialog's image view, with the default head drawable as placeholder,
     * and hides the hint text.
     */
    private void changHead(String key) {
        GlideUtil.setImage(this, headPath,imgHeadDialog,R.drawable.jnw_doujin_defult_head);
        mTvHead.setVisibility(View.GONE);
    }

    /**
     * Opens the role dialog. headPath is cleared on every opening, so a new head must be chosen
     * before a role can be added.
     */
    private void addDisplsy() {
        mDoujinCreatDialog = new DoujinCreatDialog(this);
        mDoujinCreatDialog.show();
        headPath = "";
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                if (TextUtils.isEmpty(headPath) || TextUtils.isEmpty(imagKey)){
                    toast("头像不能为空");
                }else{
                    FanRoles fanRoles = new FanRoles();
                    // Example: with 2 entries (the add slot and the aside slot) the new role gets
                    // type 1; with 3 or more it gets type 3.
                    if (mRoleList.size() <= 2) {
                        fanRoles.roleType = 1;
                    }else{
                        fanRoles.roleType = 3;
                    }
                        // The id is the list size taken before the add, so it equals the new
                        // role's index.
                        fanRoles.roleId = mRoleList.size();
                        fanRoles.roleHeadImgUrl=headPath;
                        fanRoles.roleHeadImg=imagKey;
                        fanRoles.roleName=name;

                        mRoleList.add(fanRoles);

                    mDoujinCreatDialog.dismiss();
                    // The role was appended, so only its last index is reported as inserted.
                    mHoritalAdapter.notifyItemInserted(mRoleList.size() - 1);
                }
            }

            @Override
            public void setHead(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead;
                if (mHeadImgList != null && mHeadImgList.size() > 0) {
                    Random random2 = new Random();
                    int ranPosi = random2.nextInt(mHeadImgList.size());
                    imagKey = mHeadImgList.get(ranPosi).headImgKey;
                    headPath = mHeadImgList.get(ranPosi).headImgUrl;
                    changHead(imagKey);
                } else {
                    changHeadRandom();//网请求
                }
            }
        });
    }


    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    private String mCameraOutputPath;

    /**
     * Photo selection goes ahead only when the permission check returns true. The output path is
     * generated first so that a camera result can find the file.
     */
    private void onCameraClick() {
        if (PermissionUtil.checkAndRequestPermission(this,
                Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // open camera
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            //打开照片结果选择页面
            PictureChannelDialog.startSelf(this, true,
                    mCameraOutputPath, null, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so the camera path survives recreation.
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册多选
                case AppContext.REQUEST_CODE_PICK_IMAGES: {
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("selected_images");
                    // Only the first selected image is used.
                    String aloneImagePath = selectedImages.get(0);
                    PhotoCropActivity.startSelf(this, aloneImagePath);
                }
                break;
                // 返回单张图片
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY: {
                    String take = data.getStringExtra("target_image");
                    PhotoCropActivity.startSelf(this, take);
                }
                break;
                // 拍照
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE: {
                    PhotoCropActivity.startSelf(this, mCameraOutputPath);
                }
                break;
                // 裁剪完成
                case AppContext.REQUEST_CODE_CROP_IMAGE: {
                    // A crop result with no data is ignored and leaves the current head as it is.
                    if (data == null) {
                        break;
                    } else {
                        String targetImg = data.getStringExtra("target_image");
                        headPath = targetImg;
                        imagKey = null;
                        getQiniuToken();
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 七牛上传头像
     */
    private void getQiniuToken() {
        if (!Util.isNetworkConnected(this)) {
            toast("网络连接错误");
            return;
        }
        showOrHideLoading(true);
        String url = App.SERVER_URL + "common/getqiniutoken";
        new NetworkTask.Builder().direct(url)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        try {
                            SimpleResponse r = JsonUtil.Json2T(response, SimpleResponse.class);
                            // A Result other than "0" stops here with a message; parse errors are
                            // only logged.
                            if (!"0".equals(r.getResult())) {
                                toast("加载图片失败,请重试");
                                return;
                            } else {
                                JSONObject jsonObject = new JSONObject(response);
                                String qiniuToken = jsonObject.optString("qiniuToken");
                                //上传到七牛
                                upload(qiniuToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                        toast("加载图片失败,请重试");
                    }
                }).build().execute();
    }

    private UploadManager uploadManager;

    /**
     * The UploadManager is created on first use and then reused. The upload key joins "FH", the
     * account, the current time in milliseconds and a random part, ending in ".jpg".
     */
    private void upload(String uploadToken) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        File file = new File(headPath);
        String key = "FH" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the uploaded key becomes imagKey, which enables role creation, and
                // the head is shown.
                if (info.isOK()) {
                    imagKey = key;
                    try {
                        changHead(key);
                    } catch (Exception e) {
                        toast("加载图片失败,请重试");
                        e.printStackTrace();
                    }
                } else {
                    toast("加载图片失败,请重试");
                }
            }
        }, uploadOptions);
    }



    /**
     * Requests the server's random head list, replaces the cache with it, and picks one entry at
     * random. A failed request is only logged and leaves the current head unchanged.
     */
    private void changHeadRandom() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        }
        //创建网络请求
        new NetworkTask.Builder().direct(App.SERVER_URL + "fan/randomselectroleheadimg")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String s) {
                        HeadImgResponse r = fromJson(s, HeadImgResponse.class);
                        if (r.isSuccess()) {
                            mHeadImgList.clear();
                            mHeadImgList.addAll(r.mData.headImgList);
                            Random random2 = new Random();
                            int ranPosi = random2.nextInt(mHeadImgList.size());
                            imagKey = mHeadImgList.get(ranPosi).headImgKey;
                            headPath = mHeadImgList.get(ranPosi).headImgUrl;
                            changHead(imagKey);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }


}
