/*
 * Shows the user's chests in a four-column grid loaded from the server, pads the last row with
 * filler cells, and pops up a floating description panel (introduce) beside a tapped item.
 * onCreate binds the layout, init sets up the grid and a scroll listener, and querychest fills the
 * shared chests list and refreshes the adapter. Tapping an item saves its window location in loc
 * and its holder in mHolder. From then on, the scroll listener re-runs the placement with totalDy
 * so the panel follows the grid. Tapping a filler cell or the fragmelayout view hides the panel.
 */
package com.ixtetor.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Response.UserChestResponse;
import com.ixtetor.bean.UserChest;
import com.ixtetor.databinding.ActivityMyTreasureBinding;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.view.PreviewImageView;

import java.util.ArrayList;
import java.util.List;

public class MyTreasureActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = MyTreasureActivity.class.getSimpleName();
	private ActivityMyTreasureBinding mBinding;
	private Adapter mAdapter;
	private ViewHolder mHolder;// 当前需要设置坐标的ViewHolder
	private GridLayoutManager mGridLayoutManager;
	/**
	 * Adapter position of the item whose panel was last opened; tapping it again while the panel
	 * is visible closes the panel.
	 */
	private int mPosition = 0;
	private int current;
	/**
	 * Set only on an item tap and never cleared, so after the first tap every scroll moves the
	 * panel.
	 */
	private boolean isSliding = false;
	private List<UserChest> chests = new ArrayList<>();
	/**
	 * Holds the visible window frame; its width sets the right edge used for horizontal placement.
	 */
	final Rect displayFrame = new Rect();
	/**
	 * The introduce panel's own layout params, taken once in init and changed in place;
	 * margin.width enters the centering and right-align math.
	 */
	private FrameLayout.LayoutParams margin;
	/**
	 * Sum of vertical scroll deltas since the last item tap, which resets it to 0; it is
	 * subtracted from loc[1] so the panel moves with the content.
	 */
	private int totalDy;
	/**
	 * Window coordinates of the tapped cover, captured once per opening; null until the first tap.
	 */
	private int[] loc;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_treasure);
		mBinding.setOnClick(this);
		// init must run before querychest because the success callback uses mAdapter.
		init();
		querychest();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.fragmelayout:
			// Hides the panel only; the adapter's selection is left as it is.
			mBinding.introduce.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void init() {
		initToolbar("我的宝箱");
		// Span of 4; the modulo-4 padding and row arithmetic below assume this count.
		mGridLayoutManager = new GridLayoutManager(this, 4);
		mBinding.recyclerView.setLayoutManager(mGridLayoutManager);
		mBinding.recyclerView.setAdapter(mAdapter = new Adapter());
		margin = (android.widget.FrameLayout.LayoutParams) mBinding.introduce.getLayoutParams();
		mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				totalDy += dy;
				if (isSliding) {
					/* 下面这段代码是计算描述框的在RecyclerView控件上的横向位置 */
					mHolder.itemView.getWindowVisibleDisplayFrame(displayFrame);
					int displayFrameWidth = displayFrame.right - displayFrame.left;
					// Example: loc[0]=300, item width 200, margin.width 400, display width 1080:
					// 300 is not below 200, and 500 does not exceed 980, so the panel is centered
					// at 300-200+100=200.
					if (loc[0] < mHolder.itemView.getWidth()) {
						margin.leftMargin = loc[0]; // 最左端显示不下时，箭头位置和View就居左显示
					} else if (loc[0] + mHolder.itemView.getWidth() > displayFrameWidth - mHolder.itemView.getWidth() / 2) {
						// 最右端显示不下时，箭头位置和View就居右显示
						margin.leftMargin = loc[0] - (margin.width - mHolder.itemView.getWidth());
					} else {
						// 剩下的情况就是，居中显示
						margin.leftMargin = loc[0] - margin.width / 2 + mHolder.itemView.getWidth() / 2;
					}
					// Finds the index of the first cell in the last row; the padded count is a
					// multiple of 4, so 12 cells give 12-4=8.
					int maxNum = mAdapter.getItemCount();
					int num  = maxNum%4;
					if (num == 0) {
						maxNum -= 4;
					}else {
						maxNum -= num;
					}
					// On the last row, the panel is lifted by the cover height and its own height
					// so it sits above the item; otherwise it goes just under the item's top.
					if (maxNum <=  mPosition) {
						margin.topMargin = loc[1] - totalDy - mHolder.cover.getHeight() - mBinding.introduce.getHeight() + 14;
					} else {
						margin.topMargin = loc[1] - totalDy + 14;
					}
					mBinding.introduce.setLayoutParams(margin);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

	}
	
	public void querychest() {
		// Sends the account as the token parameter; the result arrives on the listener callbacks.
		new NetworkTask.Builder().direct(App.SERVER_URL + "user/querychest")
				.addParam("token", App.getUserInfo().getAccount())
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						try {
							Log.e("=============", "============response=====" + response);
							UserChestResponse rp = GsonUtils.fromJson(response, UserChestResponse.class);
							if (rp.isSuccess()) {
								// An empty or null list shows the results view, which acts as the
								// empty state.
								if (rp.data.userChest == null || rp.data.userChest.size() == 0) {
									mBinding.results.setVisibility(View.VISIBLE);
								}else {
									mBinding.results.setVisibility(View.GONE);
								}
								// Appends to whatever is already held; nothing in this code clears
								// chests.
								chests.addAll(rp.data.userChest);
								mAdapter.notifyDataSetChanged();
							} else {
								toast(rp.msg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							mBinding.results.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						mBinding.results.setVisibility(View.VISIBLE);
					}
				}).build().execute();
	}

	/**
	 * Placeholder cell that pads the last row; tapping it closes the panel.
	 */
	private class FillingHolder extends RecyclerView.ViewHolder {
		public FillingHolder(View itemView) {
			super(itemView);
		}
	}

	private class ViewHolder extends RecyclerView.ViewHolder {
		private PreviewImageView iv;
		private TextView tv,overdue;
		public View cover;

		public ViewHolder(View itemView) {
			super(itemView);
			cover = itemView.findViewById(R.id.cover);
			iv = (PreviewImageView) itemView.findViewById(R.id.iv);
			tv = (TextView) itemView.findViewById(R.id.tv);
			overdue = (TextView) itemView.findViewById(R.id.overdue);
		}
	}

	/**
	 * Exposes chests followed by filler cells so that every row is full; clickTemp marks the
	 * selected position.
	 */
	private class Adapter extends RecyclerView.Adapter {

		private final int ITEM_TYPE = 1;
		private final int ITEM_TYPE_FILLING = 2;

		/**
		 * -1 means no item is selected.
		 */
		private int clickTemp = -1;

		public void setSeclection(int position) {
			clickTemp = position;
			// A full refresh, so the cover selected before loses its selected state.
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Stays null for an unknown viewType; getItemViewType only returns 1 or 2.
			RecyclerView.ViewHolder holder = null;
			switch (viewType) {
			case ITEM_TYPE:
				holder = new ViewHolder(getLayoutInflater().inflate(R.layout.item_my_treasure, parent, false));
				break;
			case ITEM_TYPE_FILLING:
				View fill = getLayoutInflater().inflate(R.layout.filing_imageview, parent, false);
				holder =  new FillingHolder(fill);
				break;
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof ViewHolder) {
				ViewHolder viewHolder = (ViewHolder) holder;
				int num =  4 - (chests.size()%4);
				UserChest data;
				if (position >= chests.size()) {
					data =  chests.get(position-num);
				}else {
					data =  chests.get(position);
				}
				viewHolder.tv.setText(data.goodsNum);
				GlideUtil.setImage(MyTreasureActivity.this, data.goodsImgUrl,viewHolder.iv, R.drawable.failedtoload);
				// The overdue label shows only when journalTime renders the end date as "今天".
				if (TimeUtil.journalTime(data.endDt, "yyyy-MM-dd").equals("今天")) {
					viewHolder.overdue.setVisibility(View.VISIBLE);
				}else {
					viewHolder.overdue.setVisibility(View.GONE);
				}
				if (clickTemp == position) {
					viewHolder.cover.setSelected(true);
				} else {
					viewHolder.cover.setSelected(false);
				}
				final UserChest chest = data;
				viewHolder.cover.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Starts tracking from this tap: the scroll listener now runs, measuring
						// scroll from zero.
						isSliding = true;
						totalDy = 0;
						mHolder = (ViewHolder) mBinding.recyclerView.findViewHolderForAdapterPosition(position);
						mBinding.introduce.setFocusable(false);
						mBinding.introduce.setEnabled(false);
						// A second tap on the open item closes the panel and clears the selection.
						if (position == mPosition && mBinding.introduce.getVisibility() == View.VISIBLE) {
							mBinding.introduce.setVisibility(View.GONE);
							setSeclection(-1);
						} else {
							mPosition = position;
							setSeclection(position);
							mBinding.time.setText(chest.endDt+"到期");
							mBinding.name.setText(chest.goodsName);
							mBinding.content.setText(chest.goodsDesc);
							current = mGridLayoutManager.findLastCompletelyVisibleItemPosition();
							// Rounds down to the first cell of that row, e.g. 10 becomes 8.
							current = current - (current % 4);
							loc = new int[2];
							viewHolder.cover.getLocationInWindow(loc);
							int scrollY = mBinding.recyclerView.getScrollY(); // 商品图片当前滚动到的高度
							/* 下面这段代码是计算描述框的在RecyclerView控件上的横向位置 */
							viewHolder.cover.getWindowVisibleDisplayFrame(displayFrame);
							int displayFrameWidth = displayFrame.right - displayFrame.left;
							if (loc[0] < viewHolder.cover.getWidth()) {
								margin.leftMargin = loc[0]; // 最左端显示不下时，箭头位置和View就居左显示
							} else if (loc[0] + viewHolder.cover.getWidth() > displayFrameWidth - viewHolder.cover.getWidth() / 2) {
								// 最右端显示不下时，箭头位置和View就居右显示
								margin.leftMargin = loc[0] - (margin.width - viewHolder.cover.getWidth());
							} else {
								// 剩下的情况就是，居中显示
								margin.leftMargin = loc[0] - margin.width / 2 + viewHolder.cover.getWidth() / 2;
							}
							// Uses the cover's window y plus 14, lifted above the item on the last
							// row; this position is shifted later only by the scroll listener.
							int lastRowStart = getItemCount() - (getItemCount() % 4 == 0 ? 4 : getItemCount() % 4);
							if (lastRowStart <= position) {
								margin.topMargin = loc[1] + scrollY - viewHolder.cover.getHeight() - mBinding.introduce.getHeight() + 14;
							} else {
								margin.topMargin = loc[1] + scrollY + 14;
							}
							mBinding.introduce.setLayoutParams(margin);
							mBinding.introduce.setVisibility(View.VISIBLE);
						}
					}
				});
			}else if (holder instanceof FillingHolder) {
				FillingHolder fillingHolders = (FillingHolder) holder;
				fillingHolders.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// A filler tap hides the panel and clears the selection highlight.
						mBinding.introduce.setVisibility(View.GONE);
						setSeclection(-1);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			// Example: 10 chests give 4-2=2 fillers and 12 cells; 8 chests give num 4, so no
			// padding and 8 cells; 0 chests give 0.
			int num =  4 - (chests.size()%4);
			if (num == 4) {
				return chests.size();
			}else {
				return  chests.size() + num;
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Every position past the real data is a filler.
			if (position >= chests.size()) {
				return ITEM_TYPE_FILLING;
			}else {
				return ITEM_TYPE;
			}
		}
	}

}
