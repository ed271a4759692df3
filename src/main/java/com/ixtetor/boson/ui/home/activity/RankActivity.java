/*
 * Shows rank pages in a ViewPager, driven by a three-column grid of tab labels, with a bottom bar
 * for the user's own rank that appears only on page index 2. The starting page comes from the TYPE
 * extra. Fragments report the user's rank through onFragmentInteraction, which fills the bar and
 * records its visibility for later page switches. While resumed, the activity tracks in canRefresh
 * whether the app bar is fully expanded.
 */
package com.ixtetor.boson.ui.home.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ixtetor.R;
import com.ixtetor.boson.base.MyBaseActivity;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.home.adapter.RankRecyclerTabAdapter;
import com.ixtetor.boson.ui.home.adapter.RankTabAdapter;
import com.ixtetor.boson.ui.home.fragment.FindRankFragment;
import com.ixtetor.boson.ui.home.model.StarRank;
import com.ixtetor.view.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class RankActivity extends MyBaseActivity implements FindRankFragment.OnFragmentInteractionListener, AppBarLayout.OnOffsetChangedListener {
	@Bind(R.id.tv_toolbar_title)
	TextView tvToolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.divider)
	View divider;
	@Bind(R.id.appbar)
	AppBarLayout appbar;
	@Bind(R.id.mViewPager)
	ViewPager mViewPager;
	@Bind(R.id.tv_number)
	TextView tvNumber;
	@Bind(R.id.civ_head)
	CircleImageView civHead;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.iv_arrows)
	ImageView ivArrows;
	@Bind(R.id.ll_title)
	LinearLayout llTitle;
	@Bind(R.id.num)
	TextView num;
	@Bind(R.id.ll_bottom)
	LinearLayout llBottom;
	@Bind(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	/**
	 * Starting page index from the TYPE extra, default 0; it also decides the bottom bar's first
	 * visibility.
	 */
	private int type;
	/**
	 * Visibility to give the bottom bar on page index 2. Until a fragment reports, it is 0, which
	 * is View.VISIBLE.
	 */
	private int visibility;
	private RankTabAdapter mRankTabAdapter;
	private RankRecyclerTabAdapter mRankRecyclerTabAdapter;
	/**
	 * 判断appbar是否展开
	 */
	public boolean canRefresh;

	@Override
	protected void getBundle() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			type = mBundle.getInt("TYPE", 0);
		}
	}

	@Override
	protected int layoutRes() {
		return R.layout.activity_rank;
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		super.processLogic(savedInstanceState);
		//返回按钮点击关闭页面
		toolbar.setNavigationOnClickListener(view -> finish());
		initTab();
		initViewPager();
		initBottom();
	}


	private void initTab() {
		String[] stringArray = getResources().getStringArray(R.array.text_rank_module);
		List<String> mList = Arrays.asList(stringArray);
		mRankRecyclerTabAdapter = new RankRecyclerTabAdapter();
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		mRankRecyclerTabAdapter.setNewData(mList);
		mRecyclerView.setAdapter(mRankRecyclerTabAdapter);
		mRankRecyclerTabAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
			mViewPager.setCurrentItem(position);
			viewPagerSelected(position);
		});

	}

	private void initViewPager() {
		mRankTabAdapter = new RankTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mRankTabAdapter);
		// Keeps up to two pages on each side of the current one alive, so nearby fragments are
		// kept while switching tabs.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(type);
		// The page listener is added after setCurrentItem, so the starting page is never reported
		// to it. The tab highlight is set here, and the bar is set in initBottom.
		viewPagerSelected(type);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only page index 2 shows the bar, using the visibility last set by
				// onFragmentInteraction.
				if (position == 2) {
					llBottom.setVisibility(visibility);
				} else {
					llBottom.setVisibility(View.GONE);
				}
				viewPagerSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void viewPagerSelected(int position) {
		mRankRecyclerTabAdapter.setSelect(position);
		mRankRecyclerTabAdapter.notifyDataSetChanged();
	}

	private void initBottom() {
		if (type == 2) {
			llBottom.setVisibility(visibility);
		} else {
			llBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean enableToolbar() {
		return false;
	}

	@Override
	public void onFragmentInteraction(StarRank.Rank userRankInfo) {
		// No rank info hides the bar and remembers GONE, so later visits to page index 2 keep it
		// hidden.
		if (userRankInfo == null) {
			visibility = View.GONE;
			llBottom.setVisibility(visibility);
		} else {
			visibility = View.VISIBLE;
			if (mViewPager.getCurrentItem() == 2) {
				llBottom.setVisibility(visibility);
			}
			// A new rank of 0 means unranked. Otherwise the arrow compares ranks: an old rank of 0
			// shows up; old 5 and new 3 give 2 and show up; old 3 and new 5 give -2 and show down;
			// equal ranks hide the arrow.
			if (userRankInfo.getNewRankNo() != 0) {
				ivArrows.setVisibility(View.VISIBLE);
				tvNumber.setText(StringUtils.getInstance().setText("" + userRankInfo.getNewRankNo()));
				if (userRankInfo.getOldRankNo() == 0) {
					ivArrows.setImageResource(R.drawable.ic_home_find_rank_up);
				} else {
					int temp = userRankInfo.getOldRankNo() - userRankInfo.getNewRankNo();
					if (temp > 0) {
						ivArrows.setImageResource(R.drawable.ic_home_find_rank_up);
					} else if (temp < 0) {
						ivArrows.setImageResource(R.drawable.ic_home_find_rank_down);
					} else {
						ivArrows.setVisibility(View.GONE);
					}
				}
			} else {
				ivArrows.setVisibility(View.GONE);
				tvNumber.setText("未入榜");
			}
			// The avatar falls back to the default head image if loading fails.
			Glide.with(this).load(userRankInfo.getImgUrl()).error(R.drawable.jnw_doujin_defult_head).into(civHead);
			tvName.setText(StringUtils.getInstance().setText(userRankInfo.getUserNick()));
			num.setText(StringUtils.getInstance().setText("+" + userRankInfo.getNewFansCnt() + "粉丝"));
		}

	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// An offset of 0 means fully expanded; any other offset clears canRefresh.
		if (verticalOffset == 0) {
			//完全展开
			setCanRefresh(true);
		} else {
			//收缩
			setCanRefresh(false);

		}
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so canRefresh changes only while the activity is
		// resumed.
		appbar.addOnOffsetChangedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		appbar.removeOnOffsetChangedListener(this);
	}
}
