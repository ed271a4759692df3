package com.ixtetor.activity.collect;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.NovelDetailActivity;
import com.ixtetor.bean.Response.MyBookResponse;
import com.ixtetor.bean.Response.MyBookResponse.MyBookCase;
import com.ixtetor.events.ChaseNovelEvent;
import com.ixtetor.events.CheckNovelUpdateEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's bookcase as a three-column grid followed by one footer cell. Pages load on
 * demand: asking for the footer's view type starts the next request, so the first page is never
 * requested explicitly.
 */
public class CollectOriActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener {
  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout mRefreshLayout;
  private Adapter mAdapter;

  /**
   * Next page to request, starting at 1. It advances only after a successful response.
   */
  private int pageNow = 1;
  /** Counts the pulls; a reply to a request sent before the latest pull is dropped. */
  private int loadGeneration;
  private List<MyBookCase> datas = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_ori);
    initToolbar("原著");

    mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
    mRecyclerView = (RecyclerView) findViewById(R.id.rcy);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.setAdapter(mAdapter = new Adapter(this));

    mRefreshLayout.setColorSchemeColors(Color.RED);
    // The spinner shown here is cleared by whichever callback ends the first request.
    mRefreshLayout.setRefreshing(true);
    mRefreshLayout.setOnRefreshListener(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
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
    mAdapter.isLoading = false;
    mAdapter.enableLoadMore();
    mAdapter.notifyDataSetChanged();
  }

  private void listData() {
    final int generation = loadGeneration;
    new NetworkTask.Builder() //
        .direct(App.SERVER_URL + "novel/mybookcase") //
        .addParam("account", App.getUserInfo().getAccount())
        .addParam("token", App.getUserInfo().token)
        .addParam("pageNow", "" + pageNow) //
        .listen(new INetworkListener() {
          @Override public void onSuccess(String response) {
            if (generation != loadGeneration) {
              return;
            }
            mRefreshLayout.setRefreshing(false);
            try {
              MyBookResponse r = GsonUtils.fromJson(response, MyBookResponse.class);
              if (r.isSuccess()) {
                pageNow++;
                // A full page (currentSize >= pageSize) keeps paging on. A shorter page makes this
                // one the last.
                mAdapter.update(r.data.myBookCase,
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

  public void onEventMainThread(ChaseNovelEvent data) {
    // When isTrue, matching books are dropped locally. Otherwise the whole list is reloaded. A
    // list that becomes empty is also reloaded, so the empty footer shows.
    if (data.isTrue) {
      for (int i = 0; i < datas.size(); i++) {
        if (datas.get(i).niId == data.niid) {
          datas.remove(i);
        }
      }
      if (datas.size() == 0) {
        onRefresh();
      } else {
        mAdapter.notifyDataSetChanged();
      }
    } else {
      onRefresh();
    }
  }

  /**
   * Clears the update badge of every listed book with the event's niid.
   */
  public void onEventMainThread(CheckNovelUpdateEvent data) {
    for (int i = 0; i < datas.size(); i++) {
      if (datas.get(i).niId == data.niid && "y".equalsIgnoreCase(datas.get(i).haveUpdate)) {
        datas.get(i).haveUpdate = "N";
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_NOMORE = 4;

    private static final int MSG_CODE_INSERT_RANGE = 1001;
    private static final int MSG_CODE_ITEM_CHANGED = 1002;

    private boolean isLoadMoreEnabled = true;
    private boolean isLoading = false;
    private Context context;

    public Adapter(Context context) {
      this.context = context;
    }

    /**
     * The footer's redraw is sent as a later message on this handler rather than inside the
     * calling method; a page's insert is dispatched through it at once.
     */
    private Handler handler = new Handler() {
      @Override public void handleMessage(Message msg) {
        switch (msg.what) {
          case MSG_CODE_INSERT_RANGE:
            // arg1 is the first position and arg2 the count, as built in update.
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

    @TargetApi(Build.VERSION_CODES.M) @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder = null;
      switch (viewType) {
        case VIEW_TYPE_ITEM:
          View view = LayoutInflater.from(context).inflate(R.layout.layout_mynovel, parent, false);
          holder = new ItemViewHolder(view);
          break;
        case VIEW_TYPE_LOADING:
          View loading =
              LayoutInflater.from(context).inflate(R.layout.layout_loading_more, parent, false);
          holder = new ViewHolder(loading);
          break;
        case VIEW_TYPE_EMPTY:
          View empty =
              LayoutInflater.from(context).inflate(R.layout.layout_empty_view, parent, false);
          holder = new ViewHolder(empty);
          break;
        case VIEW_TYPE_NOMORE:
          View noMore = LayoutInflater.from(context).inflate(R.layout.layout_no_more, parent, false);
          TextView content = (TextView) noMore.findViewById(R.id.content);
          content.setVisibility(View.GONE);
          holder = new ViewHolder(noMore);
          break;
      }
      return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ItemViewHolder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          // position is the one captured at bind time. The update flag is cleared before the
          // detail screen opens, so the badge is gone on return.
          @Override @Instrumented public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if ("Y".equals(datas.get(position).getHaveUpdate())) {
              datas.get(position).setHaveUpdate("N");
              notifyItemChanged(position);
            }
            Intent intent = new Intent(context, NovelDetailActivity.class);
            intent.putExtra("niId", datas.get(position).niId);
            startActivity(intent);
          }
        });
        ((ItemViewHolder) holder).bind(datas.get(position));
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
          // With paging off, a footer at position 0 means there are no items, so the empty view
          // shows. Otherwise the no-more view shows.
          return position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NOMORE;
        }
      } else {
        return VIEW_TYPE_ITEM;
      }
    }

    private void loadMore() {
      isLoading = true;
      listData();
    }

    public void update(List<MyBookCase> delta, boolean isLoadMoreEnabled) {
      isLoading = false;
      this.isLoadMoreEnabled = isLoadMoreEnabled;

      int start = datas.size();
      // The new items are inserted where the footer sat, and the footer after them is rebound.
      // Example: with 9 items the footer is at 9. Nine new items give start 9 and length 9,
      // inserting positions 9 to 17; the footer moves to 18.
      int length = delta.size();
      datas.addAll(delta);

      // An empty list uses a single column, so the empty footer spans the full width instead of
      // one grid cell of three. A grid already in place is kept, so a further page leaves the
      // list where it was scrolled.
      if (datas.size() == 0) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
      } else if (!(mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
      }

      // Announced at once, with the rows: update comes from the network reply, never from a
      // layout pass, and a layout between the two would meet rows that were not announced.
      handler.dispatchMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));
    }

    public void disableLoadMore() {
      isLoading = false;
      isLoadMoreEnabled = false;
      // datas.size() is the footer's position. Redrawing it swaps the loading view for the empty
      // or no-more view.
      handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
    }

    public void enableLoadMore() {
      isLoadMoreEnabled = true;
    }
  }

  private class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mHead;
    private final TextView mUpdate;

    public ItemViewHolder(View itemView) {
      super(itemView);
      mHead = (ImageView) itemView.findViewById(R.id.iv_head);
      mUpdate = (TextView) itemView.findViewById(R.id.tv_update);
    }

    /**
     * The badge shows when haveUpdate is "Y" in either case.
     */
    public void bind(MyBookCase myBookCase) {
      Glide.with(CollectOriActivity.this).load(myBookCase.novelCoverImg).into(mHead);
      if ("Y".equalsIgnoreCase(myBookCase.haveUpdate)) {
        mUpdate.setVisibility(View.VISIBLE);
      } else {
        mUpdate.setVisibility(View.GONE);
      }
    }
  }
}
