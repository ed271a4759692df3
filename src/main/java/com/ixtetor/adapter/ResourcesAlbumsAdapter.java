/*
 * Shows a list of image paths in a RecyclerView, followed by one extra tile for adding a photo.
 * onBindViewHolder gives the last position the add-photo drawable and a null tag. Every other
 * position goes through ViewHolder.bind, which loads the image and stores the holder as the view's
 * tag. The shared onClick reads that tag to choose between onAddMoreClick and onItemClick on the
 * listener passed to the constructor.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.List;

/**
 * 资源相册RecyclerAdapter
 */
public class ResourcesAlbumsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<String> datas=null;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickLitener itemClickLitener;

    public ResourcesAlbumsAdapter(Context context,List<String> datas,OnItemClickLitener Litener) {
        this.context = context;
        this.datas=datas;
        this.itemClickLitener=Litener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resources_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The last row is always the add tile. When datas is null or empty, getItemCount returns
        // 1, so position 0 is the add tile and datas is never read.
        if (position==getItemCount()-1){
            // A recycled holder may still carry the tag that bind set, and onClick treats only a
            // null tag as the add tile, so the tag must be cleared here.
            viewHolder.itemView.setTag(null);
            viewHolder.imageView.setImageResource(R.drawable.addphoto);
            viewHolder.itemView.setOnClickListener(this);
        }else{
            viewHolder.bind(datas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of paths, for the add tile. For example, 3 paths give 4 rows:
        // positions 0–2 are images and 3 is the add tile.
        return datas==null||datas.size()==0?1:datas.size()+1;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getTag()==null) {
            itemClickLitener.onAddMoreClick();
        }else{
            itemClickLitener.onItemClick(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public PreviewImageView imageView;
        public String data;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (PreviewImageView) itemView.findViewById(R.id.preview);
        }

        public void bind(String data){
            this.data = data;
            GlideUtil.setImage(context,data,imageView,R.drawable.failedtoload,R.drawable.failedtoload);
            // The non-null tag tells onClick that this is an image row. onItemClick then receives
            // this view, whose tag carries the holder and its data.
            itemView.setTag(this);
            itemView.setOnClickListener(ResourcesAlbumsAdapter.this);
        }
    }

    /**
     * Callbacks for the two kinds of tap that onClick tells apart by the view tag.
     */
    public static interface OnItemClickLitener {
        void onAddMoreClick();
        void onItemClick(View view);
    }

}
