/*
 * Shows a paged list of casting calls, one row per PreLiveCartoonBean, followed by one footer row
 * whose kind reflects the load-more state. Paging is driven from getItemViewType: asking for the
 * footer's type fires DynamicLoadListener.onLoadMore once and shows a loading row until
 * updateState is called. updateState clears the loading flag, records whether more pages can
 * follow and refreshes the list, after which the footer becomes a loading row again, an empty view
 * or a no-more row. Tapping a row opens CastingDetailActivity for that call.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.actor.CastingDetailActivity;
import com.ixtetor.bean.PreLiveCartoonBean;
import com.ixtetor.jnwtv.listener.DynamicLoadListener;

import java.util.List;

public class CastingAdapter extends RecyclerView.Adapter {
    private final static int VIEW_TYPE_ITEM = 1;
    private final static int VIEW_TYPE_EMPTY = 2;
    private final static int VIEW_TYPE_NO_MORE = 3;
    private final static int VIEW_TYPE_LOADING = 4;
    private final static String NONE = "";
    /**
     * Set when a load is requested and cleared only in updateState; it stops onLoadMore from
     * firing again while the footer is rebound.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Starts true, so the first layout of an empty list immediately asks for the first page.
     */
    private boolean mIsLoadMoreEnabled = true;
    private DynamicLoadListener mDynamicLoadListener;
    private LayoutInflater mInflater;
    private List<PreLiveCartoonBean> list;
    /**
     * Bound to the looper of the thread that builds the adapter, so updateState's work runs on
     * that thread.
     */
    private Handler mHandler = new Handler();

    private Context context;

    public CastingAdapter(Context context, DynamicLoadListener dynamicLoadListener, List<PreLiveCartoonBean> list) {
        this.context = context;
        this.mDynamicLoadListener = dynamicLoadListener;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View item = mInflater.inflate(R.layout.item_casting, parent, false);
                holder = new ItemViewHolder(item);
                break;

            case VIEW_TYPE_EMPTY:
                View empty = mInflater.inflate(R.layout.layout_empty_view, parent, false);
                holder = new ViewHolder(empty);
                break;

            case VIEW_TYPE_NO_MORE:
                View noMore = mInflater.inflate(R.layout.layout_no_more, parent, false);
                TextView noMoreTx = (TextView) noMore.findViewById(R.id.content);
                // The no-more text is set once at inflate time, because footer holders are never
                // bound.
                noMoreTx.setText("暂无更多");
                holder = new ViewHolder(noMore);
                break;

            case VIEW_TYPE_LOADING:
                View loading = mInflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new ViewHolder(loading);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only item rows need binding; the footer layouts do not change after they are inflated.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            PreLiveCartoonBean preLiveCartoonBean = list.get(position);
            itemViewHolder.bind(preLiveCartoonBean, position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is always reserved for the footer; with 10 beans the count is 11 and
        // position 10 is the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // For the footer, enabled load-more gives the loading row; otherwise a list with no beans
        // (count 1) gives the empty view and a non-empty list gives the no-more row.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                // Checking the flag first means repeated layout passes over the footer request
                // only one load until updateState resets it.
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    mDynamicLoadListener.onLoadMore();
                }
                viewType = VIEW_TYPE_LOADING;
            } else {
                if (getItemCount() == 1) {
                    viewType = VIEW_TYPE_EMPTY;
                } else {
                    viewType = VIEW_TYPE_NO_MORE;
                }
            }

        } else {
            viewType = VIEW_TYPE_ITEM;
        }
        return viewType;
    }

    public void updateState(final boolean enabled) {
        // Posting defers the change to the handler's thread and runs it after any work already
        // queued there, so both flags and notifyDataSetChanged are applied together, whichever
        // thread calls this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                notifyDataSetChanged();
            }
        });
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mTitle;
        TextView mAuthor, mTag;
        TextView mType;
        TextView mRole;
        TextView mTime;
        TextView mLoacl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mCover = (ImageView) itemView.findViewById(R.id.cover);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTag = (TextView) itemView.findViewById(R.id.tag);
            mAuthor = (TextView) itemView.findViewById(R.id.author);
            mType = (TextView) itemView.findViewById(R.id.type);
            mRole = (TextView) itemView.findViewById(R.id.role);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mLoacl = (TextView) itemView.findViewById(R.id.loacl);

        }

        public void bind(final PreLiveCartoonBean bean, int position) {
            mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Schedule "2" gets the red casting-in-progress tag; every other value, including
            // null, gets the gray registration-closed tag.
            if ("2".equals(bean.getSchedule())) {
                mTag.setText("正在选角");
                mTag.setTextColor(Color.parseColor("#ff859d"));
                mTag.setBackgroundResource(R.drawable.bg_4_red_stroke);
            } else {
                mTag.setText("报名截止");
                mTag.setTextColor(Color.parseColor("#9b9b9b"));
                mTag.setBackgroundResource(R.drawable.bg_4_gray_stroke);
            }
            Glide.with(context).load(bean.getCartoonCoverImgUrl())
                    .error(R.drawable.jnwtv_failedtoload)
                    .into(mCover);
            // Each text field falls back to its bare label when the bean value is null or empty,
            // and the role count falls back to zero.
            if (!TextUtils.isEmpty(bean.getCartoonTitle())) {
                mTitle.setText(bean.getCartoonTitle());
            } else {
                mTitle.setText(NONE);
            }
            if (!TextUtils.isEmpty(bean.getEditorNick())) {
                mAuthor.setText("作者：" + bean.getEditorNick());
            } else {
                mAuthor.setText("作者：");
            }
            if (!TextUtils.isEmpty(bean.getCartoonTags())) {
                mType.setText("类型：" + bean.getCartoonTags());
            } else {
                mType.setText("类型：");
            }
            if (!TextUtils.isEmpty(bean.getRoleNum())) {
                mRole.setText("角色数量：" + bean.getRoleNum() + "个");
            } else {
                mRole.setText("角色数量：0个");
            }
            if (!TextUtils.isEmpty(bean.getStartDate())) {
                mTime.setText("开拍日期：" + bean.getStartDate());
            } else {
                mTime.setText("开拍日期：");
            }
            if (!TextUtils.isEmpty(bean.getStartAddress())) {
                mLoacl.setText("开拍地点：" + bean.getStartAddress());
            } else {
                mLoacl.setText("开拍地点：");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The detail screen receives the call's plcrId and cover URL as the extras
                    // "plcrid" and "img".
                    Intent intent = new Intent(context, CastingDetailActivity.class);
                    intent.putExtra("plcrid", bean.getPlcrId());
                    intent.putExtra("img", bean.getCartoonCoverImgUrl());
                    context.startActivity(intent);
                }
            });

        }


    }

    /**
     * Plain holder for the footer layouts, which need no view lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
