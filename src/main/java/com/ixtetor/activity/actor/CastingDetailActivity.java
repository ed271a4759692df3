/*
 * Shows one casting call: a collapsing header with cover, blurred backdrop and details, sign-up
 * and read buttons, and a paged three-column grid of candidate actors that users can vote for.
 * onCreate reads the plcrid extra and initView wires the grid and listeners, then getDetail
 * fetches the call; both its success and failure callbacks go on to onLoadMore, which fetches
 * candidate pages. info fills the header, derives hasEnd from the registration deadline and
 * decides which buttons are enabled. mIsVip, hasEnd and status are handed to CastingDetailAdapter
 * after they change, and a Handler shows or clears the toolbar title as the app bar scrolls.
 */
package com.ixtetor.activity.actor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.adapter.CastingDetailAdapter;
import com.ixtetor.bean.CandidateActorsBean;
import com.ixtetor.bean.PreLiveCartoonBean;
import com.ixtetor.bean.Response.CastingActorResponse;
import com.ixtetor.bean.Response.CastingDetailResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.dialog.ApplyActorDialog;
import com.ixtetor.dialog.SignActDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.dialog.VoteToVipDialog;
import com.ixtetor.events.ActorButtonEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CastingDetailActivity extends BaseActivity implements DynamicLoadListener, AppBarLayout.OnOffsetChangedListener {
    @Bind(R.id.header_background)
    ImageView mHeaderBackground;
    @Bind(R.id.cover)
    ImageView mCover;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.author)
    TextView mAuthor;
    @Bind(R.id.type)
    TextView mType;
    @Bind(R.id.role)
    TextView mRole;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.loacl)
    TextView mLoacl;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.desc)
    TextView mDesc;
    @Bind(R.id.iv_launch)
    ImageView mIvLaunch;
    @Bind(R.id.tv_remaining)
    TextView mTvRemaining;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.tv_read)
    TextView mTvRead;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    @Bind(R.id.rl_content)
    RelativeLayout mRlContent;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    /**
     * True while the description is expanded to all its lines; toggled by the iv_launch click.
     */
    private boolean isLaunch = false;
    /**
     * True while the toolbar title should be visible; set by onOffsetChanged and read again when
     * the delayed show message arrives.
     */
    private boolean isTitleShow = false;
    /**
     * Shared with the adapter: index 0 holds an empty placeholder bean added when page 1 loads,
     * and candidates follow from index 1.
     */
    private List<CandidateActorsBean> actorList = new ArrayList<>();
    /**
     * "Y" or "N"; replaced by the detail response in info and raised to "Y" in onResume, then
     * passed on to the adapter.
     */
    private String mIsVip = "N";
    private CastingDetailAdapter mCastingDetailAdapter;
    /**
     * True once the deadline has passed or could not be parsed; it decides the button states and
     * is passed to the adapter with every page.
     */
    private boolean hasEnd = false;
    private String status;
    /**
     * Toolbar and header heights in pixels, read after layout through post; both are 0 until those
     * runnables have run.
     */
    private int actionBarSize;
    private int headerSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPlcrid = getIntent().getStringExtra("plcrid");
        initView();
    }

    private void initView() {
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The adapter receives the current values of mIsVip and hasEnd, not the fields themselves,
        // so later changes reach it only through setStatus, updateState and notifyVip.
        mCastingDetailAdapter = new CastingDetailAdapter(this, this, actorList, mIsVip, hasEnd);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Items of view type 2 take one of the three columns, giving three candidates per row;
        // every other view type fills the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //此处的position从0开始计数
                if (mCastingDetailAdapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return 3;
            }
        });
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(mCastingDetailAdapter);
        // Both buttons stay disabled until info enables them from the schedule and deadline; if
        // the detail request fails they remain disabled.
        mTvSign.setEnabled(false);
        mTvRead.setEnabled(false);
        mHeaderBackground.setBackgroundResource(R.color.colorPrimary);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        // The offset listener compares against actionBarSize and headerSize, which stay 0 until
        // the posted measurements below have run.
        mAppbar.addOnOffsetChangedListener(this);

        // The toolbar's height is 0 before its first layout, so it is read in a runnable that runs
        // after layout.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                actionBarSize = mToolbar.getHeight();
            }
        });
        setHeadSize();
        // A visitor (way "2") is asked to log in; a non-VIP whose vote count for this candidate is
        // already 1 gets the VIP dialog; everyone else votes for the item at position p.
        mCastingDetailAdapter.setVoteListener(new CastingDetailAdapter.VoteListen() {

            @Override
            public void voteListener(CandidateActorsBean bean, int p) {
                if ("2".equals(App.getUserInfo().getWay())) {// 游客（未登录）
                    TouristsDialog.start(CastingDetailActivity.this);
                } else if (Integer.valueOf(bean.getUserVotedNum()) == 1 && "N".equals(mIsVip)) {
                    VoteToVipDialog voteToVipDialog = new VoteToVipDialog(CastingDetailActivity.this);
                    voteToVipDialog.show();
                } else {
                    vote(bean.getLcpaId(), p);
                }
            }
        });
        getDetail();
        // 600 ms after setup the toolbar title is cleared and the flag reset, so the bar starts
        // expanded with no title even if info has already set it.
        mTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTitle.setText("");
                isTitleShow = false;
            }
        },600);
    }

    private void setHeadSize() {
        // The header height is read after the next layout, because it changes whenever the
        // description is expanded or collapsed.
        mRlContent.post(new Runnable() {
            @Override
            public void run() {
                headerSize = mRlContent.getHeight();
            }
        });

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 with the bar fully expanded and grows negative as it collapses, so
        // the title appears once the header has scrolled to within 20 dp of the toolbar. Example:
        // toolbar 168 px, header 600 px, 20 dp = 60 px at density 3 gives r = -372, so offsets of
        // -372 or below show it.
        int r = actionBarSize - headerSize + DensityUtil.dip2px(App.context,20);
        if (verticalOffset <= r) {
            if (!isTitleShow) {
                isTitleShow = true;
                // Showing is delayed 300 ms while hiding is immediate; the flag ensures only one
                // message is sent per crossing of the threshold.
                hander.sendEmptyMessageDelayed(1,300);
            }
        } else {
            if (isTitleShow) {
                isTitleShow = false;
                hander.sendEmptyMessage(2);
            }
        }
    }

    /**
     * This Handler is bound to the main looper; its delayed messages are removed in onDestroy().
     */
    private Handler hander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case  1:
                    // Drops any further queued messages of the same kind, so one crossing yields
                    // one title update.
                    removeMessages(1);
                    // The bar may have scrolled back within the 300 ms delay, which clears the
                    // flag, so the title is set only if it is still wanted.
                    if (isTitleShow) {
                        // The title is empty when the detail response has not arrived yet.
                        mTitle.setText(mPreLiveCartoon == null ? "" : mPreLiveCartoon.getCartoonTitle());
                    }
                    break;
                case  2:
                    removeMessages(2);
                    mTitle.setText("");
                    break;
            }
        }
    };

    // 影片信息
    private PreLiveCartoonBean mPreLiveCartoon;
    private String mPlcrid;
    private int pageNow = 1;
    // 刷新
    private void onRefresh() {
        // Going back to page 1 makes onLoadMore clear the list and rebuild it with the placeholder
        // at index 0.
        pageNow = 1;
        onLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hander.removeCallbacksAndMessages(null);
        // After unbind the view fields are null, which is what the mTitle check in getDetail's
        // success callback relies on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_launch, R.id.tv_sign, R.id.tv_read})
    public void onViewClicked(View view) {
        // Only iv_launch acts here; tv_sign and tv_read get their own listeners in info.
        switch (view.getId()) {
            case R.id.iv_launch:
                if (isLaunch) {
                    isLaunch = false;
                    // Collapsing restores the two-line limit with a trailing ellipsis, the same
                    // state info sets after loading.
                    mDesc.setMaxLines(2);
                    mDesc.setEllipsize(TextUtils.TruncateAt.END);
                    mIvLaunch.setImageResource(R.drawable.actor_casting_launch);
                } else {
                    isLaunch = true;
                    mDesc.setMaxLines(Integer.MAX_VALUE);
                    mIvLaunch.setImageResource(R.drawable.actor_casting_shrink);
                }
                // The header's height changes with the description's line count, so it is measured
                // again after the toggle.
                setHeadSize();
                break;
        }
    }

    private void getDetail() {
        // A missing plcrid also ends here with the network error toast, and the candidate list is
        // not requested either, since this method's callbacks are what call onLoadMore.
        if (!Util.isNetworkConnected(this) || TextUtils.isEmpty(mPlcrid)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            return;
        }
        showOrHideLoading(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "actor/prelivecartoon")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("plcrId", mPlcrid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // mTitle is null after onDestroy has unbound the views, so a late response
                        // is dropped.
                        if (mTitle == null) {
                            return;
                        }
                        showOrHideLoading(false);
                        CastingDetailResponse r = fromJson(response, CastingDetailResponse.class);
                        if (r.isSuccess()) {
                            // info runs before onLoadMore so that hasEnd and mIsVip are already
                            // set when the first page calls updateState.
                            info(r.mData);
                        } else {
                            toast(r.msg());
                        }
                        onLoadMore();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showOrHideLoading(false);
                        e.printStackTrace();
                        ToastUtil.show(getResources().getString(R.string.network_error));
                        // The candidate list is still requested after a failed detail load, with
                        // hasEnd and mIsVip left at their defaults.
                        onLoadMore();
                    }
                }).build().execute();
    }


    private void info(CastingDetailResponse.Data data) {
        mPreLiveCartoon = data.getPreLiveCartoon();
        status = mPreLiveCartoon.getStatus();
        mCastingDetailAdapter.setStatus(status);
        // isActor is captured by the sign-up listener below, so it keeps the value from this
        // response.
        String isActor = data.getIsActor();
        mIsVip = data.getIsVip();

        if (!TextUtils.isEmpty(mPreLiveCartoon.getCartoonTitle())) {
            mTvTitle.setText(mPreLiveCartoon.getCartoonTitle());
            mTitle.setText(mPreLiveCartoon.getCartoonTitle());
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getEditorNick())) {
            mAuthor.setText("作者：" + mPreLiveCartoon.getEditorNick());
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getCartoonTags())) {
            mType.setText("类型：" + mPreLiveCartoon.getCartoonTags());
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getRoleNum())) {
            mRole.setText("角色数量：" + mPreLiveCartoon.getRoleNum() + "个");
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getStartDate())) {
            mTime.setText("开拍日期：" + mPreLiveCartoon.getStartDate());
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getStartAddress())) {
            mLoacl.setText("开拍地点：" + mPreLiveCartoon.getStartAddress());
        }
        if (!TextUtils.isEmpty(mPreLiveCartoon.getCartoonDesc())) {
            mDesc.setText(mPreLiveCartoon.getCartoonDesc());
        }
        // The expand arrow is shown only when the description runs past two lines; the text is
        // then clamped to two lines with an ellipsis.
        if (mDesc.getLineCount() <= 2) {
            mIvLaunch.setVisibility(View.INVISIBLE);
        } else {
            mIvLaunch.setVisibility(View.VISIBLE);
        }
        mDesc.setMaxLines(2);
        mDesc.setEllipsize(TextUtils.TruncateAt.END);

        try {
            // The deadline must be in yyyy-MM-dd HH:mm:ss form; a parse failure or a missing value
            // goes to the catch block, which treats registration as closed.
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //截止时间
            String registEndDate = mPreLiveCartoon.getRegistEndDate();
            Date targetDate = time.parse(registEndDate);
            //当前时间
            Date date = new Date(System.currentTimeMillis());
            String currentTime = time.format(date);
            String targetTime = time.format(targetDate);
            int diffDay = TimeUtil.getTimeCompareByDay(targetDate, date);
            // When isDate2Bigger(currentTime, targetTime) returns false, registration counts as
            // closed and the remaining-time label is hidden.
            if (!TimeUtil.isDate2Bigger(currentTime, targetTime)) {
                hasEnd = true;
                mTvRemaining.setVisibility(View.INVISIBLE);
            } else {
                // With a day difference of 0 the label counts hours instead, and 0 hours is raised
                // to 1, so the label never reads 0 hours.
                if (diffDay == 0) {
                    hasEnd = false;
                    int diffHour = TimeUtil.getTimeCompareByHour(targetDate, date);
                    if (diffHour == 0) {
                        diffHour = 1;
                    }
                    mTvRemaining.setText("距报名截止还有" + (diffHour) + "小时");
                } else {
                    hasEnd = false;
                    mTvRemaining.setText("距报名截止还有" + diffDay + "天");
                }
            }
        } catch (Exception e) {
            // Any failure while reading the deadline closes registration rather than leaving the
            // buttons usable.
            hasEnd = true;
            toast("截止日期有误，请退出刷新");
            mTvRemaining.setVisibility(View.INVISIBLE);
        }

        // Closed: both buttons greyed. Open with schedule "2": read is enabled, and sign is
        // enabled unless haveApply is "Y", in which case it shows as applied. Open with any other
        // schedule: both greyed and left disabled.
        if (hasEnd) {
            mTvSign.setText("已截止");
            mTvSign.setBackgroundResource(R.drawable.bg_8_black_all);
            mTvRead.setBackgroundResource(R.drawable.bg_8_black_all);
        } else {
            if ("2".equals(mPreLiveCartoon.getSchedule())) {
                if ("Y".equals(mPreLiveCartoon.getHaveApply())) {
                    mTvSign.setBackgroundResource(R.drawable.bg_8_black_all);
                    mTvSign.setText("已报名");
                } else {
                    mTvSign.setEnabled(true);
                }
                mTvRead.setEnabled(true);
            } else {
                mTvSign.setBackgroundResource(R.drawable.bg_8_black_all);
                mTvRead.setBackgroundResource(R.drawable.bg_8_black_all);
            }
        }
        // Replaces the listener set during binding. Order of checks: missing plcrid gives an error
        // toast, a visitor is asked to log in, an actor or applyActorState "3" opens the sign-up
        // dialog, state "2" reports the application is under review, and anyone else gets the
        // apply-actor dialog.
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPlcrid)) {
                    toast("出错啦！");
                } else {
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(CastingDetailActivity.this);
                    } else if ("Y".equals(isActor)) {
//                        演员报名入口
                        setSignUpDialog(mPlcrid);
                    } else if ("3".equals(mPreLiveCartoon.getApplyActorState())){
                        setSignUpDialog(mPlcrid);
                    }else if ("2".equals(mPreLiveCartoon.getApplyActorState())){
                        toast("演员申请正在审核中");
                    } else {
                        ApplyActorDialog actorDialog = new ApplyActorDialog(CastingDetailActivity.this);
                        actorDialog.show();
                    }
                }
            }
        });

        // 看漫画
        mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors get the login prompt; others open DoujinNumActivity with this casting
                // call's fId.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(CastingDetailActivity.this);
                } else {
                    Intent intent = new Intent(CastingDetailActivity.this, DoujinNumActivity.class);
                    intent.putExtra("fId", mPreLiveCartoon.getfId());
                    startActivity(intent);
                }
            }
        });

        // The cover loads into mCover; when it arrives as a bitmap drawable, a blurred copy
        // (radius 30) becomes the header background. Returning false from both callbacks lets
        // Glide still handle the target itself.
        Glide.with(this)
                .load(mPreLiveCartoon.getCartoonCoverImgUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource instanceof GlideBitmapDrawable) {
                            GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            mHeaderBackground.setImageBitmap(ImageUtil.doBlur(bitmap, 30, false));
                        }
                        return false;
                    }
                })
                .into(mCover);

    }

    // 弹出报名框
    private void setSignUpDialog(final String plcrid) {
        // The dialog's confirm callback calls signUp with the plcrid captured here.
        SignActDialog actDialog = new SignActDialog(CastingDetailActivity.this);
        actDialog.setSignUpActorLiseten(new SignActDialog.SignUpActorLiseten() {
            @Override
            public void signUpAct() {
                signUp(plcrid);
            }
        });
        actDialog.show();
    }


    private void signUp(String plcrid) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "actor/applycandidateactors")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("plcrId", plcrid)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        SimpleResponse r = fromJson(response, SimpleResponse.class);
                        // Result "0" means success: the local copy is marked as applied with
                        // schedule "2", the sign button is disabled, and the candidate list is
                        // reloaded from page 1.
                        if ("0".equals(r.getResult())) {
                            toast("报名成功");
                            if (mPreLiveCartoon != null) {
                                mPreLiveCartoon.setSchedule("2");
                                mPreLiveCartoon.setHaveApply("Y");
                                mTvSign.setBackgroundResource(R.drawable.bg_8_black_all);
                                mTvSign.setText("已报名");
                                mTvSign.setEnabled(false);
                                onRefresh();
                            }
                        } else {
                            // The description arrives unicode-escaped and is converted before it
                            // is shown.
                            toast(Util.unicode2String(r.getDesc()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getResources().getString(R.string.network_error));
                    }
                }).build().execute();
    }

    private void vote(String lcpaId, final int position) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "actor/vote")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("lcpaId", lcpaId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        SimpleResponse r = fromJson(response, SimpleResponse.class);
                        if ("0".equals(r.getResult())) {
                            toast("投票成功");
                            // Position 0 is the placeholder and is skipped, as is any index past
                            // the list's end. Both the user's count and the total are raised by
                            // one, for example "3" becomes "4", and only that item is redrawn.
                            if (position != 0 && position <= actorList.size() - 1) {
                                actorList.get(position).setUserVotedNum(String.valueOf(Integer.valueOf(actorList.get(position).getUserVotedNum()) + 1));
                                actorList.get(position).setVoteNum(String.valueOf(Integer.valueOf(actorList.get(position).getVoteNum()) + 1));
                                mCastingDetailAdapter.notifyItemChanged(position);
                            }
                        } else {
                            toast(Util.unicode2String(r.getDesc()));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getResources().getString(R.string.network_error));
                    }
                }).build().execute();
    }

    @Override
    public void onLoadMore() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getResources().getString(R.string.network_error));
            return;
        }
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "actor/prelivecartooncandidateactors")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("plcrId", mPlcrid)
                .addParam("pageNow", String.valueOf(pageNow))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        CastingActorResponse r = fromJson(response, CastingActorResponse.class);
                        if (r.isSuccess()) {
                            // Page 1 starts a fresh list with the empty placeholder at index 0
                            // before the candidates are added.
                            if (pageNow == 1) {
                                actorList.clear();
                                actorList.add(new CandidateActorsBean());
                            }
                            actorList.addAll(r.mData.getCandidateActors());
                            // A full page (pageSize equal to currentSize, compared as strings)
                            // means more may follow, so pageNow advances and the adapter is told
                            // loading can go on; for example "20" and "20" moves to page 2, while
                            // "20" and "7" stops.
                            if (TextUtils.equals(r.mData.getPageSize(), r.mData.getCurrentSize())) {
                                pageNow++;
                                mCastingDetailAdapter.updateState(true, hasEnd, mIsVip);
                            } else {
                                mCastingDetailAdapter.updateState(false, hasEnd, mIsVip);
                            }
                        } else {
                            toast(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getResources().getString(R.string.network_error));
                    }
                }).build().execute();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The VIP check runs on every resume but only ever raises mIsVip to "Y"; it is never set
        // back to "N" here.
        if (mCastingDetailAdapter != null) {
            boolean b = AppContext.validateVipAuth(this);
            if (b) {
                mIsVip = "Y";
                mCastingDetailAdapter.notifyVip(mIsVip);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; a successful application marks the state "2", so
     * the next sign-up click reports that the application is under review.
     */
    public void onEventMainThread(ActorButtonEvent e) {
        if (e.isSuccess) {
            mPreLiveCartoon.setApplyActorState("2");

        }
    }
}
