/*
 * Shows one episode's detail panel: heal progress, title, description, owner avatar, a "chase"
 * toggle and up to three top supporters. Its state comes from three serializable arguments read in
 * onCreate, which also fires the movie-detail request; initView binds the views and initData
 * paints the chase button from the current isChased value. The chase state lives in
 * mProjectIntroduce.isChased and changes in two ways: GetAfterplay's server call, or a
 * CHASEOR_CANCEL event on the EventBus registered between onAttach and onDetach. An ADDHEALS_TYPE
 * event moves the progress bar.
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
import com.ixtetor.view.NumProgressBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lifecycle and click hooks report to the GrowingIO VdsAgent before or after the normal fragment
 * work, so those calls must stay beside their super calls.
 */
@Instrumented
public class TheBloodFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = TheBloodFragment.class.getSimpleName();
    /**
     * Episode identifiers (piId, mId, episodeNo, healState) sent to the detail request and passed
     * on to the supporter and add-blood screens.
     */
    private ProjectCommNums CommNumsInfo;
    /**
     * Parsed response of movie/getmoviedetail; it is null until that request succeeds.
     */
    private GetMovieDetail MovieDetail;
    private TextView addBlood;
    private TextView addTv;
    private TextView allNum;
    private TextView allNun;
    private LinearLayout chaseLl;
    private CircleImageView circleImageView;
    private RelativeLayout guardianLl;
    private ImageView image;
    private ImageView imgAdd;
    private TextView introduce;
    private CircleImageView mCircleImageViewAvatarCopper;
    private CircleImageView mCircleImageViewAvatarGold;
    private CircleImageView mCircleImageViewAvatarSilver;
    private TextView mName;
    /**
     * Holds the chase flag isChased ("C" means chased; anything else is treated as not chased),
     * the owner avatar URL and the isShowPapa switch.
     */
    private ProjectIntroduce mProjectIntroduce;
    private TextView mTextViewStripCopper;
    private TextView mTextViewStripGold;
    private TextView mTextViewStripSilver;
    private NumProgressBar progressBar;
    private ProjectInfo projectInfo;
    /**
     * Turns true the first time the fragment becomes visible to the user and never goes back to
     * false.
     */
    private boolean mHasLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.projectInfo = (ProjectInfo) getArguments().getSerializable("projectInfo");
        this.CommNumsInfo = (ProjectCommNums) getArguments().getSerializable("CommNumsInfo");
        this.mProjectIntroduce = (ProjectIntroduce) getArguments().getSerializable("introduce");
        // The request starts before the view exists; its success callback writes into the views
        // that initView binds.
        getMovieDetail();
    }

    /**
     * Only wraps the given bundle; the caller supplies the three keys that onCreate reads.
     */
    public static TheBloodFragment newInstance(Bundle args) {
        TheBloodFragment fragment = new TheBloodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Same painting as the CHASEOR_CANCEL branch of onEventMainThread: a case-insensitive "C"
     * hides the plus icon, shows the collected label and the layout3 background;
     * any other value, null included, restores the collect label, icon and
     * default background.
     */
    private void initData() {
        if ("C".equalsIgnoreCase(this.mProjectIntroduce.isChased)) {
            this.imgAdd.setVisibility(View.GONE);
            this.addTv.setText(R.string.have_collect);
            this.chaseLl.setBackgroundResource(R.drawable.layout3);
            return;
        }
        this.chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
        this.addTv.setText(R.string.collect);
        this.imgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_theblood, null);
        initView(v);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !this.mHasLoaded) {
            this.mHasLoaded = true;
        }
    }

    /**
     * all_num is looked up twice, so allNum and allNun refer to the same TextView; the click
     * listener set on allNun is therefore the one on allNum.
     */
    public void initView(View view) {
        this.mCircleImageViewAvatarGold = (CircleImageView) view.findViewById(R.id.iv_gold);
        this.mCircleImageViewAvatarSilver = (CircleImageView) view.findViewById(R.id.iv_silver);
        this.mCircleImageViewAvatarCopper = (CircleImageView) view.findViewById(R.id.iv_copper);
        this.circleImageView = (CircleImageView) view.findViewById(R.id.CircleImageView);
        this.mTextViewStripGold = (TextView) view.findViewById(R.id.tv_gold);
        this.mTextViewStripSilver = (TextView) view.findViewById(R.id.tv_silver);
        this.mTextViewStripCopper = (TextView) view.findViewById(R.id.tv_copper);
        this.progressBar = (NumProgressBar) view.findViewById(R.id.progressbar);
        this.chaseLl = (LinearLayout) view.findViewById(R.id.chase_ll);
        this.imgAdd = (ImageView) view.findViewById(R.id.img_add);
        this.addTv = (TextView) view.findViewById(R.id.tv_chase);
        this.addBlood = (TextView) view.findViewById(R.id.add_blood);
        this.mName = (TextView) view.findViewById(R.id.m_name);
        this.introduce = (TextView) view.findViewById(R.id.introduce);
        this.allNum = (TextView) view.findViewById(R.id.all_num);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.guardianLl = (RelativeLayout) view.findViewById(R.id.guardian_ll);
        this.allNun = (TextView) view.findViewById(R.id.all_num);
        this.chaseLl.setOnClickListener(this);
        this.addBlood.setOnClickListener(this);
        this.circleImageView.setOnClickListener(this);
        this.guardianLl.setOnClickListener(this);
        this.allNun.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // guardian_ll and all_num open the same screen. Add-blood and the chase toggle show
        // TouristsDialog when the user's way is "2" (the toggle checks this inside GetAfterplay).
        // The owner avatar opens that account's profile.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.guardian_ll:
            case R.id.all_num:
                intent = new Intent(getActivity(), SHContainerActivity.class);
                intent.putExtra("piId", this.projectInfo.getPiId());
                intent.putExtra("mId", this.CommNumsInfo.getmId());
                // The container activity receives the target fragment by class name, along with
                // the project and movie ids.
                intent.putExtra("class", PapaFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.CircleImageView:
                UserInfoActivity.startSelf(getActivity(), this.projectInfo.getProjectOwnerAccount());
                break;
            case R.id.chase_ll:
                GetAfterplay();
                break;
            case R.id.add_blood:
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                    break;
                } else {
                    intent = new Intent(getActivity(), AddBloodActivity.class);
                    // Every id comes from CommNumsInfo, so the add-blood screen works on the same
                    // episode whose progress this fragment shows.
                    intent.putExtra("pid", this.CommNumsInfo.getPiId());
                    intent.putExtra("episodeNo", this.CommNumsInfo.getEpisodeNo());
                    intent.putExtra("mId", this.CommNumsInfo.getmId());
                    intent.putExtra("healState", this.CommNumsInfo.getHealState());
                    startActivity(intent);
                    break;
                }
        }
    }

    /**
     * Called on the main thread for every EventType posted to the default bus. This fragment posts
     * CHASEOR_CANCEL itself after a successful toggle, so it also receives its own event and
     * repaints the same state a second time, which changes nothing.
     */
    public void onEventMainThread(EventType eventType) {
        // The button is repainted here and mProjectIntroduce.isChased follows the posted value.
        if (eventType == EventType.CHASEOR_CANCEL) {
            String isChased = (String) eventType.getObject();
            this.mProjectIntroduce.isChased = isChased;
            if ("C".equalsIgnoreCase(isChased)) {
                this.imgAdd.setVisibility(View.GONE);
                this.addTv.setText(R.string.have_collect);
                this.chaseLl.setBackgroundResource(R.drawable.layout3);
            } else {
                this.chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
                this.addTv.setText(R.string.collect);
                this.imgAdd.setVisibility(View.VISIBLE);
            }
        } else if (eventType == EventType.ADDHEALS_TYPE) {
            // The payload is a percentage string: "45%" splits to "45", which becomes 45.0f. A
            // string without "%" is parsed whole.
            this.progressBar.setProgress(Float.parseFloat(((String) eventType.getObject()).split("%")[0]));
        }
    }

    /**
     * Checks run in order: the user's way, then connectivity, then the request. Only the request
     * path disables the button; both network callbacks enable it again, so a second tap cannot
     * send a duplicate request while one is in flight.
     */
    public void GetAfterplay() {
        if ("2".equals(App.getUserInfo().getWay())) {
            TouristsDialog.start(getActivity());
        } else if (!Util.isNetworkConnected(getActivity())) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            this.chaseLl.setEnabled(false);
            String url = App.SERVER_URL + "project/chaseorcancelproject";
            // The action asks for the opposite of the current state: isChased "C" or "c" sends
            // "N", and any other value sends "C". The comparison matches the one in initData.
            new NetworkTask.Builder().direct(url).addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken()).addParam("piId", this.projectInfo.getPiId()).addParam("action", "C".equalsIgnoreCase(this.mProjectIntroduce.isChased) ? "N" : "C").listen(new INetworkListener() {
                @Override
                public void onSuccess(String content) {
                    TheBloodFragment.this.chaseLl.setEnabled(true);
                    try {
                        JSONObject json = new JSONObject(content);
                        String Result = json.optString("Result");
                        String Desc = json.optString("Desc");
                        // Result "0" is success. The local flag is then flipped without using the
                        // response body: "C" or "c" becomes "N", anything else becomes "C". The
                        // button is repainted, and the new value is broadcast so other registered
                        // screens can follow.
                        if ("0".equals(Result)) {
                            TheBloodFragment.this.mProjectIntroduce.isChased = "C".equalsIgnoreCase(TheBloodFragment.this.mProjectIntroduce.isChased) ? "N" : "C";
                            if ("C".equals(TheBloodFragment.this.mProjectIntroduce.isChased)) {
                                TheBloodFragment.this.imgAdd.setVisibility(View.GONE);
                                TheBloodFragment.this.addTv.setText(R.string.have_collect);
                                TheBloodFragment.this.chaseLl.setBackgroundResource(R.drawable.layout3);
                                ToastUtil.show("收藏成功");
                            } else {
                                TheBloodFragment.this.chaseLl.setBackgroundResource(R.drawable.immediatelytheblood);
                                TheBloodFragment.this.addTv.setText(R.string.collect);
                                TheBloodFragment.this.imgAdd.setVisibility(View.VISIBLE);
                                ToastUtil.show("取消收藏");
                            }
                            EventBus.getDefault().post(EventType.CHASEOR_CANCEL.setObject(TheBloodFragment.this.mProjectIntroduce.isChased));
                            return;
                        }
                        // On a non-zero Result, Desc is passed through Util.unicode2String before
                        // it is shown; the local state stays as it was.
                        ToastUtil.show(Util.unicode2String(Desc));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("操作失败，请稍候重试");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    TheBloodFragment.this.chaseLl.setEnabled(true);
                    ToastUtil.show("操作失败，请稍候重试");
                }
            }).build().execute();
        }
    }

    public void getMovieDetail() {
        String url = App.SERVER_URL + "movie/getmoviedetail";
        // The request sends the episode ids from CommNumsInfo plus the account and token. Failures
        // are only printed, and any exception in onSuccess is swallowed, so an error partway
        // through leaves the later views unset.
        new NetworkTask.Builder().direct(url).addParam("piId", this.CommNumsInfo.getPiId()).addParam("mId", this.CommNumsInfo.getmId()).addParam("episodeNo", this.CommNumsInfo.getEpisodeNo()).addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
            @Override
            public void onSuccess(String content) {
                try {
                    Log.d(TheBloodFragment.TAG, "response=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    String result = jsonObject.optString("Result");
                    if ("0".equals(result)) {
                        // The same content is read twice: once with JSONObject for the Result
                        // check, then with Gson into GetMovieDetail for the fields.
                        TheBloodFragment.this.MovieDetail = new Gson().fromJson(content, GetMovieDetail.class);
                        ArrayList<GetMovieDetail.Moviedetail.MoviePapaLists> papainfo = TheBloodFragment.this.MovieDetail.getMovieDetail().getPapaInfoLists();
                        // The heal state is a percent string parsed the same way as the
                        // ADDHEALS_TYPE payload, for example "80%" gives 80.0f.
                        TheBloodFragment.this.progressBar.setProgress(Float.parseFloat(TheBloodFragment.this.MovieDetail.getMovieDetail().getHealState().getHealState().split("%")[0]));
                        TheBloodFragment.this.mName.setText(TheBloodFragment.this.MovieDetail.getMovieDetail().getTitle());
                        TheBloodFragment.this.introduce.setText(TheBloodFragment.this.MovieDetail.getMovieDetail().getMovieDesc());
                        // The null check and the count shown both come from the movie detail;
                        // "共"+N+"人" shows N people. When the detail has no papaNo, the image
                        // view is hidden and allNum keeps its layout text.
                        Object papaNo = TheBloodFragment.this.MovieDetail.getMovieDetail().getPapaNo();
                        if (papaNo != null) {
                            TheBloodFragment.this.allNum.setText("共" + papaNo + "人");
                        } else {
                            TheBloodFragment.this.image.setVisibility(View.GONE);
                        }
                        GlideUtil.setAvatar(TheBloodFragment.this.mProjectIntroduce.projectOwnerHeadImgUrl, TheBloodFragment.this.circleImageView);
                        // The supporter block is shown only when isShowPapa is exactly "Y";
                        // otherwise it is hidden and the list is not read.
                        if ("Y".equals(TheBloodFragment.this.mProjectIntroduce.isShowPapa)) {
                            TheBloodFragment.this.guardianLl.setVisibility(View.VISIBLE);
                            if (papainfo != null && papainfo.size() > 0) {
                                int i = 0;
                                // Slots are filled by index: 0 gold, 1 silver, 2 copper. A list of
                                // two entries leaves the copper slot as laid out, and entries past
                                // the third are ignored.
                                while (i < papainfo.size() && i < 3) {
                                    // Final, so each avatar's click listener keeps the supporter
                                    // from its own iteration and opens that account's profile.
                                    final GetMovieDetail.Moviedetail.MoviePapaLists movie = papainfo.get(i);
                                    if (i == 0) {
                                        GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), TheBloodFragment.this.mCircleImageViewAvatarGold);
                                        TheBloodFragment.this.mTextViewStripGold.setText(movie.getUserNick());
                                        TheBloodFragment.this.mCircleImageViewAvatarGold.setBorderColor(TheBloodFragment.this.getResources().getColor(R.color.gold_color));
                                        TheBloodFragment.this.mCircleImageViewAvatarGold.setBorderWidth(2);
                                        TheBloodFragment.this.mCircleImageViewAvatarGold.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                UserInfoActivity.startSelf(TheBloodFragment.this.getActivity(), movie.getPapaAccount());
                                            }
                                        });
                                    } else if (i == 1) {
                                        GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), TheBloodFragment.this.mCircleImageViewAvatarSilver);
                                        TheBloodFragment.this.mTextViewStripSilver.setText(movie.getUserNick());
                                        TheBloodFragment.this.mCircleImageViewAvatarSilver.setBorderColor(TheBloodFragment.this.getResources().getColor(R.color.silver_color));
                                        TheBloodFragment.this.mCircleImageViewAvatarSilver.setBorderWidth(2);
                                        TheBloodFragment.this.mCircleImageViewAvatarSilver.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                UserInfoActivity.startSelf(TheBloodFragment.this.getActivity(), movie.getPapaAccount());
                                            }
                                        });
                                    } else if (i == 2) {
                                        GlideUtil.setAvatar(movie.getPapaHeadImgUrl(), TheBloodFragment.this.mCircleImageViewAvatarCopper);
                                        TheBloodFragment.this.mTextViewStripCopper.setText(movie.getUserNick());
                                        TheBloodFragment.this.mCircleImageViewAvatarCopper.setBorderColor(TheBloodFragment.this.getResources().getColor(R.color.copper_color));
                                        TheBloodFragment.this.mCircleImageViewAvatarCopper.setBorderWidth(2);
                                        TheBloodFragment.this.mCircleImageViewAvatarCopper.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                UserInfoActivity.startSelf(TheBloodFragment.this.getActivity(), movie.getPapaAccount());
                                            }
                                        });
                                    }
                                    i++;
                                }
                            }
                        } else {
                            TheBloodFragment.this.guardianLl.setVisibility(View.GONE);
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the registration made in onAttach, so no events reach this fragment after detach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
