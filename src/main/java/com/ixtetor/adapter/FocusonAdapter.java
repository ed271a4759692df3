/*
 * Backs a list of followed users in which each row shows a portrait, a nickname and, on the first
 * row of each letter group, a header letter; tapping a row opens that user's profile page. getView
 * builds each row, and it asks the SectionIndexer pair below whether the row starts its group.
 * getSectionForPosition returns the first char of the row's sort letters. getPositionForSection
 * then scans from the top for the first row whose upper-cased first char matches. Headers
 * therefore land once per letter only when rows that share a letter sit next to each other.
 */
package com.ixtetor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.model.JnwUserInfo;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;

import java.util.List;

public class FocusonAdapter<T> extends BaseAdapter implements SectionIndexer {

	private Activity activity;

	private List<T> mlistview;// 好友的集合

	public FocusonAdapter(Activity mContext, List<T> mlistviews) {
		this.activity = mContext;
		this.mlistview = mlistviews;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the view re-queries count and rows at
	 * once.
	 */
	public void updateListView(List<T> list) {
		this.mlistview = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the view asks for no items until a list is set.
		return this.mlistview == null ? 0 : this.mlistview.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mlistview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the list without notifying, so the caller must call notifyDataSetChanged itself or the
	 * view keeps its old count and rows.
	 */
	public void setData(List<T> list) {
		this.mlistview = list;
	}

	public class ViewHolder {
		TextView catalog;// 分类字母
		CircleImageView portrait;// 头像
		TextView name;// 名字
		LinearLayout item_layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each element is cast to JnwUserInfo whatever T is, so a list of any other type throws
		// ClassCastException here.
		final JnwUserInfo mFocuson = (JnwUserInfo) this.mlistview.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.item_focuson, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.focuson_catalog);
			holder.name = (TextView) convertView.findViewById(R.id.focuson_item_name);
			holder.portrait = (CircleImageView) convertView.findViewById(R.id.focuson_item_portrait);
			holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With sort letters A, A, B: position 2 gives section 'B' (66), the scan returns 2, and
		// the header shows. Position 1 gives 'A', the scan returns 0, and the header is hidden.
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置,则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(mFocuson.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.name.setText(mFocuson.getUsernick() + "");
		if (!Util.isBlank(mFocuson.getImgurl())) {
			GlideUtil.setAvatar(mFocuson.getImgurl(), holder.portrait);
		} else {
			holder.portrait.setImageResource(R.drawable.thedefault);

		}
		holder.portrait.setBorderColor(0x0001);
		// The listener is set again on every bind and captures this row's user, so a recycled row
		// opens the account it now shows.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UserInfoActivity.startSelf(activity, mFocuson.getAccount());
				
			}
		});
		
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code as an int, so an empty sort string throws
		// StringIndexOutOfBoundsException.
		return ((JnwUserInfo)mlistview.get(position)).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan over every row per call, and -1 when no row's first char matches the
		// section.
		for ( int i = 0; i < getCount(); i++) {
			String sortStr = ((JnwUserInfo)mlistview.get(i)).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
