/*
 * Shows one post and its comment thread, and lets the user comment, reply, attach pictures and
 * send a gift or a vote ticket. LogCommentListAdapter drives loading: binding its trailing footer
 * row first fetches the post detail, then pages through comments, with the post drawn as a header
 * row above them. The bottom composer keeps shared state across methods: input, hint and
 * commentType for the reply prefix, current for the chosen chooser cell, and picData and keys for
 * attachments. onSend uploads any pictures one at a time to Qiniu and then posts to either the
 * gift endpoints or the oscar endpoints, depending on logSubType. EventBus events keep the
 * header's counts, praise and attention in sync and resume a send after a charge; the activity and
 * the adapter each register on creation and unregister in onDestroy.
 */
package com.ixtetor.activity.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.AnswercardActivity;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.LinkActivity;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.adapter.GiftChooserAdapter;
import com.ixtetor.bean.AnswerInfo;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.CommentLogResponse;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.bean.ListGiftResponse;
import com.ixtetor.bean.ListLogCommentResponse;
import com.ixtetor.bean.LogDetail;
import com.ixtetor.bean.LogDetailResponse;
import com.ixtetor.bean.LogReply;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.bean.VoteStatistics;
import com.ixtetor.bean.VoteStatisticsResponse;
import com.ixtetor.boson.common.util.DateUtil;
import com.ixtetor.boson.common.view.dialog.TipsDialog;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.ActivityLogDetailBinding;
import com.ixtetor.databinding.ItemLogCommentBinding;
import com.ixtetor.databinding.ItemLogDetailHeaderBinding;
import com.ixtetor.dialog.CommonDialog;
import com.ixtetor.dialog.GenderDialog;
import com.ixtetor.dialog.ReportDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.AnswerCardEvent;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.CommentLogEvent;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.events.PraiseEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.common.AcdseeActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.util.luban.SpacesItemDecoration;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CountdownView;
import com.ixtetor.view.MultiImageViewLayout;
import com.ixtetor.view.MyEmojiEditText;
import com.ixtetor.view.SmallVideo;
import com.ixtetor.view.VerticalImageSpan;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.Utils;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the composer buttons, as the page listener for the gift
 * ViewPager (to move the indicator dot) and as the TextWatcher that splits the edit box into the
 * reply prefix and the typed text.
 */
public class LogDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TextWatcher {
    /**
     * Written into input, hint and commentType, and into the edit box, to clear them; resetSate
     * uses it after every successful send.
     */
    public static final String COMMENT_NONE = "";
    /**
     * Value of commentType for a top-level comment; afterTextChanged falls back to it whenever the
     * edit box becomes empty.
     */
    public static final String COMMENT_TYPE_COMMENT = "comment";
    /**
     * Value of commentType that makes isReply true, which switches both send paths to their
     * postlogreply endpoints and makes intentToComment draw the reply chip.
     */
    public static final String COMMENT_TYPE_REPLY = "reply";
    private static final String TAG = LogDetailActivity.class.getSimpleName();
    /**
     * Passed to PermissionUtil when the camera is requested; onRequestPermissionsResult matches it
     * so it can run onCameraClick again once the permission is granted.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;
    /**
     * N and Y hold the literal flag strings that are compared with server fields such as
     * isAttention, haveGift, isReply and enableChange.
     */
    private static final String N = "N";
    private static final String Y = "Y";
    /**
     * Post id read from the launching intent and sent with nearly every request on this screen;
     * mnId is sent only with the detail request.
     */
    private String pliId;
    private String mnId;
    /**
     * Set from the detail response. onSend and uploadImage send through the oscar (vote) endpoints
     * when it is null, "2" or "3"; showGiftChooser and ensureBtnState test only "2" and "3".
     */
    private String logSubType;
    /**
     * Also set from the detail response; "1" skips queryQuestionResult, while "2" and "3" choose
     * the answer-sheet or vote layout in the header.
     */
    private String questionType;
    private LinearLayout mLinearLayoutContent;
    private LinearLayout mLinearLayoutIndicatorContainer;

    private ImageButton mImageButtonEmoji;
    private ImageButton mImageButtonGift;
    private EmojiPopup emojiPopup;
    private Button mButtonSend;
    private View mRootView;

    private LinearLayout mLinearLayoutGiftChooser;
    private ViewPager mViewPagerGifts;
    private ActivityLogDetailBinding mBinding;
    private LogCommentListAdapter mAdapter;
    /**
     * Dot bitmaps for the gift pager indicator, built once per initIndicator call by drawCircle.
     */
    private Bitmap indicatorNormal;
    private Bitmap indicatorSelected;
    /**
     * Index of the dot currently drawn as selected; onPageSelected resets that dot before marking
     * the new page.
     */
    private int preIndex = 0;
    private GiftChooserAdapter adapter;
    /**
     * Gift list cached after the first listGift call; while it is null, showGiftChooser fetches it
     * instead of opening the panel.
     */
    private List<GiftInfo> gifts;
    /**
     * Sent as replyCommentId with every comment. intentToComment sets it to a comment's plcId for
     * replies, or to the post author's account when opened through the report dialog listener.
     */
    private String replyCommentId;
    private MyEmojiEditText mEmojiEditText;
    /**
     * Vote list cached after queryvotelist; while it is null on a "2" or "3" post, showGiftChooser
     * fetches it first.
     */
    private List<VoteInfo> voteInfos;
    /**
     * The chooser cell the user has selected, or null. onGiftClick keeps at most one selected; a
     * non-null value enables Send and is read by onSend to pick either the gift or the vote.
     */
    private GiftChooserAdapter.ViewHolder current;
    private ImageButton btRelease;

    //头视图信息;
    private LogDetail mLogDetail;
    /**
     * gift and voteInfo are copied from current in onSend. They are cleared only on success, so
     * the ChargeResult handler can send again with the same choice after a charge.
     */
    private GiftInfo gift;
    private VoteInfo voteInfo;
    private String commentType;
    private RelativeLayout mRlBack;
    private RecyclerView mHoriLv;

    private HoriLvAdapter mHoriLvAdapter;
    /**
     * Local paths of the attached pictures, at most nine. The same list object is handed to
     * HoriLvAdapter, so changing it and notifying the adapter refreshes the thumbnail strip.
     */
    private ArrayList<String> picData = new ArrayList<>();
    private LinearLayout mLlEmoijPic;
    private ImageView mIvEmoij;
    private ImageView mIvPic;
    /**
     * Result of queryQuestionResult; the header binds its vote or answer-sheet block only while
     * this is non-null.
     */
    private VoteStatistics voteData;
    /**
     * Camera file path generated before the picker opens; result code 1732 appends it to picData.
     */
    private String mCameraOutputPath;
    /**
     * Seven progress drawables used in turn for the vote result rows, chosen by count % 7.
     */
    private int[] seekbarBg = {R.drawable.seekbarbackground_one, R.drawable.seekbarbackground_two, R.drawable.seekbarbackground_three, R.drawable.seekbarbackground_four, R.drawable.seekbarbackground_five,
            R.drawable.seekbarbackground_six, R.drawable.seekbarbackground_seven};
    /**
     * Starts at the array length (7) and grows by one per vote row across binds, so colours
     * continue from where the last bind stopped. For example, the first row uses 7 % 7 = 0, the
     * first drawable.
     */
    int count = seekbarBg.length;
    private GvAdapter mGvAdapter;
    private SwipeRefreshLayout mSwipeRefreshExpandLayout;
    /**
     * Flipped by changeAdd: true while changeAdd has swapped the keyboard for the ll_emoij_pic
     * panel, false once it goes back to the keyboard or back is pressed.
     */
    private boolean isKeyboardOpen = false;
    private String from;

    /**
     * Kept by the layout listener below, so the gift panel is hidden only once each time the
     * keyboard opens.
     */
    private boolean mIsKeyboardOpen = false;
    /**
     * Registered on the root view's tree observer in init; runs on every layout pass to detect the
     * soft keyboard by comparing heights.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.d(TAG, "onGlobalLayout()");
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            // Height of the window area not covered by the keyboard or system bars.
            int visibleHeight = rect.bottom - rect.top;
            // 可见高度小于屏幕可用高度时视为软键盘已弹出，收起礼物面板
            if (visibleHeight != getUsableScreenHeight() - DensityUtil.getStatusBarHeight(getResources())) {
                // Acts only on the closed-to-open transition, so a gift panel the user opens later
                // while the keyboard is up is not hidden again on each layout pass.
                if (!mIsKeyboardOpen) {
                    mIsKeyboardOpen = true;
                    mLinearLayoutGiftChooser.setVisibility(View.GONE);
                }
            } else {
                mIsKeyboardOpen = false;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }

        // Must run first: init looks views up in the layout this inflates.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_log_detail);
        pliId = getIntent().getStringExtra("pliId");
        mnId = getIntent().getStringExtra("mnId");
        from = getIntent().getStringExtra("from");
        // Read before init so it is set by the time the adapter binds the header, which uses it to
        // show the recommend label.
        recommended = getIntent().getStringExtra("recommended");
        initToolbar("详情");
        // init has to precede setupEmojiPop, because the popup builder needs mLinearLayoutContent
        // and mEmojiEditText to be assigned.
        init();
        setupEmojiPop();
        // Registers the activity for onEventMainThread(CheckAttentionEvent); onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * Looks up the composer views, wires their listeners and builds both lists. The comment
     * adapter starts with only its footer row, and binding that row is what starts the first
     * detail request.
     */
    public void init() {
        // Fresh id for this screen instance, passed to ChargeActivity and AnswercardActivity; a
        // ChargeResult carrying the same uuid resumes the pending send.
        uuid = UUID.randomUUID().toString();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter = new LogCommentListAdapter(
                mBinding.recyclerView, this));
        // The toolbar's bt_release button is turned into a report button that opens ReportDialog.
        btRelease = (ImageButton) findViewById(R.id.bt_release);
        btRelease.setVisibility(View.VISIBLE);
        btRelease.setImageResource(R.drawable.ic_report);
        btRelease.setOnClickListener(this);
        mLlEmoijPic = (LinearLayout) findView(R.id.ll_emoij_pic);
        mIvEmoij = (ImageView) findView(R.id.iv_emoij);
        mIvPic = (ImageView) findView(R.id.iv_pic);
        mImageButtonEmoji = (ImageButton) findView(R.id.btn_emoji);
        mImageButtonGift = (ImageButton) findView(R.id.btn_gift);
        mLinearLayoutContent = (LinearLayout) findView(R.id.content);

        mRootView = (View) findView(R.id.root);
        mButtonSend = (Button) findView(R.id.btn_send);
        mEmojiEditText = (MyEmojiEditText) findView(R.id.edit);
        mLinearLayoutGiftChooser = (LinearLayout) findView(R.id.gift_chooser);
        mLinearLayoutIndicatorContainer = (LinearLayout) findView(R.id.indicator_container);
        mTextViewJpoint = (TextView) findView(R.id.jpoint);
        mTextViewCoupon = (TextView) findView(R.id.coupon);
        mTextViewCharge = (TextView) findView(R.id.btn_charge);
        mViewPagerGifts = (ViewPager) findView(R.id.viewPager);
        mRlBack = (RelativeLayout) findView(R.id.rl_back);
        mHoriLv = (RecyclerView) findView(R.id.hori_listview);

        initSwipeReFresh();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setStackFromEnd(false);
        // With reverse layout, position 0 sits at the right edge of the strip; Bgupload scrolls to
        // the last index after pictures change.
        linearLayoutManager.setReverseLayout(true);
        mHoriLv.setLayoutManager(linearLayoutManager);
        mHoriLvAdapter = new HoriLvAdapter(picData);
        mHoriLv.setAdapter(mHoriLvAdapter);
        // Adds the same spacing to every thumbnail in the strip.
        mHoriLv.addItemDecoration(new SpacesItemDecoration(5, 0, 0, 5));

        mLinearLayoutContent.setOnClickListener(this);
        mImageButtonEmoji.setOnClickListener(this);
        mImageButtonGift.setOnClickListener(this);
        mButtonSend.setOnClickListener(this);
        mEmojiEditText.setOnClickListener(this);
        mTextViewCharge.setOnClickListener(this);
        mEmojiEditText.addTextChangedListener(this);
        mIvEmoij.setOnClickListener(this);//表情
        mIvPic.setOnClickListener(this);//上传图片

        // Starts keyboard detection; the listener needs mRootView and mLinearLayoutGiftChooser,
        // which are assigned above.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Pull-to-refresh reloads only the comments: mLogDetail is kept, so the header row stays and
     * listComment restarts from page 1.
     */
    private void initSwipeReFresh() {
        mSwipeRefreshExpandLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        //设置旋转刷新进度条颜色
        mSwipeRefreshExpandLayout.setColorSchemeColors(Color.RED);
        //监听下拉刷新动作
        mSwipeRefreshExpandLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until listComment's callbacks call
                // setRefreshing(false) on success or failure.
                mSwipeRefreshExpandLayout.setRefreshing(true);
                // Clearing datas and resetting pageNow before the request makes the first page
                // replace the old list rather than being appended to it.
                mAdapter.datas.clear();
                mAdapter.pageNow = 1;
                mAdapter.listComment();
            }
        });

    }


    /**
     * Builds the emoji popup over the content layout and the edit box. Showing it raises the
     * keyboard, dismissing it lowers the keyboard, and the keyboard closing dismisses it, so the
     * two stay in step.
     */
    private void setupEmojiPop() {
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

    /**
     * Prepares the composer for a new comment or reply: it stores the target id and type used by
     * the send paths, closes the gift panel and the emoji/picture panel, and raises the keyboard.
     * Only reply mode draws the "reply to name" chip in front of the text.
     */
    private void intentToComment(String replyCommentId, String name, String commentType) {
        this.replyCommentId = replyCommentId;
        this.commentType = commentType;
        hideGiftChooser();
        showSoftInput(mEmojiEditText);
        mLlEmoijPic.setVisibility(View.GONE);
        if (COMMENT_TYPE_REPLY.equals(commentType)) {
            showHint(name, getResources());
        }
    }

    /**
     * Entry point from the Send button. It picks the vote or gift path by logSubType, snapshots
     * the chosen chooser item, and either posts at once or first uploads the attached pictures.
     */
    public void onSend() {
        // Every path after this point, whether success, server error or failure, has to call
        // showOrHideLoading(false).
        showOrHideLoading(true);

        // Null, "2" or "3" is the vote path: the selected cell's voteInfo is sent through
        // canvassingComment. Any other subtype sends current.data as a gift through comment.
        if (logSubType == null || "2".equals(logSubType) || "3".equals(logSubType)) {
            voteInfo = current != null ? current.voteInfo : null;
            // With no pictures the comment is posted directly; otherwise getQiniuToken starts the
            // upload chain, and uploadImage calls the same poster once the last picture is stored.
            if (picData == null || picData.size() == 0) {
                canvassingComment();
            } else {
                getQiniuToken();
            }
        } else {
            gift = current != null ? current.data : null;
            if (picData == null || picData.size() == 0) {
                comment();
            } else {
                getQiniuToken();
            }
        }

    }

    /**
     * Fetches an upload token and then starts uploadImage from the first picture; nothing is
     * requested without a network connection.
     */
    private void getQiniuToken() {
        if (Util.isNetworkConnected(this)) {
            release.setEnabled(false);
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                qiniuToken = json.optString("qiniuToken");
                                // index and keys are reset before the chain starts, so keys from
                                // an earlier, interrupted upload are not sent with this comment.
                                index = 0;
                                keys.clear();
                                uploadImage();
                            } catch (Exception e) {
                                e.printStackTrace();
                                toast("上传失败，请稍后重试！");
                                release.setEnabled(true);
                                showOrHideLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            toast("上传失败，请稍后重试！");
                            release.setEnabled(true);
                            showOrHideLoading(false);
                        }
                    })
                    .build()
                    .execute();
        } else {
            toast(getResources().getString(R.string.network_error));
            showOrHideLoading(false);
        }
    }

    /**
     * Token from getQiniuToken, used for every put in the current upload chain.
     */
    private String qiniuToken;
    /**
     * Created lazily on the first upload and reused afterwards.
     */
    private UploadManager uploadManager;
    /**
     * Position in picData of the picture being uploaded; the completion handler advances it.
     */
    private int index;
    /**
     * Storage keys of the uploaded pictures in upload order; comment and canvassingComment send
     * them as imgKeyList.
     */
    private List<String> keys = new ArrayList<>();

    /**
     * Uploads picData[index]. On success the completion handler either calls itself for the next
     * index or, after the last one, posts the comment. Any failure resets index and keys and
     * re-enables the UI, so a later Send starts over from the first picture.
     */
    private void uploadImage() {
        File data;
        String key;
        String strUrl = picData.get(index);
        // Takes the last three characters as the extension; for example "/sdcard/a.gif" gives
        // "gif", and a ".jpeg" path gives "peg" and goes down the processed-image branch.
        String lastPath = strUrl.substring(strUrl.length() - 3, strUrl.length());
        // GIFs are uploaded unchanged so the animation survives. Other images go through
        // ImageUtil.processLocalImage and get a .jpg key.
        if (lastPath.equalsIgnoreCase("gif")) {
            data = new File(strUrl);
            // The key joins a prefix, the account, the current milliseconds and a random number,
            // so two pictures from the same comment get different keys.
            key = "PLIC" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".gif";
        } else {
            data = new File(ImageUtil.processLocalImage(picData.get(index)));
            key = "PLIC" + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        // The options carry an empty progress handler, so upload progress is not shown.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {

                    }
                }, null);

        uploadManager.put(data, key, qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The key passed to the handler is the stored file name, and it is added to keys
                // in order.
                if (info.isOK()) {
                    try {
                        //此key为七牛返回的文件名
                        keys.add(key);
                        // With three pictures, index goes 0, 1, 2. The third completion resets
                        // index to 0 and calls the same poster that onSend would have called.
                        if (index + 1 < picData.size()) {
                            index++;
                            uploadImage();
                        } else {
                            index = 0;
                            if (logSubType == null || "2".equals(logSubType) || "3".equals(logSubType)) {
                                canvassingComment();
                            } else {
                                comment();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        index = 0;
                        keys.clear();
                        toast("上传失败，请稍后重试！");
                        release.setEnabled(true);
                        showOrHideLoading(false);
                    }
                } else {
                    // A failed upload drops all collected keys, so already uploaded pictures are
                    // not referenced by any comment.
                    index = 0;
                    keys.clear();
                    toast("上传失败，请稍后重试！");
                    release.setEnabled(true);
                    showOrHideLoading(false);
                }
            }
        }, options);
    }

    /**
     * 评论
     */
    private void comment() {
        // Send stays disabled while the request is in flight; every branch below enables it again.
        mButtonSend.setEnabled(false);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + (isReply() ? "gift/postlogreply" : "gift/postlogcomment"))
                .addParam("pliId", pliId)
                .addParam("oprAccount", App.getUserInfo().getAccount())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("replyCommentId", replyCommentId)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("content", input)
                .addParam("giftId", gift == null ? null : gift.getGiftId())
                .addParam("imgKeyList", picData.size() == 0 ? "" : JsonUtil.list2json(keys))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            mButtonSend.setEnabled(true);
                            showOrHideLoading(false);
                            Log.d(TAG, "response=" + response);
                            CommentLogResponse r = fromJson(response, CommentLogResponse.class);
                            if (r.isSuccess()) {
                                // CommentLogEvent makes the adapter raise the header's comment
                                // count and put the new comment at the top of the list.
                                EventBus.getDefault().post(new CommentLogEvent(pliId, r.data));
                                int intimacyCnt = r.data.getIntimacyCnt();
                                ToastUtil.show(gift == null ? "回复成功" : "礼物发送成功，亲密度增加" + intimacyCnt);
                                if (gift != null) {
                                    // The new jPoint is saved both in the user DAO and in the
                                    // in-memory user info, and the coupon in AppContext, so
                                    // updateJpoint shows the balances after this send.
                                    App.daoManager.getUserDao().updateJPoint(r.data.jPoint, App.getUserInfo().getAccount());
                                    App.getUserInfo().setJpoint(r.data.jPoint);
                                    AppContext.setCoupon(App.context, r.data.coupon);
                                }
                                // resetSate runs only on success, so a failed send keeps the text,
                                // the pictures and the chosen gift.
                                resetSate();
                            } else if ("4009".equals(r.Result)) {
                                // A "4009" result opens ChargeActivity with the response's Data
                                // and this screen's uuid; gift is not cleared, so the ChargeResult
                                // handler can send again.
                                ChargeActivity.start(LogDetailActivity.this, new JSONObject(response).optJSONObject("Data"), uuid);
                            } else {
                                ToastUtil.show(r.msg());
                                mButtonSend.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mButtonSend.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        e.printStackTrace();
                        mButtonSend.setEnabled(true);
                    }
                }).build().execute();
    }

    /**
     * Vote-path counterpart of comment: posts to the oscar endpoints with voteType from the
     * snapshot taken in onSend, and on success also updates the count shown in the chosen vote
     * cell.
     */
    private void canvassingComment() {
        mButtonSend.setEnabled(false);
        // As in comment, isReply chooses the endpoint; unlike comment, no account parameters are
        // sent.
        new NetworkTask.Builder().direct(App.SERVER_URL + (isReply() ? "oscar/postlogreply" : "oscar/postlogcomment"))
                .addParam("pliId", pliId)
                .addParam("replyCommentId", replyCommentId)
                .addParam("token", App.getUserInfo().getToken())
                .addParam("content", input)
                .addParam("voteType", voteInfo == null ? null : voteInfo.voteType)
                .addParam("imgKeyList", picData.size() == 0 ? "" : JsonUtil.list2json(keys))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            showOrHideLoading(false);
                            mButtonSend.setEnabled(true);
                            Log.d(TAG, "response=" + response);
                            CommentLogResponse r = fromJson(response, CommentLogResponse.class);
                            if (r.isSuccess()) {
                                EventBus.getDefault().post(new CommentLogEvent(pliId, r.data));
                                ToastUtil.show(voteInfo == null ? "回复成功" : "选票已送出");
                                if (voteInfo != null) {
                                    App.daoManager.getUserDao().updateJPoint(r.data.jPoint, App.getUserInfo().getAccount());
                                    App.getUserInfo().setJpoint(r.data.jPoint);
                                    AppContext.setCoupon(App.context, r.data.coupon);
                                    // Updates the chosen cell in place instead of reloading the
                                    // vote list. For example, voteNum 1 drops to 0 and the cell
                                    // shows the point price with a grey name; voteNum 3 drops to 2
                                    // and the cell shows the remaining count.
                                    if (current != null) {
                                        VoteInfo info = current.voteInfo;
                                        if (info != null) {
                                            if (info.voteNum > 0) {
                                                info.voteNum--;
                                            }
                                            // The price text and the count text are exclusive, so
                                            // only one of the two appears in the cell at a time.
                                            if (info.voteNum <= 0) {
                                                current.num.setText(Html.fromHtml(String.format("<font color=\"#fa7d3c\">%s剧点</font>", info.voteJpoint)));
                                                current.name.setTextColor(getResources().getColor(R.color.textColorSecondary));
                                            } else {
                                                current.num.setText(Html.fromHtml(String.format("<font color=\"#FF859D\">已有%d张</font>", info.voteNum)));
                                                current.name.setTextColor(getResources().getColor(R.color.title));
                                            }
                                        }
                                    }
                                }
                                // Runs only on success; resetSate also clears current, so the next
                                // send starts with no ticket chosen.
                                resetSate();
                            } else if ("4009".equals(r.Result)) {
                                ChargeActivity.start(LogDetailActivity.this, new JSONObject(response).optJSONObject("Data"), uuid);
                            } else {
                                ToastUtil.show(r.msg());
                                mButtonSend.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mButtonSend.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        e.printStackTrace();
                        mButtonSend.setEnabled(true);
                    }
                }).build().execute();
    }

    /**
     * Loads the gift list once, caches it in gifts and opens the panel; later calls to
     * showGiftChooser open the panel without this request.
     */
    private void listGift() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "gift/getgiftlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ListGiftResponse r = fromJson(response, ListGiftResponse.class);
                        if (r.isSuccess()) {
                            LogDetailActivity.this.gifts = r.gifts;
                            // The null vote list tells initGiftChooser to build the gift adapter
                            // and the page indicator.
                            initGiftChooser(gifts, null);
                            showGiftChooser();
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Loads the vote ticket list for "2" and "3" posts, caches it in voteInfos and opens the
     * panel.
     */
    private void queryvotelist() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/queryvotelist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonData = json.optJSONObject("Data");
                            // Result "0" is success; on any other result Desc is decoded with
                            // Util.unicode2String and shown.
                            String Result = json.optString("Result");

                            if ("0".equals(Result)) {
                                // voteList is parsed with Gson through a TypeToken, because the
                                // generic list type cannot be passed as a plain class.
                                List<VoteInfo> list = GsonUtils.instance().fromJson(jsonData.optString("voteList").toString(), new TypeToken<List<VoteInfo>>() {
                                }.getType());
                                LogDetailActivity.this.voteInfos = list;

                                // Passing null gifts makes initGiftChooser build the vote adapter
                                // and skip the dot indicator.
                                initGiftChooser(null, voteInfos);
                                showGiftChooser();
                            } else {
                                toast(Util.unicode2String(json.optString("Desc")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Central click handler for the composer and the toolbar report button; each branch also hides
     * whichever panel would conflict with the one being opened.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Sending needs at least one of text, a chosen gift or ticket, or a picture; with
                // none of them only a toast appears.
                if (!TextUtils.isEmpty(input) || current != null || picData.size() != 0) {
                    hideGiftChooser();
                    hideSoftInput(mEmojiEditText);
                    onSend();
                } else {
                    ToastUtil.show("亲，请填写回复内容 或者你要送出的礼物！");
                }
                break;
            case R.id.btn_emoji:
                // The emoji button switches between the keyboard and the emoji/picture panel.
                changeAdd();
                break;
            case R.id.btn_charge:
                getProductList();
                break;
            case R.id.bt_release:
                hideSoftInput(mEmojiEditText);
                // The report dialog gets listener, which opens the composer in comment mode when
                // the dialog calls it back.
                ReportDialog.start(this, listener, pliId, "dramaCircle");
                break;
            case R.id.iv_emoij:
                // The emoji button is disabled while the popup is showing; changeAdd enables it
                // again.
                mIvEmoij.setEnabled(false);
                hideGiftChooser();
                mLlEmoijPic.setVisibility(View.GONE);
                emojiPopup.showEmoij();
                break;
            case R.id.iv_pic:
                // At most nine pictures per comment; the check happens before the picker can add
                // more.
                if (picData.size() == 9) {
                    toast("一次只能上传9张图片");
                } else {
                    // onCameraClick enables the emoji button again 200 ms after the picker opens.
                    mIvEmoij.setEnabled(false);
                    onCameraClick();
                }
                break;
            case R.id.edit:
                hideGiftChooser();
                mLlEmoijPic.setVisibility(View.GONE);
                // While the emoji popup is up, only the icon changes to the keyboard image;
                // otherwise the keyboard is raised and the panel mode is cleared.
                if (emojiPopup != null && emojiPopup.isShowing()) {
                    mImageButtonEmoji.setImageResource(R.drawable.jnwtv_icon_keyboard);
                } else {
                    mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
                    isKeyboardOpen = false;
                    showSoftInput(mEmojiEditText);
                }
                break;
            case R.id.btn_gift:
                mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
                isKeyboardOpen = false;
                hideSoftInput(mEmojiEditText);
                // The 120 ms delay lets hideSoftInput take effect before the panel is shown, since
                // the layout listener hides the panel whenever it sees the keyboard open.
                mImageButtonEmoji.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGiftChooser();
                    }
                }, 120L);
                break;
        }

    }

    /**
     * Switches between keyboard mode and the emoji/picture panel, flipping isKeyboardOpen and the
     * icon. The panel is shown 120 ms after the keyboard is hidden so the two do not appear
     * together.
     */
    private void changeAdd() {
        hideGiftChooser();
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
            mLlEmoijPic.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlEmoijPic.setVisibility(View.VISIBLE);
                }
            }, 120L);
            mIvEmoij.setEnabled(true);
            mIvPic.setEnabled(true);
            isKeyboardOpen = true;
        }
    }

    /**
     * True only when commentType is exactly "reply"; null and the other values send a top-level
     * comment.
     */
    private boolean isReply() {
        return COMMENT_TYPE_REPLY.equals(commentType);
    }

    /**
     * Runs only when the camera permission is already granted; otherwise PermissionUtil requests
     * it, and onRequestPermissionsResult calls this method again on grant.
     */
    private void onCameraClick() {
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            // The picker receives the current picData, and its result comes back through
            // onActivityResult with one of the codes handled there.
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, picData);
            mIvEmoij.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvEmoij.setEnabled(true);
                }
            }, 200L);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // Only the first result is checked, since a single permission was requested with
                // this code; an empty result, as on a cancelled request, counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For codes 1731 and 1735 the returned selected_images list replaces picData; code
                // 1732 appends the single camera path instead.
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    if (data != null) {
                        picData.clear();
                        ArrayList<String> selectedImages = data.getStringArrayListExtra("selected_images");
                        picData.addAll(selectedImages);
                        Bgupload();
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    picData.add(mCameraOutputPath);
                    Bgupload();
                    break;
                case AppContext.REQUEST_CODE_PREVIEW_MULTI_IMAGES:
                    if (data != null) {
                        picData.clear();
                        ArrayList<String> path = data.getStringArrayListExtra("selected_images");
                        picData.addAll(path);
                        Bgupload();
                    }
                    break;
            }
        }
        // super is called for every code, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Brings the strip and its dimmed backdrop in line with picData after the pictures change,
     * then updates the Send state. An alpha of 100 out of 255 on the black background gives a
     * translucent dark strip.
     */
    private void Bgupload() {
        if (picData.size() > 0) {
            mRlBack.setBackgroundColor(Color.parseColor("#000000"));//parseColor解析颜色
            mRlBack.getBackground().setAlpha(100);
            mHoriLv.setVisibility(View.VISIBLE);
        } else {
            mHoriLv.setVisibility(View.GONE);
            mRlBack.getBackground().setAlpha(0);
        }
        mHoriLvAdapter.notifyDataSetChanged();
        if (picData.size() >= 1) {
            // Scrolls to the newest thumbnail so the latest addition is visible.
            mHoriLv.scrollToPosition(picData.size() - 1);
        }
        ensureBtnState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves no panel or keyboard open when the screen is paused, and stops any playing video.
        hideGiftChooser();
        hideSoftInput(mEmojiEditText);
        mobPause();
        SmallVideo.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the adapter from EventBus; it registered itself in its constructor and would
        // otherwise stay registered.
        mAdapter.onDetach();
        Utils.removeOnGlobalLayoutListener(mLinearLayoutContent, mOnGlobalLayoutListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mobResume(TAG);
    }

    /**
     * Starts this screen with pliId and title only; without recommended, the header hides the
     * recommend label.
     */
    public static void start(String pliId, String title, Activity activity) {
        Intent intent = new Intent(activity, LogDetailActivity.class);
        intent.putExtra("pliId", pliId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private String recommended;

    /**
     * Same as the other start, plus recommended: "Y" shows one label, and any other non-empty
     * value shows the other label in hint colour.
     */
    public static void start(Activity activity, String pliId, String title, String isRecommended) {
        Intent intent = new Intent(activity, LogDetailActivity.class);
        intent.putExtra("pliId", pliId);
        intent.putExtra("title", title);
        intent.putExtra("recommended", isRecommended);
        activity.startActivity(intent);
    }

    /**
     * Withdraws a comment on the server. On success the comment stays in the list but is marked
     * with plcStatus "2", which makes ItemViewHolder.bind show the withdrawn text and hide the
     * recall button and pictures.
     */
    final void deleteComment(final LogReply data, final int position) {
        showOrHideLoading(true);
        new NetworkTask.Builder().direct(App.SERVER_URL + "chat/recallcomment")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("plcId", data.plcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            String Result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(Result)) {
                                //回复单独作处理
                                toast("撤回成功");
                                data.setPlcStatus("2");
                                mAdapter.notifyDataSetChanged();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                }).build().execute();
    }

    /**
     * Deletes the whole post. On success it posts DeleteLogEvent for other screens, removes
     * LogDetailActivity instances through AppContext, and finishes this one.
     */
    final void deletePost(final String pliId) {
        showOrHideLoading(true);
        new NetworkTask.Builder().direct(App.SERVER_URL + "chat/delchat")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("pliId", pliId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        showOrHideLoading(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            String Result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(Result)) {
                                toast("删除成功");
                                EventBus.getDefault().post(new DeleteLogEvent(pliId));
                                if (pliId != null) {
                                    Stack<Class> classes = new Stack<>();
                                    classes.add(LogDetailActivity.class);
                                    AppContext.removerActivity(classes);
                                }
                                finish();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        showOrHideLoading(false);
                    }
                }).build().execute();
    }

    /**
     * Draws a dot in the top-left corner of a square transparent bitmap, so the empty area spaces
     * the dots apart. With radius 50 the bitmap is 50x50 and the circle has centre (8,8) and
     * radius 8, since 50/6 is 8 in integer division.
     */
    private Bitmap drawCircle(int radius, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius / 6, radius / 6, radius / 6, paint);
        return bitmap;
    }

    /**
     * Opens the gift or vote panel, fetching the list first when it has not been loaded. Once the
     * list is loaded, the panel becomes visible 80 ms (0x50) later, after updateJpoint has
     * refreshed the balances.
     */
    private void showGiftChooser() {
        hideSoftInput(mEmojiEditText);
        mLlEmoijPic.setVisibility(View.GONE);
        if (gifts == null && !"2".equals(logSubType) && !"3".equals(logSubType)) {
            listGift();
        } else if (("2".equals(logSubType) || "3".equals(logSubType)) && voteInfos == null) {
            queryvotelist();
        } else {
            mLinearLayoutContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateJpoint();
                    mLinearLayoutGiftChooser.setVisibility(View.VISIBLE);
                }
            }, 0x50);
        }
    }

    private void hideGiftChooser() {
        mLinearLayoutGiftChooser.setVisibility(View.GONE);
    }

    /**
     * A null gift list means vote mode; each call builds a fresh adapter, resets the pager and
     * registers the activity as page listener.
     */
    private void initGiftChooser(List<GiftInfo> gifts, List<VoteInfo> voteInfos) {
        if (gifts == null) {
            adapter = new GiftChooserAdapter(this, onGiftClick, voteInfos);
        } else {
            adapter = new GiftChooserAdapter(this, gifts, onGiftClick);
        }
        mViewPagerGifts.setAdapter(adapter);
        mViewPagerGifts.setOnPageChangeListener(LogDetailActivity.this);
        if (gifts != null) {
            initIndicator(getResources());
        }
    }

    /**
     * Adds one dot per gift page, counting six gifts per page and rounding up. For example, 14
     * gifts give 14/6 = 2 with remainder 2, so 3 dots; 12 gifts give exactly 2.
     */
    private void initIndicator(Resources res) {
        try {
            indicatorNormal = drawCircle(50, res.getColor(R.color.unfocusind));
            indicatorSelected = drawCircle(50, res.getColor(R.color.focusind));
            int count = gifts.size();
            int size;
            if (count % 6 == 0) {
                size = count / 6;
            } else {
                size = count / 6 + 1;
            }
            for (int i = 0; i < size; i++) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The first dot starts selected to match page 0, which is what preIndex starts at.
                iv.setImageBitmap(i == 0 ? indicatorSelected : indicatorNormal);
                mLinearLayoutIndicatorContainer.addView(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Swaps the two dot bitmaps and stores the new page, so exactly one dot is drawn as
        // selected.
        ImageView pre = (ImageView) mLinearLayoutIndicatorContainer.getChildAt(preIndex);
        pre.setImageBitmap(indicatorNormal);
        ImageView now = (ImageView) mLinearLayoutIndicatorContainer.getChildAt(position);
        now.setImageBitmap(indicatorSelected);
        preIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the Send button's selected state whenever text, the chooser selection or pictures
     * change, using the same three conditions that onClick checks before sending, and shows the
     * chooser icon for vote or gift posts.
     */
    private void ensureBtnState() {
        if (TextUtils.isEmpty(input) && current == null && picData.size() == 0) {
            mButtonSend.setSelected(false);
        } else {
            mButtonSend.setSelected(true);
        }
        if ("2".equals(logSubType) || "3".equals(logSubType)) {
            mImageButtonGift.setImageResource(current == null ? R.drawable.icon_mybox_normal : R.drawable.icon_mybox_pressed);
        } else {
            mImageButtonGift.setImageResource(current == null ? R.drawable.input_gift : R.drawable.input_gift_selected);
        }
    }

    /**
     * Back first closes the emoji popup and then, if open, the emoji/picture panel; only when that
     * panel is already closed does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return;
        }
        if (mLlEmoijPic.getVisibility() == View.VISIBLE) {
            mLlEmoijPic.setVisibility(View.GONE);
            mImageButtonEmoji.setImageResource(R.drawable.logdetail_text_add);
            isKeyboardOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    //***************礼物星币部分

    private TextView mTextViewJpoint;
    private TextView mTextViewCoupon;
    private TextView mTextViewCharge;
    private String uuid;

    /**
     * Loads the purchasable products and opens PayActivity; nothing is requested without a network
     * connection.
     */
    private void getProductList() {
        if (Util.isNetworkConnected(App.context)) {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    /**
     * Opens PayActivity only when productList is non-empty; empty lists, errors and exceptions all
     * end in the same toast.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {

        @Override
        public void onSuccess(String response) {
            try {
                Log.d(TAG, "response=" + response);
                JSONObject j = new JSONObject(response);
                String Result = j.optString("Result");
                if ("0".equals(Result)) {
                    JSONObject Data = j.optJSONObject("Data");
                    ArrayList<Product> products = GsonUtils.instance().fromJson(Data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(Data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());
                    if (products != null && products.size() > 0) {
                        Intent intent = new Intent(LogDetailActivity.this, PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        startActivity(intent);
                    } else {
                        toast("服务器暂不可用");
                    }
                } else {
                    toast(Util.unicode2String(j.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            toast("服务器暂不可用");
        }
    };

    /**
     * Handed to ReportDialog. When the dialog calls it, the composer opens in comment mode after
     * 120 ms, with the post author's account as the target.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEmojiEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intentToComment(mLogDetail.account, mLogDetail.userNick, COMMENT_TYPE_COMMENT);
                }
            }, 120L);
        }
    };

    /**
     * Clicking a comment row starts a reply to it; bind stores the ItemViewHolder as the view's
     * tag, which is read here.
     */
    private View.OnClickListener onContentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogCommentListAdapter.ItemViewHolder holder = (LogCommentListAdapter.ItemViewHolder) v.getTag();
            intentToComment(holder.data.plcId, holder.data.oprNick, COMMENT_TYPE_REPLY);
        }
    };

    /**
     * Keeps at most one chooser cell selected: tapping with nothing selected selects, tapping the
     * selected cell deselects it, and tapping another cell moves the selection.
     */
    private View.OnClickListener onGiftClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GiftChooserAdapter.ViewHolder holder = (GiftChooserAdapter.ViewHolder) v.getTag();

            if (current == null) {
                holder.selected.setVisibility(View.VISIBLE);
                current = holder;
            } else if (current == holder) {
                holder.selected.setVisibility(View.GONE);
                current = null;
            } else {
                current.selected.setVisibility(View.GONE);
                holder.selected.setVisibility(View.VISIBLE);
                current = holder;
            }
            ensureBtnState();
        }
    };

    /**
     * Fills the coupon and point lines of the gift panel from AppContext and the user info, which
     * the send paths update on success.
     */
    private void updateJpoint() {
        Spanned sp = Html.fromHtml("我的代金券: <font color=\"#FF859D\">  " + AppContext.getCoupon(this) + "</font>");
        mTextViewCoupon.setText(sp);

        Spanned span = Html.fromHtml("我的剧点: <font color=\"#FF859D\">  " + App.getUserInfo().getJpoint() + "</font>");
        mTextViewJpoint.setText(span);
    }

    //**************

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Typed text without the reply prefix; this is what gets sent as content.
     */
    private String input = "";
    /**
     * Reply prefix text from showHint; its length is where the typed text starts in the edit box.
     */
    String hint = "";

    /**
     * Splits the box into prefix and text. For example, with hint "回复X:" (4 chars) and box
     * "回复X:hi", input is "hi". Deleting into the prefix, say down to 3 chars, clears the whole box
     * and falls back to a plain comment. An empty box always resets to comment mode.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String origin = s.toString().trim();
        if (origin.length() == 0) {
            commentType = COMMENT_TYPE_COMMENT;
            input = COMMENT_NONE;
            hint = COMMENT_NONE;
        } else if (COMMENT_TYPE_REPLY.equals(commentType)) {
            if (origin.length() < hint.length()) {
                input = COMMENT_NONE;
                hint = COMMENT_NONE;
                // setText calls this watcher again with an empty box, which takes the first branch
                // and leaves everything cleared.
                mEmojiEditText.setText(COMMENT_NONE);
                commentType = COMMENT_TYPE_COMMENT;
            } else {
                input = origin.substring(hint.length());
            }
        } else {
            input = origin;
        }

        ensureBtnState();
    }

    /**
     * Draws the reply prefix into a bitmap chip and sets it as an image span over the prefix
     * characters, so the prefix shows as one block in the edit box. hint is assigned first because
     * setText below calls afterTextChanged, which cuts input using hint's length.
     */
    private void showHint(String name, Resources res) {
        hint = "回复" + name + ":";
        Paint paint = new Paint();
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.reply_text_size));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#cccccc"));

        // The chip is the text width plus horizontal padding on both sides, and the text size plus
        // vertical padding on both sides.
        int width = (int) paint.measureText(hint) + res.getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) * 2;
        int height = (int) paint.getTextSize() + res.getDimensionPixelSize(R.dimen.reply_hint_padding_vertical) * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The coloured background stops before the final colon, so only the "reply name" part is
        // highlighted.
        float right = res.getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) + paint.measureText(hint.substring(0, hint.length() - 1));
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#007f7f"));
        canvas.drawRect(0, 0, right, height, bgPaint);
        int baseX = (int) ((canvas.getWidth() / 2) - (paint.measureText(hint) / 2));
        // Subtracting the mean of ascent and descent centres the text vertically on the chip.
        int baseY = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(hint, baseX, baseY, paint);

        SpannableString spannableString = new SpannableString(hint + input);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, width, height);
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEmojiEditText.setText(spannableString);
        // Puts the cursor after any text that was already typed, and passes the prefix length to
        // MyEmojiEditText.setIndex.
        mEmojiEditText.setSelection(hint.length() + input.length());
        mEmojiEditText.setIndex(hint.length());
    }

    /**
     * Clears the composer after a successful send. The setText call makes afterTextChanged run
     * with an empty box, so commentType ends up as "comment" rather than the empty value set
     * first.
     */
    public void resetSate() {
        commentType = COMMENT_NONE;
        input = COMMENT_NONE;
        hint = COMMENT_NONE;
        gift = null;
        if (current != null) {
            current.selected.setVisibility(View.GONE);
            current = null;
        }
        mEmojiEditText.setText(COMMENT_NONE);
        picData.clear();
        mHoriLv.setVisibility(View.GONE);
        mLlEmoijPic.setVisibility(View.GONE);
        mRlBack.getBackground().setAlpha(0);
        ensureBtnState();
    }

    /**
     * Loads the vote or answer-sheet state into voteData, then rebinds row 0 so the header shows
     * it; load-more stays enabled.
     */
    public void queryQuestionResult() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "question/queryquestionresult")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", pliId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            VoteStatisticsResponse r = GsonUtils.fromJson(response.toString(), VoteStatisticsResponse.class);
                            if (r.isSuccess()) {
                                voteData = r.data;
                                mAdapter.updateState(true, 0, 1);
                            } else {
                                toast(r.msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * On API 17 and above this is the display height from its metrics; older versions use the root
     * view's height. The layout listener compares it with the visible frame.
     */
    int getUsableScreenHeight() {
        int heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            heightPixels = metrics.heightPixels;
        } else {
            heightPixels = mRootView.getRootView().getHeight();
        }
        return heightPixels;
    }

    /**
     * Updates the header's attention button when any screen changes attention on the post author.
     * toggleAttention also posts this event, so this screen's own change passes through here a
     * second time.
     */
    public void onEventMainThread(CheckAttentionEvent event) {
        if (event.account.equals(mLogDetail.account)) {
            if (event.isAdd) {
                mLogDetail.isAttention = Y;
            } else {
                mLogDetail.isAttention = N;
            }
            ItemLogDetailHeaderBinding binding = mAdapter.headerViewHolder.binding;
            binding.tvAttention.setText(mLogDetail.isAttention() ? "已关注" : "关注TA");
            if (mLogDetail.isAttention()) {
                binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                binding.attention.setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                binding.attention.setBackgroundResource(R.drawable.bg_attention_red);
            }
        }
    }

    /**
     * Rows are: the post header at 0 once the detail has loaded, then the comments, then one
     * footer that is loading, no-more or empty. Binding the loading footer is what requests the
     * next page.
     */
    public class LogCommentListAdapter extends RecyclerView.Adapter implements MultiImageViewLayout.OnItemClickListener {
        /**
         * Messages for the handler below; arg1 and arg2 carry the position or range.
         */
        public static final int MSG_CODE_NOTIFY_RANGE = 2;
        public static final int MSG_CODE_NOTIFY_ITEM = 1;
        public static final int MSG_CODE_SCROLL_TO = 3;
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_NO_MORE = 3;
        private static final int VIEW_TYPE_EMPTY_VIEW = 4;
        private static final int VIEW_TYPE_HEADER = 5;
        /**
         * The header holder from the most recent bind; event handlers write into it directly.
         */
        private HeaderViewHolder headerViewHolder;
        /**
         * Set when the footer starts a load and cleared in updateState, so each footer bind starts
         * at most one request.
         */
        public boolean mIsLoadingMore = false;
        /**
         * false turns the footer into the no-more or empty row and stops more loads.
         */
        public boolean mIsLoadMoreEnabled = true;
        public List<LogReply> datas = new ArrayList<>();
        /**
         * 1-based page for listComment; it advances only after a full page arrives.
         */
        private int pageNow = 1;
        private RecyclerView recyclerView;
        private BaseActivity activity;
        private LayoutInflater inflater;
        private boolean isLongClickModule = false;

        /**
         * Notifications go through a message, so they run after the caller has returned instead of
         * inside it.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_NOTIFY_ITEM:
                        notifyItemInserted(msg.arg1);
                        break;
                    case MSG_CODE_NOTIFY_RANGE:
                        notifyItemRangeChanged(msg.arg1, msg.arg2);
                        break;
                    case MSG_CODE_SCROLL_TO:
                        recyclerView.smoothScrollToPosition(0);
                        break;
                }
            }
        };

        public LogCommentListAdapter(RecyclerView recyclerView, BaseActivity activity) {
            this.recyclerView = recyclerView;
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            // Registers for the comment, praise, answer-card and charge events below; onDetach
            // unregisters.
            EventBus.getDefault().register(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    ItemLogCommentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_log_comment, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new FooterViewHolder(loading);
                    break;
                case VIEW_TYPE_NO_MORE:
                    View noMore = inflater.inflate(R.layout.layout_no_more, parent, false);
                    holder = new FooterViewHolder(noMore);
                    break;
                case VIEW_TYPE_EMPTY_VIEW:
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    ImageView iv = (ImageView) empty.findViewById(R.id.img);
                    TextView tv = (TextView) empty.findViewById(R.id.description);
                    iv.setImageResource(R.drawable.jnw_img_empty_comment);
                    tv.setText("暂时还没有评论");
                    holder = new FooterViewHolder(empty);
                    break;
                case VIEW_TYPE_HEADER:
                    ItemLogDetailHeaderBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.item_log_detail_header, parent, false);
                    holder = new HeaderViewHolder(headerBinding);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (VIEW_TYPE_ITEM == getItemViewType(position)) {
                ItemViewHolder vh = (ItemViewHolder) holder;
                // position - 1 skips the header row that sits at position 0.
                final LogReply data = datas.get(position - 1);
                vh.bind(data, position);
            } else if (VIEW_TYPE_HEADER == getItemViewType(position)) {
                HeaderViewHolder vh = (HeaderViewHolder) holder;
                // Keeps the header holder so event handlers can update counts without a rebind.
                headerViewHolder = vh;
                vh.bind(mLogDetail);
            }
        }

        /**
         * 末尾的加载项占 1 个位置，帖子详情加载后头部再占 1 个位置
         */
        @Override
        public int getItemCount() {
            // For example, with the detail loaded and 20 comments there are 22 rows: the header at
            // 0, comments at 1 to 20, and the footer at 21.
            return 1 + datas.size() + (mLogDetail == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = VIEW_TYPE_ITEM;
            // The last row is checked before position 0, so before the detail arrives the only row
            // is the footer, not the header.
            if (position == getItemCount() - 1) {
                if (mIsLoadMoreEnabled) {
                    // Has a side effect: binding the loading footer starts onLoadMore once, and
                    // updateState clears the flag when the request returns.
                    if (!mIsLoadingMore) { // 当加载更多未开启，则开启
                        mIsLoadingMore = true;
                        onLoadMore();
                    }
                    viewType = VIEW_TYPE_LOADING;
                } else {
                    // The empty view appears only when the footer is the only row, with no header
                    // and no comments; otherwise the footer shows no more.
                    viewType = getItemCount() == 1 ? VIEW_TYPE_EMPTY_VIEW : VIEW_TYPE_NO_MORE;
                }
            } else if (position == 0) {
                viewType = VIEW_TYPE_HEADER;
            }

            return viewType;
        }

        public void onDetach() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Clears the loading flag so the next footer bind can load again, records whether more
         * pages exist, and posts a range change with start and count as arg1 and arg2.
         */
        public void updateState(boolean isLoadMoreEnabled, int start, int count) {
            mIsLoadingMore = false;
            mIsLoadMoreEnabled = isLoadMoreEnabled;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_NOTIFY_RANGE, start, count));
        }

        /**
         * Puts a server gift icon after the message text. The icon is loaded through Glide, scaled
         * to 18 dp wide and placed as an image span over the placeholder word "icon". Only bitmap
         * results get the span; other drawables leave the text the caller already set.
         */
        private void assembleGiftMessage(final TextView tv, final String giftMessage, String giftIcon) {
            final Object token = new Object();
            tv.setTag(token);
            Glide.with(tv.getContext())
                    .load(giftIcon)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (resource instanceof GlideBitmapDrawable && tv.getTag() == token) {
                                String hint = "icon";
                                Bitmap src = ((GlideBitmapDrawable) resource).getBitmap();
                                int target = DensityUtil.dip2px(tv.getContext(), 18);
                                // The scale keeps the aspect ratio: a 72 px icon with 18 dp = 54
                                // px gives 0.75, applied to both axes.
                                float scale = 1.0f * target / src.getWidth();
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                                String txt = giftMessage + hint;
                                SpannableString spannableString = new SpannableString(txt);
                                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                spannableString.setSpan(new VerticalImageSpan(drawable), giftMessage.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv.setText(spannableString);
                            }
                        }
                    });
        }

        /**
         * Same as the Glide version, but decodes a drawable resource right away.
         */
        private void assembleGiftMessage(TextView tv, String giftMessage, int giftIcon) {
            String hint = "icon";
            Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), giftIcon);
            int target = DensityUtil.dip2px(tv.getContext(), 18);
            float scale = 1.0f * target / src.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            String txt = giftMessage + hint;
            SpannableString spannableString = new SpannableString(txt);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), giftMessage.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        }

        /**
         * The first footer bind loads the post detail; that update rebinds the footer, which then
         * lists comments. Comment pages are requested after a one-second delay.
         */
        private void onLoadMore() {
            if (mLogDetail == null) {
                detail();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listComment();
                    }
                }, 1000);
            }
        }

        /**
         * Requests page pageNow, appends its replies to datas and notifies from the first new row.
         * The footer stays a loading row only while full pages keep coming.
         */
        public void listComment() {
            new NetworkTask.Builder().direct(App.SERVER_URL + "project/getlogreplylist")
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("pliId", pliId)
                    .addParam("oprAccount", App.getUserInfo().getAccount())
                    .addParam("pageNow", String.valueOf(pageNow))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                            ListLogCommentResponse r = GsonUtils.fromJson(response, ListLogCommentResponse.class);
                            if (r.isSuccess()) {
                                // The first new row is the old size plus the header row; for
                                // example, 20 loaded comments give start 21, and a page of 20
                                // gives count 41.
                                int start = datas.size() + (mLogDetail != null ? 1 : 0);
                                datas.addAll(r.data.replyList);
                                int count = start + r.data.replyList.size();
                                boolean hasNextPage = false;
                                // A page at least as large as pageSize means there may be more;
                                // for example, currentSize 20 and pageSize 20 move pageNow to 2.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    hasNextPage = true;
                                }
                                updateState(hasNextPage, start, count);
                            } else {
                                ToastUtil.show(r.msg());
                                // On a server error or a failure, load-more is turned off, so the
                                // footer becomes the no-more or empty row.
                                updateState(false, datas.size(), datas.size());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                            e.printStackTrace();
                            updateState(false, datas.size(), datas.size());
                        }
                    }).build().execute();
        }

        /**
         * Loads the post itself. Success stores mLogDetail and its types, which adds the header
         * row and decides the gift or vote mode and whether question data is needed.
         */
        public void detail() {
            if (!Util.isNetworkConnected(App.context)) {
                toast(getResources().getString(R.string.network_error));
            } else {
                new NetworkTask.Builder().direct(App.SERVER_URL + "project/getprojectloginfobypliid")
                        .addParam("account", App.getUserInfo().getAccount())
                        .addParam("token", App.getUserInfo().getToken())
                        .addParam("pliId", pliId)
                        .addParam("mnId", mnId)
                        .listen(new INetworkListener() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    LogDetailResponse r = GsonUtils.fromJson(response, LogDetailResponse.class);
                                    if (r.isSuccess()) {
                                        mLogDetail = r.data;
                                        logSubType = r.data.logSubType;
                                        questionType = r.data.questionType;
                                        // Type "1" redraws the header at once; other types wait
                                        // for queryQuestionResult, which performs the same update
                                        // after voteData is set.
                                        if ("1".equals(questionType)) {
                                            updateState(true, 0, 1);
                                        } else {
                                            queryQuestionResult();
                                        }
                                        if ("2".equals(logSubType) || "3".equals(logSubType)) {
                                            mImageButtonGift.setImageResource(R.drawable.icon_mybox_normal);
                                        } else {
                                            mImageButtonGift.setImageResource(R.drawable.input_gift);
                                        }
                                    } else if ("4060".equals(r.Result)) {
                                        toast("该帖子已被删除");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogDetailActivity.this.finish();
                                            }
                                        }, 800);
                                    } else {
                                        ToastUtil.show(r.msg());
                                        if ("4060".equals(r.Result)) {
                                            LogDetailActivity.this.onBackPressed();
                                        }
                                    }
                                } catch (Exception e) {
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

        @Override
        public void onItemClick(View view, int position) {
            // Opens the full-size pager for the post's images at the tapped thumbnail.
            AcdseeActivity.startImagePagerActivity(activity, mLogDetail.imgUrlList, mLogDetail.thumbImgUrlList, position);
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            ItemLogDetailHeaderBinding binding;
            public LogDetail data;

            public HeaderViewHolder(ItemLogDetailHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Draws every part of the post header from data and wires its clicks. Some click
             * handlers read mLogDetail rather than data, and both refer to the same detail object.
             */
            public void bind(LogDetail data) {
                this.data = data;
                GlideUtil.setAvatar(activity, data.headImgUrl, binding.portrait);
                binding.portrait.setOnClickListener(new OnUserInfoClickListener(data.account));
                App.getActivitiesInStack();
                // The gender icon appears only for chat posts.
                binding.sex.setVisibility(data.isChat() ? View.VISIBLE : View.GONE);
                // userRole "2" and "3" add a badge icon after the nickname through assembleIcon;
                // the two spaces separate name and badge.
                if ("2".equals(data.userRole)) {
                    assembleIcon(binding.name, data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
                } else if ("3".equals(data.userRole)) {
                    assembleIcon(binding.name, data.userNick + "  ", R.drawable.jnwtv_vip_enable);
                } else {
                    binding.name.setText(data.userNick);
                }
                binding.name.setTag(data.account);
                binding.name.setOnClickListener(new OnUserInfoClickListener(data.account));
                // When lvNo is empty the level shows as 1.
                binding.lvNo.setText(String.format("LV.%s", TextUtils.isEmpty(data.lvNo) ? "1" : data.lvNo));
                binding.tvAttention.setText(data.isAttention() ? "已关注" : "关注TA");
                if (data.isAttention()) {
                    binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                    binding.attention.setBackgroundResource(R.drawable.bg_attention_gray);
                } else {
                    binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                    binding.attention.setBackgroundResource(R.drawable.bg_attention_red);
                }
                binding.content.setVisibility(TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(data.content)) {
                    binding.content.setText(data.content);
                }
                // mediaType "I" shows the image grid and "V" the video player; both are matched
                // without regard to case.
                binding.multiImg.setVisibility("I".equalsIgnoreCase(data.mediaType) ? View.VISIBLE : View.GONE);
                if ("I".equalsIgnoreCase(data.mediaType)) {
                    binding.multiImg.setList(data.thumbImgUrlList);
                    binding.multiImg.setOnItemClickListener(LogCommentListAdapter.this);
                }
                binding.smallVideo.setVisibility("V".equalsIgnoreCase(data.mediaType) ? View.VISIBLE : View.GONE);
                if ("V".equalsIgnoreCase(data.mediaType)) {
                    binding.smallVideo.setUp(data.videoUrl, data.videoCoverUrl, "");
                }
                // Subtype "4" shows the fan card from cover, name and description; subtypes "5" to
                // "7" show the related item's image, title and content, with a default image when
                // there is none.
                if ("4".equals(data.logSubType)) {
                    binding.rlFan.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getCoverUrl())) {
                        Glide.with(activity).load(data.getCoverUrl()).into(binding.ivFan);
                    }
                    binding.tvFanDesc.setText(data.getFanDesc());
                    binding.tvFanName.setText(data.getFanName());
                } else if ("5".equals(data.logSubType) || "6".equals(data.logSubType) || "7".equals(data.logSubType)) {
                    binding.rlFan.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getRelImgUrl())) {
                        Glide.with(activity).load(data.getRelImgUrl()).into(binding.ivFan);
                    } else {
                        binding.ivFan.setImageResource(R.drawable.jnw_dujin_default_img);
                    }
                    binding.tvFanDesc.setText(data.getRelContent());
                    binding.tvFanName.setText(data.getRelTitle());
                } else {
                    binding.rlFan.setVisibility(View.GONE);
                }
                binding.rlFan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user whose way is "2" gets the tourist dialog instead of being taken
                        // anywhere.
                        if ("2".equals(App.getUserInfo().getWay())) {
                            TouristsDialog.start(activity);
                        } else {
                            if ("4".equals(data.logSubType)) { //粉丝活动
                                // When viewChapterCnt is "1", loadInfo opens the reader straight
                                // away; otherwise DoujinNumActivity opens with the fan id.
                                if (null != data.getViewChapterCnt() && data.getViewChapterCnt().equals("1")) {
                                    loadInfo(data.getfId(), data.getFcId(), data.getFanName(), binding.rlFan);
                                } else {
                                    Intent intent = new Intent(LogDetailActivity.this, DoujinNumActivity.class);
                                    intent.putExtra("fId", data.getfId());
                                    startActivity(intent);
                                }
                            } else if ("5".equals(data.logSubType)) { //用户信息
                                UserInfoActivity.startSelf(activity, data.getRelAccount());
                            } else if ("6".equals(data.logSubType)) { //作品
                                ProjectDetailsActivity.startSelf(activity, data.getRelId(), "cartoon");
                            } else if ("7".equals(data.logSubType)) { //章节
                                CartoonDetailActivity.start(activity, "0", data.getRelId(), data.getRelImgUrl());
                            } else {
                                Log.d(TAG, data.logSubType);
                            }
                        }
                    }
                });
                // logType "3" shows the link block; permissionType "1" hides the corner tag, "2"
                // and "3" tag it as level or member.
                if ("3".equals(data.logType)) {
                    binding.layoutLink.setVisibility(View.VISIBLE);
                    binding.linkTitle.setText(data.resTitle);
                    binding.linkSub.setText(String.format("包含%s个链接", data.resNum));
                    binding.splante.setVisibility("1".equals(data.permissionType) ? View.GONE : View.VISIBLE);
                    if ("2".equals(data.permissionType)) {
                        binding.splante.setSlantedBackgroundColor(Color.parseColor("#A65DF2"));
                        binding.splante.setText("等级");
                    } else if ("3".equals(data.permissionType)) {
                        binding.splante.setSlantedBackgroundColor(Color.parseColor("#6ed4dd"));
                        binding.splante.setText("会员");
                    }
                    binding.layoutLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When havePermission is "N", the server's msgInfo appears in a dialog
                            // instead of the links.
                            if ("N".equals(data.havePermission)) {
                                CommonDialog dialog = new CommonDialog(activity, data.msgInfo);
                                dialog.show();
                            } else {
                                LinkActivity.start(activity, data.resLinks, data.pliId);
                            }
                        }
                    });
                }
                // The recommend label depends on the extra passed to start, not on the post data.
                if (!TextUtils.isEmpty(LogDetailActivity.this.recommended)) {
                    binding.recommendContainer.setVisibility(View.VISIBLE);
                    if (Y.equals(LogDetailActivity.this.recommended)) {
                        binding.recommend.setText("推荐");
                    } else {
                        binding.recommend.setText("正在追");
                        binding.recommend.setTextColor(activity.getResources().getColor(R.color.textColorHint));
                    }
                } else {
                    binding.recommendContainer.setVisibility(View.GONE);
                }
                binding.time.setText(TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss"));
                //vip文章录删除事件;
                if (data.getIsVip() != null && Y.equals(data.getIsVip()) && App.getUserInfo().getAccount().equals(data.account)) {
                    // The delete button appears only for a VIP post written by the current user,
                    // and deletion asks for confirmation first.
                    binding.llDelete.setVisibility(View.VISIBLE);
                    binding.llDelete.setOnClickListener(v -> {
                        TipsDialog dialog = new TipsDialog(LogDetailActivity.this, "你确定要删除该帖子？", "取消", "删除", new TipsDialog.OnLeftClickListener() {
                            @Override
                            public void onClick() {
                                deletePost(data.pliId);
                            }
                        });
                        dialog.show();
                    });
                } else {
                    binding.llDelete.setVisibility(View.GONE);
                }
                // The praise icon follows isLike; the PraiseEvent handler uses the same mapping.
                binding.btnPraise.setImageResource(data.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                binding.btnPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        addOrCanclePraiseLog(HeaderViewHolder.this);
                    }
                });
                binding.attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is the opposite of the current one, read when clicked, so
                        // repeated taps toggle.
                        boolean isAdd = !mLogDetail.isAttention();
                        toggleAttention(HeaderViewHolder.this, mLogDetail.account, isAdd);
                    }
                });
                // A zero count shows a label instead of a number; the event handlers below follow
                // the same rule.
                if (data.praiseNums == 0) {
                    binding.praiseNum.setText("赞");
                } else {
                    binding.praiseNum.setText("" + data.praiseNums);
                }
                if (data.commentNums == 0) {
                    binding.commentNum.setText("回复");
                } else {
                    binding.commentNum.setText("" + data.commentNums);
                }

                if (data.commentNums == 0) {
                    binding.commentTitle.setText("评论");
                } else {
                    Spanned span = Html.fromHtml("评论<font color=\"#999999\">(" + data.commentNums + ")</font>");
                    binding.commentTitle.setText(span);
                }

                // Chat posts set the gender icon and redraw the name; other posts show the project
                // name, underlined in its second view, and tapping the recommend container opens
                // that project.
                if (data.isChat()) {
                    binding.sex.setImageResource("0".equals(data.sex) ? R.drawable.jnwtv_icon_female : R.drawable.jnwtv_icon_male);
                    if ("2".equals(data.userRole)) {
                        assembleIcon(binding.name, data.userNick + "  ", R.drawable.jnwtv_icon_v_actor);
                    } else if ("3".equals(data.userRole)) {
                        assembleIcon(binding.name, data.userNick + "  ", R.drawable.jnwtv_vip_enable);
                    } else {
                        binding.name.setText(data.userNick);
                    }
                } else {
                    binding.projectName.setText(data.projectName);
                    binding.projectNameSub.setText(data.projectName);
                    binding.projectNameSub.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    binding.projectNameSub.getPaint().setAntiAlias(true);
                    binding.recommendContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProjectDetailsActivity.startSelf(LogDetailActivity.this, data.piId, "cartoon");
                        }
                    });
                }
                if (voteData != null) {
                    // Appending "000" turns a seconds value S into milliseconds (S×1000) for
                    // TimeUtil. The result is formatted and parsed back, so between is in
                    // milliseconds at whole-second precision.
                    String startData = voteData.currentDt + "000";
                    String enData = voteData.endDt + "000";
                    SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long between = 0;
                    try {
                        Date begin = myFmt2.parse(TimeUtil.getDateTimeByMillisecond(startData, "yyyy-MM-dd HH:mm:ss"));
                        Date end = myFmt2.parse(TimeUtil.getDateTimeByMillisecond(enData, "yyyy-MM-dd HH:mm:ss"));
                        between = end.getTime() - begin.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // timeLimit "N" means no deadline; the message depends on questionType, and
                    // nothing is written when it is null.
                    if ("N".equals(voteData.timeLimit)) {
                        binding.abortTime.setVisibility(View.VISIBLE);
                        if (questionType == null) {
                        } else if (questionType.equals("3")) {
                            binding.abortTime.setText("该投票长期有效");
                        } else if (questionType.equals("2")) {
                            binding.abortTime.setText("该答卷长期有效");
                        }
                    } else {
                        // A difference of zero or less shows the closed text and hides both the
                        // countdown and the amend row; otherwise the countdown starts from the
                        // difference.
                        if (between <= 0) {
                            binding.abortTime.setVisibility(View.VISIBLE);
                            binding.abortTime.setText("已截止");
                            binding.CountdownViewLl.setVisibility(View.GONE);
                            binding.amendLl.setVisibility(View.GONE);
                        } else {
                            binding.CountdownViewLl.setVisibility(View.VISIBLE);
                            binding.CountdownView.start(between);
                            binding.abortTime.setVisibility(View.GONE);
                            // When the countdown runs out, the header switches to the closed state
                            // without a reload.
                            binding.CountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                @Override
                                public void onEnd(CountdownView cv) {
                                    toast("已截止");
                                    binding.CountdownViewLl.setVisibility(View.GONE);
                                    binding.timeLimit.setVisibility(View.VISIBLE);
                                    binding.abortTime.setVisibility(View.VISIBLE);
                                    binding.abortTime.setText("已截止");
                                }
                            });
                        }
                    }

                    if (questionType == null) {
                    } else {
                        // "1" hides the vote area. "2" (answer sheet) and "3" (vote) set the amend
                        // button from the enableChange, haveFinished and showResult flags: change
                        // allowed after finishing, view results, already done and disabled, or a
                        // first attempt.
                        switch (questionType) {
                            case "1":
                                binding.voteLl.setVisibility(View.GONE);
                                binding.votePerson.setVisibility(View.GONE);
                                break;
                            case "2":
                                binding.voteLl.setVisibility(View.VISIBLE);
                                binding.votePerson.setVisibility(View.GONE);
                                if (Y.equals(voteData.enableChange) && Y.equals(voteData.haveFinished)) {
                                    binding.amend.setText("修改答卷");
                                    binding.amend.setEnabled(true);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                                } else if (Y.equals(voteData.showResult) && Y.equals(voteData.haveFinished) && N.equals(voteData.enableChange)) {
                                    binding.amend.setText("答卷查看结果");
                                    binding.amend.setEnabled(true);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                                } else if (Y.equals(voteData.haveFinished) && N.equals(voteData.enableChange)) {
                                    binding.amend.setText("已答卷");
                                    binding.amend.setEnabled(false);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_normal);
                                } else {
                                    binding.amend.setText("去答卷");
                                    binding.amend.setEnabled(true);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                                }
                                break;
                            case "3":
                                binding.voteLl.setVisibility(View.VISIBLE);
                                // Vote result rows appear only when the server allows the result
                                // to be shown.
                                if (Y.equals(voteData.showResult)) {
                                    binding.votePerson.setVisibility(View.VISIBLE);
                                } else {
                                    binding.votePerson.setVisibility(View.GONE);
                                }
                                if (Y.equals(voteData.enableChange) && Y.equals(voteData.haveFinished)) {
                                    binding.amend.setText("修改投票");
                                    binding.amend.setEnabled(true);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                                } else if (Y.equals(voteData.haveFinished) && N.equals(voteData.enableChange)) {
                                    //不能修改
                                    binding.amend.setText("已投票");
                                    binding.amend.setEnabled(false);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_normal);
                                } else {
                                    binding.amend.setText("去投票");
                                    binding.amend.setEnabled(true);
                                    binding.amend.setBackgroundResource(R.drawable.bg_answer_next_pressed);
                                }
                                break;
                        }
                    }
                    // Opens the answer card for this question with uuid. The AnswerCardEvent
                    // handler then marks the question finished and loads the result again.
                    binding.amend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intenta = new Intent(activity, AnswercardActivity.class);
                            intenta.putExtra("questionId", voteData.questionId);
                            intenta.putExtra("uuid", uuid);
                            startActivity(intenta);
                        }
                    });
                    // Rows are rebuilt on every bind, so old ones are removed first.
                    binding.votePerson.removeAllViews();
                    // Sum of all choices, used as the bar maximum and the divisor. For example,
                    // options with 3, 1 and 0 votes give a total of 4 and rows of 75%, 25% and
                    // 0.00%.
                    int totalnum = 0;
                    for (int i = 0; i < voteData.subjectOptionList.size() && voteData.subjectOptionList.size() != 0; i++) {
                        int choicedNum = voteData.subjectOptionList.get(i).choicedNum;
                        totalnum += choicedNum;
                    }
                    for (int i = 0; i < voteData.subjectOptionList.size() && voteData.subjectOptionList.size() != 0; i++) {
                        if (questionType != null && !"3".equals(questionType)) {
                            break;
                        }
                        View view = inflater.inflate(R.layout.layout_vote, binding.votePerson, false);
                        AnswerInfo answer = voteData.subjectOptionList.get(i);
                        // The share is a float fraction that Util.parsePercent formats as a
                        // percentage.
                        float vote = 1.0f * answer.choicedNum / totalnum;
                        TextView name = (TextView) view.findViewById(R.id.name);
                        TextView num = (TextView) view.findViewById(R.id.num);
                        ProgressBar seelbar = (ProgressBar) view.findViewById(R.id.Seekbar);
                        // The bar maximum is the total and the progress is this option's count, so
                        // the bars show the same shares as the text.
                        seelbar.setMax(totalnum);
                        seelbar.setProgress(answer.choicedNum);

                        seelbar.setProgressDrawable(activity.getResources().getDrawable(
                                seekbarBg[count % 7]));
                        count++;
                        name.setText(answer.optionDesc);
                        // A zero count is written as literal text rather than formatted.
                        if (answer.choicedNum == 0) {
                            num.setText("0.00%");
                        } else {
                            num.setText(Util.parsePercent(vote));
                        }
                        binding.votePerson.addView(view);
                    }
                }

                // Subtypes "2" and "3" show the selection block with the post's extra image and
                // message; tapping it opens or closes the gift or vote panel.
                if (data.logSubType != null) {
                    switch (data.logSubType) {
                        case "1":
                            binding.layoutSelect.setVisibility(View.GONE);
                            break;
                        case "2":
                        case "3":
                            binding.layoutSelect.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(activity, data.extraImgUrl, binding.selectImg, R.drawable.failedtoload);
                            binding.selectTv.setText(data.extraMsg);
                            break;
                    }
                }
                binding.layoutSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mLinearLayoutGiftChooser.isShown()) {
                            mLinearLayoutGiftChooser.setVisibility(View.GONE);
                        } else {
                            showGiftChooser();
                        }
                    }
                });
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private ItemLogCommentBinding binding;
            public LogReply data;

            public ItemViewHolder(ItemLogCommentBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Draws one comment row: pictures, author, badges, recall, content, gift and reply
             * lines, then the withdrawn override. The withdrawn check comes last so it replaces
             * any content set earlier.
             */
            public void bind(final LogReply data, final int position) {
                this.data = data;
                // Each bind makes a new GvAdapter for this comment's thumbnails; mGvAdapter only
                // keeps the latest one.
                if (data.thumbImgUrlList.size() > 0) {
                    binding.gvPicture.setVisibility(View.VISIBLE);//显示图片九宫列表
                    mGvAdapter = new GvAdapter(data);
                    binding.gvPicture.setAdapter(mGvAdapter);
                } else {
                    binding.gvPicture.setVisibility(View.GONE);//不显示图片九宫列表
                }

                // One listener serves both avatar and name, and it opens the commenter's profile.
                OnUserInfoClickListener userInfoClickListener = new OnUserInfoClickListener(data.oprAccount);

                GlideUtil.setAvatar(activity, data.oprHeadImgUrl, binding.avatar);
                binding.avatar.setOnClickListener(userInfoClickListener);
                if ("2".equals(data.userRole)) {
                    assembleIcon(binding.name, data.oprNick + "  ", R.drawable.jnwtv_icon_v_actor);
                } else if ("3".equals(data.userRole)) {
                    assembleIcon(binding.name, data.oprNick + "  ", R.drawable.jnwtv_vip_enable);
                } else {
                    binding.name.setText(data.oprNick);
                }
                binding.name.setOnClickListener(userInfoClickListener);
                binding.level.setText(String.format("LV.%s", data.lvNo));

                //自己的帖子才能撤回
                if (App.getUserInfo().getAccount().equals(data.oprAccount)) {
                    //不是礼物回复
                    if (data.haveGift == null
                            || N.equals(data.haveGift)
                            || (Y.equals(data.haveGift)
                            && data.content != null && "".equals(data.content))) {
                        //时间戳大于2分钟不能撤回
                        if ((data.sysTimestmp * 1000L
                                - Long.valueOf(DateUtil.getTimestamp(data.createDate, "yyyy-MM-dd HH:mm:ss")))
                                > (60 * 2 * 1000L)) {
                            // Reached when the server time is more than two minutes past
                            // createDate. For example, sysTimestmp 150 s after creation gives
                            // 150000 ms, which is over 120000, so recall is hidden. This check
                            // runs only for the user's own comments without a gift, or gift
                            // comments with empty content.
                            binding.llRecall.setVisibility(View.GONE);
                        } else {
                            // Inside the window, recall needs confirmation and then calls
                            // deleteComment.
                            binding.llRecall.setVisibility(View.VISIBLE);
                            binding.llRecall.setOnClickListener(v ->
                            {
                                TipsDialog dialog = new TipsDialog(LogDetailActivity.this, "你确定要撤回该评论？", "取消", "撤回", new TipsDialog.OnLeftClickListener() {
                                    @Override
                                    public void onClick() {
                                        deleteComment(data, position);
                                    }
                                });
                                dialog.show();
                            });
                        }
                    } else {
                        binding.llRecall.setVisibility(View.GONE);
                    }
                } else {
                    binding.llRecall.setVisibility(View.GONE);
                }
                // The floor number and the display time share one line, with a light separator.
                Spanned sc = Html.fromHtml(String.format("第%s楼 <font color=\"#e8e8e8\"> | </font>%s",
                        data.floor, TimeUtil.formatDisplayTime(data.createDate, "yyyy-MM-dd HH:mm:ss")));
                binding.time.setText(sc);
                // Each badge shows only when its flag is "Y".
                binding.crewLabel.setVisibility(Y.equals(data.isProjectCrew) ? View.VISIBLE : View.GONE);
                binding.firstBloodLabel.setVisibility(Y.equals(data.isFirstBlood) ? View.VISIBLE : View.GONE);
                binding.guardianLabel.setVisibility(Y.equals(data.isPapa) ? View.VISIBLE : View.GONE);
                binding.ownerLabel.setVisibility(Y.equals(data.isOwner) ? View.VISIBLE : View.GONE);
                // A reply with no text shows just "reply: nick" in link colour.
                if (data.replyNick != null && TextUtils.isEmpty(data.content)) {
                    binding.content.setVisibility(View.VISIBLE);
                    binding.llContent.setVisibility(View.VISIBLE);
                    binding.content.setText("回复 :" + data.replyNick);
                    binding.content.setTextColor(getResources().getColor(R.color.linkColor));
                } else if (!TextUtils.isEmpty(data.content)) {
                    binding.content.setVisibility(View.VISIBLE);
                    binding.llContent.setVisibility(View.VISIBLE);
                    if (Y.equals(data.isReply)) {
                        String hint = "回复 :" + data.replyNick;
                        String txt = hint + data.content;
                        SpannableString span = new SpannableString(txt);
                        // The span covers only the "reply: nick" prefix, so tapping the name opens
                        // that user's profile while the rest of the text stays plain.
                        span.setSpan(new ClickSpan(activity, data.replyAccount), 0, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.content.setText(span);
                        binding.content.setTextColor(getResources().getColor(R.color.play_black));
                        // LinkMovementMethod is what makes the ClickSpan receive taps in the
                        // TextView.
                        binding.content.setMovementMethod(LinkMovementMethod.getInstance());
                        // onContentClick reads this holder back from the tag to start a reply to
                        // this comment.
                        binding.content.setTag(this);
                        binding.itemContent.setOnClickListener(onContentClick);
                    } else {
                        binding.content.setText(data.content);
                        binding.content.setTextColor(getResources().getColor(R.color.play_black));
                        binding.content.setTag(this);
                        binding.itemContent.setOnClickListener(onContentClick);
                    }
                } else if (data.thumbImgUrlList.size() > 0) {
                    binding.content.setVisibility(View.GONE);
                    binding.llContent.setVisibility(View.VISIBLE);
                } else {
                    binding.content.setVisibility(View.GONE);
                    binding.llContent.setVisibility(View.GONE);
                }
                // Tapping anywhere on the row also starts a reply.
                binding.getRoot().setTag(this);
                binding.getRoot().setOnClickListener(onContentClick);
                // Only administrators get the long-press dialog for the comment; for others it
                // returns false, so the long press is not consumed.
                binding.itemContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (Y.equals(AppContext.getAdministrator(LogDetailActivity.this))) {
                            GenderDialog sexDialog = new GenderDialog(LogDetailActivity.this, true, data.plcId, pliId);
                            sexDialog.showGenderDialog(LogDetailActivity.this);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                binding.gvPicture.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (Y.equals(AppContext.getAdministrator(LogDetailActivity.this))) {
                            GenderDialog sexDialog = new GenderDialog(LogDetailActivity.this, true, data.plcId, pliId);
                            sexDialog.showGenderDialog(LogDetailActivity.this);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

                if (Y.equals(data.haveGift)) {
                    binding.giftOut.setVisibility(View.VISIBLE);
                    binding.giftOut.setText(data.giftMsg);
                    // The plain text is set first, so the message shows while the icon loads.
                    assembleGiftMessage(binding.giftOut, data.giftMsg + " ", data.giftThumbImg);
                } else {
                    binding.giftOut.setVisibility(View.GONE);
                }
                if (Y.equals(data.haveReply)) {
                    binding.giftIn.setVisibility(View.VISIBLE);
                    binding.giftIn.setText(data.replyMsg);
                    // The reply message uses a local voice icon drawn with the resource version of
                    // assembleGiftMessage.
                    assembleGiftMessage(binding.giftIn, data.replyMsg + " ", R.drawable.voice_imag);
                } else {
                    binding.giftIn.setVisibility(View.GONE);
                }
                // plcStatus "2" marks a withdrawn comment, as set by deleteComment and possibly by
                // the server.
                if ("2".equals(data.plcStatus)) {
                    binding.llRecall.setVisibility(View.GONE);
                    binding.content.setText("该评论已撤回");
                    binding.gvPicture.setVisibility(View.GONE);//不显示图片九宫列表
                }
            }
        }

        /**
         * Makes the reply prefix a link to the replied user's profile.
         */
        public class ClickSpan extends ClickableSpan {
            public String target;
            private BaseActivity activity;

            public ClickSpan(BaseActivity activity, String target) {
                this.activity = activity;
                this.target = target;
            }

            @Override
            public void onClick(View view) {
                UserInfoActivity.startSelf(activity, target);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.linkColor));
            }
        }

        /**
         * Opens the given account's profile; one instance is made per bind.
         */
        public class OnUserInfoClickListener implements View.OnClickListener {
            private String target;

            public OnUserInfoClickListener(String target) {
                this.target = target;
            }

            @Override
            public void onClick(View view) {
                UserInfoActivity.startSelf(activity, target);
            }
        }

        /**
         * Sends "C" when the post is liked and "A" otherwise, with the button disabled until the
         * reply. On success it only posts PraiseEvent; the handler below updates the icon and the
         * count.
         */
        public void addOrCanclePraiseLog(final HeaderViewHolder holder) {
            holder.binding.btnPraise.setEnabled(false);
            new NetworkTask.Builder().direct(App.SERVER_URL + "project/addorcanclepraiselog")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("pliId", pliId)
                    .addParam("action", mLogDetail.isLike() ? "C" : "A")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            holder.binding.btnPraise.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            if (r.isSuccess()) {
                                // The new value is computed from mLogDetail before the event
                                // changes it, so it is the opposite of the current state.
                                EventBus.getDefault().post(new PraiseEvent(mLogDetail.pliId, mLogDetail.isLike() ? N : Y));
                            } else {
                                ToastUtil.show(r.msg());
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            holder.binding.btnPraise.setEnabled(true);
                        }
                    }).build().execute();
        }

        /**
         * Like assembleGiftMessage with a resource icon, but scaled to 15 dp; used for role badges
         * next to nicknames.
         */
        private void assembleIcon(TextView tv, String message, int icon) {
            String hint = "icon";
            Bitmap src = BitmapFactory.decodeResource(tv.getContext().getResources(), icon);
            int target = DensityUtil.dip2px(tv.getContext(), 15);
            float scale = 1.0f * target / src.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            String txt = message + hint;
            SpannableString spannableString = new SpannableString(txt);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            spannableString.setSpan(new VerticalImageSpan(drawable), message.length(), txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        }

        /**
         * Follows or unfollows the account, with the button disabled until the reply. The sign is
         * the MD5 of current account, target account, token and a fixed salt, in that order. On
         * success the two-argument overload updates the header.
         */
        public void toggleAttention(final HeaderViewHolder holder, String account, final boolean isAdd) {
            holder.binding.attention.setEnabled(false);
            String url = App.SERVER_URL + (isAdd ? "AddUserAttention" : "RemoveAttention");
            new NetworkTask.Builder().direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("account_attention", account)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("sign", Util.MD5(App.getUserInfo().getAccount() + account + App.getUserInfo().getToken() + "YOUR_SIGN_SALT"))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            holder.binding.attention.setEnabled(true);
                            BaseResponse r = GsonUtils.fromJson(response, BaseResponse.class);
                            Log.d(TAG, "r.isSuccess=" + r.isSuccess());
                            if (r.isSuccess()) {
                                toggleAttention(holder, isAdd);
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            holder.binding.attention.setEnabled(true);
                            e.printStackTrace();
                            ToastUtil.show(isAdd ? "关注失败" : "取消关注失败");
                        }
                    }).build().execute();
        }

        /**
         * Posts CheckAttentionEvent for other screens, then writes the new state into mLogDetail
         * and the header.
         */
        public void toggleAttention(HeaderViewHolder holder, boolean isAdd) {
            EventBus.getDefault().post(new CheckAttentionEvent(mLogDetail.account, isAdd));
            mLogDetail.isAttention = isAdd ? Y : N;
            holder.binding.tvAttention.setText(isAdd ? "已关注" : "关注TA");
            if (isAdd) {
                holder.binding.tvAttention.setTextColor(getResources().getColor(R.color.text_color_gray));
                holder.binding.attention.setBackgroundResource(R.drawable.bg_attention_gray);
            } else {
                holder.binding.tvAttention.setTextColor(getResources().getColor(R.color.title));
                holder.binding.attention.setBackgroundResource(R.drawable.bg_attention_red);
            }

        }

        /**
         * Removes the matching comment and lowers the header's count. notifyItemRemoved uses i + 1
         * because of the header row; the loop stops after the first match.
         */
        public void onEventMainThread(DeleteCommentEvent event) {
            for (int i = 0; i < datas.size(); i++) {
                LogReply data = datas.get(i);
                if (event.isMePlcId(data.plcId)) {
                    datas.remove(data);
                    mAdapter.notifyItemRemoved(1 + i);//加上头视图
                    mLogDetail.commentNums--;
                    if (mLogDetail.commentNums == 0) {
                        headerViewHolder.binding.commentNum.setText("回复");
                        headerViewHolder.binding.commentTitle.setText("评论");
                    } else {
                        headerViewHolder.binding.commentNum.setText("" + mLogDetail.commentNums);
                        Spanned span = Html.fromHtml("评论<font color=\"#999999\">(" + mLogDetail.commentNums + ")</font>");
                        headerViewHolder.binding.commentTitle.setText(span);
                    }
                    break;
                }
            }
        }

        /**
         * Applies the change only when the value differs, so a repeated event does not change the
         * count twice; for example, 5 praises become 6 when the post turns liked.
         */
        public void onEventMainThread(PraiseEvent event) {
            if (event.isMe(mLogDetail.pliId)) {
                String isLike = event.data;
                if (!isLike.equals(mLogDetail.isLike)) {
                    mLogDetail.isLike = isLike;
                    headerViewHolder.binding.btnPraise.setImageResource(mLogDetail.isLike() ? R.drawable.zambia_normal : R.drawable.zambia_pressed);
                    mLogDetail.praiseNums += (mLogDetail.isLike() ? 1 : -1);
                    headerViewHolder.binding.praiseNum.setText("" + mLogDetail.praiseNums);
                }
            }
        }

        /**
         * Marks the question finished at once and then loads the result again to refresh the
         * header.
         */
        public void onEventMainThread(AnswerCardEvent event) {
            if (voteData != null && event.isMe(voteData.questionId)) {
                voteData.haveFinished = "Y";
                queryQuestionResult();
            }
        }

        /**
         * Raises the header's comment count and puts the new comment at the top of the list; the
         * insertion runs as a posted task after this handler returns.
         */
        public void onEventMainThread(final CommentLogEvent event) {
            if (event.isMe(pliId)) {
                mLogDetail.commentNums++;
                headerViewHolder.binding.commentNum.setText("" + mLogDetail.commentNums);
                Spanned span = Html.fromHtml("评论<font color=\"#999999\">(" + mLogDetail.commentNums + ")</font>");
                headerViewHolder.binding.commentTitle.setText(span);
                mTextViewTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        datas.add(0, event.data);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Resumes the send that hit "4009" once the charge with this screen's uuid succeeds: after
         * 3 s it sends the kept voteInfo, or else the kept gift.
         */
        public void onEventMainThread(final ChargeResult data) {
            if (uuid.equals(data.uuid) && data.success) {
                showOrHideLoading(true);
                mBinding.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (voteInfo != null) {
                            canvassingComment();
                        } else if (gift != null) {
                            comment();
                        }
                    }
                }, 3000);
            }
        }

    }

    //*******************粉丝社区信息跳转
    private void loadInfo(String account, String id, final String name, final View view) {
        // Opens the reader for a fan chapter. The clicked view is disabled during the request, so
        // repeated taps cannot start more than one.
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            view.setEnabled(false);
            showOrHideLoading(true);
            new NetworkTask.Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", account)
                    .addParam("fcId", id)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            ReadDoujinResponse r = fromJson(response, ReadDoujinResponse.class);
                            if (r.isSuccess()) {
                                // The reader opens only when the chapter has items; otherwise a
                                // toast says there is nothing to read.
                                if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                    Intent intent = new Intent(LogDetailActivity.this, ReadDoujinActivity.class);
                                    intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo", r.mData.itemNo);
                                    intent.putExtra("commentCnt", r.mData.commentCnt);
                                    intent.putExtra("havePraise", r.mData.havePraise);
                                    intent.putExtra("haveStep", r.mData.haveStep);
                                    intent.putExtra("fcId", id);
                                    intent.putExtra("name", name);
                                    intent.putExtra("fId", account);
                                    intent.putExtra("headUrl", r.mData.headImgUrl);
                                    intent.putExtra("account", r.mData.account);
                                    intent.putExtra("share", r.mData.shareUrlInfo);
                                    intent.putExtra("author", r.mData.author);
                                    intent.putExtra("isAttention", r.mData.isAttention);
                                    intent.putExtra("nextId", r.mData.nextFcId);
                                    intent.putExtra("essayLength", r.mData.essayLength);
                                    intent.putExtra("feiId", r.mData.feiId);
                                    intent.putExtra("essayTitle", r.mData.essayTitle);
                                    intent.putExtra("essayStatus", r.mData.essayStatus);
                                    intent.putExtra("rankNo", r.mData.rankNo);
                                    intent.putExtra("shortEssayTitle", r.mData.shortEssayTitle);

                                    intent.putExtra("updateState", r.mData.updateState);

                                    intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                                    startActivity(intent);
                                } else {
                                    toast("该作品无可阅读内容哦");
                                }
                            }
                            // Runs after any successful response, whether or not the server result
                            // was a success, so the view is always enabled again.
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            view.setEnabled(true);
                            showOrHideLoading(false);
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * Thumbnail strip for the pictures being attached; it works on the activity's picData
     * directly, so deleting here also removes the picture from what onSend uploads.
     */
    private class HoriLvAdapter extends RecyclerView.Adapter {
        private List<String> data;

        public HoriLvAdapter(List<String> picData) {
            this.data = picData;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent means the item layout's own size parameters are not
            // applied.
            View view = LayoutInflater.from(LogDetailActivity.this).inflate(R.layout.item_logdetail_hori, null);
            return new RecyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyViewHolder viewHolder = (RecyViewHolder) holder;
            viewHolder.bind(data.get(position), position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class RecyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView mIv;
            private final RelativeLayout mRlDel;

            public RecyViewHolder(View itemView) {
                super(itemView);
                mIv = (ImageView) itemView.findViewById(R.id.iv);
                mRlDel = (RelativeLayout) itemView.findViewById(R.id.rl_del);
            }

            public void bind(String s, final int position) {
                // GIFs load as animations with the source cached on disk and a placeholder; other
                // files load as plain images.
                if (ImageUtil.isGif(s)) {
                    Glide.with(LogDetailActivity.this)
                            .load(s)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.failedtoload)
                            .into(mIv);
                } else {
                    Glide.with(LogDetailActivity.this)
                            .load(s)
                            .into(mIv);
                }
                mRlDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the position captured at bind. notifyDataSetChanged rebinds
                        // every row, so after removing index 1 of 3 the other two get positions 0
                        // and 1.
                        picData.remove(position);
                        if (picData.size() == 0) {
                            mHoriLv.setVisibility(View.GONE);
                            mRlBack.getBackground().setAlpha(0);
                            ensureBtnState();
                        }
                        HoriLvAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    //****************九宫格
    private class GvAdapter extends BaseAdapter {
        /**
         * Point at the views of the last getView call; each call reassigns them.
         */
        private ImageView mIv;
        private ImageView gif;
        private List<LogReply.ThumbImgWH> data;
        private LogReply mData;
        private List<String> imgData;

        /**
         * Shows the comment's thumbnails and opens the full-size urls from imgUrlList on tap,
         * using the same index.
         */
        public GvAdapter(LogReply data) {
            this.mData = data;
            this.data = data.thumbImgUrlList;
            imgData = data.imgUrlList;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call without reusing convertView.
            View view = LayoutInflater.from(LogDetailActivity.this).inflate(R.layout.item_logdetail_pic, null);
            mIv = (ImageView) view.findViewById(R.id.iv);
            gif = (ImageView) view.findViewById(R.id.iv_gif);
            Glide.with(LogDetailActivity.this)
                    .load(data.get(position).thumbUrl)
                    .into(mIv);

            ViewGroup.LayoutParams layoutParams = mIv.getLayoutParams();
            // Thumbnail size comes from the server's width and height, read as dp.
            layoutParams.height = Util.getPXWithDP(new Integer(data.get(position).imgHeight));
            layoutParams.width = Util.getPXWithDP(new Integer(data.get(position).imgWidth));
            mIv.setLayoutParams(layoutParams);

            //gif图
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Places the GIF badge 27 dp in from the thumbnail's right edge and 15 dp up; for
            // example, a 100 dp wide thumbnail gives a left margin of 73 dp.
            param.setMargins(
                    Util.getPXWithDP(new Integer(data.get(position).imgWidth) - 27), -Util.getPXWithDP(15), 0, 0);
            gif.setLayoutParams(param);
            if (ImageUtil.isGif(data.get(position).thumbUrl)) {
                gif.setVisibility(View.VISIBLE);
            } else {
                gif.setVisibility(View.GONE);
            }
            mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pager over all of this comment's full-size images, starting at the
                    // tapped one.
                    AcdseeActivity.startImagePagerActivity(LogDetailActivity.this, imgData, position);
                }
            });
            return view;
        }
    }
}
