/*
 * Shows the signed-in user's chased projects in a pull-to-refresh RecyclerView whose footer row
 * drives paging. When the footer is bound while load-more is enabled and nothing is loading,
 * list() requests page pageNow. A success appends rows through update, and any failure or
 * unsuccessful response ends paging through disableLoadMore. Both report changes through a
 * Handler, which marks the old footer changed and inserts the new rows. onRefresh resets the list
 * and bumps a generation number, so callbacks from earlier requests are ignored. EventBus events
 * received between onAttach and onDetach clear update badges or reload the list, and the adapter
 * inflates rows with the inflater stored in onCreateView.
 */
package com.ixtetor.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.bean.ChasedProjectsResponse;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.databinding.ItemLatestDynamicBinding;
import com.ixtetor.events.ChaseProjectEvent;
import com.ixtetor.events.CheckProjectUpdateEvent;
import com.ixtetor.events.CollectMsgEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

public class ChasedProjectsFragment extends BaseFragment implements OnRefreshListener {
    private static final String TAG = com.ixtetor.fragment.ChasedProjectsFragment.class.getSimpleName();
    private View mRoot;
    private SwipeRefreshExpandLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Adapter mAdapter;
    /**
     * Next page to request; reset to 1 by onRefresh.
     */
    private int pageNow = 1;
    /**
     * Captured by each request so that callbacks arriving after a refresh are discarded.
     */
    private int refreshGeneration = 0;
    /**
     * Backing list for the adapter, which shows one row per project plus a trailing footer row.
     */
    private ArrayList<Queryboutiquelist> datas = new ArrayList<>();
    /**
     * Kept from onCreateView for the adapter's onCreateViewHolder, which therefore relies on
     * onCreateView having run.
     */
    private LayoutInflater inflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_chased_projects, container, false);

        mRefreshLayout = (SwipeRefreshExpandLayout) mRoot.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter = new Adapter());

        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.setRefreshEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);

        this.inflater = inflater;
        return mRoot;
    }

    @Override
    public void onRefresh() {
        // The footer becomes the only row and load-more is reset here through the public field, so
        // the following notifyDataSetChanged makes the footer request page 1 again.
        refreshGeneration++;
        datas.clear();
        pageNow = 1;
        mAdapter.isLoading = false;
        mAdapter.isLoadMoreEnabled = true;
        mAdapter.notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_LOADING = 2;
        private static final int VIEW_TYPE_EMPTY = 3;
        private static final int VIEW_TYPE_NOMORE = 4;

        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;

        /**
         * Public so that onRefresh can re-enable paging directly; it decides whether the footer is
         * the loading row or the empty/end row.
         */
        public boolean isLoadMoreEnabled = true;
        /**
         * Set while a request is pending so that repeated footer type lookups don't start more
         * requests.
         */
        private boolean isLoading = false;
        /**
         * Created with no Looper argument, so it posts notifications to the thread that built the
         * adapter in onCreateView, after the current call returns.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CODE_INSERT_RANGE:
                        // For an empty page arg2 is 0, so only the old footer row at arg1 is
                        // refreshed and it switches to whichever footer the new flag selects.
                        notifyItemChanged(msg.arg1);
                        notifyItemRangeInserted(msg.arg1 + 1, msg.arg2);
                        break;
                    case MSG_CODE_ITEM_CHANGED:
                        notifyItemChanged(msg.arg1);
                        break;
                }
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    ItemLatestDynamicBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_latest_dynamic, parent, false);
                    holder = new ItemViewHolder(binding);
                    break;
                case VIEW_TYPE_LOADING:
                    View loading = inflater.inflate(R.layout.layout_loading_more, parent, false);
                    holder = new ViewHolder(loading);
                    break;
                case VIEW_TYPE_EMPTY:
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    holder = new ViewHolder(empty);
                    break;
                case VIEW_TYPE_NOMORE:
                    // The end row is a bare View with no layout, so nothing visible follows the
                    // last project.
                    View v = new View(parent.getContext());
                    holder = new ViewHolder(v);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder){
                ((ItemViewHolder) holder).bind(datas.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, which also exists while the list is empty.
            return datas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = VIEW_TYPE_ITEM;

            // Only the last row is a footer. Looking up its type starts a load when paging is on
            // and idle; otherwise an empty list shows the empty view and a non-empty list shows
            // the blank end row.
            if (position == getItemCount() - 1) {
                if (isLoadMoreEnabled) {
                    type = VIEW_TYPE_LOADING;
                    if (!isLoading)
                        loadMore();
                } else {
                    if (position == 0)
                        type = VIEW_TYPE_EMPTY;
                    else
                        type = VIEW_TYPE_NOMORE;
                }
            }

            return type;
        }

        private void loadMore() {
            // Must be set before list() so any footer lookups made before the response don't issue
            // another request.
            isLoading = true;
            list();
        }

        public void update(List<Queryboutiquelist> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            int start = datas.size();
            // The old footer position, which now holds a project, is marked changed and the new
            // rows after it are inserted. With 20 items and 5 new ones, start is 20 and length is 5:
            // position 20 changes and positions 21 to 25 of the new 26-row list are inserted.
            int length = delta.size();
            datas.addAll(delta);
            handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));	//因为现在要加入一个Loading,所以这里把原来end的itemCount的位置也要刷新掉
        }

        public void disableLoadMore() {
            isLoading = false;
            isLoadMoreEnabled = false;
            // Index datas.size() is the footer, which now renders as the empty view or the blank
            // end row.
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));	//把Loading改成end
        }

    }

    private void list() {
        final int generation = refreshGeneration;
        new NetworkTask.Builder(
        ).direct(App.SERVER_URL + "user/chaseprojectlist"
        ).addParam(
                "account", App.getUserInfo().getAccount()
        ).addParam(
                "token", App.getUserInfo().getToken()
        ).addParam(
                "pageNow", "" + pageNow
        ).listen(
                new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Ignores a response from before the latest refresh, leaving the reset
                        // list and pageNow untouched.
                        if (generation != refreshGeneration)
                            return;
                        mRefreshLayout.setRefreshing(false);
                        try {
                            ChasedProjectsResponse r = fromJson(response, ChasedProjectsResponse.class);
                            if (r.isSuccess()) {
                                // The page number advances on every successful response, even a
                                // short one. A short page disables load-more, though, so no
                                // further request is made until a refresh resets pageNow to 1.
                                pageNow++;
                                // Paging continues only when the server filled the page. With
                                // pageSize 10, a currentSize of 10 keeps the loading footer, while
                                // 3 replaces it with the end row.
                                mAdapter.update(r.data.chaseProjectLists, r.data.currentSize >= r.data.pageSize);
                            } else
                                mAdapter.disableLoadMore();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is handled like a failed request: the footer stops
                            // loading and no retry is made until a refresh.
                            mAdapter.disableLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (generation != refreshGeneration)
                            return;
                        mRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                        mAdapter.disableLoadMore();
                    }
                }
        ).build(
        ).execute();
    }

    /**
     * Every entry whose piId matches and whose flag is Y (in any case) is set to N, with one
     * CollectMsgEvent per cleared entry; an unknown id or an entry already at N changes nothing.
     */
    public void onEventMainThread(CheckProjectUpdateEvent data) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).piId.equals(data.piId) && "Y".equalsIgnoreCase(datas.get(i).haveUpdate)) {
                datas.get(i).haveUpdate = "N";
                EventBus.getDefault().post(new CollectMsgEvent());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads the chased projects from page 1 when this event arrives.
     */
    public void onEventMainThread(ChaseProjectEvent data) {
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts from attach until detach, and EventBus runs the onEventMainThread
        // handlers on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemLatestDynamicBinding binding;

        private Queryboutiquelist data;

        public ItemViewHolder(ItemLatestDynamicBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public void bind(final Queryboutiquelist data){
            this.data = data;

            // The same drawable serves as this row's default cover.
            GlideUtil.setImage(getActivity(), data.projectCoverUrl, binding.img, R.drawable.jnw_default_cover_home_dynamic);
            binding.title.setText(String.format("[%s] %s", data.projectName, data.projectDesc));
            binding.author.setText(String.format("剧主：%s", data.projectOwnerNick));
            binding.logCount.setText(data.projectLogNums);
            binding.commentCount.setText(data.projectCommentNums);
            binding.playCount.setText(CompanyUtil.Companynum(data.projectPlayNums));
            // The splante view is hidden on every project row.
            binding.splante.setVisibility(View.GONE);
            // The badge is visible only for a haveUpdate of y or Y and hidden for any other value,
            // including null.
            if ("y".equalsIgnoreCase(data.haveUpdate)) {
                binding.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                binding.tvUpdate.setVisibility(View.GONE);
            }
            // Only the cover view responds to clicks. The click hides the badge view without
            // changing data.haveUpdate, and both branches of the remembered-state check open the
            // details screen with just the piId.
            binding.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    binding.tvUpdate.setVisibility(View.GONE);
                    if (AppContext.getWayOfWatchingRememberState(App.context)) {
                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.putExtra("piId", data.piId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                        intent.putExtra("piId", data.piId);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
