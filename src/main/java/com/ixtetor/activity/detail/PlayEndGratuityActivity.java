/*
 * Shows a three-column grid of crew members and lets the user send one of them a gift, paid for
 * from the balance read from App.getUserInfo(). Tapping a member stores them in who, then opens
 * GiftPickerDialog with the gift list; the list is fetched only on the first tap and cached after
 * that. The picker reports the focused gift through onScroll and a send click through onClick,
 * which waits one second and then calls giveGift. A 4009 result opens ChargeActivity with this
 * screen's uuid, and a later successful ChargeResult carrying that uuid sends the same gift again
 * after three seconds.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.bean.ProjectCrew;
import com.ixtetor.dialog.GiftPickerDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.listener.GiftPickerListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class PlayEndGratuityActivity extends BaseActivity implements GiftPickerListener {

    /**
     * Used both as the log tag and as the page name passed to mobResume.
     */
    private static final String TAG = PlayEndGratuityActivity.class.getSimpleName();

    private TextView mTextViewTitle;
    private RecyclerView recyclerView;
    private Toolbar mToolbar;
    private TextView tvNum;
    /**
     * Taken from the "crew" extra; the adapter keeps this same reference, so a null extra gives an
     * empty grid instead of a crash.
     */
    private ArrayList<ProjectCrew> datas;
    private EndGratuityAdapter adapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Filled once by listGift and reused on later taps; it is also the list the picker indexes, so
     * onScroll positions map straight into it.
     */
    private List<GiftInfo> giftInfos = new ArrayList<>();
    /**
     * Recipient set by the grid item click; giveGift reads its actor account, so a member must
     * have been tapped before any send.
     */
    private ProjectCrew who;
    /**
     * Starts as the first gift of a fresh list and is then replaced by whatever position the
     * picker reports through onScroll.
     */
    private GiftInfo giftInfo;
    /**
     * Message sent as oprMsg, read from the clicked view's tag each time the send button is
     * pressed.
     */
    private String attach;
    /**
     * Only one of mId and lcId is filled, depending on from; the other stays null but is still
     * added as a request parameter.
     */
    private String from, mId, lcId, uuid;
    /**
     * Runs the delayed send calls on the thread that created the activity.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gratuity);
        from = getIntent().getStringExtra("from");
        datas = (ArrayList<ProjectCrew>) getIntent().getSerializableExtra("crew");
        // A from value that is neither "drama" nor "cartoon" leaves both ids null, though giveGift
        // still posts to the cartoon endpoint.
        if ("drama".equals(from)) {
            mId = getIntent().getStringExtra("mId");
        } else if ("cartoon".equals(from)) {
            lcId = getIntent().getStringExtra("lcId");
        }
        mLoadingDialog = new LoadingDialog(this);
        // Random for each activity instance, so ChargeResult events from charges started by other
        // screens fail the uuid check in onEventMainThread.
        uuid = UUID.randomUUID().toString();
        // Paired with the unregister in onDestroy so charge results stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.gratuit_recyclerview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTitle = (TextView) findViewById(R.id.title);
        tvNum = (TextView) findViewById(R.id.tv_num);
    }

    public void initData() {
        mTextViewTitle.setText("打赏");
        mToolbar.setNavigationIcon(R.drawable.ic_return_white_black);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The balance shown here comes from the cached user info at creation; after a successful
        // gift it is refreshed the same way.
        tvNum.setText(String.format(getString(R.string.reward_all_jpoint), App.getUserInfo().getJpoint() + ""));
        adapter = new EndGratuityAdapter(this, datas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onScroll(int position) {
        // The position indexes giftInfos, the same list object handed to the picker.
        giftInfo = giftInfos.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im:
                // A view with no tag sends an empty message instead of null.
                attach = v.getTag()==null?"":(String) v.getTag();
                // The loading dialog covers the one-second wait and the request; giveGift's
                // callbacks dismiss it.
                mLoadingDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        giveGift();
                    }
                }, 1000);
                break;
        }

    }

    private void giveGift() {
        Log.d(TAG, "lcId=" + lcId);
        // "drama" posts to giving2movie; any other from value posts to giving2cartoon.
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "gift/" + ("drama".equals(from) ? "giving2movie" : "giving2cartoon"))
                .addParam("oprAccount", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("applyAccount", who.getActorAccount())
                .addParam("giftId", giftInfo.getGiftId())
                .addParam("oprMsg", attach)
                .addParam("mId", mId)
                .addParam("lcId", lcId)
                .listen(new INetworkListener() {

                    @Override
                    public void onFailure(Exception e) {
                        // A network failure only dismisses the loader and shows a generic toast;
                        // the user has to press send again.
                        mLoadingDialog.dismiss();
                        e.printStackTrace();
                        ToastUtil.show("发送失败，请稍候重试！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            mLoadingDialog.dismiss();
                            Log.d(TAG, "response=" + response);
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            // Result "0" means the gift went through: the Data object supplies the
                            // intimacy gain for the toast, the new jPoint for syncJpoint and the
                            // coupon count stored through AppContext, and the balance label is
                            // then re-read from the user info.
                            if ("0".equals(result)) {
                                int intimacyCnt = json.optJSONObject("Data").optInt("intimacyCnt");
                                ToastUtil.show("礼物发送成功，亲密度增加" + intimacyCnt);
                                syncJpoint(json.optJSONObject("Data").optInt("jPoint"));
                                AppContext.setCoupon(App.context,json.optJSONObject("Data").optInt("coupon"));
                                tvNum.setText(String.format(getString(R.string.reward_all_jpoint), App.getUserInfo().getJpoint() + ""));
                            } else if ("4009".equals(result)) {
                                final JSONObject data = json.optJSONObject("Data");
                                ChargeActivity.start(PlayEndGratuityActivity.this, data, uuid);
                            } else {
                                // Any other result code shows the server's Desc text after it
                                // passes through unicode2String.
                                toast(Util.unicode2String(json.optString("Desc") + ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("发送失败，请稍候重试！");
                        }
                    }
                }).build().execute();
    }

    private void listGift() {
        mLoadingDialog.show();
        new NetworkTask.Builder()
                .direct(App.SERVER_URL + "gift/getgiftlist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {

                    @Override
                    public void onFailure(Exception e) {
                        mLoadingDialog.dismiss();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            mLoadingDialog.dismiss();
                            JSONObject json = new JSONObject(response);
                            String result = json.optString("Result");
                            if ("0".equals(result)) {
                                giftInfos.clear();
                                // Data is parsed as a JSON array of GiftInfo.
                                List<GiftInfo> list = GsonUtils.instance().fromJson(json.optString("Data"), new TypeToken<List<GiftInfo>>() {
                                }.getType());
                                // The first gift is preselected so that a send works even if the
                                // picker never reports a scroll.
                                giftInfo = list.get(0);
                                giftInfos.addAll(list);
                                // The picker is opened only after a successful load; a failed or
                                // rejected load leaves giftInfos empty, so the next tap fetches
                                // again.
                                GiftPickerDialog.start(PlayEndGratuityActivity.this, false, giftInfos, PlayEndGratuityActivity.this);
                            } else {
                                toast(Util.unicode2String(json.optString("Desc")));
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged: the loader is already dismissed and
                            // no picker opens.
                            e.printStackTrace();
                        }
                    }
                }).build().execute();
    }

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
     * Reacts only to charge results that carry this instance's uuid and report success; it then
     * resends after 3000 ms, giving the new balance time to apply, using the recipient, gift and
     * message from the first attempt.
     */
    public void onEventMainThread(ChargeResult data) {
        if (uuid.equals(data.uuid)) {
            if (data.success) {
                mLoadingDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        giveGift();
                    }
                }, 3000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds each crew member's avatar, nickname and role into the grid and turns a tap on a cell
     * into the start of the gift flow.
     */
    private class EndGratuityAdapter extends RecyclerView.Adapter<EndGratuityAdapter.ViewHolder> {
        private ArrayList<ProjectCrew> datas;
        private LayoutInflater inflater;

        public EndGratuityAdapter(Context context, ArrayList<ProjectCrew> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_gratuity, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            ProjectCrew info = datas.get(position);
            GlideUtil.setAvatar(info.getActorHeadImgUrl(), holder.avatar);
            holder.name.setText(info.getActorNick());
            // An empty or null role is shown as "--".
            holder.actor.setText(TextUtils.isEmpty(info.getActorRachelRole()) ? "--" : info.getActorRachelRole());
            // The tag carries this row's ProjectCrew, so the click reads the recipient from the
            // view; rebinding a recycled view replaces the tag.
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    who = (ProjectCrew)v.getTag();
                    // The gift list is fetched from the server only while the cache is empty.
                    if (giftInfos.size() > 0) {
                        GiftPickerDialog.start(PlayEndGratuityActivity.this, false, giftInfos, PlayEndGratuityActivity.this);
                    } else {
                        listGift();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView avatar;
            TextView name;
            TextView actor;

            public ViewHolder(View view) {
                super(view);
                avatar = (CircleImageView) view.findViewById(R.id.avatar);
                name = (TextView) view.findViewById(R.id.name);
                actor = (TextView) view.findViewById(R.id.actor);
            }
        }
    }
}
