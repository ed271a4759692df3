/*
 * Lists ChatLog entries followed by one footer row whose view depends on the load state. When
 * getItemViewType reaches the footer while loading is enabled, it calls onLoadMore once and shows
 * a loading view, using the search-loading layout if the list is empty. Otherwise the footer shows
 * the empty view or the no-more view. The caller ends each page with updateState, which clears the
 * in-flight flag, records whether more pages exist and refreshes the list. Data rows are filled
 * through data binding in ItemViewHolder.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;
import com.ixtetor.bean.ChatLog;
import com.ixtetor.databinding.ItemSourceLogBinding;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;
import com.ixtetor.listener.ItemOnClickListener;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.TimeUtil;

import java.util.ArrayList;

public class SourceLogAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ChatLog> datas;
    private final static int VIEW_TYPE_EMPTY=1;//空页面EventType
    private final static int VIEW_TYPE_LOADING=2;//正在加载EventType
    private final static int VIEW_TYPE_NOMORE=3;//到底了EventType
    private static final int VIEW_TYPE_ITEM=4;//正常listview_item_Type
    private static final int VIEW_TYPE_SEARCH_LOADING=5;//搜索展示时，底部正在加载时EventType
    /**
     * Called from getItemViewType to request the next page.
     */
    private DynamicLoadListener mDynamicLoadListener;
    /**
     * True while a requested page has not yet been reported back through updateState.
     */
    private boolean mIsLoadingMore=false;
    /**
     * False once updateState(false) reports that no more pages exist; the footer then shows the
     * empty or no-more view.
     */
    private boolean mIsLoadMoreEnabled=true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * updateState's changes run on that thread.
     */
    private Handler mHandler=new Handler();
    private ItemOnClickListener Listener;

    public SourceLogAdapter(Context context, ArrayList<ChatLog> datas, DynamicLoadListener mDynamicLoadListener, ItemOnClickListener Listener) {
        this.context = context;
        this.datas = datas;
        this.mDynamicLoadListener = mDynamicLoadListener;
        this.Listener = Listener;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type that getItemViewType cannot return.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case VIEW_TYPE_EMPTY://空页面EventType
                viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_empty_view,parent,false));
                break;
            case VIEW_TYPE_LOADING://正在加载EventType
                viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_loading_more,parent,false));
                break;
            case VIEW_TYPE_NOMORE://到底了EventType
                viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_no_more,parent,false));
                break;
            case VIEW_TYPE_ITEM://正常listview_item_EventType
                ItemSourceLogBinding itemView=
                        DataBindingUtil.inflate(inflater,R.layout.item_source_log,parent,false);
                viewHolder=new ItemViewHolder(itemView);
                break;
            case VIEW_TYPE_SEARCH_LOADING://搜索展示时正在加载EventType
                viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_loading_search,parent,false));
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int type_view = VIEW_TYPE_EMPTY;
        // The footer is always the last row. With 0 entries it is position 0, and with 5 entries
        // it is position 5.
        if (position == getItemCount() - 1) {//最后一个
            // The only row is the footer, meaning no entries are loaded yet.
            if (getItemCount() == 1) {
                if (mIsLoadMoreEnabled) {
                    // mIsLoadingMore stops repeated calls while a load runs; updateState resets it
                    // when the page is in.
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        mDynamicLoadListener.onLoadMore();
                    }
                    type_view = VIEW_TYPE_SEARCH_LOADING;
                } else {
                    type_view = VIEW_TYPE_EMPTY;
                }
            } else {
                if (mIsLoadMoreEnabled) {
                    if (!mIsLoadingMore) {
                        mIsLoadingMore = true;
                        mDynamicLoadListener.onLoadMore();
                    }
                    type_view = VIEW_TYPE_LOADING;
                } else {
                    type_view = VIEW_TYPE_NOMORE;
                }
            }
        }else{
            // Every non-footer row is a data item.
            type_view=VIEW_TYPE_ITEM;
        }
        return type_view;
    }

    @Override
    public int getItemCount() {
        // One row per entry plus the footer, so datas must not be null.
        return datas.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer views have no data and are left unbound.
        if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Because the footer comes last, positions 0 to size-1 map straight onto datas.
            itemViewHolder.bind(datas.get(position),position);
        }

    }

    /**
     * Call this after a page finishes. Passing false stops further loads and turns the footer into
     * the empty or no-more view.
     */
    public void updateState(final boolean enabled) {
        // Clearing the flag, storing the new state and refreshing happen in one posted step. After
        // the refresh, the footer can trigger onLoadMore again if loading is still enabled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                notifyDataSetChanged();
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        ItemSourceLogBinding binding;

        public ItemViewHolder(ItemSourceLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ChatLog data,int position) {
            // Flag fields compare against exact strings. A sex of "0" shows the female icon and
            // anything else, null included, shows the male icon. Only "Y" turns on the best mark,
            // the top mark or the liked icon.
            binding.getRoot().setTag(this);
            //用户头像
            GlideUtil.setAvatar(data.headImgUrl,binding.mainPortrait);
            //用户性别
            binding.mainSex.setImageResource("0".equals(data.sex)?R.drawable.jnwtv_icon_female:R.drawable.jnwtv_icon_male);
            //用户等级
            binding.mainLevel.setText(String.format("LV.%s",data.lvNo));
            //显示"精"牌
            binding.ivBestSign.setVisibility("Y".equals(data.isBoutique)?View.VISIBLE:View.GONE);
            //显示"顶"牌
            binding.ivTopSign.setVisibility("Y".equals(data.isStickied)?View.VISIBLE:View.GONE);
            //赞的状态
            binding.ivPraise.setImageResource("Y".equals(data.isLike)?R.drawable.zambia_normal:R.drawable.zambia_pressed);
            //评论内容
            if (!TextUtils.isEmpty(data.contentSpannable)) {
                // The content area is hidden for empty text, so a recycled row never keeps an
                // earlier entry's content visible.
                binding.areaMainContent.setVisibility(View.VISIBLE);
                binding.mainContent.setText(data.contentSpannable);
            }else{
                binding.areaMainContent.setVisibility(View.GONE);
            }
            binding.linkTitle.setText(data.resTitle);
            binding.linkSub.setText(String.format("包含%s个链接",data.resNum));
            /**
             * permissionType = 1 免费
             * permissionType = 2 等级
             * permissionType = 3 会员
             */
            binding.splante.setVisibility("1".equals(data.permissionType) ? View.GONE : View.VISIBLE);
            // Values other than "2" and "3" leave the slant's color and text as they were.
            if("2".equals(data.permissionType)){
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#A65DF2"));
                binding.splante.setText("等级");
            }else if("3".equals(data.permissionType)){
                binding.splante.setSlantedBackgroundColor(Color.parseColor("#6ed4dd"));
                binding.splante.setText("会员");
            }
            // The raw createDate is read with this pattern before formatDisplayTime produces the
            // text shown.
            binding.mainTime.setText(TimeUtil.formatDisplayTime(data.createDate,"yyyy-MM-dd HH:mm:ss"));
            // A zero count shows a word label instead of a number, so 0 praises shows "赞" and 7
            // shows "7".
            if(data.praiseNums == 0)
                binding.mainPraise.setText("赞");
            else
                binding.mainPraise.setText(data.praiseNums + "");
            // The comment count follows the same rule: 0 shows "回复".
            if(data.commentNums == 0)
                binding.mainComment.setText("回复");
            else
                binding.mainComment.setText(data.commentNums + "");
        }
    }

    /**
     * A bare holder for the footer layouts, which have no fields to fill.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
