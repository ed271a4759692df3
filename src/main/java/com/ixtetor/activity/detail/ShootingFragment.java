/*
 * Shows one project's production page: a six-stage progress bar, the movie title and description,
 * the owner's avatar, up to three ranked supporter avatars and a chase (collect) toggle. The
 * arguments passed to newInstance are read in onCreate, onCreateView binds the views through
 * initview, and onActivityCreated then starts the detail request and draws the chase button, so
 * views exist before anything writes to them. The detail response is parsed with Gson and spread
 * over the views and state(). The chase flag lives in mProjectIntroduce.isChased; GetAfterplay
 * flips it only after the server agrees, and the CHASEOR_CANCEL EventBus event keeps every
 * subscriber's button in step.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.SHContainerActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.GetMovieDetail;
import com.ixtetor.bean.ProjectCommNums;
import com.ixtetor.bean.ProjectInfo;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.bean.ProjectIntroduce;
import com.ixtetor.jnwtv.papa.view.PapaFragment;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *@类描述 拍摄状态
 */
@Instrumented
public class ShootingFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag for the raw detail response logged in getmoviedetail.
     */
    private static final String TAG = ShootingFragment.class.getSimpleName();
    //剧本创作状态
    private ImageView startOne;
    //演员寻找状态
    private ImageView startTwo;
    //布景设计状态
    private ImageView startThree;
    //拍摄制作状态
    private ImageView startFour;
    //宣传发行状态
    private ImageView startFive;
    //上映
    private ImageView startSix;
    //进行状态
    private ImageView stripOne;
    /**
     * Strips sit between the six stage icons, so there are five of them; state() colours each
     * together with the icon before it.
     */
    private ImageView stripTwo;
    private ImageView stripThree;
    private ImageView stripFour;
    private ImageView stripFive;
    /**
     * Stage labels; state() greys a label for a waiting stage and uses the title colour otherwise.
     */
    private TextView script;
    private TextView actor;
    private TextView scenery;
    private TextView shoot;
    private TextView production;
    private TextView publish;
    /**
     * Filled only from a successful detail response: the title goes here, the description into
     * introduce and the "共N人" count into allNum.
     */
    private TextView mName;
    private TextView allNum;
    //头像
    private CircleImageView circleImageView;
    /**
     * Hidden by getmoviedetail when the response has no papa number; nothing in this class shows
     * it again.
     */
    private ImageView image;
    private ImageView imgAdd;
    private TextView introduce;
    //头像布局
    private RelativeLayout guardianLl;
    /**
     * Bound to the same all_num id as allNum, so both fields name one view; this one carries the
     * click listener and allNum gets the count text.
     */
    private TextView allNun;
    /**
     * Rank slots filled from the first three papa entries in list order, index 0 gold, 1 silver
     * and 2 copper; each also gets a border colour and a profile click listener.
     */
    private CircleImageView mCircleImageViewAvatarGold;
    private CircleImageView mCircleImageViewAvatarSilver;
    private CircleImageView mCircleImageViewAvatarCopper;
    private TextView mTextViewStripGold;
    private TextView mTextViewStripSilver;
    private TextView mTextViewStripCopper;
    //追剧布局
    private LinearLayout chaseLl;
    /**
     * Chase label; it is set together with imgAdd's visibility and chaseLl's background by three
     * matching blocks (onLoadData, onEventMainThread, GetAfterplay), which must stay in step.
     */
    private TextView addTv;

    private boolean mHasLoaded = false;
    /**
     * Last parsed detail response; it is assigned only when Result is "0".
     */
    private GetMovieDetail MovieDetail;
    /**
     * Serializable arguments read once in onCreate and dereferenced without null checks, so the
     * bundle must carry the keys "projectInfo", "CommNumsInfo" and "introduce".
     */
    private ProjectInfo projectInfo;
    private ProjectCommNums CommNumsInfo;
    /**
     * Holds the mutable chase flag isChased ("C" in any case means chased), the isShowPapa switch
     * and the owner's avatar URL.
     */
    private ProjectIntroduce mProjectIntroduce;

    /**
     * Stores the caller's bundle as the fragment arguments, which the framework restores when it
     * re-creates the fragment, unlike constructor parameters.
     */
    public static ShootingFragment newInstance(Bundle bundle) {
        ShootingFragment fragment = new ShootingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectInfo = (ProjectInfo) getArguments().getSerializable("projectInfo");
        CommNumsInfo = (ProjectCommNums) getArguments().getSerializable("CommNumsInfo");
        mProjectIntroduce = (ProjectIntroduce) getArguments().getSerializable("introduce");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_shooting, null);
        initview(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views bound in initview exist when onLoadData writes to
        // them.
        onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change to VdsAgent before the framework handles it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!mHasLoaded) {
                mHasLoaded = true;
            }
        }
    }

    private void onLoadData() {
        // The detail request runs asynchronously; the chase button below is drawn from the
        // introduce argument right away without waiting for it.
        getmoviedetail();
        // Any value other than "C", including null since "C".equalsIgnoreCase(null) is false,
        // gives the not-collected look with the plus icon shown.
        if ("C".equalsIgnoreCase(mProjectIntroduce.isChased)) {
            imgAdd.setVisibility(View.GONE);
            addTv.setText(R.string.have_collect);
            chaseLl.setBackgroundResource(R.drawable.layout3);
        } else {
            chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
            addTv.setText(R.string.collect);
            imgAdd.setVisibility(View.VISIBLE);
        }
    }

    public void initview(View view) {
        // Binds every view that later methods write to; it must run before onLoadData and any
        // event or network callback touches these fields.
        startOne = (ImageView) view.findViewById(R.id.start_state1);
        startTwo = (ImageView) view.findViewById(R.id.start_state2);
        startThree = (ImageView) view.findViewById(R.id.start_state3);
        startFour = (ImageView) view.findViewById(R.id.start_state4);
        startFive = (ImageView) view.findViewById(R.id.start_state5);
        startSix = (ImageView) view.findViewById(R.id.start_state6);
        stripOne = (ImageView) view.findViewById(R.id.state_ni_1);
        stripTwo = (ImageView) view.findViewById(R.id.state_ni_2);
        stripThree = (ImageView) view.findViewById(R.id.state_ni_3);
        stripFour = (ImageView) view.findViewById(R.id.state_ni_4);
        stripFive = (ImageView) view.findViewById(R.id.state_ni_5);
        script = (TextView) view.findViewById(R.id.script);
        actor = (TextView) view.findViewById(R.id.actor);
        scenery = (TextView) view.findViewById(R.id.scenery);
        shoot = (TextView) view.findViewById(R.id.shoot);
        production = (TextView) view.findViewById(R.id.production);
        publish = (TextView) view.findViewById(R.id.publish);
        mName = (TextView) view.findViewById(R.id.m_name);
        introduce = (TextView) view.findViewById(R.id.introduce);
        allNum = (TextView) view.findViewById(R.id.all_num);
        image =(ImageView) view.findViewById(R.id.image);
        guardianLl = (RelativeLayout) view.findViewById(R.id.guardian_ll);
        allNun = (TextView) view.findViewById(R.id.all_num);
        mCircleImageViewAvatarGold = (CircleImageView) view.findViewById(R.id.iv_gold);
        mCircleImageViewAvatarSilver = (CircleImageView) view.findViewById(R.id.iv_silver);
        mCircleImageViewAvatarCopper = (CircleImageView) view.findViewById(R.id.iv_copper);
        circleImageView = (CircleImageView) view.findViewById(R.id.CircleImageView);
        mTextViewStripGold = (TextView) view.findViewById(R.id.tv_gold);
        mTextViewStripSilver = (TextView) view.findViewById(R.id.tv_silver);
        mTextViewStripCopper = (TextView) view.findViewById(R.id.tv_copper);
        chaseLl = (LinearLayout) view.findViewById(R.id.chase_ll);
        imgAdd = (ImageView) view.findViewById(R.id.img_add);
        addTv = (TextView) view.findViewById(R.id.tv_chase);
        // Four targets share onClick; the three rank avatars get their own listeners later in
        // getmoviedetail, once their entries are known.
        chaseLl.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        guardianLl.setOnClickListener(this);
        allNun.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The ranking block and the count text both open SHContainerActivity with the project's
        // piId, the movie's mId and PapaFragment's class name under "class".
        switch (v.getId()) {
            case R.id.guardian_ll:
            case R.id.all_num:
                Intent intent = new Intent(getActivity(), SHContainerActivity.class);
                intent.putExtra("piId", projectInfo.getPiId());
                intent.putExtra("mId", CommNumsInfo.getmId());
                intent.putExtra("class", PapaFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.chase_ll:
                //追剧
                GetAfterplay();
                break;
            case R.id.CircleImageView:
                //龙头个人详情
                UserInfoActivity.startSelf(getActivity(), projectInfo.getProjectOwnerAccount());
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach; while registered, onEventMainThread receives
        // every posted CHASEOR_CANCEL, including this fragment's own.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换拍摄追剧背景
     */
    public void onEventMainThread(EventType type) {
        // Copies the posted flag into mProjectIntroduce before redrawing, so the next GetAfterplay
        // sends the opposite action; for example a payload of "C" hides the plus icon and shows
        // the collected text and background.
        if(type == EventType.CHASEOR_CANCEL){
            String isChased = (String) type.getObject();
            mProjectIntroduce.isChased = isChased;
            if ("C".equalsIgnoreCase(isChased)) {
                imgAdd.setVisibility(View.GONE);
                addTv.setText(R.string.have_collect);
                chaseLl.setBackgroundResource(R.drawable.layout3);
            } else {
                chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
                addTv.setText(R.string.collect);
                imgAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    //追剧
    public void GetAfterplay() {
        // A way of "2" opens TouristsDialog and sends nothing; otherwise a missing connection only
        // shows the network error toast.
        if ("2".equals(App.getUserInfo().getWay())) {
            TouristsDialog.start(getActivity());
        } else if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            // Disabling the button blocks a second tap while the request is open; onSuccess and
            // onFailure both enable it again.
            chaseLl.setEnabled(false);
            String url = App.SERVER_URL + "project/chaseorcancelproject";
            new NetworkTask.Builder()
                    .direct(url)
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("piId", projectInfo.getPiId())
                    .addParam("action", "C".equalsIgnoreCase(mProjectIntroduce.isChased) ? "N" : "C")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            chaseLl.setEnabled(true);
                            try {
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                String desc = json.optString("Desc");
                                if ("0".equals(result)) {
                                    // The flag changes only after Result "0"; from "c" it becomes
                                    // "N", from "N" or null it becomes "C", so the case-sensitive
                                    // check on the next line is enough.
                                    mProjectIntroduce.isChased = "C".equalsIgnoreCase(mProjectIntroduce.isChased) ?  "N" : "C";
                                    if ("C".equals(mProjectIntroduce.isChased)) {
                                        imgAdd.setVisibility(View.GONE);
                                        addTv.setText(R.string.have_collect);
                                        chaseLl.setBackgroundResource(R.drawable.layout3);
                                        ToastUtil.show("收藏成功");
                                    } else {
                                        chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
                                        addTv.setText(R.string.collect);
                                        imgAdd.setVisibility(View.VISIBLE);
                                        ToastUtil.show("取消收藏");
                                    }
                                    // Broadcasts the new flag; this fragment also receives it and
                                    // redraws the same state it just set, while other subscribers
                                    // update theirs.
                                    EventBus.getDefault().post(EventType.CHASEOR_CANCEL.setObject(mProjectIntroduce.isChased));
                                } else {
                                    // A non-zero Result leaves the flag and the button unchanged
                                    // and shows Desc after unicode2String.
                                    ToastUtil.show(Util.unicode2String(desc));
                                }
                            } catch (Exception e) {
                                // A response that is not valid JSON ends here, with the button
                                // already enabled again and the flag untouched.
                                e.printStackTrace();
                                ToastUtil.show("操作失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            chaseLl.setEnabled(true);
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    })
                    .build().execute();
        }
    }

    //请求网络数据
    public void getmoviedetail() {
        // piId, mId and episodeNo all come from CommNumsInfo, while the account and token come
        // from the logged-in user.
        String url = App.SERVER_URL + "movie/getmoviedetail";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("piId", CommNumsInfo.getPiId())
                .addParam("mId", CommNumsInfo.getmId())
                .addParam("episodeNo", CommNumsInfo.getEpisodeNo())
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            // optString returns an empty string for a missing key, so such a
                            // response skips every update; on "0" the same text is parsed again by
                            // Gson into GetMovieDetail.
                            if ("0".equals(result)) {
                                MovieDetail = new Gson()
                                        .fromJson( response, GetMovieDetail.class );
                                introduce.setText(MovieDetail.getMovieDetail().getMovieDesc());
                                mName.setText(MovieDetail.getMovieDetail().getTitle() );
                                // The test reads the papa number from the movie detail response,
                                // and the text shows that same count.
                                // When that value is null, only the image is hidden
                                // and allNum keeps its earlier text.
                                Object detailPapaNo = MovieDetail.getMovieDetail().getPapaNo();
                                if ( detailPapaNo != null ) {
                                    allNum.setText( "共" + MovieDetail.getMovieDetail().getPapaNo() + "人" );
                                } else {
                                    image.setVisibility( View.GONE );
                                }
                                // The owner's avatar comes from the introduce argument, not from
                                // this response.
                                GlideUtil.setAvatar(mProjectIntroduce.projectOwnerHeadImgUrl, circleImageView);
                                // A null ActorState leaves the progress bar as the layout draws
                                // it.
                                if (MovieDetail.getMovieDetail().getActorState() != null) {
                                    state(MovieDetail.getMovieDetail().getActorState());
                                }
                                final ArrayList<GetMovieDetail.Moviedetail.MoviePapaLists> papainfo = MovieDetail.getMovieDetail().getPapaInfoLists();
                                // Only an exact, case-sensitive "Y" shows the ranking block; any
                                // other value hides it and the list is not read.
                                if ("Y".equals(mProjectIntroduce.isShowPapa)) {
                                    guardianLl.setVisibility(View.VISIBLE);
                                    if ( papainfo != null && papainfo.size() > 0 ) {
                                        // Stops at the shorter of the list and three: with two
                                        // entries gold and silver are filled and the copper slot
                                        // keeps its layout defaults and gets no listener.
                                        for ( int i = 0; i < papainfo.size() && i < 3 ; i++ ) {
                                            // Held final so each avatar's click listener opens the
                                            // profile of the entry it was built from.
                                            final GetMovieDetail.Moviedetail.MoviePapaLists movie = papainfo.get(i);
                                            if (i == 0) {
                                                GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), mCircleImageViewAvatarGold);
                                                mTextViewStripGold.setText(movie.getUserNick());
                                                mCircleImageViewAvatarGold.setBorderColor(getResources().getColor(R.color.gold_color));
                                                mCircleImageViewAvatarGold.setBorderWidth(2);
                                                mCircleImageViewAvatarGold.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @Instrumented
                                                    public void onClick(View v) {
                                                                VdsAgent.onClick(this, v);
                                                                //金牌个人详情
                                                                UserInfoActivity.startSelf(getActivity(), movie.getPapaAccount());
                                                            }
                                                         });
                                            } else if (i == 1) {
                                                GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), mCircleImageViewAvatarSilver);
                                                mTextViewStripSilver.setText(movie.getUserNick());
                                                mCircleImageViewAvatarSilver.setBorderColor(getResources().getColor(R.color.silver_color));
                                                mCircleImageViewAvatarSilver.setBorderWidth(2);
                                                mCircleImageViewAvatarSilver.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @Instrumented
                                                    public void onClick(View v) {
                                                                VdsAgent.onClick(this, v);
                                                                //银牌个人详情
                                                                UserInfoActivity.startSelf(getActivity(), movie.getPapaAccount());
                                                            }
                                                        });
                                            } else  if (i == 2) {
                                                GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), mCircleImageViewAvatarCopper);
                                                mTextViewStripCopper.setText(movie.getUserNick());
                                                mCircleImageViewAvatarCopper.setBorderColor(getResources().getColor(R.color.copper_color));
                                                mCircleImageViewAvatarCopper.setBorderWidth(2);
                                                mCircleImageViewAvatarCopper.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    @Instrumented
                                                    public void onClick(View v) {
                                                                VdsAgent.onClick(this, v);
                                                                //铜牌类详情
                                                                UserInfoActivity.startSelf(getActivity(), movie.getPapaAccount());
                                                            }
                                                         });
                                            }
                                        }
                                    }
                                } else {
                                    guardianLl.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        // A failed request is only printed; the page keeps what the layout and
                        // onLoadData drew, and nothing retries.
                        e.printStackTrace();
                    }
                })
                .build().execute();
    }

    //半圆进度条的状态
    private void state(GetMovieDetail.Moviedetail.ActorState data) {
        //剧本创作状态
        if ("W".equalsIgnoreCase(data.getScript())) {
            // Every stage maps its code the same way: "W" in any case gives the grey icon, strip
            // and label, "I" gives orange, and any other value, null included, gives red; for
            // example script "i" shows conduct_orange and strip_orange.
            startOne.setImageResource(R.drawable.unexecuted_gray);
            stripOne.setImageResource(R.drawable.strip_gary);
            script.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getScript())) {
            startOne.setImageResource(R.drawable.conduct_orange);
            stripOne.setImageResource(R.drawable.strip_orange);
            script.setTextColor(getResources().getColor(R.color.title));
        } else {
            startOne.setImageResource(R.drawable.end_red);
            stripOne.setImageResource(R.drawable.strip_red);
            script.setTextColor(getResources().getColor(R.color.title));
        }
        //演员寻找状态
        if ("W".equalsIgnoreCase(data.getActor())) {
            startTwo.setImageResource(R.drawable.unexecuted_gray);
            stripTwo.setImageResource(R.drawable.strip_gary);
            actor.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getActor())) {
            startTwo.setImageResource(R.drawable.conduct_orange);
            stripTwo.setImageResource(R.drawable.strip_orange);
            actor.setTextColor(getResources().getColor(R.color.title));
        } else {
            startTwo.setImageResource(R.drawable.end_red);
            stripTwo.setImageResource(R.drawable.strip_red);
            actor.setTextColor(getResources().getColor(R.color.title));
        }
        //布景设计状态
        if ("W".equalsIgnoreCase(data.getScenery())) {
            startThree.setImageResource(R.drawable.unexecuted_gray);
            stripThree.setImageResource(R.drawable.strip_gary);
            scenery.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getScenery())) {
            startThree.setImageResource(R.drawable.conduct_orange);
            stripThree.setImageResource(R.drawable.strip_orange);
            scenery.setTextColor(getResources().getColor(R.color.title));
        } else {
            startThree.setImageResource(R.drawable.end_red);
            stripThree.setImageResource(R.drawable.strip_red);
            scenery.setTextColor(getResources().getColor(R.color.title));
        }
        //拍摄制作状态
        if ("W".equalsIgnoreCase(data.getShoot())) {
            startFour.setImageResource(R.drawable.unexecuted_gray);
            stripFour.setImageResource(R.drawable.strip_gary);
            shoot.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getShoot())) {
            startFour.setImageResource(R.drawable.conduct_orange);
            stripFour.setImageResource(R.drawable.strip_orange);
            shoot.setTextColor(getResources().getColor(R.color.title));
        } else {
            startFour.setImageResource(R.drawable.end_red);
            stripFour.setImageResource(R.drawable.strip_red);
            shoot.setTextColor(getResources().getColor(R.color.title));
        }
        //宣传发行状态
        if ("W".equalsIgnoreCase(data.getProduction())) {
            startFive.setImageResource(R.drawable.unexecuted_gray);
            stripFive.setImageResource(R.drawable.strip_gary);
            production.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getProduction())) {
            startFive.setImageResource(R.drawable.conduct_orange);
            stripFive.setImageResource(R.drawable.strip_orange);
            production.setTextColor(getResources().getColor(R.color.title));
        } else {
            startFive.setImageResource(R.drawable.end_red);
            stripFive.setImageResource(R.drawable.strip_red);
            production.setTextColor(getResources().getColor(R.color.title));
        }
        //上映
        if ("W".equalsIgnoreCase(data.getPublish())) {
            // The release stage has no strip after it, so only its icon and label change.
            startSix.setImageResource(R.drawable.unexecuted_gray);
            publish.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if ("I".equalsIgnoreCase(data.getPublish())) {
            startSix.setImageResource(R.drawable.conduct_orange);
            publish.setTextColor(getResources().getColor(R.color.title));
        } else {
            startSix.setImageResource(R.drawable.end_red);
            publish.setTextColor(getResources().getColor(R.color.title));
        }
    }

    private void enterLogin(String reason) {
        Intent intent  = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reason", reason);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden, pause and resume changes are each forwarded to VdsAgent after the framework
        // call.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
