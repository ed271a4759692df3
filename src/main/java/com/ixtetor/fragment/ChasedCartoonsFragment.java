/*
 * Shows the signed-in user's chased cartoons in a pull-to-refresh RecyclerView that loads one page
 * at a time. Requests start from the adapter's footer row rather than from onCreateView. On first
 * layout the list is empty, so the footer sits at position 0, and computing its view type calls
 * list() for page 1. Each response either appends a page through update or ends paging through
 * disableLoadMore, and both send their RecyclerView notifications through a Handler. onRefresh
 * clears the shared list and bumps a generation counter, so callbacks from earlier requests are
 * ignored. EventBus events received between onAttach and onDetach clear update badges or reload
 * the list.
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
import com.ixtetor.bean.ListHotLiveCartoonResponse;
import com.ixtetor.bean.LiveCartoon;
import com.ixtetor.databinding.ItemCartoonProjectBinding;
import com.ixtetor.events.ChaseCartoonEvent;
import com.ixtetor.events.CheckCartoonUpdateEvent;
import com.ixtetor.events.CollectMsgEvent;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;

public class ChasedCartoonsFragment extends BaseFragment implements OnRefreshListener{
	private View mRoot;
	private SwipeRefreshExpandLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private Adapter mAdapter;
	/**
	 * Page number sent with the next request; it starts at 1 and only advances after a full page
	 * arrives.
	 */
	private int pageNow = 1;
	/**
	 * Each request captures this value, and its callbacks return early if a refresh has changed it
	 * since, so an old page can't be appended to a cleared list.
	 */
	private int refreshGeneration = 0;
	/**
	 * Shared by the fragment and the adapter; the adapter shows one row per entry plus a trailing
	 * footer row.
	 */
	private List<LiveCartoon> datas = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.fragment_chased_cartoons, container, false);

		mRefreshLayout = (SwipeRefreshExpandLayout) mRoot.findViewById(R.id.refresh_layout);
		mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mAdapter = new Adapter());

		// The swipe layout's own load-more is turned off because paging is driven by the adapter's
		// footer row.
		mRefreshLayout.setLoadMoreEnabled(false);
		mRefreshLayout.setRefreshEnabled(true);
		mRefreshLayout.setOnRefreshListener(this);
		return mRoot;
	}

	@Override
	public void onRefresh() {
		// After the reset the footer is the only row, at position 0, and load-more is on with
		// nothing loading, so notifyDataSetChanged makes the footer's view type call list() for
		// page 1. The refresh spinner is cleared only when that request answers.
		refreshGeneration++;
		datas.clear();
		pageNow = 1;
		mAdapter.isLoading = false;
		mAdapter.enableLoadMore();
		mAdapter.notifyDataSetChanged();
	}

	private void list(){
		final int generation = refreshGeneration;
		new NetworkTask.Builder(
		).direct(App.SERVER_URL + "user/chasecartoonlist"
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
						// Drops a response that belongs to a request made before the latest
						// refresh.
						if (generation != refreshGeneration)
							return;
						mRefreshLayout.setRefreshing(false);
						try {
							ListHotLiveCartoonResponse r = fromJson(response, ListHotLiveCartoonResponse.class);
							if (r.isSuccess()){
								// A full page means more may follow. With pageSize 10 and
								// currentSize 10, the footer keeps loading and pageNow becomes 2;
								// with currentSize 4, the footer switches to its end form and
								// pageNow stays.
								if (r.data.currentSize >= r.data.pageSize){
									mAdapter.update(r.data.liveCartoonList, true);
									pageNow++;
								}
								else
									mAdapter.update(r.data.liveCartoonList, false);
							}
							else
								mAdapter.disableLoadMore();
						} catch (Exception e) {
							e.printStackTrace();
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
	 * Clears the flag on every matching cartoon whose flag is Y (in any case), posting one
	 * CollectMsgEvent per cleared entry; nothing happens if the id is absent or already N.
	 */
	public void onEventMainThread(CheckCartoonUpdateEvent data){
		for (int i = 0 ; i<datas.size();i++) {
			if(datas.get(i).getPiId().equals(data.id)&&"Y".equalsIgnoreCase(datas.get(i).getHaveUpdate())){
				datas.get(i).setHaveUpdate("N");
				EventBus.getDefault().post(new CollectMsgEvent());
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * A change in chased cartoons reloads the list from page 1.
	 */
	public void onEventMainThread(ChaseCartoonEvent data){
		onRefresh();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// EventBus calls the onEventMainThread methods only while the fragment is registered, from
		// attach to detach.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final int VIEW_TYPE_ITEM = 1;
		private static final int VIEW_TYPE_LOADING = 2;
		private static final int VIEW_TYPE_EMPTY = 3;
		private static final int VIEW_TYPE_NOMORE = 4;

		private static final int MSG_CODE_INSERT_RANGE = 1001;
		private static final int MSG_CODE_ITEM_CHANGED = 1002;

		/**
		 * Chooses whether the footer shows as the loading row or as the empty/end row.
		 */
		private boolean isLoadMoreEnabled = true;
		/**
		 * Guards against a second request while one is pending, since getItemViewType may run for
		 * the footer many times.
		 */
		private boolean isLoading = false;
		/**
		 * Built with no Looper argument, so it posts to the thread that creates the adapter, which
		 * is the one running onCreateView; notifications run as later messages on that thread.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){
					case MSG_CODE_INSERT_RANGE:
						notifyItemRangeChanged(msg.arg1, msg.arg2);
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

			switch (viewType){
				case VIEW_TYPE_ITEM:
					ItemCartoonProjectBinding binding = DataBindingUtil.inflate(getLayoutInflater(null), R.layout.item_cartoon_project, parent, false);
					holder = new ItemViewHolder(binding);
					break;
				case VIEW_TYPE_LOADING:
					View loading = getLayoutInflater(null).inflate(R.layout.layout_loading_more, parent, false);
					holder = new ViewHolder(loading);
					break;
				case VIEW_TYPE_EMPTY:
					View empty = getLayoutInflater(null).inflate(R.layout.layout_empty_view, parent, false);
					holder = new ViewHolder(empty);
					break;
				case VIEW_TYPE_NOMORE:
					View noMore = getLayoutInflater(null).inflate(R.layout.layout_no_more, parent, false);
					holder = new ViewHolder(noMore);
					break;
			}

			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if(holder instanceof ItemViewHolder){
				((ItemViewHolder) holder).bind(datas.get(position));
			}
		}

		@Override
		public int getItemCount() {
			// The extra row is the footer, so the count is at least 1 even when no data has
			// loaded.
			return datas.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int type = VIEW_TYPE_ITEM;

			// Asking for the footer's type triggers loading as a side effect. With load-more off,
			// an empty list shows the empty view at position 0; otherwise the end row follows the
			// last cartoon.
			if (position == getItemCount() - 1) {
				if (isLoadMoreEnabled) {
					type = VIEW_TYPE_LOADING;
					if (!isLoading)
						loadMore();
				}
				else{
					if (position == 0)
						type = VIEW_TYPE_EMPTY;
					else
						type = VIEW_TYPE_NOMORE;
				}
			}

			return type;
		}

		private void loadMore(){
			isLoading = true;
			list();
		}

		public void update(List<LiveCartoon> delta, boolean isLoadMoreEnabled){
			isLoading = false;
			this.isLoadMoreEnabled = isLoadMoreEnabled;
			int start = datas.size();
			// The length counts the footer too. With 20 items and 5 new ones, start is 20 and
			// length is 6, so positions 20 to 25 of the new 26-row list are reported changed.
			int length = delta.size() + 1;
			datas.addAll(delta);
			handler.sendMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));	//因为现在要加入一个Loading,所以这里把原来end的itemCount的位置也要刷新掉
		}

		public void disableLoadMore(){
			isLoading = false;
			isLoadMoreEnabled = false;
			// Position datas.size() is the footer row.
			handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));	//把Loading改成end
		}

		/**
		 * Only sets the flag; onRefresh follows it with notifyDataSetChanged so the footer is
		 * re-evaluated.
		 */
		public void enableLoadMore(){
			isLoadMoreEnabled = true;
		}
	}

	private class ViewHolder extends RecyclerView.ViewHolder{
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemCartoonProjectBinding binding;

		private LiveCartoon data;

		public ItemViewHolder(ItemCartoonProjectBinding binding) {
			super(binding.getRoot());

			this.binding = binding;
		}

		public void bind(final LiveCartoon data){
			this.data = data;

			GlideUtil.setImage(ChasedCartoonsFragment.this,
					data.getCartoonCoverUrl(),
					binding.cover,
					R.drawable.jnw_default_cover_home_crowfunding,
					R.drawable.jnw_default_cover_home_crowfunding);

			binding.title.setText(data.getCartoonTitle());
			binding.author.setText(String.format("剧主： %s", data.getProjectOwnerNick()) );
			binding.editor.setText(String.format("漫画编辑： %s", data.getEditorNick()));

			// Both episode values are parsed as integers. With 12 of 24, the row shows the episode
			// reached; with 24 of 24, it shows the finished label.
			if (Integer.valueOf(data.getCurrentEpisode()) < Integer.valueOf(data.getTotalEpisode()))
				binding.latest.setText(String.format("更新至%s集", data.getCurrentEpisode()));
			else
				binding.latest.setText("已完结");;

			binding.getRoot().setTag(data);
			if("y".equalsIgnoreCase(data.getHaveUpdate())){
				binding.tvUpdate.setVisibility(View.VISIBLE);
			}else{
				binding.tvUpdate.setVisibility(View.GONE);
			}
			// A click hides only the badge view and leaves the item's haveUpdate value as it is.
			// It then opens the details screen for this piId with type "cartoon", using
			// FLAG_ACTIVITY_SINGLE_TOP.
			binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					binding.tvUpdate.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("piId", data.getPiId());
					intent.putExtra("type", "cartoon");
					startActivity(intent);
				}
			});
		}
	}


}
