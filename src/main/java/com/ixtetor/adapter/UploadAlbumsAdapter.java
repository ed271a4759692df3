/*
 * Shows picked photo paths as a grid of previews followed by one "add photo" tile at the end.
 * onBindViewHolder binds the last position as the add tile and each earlier position to its path.
 * The tag on the row view tells the shared onClick which kind was tapped: a null tag goes to
 * onAddMoreClick, and a ViewHolder tag goes to onItemClick.
 */
package com.ixtetor.adapter;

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

public class UploadAlbumsAdapter  extends RecyclerView.Adapter implements View.OnClickListener {
    private List<String> datas = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Supplied through the constructor and called only from onClick.
     */
    private OnItemClickLitener itemClickLitener;

    public UploadAlbumsAdapter(Context context, List<String> datas, OnItemClickLitener Litener) {
        this.context = context;
        this.datas = datas;
        this.itemClickLitener = Litener;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view);
        void onAddMoreClick();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With 2 paths there are 3 rows: positions 0 and 1 show photos and position 2 shows the
        // add tile. With null or empty data, only the add tile exists.
        if (position == getItemCount() - 1) {
            // The tag is cleared because this holder may have been a photo row before it was
            // recycled, and onClick treats only a null tag as the add tile.
            viewHolder.itemView.setTag(null);
            viewHolder.imageView.setImageResource(R.drawable.addphoto);
            viewHolder.itemView.setOnClickListener(this);
        } else {
            viewHolder.bind(datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // the last slot is always the "add photo" button
        return (datas == null || datas.size() == 0) ? 1 : datas.size() + 1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Photo rows are tagged with their ViewHolder, so the receiver can read the path from the
        // view it is given.
        if (v.getTag() == null) {
            itemClickLitener.onAddMoreClick();
        } else {
            itemClickLitener.onItemClick(v);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public PreviewImageView imageView;
        public String data;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (PreviewImageView) itemView.findViewById(R.id.preview);
        }

        public void bind(String data) {
            this.data = data;

            // GIFs are loaded directly with Glide, which caches the source data. Other images go
            // through GlideUtil.setImage, with failedtoload as both placeholder and error image.
            if(ImageUtil.isGif(data)) {
                Glide.with(context).load(data).placeholder(R.drawable.failedtoload).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else{
                GlideUtil.setImage(context, data, imageView, R.drawable.failedtoload, R.drawable.failedtoload);
            }
            itemView.setTag(this);
            itemView.setOnClickListener(UploadAlbumsAdapter.this);
        }
    }
}
