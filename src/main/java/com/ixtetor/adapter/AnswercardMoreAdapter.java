/*
 * Shows a multiple-choice question's options as checkable rows and tracks which ones are chosen.
 * onBindViewHolder passes each option to ItemViewHolder.bind, which reads the shared check state
 * in mSelectedPositions to pick the row's icon. A click toggles that state, keeps selectList in
 * step and then reports to the ItemClickListener, which must be set before any row is clicked. The
 * preset answer list seeds the checked rows until the first click in any row, after which it is
 * dropped.
 */
package com.ixtetor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.R;
import com.ixtetor.bean.QuestionsInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswercardMoreAdapter extends
		RecyclerView.Adapter {
	ItemClickListener listener;
	private Context mContext;
	private List<QuestionsInfo.Options> answer;
	private QuestionsInfo.Options options;
	private List<QuestionsInfo.Options> datas;
	private LayoutInflater inflater;
	/**
	 * Only grows or shrinks on item clicks. Options preset from answer are added here on the
	 * first click.
	 */
	public ArrayList<QuestionsInfo.Options> selectList = new ArrayList<>();
	private boolean isSelect = false;
	/**
	 * Check state keyed by adapter position; positions that were never set read as false, so rows
	 * start unchecked.
	 */
	private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

	public AnswercardMoreAdapter(Context mContext, List<QuestionsInfo.Options> datas, List<QuestionsInfo.Options> answer) {
		super();
		this.mContext = mContext;
		this.datas = datas;
		this.answer = answer;
		inflater = LayoutInflater.from(mContext);
	}
	public void setItemChecked(int position, boolean isChecked) {
		mSelectedPositions.put(position, isChecked);
	}

	public boolean isItemChecked(int position) {
		return mSelectedPositions.get(position);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate((R.layout.item_answer), parent, false);
		return new ItemViewHolder(view);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			final ItemViewHolder viewHolder = (ItemViewHolder) holder;
			viewHolder.bind(position,datas.get(position));


		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void ItemclickListener(int position, View v,QuestionsInfo.Options obj);
	}

	class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView tv;
		private TextView optionNo;
		private ImageView image;


		public ItemViewHolder(View itemView) {
			super(itemView);
			tv = (TextView) itemView.findViewById(R.id.text);
			optionNo = (TextView) itemView.findViewById(R.id.optionNo);
			image= (ImageView) itemView.findViewById(R.id.select_checkbox);
		}

		public void bind(final int position, final QuestionsInfo.Options data) {

			// While the preset list is still held, a row whose optionNo matches any preset entry
			// is marked checked; nothing here unchecks a row.
			if(answer!=null){
				for(int i=0;i<answer.size();i++){
					if (answer.get(i).optionNo.equals(data.optionNo)) {
						// Preset options are always marked checked.
						setItemChecked(position, true);

					}
				}
			}

			// The icon comes from the shared map, so a row toggled earlier keeps its state when
			// its view is rebound after scrolling.
			image.setImageResource(isItemChecked(position) ? R.drawable.more_selection_pressed : R.drawable.more_selection_normal);
			optionNo.setText(data.optionNo + ". ");
			tv.setText(data.optionDesc);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// On the first click the presets are copied into the check map and selectList
					// for every matching position, with contains preventing a second copy; for
					// example, with preset B at position 1, a first click on A at position 0
					// leaves selectList as [B, A].
					if (answer != null) {
						for (int j = 0; j < datas.size(); j++) {
							for (QuestionsInfo.Options a : answer) {
								if (a.optionNo.equals(datas.get(j).optionNo)) {
									setItemChecked(j, true);
									if (!selectList.contains(datas.get(j))) {
										selectList.add(datas.get(j));
									}
								}
							}
						}
					}
					// The answer field belongs to the adapter, so clearing it makes later binds
					// and clicks in every row skip the preset handling.
					answer =null;
					if (isItemChecked(position)) {
						// A checked row is removed from selectList and unchecked, and an unchecked
						// row is appended and checked.
						if (selectList.size() != 0) {
							selectList.remove(datas.get(position));
						}
						image.setImageResource(R.drawable.more_selection_normal);
						setItemChecked(position, false);
					} else {
						selectList.add(datas.get(position));
						image.setImageResource(R.drawable.more_selection_pressed);
						setItemChecked(position, true);
					}
					// The listener runs after the state change, so it sees the updated selectList.
					listener.ItemclickListener(position,v,data);
				}
			});
		}
	}

}
