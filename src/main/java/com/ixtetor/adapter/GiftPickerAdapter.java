/*
 * Pages gifts one per page through RecyclingPagerAdapter. Each page shows the gift's image (with a
 * default gift drawable while loading or on failure), its name and its price in 剧点.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.R;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.view.adapter.RecyclingPagerAdapter;

import java.util.List;

public class GiftPickerAdapter extends RecyclingPagerAdapter {

	private static final String TAG = GiftPickerAdapter.class.getSimpleName();

	private List<GiftInfo> data;
	private LayoutInflater inflater;

	public GiftPickerAdapter(Context context, List<GiftInfo> data) {
		super();
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		GiftInfo gitfdata = data.get(position);
		// A fresh view is inflated on every call, and the convertView passed in is not reused.
		View view = inflater.inflate(R.layout.item_giftgiving, container, false);
		ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
		TextView textview = (TextView) view.findViewById(R.id.content);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		GlideUtil.setImage(gitfdata.getGiftImg(), imageview, R.drawable.jnw_ic_default_gift, R.drawable.jnw_ic_default_gift);
		textview.setText(gitfdata.getGiftName());
		tv_price.setText(gitfdata.getGiftJpoint()+"剧点");
		// The page adds its own view to the container before returning it.
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		// One page per gift, and data must be non-null for size() to work.
		return data.size();
	}

}
