/*
 * Shows the introduction screen for one cartoon project. onActivityCreated asks the server for the
 * project's cartoon info and stores it in mCartoonIntroduce. assemble() then fills the bound
 * layout: cover, blurred header, grade, editors, chase and start buttons. sort() splits the
 * episode count into range tabs, each backed by a CartoonListFragment page. Click handlers and
 * EventBus callbacks all read mCartoonIntroduce, so they rely on that request having succeeded
 * first; the fragment listens for chase-state, continue-read and share-result events while
 * attached. The app bar's collapse offset drives a Handler that shows or clears the toolbar title.
 */
package com.ixtetor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.Listener;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.CartoonIntroduce;
import com.ixtetor.bean.ContinueReadEvent;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.boson.common.view.dialog.ReLoginDialog;
import com.ixtetor.cartoon.CartoonDetailActivity;
import com.ixtetor.databinding.FragmentCartoonBinding;
import com.ixtetor.dialog.DramaOpenVipDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.ChaseCartoonEvent;
import com.ixtetor.events.CheckCartoonUpdateEvent;
import com.ixtetor.events.StateChangeEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.listener.ProjectListener;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.wxapi.WXEntryActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens to its own app bar offset, toolbar menu and several buttons, and also receives EventBus
 * events through its onEventMainThread overloads.
 */
public class CartoonFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * xml布局的数据类
     */
    private FragmentCartoonBinding mBinding;
    /**
     * Argument key for the value copied into mnid, which the info request sends as "mnId".
     */
    private static final String ARG_PARAM = "Mnid";
    /**
     * Project id from the host activity's "piId" extra; sent as piId in every request and compared
     * with ContinueReadEvent ids.
     */
    private String id;

    /**
     * Null until the info request succeeds; onResume and the title handler check for null, while
     * click and event handlers read it directly.
     */
    CartoonIntroduce mCartoonIntroduce;
    private String mnid;
    static final String TAG = CartoonFragment.class.getSimpleName();
    /**
     * True from the share menu click until a matching success ShareEvent or the next onResume;
     * only while true does a ShareEvent trigger onShareSucess.
     */
    private boolean isShare = false;

    /**
     * Measured by a posted runnable once the toolbar is laid out; 0 before that, as is headerSize.
     */
    private int actionBarSize;
    private int headerSize;
    /**
     * Whether the app bar is collapsed past the title threshold; onOffsetChanged acts only when
     * this flips.
     */
    private boolean isTitleShow = false;
    ProjectListener listener;
    /**
     * Compared case-insensitively with "Y" to unlock the tv_forward jump; set from the info
     * response, and onResume can raise it to "Y" but never lowers it.
     */
    String mIsVip;

    /**
     * Message 1 sets the title and message 2 clears it; each case first removes queued messages of
     * its own kind, so a pile-up of sends fires only once.
     */
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    if (isTitleShow) {
                        // Rechecks isTitleShow because the 500 ms delay may end after the app bar
                        // has expanded again.
                        mBinding.title.setText(mCartoonIntroduce == null ? "" : mCartoonIntroduce.cartoonTitle);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 当当前界面执行到oncreate时，要执行的操作
         * */
        mnid = getArguments().getString(ARG_PARAM);

        // `id` is read here from the activity's "piId" extra, and set again in onActivityCreated.
        id = getActivity().getIntent().getStringExtra("piId");
        // Posted from the intent's piId before any view exists, ahead of the info request started
        // in onActivityCreated.
        EventBus.getDefault().post(new CheckCartoonUpdateEvent(id));
    }

    public CartoonFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the value in the arguments Bundle lets the fragment manager rebuild the fragment
     * through the empty constructor and still find mnid.
     */
    public static CartoonFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        CartoonFragment fragment = new CartoonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 创建界面布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflate the layout using the data binding library
        if (mBinding == null) {
            // Inflated only when mBinding is null, so a view recreated later reuses the same tree
            // and the listeners below are added once.
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cartoon, container, false);

            mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            // Heights read before layout are 0, so both measurements run in runnables posted until
            // after the first layout pass.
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

            // Collapse offsets feed onOffsetChanged, which toggles the toolbar title.
            mBinding.appbar.addOnOffsetChangedListener(this);
        }


        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Disarms share tracking, so ShareEvents delivered after this resume no longer count for
        // the earlier menu click.
        isShare = false;
        if (mCartoonIntroduce != null) {
            // Runs only after info has loaded, so a VIP check passing later still unlocks
            // tv_forward without a new request.
            if (AppContext.validateVipAuth(getContext())) {
                mIsVip = "Y";
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        /**
         * 当当前界面完成oncreate时,所要做的操作
         * */
        Activity activity = getActivity();
        // Same source as in onCreate; id must be set before cartoonInfo builds its request.
        id = activity.getIntent().getStringExtra("piId");
        cartoonInfo();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when expanded and grows negative while collapsing. Example: toolbar
        // 56 px, header 300 px, 20 dp = 60 px at 3x density gives threshold 56 - 300 + 60 = -184;
        // offset -200 shows the title, -100 hides it.
        if (verticalOffset <= actionBarSize - headerSize + DensityUtil.dip2px(App.context, 20.0F)) {
            if (!isTitleShow) {
                isTitleShow = true;
                // Sent only on the transition into the collapsed state, after a 500 ms delay
                // before the title appears.
                hander.sendEmptyMessageDelayed(1, 500);
            }

        } else {
            if (isTitleShow) {
                isTitleShow = false;
                hander.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // This item exists only when assemble inflated the menu, which it does only for a
        // non-empty shareUrl.
        if (item.getItemId() == R.id.action_settings) {
            // Armed before the share screen opens so the resulting ShareEvent is accepted.
            isShare = true;
            Intent intent = ShareStartUtil.getIntent(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("webpageUrl", mCartoonIntroduce.shareUrl);
            bundle.putString("description", mCartoonIntroduce.cartoonDesc);
            bundle.putString("title", mCartoonIntroduce.shareCartoonTitle);
            bundle.putString("thumbImageUrl", mCartoonIntroduce.cartoonCoverUrl);
            intent.putExtras(bundle);
            intent.putExtra("user_action", "share");
            intent.putExtra("plcId", mCartoonIntroduce.plcId);
            intent.putExtra("isCartoon", true);
            intent.putExtra("hasChat", false);
            intent.putExtra(WXEntryActivity.CHANGE_TITLE_KEY, "分享专属链接邀请充值，赚取50%代言费哦~");
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chase://追剧与取消追剧
                // When getWay() returns "2", TouristsDialog opens instead of the action; start and
                // forward use the same check.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                } else {
                    chase();
                }
                break;
            case R.id.tv_order:
                // A "desc" order switches to "asc" and any other value switches to "desc"; sort()
                // then rebuilds the range tabs and sets the same label and icon again.
                if ("desc".equals(mCartoonIntroduce.sortOrder)) {
                    mCartoonIntroduce.sortOrder = "asc";
                    mBinding.tvOrder.setText("正序");
                    mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_asc);
                } else {
                    mCartoonIntroduce.sortOrder = "desc";
                    mBinding.tvOrder.setText("倒序");
                    mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_desc);
                }
                LogUtil.e("------>sortOrder","sortOrder" +mCartoonIntroduce.sortOrder);
                sort();
                break;
            case R.id.btn_start://开始观看
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                } else {
                    // lcId is the value ContinueReadEvent last stored, so reading resumes from the
                    // chapter reported by the reader.
                    CartoonDetailActivity.start(getActivity(), id, mCartoonIntroduce.lcId, mCartoonIntroduce.cartoonCoverUrl);
                }
                break;
            case R.id.tv_forward:
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                } else if ("Y".equalsIgnoreCase(mIsVip)) {
                    // If the intro's piId is this screen's project, the host activity (cast to
                    // Listener) switches to "drama" itself; otherwise ProjectDetailsActivity opens
                    // for that piId.
                    if (!TextUtils.isEmpty(mCartoonIntroduce.piId) && mCartoonIntroduce.piId.equals(id)) {
                        ((Listener) getActivity()).alter("drama");
                    } else {
                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.putExtra("piId", mCartoonIntroduce.piId);
                        intent.putExtra("position", 0);
                        intent.putExtra("type", "drama");
                        startActivity(intent);
                    }
                } else {
                    new DramaOpenVipDialog(getActivity()).show();
                }
                break;
        }
    }

    // 追剧与取消追剧
    private void chase() {
        // Offline shows a toast and sends nothing.
        if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            // Disabled until the request returns, which blocks double toggles; both callbacks
            // enable it again.
            mBinding.btnChase.setEnabled(false);

            // action asks for the opposite of the current state: isChased "Y" sends "N" (cancel),
            // anything else sends "Y".
            new NetworkTask.Builder().direct(App.SERVER_URL + "projectcartoon/chaseorcancel")// 设置url
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken()).addParam("piId", id).addParam("action", "Y".equals(mCartoonIntroduce.isChased) ? "N" : "Y")
                    .listen(new INetworkListener() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                mBinding.btnChase.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(response, SimpleResponse.class);

                                // Local state and button flip only after the server returns "0";
                                // other results show the server's desc, decoded by
                                // Util.unicode2String.
                                if ("0".equals(sr.getResult())) {
                                    // Lets other screens refresh their chase lists.
                                    EventBus.getDefault().post(new ChaseCartoonEvent());

                                    mCartoonIntroduce.isChased = ("Y".equals(mCartoonIntroduce.isChased) ? "N" : "Y");
                                    mBinding.btnChase.setText("Y".equals(mCartoonIntroduce.isChased) ? R.string.have_collect : R.string.collect);
                                    mBinding.btnChase.setBackgroundResource("Y".equals(mCartoonIntroduce.isChased) ? R.drawable.layout3 : R.drawable.layout2);
                                } else {
                                    ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure shows the generic failure toast; the button was
                                // already enabled at the top of onSuccess.
                                ToastUtil.show("操作失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mBinding.btnChase.setEnabled(true);
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    }).build().execute();
        }
    }

    /**
     * Sync from another screen: state "Y" marks the cartoon chased, any other state marks it not
     * chased.
     */
    public void onEventMainThread(StateChangeEvent event) {
        mCartoonIntroduce.isChased = "Y".equals(event.state) ? "Y" : "N";
        mBinding.btnChase.setText("Y".equals(mCartoonIntroduce.isChased) ? R.string.have_collect : R.string.collect);
        mBinding.btnChase.setBackgroundResource("Y".equals(mCartoonIntroduce.isChased) ? R.drawable.layout3 : R.drawable.layout2);
    }

    // 项目详情
    private void cartoonInfo() {
        // Result "0" carries Data with the info; "8" opens a re-login dialog; "1111" and "4101"
        // show fixed toasts; any other code shows the decoded Desc.
        new NetworkTask.Builder().direct(App.SERVER_URL + "projectcartoon/getprojectlivecartooninfo")// 设置url
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken()).addParam("piId", id).addParam("mnId", mnid).listen(new INetworkListener () {

                @Override
                public void onSuccess(String response) {

                    try {
                        Log.d(TAG, "cartoonInfo():::response=" + response);
                        JSONObject json = new JSONObject(response);
                        String result = json.optString("Result");
                        String desc = json.optString("Desc");
                        if ("0".equals(result)) {
                            JSONObject data = json.optJSONObject("Data");
                            // projectLiveCartoonInfo is itself a JSON string inside Data, parsed
                            // into CartoonIntroduce by Gson.
                            mCartoonIntroduce = GsonUtils.instance().fromJson(data.optString("projectLiveCartoonInfo"), CartoonIntroduce.class);
                            // listener is the host activity stored in onAttach; flag "Y" marks the
                            // user as actor, and the same flag is posted as PROJECT_FLAG below.
                            listener.setIsActor("Y".equals(data.optString("flag")));
                            // Overwrites any "Y" onResume may have set earlier.
                            mIsVip = data.optString("isVip");
                            EventBus.getDefault().post(EventType.PROJECT_FLAG.setObject(data.optString("flag")));

                            // Called only after mCartoonIntroduce and mIsVip are set, since
                            // assemble reads both.
                            assemble();
                        } else if ("8".equals(result)) {
                            ReLoginDialog dialog = new ReLoginDialog(getActivity(), StringUtils.getInstance().setText(Util.unicode2String(desc)), new ReLoginDialog.OnDialogSureListener() {
                                @Override
                                public void onDialogSure() {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    // CLEAR_TOP brings an existing LoginActivity to the front
                                    // instead of stacking another.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    App.onlyLogin();
                                }
                            });
                            dialog.show();
                        } else if ("1111".equals(result)) {
                            ToastUtil.show("项目信息不存在");
                        } else if ("4101".equals(result)) {
                            ToastUtil.show("项目漫画不存在");
                        } else {
                            ToastUtil.show(Util.unicode2String(desc));
                        }

                    } catch (Exception e) {
                        // Errors are only logged, so the view stays unfilled and mCartoonIntroduce
                        // may stay null.
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Exception e) {
                    // Network failure is only logged; no retry and no toast.
                    e.printStackTrace();
                }
            }).build().execute();
    }

    // 装配简介视图

    final void assemble() {
        // Share menu only when there is a link to share; onMenuItemClick depends on it.
        if (!TextUtils.isEmpty(mCartoonIntroduce.shareUrl)) {
            mBinding.toolbar.inflateMenu(R.menu.cartoon_list);
            mBinding.toolbar.setOnMenuItemClickListener(this);
        }
        GlideUtil.setAvatar(this, mCartoonIntroduce.projectOwnerHeadImgUrl, mBinding.staffAvatar);

        // Grade row hidden when total grade or user count is 0, or when the count is at least the
        // total. Otherwise Util.division's string is shown, except "0.0" shows as "0.1" and "10.0"
        // as "10".
        if (mCartoonIntroduce.getTotalGrade() == 0 || mCartoonIntroduce.getGradeUserCnt() == 0
                || mCartoonIntroduce.getGradeUserCnt() >= mCartoonIntroduce.getTotalGrade()) {
            mBinding.rlGrade.setVisibility(View.GONE);
        } else {
            mBinding.rlGrade.setVisibility(View.VISIBLE);
            String division = Util.division(mCartoonIntroduce.getTotalGrade(), mCartoonIntroduce.getGradeUserCnt());
            if (division.equals("0.0")) {
                mBinding.tvGrade.setText("0.1");
            } else if (division.equals("10.0")) {
                mBinding.tvGrade.setText("10");
            } else {
                mBinding.tvGrade.setText(division);
            }
        }

        // Both callbacks return false, so Glide still sets the cover or the error image itself;
        // only bitmap results are also blurred with radius 30 into the header.
        Glide.with(this).load(mCartoonIntroduce.cartoonCoverUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource instanceof GlideBitmapDrawable) {
                    GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    mBinding.headerBackground.setImageBitmap(ImageUtil.doBlur(bitmap, 30, false));
                }
                return false;
            }
        }).into(mBinding.cartoonCover);
        mBinding.staffAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.startSelf(getActivity(), mCartoonIntroduce.projectOwnerAccount);
            }
        });
        mBinding.editorAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty editor list before reading index 0.
                if (!mCartoonIntroduce.cartoonEditorList.isEmpty()) {
                    UserInfoActivity.startSelf(getActivity(), mCartoonIntroduce.cartoonEditorList.get(0).editorAccount);
                }
            }
        });
        // Exactly 3 or 2 editors get their extra avatars. Any other size shows only the first
        // editor, if there is one. A list of 3 or more than 3
        // editors shows only the first one.
        if (mCartoonIntroduce.cartoonEditorList.size() == 3) {
            // Size 3 shows and binds all three avatars; sizes above 3 fall into the last branch
            // and show only the first.
            mBinding.editorAvatar2.setVisibility(View.VISIBLE);
            mBinding.editorAvatar3.setVisibility(View.VISIBLE);
            GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(0).editorHeadImgUrl, mBinding.editorAvatar);
            GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(1).editorHeadImgUrl, mBinding.editorAvatar2);
            GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(2).editorHeadImgUrl, mBinding.editorAvatar3);
            mBinding.editorAvatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startSelf(getActivity(), mCartoonIntroduce.cartoonEditorList.get(1).editorAccount);
                }
            });
            mBinding.editorAvatar3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startSelf(getActivity(), mCartoonIntroduce.cartoonEditorList.get(2).editorAccount);
                }
            });
        } else if (mCartoonIntroduce.cartoonEditorList.size() == 2) {
            // Two editors: second avatar shown and clickable, third hidden.
            mBinding.editorAvatar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.startSelf(getActivity(), mCartoonIntroduce.cartoonEditorList.get(1).editorAccount);
                }
            });
            mBinding.editorAvatar2.setVisibility(View.VISIBLE);
            mBinding.editorAvatar3.setVisibility(View.GONE);
            GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(0).editorHeadImgUrl, mBinding.editorAvatar);
            GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(1).editorHeadImgUrl, mBinding.editorAvatar2);
        } else {
            // Sizes 0, 1 or more than 3 hide avatars 2 and 3; avatar 1 gets an image only when the
            // list is not empty.
            mBinding.editorAvatar2.setVisibility(View.GONE);
            mBinding.editorAvatar3.setVisibility(View.GONE);
            if (!mCartoonIntroduce.cartoonEditorList.isEmpty()) {
                GlideUtil.setAvatar(this, mCartoonIntroduce.cartoonEditorList.get(0).editorHeadImgUrl, mBinding.editorAvatar);
            }
        }
        mBinding.cartoonTitle.setText(mCartoonIntroduce.cartoonTitle);
        mBinding.briefIntroduce.setText(mCartoonIntroduce.cartoonDesc);

        if ("Y".equals(mCartoonIntroduce.isChased)) {
            mBinding.btnChase.setText(R.string.have_collect);
            mBinding.btnChase.setBackgroundResource(R.drawable.layout3);
        } else {
            mBinding.btnChase.setText(R.string.collect);
            mBinding.btnChase.setBackgroundResource(R.drawable.layout2);
        }
        mBinding.btnChase.setOnClickListener(this);

        // A non-empty episode other than "0" shows a continue label, e.g. "12" gives 续看第12话;
        // otherwise 开始观看. ContinueReadEvent applies the same rule.
        if (!TextUtils.isEmpty(mCartoonIntroduce.historyEpisodeNo) && !"0".equals(mCartoonIntroduce.historyEpisodeNo)) {
            mBinding.btnStart.setText(String.format("续看第%s话", mCartoonIntroduce.historyEpisodeNo));
        } else {
            mBinding.btnStart.setText("开始观看");
        }

        // Forward link visible only when toMovieSwitch is "Y"; its text is set either way.
        if ("Y".equals(mCartoonIntroduce.toMovieSwitch)) {
            mBinding.tvForward.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvForward.setVisibility(View.GONE);
        }
        mBinding.tvForward.setText(mCartoonIntroduce.toMovieMsg);
        mBinding.btnStart.setOnClickListener(this);
        mBinding.ivOrder.setOnClickListener(this);
        mBinding.tvOrder.setOnClickListener(this);
        mBinding.tvForward.setOnClickListener(this);

        // Builds the episode range tabs for the current sortOrder.
        sort();
    }

    private void sort() {
        // Util.mathCeil turns the episode count into a tab width; with either at 0 it returns
        // early and leaves any earlier tabs in place.
        int total = mCartoonIntroduce.currentEpisode;
        int interval = Util.mathCeil(total);

        if (total == 0 || interval == 0) return;

        List<String> titles = new ArrayList<String>();

        int pageSize = 0;

        // Number of tabs is total divided by interval, rounded up.
        if (total % interval == 0) {
            pageSize = total / interval;
        } else {
            pageSize = total / interval + 1;
        }

        for (int i = 0; i < pageSize; i++) {
            // Every tab but the last covers a full interval; the last tab ends at total. Example:
            // total 45, interval 20 gives "1-20", "21-40", "41-45" ascending, or "20-1", "40-21",
            // "45-41" otherwise.
            if (i < pageSize - 1) {
                if ("ASC".equalsIgnoreCase(mCartoonIntroduce.sortOrder)) {
                    int start = i * interval + 1;
                    int end = (i + 1) * interval;
                    titles.add(start + "-" + end);
                } else {
                    int start = (i + 1) * interval;
                    int end = i * interval + 1;
                    titles.add(start + "-" + end);

                }
            } else {
                if ("ASC".equalsIgnoreCase(mCartoonIntroduce.sortOrder)) {
                    int start = i * interval + 1;
                    int end = total;
                    titles.add(start + "-" + end);
                } else {
                    int start = total;
                    int end = i * interval + 1;
                    titles.add(start + "-" + end);

                }
            }
        }

        // For descending order the list is reversed so the newest range comes first, e.g. "45-41",
        // "40-21", "20-1". The label and icon are set here as well because assemble also calls
        // sort.
        if (!"ASC".equalsIgnoreCase(mCartoonIntroduce.sortOrder)) {
            Collections.reverse(titles);
            mBinding.tvOrder.setText("倒序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_desc);
        } else {
            mBinding.tvOrder.setText("正序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_asc);
        }

        //刷新界面
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), titles);
        // A new adapter is built on each sort; its constructor clears the old list pages first.
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabLayout.setViewPager(mBinding.viewPager);
    }

    /**
     * Applies an adapter and tab binding the same way as the end of sort(), for the given manager
     * and titles.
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
     * Creates every page up front in the constructor, one per range title; getItem just returns
     * the stored fragment.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private int count;
        private List<String> titles;
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            // Drop the list pages created for the previous sort order
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            List<Fragment> last = new ArrayList<Fragment>();
            // Collects every CartoonListFragment the child manager holds, whatever the sort order
            // that created it.
            for (Fragment f : fm.getFragments()) {
                if (f instanceof CartoonListFragment) {
                    last.add(f);
                }
            }
            for (int i = 0; i < last.size(); i++) {
                mFragmentTransaction.remove(last.get(i));
            }
            mFragmentTransaction.commit();
            // Runs the removal immediately. Otherwise FragmentPagerAdapter would find an old page
            // under the same position tag and reattach it instead of calling getItem, leaving
            // stale ranges.
            fm.executePendingTransactions();

            // titles must be stored before the loop because getPageTitle reads this.titles.
            count = titles.size();
            this.titles = titles;

            Fragment listFragment;
            for (int i = 0; i < count; i++) {
                // Each page gets the sort order, its range title such as "1-20", the cartoon title
                // and the last read episode.
                listFragment = CartoonListFragment.newInstance(mCartoonIntroduce.sortOrder, getPageTitle(i)
                        .toString(), mCartoonIntroduce.cartoonTitle, mCartoonIntroduce.historyEpisodeNo);
                fragments.add(listFragment);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered for the whole attach period and unregistered in onDetach; the cast throws
        // ClassCastException if the host does not implement ProjectListener.
        EventBus.getDefault().register(this);
        listener = (ProjectListener) context;
    }

    @Override
    public void onDetach() {
        // Cleared before unregistering, so a late info response would fail on a null listener.
        listener = null;
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    public void onEventMainThread(ShareEvent event) {
        // While armed, three cases report a share, each needing a non-empty shareUrl. First,
        // webpageUrl equals shareUrl and result is "success". Second, webpageUrl is "success" and
        // result is "success". Third, result alone is "success". Each clears isShare first, so one
        // click reports once.
        if (isShare) {
            if (!TextUtils.isEmpty(mCartoonIntroduce.shareUrl) && mCartoonIntroduce.shareUrl.equals(event.webpageUrl)) {
                Log.d(TAG, "result=" + event.result);
                if ("success".equals(event.result)) {
                    isShare = false;
                    Log.d(TAG, "share success");
                    onShareSucess();
                }
            } else if (!TextUtils.isEmpty(mCartoonIntroduce.shareUrl) && "success".equals(event.webpageUrl)) {
                if ("success".equals(event.result)) {
                    isShare = false;
                    Log.d(TAG, "share success");
                    onShareSucess();
                }
            } else if (!TextUtils.isEmpty(mCartoonIntroduce.shareUrl) && "success".equals(event.result) && "success".equals(event.result)) {
                isShare = false;
                Log.d(TAG, "share success");
                onShareSucess();
            }
        }
    }

    public void onEventMainThread(ContinueReadEvent event) {
        // Only events for this project apply; lcId is also stored so the start button continues
        // from that chapter.
        if (id.equals(event.id)) {
            mCartoonIntroduce.historyEpisodeNo = event.historyEpisodeNo;
            if (!TextUtils.isEmpty(mCartoonIntroduce.historyEpisodeNo) && !"0".equals(mCartoonIntroduce.historyEpisodeNo)) {
                mBinding.btnStart.setText(String.format("续看第%s话", mCartoonIntroduce.historyEpisodeNo));
            } else {
                mBinding.btnStart.setText("开始观看");
            }
            mCartoonIntroduce.lcId = event.lcId;
        }
    }

    public void onShareSucess() {
        // Reports the share with shareType "1", retry(0) and no listener, so the response and any
        // failure are ignored.
        new NetworkTask.Builder().direct(App.SERVER_URL + "projectcartoon/share")// 设置url
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken()).addParam("piId", id).addParam("shareType", "1").retry(0).build().execute();
    }
}
