/*
 * Shows a novel's detail screen. It loads the novel's info from the server using the "niId" intent
 * extra, fills the header, the collect button and the counters, and splits the chapters into range
 * pages shown in a ViewPager with tabs. Collect toggles and votes are further server calls; their
 * replies update the view and are broadcast on EventBus. Voting takes two steps: showVoteDialog
 * fetches the user's balances into queryData and opens a dialog whose count buttons route back to
 * onClick, then toCheckVoteNum decides whether to vote directly or first offer a top-up. The
 * collapsing app bar drives a Handler that shows or clears the toolbar title.
 */
package com.ixtetor.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.NovelIntroduce;
import com.ixtetor.bean.Response.NovelVoteResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.databinding.ActivityNovelDetailBinding;
import com.ixtetor.dialog.NovelVoteDialog;
import com.ixtetor.dialog.NovelVoteHintDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.ChaseNovelEvent;
import com.ixtetor.events.CheckNovelUpdateEvent;
import com.ixtetor.events.RefreshNovelToFilmEvent;
import com.ixtetor.events.RefreshVoteNumEvent;
import com.ixtetor.fragment.NovelListFragment;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener {
    private final String TAG = NovelDetailActivity.class.getSimpleName();
    /**
     * Toolbar height in pixels, read after layout; it stays 0 until the runnable posted in
     * onCreate runs.
     */
    private int actionBarSize;
    /**
     * Height of the header background in pixels, measured the same way; together with
     * actionBarSize it sets the title threshold in onOffsetChanged.
     */
    private int headerSize;
    /**
     * Tracks whether the title should be visible, so each threshold crossing sends one Handler
     * message rather than one per offset callback.
     */
    private boolean isTitleShow = false;

    public ActivityNovelDetailBinding mBinding;
    /**
     * Novel data from novel/info. It is null until that reply arrives and is read by assemble,
     * sort, chase, the vote calls and the fragment adapter.
     */
    public NovelIntroduce.Data mNovelIntroduce;
    private int mNiId;
    /**
     * Random id created once per activity instance and passed to ChargeActivity when a vote reply
     * asks for a charge.
     */
    private String mUuid;
    /**
     * Count of the last vote button pressed: 1, 3, 5, 10 or 50.
     */
    private int voteNum = 0;
    /**
     * Balances from the last novel/queryvote reply. It is set before the vote dialog opens and
     * read by toCheckVoteNum when a count button in that dialog is pressed.
     */
    private NovelVoteResponse.Data queryData;
    private boolean isCharge = true;
    /**
     * Top-up hint shown by toCheckVoteNum; kept so a successful vote reply can dismiss it.
     */
    private NovelVoteHintDialog mNovelVoteHintDialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBinding inflates the layout and sets it as the content view; every view below is
        // reached through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_novel_detail);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Views have height 0 before layout, so both reads are posted to run after measurement.
        mBinding.toolbar.post(new Runnable() {
            @Override
            public void run() {
                actionBarSize = mBinding.toolbar.getHeight();
            }
        });
        mBinding.headerBackground.post(new Runnable() {
            @Override
            public void run() {
                headerSize = mBinding.headerBackground.getHeight();
            }
        });
        mBinding.appbar.addOnOffsetChangedListener(this);
        mBinding.llTalk.setOnClickListener(this);
        mBinding.llVote.setOnClickListener(this);
        // Defaults to 0 when the extra is absent, and that value is still sent to the server.
        mNiId = getIntent().getIntExtra("niId", 0);
        // Starts the async info request; the screen is filled only when the server answers with
        // code "0".
        NovelInfo();
        mUuid = UUID.randomUUID().toString();
        //检查更新
        EventBus.getDefault().post(new CheckNovelUpdateEvent(mNiId));
    }

    /**
     * Posts account, token and niId to novel/info and parses the reply with Gson. Code "0" fills
     * the screen through assemble, and known error codes or any other code show a toast. Parse
     * errors and network failures are only printed.
     */
    private void NovelInfo() {
        NetworkTask task = new NetworkTask.Builder()
                .direct(App.SERVER_URL + "novel/info")
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("niId", mNiId + "")
                .listen(new INetworkListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            NovelIntroduce data = GsonUtils.instance().fromJson(result, NovelIntroduce.class);
                            // The data is stored before the result code is checked, so
                            // mNovelIntroduce may be set even when the project lookup failed.
                            // The comment click uses mNiId; the vote reply dereferences it without
                            // a null check, which NetworkTask turns into onFailure's toast.
                            mNovelIntroduce = data.Data;
                            String code = data.Result;
                            if ("0".equals(code)) {
                                assemble();
                            } else if ("1111".equals(code)) {
                                ToastUtil.show("项目信息不存在");
                            } else if ("4101".equals(code)) {
                                ToastUtil.show("项目书籍不存在");
                            } else {
                                // Any other code shows the server's Desc after passing it through
                                // Util.unicode2String.
                                ToastUtil.show(Util.unicode2String(data.Desc));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                }).build();

        task.execute();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully open and grows more negative as it collapses.
        // The title shows once the header has scrolled up until only the toolbar plus 20dp remain.
        // For example, a 168 px toolbar, a 600 px header and 20dp = 60 px give a threshold of
        // -372.
        if (verticalOffset <= actionBarSize - headerSize + DensityUtil.dip2px(App.context, 20)) {
            if (!isTitleShow) {
                isTitleShow = true;
                // The title is set after a 500 ms delay, while clearing it below is immediate.
                hander.sendEmptyMessageDelayed(1, 500);
            }
        } else {
            if (isTitleShow) {
                isTitleShow = false;
                hander.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Message 1 sets the title to the novel name and message 2 clears it; both run on the main
     * thread.
     */
    private Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Drops any other queued message 1 so the text is set only once.
                    removeMessages(1);
                    // Checked again because the bar may have expanded during the delay; in that
                    // case message 2 has already cleared the title.
                    if (isTitleShow) {
                        // Empty until novel/info has succeeded.
                        mBinding.title.setText(mNovelIntroduce == null ? "" : mNovelIntroduce.novelName);
                    }

                    break;
                case 2:
                    removeMessages(2);
                    mBinding.title.setText("");
                    break;
            }
        }

        ;
    };

    /**
     * Fills the header from mNovelIntroduce, so it must run only after that field is set. It ends
     * with sort, which builds the chapter pages.
     */
    private void assemble() {
        mBinding.staffAvatar.setText(mNovelIntroduce.novelAuthor);
        // Loads the cover into cartoonCover; the listener also sets a blurred copy of the loaded
        // bitmap as the header background.
        Glide.with(this)
                .load(mNovelIntroduce.novelCoverImg)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's default error handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only bitmap results are blurred; other drawable types leave the header
                        // background unchanged.
                        if (resource instanceof GlideBitmapDrawable) {
                            GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            mBinding.headerBackground.setImageBitmap(ImageUtil.doBlur(bitmap, 30, false));
                        }
                        // Returning false lets Glide still put the unblurred image into
                        // cartoonCover.
                        return false;
                    }
                })
                .into(mBinding.cartoonCover);
        mBinding.cartoonTitle.setText(mNovelIntroduce.novelName);
        mBinding.briefIntroduce.setText(mNovelIntroduce.novelDesc);
        //收藏
        if ("Y".equals(mNovelIntroduce.isChased)) {
            mBinding.btnChase.setText(R.string.have_collect);
            mBinding.btnChase.setBackgroundResource(R.drawable.layout3);
        } else {
            mBinding.btnChase.setText(R.string.collect);
            mBinding.btnChase.setBackgroundResource(R.drawable.layout2);
        }
        mBinding.btnChase.setOnClickListener(this);
        // With no reading history the button says start reading; otherwise it names the chapter to
        // continue from.
        mBinding.btnStart.setText(mNovelIntroduce.historyChapterNo == null ? "开始阅读" : String.format("续看第%s章", mNovelIntroduce.historyChapterNo));
        mBinding.ivOrder.setOnClickListener(this);
        mBinding.tvOrder.setOnClickListener(this);
        mBinding.tvVote.setText("" + mNovelIntroduce.voteNum);
        mBinding.tvTalk.setText("" + mNovelIntroduce.commentNum);
        sort();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance text of an open vote dialog when the activity returns to the
        // foreground, since the dialog reads those values only when it is built.
        if (mNovelVoteDialog != null && mNovelVoteDialog.isShowing()){
            mNovelVoteDialog.mTvJpoint.setText(App.getUserInfo().getJpoint() + "剧点");
            mNovelVoteDialog.mTvCocup.setText(AppContext.getCoupon(this) + "代金券");
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the page's own views and the five count buttons inside the vote dialog,
        // which vote() points at this listener.
        switch (v.getId()) {
            case R.id.iv_order:
            case R.id.tv_order:
                // The label holds the current order. A click flips the label and its icon, then
                // sort rebuilds the pages in the new order.
                if ("倒序".equals(mBinding.tvOrder.getText())) {
                    mBinding.tvOrder.setText("正序");
                    mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_asc);
                } else {
                    mBinding.tvOrder.setText("倒序");
                    mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_desc);
                }
                sort();
                break;
            case R.id.btn_chase:
                // Way "2" opens the tourist dialog instead of calling the server; the same check
                // guards voting.
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(this);
                    return;
                }
                chase();
                break;
            //评论
            case R.id.ll_talk:
                Intent intent = new Intent(this, CommentActivity.class);
                // Passes the id as a string under the key "niid".
                intent.putExtra("niid", mNiId + "");
                startActivity(intent);
                break;
            //投票
            case R.id.ll_vote:
                if ("2".equals(App.getUserInfo().getWay())) {
                    TouristsDialog.start(this);
                    return;
                }
                showVoteDialog();
                break;
            // Each count button records its count and goes through toCheckVoteNum, which needs
            // queryData from showVoteDialog.
            case R.id.ll_three:
                voteNum = 3;
                toCheckVoteNum(voteNum);
                break;
            case R.id.ll_five:
                voteNum = 5;
                toCheckVoteNum(voteNum);
                break;
            case R.id.ll_one:
                voteNum = 1;
                toCheckVoteNum(voteNum);
                break;
            case R.id.ll_ten:
                voteNum = 10;
                toCheckVoteNum(voteNum);
                break;
            case R.id.ll_fifty:
                voteNum = 50;
                toCheckVoteNum(voteNum);
                break;
        }

    }

    /**
     * 投票是检查投票数
     */
    private void toCheckVoteNum(final int voteNum) {
        // Enough votes are held, so the vote is sent at once.
        if (queryData.voteNum >= voteNum) {
            giveVote(voteNum);
        } else { //投票数不够
            // The shortfall may be covered if the held votes, valued at voteJpoint each, plus
            // jPoint and coupon reach the price of the whole request. For example, with voteJpoint
            // 100, voteNum 2, jPoint 350, coupon 0 and a request of 5: 200 + 350 = 550 >= 500, so
            // the hint dialog opens with hasJpoint = 500 - 200 = 300.
            if (queryData.voteNum * queryData.voteJpoint + queryData.jPoint + queryData.coupon >= queryData.voteJpoint * voteNum) {  //提示是否使用剧票补足
                // Point cost of the votes not covered: voteJpoint times (requested minus held).
                int hasJpoint = queryData.voteJpoint * voteNum - queryData.voteNum * queryData.voteJpoint;
                mNovelVoteHintDialog = new NovelVoteHintDialog(this, voteNum, hasJpoint);
                // The dialog hands back its confirm view; clicking it sends the vote with the
                // count captured here.
                mNovelVoteHintDialog.setGetViewText(new NovelVoteHintDialog.GetViewText() {
                    @Override
                    public void getView(TextView mTvP) {
                        mTvP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giveVote(voteNum);
                            }
                        });
                    }
                });
                mNovelVoteHintDialog.show();
            } else {//投票不用提示
                // When even the combined balance falls short, the vote is still sent and the
                // server's reply decides; code "4009" leads to ChargeActivity.
                giveVote(voteNum);
            }
        }

    }

    /**
     * Sends voteNum and the novel's niId to novel/initiatevote after a connectivity check. It
     * reads mNovelIntroduce.niId, so novel info must already be loaded.
     */
    private void giveVote(int voteNum) {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "novel/initiatevote")
                    .addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().getToken())
                    .addParam("voteNum", voteNum + "").addParam("niId", mNovelIntroduce.niId + "")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String code = json.optString("Result");
                                String desc = json.optString("Desc");
                                // On success both dialogs close, listeners receive the new vote
                                // count and a refresh event, and the returned jPoint and coupon
                                // balances are stored locally.
                                if ("0".equals(code)) {
                                    JSONObject data = json.optJSONObject("Data");
                                    int jPoint = data.optInt("jPoint");
                                    int coupon = data.optInt("coupon");
                                    if (mNovelVoteHintDialog != null) {
                                        mNovelVoteHintDialog.dismiss();
                                    }
                                    if (mNovelVoteDialog != null) {
                                        mNovelVoteDialog.dismiss();
                                    }
                                    // This voteNum comes from the reply and shadows the parameter.
                                    int voteNum = data.optInt("voteNum");
                                    EventBus.getDefault().post(new RefreshVoteNumEvent(voteNum, mNovelIntroduce.niId));
                                    EventBus.getDefault().post(new RefreshNovelToFilmEvent());
                                    toast("投票成功");
                                    syncJpoint(jPoint);
                                    AppContext.setCoupon(App.context, coupon);
                                } else if ("4009".equals(code)) {
                                    JSONObject data = json.optJSONObject("Data");
                                    // Code 4009 opens the charge screen with the reply's Data and
                                    // this screen's mUuid.
                                    ChargeActivity.start(NovelDetailActivity.this, data, mUuid);
                                } else {
                                    toast(Util.unicode2String(desc));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    }).build();
            task.execute();
        }
    }

    /**
     * The open vote dialog, kept so onResume can refresh its balance text and a vote reply can
     * dismiss it.
     */
    private NovelVoteDialog mNovelVoteDialog;

    /**
     * Asks novel/queryvote for the user's balances. On success it stores them locally, builds the
     * dialog with the novel's rank and vote count, wires its buttons and shows it.
     */
    private void showVoteDialog() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "novel/queryvote")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String result) {
                            NovelVoteResponse voteResponse = GsonUtils.fromJson(result, NovelVoteResponse.class);
                            // Stored before the success check, so a failed reply's data replaces
                            // the earlier balances.
                            queryData = voteResponse.data;
                            if (voteResponse.isSuccess()) {
                                syncJpoint(voteResponse.data.jPoint);
                                AppContext.setCoupon(App.context, voteResponse.data.coupon);
                                mNovelVoteDialog = new NovelVoteDialog(NovelDetailActivity.this, voteResponse.data, mNovelIntroduce.rankNo, mNovelIntroduce.voteNum);
                                vote(mNovelVoteDialog);
                                mNovelVoteDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    }).build();
            task.execute();
        }
    }

    /**
     * The dialog passes its five count layouts back through the callback, and each is pointed at
     * onClick, whose ll_ cases handle them.
     */
    private void vote(NovelVoteDialog novelVoteDialog) {
        novelVoteDialog.getVoteTypeListener(new NovelVoteDialog.GetVoteType() {
            @Override
            public void getVoteButton(LinearLayout one, LinearLayout three, LinearLayout five, LinearLayout ten, LinearLayout fifty) {
                one.setOnClickListener(NovelDetailActivity.this);
                three.setOnClickListener(NovelDetailActivity.this);
                five.setOnClickListener(NovelDetailActivity.this);
                ten.setOnClickListener(NovelDetailActivity.this);
                fifty.setOnClickListener(NovelDetailActivity.this);
            }
        });
    }

    /**
     * Asks novel/chaseornot to flip the collected state, sending "N" when the state is "Y" and "Y"
     * otherwise.
     */
    private void chase() {
        if (!Util.isNetworkConnected(this)) {
            ToastUtil.show(getString(R.string.network_error));
        } else {
            // Disabled while the request runs to stop repeated toggles; both reply paths enable it
            // again.
            mBinding.btnChase.setEnabled(false);
            NetworkTask task = new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "novel/chaseornot")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("niId", mNiId + "")
                    .addParam("action", "Y".equals(mNovelIntroduce.isChased) ? "N" : "Y")
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                mBinding.btnChase.setEnabled(true);
                                SimpleResponse sr = GsonUtils.instance().fromJson(result, SimpleResponse.class);
                                if ("0".equals(sr.getResult())) {
                                    // The event carries the state from before the toggle: true
                                    // when the novel was collected.
                                    if ("Y".equals(mNovelIntroduce.isChased)) {
                                        EventBus.getDefault().post(new ChaseNovelEvent(mNovelIntroduce.niId, true));
                                    } else {
                                        EventBus.getDefault().post(new ChaseNovelEvent(mNovelIntroduce.niId, false));
                                    }

                                    // The local state flips only after the server accepts, and the
                                    // button is restyled to match.
                                    mNovelIntroduce.isChased = "Y".equals(mNovelIntroduce.isChased) ? "N" : "Y";
                                    mBinding.btnChase.setText("Y".equals(mNovelIntroduce.isChased) ? R.string.have_collect : R.string.collect);
                                    mBinding.btnChase.setBackgroundResource("Y".equals(mNovelIntroduce.isChased) ? R.drawable.layout3 : R.drawable.layout2);
                                } else {
                                    ToastUtil.show(Util.unicode2String(sr.getDesc()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("操作失败，请稍候重试");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            mBinding.btnChase.setEnabled(true);
                            ToastUtil.show("操作失败，请稍候重试");
                        }
                    }).build();
            task.execute();
        }
    }

    /**
     * Splits currentChapterNum into ranges of Util.mathCeil(total) chapters and rebuilds the pager
     * with one tab per range, in the order shown by tvOrder. Zero chapters or a zero interval
     * leave the pager unchanged.
     */
    private void sort() {
        final int total = mNovelIntroduce.currentChapterNum;
        int interval = Util.mathCeil(total);
        if (total == 0 || interval == 0) {
            return;
        }
        final List<String> titles = new ArrayList<>();
        int pageSize;
        // The page count rounds up: 25 chapters at 10 per page gives 3 pages.
        if (total % interval == 0) {
            pageSize = total / interval;
        } else {
            pageSize = total / interval + 1;
        }
        for (int i = 0; i < pageSize; i++) {
            // Every page but the last holds a full interval, and the last ends at total. Ascending
            // order gives "1-10", "11-20", "21-25".
            if (i < pageSize - 1) {
                if ("正序".equals(mBinding.tvOrder.getText())) {
                    titles.add((i * interval + 1) + "-" + (i + 1) * interval);
                } else {
                    // Descending order writes each range high to low, and the list is reversed
                    // below, giving "25-21", "20-11", "10-1".
                    titles.add(((i + 1) * interval) + "-" + (i * interval + 1));
                }

            } else {
                if ("正序".equals(mBinding.tvOrder.getText())) {
                    titles.add((i * interval + 1) + "-" + total);
                } else {
                    titles.add(total + "-" + (i * interval + 1));
                }
            }
        }
        // Any label other than ascending is treated as descending and reset to the descending text
        // and icon.
        if (!"正序".equals(mBinding.tvOrder.getText())) {
            Collections.reverse(titles);
            mBinding.tvOrder.setText("倒序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_desc);
        } else {
            mBinding.tvOrder.setText("正序");
            mBinding.ivOrder.setImageResource(R.drawable.jnwtv_icon_sort_asc);
        }
        // Keeps every page alive in memory; with a single page the limit is 0.
        mBinding.viewPager.setOffscreenPageLimit(pageSize - 1);
        mBinding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                // An empty adapter is set first, and its constructor removes the old adapter's
                // fragments; the posted runnable then installs the real pages.
                FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), new ArrayList<String>());
                mBinding.viewPager.setAdapter(adapter);
                mBinding.viewPager.post(new MyRunnable(getSupportFragmentManager(), titles));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter finds existing fragments by tag for each position. The constructor
     * therefore removes every NovelListFragment the manager already holds before creating new
     * ones, so old pages with the previous order are not reused.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private int count;
        private List<String> titles;

        public FragmentAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            List<Fragment> last = new ArrayList<>();
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof NovelListFragment) {
                    last.add(fragment);
                }
            }
            // Each pass removes index 0 from last, so the loop ends when the list is empty.
            for (int i = 0; i < last.size(); ) {
                mFragmentTransaction.remove(last.remove(i));
            }
            mFragmentTransaction.commit();
            // Runs the removal now so the old fragments are gone before the pager asks for items.
            fm.executePendingTransactions();
            count = titles.size();
            this.titles = titles;
            for (int i = 0; i < count; i++) {
                // Each page gets the order ("asc" or "desc"), its range title, the author and the
                // chapter count.
                Fragment fragment = NovelListFragment.newInstance(mBinding.tvOrder.getText().equals("正序") ? "asc" : "desc", getPageTitle(i).toString(), mNovelIntroduce.novelAuthor, String.valueOf(mNovelIntroduce.currentChapterNum));
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Posted after the empty adapter so the pager first drops its old pages; it then sets the real
     * adapter and binds the tab strip to it.
     */
    private class MyRunnable implements Runnable {
        private FragmentManager fm;
        private List<String> titles;

        public MyRunnable(FragmentManager fm, List<String> titles) {
            this.fm = fm;
            this.titles = titles;
        }

        @Override
        public void run() {
            mBinding.viewPager.setAdapter(new FragmentAdapter(fm, titles));
            mBinding.tabLayout.setViewPager(mBinding.viewPager);
        }
    }
}
