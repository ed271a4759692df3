/*
 * Shows the user's collected items as a list of sections and routes each section's "more" action
 * to the matching collection screen. initView, called from onActivityCreated, wires the refresh
 * layout and the adapter. Loading is driven by onResume, which refreshes only while the fragment
 * is visible to the user, and setUserVisibleHint calls onResume or onPause as visibility changes.
 * onRefresh requests project/collection with account and token, and setData turns the response
 * into Data entries. The constants double as section type tags, and datas is the same list the
 * adapter was built with.
 */
package com.ixtetor.home;

import android.content.Context;
import android.content.Intent;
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
import com.ixtetor.activity.collect.CollectCartoonActivity;
import com.ixtetor.activity.collect.CollectFanActivity;
import com.ixtetor.activity.collect.CollectOriActivity;
import com.ixtetor.activity.collect.CollectProjectActivity;
import com.ixtetor.adapter.CollectAdapter;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.bean.Response.DoujinPage;
import com.ixtetor.bean.Response.MyBookResponse;
import com.ixtetor.bean.collect.CollectResponse;
import com.ixtetor.boson.common.util.display.LocalDisplay;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Type tags stored in Data.type: FIRST marks a leading entry that holds no rows, and the
     * others mark the three collection sections.
     */
    public static final String FIRST = "first";
    public static final String CARTOON = "cartoon";
    public static final String ORIGINAL = "original";
    public static final String FAN = "fan";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private CollectAdapter mCollectAdapter;
    /**
     * The same instance given to CollectAdapter; onRefresh clears and refills it.
     */
    private List<Data> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipelayout);
        // LocalDisplay is initialised with the activity before dp2px converts 100 dp into the
        // pixel offset where the refresh spinner stops.
        LocalDisplay.init(getActivity());
        mSwipeRefreshLayout.setProgressViewEndTarget(false, LocalDisplay.dp2px(100));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mCollectAdapter = new CollectAdapter(getActivity(), datas);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mCollectAdapter);

        mCollectAdapter.setItemClickListener(new CollectAdapter.ItemClickListener() {
            @Override
            public void emptyFound() {
                // Requires this fragment to be a child of FirstFragment, since any other parent
                // makes the cast throw; the parent's pager then scrolls smoothly to item 1.
                FirstFragment parentFragment = (FirstFragment) getParentFragment();
                parentFragment.mViewPager.setCurrentItem(1,true);
            }

            @Override
            public void cartoonMore() {
                Intent intent = new Intent(getActivity(), CollectCartoonActivity.class);
                startActivity(intent);
            }

            @Override
            public void fanMore() {
                Intent intent = new Intent(getActivity(), CollectFanActivity.class);
                startActivity(intent);
            }

            @Override
            public void projectMore() {
                Intent intent = new Intent(getActivity(), CollectProjectActivity.class);
                startActivity(intent);
            }

            @Override
            public void originalMore() {
                Intent intent = new Intent(getActivity(), CollectOriActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible while already resumed runs onResume again, so the data reloads, and
        // becoming hidden runs onPause. Becoming visible before resume does nothing here, because
        // the real onResume follows and sees the hint.
        if (isVisibleToUser && isResumed()) {

            onResume();

        } else if (!isVisibleToUser) {

            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the fragment is visible to the user, and not when the user info's way
        // is "2".
        if (getUserVisibleHint() && !"2".equals(App.getUserInfo().getWay())) {
            //懒加载数据
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

        // The spinner is switched on here because onRefresh is also called from onResume, where no
        // swipe has started it.
        mSwipeRefreshLayout.setRefreshing(true);
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/collection")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String res) {

                        mSwipeRefreshLayout.setRefreshing(false);
                        // Cleared for both success and error responses, so an error response
                        // leaves the list empty; a network failure leaves it untouched.
                        datas.clear();
                        CollectResponse r = fromJson(res, CollectResponse.class);
                        if (r.isSuccess()) {
                            // Sections are built only when at least one of the three lists has
                            // rows. Example: two cartoons, no fans and one novel give FIRST,
                            // CARTOON, ORIGINAL in that order; if all three are empty, datas stays
                            // empty.
                            if (r.mData.getCollectionCartoons().size()
                                    + r.mData.getCollectionFans().size()
                                    + r.mData.getCollectionNovels().size()
                                    > 0) {
                                // FIRST passes a null response, which setData never reads for that
                                // type.
                                setData(null, FIRST);
                                // The order of these checks fixes the section order: cartoons,
                                // then fans, then novels.
                                if (r.mData.getCollectionCartoons().size() > 0) {
                                    setData(r, CARTOON);
                                }
                                if (r.mData.getCollectionFans().size() > 0) {
                                    setData(r, FAN);
                                }
                                if (r.mData.getCollectionNovels().size() > 0) {
                                    setData(r, ORIGINAL);
                                }
                            }

                        } else {
                            toast(r.msg());
                        }
                        // Runs for both success and error responses, so the adapter sees the
                        // rebuilt or cleared list.
                        mCollectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Exception err) {
                        // Failure keeps the previous sections and only stops the spinner.
                        err.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Turns one type tag into one Data entry and copies across only the list that matches the tag;
     * r may be null only for FIRST. An unrecognised tag still appends an entry with just its type
     * set.
     */
    private void setData(CollectResponse r, String type) {
        Data data = new Data();
        if (type.equals(CARTOON)) {
            data.setCollectionCartoons(r.mData.getCollectionCartoons());
        } else if (type.equals(ORIGINAL)) {
            data.setCollectionNovels(r.mData.getCollectionNovels());

        } else if (type.equals(FAN)) {
            data.setCollectionFans(r.mData.getCollectionFans());
        } else if (FIRST.equals(type)) {
            data.setType(type);
        }
        // Runs after every branch, so each appended entry carries its tag.
        data.setType(type);
        datas.add(data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * One section row: type decides which single list is filled, and the other lists stay null.
     */
    public class Data {
        private String type;
        private List<LiveCartoon> collectionCartoons;
        private List<Queryboutiquelist> collectionProjects;
        private List<MyBookResponse.MyBookCase> collectionNovels;
        private List<DoujinPage> collectionFans;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<LiveCartoon> getCollectionCartoons() {
            return collectionCartoons;
        }

        public void setCollectionCartoons(List<LiveCartoon> collectionCartoons) {
            this.collectionCartoons = collectionCartoons;
        }

        public List<Queryboutiquelist> getCollectionProjects() {
            return collectionProjects;
        }

        public void setCollectionProjects(List<Queryboutiquelist> collectionProjects) {
            this.collectionProjects = collectionProjects;
        }

        public List<MyBookResponse.MyBookCase> getCollectionNovels() {
            return collectionNovels;
        }

        public void setCollectionNovels(List<MyBookResponse.MyBookCase> collectionNovels) {
            this.collectionNovels = collectionNovels;
        }

        public List<DoujinPage> getCollectionFans() {
            return collectionFans;
        }

        public void setCollectionFans(List<DoujinPage> collectionFans) {
            this.collectionFans = collectionFans;
        }
    }
}
