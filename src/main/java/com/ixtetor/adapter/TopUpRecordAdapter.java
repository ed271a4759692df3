/*
 * Lists recharge orders (OrderHistory) with one extra footer row that drives paging. getItemCount
 * is the order count plus one, and getItemViewType decides what that last row is. While loading
 * more is enabled, the footer is a loading row and, the first time its type is asked for, it calls
 * dynamicLoadListener.onLoadMore. Once loading is disabled, the footer shows an empty state when
 * there are no orders and a no-more row otherwise. The caller ends each load with updateState,
 * which clears the loading flag, stores whether more pages exist and refreshes the list. Order
 * rows bind through ItemTopupRecordBinding and report long presses and appeal-button taps to the
 * listener from setOnItemOnClickListener.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.OrderHistory;
import com.ixtetor.databinding.ItemTopupRecordBinding;
import com.ixtetor.jnwtv.DynamicLoadListener;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;

import java.util.ArrayList;

public class TopUpRecordAdapter extends RecyclerView.Adapter {
    private static final int VIEW_TYPE_ITEM = 1;   //项目
    private static final int VIEW_TYPE_LOADING = 2;  //底部记载中
    private static final int VIEW_TYPE_NO_MORE = 3;  //底部记载完毕
    private static final int VIEW_TYPE_EMPTY_VIEW = 4; //底部 空数据

    /**
     * Stops the next page from being requested twice: it is set when onLoadMore is called and
     * cleared only by updateState.
     */
    public boolean mIsLoadingMore = false;
    /**
     * When false, the footer stops triggering loads and shows an end row or empty row instead.
     */
    public boolean mIsLoadMoreEnabled = true;

    private Context context;
    private DynamicLoadListener dynamicLoadListener;
    private LayoutInflater inflater;
    private ArrayList<OrderHistory> datas;
    onItemOnClickListener Itemlistener;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter.
     */
    private Handler handler = new Handler();

    public TopUpRecordAdapter(Context context, ArrayList<OrderHistory> datas, DynamicLoadListener dynamicLoadListener) {
        this.context = context;
        this.datas = datas;
        this.dynamicLoadListener = dynamicLoadListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The three footer types share FooterViewHolder because they have no data to bind; the
        // empty view gets its image and text once, here.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                ItemTopupRecordBinding binding =
                        DataBindingUtil.inflate(inflater, R.layout.item_topup_record, parent, false);
                holder = new ItemHolder(binding);
                break;
            case VIEW_TYPE_LOADING:
                View footer = inflater.inflate(R.layout.layout_loading_more, parent, false);
                holder = new FooterViewHolder(footer);
                break;
            case VIEW_TYPE_NO_MORE:
                View nomore = inflater.inflate(R.layout.layout_no_more, parent, false);
                holder = new FooterViewHolder(nomore);
                break;
            case VIEW_TYPE_EMPTY_VIEW:
                View huodong = inflater.inflate(R.layout.layout_empty_view, parent, false);
                ImageView iv = (ImageView) huodong.findViewById(R.id.img);
                TextView tv = (TextView) huodong.findViewById(R.id.description);
                iv.setImageResource(R.drawable.jnw_img_empty_comment);
                tv.setText("你还没有充值过哦");
                holder = new FooterViewHolder(huodong);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only order rows are bound. The footer position has no entry in datas, so datas.get would
        // be out of range there.
        if (VIEW_TYPE_ITEM == getItemViewType(position)) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.Bind(datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one row. For example, 3 orders give 4 rows with the footer at
        // position 3, and no orders give only the footer.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 判断是否为最后一个Item
        int type = VIEW_TYPE_ITEM;
        // Trace with 3 orders and loading enabled: position 3 is the last row and mIsLoadingMore
        // is false, so the flag becomes true, onLoadMore is called and the type is
        // VIEW_TYPE_LOADING. Later calls for that row only return the type.
        if (position == getItemCount() - 1) {
            if (mIsLoadMoreEnabled) {
                // 满足此条件，触发上拉加载的操作
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    // This runs inside getItemViewType, that is whenever RecyclerView asks for the
                    // footer's type, so a load starts as soon as the footer is about to be laid
                    // out.
                    dynamicLoadListener.onLoadMore();
                }
                type = VIEW_TYPE_LOADING;
            } else {
                // 如果没有更多可加载的数据，恭喜你
                // 显示你是有底线的
                type = (datas.size() == 0) ? VIEW_TYPE_EMPTY_VIEW : VIEW_TYPE_NO_MORE;
            }
        }
        return type;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void updateState(final boolean enabled) {
        // Posted rather than run in place, so the flags change and the list refreshes on the
        // handler's looper thread, even when the caller runs on another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIsLoadingMore = false;
                mIsLoadMoreEnabled = enabled;
                // A full refresh is used because the footer's type can change along with the order
                // count.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemOnClickListener(onItemOnClickListener listener) {
        this.Itemlistener = listener;
    }

    /**
     * Holds two callbacks: a long press on an order and a tap on its appeal button.
     */
    public interface onItemOnClickListener {
        void OnClickListener(OrderHistory order, int postions);

        void onApplyClickListener(OrderHistory order, int postions);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public OrderHistory data;
        public ItemTopupRecordBinding binding;
        /**
         * Captured from the layout when the holder is created. States "1" and "3" use them to
         * restore the button's text and colors after a recycled row showed the "申诉中" look.
         */
        private CharSequence applyText;
        private ColorStateList applyColors;

        public ItemHolder(ItemTopupRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            applyText = binding.apply.getText();
            applyColors = binding.apply.getTextColors();
        }

        public void Bind(final OrderHistory data, final int position) {
            this.data = data;
            // The date and time fields are joined by a single space.
            binding.time.setText(String.format("%s %s", data.appDt, data.appTm));
            binding.order.setText("订单编号 : " + data.contractNo);

            // A nonzero reward adds a gray "(送N代金券)" part, which is rendered through
            // Html.fromHtml; otherwise the text is plain, without that part.
            if (data.rewardAmt != 0) {
                Spanned spanned = Html.fromHtml(String.format("充值 :  %d 剧点<font color=\"#999999\">(送%d代金券)</font>      金额:   %d元", data.jPoint, data.rewardAmt, data.appAmt));
                binding.jpoint.setText(spanned);
            } else {
                binding.jpoint.setText(String.format("充值 :  %s 剧点    金额: %d 元", data.jPoint, data.appAmt));
            }
            // pmtState is compared as a string. A value other than "1" to "4" changes neither the
            // status text nor the button, so both stay as the holder last set them.
            switch (data.pmtState) {
                case "1":  //未支付状态
                    binding.type.setText("未支付");
                    binding.apply.setVisibility(View.VISIBLE);
                    binding.apply.setText(applyText);
                    binding.apply.setTextColor(applyColors);
                    binding.apply.setEnabled(true);
                    binding.type.setTextColor(context.getResources().getColor(R.color.title));
                    break;
                case "2": //支付成功
                    binding.type.setText("充值成功");
                    // Paid orders hide the appeal button entirely.
                    binding.apply.setVisibility(View.GONE);
                    binding.type.setTextColor(context.getResources().getColor(R.color.play_black));
                    break;
                case "3": //支付失败
                    binding.type.setText("充值失败");
                    binding.apply.setVisibility(View.VISIBLE);
                    binding.apply.setText(applyText);
                    binding.apply.setTextColor(applyColors);
                    binding.apply.setEnabled(true);
                    binding.type.setTextColor(context.getResources().getColor(R.color.title));
                    break;
                // State "4" clears the status text and shows the appeal button as in progress.
                case "4"://已发生过申诉
                    binding.type.setText("");
                    binding.apply.setVisibility(View.VISIBLE);
                    binding.apply.setText("申诉中");
                    binding.apply.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                    // Disabled here; states "1" and "3" re-enable it.
                    binding.apply.setEnabled(false);
                    break;
            }


            // Returning true consumes the long press, so no click follows it.
            binding.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Itemlistener.OnClickListener(data, position);
                    return true;
                }
            });
            binding.apply.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // When offline, a tap only shows the network error toast and never reaches the
                    // listener.
                    if (!Util.isNetworkConnected(context)) {
                        //发Toast
                        ToastUtil.show(context.getResources().getString(R.string.network_error));
                    } else {
                        Itemlistener.onApplyClickListener(data, position);
                    }

                }
            });
        }
    }
}
