/*
 * Builds the discovery screen. On creation and on every pull-to-refresh it fetches one module-info
 * response and spreads it into fixed layout slots: twelve hot cartoons, twelve serial cartoons and
 * six hot fan works. It also rebuilds the weekly rank rows one by one and binds an actor list to a
 * new adapter. Once that request is sent, each outcome stops the refresh spinner and fires a
 * second request that stores dynamic project ids. Clicks open detail, list and reader activities,
 * or switch tabs in the host MainActivity. A scroll listener fades in the parent FirstFragment's
 * toolbar, and an EventBus subscription kept between onActivityCreated and onDestroyView updates
 * the apply-as-actor button.
 */
package com.ixtetor.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.CartoonListActivity;
import com.ixtetor.activity.InviteActorRuleActivity;
import com.ixtetor.activity.RankActivity;
import com.ixtetor.activity.SerialCartoonListActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.adapter.FoundActorAdapter;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.bean.FoundActorList;
import com.ixtetor.bean.HotFanInfoList;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.QuerydynamicResponse;
import com.ixtetor.bean.Response.FoundResponse;
import com.ixtetor.bean.SerialCartoon;
import com.ixtetor.databinding.FragmentFoundBinding;
import com.ixtetor.events.ActorButtonEvent;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.MovieRank;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.RoundCornerImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
@Instrumented
public class FoundFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tag for the lifecycle debug logs written in onResume, onPause and setUserVisibleHint.
     */
    private static final String TAG = FoundFragment.class.getSimpleName();
    /**
     * Taken from the host activity in onActivityCreated and used by movieranklist to inflate each
     * rank row, so rows can only be built after that callback has run.
     */
    private LayoutInflater inflater;
    /**
     * Project ids from the last successful querydynamiclist response; it is replaced by a new list
     * each time and stays null until the first success.
     */
    private ArrayList<String> allDynamicIds;
    /**
     * Replaced by a freshly built adapter on every successful refresh in getpersonalrank.
     */
    private FoundActorAdapter adapter;
    /**
     * Binding for fragment_found, created in onCreateView; every section method writes into its
     * views, so none of them may run before the view exists or after it is gone.
     */
    private FragmentFoundBinding mBining;

    /**
     * Looked up from the binding root here because the scroll listener is attached later, in
     * onActivityCreated.
     */
    private NestedScrollView mNestedScrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBining = DataBindingUtil.inflate(inflater, R.layout.fragment_found, container, false);
        // Hands this fragment to the layout's onClick binding variable, separately from the
        // listeners set explicitly in onActivityCreated.
        mBining.setOnClick(this);

        mNestedScrollView = mBining.getRoot().findViewById(R.id.mNestedScrollView);
        return mBining.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so ActorButtonEvent only reaches this
        // fragment while the binding views it writes to exist.
        EventBus.getDefault().register(this);
        // Must be assigned before any rank rows are inflated; the refresh below starts the request
        // whose success path ends in movieranklist.
        inflater = LayoutInflater.from(getActivity());
        mBining.swipelayout.setColorSchemeColors(Color.RED);
        // The spinner stops at a 200 pixel offset from the top, without the scale animation.
        mBining.swipelayout.setProgressViewEndTarget(false, 200);
        // Calling onRefresh directly does not show the indicator, so it is switched on here for
        // the first load; each outcome of foundList switches it off again.
        mBining.swipelayout.setRefreshing(true);
        mBining.swipelayout.setOnRefreshListener(this);
        mBining.moreComic.setOnClickListener(this);
        mBining.moreSevenday.setOnClickListener(this);
        mBining.more.setOnClickListener(this);
        mBining.tvInviteActor.setOnClickListener(this);
        onRefresh();

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The parent fragment is cast to FirstFragment to reach its toolbar, so this fragment
            // must be nested inside a FirstFragment; only the alpha of the white background
            // changes.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At scrollY 0 the toolbar returns to fully transparent.
                if (scrollY >= 0) {
                    float alpha = 255.0f;

                    // The alpha rises linearly over the first 100 pixels: scrollY 50 gives a scale
                    // of 0.5, so 0.5 × 255 = 127.5, which the int cast makes 127. From 100 pixels
                    // on, the toolbar stays fully opaque at 255.
                    if (scrollY < 100) {
                        float scale = (float) scrollY / 100f;
                        alpha = (scale * 255f);
                    } else {
                        alpha = 255.0f;
                    }

                    ((FirstFragment) getParentFragment()).mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so no event is handled once the view
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Both the swipe gesture and the first load from onActivityCreated come through here; all
        // the network work is in foundList.
        foundList();
    }

    @Override
    public void onResume() {
        // Reports the resume to VdsAgent before the framework call; onPause, setUserVisibleHint
        // and onHiddenChanged report their changes the same way.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        Log.d(TAG, "onPause()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        Log.d(TAG, String.format("setUserVisibleHint(%b)", isVisibleToUser));
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent before the view id is examined; ids not listed in the
        // switch do nothing.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_invite_actor:
                Intent intent = new Intent(getActivity(), InviteActorRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.more:
                // The host is cast to MainActivity, so this branch throws a ClassCastException
                // under any other host. The pager page and the tab are both set to index 2 to keep
                // them in step.
                MainActivity main = (MainActivity) getActivity();
                main.mViewPager.setCurrentItem(2, true);
                main.mCommonTabLayout.setCurrentTab(2);
                break;
            case R.id.more_sevenday:
                Intent rankIntent = new Intent(getActivity(), RankActivity.class);
                startActivity(rankIntent);
                break;
            case R.id.more_comic:
                Intent cartoonIntent = new Intent(getActivity(), CartoonListActivity.class);
                startActivity(cartoonIntent);
                break;
            case R.id.more_new:
                //连载漫画
                Intent serialIntent = new Intent(getActivity(), SerialCartoonListActivity.class);
                startActivity(serialIntent);
                break;
            case R.id.more_fan:
                // Has the same MainActivity requirement. It moves to page and tab 1, then resets
                // the fan-fiction fragment's inner pager and tab to position 0.
                MainActivity activity = (MainActivity) getActivity();
                activity.mViewPager.setCurrentItem(1, true);
                activity.mCommonTabLayout.setCurrentTab(1);
                activity.mFanfictionFragment.mViewPager.setCurrentItem(0);
                activity.mFanfictionFragment.mTabLayout.setCurrentTab(0);
                break;
        }
    }

    private void foundList() {
        // When offline, this stops the spinner, shows the network error text and returns without
        // sending either request.
        if (!Util.isNetworkConnected(App.context)) {
            mBining.swipelayout.setRefreshing(false);
            ToastUtil.show(getActivity().getResources().getString(R.string.network_error));
            return;
        }


        // The request carries the current user's account and token, and the listener callbacks
        // write straight into the binding views.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "find/moduleinfolists")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {

                        // The spinner is stopped before parsing, so it clears whatever the
                        // response contains.
                        mBining.swipelayout.setRefreshing(false);
                        FoundResponse r = GsonUtils.fromJson(response, FoundResponse.class);
                        // On success the sections are filled in order. Each section method
                        // iterates its list, so a null list in the response throws before the
                        // later sections and the actor button are set.
                        if (r.isSuccess()) {
                            listHotLiveCartoon(r.data.getHotCartoonInfoList());
                            listSerialCartoon(r.data.getSerialCartoonInfoList());
                            movieranklist(r.data.getRankInfoList());


                            listHotFan(r.data.getHotFanInfoList());
                            getpersonalrank(r.data.getPopularActorInfoList());
                            // The dynamic-id request is sent on success, on an error response and
                            // on failure alike.
                            querydynamiclist();

                            // This runs last, after every section has been filled from the same
                            // response.
                            setActorButton(r.data.getApplyActorState());
                        } else {
                            querydynamiclist();
                            ToastUtil.show(r.msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mBining.swipelayout.setRefreshing(false);
                        querydynamiclist();
                        // fillInStackTrace only resets the exception's recorded trace; nothing is
                        // logged or shown to the user on this path.
                        e.fillInStackTrace();
                    }
                }).build().execute();
    }

    private void setActorButton(String applyActorState) {
        // A user whose way is "2" never sees the button, whatever the apply state, which is why
        // this check comes first.
        if ("2".equals(App.getUserInfo().getWay())) {
            mBining.tvInviteActor.setVisibility(View.GONE);
        } else if ("2".equals(applyActorState)) {//申请状态
            mBining.tvInviteActor.setVisibility(View.VISIBLE);
            mBining.tvInviteActor.setText("审核中");
            mBining.tvInviteActor.setEnabled(false);
            mBining.tvInviteActor.setBackgroundResource(R.drawable.bg_8_gray_all);
            mBining.tvInviteActor.setTextColor(Color.parseColor("#9b9b9b"));
        } else if ("3".equals(applyActorState)) {
            mBining.tvInviteActor.setVisibility(View.VISIBLE);
            mBining.tvInviteActor.setText("申请成为演员");
            mBining.tvInviteActor.setEnabled(true);
            mBining.tvInviteActor.setBackgroundResource(R.drawable.bg_8_red);
            mBining.tvInviteActor.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mBining.tvInviteActor.setVisibility(View.GONE);
        }
    }


    private void listHotFan(List<HotFanInfoList> hotFanInfoList) {
        // Only six slots exist, so entries from the seventh on are ignored. If the list is
        // shorter, the unused slots keep whatever they showed before.
        for (int i = 0; i < hotFanInfoList.size(); i++) {
            HotFanInfoList data = hotFanInfoList.get(i);
            switch (i) {
                case 0:
                    fanList(data, mBining.fanImg1, mBining.fanName1, mBining.fanEpisodeNo1, mBining.fanRead1, mBining.fanDesc1);
                    break;
                case 1:
                    fanList(data, mBining.fanImg2, mBining.fanName2, mBining.fanEpisodeNo2, mBining.fanRead2, mBining.fanDesc2);
                    break;
                case 2:
                    fanList(data, mBining.fanImg3, mBining.fanName3, mBining.fanEpisodeNo3, mBining.fanRead3, mBining.fanDesc3);
                    break;
                case 3:
                    fanList(data, mBining.fanImg4, mBining.fanName4, mBining.fanEpisodeNo4, mBining.fanRead4, mBining.fanDesc4);
                    break;
                case 4:
                    fanList(data, mBining.fanImg5, mBining.fanName5, mBining.fanEpisodeNo5, mBining.fanRead5, mBining.fanDesc5);
                    break;
                case 5:
                    fanList(data, mBining.fanImg6, mBining.fanName6, mBining.fanEpisodeNo6, mBining.fanRead6, mBining.fanDesc6);
                    break;
            }
        }
    }

    private void listHotLiveCartoon(List<LiveCartoon> hotCartoonInfoList) {
        // Copies the response list, then maps index i to fixed slot i + 1 in the layout. Only
        // twelve slots exist, so later entries are dropped, and slots past a shorter list keep
        // their previous contents.
        List<LiveCartoon> CartoonDatas = new ArrayList<>();
        CartoonDatas.clear();
        CartoonDatas.addAll(hotCartoonInfoList);

        for (int i = 0; i < CartoonDatas.size(); i++) {
            LiveCartoon data = CartoonDatas.get(i);
            switch (i) {
                case 0:
                    cartoonList(data, mBining.img1, mBining.name1, mBining.episodeNo1, mBining.read1, mBining.rlGrade1, mBining.tvGrade1);
                    break;
                case 1:
                    cartoonList(data, mBining.img2, mBining.name2, mBining.episodeNo2, mBining.read2, mBining.rlGrade2, mBining.tvGrade2);
                    break;
                case 2:
                    cartoonList(data, mBining.img3, mBining.name3, mBining.episodeNo3, mBining.read3, mBining.rlGrade3, mBining.tvGrade3);
                    break;
                case 3:
                    cartoonList(data, mBining.img4, mBining.name4, mBining.episodeNo4, mBining.read4, mBining.rlGrade4, mBining.tvGrade4);
                    break;
                case 4:
                    cartoonList(data, mBining.img5, mBining.name5, mBining.episodeNo5, mBining.read5, mBining.rlGrade5, mBining.tvGrade5);
                    break;
                case 5:
                    cartoonList(data, mBining.img6, mBining.name6, mBining.episodeNo6, mBining.read6, mBining.rlGrade6, mBining.tvGrade6);
                    break;
                case 6:
                    cartoonList(data, mBining.img7, mBining.name7, mBining.episodeNo7, mBining.read7, mBining.rlGrade7, mBining.tvGrade7);
                    break;
                case 7:
                    cartoonList(data, mBining.img8, mBining.name8, mBining.episodeNo8, mBining.read8, mBining.rlGrade8, mBining.tvGrade8);
                    break;
                case 8:
                    cartoonList(data, mBining.img9, mBining.name9, mBining.episodeNo9, mBining.read9, mBining.rlGrade9, mBining.tvGrade9);
                    break;
                case 9:
                    cartoonList(data, mBining.img10, mBining.name10, mBining.episodeNo10, mBining.read10, mBining.rlGrade10, mBining.tvGrade10);
                    break;
                case 10:
                    cartoonList(data, mBining.img11, mBining.name11, mBining.episodeNo11, mBining.read11, mBining.rlGrade11, mBining.tvGrade11);
                    break;
                case 11:
                    cartoonList(data, mBining.img12, mBining.name12, mBining.episodeNo12, mBining.read12, mBining.rlGrade12, mBining.tvGrade12);
                    break;
            }
        }

    }


    private void listSerialCartoon(List<SerialCartoon> serialCartoonInfoList) {
        // Uses the same index-to-slot mapping as the hot cartoons, here into the twelve slots
        // whose binding names end in New.
        List<SerialCartoon> CartoonDatas = new ArrayList<>();
        CartoonDatas.clear();
        CartoonDatas.addAll(serialCartoonInfoList);

        for (int i = 0; i < CartoonDatas.size(); i++) {
            SerialCartoon data = CartoonDatas.get(i);
            switch (i) {
                case 0:
                    serialCartoon(data, mBining.img1New, mBining.name1New, mBining.episodeNo1New, mBining.read1New, mBining.rlGrade1New, mBining.tvGrade1New);
                    break;
                case 1:
                    serialCartoon(data, mBining.img2New, mBining.name2New, mBining.episodeNo2New, mBining.read2New, mBining.rlGrade2New, mBining.tvGrade2New);
                    break;
                case 2:
                    serialCartoon(data, mBining.img3New, mBining.name3New, mBining.episodeNo3New, mBining.read3New, mBining.rlGrade3New, mBining.tvGrade3New);
                    break;
                case 3:
                    serialCartoon(data, mBining.img4New, mBining.name4New, mBining.episodeNo4New, mBining.read4New, mBining.rlGrade4New, mBining.tvGrade4New);
                    break;
                case 4:
                    serialCartoon(data, mBining.img5New, mBining.name5New, mBining.episodeNo5New, mBining.read5New, mBining.rlGrade5New, mBining.tvGrade5New);
                    break;
                case 5:
                    serialCartoon(data, mBining.img6New, mBining.name6New, mBining.episodeNo6New, mBining.read6New, mBining.rlGrade6New, mBining.tvGrade6New);
                    break;
                case 6:
                    serialCartoon(data, mBining.img7New, mBining.name7New, mBining.episodeNo7New, mBining.read7New, mBining.rlGrade7New, mBining.tvGrade7New);
                    break;
                case 7:
                    serialCartoon(data, mBining.img8New, mBining.name8New, mBining.episodeNo8New, mBining.read8New, mBining.rlGrade8New, mBining.tvGrade8New);
                    break;
                case 8:
                    serialCartoon(data, mBining.img9New, mBining.name9New, mBining.episodeNo9New, mBining.read9New, mBining.rlGrade9New, mBining.tvGrade9New);
                    break;
                case 9:
                    serialCartoon(data, mBining.img10New, mBining.name10New, mBining.episodeNo10New, mBining.read10New, mBining.rlGrade10New, mBining.tvGrade10New);
                    break;
                case 10:
                    serialCartoon(data, mBining.img11New, mBining.name11New, mBining.episodeNo11New, mBining.read11New, mBining.rlGrade11New, mBining.tvGrade11New);
                    break;
                case 11:
                    serialCartoon(data, mBining.img12New, mBining.name12New, mBining.episodeNo12New, mBining.read12New, mBining.rlGrade12New, mBining.tvGrade12New);
                    break;
            }
        }
    }

    private void serialCartoon(final SerialCartoon data, RoundCornerImageView img, TextView name, TextView episodeNo, TextView read, RelativeLayout rlGrade, TextView tvGrade) {

        // With an empty cover URL the image view is left untouched, so it may still show an image
        // loaded on an earlier refresh.
        if (!TextUtils.isEmpty(data.getCartoonCoverUrl())) {
            GlideUtil.setImage(data.getCartoonCoverUrl(), img, R.drawable.failedtoload, R.drawable.failedtoload);
        }
        name.setText(data.getCartoonTitle());
        // When the total episode equals the current one, for example 24 of 24, the title is marked
        // finished. Otherwise the text shows the current episode number, for example 12 for 12 of
        // 24.
        if (data.getTotalEpisode() == data.getCurrentEpisode()) {
            episodeNo.setText("已完结");
        } else {
            episodeNo.setText("更新至第" + data.getCurrentEpisode() + "话");
        }
        // Each refresh sets a new listener, so a tap opens the item currently bound to this slot,
        // by its piId.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
            }
        });
        read.setText(CompanyUtil.Companynum(data.getVisitNo()));
        //评分
        if ((data.getTotalGrade() != 0) && (data.getGradeUserCnt() != 0) && (data.getGradeUserCnt() < data.getTotalGrade())) {
            rlGrade.setVisibility(View.VISIBLE);
            String division = Util.division(data.getTotalGrade(), data.getGradeUserCnt());

            // The string from Util.division is displayed with two substitutions: "0.0" becomes
            // "0.1" and "10.0" becomes "10". Any other string is shown unchanged, and the early
            // returns are safe because these are the method's last steps.
            if (division.equals("0.0")) {
                tvGrade.setText("0.1");
                return;
            }
            if (division.equals("10.0")) {
                tvGrade.setText("10");
                return;
            }
            tvGrade.setText(division);
        } else {
            rlGrade.setVisibility(View.GONE);
        }
    }

    private void cartoonList(final LiveCartoon data, ImageView iv, TextView name, TextView tv, TextView read, RelativeLayout rlGrade, TextView grade) {
        if (!TextUtils.isEmpty(data.getCartoonCoverUrl())) {
            GlideUtil.setImage(data.getCartoonCoverUrl(), iv, R.drawable.failedtoload, R.drawable.failedtoload);
        }
        name.setText(data.getCartoonTitle());
        // Episode values are compared with equals here, so a null total episode throws before
        // anything below runs.
        if (data.getTotalEpisode().equals(data.getCurrentEpisode())) {
            tv.setText("已完结");
        } else {
            tv.setText("更新至第" + data.getCurrentEpisode() + "话");
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
            }
        });
        read.setText(CompanyUtil.Companynum(data.getVisitNo()));
        //评分
        if ((data.getTotalGrade() != 0) && (data.getGradeUserCnt() != 0) && (data.getGradeUserCnt() < data.getTotalGrade())) {
            rlGrade.setVisibility(View.VISIBLE);
            String division = Util.division(data.getTotalGrade(), data.getGradeUserCnt());

            if (division.equals("0.0")) {
                grade.setText("0.1");
                return;
            }
            if (division.equals("10.0")) {
                grade.setText("10");
                return;
            }
            grade.setText(division);
        } else {
            rlGrade.setVisibility(View.GONE);
        }
    }

    private void fanList(final HotFanInfoList data, final RoundCornerImageView fanImg, TextView fanName, TextView fanEpisodeNo, TextView fanRead, TextView fanDesc) {
        // Without a cover, the placeholder image is shown together with the text description. With
        // a cover, the description is hidden.
        if (!TextUtils.isEmpty(data.getCoverUrl())) {
            GlideUtil.setImage(data.getCoverUrl(), fanImg, R.drawable.failedtoload, R.drawable.failedtoload);
            fanDesc.setVisibility(View.GONE);
        } else {
            fanImg.setImageResource(R.drawable.failedtoload);
            fanDesc.setVisibility(View.VISIBLE);
            fanDesc.setText(data.getFanDesc());
        }
        // The chapter and praise texts are only written when present, so an empty value leaves
        // whatever the view already held.
        if (!TextUtils.isEmpty(data.getUpdateChapterNum())) {
            fanEpisodeNo.setText("更新至第" + data.getUpdateChapterNum() + "话");
        }
        if (!TextUtils.isEmpty(data.getPraiseNum())) {
            fanRead.setText(CompanyUtil.Companynum(data.getPraiseNum()));
        }
        fanName.setText(data.getFanName());
        fanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // A viewChapterCnt of exactly "1" fetches the chapter and opens the reader through
                // loadInfo. Null or any other value opens the chapter list screen keyed by fId.
                if ((null != data.getViewChapterCnt()) && data.getViewChapterCnt().equals("1")) {
                    loadInfo(data.getfId(), data.getFcId(), data.getFanName(), fanImg);
                } else {
                    Intent intent = new Intent(getActivity(), DoujinNumActivity.class);
                    intent.putExtra("fId", data.getfId());
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Fetches one fan chapter and opens the reader with it. The clicked view is disabled while the
     * request runs, so repeated taps cannot start parallel loads, and each listener outcome
     * enables it again.
     */
    private void loadInfo(final String fId, final String fcId, final String name, final View view) {
        // Connectivity is checked before the view is disabled, so the offline path leaves the view
        // enabled.
        if (!Util.isNetworkConnected(App.context)) {
            ToastUtil.show("您的网络未连接");
            return;
        }
        view.setEnabled(false);
        new NetworkTask
                .Builder().direct(App.SERVER_URL + "fan/chapterinfo")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().token)
                .addParam("fId", fId)
                .addParam("fcId", fcId)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                        if (r.isSuccess()) {
                            // A null or empty chapter list shows a toast instead of opening the
                            // reader.
                            if (r.mData.fanChapterItemInfoList != null && r.mData.fanChapterItemInfoList.size() > 0) {
                                Intent intent = new Intent(getActivity(), ReadDoujinActivity.class);
                                // The chapter list travels as a Serializable extra, so its runtime
                                // list type must be serializable.
                                intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                intent.putExtra("itemNo", r.mData.itemNo);
                                intent.putExtra("commentCnt", r.mData.commentCnt);
                                intent.putExtra("havePraise", r.mData.havePraise);
                                intent.putExtra("haveStep", r.mData.haveStep);
                                intent.putExtra("fcId", fcId);
                                intent.putExtra("name", name);
                                intent.putExtra("fId", fId);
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
                                //催稿简
                                intent.putExtra("urgeJpoint", r.mData.urgeJpoint);
                                intent.putExtra("tencentAdSwitch", r.mData.tencentAdSwitch);
                                startActivity(intent);
                            } else {
                                ToastUtil.show("该作品无可阅读内容哦");
                            }

                        } else {
                            ToastUtil.show(r.msg());
                        }
                        // Reached on both the success and error-response paths; the failure
                        // callback re-enables the view separately.
                        view.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("加载失败，请稍后重试");
                        view.setEnabled(true);
                    }
                })
                .build().execute();
    }

    /**
     * Fills the actor list by copying the response list, binding a new FoundActorAdapter to that
     * copy and setting the item click listener.
     */
    public void getpersonalrank(List<FoundActorList> personalRankInfoList) {
        // The copy is final and shared with the adapter, so a clicked position indexes exactly the
        // list being displayed.
        final ArrayList<FoundActorList> starlistDatas = new ArrayList<>();
        starlistDatas.clear();
        starlistDatas.addAll(personalRankInfoList);

        adapter = new FoundActorAdapter(getActivity(), starlistDatas);
        mBining.recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mBining.recyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Items without an account do not open a profile when tapped.
                if (!TextUtils.isEmpty(starlistDatas.get(position).getAccount())) {
                    UserInfoActivity.startSelf(getActivity(), starlistDatas.get(position).getAccount());
                }
            }
        });
    }


    //电影周榜
    public void movieranklist(List<MovieRank> rankInfoList) {

        final ArrayList<MovieRank> SevendayDatas = new ArrayList<>();
        SevendayDatas.clear();
        SevendayDatas.addAll(rankInfoList);

        // Previous rows are cleared first, so a refresh rebuilds the rank list instead of
        // appending to it.
        mBining.layoutSevenday.removeAllViews();
        for (int i = 0; i < SevendayDatas.size(); i++) {
            // Inflated with attachToRoot false so the parent's layout params apply; the row is
            // added explicitly at the end of the loop.
            final View view = inflater.inflate(R.layout.layout_found_sevenday, mBining.layoutSevenday, false);
            final LinearLayout lltop = (LinearLayout) view.findViewById(R.id.ll_top);
            final RoundCornerImageView iv = (RoundCornerImageView) view.findViewById(R.id.img);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView episodeNo = (TextView) view.findViewById(R.id.episodeNo);
            TextView totalBoxOffice = (TextView) view.findViewById(R.id.totalBoxOffice);
            TextView num = (TextView) view.findViewById(R.id.num);
            RelativeLayout bg = (RelativeLayout) view.findViewById(R.id.bg_sevenday);

            final MovieRank data = SevendayDatas.get(i);
            if (!TextUtils.isEmpty(data.getCoverUrl())) {
                GlideUtil.setImage(data.getCoverUrl(), iv, R.drawable.failedtoload, R.drawable.failedtoload);
            }
            name.setText(data.getCartoonTitle());
            name.getPaint().setFakeBoldText(true);
            // The episode line is always blank in rank rows; only the box-office figure is filled
            // in.
            episodeNo.setText("");
            totalBoxOffice.setText(CompanyUtil.Companynum(data.getRecentlyBoxOffice()));
            num.getPaint().setFakeBoldText(true);
            // The rank number is padded to two digits: i = 0 gives "01" and i = 2 gives "03".
            num.setText(String.format("%02d", i + 1));
            // Only ranks 1 to 3 (i from 0 to 2) get a background and a click listener on the top
            // area. Rows from the fourth on keep the layout default and open nothing when tapped.
            switch (i) {
                case 0:
                    bg.setBackgroundResource(R.drawable.bg_found_seveday_one);
                    // data is a final local for each iteration, so every listener opens its own
                    // row's project.
                    lltop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
                        }
                    });
                    break;
                case 1:
                    bg.setBackgroundResource(R.drawable.bg_found_seveday_two);
                    lltop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
                        }
                    });
                    break;
                case 2:
                    bg.setBackgroundResource(R.drawable.bg_found_seveday_three);
                    lltop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ProjectDetailsActivity.startSelf(getActivity(), data.getPiId(), "cartoon");
                        }
                    });
                    break;
            }
            mBining.layoutSevenday.addView(view);
        }
    }

    /**
     * Requests the dynamic project list only when online and stores its ids in allDynamicIds.
     * Offline it does nothing, an error response shows its message, and a failure only prints the
     * stack trace.
     */
    public void querydynamiclist() {
        if (Util.isNetworkConnected(App.context)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "project/querydynamiclist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            QuerydynamicResponse r = GsonUtils.fromJson(response.toString(), QuerydynamicResponse.class);
                            if (r.isSuccess()) {
                                // Copies the ids into a new list that replaces the field on each
                                // success.
                                allDynamicIds = new ArrayList<>(r.data.projectIdLists);
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build().execute();
        }

    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. It forces the
     * under-review state, which setActorButton still hides for users whose way is "2".
     */
    public void onEventMainThread(ActorButtonEvent event) {
        setActorButton("2");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only reports the change to VdsAgent; nothing is reloaded when the fragment is shown
        // again.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

}
