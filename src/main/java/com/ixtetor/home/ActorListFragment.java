/*
 * Builds the actor home list as an ordered run of typed sections. It reloads on pull, on first
 * display and whenever an ActorButtonEvent is posted. onActivityCreated wires the adapter to
 * mDatas and calls onRefresh directly; onRefresh checks connectivity, requests actor/centre with
 * account and token, and rebuilds mDatas from a successful response. Each section is a Data
 * wrapper holding a list and a type string. EventBus registration spans onAttach to onDetach, so
 * events reach onEventMainThread only while the fragment is attached.
 */
package com.ixtetor.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.adapter.ActorListAdapter;
import com.ixtetor.bean.Response.ActorCenterResponse;
import com.ixtetor.events.ActorButtonEvent;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActorListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipelayout;
    private RecyclerView mRecycle;

    /**
     * Rebuilt in place on each successful load; the adapter was given this same list.
     */
    private List<Data> mDatas = new ArrayList<>();
    private ActorListAdapter mActorListAdapter;
    /**
     * Points at the invite section most recently appended to mDatas.
     */
    private Data mInvite;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actorlist, container, false);
        mSwipelayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        mRecycle = (RecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mActorListAdapter = new ActorListAdapter(getContext(), mDatas);
        mRecycle.setAdapter(mActorListAdapter);
        mSwipelayout.setColorSchemeColors(Color.RED);
        // SwipeRefreshLayout.setRefreshing(true) does not fire the listener, so the first load is
        // started by the explicit onRefresh call below.
        mSwipelayout.setRefreshing(true);
        mSwipelayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a connection no request is made and the current sections stay as they were.
        if (!Util.isNetworkConnected(App.context)) {
            mSwipelayout.setRefreshing(false);
            ToastUtil.show(getActivity().getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "actor/centre")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String res) {
                            mSwipelayout.setRefreshing(false);
                            ActorCenterResponse r = GsonUtils.fromJson(res, ActorCenterResponse.class);
                            if (r.isSuccess()) {
                                // Cleared only after a successful response, so a failed reload
                                // keeps the old sections on screen.
                                mDatas.clear();
                                // Sections are added in a fixed order (role, new, rank), each only
                                // when its list is non-empty. Example: no pre-live cartoons, two
                                // new actors and five ranked actors give [new, rank, invite].
                                if (!r.mData.getPreLiveCartoonList().isEmpty()) {
                                    mDatas.add(new Data<>(r.mData.getPreLiveCartoonList(), "role"));
                                }
                                if (!r.mData.getNewActorList().isEmpty()) {
                                    mDatas.add(new Data<>(r.mData.getNewActorList(), "new"));
                                }
                                if (!r.mData.getRankActorList().isEmpty()) {
                                    mDatas.add(new Data<>(r.mData.getRankActorList(), "rank"));
                                }
                                // The invite section is always appended last, with an empty list
                                // and the applyActorState value carried in applyState.
                                mInvite = new Data<>(new ArrayList<>(), "invite", r.mData.getApplyActorState());
                                mDatas.add(mInvite);
                                mActorListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(r.msg());
                            }
                        }

                        @Override
                        public void onFailure(Exception err) {
                            // Failure keeps the current sections and shows the network error
                            // toast.
                            mSwipelayout.setRefreshing(false);
                            err.printStackTrace();
                            ToastUtil.show(App.context.getResources().getString(R.string.network_error));
                        }
                    })
                    .build()
                    .execute();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach keeps one registration per attachment;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Section wrapper: bean holds the section's rows and type names it, as "role", "new", "rank"
     * or "invite" when built in onRefresh.
     */
    public class Data<T> {
        private List<T> bean;
        private String type;

        /**
         * Set only through the three-argument constructor, so it is null for the other sections.
         */
        private String applyState;

        public Data(List<T> bean, String type) {
            this.bean = bean;
            this.type = type;
        }

        public Data(List<T> bean, String type, String applyState) {
            this.bean = bean;
            this.type = type;
            this.applyState = applyState;
        }

        public List<T> getBean() {
            return bean;
        }

        public void setBean(List<T> bean) {
            this.bean = bean;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApplyState() {
            return applyState;
        }

        public void setApplyState(String applyState) {
            this.applyState = applyState;
        }

    }

    /**
     * EventBus delivers ActorButtonEvent here on the main thread through the method-name
     * convention, and each event triggers a full reload.
     */
    public void onEventMainThread(ActorButtonEvent event) {
        onRefresh();
    }
}
