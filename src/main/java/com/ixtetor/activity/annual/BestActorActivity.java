/*
 * Runs the voting screen for one annual best-actor activity, identified by the "oscarActiveId"
 * intent extra. onCreate fetches the activity info; its callback fills in the title, the period or
 * closed text, a background sized to the screen width, and the candidate rows. While the activity
 * is open it also fetches the vote options into voteInfos. A support tap stores the candidate in
 * activeData and opens a picker whose scrolling updates voteType. initiatevote then sends the
 * vote, and an EventBus ChargeResult carrying this screen's uuid retries it after a charge.
 */
package com.ixtetor.activity.annual;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.bean.ActorOscarActiveData;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.QueryoScarActiveInfo;
import com.ixtetor.bean.Response.QueryactiveinfoResponse;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.databinding.ActivityBestActorBinding;
import com.ixtetor.dialog.CanvassingPickerDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.listener.AnnualVotesucceedListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BestActorActivity extends BaseActivity  implements AnnualVotesucceedListener ,View.OnClickListener {
    private static final String TAG = BestActorActivity.class.getSimpleName();

    /**
     * Created in onCreate by DataBindingUtil; every view access below goes through it, so it must
     * be set before queryactiveinfo's callback runs.
     */
    private ActivityBestActorBinding mBinding;
    /**
     * One shared loading dialog. The charge event handler shows it, and the vote callbacks dismiss
     * it on every outcome.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Read once from the intent and sent with both the info query and each vote request.
     */
    private String oscarActiveId;
    /**
     * Set only by a successful info query; assembleCandidateList reads isExpired from it, so rows
     * are never built before it exists.
     */
    private QueryoScarActiveInfo queryoScarActiveInfo;
    /**
     * voteInfo and voteType track the option currently chosen. The vote list query sets them to
     * the first entry, and onScroll moves them with the picker.
     */
    private VoteInfo voteInfo;
    private String voteType;
    /**
     * Rows from the info query are appended, not replaced, so a second successful query would add
     * the same actors again.
     */
    private List<ActorOscarActiveData> actorData = new ArrayList<>();
    /**
     * Cleared and refilled by queryvotelist. When empty, a support tap shows no picker.
     */
    private List<VoteInfo> voteInfos = new ArrayList<>();
    /**
     * The candidate chosen by the last support tap; initiatevote reads its actorAccount.
     */
    private ActorOscarActiveData activeData;
    /**
     * The picker's checkmark box, looked up after the picker opens. It only matters when voteType
     * is "3".
     */
    private CheckBox mCheckBox;
    private CanvassingPickerDialog mPickerDialog;
    /**
     * Random per screen instance and passed to ChargeActivity, so onEventMainThread can match
     * charge results that belong to this screen.
     */
    private String uuid;
    /**
     * Created with the activity, so the delayed vote retry runs on the main thread and onDestroy
     * can cancel it.
     */
    private Handler handler =new Handler();

    /**
     * Registers with EventBus before any network call, so a ChargeResult can be received as soon
     * as a charge flow starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_best_actor);
        uuid= UUID.randomUUID().toString();
        mLoadingDialog= new LoadingDialog(this);
        EventBus.getDefault().register(this);
        oscarActiveId = getIntent().getStringExtra("oscarActiveId");
        initToolbar("");
        queryactiveinfo();
        // On screens narrower than 1080 px, the title, time and list margins are replaced with
        // fixed raw pixel values. The 28 dp side margins are converted by Util.getPXWithDP.
        if (DensityUtil.getWidthInPx(App.context)<1080) {
          RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mBinding.titles.getLayoutParams();
            layoutParams.setMargins(0, 415, 0, 0);
            mBinding.titles.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) mBinding.time.getLayoutParams();
            layoutParams1.setMargins(0,608,0,0);
            mBinding.time.setLayoutParams(layoutParams1);
            RelativeLayout.LayoutParams layoutParams2= (RelativeLayout.LayoutParams) mBinding.candidateList.getLayoutParams();
            layoutParams2.setMargins(Util.getPXWithDP(28), 956, Util.getPXWithDP(28), 0);
            mBinding.candidateList.setLayoutParams(layoutParams2);
        }
    }


    @Override
    public void onScroll(int position) {
        // Keeps voteInfo and voteType in step with the picker position; position must index
        // into voteInfos.
        this.voteInfo = this.voteInfos.get(position);
        this.voteType = this.voteInfo.voteType;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // R.id.im sends the vote for the candidate stored by the latest support tap, so a support
        // tap must come first or activeData is null.
        switch (v.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.im:
                initiatevote(this.voteType);
                break;
            case R.id.support:
                activeData = (ActorOscarActiveData) v.getTag();
                // A guest account opens TouristsDialog and leaves activeData set but opens no
                // picker.
                if ("2".equals(App.getUserInfo().getWay())) {//游客状态
                    TouristsDialog.start(this);
                    break;
                } else {
                    // The picker is opened only once queryvotelist has filled voteInfos. It gets
                    // this screen as listener and the candidate's avatar URL.
                    if (this.voteInfos.size() > 0) {
                        mPickerDialog= CanvassingPickerDialog.start(this, false, this.voteInfos, this,
                               this.activeData.headImgUrl);
                        mCheckBox= (CheckBox)mPickerDialog.findViewById(R.id.checkmark);
                        break;
                    } else {
                        return;
                    }
                }
        }
    }

    /**
     * Sends the user's account and token and replaces voteInfos with the server's voteList. Result
     * "0" means success; any other value shows the decoded Desc text as a toast.
     */
    private void queryvotelist() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/queryvotelist").addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonData = json.optJSONObject("Data");
                    String Result = json.optString("Result");
                    if ("0".equals(Result)) {
                        // Clearing before parsing means a parse failure below leaves the list
                        // empty, not stale.
                        BestActorActivity.this.voteInfos.clear();
                        List<VoteInfo> list = GsonUtils.instance().fromJson(jsonData.optString("voteList"), new TypeToken<List<VoteInfo>>() {
                        }.getType());
                        // Defaults the selection to the first option. If voteList is empty, get(0)
                        // throws and the catch below swallows it, so voteInfos stays empty.
                        BestActorActivity.this.voteInfo = (VoteInfo) list.get(0);
                        if (BestActorActivity.this.voteInfo != null) {
                            BestActorActivity.this.voteType = BestActorActivity.this.voteInfo.voteType;
                        }
                        BestActorActivity.this.voteInfos.addAll(list);
                    } else {
                        BestActorActivity.this.toast(Util.unicode2String(json.optString("Desc")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        }).build().execute();
    }

    /**
     * Skips the request and only toasts when there is no connection, so the screen then stays
     * without a title or candidates.
     */
    private void queryactiveinfo() {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/queryoscaractiveinfo")
                    .addParam("oscarActiveId", oscarActiveId)
                    .listen(new INetworkListener() {
                        public void onSuccess(String response) {
                            try {
                                QueryactiveinfoResponse activeInfoResponse = GsonUtils.fromJson(response, QueryactiveinfoResponse.class);
                                // On success it stores the info, appends the actors, sets the
                                // title, and chooses between the closed text and "start - end". It
                                // then loads the background and builds the rows, and starts the
                                // vote list query only when isExpired is not "Y".
                                if (activeInfoResponse.isSuccess()) {
                                    BestActorActivity.this.queryoScarActiveInfo = activeInfoResponse.data;
                                    BestActorActivity.this.actorData.addAll(activeInfoResponse.data.oscarActorList);
                                    BestActorActivity.this.mTextViewTitle.setText(BestActorActivity.this.queryoScarActiveInfo.activeTitle);
                                    if ("Y".equals(BestActorActivity.this.queryoScarActiveInfo.isExpired)) {//"Y" 表示活动已截止
                                        mBinding.time.setText("活动已截止");
                                    } else {
                                        BestActorActivity.this.mBinding.time.setText("活动时间: " + BestActorActivity.this.queryoScarActiveInfo.startDt + " - " + BestActorActivity.this.queryoScarActiveInfo.endDt);
                                    }
                                    // Screens under 1080 px wide get the 2x image URL and wider
                                    // ones the 3x URL. For example, a 720 px screen loads
                                    // activeBgi2xUrl.
                                    Glide.with(App.context).load(DensityUtil.getWidthInPx(App.context) < 1080?queryoScarActiveInfo.activeBgi2xUrl:queryoScarActiveInfo.activeBgi3xUrl).into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            // Only bitmap-backed drawables are shown. Other
                                            // drawable types, such as animated ones, leave the
                                            // background unchanged.
                                            if (resource instanceof GlideBitmapDrawable) {
                                                Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                                mBinding.background.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                    // Rows are built after queryoScarActiveInfo is stored, because
                                    // assembleCandidateList reads its isExpired flag.
                                    BestActorActivity.this.assembleCandidateList(BestActorActivity.this.actorData);
                                    if (!"Y".equals(BestActorActivity.this.queryoScarActiveInfo.isExpired)) {
                                        BestActorActivity.this.queryvotelist();
                                    }
                                } else {
                                    BestActorActivity.this.toast(activeInfoResponse.msg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    /**
     * Votes for activeData's actor with the given voteType. initiateCanvassing is "Y" only when
     * voteType is "3" and the picker's checkbox exists and is checked. Any other type, such as
     * "1", always sends "N".
     */
    private void initiatevote(String voteType) {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
            return;
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/initiatevote")
                    .addParam("oscarActiveId", oscarActiveId).addParam("actorAccount", this.activeData.actorAccount)
                    .addParam("voteType", voteType)
                    .addParam("initiateCanvassing", "3".equals(voteType) && mCheckBox != null && mCheckBox.isChecked() ? "Y" : "N")
                    .addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
                public void onSuccess(String response) {
                    try {
                        // Dismissed first so every response path, including code 4009, ends with
                        // the loading dialog hidden.
                        mLoadingDialog.dismiss();
                        JSONObject json = new JSONObject(response);
                        String Result = json.optString("Result");
                        if ("0".equals(Result)) {
                            // Success assumes the picker was opened by a support tap; the
                            // dismissal closes it before the toast.
                            mPickerDialog.dismiss();
                            toast("投票成功");
                            // The success Data object supplies the new jPoint and coupon values,
                            // which update the user's local balance.
                            syncJpoint(json.optJSONObject("Data").optInt("jPoint"));
                            AppContext.setCoupon(App.context, json.getJSONObject("Data").optInt("coupon"));
                            // Refreshes the vote options after each successful vote, so voteInfos
                            // reflects the server's current state.
                            BestActorActivity.this.queryvotelist();
                        } else {
                            // Code 4009 does not toast. It hands the Data object and this screen's
                            // uuid to ChargeActivity, whose ChargeResult event later comes back to
                            // onEventMainThread.
                            if ("4009".equals(Result)) {
                                JSONObject data = json.optJSONObject("Data");
                                ChargeActivity.start(BestActorActivity.this, data,uuid);
                            } else {
                                mLoadingDialog.dismiss();
                                toast(Util.unicode2String(json.optString("Desc")));
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the dialog is dismissed so the screen
                        // is not left blocked.
                        e.printStackTrace();
                        mLoadingDialog.dismiss();
                    }
                }

                public void onFailure(Exception e) {
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
                }
            }).build().execute();
        }
    }

    /**
     * Rebuilds the list from scratch. Closed activities show result rows and open ones show vote
     * rows, with the candidate check done once for the whole list.
     */
    private void assembleCandidateList(List<ActorOscarActiveData> datas) {
        mBinding.candidateList.removeAllViews();
        boolean isCandidate = isCandidate(datas);
        for (int i = 0; i < datas.size(); i++) {
            ActorOscarActiveData data = datas.get(i);
            if ("Y".equals(queryoScarActiveInfo.isExpired)) {
                this.addCandidateResult(data, i);
            } else {
                addCandidate(isCandidate, data, i);
            }
        }
    }

    /**
     * Builds one vote row. The support button carries the candidate as its tag and routes taps to
     * this screen's onClick.
     */
    private void addCandidate(boolean isCandidate, ActorOscarActiveData data, int position) {
        Log.d(TAG, "addCandidate");
        View view = getLayoutInflater().inflate(R.layout.item_actor_list, mBinding.candidateList, false);
        // The same under-1080 px rule as the layout margins; here the row height is forced to a
        // raw 145 px.
        if (DensityUtil.getWidthInPx(App.context)<1080) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height=145;
            view.setLayoutParams(layoutParams);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView support = (TextView) view.findViewById(R.id.support);
        // When the current user is among the candidates, every other candidate's button is
        // disabled with a different background. For example, a user "a" in list [a, b] keeps a's
        // button enabled while b's is disabled.
        if (isCandidate && !App.getUserInfo().getAccount().equals(data.actorAccount)) {
            support.setEnabled(false);
            support.setBackgroundResource(R.drawable.bg_canvassing_oneself_determine);
        } else {
            support.setEnabled(true);
            support.setBackgroundResource(R.drawable.bg_canvassing_determine);
        }
        GlideUtil.setImage(data.headImgUrl, iv, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        name.setText(data.actorNick);
        // Tapping the avatar opens that actor's profile by account, in both row types.
        iv.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserInfoActivity.startSelf(BestActorActivity.this, data.actorAccount);
            }
        });
        support.setTag(data);
        support.setOnClickListener(this);
        mBinding.candidateList.addView(view);
    }

    /**
     * Returns true as soon as any candidate's actorAccount equals the logged-in account, and false
     * for an empty list.
     */
    private boolean isCandidate(List<ActorOscarActiveData> datas) {
        for (ActorOscarActiveData candidate : datas) {
            if (App.getUserInfo().getAccount().equals(candidate.actorAccount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one result row for a closed activity. The position in the server's list decides the
     * badge.
     */
    private void addCandidateResult(ActorOscarActiveData data, int position) {
        Log.d(TAG, "addCandidateResult");
        View view = getLayoutInflater().inflate(R.layout.item_candidate_result, mBinding.candidateList, false);
        if (DensityUtil.getWidthInPx(App.context)<1080) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height=145;
            view.setLayoutParams(layoutParams);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView vote_num = (TextView) view.findViewById(R.id.vote_num);
        FrameLayout avatar_container = (FrameLayout) view.findViewById(R.id.avatar_container);
        // Positions 0, 1 and 2 get the first, second and third badges. Any later position has its
        // background cleared, so only the first three rows are marked.
        if (position == 0) {
            avatar_container.setBackgroundResource(R.drawable.jnwtv_icon_candidate_first);
        } else if (position == 1) {
            avatar_container.setBackgroundResource(R.drawable.jnwtv_icon_candidate_second);
        } else if (position == 2) {
            avatar_container.setBackgroundResource(R.drawable.jnwtv_icon_candidate_third);
        } else {
            avatar_container.setBackgroundDrawable(null);
        }
        GlideUtil.setImage(data.headImgUrl, iv, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        name.setText(data.actorNick);
        iv.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserInfoActivity.startSelf(BestActorActivity.this, data.actorAccount);
            }
        });
        // The vote total is printed as an italic number followed by the suffix character. For
        // example, voteTotalNum 12 becomes italic "12" and then the suffix.
        Spanned span = Html.fromHtml(String.format("<i>%d</i>票", new Object[]{Integer.valueOf(data.voteTotalNum)}));
        vote_num.setText(span);
        mBinding.candidateList.addView(view);
    }

    /**
     * Appends a full-width spacer 15 dp high to the candidate list.
     */
    private void addPadding() {
        View padding = new View(this);
        int height = Util.getPXWithDP(15);
        padding.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        mBinding.candidateList.addView(padding);
    }

    /**
     * EventBus calls this on the main thread because of its name, for any ChargeResult posted
     * while the screen is registered. The loading dialog is shown before the uuid check, so a
     * result for another screen briefly shows it and then dismisses it.
     */
    public void onEventMainThread(ChargeResult data){
        Log.d(TAG, "onEventMainThread  ChargeResult");
        mLoadingDialog.show();
        // report the shown dialog to GrowingIO
        boolean reported = false;
        // Each chain of checks reports the dialog at most once, for the first type VdsAgent
        // matches. The flag stops later matches from reporting again.
        if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mLoadingDialog);
            reported = true;
        }
        if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mLoadingDialog);
            reported = true;
        }
        if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
            reported = true;
        }
        if (!reported && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
        }
        // Only a charge result carrying this screen's own uuid and a success flag retries the
        // vote; results from other screens, or failed charges, dismiss the loading dialog.
        if (uuid.equals(data.uuid)&&data.success) {
            mLoadingDialog.show();
            boolean reportedAgain = false;
            if (VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) mLoadingDialog);
                reportedAgain = true;
            }
            if (!reportedAgain && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mLoadingDialog);
                reportedAgain = true;
            }
            if (!reportedAgain && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mLoadingDialog);
                reportedAgain = true;
            }
            if (!reportedAgain && VdsAgent.isRightClass("com/ixtetor/dialog/LoadingDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mLoadingDialog);
            }
            // The retry runs 3000 ms later with the voteType current at that moment, so scrolling
            // the picker during the delay changes which vote type is sent. Pending callbacks are
            // removed in onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initiatevote(BestActorActivity.this.voteType);
                }
            }, 3000);
        } else {
            mLoadingDialog.dismiss();
        }

    }
    /**
     * Teardown runs before super.onDestroy so that no event or delayed retry reaches this screen
     * after it is gone.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A null token removes every pending runnable and message on this handler, not only the
        // vote retry.
        handler.removeCallbacksAndMessages(null);
        // Drops the inflated rows, whose click listeners point back at this activity.
        mBinding.candidateList.removeAllViews();
        super.onDestroy();
    }
}
