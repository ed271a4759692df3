/*
 * Binds AlbumList entries to rows with a cover, the name in 《》 brackets, play and reward counts
 * and up to four tag labels, and opens ProjectDetailsActivity when a row's layout is tapped.
 * getView caches each row's views in a ViewHolder stored on the row's tag. It also puts the row's
 * AlbumList on the clickable layout's tag, so the one onClick handler shared by every row can read
 * it back.
 */
package com.ixtetor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.activity.detail.ProjectDetailsActivity;
import com.ixtetor.model.AlbumList;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;

import java.util.List;

public class CollectionAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater inflater;
	private Activity activity;
	private List<AlbumList> list;

	
	public CollectionAdapter(Activity activity,List<AlbumList> list) {
		this.activity=activity;
		this.list=list;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

		// A null list reports zero rows, so the list view asks getView for nothing while list is
		// null.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw
	 * with the new list.
	 */
	public void setData(List<AlbumList> list){
		
		this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		AlbumList album=list.get(position);
		
		// On first use the row is inflated against parent without attaching, and its views are
		// looked up once; a recycled row brings its ViewHolder back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_collection,parent, false);
			holder.Film = (ImageView) convertView.findViewById(R.id.Collection_Exhibition);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.Collection_linearlayout);
			holder.display_name = (TextView) convertView.findViewById(R.id.Collection_display_name);
			
			holder.Play_content=(TextView) convertView.findViewById(R.id.Collection_item_Play_content);
			holder.Money_content=(TextView) convertView.findViewById(R.id.Collection_item_Money_content);
			
			holder.Terror = (TextView) convertView.findViewById(R.id.Terror);
			holder.Thriller = (TextView) convertView.findViewById(R.id.Thriller);
			holder.Suspense = (TextView) convertView.findViewById(R.id.Suspense);
			holder.Torot = (TextView) convertView.findViewById(R.id.Torot);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GlideUtil.setImage(album.getCover_url(), holder.Film, R.drawable.jnw_default_cover_home_recommend, R.drawable.jnw_default_cover_home_recommend);
		
		
		AlbumList album1 = list.get(position);

		// All four tag labels are hidden first because a recycled row may still show labels from
		// the album it held before.
		holder.Terror.setVisibility(View.GONE);
		holder.Thriller.setVisibility(View.GONE);
		holder.Suspense.setVisibility(View.GONE);
		holder.Torot.setVisibility(View.GONE);
		String tags = "";
		if (album1.getTags() != null && !album1.getTags().equals("")) {
			tags = album1.getTags();
			// Tags are "|"-separated and fill the four labels in order, skipping blank parts; e.g.
			// "a||c" splits to ["a","","c"], showing Terror as a and Suspense as c and leaving
			// Thriller hidden. Parts beyond the fourth are ignored, and a string with no "|" goes
			// to Terror as is.
			if(tags.contains("|")){
				String tager[] = tags.split("\\|");
				for(int i=0;i<tager.length;i++){
					switch (i) {
					case 0:
						if (!Util.isBlank(tager[0])) {
							holder.Terror.setText(tager[0]);
							holder.Terror.setVisibility(View.VISIBLE);
						}
						break;
					case 1:
						if (!Util.isBlank(tager[1])) {
							holder.Thriller.setText(tager[1]);
							holder.Thriller.setVisibility(View.VISIBLE);
						}	
						break;
					case 2:
						if (!Util.isBlank(tager[2])) {
							holder.Suspense.setText(tager[2]);
							holder.Suspense.setVisibility(View.VISIBLE);
						}	
						break;
					case 3:
						if (!Util.isBlank(tager[3])) {
							holder.Torot.setText(tager[3]);
							holder.Torot.setVisibility(View.VISIBLE);
						}
						break;

					default:
						break;
					}
			    }
			}else{
				holder.Terror.setText(tags);
				holder.Terror.setVisibility(View.VISIBLE);
			}
					
		}
		holder.display_name.setText("《" + album1.getM_name() + "》");
		holder.Play_content.setText(album1.getPlay_nums()+"");
		System.out.println("------"+album1.getPlay_nums());
		holder.Money_content.setText(album1.getReward_nums()+"");
		System.out.println("------"+album1.getReward_nums());
		
		
		// Each bind resets the tag, so a click on a recycled row carries the album it now shows.
		holder.layout.setOnClickListener(this);
		holder.layout.setTag(album1);

		return convertView;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {

		// Only the row layout is handled; its tag holds the AlbumList set in getView, whose name
		// and piId go to the detail screen. FLAG_ACTIVITY_SINGLE_TOP keeps a detail screen already
		// on top from being stacked again.
		case R.id.Collection_linearlayout:
			AlbumList albumList=(AlbumList) v.getTag();
			Intent intent=new Intent(activity,ProjectDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("projectName", albumList.getM_name());
			intent.putExtra("piId", albumList.getPiId());

			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	public class ViewHolder {

		ImageView Film;
		LinearLayout layout;
		TextView display_name;
		
		TextView Play_content;
		TextView Money_content;
		
		TextView Terror;
		TextView Thriller;
		TextView Suspense;
		TextView Torot;

		TextView Collection_content;
		TextView Praise_content;
		TextView Share_content;
	}

}
