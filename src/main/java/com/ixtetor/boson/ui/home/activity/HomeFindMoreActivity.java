/*
 * Lists the items of one module, chosen by the ID extra and titled by the TITLE extra, and lets
 * the user toggle collection on each row. The presenter loads data and returns it through
 * refreshView, which sets each item's row type before handing the list to the adapter. Row taps go
 * to the presenter, whose success callbacks flip that row's flag.
 */
package com.ixtetor.boson.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixtetor.R;
import com.ixtetor.boson.base.mvp.MvpActivity;
import com.ixtetor.boson.common.util.StringUtils;
import com.ixtetor.boson.ui.home.adapter.HomeFindMoreAdapter;
import com.ixtetor.boson.ui.home.model.Busi;
import com.ixtetor.boson.ui.home.model.FindModuleMore;
import com.ixtetor.boson.ui.home.presenter.HomeFindMorePresenter;
import com.ixtetor.boson.ui.home.view.FindMoreView;
import com.ixtetor.events.ChaseCartoonEvent;
import de.greenrobot.event.EventBus;

/**
 * 发现更多(主题列表)
 */

public class HomeFindMoreActivity extends MvpActivity<HomeFindMorePresenter> implements FindMoreView {


	@Bind(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	private String id;
	private String title;
	private HomeFindMoreAdapter mHomeFindMoreAdapter;


	@Override
	protected void getBundle() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// Missing keys fall back to "-1" and ""; with no extras at all, id and title stay
			// null.
			id = mBundle.getString("ID", "-1");
			title = mBundle.getString("TITLE", "");
		}
	}

	@Override
	protected int layoutRes() {
		return R.layout.activity_home_find_more;
	}

	@Override
	public void initToolBar(Toolbar toolbar, TextView tvToolbarTitle, TextView tvToolbarRight, ImageView ivToolbarRight) {
		super.initToolBar(toolbar, tvToolbarTitle, tvToolbarRight, ivToolbarRight);
		tvToolbarTitle.setText(StringUtils.getInstance().setText(title));
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		super.processLogic(savedInstanceState);
		mPresenter.loadData();
		initRecycle();
	}

	private void initRecycle() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mHomeFindMoreAdapter = new HomeFindMoreAdapter(null);
		mRecyclerView.setAdapter(mHomeFindMoreAdapter);
		mHomeFindMoreAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			Busi mBusi = (Busi) adapter.getData().get(position);
			// The row type set in refreshView picks the request: 1 sends a cartoon collect, 2
			// sends an ori collect, and anything else does nothing. The position is passed so the
			// success callback can update the same row.
			switch (adapter.getItemViewType(position)) {
				//漫画
				case 1:
					mPresenter.cartoonCollect(mBusi.getBusiId(), mBusi.getIsCollection(), position);
					break;
				//同人
				case 2:
					mPresenter.oriCollect(mBusi.getBusiId(), mBusi.getIsCollection(), position);
					break;
				default:
					break;
			}
		});

	}

	@Override
	protected HomeFindMorePresenter createPresenter() {
		return new HomeFindMorePresenter(this);
	}

	@Override
	public void refreshView(FindModuleMore mData) {
		for (Busi mBusi : mData.getBusiList()) {
			// A null module type leaves each item's row type unchanged.
			if (mData.getModuleType() != null) {
				int type = 0;
				try {
					// The type is parsed again for every item. For example, "2" keeps 2, "5"
					// becomes 0, and "abc" throws, is logged and stays 0.
					type = Integer.valueOf(mData.getModuleType());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				//只支持类型1和2,其余按0处理
				if (type != 1 && type != 2) {
					type = 0;
				}
				mBusi.setMultiItemEntityType(type);
			}
		}
		mHomeFindMoreAdapter.setNewData(mData.getBusiList());
	}

	@Override
	public String getFmiId() {
		return id;
	}

	@Override
	public void cartoonCollectSuccess(int position, String isCollection) {
		EventBus.getDefault().post(new ChaseCartoonEvent());
		// Sets the opposite of the flag sent with the request: "Y" becomes "N", and anything else
		// becomes "Y". Only the cartoon path posts ChaseCartoonEvent.
		mHomeFindMoreAdapter.getData().get(position).setIsCollection("Y".equals(isCollection) ? "N" : "Y");
		mHomeFindMoreAdapter.notifyDataSetChanged();
	}

	@Override
	public void oriCollectSuccess(int position, String isCollection) {
		mHomeFindMoreAdapter.getData().get(position).setIsCollection("Y".equals(isCollection) ? "N" : "Y");
		mHomeFindMoreAdapter.notifyDataSetChanged();
	}
}
