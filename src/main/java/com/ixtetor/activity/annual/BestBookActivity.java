/*
 * Runs a voting screen for one book activity. It loads the activity by oscarActiveId, fills a grid
 * of entries and two header images, and fetches the user's ballots when the activity is still
 * open. Tapping an entry's vote button stores it in activeData and opens CanvassingPickerDialog
 * with voteInfos, with this activity as listener. onScroll picks a ballot, and a click on the view
 * with id im sends initiatevote with the current voteType. A "4009" answer opens ChargeActivity
 * tagged with this screen's uuid, and a matching successful ChargeResult from EventBus retries the
 * vote after 3 seconds.
 */
package com.ixtetor.activity.annual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.bean.ActorOscarActiveData;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.QueryBookInfo;
import com.ixtetor.bean.Response.QuerybookinfoResponse;
import com.ixtetor.bean.VoteInfo;
import com.ixtetor.dialog.CanvassingPickerDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.listener.AnnualVotesucceedListener;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BestBookActivity extends BaseActivity implements AnnualVotesucceedListener {

    private MygridAdapter mygridAdapter;
    /**
     * The adapter holds this same list instance, so clearing and refilling it here and then
     * calling notifyDataSetChanged is enough to redraw the grid.
     */
    private List<ActorOscarActiveData> actorData = new ArrayList<>();
    private String oscarActiveId;
    private ImageView head, iv_fl,iv_book;
    /**
     * Null until the first successful activity query; getView reads its isExpired, so cells are
     * expected to be drawn only after that response has set it.
     */
    private QueryBookInfo queryoScarActiveInfo;
    private TextView rule, time;
    private MyGridView myGridView;
    /**
     * The entry whose vote button was tapped last; initiatevote sends its actorAccount, so it must
     * be set before a vote is sent.
     */
    private ActorOscarActiveData activeData;
    /**
     * Ballots returned by queryvotelist; the picker dialog is opened only when this list is
     * non-empty.
     */
    private List<VoteInfo> voteInfos = new ArrayList<>();
    private CanvassingPickerDialog mPickerDialog;
    /**
     * Ballot type sent with each vote; set by queryvotelist (first ballot), onScroll (chosen
     * ballot) and onResume.
     */
    private String voteType;
    /**
     * Random per activity instance; passed to ChargeActivity and compared with ChargeResult.uuid
     * so that only charges started here trigger a retry.
     */
    private String uuid;
    private LoadingDialog mLoadingDialog;
    /**
     * Checkbox inside the picker dialog; it is read only when voteType is "3", to set
     * initiateCanvassing.
     */
    private CheckBox mCheckBox;
    /**
     * Runs the delayed vote retry; its pending callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();
    private VoteInfo voteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_book);
        uuid = UUID.randomUUID().toString();
        // Registration lets onEventMainThread receive ChargeResult events; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        mLoadingDialog = new LoadingDialog(this);

        // Key of the activity to show, sent by queryactiveinfo and by every vote request.
        oscarActiveId = getIntent().getStringExtra("oscarActiveId");
        initToolbar("");
        queryactiveinfo();
        initView();

    }

    private void initView() {
        time = (TextView) findViewById(R.id.time_book_vote);
        myGridView = (MyGridView) findViewById(R.id.gridview);
        iv_fl = (ImageView) findViewById(R.id.iv_fl);
        rule = (TextView) findViewById(R.id.tv_rule);
        head = (ImageView) findViewById(R.id.head_book);

        // The adapter starts empty and is filled when the activity query succeeds.
        mygridAdapter = new MygridAdapter(this, actorData);

        myGridView.setAdapter(mygridAdapter);

    }

    /**
     * Without a network connection only a toast is shown and nothing is requested. On success it
     * sets the title, grid, rule text, time line and the two images, then loads ballots for an
     * open activity; a failure is only logged.
     */
    private void queryactiveinfo() {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/querybookactiveinfo")
                    .addParam("oscarActiveId", oscarActiveId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            QuerybookinfoResponse r = GsonUtils.fromJson(response, QuerybookinfoResponse.class);
                            if (r.isSuccess()) {
                                // Clearing first makes a repeated query replace the entries
                                // instead of appending duplicates.
                                actorData.clear();
                                queryoScarActiveInfo = r.data;
                                mTextViewTitle.setText(queryoScarActiveInfo.activeTitle);
                                actorData.addAll(r.data.oscarActorList);
                                mygridAdapter.notifyDataSetChanged();
                                rule.setText(r.data.activeRule);
                                // "Y" marks the activity as expired: the time line then shows a
                                // closed notice instead of the start and end dates.
                                if ("Y".equals(queryoScarActiveInfo.isExpired)) {
                                    time.setText("活动已截止");
                                } else {
                                    time.setText("活动时间: " + queryoScarActiveInfo.startDt + " - " + queryoScarActiveInfo.endDt);
                                }

                                // Screen width picks the image density: a 720 px wide screen loads
                                // activeBgi2xUrl, while 1080 px or wider loads activeBgi3xUrl.
                                Glide.with(App.context).load(DensityUtil.getWidthInPx(App.context) < 1080 ? queryoScarActiveInfo.activeBgi2xUrl : queryoScarActiveInfo.activeBgi3xUrl).into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // Only drawables backed by a bitmap are shown; any other
                                        // GlideDrawable type is ignored and the view keeps its
                                        // current image.
                                        if (resource instanceof GlideBitmapDrawable) {
                                            Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                            head.setImageBitmap(bitmap);
                                        }
                                    }
                                });

                                // Same width rule as above, for the second image pair
                                // (activeBgi2x2Url or activeBgi3x2Url) shown in iv_fl.
                                Glide.with(App.context).load(DensityUtil.getWidthInPx(App.context) < 1080 ? queryoScarActiveInfo.activeBgi2x2Url : queryoScarActiveInfo.activeBgi3x2Url)
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                if (resource instanceof GlideBitmapDrawable) {
                                                    Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();
                                                    iv_fl.setImageBitmap(bitmap);
                                                }
                                            }
                                        });
                                // Ballots are fetched only while voting is open; an expired
                                // activity shows vote totals with disabled buttons instead.
                                if (!"Y".equals(queryoScarActiveInfo.isExpired)) {
                                    queryvotelist();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e("=", e.getMessage());
                        }
                    }).build().execute();
        }
    }


    @Override
    public void onScroll(int position) {
        // position indexes voteInfos; the chosen ballot becomes voteInfo and its type is used by
        // the next vote.
        voteInfo = voteInfos.get(position);
        voteType = voteInfo.voteType;
        Log.e("========选票", voteType);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                onBackPressed();
                break;
            case R.id.im:
                // Sends the vote for activeData using whatever voteType the field holds at this
                // moment.
                initiatevote(voteType);
                break;
        }
    }


    private boolean isCandidate(List<ActorOscarActiveData> datas) {

        for (ActorOscarActiveData data : datas) {
            if (App.getUserInfo().getAccount().equals(data.actorAccount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds each entry in the shared list to one grid cell, with a vote button and a tap target
     * that opens the detail screen.
     */
    class MygridAdapter extends BaseAdapter {
        private final Context context;
        private final List<ActorOscarActiveData> data;

        public MygridAdapter(Context context, List<ActorOscarActiveData> list) {
            this.context = context;
            data = list;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the list position, so ids change whenever the list order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_book_vote, null);
            ImageView head_item = (ImageView) view.findViewById(R.id.iv_head_item);
            TextView tv_rec_book_item = (TextView) view.findViewById(R.id.tv_rec_book_item);
            Button bt_book_vote_item = (Button) view.findViewById(R.id.bt_book_vote_item);
            final RelativeLayout cardView = (RelativeLayout) view.findViewById(R.id.avatar_book);
            // Default cell background; expired activities replace it below for the top three
            // positions.
            cardView.setBackgroundColor(Color.parseColor("#fff8ef"));
            Glide.with(context).load(data.get(position).headImgUrl).into(head_item);
            tv_rec_book_item.setText(data.get(position).awardWords);
            bt_book_vote_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activeData = data.get(position);
                    // When getWay() returns "2", TouristsDialog is shown instead of the ballot
                    // picker, so no vote can start from here.
                    if ("2".equals(App.getUserInfo().getWay())) {
                        TouristsDialog.start(BestBookActivity.this);
                    } else {
                        if (voteInfos.size() > 0) {
                            // Stored in a field so a successful vote can dismiss it; the entry's
                            // head image is passed to the dialog.
                            mPickerDialog = CanvassingPickerDialog.start(BestBookActivity.this, false, voteInfos, BestBookActivity.this, data.get(position).headImgUrl);
                            // Looked up after the dialog starts so initiatevote can read its
                            // checked state.
                            mCheckBox = (CheckBox) mPickerDialog.findViewById(R.id.checkmark);
                        }
                    }
                }
            });
            // For an expired activity the button shows the total, e.g. 12 votes as "12票", and the
            // first three positions get first, second and third place backgrounds. Position 3 and
            // later keep the plain colour, so the ranking follows the server's list order.
            if ("Y".equals(queryoScarActiveInfo.isExpired)) {
                bt_book_vote_item.setText(data.get(position).voteTotalNum + "票");
                bt_book_vote_item.setEnabled(false);

                if (position == 0) {
                    cardView.setBackgroundResource(R.drawable.book_first);
                } else if (position == 1)
                    cardView.setBackgroundResource(R.drawable.book_second);
                else if (position == 2) {
                    cardView.setBackgroundResource(R.drawable.book_third);
                } else {
                    cardView.setBackgroundColor(Color.parseColor("#fff8ef"));
                }
            }

            // A tap anywhere else on the cell opens BookDetailActivity for that entry's
            // actorAccount.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BestBookActivity.this, BookDetailActivity.class);
                    intent.putExtra("actorAccount", data.get(position).actorAccount);
                    startActivity(intent);
                }
            });

            return view;
        }
    }


    /**
     * Sends one vote for activeData. On result "0" it closes the picker, updates jPoint and
     * coupon, and reloads ballots so the remaining counts refresh. "4009" opens ChargeActivity.
     * Any other result shows the server's Desc text.
     */
    private void initiatevote(String voteType) {
        if (!isNetworkConnected()) {
            toast(getResources().getString(R.string.network_error));
        } else {
            new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/initiatevote")
                    .addParam("oscarActiveId", oscarActiveId)
                    .addParam("actorAccount", activeData.actorAccount)
                    .addParam("voteType", voteType)
                    .addParam("initiateCanvassing", "3".equals(voteType) && mCheckBox != null && mCheckBox.isChecked() ? "Y" : "N")
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                // Dismissed first because the dialog may have been shown by
                                // onEventMainThread before a retried vote.
                                mLoadingDialog.dismiss();
                                JSONObject json = new JSONObject(response);
                                String result = json.optString("Result");
                                if ("0".equals(result)) {
                                    mPickerDialog.dismiss();
                                    toast("投票成功");
                                    // Both jPoint and coupon are read from the Data object of the
                                    // success reply.
                                    syncJpoint(json.optJSONObject("Data").optInt("jPoint"));
                                    AppContext.setCoupon(App.context, json.getJSONObject("Data").optInt("coupon"));
                                    queryvotelist();
                                } else if ("4009".equals(result)) {
                                    JSONObject data = json.optJSONObject("Data");
                                    // The Data object and this screen's uuid go to ChargeActivity;
                                    // a later ChargeResult carrying the same uuid makes this
                                    // screen retry the vote.
                                    ChargeActivity.start(BestBookActivity.this, data, uuid);
                                } else {
                                    mLoadingDialog.dismiss();
                                    toast(Util.unicode2String(json.optString("Desc")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mLoadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            mLoadingDialog.dismiss();
                        }
                    }).build().execute();
        }
    }


    /**
     * Loads the user's ballots, sending account and token. On "0" it replaces voteInfos and
     * preselects the first ballot's type; otherwise it shows Desc. Unlike the other requests, it
     * does not check the connection first.
     */
    private void queryvotelist() {

        new NetworkTask.Builder().direct(App.SERVER_URL + "oscar/queryvotelist")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonData = json.optJSONObject("Data");

                            if ("0".equals(json.optString("Result"))) {
                                voteInfos.clear();
                                List<VoteInfo> list = GsonUtils.instance().fromJson(jsonData.optString("voteList"), new TypeToken<List<VoteInfo>>() {
                                }.getType());

                                // The first ballot becomes the default, so a vote sent without
                                // choosing in the picker uses its type.
                                voteInfo = list.get(0);
                                if (voteInfo != null) {
                                    voteType = voteInfo.voteType;
                                }

                                voteInfos.addAll(list);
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
                }).build().execute();

    }


    /**
     * Shows the loading dialog only for a successful ChargeResult started from this screen. Such
     * an event leads to initiatevote, which dismisses the dialog.
     */
    public void onEventMainThread(ChargeResult data) {
        if (uuid.equals(data.uuid) && data.success) {
            mLoadingDialog.show();
            // retry the vote once the charge started from this screen has succeeded
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // voteType is read when the retry runs, three seconds later, not when it was
                    // posted.
                    initiatevote(voteType);


                }
            }, 3000);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the ballot type is taken from the
        // selected ballot, or reset to "1" when none has been selected yet.
        voteType = voteInfo != null ? voteInfo.voteType : "1";

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops a pending vote retry so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
