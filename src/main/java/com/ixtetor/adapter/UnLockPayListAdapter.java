/*
 * Shows purchasable Product entries as rows with a price, a name and optional bonus labels, one
 * row per product inflated from item_product_unlock. onBindViewHolder passes each product to
 * ItemViewHolder.bind. That method renders the name as HTML, appends the bonus 剧点 when the product
 * has any, sets the slanted ribbon from the reward money and wires the row tap to the listener
 * from setItemOnClickListener.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.bean.Product;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.view.SlantedTextView;

import java.util.List;

public class UnLockPayListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private and unset until setItemOnClickListener runs; each row tap calls it.
     */
    ItemOnClickListener listener;
    private List<Product> datas;

    public UnLockPayListAdapter(Context context, List<Product> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_product_unlock,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setItemOnClickListener(ItemOnClickListener listener){
        this.listener = listener;
    }
    /**
     * Receives the tapped row's view and its adapter position.
     */
    public interface  ItemOnClickListener{
        void  itetmOnClickListener(View v, int postion);
    }

    public class  ItemViewHolder extends RecyclerView.ViewHolder{
        public Product data;
        private TextView money;
        private SlantedTextView slanted;
        private TextView product;
        public LinearLayout item;
        public ItemViewHolder(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.tv_left_money);
            product = (TextView) itemView.findViewById(R.id.tv_left_product_name);
            slanted  = (SlantedTextView) itemView.findViewById(R.id.slv_left);
            item = (LinearLayout) itemView.findViewById(R.id.item_ll);
        }

        public void  bind(Product data, final int position){
            this.data = data;
            money.setText(data.getProductMoney() + "元");
            // Reward values are strings compared with "0". "0" shows just the name. A value such
            // as "200" appends a pink "+", then CompanyUtil.Companynum's form of "200", then "剧点".
            if("0".equals(data.getRewardJpoint())) {
                Spanned span = Html.fromHtml(data.getProductName());
                product.setText(span);
            }else{
                Spanned span = Html.fromHtml(data.getProductName()+" <font color=\"#FF859D\">+"+ CompanyUtil.Companynum(data.getRewardJpoint())+"剧点</font>") ;
                product.setText(span);}
            // A reward money of "0" hides the ribbon and clears its text and background; any other
            // value labels it "送" + amount + "元".
            if("0".equals(data.getRewardMoney())){
                slanted.setText("");
                slanted.setVisibility(View.GONE);
                slanted.setBackgroundResource(R.color.text_color_withe);
            }else{
                slanted.setText("送"+data.getRewardMoney()+"元");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the holder's itemView, not the clicked view v, together with the
                    // position captured at bind time.
                    listener.itetmOnClickListener(itemView, position);
                }
            });
        }
    }
}
