/*
 * Shows the user's chased projects as a paged vertical list with pull-to-refresh. Loading is
 * driven by the adapter: when the list asks for the footer's view type while load-more is enabled
 * and no request is in flight, loadMore calls list(), and its reply feeds update or
 * disableLoadMore, which notify the list so the footer is asked for again. The activity and
 * adapter share datas, pageNow, loadGeneration and the adapter's two flags. onRefresh and
 * ChaseProjectEvent clear this state, and the next footer query starts again from page 1.
 */
package com.ixtetor.activity.collect;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectProjectActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout mRefreshLayout;
  private Adapter mAdapter;
  /**
   * Items sit at positions 0 to size-1 and the footer at position size, so an empty list still has
   * one row.
   */
  private ArrayList<Queryboutiquelist> datas = new ArrayList<>();
  private LayoutInflater inflater;
  /**
   * The page the next request asks for; it only moves forward on a successful reply.
   */
  private int pageNow = 1;
  /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
  private int loadGeneration;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_project);
    initToolbar("图片剧");
    // Lets onEventMainThread receive ChaseProjectEvent on the main thread until onDestroy
    // unregisters it.
    EventBus.getDefault().register(this);

    mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // No request is made here: the first layout asks for the footer's view type at position 0, and
    // that starts page 1.
    mRecyclerView.setAdapter(mAdapter = new Adapter(this));

    mRefreshLayout.setColorSchemeColors(Color.RED);
    // Turned on by hand because this first load is not started by a pull; both reply handlers turn
    // it off.
    mRefreshLayout.setRefreshing(true);
    mRefreshLayout.setOnRefreshListener(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Goes back to page 1 without making a request here. notifyDataSetChanged makes the list ask for
   * the footer's view type at position 0, and that starts the load, even while a page is still on
   * its way; that page is dropped.
   */
  @Override public void onRefresh() {
    datas.clear();
    pageNow = 1;
    loadGeneration++;
    // Without this reset a request still marked in flight would stop the footer query from
    // starting the new page-1 load.
    mAdapter.isLoading = false;
    mAdapter.isLoadMoreEnabled = true;
    mAdapter.notifyDataSetChanged();
  }

  private void list() {
    // The generation is captured when the request is sent, so the reply can tell whether a pull
    // happened since.
    final int generation = loadGeneration;
    new NetworkTask.Builder() //
        .direct(App.SERVER_URL + "user/chaseprojectlist") //
        .addParam("account", App.getUserInfo().getAccount())
        .addParam("token", App.getUserInfo().getToken())
        .addParam("pageNow", "" + pageNow) //
        .listen(new INetworkListener() {
          @Override public void onSuccess(String response) {
            // Example: page 2 is requested at generation 0, then a pull raises it to 1; the late
            // page-2 reply returns here, so it neither adds to the new page-1 list nor moves
            // pageNow.
            if (generation != loadGeneration) {
              return;
            }
            mRefreshLayout.setRefreshing(false);
            try {
              ChasedProjectsResponse r =
                  CollectProjectActivity.this.fromJson(response, ChasedProjectsResponse.class);
              if (r.isSuccess()) {
                pageNow++;
                // A full page means there may be more: with pageSize 10, currentSize 10 keeps the
                // loading footer, while 7 switches to no-more.
                mAdapter.update(r.data.chaseProjectLists,
                    r.data.currentSize >= r.data.pageSize ? true : false);
              } else {
                mAdapter.disableLoadMore();
              }
            } catch (Exception e) {
              e.printStackTrace();
              mAdapter.disableLoadMore();
            }
          }

          @Override public void onFailure(Exception e) {
            if (generation != loadGeneration) {
              return;
            }
            mRefreshLayout.setRefreshing(false);
            e.printStackTrace();
            mAdapter.disableLoadMore();
          }
        }) //
        .build()
        .execute();
  }

  /**
   * Every such event reloads the whole list from page 1, whatever project it names.
   */
  public void onEventMainThread(ChaseProjectEvent data) {
    onRefresh();
  }

  private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_NOMORE = 4;

    private static final int MSG_CODE_INSERT_RANGE = 1001;
    private static final int MSG_CODE_ITEM_CHANGED = 1002;

    /**
     * Public so onRefresh can turn loading back on without a method.
     */
    public boolean isLoadMoreEnabled = true;
    /**
     * True from loadMore until update, disableLoadMore or a pull clears it.
     */
    private boolean isLoading = false;

    public Adapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    /**
     * Notifications are sent as a later message on this handler rather than inside the calling
     * method, except for update's, which it hands over at once.
     */
    private Handler handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_CODE_INSERT_RANGE:
            // arg1 is the first position and arg2 the count, as built in update; the footer
            // after them is rebound.
            notifyItemRangeInserted(msg.arg1, msg.arg2);
            notifyItemChanged(msg.arg1 + msg.arg2);
            break;
          case MSG_CODE_ITEM_CHANGED:
            notifyItemChanged(msg.arg1);
            break;
          default:
            break;
        }
      }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder = null;
      switch (viewType) {
        case VIEW_TYPE_ITEM:
          ItemLatestDynamicBinding binding =
              DataBindingUtil.inflate(inflater, R.layout.item_latest_dynamic, parent, false);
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
          // The no-more footer is a blank view, so the list simply ends with nothing shown after
          // the items.
          holder = new ViewHolder(new View(parent.getContext()));
          break;
      }
      return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ItemViewHolder) {
        ((ItemViewHolder) holder).bind(datas.get(position), position);
      }
    }

    @Override public int getItemCount() {
      return 1 + datas.size();
    }

    @Override public int getItemViewType(int position) {
      // The last position is the footer: loading, empty or no-more view.
      if (position == getItemCount() - 1) {
        if (isLoadMoreEnabled) {
          // The view type can be asked for several times per layout. isLoading allows only one
          // request until update, disableLoadMore or a pull resets it.
          if (!isLoading) {
            loadMore();
          }
          return VIEW_TYPE_LOADING;
        } else {
          // A footer at position 0 means there are no items, so the empty view is shown; otherwise
          // the no-more view.
          return position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
        }
      } else {
        return VIEW_TYPE_ITEM;
      }
    }

    private void loadMore() {
      isLoading = true;
      // The flag is set before the request so a repeat footer query during the same layout does
      // not send a second one.
      list();
    }

    public void update(List<Queryboutiquelist> delta, boolean isLoadMoreEnabled) {
      isLoading = false;
      this.isLoadMoreEnabled = isLoadMoreEnabled;

      int start = datas.size();
      // Example: with 10 items the footer is at 10. Ten new items give start 10 and length 10:
      // positions 10 to 19 are inserted and the footer, moved to 20, is rebound.
      int length = delta.size();
      datas.addAll(delta);

      // Announced at once, with the rows: update comes from the network reply, never from a
      // layout pass, and a layout between the two would meet rows that were not announced.
      handler.dispatchMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
    }

    public void disableLoadMore() {
      isLoading = false;
      isLoadMoreEnabled = false;
      // arg1 is the footer's position, datas.size(); sendMessage queues the redraw for a later
      // turn of the main loop instead of running it inside this call.
      handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
    }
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

    /**
     * The position is captured at bind time and used by the click listener below to reach the same
     * entry in datas.
     */
    public void bind(final Queryboutiquelist data, final int position) {
      this.data = data;
      GlideUtil.setImage(CollectProjectActivity.this, data.projectCoverUrl, binding.img,
          R.drawable.jnw_default_cover_home_dynamic);
      binding.title.setText(String.format("[%s] %s", data.projectName, data.projectDesc));
      binding.author.setText(String.format("剧主：%s", data.projectOwnerNick));
      binding.logCount.setText(data.projectLogNums);
      binding.commentCount.setText(data.projectCommentNums);
      binding.playCount.setText(CompanyUtil.Companynum(data.projectPlayNums));
      // This separator is hidden for every row in this list.
      binding.splante.setVisibility(View.GONE);
      // The update marker is shown for "y" in either case, while the click below only clears it
      // for an exact "Y".
      if ("y".equalsIgnoreCase(data.haveUpdate)) {
        binding.tvUpdate.setVisibility(View.VISIBLE);
      } else {
        binding.tvUpdate.setVisibility(View.GONE);
      }
      binding.cover.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // Clearing the flag in datas and rebinding the row hides the update marker before the
          // details screen opens.
          if ("Y".equals(data.getHaveUpdate())) {
            datas.get(position).setHaveUpdate("N");
            mAdapter.notifyItemChanged(position);
          }
          if (AppContext.getWayOfWatchingRememberState(App.context)) {
            Intent intent = new Intent(CollectProjectActivity.this, ProjectDetailsActivity.class);
            intent.putExtra("piId", data.piId);
            startActivity(intent);
          } else {
            Intent intent = new Intent(CollectProjectActivity.this, ProjectDetailsActivity.class);
            intent.putExtra("piId", data.piId);

            startActivity(intent);
          }
        }
      });
    }
  }
}
