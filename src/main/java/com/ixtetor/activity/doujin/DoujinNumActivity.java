/*
 * Shows the detail screen for the item whose id comes in the "fId" intent extra: it asks the
 * server "fan/info" for data, then assemble fills the cover, blurred header, counts, status, tags,
 * call-for-pages banner and a tab strip of episode ranges. The info response sets mFanInfo and
 * urgeJpoint, which the click handlers, menu and tab builder all read afterwards, so the head
 * image and collect button stay disabled until it arrives. The hurry and collect buttons post to
 * their own endpoints. When a hurry request ends in a charge, the result comes back as an EventBus
 * HurryUpdate tagged with this instance's uuid. Scrolling the app bar shows or clears the toolbar
 * title through a Handler.
 */
package com.ixtetor.activity.doujin;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.DoujinResponse.DoujinInfoResponse;
import com.ixtetor.bean.DoujinResponse.FanInfoDesc;
import com.ixtetor.bean.HurryUpdate;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.view.dialog.HurryUpdateDialog;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;
import com.ixtetor.databinding.ActivityDoujinNumBinding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.fragment.DoujinListFragment;
import com.ixtetor.home.MainActivity;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Listens to its own app bar offset to toggle the collapsed title, and to toolbar menu clicks to
 * start sharing.
 */
public class DoujinNumActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, Toolbar.OnMenuItemClickListener {
    /**
     * Static, so the list is shared by every instance of this screen. Its first ten entries serve
     * as fallback cover drawables, picked by index 0-9 when the item has no coverUrl.
     */
    private static final List<Integer> imgList = new ArrayList<>();
    private ActivityDoujinNumBinding mBinding;
    /**
     * Null until the info request succeeds. Handlers that run earlier either check for null or are
     * disabled until then.
     */
    private FanInfoDesc mFanInfo;
    private String mFId;
    /**
     * Random per instance. It is passed to ChargeActivity and compared in onEventMainThread, so
     * only the screen that started a charge reacts to its HurryUpdate event.
     */
    private String uuid;
    /**
     * Measured heights from the posted runnables in onCreate. Both are 0 until the first layout
     * pass, and both feed the title threshold in onOffsetChanged.
     */
    private int actionBarSize;
    private int headerSize;
    /**
     * Records whether the collapsed-title state is active, so the Handler gets messages only when
     * the state changes, not on every offset callback.
     */
    private boolean isTitleShow = false;
    /**
     * Price text from the info response, shown in the hurry-update dialog.
     */
    private String urgeJpoint;
    /**
     * Message 1 shows the title after a delay. It re-checks isTitleShow because the bar may have
     * expanded again while the message waited. Message 2 clears the title at once. Each case first
     * drops any pending copies of its own message.
     */
    private Handler hander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    if(isTitleShow){
                        mBinding.title.setText(mFanInfo == null ? "" : mFanInfo.fanName);
                    }
                    break;
                case 2:
                    removeMessages(2);
                    mBinding.title.setText("");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request runs, so a charge result event from ChargeActivity can
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        uuid = UUID.randomUUID().toString();
        insertImg();
        mBinding = DataBindingUtil.setContentView(DoujinNumActivity.this, R.layout.activity_doujin_num);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Posting defers the read until after layout, when getHeight returns the measured size
        // instead of 0.
        mBinding.toolbar.post(new Runnable() {
            @Override
            public void run() {
                actionBarSize = mBinding.toolbar.getHeight();
            }
        });
        mBinding.headerBackground.post(new Runnable() {
            @Override
            public void run() {
                headerSize = mBinding.headerBackground.getHeight();
            }
        });
        mBinding.appbar.addOnOffsetChangedListener(this);
        mBinding.toolbar.inflateMenu(R.menu.cartoon_list);
        mBinding.toolbar.setOnMenuItemClickListener(this);
        mBinding.tvOrder.setVisibility(View.GONE);
        mBinding.ivOrder.setVisibility(View.GONE);
        // Every server request on this screen sends this id as "fId".
        mFId = getIntent().getStringExtra("fId");
        // The click listener below dereferences mFanInfo, so the head stays disabled until
        // doujinInfo's success sets it.
        mBinding.civHead.setEnabled(false);
        doujinInfo();
        mBinding.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startSelf(DoujinNumActivity.this, mFanInfo.account);
            }
        });
        // Enabled again at the end of assemble, once the collect listener and its state exist.
        mBinding.btnChase.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus no longer delivers events to this
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void insertImg() {
        imgList.add(R.drawable.doujin_01);
        imgList.add(R.drawable.doujin_02);
        imgList.add(R.drawable.doujin_03);
        imgList.add(R.drawable.doujin_04);
        imgList.add(R.drawable.doujin_05);
        imgList.add(R.drawable.doujin_06);
        imgList.add(R.drawable.doujin_07);
        imgList.add(R.drawable.doujin_08);
        imgList.add(R.drawable.doujin_09);
        imgList.add(R.drawable.doujin_10);
    }

    /**
     * Loads the item's data. With no network it only shows a toast and sends nothing. The request
     * carries account, token and fId.
     */
    private void doujinInfo() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            showOrHideLoading(true);
            new NetworkTask.Builder().direct(App.SERVER_URL+"fan/info")
                    .addParam("account",App.getUserInfo().getAccount())
                    .addParam("token",App.getUserInfo().token)
                    .addParam("fId", mFId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            showOrHideLoading(false);
                            DoujinInfoResponse r = fromJson(response,DoujinInfoResponse.class);
                            // urgeJpoint and mFanInfo must be stored before assemble, which reads
                            // mFanInfo throughout.
                            if(r.isSuccess()){
                                urgeJpoint = r.mData.getUrgeJpoint();
                                mFanInfo = r.mData.fanInfo;
                                mBinding.civHead.setEnabled(true);
                                assemble(r.mData);
                            }else {
                                // On an unsuccessful result, users without an account go to
                                // LoginActivity and others to MainActivity. In both cases the
                                // server message is shown as a toast.
                                Intent i;
                                if (App.getUserInfo().getAccount() == null) {
                                    i = new Intent(DoujinNumActivity.this, LoginActivity.class);
                                } else {
                                    i = new Intent(DoujinNumActivity.this, MainActivity.class);
                                }
                                startActivity(i);
                                toast(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // A transport failure only hides the loading view and leaves the
                            // screen in its initial, disabled state.
                            e.printStackTrace();
                            showOrHideLoading(false);
                        }
                    }).build().execute();
        }
    }

    /**
     * The banner section depends on feiId and essayStatus. With a non-empty feiId, "1" shows
     * banner 1 with a vote link and "2" shows banner 2 with a rank. Any other status leaves both
     * banners as the layout set them. Everything after the banner is filled from mFanInfo.
     */
    private void assemble(DoujinInfoResponse.Data mData) {
        if (mData != null) {
            if (!TextUtils.isEmpty(mData.getFeiId())) {
                switch (mData.getEssayStatus()) {
                    case "1":
                        mBinding.llCallForPages1.setVisibility(View.VISIBLE);
                        mBinding.llCallForPages2.setVisibility(View.GONE);
                        mBinding.tvActiveName1.setText(
                                StringUtils.getInstance().setText("#" + mData.getShortEssayTitle() + "#活动")
                        );
                        mBinding.tvGoToVote.setOnClickListener(view -> {
                            Intent intent = new Intent(this,
                                    CallForPagesDetailActivity.class);
                            intent.putExtra("ID", mData.getFeiId());
                            startActivity(intent);
                        });
                        break;
                    case "2":
                        mBinding.llCallForPages1.setVisibility(View.GONE);
                        mBinding.llCallForPages2.setVisibility(View.VISIBLE);
                        mBinding.tvActiveName2.setText(
                                StringUtils.getInstance().setText("#" + mData.getShortEssayTitle() + "#活动")
                        );
                        mBinding.tvActiveName2.setOnClickListener(view -> {
                            Intent intent = new Intent(this,
                                    CallForPagesDetailActivity.class);
                            intent.putExtra("ID", mData.getFeiId());
                            startActivity(intent);
                        });
                        // Maps rankNo "1"-"3" to indexes 0-2. For example "2" gives 1, which shows
                        // the second-place icon and text. Any other value keeps -1, and the
                        // default branch makes llRank INVISIBLE, so it still takes up its space.
                        int rankIndex = -1;
                        switch (mData.getRankNo()) {
                            case "1":
                                rankIndex = 0;
                                break;
                            case "2":
                                rankIndex = 1;
                                break;
                            case "3":
                                rankIndex = 2;
                                break;
                        }
                        switch (rankIndex) {
                            case 0:
                                mBinding.ivRank.setImageResource(R.drawable.ic_call_for_pages_first);
                                mBinding.tvRank.setText("第一名");
                                break;
                            case 1:
                                mBinding.ivRank.setImageResource(R.drawable.ic_call_for_pages_second);
                                mBinding.tvRank.setText("第二名");
                                break;
                            case 2:
                                mBinding.ivRank.setImageResource(R.drawable.ic_call_for_pages_third);
                                mBinding.tvRank.setText("第三名");
                                break;
                            default:
                                mBinding.llRank.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            } else {
                mBinding.llCallForPages1.setVisibility(View.GONE);
                mBinding.llCallForPages2.setVisibility(View.GONE);
            }
        } else {
            mBinding.llCallForPages1.setVisibility(View.GONE);
            mBinding.llCallForPages2.setVisibility(View.GONE);
        }

        // Shown as a placeholder before either branch below replaces it.
        mBinding.cartoonCover.setImageResource(R.drawable.doujin_01);
        // With no cover URL, one random index 0-9 picks the cover drawable. The same resource is
        // decoded again and blurred with radius 30 for the header, so the two always match.
        if (TextUtils.isEmpty(mFanInfo.coverUrl)) {
            int index = new Random().nextInt(10);
            Glide.with(DoujinNumActivity.this).load(imgList.get(index)).into(mBinding.cartoonCover);
            //实现高斯模糊
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgList.get(index));
            mBinding.headerBackground.setImageBitmap(ImageUtil.doBlur(bitmap, 30, false));
        } else {
            // The header blur needs the loaded bitmap, so it runs in the listener. It runs only
            // when Glide delivers a GlideBitmapDrawable; other drawable types leave the header
            // unchanged.
            Glide.with(DoujinNumActivity.this).load(mFanInfo.coverUrl).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure in its usual way on the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource instanceof GlideBitmapDrawable) {
                        GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        mBinding.headerBackground.setImageBitmap(ImageUtil.doBlur(bitmap, 30, false));
                    }
                    // Returning false lets Glide still set the drawable into cartoonCover after
                    // the blur.
                    return false;
                }
            }).into(mBinding.cartoonCover);
        }
        // Both counts go through CompanyUtil.Companynum before the suffix text is added.
        mBinding.tvPraiseNum.setText(CompanyUtil.Companynum(mFanInfo.praiseNum) + "人喜欢");
        mBinding.tvReadNum.setText(CompanyUtil.Companynum(mFanInfo.readingAmt) + "次点击");
        dayUpdateStatus();
        mBinding.cartoonTitle.setText(mFanInfo.fanName);
        // An essayLength of "2" hides the introduction; any other value, including empty, shows
        // fanDesc.
        if(!TextUtils.isEmpty(mFanInfo.getEssayLength()) && "2".equals(mFanInfo.getEssayLength())){
            mBinding.briefIntroduce.setVisibility(View.GONE);
        }else {
            mBinding.briefIntroduce.setText(mFanInfo.fanDesc);
        }
        mBinding.staffAvatar.setText(mFanInfo.author);
        // The hurry button exists only when updateState is "2". Its dialog quotes urgeJpoint as
        // the price.
        if("2".equals(mFanInfo.updateState)){
            mBinding.btnHurry.setVisibility(View.VISIBLE);
            mBinding.btnHurry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HurryUpdateDialog dialog =  new HurryUpdateDialog(DoujinNumActivity.this, "作者将会收到一条催更短信，催更次数最多的宝宝在信息中会被单独显示哦！","支付:"+urgeJpoint+"剧点", "取消", "确定", new HurryUpdateDialog.OnDialogListener() {
                        @Override
                        public void onDialogSure(Dialog mDialog) {
                            mDialog.cancel();
                            // Users whose way is "2" get TouristsDialog instead of a request.
                            if ("2".equals(App.getUserInfo().getWay())) {
                                TouristsDialog.start(DoujinNumActivity.this);
                            }else {
                                hurryUpdate();
                            }
                        }

                        @Override
                        public void onDialogCancel(Dialog mDialog) {
                            mDialog.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }else {
            mBinding.btnHurry.setVisibility(View.GONE);
        }

        // With no head URL, civHead keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mFanInfo.headImgUrl)) {
            Glide.with(DoujinNumActivity.this).load(mFanInfo.headImgUrl).into(mBinding.civHead);
        }
        // Tags arrive joined by "&SPLIT;", and up to three are shown. For example "A&SPLIT;B"
        // splits into two, showing tvTag1 and tvTag2 and hiding tvTag3. More than three pieces, or
        // none left after split drops trailing empty strings, hides all three.
        if(TextUtils.isEmpty(mFanInfo.fanTags)){
            mBinding.tvTag1.setVisibility(View.GONE);
            mBinding.tvTag2.setVisibility(View.GONE);
            mBinding.tvTag3.setVisibility(View.GONE);
        }else {
            String[] split = mFanInfo.fanTags.split("&SPLIT;");
            if(split.length == 3){
                mBinding.tvTag1.setVisibility(View.VISIBLE);
                mBinding.tvTag2.setVisibility(View.VISIBLE);
                mBinding.tvTag3.setVisibility(View.VISIBLE);
                mBinding.tvTag1.setText(split[0]);
                mBinding.tvTag2.setText(split[1]);
                mBinding.tvTag3.setText(split[2]);
            }else if(split.length == 2){
                mBinding.tvTag1.setVisibility(View.VISIBLE);
                mBinding.tvTag2.setVisibility(View.VISIBLE);
                mBinding.tvTag3.setVisibility(View.GONE);
                mBinding.tvTag1.setText(split[0]);
                mBinding.tvTag2.setText(split[1]);
            }else if(split.length == 1){
                mBinding.tvTag1.setVisibility(View.VISIBLE);
                mBinding.tvTag2.setVisibility(View.GONE);
                mBinding.tvTag3.setVisibility(View.GONE);
                mBinding.tvTag1.setText(split[0]);
            }else {
                mBinding.tvTag1.setVisibility(View.GONE);
                mBinding.tvTag2.setVisibility(View.GONE);
                mBinding.tvTag3.setVisibility(View.GONE);
            }
        }
        // The label is set from the current isCollection before the button is enabled. The click
        // sends that same value to chase, which decides whether to add or cancel.
        setChaseUi();
        mBinding.btnChase.setEnabled(true);
        mBinding.btnChase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("2".equals(App.getUserInfo().getWay())){
                    TouristsDialog.start(DoujinNumActivity.this);
                }else {
                    chase(mFanInfo.getIsCollection());
                }
            }
        });
        // Runs last, since the tab pages need mFanInfo's episode total and fId.
        sort();
    }

    /**
     * An updateState of "1" shows the finished text. Otherwise a numeric dayNum of 2 or more
     * formats day_update_num and applies colourValue; for example "3" formats with 3. Values below
     * 2, empty or unparsable show the continuous text.
     */
    private void dayUpdateStatus(){
        if("1".equals(mFanInfo.updateState)){
            mBinding.tvState.setText(R.string.content_end);
        }else {
            if(TextUtils.isEmpty(mFanInfo.dayNum)){
                mBinding.tvState.setText(R.string.content_continuous);
            }else {
                try {
                    int num = Integer.parseInt(mFanInfo.dayNum);
                    if(num >= 2){
                        mBinding.tvState.setText(String.format(getString(R.string.day_update_num),num));
                        proxySetColor(mBinding.tvState, mFanInfo.colourValue);
                    }else {
                        mBinding.tvState.setText(R.string.content_continuous);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mBinding.tvState.setText(R.string.content_continuous);
                }
            }
        }
    }

    /**
     * Prefixes "#" and lets Color.parseColor read it, so "FF0000" becomes "#FF0000". Empty text or
     * a null view does nothing. A value parseColor rejects throws, and the catch leaves the
     * current color in place.
     */
    private void proxySetColor(TextView textView, String colorValue) {
        if(TextUtils.isEmpty(colorValue)){
            return;
        }else if(textView == null){
            return;
        }
        String hex = "#"+colorValue;
        try{
            textView.setTextColor(Color.parseColor(hex));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * greenrobot EventBus delivers this handler on the main thread. The request is repeated only
     * for this instance's uuid and only when the event reports success.
     */
    public void onEventMainThread(HurryUpdate data) {
        if (uuid != null && uuid.equals(data.uuid)) {
            if (data.success) {
                hurryUpdate();
            }
        }
    }

    /**
     * Result "0" shows the new hurry count and passes jPoint to syncJpoint and the coupon count to
     * AppContext. Result "4009" opens ChargeActivity with the response Data and uuid, and its
     * outcome returns through onEventMainThread. Any other result shows the decoded Desc.
     */
    private void hurryUpdate() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            showOrHideLoading(true);
            new NetworkTask.Builder().direct(App.SERVER_URL+"fan/urge")
                    .addParam("account",App.getUserInfo().getAccount())
                    .addParam("token",App.getUserInfo().token)
                    .addParam("fId", mFId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Hidden first inside the try, so a parse error later in this
                                // block still leaves the loading view closed.
                                showOrHideLoading(false);
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                String desc = json.optString("Desc");
                                if ("0".equals(result)) {
                                    JSONObject data = json.optJSONObject("Data");
                                    int times = data.optInt("urgeCnt");
                                    toast("你已成功催更该作品" + times + "次");
                                    syncJpoint(data.optInt("jPoint"));
                                    AppContext.setCoupon(App.context,data.optInt("coupon"));
                                } else if ("4009".equals(result)) {
                                    JSONObject data = json.optJSONObject("Data");
                                    ChargeActivity.start(DoujinNumActivity.this,data,uuid);
                                } else {
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (Exception e) {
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
    }

    /**
     * Sends action "C" when the item is already collected ("Y"), and "A" otherwise. Unlike the
     * other requests, it shows no loading view.
     */
    private void chase(String isCollection) {
        if(!Util.isNetworkConnected(this)){
            ToastUtil.show(getString(R.string.network_error));
        }else {
            new NetworkTask.Builder().direct(App.SERVER_URL+"fan/addorcanclecollection")
                    .addParam("account",App.getUserInfo().getAccount())
                    .addParam("token",App.getUserInfo().token)
                    .addParam("fId", mFId)
                    .addParam("action", "Y".equals(isCollection) ? "C" : "A")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try{
                                mBinding.btnChase.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);
                                if("0".equals(sr.getResult())){
                                    // On result "0" the local flag is flipped and the button
                                    // redrawn, without fetching the info again.
                                    mFanInfo.setIsCollection("Y".equals(mFanInfo.getIsCollection()) ? "N" : "Y");
                                    setChaseUi();
                                }else {
                                    ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show("操作失败，请稍候重试");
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
     * "Y" shows have_collect on layout3. Any other value, including null, shows collect on
     * layout2.
     */
    private void setChaseUi() {
        mBinding.btnChase.setText("Y".equals(mFanInfo.getIsCollection()) ? R.string.have_collect : R.string.collect);
        mBinding.btnChase.setBackgroundResource("Y".equals(mFanInfo.getIsCollection()) ? R.drawable.layout3: R.drawable.layout2);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(mFanInfo == null){
            toast("系统异常");
            return false;
        }else if(item.getItemId() == R.id.action_settings){
            Intent intent = ShareStartUtil.getIntent(this);
            Bundle bundle = new Bundle();
            bundle.putString("webpageUrl", mFanInfo.shareUrl + "&clientType=A&channel=" + PackageUtils.getMetaData(App.context,"UMENG_CHANNEL"));
            bundle.putString("description", mFanInfo.fanDesc);
            bundle.putString("title", mFanInfo.fanName);
            bundle.putString("thumbImageUrl", mFanInfo.coverUrl);
            intent.putExtras(bundle);

            intent.putExtra("user_action","share");
            intent.putExtra("hasChat",true);
            intent.putExtra("fId",mFanInfo.fId);
            intent.putExtra("fanShare",true);

            startActivity(intent);
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset <= actionBarSize - headerSize + DensityUtil.dip2px(App.context, 20)) {
            if (!isTitleShow) {
                isTitleShow = true;
                hander.sendEmptyMessageDelayed(1,500);
            }
        } else {
            if (isTitleShow) {
                isTitleShow = false;
                hander.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Splits totalEpisode into tabs of size interval, which comes from Util.mathCeil. A zero total
     * or interval adds no tabs. pageSize is the ceiling of total/interval. For example, 45 with
     * interval 20 gives 3 pages: ascending titles "1-20", "21-40", "41-45". Descending titles are
     * written high-low ("20-1", "40-21", "45-41") and the list is reversed.
     */
    private void sort() {
        int total = Integer.valueOf(mFanInfo.totalEpisode);
        int interval = Util.mathCeil(total);
        if(total == 0||interval == 0){
            return;
        }
        final List<String> titles = new ArrayList<>();
        int pageSize = 0;
        if(total%interval == 0){
            pageSize = total/interval;
        }else {
            pageSize = total/interval + 1;
        }

        for (int i = 0;i<pageSize;i++){
            if(i<pageSize-1){
                if("正序".equals(mBinding.tvOrder.getText())){
                    int start = i*interval + 1;
                    int end = (i+1) * interval;
                    titles.add(start + "-" + end);
                }else {
                    int start = (i+1) * interval;
                    int end = i*interval + 1;
                    titles.add(start + "-" + end);
                }
            }else {
                if("正序".equals(mBinding.tvOrder.getText())){
                    int start = i*interval + 1;
                    int end = total;
                    titles.add(start + "-" + end);
                }else {
                    int start = total;
                    int end = i*interval +1;
                    titles.add(start + "-" + end);
                }
            }
        }
        // tvOrder's text, set here to one of the two labels, decides both the range direction
        // above and the "asc"/"desc" argument each page fragment receives.
        if(!"正序".equals(mBinding.tvOrder.getText())){
            Collections.reverse(titles);
            mBinding.tvOrder.setText("倒序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_desc);
        }else {
            mBinding.tvOrder.setText("正序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_asc);
        }
        // A limit of pageSize-1 keeps every range page alive once created.
        mBinding.viewPager.setOffscreenPageLimit(pageSize-1);
        // An empty adapter is set first. The real adapter and the tab binding come in a second
        // post, so they run after the empty one is in place.
        mBinding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<String>());
                mBinding.viewPager.setAdapter(adapter);
                mBinding.viewPager.post(new MyRunnable(getSupportFragmentManager(), titles));
            }
        });
    }
    /**
     * Holds the fragment manager and range titles until the second post runs. It then installs the
     * real adapter and binds tabLayout to the pager.
     */
    private class MyRunnable implements Runnable {
        private FragmentManager fm;
        private List<String> titles;

        public MyRunnable(FragmentManager fm, List<String> titles) {
            this.fm = fm;
            this.titles = titles;
        }

        @Override
        public void run() {
            mBinding.viewPager.setAdapter(new FragmentAdapter(fm, titles));
            mBinding.tabLayout.setViewPager(mBinding.viewPager);
        }
    }
    /**
     * Builds every page fragment in its constructor and returns the prebuilt instance from
     * getItem. The page count is fixed by the titles list, so an empty list gives no pages.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();
        private int count;
        private List<String> titles;

        public FragmentAdapter(FragmentManager fm , List<String> titles) {
            super(fm);
            // DoujinListFragments are first collected into a separate list and removed afterwards.
            // Removing them while iterating the fragment manager's list would throw
            // ConcurrentModificationException.
            List<Fragment> last = new ArrayList<>();
            for (Fragment fragment : fm.getFragments()) {
                if(fragment instanceof DoujinListFragment){
                    last.add(fragment);
                }
            }
            while (!last.isEmpty()) {
                fm.getFragments().remove(last.remove(0));
            }
            count = titles.size();
            this.titles = titles;
            // getPageTitle works here because titles was assigned just above. Each page gets the
            // current order, its range title and the item's fId.
            for (int i = 0; i < count; i++) {
                Fragment fragment = DoujinListFragment.newInstance(mBinding.tvOrder.getText().equals("正序") ? "asc":"desc",getPageTitle(i).toString(),mFanInfo.fId);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
