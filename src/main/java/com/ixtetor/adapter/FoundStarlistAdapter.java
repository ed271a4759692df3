/*
 * Renders a ranked star list in a RecyclerView. Each item shows a head image, a nickname (or the
 * nameless string), a 1-based rank on a slanted badge, and the recent reward. The rank comes from
 * the adapter position, so the order of datas is the ranking. Ranks one to three each get their
 * own badge colour, and every later rank shares a fourth. Tapping an item opens that user's
 * profile page.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.model.RankPersonal;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Util;
import com.ixtetor.view.SlantedTextView;

import java.util.ArrayList;

public class FoundStarlistAdapter extends RecyclerView.Adapter {

	private static final String TAG = FoundStarlistAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private ArrayList<RankPersonal> datas;
	private Context mContext;

	public FoundStarlistAdapter(Context mContext, ArrayList<RankPersonal> datas) {
		this.datas = datas;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent and false applies the parent's layout params without attaching
		// the view, because RecyclerView attaches it itself.
		View v = inflater.inflate(R.layout.item_found_starlist, parent, false);
		ItemHolder holder = new ItemHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// onCreateViewHolder creates only ItemHolder, so this check always passes for holders from
		// this adapter.
		if (holder instanceof ItemHolder) {
			ItemHolder itemHolder = (ItemHolder) holder;
			itemHolder.bind(datas.get(position), position);
		}
	}

	@Override
	public int getItemCount() {
		// datas must be non-null, because size() on null throws.
		return datas.size();
	}

	public class ItemHolder extends RecyclerView.ViewHolder {
		private ImageView iv;
		private TextView name;
		private SlantedTextView num;
		private TextView reward;

		public ItemHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.image);
			name = (TextView) itemView.findViewById(R.id.name);
			reward = (TextView) itemView.findViewById(R.id.reward);
			num = (SlantedTextView) itemView.findViewById(R.id.num);
		}

		public void bind(final RankPersonal data, int position) {
			GlideUtil.setImage(data.getHeadImgUrl(), iv, R.drawable.failedtoload,
					R.drawable.failedtoload);
			// A blank nick falls back to the R.string.nameless text.
			name.setText(Util.isBlank(data.getUserNick())?mContext.getResources().getString(R.string.nameless):data.getUserNick());
			// The int addition runs before the string concat, so position 0 shows "1" and position
			// 9 shows "10".
			num.setText(position + 1 + "");
			reward.setText(CompanyUtil.Companynum(data.getRecentReward()));
			// Every branch sets a colour, so a recycled badge never keeps a top-three colour from
			// its earlier position.
			if (position == 0) {
				num.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.found_starlist_one));
			} else if (position == 1) {
				num.setSlantedBackgroundColor( mContext.getResources().getColor(R.color.found_starlist_two));
			} else if (position == 2) {
				num.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.found_starlist_three));
			} else {
				num.setSlantedBackgroundColor(mContext.getResources().getColor(R.color.found_starlist_four));
			}
			// The listener is replaced on each bind and captures this data, so the tap opens the
			// account the item currently shows.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					UserInfoActivity.startSelf(mContext,data.getAccount());
				}
			});
		}
	}
}
