/*
 * Lists purchasable products in a RecyclerView, one row per Product, showing each product's name
 * and price. ItemViewHolder binds each row, and for positions 1 and 2 also shows fixed badges and
 * struck-through original prices. Taps go to the listener registered with
 * setonItemOnClickListener, along with the position and the product.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.bean.Product;

import java.util.List;

public class OpenVipAdapter extends  RecyclerView.Adapter {

    private List<Product> datas;

    /**
     * The row click handler calls this without a null check, so it must be set before any row can
     * be tapped.
     */
    onItemOnClickListener listener;

    private LayoutInflater mInflater;

    private Context mContext;

    public OpenVipAdapter(Context context, List<Product> data) {
        datas = data;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dialog_item_open_vip, parent, false);
        return  new ItemViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.bind(position,datas.get(position));
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setonItemOnClickListener(onItemOnClickListener listener){
        this.listener = listener;
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mYj;
        private TextView tv,num;
        private final TextView mTj;

        /**
         * Holds the product last bound to this holder, the same object stored as the row view's
         * tag.
         */
        public Product data;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv =(TextView) itemView.findViewById(R.id.tv);
            num = (TextView) itemView.findViewById(R.id.num);
            mYj = (TextView) itemView.findViewById(R.id.tv_yj);
            mTj = (TextView) itemView.findViewById(R.id.tv_tj);

        }

        public void bind(final int position, Product data) {
            this.data= data;
            // Both badges are hidden first because holders are recycled, and only positions 1 and
            // 2 turn them back on.
            mTj.setVisibility(View.GONE);
            mYj.setVisibility(View.GONE);
            // The strike-through flag is added to the existing paint flags, including antialiasing.
            mYj.setPaintFlags(mYj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // These prices are fixed text tied to positions, not read from Product, so they follow
            // list order: index 1 gets the badge plus a struck price, and index 2 gets only the
            // struck price.
            if(position==1){
                // 推荐
                mTj.setVisibility(View.VISIBLE);
                mYj.setVisibility(View.VISIBLE);
                mYj.setText("¥75");
            }else if(position==2){
                mYj.setVisibility(View.VISIBLE);
                mYj.setText("¥300");
            }
            tv.setText(data.getProductName());
            // The price is the currency sign followed by getProductMoney as returned.
            num.setText("¥"+data.getProductMoney());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the position and product captured when this row was bound.
                    listener.onClickListener(position,v,data);
                }
            });
            // The tag lets other code read the product back from the row view.
            itemView.setTag(data);

        }
    }
    public interface  onItemOnClickListener {
        void onClickListener(int position, View v, Product data);
    }
}
