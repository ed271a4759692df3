/*
 * Shows danmaku color choices, one ImageButton per entry, with each button's background taken from
 * the drawable resource ID at that position. Views are reused through a ViewHolder kept in the
 * row's tag.
 */
package com.ixtetor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.ixtetor.R;

/**
 * 用来显示弹幕颜色的适配器，可更改或者添加新的弹幕颜色
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class DanmakuColorAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	// Drawable resource IDs, not color values; getItem returns the ID itself.
	private Integer[] danmakuColors;

	public DanmakuColorAdapter(Context mContext, Integer[] danmakuColors) {
		super();
		this.mContext = mContext;
		this.danmakuColors = danmakuColors;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return danmakuColors.length;
	}

	@Override
	public Object getItem(int position) {
		return danmakuColors[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so callers can't tell rows apart by item ID and must use the
		// position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_danmaku_color, null);
			viewHolder.ib_position_item_color = (ImageButton) convertView
					.findViewById(R.id.position_item_color);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The background is set on every bind, so a recycled button shows the color for its new
		// position.
		viewHolder.ib_position_item_color.setBackground(mContext
				.getResources().getDrawable(danmakuColors[position]));

		return convertView;
	}

	private static class ViewHolder {
		private ImageButton ib_position_item_color;
	}
}
