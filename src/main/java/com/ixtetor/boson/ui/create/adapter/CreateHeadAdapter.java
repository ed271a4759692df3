/*
 * Renders the header sections of a create page: each CreateHead is bound to one of four layouts,
 * and each layout holds a nested RecyclerView of works plus an optional banner image. convert
 * first picks the layout's title, list shape and nested adapter, then runs the banner logic for
 * every type. Tapping a work either fetches its chapter data through loadInfo and opens the
 * reader, or opens the chapter-list screen with the work's fId. Banner taps are routed by the
 * banner's busiType string. The Activity passed in must also be a BaseActivity, because loadInfo
 * casts it to one to show the loading indicator.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.detail.LogDetailActivity;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.activity.doujin.DoujinNumActivity;
import com.ixtetor.activity.doujin.ReadDoujinActivity;
import com.ixtetor.bean.DoujinResponse.ReadDoujinResponse;
import com.ixtetor.boson.base.adapter.MyBaseMultiItemQuickAdapter;
import com.ixtetor.boson.common.util.recycleview.GridSpacingItemDecoration;
import com.ixtetor.boson.common.util.ui.UIUtils;
import com.ixtetor.boson.ui.create.activity.CallForPagesActivity;
import com.ixtetor.boson.ui.create.activity.CallForPagesDetailActivity;
import com.ixtetor.boson.ui.create.model.Create;
import com.ixtetor.boson.ui.create.model.CreateHead;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Multi-type adapter whose items choose their layout through the TYPE constants below; the "more"
 * button in each layout is only registered here, so the host handles it through its child-click
 * listener.
 */
public class CreateHeadAdapter extends MyBaseMultiItemQuickAdapter<CreateHead > {

    /**
     * View-type keys, each paired with a layout in the constructor; an item whose view type
     * matches none of the four cases in convert skips the nested list binding and only gets the
     * banner handling.
     */
    public static final int TYPE1=1;
    public static final int TYPE2=2;
    public static final int TYPE3=3;
    public static final int TYPE4=4;
    public static final int DAILY_UP_INDEX=3;

    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * startActivity on it and loadInfo casts it to BaseActivity.
     */
    private Activity mContext;

    public CreateHeadAdapter(Activity mContext,List<CreateHead> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TYPE1, R.layout.item_head_create1);
        addItemType(TYPE2, R.layout.item_head_create2);
        addItemType(TYPE3, R.layout.item_head_create3);
        addItemType(TYPE4,R.layout.item_head_create4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CreateHead item) {
        helper.getLayoutPosition() ;
        switch (helper.getItemViewType()){
            case TYPE1:
                helper.setText(R.id.tv_title,R.string.create_title_week);
                // A new WeekAdapter is built on every bind, so its click listener always closes
                // over the item currently bound to this holder.
                final RecyclerView weekRecyclerView= helper.getView(R.id.mRecyclerView);
                weekRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                WeekAdapter mWeekAdapter=new WeekAdapter();
                mWeekAdapter.setNewData(item.getCreateProList());
                weekRecyclerView.setAdapter(mWeekAdapter);

                // Position i indexes item.getCreateProList(), the same list given to the nested
                // adapter. A viewChapterCnt of exactly "1" loads the chapter directly. A null
                // count or any other value, such as "4", opens DoujinNumActivity with only the
                // fId.
                mWeekAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter,View view, int i) {
                        if( item.getCreateProList().get(i).getViewChapterCnt()!= null &&
                                item.getCreateProList().get(i).getViewChapterCnt().equals("1")){
                            loadInfo( item.getCreateProList().get(i).getfId(), item.getCreateProList().get(i).getFcId(),
                                    item.getCreateProList().get(i).getFanName(), view);
                        }else {
                            Intent intent =new Intent(mContext, DoujinNumActivity.class);
                            intent.putExtra("fId",item.getCreateProList().get(i).getfId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                // BaseQuickAdapter forwards clicks on ll_more to the outer adapter's
                // OnItemChildClickListener, so the handling for this button lives with whoever
                // owns this adapter.
                helper.addOnClickListener(R.id.ll_more) ;
                break;
            case TYPE2:
                helper.setText(R.id.tv_title,R.string.create_title_month) ;
                final RecyclerView monthRecyclerView= helper.getView(R.id.mRecyclerView);
                // The monthly section is a single vertical column, unlike the three-column grids
                // used by the other types.
                monthRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                MonthAdapter mMonthAdapter=new MonthAdapter();
                mMonthAdapter.setNewData(item.getCreateProList());
                monthRecyclerView.setAdapter(mMonthAdapter);

                mMonthAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                        if( item.getCreateProList().get(i).getViewChapterCnt()!= null &&
                                item.getCreateProList().get(i).getViewChapterCnt().equals("1")){
                            loadInfo( item.getCreateProList().get(i).getfId(), item.getCreateProList().get(i).getFcId(),
                                    item.getCreateProList().get(i).getFanName(),view);

                        }else {
                            Intent intent =new Intent(mContext, DoujinNumActivity.class);
                            intent.putExtra("fId",item.getCreateProList().get(i).getfId());
                            mContext.startActivity(intent);
                        }

                    }
                });
                helper.addOnClickListener(R.id.ll_more) ;
                break;
            case TYPE3:
                helper.setText(R.id.tv_title,R.string.create_title_day)
                        .setText(R.id.tv_title_news,R.string.create_title_news);
                final RecyclerView dayRecyclerView= helper.getView(R.id.mRecyclerView);
                dayRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                // Holders are recycled and convert runs again on each rebind. The layout manager
                // and adapter are replaced each time, but item decorations are cumulative, so
                // without this check the 3dp gaps would pile up with every rebind.
                if(dayRecyclerView.getItemDecorationCount() == 0){
                    // The span count of 3 matches the grid's three columns, and the 3dp gap is
                    // converted to pixels for the current screen density.
                    dayRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, UIUtils.dip2px(mContext,3),false));
                }
                DayAdapter mDayAdapter=new DayAdapter();
                mDayAdapter.setNewData(item.getCreateProList());
                dayRecyclerView.setAdapter(mDayAdapter);
                mDayAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter,View view, int i) {
                        if( item.getCreateProList().get(i).getViewChapterCnt()!= null &&
                                item.getCreateProList().get(i).getViewChapterCnt().equals("1")){
                            loadInfo( item.getCreateProList().get(i).getfId(), item.getCreateProList().get(i).getFcId(),
                                    item.getCreateProList().get(i).getFanName(),view);
                        }else {
                            Intent intent =new Intent(mContext, DoujinNumActivity.class);
                            intent.putExtra("fId",item.getCreateProList().get(i).getfId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                helper.addOnClickListener(R.id.ll_more) ;
                break;

            case TYPE4:
                // Same structure as TYPE3, including the DayAdapter and the spacing guard; only
                // the section title differs.
                helper.setText(R.id.tv_title,R.string.dayup_title) ;
                helper.setText(R.id.tv_title_news,R.string.create_title_news);
                final RecyclerView dayUpRecyclerView= helper.getView(R.id.mRecyclerView);
                dayUpRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                if(dayUpRecyclerView.getItemDecorationCount() == 0){
                    dayUpRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, UIUtils.dip2px(mContext,3),false));
                }
                DayAdapter mDayUpAdapter=new DayAdapter();
                mDayUpAdapter.setNewData(item.getCreateProList());
                dayUpRecyclerView.setAdapter(mDayUpAdapter);
                mDayUpAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseAdapter,View view, int i) {
                        if( item.getCreateProList().get(i).getViewChapterCnt()!= null &&
                                item.getCreateProList().get(i).getViewChapterCnt().equals("1")){
                            loadInfo( item.getCreateProList().get(i).getfId(), item.getCreateProList().get(i).getFcId(),
                                    item.getCreateProList().get(i).getFanName(), view);
                        }else {
                            Intent intent =new Intent(mContext, DoujinNumActivity.class);
                            intent.putExtra("fId",item.getCreateProList().get(i).getfId());
                            mContext.startActivity(intent);
                        }

                    }
                });
                helper.addOnClickListener(R.id.ll_more) ;
                break;
        }
        // Runs for every view type after the switch. A null banner or a banner with an empty cover
        // URL hides the banner view, so a recycled holder cannot keep showing an image from an
        // earlier item.
        final Create.Banner mBanner = item.getBanner();
        if(mBanner != null && !TextUtils.isEmpty(item.getBanner().getBusiCoverUrl())){
            helper.getView(R.id.riv_banner).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getBanner().getBusiCoverUrl())
                    .into( (ImageView) helper.getView(R.id.riv_banner));
            // Routes by busiType. A null busiType does nothing, and any value outside "1" to "5"
            // falls to default and is ignored. busiId is the target identifier for every case
            // except "4".
            helper.getView(R.id.riv_banner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBanner.getBusiType()!=null){
                        switch (mBanner.getBusiType()){
                            //漫画详情
                            case "1":
                                ProjectDetailsActivity.startSelf(mContext , mBanner.getBusiId(),"cartoon");
                                break;
                            //同人详情 漫画列表
                            case "2":
                                Intent intent =new Intent(mContext, DoujinNumActivity.class);
                                intent.putExtra("fId",mBanner.getBusiId());
                                mContext.startActivity(intent);
                                break;
                            //原创详情
                            case "3":
                                //游客身份判断
                                if("2".equals(App.getUserInfo().getWay())){
                                    TouristsDialog.start(mContext);
                                    return;
                                }
                                LogDetailActivity.start(mBanner.getBusiId(),"详情",
                                        mContext);
                                break;
                            //征稿大厅
                            case "4":
                                mContext.startActivity(new Intent(mContext, CallForPagesActivity.class));
                                break;
                            //征稿详情
                            case "5":
                                Intent intentFillingDetail=new Intent(mContext,CallForPagesDetailActivity.class);
                                intentFillingDetail.putExtra("ID",mBanner.getBusiId());
                                mContext.startActivity(intentFillingDetail);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            // BaseViewHolder.setGone(id, true) makes the view visible and false hides it. So only
            // an isShow of "Y" keeps the banner on screen, and any other value, including null,
            // hides it even though a cover URL exists and was loaded.
            if("Y".equals(mBanner.getIsShow())){
                helper.setGone(R.id.riv_banner,true);
            }else {
                helper.setGone(R.id.riv_banner,false);
            }
        }else {
            helper.getView(R.id.riv_banner).setVisibility(View.GONE);
        }
    }

    /**
     * Offline, it shows a toast and sends no request. Online, it disables the tapped cell so
     * repeat taps cannot start parallel requests, shows the loading indicator, and sends account,
     * token, fId and fcId to fan/chapterinfo. Every callback path re-enables the cell.
     */
    private void loadInfo(final String fId, final String fcId, final String name,final View view) {
        if(!BaseActivity.isNetworkConnected()){
            ToastUtil.show("您的网络未连接");
        }else {
            final BaseActivity activity = ((BaseActivity) mContext);
            view.setEnabled(false);
            activity.showOrHideLoading(true);
            new NetworkTask.Builder()
                    .direct(App.SERVER_URL + "fan/chapterinfo")
                    .addParam("account",App.getUserInfo().getAccount())
                    .addParam("token",App.getUserInfo().token)
                    .addParam("fId",fId)
                    .addParam("fcId",fcId)
                    .listen(new INetworkListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The indicator is closed before parsing, so it goes away whichever
                            // branch follows.
                            activity.showOrHideLoading(false);
                            ReadDoujinResponse r = GsonUtils.fromJson(response, ReadDoujinResponse.class);
                            // Three outcomes: a success with at least one chapter item opens the
                            // reader; a success with a null or empty list shows a "nothing to
                            // read" toast; a failure response shows the server's own message.
                            if(r.isSuccess()){
                                if(r.mData.fanChapterItemInfoList!= null &&
                                        r.mData.fanChapterItemInfoList.size()>0){
                                    // The reader gets the chapter list plus display and state
                                    // fields from the response. fcId, name and fId come from the
                                    // tapped work rather than from the response.
                                    Intent intent =new Intent(mContext, ReadDoujinActivity.class);
                                    // The cast selects the Serializable overload of putExtra for
                                    // the list.
                                    intent.putExtra("list", (Serializable) r.mData.fanChapterItemInfoList);
                                    intent.putExtra("itemNo",r.mData.itemNo);
                                    intent.putExtra("commentCnt",r.mData.commentCnt);
                                    intent.putExtra("havePraise",r.mData.havePraise);
                                    intent.putExtra("haveStep",r.mData.haveStep);
                                    intent.putExtra("fcId",fcId);
                                    intent.putExtra("name",name);
                                    intent.putExtra("fId",fId);
                                    intent.putExtra("headUrl",r.mData.headImgUrl);

                                    intent.putExtra("account",r.mData.account);
                                    intent.putExtra("share",r.mData.shareUrlInfo);
                                    intent.putExtra("author",r.mData.author);
                                    intent.putExtra("isAttention",r.mData.isAttention);
                                    intent.putExtra("nextId",r.mData.nextFcId);
                                    intent.putExtra("essayLength",r.mData.essayLength);
                                    intent.putExtra("feiId",r.mData.feiId);
                                    intent.putExtra("essayTitle",r.mData.essayTitle);
                                    intent.putExtra("essayStatus",r.mData.essayStatus);
                                    intent.putExtra("rankNo",r.mData.rankNo);

                                    intent.putExtra("shortEssayTitle",r.mData.shortEssayTitle);
                                    intent.putExtra("updateState",r.mData.updateState);
                                    intent.putExtra("urgeJpoint",r.mData.urgeJpoint);
                                    intent.putExtra("tencentAdSwitch",r.mData.tencentAdSwitch);
                                    mContext.startActivity(intent);
                                }else {
                                    ToastUtil.show("该作品无可阅读内容哦");
                                }
                            }else {
                                ToastUtil.show(r.msg());
                            }
                            // Reached after any of the three outcomes above, so the cell becomes
                            // tappable again once the response has been handled.
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure the loading indicator is closed, the cell re-enabled
                            // and a toast tells the user the load did not succeed.
                            e.printStackTrace();
                            ToastUtil.show("加载失败，请稍后重试");
                            view.setEnabled(true);
                            activity.showOrHideLoading(false);
                        }
                    })
                    .build()
                    .execute();
        }
    }

}
