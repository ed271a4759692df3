/*
 * Lists appeal photos as previews followed by one extra add-photo tile, and sends clicks from both
 * kinds of cell through the adapter's own onClick. Image cells carry their ViewHolder as the view
 * tag and the add tile carries null, which is how onClick tells them apart.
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

public class AppealImagesAdapter extends
		RecyclerView.Adapter implements View.OnClickListener {
	private List<String> datas = null;
	private OnItemClickLitener itemClickLitener;
	private LayoutInflater inflater;
	private Context context;
	public AppealImagesAdapter(Context context, List<String> datas, OnItemClickLitener Litener) {
		super();
		this.context = context;
		this.datas = datas;
		this.itemClickLitener = Litener;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_photo, parent, false);
		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder)holder;
		// The tile after the last image is the add-photo tile; with two images the count is 3 and
		// position 2 gets it. Its tag is set to null because a recycled view may still carry the
		// holder tag from an image cell.
		if (position == getItemCount()-1) {
			viewHolder.itemView.setTag(null);
			viewHolder.imageView.setImageResource(R.drawable.addphoto);
			viewHolder.itemView.setOnClickListener(this);
		} else {
			viewHolder.bind(datas.get(position));
		}
	}
	@Override
	public int getItemCount() {
		return datas.size() + 1;
	}
	public class ViewHolder extends RecyclerView.ViewHolder {
		public String data;
		public PreviewImageView imageView;
		public ViewHolder(View itemView) {
			super(itemView);
			imageView=(PreviewImageView) itemView.findViewById(R.id.preview);
		}
		public void bind(String data){
			this.data=data;
			GlideUtil.setImage(context,data,imageView,R.drawable.failedtoload,R.drawable.failedtoload);
			// Using the holder as the tag lets onItemClick get from the clicked view to the image
			// path stored in data.
			itemView.setTag(this);
			itemView.setOnClickListener(AppealImagesAdapter.this);
		}
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(v.getTag()==null){
			itemClickLitener.onAddMoreClick();
		}else{
			itemClickLitener.onItemClick(v);
		}
	}
	public interface OnItemClickLitener
	{
		void onAddMoreClick();
		void onItemClick(View view);
	}
}
