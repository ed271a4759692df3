/*
 * Feeds a list view with collected projects: each row shows a cover image, the project name and an
 * update badge, all read from the Queryboutiquelist at that position. The constructor keeps the
 * list by reference, so getCount and getView see later changes to it once the view refreshes.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.bean.Queryboutiquelist;
import com.ixtetor.view.RoundCornerImageView;

import java.util.List;

/**
 * 收藏的项目的适配器
 */

public class CollectProjectAdapter extends BaseAdapter {
	
	private List<Queryboutiquelist> list;
	private Context contenxt;
	
	/**
	 * 收藏项目的适配器的构造器
	 * @param context
	 * @param collectionProjects
	 */
	public CollectProjectAdapter(Context context, List<Queryboutiquelist> collectionProjects) {
		this.contenxt = context;
		this.list = collectionProjects;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no widget state
		// from an earlier row carries over.
		convertView = LayoutInflater.from(contenxt).inflate(R.layout.item_collect_project_item, null);
		RoundCornerImageView cover = (RoundCornerImageView) convertView.findViewById(R.id.iv_cover);
		ImageView update = (ImageView) convertView.findViewById(R.id.iv_update);
		TextView title = (TextView) convertView.findViewById(R.id.tv_title);
		
		Queryboutiquelist queryboutiquelist = list.get(position);
		// A null or empty cover URL shows failedtoload directly; a non-empty one goes to Glide,
		// which falls back to the same drawable if loading fails.
		if (!TextUtils.isEmpty(queryboutiquelist.getProjectCoverUrl())) {
			Glide.with(contenxt).load(queryboutiquelist.getProjectCoverUrl()).error(R.drawable.failedtoload).into(cover);
		}else {
			cover.setImageResource(R.drawable.failedtoload);
		}
		if (!TextUtils.isEmpty(queryboutiquelist.getProjectName())) {
			title.setText(queryboutiquelist.getProjectName());
		}else {
			title.setText("");
		}
		// The badge shows only when haveUpdate is exactly "Y"; "y", null or any other value hides
		// it with GONE.
		if (!TextUtils.isEmpty(queryboutiquelist.getHaveUpdate()) && "Y".equals(queryboutiquelist.getHaveUpdate())) {
			update.setVisibility(View.VISIBLE);
		}else {
			update.setVisibility(View.GONE);
		}
		return convertView;
	}

}
