/*
 * Shows the signed-in user's task list, reloads it from the server and routes each task button to
 * a screen, another app, a share popup or a reward claim. onRefresh empties the list and calls
 * list(), whose response rebuilds data and notifies TaskAdapter. Completed actions lead back to
 * onRefresh: directly, after a 3000 ms delay, from a reward dialog button, from an EventBus event
 * or from onActivityResult. Button clicks enter through the adapter listener set in initAdapter,
 * which branches on receive state and task sub type. Views are bound in onCreate and nulled in
 * onDestroy, so asynchronous callbacks check them first.
 */
package com.ixtetor.activity.user;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.task.PhoneBindActivity;
import com.ixtetor.activity.task.TaskShareCartoonActivity;
import com.ixtetor.adapter.TaskAdapter;
import com.ixtetor.bean.Response.NewShareTaskList;
import com.ixtetor.bean.Response.ShareTaskList;
import com.ixtetor.bean.Response.TaskList;
import com.ixtetor.bean.Response.TaskListResponse;
import com.ixtetor.bean.Response.TaskRewardResponse;
import com.ixtetor.boson.common.util.ActivitySkipUtil;
import com.ixtetor.boson.common.view.popupwindow.SharePopWindowHelper;
import com.ixtetor.dialog.TaskAllDialog;
import com.ixtetor.dialog.TaskJpointDialog;
import com.ixtetor.events.TaskDailyShareEvent;
import com.ixtetor.events.TaskListNotifyEvent;
import com.ixtetor.events.TaskRefreshEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh; initView calls
 * the same method for the first load.
 */
public class TaskListActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.swipelayout)
    SwipeRefreshExpandLayout mSwipelayout;
    @Bind(R.id.view_popu_anchor)
    View mView;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Handed to TaskAdapter at construction and only cleared and refilled in place, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<TaskList> data = new ArrayList<>();
    private TaskAdapter mTaskAdapter;
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the list when one of
     * these comes back with result code 101.
     */
    private static final int RESULT_BIND_PHONE = 22;
    private static final int RESULT_INVITE_FRIEND = 23;
    private static final int RESULT_RECHARGE = 25;
    private static final int RESULT_SHARE_CARTOON = 24;
    private ShareTaskList shareData = null;
    /**
     * Created together with mQQUiListener in share() and null until then; onActivityResult and
     * onEventMainThread check for null before using it.
     */
    private SharePopWindowHelper mSharePopWindowHelper;
    private QQUiListener mQQUiListener;
    /**
     * Starts empty and is replaced by each successful list response, so a popup opened before the
     * first response gets no share entries.
     */
    private List<NewShareTaskList> mNewShareTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, the onEventMainThread
        // methods receive TaskRefreshEvent and TaskDailyShareEvent on the main thread.
        EventBus.getDefault().register(this);


        initToolbar("任务中心");

        // Must run after ButterKnife.bind, since initView reads the bound views.
        initView();
    }

    private void initView() {
        // Only pull-to-refresh is offered; the whole task list arrives in one request with no
        // paging.
        mSwipelayout.setLoadMoreEnabled(false);
        mSwipelayout.setRefreshEnabled(true);
        mSwipelayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);

        // The adapter must exist before initAdapter attaches the click listener and before
        // onRefresh calls notifyDataSetChanged on it.
        mTaskAdapter = new TaskAdapter(this, this, data);
        initAdapter();

        mRecycler.setAdapter(mTaskAdapter);

        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // The caller always sees success when the user backs out, whatever happened here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void initAdapter() {
        // Receive state "1" opens the task's target, "2" only toasts, "3" claims the reward, and
        // any other value does nothing. Null is tested first because equals is called on the state
        // itself. Example: state "3" with sub type "5" calls exchangeReward with the task's tiId.
        mTaskAdapter.setBtnClickListner(new TaskAdapter.BtnClickListener() {
            @Override
            public void setBtnClick(TaskList taskList) {

                if (taskList.getReceiveState() == null) {
                    toast("系统异常");
                } else if (taskList.getReceiveState().equals("1")) {
                    goToOtherActivity(taskList);
                } else if (taskList.getReceiveState().equals("2")) {
                    toast("已领奖");
                } else if (taskList.getReceiveState().equals("3")) {
                    // Sub type "9" still goes to startAttention in the claimable state instead of
                    // claiming directly. A null sub type shows an error toast.
                    if (taskList.getTaskSubType() == null) {
                        toast("系统异常");
                    } else if (taskList.getTaskSubType().equals("9")) {
                        startAttention(taskList);
                    } else {
                        exchangeReward(taskList.getTiId());
                    }
                }
            }
        });
    }

    /**
     * Routes by sub type and, inside a sub type, by button target; targets not handled here, and
     * unknown sub types, go to taskSkipActivity with the raw target. Example: sub type "1" with
     * target "20" opens PhoneBindActivity for RESULT_BIND_PHONE, while sub type "1" with target
     * "5" goes to taskSkipActivity. The target comparisons are written as constant.equals, so a
     * null target also falls to taskSkipActivity.
     */
    private void goToOtherActivity(TaskList taskList) {
        if (taskList.getTaskSubType() == null) {
            toast("系统异常");
        } else if (taskList.getTaskSubType().equals("1")) {
            if ("20".equals(taskList.getButtonTarget())) {
                startActivityForResult(new Intent(this, PhoneBindActivity.class), RESULT_BIND_PHONE);
            } else {
                ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
            }
        } else if (taskList.getTaskSubType().equals("2")) {
            if ("3".equals(taskList.getButtonTarget())) {
                // The analytics event is logged before the product request; PayActivity opens only
                // if that request returns a non-empty product list.
                MobclickAgent.onEvent(this, "recharge");
                getProductList();
            } else {
                ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
            }
        } else if (taskList.getTaskSubType().equals("3")) {
            goToWeixin(taskList);
        } else if (taskList.getTaskSubType().equals("4")) {
            goToMarket(TaskListActivity.this, getPackageName(), taskList);
        } else if (taskList.getTaskSubType().equals("6")) {
            if ("21".equals(taskList.getButtonTarget())) {
                startActivityForResult(new Intent(this, TaskShareCartoonActivity.class), RESULT_SHARE_CARTOON);
            } else {
                ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
            }
        } else if (taskList.getTaskSubType().equals("7")) {
            if ("22".equals(taskList.getButtonTarget())) {
                share();
            } else {
                ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
            }
        } else if (taskList.getTaskSubType().equals("9")) {
            startAttention(taskList);
        } else if (taskList.getTaskSubType().equals("11")) {
            startCallForPages(taskList);
        } else {
            ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
        }
    }

    private void startAttention(final TaskList taskList) {
        // Target "998" passes the reward amount and task id to taskSkipActivity under AMOUNT and
        // ID. Any other target first posts a TaskListNotifyEvent and then skips without extras.
        // taskList is final because the anonymous map initializer reads it.
        if ("998".equals(taskList.getButtonTarget())) {
            ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget(), new HashMap<String, Object>() {
                {
                    put("AMOUNT", taskList.getRewardCoin());
                    put("ID", taskList.getTiId());
                }
            });
        } else {
            postEvent(new TaskListNotifyEvent());
            ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
        }
    }

    private void startCallForPages(final TaskList taskList) {
        ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
    }

    private void leshiMarket(Context context, String packageName) {
        Intent intent = new Intent();
        // Targets one store app's details screen by explicit class and action; any exception from
        // startActivity, such as no matching activity, becomes a toast.
        intent.setClassName("com.letv.app.appstore", "com.letv.app.appstore.appmodule.details.DetailsActivity");
        intent.setAction("com.letv.app.appstore.appdetailactivity");
        intent.putExtra("packageName", packageName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            toast("您的手机并未安装应用市场！");
        }
    }

    private void goToWeixin(TaskList taskList) {
        // Only target "19" is handled here: it copies the share_app_name string, launches the app
        // with package com.tencent.mm at its launcher activity and reports the step through goWx.
        // Other targets go to taskSkipActivity.
        if ("19".equals(taskList.getButtonTarget())) {
            if (!isWeixinAvilible(this)) {
                toast("请确保手机已经安装微信");
            } else {
                toast("已复制" + getString(R.string.share_app_name) + "，跳转至微信进行复制搜索");
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Set before the launch so the text is already on the clipboard when the other app
                // opens.
                cm.setText(getString(R.string.share_app_name));
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivityForResult(intent, 0);
                // Runs straight after the launch call without waiting for a result; request code 0
                // is not matched in onActivityResult.
                goWx();
            }
        } else {
            ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
        }
    }

    /**
     * 判断微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            // Linear scan of every installed package, fetched with flags 0; returns true on the
            // first name equal to com.tencent.mm, and false for a null or empty list.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 去微信关注
     */
    private void goWx() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "tk/attentionjnw").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token).listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // The refresh is posted on the RecyclerView so it runs on the main thread
                        // after 3000 ms; the null check skips it once onDestroy has unbound the
                        // views. A response that isn't JSON is only logged.
                        if (result.optString("Result").equals("0") && mRecycler != null) {
                            mRecycler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onRefresh();
                                }
                            }, 3000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    toast(e.toString());
                    e.printStackTrace();
                }
            }).build().execute();
        }
    }

    private void share() {
        // A new helper and listener are made on each call, so later callbacks act on the most
        // recent popup. Its content comes from mNewShareTaskList as last loaded, sized
        // MATCH_PARENT in both directions and given mView.
        mSharePopWindowHelper = SharePopWindowHelper.newInstance();
        mQQUiListener = new QQUiListener();
        mSharePopWindowHelper.init(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, mSharePopWindowHelper.createView(this, mNewShareTaskList, mQQUiListener), mView);
    }

    private void exchangeReward(String tiId) {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            // The loading indicator is hidden in both callbacks, so it closes whether the request
            // succeeds or fails.
            showOrHideLoading(true);
            new NetworkTask.Builder().direct(App.SERVER_URL + "tk/exchangereward").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token).addParam("tiId", tiId).listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                    showOrHideLoading(false);
                    TaskRewardResponse r = fromJson(response, TaskRewardResponse.class);
                    if (r.isSuccess()) {
                        if (r.mData.getRewardExe() != null && r.mData.getRewardJpoint() != null) {
                            // Both reward strings must be non-null. If either equals "0",
                            // TaskJpointDialog is shown, so rewardExe "0" with jpoint "5" gives
                            // the single dialog; only when both differ from "0", for example "10"
                            // and "5", is TaskAllDialog shown. An unsuccessful response shows
                            // nothing.
                            if (r.mData.getRewardExe().equals("0") || r.mData.getRewardJpoint().equals("0")) {
                                showOnlyDialog(r.mData.getRewardExe(), r.mData.getRewardJpoint());
                            } else {
                                showBothDialog(r.mData.getRewardExe(), r.mData.getRewardJpoint());
                            }
                        } else {
                            toast("系统异常");
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showOrHideLoading(false);
                    e.printStackTrace();
                    toast(e.toString());
                }
            }).build().execute();
        }
    }

    private void showBothDialog(String rewardExe, String jpoint) {
        final TaskAllDialog taskAllDialog = new TaskAllDialog(this, jpoint, rewardExe, true);
        taskAllDialog.show();
        // The constructor takes jpoint before rewardExe. The button reloads the list before
        // dismissing, so the claimed task's new state is fetched.
        taskAllDialog.setOnShareClickListener(new TaskAllDialog.ShareMoreClickListener() {
            @Override
            public void onClick() {
                onRefresh();
                taskAllDialog.dismiss();
            }
        });
    }

    private void showOnlyDialog(String rewardExe, String jpoint) {


        final TaskJpointDialog taskJopintDialog = new TaskJpointDialog(this, jpoint, rewardExe, true);
        taskJopintDialog.show();
        // Same flow as showBothDialog, with the dialog for the case where one reward is "0".
        taskJopintDialog.setOnShareClickListener(new TaskJpointDialog.ShareMoreClickListener() {
            @Override
            public void onClick() {
                onRefresh();
                taskJopintDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields that pending network callbacks and delayed refreshes
        // test; unregistering stops events reaching a destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once, then the request starts; it stays empty until
        // list() succeeds, and stays empty when offline.
        data.clear();
        mTaskAdapter.notifyDataSetChanged();
        list();
    }

    /**
     * 列表
     */
    private void list() {
        if (!isNetworkConnected()) {
            if (mSwipelayout != null) {
                mSwipelayout.setRefreshing(false);
            }
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "tk/list").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token).listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                    // The refresh spinner stops on success and on failure alike.
                    if (mSwipelayout != null) {
                        mSwipelayout.setRefreshing(false);
                    }
                    TaskListResponse r = fromJson(response, TaskListResponse.class);
                    if (r.isSuccess()) {
                        // Position 0 holds a TaskList carrying only the sign-in count and sign
                        // flag; the server's tasks follow from position 1.
                        TaskList taskList = new TaskList();
                        taskList.setSignInTimes(r.mData.getContinueSignInTimes());
                        taskList.setHaveSign(r.mData.getHaveContinueSign());

                        // Cleared again because two requests may be in flight; without it the
                        // second response would append to the first instead of replacing it.
                        data.clear();
                        data.add(0, taskList);
                        data.addAll(r.mData.getTaskList());
                        shareData = r.mData.getDailyShare();
                        mNewShareTaskList = r.mData.getNewDailyShareVOs();
                        mTaskAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (mSwipelayout != null) {
                        mSwipelayout.setRefreshing(false);
                    }
                    toast(e.toString());
                    e.printStackTrace();
                }
            }).build().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for result code 101 with one of the four task request codes; other results,
        // including RESULT_OK, leave the list unchanged.
        if (resultCode == 101 && (requestCode == RESULT_BIND_PHONE || requestCode == RESULT_SHARE_CARTOON || requestCode == RESULT_RECHARGE || requestCode == RESULT_INVITE_FRIEND)) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 处理QQ分享回调结果
        if (mSharePopWindowHelper != null && mQQUiListener != null) {
            // Share results with request code 10104 are forwarded to Tencent.onActivityResultData
            // only after share() has created the helper and listener; the SDK then calls back into
            // QQUiListener.
            if (requestCode == 10104) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mQQUiListener);
            }
        }
    }


    /**
     * 去应用市场
     */
    public void goToMarket(Context context, String packageName, TaskList taskList) {
        // Only target "18" opens the store page for this app. A null target falls through to
        // taskSkipActivity.
        if ("18".equals(taskList.getButtonTarget())) {
            // Opens the market details URI for this app's package. goMarket is reached only when
            // startActivity does not throw; if no activity handles the URI, builds whose
            // UMENG_CHANNEL metadata is "LESHI" try leshiMarket and all others get a toast.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
                goMarket();
            } catch (ActivityNotFoundException e) {
                if ("LESHI".equals(PackageUtils.getMetaData(this, "UMENG_CHANNEL"))) {
                    leshiMarket(this, getPackageName());
                } else {
                    toast("您的手机并未安装应用市场！");
                }
                e.printStackTrace();
            }
        } else {
            ActivitySkipUtil.taskSkipActivity(this, taskList.getButtonTarget());
        }

    }

    private void goMarket() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "tk/supportjnw").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token).listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // Same handling as goWx: on Result "0" the list reloads after 3000 ms
                        // unless the views have been unbound.
                        if (result.optString("Result").equals("0") && mRecycler != null) {
                            mRecycler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onRefresh();
                                }
                            }, 3000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    toast(e.toString());
                    e.printStackTrace();
                }
            }).build().execute();
        }
    }

    public void onEventMainThread(TaskRefreshEvent event) {
        // Any TaskRefreshEvent posted on the default bus reloads the list.
        onRefresh();
    }

    public void onEventMainThread(TaskDailyShareEvent event) {
        // Closes the popup if share() opened one, then reports the daily share;
        // QQUiListener.onComplete takes the same two steps.
        if (mSharePopWindowHelper != null) {
            mSharePopWindowHelper.hide();
        }
        taskDailySuccess();
    }

    private void taskDailySuccess() {
        if (!isNetworkConnected()) {
            toast("您的网络未连接");
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "tk/dailyshare").addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token).listen(new INetworkListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // Reloads immediately on Result "0", with no delay; a response that isn't
                        // JSON is shown as a toast.
                        if (result.optString("Result").equals("0")) {
                            onRefresh();
                        }
                    } catch (JSONException e) {
                        toast(e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    toast(e.toString());
                    e.printStackTrace();
                }
            }).build().execute();
        }
    }

    /**
     * Reused by each getProductList call. On Result "0" it reads Data.productList and
     * Data.productTips as JSON strings and parses them with Gson, where TypeToken keeps the
     * ArrayList element types. A non-empty product list opens PayActivity for RESULT_RECHARGE with
     * isTask true; an empty list, a parse error or a missing Data object ends in a toast through
     * the else branch or the catch.
     */
    private INetworkListener mGetProductListListener = new INetworkListener() {
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject result = new JSONObject(response);
                String code = result.optString("Result");
                if ("0".equals(code)) {
                    JSONObject data = result.optJSONObject("Data");
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());
                    if (products != null && products.size() > 0) {
                        Intent intent = new Intent(TaskListActivity.this, PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        intent.putExtra("isTask", true);
                        startActivityForResult(intent, RESULT_RECHARGE);
                    } else {
                        toast("服务器暂不可用");
                    }
                } else {
                    // Any other Result shows the server's Desc text after Util.unicode2String.
                    toast(Util.unicode2String(result.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
            toast("服务器暂不可用");
        }
    };

    public void getProductList() {
        // When offline this returns without a request or toast; clientType "A" is sent with
        // account and token.
        if (Util.isNetworkConnected(this)) {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    /**
     * 分享回调
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // Hides the popup and reports the daily share like a TaskDailyShareEvent;
            // mSharePopWindowHelper is set here because share() creates it just before this
            // listener.
            Log.e("=======qq", o.toString());
            ToastUtil.show("分享成功");
            mSharePopWindowHelper.hide();
            taskDailySuccess();
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and cancels only show a toast; the list is not reloaded.
            Log.e("=========qq", "失败");
            ToastUtil.show("分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtil.show("分享取消");
        }

        protected void doComplete(JSONObject values) {
        }
    }
}
