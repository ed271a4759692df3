/*
 * Shows found actors as list rows, each with a cover image, a nickname and a follower count
 * followed by 粉丝. getView reuses recycled rows through a ViewHolder kept in the view's tag. The
 * list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.bean.FoundActorList;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;

public class FoundActorAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FoundActorList> list;

	public FoundActorAdapter(Context context, ArrayList<FoundActorList> user) {
		this.context = context;
		this.list = user;
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because size() on null throws.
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the row is attached only when the list adds it.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found_actor, null);
			viewHolder.ivCover = (PreviewImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.episodeNo = (TextView) convertView.findViewById(R.id.episodeNo);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
			// The holder is kept in the tag so that later calls with a recycled convertView skip
			// the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each field below is written from its value when non-empty. An empty value clears the
		// view so a recycled row shows nothing of the previous actor.
		FoundActorList rankPersonal = (FoundActorList) list.get(position);
		if (!TextUtils.isEmpty(rankPersonal.getCoverImgUrl())) {
			Glide.with(context).load(rankPersonal.getCoverImgUrl()).placeholder(R.drawable.jnwtv_failedtoload)
					.error(R.drawable.jnwtv_failedtoload).into(viewHolder.ivCover);
		} else {
			// Loading null still issues a Glide request on this view, which replaces any earlier
			// request and shows the failure drawable instead of the previous actor's cover.
			Glide.with(context).load((String) null).placeholder(R.drawable.jnwtv_failedtoload)
					.error(R.drawable.jnwtv_failedtoload).into(viewHolder.ivCover);
		}
		if (!TextUtils.isEmpty(rankPersonal.getUserNick())) {
			viewHolder.tvNick.setText(rankPersonal.getUserNick());
		} else {
			viewHolder.tvNick.setText("");
		}
		if (!TextUtils.isEmpty(rankPersonal.getFollowerNums())) {
			// The raw follower string goes through CompanyUtil.Companynum before the 粉丝 suffix is
			// appended.
			viewHolder.episodeNo.setText(CompanyUtil.Companynum(rankPersonal.getFollowerNums())+"粉丝");
		} else {
			viewHolder.episodeNo.setText("");
		}
		return convertView;
	}

	private class ViewHolder {
		public PreviewImageView ivCover;
		public TextView tvNick;
		public TextView episodeNo;
	}

}
