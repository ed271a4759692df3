/*
 * Hosts a four-tab screen. onCreateView inflates a data-bound layout, wires a toolbar menu button
 * and a right-side search button, builds the tab bar from parallel title and icon arrays, and
 * starts on tab index 2. Each tab selection shows or hides the right button and passes the
 * position to the bound container. Between onAttach and onDetach the fragment is registered on
 * EventBus: a refresh event switches to tab 1, and a type-9 notification event switches the menu
 * icon between red and plain.
 */
package com.ixtetor.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.SourceLogSearchActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.bean.NotificationEvent;
import com.ixtetor.databinding.FragmentMixLogBinding;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.RefreshLogEvent;
import com.ixtetor.home.TabEntity;
import com.ixtetor.util.Log;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.SmallVideo;

import java.util.ArrayList;

@Instrumented
public class MixLogFragment extends Fragment implements OnTabSelectListener, View.OnClickListener {

    private static final String TAG = MixLogFragment.class.getSimpleName();
    private FragmentMixLogBinding mBinding;

    public static final int REQUEST_CODE_COMMENT_LOG = 4;

    private ImageView btnRight;
    public Toolbar toolbar;


    /**
     * These three arrays run in parallel, so index i of each describes tab i and all three must
     * keep the same length, because onCreateView loops over mTitles.length and reads the icon
     * arrays with the same index.
     */
    private String[] mTitles = {"关注", "推荐", "水区", "资源"};
    private int[] mIconUnselectIds = {
            R.drawable.ic_attention_normal, R.drawable.ic_home_normal,
            R.drawable.ic_classification_normal, R.drawable.ic_classification_normal};
    private int[] mIconSelectIds = {
            R.drawable.ic_attention_pressed, R.drawable.ic_home_pressed,
            R.drawable.ic_classification_pressed, R.drawable.ic_classification_pressed};

    /**
     * Cleared and refilled on every onCreateView, so a recreated view does not add a second set of
     * four tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @TargetApi(21)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mix_log, container, false);



        toolbar = (Toolbar) mBinding.getRoot().findViewById(R.id.toolbar);
        btnRight = (ImageView) mBinding.getRoot().findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.btn_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // tourist accounts get a prompt instead of the task list
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), TaskListActivity.class));
                }
            }
        });

        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i], false));
        }

        mBinding.tabLayout.setTabData(mTabEntities);
        mBinding.tabLayout.setOnTabSelectListener(this);
        // The screen opens on index 2, the third title.
        mBinding.tabLayout.setCurrentTab(2);
        return mBinding.getRoot();
    }



    @Override
    @TargetApi(21)
    public void onTabSelect(int position) {
        // Only index 3 shows the search button. Index 2 and every other index hide it, so the two
        // GONE branches behave the same.
        if (position == 3) {
            btnRight.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.GONE);
        }

        // Forwards the same position so the bound container can switch its own content to match
        // the tab bar.
        mBinding.container.onTabSelected(position);
    }

    /**
     * Calls onTabSelect directly rather than the tab bar, so the button and the container update,
     * but this call does not change which tab the tab bar highlights.
     */
    public void selectWatershed() {
        onTabSelect(2);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Within this class, only btn_right has this fragment registered as its click listener.
        switch (view.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(getActivity(), SourceLogSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        // Videos are released on every pause unless SmallVideo.isClickFullscreen is set, in which
        // case playback is left alone.
        if (!SmallVideo.isClickFullscreen) {
            SmallVideo.releaseAllVideos();
        }
        Log.d(TAG, "onPause");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        Log.d(TAG, String.format("setUserVisibleHint(%b)", isVisibleToUser));
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister call in onDetach, so both onEventMainThread handlers receive
        // events only while the fragment is attached.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus, the onEventMainThread method name makes delivery happen on the UI
     * thread.
     */
    public void onEventMainThread(RefreshLogEvent event) {
       // Posting to the tab layout's queue runs the switch after the current UI message finishes.
       // The tab bar and the selection logic are both updated, so they stay in step.
       mBinding.tabLayout.post(new Runnable() {
           @Override
           public void run() {
               mBinding.tabLayout.setCurrentTab(1);
               onTabSelect(1);
           }
       });
    }

    public void onEventMainThread(NotificationEvent event) {
        // Events of any other type are ignored. A count above 0 shows the red menu icon, while 0
        // or a negative count restores the plain one.
        if (9 == event.getEventType()) {
            int notificationNum = event.getNotificationNum();
            if (notificationNum > 0) {
                toolbar.setNavigationIcon(R.drawable.btn_menu_red);
            } else {
                toolbar.setNavigationIcon(R.drawable.btn_menu);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

}
