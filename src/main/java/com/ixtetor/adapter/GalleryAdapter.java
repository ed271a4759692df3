/*
 * Lists project crew members in a RecyclerView, each item with an avatar, the actor's nick, and a
 * role that shows "--" when blank. Tapping the item's layout opens that actor's profile page. The
 * list is held by reference, so its size and items are read fresh on every count and bind.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.ProjectCrew;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

	private ArrayList<ProjectCrew> mDatas;
	private LayoutInflater mInflater;
	private Context context;

	public GalleryAdapter(Context context, ArrayList<ProjectCrew> datats) {
		this.context =context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datats;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero items, so nothing is bound until a list is supplied.
		return mDatas == null?0 : mDatas.size();
	}

	/**
	 * The second argument is the view type despite its name; only one layout is used for every
	 * item.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View view = mInflater.inflate(R.layout.item_actor, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final ProjectCrew info = mDatas.get(position);
		GlideUtil.setAvatar(info.getActorHeadImgUrl(), viewHolder.ivPortrait);
				viewHolder.tvActorName.setText(info.getActorNick());
				viewHolder.tvJob.setText(Util.isBlank(info.getActorRachelRole())?"--":info.getActorRachelRole());
		// The click is bound to the actorRl layout rather than the whole item, and it is rebound
		// each time so it captures this item's account.
		viewHolder.actorRl.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				UserInfoActivity.startSelf(context,info.getActorAccount());
			}
		});
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		CircleImageView ivPortrait;
		TextView tvActorName;
		TextView tvJob;
		RelativeLayout actorRl;

		/**
		 * The four views are looked up once per holder and reused on every bind.
		 */
		public ViewHolder(View view) {
			super(view);
			ivPortrait = (CircleImageView) view.findViewById(R.id.iv_portrait);
			tvActorName = (TextView) view.findViewById(R.id.tv_actor_name);
			tvJob = (TextView) view.findViewById(R.id.tv_job);
			actorRl = (RelativeLayout) view.findViewById(R.id.actor_rl);

		}
	}
}
