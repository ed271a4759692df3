/*
 * Lets the signed-in user edit their profile (nickname, gender, address, introduction, birthday,
 * phone binding and avatar) and pushes each edit to the server. Initial values come from intent
 * extras and the shared App.getUserInfo() object. Every text or gender edit goes through
 * UpdateUserInfo. Its response callback works out which field changed from whichever dialog is
 * still showing, then posts a message to mHandler, which writes the value into the shared user
 * info, saves it through the DAO and refreshes the label. The avatar runs as a chain: pick or
 * capture, crop in onActivityResult, then getQiniuToken, upload, uploadHeadImg and MSG_ON_SUCCESS.
 */
package com.ixtetor.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.picture.PhotoCropActivity;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.dialog.AlterNameDialog;
import com.ixtetor.dialog.BindPhoneDialog;
import com.ixtetor.dialog.DescDialog;
import com.ixtetor.dialog.GenderDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.dialog.PictureChannelDialog;
import com.ixtetor.jnwtv.utils.FileUtils;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.PermissionUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.ProgressPopup;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every editable row registers this activity and onClick
 * dispatches on the clicked view's id.
 */
public class AmendUserInfoActivity extends BaseActivity implements OnClickListener {

    private final String TAG = AmendUserInfoActivity.class.getSimpleName();
    /**
     * Created on first use in upload and then reused for later avatar uploads from this screen.
     */
    private UploadManager uploadManager;
    /**
     * Permission request code. onRequestPermissionsResult matches it to retry onCameraClick once
     * the user answers.
     */
    private static final int REQUEST_CODE_INVOKE_CAMERA = 1000;

    /**
     * Codes 1 to 3 belong to the avatar chain. msg.obj carries an error text for MSG_ON_ERROR and
     * the new avatar URL for MSG_ON_SUCCESS.
     */
    private static final int MSG_ON_ERROR = 1;
    private static final int MSG_NETWORK_UNVAILABLE = 2;
    private static final int MSG_ON_SUCCESS = 3;
    /**
     * Created in initData. mHandler dismisses it if it is showing, whatever message arrives.
     */
    private ProgressPopup pop;
    /**
     * Codes for profile field updates. msg.obj carries the new value, which the handler turns into
     * a string with msg.obj + "".
     */
    private static final int MSG_TYPE_NAME = 4;
    private static final int MSG_TYPE_INTRODUCTION = 5;
    private static final int MSG_TYPE_NATIVEPLACE = 6;
    private static final int MSG_TYPE_SEX = 7;

    private CircleImageView portrait;
    private TextView tvName;
    private TextView account;
    private TextView sex;
    private RelativeLayout SexRl;
    private RelativeLayout NameRl;
    private RelativeLayout portraitRl;
    private RelativeLayout Introduction;
    private RelativeLayout Nativeplace;
    private TextView TvNativeplace;
    private TextView TvIntroduction;
    private TextView mTvLv, mNextLv;
    private TextView descName;
    private TextView mLvNum;

    private TextView mPhoneNum, mPhoneBind;
    private ProgressBar mLvProgress;
    private JnwUserInfo userInfo;

    /**
     * Filled from intent extras in onCreate. A non-empty name takes precedence over the stored
     * nickname in initData.
     */
    private String name;
    private String desc;
    /**
     * Generated before the capture screen opens and read back in onActivityResult, because the
     * camera result case there takes its path from this field and not from the returned intent.
     */
    private String mCameraOutputPath;
    /**
     * Set from the crop result just before getQiniuToken runs. upload reads it later to open the
     * file, so it must be assigned before the chain starts.
     */
    private String uploadFilePath;
    private TextView sex1, sex2;
    /**
     * The dialogs and their input fields are kept as fields because UpdateUserInfo's response
     * callback checks which dialog is showing and reads its text to learn what was edited.
     */
    private AlterNameDialog nameDilalog;
    private EditText editText;
    private EditText mEditText;
    private Button confirm;
    private DescDialog descDialog;
    private Button cancel;
    GenderDialog sexDialog;
    /**
     * Numeric strings from the intent. initData parses them with Integer.valueOf to draw the level
     * bar.
     */
    private String mNextLvAmount;
    private String mOverAmount;
    private String mLv;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlBirth;
    private TextView mTvBirth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCameraOutputPath = savedInstanceState.getString("cameraOutputPath");
        }
        setContentView(R.layout.activity_amend_user_info);
        // Extras are read before initView, because initView already writes desc into the
        // introduction label.
        desc = getIntent().getStringExtra("desc");
        name = getIntent().getStringExtra("name");
        mNextLvAmount = getIntent().getStringExtra("nextLvAmount");
        mOverAmount = getIntent().getStringExtra("overAmount");
        mLv = getIntent().getStringExtra("lv");
        initToolbar("编辑资料");
        // initView must run before initData, since initData writes into the views it looks up.
        initView();
        initData();
    }


    private void initView() {
        portraitRl = (RelativeLayout) findViewById(R.id.personal_img_r);
        NameRl = (RelativeLayout) findViewById(R.id.personal_name_r);
        SexRl = (RelativeLayout) findViewById(R.id.personal_sex_r);
        Nativeplace = (RelativeLayout) findViewById(R.id.personal_area_r);
        Introduction = (RelativeLayout) findViewById(R.id.personal_introduction_r);
        portrait = (CircleImageView) findViewById(R.id.personal_img_i);
        account = (TextView) findViewById(R.id.personal_loginname_c);
        tvName = (TextView) findViewById(R.id.personal_name_c);
        sex = (TextView) findViewById(R.id.personal_sex_c);
        TvNativeplace = (TextView) findViewById(R.id.personal_area_c);
        TvIntroduction = (TextView) findViewById(R.id.jj_text);
        mTvLv = (TextView) findView(R.id.tv_lv);
        mNextLv = (TextView) findView(R.id.tv_next_lv);
        mLvProgress = (ProgressBar) findView(R.id.iv_clip_progress);
        mLvNum = (TextView) findView(R.id.tv_lvnum);
        // This text is only provisional. initData replaces it with the stored introduction, or the
        // placeholder when that is empty.
        TvIntroduction.setText(desc);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mPhoneNum = (TextView) findViewById(R.id.phone_num);
        mPhoneBind = (TextView) findViewById(R.id.tv_phone_binding);
        mRlBirth = (RelativeLayout) findViewById(R.id.personal_birth);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);
        // Cleared here and filled by initData only when a mobile number is stored.
        mPhoneNum.setText("");
        portraitRl.setOnClickListener(this);
        NameRl.setOnClickListener(this);
        SexRl.setOnClickListener(this);
        Nativeplace.setOnClickListener(this);
        Introduction.setOnClickListener(this);
        mRlPhone.setOnClickListener(this);
        mRlBirth.setOnClickListener(this);
    }


    private void initData() {
        // The popup must exist before any message reaches mHandler, because handleMessage calls
        // pop.isShown() without a null check.
        pop = new ProgressPopup(this, "上传中");
        userInfo = App.getUserInfo();
        tvName.setText("" + userInfo.getUsernick());
        account.setText("" + userInfo.getAccount());
        // A sex value of 1 shows the male label. Any other value, including 0, shows the female
        // label.
        sex.setText(userInfo.getSex() == 1 ? "男" : "女");
        TvNativeplace.setText(userInfo.getAddress());
        // Replaces the nickname set a few lines above: the intent's name wins, and when it is
        // empty the nameless string resource is shown instead of the stored nickname.
        tvName.setText(TextUtils.isEmpty(name) ? getResources().getString(R.string.nameless) : name);
        TvIntroduction.setText(TextUtils.isEmpty(userInfo.getU_desc()) ? "暂无简介" : userInfo.getU_desc());
        GlideUtil.setAvatar(userInfo.getImgurl(), portrait);
        // The "bound" marker is visible only while a mobile number is stored. The phone row's
        // click handler uses the same test to choose between binding and the bound-phone dialog.
        if (!TextUtils.isEmpty(App.getUserInfo().getMobile())){
            mPhoneNum.setText(App.getUserInfo().getMobile());
            mPhoneBind.setVisibility(View.VISIBLE);
        }else {
            mPhoneNum.setText("");
            mPhoneBind.setVisibility(View.GONE);
        }
        // The level bar is drawn only when both amounts arrived. Progress is clamped to the
        // maximum, so overAmount "150" with nextLvAmount "100" becomes "100", which fills the bar
        // and reads "100/100". All three level extras are expected to be decimal integers.
        if (!TextUtils.isEmpty(mNextLvAmount)&&!TextUtils.isEmpty(mOverAmount)){
            if (Integer.valueOf(mOverAmount)>Integer.valueOf(mNextLvAmount)){
                mOverAmount = mNextLvAmount;
            }
            mLvProgress.setMax(Integer.valueOf(mNextLvAmount));
            mLvProgress.setProgress(Integer.valueOf(mOverAmount));
            mTvLv.setText("LV." + mLv);
            // The next level label is the current level plus one, so mLv "3" shows "LV.3" and
            // "LV.4".
            mNextLv.setText("LV." + (Integer.valueOf(mLv) + 1));
            mLvNum.setText(mOverAmount + "/" + mNextLvAmount);
        }
        // An empty birthday hides the label completely. showBitrh then treats the empty text as no
        // prior date.
        if (TextUtils.isEmpty(App.getUserInfo().getBirthday())){
            mTvBirth.setText("");
            mTvBirth.setVisibility(View.GONE);
        } else {
            mTvBirth.setVisibility(View.VISIBLE);
            mTvBirth.setText(App.getUserInfo().getBirthday());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_img_r:
                onCameraClick();
                break;
            case R.id.personal_name_r:
                // A fresh dialog is built on every tap and replaces the field reference, so the
                // response callback always looks at the most recent one.
                nameDilalog = new AlterNameDialog(this);
                nameDilalog.show();
                // Kept in a field because the success callback reads the new nickname from this
                // EditText after the server accepts it.
                editText = (EditText) nameDilalog.findViewById(R.id.name_dailog_edit);
                Button determine = (Button) nameDilalog.findViewById(R.id.dialog_ok);
                Button cancel = (Button) nameDilalog.findViewById(R.id.dialog_cancel);
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nameDilalog.dismiss();
                    }
                });
                determine.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked before the blank check, so an offline user sees
                        // the network toast even when the field is empty.
                        if (!Util.isNetworkConnected(AmendUserInfoActivity.this)){
                            ToastUtil.show(getString(R.string.network_error));
                        } else if (Util.isBlank(editText.getText().toString())) {
                            toast(getString(R.string.jnwtv_name));
                        } else {
                            // Only the nickname argument is non-empty. The current birthday is
                            // sent again unchanged alongside it.
                            UpdateUserInfo(App.getUserInfo().getAccount(), editText.getText().toString(), "", "","",App.getUserInfo().getBirthday());
                        }
                    }
                });
                break;
            case R.id.rl_phone:
                // With no mobile stored, the bind screen opens with request code 22, and
                // onActivityResult handles its result. Otherwise the bound-phone dialog is shown.
                if (TextUtils.isEmpty(App.getUserInfo().getMobile())){
                    startActivityForResult(new Intent(this,PhoneBindActivity.class),22);
                } else {
                    BindPhoneDialog dialog = new BindPhoneDialog(this);
                    dialog.show();
                }
                break;
            case R.id.personal_sex_r:
                sexDialog = new GenderDialog(this, false, null, null);
                sexDialog.showGenderDialog(this);
                break;
            case R.id.personal_birth:
                showBitrh();
                break;
            case R.id.personal_area_r:
                // Address and introduction share one DescDialog layout. The title text set below
                // is the only mode marker: UpdateUserInfo's callback compares it against these
                // exact strings to pick the handler message, so both places must use identical
                // text.
                descDialog = new DescDialog(this);
                descDialog.show();
                descName = (TextView) descDialog.findViewById(R.id.jj_title_name);
                mEditText = (EditText) descDialog.findViewById(R.id.jj_name_dailog_edit);
                cancel = (Button) descDialog.findViewById(R.id.jj_dialog_cancel);
                confirm = (Button) descDialog.findViewById(R.id.jj_dialog_ok);
                descName.setText("编辑地址");
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        descDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Util.isBlank(mEditText.getText().toString())) {
                            toast("输入内容不能为空");
                        } else {
                            // The text goes into the fifth (address) parameter. The birthday is
                            // sent again with its current value.
                            UpdateUserInfo(App.getUserInfo().getAccount(), "", "", "", mEditText.getText().toString(),App.getUserInfo().getBirthday());
                        }
                    }
                });
                break;
            case R.id.personal_introduction_r:
                descDialog = new DescDialog(this);
                descDialog.show();
                descName = (TextView) descDialog.findViewById(R.id.jj_title_name);
                mEditText = (EditText) descDialog.findViewById(R.id.jj_name_dailog_edit);
                cancel = (Button) descDialog.findViewById(R.id.jj_dialog_cancel);
                confirm = (Button) descDialog.findViewById(R.id.jj_dialog_ok);
                descName.setText("编辑简介");
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        descDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Util.isBlank(mEditText.getText().toString())) {
                            toast("输入内容不能为空");
                        } else {
                            // The text goes into the third (desc) parameter, which the server
                            // receives as "desc".
                            UpdateUserInfo(App.getUserInfo().getAccount(), "", mEditText.getText().toString(), "", "",App.getUserInfo().getBirthday());
                        }
                    }
                });
                break;
        }
    }

    private void showBitrh(){
        Calendar selectedDate = Calendar.getInstance();
        // Pre-selects the shown birthday, expected as yyyy-MM-dd. For "1995-07-20" the call is
        // set(1995, 6, 20), because Calendar months start at zero.
        String birth = mTvBirth.getText().toString().trim();
        if (!TextUtils.isEmpty(birth)){
            String[] split = birth.split("-");
            // Text with fewer than three dash-separated parts leaves the picker on today's date.
            if (split.length>=3){
                selectedDate.set(Integer.valueOf(split[0]),Integer.valueOf(split[1])-1,Integer.valueOf(split[2]));
            }
        }
        // The selectable years run from 1900 up to the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                // Only the birthday argument is set. The success callback in UpdateUserInfo writes
                // the new birthday into the label and the shared user info.
                UpdateUserInfo(App.getUserInfo().getAccount(),"", "", "", "",getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(true)
                .setDate(selectedDate)
                .setRange(1900,year)
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示、
        // The format must match the yyyy-MM-dd split that showBitrh parses, otherwise the next
        // prefill falls back to today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(date);
        return str;
    }

    /**
     * The label and the local userInfo change before the server answers. The index is sent as
     * text, so 2 is sent as "2".
     */
    public void setSex(int index) {
        sex.setText(index == 1 ? "男" : "女");
        userInfo.setSex(index);
        UpdateUserInfo(App.getUserInfo().getAccount(), "", "", "" + index, "",App.getUserInfo().getBirthday());
    }

    /**
     * 弹出摄像头
     */
    private void onCameraClick() {
        // Returns true when the camera permission is already held. Otherwise a request is made,
        // and onRequestPermissionsResult calls this method again on grant.
        if (PermissionUtil.checkAndRequestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_INVOKE_CAMERA)) {
            // A new output path is generated for each attempt, overwriting the previous one, so
            // the camera result always crops the latest capture.
            mCameraOutputPath = FileUtils.generateCameraImageFilename();
            PictureChannelDialog.startSelf(this, true, mCameraOutputPath, null, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_INVOKE_CAMERA:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is handled as a denial.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraOutputPath", mCameraOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker, camera and crop results enter the avatar flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppContext.REQEUST_CODE_CAMERA_BEAUTY:
                    // The returned target_image path is sent straight to the crop screen.
                    if (data != null) {
                        String path = data.getStringExtra("target_image");
                        PhotoCropActivity.startSelf(this, path);
                    }
                    break;
                case AppContext.REQUEST_CODE_PICK_IMAGES:
                    //以下是选相册
                    if (data != null) {
                        ArrayList<String> list = data.getStringArrayListExtra("selected_images");
                        // Only the first selected image is used, so a selection of several images
                        // crops just one.
                        String path = list.get(0);
                        PhotoCropActivity.startSelf(this, path);
                    }
                    break;
                case AppContext.REQUEST_CODE_CAMERA_CAPTURE:
                    //以下是摄像头的返回
                    PhotoCropActivity.startSelf(this, mCameraOutputPath);
                    break;
                case AppContext.REQUEST_CODE_CROP_IMAGE:
                    //这个是剪切头像返回的
                    if (data != null) {
                        // The cropped file path is stored first because upload reads
                        // uploadFilePath after the token request finishes.
                        uploadFilePath = data.getStringExtra("target_image");
                        getQiniuToken();
                    }
                    break;
            }
        } else if (resultCode == 101&&requestCode==22){
            String phone = data.getStringExtra("phone");
            mPhoneNum.setText(phone);
            mPhoneBind.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created together with the activity, so it runs on the thread that built the activity.
     * Network and upload callbacks post here, which keeps all view and popup changes on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the upload popup, whether it reports success or failure.
            if (pop.isShown()) {
                pop.dismiss();
            }
            switch (msg.what) {
                case MSG_ON_ERROR:
                    toast(msg.obj + "");
                    break;
                case MSG_NETWORK_UNVAILABLE:
                    toast(getString(R.string.network_error));
                    break;
                case MSG_ON_SUCCESS:
                    toast("上传成功");
                    // The new avatar URL is stored in the shared user info, saved through the DAO,
                    // and then reloaded into the portrait view.
                    App.getUserInfo().setImgurl(msg.obj + "");
                    App.daoManager.getUserDao().save(App.getUserInfo());
                    GlideUtil.setAvatar(App.getUserInfo().getImgurl(), portrait);
                    break;
                case MSG_TYPE_NAME:
                    toast("修改成功");
                    // Each field case follows the same order: update the shared user info, persist
                    // it through the DAO, then refresh the label from the stored value.
                    App.getUserInfo().setUsernick(msg.obj + "");
                    App.daoManager.getUserDao().save(App.getUserInfo());
                    tvName.setText(App.getUserInfo().getUsernick());
                    break;
                case MSG_TYPE_NATIVEPLACE:
                    toast("修改成功");
                    App.getUserInfo().setAddress(msg.obj + "");
                    App.daoManager.getUserDao().save(App.getUserInfo());
                    TvNativeplace.setText(App.getUserInfo().getAddress());
                    break;
                case MSG_TYPE_SEX:
                    // The value is parsed back to an int, so msg.obj must be the gender index in
                    // text form.
                    App.getUserInfo().setSex(Integer.parseInt(msg.obj + ""));
                    App.daoManager.getUserDao().save(App.getUserInfo());
                    sex.setText(App.getUserInfo().getSex() == 1 ? "男" : "女");
                    toast("修改成功");
                    break;
                case MSG_TYPE_INTRODUCTION:
                    toast("修改成功");
                    App.getUserInfo().setU_desc(msg.obj + "");
                    App.daoManager.getUserDao().save(App.getUserInfo());
                    TvIntroduction.setText(App.getUserInfo().getU_desc());
                    break;
            }
        }
    };

    /**
     * 修改用户信息
     */
    private void UpdateUserInfo(String account, String usernick, String desc, String sex, String address,String birth) {
        // When offline, only a toast is shown, and any open dialog stays up for another try.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            String url = App.SERVER_URL + "UpdateUserInfo";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", TextUtils.isEmpty(account) ? null : account)
                    .addParam("usernick", TextUtils.isEmpty(usernick) ? null : usernick)
                    .addParam("desc", TextUtils.isEmpty(desc) ? null : desc)
                    .addParam("sex", TextUtils.isEmpty(sex) ? null : sex)
                    .addParam("address", TextUtils.isEmpty(address) ? null : address)
                    .addParam("birthday",birth)
                    .listen(new INetworkListener() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Result "0" means success. "123" is the code the toast below
                                // links to a nickname that is already taken. Any other value shows
                                // the server's Desc.
                                String Result = json.optString("Result");
                                String Desc = json.optString("Desc");
                                if ("0".equals(Result)) {
                                    // Which field was updated is inferred from the open dialog.
                                    // The name dialog is dismissed first, and its EditText still
                                    // holds the accepted nickname.
                                    if (nameDilalog != null && nameDilalog.isShowing()) {
                                        nameDilalog.dismiss();
                                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_NAME, editText.getText().toString()));
                                    }
                                    if (descDialog != null && descDialog.isShowing()) {
                                        // The dialog title decides whether the shared text was an
                                        // address or an introduction. The dialog is dismissed only
                                        // after its text has been read.
                                        if (descName.getText().equals("编辑地址")) {
                                            mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_NATIVEPLACE, mEditText.getText().toString()));
                                        } else if (descName.getText().equals("编辑简介")) {
                                            mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_INTRODUCTION, mEditText.getText().toString()));
                                        }
                                        descDialog.dismiss();
                                    }
                                    if (sexDialog != null && sexDialog.isShowing()) {
                                        sexDialog.dismiss();
                                        mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_SEX, sex.toString()));
                                        toast("修改成功");
                                    }
                                    // Runs on every success where a birthday is known, not only
                                    // after a birthday edit. The value is applied here directly
                                    // rather than through mHandler.
                                    if (!TextUtils.isEmpty(birth)){
                                        mTvBirth.setVisibility(View.VISIBLE);
                                        App.getUserInfo().setBirthday(birth);
                                        mTvBirth.setText(birth);
                                    }
                                } else if ("123".equals(Result)) {
                                    toast("该昵称已经被使用,请重新输入");
                                    if (nameDilalog != null && nameDilalog.isShowing()) {
                                        nameDilalog.dismiss();
                                    }
                                } else {
                                    // The server's Desc is converted with Util.unicode2String
                                    // before display, and every open edit dialog is closed.
                                    toast(Util.unicode2String(Desc));
                                    if (nameDilalog != null && nameDilalog.isShowing()) {
                                        nameDilalog.dismiss();
                                    }
                                    if (descDialog != null && descDialog.isShowing()) {
                                        descDialog.dismiss();
                                    }
                                    if (sexDialog != null && sexDialog.isShowing()) {
                                        sexDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (nameDilalog != null && nameDilalog.isShowing()) {
                                    nameDilalog.dismiss();
                                }
                                if (descDialog != null && descDialog.isShowing()) {
                                    descDialog.dismiss();
                                }
                                if (sexDialog != null && sexDialog.isShowing()) {
                                    sexDialog.dismiss();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            if (nameDilalog != null && nameDilalog.isShowing()) {
                                nameDilalog.dismiss();
                            }
                            if (descDialog != null && descDialog.isShowing()) {
                                descDialog.dismiss();
                            }
                            if (sexDialog != null && sexDialog.isShowing()) {
                                sexDialog.dismiss();
                            }
                        }
                    }).build().execute();
        }
    }

    /**
     * 第一步: 用户选择好图片后获取七牛token
     */
    private void getQiniuToken() {
        // Step one of the avatar chain. When offline, the handler is messaged so the popup is
        // closed and a network toast is shown.
        if (!Util.isNetworkConnected(this)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_UNVAILABLE);
        } else {
            String url = App.SERVER_URL + "common/getqiniutoken";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .listen(new INetworkListener() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.d(TAG, "qiniu token response received");
                                // The response is read twice: SimpleResponse supplies Result and
                                // Desc, and a raw JSONObject supplies qiniuToken, which
                                // SimpleResponse does not carry.
                                SimpleResponse sr = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    JSONObject json = new JSONObject(response);
                                    String qiniuToken = json.optString("qiniuToken");
                                    // Starts step two with the token. Any exception thrown while
                                    // starting it is reported by the catch below as an avatar
                                    // failure.
                                    upload(qiniuToken);
                                } else {
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, sr.getDesc()));
                                }
                            } catch (Exception e) {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                        }
                    }).build().execute();
        }
    }

    /**
     * 第二步,用七牛token,使用七牛SDK上传图片,要生成唯一的文件key
     *
     * @param uploadToken
     */
    private void upload(String uploadToken) {
        // The manager is reused across uploads while this activity instance lives.
        if (null == uploadManager) {
            uploadManager = new UploadManager(com.ixtetor.network.QiniuSettings.config());
        }
        File uploadFile = new File(uploadFilePath);
        // The key joins "H", the account, the current millisecond time and Util.randomNmu().
        // Account "u1" therefore yields "Hu1" followed by the time, the random part and ".jpg",
        // which keeps keys distinct between uploads.
        final String uploadFileKey = "H"
                + App.getUserInfo().getAccount() + System.currentTimeMillis() + Util.randomNmu() + ".jpg";
        // The progress handler is empty, so upload progress is never reported to the UI.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        // The completion handler receives the stored key, which is passed on to register the
        // avatar with the application server.
        uploadManager.put(uploadFile, uploadFileKey, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                Log.d(TAG, "key=" + key + "  respInfo=" + respInfo + "  jsonData="
                        + jsonData);
                // Only a successful Qiniu response moves on to step three. Any other result ends
                // the chain with the generic failure message.
                if (respInfo.isOK()) {
                    try {
                        uploadHeadImg(key);
                    } catch (Exception e) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                        e.printStackTrace();
                    }
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                }
            }
        }, uploadOptions);
    }

    /**
     * 第三步: 上传用户头像到服务器
     */
    private void uploadHeadImg(String qiniuKey) {
        // Step three tells the application server which Qiniu key now holds the user's avatar.
        if (!Util.isNetworkConnected(this)) {
            mHandler.sendEmptyMessage(MSG_NETWORK_UNVAILABLE);
        } else {
            String url = App.SERVER_URL + "user/uploadheadimg";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("qiniuKey", qiniuKey)
                    .listen(new INetworkListener() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                SimpleResponse sr = JsonUtil.Json2T(response, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    JSONObject json = new JSONObject(response);
                                    // The Data field carries the final avatar URL, which
                                    // MSG_ON_SUCCESS saves and displays.
                                    String headImgUrl = json.optString("Data");
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_SUCCESS, headImgUrl));
                                } else {
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, sr.getDesc()));
                                }
                            } catch (Exception e) {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_ON_ERROR, "上传头像失败，请稍后重试！"));
                        }
                    }).build().execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mobResume and mobPause, inherited from BaseActivity, are called as a pair from onResume
        // and onPause with this screen's TAG.
        mobResume(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
