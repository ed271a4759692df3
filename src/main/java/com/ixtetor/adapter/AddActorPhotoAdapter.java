/*
 * Shows a grid of square tiles for actor photo paths, followed by a trailing "add photo" tile, and
 * reports taps on photos, on the add tile and on each photo's delete button to listeners. The
 * adapter itself is the click listener for every tile. It tells the two kinds apart by the tile's
 * tag: null for the add tile, the ViewHolder for a photo. The first photo also shows a cover
 * marker.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Util;

import java.util.List;

public class AddActorPhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OnItemClickLitener itemClickLitener;
    private List<String> datas = null;
    private LayoutInflater inflater;
    private Context context;
    private int width;


    public OnDelClickListen mOnDelClickListen;

    public interface OnDelClickListen{
        void onDelClick(int position);
    }

    /**
     * 带删除按钮的adapter
     */
    public AddActorPhotoAdapter(Context context, List<String> list, OnItemClickLitener Litener, int width) {
        this.context = context;
        this.datas = list;
        this.itemClickLitener = Litener;
        this.width = width;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

        View v = inflater.inflate(R.layout.item_actor_photo, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holders = (ViewHolder) holder;
        // The last position is always the add tile; it clears the tag and hides the delete and
        // cover overlays, since a recycled photo tile may have left them visible.
        if (position == getItemCount() - 1) {
            holders.itemView.setTag(null);
            holders.imageView.setImageResource(R.drawable.actor_add_photo);
            holders.itemView.setOnClickListener(this);
            holders.mRlDel.setVisibility(View.GONE);
            holders.mRlCover.setVisibility(View.GONE);
        } else {
            holders.mRlDel.setVisibility(View.VISIBLE);
            holders.bind(datas.get(position),position);
        }
    }
    @Override
    public int getItemCount() {
        // One extra slot is always kept for the add tile, so a null or empty list gives 1 and
        // three photos give 4.
        return datas == null || datas.size() == 0 ? 1 : datas.size() + 1;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null tag marks the add tile; any other tag is a bound ViewHolder, so onItemClick can
        // read the photo path through view.getTag().
        if(v.getTag() == null){
            itemClickLitener.onAddMoreClick();
        }else{
            itemClickLitener.onItemClick(v);
        }
    }



    public void setOnDelClickListen(OnDelClickListen l){
        this.mOnDelClickListen = l;
    }

    /**
     * item点击接口
     *
     */
    public interface OnItemClickLitener {
        void onItemClick(View view);
        void onAddMoreClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public String data;

        public ImageView imageView;
        public RelativeLayout mRlDel;
        public RelativeLayout mRlCover;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.preview);
            mRlDel = (RelativeLayout) itemView.findViewById(R.id.rl_del);
            mRlCover = (RelativeLayout) itemView.findViewById(R.id.rl_cover);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Splits the width, less twice the 15dp value, into four square columns; with a width
            // of 1080 and getPXWithDP(15) returning 45, each tile is (1080 - 90) / 4 = 247 px. The
            // item already has layout params because it was inflated against a parent.
            layoutParams.width = (width - Util.getPXWithDP(15) * 2) / 4;
            layoutParams.height = layoutParams.width;
            itemView.setLayoutParams(layoutParams);
        }

        public void bind(final String data, final int position) {
            this.data = data;
            // Only the first photo shows the cover overlay; the else branch resets it for recycled
            // holders.
            if (position == 0) {
                mRlCover.setVisibility(View.VISIBLE);
            } else {
                mRlCover.setVisibility(View.GONE);
            }
            // GIF paths load through Glide, caching the source data on disk; other paths go
            // through GlideUtil with the same failure drawable used for both placeholder and
            // error.
            if (ImageUtil.isGif(data)) {
                Glide.with(context)
                        .load(data).placeholder(R.drawable.failedtoload)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                GlideUtil.setImage(context, data, imageView, R.drawable.failedtoload,R.drawable.failedtoload);
            }

            itemView.setTag(this);
            itemView.setOnClickListener(AddActorPhotoAdapter.this);
            // The delete listener captures the position at bind time and does nothing until
            // setOnDelClickListen has supplied a listener.
            mRlDel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(mOnDelClickListen != null){
                        mOnDelClickListen.onDelClick(position);
                    }
                }
            });
        }
    }

}
