/*
 * Runs a crowdfunding screen where the user contributes points to one episode of a project. On
 * create it requests the episode's funding detail, then fills the header, progress bar and rule
 * list from the reply. A grid offers fixed amounts plus a custom-amount cell. The chosen amount
 * comes back through onClick from a dialog's submit view, is kept in amount, and is sent by
 * addHeal, whose reply updates balances, totals and progress. Result 4009 opens ChargeActivity
 * with this screen's uuid, and a matching successful ChargeResult event retries addHeal after
 * three seconds. The EventBus registration and any pending retry are ended in onDestroy.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.adapter.RewardAdapter;
import com.ixtetor.bean.AddHealDetailResponse;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.GetAddheal;
import com.ixtetor.dialog.BloodInputDialog;
import com.ixtetor.dialog.ConfirmDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.TauntDialog;
import com.ixtetor.dialog.ThankDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.BloodBar;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.MyGridView;
import com.ixtetor.view.MyListview;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBloodActivity extends BaseActivity implements View.OnClickListener {

    private MyGridView gridView;
    private TextView mTextViewTitle;
    private Toolbar mToolbar;
    private BloodBar seekBar;
    private RewardAdapter adapter;
    /**
     * Parallel to prices: grid cell i shows amounts[i] with prices[i]. The last entry is the
     * custom-amount cell, which has no price; its text is never sent as an amount, because that
     * cell opens an input dialog instead.
     */
    private String[] amounts = {"200", "1000", "10000", "更多"};
    private String[] prices = {"￥2", "￥10", "￥100", ""};
    private String mId, episodeNo, pid;
    /**
     * Random id created once per activity instance, handed to ChargeActivity and compared with
     * ChargeResult.uuid, so only charge results started from this instance trigger a retry.
     */
    private String uuid;
    /**
     * Amount string from the most recent submit; addHeal sends it, including on the delayed retry
     * after a charge.
     */
    private String amount;
    private LoadingDialog loading;
    private Handler handler = new Handler();
    private AddHealDetailResponse.AddHeal addHeal;
    private AddHealDetailResponse mDetailResponse;
    private MyListview recyclerView;
    /**
     * RuleAdapter reads this field on every call, so replacing the reference and calling
     * notifyDataSetChanged is enough to show new rules.
     */
    private ArrayList<AddHealDetailResponse.AddHeal.RulerVOs> rules = new ArrayList<>();
    private TextView bloodShadow;
    private TextView blues;
    private TextView name;
    private TextView dramapoint;
    private TextView bloodTitle;
    private TextView titleContext;
    private TextView babaQuantity;
    private TextView hasgetquantity;
    private TextView alsoQuantity;
    private CircleImageView bloodIcon;
    private RuleAdapter ruleAdapter;
    private String healState;
    private RelativeLayout mLayoutAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addblood);
        pid = getIntent().getStringExtra("pid");
        episodeNo = getIntent().getStringExtra("episodeNo");
        mId = getIntent().getStringExtra("mId");
        // Expected as a percentage string such as "45.5%"; initData parses the part before the
        // percent sign.
        healState = getIntent().getStringExtra("healState");
        uuid = UUID.randomUUID().toString();
        loading = new LoadingDialog(this);
        EventBus.getDefault().register(this);
        // The detail request starts before the views are bound. Its success path writes to those
        // views and to ruleAdapter, so it depends on inintView and initData having run before the
        // response is handled.
        addHealDetail();
        inintView();
        initData();
    }

    public void inintView() {
        gridView = (MyGridView) findViewById(R.id.gv_reward);
        seekBar = (BloodBar) findViewById(R.id.add_seekbar);
        mLayoutAuthor = (RelativeLayout) findViewById(R.id.layout_author);
        bloodShadow = (TextView) findViewById(R.id.blood_shadow);
        blues = (TextView) findViewById(R.id.blues);
        name = (TextView) findViewById(R.id.blood_name);
        dramapoint = (TextView) findViewById(R.id.dramapoint);
        bloodTitle = (TextView) findViewById(R.id.blood_title);
        titleContext = (TextView) findViewById(R.id.title_context);
        babaQuantity = (TextView) findViewById(R.id.baba_quantity);
        hasgetquantity = (TextView) findViewById(R.id.hasget_quantity);
        alsoQuantity = (TextView) findViewById(R.id.also_quantity);
        bloodIcon = (CircleImageView) findViewById(R.id.blood_icon);
        recyclerView = (MyListview) findViewById(R.id.item_recyclerView);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    public void initData() {
        mTextViewTitle.setText("凑份子");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBloodActivity.this.onBackPressed();
            }
        });

        adapter = new RewardAdapter(this, amounts, prices);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {

                //最后一个是更多
                if (index == adapter.getCount() - 1) {
                    // The last cell opens BloodInputDialog rather than the confirmation dialog.
                    BloodInputDialog.start(AddBloodActivity.this, AddBloodActivity.this);
                } else {
                    String message = "亲，你愿意为本剧凑" + amounts[index] + "个剧点或代金券吗?";
                    // The chosen amount string is handed to the dialog together with this
                    // activity; onClick later reads the amount from the submit view's tag.
                    ConfirmDialog.start(AddBloodActivity.this, "凑份子", message, AddBloodActivity.this, amounts[index]);
                }
            }
        });
        // Takes the text before the first percent sign: "45.5%" gives "45.5", so the bar starts at
        // 45.5 until the detail response refreshes it.
        seekBar.setProgress(Float.parseFloat(healState.split("%")[0]));

        ruleAdapter = new RuleAdapter(this);
        recyclerView.setAdapter(ruleAdapter);

    }

    /**
     * Posts the current amount for the project and episode ids with the user's account and token,
     * then acts on the Result code of the reply.
     */
    public void addHeal() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "movie/addheal")
                .addParam("piId", pid)
                .addParam("mId", mId)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("healAmount", amount)
                .addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d(TAG, "addHeal()::::response=" + response);
                    // Dismissed on every reply, including when the loading dialog was never shown,
                    // since only the post-charge retry shows it.
                    loading.dismiss();
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("Result");
                    // Parsed up front for every reply, but only the success branch reads it.
                    GetAddheal addheals = new Gson().fromJson(response.toString(), GetAddheal.class);

                    if ("0".equals(result)) {
                        ThankDialog.start(AddBloodActivity.this);
                        // Both balances shown here come from the reply, while onAcceptDetail shows
                        // the cached ones.
                        dramapoint.setText(String.format("你打算凑多少份子？你现在有%d剧点、%d代金券", addheals.getData().getjPoint(), addheals.getData().coupon));
                        syncJpoint(addheals.getData().getjPoint());
                        AppContext.setCoupon(App.context, addheals.getData().coupon);
                        hasgetquantity.setText(addheals.getData().getCapitalCurrent() + "剧点");
                        // The remaining amount is clamped at zero: with total 5000 and current
                        // 3200 it shows 1800, and with current 5200 it shows 0.
                        if (Integer.parseInt(addheals.getData().getCapitalCurrent()) >= Integer.parseInt(addheals.getData().getProjectCapitalTotal())) {
                            alsoQuantity.setText("0剧点");
                        } else {
                            int quantity = Integer.parseInt(addheals.getData().getProjectCapitalTotal()) - Integer.parseInt(addheals.getData().getCapitalCurrent());
                            alsoQuantity.setText(quantity + "剧点");
                        }
                        seekBar.setProgress(Float.parseFloat(addheals.getData().getHealState().split("%")[0]));
                        // Posts the new heal state string to EventBus subscribers under
                        // ADDHEALS_TYPE.
                        EventBus.getDefault().post(EventType.ADDHEALS_TYPE.setObject(addheals.getData().getHealState()));
                    } else if ("4009".equals(result)) {
                        // Result 4009 opens ChargeActivity with the reply's Data object and this
                        // screen's uuid; the matching ChargeResult arrives in onEventMainThread.
                        ChargeActivity.start(AddBloodActivity.this, json.optJSONObject("Data"), uuid);
                    } else if ("4051".equals(result)) {
                        toast("本集份子钱已凑满啦~\n你多凑的份子钱自动转为支持下一集哟~");
                    } else if ("4052".equals(result)) {
                        toast("加血数量有误");
                    } else {
                        // Any other code shows the server's Desc text after Util.unicode2String
                        // converts it.
                        toast(Util.unicode2String(json.optString("Desc")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                e.printStackTrace();
            }
        }).build().execute();
    }

    /**
     * Fetches the funding detail for the project and episode. Only Result "0" leads to
     * onAcceptDetail; other codes show Desc.
     */
    private void addHealDetail() {
        new NetworkTask.Builder().direct(App.SERVER_URL + "movie/addhealdetail")
                .addParam("piId", pid)
                .addParam("episodeNo", episodeNo)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken()).listen(new INetworkListener() {
            @Override
            public void onSuccess(String response) {
                try {

                    Log.d(TAG, "addHealDetail()::::response=" + response);
                    JSONObject json = new JSONObject(response);
                    String result = json.optString("Result");
                    if ("0".equals(result)) {
                        mDetailResponse = new Gson().fromJson(response, AddHealDetailResponse.class);
                        onAcceptDetail();
                    } else {
                        toast(Util.unicode2String(json.optString("Desc")));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();

            }
        }).build().execute();
    }

    /**
     * Copies the detail reply into the rule list, the progress bar and the header views.
     */
    private void onAcceptDetail() {
        rules = mDetailResponse.getData().getCrowdfundingRulerVOs();
        addHeal = mDetailResponse.getData();
        ruleAdapter.notifyDataSetChanged();
        // Replaces the progress taken from the intent with the server's value, parsed the same
        // way.
        seekBar.setProgress(Float.parseFloat(addHeal.getHealState().split("%")[0]));
        bloodShadow.setText("《" + addHeal.getTitle() + "》");
        blues.setText("第" + addHeal.getEpisodeNo() + "集");
        name.setText(addHeal.getProjectOwnerNick());
        bloodTitle.setText(addHeal.getOwnerThinkingTitle());
        titleContext.setText(addHeal.getOwnerThinkingContent());
        babaQuantity.setText(CompanyUtil.Companynum(addHeal.getPapaNum()) + "人");
        hasgetquantity.setText(addHeal.getCapitalCurrent() + "剧点");
        alsoQuantity.setText(addHeal.getProjectCapitalTotal() + "剧点");
        // This overwrites the total set on the line above with total minus current; like addHeal
        // it is clamped at zero, so an overfunded episode shows "0剧点".
        alsoQuantity.setText(Math.max(0, Integer.parseInt(addHeal.getProjectCapitalTotal()) - Integer.parseInt(addHeal.getCapitalCurrent())) + "剧点");
        GlideUtil.setAvatar(addHeal.getProjectOwnerHeadImgUrl(), bloodIcon);
        // Unlike addHeal, this takes the balances from the cached user info and the stored coupon
        // count.
        dramapoint.setText(String.format("你打算凑多少份子？你现在有%d剧点、%d代金券", App.getUserInfo().getJpoint(), AppContext.getCoupon(App.context)));

        mLayoutAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the project owner's profile; the listener is attached only once a detail
                // reply has arrived.
                UserInfoActivity.startSelf(AddBloodActivity.this, addHeal.getOwnerAccount());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the dialogs this activity is passed to. Submit carries the amount in
        // its tag and triggers addHeal; close opens TauntDialog.
        switch (v.getId()) {
            case R.id.submit:
                amount = (String) v.getTag();
                addHeal();
                break;
            case R.id.close:
                TauntDialog.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the row views of one statement item and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    public class viewHolder {
        private TextView tvContext, tvTitle;
        private View view;
    }

    /**
     * Lists the crowdfunding rules from the rules field, one title and content per row, with a
     * divider view between rows.
     */
    private class RuleAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private RuleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return rules.size();
        }

        @Override
        public Object getItem(int i) {
            return rules.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewHolder holder;
            if (view == null) {
                holder = new viewHolder();
                view = inflater.inflate(R.layout.item_statement, viewGroup, false);
                holder.tvContext = (TextView) view.findViewById(R.id.tv_context);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.view = view.findViewById(R.id.view);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            // Visibility is set in both branches because a recycled row may come from any
            // position: the last row hides its divider and the others show it again.
            if (i == getCount() - 1) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
            AddHealDetailResponse.AddHeal.RulerVOs data = rules.get(i);

            holder.tvContext.setText(data.getContent());
            holder.tvTitle.setText(data.getTitle());
            return view;
        }

    }

    /**
     * Used as the log tag and passed to mobResume.
     */
    private static final String TAG = AddBloodActivity.class.getSimpleName();

    @Override
    protected void onResume() {

        super.onResume();
        mobResume(TAG);
    }

    @Override
    protected void onPause() {

        super.onPause();
        mobPause();
    }

    /**
     * Called by EventBus on the main thread for every posted ChargeResult. Results with another
     * uuid are ignored, and failed charges do nothing.
     */
    public void onEventMainThread(ChargeResult data) {
        if (uuid.equals(data.uuid)) {
            if (data.success) {
                loading.show();
                // Waits 3000 ms with the loading dialog up before sending the same amount again;
                // addHeal dismisses the dialog when the reply comes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addHeal();
                    }
                }, 3000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops a pending retry so addHeal is not sent after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
