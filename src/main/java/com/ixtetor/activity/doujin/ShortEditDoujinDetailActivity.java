/*
 * Builds a chat-style chapter out of roles and dialogue items: a horizontal role strip picks the
 * speaker, and a vertical list shows text or image bubbles placed left, centre or right by the
 * speaker's role type. The activity runs in one of three modes read from the intent. In edit mode
 * each add, insert, delete, move, image swap and role change goes to the server at once. In
 * second-chapter mode the whole list is sent by commit, and otherwise it is saved as a draft by
 * saveDraft. Pictures go through getQiniuToken, then upload, then sendImg for dialogue images or
 * changHead for role heads, chosen by whereImg. Both adapters share roleList and conList by
 * reference, and optional word and item limits are tracked in remainWords and remainItems, which
 * gate typing and sending.
 */
package com.ixtetor.activity.doujin;

import android.app.Activity;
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

import com.alibaba.fastjson.JSONObject;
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
import com.ixtetor.bean.Response.FanInfoResponse;
import com.ixtetor.bean.Response.FanInfosAndIitemResponse;
import com.ixtetor.events.FanInfoRefreshEvent;
import de.greenrobot.event.EventBus;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.CreateLimitUtil;
import com.ixtetor.boson.common.util.LogUtil;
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
import com.ixtetor.util.Base64;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.HttpHelper;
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
import java.util.Random;

import org.json.JSONException;

/**
 * Acts as its own TextWatcher on the input field, so afterTextChanged keeps the input field and
 * the limit counters in step while the user types.
 */
public class ShortEditDoujinDetailActivity extends BaseActivity implements TextWatcher {

    /**
     * Request code for the runtime CAMERA permission; onRequestPermissionsResult calls
     * onCameraClick again with this code once the permission is granted.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * Request code for DoujinEditItemActivity; onActivityResult applies its result only when it
     * comes back with resultCode 40 for this request.
     */
    private static final int REQUEST_CODE_EDIT = 30;

    @Bind(R.id.edit)
    EmojiEditText mEmojiEditText;
    @Bind(R.id.hori_listview)
    RecyclerView mHoriListview;
    @Bind(R.id.iv_pic)
    ImageView mIvPic;
    @Bind(R.id.iv_emoij)
    ImageView mIvEmoij;
    @Bind(R.id.ll_emoij_pic)
    LinearLayout mLlEmoijPic;
    @Bind(R.id.btn_emoji)
    ImageButton mImageButtonEmoji;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.btn_gift)
    ImageButton mBtnGift;
    @Bind(R.id.ry_edit)
    RecyclerView mRyEdit;
    @Bind(R.id.content)
    LinearLayout mLinearLayoutContent;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.btn_insert)
    Button mBtnInsert;
    @Bind(R.id.tv_limit)
    TextView mTvLimit;
    @Bind(R.id.ll_limit)
    LinearLayout mLlLimit;
    @Bind(R.id.rl_win)
    RelativeLayout mRlWin;
    /**
     * Dialog used for creating and editing roles; kept in a field so the network callbacks in
     * editDisplay can dismiss it after the server accepts the change.
     */
    private DoujinCreatDialog mDoujinCreatDialog;
    private EmojiPopup emojiPopup;
    private EditAdapter mEditAdapter;
    private HoritalAdapter mHoritalAdapter;
    /**
     * Role list shared by reference with both adapters. Index 0 is a blank placeholder drawn as
     * the add-role cell, index 1 holds the narration role when there is one, and the speaking
     * roles follow. Code that sends roles to the server copies the list and drops index 0 first.
     */
    private List<FanRoles> roleList = new ArrayList<>();
    /**
     * Dialogue items in display order; EditAdapter reads this same list object, so every change
     * here has to be followed by a notify call on mEditAdapter.
     */
    private List<FanChapterItemInfos> conList = new ArrayList<>();
    private List<FanInfos> infoList = new ArrayList<>();
    /**
     * Copy of the input field text, written in afterTextChanged. onSend reads it, and sendImg
     * clears it so that addItemTalk sends an image item instead of a text item.
     */
    private String input = "";
    /**
     * roleId of the speaker currently chosen in the role strip; it is written inside
     * HoriViewHolder.bind when the chosen cell is bound. A value of 0 blocks the picture and emoji
     * buttons, and any value of 0 or below blocks onSend.
     */
    private int talkId = 0;
    /**
     * Edit mode: changes go to the server item by item instead of being collected for one
     * submission.
     */
    private boolean mIsEdit;
    /**
     * Second-chapter mode: the finished list is submitted by commitRule and commit.
     */
    private boolean mIsSec;
    private String mFanTagType;
    /**
     * Remaining capacity computed by the changeWordsAndItem methods; set to Integer.MAX_VALUE when
     * that dimension has no limit, so the checks in canSend and canEdit pass.
     */
    private int remainItems;
    private int remainWords;
    private int limitItems;
    private int limitWords;
    /**
     * Word count of the stored items, from CreateLimitUtil.geTotalNumber; the one-argument
     * changeWordsAndItem reuses the cached value in its two-limit branch instead of recounting.
     */
    private int totalNumber;
    /**
     * Storage key of the last uploaded or chosen image. It serves both as a dialogue image key and
     * as a role head key, depending on which flow set it.
     */
    public String imagKey;
    /**
     * Routes a picked or captured picture: true means it becomes a dialogue image and is uploaded
     * directly, false means it is a role head and goes through PhotoCropActivity before upload.
     */
    private boolean whereImg = true;
    /**
     * Local path of the dialogue image being uploaded; upload replaces it with the processed
     * file's path, and sendImg then reads the bitmap size from it and stores it as the item's
     * imgUrl.
     */
    private String uploadFilePath;
    /**
     * Head image for the role dialog: a remote URL from the user profile or the random list, or
     * the local crop result that upload sends.
     */
    private String headPath = "";
    /**
     * Views inside the open role dialog, handed over by its setHead and randomBtn callbacks;
     * changHead draws into them, so it must not run before one of those callbacks.
     */
    public TextView mTvHead;
    public ImageView imgHeadDialog;
    /**
     * Insert mode, set by the popup's insert action: the next text or image goes right after
     * insertPosition instead of at the end.
     */
    private boolean mIsInsert = false;
    /**
     * Camera output file path, saved in onSaveInstanceState and restored in onCreate so the
     * capture result can still be found if the activity is recreated while the camera is open.
     */
    private String mCameraOutputPath;
    /**
     * Toggled by changeAdd: true while the picture and emoji panel state is active, false when the
     * soft keyboard state is active.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Set by changImg so that sendImg replaces the image at changeImgPosition instead of adding a
     * new item.
     */
    private boolean isChangeImg = false;
    /**
     * Cached candidate head images from the server; once filled, the random button picks from it
     * locally instead of calling changHeadRandom again.
     */
    private List<HeadImgResponse.HeadImg> mHeadImgList = new ArrayList<>();
    /**
     * Index of the highlighted bubble, or -1 for none; partial rebinds compare each position with
     * it.
     */
    private int selectPosition = -1;
    private int insertPosition = -1;
    private boolean limit = false;
    /**
     * Word total of stored items plus the text being typed; it is set only in the two-limit branch
     * of changeWordsAndItem(int) and sent as wordCnt by addItemTalk and insertItem.
     */
    private int containTextTotalNUmber;
    private LinearLayoutManager mLinearLayoutManager1;
    /**
     * Keyboard state seen by the global layout listener; it lets the listener scroll to the newest
     * item once per opening instead of on every layout pass.
     */
    private boolean mIsKeyboardOpen = false;
    private UploadManager uploadManager;
    private String mFId;
    private List<FanModelItem> mModelInfo;
    private String mFmiId;
    /**
     * Screen width in pixels; image bubbles are resized to fit within 3/5 of it wide and 6/5 of it
     * high, so on a 1080-pixel screen the box is 648 by 1296.
     */
    private int mWidthPixels;
    private String feiId;
    private String mFcId;
    /**
     * Treats the window as having the soft keyboard open when the visible frame height differs
     * from the display height minus the status bar. For example, with a 1920 display and a 72
     * status bar the reference is 1848; a visible frame of 1100 counts as open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRlWin.getWindowVisibleDisplayFrame(r);
            int screenHeight = (r.bottom - r.top);
            int keyboardHeight = getUsableScreenHeight() - DensityUtil.getStatusBarHeight(getResources());
            if (screenHeight != keyboardHeight) {
                // Scrolls only on the change from closed to open, so the last bubble moves above
                // the keyboard without fighting the user's own scrolling later.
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
     * Index of the image item being replaced; read by sendImg and by changItem and its callback.
     */
    private int changeImgPosition = 0;
    /**
     * Pixel size of the last uploaded dialogue image, read from the bitmap in sendImg and sent
     * with additem, insertitem and edititem.
     */
    private int imgW = 0;
    private int imgH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path before anything else so a capture result arriving after
        // recreation still has its file path.
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_edit_doujin_detail);
        setStatusBar();
        ButterKnife.bind(this);

        mWidthPixels = getResources().getDisplayMetrics().widthPixels;


        // The list extras are cast unchecked from Serializable, so the caller has to put lists of
        // the matching bean types under these keys.
        Intent intent = getIntent();
        List<FanRoles> role = (List<FanRoles>) intent.getSerializableExtra("roleList");
        List<FanChapterItemInfos> con = (List<FanChapterItemInfos>) intent.getSerializableExtra("");
        mIsEdit = intent.getBooleanExtra("isEdit", false);
        mFcId = intent.getStringExtra("");
        mFId = intent.getStringExtra("");
        mIsSec = intent.getBooleanExtra("isSecond", false);
        mModelInfo = (List<FanModelItem>) intent.getSerializableExtra("modelInfo");
        mFmiId = intent.getStringExtra("");
        mFanTagType = intent.getStringExtra("fanTagType");
        feiId = intent.getStringExtra("");
        limitWords = intent.getIntExtra("limitWords", 0);
        limitItems = intent.getIntExtra("limitItems", 0);
        limit = intent.getBooleanExtra("limit", false);

        //选取角色表
        // 1.创角色
        roleList.clear();
        // Both lists are refilled from scratch here; the adapters created later in initView wrap
        // these same objects.
        conList.clear();
        // Placeholder at index 0 with no data; the role strip draws it as the add-role cell, and
        // the submission code removes index 0 before sending roles.
        FanRoles addRoles = new FanRoles();
        roleList.add(0, addRoles);
        //2. 创建对话
        if (mIsEdit) {
            // Edit mode: the first narration role (roleType 2) goes to index 1; the break keeps
            // any later narration roles out of this slot.
            for (FanRoles fanRoles :
                    role) {
                if (fanRoles.roleType == 2) {
                    roleList.add(1, fanRoles);
                    break;
                }
            }
            // Each roleType 1 role is inserted at index 2, so several of them end up in reverse
            // order ahead of the roleType 3 roles, which are appended. add(2, …) needs at least
            // two entries, which depends on a narration role having been placed above.
            for (FanRoles fanRoles :
                    role) {
                if (fanRoles.roleType == 1) {
                    roleList.add(2, fanRoles);
                } else if (fanRoles.roleType == 3) {
                    roleList.add(fanRoles);
                }
            }

            // Items arrive unordered and are rebuilt into a chain: the map finds items by itemNo,
            // and root is the first item whose isFirst passes this check (root.fciId stays null
            // until one is found).
            if (con != null && con.size() > 0) {
                HashMap<String, FanChapterItemInfos> map = new HashMap<>();
                // 以itemNo为键， 找到第一个元素
                FanChapterItemInfos root = new FanChapterItemInfos();
                for (FanChapterItemInfos fanChapterReadInfo :
                        con) {
                    map.put(fanChapterReadInfo.itemNo, fanChapterReadInfo);
                    if (root.fciId == null && "".equals(fanChapterReadInfo.isFirst)) {
                        root = fanChapterReadInfo;
                    }
                }

                // 遍历数据
                FanChapterItemInfos next = root;
                // Follows nextItemNo links from the root; the last item, whose nextItemNo is null,
                // ends the loop and is added after it. For example, A→B, B→C, C→null gives conList
                // A, B, C.
                while (next.nextItemNo != null) {
                    conList.add(next);
                    next = map.get(next.nextItemNo);
                }
                conList.add(next);
            }

        } else if (mIsSec) {
            for (FanRoles fanRoles :
                    role) {
                if (fanRoles.roleType == 2) {
                    roleList.add(1, fanRoles);
                    break;
                }
            }
            for (FanRoles fanRoles :
                    role) {
                if (fanRoles.roleType == 1) {
                    roleList.add(2, fanRoles);
                } else if (fanRoles.roleType == 3) {
                    roleList.add(fanRoles);
                }
            }
            // Preselects the role at index 1 as speaker so sending works before the user taps the
            // strip; HoritalAdapter also starts with choosePosition 1.
            if (roleList.size() > 1) {
                talkId = roleList.get(1).roleId;
            }
        } else {
            // New draft from a template: FanModelItem entries are converted into FanRoles, with
            // the first narration role placed at index 1.
            if (mModelInfo != null) {
                for (FanModelItem fanModelItem :
                        mModelInfo) {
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

                // Converts each template item again, but only roleType 1 and 3 are added here;
                // narration was handled by the loop above.
                for (FanModelItem fanModelItem :
                        mModelInfo) {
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
                // No template: a narration role with roleId 1 is created, which the changeDis
                // action refuses to edit. addItSelf then prompts for the first speaking role.
                FanRoles asideRoles = new FanRoles();
                asideRoles.roleType = 2;
                asideRoles.roleId = 1;
                asideRoles.roleName = "";
                roleList.add(asideRoles);

                addItSelf();
            }

        }

        // Runs after the lists are filled so both adapters start with the final role and item
        // data.
        initView();
    }

    private void addItSelf() {
        // Prefills the role dialog with the user's avatar and nickname; headPath and imagKey are
        // both set to that avatar so the user can confirm without choosing a picture.
        mDoujinCreatDialog = new DoujinCreatDialog(ShortEditDoujinDetailActivity.this, App.getUserInfo().getImgurl(), App.getUserInfo().getUsernick(), true);
        mDoujinCreatDialog.show();

        headPath = App.getUserInfo().getImgurl();
        imagKey = App.getUserInfo().getImgurl();
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                // Confirm needs a head; with the prefill above this fails only if the profile has
                // no avatar.
                if (TextUtils.isEmpty(headPath)) {
                    toast("头像不能为空");
                } else {
                    FanRoles fanRoles = new FanRoles();
                    // Type follows list size: with only the placeholder and narration present
                    // (size 2 or less) the new role is type 1 and is drawn on the left; later
                    // roles are type 3.
                    if (roleList.size() <= 2) {
                        fanRoles.roleType = 1;
                    } else {
                        fanRoles.roleType = 3;
                    }
                    // New ids come from list size, so with entries at indexes 0–1 the first
                    // created role gets roleId 2.
                    fanRoles.roleId = roleList.size();
                    fanRoles.roleHeadImgUrl = headPath;
                    fanRoles.roleHeadImg = imagKey;
                    fanRoles.roleName = name;
                    roleList.add(fanRoles);
                    mDoujinCreatDialog.dismiss();
                    // Selects the new role at index 2 and repaints index 1 to drop the narration
                    // highlight; binding index 2 then sets talkId to the new role's id.
                    mHoritalAdapter.choosePosition = 2;
                    mHoritalAdapter.notifyItemChanged(1);
                    mHoritalAdapter.notifyItemInserted(roleList.size() - 1);
                }
            }

            @Override
            public void setHead(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
                // Marks the next picture as a role head, so onActivityResult sends it to the crop
                // screen before upload.
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
                // Uses the cached head list when it has entries and fetches one from the server
                // otherwise; both paths end in changHead, which draws headPath into the dialog.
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
        initToolbar("");
        if (mIsEdit || mIsSec) {
            mTvSave.setText("");
        } else {
            mTvSave.setText("");
        }

        // The save button and the hidden gift button are shared layout views that this screen
        // changes.
        mTvSave.setVisibility(View.VISIBLE);
        mBtnGift.setVisibility(View.GONE);
        mEmojiEditText.setHint("");
        // Registers the keyboard detector on the root layout; it runs on every global layout pass
        // of the window.
        mRlWin.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        setupEmojiPop();
        mEmojiEditText.addTextChangedListener(this);
        // The custom filter rejects typed or pasted text that would go past the word limit by
        // returning an empty result. Deletions pass an empty source, so they are unaffected.
        // LengthFilter also caps the field at 200 characters.
        mEmojiEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                LogUtil.d("", "source = " + source);
                LogUtil.d("", "start = " + start);
                LogUtil.d("", "end = " + end);
                LogUtil.d("", "dest = " + dest);
                LogUtil.d("", "dstart = " + dstart);
                LogUtil.d("", "dend = " + dend);
                if (!canEdit(source)) {
                    return "";
                }
                return source;
            }
        }, new InputFilter.LengthFilter(200)});
        // Vertical dialogue list backed by conList.
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRyEdit.setLayoutManager(mLinearLayoutManager1);
        mEditAdapter = new EditAdapter(this, roleList, conList);
        mRyEdit.setAdapter(mEditAdapter);

        changeWordsAndItem();

        // A horizontal layout with reversed order lays positions out from right to left, so the
        // add-role cell at position 0 sits at the right end of the strip.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setStackFromEnd(true);
        linearLayoutManager2.setReverseLayout(true);
        mHoriListview.setLayoutManager(linearLayoutManager2);
        mHoritalAdapter = new HoritalAdapter(this, roleList);
        mHoriListview.setAdapter(mHoritalAdapter);
        // Adds spacing between role cells.
        mHoriListview.addItemDecoration(new SpacesItemDecoration(5, 0, 0, 5));
    }

    @Override
    public void onBackPressed() {
        hideSoftInput(mEmojiEditText);
        if (mIsEdit) {
            super.onBackPressed();
        } else {
            DoujinBackDialog doujinBackDialog = new DoujinBackDialog(ShortEditDoujinDetailActivity.this);
            doujinBackDialog.setFinish(new DoujinBackDialog.SetFinishListener() {
                @Override
                public void thisFinish() {
                    // On confirmation, every key in this preferences file is cleared with a
                    // synchronous commit before the activity finishes.
                    SharedPreferences sp = getSharedPreferences("", Context.MODE_PRIVATE);
                    sp.edit().clear().commit();
                    finish();
                }
            });
            doujinBackDialog.show();
        }
    }

    private void setupEmojiPop() {

        // Links the emoji popup to the soft keyboard: showing the popup also requests the
        // keyboard, dismissing it hides the keyboard, and closing the keyboard dismisses the popup
        // so it is not left open by itself.
        emojiPopup = EmojiPopup.Builder.fromRootView(mLinearLayoutContent).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                showSoftInput(mEmojiEditText);
            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                hideSoftInput(mEmojiEditText);
            }
        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                emojiPopup.dismiss();
            }
        }).build(mEmojiEditText);

    }

    int getUsableScreenHeight() {
        // On API 17 and later the height comes from the default display's metrics; on older
        // versions the root view's height is used. The layout listener compares this value, minus
        // the status bar, with the visible frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return mRlWin.getRootView().getHeight();
        }

    }

    @OnClick({R.id.btn_emoji, R.id.iv_pic, R.id.edit, R.id.tv_save, R.id.iv_emoij, R.id.btn_insert, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send://发送
                // With limits active, a negative remaining count blocks sending without a message.
                if (limit) {
                    if (remainWords < 0 || remainItems < 0) {
                        break;
                    }
                }
                // Text sends need non-empty input; images use the picture button instead.
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.show("");
                    break;
                } else {
                    // canSend checks that an item slot is left before onSend adds a new item.
                    if (canSend()) {
                        onSend();
                    } else {
                        ToastUtil.show("超过最大条数限制");
                    }
                }


                break;
            case R.id.btn_emoji://
                // Switches between the soft keyboard and the picture/emoji panel.
                changeAdd();
                break;
            case R.id.iv_pic://图片
                // The emoji button is disabled for one second so the picture and emoji flows
                // cannot start together from quick taps.
                mIvEmoij.setEnabled(false);
                hideSoftInput(mEmojiEditText);
                // A speaker has to be chosen before a picture can be added, because the new item
                // takes talkId as its roleId.
                if (talkId == 0) {
                    toast("请选择一位角色");
                } else {
                    // Marks the picture as a dialogue image, so it is uploaded directly without
                    // cropping.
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
            case R.id.edit: //编辑框
                // Tapping the text field hides the panel; when the emoji popup is open only the
                // icon changes, otherwise the keyboard opens and the panel toggle returns to the
                // keyboard state.
                mLlEmoijPic.setVisibility(View.GONE);
                if (emojiPopup != null && emojiPopup.isShowing()) {
                    mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
                } else {
                    mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
                    isKeyboardOpen = false;
                    showSoftInput(mEmojiEditText);
                }


                break;
            case R.id.tv_save:
                // At least two items are required. In edit mode the items are already stored on
                // the server, so saving just closes the screen; second-chapter mode submits with
                // commitRule, and the remaining mode saves a draft.
                if (conList.size() < 2) {
                    toast("请至少输入两条对话");
                } else if (mIsEdit) { //编辑页面提交
                    finish();
                } else if (mIsSec) {
                    commitRule();
                } else { //保存草稿
                    saveDraft(roleList, conList);
                }
                hideSoftInput(mEmojiEditText);
                break;
            case R.id.btn_insert: //插入

                // Leaves insert mode: clears the typed text and hides the button, so the next send
                // appends at the end again.
                mIsInsert = false;
                mEmojiEditText.setText("");
                mBtnInsert.setVisibility(View.GONE);
                hideSoftInput(mEmojiEditText);
                mLlEmoijPic.setVisibility(View.GONE);

                break;
            case R.id.iv_emoij:
                // Mirrors the picture button: the picture button is disabled for one second, and
                // the emoji popup opens only when a speaker has been chosen.
                mIvPic.setEnabled(false);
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
        }
    }

    //保存草稿
    private void saveDraft(List<FanRoles> roleList, final List<FanChapterItemInfos> conList) {
        // The save button stays disabled until saveEnable runs after the request, which prevents a
        // second draft submission while one is in progress.
        mTvSave.setEnabled(false);
        final FanInfos mFanInfos = new FanInfos();
        mFanInfos.fanDesc = "";
        mFanInfos.fanName = "";
        mFanInfos.coverUrl = "";
        mFanInfos.fanTags = "";
        // The keyword check in fanRoleRule applies only to one fan type, so it depends on the type
        // set here.
        mFanInfos.setFanType("3");

        // Removes the add-role placeholder at index 0 so only real roles are sent.
        List<FanRoles> list = new ArrayList<>();
        list.addAll(roleList);
        list.remove(0);
        if (fanRoleRule(list, mFanInfos)) {
            mTvSave.setEnabled(true);
            toast("温馨提示：你创作的角色中含有非原创角色（如明星、知名作品人物），请重新修改提交，或修改作品分类为同人。");
        } else {
            // Items are copied into new objects because the worker thread replaces their content
            // with a Base64 string; the objects shown in the list keep their plain text.
            final List<FanChapterItemInfos> mData = new ArrayList<>();
            mData.clear();
            for (FanChapterItemInfos oldInfo : conList) {
                FanChapterItemInfos newInfo = new FanChapterItemInfos();
                newInfo.content = oldInfo.content;
                newInfo.imgKey = oldInfo.imgKey;
                newInfo.imgUrl = oldInfo.imgUrl;
                newInfo.imgWidth = oldInfo.imgWidth;
                newInfo.imgHeight = oldInfo.imgHeight;
                newInfo.contentType = oldInfo.contentType;
                newInfo.roleId = oldInfo.roleId;
                mData.add(newInfo);
            }
            showOrHideLoading(true);
            // wordCnt and itemCnt carry the real totals only when limits are active, and "0"
            // otherwise.
            final HashMap<String, String> map = new HashMap<>();
            map.put("requestHeadStr", JsonUtil.Object2Json(StringUtils.setHead()));
            map.put("account", App.getUserInfo().getAccount());
            map.put("token", App.getUserInfo().token);
            map.put("", feiId == null ? "" : feiId);
            map.put("account", App.getUserInfo().getAccount());
            map.put("", JsonUtil.Object2Json(mFanInfos));
            map.put("fanRoles", JsonUtil.list2json(list));
            map.put("", mFmiId == null ? "" : mFmiId);
            map.put("", mFanInfos.getFanType());
            map.put("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(mData)) : "0");
            map.put("itemCnt", limit ? String.valueOf(mData.size()) : "0");

            // HttpHelper.doPost is a blocking call, so the request runs on a new thread; the body
            // is the item list as JSON, with each content encoded as Base64 of its UTF-8 bytes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (FanChapterItemInfos fci :
                                mData) {
                            fci.content = Base64.encode(fci.content.getBytes("UTF-8"));
                        }
                        String strJson = JSONObject.toJSONString(mData);
                        String response = HttpHelper.doPost(App.SERVER_URL + "fan/commitdraft/", map, strJson, "utf-8");
                        showOrHideLoading(false);
                        saveEnable();
                        final FanInfosAndIitemResponse r = fromJson(response, FanInfosAndIitemResponse.class);
                        // On success, listeners get a FanInfoRefreshEvent with the new fId, the
                        // next screen opens with that fId, this screen finishes, and so does the
                        // first EditDoujinDetailActivity found in the app's activity stack.
                        if (r.isSuccess()) {
                            EventBus.getDefault().post(new FanInfoRefreshEvent(r.data.fanInfo.fId, true));
                            Intent intent = new Intent(ShortEditDoujinDetailActivity.this, ShortEditDoujinActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("fId", r.data.fanInfo.fId);
                            bundle.putBoolean("isFirst", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                            // Closes the first EditDoujinDetailActivity found in the stack.
                            for (Activity activity : App.getActivitiesInStack()) {
                                if (activity instanceof EditDoujinDetailActivity) {
                                    activity.finish();
                                    return;
                                }
                            }
                            return;
                        }
                        // The toast needs the UI thread, so the server message is posted back to
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast(r.msg());
                            }
                        });
                    } catch (Exception e) {
                        runOnUiThread(() -> {
                            toast("系统异常");
                            showOrHideLoading(false);
                        });
                        e.printStackTrace();
                        saveEnable();
                    }
                }
            }).start();

        }
    }

    private boolean fanRoleRule(List<FanRoles> list, FanInfos mFanInfos) {
        // Returns true when the keyword list has entries, the fan type is "1", and some role name
        // contains some keyword. For example, the keyword "Star" matches a role named "Superstar".
        // Roles with empty names are skipped.
        if (App.getFanRoleKeyWordList().size() > 0) {
            if (mFanInfos.getFanType().equals("1")) {
                for (FanRoles fanRoles :
                        list) {
                    for (String s :
                            App.getFanRoleKeyWordList()) {
                        if (!TextUtils.isEmpty(fanRoles.roleName) && fanRoles.roleName.contains(s)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;

    }

    private void commitRule() {
        // Drops the add-role placeholder at index 0. The list is final because the dialog callback
        // below uses it later.
        final List<FanRoles> list = new ArrayList<>();
        list.clear();
        list.addAll(roleList);
        list.remove(0);
        // A keyword match shows FanRoleRuleDialog, and the chapter is sent only after the user
        // accepts the type change in that dialog; otherwise it is sent right away.
        if (setFanTypeRule(list)) {
            FanRoleRuleDialog fanRoleRuleDialog = new FanRoleRuleDialog(ShortEditDoujinDetailActivity.this);
            fanRoleRuleDialog.show();
            fanRoleRuleDialog.setFanTagTypeChangeListen(new FanRoleRuleDialog.FanTagTypeChangeListen() {
                @Override
                public void fanTypeChange() {
                    commit("", list);
                }
            });

        } else {
            commit("", list);
        }

    }

    private boolean setFanTypeRule(List<FanRoles> list) {
        // Same keyword scan as fanRoleRule, but it checks the tag type passed in the intent
        // instead of a FanInfos object.
        if (App.getFanRoleKeyWordList().size() > 0) {
            if ("1".equals(mFanTagType)) {
                for (FanRoles fanRoles :
                        list) {
                    for (String s :
                            App.getFanRoleKeyWordList()) {
                        if (!TextUtils.isEmpty(fanRoles.roleName) && fanRoles.roleName.contains(s)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void commit(String chgType, final List<FanRoles> list) {
        // Copies the items so the Base64 encoding on the worker thread does not change the list on
        // screen; the copies carry no ids, so the server receives only content, image data, type
        // and roleId.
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
        // Save stays disabled until saveEnable runs after either outcome of the request.
        mTvSave.setEnabled(false);
        showOrHideLoading(true);
        final HashMap<String, String> map = new HashMap<>();
        map.put("requestHeadStr", JsonUtil.Object2Json(StringUtils.setHead()));
        map.put("account", App.getUserInfo().getAccount());
        map.put("token", App.getUserInfo().token);
        map.put("account", App.getUserInfo().getAccount());
        map.put("fanRoles", JsonUtil.list2json(list));
        map.put("", mFId);
        map.put("", chgType);
        // Counts are taken from the copies before encoding, so the word total is based on plain
        // text.
        map.put("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(conData)) : "0");
        map.put("itemCnt", limit ? String.valueOf(conData.size()) : "0");

        // The request blocks, so it runs on a new thread, like saveDraft.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (FanChapterItemInfos fci :
                            conData) {
                        fci.content = Base64.encode(fci.content.getBytes("UTF-8"));
                    }
                    String strJson = JSONObject.toJSONString(conData);
                    String response = HttpHelper.doPost(App.SERVER_URL + "fan/commitnewchapter/", map, strJson, "utf-8");
                    showOrHideLoading(false);
                    final FanInfoResponse r = fromJson(response, FanInfoResponse.class);

                    // On success the first DoujinDetailActivity in the stack is finished and a new
                    // one is opened with the returned fanInfo and isSec set, so the detail screen
                    // shows the new chapter instead of the old one.
                    if (r.isSuccess()) {
                        List<Activity> activitiesInStack = App.getActivitiesInStack();
                        for (Activity activity : activitiesInStack) {
                            if (activity instanceof DoujinDetailActivity) {
                                activity.finish();
                                break;
                            }
                        }
                        Intent intent = new Intent(ShortEditDoujinDetailActivity.this, DoujinDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("fanInfos", r.Data.fanInfo);
                        intent.putExtras(bundle);
                        intent.putExtra("isSec", true);
                        startActivity(intent);

                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast(r.msg());
                            }
                        });

                    }
                    // Re-enables save after both outcomes, posted to the UI thread by saveEnable.
                    saveEnable();
                } catch (IOException e) {
                    toast("");
                    e.printStackTrace();

                    showOrHideLoading(false);
                    saveEnable();
                }
            }
        }).start();

    }

    final void saveEnable() {
        // Posts to the UI thread so worker threads and network callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSave.setEnabled(true);
            }
        });
    }

    private void onSend() {
        // Clears any bubble highlight first so a new item does not appear next to a highlighted
        // one.
        cancleSlect();
        if (talkId <= 0) {
            toast("");
            return;
        }
        // In edit mode the server creates the item. The request parameters read input while the
        // request is built, so clearing the field after the call leaves the sent text unchanged.
        if (mIsEdit) {
            if (mIsInsert) {
                insertItem(false);
            } else {
                addItemTalk();
            }
            mEmojiEditText.setText("");
        } else {
            // Draft and second-chapter modes keep text items locally as contentType "1" with empty
            // image fields.
            FanChapterItemInfos fanChapterItemInfos = new FanChapterItemInfos();
            fanChapterItemInfos.contentType = "1";
            fanChapterItemInfos.content = input;
            fanChapterItemInfos.roleId = talkId;
            fanChapterItemInfos.imgKey = "";
            fanChapterItemInfos.imgUrl = "";
            fanChapterItemInfos.imgHeight = 0;
            fanChapterItemInfos.imgWidth = 0;
            // Insert mode places the item right after the anchor; for example, anchor 2 puts it at
            // index 3. The full rebind refreshes positions captured by the click listeners, which
            // shift after an insert.
            if (mIsInsert) {
                conList.add(insertPosition + 1, fanChapterItemInfos);
                mEditAdapter.notifyDataSetChanged();
                mEmojiEditText.setText("");
                mIsInsert = false;
                mBtnInsert.setVisibility(View.GONE);
                mRyEdit.scrollToPosition(insertPosition + 1);
            } else {
                // Appends the item at the end and scrolls to it.
                conList.add(fanChapterItemInfos);
                mEditAdapter.notifyItemInserted(conList.size() - 1);
                mEmojiEditText.setText("");

                mRyEdit.scrollToPosition(conList.size() - 1);
            }

            // Recounts the totals after the list changes; setText above also triggers
            // afterTextChanged for the now-empty field.
            changeWordsAndItem();

        }

    }

    //插入
    private void insertItem(final boolean isImg) {
        // The send button is disabled until about a second after the response, to block duplicate
        // requests.
        mBtnSend.setEnabled(false);
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            mBtnSend.setEnabled(true);
            return;
        } else {
            // The anchor is the item at insertPosition, identified by its fciId. isImg chooses
            // between image fields and text fields, and itemCnt counts the item being added, so 7
            // items send 8.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/insertitem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("", conList.get(insertPosition).fciId)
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
                            // The server returns the stored item, which is placed after the anchor
                            // locally; insert mode then ends.
                            if (r.isSuccess()) {
                                FanChapterItemInfos itemInfo = r.data.itemInfo;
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
                    }).build().execute();
        }
    }

    private void addItemTalk() {
        // Same send-button guard as insertItem.
        mBtnSend.setEnabled(false);
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            mBtnSend.setEnabled(true);
            return;
        } else {
            // Appends to the chapter identified by mFcId. Empty input marks an image item: sendImg
            // clears input first, so image key, type "2" and width and height are sent. Otherwise
            // the text is sent as type "1" with empty image fields.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/additem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("", mFcId)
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
                            // The server's stored item, which has its id, is appended so later
                            // edits, moves and deletes can refer to it.
                            if (r.isSuccess()) {
                                FanChapterItemInfos itemInfo = r.data.itemInfo;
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
                    }).build().execute();
        }
    }

    private void changeAdd() {
        // The emoji popup is closed before switching, so it is never open together with the panel.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }

        // Panel state active: go back to the keyboard and hide the panel.
        if (isKeyboardOpen) {
            isKeyboardOpen = false;
            mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
            mLlEmoijPic.setVisibility(View.GONE);
            showSoftInput(mEmojiEditText);
        } else {
            // Keyboard state active: hide the keyboard and show the panel 120 ms later, which
            // gives the keyboard time to start closing; both panel buttons are enabled again.
            mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
            hideSoftInput(mEmojiEditText);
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
        LogUtil.e("------>CharSequence", s.toString());
        LogUtil.e("------>start", start + "");
        LogUtil.e("------>before", before + "");
        LogUtil.e("------>count", count + "");

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps input in step with the field. ensureBtnState marks the send button selected when
        // there is text, and with limits the counters are recomputed using the current text's word
        // count.
        String origin = s.toString();
        if (origin.length() == 0) {
            input = "";
        } else {
            input = origin;
        }
        ensureBtnState();
        if (limit) {
            int length = CreateLimitUtil.getTextNumber(origin);
            changeWordsAndItem(length);
        }
    }

    private boolean canSend() {
        // With limits, at least one item slot must remain; for example, limitItems 10 with 10
        // items leaves 0, so sending is refused.
        if (limit) {
            return remainItems > 0;
        }
        return true;
    }

    private boolean canEdit(CharSequence source) {
        // With limits, typing needs remaining words and the new text has to fit in full. For
        // example, with 3 words left a 5-character paste gives 3 − 5 < 0 and is dropped
        // completely.
        if (limit) {
            return remainWords > 0 && (source == null || remainWords - source.length() >= 0);
        }
        return true;
    }

    private void changeWordsAndItem(int length) {

        if (limit) {
            // Both limits: reuses the cached totalNumber from the last full recount. For example,
            // limitWords 500, totalNumber 120 and length 30 give 350 words left; limitItems 20
            // with 7 items leaves 13.
            if (limitWords > 0 && limitItems > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                containTextTotalNUmber = totalNumber + length;
                remainWords = limitWords - (totalNumber + length);
                remainItems = limitItems - conList.size();
                mTvLimit.setText("" + remainWords + "" + remainItems + "");
            } else if (limitItems > 0 && limitWords == 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = Integer.MAX_VALUE;
                remainItems = limitItems - conList.size();
                mTvLimit.setText("" + remainItems + "");
            } else if (limitItems == 0 && limitWords > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - (totalNumber + length);
                remainItems = Integer.MAX_VALUE;
                mTvLimit.setText("" + remainWords + "");
            }
        }


    }

    private void changeWordsAndItem() {

        if (limit) {
            if (limitWords > 0 && limitItems > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - totalNumber - CreateLimitUtil.getTextNumber(mEmojiEditText.getText().toString());
                remainItems = limitItems - conList.size();
                mTvLimit.setText("" + remainWords + "" + remainItems + "");
            } else if (limitItems > 0 && limitWords == 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = Integer.MAX_VALUE;
                remainItems = limitItems - conList.size();
                mTvLimit.setText("" + remainItems + "");
            } else if (limitItems == 0 && limitWords > 0) {
                mLlLimit.setVisibility(View.VISIBLE);
                totalNumber = CreateLimitUtil.geTotalNumber(conList);
                remainWords = limitWords - totalNumber - CreateLimitUtil.getTextNumber(mEmojiEditText.getText().toString());
                remainItems = Integer.MAX_VALUE;
                mTvLimit.setText("" + remainWords + "");
            }
        }

    }

    private void ensureBtnState() {
        // The selected state marks the send button as active when there is text to send.
        if (TextUtils.isEmpty(input)) {
            mBtnSend.setSelected(false);
        } else {
            mBtnSend.setSelected(true);
        }

    }

    /**
     * 头像信息
     */
    private FanRoles getFanRoles(int roleId, int position) {
        // Linear search by roleId that returns the first match or null. Callers read fields from
        // the result directly, so each item's roleId needs a matching entry in roleList.
        FanRoles fanRoles = new FanRoles();
        for (FanRoles fan :
                roleList) {
            if (fan.roleId == roleId) {
                return fan;
            }
        }
        return null;
    }

    /**
     * 取消上一次的选取
     */
    private void cancleSlect() {
        // Clears before notifying so the partial rebind sees -1; the payload limits the rebind to
        // the highlight and avoids reloading images.
        if (selectPosition != -1) {
            int i = selectPosition;
            selectPosition = -1;
            mEditAdapter.notifyItemChanged(i, "");
        }
    }

    /**
     * 修改弹窗
     */
    private void showPopupWindow(View view, final int position) {
        // 获取控件的位置（左上角）
        int[] location = new int[2];
        // Places the action popup 70 pixels above the anchor's top-left corner. The callbacks act
        // on the position captured when the bubble was bound.
        view.getLocationOnScreen(location);
        EditDoujinPopupWindow win = new EditDoujinPopupWindow(this);
        win.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - 70);
        win.setPopwindowListen(new EditDoujinPopupWindow.PopwindowListen() {
            @Override
            public void delete() {
                // Edit mode deletes on the server first; otherwise the item is removed locally.
                // The full rebind after notifyItemRemoved refreshes the positions captured by the
                // remaining bubbles' listeners.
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

                // Image items go back through the picture flow to replace the image; text items
                // open DoujinEditItemActivity, whose result onActivityResult handles with
                // resultCode 40.
                if (conList.get(position).contentType.equals("2")) { //如果是图片
                    changImg(position);
                } else {
                    Intent intent = new Intent(ShortEditDoujinDetailActivity.this, DoujinEditItemActivity.class);
                    intent.putExtra("roleList", (Serializable) roleList);
                    intent.putExtra("position", position);
                    intent.putExtra("", (Serializable) conList.get(position));
                    intent.putExtra("isEdit", mIsEdit);
                    // Passes limit data when an item limit is set, or when a word limit applies
                    // with limits active; the word total includes the text still in the input
                    // field.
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
                // Role id 1 is the narration role created in draft mode, and changing its name or
                // head is refused.
                int roleId = conList.get(position).roleId;
                if (roleId == 1) {
                    toast("当前角色不能修改属性");
                } else {
                    changeHeadName(roleId, position);
                }


            }

            @Override
            public void shiftUp() {
                // Swaps with the previous item; edit mode waits for the server's moveitem response
                // before swapping locally.
                if (position <= 0) {
                    toast("当前条目为第一条，不能上移了");
                } else {
                    selectPosition = -1;
                    if (mIsEdit) {
                        moveItem(position, position - 1);
                    } else {
                        FanChapterItemInfos con = conList.get(position);
                        conList.set(position, conList.get(position - 1));
                        conList.set(position - 1, con);
                        mEditAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void shiftDown() {
                // The last item cannot move down; otherwise it swaps with the next one, through
                // the server in edit mode.
                if (position >= (conList.size() - 1)) {
                    toast("当前条目为最后一条，不能下移了");
                } else {
                    selectPosition = -1;
                    if (mIsEdit) {
                        moveItem(position, position + 1);
                    } else {
                        FanChapterItemInfos con = conList.get(position);
                        conList.set(position, conList.get(position + 1));
                        conList.set(position + 1, con);
                        mEditAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void insert() {
                // Enters insert mode: the next sent text or image is placed after this item, and
                // btn_insert appears so the user can leave the mode.
                mIsInsert = true;
                showSoftInput(mEmojiEditText);
                mBtnInsert.setVisibility(View.VISIBLE);
                insertPosition = position;
            }

            @Override
            public void copy() {
                // Copies a text item's content to the clipboard.
                contentCopy(position);
            }
        });
    }

    /**
     * 复制文本内容
     */
    private void contentCopy(int position) {
        FanChapterItemInfos mFanChapterItemInfos = conList.get(position);
        // Image items have empty content, so copying them does nothing.
        if (mFanChapterItemInfos != null && !TextUtils.isEmpty(mFanChapterItemInfos.content)) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("Label", mFanChapterItemInfos.content);
            cm.setPrimaryClip(mClipData);
            ToastUtil.show("");
        }
    }

    /**
     * 修改角色属性
     */
    private void changeHeadName(final int roleId, final int position) {
        // Hides the panel so the role dialog is not drawn over it.
        if (mLlEmoijPic.getVisibility() == View.VISIBLE) {
            mLlEmoijPic.setVisibility(View.GONE);
        }

        // Presets headPath and imagKey from the role, so confirming without a new picture keeps
        // the current head.
        final FanRoles fanRoles = getFanRoles(roleId, position);
        mDoujinCreatDialog = new DoujinCreatDialog(ShortEditDoujinDetailActivity.this, fanRoles.roleHeadImgUrl, fanRoles.roleName, false);
        mDoujinCreatDialog.show();

        headPath = fanRoles.roleHeadImgUrl;
        imagKey = fanRoles.roleHeadImg;
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                // Outside edit mode the change is applied locally to the first role with this id,
                // and both adapters are refreshed because bubbles and the strip both show the head
                // and name. Edit mode sends it through editDisplay with isAdd false.
                if (!mIsEdit) {
                    for (FanRoles roles :
                            roleList) {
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
            public void setHead(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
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

    private void changImg(int position) {
        // Remembers which image item to replace; with whereImg true the picture is uploaded
        // directly, and sendImg takes its replace branch because isChangeImg is set.
        changeImgPosition = position;
        whereImg = true;
        isChangeImg = true;
        onCameraClick();
    }


    private void deleteItem(final int position) {
        // No network: the toast is shown and nothing changes locally.
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        } else {

            List<FanChapterItemInfos> newConList = new ArrayList<>();
            // With limits, the word count is taken from a copy without the target item, so the
            // server gets the totals as they will be after deletion; itemCnt is the current size
            // minus one.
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
                    .addParam("", conList.get(position).fciId)
                    .addParam("wordCnt", limit ? String.valueOf(CreateLimitUtil.geTotalNumber(newConList)) : "0")
                    .addParam("itemCnt", limit ? String.valueOf(conList.size() - 1) : "0")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                org.json.JSONObject json = new org.json.JSONObject(response);
                                // The item is removed locally only when the response's Result is
                                // "0"; the removal uses the position captured when the popup
                                // opened.
                                if (json.optString("Result").equals("0")) {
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
                    }).build().execute();
        }
    }

    private void moveItem(final int firstPosition, final int secondPosition) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        } else {
            // Sends both items' fciIds and swaps them locally only when the response's Result is
            // "0".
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
                                org.json.JSONObject json = new org.json.JSONObject(response);
                                if (json.optString("Result").equals("0")) {
                                    FanChapterItemInfos con = conList.get(firstPosition);
                                    conList.set(firstPosition, conList.get(secondPosition));
                                    conList.set(secondPosition, con);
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
                    }).build().execute();
        }
    }

    /**
     * 打开相机拍照
     */
    private void onCameraClick() {
        // Returns true only when CAMERA is already granted; otherwise the permission request goes
        // out and onRequestPermissionsResult calls this method again. PictureChannelDialog reports
        // back through onActivityResult with AppContext request codes.
        if (PermissionUtil.checkAndRequestPermission(this, "android.permission.CAMERA", REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, null, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path across recreation; onCreate reads it back under the same key.
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // Retries the camera flow when the first result is a grant, and shows a settings
                // hint otherwise.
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

        // Each source routes by whereImg: a dialogue image goes to getQiniuToken directly, a head
        // image goes to PhotoCropActivity first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    String path = mCameraOutputPath;
                    if (whereImg) {
                        uploadFilePath = path;
                        getQiniuToken();
                    } else {
                        PhotoCropActivity.startSelf(this, path);
                    }
                    break;
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    // Only the first selected image is used.
                    ArrayList<String> datas = data.getStringArrayListExtra("selected_images");
                    if (whereImg) {
                        uploadFilePath = datas.get(0);
                        getQiniuToken();
                    } else {
                        path = datas.get(0);
                        PhotoCropActivity.startSelf(this, path);
                    }
                    break;

                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    if (data != null) {
                        if (whereImg) {
                            uploadFilePath = data.getStringExtra("target_image");
                            getQiniuToken();
                        } else {
                            path = data.getStringExtra("target_image");
                            PhotoCropActivity.startSelf(this, path);
                        }

                    }
                    break;
                // A crop result is always a role head: headPath becomes the cropped file and
                // upload sends that file.
                case AppContext.REQUEST_CODE_CROP_IMAGE:
                    if (data != null) {
                        headPath = data.getStringExtra("target_image");
                        getQiniuToken();
                    }
                    break;
            }
        }

        // The edit screen returns the whole role list and the edited item. roleList is refilled
        // instead of reassigned because both adapters hold a reference to this same list object.
        if (resultCode == 40) {
            if (requestCode == REQUEST_CODE_EDIT) {
                List<FanRoles> role = (List<FanRoles>) data.getSerializableExtra("roleList");
                int position = data.getIntExtra("position", 0);
                FanChapterItemInfos fanCon = (FanChapterItemInfos) data.getSerializableExtra("");

                roleList.clear();
                roleList.addAll(role);
                conList.set(position, fanCon);
                mEditAdapter.notifyItemChanged(position);
                mHoritalAdapter.notifyDataSetChanged();

                changeWordsAndItem();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取七牛token
     */
    private void getQiniuToken() {
        // The loading indicator is hidden on each way out: offline, failed request, failed result,
        // or parse error.
        showOrHideLoading(true);
        if (!Util.isNetworkConnected(this)) {
            showOrHideLoading(false);
            toast("");
        } else {
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder().direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);

                            try {
                                // The upload token is read only when Result is "0"; the upload
                                // then runs from this callback.
                                if ("0".equals(JsonUtil.Json2T(response, SimpleResponse.class).getResult())) {

                                    String qiniuToken = new org.json.JSONObject(response).optString("");
                                    upload(qiniuToken);
                                } else {
                                    toast("");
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
                            toast("");
                        }
                    })
                    .build().execute();
        }
    }

    /**
     * 上传文件到七牛服务器
     */
    private void upload(String uploadToken) {

        // The upload manager is created once and reused for later uploads.
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        final File uploadFile;
        // Dialogue images are processed by ImageUtil first, and uploadFilePath is replaced with
        // the result so sendImg reads the size of the processed file; heads upload the cropped
        // headPath as it is.
        if (whereImg) {
            uploadFilePath = ImageUtil.processLocalImage(uploadFilePath);
            uploadFile = new File(uploadFilePath);
        } else {
            uploadFile = new File(headPath);
        }
        String prefix;
        if (whereImg) {
            prefix = "";
        } else {
            prefix = "";
        }
        // Object key built by concatenation without separators: prefix, account, current
        // milliseconds, a random number and ".jpg". For example, account abc, time 12345 and
        // random 7 give prefix plus abc123457.jpg.
        final String uploadFileKey = prefix + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        uploadManager.put(uploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, org.json.JSONObject jsonData) {
                // On success the returned key becomes imagKey, and whereImg chooses between adding
                // a dialogue image and showing the new head in the role dialog.
                if (respInfo.isOK()) {
                    imagKey = key;
                    try {
                        if (whereImg) {
                            sendImg(key);
                        } else {
                            changHead(key);
                        }
                    } catch (Exception e) {
                        toast("");
                        e.printStackTrace();
                    }
                } else {
                    toast("");
                }
            }
        }, uploadOptions);
    }

    private void sendImg(String key) {
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();

        // Edit mode with a new picture: width and height come from the bitmap, and input is
        // cleared so addItemTalk builds an image request; insertItem(true) is used when in insert
        // mode.
        if (mIsEdit && !isChangeImg) { //编辑状态
            Bitmap bitmap = ImageUtil.getBitmap(uploadFilePath);
            imgW = bitmap.getWidth();
            imgH = bitmap.getHeight();
            input = "";
            if (mIsInsert) {
                insertItem(true);
            } else {
                addItemTalk();
            }
        } else if (isChangeImg) { //更换图片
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

            // Local new image: the item uses talkId as speaker and the local file path as imgUrl,
            // so it shows before any server save.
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
            fanChapterItemInfos.content = "";
            // Insert mode places the image after the anchor and leaves the mode, as onSend does
            // for text.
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


        // Closes the panel once the image has been handled.
        mLlEmoijPic.setVisibility(View.GONE);
    }

    private void changItem(String content, final int width, final int height) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
            return;
        } else {
            // Replaces the image of the item at changeImgPosition on the server, keeping its
            // roleId; the word and item totals are unchanged because no item is added.
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/edititem")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("", conList.get(changeImgPosition).fciId)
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
                                org.json.JSONObject json = new org.json.JSONObject(response);
                                // Applies the width and height captured when the request was made,
                                // plus the current imagKey and local path, only when Result is
                                // "0".
                                if (json.optString("Result").equals("0")) {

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
                    }).build().execute();
        }
    }


    private void changHead(String key) {
        // Draws headPath into the role dialog and hides the dialog's hint text; imgHeadDialog and
        // mTvHead must already be set by setHead or randomBtn.
        Glide.with(this).load(headPath).into(imgHeadDialog);
        mTvHead.setVisibility(View.GONE);
    }

    /**
     * 新增人员
     */
    private void addDisplsy() {
        // Opens an empty role dialog. headPath is cleared and imagKey set to null, so confirming
        // needs a head to be picked or drawn first.
        mDoujinCreatDialog = new DoujinCreatDialog(ShortEditDoujinDetailActivity.this);
        mDoujinCreatDialog.show();

        headPath = "";
        imagKey = null;
        mDoujinCreatDialog.setDisplayListener(new DoujinCreatDialog.SetDisplayListen() {
            @Override
            public void setDisplay(String name) {
                if (TextUtils.isEmpty(headPath) || TextUtils.isEmpty(imagKey)) {
                    toast("头像不能为空");
                } else {
                    // Edit mode creates the role on the server with roleId equal to the current
                    // list size; the other modes add it locally.
                    if (mIsEdit) {
                        editDisplay(name, roleList.size(), true);
                    } else {

                        FanRoles fanRoles = new FanRoles();
                        // Same type rule as addItSelf: the first role after the placeholder and
                        // narration is type 1, later ones type 3.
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
                        // Moves the selection to the new role: the old cell is repainted without
                        // highlight, and binding the new cell sets talkId to the new role.
                        int i = mHoritalAdapter.choosePosition;
                        mHoritalAdapter.choosePosition = roleList.size() - 1;//新建人员选中新建人员
                        mHoritalAdapter.notifyItemChanged(i);
                        mHoritalAdapter.notifyItemInserted(roleList.size() - 1);
                        mHoriListview.scrollToPosition(roleList.size() - 1);
                    }

                }
            }

            @Override
            public void setHead(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
                whereImg = false;
                onCameraClick();
            }

            @Override
            public void randomBtn(ImageView ivHead, TextView tvHead) {
                mTvHead = tvHead;
                imgHeadDialog = ivHead; //头像显示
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
        // Fetches candidate heads, caches them in mHeadImgList so later random picks run locally,
        // and shows one picked at random.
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
                    }).build().execute();
        }
    }

    /**
     * 编辑人员信息
     */
    private void editDisplay(final String name, final int roleId, final boolean isAdd) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {


            // The role type comes from the list size when the request is made: with only the
            // placeholder and narration (size 2) it is 1, otherwise 3. This holds for edits of
            // existing roles as well as new ones.
            int roleType;
            if (roleList.size() <= 2) {
                roleType = 1;
            } else {
                roleType = 3;
            }
            final int finalRoleType = roleType;

            // A name that matches a keyword is refused with a toast from setFanRoleRule, and no
            // request is sent.
            if (!setFanRoleRule(name)) {
                new NetworkTask.Builder()
                        .direct(App.SERVER_URL + "fan/editrole")
                        .addParam("account", App.getUserInfo().getAccount())
                        .addParam("token", App.getUserInfo().token)
                        .addParam("", mFId)
                        .addParam("roleName", name)
                        .addParam("roleType", String.valueOf(roleType))
                        .addParam("roleHeadImg", imagKey)
                        .addParam("roleId", String.valueOf(roleId))
                        .listen(new INetworkListener() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    org.json.JSONObject json = new org.json.JSONObject(response);
                                    // When Result is "0", an edited role is updated in place and
                                    // both lists refreshed; a new role is appended with the type
                                    // and id computed before the request.
                                    if (json.optString("Result").equals("0")) {

                                        if (!isAdd) {
                                            for (FanRoles roles :
                                                    roleList) {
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
                                            fanRoles.roleType = finalRoleType;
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
                        }).build().execute();
            }
        }

    }

    private boolean setFanRoleRule(String name) {
        // Checks the name against the keywords only when the list has entries and the tag type is
        // "1"; it shows the notice on the first match and returns true.
        if (App.getFanRoleKeyWordList().size() > 0) {
            if ("1".equals(mFanTagType)) {
                for (String s :
                        App.getFanRoleKeyWordList()) {
                    if (!TextUtils.isEmpty(name) && name.contains(s)) {
                        toast("温馨提示：你创作的角色中含有非原创角色（如明星、知名作品人物），请重新修改提交，或修改作品分类为同人。");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Role strip adapter: position 0 is the add-role cell, position 1 the narration cell, and
     * later positions show role heads. Binding the chosen position also writes talkId, so the
     * speaker changes only when that cell is bound.
     */
    private class HoritalAdapter extends RecyclerView.Adapter {

        private Context context;
        private LayoutInflater mInflater;
        /**
         * Starts at 1, so the narration cell is chosen first.
         */
        public int choosePosition = 1;
        private List<FanRoles> roleData;

        public HoritalAdapter(Context context, List<FanRoles> roleList) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            roleData = roleList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            //给ViewHolder设置布局文件
            View view = mInflater.inflate(R.layout.item_doujin_display, parent, false);

            return new HoriViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //把数据绑定给ViewHolder
            HoriViewHolder holderHori = (HoriViewHolder) holder;
            holderHori.bind(roleData.get(position), position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell enforces a role cap: 52 entries by default, or the configured
                    // limit plus 2 for the placeholder and narration entries. For example, a limit
                    // of 10 allows 12 entries.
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
                        // Repaints the old and new chosen cells; binding the new one updates
                        // talkId.
                        if (choosePosition != position) {
                            if (choosePosition > 0) { //改变之前选取的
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

            public void bind(FanRoles fanRoles, int position) {
                // Position 0 shows the add icon, position 1 the narration layout, and others load
                // the role's head with Glide.
                if (position == 0) {
                    mIvDis.setImageResource(R.drawable.doujin_add_roles);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                } else if (position == 1) { //旁白
                    mRlAside.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.GONE);
                } else {
                    Glide.with(context).load(fanRoles.roleHeadImgUrl).into(mIvDis);
                    mRlAside.setVisibility(View.GONE);
                    mCv.setVisibility(View.VISIBLE);
                }


                // The chosen cell gets a background based on whether the role is type 1, and
                // binding it sets talkId.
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
     * Dialogue adapter whose view type comes from the speaker's roleType: 1 left, 2 middle
     * (narration), anything else right. It shares roleList and conList with the activity.
     */
    private class EditAdapter extends RecyclerView.Adapter {

        private static final int VIEW_LEFT = 1;
        private static final int VIEW_RIGHT = 2;
        private static final int VIEW_MIDDLE = 3;
        private Context context;
        private LayoutInflater mInflater;
        private List<FanChapterItemInfos> conData;
        private List<FanRoles> roleData;

        public EditAdapter(Context context, List<FanRoles> roleList, List<FanChapterItemInfos> conList) {
            this.context = context;
            mInflater = LayoutInflater.from(this.context);
            roleData = roleList;
            conData = conList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            //给ViewHolder设置布局文件
            switch (viewType) {
                case VIEW_LEFT:
                    View view_left = mInflater.inflate(R.layout.edit_doujin_left, parent, false);
                    holder = new ViewHolderLeft(view_left);
                    break;
                case VIEW_RIGHT:
                    View view_right = mInflater.inflate(R.layout.edit_doujin_right, parent, false);
                    holder = new ViewHolderRight(view_right);
                    break;
                case VIEW_MIDDLE:
                    View view_middle = mInflater.inflate(R.layout.edit_doujin_middle, parent, false);
                    holder = new ViewHolderMiddle(view_middle);
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            //把数据绑定给ViewHolder
            if (holder instanceof ViewHolderLeft) {
                ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
                holderLeft.bind(conData.get(position), position);
            } else if (holder instanceof ViewHolderMiddle) { //否则就是居中
                ViewHolderMiddle holderMiddle = (ViewHolderMiddle) holder;
                holderMiddle.bind(conData.get(position), position);
            } else {
                ViewHolderRight holderRight = (ViewHolderRight) holder;
                holderRight.bind(conData.get(position), position);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleSlect();
                }
            });
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List payloads) {
            // 有payload时只刷新选中状态
            if (payloads.isEmpty()) {
                onBindViewHolder(holder,position);
            } else {
                if (holder instanceof ViewHolderLeft) {
                    ViewHolderLeft holderLeft = (ViewHolderLeft) holder;
                    if (position == selectPosition) {
                        holderLeft.mPen.setBackgroundResource(R.drawable.pen_red);
                    } else {
                        holderLeft.mPen.setBackgroundResource(R.drawable.pen_gray);
                    }
                } else if (holder instanceof ViewHolderMiddle) { //否则就是居中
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
            // Looks up the speaker for each row, so each item's roleId must match a role or
            // getFanRoles returns null here.
            int roleId = conData.get(position).roleId;
            FanRoles fan = getFanRoles(roleId, position);

            int roleType = fan.roleType;
            if (roleType == 1) {
                return VIEW_LEFT;
            } else if (roleType == 2) {
                return VIEW_MIDDLE;
            } else {
                return VIEW_RIGHT;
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

            /**
             * Left bubble for type 1 speakers: head, name, highlight, then text for contentType
             * "1" and image otherwise. Content, pen and head taps capture this bind's position.
             */
            public void bind(final FanChapterItemInfos fanContent, final int position) {
                final FanRoles fanRoles = getFanRoles(fanContent.roleId, position);
                GlideUtil.setAvatar(ShortEditDoujinDetailActivity.this, fanRoles.roleHeadImgUrl, mCiv);

                mTvName.setText(fanRoles.roleName);

                if (position == selectPosition) {
                    mPen.setBackgroundResource(R.drawable.pen_red);
                } else {
                    mPen.setBackgroundResource(R.drawable.pen_gray);
                }

                if (fanContent.contentType.equals("1")) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mTvContent.setText(fanContent.content);
                    mCv.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.GONE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);
                    // The image loads asynchronously as a bitmap, and the view is sized to the
                    // resized bitmap when it arrives.
                    Glide.with(context).load(fanContent.imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Fits within 3/5 by 6/5 of the screen width, for example 648 by 1296
                            // on a 1080-pixel screen, and the ImageView takes the resulting size.
                            Bitmap bitmap = ImageUtil.resizeFanBitmap(resource, mWidthPixels * 3 / 5, mWidthPixels * 6 / 5);
                            ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
                            layoutParams.height = bitmap.getHeight();
                            layoutParams.width = bitmap.getWidth();
                            mIvContent.setLayoutParams(layoutParams);
                            mIvContent.setImageBitmap(bitmap);
                        }
                    });
                }

                // Tapping the content or the pen highlights the row and opens the action popup
                // anchored on the content.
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

                // Tapping the head opens the role dialog for this speaker.
                mCiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeHeadName(fanContent.roleId, position);
                    }
                });
            }
        }

        //右侧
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

            /**
             * Right bubble for type 3 speakers: like the left one, but the highlight also swaps
             * the bubble background, and only contentType "1" and "2" are drawn.
             */
            public void bind(final FanChapterItemInfos fanContent, final int position) {
                FanRoles fanRoles = getFanRoles(fanContent.roleId, position);
                GlideUtil.setAvatar(ShortEditDoujinDetailActivity.this, fanRoles.roleHeadImgUrl, mCiv);
                mTvName.setText(fanRoles.roleName);

                if (position == selectPosition) {
                    mTvContent.setBackgroundResource(R.drawable.talk_left_red);
                    mPen.setBackgroundResource(R.drawable.pen_red);
                } else {
                    mTvContent.setBackgroundResource(R.drawable.talk_right);
                    mPen.setBackgroundResource(R.drawable.pen_gray);
                }


                if (fanContent.contentType.equals("1")) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mTvContent.setText(fanContent.content);
                    mCv.setVisibility(View.GONE);
                } else if (fanContent.contentType.equals("2")) {
                    mTvContent.setVisibility(View.GONE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mCv.setVisibility(View.VISIBLE);

                    Glide.with(context).load(fanContent.imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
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


        private void changSelect(int position) {
            // Repaints the previous and the new highlighted rows with the "" payload so only their
            // highlight changes.
            if (selectPosition != position) {
                if (selectPosition >= 0) {
                    notifyItemChanged(selectPosition, "");
                }
                selectPosition = position;
                notifyItemChanged(position, "");
            }
        }

        private class ViewHolderMiddle extends RecyclerView.ViewHolder {


            private final RelativeLayout mRlContent;
            private EmojiTextView mTvContent;
            private final ImageView mIvContent;
            private final CardView mCv;
            private ImageView mPen;

            public ViewHolderMiddle(View itemView) {
                super(itemView);
                mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                mTvContent = (EmojiTextView) itemView.findViewById(R.id.tv_content);
                mIvContent = (ImageView) itemView.findViewById(R.id.iv_content);
                mCv = (CardView) itemView.findViewById(R.id.cv);
                mPen = (ImageView) itemView.findViewById(R.id.iv_pen);
            }

            /**
             * Narration row with no head or name; taps on the image, text or pen all anchor the
             * popup on the text view, and there is no head to open the role dialog.
             */
            public void bind(final FanChapterItemInfos fanContent, final int position) {


                // String literals come first in the equals calls, so a null contentType shows
                // neither text nor image instead of throwing.
                if ("1".equals(fanContent.contentType)) {
                    mTvContent.setText(fanContent.content);
                    mTvContent.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.GONE);
                    mCv.setVisibility(View.GONE);
                } else if ("2".equals(fanContent.contentType)) {
                    mCv.setVisibility(View.VISIBLE);
                    mIvContent.setVisibility(View.VISIBLE);
                    mTvContent.setVisibility(View.GONE);

                    Glide.with(context).load(fanContent.imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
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

                // Image, text and pen taps share the same handling: highlight this row, then open
                // the action popup.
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
}
