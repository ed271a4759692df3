/*
 * Shows the user's point balance, coupon count and a dated log of point changes, and opens the
 * top-up flow. Views are bound and the loading animation starts in onCreate, and every onResume
 * requests both the balance and the log again. The log response refills the shared info list that
 * DramaPointAdapter renders and hides the loading layout. The balance response updates the
 * in-memory user, the local database and the label, then sends a local broadcast. The charge
 * button fetches the product list and starts PayActivity with it, and the button stays unclickable
 * until that request answers.
 */
package com.ixtetor.activity.user;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.CouponUseActivity;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.dao.DaoManager;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.model.JnwJpointLog;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 剧点
 */
public class DramaPointActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Used as the log tag and as the page name passed to mobResume.
     */
    protected static final String TAG = DramaPointActivity.class.getSimpleName();
    /**
     * Backing list shared with the adapter, which holds this same reference; each successful log
     * load clears and refills it.
     */
    private List<JnwJpointLog> info = new ArrayList<JnwJpointLog>();
    private RecyclerView recyclerView;
    private DramaPointAdapter adapter;
    /**
     * Taken from magIv's drawable in initData, so that drawable must be an AnimationDrawable or
     * the cast fails.
     */
    private AnimationDrawable rorateAnimation;
    private TextView mTextViewJpointNum;
    private TextView mTextViewCouponNum;
    private TextView topUp;
    private TextView use;
    private LinearLayout magll;
    private ImageView magIv;
    private ImageView iv_use;
    private ImageView useof;
    private TextView mBtnCharge;
    /**
     * Set in onCreate and used only by the balance listener to send the update broadcast.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private TextView mTextViewUseOfCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which uses magIv, use and the other views it binds.
        setContentView(R.layout.activity_dramapoint);
        initView();
        initData();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registration lets onEventMainThread receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mobResume(TAG);
        // Both requests repeat on every resume, so returning from the pay or use screens shows
        // current values.
        getUserJpoint();
        getJpointLog();
    }


    public void initView()
    {
        initToolbar("剧点");
        mTextViewJpointNum = (TextView) findView(R.id.jpoint_num);
        mTextViewCouponNum = (TextView) findView(R.id.coupon_num);
        topUp = (TextView) findView(R.id.top_up);
        mBtnCharge = (TextView) findView(R.id.btn_charge);
        use = (TextView) findView(R.id.use);
        mTextViewUseOfCoupon = (TextView) findView(R.id.use_of_coupon);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        magll = (LinearLayout) findView(R.id.loadin_ll);
        magIv = (ImageView) findView(R.id.defaultc);
        iv_use = (ImageView) findViewById(R.id.iv_judian);
        useof = (ImageView) findViewById(R.id.iv_daijin);
        iv_use.setOnClickListener(this);
        useof.setOnClickListener(this);
    }

    public void initData()
    {
        // The loading animation runs until the first successful log response stops it.
        rorateAnimation = (AnimationDrawable) magIv.getDrawable();
        rorateAnimation.start();
        // The log is also requested from onResume, so opening the screen sends this request twice.
        getJpointLog();
        use.setOnClickListener(this);
        mTextViewUseOfCoupon.setOnClickListener(this);
        topUp.setOnClickListener(this);
        mBtnCharge.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the info list itself, so changes to info appear once the adapter is
        // notified.
        adapter = new DramaPointAdapter(info);
        recyclerView.setAdapter(adapter);
    }

    /**
     * greenrobot EventBus delivers to this method on the main thread by its name; both event types
     * only reload the log, not the balance.
     */
    public void onEventMainThread(EventType event)
    {
        if (event == EventType.ADD_JPOINT)
        {
            getJpointLog();
        } else if (event == EventType.RECHARGE_JPOINT)
        {
            getJpointLog();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Reports the click to the GrowingIO agent before the normal dispatch below.
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            // Each action has two targets, an image and a text view, that lead to the same screen.
            case R.id.iv_judian:
            case R.id.use:
                Intent intent = new Intent(this, JPointUseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_daijin:
            case R.id.use_of_coupon:
                intent = new Intent(this, CouponUseActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_charge:
                // Does not open a screen directly; PayActivity starts only after the product list
                // comes back non-empty.
                getProductList();
                break;
            case R.id.btn_jpoint_task:
                intent = new Intent(this, TaskListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void getJpointLog()
    {
        // Writes the request as a single GET-style URL to the debug log.
        Log.d(TAG, String.format("%s%s?account=%s&token=%s", App.SERVER_URL, "GetJpointLog", App.getUserInfo().getAccount(), App.getUserInfo().getToken()));
        new NetworkTask.Builder().direct(App.SERVER_URL + "GetJpointLog")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener()
                                {
                                    @Override
                                    public void onSuccess(String response)
                                    {
                                        try
                                        {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String Result = jsonObject.optString("Result");
                                            String Desc = jsonObject.optString("Desc");
                                            // optString returns an empty string when the key is
                                            // missing, and the coupon label is set before Result
                                            // is checked, so it changes even on an error result.
                                            String coupon = jsonObject.optString("coupon");
                                            mTextViewCouponNum.setText(coupon);
                                            JSONArray data = jsonObject.optJSONArray("Data");
                                            // A Result of "0" means success; any other value shows
                                            // the server's Desc after unicode2String decoding.
                                            if ("0".equals(Result))
                                            {
                                                // Clearing first makes each response replace the
                                                // list rather than append to it.
                                                info.clear();
                                                rorateAnimation.stop();
                                                magll.setVisibility(View.GONE);
                                                List<JnwJpointLog> Jpoints = GsonUtils.instance().fromJson(data.toString(), new TypeToken<ArrayList<JnwJpointLog>>()
                                                {
                                                }.getType());
                                                info.addAll(Jpoints);
                                                // setData passes the list the adapter already holds;
                                                // notifyDataSetChanged is what redraws the rows.
                                                adapter.setData(info);
                                                adapter.notifyDataSetChanged();
                                            } else
                                            {
                                                toast(Util.unicode2String(Desc));
                                            }
                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    // On failure the loading animation and layout stay visible.
                                    @Override
                                    public void onFailure(Exception error)
                                    {
                                        error.printStackTrace();
                                    }
                                }
                ).build().execute();
    }

    public void getProductList()
    {
        // With no connection the call does nothing and shows nothing.
        if (Util.isNetworkConnected(this))
        {
            // Blocks repeated taps while the request runs; both callbacks of
            // mGetProductListListener make the button clickable again.
            mBtnCharge.setClickable(false);
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener)
                    .build()
                    .execute();
        }
    }

    private void getUserJpoint()
    {
        if (Util.isNetworkConnected(this))
        {
            new NetworkTask.Builder().direct(App.SERVER_URL + "user/getuserjpoint")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(mGetUserJpointListener)
                    .build()
                    .execute();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mobPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the product list response and decides whether the pay screen opens.
     */
    private INetworkListener mGetProductListListener = new INetworkListener()
    {
        @Override
        public void onSuccess(String response)
        {
            // Re-enabled before parsing so that every outcome, including an exception, leaves the
            // button usable.
            mBtnCharge.setClickable(true);
            try
            {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");

                if ("0".equals(result))
                {
                    JSONObject data = json.optJSONObject("Data");
                    // productList and productTips are read as JSON strings and parsed by Gson into
                    // lists.
                    ArrayList<Product> products = GsonUtils.instance().fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>() {}.getType());
                    ArrayList<ProductTip> tips = GsonUtils.instance().fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {}.getType());

                    // Only a non-empty product list opens PayActivity; tips is passed even when
                    // null.
                    if (products != null && products.size() > 0)
                    {
                        Intent i = new Intent(DramaPointActivity.this, PayActivity.class);
                        i.putExtra("products", products);
                        i.putExtra("tips", tips);
                        startActivity(i);
                    } else
                    {
                        toast("服务器暂不可用");
                    }
                } else
                {
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                toast("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e)
        {
            mBtnCharge.setClickable(true);
            e.printStackTrace();
            toast("服务器暂不可用");
        }
    };

    /**
     * Handles the balance response and spreads the new value to memory, storage, the screen and
     * listeners.
     */
    private INetworkListener mGetUserJpointListener = new INetworkListener()
    {
        @Override
        public void onSuccess(String response)
        {
            try
            {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                String result = json.optString("Result");

                if ("0".equals(result))
                {
                    JSONObject data = json.optJSONObject("Data");
                    // The balance comes as a string, e.g. "120" becomes 120; a non-numeric value
                    // throws and is caught below, leaving everything unchanged.
                    int jpoint = Integer.parseInt(data.optString("jpoint"));
                    App.getUserInfo().setJpoint(jpoint);
                    DaoManager manager = new DaoManager(DramaPointActivity.this);
                    manager.getUserDao().updateJPoint(jpoint, App.getUserInfo().getAccount());
                    mTextViewJpointNum.setText(jpoint + "");
                    // Sent after the local state is updated, so a receiver that reads the user
                    // info gets the new value.
                    mLocalBroadcastManager.sendBroadcast(new Intent("com.ixtetor.action.update_jpoint"));
                } else {
                    toast(Util.unicode2String(json.optString("Desc")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Inner class so it can use the activity's inflater and resources.
     */
    class DramaPointAdapter extends RecyclerView.Adapter<DramaPointAdapter.ViewHolder>
    {
        private List<JnwJpointLog> info;
        LayoutInflater inflater;

        public DramaPointAdapter(List<JnwJpointLog> mlist)
        {
            this.info = mlist;
            this.inflater = getLayoutInflater();
        }

        public void setData(List<JnwJpointLog> mlist)
        {
            this.info = mlist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.item_dramapoint, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            JnwJpointLog data = info.get(position);
            // The record's writedate is parsed and reformatted, and the formatted text is used
            // both for display and for the date grouping below.
            String time = Util.DateToStrJpointLog(Util.strToDateLong(data.getWritedate()));
            holder.time.setText(time);

            // The first row's amount is drawn in the red colour and the others in the normal name
            // colour; the visibility set here is overwritten further down.
            if (position == 0)
            {
                holder.view.setVisibility(View.VISIBLE);
                holder.amount.setTextColor(getResources().getColor(R.color.app_red));
            } else
            {
                holder.view.setVisibility(View.GONE);
                holder.amount.setTextColor(getResources().getColor(R.color.text_color_name));
            }
            String nextTime = null;

            // The last row has no next row, so nextTime stays null and the comparison below is
            // false.
            if (position != info.size() - 1)
            {
                nextTime = Util.DateToStrJpointLog(Util.strToDateLong(info.get(position + 1).getWritedate()));
            }

            // The date view shows on a row only when the next row's formatted date differs, i.e.
            // on the last row of each date run; for dates A, A, B it is hidden on row 0 and shown
            // on rows 1 and 2.
            if (time.equals(nextTime))
            {
                holder.view.setVisibility(View.GONE);
            } else
            {
                holder.view.setVisibility(View.VISIBLE);
            }

            // coinType "1" selects the first label; any other value, including null, selects the
            // second.
            holder.coinType.setText("1".equals(data.coinType) ? "剧点" : "代金券");
            // Positive amounts get a "+ " prefix, so 5 shows "+ 5"; zero and negative values show
            // as-is, so -3 shows "-3".
            holder.amount.setText(data.getJpoint() > 0 ? "+ " + data.getJpoint() : data.getJpoint() + "");
            holder.description.setText(data.getOpDesc());
        }

        @Override
        public int getItemCount()
        {
            // Returns 0 when the list is null, so no row is bound.
            return info == null ? 0 : info.size();
        }

        /**
         * Caches the row's views so binding does not look them up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder
        {
            private TextView time;
            private TextView amount;
            private TextView coinType;
            private TextView description;
            private View view;

            public ViewHolder(View itemView)
            {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                amount = (TextView) itemView.findViewById(R.id.amount);
                coinType = (TextView) itemView.findViewById(R.id.coin_type);
                description = (TextView) itemView.findViewById(R.id.description);
                view = itemView.findViewById(R.id.item_view);
            }
        }
    }
}
