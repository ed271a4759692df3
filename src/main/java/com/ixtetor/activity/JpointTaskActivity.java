/*
 * Shows the user's task list in a pull-to-refresh RecyclerView and lets the user claim a task's
 * reward or open a question screen for tasks that need one. A refresh clears the shared datas list
 * and calls tasklist, which fetches tasks, groups them into two sections with header rows and
 * notifies the adapter. The adapter turns each row into a header, empty-state or task view. A task
 * button click goes through mOnItemClickListener back to the activity, which either starts
 * AnswercardActivity tagged with this screen's uuid or calls exchangeReward. The adapter registers
 * on EventBus when it is built and is unregistered in onDestroy; its event handler marks the last
 * clicked task as ready to claim when an event matching uuid arrives.
 */
package com.ixtetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.JpointTask;
import com.ixtetor.events.BaseEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh, which is the only caller of
 * tasklist in this class.
 */
public class JpointTaskActivity extends BaseActivity implements OnRefreshListener {

    private static final String TAG = JpointTaskActivity.class.getSimpleName();
    private SwipeRefreshExpandLayout mSwipeRefreshExpandLayout;
    private RecyclerView recyclerView;
    private JpointTaskAdapter adapter;
    /**
     * This one list is shared by reference with the adapter, which keeps the same object. The
     * activity adds, clears and removes rows here and then notifies the adapter itself.
     */
    private ArrayList<JpointTask> datas = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;
    /**
     * Holder of the row most recently clicked, kept so onEventMainThread can update that row's
     * task after the question screen posts its event.
     */
    private JpointTaskAdapter.ItemViewHolder viewHolder;
    /**
     * Random id made once per onCreate. It is sent to AnswercardActivity and checked by
     * onEventMainThread, so only events carrying this screen's id change the list.
     */
    private String uuid = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpoint_task);
        uuid = UUID.randomUUID().toString();
        initToolbar("代金券任务");
        recyclerView = findView(R.id.recyclerView);
        mSwipeRefreshExpandLayout = findView(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JpointTaskAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used, because tasklist fetches the whole list in one request
        // with no paging parameters.
        mSwipeRefreshExpandLayout.setLoadMoreEnabled(false);
        mSwipeRefreshExpandLayout.setRefreshEnabled(true);
        mSwipeRefreshExpandLayout.setOnRefreshListener(this);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, JpointTask data) {
                // The holder is recorded before branching, so the event handler can later reach
                // this row's task even after the question screen has been opened.
                viewHolder = (JpointTaskAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // A busiType "2" task still in receiveState "1" must go through the question
                // screen first, so it opens AnswercardActivity with the task's busiId and this
                // screen's uuid instead of claiming.
                if("2".equals(data.busiType) && "1".equals(data.receiveState)) {
                    Intent intent = new Intent(JpointTaskActivity.this, AnswercardActivity.class);
                    intent.putExtra("questionId", data.busiId);
                    intent.putExtra("uuid", uuid);
                    startActivity(intent);

                } else {
                    // Every other click goes to exchangeReward, which only sends a request when
                    // receiveState is "3".
                    exchangeReward(viewHolder, data);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing first matters because tasklist appends to datas rather than replacing it;
        // without this, each refresh would repeat every row.
        datas.clear();
        adapter.notifyDataSetChanged();
        tasklist();
    }
    public interface OnItemClickListener {
        void onItemClick(int position, JpointTask data);
    }

    public class JpointTaskAdapter extends RecyclerView.Adapter {
        /**
         * View types are chosen by getItemViewType from taskType, and onCreateViewHolder inflates
         * a different layout for each.
         */
        private static final int VIEW_TYPE_ITEM = 1;
        private static final int VIEW_TYPE_DIVIDER_THICK = 2;
        private static final int VIEW_TYPE_DIVIDER_THIN = 3;   //归档
        private static final int VIEW_TYPE_EMPTY = 4;
        private LayoutInflater inflater;
        private ArrayList<JpointTask> datas;

        public JpointTaskAdapter(Context context, ArrayList<JpointTask> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
            // Registers the adapter on EventBus so onEventMainThread receives events. onDetach
            // undoes this, and the activity calls it in onDestroy.
            EventBus.getDefault().register(this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    view = inflater.inflate(R.layout.item_jpoint_task_, parent, false);
                    holder = new ItemViewHolder(view);
                    break;
                case VIEW_TYPE_DIVIDER_THICK:
                    view = inflater.inflate(R.layout.item_divider_thick, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_DIVIDER_THIN:
                    view = inflater.inflate(R.layout.item_divider_thin, parent, false);
                    holder = new ViewHolder(view);
                    break;
                case VIEW_TYPE_EMPTY:
                    view = inflater.inflate(R.layout.layout_no_task, parent,false);
                    holder = new ViewHolder(view);
                    break;
                // getItemViewType only returns the four values above, so this branch is not
                // reached by the adapter's own types.
                default:
                    break;
            }
            return holder;
        }

        /**
         * 用户答题完毕后执行
         */
        public void onEventMainThread(BaseEvent event){
            // isMe is checked against the uuid sent with the question screen, so events meant for
            // other screens are ignored.
            if(event.isMe(uuid)){
                // Sets receiveState "3" on the task held by the last clicked holder. The full
                // rebind then shows the enabled claim button for that row.
                viewHolder.jpointTask.receiveState = "3";
                JpointTaskActivity.this.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only task rows need data; header, divider and empty rows keep their inflated layout
            // as it is.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder vh = (ItemViewHolder) holder;
                vh.bind(datas.get(position), position);
            }
        }

        public void onDetach() {
            EventBus.getDefault().unregister(this);
        }

        @Override
        public int getItemViewType(int position) {
            // Starts as VIEW_TYPE_ITEM, so a taskType not listed below is drawn as a task row. For
            // example, a header row built by tasklist with taskType "title" gives
            // VIEW_TYPE_DIVIDER_THICK.
            int type = VIEW_TYPE_ITEM;
            JpointTask data = datas.get(position);
            switch (data.taskType) {
                case "1":
                case "2":
                    type = VIEW_TYPE_ITEM;
                    break;
                case "title":
                    type = VIEW_TYPE_DIVIDER_THICK;
                    break;
                case "archive_title":
                    type = VIEW_TYPE_DIVIDER_THIN;
                    break;
                case "empty":
                    type = VIEW_TYPE_EMPTY;
                    break;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView receive;
            private TextView conent;
            private TextView subtitle;
            /**
             * Task last bound to this holder; onEventMainThread reads it through the activity's
             * viewHolder field.
             */
            private JpointTask jpointTask;

            public ItemViewHolder(View itemView) {
                super(itemView);
                conent = (TextView) itemView.findViewById(R.id.tv_title);
                subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
                receive = (TextView) itemView.findViewById(R.id.btn_get);
            }

            public void bind(final JpointTask data, final int position) {
                jpointTask = data;
                String schedule;
                // Progress is plain text once the task is in receiveState "2" or its schedule is
                // "0"; otherwise it is wrapped in a font tag for color. Example: taskDesc "Watch",
                // taskSchedule "1", taskDemand "3" and receiveState "1" give Watch(<font
                // ...>1</font>/3), with the 1 colored.
                if ("2".equals(data.receiveState) || "0".equals(data.taskSchedule)){
                    schedule = data.taskSchedule;
                } else {
                    schedule = "<font color=\"#FE869E\" >" + data.taskSchedule + "</font>";
                }
                Spanned span = Html.fromHtml(data.taskDesc +"(" + schedule +"/" + data.taskDemand + ")");
                conent.setText(span);
                subtitle.setText(String.format("可获得%s代金券", data.taskReward));
                // Button state depends on busiType and receiveState. For busiType "2", state "1"
                // gives an enabled "去完成" button that leads to the question screen; for any other
                // busiType, state "1" gives a disabled claim button. In both branches, state "3"
                // is an enabled claim button and state "2" is a disabled "已领取" button. Any other
                // receiveState leaves the button as it was last bound, because holders are
                // recycled.
                if("2".equals(data.busiType)) {
                    if("1".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.immediatelytheblood);
                        receive.setText("去完成");
                        receive.setEnabled(true);
                    } else if("3".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.bg_btn_pink_dark);
                        receive.setText("领取");
                        receive.setEnabled(true);
                    } else if("2".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.bg_btn_invalid);
                        receive.setText("已领取");
                        receive.setEnabled(false);
                    }
                } else {
                    if("1".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.bg_btn_invalid);
                        receive.setText("领取");
                        receive.setEnabled(false);
                    } else if("3".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.bg_btn_pink_dark);
                        receive.setText("领取");
                        receive.setEnabled(true);
                    } else if("2".equals(data.receiveState)) {
                        receive.setBackgroundResource(R.drawable.bg_btn_invalid);
                        receive.setText("已领取");
                        receive.setEnabled(false);
                    }
                }

                // A new listener is set on every bind, so a click reports the task from this bind
                // and the row's current adapter position.
                receive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Reports the click to the GrowingIO agent before handling it.
                        VdsAgent.onClick(this, view);
                        mOnItemClickListener.onItemClick(getAdapterPosition(), data);
                    }
                });
            }
        }
    }

    /**
     * Requests the task list with the user's account and token and appends the result to datas, so
     * it relies on onRefresh having cleared the list first.
     */
    public void tasklist() {
        String url = App.SERVER_URL + "task/tasklist";
        new NetworkTask.Builder().direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("clientType", "A")
                .addParam("clientNo", Util.clientVersion(App.context))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The refresh indicator is stopped as soon as any reply arrives,
                            // whatever it contains.
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                            JSONObject object = new JSONObject(response);
                            String result = object.optString("Result");
                            String desc = object.optString("Desc");
                            JSONArray jsonArray = object.optJSONArray("Data");
                            if ("0".equals(result)) {
                                // Data is parsed into JpointTask objects with Gson; the TypeToken
                                // keeps the element type of the generic ArrayList.
                                ArrayList<JpointTask> temp =GsonUtils.instance().fromJson(jsonArray.toString(), new TypeToken<ArrayList<JpointTask>>() {}.getType());
                                List<JpointTask> mission = new ArrayList<>();
                                List<JpointTask> archive = new ArrayList<>();
                                // Tasks are split by taskType: "1" goes to mission, "2" goes to
                                // archive, and any other value is dropped.
                                for (int i = 0; i < temp.size(); i++) {
                                    if("1".equals(temp.get(i).taskType)){
                                        mission.add(temp.get(i));
                                    } else if("2".equals(temp.get(i).taskType)){
                                        archive.add(temp.get(i));
                                    }
                                }

                                // Each non-empty group gets a header row first. Example: types [1,
                                // 2, 1] give datas [title, task1, task3, archive_title, task2].
                                // With no type "1" tasks, only the archive header and its tasks
                                // appear.
                                if(mission.size() > 0) {
                                    JpointTask m = new JpointTask();
                                    m.taskType = "title";
                                    datas.add(m);
                                    datas.addAll(mission);
                                }

                                if(archive.size() > 0){
                                    JpointTask a = new JpointTask();
                                    a.taskType = "archive_title";
                                    datas.add(a);
                                    datas.addAll(archive);
                                }
                                    adapter.notifyDataSetChanged();

                            }else {
                                // A non-zero Result whose Desc is "7001" is shown as a single
                                // empty-state row. Any other failure shows Desc as a toast after
                                // unicode2String.
                                if("7001".equals(desc)){
                                    JpointTask data = new JpointTask();
                                    data.taskType = "empty";
                                    datas.add(data);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    mSwipeRefreshExpandLayout.setRefreshing(false);
                                    toast(Util.unicode2String(desc));
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only stops the indicator and logs; no
                            // rows are added.
                            mSwipeRefreshExpandLayout.setRefreshing(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A network failure also only stops the indicator and logs, adding no
                        // rows.
                        mSwipeRefreshExpandLayout.setRefreshing(false);
                        e.printStackTrace();
                    }
                })
                .build()
                .execute();
    }
    /**
     * Must be set before any task row can be clicked, because each bind calls mOnItemClickListener
     * directly. onCreate sets it right after attaching the adapter.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Claims a task's reward through task/exchangereward and updates the given holder's button and
     * the task's receiveState from the reply.
     */
    private void exchangeReward(final JpointTaskAdapter.ItemViewHolder holder, final JpointTask data) {
        Log.d(TAG, "exchangeReward()");
        // Without a connection it only shows a toast, and nothing is changed.
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        }else {
            // Only tasks in receiveState "3" are sent; any other state returns without a request.
            if("3".equals(data.receiveState)){
                // Disabling the button before sending stops a second tap from starting another
                // request while this one is pending. Both failure paths below enable it again.
                holder.receive.setEnabled(false);
                final String url = App.SERVER_URL + "task/exchangereward";
                new NetworkTask.Builder()
                        .direct(url)
                        .addParam("account", App.getUserInfo().getAccount())
                        .addParam("token", App.getUserInfo().getToken())
                        .addParam("tiId", data.tiId)
                        .listen(new INetworkListener() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    Log.d(TAG, "response=" + response);
                                    JSONObject object = new JSONObject(response);
                                    String result = object.optString("Result");
                                    String desc = object.optString("Desc");

                                    // On success, the task is marked "2" in memory so a later
                                    // rebind shows it as claimed. The jPoint and coupon values
                                    // from Data are passed to syncJpoint and AppContext.setCoupon.
                                    if ("0".equals(result)) {
                                        toast("领取成功");
                                        data.receiveState = "2";
                                        syncJpoint(object.optJSONObject("Data").getInt("jPoint"));
                                        AppContext.setCoupon(App.context,object.optJSONObject("Data").getInt("coupon"));
                                        if(!"1".equals(data.taskType)){
                                            int index = datas.indexOf(data);
                                            if(index >= 0){
                                                datas.remove(index);
                                                adapter.notifyItemRemoved(index);
                                            }
                                        } else if(holder.jpointTask == data){
                                            holder.receive.setBackgroundResource(R.drawable.bg_btn_invalid);
                                            holder.receive.setText("已领取");
                                            holder.receive.setEnabled(false);
                                        }
                                    } else {
                                        if(holder.jpointTask == data){
                                            holder.receive.setEnabled(true);
                                        }
                                        toast(Util.unicode2String(desc));
                                    }
                                } catch (Exception e) {
                                    // Parsing errors are only logged.
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Exception e) {
                                if(holder.jpointTask == data){
                                    holder.receive.setEnabled(true);
                                }
                                e.printStackTrace();
                            }
                        })
                        .build()
                        .execute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mobPause in onPause.
        mobResume(TAG);
        // post runs the call later on the UI thread, after the current work of onResume, instead
        // of inside onResume itself.
        mSwipeRefreshExpandLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshExpandLayout.setRefreshing(true);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onDestroy() {
        // The adapter is unregistered from EventBus before super.onDestroy, so no event reaches it
        // after the activity is torn down.
        adapter.onDetach();
        super.onDestroy();
    }
}
