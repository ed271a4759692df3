/*
 * Binds the home discovery feed, where each Find entry's view type picks a layout: a banner
 * carousel, a four-column icon grid, two- or three-column business grids with a title and a more
 * link, or a carousel of business covers. A tap on a carousel first reports the banner to the
 * server. It then routes by the entry's type code to an activity, a browser page or a product-list
 * request. That request runs through NetworkTask, and the adapter-wide listener opens the payment
 * screen once the reply parses. Several destinations show a dialog instead when the current user's
 * way value is "2".
 */
package com.ixtetor.boson.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.AnswercardActivity;
import com.ixtetor.activity.JnwtvSendtrafficActivity;
import com.ixtetor.activity.PayActivity;
import com.ixtetor.activity.SummonFriendsActivity;
import com.ixtetor.activity.annual.BestActorActivity;
import com.ixtetor.activity.annual.BestBookActivity;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.user.TaskListActivity;
import com.ixtetor.boson.base.adapter.MyBaseMultiItemQuickAdapter;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.common.util.banner.loader.GlideImageLoader;
import com.ixtetor.boson.common.util.display.LocalDisplay;
import com.ixtetor.boson.common.util.recycleview.GridSpacingItemDecoration;
import com.ixtetor.boson.common.util.ui.UIUtils;
import com.ixtetor.boson.ui.create.activity.CallForPagesActivity;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;
import com.ixtetor.boson.ui.home.model.Banner;
import com.ixtetor.boson.ui.home.model.Busi;
import com.ixtetor.boson.ui.home.model.Find;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.jnwtv.bean.ProductTip;
import com.ixtetor.jnwtv.html5.BrowserActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.Log;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现适配器样式一：轮播图
 * 发现适配器样式二：一行四个图标
 * 发现适配器样式三：布局更多点击事件
 */
public class HomeFindAdapter extends MyBaseMultiItemQuickAdapter<Find> {

    /**
     * Activity that starts every destination screen and supplies the screen width; it is kept for
     * the adapter's whole lifetime.
     */
    private Activity mContext;
    /**
     * Registers one layout per view type. Types 3, 4 and 5 share one layout and differ only in the
     * column count and child adapter chosen in convert. Type 0 maps to a placeholder layout that
     * convert never fills in.
     */
    public HomeFindAdapter(Activity mContext, List<Find> data) {
        super(data);
        this.mContext = mContext;
        //添加不同的布局
        addItemType(1, R.layout.item_home_find_banner);
        addItemType(2, R.layout.item_home_find_style2);
        addItemType(3,R.layout.item_home_find_style3);
        addItemType(4,R.layout.item_home_find_style3);
        addItemType(5,R.layout.item_home_find_style3);
        addItemType(6,R.layout.item_home_find_style6);
        addItemType(0, R.layout.item_home_find_empty);

    }

    @Override
    protected void convert(BaseViewHolder helper, final Find item) {
        // Runs on every bind so that the LocalDisplay.dp2px calls for grid spacing further down
        // always follow an init with this activity.
        LocalDisplay.init(mContext);
        //判断每个条目的类型
        switch (helper.getItemViewType()){
            case 1:
                // URLs are collected in getHomeBanners() order, so the position the carousel
                // reports on a tap indexes straight back into that same list.
                final List<String> mList=new ArrayList<>();
                for (Banner mBanner:item.getHomeBanners()){
                    mList.add(mBanner.getImgUrl());
                }
                com.youth.banner.Banner bannerView = helper.getView(R.id.banner);
                ViewGroup.LayoutParams params = bannerView.getLayoutParams();
                // Multiplying before dividing keeps integer precision. A 1080-pixel-wide screen
                // gives 1080*368/576 = 690 pixels, whereas dividing 368/576 first would give 0.
                params.height=UIUtils.getScreenWidth(mContext)*368/576;//按 576:368 的宽高比设置高度
                bannerView.setImages(mList)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Banner banner =  item.getHomeBanners().get(position);
                                // The count is reported for every tap before routing, whatever the
                                // type, including type "1", which opens nothing. The request has
                                // no listener, so its outcome never affects the routing below.
                                Bannercount(banner.getBiId());

                                // Routes by the banner's type code. A code with no case here does
                                // nothing beyond the count report above.
                                switch (banner.getBannerType())
                                {
                                    //'13-召集令详情' 业务id填召集令id
                                    case "2"://2.'外链'
                                        // A banner without a URL is ignored rather than opening
                                        // the browser with no target.
                                        if (banner.getUrl() != null)
                                        {
                                            Intent html = new Intent(mContext, BrowserActivity.class);
                                            html.putExtra("targetUrl", banner.getUrl());
                                            mContext.startActivity(html);
                                        }
                                        break;
                                    case "3"://3.商品列表
                                        // When the user's way is "2", only the dialog appears and
                                        // nothing is requested. Otherwise the product list is
                                        // fetched, and the payment screen opens later, from the
                                        // listener, once the reply arrives.
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            getProductList();
                                        }
                                        break;
                                    case "4"://4.'漫画项目'
                                        // The project screen receives both the banner's piId and
                                        // miId, with the type fixed to "cartoon".
                                        Intent cartoon = new Intent(mContext, ProjectDetailsActivity.class);
                                        cartoon.putExtra("piId", banner.getPiId());
                                        cartoon.putExtra("miId", banner.getMiId());
                                        cartoon.putExtra("type", "cartoon");
                                        mContext.startActivity(cartoon);
                                        break;
                                    case "5"://5.'任务'
                                        // Same way check as above: "2" shows the dialog in place
                                        // of the task list. The invite, question, doujin and
                                        // self-sale cases below repeat this check.
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            Intent intent = new Intent(mContext, TaskListActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    case "6"://6.'邀请好友'
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            Intent intent = new Intent(mContext, SummonFriendsActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    case "7"://7.'问答'
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            Intent intent = new Intent(mContext, AnswercardActivity.class);
                                            intent.putExtra("questionId", banner.getBusiId());
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    case "8"://8.'同人'
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            // busiId is passed as pliId, alongside the banner's
                                            // piId.
                                            Intent intent = new Intent(mContext, LogDetailActivity.class);
                                            intent.putExtra("pliId", banner.getBusiId());
                                            intent.putExtra("piId", banner.getPiId());
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    case "9"://9.'自贩'
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                            Intent intent = new Intent(mContext,JnwtvSendtrafficActivity.class);
                                            intent.putExtra("busiId", banner.getBusiId());
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    // Types 10 to 13 open without the way check, so any user
                                    // reaches them.
                                    case "10"://10.'指定演员'
                                        // The actor and book screens both receive busiId under the
                                        // same oscarActiveId key.
                                        Intent intent = new Intent(mContext,BestActorActivity.class);
                                        intent.putExtra("oscarActiveId",banner.getBusiId());
                                        mContext.startActivity(intent);
                                        break;
                                    case "11":
                                        //11.'指定图书'
                                        Intent intent1 = new Intent(mContext,BestBookActivity.class);
                                        intent1.putExtra("oscarActiveId",banner.getBusiId());
                                        mContext.startActivity(intent1);
                                        break;
                                    case "12"://12.'召集令'
                                        mContext.startActivity(new Intent(mContext, CallForPagesActivity.class));
                                        break;
                                    case "13"://13.'召集令详情'
                                        Intent intentFillingDetail = new Intent(mContext, CallForPagesDetailActivity.class);
                                        intentFillingDetail.putExtra("ID",banner.getBusiId());
                                        mContext.startActivity(intentFillingDetail);
                                        break;
                                    // Type 1 does nothing beyond the count report made before the
                                    // switch.
                                    case "1":
                                        break;
                                }
                            }
                        })
                        .start();
                break;
            case 2:
                //适配二：一行四个图标
                RecyclerView mRecyclerView_type2 = helper.getView(R.id.mRecyclerView);
                // A new layout manager and child adapter are created on every bind, so a recycled
                // row never keeps a previous item's icons.
                mRecyclerView_type2.setLayoutManager(new GridLayoutManager(mContext, 4));
                HomeFindType2Adapter mHomeFindType2Adapter = new HomeFindType2Adapter();
                mHomeFindType2Adapter.setNewData(item.getHomeFindType2());
                mRecyclerView_type2.setAdapter(mHomeFindType2Adapter);
                break;

            case 3:
                //适配三：每个商业类型的列表
                helper.setText(R.id.tv_title,StringUtils.getInstance().setText(item.getModuleName()));
                RecyclerView mRecyclerView_type3 = helper.getView(R.id.mRecyclerView);
                mRecyclerView_type3.setLayoutManager(new GridLayoutManager(mContext, 2));
                // Rows are recycled, so the spacing decoration is added only on the first bind.
                // Without this check, each rebind would stack another decoration and widen the 4dp
                // gaps.
                if (mRecyclerView_type3.getItemDecorationCount()==0){
                    mRecyclerView_type3.addItemDecoration(new GridSpacingItemDecoration(2, LocalDisplay.dp2px(4),false));
                }
                HomeFindType3Adapter mHomeFindType3Adapter = new HomeFindType3Adapter();
                mHomeFindType3Adapter.setNewData(item.getBusiList());
                mRecyclerView_type3.setAdapter(mHomeFindType3Adapter);
                // Taps on the more area are delivered through the adapter's item-child click
                // callback, set by whoever owns this adapter. They are not handled here.
                helper.addOnClickListener(R.id.ll_more);
                break;
            // Same flow as type 3, but with three columns and its own child adapter.
            case 4:
                helper.setText(R.id.tv_title,StringUtils.getInstance().setText(item.getModuleName()));
                RecyclerView mRecyclerView_type4 = helper.getView(R.id.mRecyclerView);
                mRecyclerView_type4.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (mRecyclerView_type4.getItemDecorationCount()==0){
                    mRecyclerView_type4.addItemDecoration(new GridSpacingItemDecoration(3, LocalDisplay.dp2px(4),false));
                }
                HomeFindType4Adapter mHomeFindType4Adapter = new HomeFindType4Adapter();
                mHomeFindType4Adapter.setNewData(item.getBusiList());
                mRecyclerView_type4.setAdapter(mHomeFindType4Adapter);
                helper.addOnClickListener(R.id.ll_more);
                break;
            // Type 5 repeats type 4's three-column setup with a different child adapter.
            case 5:
                helper.setText(R.id.tv_title,StringUtils.getInstance().setText(item.getModuleName()));
                RecyclerView mRecyclerView_type5 = helper.getView(R.id.mRecyclerView);
                mRecyclerView_type5.setLayoutManager(new GridLayoutManager(mContext, 3));
                if (mRecyclerView_type5.getItemDecorationCount()==0){
                    mRecyclerView_type5.addItemDecoration(new GridSpacingItemDecoration(3, LocalDisplay.dp2px(4),false));
                }
                HomeFindType5Adapter mHomeFindType5Adapter = new HomeFindType5Adapter();
                mHomeFindType5Adapter.setNewData(item.getBusiList());
                mRecyclerView_type5.setAdapter(mHomeFindType5Adapter);
                helper.addOnClickListener(R.id.ll_more);
                break;
            case 6:
                // Cover URLs are taken in getBusiList() order, so a tap position maps back to the
                // matching Busi. Unlike type 1, this carousel keeps the height the layout defines.
                final List<String> banners=new ArrayList<>();
                for (Busi mBusi:item.getBusiList()){
                    banners.add(mBusi.getBusiCoverUrl());
                }
                com.youth.banner.Banner mBanner6 = helper.getView(R.id.banner);
                mBanner6.setImages(banners)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Busi mBusi =  item.getBusiList().get(position);
                                // A switch on a null String throws NullPointerException, so
                                // entries without a type are ignored here.
                                if (mBusi.getBusiType()==null) return;
                                // These codes form a scheme separate from the banner types above:
                                // here 4 and 5 open the call-for-pages list and detail. Any other
                                // code does nothing.
                                switch (mBusi.getBusiType()){
                                    case "1"://1-漫画
                                        // A comic is opened by its busiId through the project
                                        // screen's own starter, typed "cartoon".
                                        ProjectDetailsActivity.startSelf(mContext,mBusi.getBusiId(),"cartoon");
                                        break;
                                    case "2"://2-同人图
                                        Intent intent=new Intent(mContext,DoujinNumActivity.class);
                                        // A doujin image entry passes its busiId under the fId
                                        // key.
                                        intent.putExtra("fId", mBusi.getBusiId());
                                        mContext.startActivity(intent);
                                        break;
                                    case "3"://3-同人文
                                        // In this carousel, only the doujin text entry checks the
                                        // way value.
                                        if("2".equals(App.getUserInfo().getWay())){
                                            TouristsDialog.start(mContext);
                                        }else{
                                           LogDetailActivity.start(mBusi.getBusiId(),"详情",mContext);
                                        }
                                        break;
                                    case "4":
                                        mContext.startActivity(new Intent(mContext, CallForPagesActivity.class));
                                        break;
                                    case "5":
                                        //5.'召集令详情'
                                        Intent intentFillingDetail = new Intent(mContext, CallForPagesDetailActivity.class);
                                        intentFillingDetail.putExtra("ID",mBusi.getBusiId());
                                        mContext.startActivity(intentFillingDetail);
                                        break;
                                }
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Callback for every getProductList request, invoked when the request completes rather than at
     * the tap.
     */
    private INetworkListener mGetProductListListener = new INetworkListener()
    {
        @Override
        public void onSuccess(String response)
        {
            try
            {
                Log.d(TAG, "response=" + response);
                JSONObject json = new JSONObject(response);
                // A Result of "0" marks success. Any other value shows the server's Desc text
                // after unicode2String has converted it.
                String result = json.optString("Result");
                if ("0".equals(result))
                {
                    // If Data is missing, the next call throws. The catch below turns that into
                    // the unavailable toast.
                    JSONObject data = json.optJSONObject("Data");
                    // Gson reads the text that optString yields for productList and productTips
                    // into typed lists. The anonymous TypeToken subclass keeps the generic element
                    // type that erasure would otherwise lose.
                    ArrayList<Product> products = GsonUtils
                            .instance()
                            .fromJson(data.optString("productList"), new TypeToken<ArrayList<Product>>()
                            {
                            }.getType());
                    ArrayList<ProductTip> tips = GsonUtils
                            .instance()
                            .fromJson(data.optString("productTips"), new TypeToken<ArrayList<ProductTip>>()
                            {
                            }.getType());
                    // An empty or absent product list shows the unavailable toast instead of
                    // opening a payment screen with nothing to choose. Tips are passed as parsed,
                    // even when null.
                    if (products != null && products.size() > 0)
                    {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("products", products);
                        intent.putExtra("tips", tips);
                        mContext.startActivity(intent);
                    }
                    else
                    {
                        ToastUtil.show("服务器暂不可用");
                    }
                }
                else
                {
                    ToastUtil.show(Util.unicode2String(json.optString("Desc")));
                }
            }
            catch (Exception e)
            {
                // Parse errors and a missing Data both end here, with the same message as a failed
                // request.
                e.printStackTrace();
                ToastUtil.show("服务器暂不可用");
            }
        }

        @Override
        public void onFailure(Exception e)
        {
            // Transport failures share the same message as bad responses.
            e.printStackTrace();
            ToastUtil.show("服务器暂不可用");
        }
    };
    /**
     * Without a connection, nothing is sent and no message appears. Otherwise the user's account
     * and token go out with client type "A", and mGetProductListListener handles the reply.
     */
    public void getProductList()
    {
        if (Util.isNetworkConnected(mContext))
        {
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "user/getproductlist")
                    .addParam("account", App.getUserInfo().getAccount())
                    .addParam("token", App.getUserInfo().getToken())
                    .addParam("clientType", "A")
                    .listen(mGetProductListListener).build().execute();
        }

    }

    /**
     * Sends the count report for one banner with no connectivity check and no listener. Failures
     * are therefore silent, and tap routing never waits on it.
     */
    private void Bannercount(String biId){
        String url = App.SERVER_URL + "common/bannercount";
        new NetworkTask.Builder()
                .direct(url)
                .addParam("account", App.getUserInfo().getAccount())
                .addParam("token", App.getUserInfo().getToken())
                .addParam("biId", biId)
                .build().execute();
    }
}
