/*
 * Runs an editor for a story told as chat items, where each item is tied to a role. A vertical
 * list shows the items and a horizontal strip of roles picks the speaker. onCreate builds roleList
 * from intent extras in one of three modes (editing saved content, second stage, or a new draft).
 * Slot 0 of roleList is an "add role" placeholder and slot 1 normally holds the narrator. New text
 * or images are added to conList locally in draft modes, or after a server call in edit mode, and
 * the word and item limits are recomputed after each change. Images pass from a permission check
 * to a picker, then an upload token request, a Qiniu upload, and finally sendImg or changHead,
 * with whereImg choosing the branch.
 */
package com.ixtetor.activity.doujin;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PhotoCropActivity;
import com.ixtetor.bean.DoujinResponse.FanChanpterItemResponse;
import com.ixtetor.bean.DoujinResponse.FanChapterItemInfos;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.FanModelItem;
import com.ixtetor.bean.DoujinResponse.FanRoles;
import com.ixtetor.bean.DoujinResponse.HeadImgResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.CreateLimitUtil;
import com.ixtetor.dialog.DoujinBackDialog;
import com.ixtetor.dialog.DoujinCreatDialog;
import com.ixtetor.dialog.EditDoujinPopupWindow;
import com.ixtetor.dialog.FanRoleRuleDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.StringUtils;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.util.luban.SpacesItemDecoration;
import com.ixtetor.view.CircleImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so that every change in the input box refreshes input, the send button
 * state and the live limit counters through afterTextChanged.
 */
public class EditDoujinDetailActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.edit)
    EmojiEditText mEmojiEditText;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.btn_gift)
    ImageButton mBtnGift;
    @Bind(R.id.btn_emoji)
    ImageButton mImageButtonEmoji;
    @Bind(R.id.btn_insert)
    Button mBtnInsert;
    @Bind(R.id.content)
    LinearLayout mLinearLayoutContent;
    @Bind(R.id.rl_win)
    RelativeLayout mRlWin;
    @Bind(R.id.iv_emoij)
    ImageView mIvEmoij;
    @Bind(R.id.iv_pic)
    ImageView mIvPic;
    @Bind(R.id.ll_emoij_pic)
    LinearLayout mLlEmoijPic;
    @Bind(R.id.ry_edit)
    RecyclerView mRyEdit;
    @Bind(R.id.hori_listview)
    RecyclerView mHoriListview;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_limit)
    TextView mTvLimit;
    @Bind(R.id.ll_limit)
    LinearLayout mLlLimit;
    /**
     * Request code used when DoujinEditItemActivity is started for a text item. onActivityResult
     * only accepts the answer when it also carries result code 40.
     */
    private static final int REQUEST_CODE_EDIT = 30;
    /**
     * Shared by both adapters as the same instance. Index 0 is an empty placeholder drawn as the
     * add button and index 1 is the narrator slot. Each main role (type 1) is inserted at index 2,
     * so later ones push earlier ones right, and each supporting role (type 3) is appended.
     */
    private List<FanRoles> roleList = new ArrayList<>();
    /**
     * Ordered story items. EditAdapter holds this same list, so every mutation here must be
     * followed by a matching notify call on mEditAdapter.
     */
    private List<FanChapterItemInfos> conList = new ArrayList<>();
    /**
     * Text currently in the input box, as copied by afterTextChanged. sendImg sets it to an empty
     * string so that addItemTalk sends the item as an image.
     */
    private String input = "";
    private HoritalAdapter mHoritalAdapter;
    private LinearLayoutManager mLinearLayoutManager1;
    /**
     * roleId of the selected speaker, where 0 means no role is picked yet. HoriViewHolder.bind
     * writes it whenever it binds the row at choosePosition, so changing choosePosition only takes
     * effect after that row is rebound.
     */
    private int talkId = 0;
    /**
     * true routes a picked image into the story as an item (upload, then sendImg). false treats it
     * as a role avatar (crop, then upload, then changHead).
     */
    private boolean whereImg = true;
    /**
     * Avatar shown in the role dialog, as either a URL or a local cropped file. It is paired with
     * imagKey, the storage key that is sent to the server as roleHeadImg.
     */
    private String headPath = "";
    /**
     * Set by the popup's insert action. The next text or image then goes to insertPosition + 1
     * instead of the end of the list.
     */
    private boolean mIsInsert = false;
    /**
     * true while the emoji and picture panel mLlEmoijPic is toggled on by changeAdd in place of
     * the soft keyboard. This is separate from mIsKeyboardOpen, which the layout listener
     * maintains.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Marks that the next uploaded image replaces the image of the item at changeImgPosition
     * instead of adding a new item. sendImg resets it after use.
     */
    private boolean isChangeImg = false;
    /**
     * Avatars fetched by changHeadRandom. Once the list is filled, the random button picks from it
     * locally without another request.
     */
    private List<HeadImgResponse.HeadImg> mHeadImgList = new ArrayList<>();
    private UploadManager uploadManager;
    private String uploadFilePath;
    public String imagKey;
    public TextView mTvHead;
    public ImageView imgHeadDialog;
    private DoujinCreatDialog mDoujinCreatDialog;
    /**
     * Index of the highlighted item in mRyEdit, or -1 when none is highlighted. Items compare
     * their bound position with it to choose red or gray pen drawables.
     */
    private int selectPosition = -1;
    private List<FanInfos> infoList = new ArrayList<>();
    private String mCameraOutputPath;
    private EditAdapter mEditAdapter;
    private int insertPosition = -1;
    /**
     * Template roles for a new draft. They are converted into FanRoles in onCreate when neither
     * isEdit nor isSecond is set.
     */
    private List<FanModelItem> mModelInfo;
    private boolean mIsSec;
    private boolean mIsEdit;
    private String mFcId;
    private String mFId;
    /**
     * Master switch for counting. When it is false, no counters are shown and wordCnt and itemCnt
     * are sent as "0". A limitWords or limitItems value of 0 means that dimension is unlimited.
     */
    private boolean limit = false;
    private int limitWords;
    private int limitItems;
    /**
     * Remaining items and words, as computed by the changeWordsAndItem overloads. A limit that is
     * switched off is represented by Integer.MAX_VALUE so the checks always pass.
     */
    private int remainItems;
    private int remainWords;
    /**
     * Word count of the items already in conList, not counting the text being typed.
     */
    private int totalNumber;
    /**
     * Screen width in pixels. Item images are resized to fit 3/5 by 6/5 of it, so a
     * 1080-pixel-wide screen gives a 648 by 1296 box.
     */
    private int mWidthPixels;
    private String mFmiId;
    private String mFanTagType;
    private String feiId;
    private String essayTag;
    /**
     * Emoji panel attached to the root layout and the input box. setupEmojiPop builds it during
     * initView.
     */
    private EmojiPopup emojiPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera path is restored from the saved state because the activity can be recreated
        // while the camera runs, and onActivityResult still needs the file location.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_edit_doujin_detail);
        setStatusBar();
        ButterKnife.bind(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Cached once here and read by every image binding in EditAdapter.
        mWidthPixels = metrics.widthPixels;

        Intent intent = getIntent();
        // Unchecked casts of the serialized extras. In the isEdit and isSecond branches, role is
        // iterated without a null check, so those callers must always pass roleList.
        final List<FanRoles> role = (List<FanRoles>) intent.getSerializableExtra("roleList");
        final List<FanChapterItemInfos> con = (List<FanChapterItemInfos>) intent.getSerializableExtra("conList");
        mIsEdit = intent.getBooleanExtra("isEdit", false);
        mFcId = intent.getStringExtra("fcId");
        mFId = intent.getStringExtra("fId");
        mIsSec = intent.getBooleanExtra("isSecond", false);
        mModelInfo = (List<FanModelItem>) intent.getSerializableExtra("modelInfo");
        mFmiId = intent.getStringExtra("fmiId");
        mFanTagType = intent.getStringExtra("fanTagType");
        feiId = intent.getStringExtra("feiId");
        essayTag = intent.getStringExtra("essayTag");
        limitWords = intent.getIntExtra("limitWords", 0);
        limitItems = intent.getIntExtra("limitItems", 0);
        limit = intent.getBooleanExtra("limit", false);
        roleList.clear();
        conList.clear();
        // The placeholder is added first so that HoritalAdapter position 0 always maps to the add
        // button.
        FanRoles addRoles = new FanRoles();
        roleList.add(0, addRoles);
        // Edit mode places the narrator at index 1, then main roles at index 2 and supporting
        // roles at the end. For example, narrator N, main roles A then B, and supporting role C
        // give [placeholder, N, B, A, C]. A type-2 role must be present, because inserting at
        // index 2 needs at least two entries.
        if (mIsEdit) {
            //旁白角色
            for (FanRoles fanRoles : role) {
                if (fanRoles.roleType == 2) {
                    roleList.add(1, fanRoles);
                    break;
                }
            }
            //主角配角
            for (FanRoles fanRoles : role) {
                if (fanRoles.roleType == 1) {
                    roleList.add(2, fanRoles);
                } else if (fanRoles.roleType == 3) {
                    roleList.add(fanRoles);
                }
            }
            // Saved items form a linked list through itemNo and nextItemNo. The map indexes them
            // by itemNo, and root becomes an item marked "Y" as first, taken only while root's
            // fciId is still null. With 1→3, 3→2 and 2 ending the chain, conList becomes 1, 3, 2.
            if (con != null && con.size() > 0) {
                HashMap<String, FanChapterItemInfos> map = new HashMap<>();
                FanChapterItemInfos root = new FanChapterItemInfos();
                for (FanChapterItemInfos fanChapterReadInfo : con) {
                    map.put(fanChapterReadInfo.itemNo, fanChapterReadInfo);
                    if (root.fciId == null && "Y".equals(fanChapterReadInfo.isFirst)) {
                        root = fanChapterReadInfo;
                    }
                }
                FanChapterItemInfos next = root;
                // The walk stops at the item whose nextItemNo is null, and that last item is added
                // after the loop. The chain must be complete, because a missing link makes map.get
                // return null.
                while (next.nextItemNo != null) {
                    conList.add(next);
                    next = map.get(next.nextItemNo);
                }
                conList.add(next);
            }
        } else if (mIsSec) {
            //旁白角色
            for (FanRoles fanRoles : role) {
                if (fanRoles.roleType == 2) {
                    roleList.add(1, fanRoles);
                    break;
                }
            }
            //主角配角
            for (FanRoles fanRoles : role) {
                if (fanRoles.roleType == 1) {
                    roleList.add(2, fanRoles);
                } else if (fanRoles.roleType == 3) {
                    roleList.add(fanRoles);
                }
            }
            // In second-stage mode, the role at index 1 (normally the narrator) is preselected as
            // speaker. This matches HoritalAdapter's initial choosePosition of 1.
            if (roleList.size() > 1) {
                talkId = roleList.get(1).roleId;
            }
        } else {
            // For a new draft built from a template, each FanModelItem is copied into a FanRoles.
            // roleHeadImg receives the URL as well, because the template supplies only
            // roleHeadImgUrl.
            if (mModelInfo != null) {
                for (FanModelItem fanModelItem : mModelInfo) {
                    if (fanModelItem.roleType == 2) {
                        FanRoles fanRoles = new FanRoles();
                        fanRoles.roleId = fanModelItem.roleId;
                        fanRoles.roleName = fanModelItem.roleName;
                        fanRoles.roleHeadImg = fanModelItem.roleHeadImgUrl;
                        fanRoles.roleHeadImgUrl = fanModelItem.roleHeadImgUrl;
                        fanRoles.roleType = fanModelItem.roleType;
                        roleList.add(1, fanRoles);
                        break;
                    }
                }
                // The second pass also visits type-2 entries, but neither branch matches them, so
                // the narrator added above is not duplicated.
                for (FanModelItem fanModelItem : mModelInfo) {
                    FanRoles fanRoles = new FanRoles();
                    fanRoles.roleId = fanModelItem.roleId;
                    fanRoles.roleName = fanModelItem.roleName;
                    fanRoles.roleHeadImg = fanModelItem.roleHeadImgUrl;
                    fanRoles.roleHeadImgUrl = fanModelItem.roleHeadImgUrl;
                    fanRoles.roleType = fanModelItem.roleType;
                    if (fanRoles.roleType == 1) {
                        roleList.add(2, fanRoles);
                    } else if (fanRoles.roleType == 3) {
                        roleList.add(fanRoles);
                    }
                }
            } else {
                // Without a template, a local narrator with roleId 1 is created. addItSelf then
                // immediately asks the user to create their own first role. changeDis refuses to
                // edit roleId 1.
                FanRoles asideRoles = new FanRoles();
                asideRoles.roleType = 2;
                asideRoles.roleId = 1;
                asideRoles.roleName = "旁白";
                roleList.add(asideRoles);
                addItSelf();
            }
        }
        initView();
    }

    /**
     * Opens the role dialog pre-filled with the user's own avatar and nickname, and seeds headPath
     * and imagKey with that avatar so it can be confirmed unchanged. Its listener runs only on
     * user action, after initView has created mHoritalAdapter, even though this method is called
     * before initView.
     */
    private void addItSelf() {
        mDoujinCreatDialog = new DoujinCreatDialog(this,
                App.getUserInfo().getImgurl(),
                App.getUserInfo().getUsernick(),
                true);
        mDoujinCreatDialog.show();
        headPath = App.getUserInfo().getImgurl();
        imagKey = App.getUserInfo().getImgurl();
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                if (TextUtils.isEmpty(headPath)) {
                    toast("头像不能为空");
                } else {
                    FanRoles fanRoles = new FanRoles();
                    // Type 1 is given only while the list holds no more than the placeholder and
                    // narrator. The new roleId equals the list size, so [placeholder, narrator]
                    // gives roleId 2 and type 1.
                    if (roleList.size() <= 2) {
                        fanRoles.roleType = 1;
                    } else {
                        fanRoles.roleType = 3;
                    }
                    fanRoles.roleId = roleList.size();
                    fanRoles.roleHeadImgUrl = headPath;
                    fanRoles.roleHeadImg = imagKey;
                    fanRoles.roleName = name;
                    roleList.add(fanRoles);
                    mDoujinCreatDialog.dismiss();
                    // Moves the highlight from the narrator slot to the new role at index 2.
                    // Rebinding index 1 clears its frame, and binding the inserted row sets
                    // talkId.
                    mHoritalAdapter.choosePosition = 2;
                    mHoritalAdapter.notifyItemChanged(1);
                    mHoritalAdapter.notifyItemInserted(roleList.size() - 1);
                }
            }

            @Override
            public void setHead(ImageView imageView, TextView textView) {
                // Keeps the dialog's image and text views so that changHead can update them after
                // the crop and upload finish. Setting whereImg to false sends the picked image
                // through PhotoCropActivity.
                mTvHead = textView;
                imgHeadDialog = imageView;
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView imageView, TextView textView) {
                mTvHead = textView;
                imgHeadDialog = imageView;
                // A cached avatar is used if any were fetched before. Otherwise changHeadRandom
                // fetches a list, which fills the cache for later presses.
                if (mHeadImgList != null && mHeadImgList.size() > 0) {
                    Random random = new Random();
                    int ranPosi = random.nextInt(mHeadImgList.size());
                    imagKey = mHeadImgList.get(ranPosi).headImgKey;
                    headPath = mHeadImgList.get(ranPosi).headImgUrl;
                    changHead(imagKey);
                } else {
                    changHeadRandom();
                }
            }
        });
    }

    private void initView() {
        initToolbar("编辑");
        // The label reads "save" in the edit and second-stage modes and "save draft" otherwise,
        // matching what tv_save does in onViewClicked.
        if (mIsEdit || mIsSec) {
            mTvSave.setText("保存");
        } else {
            mTvSave.setText("保存草稿");
        }
        mTvSave.setVisibility(View.VISIBLE);
        mBtnGift.setVisibility(View.GONE);
        mEmojiEditText.setHint("");
        // Watches layout passes to notice the soft keyboard opening and scroll to the newest item.
        mRlWin.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        setupEmojiPop();
        mEmojiEditText.addTextChangedListener(this);
        // Filters run in order. The first drops a whole insertion, by returning an empty string,
        // when canEdit rejects it under the word limit. LengthFilter then caps the box at 200
        // characters.
        mEmojiEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!canEdit(source)) {
                    return "";
                } else {
                    return source;
                }
            }
        }, new InputFilter.LengthFilter(200)});
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRyEdit.setLayoutManager(mLinearLayoutManager1);
        mEditAdapter = new EditAdapter(this, roleList, conList);
        mRyEdit.setAdapter(mEditAdapter);
        // Shows the initial remaining counts for any items passed in through the intent.
        changeWordsAndItem();
        final LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout runs positions in the opposite direction, so the add placeholder at
        // position 0 sits at the opposite end from the newest roles.
        linearLayoutManager2.setStackFromEnd(true);
        linearLayoutManager2.setReverseLayout(true);
        mHoriListview.setLayoutManager(linearLayoutManager2);
        mHoritalAdapter = new HoritalAdapter(this, roleList);
        mHoriListview.setAdapter(mHoritalAdapter);
        //设置间隔
        mHoriListview.addItemDecoration(new SpacesItemDecoration(5, 0, 0, 5));
    }

    @Override
    public void onBackPressed() {
        hideSoftInput(mEmojiEditText);
        // Outside edit mode, leaving needs confirmation. Confirming clears the "mFanInfos"
        // preferences and finishes. In edit mode, every change was already sent to the server, so
        // the default back behavior applies.
        if (!mIsEdit) {
            DoujinBackDialog doujinBackDialog = new DoujinBackDialog(this);
            doujinBackDialog.setFinish(new DoujinBackDialog.SetFinishListener() {
                @Override
                public void thisFinish() {
                    SharedPreferences sp = getSharedPreferences("mFanInfos", Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                    finish();
                }
            });
            doujinBackDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void setupEmojiPop() {
        // Links the emoji panel to the keyboard: showing the panel shows the soft input,
        // dismissing it hides the input, and a closing keyboard dismisses the panel.
        emojiPopup = EmojiPopup.Builder.fromRootView(mLinearLayoutContent)
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        showSoftInput(mEmojiEditText);
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        hideSoftInput(mEmojiEditText);
                    }
                })
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        emojiPopup.dismiss();
                    }
                })
                .build(mEmojiEditText);
    }

    /**
     * Full display height in pixels, taken from the display metrics on API 17 and above and from
     * the root view height before that. The layout listener subtracts the status bar height and
     * compares the result with the visible frame.
     */
    int getUsableScreenHeight() {
        int screenheight = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenheight = metrics.heightPixels;
        } else {
            screenheight = mRlWin.getRootView().getHeight();
        }
        return screenheight;
    }

    @OnClick({R.id.btn_send, R.id.iv_pic, R.id.edit, R.id.tv_save, R.id.btn_insert, R.id.iv_emoij,R.id.btn_emoji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // With limits on, a negative remaining word or item count blocks sending silently.
                // canSend then requires at least one item left. For example, with limitItems 10
                // and 10 items, remainItems is 0, the first check passes and the "too many items"
                // toast appears.
                if (!limit || (remainWords >= 0 && remainItems >= 0)) {
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.show("亲，请填写内容！");
                    } else {
                        if (canSend()) {
                            onSend();
                        } else {
                            ToastUtil.show("超过最大条数限制");
                        }
                    }
                }
                break;

            case R.id.btn_emoji:
                changeAdd();
                break;

            case R.id.iv_emoij:
                // The picture button is disabled for 1000 ms while the emoji panel opens. The
                // picture case does the same to the emoji button.
                mIvPic.setEnabled(false);
                // A talkId of 0 means no speaker is selected, so neither the emoji panel nor the
                // image picker opens.
                if (talkId == 0) {
                    toast("请选择一位角色");
                } else {
                    mLlEmoijPic.setVisibility(View.GONE);
                    emojiPopup.showEmoij();
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvPic.setEnabled(true);
                    }
                }, 1000);
                break;

            case R.id.iv_pic:
                mIvEmoij.setEnabled(false);
                hideSoftInput(mEmojiEditText);
                if (talkId == 0) {
                    toast("请选择一位角色");
                } else {
                    whereImg = true;
                    onCameraClick();
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvEmoij.setEnabled(true);
                    }
                }, 1000);
                break;
            case R.id.edit:
                mLlEmoijPic.setVisibility(View.GONE);
                // When the emoji panel is not showing, tapping the box restores the add icon,
                // clears the panel flag and raises the keyboard. Otherwise it shows the keyboard
                // icon to offer switching back.
                if (emojiPopup == null || !emojiPopup.isShowing()) {
                    mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
                    isKeyboardOpen = false;
                    showSoftInput(mEmojiEditText);
                } else {
                    mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
                }
                break;
            case R.id.tv_save:
                // At least two items are required. Edit mode just finishes because each operation
                // was already saved. Second-stage mode posts everything through commitRule. A
                // draft hands roles and items to EditDoujinActivity without finishing this screen.
                if (conList.size() < 2) {
                    toast("请至少输入两条对话");
                } else {
                    if (mIsEdit) {
                        finish();
                    } else {
                        if (mIsSec) {
                            commitRule();
                        } else {
                            Intent intent = new Intent(this, EditDoujinActivity.class);
                            intent.putExtra("roleList", (Serializable) roleList);
                            intent.putExtra("conList", (Serializable) conList);
                            intent.putExtra("fmiId", mFmiId);
                            intent.putExtra("feiId", feiId);
                            intent.putExtra("essayTag", essayTag);
                            intent.putExtra("limit", limit);
                            startActivity(intent);
                        }
                    }
                }
                hideSoftInput(mEmojiEditText);
                break;

            case R.id.btn_insert:
                // Leaves insert mode and discards the typed text. The next send then appends at
                // the end again.
                mIsInsert = false;
                mEmojiEditText.setText("");
                mBtnInsert.setVisibility(View.GONE);
                hideSoftInput(mEmojiEditText);
                mLlEmoijPic.setVisibility(View.GONE);
                break;
        }
    }

    private void commitRule() {
        // Works on a copy of roleList without the placeholder at index 0, so only real roles are
        // checked and sent.
        final List<FanRoles> list = new ArrayList<>();
        list.clear();
        list.addAll(roleList);
        list.remove(0);
        // A role name matching a keyword shows FanRoleRuleDialog, and only its callback submits
        // with chgType "Y". With no match, the content is submitted at once with an empty chgType.
        if (setFanTypeRule(list)) {
            FanRoleRuleDialog fanRoleRuleDialog = new FanRoleRuleDialog(this);
            fanRoleRuleDialog.show();
            fanRoleRuleDialog.setFanTagTypeChangeListen(new FanRoleRuleDialog.FanTagTypeChangeListen() {
                @Override
                public void fanTypeChange() {
                    commit("Y", list);
                }
            });
        } else {
            commit("", list);
        }
    }

    private boolean setFanTypeRule(List<FanRoles> list) {
        // Returns true on the first role name that contains any keyword. It returns false at once
        // when the keyword list is empty or the tag type is not "1". Empty role names are skipped.
        if (App.getFanRoleKeyWordList().size() > 0 && "1".equals(mFanTagType)) {
            for (FanRoles fanRoles : list) {
                for (String keyWord : App.getFanRoleKeyWordList()) {
                    if (!TextUtils.isEmpty(fanRoles.roleName) && fanRoles.roleName.contains(keyWord)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void commit(final String chgType, final List<FanRoles> list) {
        // Copies only the content fields of each item, so server ids and item links are not
        // included in the submitted fanContent.
        final List<FanChapterItemInfos> conData = new ArrayList<>();
        conData.clear();
        for (FanChapterItemInfos oldInfo : conList) {
            FanChapterItemInfos newInfo = new FanChapterItemInfos();
            newInfo.content = oldInfo.content;
            newInfo.imgKey = oldInfo.imgKey;
            newInfo.imgUrl = oldInfo.imgUrl;
            newInfo.imgWidth = oldInfo.imgWidth;
            newInfo.imgHeight = oldInfo.imgHeight;
            newInfo.contentType = oldInfo.contentType;
            newInfo.roleId = oldInfo.roleId;
            conData.add(newInfo);
        }
        // Save stays disabled until one of the callbacks calls saveEnable, which stops a second
        // submission during the request.
        mTvSave.setEnabled(false);
        showOrHideLoading(true);
        final Map<String, String> map = new HashMap<>();
        map.put("requestHeadStr", JsonUtil.Object2Json(StringUtils.setHead()));
        map.put("account", App.getUserInfo().getAccount());
        map.put("token", App.getUserInfo().token);
        map.put("account", App.getUserInfo().getAccount());
        map.put("fanRoles", JsonUtil.list2json(list));
        map.put("fId", mFId);
        map.put("chgType", chgType);
        // Counts are computed over the copied items and sent as "0" when limits are off.
        map.put("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(conData)) : "0");
        map.put("itemCnt", limit ? String.valueOf(conData.size()) : "0");
        // The thread only builds the request. OkHttp's enqueue runs the call and delivers
        // callbacks on its own threads, so every UI change inside them goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = App.SERVER_URL + "fan/addfancontent";
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.add(entry.getKey(), entry.getValue());
                }
                builder.add("fanContent", JsonUtil.list2json(conData));
                Request request = new Request.Builder()
                        .url(url)
                        .post(builder.build())
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        saveEnable();
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOrHideLoading(false);
                                toast(e.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) {
                        saveEnable();
                        String body = "";
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        final String responseBody = body;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showOrHideLoading(false);
                                    JSONObject object = new JSONObject(responseBody);
                                    final String result = object.optString("Result");
                                    // Only Result "0" clears the saved draft preferences and
                                    // finishes. Any other result just hides the loading view, and
                                    // invalid JSON is logged.
                                    if (result.equals("0")) {
                                        toast("保存成功");
                                        SharedPreferences mFanInfos = getSharedPreferences("mFanInfos", Context.MODE_PRIVATE);
                                        mFanInfos.edit().clear().commit();
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Callable from any thread, because the button change is posted to the UI thread.
     */
    final void saveEnable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSave.setEnabled(true);
            }
        });
    }

    private void onSend() {
        // Clears any highlighted item before the list changes, so no stale position keeps the red
        // pen.
        cancleSlect();
        if (talkId <= 0) {
            toast("请选择角色");
        } else {
            // In edit mode the server creates the item. The box is cleared right away because the
            // request parameters already captured input when the builder was built, and clearing
            // resets input through afterTextChanged.
            if (mIsEdit) {
                if (mIsInsert) {
                    insertItem(false);
                } else {
                    addItemTalk();
                }
                mEmojiEditText.setText("");
            } else {
                // A draft text item is created locally. "A" fills the image fields and the size is
                // 0, because contentType "1" marks it as text.
                FanChapterItemInfos fanChapterItemInfos = new FanChapterItemInfos();
                fanChapterItemInfos.contentType = "1";
                fanChapterItemInfos.content = input;
                fanChapterItemInfos.roleId = talkId;
                fanChapterItemInfos.imgKey = "A";
                fanChapterItemInfos.imgUrl = "A";
                fanChapterItemInfos.imgHeight = 0;
                fanChapterItemInfos.imgWidth = 0;
                if (mIsInsert) {
                    // The item goes after the chosen one, so an insertPosition of 2 places it at
                    // index 3. A full refresh is needed because every later position shifts.
                    conList.add(insertPosition + 1, fanChapterItemInfos);
                    mEditAdapter.notifyDataSetChanged();
                    mEmojiEditText.setText("");
                    mIsInsert = false;
                    mBtnInsert.setVisibility(View.GONE);
                    mRyEdit.scrollToPosition(insertPosition + 1);
                } else {
                    conList.add(fanChapterItemInfos);
                    // The new item is last in the list, so only that position is reported as
                    // inserted, and the list scrolls to it.
                    mEditAdapter.notifyItemInserted(conList.size() - 1);
                    mEmojiEditText.setText("");
                    mRyEdit.scrollToPosition(conList.size() - 1);
                }
                // Recounts from the whole list. The setText("") above has already fired the
                // length-based update with an empty box.
                changeWordsAndItem();
            }
        }
    }

    private void insertItem(final boolean isImg) {
        // Send is disabled during the request and re-enabled 1000 ms after it ends. A disconnected
        // network re-enables it at once.
        mBtnSend.setEnabled(false);
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            mBtnSend.setEnabled(true);
        } else {
            // The item at insertPosition is sent as the anchor by its fciId, and the server's
            // returned item is inserted after it. itemCnt is the current size plus 1, which counts
            // the item being added.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/insertitem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fciId", conList.get(insertPosition).fciId)
                    .addParam("roleId", String.valueOf(talkId))
                    .addParam("content", input)
                    .addParam("imgKey", isImg ? imagKey : "")
                    .addParam("contentType", isImg ? "2" : "1")
                    .addParam("imgWidth", isImg ? String.valueOf(imgW) : "")
                    .addParam("imgHeight", isImg ? String.valueOf(imgH) : "")
                    .addParam("wordCnt", limit ? String.valueOf(containTextTotalNUmber) : "0")
                    .addParam("itemCnt", limit ? String.valueOf(conList.size() + 1) : "0")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            mBtnSend.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSend.setEnabled(true);
                                }
                            }, 1000);
                            FanChanpterItemResponse r = fromJson(response, FanChanpterItemResponse.class);
                            // The list changes only when the response reports success. The send
                            // button is re-enabled on every outcome.
                            if (r.isSuccess()) {
                                final FanChapterItemInfos itemInfo = r.data.itemInfo;
                                conList.add(insertPosition + 1, itemInfo);
                                mEditAdapter.notifyDataSetChanged();
                                mRyEdit.scrollToPosition(insertPosition + 1);
                                mIsInsert = false;
                                mBtnInsert.setVisibility(View.GONE);
                                changeWordsAndItem();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mBtnSend.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSend.setEnabled(true);
                                }
                            }, 1000);
                            e.printStackTrace();
                            toast(e.toString());
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void addItemTalk() {
        mBtnSend.setEnabled(false);
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            mBtnSend.setEnabled(true);
        } else {
            // Appends to chapter mFcId. An empty input, which sendImg forces, makes the call send
            // the image key, contentType "2" and the dimensions from imgW and imgH.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/additem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fcId", mFcId)
                    .addParam("roleId", String.valueOf(talkId))
                    .addParam("content", input)
                    .addParam("imgKey", TextUtils.isEmpty(input) ? imagKey : "")
                    .addParam("contentType", TextUtils.isEmpty(input) ? "2" : "1")
                    .addParam("imgWidth", TextUtils.isEmpty(input) ? String.valueOf(imgW) : "")
                    .addParam("imgHeight", TextUtils.isEmpty(input) ? String.valueOf(imgH) : "")
                    .addParam("wordCnt", limit ? String.valueOf(containTextTotalNUmber) : "0")
                    .addParam("itemCnt", limit ? String.valueOf(conList.size() + 1) : "0")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            mBtnSend.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSend.setEnabled(true);
                                }
                            }, 1000);
                            FanChanpterItemResponse r = fromJson(response, FanChanpterItemResponse.class);
                            // The server's returned item, which carries its fciId, is appended so
                            // that later edit, move and delete calls can refer to it.
                            if (r.isSuccess()) {
                                final FanChapterItemInfos itemInfo = r.data.itemInfo;
                                conList.add(itemInfo);
                                mEditAdapter.notifyItemInserted(conList.size() - 1);
                                mRyEdit.scrollToPosition(conList.size() - 1);
                                changeWordsAndItem();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mBtnSend.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSend.setEnabled(true);
                                }
                            }, 1000);
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * True while the visible frame is shorter than the full height minus the status bar, which is
     * taken as the keyboard being up. It is separate from isKeyboardOpen, which tracks the emoji
     * and picture panel.
     */
    private boolean mIsKeyboardOpen = false;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            final Rect windowVisibleDisplayFrame = new Rect();
            mRlWin.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
            // For example, with a 1920-pixel display and a 72-pixel status bar, a closed keyboard
            // gives 1848. A visible height of 1100 differs, so the keyboard counts as open and the
            // list scrolls to its last item once per opening.
            final int windowHeight = windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top;
            if (windowHeight != getUsableScreenHeight() - DensityUtil.getStatusBarHeight(getResources())) {
                if (!mIsKeyboardOpen) {
                    mIsKeyboardOpen = true;
                    mRyEdit.scrollToPosition(conList.size() - 1);
                }
            } else {
                mIsKeyboardOpen = false;
            }
        }
    };

    /**
     * Switches between the soft keyboard and the emoji and picture panel. Any open emoji popup is
     * dismissed first.
     */
    private void changeAdd() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        if (isKeyboardOpen) {
            isKeyboardOpen = false;
            mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
            mLlEmoijPic.setVisibility(View.GONE);
            showSoftInput(mEmojiEditText);
        } else {
            mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
            hideSoftInput(mEmojiEditText);
            // The panel appears 120 ms after the keyboard is hidden, and both of its buttons are
            // re-enabled in case the 1000 ms locks were pending.
            mLlEmoijPic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlEmoijPic.setVisibility(View.VISIBLE);
                }
            }, 120);
            mIvEmoij.setEnabled(true);
            mIvPic.setEnabled(true);
            isKeyboardOpen = true;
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
        // An empty box maps to an empty string, so input is never null.
        String origin = s.toString();
        if (origin.length() == 0) {
            input = "";
        } else {
            input = origin;
        }
        ensureBtnState();
        // While typing, the text length from CreateLimitUtil.getTextNumber updates the remaining
        // count without recounting the committed items.
        if (limit) {
            int length = CreateLimitUtil.getTextNumber(origin);
            changeWordsAndItem(length);
        }
    }

    private boolean canSend() {
        if (!limit) {
            return true;
        } else {
            // An item can be sent only while at least one item remains.
            if (remainItems <= 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    private boolean canEdit(CharSequence source) {
        if (!limit) {
            return true;
        } else {
            // Rejects an insertion when no words remain or when its raw character count exceeds
            // what remains. With remainWords 3, a 5-character paste gives 3 − 5 < 0 and is dropped
            // entirely. remainWords already subtracts the text in the box.
            if ((remainWords <= 0) || (source != null && remainWords - source.length() < 0)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Committed words plus the text being typed. insertItem and addItemTalk send it as wordCnt.
     */
    private int containTextTotalNUmber;

    /**
     * Live update while typing. The branch where both limits are positive reuses the cached
     * totalNumber instead of recounting. With limitWords 100, totalNumber 60, 15 typed, limitItems
     * 20 and 12 items, remainWords is 25 and remainItems is 8.
     */
    private void changeWordsAndItem(int length) {
        if (limit) {
            if (limitWords > 0 && limitItems > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                containTextTotalNUmber = totalNumber + length;
                remainWords = limitWords - (totalNumber + length);
                remainItems = limitItems - conList.size();
                mTvLimit.setText("剩余" + remainWords + "字/" + remainItems + "条");
            } else if (limitItems > 0 && limitWords == 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = Integer.MAX_VALUE;
                remainItems = limitItems - conList.size();
                mTvLimit.setText("剩余" + remainItems + "条");
            } else if (limitItems == 0 && limitWords > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - (totalNumber + length);
                remainItems = Integer.MAX_VALUE;
                mTvLimit.setText("剩余" + remainWords + "字");
            }
        }
    }

    /**
     * Full recount over conList plus the current box text. It is used after any change to the
     * list, and totalNumber is refreshed in every branch.
     */
    private void changeWordsAndItem() {
        if (limit) {
            if (limitWords > 0 && limitItems > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - totalNumber - CreateLimitUtil.getTextNumber(mEmojiEditText.getText().toString());
                remainItems = limitItems - conList.size();
                mTvLimit.setText("剩余" + remainWords + "字/" + remainItems + "条");
            } else if (limitItems > 0 && limitWords == 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = Integer.MAX_VALUE;
                remainItems = limitItems - conList.size();
                mTvLimit.setText("剩余" + remainItems + "条");
            } else if (limitItems == 0 && limitWords > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - totalNumber - CreateLimitUtil.getTextNumber(mEmojiEditText.getText().toString());
                remainItems = Integer.MAX_VALUE;
                mTvLimit.setText("剩余" + remainWords + "字");
            }
        }
    }

    private void ensureBtnState() {
        if (TextUtils.isEmpty(input)) {
            // The selected state reflects whether there is text to send, so the button's look
            // follows the box.
            mBtnSend.setSelected(false);
        } else {
            mBtnSend.setSelected(true);
        }
    }

    /**
     * Role strip adapter. choosePosition starts at 1, the narrator slot, and binding that row is
     * what sets talkId.
     */
    private class HoritalAdapter extends RecyclerView.Adapter {

        private Context context;
        private LayoutInflater mInflater;
        public int choosePosition = 1;
        private List<FanRoles> roleData;

        public HoritalAdapter(Context context, List<FanRoles> person) {
            this.context = context;
            this.mInflater = LayoutInflater.from(this.context);
            this.roleData = person;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_doujin_display, parent, false);
            return new HoriViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HoriViewHolder holderHori = (HoriViewHolder) holder;
            holderHori.bind(roleData.get(position), position);
            holderHori.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the add button. By default 52 entries are allowed. With a
                    // server limit n, n + 2 entries are allowed, so a limit of 10 allows 12,
                    // matching the placeholder at 0 and the slot at 1.
                    if (position == 0) {
                        int limit = 52;
                        if (App.getFanRoleNumLimit() > 0) {
                            limit = App.getFanRoleNumLimit() + 2;
                        }
                        if (roleData.size() >= limit) {
                            toast("您的角色数目已达上限");
                        } else {
                            addDisplsy();
                        }
                    } else {
                        // Selecting a new role rebinds the old row to clear its frame and the new
                        // row to draw it and set talkId. A choosePosition of 0 is never rebound,
                        // because that row is the add button.
                        if (choosePosition != position) {
                            if (choosePosition > 0) {
                                notifyItemChanged(choosePosition);
                            }
                            choosePosition = position;
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return roleData.size();
        }

        private class HoriViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout mRlDis;
            private ImageView mIvDis;
            private RelativeLayout mRlAside;
            private CardView mCv;


            public HoriViewHolder(View itemView) {
                super(itemView);
                mRlDis = (RelativeLayout) itemView.findViewById(R.id.rl_dispaly_back);
                mIvDis = (ImageView) itemView.findViewById(R.id.iv_display);
                mRlAside = (RelativeLayout) itemView.findViewById(R.id.rl_aside);
                mCv = (CardView) itemView.findViewById(R.id.cv);
            }

            public void bind(final FanRoles fanRoles, final int position) {
                // Position 0 shows the add icon, position 1 shows the narrator layout without an
                // avatar, and later positions load the role avatar with Glide.
                if (position == 0) {
                    mIvDis.setImageResource(R.drawable.doujin_add_roles);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mRlAside.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.GONE);
                } else {
                    Glide.with(context).load(fanRoles.roleHeadImgUrl).into(mIvDis);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                }
                // The chosen row shows a frame that is styled for main roles (type 1) and shared
                // by all others, and it publishes its roleId as talkId.
                if (position == choosePosition) {
                    mRlDis.setVisibility(View.VISIBLE);
                    if (fanRoles.roleType == 1) {
                        mRlDis.setBackgroundResource(R.drawable.display_frist_back);
                    } else {
                        mRlDis.setBackgroundResource(R.drawable.display_second_back);
                    }
                    talkId = fanRoles.roleId;
                } else {
                    mRlDis.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Linear search by roleId that returns the first match, or null when none exists. Callers
     * dereference the result, so every item's roleId must belong to a role in roleList.
     */
    private FanRoles getFanRoles(int roleId, int position) {
        FanRoles fan = null;
        for (FanRoles fanRoles : roleList) {
            if (fanRoles.roleId == roleId) {
                fan = fanRoles;
                break;
            }
        }
        return fan;
    }

    /**
     * Story list adapter with three row layouts chosen by the speaker's role type.
     * onCreateViewHolder uses the literals 1, 2 and 3, which must stay equal to VIEW_LEFT,
     * VIEW_RIGHT and VIEW_MIDDLE.
     */
    private class EditAdapter extends RecyclerView.Adapter {

        private static final int VIEW_LEFT = 1;
        private static final int VIEW_RIGHT = 2;
        private static final int VIEW_MIDDLE = 3;

        private Context context;
        private LayoutInflater mInflater;
        private List<FanRoles> roleData;
        private List<FanChapterItemInfos> conData;

        public EditAdapter(Context context, List<FanRoles> person, List<FanChapterItemInfos> content) {
            this.context = context;
            this.mInflater = LayoutInflater.from(this.context);
            this.roleData = person;
            this.conData = content;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case 1:
                    View view_left = mInflater.inflate(R.layout.edit_doujin_left, parent, false);
                    holder = new ViewHolderLeft(view_left);
                    break;
                case 2:
                    View view_right = mInflater.inflate(R.layout.edit_doujin_right, parent, false);
                    holder = new ViewHolderRight(view_right);
                    break;
                case 3:
                    View view_middle = mInflater.inflate(R.layout.edit_doujin_middle, parent, false);
                    holder = new ViewHolderMiddle(view_middle);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolderLeft) {
                ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
                holderLeft.bind(conData.get(position), position);
            } else if (holder instanceof ViewHolderMiddle) {
                ViewHolderMiddle holderMiddle = (ViewHolderMiddle) holder;
                holderMiddle.bind(conData.get(position), position);
            } else {
                ViewHolderRight holderRight = (ViewHolderRight) holder;
                holderRight.bind(conData.get(position), position);
            }
            // Tapping anywhere on a row outside its inner listeners clears the highlight.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleSlect();
                }
            });
        }

        /**
         * Calls with the "is" payload from changSelect and cancleSlect only repaint the highlight
         * drawables, so images are not reloaded. An empty payload falls back to a full bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (holder instanceof ViewHolderLeft) {
                    ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
                    if (position == selectPosition) {
                        holderLeft.mPen.setBackgroundResource(R.drawable.pen_red);
                    } else {
                        holderLeft.mPen.setBackgroundResource(R.drawable.pen_gray);
                    }
                } else if (holder instanceof ViewHolderMiddle) {
                    ViewHolderMiddle holderMiddle = (ViewHolderMiddle) holder;
                    if (position == selectPosition) {
                        holderMiddle.mPen.setBackgroundResource(R.drawable.pen_red);
                    } else {
                        holderMiddle.mPen.setBackgroundResource(R.drawable.pen_gray);
                    }
                } else {
                    ViewHolderRight holderRight = (ViewHolderRight) holder;
                    if (position == selectPosition) {
                        holderRight.mTvContent.setBackgroundResource(R.drawable.talk_left_red);
                        holderRight.mPen.setBackgroundResource(R.drawable.pen_red);
                    } else {
                        holderRight.mTvContent.setBackgroundResource(R.drawable.talk_right);
                        holderRight.mPen.setBackgroundResource(R.drawable.pen_gray);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return conData.size();
        }

        @Override
        public int getItemViewType(int position) {
            int roleType;
            int roleId = conData.get(position).roleId;
            FanRoles fan = getFanRoles(roleId, position);
            roleType = fan.roleType;
            // Main roles (type 1) use the left layout, the narrator (type 2) uses the middle
            // layout, and every other type uses the right layout.
            return roleType == 1 ? VIEW_LEFT : roleType == 2 ? VIEW_MIDDLE : VIEW_RIGHT;
        }

        /**
         * Repaints the previous and the new highlight with a payload. A selectPosition of -1 means
         * there is nothing to clear.
         */
        private void changSelect(int position) {
            if (selectPosition != position) {
                if (selectPosition >= 0) {
                    notifyItemChanged(selectPosition, "is");
                }
                selectPosition = position;
                notifyItemChanged(selectPosition, "is");
            }
        }

        private class ViewHolderLeft extends RecyclerView.ViewHolder {
            private RelativeLayout mLl_left;
            private CircleImageView mCiv;
            private TextView mTvName;
            private RelativeLayout mRlContent;
            private EmojiTextView mTvContent;
            private ImageView mIvContent;
            private ImageView mPen;
            private CardView mCv;

            public ViewHolderLeft(View itemView) {
                super(itemView);
                mLl_left = (RelativeLayout) itemView.findViewById(R.id.ll_item_left);
                mCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                mTvContent = (EmojiTextView) itemView.findViewById(R.id.tv_content);
                mIvContent = (ImageView) itemView.findViewById(R.id.iv_content);
                mPen = (ImageView) itemView.findViewById(R.id.iv_pen);
                mCv = (CardView) itemView.findViewById(R.id.cv);
            }

            public void bind(final FanChapterItemInfos fanContent, final int position) {
                FanRoles fanRoles = getFanRoles(fanContent.roleId, position);
                // Name and avatar come from the role looked up by roleId, so editing a role in
                // roleList changes every item that role speaks after a refresh.
                GlideUtil.setAvatar(EditDoujinDetailActivity.this, fanRoles.roleHeadImgUrl, mCiv);
                mTvName.setText(fanRoles.roleName);
                if (position == selectPosition) {
                    mPen.setBackgroundResource(R.drawable.pen_red);
                } else {
                    mPen.setBackgroundResource(R.drawable.pen_gray);
                }
                // "1" shows text, and any other content type is treated as an image on this
                // layout.
                if (fanContent.contentType.equals("1")) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mTvContent.setText(fanContent.content);
                    mCv.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.GONE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(fanContent.imgUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // The bitmap is resized to fit within 3/5 by 6/5 of the screen
                                    // width, and the ImageView's size is set to the result so the
                                    // card wraps the image.
                                    Bitmap bitmap = ImageUtil.resizeFanBitmap(resource, mWidthPixels * 3 / 5, mWidthPixels * 6 / 5);
                                    ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
                                    layoutParams.height = bitmap.getHeight();
                                    layoutParams.width = bitmap.getWidth();
                                    mIvContent.setLayoutParams(layoutParams);
                                    mIvContent.setImageBitmap(bitmap);
                                }
                            });
                }
                // The bubble and the pen both select the item and open the action popup above the
                // bubble. The position is captured at bind time, so later shifts require a rebind.
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mRlContent, position);
                    }
                });
                mPen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mRlContent, position);
                    }
                });
                // Tapping the avatar edits the speaking role's name and avatar instead of the
                // item.
                mCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeHeadName(fanContent.roleId, position);
                    }
                });
            }
        }

        private class ViewHolderRight extends RecyclerView.ViewHolder {
            private RelativeLayout mLl_right;
            private CircleImageView mCiv;
            private TextView mTvName;
            private RelativeLayout mRlContent;
            private EmojiTextView mTvContent;
            private ImageView mIvContent;
            private ImageView mPen;
            private CardView mCv;

            public ViewHolderRight(View itemView) {
                super(itemView);
                mLl_right = (RelativeLayout) itemView.findViewById(R.id.ll_item_right);
                mCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                mTvContent = (EmojiTextView) itemView.findViewById(R.id.tv_content);
                mIvContent = (ImageView) itemView.findViewById(R.id.iv_content);
                mPen = (ImageView) itemView.findViewById(R.id.iv_pen);
                mCv = (CardView) itemView.findViewById(R.id.cv);
            }

            public void bind(final FanChapterItemInfos fanContent, final int position) {
                FanRoles fanRoles = getFanRoles(fanContent.roleId, position);
                GlideUtil.setAvatar(EditDoujinDetailActivity.this, fanRoles.roleHeadImgUrl, mCiv);
                mTvName.setText(fanRoles.roleName);
                // The right bubble switches its background to talk_left_red when selected and back
                // to talk_right otherwise. The payload bind repeats this switch.
                if (position == selectPosition) {
                    mTvContent.setBackgroundResource(R.drawable.talk_left_red);
                    mPen.setBackgroundResource(R.drawable.pen_red);
                } else {
                    mTvContent.setBackgroundResource(R.drawable.talk_right);
                    mPen.setBackgroundResource(R.drawable.pen_gray);
                }
                // Content type "1" is text and "2" is an image.
                if (fanContent.contentType.equals("1")) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mTvContent.setText(fanContent.content);
                    mCv.setVisibility(View.GONE);
                } else if (fanContent.contentType.equals("2")) {
                    mTvContent.setVisibility(View.GONE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);
                    Glide.with(context).load(fanContent.imgUrl).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Bitmap bitmap = ImageUtil.resizeFanBitmap(resource, mWidthPixels * 3 / 5, mWidthPixels * 6 / 5);
                                    ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
                                    layoutParams.height = bitmap.getHeight();
                                    layoutParams.width = bitmap.getWidth();
                                    mIvContent.setLayoutParams(layoutParams);
                                    mIvContent.setImageBitmap(bitmap);
                                }

                            });
                }
                mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mRlContent, position);
                    }
                });
                mPen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mRlContent, position);
                    }
                });
                mCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeHeadName(fanContent.roleId, position);
                    }
                });
            }
        }

        private class ViewHolderMiddle extends RecyclerView.ViewHolder {
            private final RelativeLayout mRlContent;
            private EmojiTextView mTvContent;
            private final ImageView mIvContent;
            private ImageView mPen;
            private final CardView mCv;

            public ViewHolderMiddle(View itemView) {
                super(itemView);
                mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                mTvContent = (EmojiTextView) itemView.findViewById(R.id.tv_content);
                mIvContent = (ImageView) itemView.findViewById(R.id.iv_content);
                mCv = (CardView) itemView.findViewById(R.id.cv);
                mPen = (ImageView) itemView.findViewById(R.id.iv_pen);
            }

            /**
             * Narrator rows have no avatar or name. String comparisons put the literal first, so a
             * null contentType matches neither branch.
             */
            public void bind(final FanChapterItemInfos fanContent, final int position) {
                if ("1".equals(fanContent.contentType)) {
                    mTvContent.setText(fanContent.content);
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mCv.setVisibility(View.GONE);
                } else if ("2".equals(fanContent.contentType)) {
                    mCv.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mTvContent.setVisibility(View.GONE);
                    Glide.with(context).load(fanContent.imgUrl).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Bitmap bitmap = ImageUtil.resizeFanBitmap(resource, mWidthPixels * 3 / 5, mWidthPixels * 6 / 5);
                                    ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
                                    layoutParams.height = bitmap.getHeight();
                                    layoutParams.width = bitmap.getWidth();
                                    mIvContent.setLayoutParams(layoutParams);
                                    mIvContent.setImageBitmap(bitmap);
                                }
                            });
                }
                if (position == selectPosition) {
                    mPen.setBackgroundResource(R.drawable.pen_red);
                } else {
                    mPen.setBackgroundResource(R.drawable.pen_gray);
                }
                // Image taps also anchor the popup at mTvContent, so the popup is placed at that
                // view's position.
                mIvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mTvContent, position);
                    }
                });
                mTvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mTvContent, position);
                    }
                });
                mPen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changSelect(position);
                        showPopupWindow(mTvContent, position);
                    }
                });
            }
        }
    }

    /**
     * Clears the highlight before repainting, so the partial rebind of oldPosition draws it gray.
     */
    private void cancleSlect() {
        if (selectPosition != -1) {
            int oldPosition = selectPosition;
            selectPosition = -1;
            mEditAdapter.notifyItemChanged(oldPosition, "is");
        }
    }

    private void showPopupWindow(View view, final int position) {
        int[] location = new int[2];
        // The popup is shown 70 pixels above the anchor's top-left corner on screen.
        view.getLocationOnScreen(location);
        EditDoujinPopupWindow editDoujinPopupWindow = new EditDoujinPopupWindow(this);
        editDoujinPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - 70);
        editDoujinPopupWindow.setPopwindowListen(new EditDoujinPopupWindow.PopwindowListen() {
            // In edit mode, removal waits for the server. In a draft it is immediate. The full
            // refresh after notifyItemRemoved rebinds the remaining rows so their click listeners
            // capture the shifted positions.
            @Override
            public void delete() {
                selectPosition = -1;
                if (mIsEdit) {
                    deleteItem(position);
                } else {
                    conList.remove(position);
                    mEditAdapter.notifyItemRemoved(position);
                    mEditAdapter.notifyDataSetChanged();
                    changeWordsAndItem();
                }
            }

            @Override
            public void edit() {
                // Image items go back through the picker to be replaced. Text items open
                // DoujinEditItemActivity with the roles and the item, and the answer returns
                // through onActivityResult.
                if (conList.get(position).contentType.equals("2")) {
                    changImg(position);
                } else {
                    Intent intent = new Intent(EditDoujinDetailActivity.this, DoujinEditItemActivity.class);
                    intent.putExtra("roleList", (Serializable) roleList);
                    intent.putExtra("position", position);
                    intent.putExtra("fanCon", (Serializable) conList.get(position));
                    intent.putExtra("isEdit", mIsEdit);
                    // Limit details are passed when an item limit exists, or when a word limit
                    // exists and limits are on. totalNumber includes the text still in the box.
                    if (limitItems > 0 || (limitWords > 0 && limit)) {
                        intent.putExtra("remainItems", remainItems);
                        intent.putExtra("limitWords", limitWords);
                        intent.putExtra("limitItems", limitItems);
                        intent.putExtra("totalNumber", totalNumber + CreateLimitUtil.getTextNumber(mEmojiEditText.getText().toString()));
                        intent.putExtra("itemCnt", conList.size());
                        intent.putExtra("limit", true);
                    }
                    startActivityForResult(intent, REQUEST_CODE_EDIT);
                }
            }

            @Override
            public void changeDis() {
                int roleId = conList.get(position).roleId;
                // The role with id 1 cannot be edited from here. Other roles open the same dialog
                // as tapping an avatar.
                if (roleId == 1) {
                    toast("当前角色不能修改属性");
                } else {
                    changeHeadName(roleId, position);
                }
            }

            @Override
            public void shiftUp() {
                // The first item cannot move up. In edit mode the swap waits for the server's
                // answer, while in a draft the two entries are swapped at once and all rows
                // rebound.
                if (position <= 0) {
                    toast("当前条目为第一条，不能上移了");
                } else {
                    selectPosition = -1;
                    if (mIsEdit) {
                        moveItem(position, position - 1);
                    } else {
                        FanChapterItemInfos fanChapterItemInfos = conList.get(position);
                        conList.set(position, conList.get(position - 1));
                        conList.set(position - 1, fanChapterItemInfos);
                        mEditAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void shiftDown() {
                // The last item cannot move down, and the rest mirrors shiftUp.
                if (position >= conList.size() - 1) {
                    toast("当前条目为最后一条，不能下移了");
                } else {
                    selectPosition = -1;
                    if (mIsEdit) {
                        moveItem(position, position + 1);
                    } else {
                        FanChapterItemInfos fanChapterItemInfos = conList.get(position);
                        conList.set(position, conList.get(position + 1));
                        conList.set(position + 1, fanChapterItemInfos);
                        mEditAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void insert() {
                // Only switches into insert mode and opens the keyboard. The item is created when
                // the user sends text or an image.
                mIsInsert = true;
                showSoftInput(mEmojiEditText);
                mBtnInsert.setVisibility(View.VISIBLE);
                insertPosition = position;
            }

            @Override
            public void copy() {
                contentCopy(position);
            }
        });

    }

    private void contentCopy(int position) {
        FanChapterItemInfos mFanChapterItemInfos = conList.get(position);
        // Copies nothing when the item's content is empty.
        if (mFanChapterItemInfos != null && !TextUtils.isEmpty(mFanChapterItemInfos.content)) {
            // 得到剪贴板管理器
            ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", mFanChapterItemInfos.content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("复制成功");
        }
    }

    private void changeHeadName(final int roleId, final int position) {
        // Hides the emoji and picture panel so it does not stay open behind the dialog.
        if (mLlEmoijPic.getVisibility() == View.VISIBLE) {
            mLlEmoijPic.setVisibility(View.GONE);
        }
        final FanRoles fanRoles = getFanRoles(roleId, position);
        mDoujinCreatDialog = new DoujinCreatDialog(this, fanRoles.roleHeadImgUrl, fanRoles.roleName, false);
        mDoujinCreatDialog.show();
        // Seeding headPath and imagKey with the role's current avatar lets the user confirm a new
        // name without picking a new image.
        headPath = fanRoles.roleHeadImgUrl;
        imagKey = fanRoles.roleHeadImg;
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                // In a draft the matching role is updated in place and both lists are refreshed.
                // In edit mode editDisplay sends the change, and the dialog stays open until the
                // server accepts it.
                if (!mIsEdit) {
                    for (FanRoles roles : roleList) {
                        if (roles.roleId == roleId) {
                            roles.roleHeadImgUrl = headPath;
                            roles.roleHeadImg = imagKey;
                            roles.roleName = name;
                            mEditAdapter.notifyDataSetChanged();
                            mHoritalAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    mDoujinCreatDialog.dismiss();
                } else {
                    editDisplay(name, fanRoles.roleId, false);
                }
            }

            @Override
            public void setHead(ImageView imageView, TextView textView) {
                mTvHead = textView;
                imgHeadDialog = imageView;
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView imageView, TextView textView) {
                mTvHead = textView;
                imgHeadDialog = imageView;
                if (mHeadImgList != null && mHeadImgList.size() > 0) {
                    Random random = new Random();
                    int ranPosi = random.nextInt(mHeadImgList.size());
                    imagKey = mHeadImgList.get(ranPosi).headImgKey;
                    headPath = mHeadImgList.get(ranPosi).headImgUrl;
                    changHead(imagKey);
                } else {
                    changHeadRandom();
                }
            }
        });
    }

    /**
     * Remembers which item to replace and routes the picked image through upload into sendImg's
     * replacement branch.
     */
    private void changImg(int position) {
        changeImgPosition = position;
        whereImg = true;
        isChangeImg = true;
        onCameraClick();
    }

    private void deleteItem(final int position) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            // With limits on, the word count is computed for the list without the doomed item, so
            // the server receives totals as they will be after deletion. With limits off, the copy
            // stays empty and "0" is sent.
            List<FanChapterItemInfos> newConList = new ArrayList<>();
            if (limit) {
                newConList.addAll(conList);
                if (newConList.size() > position) {
                    newConList.remove(position);
                }
            }
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/deleteitem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fciId", conList.get(position).fciId)
                    .addParam("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(newConList)) : "0")
                    .addParam("itemCnt", limit ? String.valueOf(conList.size() - 1) : "0")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("Result");
                                // The local list changes only when the server answers Result "0".
                                // A failure or invalid response leaves it as it was and only logs.
                                if (result.equals("0")) {
                                    conList.remove(position);
                                    mEditAdapter.notifyItemRemoved(position);
                                    mEditAdapter.notifyDataSetChanged();
                                    changeWordsAndItem();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void moveItem(final int firstPosition, final int secondPosition) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            // Both fciIds are sent, and the local positions are swapped only after the server
            // confirms. firstPosition and secondPosition must both be valid indexes.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/moveitem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("firstId", conList.get(firstPosition).fciId)
                    .addParam("secondId", conList.get(secondPosition).fciId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("Result");
                                if (result.equals("0")) {
                                    FanChapterItemInfos fanChapterItemInfos = conList.get(firstPosition);
                                    conList.set(firstPosition, conList.get(secondPosition));
                                    conList.set(secondPosition, fanChapterItemInfos);
                                    mEditAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }


    private void onCameraClick() {
        // Returns true when the camera permission is already granted. Otherwise a request is
        // issued, and onRequestPermissionsResult calls this method again.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // A fresh output file name is created before the picker opens, so that a camera
            // capture has a known destination for onActivityResult.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, null, 1);
        }
    }


    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // Once permission is granted the picker is opened again. A denial tells the user
                // to enable the camera permission in settings.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCameraClick();
                    break;
                } else {
                    toast("调用摄像头权限被禁" + "\n" + "请进入设置界面开启");
                    break;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path so onCreate can restore it if the activity is
        // recreated.
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    ArrayList<String> datas = data.getStringArrayListExtra("selected_images");
                    // Story images are uploaded directly from the first selected path. Avatars go
                    // to PhotoCropActivity first.
                    if (whereImg) {
                        uploadFilePath = datas.get(0);
                        getQiniuToken();
                    } else {
                        String path = datas.get(0);
                        PhotoCropActivity.startSelf(this, path);
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    if (whereImg) {
                        uploadFilePath = mCameraOutputPath;
                        getQiniuToken();
                    } else {
                        PhotoCropActivity.startSelf(this, mCameraOutputPath);
                    }
                    break;
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        if (whereImg) {
                            uploadFilePath = data.getStringExtra("target_image");
                            getQiniuToken();
                        } else {
                            String path = data.getStringExtra("target_image");
                            PhotoCropActivity.startSelf(this, path);
                        }
                    }
                    break;
                // The crop result becomes headPath, which upload reads when whereImg is false.
                case AppContext.REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        headPath = data.getStringExtra("target_image");
                        getQiniuToken();
                    }
                    break;
            }
        }

        // A save from DoujinEditItemActivity replaces every role with the returned list, which
        // still contains the placeholder because the whole roleList was sent, and replaces the
        // item at the returned position.
        if (resultCode == 40 && requestCode == REQUEST_CODE_EDIT) {
            List<FanRoles> role = (List<FanRoles>) data.getSerializableExtra("roleList");
            final int position = data.getIntExtra("position", 0);
            final FanChapterItemInfos fanCon = (FanChapterItemInfos) data.getSerializableExtra("fanCon");
            roleList.clear();
            roleList.addAll(role);
            conList.set(position, fanCon);
            mEditAdapter.notifyItemChanged(position);
            mHoritalAdapter.notifyDataSetChanged();
            changeWordsAndItem();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getQiniuToken() {
        // The loading view stays up until the token answer arrives. It is hidden before the upload
        // itself starts.
        showOrHideLoading(true);
        if (!Util.isNetworkConnected(this)) {
            showOrHideLoading(false);
            toast("网络连接错误");
        } else {
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            try {
                                SimpleResponse simpleResponse = JsonUtil.Json2T(response, SimpleResponse.class);
                                // Only a Result of "0" reads qiniuToken and starts the upload. Any
                                // other result shows a retry toast.
                                if ("0".equals(simpleResponse.getResult())) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String qiniuToken = jsonObject.optString("qiniuToken");
                                    upload(qiniuToken);
                                } else {
                                    toast("加载图片失败,请重试");
                                }
                            } catch (Exception e) {
                                showOrHideLoading(false);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            showOrHideLoading(false);
                            toast("加载图片失败,请重试");
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void upload(String uploadToken) {
        // The upload manager is created on first use and reused for later uploads.
        if (uploadManager == null) {
            this.uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        String uploadFileKey;
        File mUploadFile;
        if (whereImg) {
            // Story images are processed first, and uploadFilePath is replaced by the processed
            // file. sendImg and the item's imgUrl then use that path.
            uploadFilePath = ImageUtil.processLocalImage(uploadFilePath);
            mUploadFile = new File(uploadFilePath);
        } else {
            mUploadFile = new File(headPath);
        }
        String prefix;
        if (whereImg) {
            prefix = "FC";
        } else {
            prefix = "FH";
        }
        // The key is "FC" for story images or "FH" for avatars, followed by the account, the
        // current time in milliseconds, a random number and ".jpg".
        uploadFileKey = prefix + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                //上传进度
            }
        }, null);
        uploadManager.put(mUploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                // On success, the returned key becomes imagKey, which is what the server later
                // stores. It is then handed to sendImg or changHead according to whereImg.
                if (respInfo.isOK()) {
                    imagKey = key;
                    try {
                        if (whereImg) {
                            sendImg(key);
                        } else {
                            changHead(key);
                        }
                    } catch (Exception e) {
                        toast("加载图片失败,请重试");
                        e.printStackTrace();
                    }
                } else {
                    toast("加载图片失败,请重试");
                }

            }
        }, options);
    }

    /**
     * Target item for an image replacement, set by changImg.
     */
    private int changeImgPosition = 0;
    /**
     * Pixel size of the uploaded image, decoded from uploadFilePath in sendImg and sent as
     * imgWidth and imgHeight.
     */
    private int imgW = 0;
    private int imgH = 0;

    private void sendImg(String key) {
        WindowManager wm = this.getWindowManager();
        int widthDis = wm.getDefaultDisplay().getWidth();

        // Edit mode with a new image clears input so addItemTalk sends an image, and reuses
        // insertItem or addItemTalk to decide the position.
        if (mIsEdit && !isChangeImg) {
            Bitmap bitmap = ImageUtil.getBitmap(uploadFilePath);
            imgW = bitmap.getWidth();
            imgH = bitmap.getHeight();
            input = "";
            if (mIsInsert) {
                insertItem(true);
            } else {
                addItemTalk();
            }
        } else {
            // A replacement goes to the server in edit mode. In a draft it is written into the
            // item directly. The flag is cleared either way so the next image is treated as a new
            // item.
            if (isChangeImg) {
                Bitmap bitmap = ImageUtil.getBitmap(uploadFilePath);
                imgW = bitmap.getWidth();
                imgH = bitmap.getHeight();
                if (mIsEdit) {
                    changItem("", imgW, imgH);
                } else {
                    conList.get(changeImgPosition).imgWidth = imgW;
                    conList.get(changeImgPosition).imgHeight = imgH;
                    conList.get(changeImgPosition).imgKey = imagKey;
                    conList.get(changeImgPosition).imgUrl = uploadFilePath;
                    mEditAdapter.notifyItemChanged(changeImgPosition);
                }
                isChangeImg = false;
            } else {
                // A new draft image item stores the local path as imgUrl for display, with "C" as
                // its content.
                Bitmap bitmap = ImageUtil.getBitmap(uploadFilePath);
                imgW = bitmap.getWidth();
                imgH = bitmap.getHeight();
                FanChapterItemInfos fanChapterItemInfos = new FanChapterItemInfos();
                fanChapterItemInfos.imgKey = imagKey;
                fanChapterItemInfos.imgUrl = uploadFilePath;
                fanChapterItemInfos.imgWidth = imgW;
                fanChapterItemInfos.imgHeight = imgH;
                fanChapterItemInfos.roleId = talkId;
                fanChapterItemInfos.contentType = "2";
                fanChapterItemInfos.content = "C";
                if (mIsInsert) {
                    conList.add(insertPosition + 1, fanChapterItemInfos);
                    mEditAdapter.notifyDataSetChanged();
                    mEmojiEditText.setText("");
                    mIsInsert = false;
                    mBtnInsert.setVisibility(View.GONE);
                    mRyEdit.scrollToPosition(insertPosition + 1);
                } else {
                    conList.add(fanChapterItemInfos);
                    mEditAdapter.notifyItemInserted(conList.size() - 1);
                    mRyEdit.smoothScrollToPosition(mEditAdapter.getItemCount() - 1);
                }
            }
        }
        // Hides the emoji and picture panel after every branch.
        mLlEmoijPic.setVisibility(View.GONE);
    }

    private void changItem(final String txt, final int width, final int height) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            // Sends the replaced image for the item at changeImgPosition and keeps its role.
            // wordCnt is recounted from the current conList.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/edititem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fciId", conList.get(changeImgPosition).fciId)
                    .addParam("content", "")
                    .addParam("imgKey", imagKey)
                    .addParam("roleId", String.valueOf(conList.get(changeImgPosition).roleId))
                    .addParam("contentType", "2")
                    .addParam("imgWidth", String.valueOf(imgW))
                    .addParam("imgHeight", String.valueOf(imgH))
                    .addParam("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(conList)) : "0")
                    .addParam("itemCnt", limit ? String.valueOf(conList.size()) : "0")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String result = object.optString("Result");
                                // Only after the server accepts the change is the local item
                                // updated with the new key and size. imgUrl becomes the local file
                                // path.
                                if (result.equals("0")) {
                                    conList.get(changeImgPosition).imgWidth = width;
                                    conList.get(changeImgPosition).imgHeight = height;
                                    conList.get(changeImgPosition).imgKey = imagKey;
                                    conList.get(changeImgPosition).imgUrl = uploadFilePath;
                                    mEditAdapter.notifyItemChanged(changeImgPosition);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }


    /**
     * Shows the current headPath in the dialog's image view and hides its placeholder text.
     * mTvHead and imgHeadDialog must have been set by setHead or randomBtn first.
     */
    private void changHead(String key) {
        Glide.with(this).load(headPath).into(imgHeadDialog);
        mTvHead.setVisibility(View.GONE);
    }

    private void addDisplsy() {
        mDoujinCreatDialog = new DoujinCreatDialog(this);
        mDoujinCreatDialog.show();
        // Clearing both values means the dialog cannot be confirmed until an avatar is picked or
        // drawn at random.
        headPath = "";
        imagKey = null;
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                if (TextUtils.isEmpty(headPath) || TextUtils.isEmpty(imagKey)) {
                    toast("头像不能为空");
                } else {
                    if (mIsEdit) {
                        // In edit mode the new role's id is the current list size. With
                        // [placeholder, narrator, A], the new role gets id 3 and type 3.
                        editDisplay(name, roleList.size(), true);
                    } else {
                        FanRoles fanRoles = new FanRoles();
                        if (roleList.size() <= 2) {
                            fanRoles.roleType = 1;
                        } else {
                            fanRoles.roleType = 3;
                        }
                        fanRoles.roleId = roleList.size();
                        fanRoles.roleHeadImgUrl = headPath;
                        fanRoles.roleHeadImg = imagKey;
                        fanRoles.roleName = name;
                        roleList.add(fanRoles);
                        mDoujinCreatDialog.dismiss();
                        // In a draft the new role becomes the chosen speaker. The old row is
                        // rebound without its frame, the inserted row's binding sets talkId, and
                        // the strip scrolls to it.
                        int oldChoosePosition = mHoritalAdapter.choosePosition;
                        mHoritalAdapter.choosePosition = roleList.size() - 1;
                        mHoritalAdapter.notifyItemChanged(oldChoosePosition);
                        mHoritalAdapter.notifyItemInserted(roleList.size() - 1);
                        mHoriListview.scrollToPosition(roleList.size() - 1);
                    }
                }
            }

            @Override
            public void setHead(ImageView imageView, TextView textView) {
                mTvHead = textView;
                imgHeadDialog = imageView;
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView imageView, TextView textView) {
                mTvHead = textView;
                imgHeadDialog = imageView;
                if (mHeadImgList != null && mHeadImgList.size() > 0) {
                    Random random = new Random();
                    int ranPosi = random.nextInt(mHeadImgList.size());
                    imagKey = mHeadImgList.get(ranPosi).headImgKey;
                    headPath = mHeadImgList.get(ranPosi).headImgUrl;
                    changHead(imagKey);
                } else {
                    changHeadRandom();
                }
            }
        });
    }

    private void changHeadRandom() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/randomselectroleheadimg")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // On success the cache is replaced and one avatar is drawn.
                            // Random.nextInt needs a positive bound, so the returned list must not
                            // be empty.
                            HeadImgResponse r = fromJson(response, HeadImgResponse.class);
                            if (r.isSuccess()) {
                                mHeadImgList.clear();
                                mHeadImgList.addAll(r.mData.headImgList);
                                Random random = new Random();
                                int ranPosi = random.nextInt(mHeadImgList.size());
                                imagKey = mHeadImgList.get(ranPosi).headImgKey;
                                headPath = mHeadImgList.get(ranPosi).headImgUrl;
                                changHead(imagKey);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void editDisplay(final String name, final int roleId, final boolean isAdd) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            final int roleType;
            // Type 1 is sent while only the placeholder and narrator are present, otherwise type
            // 3, the same rule the draft paths use.
            if (roleList.size() <= 2) {
                roleType = 1;
            } else {
                roleType = 3;
            }
            // A name containing a keyword stops here with a warning, no request is made and the
            // dialog stays open for another name.
            if (!setFanRoleRule(name)) {
                new NetworkTask.Builder()
                        .direct(App.SERVER_URL + "fan/editrole")
                        .addParam("account", App.getUserInfo().getAccount())
                        .addParam("token", App.getUserInfo().token)
                        .addParam("fId", mFId)
                        .addParam("roleName", name)
                        .addParam("roleType", String.valueOf(roleType))
                        .addParam("roleHeadImg", imagKey)
                        .addParam("roleId", String.valueOf(roleId))
                        .listen(new INetworkListener() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String result = object.optString("Result");
                                    if (result.equals("0")) {
                                        // An existing role is updated in place and both lists are
                                        // refreshed. A new role is appended with the type and id
                                        // that were sent. The dialog closes only on success.
                                        if (!isAdd) {
                                            for (FanRoles roles : roleList) {
                                                if (roles.roleId == roleId) {
                                                    roles.roleHeadImgUrl = headPath;
                                                    roles.roleHeadImg = imagKey;
                                                    roles.roleName = name;
                                                    mEditAdapter.notifyDataSetChanged();
                                                    mHoritalAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                            mDoujinCreatDialog.dismiss();
                                        } else {
                                            FanRoles fanRoles = new FanRoles();
                                            fanRoles.roleType = roleType;
                                            fanRoles.roleId = roleId;
                                            fanRoles.roleHeadImgUrl = headPath;
                                            fanRoles.roleHeadImg = imagKey;
                                            fanRoles.roleName = name;
                                            roleList.add(fanRoles);
                                            mDoujinCreatDialog.dismiss();
                                            mHoritalAdapter.notifyItemInserted(roleList.size() - 1);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .build()
                        .execute();
            }
        }
    }

    /**
     * Returns true and shows a warning toast on the first keyword found in the name. It returns
     * false when the list is empty, the tag type is not "1" or the name is empty.
     */
    private boolean setFanRoleRule(final String name) {
        if (App.getFanRoleKeyWordList().size() > 0 && "1".equals(mFanTagType)) {
            for (String keyWord : App.getFanRoleKeyWordList()) {
                if (!TextUtils.isEmpty(name) && name.contains(keyWord)) {
                    toast("温馨提示：你创作的角色中含有非原创角色（如明星、知名作品人物），请重新修改提交，或修改作品分类为同人。");
                    return true;
                }
            }
        }
        return false;
    }
}
