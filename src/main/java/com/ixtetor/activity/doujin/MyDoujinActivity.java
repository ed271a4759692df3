/*
 * Lists the items the server returns for the current account as a paged list with pull-to-refresh,
 * row deletion and taps that open an editor or a detail screen. Paging is driven by the adapter's
 * footer row: when getItemViewType reaches the last position while load-more is on and no request
 * is running, it calls listData, whose reply either appends a page through update or turns
 * load-more off through disableLoadMore. The activity and its adapter share one list, datas,
 * together with pageNow and loadGeneration; onRefresh resets all of them and lets the footer start
 * again from page 1. EventBus events can change an item's state, remove a row or force a full
 * reload.
 */
package com.ixtetor.activity.doujin;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.MyDoujinResponse;
import com.ixtetor.dialog.DeleteafanDialog;
import com.ixtetor.events.DeleteFanChapterEvent;
import com.ixtetor.events.DoujinStateEvent;
import com.ixtetor.events.FanInfoRefreshEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh.
 */
public class MyDoujinActivity extends BaseActivity implements OnRefreshListener {
    private SwipeRefreshExpandLayout swipelayout;
    private RecyclerView ry;
    private LinearLayoutManager manager;
    private Adapter adapter;
    private LayoutInflater inflater;
    private static final int MSG_NOTIFY_DATASET_CHANGED = 0x001;
    /**
     * Page number sent with the next listData request; onRefresh resets it to 1, and it advances
     * only when a reply holds a full page.
     */
    private int pageNow=1;
    /** Counts the refreshes; a reply to a request sent before the latest refresh is dropped. */
    private int loadGeneration;
    /**
     * Backing list shared with the adapter, whose list field is this same object; a change here
     * shows on screen only after a notify call or a rebind of the row.
     */
    private List<FanInfos> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doujin);
        initToolbar("我的作品");
        swipelayout= (SwipeRefreshExpandLayout) findViewById(R.id.swipelayout);
        ry= (RecyclerView) findViewById(R.id.ry);
        manager=new LinearLayoutManager(this);
        ry.setLayoutManager(manager);
        adapter=new Adapter(this,datas);
        ry.setAdapter(adapter);
        // The layout's own load-more stays off because paging comes from the adapter footer; only
        // pull-to-refresh is handled by the layout.
        swipelayout.setLoadMoreEnabled(false);
        swipelayout.setRefreshEnabled(true);
        swipelayout.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroy, so the three onEventMainThread methods
        // receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate asks for no data, so the first load starts here, and every return to this
        // screen reloads from page 1, reflecting changes made on screens opened from the list.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing the list makes the footer the only row at position 0 with load-more on. Binding it
     * calls onLoadMore, so a refresh reloads page 1 without calling listData here, even while a
     * page is still on its way; that page is dropped.
     */
    @Override
    public void onRefresh() {
        datas.clear();
        pageNow=1;
        loadGeneration++;
        adapter.isLoading=false;
        adapter.isLoadMoreEnabled=true;
        adapter.notifyDataSetChanged();
    }



    /**
     * Asks the server to delete one item and, when Result is "0", removes the row at position from
     * datas. position is the adapter position captured when the row was bound, so it has to still
     * point at fanInfos when the reply arrives. Any other Result or a JSON error leaves the list
     * as it was and shows no message.
     */
    private void deleteItem(final FanInfos fanInfos, final int position){
        if (!isNetworkConnected()){
            toast("您的网络未连接");
        }else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "fan/del")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("fId", fanInfos.fId)
                    .addParam("needFanInfo","N")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.optString("Result").equals("0")) {
                                    // The event reaches every registered subscriber, this activity
                                    // included, whose handler calls onRefresh when fanInfos.fId is
                                    // still in datas.
                                    EventBus.getDefault().post(new FanInfoRefreshEvent(fanInfos.fId));
                                    datas.remove(position);
                                    // notifyItemRemoved animates the removal; the full notify
                                    // after it also rebinds the later rows, whose click listeners
                                    // captured their old positions.
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Only the refresh spinner is stopped; the row stays in the list and
                            // no message is shown.
                            swipelayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }).build().execute();
        }
    }

    /**
     * Requests page pageNow and hands the result to the adapter. It is reached only through the
     * adapter's onLoadMore, after isLoading is set, so one page request runs at a time within a
     * generation. Success and failure replies of the current generation end in update or
     * disableLoadMore, and both clear isLoading again.
     */
    private void listData() {
        // Captured before the request goes out. Example: a request is sent at generation 3, the
        // user pulls to refresh and the value becomes 4, and the late reply sees 3 != 4 and is
        // ignored.
        final int generation = loadGeneration;
        if (!isNetworkConnected()){
            toast("您的网络未连接");
            // No request is made offline; turning load-more off shows the empty or no-more footer
            // instead of a spinner that would never stop.
            adapter.disableLoadMore();
        }else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "fan/infolists")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().token)
                    .addParam("pageNow",String.valueOf(pageNow))
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            swipelayout.setRefreshing(false);
                            // The parsed response is used without a null check, so a body that
                            // fails to parse will throw here and NetworkTask hands it to onFailure.
                            final MyDoujinResponse r = fromJson(response, MyDoujinResponse.class);
                            if (r.isSuccess()) {
                                boolean enableLoadMore = false;
                                // A full page means more may follow. With pageSize 10, currentSize
                                // 10 moves pageNow from 1 to 2 and keeps the loading footer, so
                                // page 2 is requested when that footer is laid out again.
                                // currentSize 7 leaves pageNow at 1 and switches the footer to
                                // no-more.
                                if (r.data.currentSize >= r.data.pageSize) {
                                    pageNow++;
                                    enableLoadMore = true;
                                }
                                adapter.update(r.data.userFanInfos, enableLoadMore);
                            } else {
                                // A failed page turns load-more off, so the next refresh asks again.
                                adapter.disableLoadMore();
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            if (generation != loadGeneration) {
                                return;
                            }
                            swipelayout.setRefreshing(false);
                            e.printStackTrace();
                            adapter.disableLoadMore();
                        }
                    }).build().execute();
        }
    }

    /**
     * Copies the new state onto every item with a matching fId. No notify call is made, so a
     * visible row shows the new text only when it is bound again.
     */
    public void onEventMainThread(DoujinStateEvent event) {
        for (FanInfos data : datas) {
            if (data.fId.equals(event.id)) {
                data.updateState = event.state;
            }
        }
    }
    /**
     * Removes only the first item whose fId matches, then redraws the whole list.
     */
    public void onEventMainThread(DeleteFanChapterEvent event){
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).fId.equals(event.fId)){
                datas.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Any matching item triggers a full reload from page 1 instead of an update of that one row;
     * events for an fId not in the list are ignored.
     */
    public void onEventMainThread(FanInfoRefreshEvent event){
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).fId.equals(event.fId)){
                onRefresh();
                break;
            }
        }
    }

    /**
     * Shows the items of datas followed by one footer row whose type depends on isLoadMoreEnabled
     * and on whether the list is empty. It holds the paging flags, which listData's callbacks
     * change through update and disableLoadMore.
     */
    class Adapter extends RecyclerView.Adapter {
        private Context context;
        private List<FanInfos> list;
        private final int ITEM_TYPE_NORMAL = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private final int VIEW_TYPE_EMPTY = 2;
        private final int VIEW_TYPE_NO_MORE = 3;
        /**
         * When true, the footer shows the loading row and its layout starts the next request;
         * onRefresh sets it directly.
         */
        public boolean isLoadMoreEnabled = true;
        /**
         * True from onLoadMore until update or disableLoadMore runs. RecyclerView may ask for the
         * footer's type many times, and this flag keeps those calls from starting a second request
         * for the same page.
         */
        private boolean isLoading = false;
        private static final int MSG_CODE_INSERT_RANGE = 1001;
        private static final int MSG_CODE_ITEM_CHANGED = 1002;
        /**
         * Built without a Looper argument, so it runs on the thread that creates the adapter, the
         * main thread in onCreate. arg1 carries a start or footer position and arg2 a count.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // After arg2 rows are inserted at arg1, the footer sits at arg1 + arg2 and is
                    // rebound so its type can change from loading to no-more, or to empty when
                    // nothing was added to an empty list.
                    case MSG_CODE_INSERT_RANGE:notifyItemRangeInserted(msg.arg1, msg.arg2);notifyItemChanged(msg.arg1 + msg.arg2);break;
                    // arg1 is the footer position, which equals datas.size().
                    case MSG_CODE_ITEM_CHANGED:notifyItemChanged(msg.arg1);break;
                }
            }
        };
        public Adapter(Context context,List<FanInfos>datas) {
            this.context = context;
            this.list=datas;
            // Sets the activity's inflater field, which onCreateViewHolder uses for every row
            // kind.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Normal rows get a ViewHolder with their views; the three footer kinds differ only in
            // layout and share FooterViewHolder, which has nothing to bind.
            switch (viewType) {
                case ITEM_TYPE_NORMAL:
                    View view = inflater.inflate(R.layout.item_mydoujin, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_LOADING:
                    holder = new FooterViewHolder(inflater.inflate(R.layout.layout_loading_more, parent, false));
                    break;
                case VIEW_TYPE_EMPTY: {
                    View empty = inflater.inflate(R.layout.layout_empty_view, parent, false);
                    holder = new FooterViewHolder(empty);
                }
                break;
                case VIEW_TYPE_NO_MORE: {
                    View noMore = inflater.inflate(R.layout.layout_no_more, parent, false);
                    holder = new FooterViewHolder(noMore);
                }
                break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footer rows need no binding, so only normal rows reach this block.
            if(getItemViewType(position) == ITEM_TYPE_NORMAL) {
                ViewHolder hoder= (ViewHolder) holder;
                hoder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The item is read from datas when the tap happens, at the position bound
                        // here. Essay length "2" opens ShortEditDoujinActivity with just the fId;
                        // any other value sends the whole item to DoujinDetailActivity, so the
                        // cast needs FanInfos to be Serializable.
                        if ("2".equals(datas.get(position).getEssayLength())){
                            Intent shortIntent = new Intent(MyDoujinActivity.this,ShortEditDoujinActivity.class);
                            shortIntent.putExtra("fId",datas.get(position).fId);
                            startActivity(shortIntent);
                        }else {
                            Intent intent = new Intent(MyDoujinActivity.this, DoujinDetailActivity.class);
                            intent.putExtra("fanInfos", (Serializable) datas.get(position));
                            intent.putExtra("isSec", true);
                            startActivity(intent);
                        }
                    }
                });
                hoder.bindData(datas.get(position),position);
            }
        }

        // One extra item for the footer
        @Override
        public int getItemCount() {
            return list.size()+1;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = ITEM_TYPE_NORMAL;
            // The last position is the footer; showing the loading footer triggers the next page load
            if (position == getItemCount()-1 ) {
                if (isLoadMoreEnabled) {
                    if (!isLoading) {
                        onLoadMore();
                    }
                    viewType = VIEW_TYPE_LOADING;
                } else {
                    // With load-more off, the footer shows the empty view when there are no items
                    // (footer at position 0) and the no-more view otherwise; for example, 0 items
                    // gives empty and 5 items gives no-more at position 5.
                    viewType = position == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_NO_MORE;
                }
            }
            return viewType;
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        private void onLoadMore() {
            // Set before listData so that a getItemViewType call made while the request is being
            // built cannot start another one.
            isLoading = true;
            listData();
        }

        /**
         * Appends one page as inserted rows and rebinds the footer. For example, with 10 items and
         * 10 new ones, start is 10 and length is 10: rows 10..19 are inserted and the footer, moved
         * to 20, is rebound.
         */
        public void update(List<FanInfos> delta, boolean isLoadMoreEnabled) {
            isLoading = false;
            this.isLoadMoreEnabled = isLoadMoreEnabled;
            final int start = datas.size();
            final int length = delta.size();
            datas.addAll(delta);
            // Every item, old and new, gets coverImgUrl copied from coverUrl, not only the page
            // just added.
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).coverImgUrl = datas.get(i).coverUrl;
            }
            // Announced at once, with the rows: update comes from the network reply, never from a
            // layout pass, and a layout between the two would meet rows that were not announced.
            handler.dispatchMessage(handler.obtainMessage(MSG_CODE_INSERT_RANGE, start, length));

        }
        public void disableLoadMore() {
            // Offline, this runs inside getItemViewType through onLoadMore and listData, possibly
            // during a layout pass. RecyclerView rejects notify calls made while it computes a
            // layout, so the footer change is queued with sendMessage and not dispatched at once.
            isLoading = false;
            isLoadMoreEnabled = false;
            handler.sendMessage(handler.obtainMessage(MSG_CODE_ITEM_CHANGED, datas.size(), 0));
        }


        class ViewHolder extends RecyclerView.ViewHolder {
             ImageView ivCover;
             TextView tvTitle;
             TextView tvNum;
             TextView tvClick;
             TextView tvTextNum;
             TextView tvState;
             TextView tvTag1;
             TextView tvTag2;
             TextView tvTag3;
             private final TextView mTvDelete;

            public ViewHolder(View itemView) {
                super(itemView);
                ivCover= (ImageView) itemView.findViewById(R.id.iv_cover);
                tvTitle= (TextView) itemView.findViewById(R.id.tv_title);
                tvNum= (TextView) itemView.findViewById(R.id.tv_num);
                tvClick= (TextView) itemView.findViewById(R.id.tv_click);
                tvTextNum= (TextView) itemView.findViewById(R.id.tv_text_num);
                tvState= (TextView) itemView.findViewById(R.id.tv_state);
                tvTag1= (TextView) itemView.findViewById(R.id.tv_tag1);
                tvTag2= (TextView) itemView.findViewById(R.id.tv_tag2);
                tvTag3= (TextView) itemView.findViewById(R.id.tv_tag3);
                mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            }

            /**
             * Fills one row from fanInfos and wires its delete button; position is the row's
             * position at bind time and is handed to deleteItem on confirmation.
             */
            public void bindData(final FanInfos fanInfos, final int position) {
                // Rows without a cover URL get the default image from ImageUtil; otherwise Glide
                // loads the URL into the same view.
                if(TextUtils.isEmpty(fanInfos.coverUrl)) {
                    ImageUtil.setDoujinImg(ivCover);
                } else {
                    Glide.with(context).load(fanInfos.coverUrl).into(ivCover);
                }
                tvTitle.setText(fanInfos.fanName);
                tvClick.setText("点击"+fanInfos.readingAmt);
                tvTextNum.setText(fanInfos.wordCnt+"字/"+fanInfos.itemCnt+"条");
                // String.split treats the separator as a regex and drops trailing empty parts.
                // "a&SPLIT;b" gives two tags, an empty fanTags gives one empty tag that is still
                // shown, and four or more parts fall into the last branch, which hides all three.
                String[] split = fanInfos.fanTags.split("&SPLIT;");
                // Every branch sets all three visibilities because a recycled row keeps whatever
                // the item bound before it left.
                if(split.length==3) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag3.setVisibility(View.VISIBLE);
                    tvTag1.setText(split[0]);
                    tvTag2.setText(split[1]);
                    tvTag3.setText(split[2]);
                }else if(split.length==2) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag3.setVisibility(View.GONE);
                    tvTag1.setText(split[0]);
                    tvTag2.setText(split[1]);
                }else if(split.length==1) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag2.setVisibility(View.GONE);
                    tvTag3.setVisibility(View.GONE);
                    tvTag1.setText(split[0]);
                }else {
                    tvTag1.setVisibility(View.GONE);
                    tvTag2.setVisibility(View.GONE);
                    tvTag3.setVisibility(View.GONE);
                }
                tvNum.setText("共"+fanInfos.totalEpisode+"话");
                // Items with essay length "2" show a published or unpublished label chosen by
                // haveReadChapter "Y"; other items show finished when updateState is "1" and
                // ongoing otherwise.
                if("2".equals(fanInfos.getEssayLength())) {
                    tvState.setText("Y".equals(fanInfos.getHaveReadChapter()) ? "已发布" : "未发布");
                }else {
                    tvState.setText(fanInfos.updateState.equals("1")?"已完结":"连载中");
                }

                // A new listener is set on each bind, replacing the one left from the item this
                // row showed before.
                mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // The first class check that matches sets this, so at most one of the four
                        // analytics reports runs.
                        int shown = 0;
                        VdsAgent.onClick(this, v);
                        if (fanInfos != null) {
                            // Only an explicit "N" blocks deletion; any other value, null
                            // included, lets the dialog open.
                            if ("N".equals(fanInfos.getIsAbleDelete())){
                                ToastUtil.show("征文活动已结束，不能删除内容");
                                return;
                            }
                        }
                        DeleteafanDialog deleteafanDialog = new DeleteafanDialog(MyDoujinActivity.this, false);
                        deleteafanDialog.show();
                        // Report the shown dialog to the analytics agent according to its runtime type
                        if (VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V",
                                "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) deleteafanDialog);
                            shown = 1;
                        }
                        if (shown == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V",
                                "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) deleteafanDialog);
                            shown = 1;
                        }
                        if (shown == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V",
                                "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) deleteafanDialog);
                            shown = 1;
                        }
                        if (shown == 0 && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V",
                                "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) deleteafanDialog);
                        }
                        // show does not block, so this listener is in place before any tap on the
                        // dialog can be handled; confirming calls deleteItem with the item and
                        // position captured at bind time.
                        deleteafanDialog.setDelListener(new DeleteafanDialog.DelListener() {
                            @Override
                            public void delItem() {
                               deleteItem(fanInfos,position);
                            }
                        });
                    }
                });

            }
        }
    }
}
