/*
 * Bottom sheet for voting on a novel. It shows the vote image, the caller's vote count and rank,
 * the remaining votes, and the user's balance and coupons, plus five vote buttons for one, three,
 * five, ten and fifty votes. It handles only the recharge link itself, which fetches the product
 * list and opens PayActivity. The vote buttons are handed to a GetVoteType callback during
 * onCreate, so it must be registered with getVoteTypeListener before the first show or the buttons
 * get no handlers.
 */
package com.ixtetor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.bean.Response.NovelVoteResponse;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 小说投票弹窗
 */
public class NovelVoteDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplied by the caller and shown as is, not read from list.
     */
    private final int rank;
    private final int numVote;
    private Activity activity;
    private ImageView mIvHead;
    private TextView mTvNum;
    private TextView mTvRanking;
    private TextView mTvBallot;
    /**
     * Public so callers can reach the balance and coupon labels; both stay null until onCreate
     * runs initView.
     */
    public TextView mTvJpoint;
    public TextView mTvCocup;
    private TextView mTvRecharge;
    private LinearLayout mOne;
    private LinearLayout mThree;
    private LinearLayout mFive;
    private LinearLayout mTen;
    private LinearLayout mFifty;
    private TextView mTvOne;
    private TextView mTvThree;
    private TextView mTvFive;
    private TextView mTvTen;
    private TextView mTvFifty;
    /**
     * Source of the vote price, image URL and remaining vote count.
     */
    private NovelVoteResponse.Data list;//设置要显示的数据

    /**
     * Only stores arguments; views are built later, in onCreate.
     */
    public NovelVoteDialog(Activity activity, NovelVoteResponse.Data list, int rank, int numVote) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
        this.list = list;
        this.rank = rank;
        this.numVote = numVote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novel_vote);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//去掉窗口内边距
        WindowManager.LayoutParams attributes = window.getAttributes();//获取对话框当前的参数值
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度
        attributes.gravity = Gravity.BOTTOM; //在底部
        window.setAttributes(attributes);//修改window的属性,对dialog进行二次设置

        setCancelable(true); //点击返回健，可以结束对话框
        setCanceledOnTouchOutside(true); //点击对话框以外的地方 结束对话框

        initView();
        // Runs once per onCreate, so a listener set afterwards is never applied to the buttons.
        if (mGetVoteType != null) {
            mGetVoteType.getVoteButton(mOne, mThree, mFive, mTen, mFifty);
        }


    }

    /**
     * Receives the five vote-amount layouts so the caller can attach their click logic.
     */
    public interface GetVoteType {
        void getVoteButton(LinearLayout one, LinearLayout three, LinearLayout five,
                           LinearLayout ten, LinearLayout fifty);
    }

    public GetVoteType mGetVoteType;

    public void getVoteTypeListener(GetVoteType getVoteType) {
        this.mGetVoteType = getVoteType;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvRanking = (TextView) findViewById(R.id.tv_ranking);
        mTvBallot = (TextView) findViewById(R.id.tv_ballot);
        mTvJpoint = (TextView) findViewById(R.id.tv_jpoint);
        mTvCocup = (TextView) findViewById(R.id.tv_cocup);
        mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
        mOne = (LinearLayout) findViewById(R.id.ll_one);
        mThree = (LinearLayout) findViewById(R.id.ll_three);
        mFive = (LinearLayout) findViewById(R.id.ll_five);
        mTen = (LinearLayout) findViewById(R.id.ll_ten);
        mFifty = (LinearLayout) findViewById(R.id.ll_fifty);

        mTvOne = (TextView) findViewById(R.id.tv_one);
        mTvThree = (TextView) findViewById(R.id.tv_three);
        mTvFive = (TextView) findViewById(R.id.tv_five);
        mTvTen = (TextView) findViewById(R.id.tv_ten);
        mTvFifty = (TextView) findViewById(R.id.tv_fifty);


        // initData writes into the views found above, so it must follow the lookups.
        initData();

        mTvRecharge.setOnClickListener(this);

    }

    /**
     * Each price is voteJpoint times the vote count, because multiplication binds before string
     * concatenation. A voteJpoint of 20 gives labels of 20, 60, 100, 200 and 1000.
     */
    private void initData() {
        mTvOne.setText("价值" + list.voteJpoint + "剧点");
        mTvThree.setText("价值" + list.voteJpoint * 3 + "剧点");
        mTvFive.setText("价值" + list.voteJpoint * 5 + "剧点");
        mTvTen.setText("价值" + list.voteJpoint * 10 + "剧点");
        mTvFifty.setText("价值" + list.voteJpoint * 50 + "剧点");
        // Ints are turned into strings because TextView.setText(int) would treat them as string
        // resource ids.
        mTvNum.setText(numVote + "");
        mTvRanking.setText(rank + "");
        Glide.with(activity).load(list.voteImgUrl).into(mIvHead);
        // Balance and coupons are read once here in onCreate.
        mTvJpoint.setText(App.getUserInfo().getJpoint() + "剧点");
        mTvCocup.setText(AppContext.getCoupon(activity) + "代金券");

        // Zero remaining votes is drawn in a different colour from any other count.
        if (list.voteNum == 0) {
            mTvBallot.setTextColor(Color.parseColor("#ff859d"));
        } else {
            mTvBallot.setTextColor(Color.parseColor("#999999"));
        }
        mTvBallot.setText(list.voteNum + "");
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the recharge text is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.tv_recharge:
                getProductList();
                break;
        }
    }

    /**
     * 获取商品列表，充值
     */
    public void getProductList() {
        // Without a connection the recharge tap does nothing.
        if (Util.isNetworkConnected(activity)) {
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

    private INetworkListener mGetProductListListener = new INetworkListener() {

        // Same flow as in LogInputDialog but without messages. A non-zero Result or an empty
        // product list ends quietly, and bad JSON or a network failure only prints a stack trace.
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String result = object.optString("Result");
                if ("0".equals(result)) {
                    JSONObject jsonObject = object.optJSONObject("Data");
                    ArrayList<Product> productlist = GsonUtils.instance().fromJson(jsonObject.optString("productList"), new TypeToken<ArrayList<Product>>() {
                    }.getType());
                    ArrayList<ProductTip> productTiplist = GsonUtils.instance().fromJson(jsonObject.optString("productTips"), new TypeToken<ArrayList<ProductTip>>() {
                    }.getType());

                    if (productlist != null && productlist.size() > 0) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        intent.putExtra("products", productlist);
                        intent.putExtra("tips", productTiplist);
                        activity.startActivity(intent);
                    }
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
}
