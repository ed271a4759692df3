/*
 * Shows a list of dubber names, one per row, as plain TextViews built in code instead of inflated
 * from a layout.
 */
package com.ixtetor.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.util.DensityUtil;

import java.util.List;

/**
 * 群组详情配音员ROOT_VIEW
 */

public class DubberAdapter extends RecyclerView.Adapter<com.ixtetor.adapter.DubberAdapter.ViewHolder> {

    private List<String> dubbers;

    public DubberAdapter(List<String> dubbers) {
        this.dubbers = dubbers;
    }

    @Override
    public com.ixtetor.adapter.DubberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is full width and 26dp tall, converted to pixels through DensityUtil.dip2px;
        // setTextSize without a unit takes 13 as sp. ViewHolder adds no fields because itemView
        // itself is the TextView.
        TextView tv = new TextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(parent.getContext(),26));
        tv.setLayoutParams(params);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(com.ixtetor.adapter.DubberAdapter.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always makes the item view a TextView.
        TextView tv = (TextView) holder.itemView;
        tv.setText(dubbers.get(position));
    }

    @Override
    public int getItemCount() {
        return dubbers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
