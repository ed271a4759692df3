/*
 * Lets the user pick one reason from a list and submit it, either as a report or, in "delete"
 * mode, as a manager deleting a post. The launching intent, built by start, supplies pcId, pliId
 * and a type string. The type decides whether rows come from the fixed datas array or from
 * AppContext.deleteLogReasons, which title and prompt appear, and which endpoint the submit button
 * calls. A row tap passes from the adapter's ViewHolder to the activity's listener field, which
 * records the choice in the adapter and in currentPosition and reason; the submit handler later
 * reads those fields. Each request posts its parameters through NetworkTask, and when the JSON
 * Result is "0" it shows a toast and finishes the screen.
 */
package com.ixtetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.bean.DeleteLogEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {
    /**
     * Reasons shown when type is not "delete"; a row's index plus one is the reportType that
     * report and reportcomment send, so reordering this array changes the numbers sent.
     */
    private String[] datas = new String[]{"广告", "色情低俗", "反动", "谣言", "欺诈或恶意营销", "谩骂", "其它"};
    private TextView why;
    private RecyclerView recyclerView;
    private Button submit;
    private String pcId;
    private String pliId;
    /**
     * Text of the chosen deletion reason; it is set only in "delete" mode and stays null until a
     * row is tapped.
     */
    private String reason;
    private String type;
    /**
     * One-based index of the selected row, where 0 means nothing has been chosen and submission is
     * refused. Tapping the third row (position 2) stores 3.
     */
    private int currentPosition;
    /**
     * Assigned once in initData before any row can be bound; the row click handlers use it without
     * a null check.
     */
    OnItemClickListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Any of these extras may be null; a null type falls through to the report branches in the
        // submit handler.
        pcId = getIntent().getStringExtra("pcId");
        pliId = getIntent().getStringExtra("pliId");
        type = getIntent().getStringExtra("type");
        initToolbar("");
        // initView must run before initData, because initData writes to why and attaches a handler
        // to submit.
        initView();
        initData();

    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        submit = ((Button) findViewById(R.id.release));
        why = findView(R.id.why);
        // The toolbar's release button is reused as the submit button and made visible here.
        submit.setVisibility(View.VISIBLE);
        submit.setText("提交");
        submit.setTextSize(14);
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final ReportAdapter adapter = new ReportAdapter(this);
        recyclerView.setAdapter(adapter);
        if ("delete".equals(type)) {
            mTextViewTitle.setText("删帖理由");
            why.setText("请选择删帖的原因");
        } else {
            mTextViewTitle.setText("举报");
            why.setText("请选择举报的原因");
        }
        OnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // SetSelect redraws every row so that only the tapped one shows its check icon.
                adapter.SetSelect(position);
                // The text colour changes to mark that a choice exists; it is never reset, because
                // a selection cannot be cleared.
                submit.setTextColor(getResources().getColor(R.color.text_color_withe));
                currentPosition = position + 1;
                if ("delete".equals(type)) {
                    // The adapter shows this same list in delete mode, so the zero-based position
                    // indexes it directly.
                    reason = AppContext.deleteLogReasons.get(position);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Routing: "delete" sends the reason text to managerdeletechat; "link" reports the
                // chat item by pliId; any other type reports the comment when pcId is present and
                // the chat item otherwise. For example, type null with pcId null calls
                // report(currentPosition).
                if (currentPosition != 0) {
                    if ("delete".equals(type)) {
                        managerdeletechat(reason);
                    } else if ("link".equals(type)) {
                        report(currentPosition);
                    } else {
                        if (pcId != null) {
                            reportcomment(currentPosition);
                        } else {
                            report(currentPosition);
                        }
                    }

                } else {
                    toast("请填写你要举报的内容!!!");
                }
            }
        });
    }

    /**
     * Holds a single row-click callback; a second call replaces the first.
     */
    public void OnItemClickLitener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row labels and row count both depend on type, so they stay consistent only while type and
     * AppContext.deleteLogReasons do not change during display.
     */
    private class ReportAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * -1 means no row is selected, so every check icon is hidden.
         */
        public int mSelectedItem = -1;

        public ReportAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void SetSelect(int position) {
            this.mSelectedItem = position;
            // A full rebind is needed so that the previously selected row hides its icon.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_report, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewholder = (ViewHolder) holder;
                viewholder.Bind(position);
            }
        }

        @Override
        public int getItemCount() {
            // Must read from the same source as Bind, or Bind would index past the end of the list
            // it uses.
            return "delete".equals(type) ? AppContext.deleteLogReasons.size() : datas.length;
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv;
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv_select);
                name = (TextView) itemView.findViewById(R.id.name);
            }

            /**
             * Holders are recycled, so the icon visibility is set in both branches and the click
             * listener is replaced on each bind to capture the current position.
             */
            public void Bind(final int position) {
                if ("delete".equals(type)) {
                    name.setText(AppContext.deleteLogReasons.get(position));
                } else {
                    name.setText(datas[position]);
                }
                if (position == mSelectedItem) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Passes the zero-based adapter position; the activity's callback converts
                        // it to the one-based currentPosition.
                        listener.onItemClick(position);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Sends the comment id pcId and the one-based reportType to project/reportcomment. If Result
     * is not "0", the Desc text is shown after Util.unicode2String. JSON parse errors and network
     * failures are only printed, so the screen stays open with no message.
     */
    public void reportcomment(final int reportType) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "project/reportcomment")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pcId", pcId)
                .addParam("reportType", reportType + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                toast("感谢你的宝贵建议");
                                finish();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Same flow as reportcomment, but it identifies the chat item by pliId and posts to
     * chat/inform.
     */
    public void report(int reportType) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "chat/inform")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", pliId)
                .addParam("reportType", String.valueOf(reportType))
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                toast("感谢你的宝贵建议");
                                finish();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * Despite its name, the parameter holds the deletion reason text, which is sent as
     * deleteReason. Unlike the report calls, this request sends only the token and no account.
     */
    public void managerdeletechat(final String reportType) {
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "chat/managerdeletechat")
                .addParam("token", App.getUserInfo().getToken())
                .addParam("pliId", pliId)
                .addParam("deleteReason", reportType)
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            String desc = json.optString("Desc");
                            if ("0".equals(result)) {
                                toast("删除成功");
                                // 发送事件通知助力详细删除这条助力
                                EventBus.getDefault().post(new DeleteLogEvent(pliId));
                                // With a pliId present, the LogDetailActivity class is handed to
                                // AppContext.removerActivity inside a Stack before this activity
                                // finishes.
                                if (pliId != null) {
                                    Stack<Class> classes = new Stack<>();
                                    classes.add(LogDetailActivity.class);
                                    AppContext.removerActivity(classes);
                                }
                                finish();
                            } else {
                                toast(Util.unicode2String(desc));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        ex.printStackTrace();
                    }
                }).build().execute();
    }

    /**
     * All three extras are always put, even when null, so onCreate reads whatever values the
     * caller passes here.
     */
    public static void start(Activity activity, String pcId, String pliId, String type) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("pcId", pcId);
        intent.putExtra("pliId", pliId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
