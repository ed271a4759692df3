package com.ixtetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetor.R;

/**
 * Grid of the support amounts on the add-blood screen: each cell shows an amount and its price;
 * the last cell is the "more" entry.
 */
public class RewardAdapter extends BaseAdapter {
    private Context context;
    private String[] amounts;
    private String[] prices;

    public RewardAdapter(Context context, String[] amounts, String[] prices) {
        this.context = context;
        this.amounts = amounts;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return amounts.length;
    }

    @Override
    public Object getItem(int i) {
        return amounts[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_reward, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_amount)).setText(amounts[i]);
        ((TextView) view.findViewById(R.id.tv_price)).setText(prices[i]);
        return view;
    }
}
