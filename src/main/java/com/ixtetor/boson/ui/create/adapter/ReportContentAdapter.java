/*
 * Shows the report's chosen images in a RecyclerView with one extra add-photo cell after them, and
 * routes clicks to OnItemClickLitener. Each cell's view tag tells onClick which callback to use:
 * the ViewHolder for an image cell, null for the add cell.
 */
package com.ixtetor.boson.ui.create.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.List;

public class ReportContentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<String> datas = null;
    private OnItemClickLitener itemClickListener;

    public ReportContentAdapter(Context context, List<String> datas, OnItemClickLitener listener) {
        this.context = context;
        this.datas = datas;
        itemClickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The last position is always the add cell: with 3 paths getItemCount is 4, so positions 0
        // to 2 bind images and 3 shows addphoto. Clearing the tag matters because a recycled image
        // holder would otherwise still carry its ViewHolder tag and report an item click.
        if (position == getItemCount() - 1) {
            viewHolder.itemView.setTag(null);
            viewHolder.imageView.setImageResource(R.drawable.addphoto);
            viewHolder.itemView.setOnClickListener(this);
        } else {
            viewHolder.bind(datas.get(position));
        }

    }


    @Override
    public int getItemCount() {

        // A null or empty list still yields 1, so the add cell is shown on its own.
        return datas == null || datas.size() == 0 ? 1 : datas.size() + 1;
    }


    public interface OnItemClickLitener {
        void onItemClick(View moreBtn);

        void onAddMoreClick();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is routed.
        VdsAgent.onClick(this, view);
        if (view.getTag() == null) {
            itemClickListener.onAddMoreClick();
        } else {
            itemClickListener.onItemClick(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public PreviewImageView imageView;
        public String data;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (PreviewImageView) itemView.findViewById(R.id.preview);
        }

        /**
         * The path is stored on the holder, and the holder is set as the view's tag, so a listener
         * can read both back from the view passed to onItemClick.
         */
        public void bind(String data) {
            this.data = data;
            // GIFs load straight through Glide with the source cached on disk; other images go
            // through GlideUtil with failedtoload given for both drawable arguments.
            if (ImageUtil.isGif(data)) {

                Glide.with(context).load(data).placeholder(R.drawable.failedtoload).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                GlideUtil.setImage(context, data, imageView, R.drawable.failedtoload, R.drawable.failedtoload);
            }
            itemView.setTag(this);
            itemView.setOnClickListener(ReportContentAdapter.this);
        }
    }

}
