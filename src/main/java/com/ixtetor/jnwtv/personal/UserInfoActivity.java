/*
 * Shows a user's profile page, either the logged-in user's own page or another user's. onCreate
 * reads the target account from the intent and builds three paged fragments, whose tab titles
 * depend on whether the page is the user's own. It then asks the server for the profile and fills
 * the header views from the reply. The follow, share and gift actions call further endpoints. A
 * gift that needs a top-up opens ChargeActivity tagged with this screen's uuid, and a matching
 * ChargeResult event resends the gift. praiseChanged records the latest follow state so that a
 * back press can return it as the activity result.
 */
package com.ixtetor.jnwtv.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.activity.ChargeActivity;
import com.ixtetor.activity.detail.ChatLogAddActivity;
import com.ixtetor.activity.detail.RealLoveActivity;
import com.ixtetor.activity.login.LoginActivity;
import com.ixtetor.bean.ChargeResult;
import com.ixtetor.bean.GiftInfo;
import com.ixtetor.boson.ui.my.activity.WeekGiftRankActivity;
import com.ixtetor.dialog.GiftPickerDialog;
import com.ixtetor.dialog.LoadingDialog;
import com.ixtetor.dialog.TouristsDialog;
import com.ixtetor.events.CheckAttentionEvent;
import com.ixtetor.events.UserCoverEvent;
import com.ixtetor.events.VisitSuccessEvent;
import com.ixtetor.fragment.AlbumListFragment;
import com.ixtetor.fragment.BaseFragment;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.bean.Follower;
import com.ixtetor.jnwtv.bean.UserInfo;
import com.ixtetor.jnwtv.listener.GiftPickerListener;
import com.ixtetor.jnwtv.utils.GsonUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener, GiftPickerListener {
	/**
	 * Used as the log tag and passed to mobResume in onResume.
	 */
	private static final String TAG = UserInfoActivity.class.getSimpleName();

	private ViewPager mViewPager;
	private ScrollableLayout mScrollableLayout;
	private ImageView mImageViewGoBack;
	private RelativeLayout mRlVisitBed;
	/**
	 * Head image of the profile's selected user, shown in the visit area only when the profile has
	 * one.
	 */
	private de.hdodenhof.circleimageview.CircleImageView mCivPeopleHead;
	private SlidingTabLayout mSlidingTabLayout;
	private ImageView mImageViewHeaderBg;
	private LinearLayout mllAttention, mllShare, mllReward;
	private TextView mBtnAttention, mBtnReward,bounty,name,level,fans,focus;
	private CircleImageView icon,iconOne,iconTwo,iconThree;
	private TextView content,truelv;
	private RelativeLayout userinfoRl;

	/**
	 * Screen width in pixels, set in initData and used to size views in proportion to the screen.
	 */
	private int width;

	/**
	 * Assigned only when the reward button opens the picker from the cached list; the picker
	 * opened by listGift is not stored here.
	 */
	private GiftPickerDialog mGiftPickerDialog;

	private LoadingDialog mLoadingDialog;
	/**
	 * Gift list cached after the first successful listGift, so later reward clicks reuse it
	 * without a new request; onScroll indexes into it.
	 */
	private List<GiftInfo> giftInfos = new ArrayList<GiftInfo>();
	/**
	 * Gift that giveGift sends; set to the first gift when a picker opens and moved by onScroll.
	 */
	private GiftInfo giftInfo;

	// 传递参数
	private String mApplyAccount;

	/**
	 * Sentinel 3 means the follow state was not changed on this screen; a successful follow sets
	 * it to 1 and an unfollow sets it to 0.
	 */
	private int praiseChanged=3;// 3 未变，否则为当前关注状态
	/**
	 * Stays null until the first successful profile response; userInfo keeps the follow and reward
	 * buttons disabled until then.
	 */
	private UserInfo mUserInfo;
	/**
	 * Order is album list, photos, works; a fragment's index here is its pager page, which
	 * onPageSelected and onActivityResult rely on.
	 */
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private WorksFragment mWorksFragment;// 作品 TA的作品
	private AlbumListFragment mAlbumListFragment;
	private UserPhotoFargment mUserPhotoFargment;

	private ImageView add;
	/**
	 * Message text taken from the clicked view's tag and sent as oprMsg by giveGift.
	 */
	private String message;

	private FragmentManager mSupportFragmentManager;

	/**
	 * Created with the activity on the main thread, so delayed giveGift calls run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One id per activity instance, passed to ChargeActivity so that only charges started here
		// trigger a gift retry.
		uuid = UUID.randomUUID().toString();
		mApplyAccount = getIntent().getStringExtra("applyAccount");
		setContentView(R.layout.activity_user_info);
		/** new 加载框 */
		mLoadingDialog = new LoadingDialog(this);
		// Registered before any request starts so that the onEventMainThread handlers receive
		// events; it is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		// initView must run first because initData and userInfo use the views and fragments it
		// sets up.
		initView();
		initData();
		userInfo();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/** 初始化视图 */
	private void initView() {
		mImageViewGoBack = (ImageView)findView(R.id.iv_go_back);
		mSlidingTabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
		add = (ImageView)findView(R.id.add);
		mViewPager = (ViewPager)findView(R.id.view_pager);
		mScrollableLayout = (ScrollableLayout) findView(R.id.scroll_layout);
		mImageViewHeaderBg = (ImageView)findView(R.id.iv_bg_header);
		mllAttention = (LinearLayout)findView(R.id.btn_attention);
		mllShare = (LinearLayout)findView(R.id.btn_share);
		mBtnAttention = (TextView)findView(R.id.btn_attentions);
		mBtnReward = (TextView)findView(R.id.btn_gift);
		mllReward = (LinearLayout)findView(R.id.btn_reward);
		bounty = (TextView)findView(R.id.bounty);
		icon = (CircleImageView)findView(R.id.others_iv);
		name = (TextView)findView(R.id.name);
		level = (TextView)findView(R.id.tv_label);
		fans = (TextView)findView(R.id.fans_num);
		focus = (TextView)findView(R.id.focus_num);
		content = (TextView)findView(R.id.tv_content);
		truelv = (TextView)findView(R.id.truelv);
		iconOne = (CircleImageView) findView(R.id.icon_one);
		iconTwo = (CircleImageView)findView(R.id.icon_two);
		iconThree = (CircleImageView)findView(R.id.icon_three);
		userinfoRl = (RelativeLayout)findViewById(R.id.userinfo_rl);
		mRlVisitBed = (RelativeLayout) findViewById(R.id.rl_visit_bed);
		mCivPeopleHead = (de.hdodenhof.circleimageview.CircleImageView) findViewById(R.id.civ_people_head);
		// All three fragments receive the same viewed account.
		mWorksFragment = WorksFragment.newInstance(mApplyAccount);
		mUserPhotoFargment = UserPhotoFargment.newInstance(mApplyAccount);
		mAlbumListFragment = AlbumListFragment.newInstance(mApplyAccount);
		fragments.add(mAlbumListFragment);//--动态
		fragments.add(mUserPhotoFargment);//--相册
		fragments.add(mWorksFragment);//--作品

		String[] titles = new String[] { "TA的动态", "TA的相册","TA的作品"};
		String[] myTitles = new String[] { "我的动态", "我的相册","我的作品" };
		mSupportFragmentManager = getSupportFragmentManager();
		// The page counts as the user's own only when the intent account equals the logged-in
		// account; a missing extra is treated as another user's page.
		if(mApplyAccount != null && mApplyAccount.equals(App.getUserInfo().getAccount())) {
			mViewPager.setAdapter(new FragmentAdapter(mSupportFragmentManager, fragments, myTitles));
		} else {
			mViewPager.setAdapter(new FragmentAdapter(mSupportFragmentManager, fragments, titles));
		}
		// The first fragment starts as the scroll container; initData then selects page 1, which
		// fires onPageSelected and switches the container to the photo fragment.
		mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));

		// A limit of 2 with three pages keeps every fragment alive, so the scroll containers set
		// by onPageSelected stay attached.
		mViewPager.setOffscreenPageLimit(2);
		mSlidingTabLayout.setViewPager(mViewPager);
		// Set before initData changes the page, so that the initial page switch reaches
		// onPageSelected.
		mViewPager.setOnPageChangeListener(this);

		mImageViewGoBack.setOnClickListener(this);
		mllReward.setOnClickListener(this);
		mllAttention.setOnClickListener(this);
		mllShare.setOnClickListener(this);
	}

	/** 初始化尺寸和底部按钮 */
	private void initData() {
		width = DensityUtil.getWidthInPx(UserInfoActivity.this);
		// Sizes scale with the screen width and integer division truncates; for example, width
		// 1080 gives 1080*35/374 = 101 px here and 1080*220/374 = 635 px below.
		int cIconHeight=(width*35)/374;
		iconOne.getLayoutParams().width=cIconHeight;
		iconOne.getLayoutParams().height=cIconHeight;
		int bIconHeight=(width*220)/374;
		userinfoRl.getLayoutParams().height=bIconHeight;

		// 自己的资料页隐藏底部容器
		if (mApplyAccount != null && mApplyAccount.equals(App.getUserInfo().getAccount())) {
			mllAttention.setVisibility(View.GONE);
			mllReward.setVisibility(View.GONE);
		} else {
			mllAttention.setVisibility(View.VISIBLE);
			mllReward.setVisibility(View.VISIBLE);
		}

		// Opens on the photo tab with a smooth scroll.
		mViewPager.setCurrentItem(1,true );
	}




	/**
	 * Loads the profile of mApplyAccount and fills the header. The buttons are disabled first and
	 * re-enabled only after a response with Result "0", so a failure or an error result leaves
	 * follow and reward disabled. A VisitSuccessEvent calls this method again.
	 */
	public void userInfo() {
		mllReward.setEnabled(false);
		mllAttention.setEnabled(false);
		/** 加载框 */
		mLoadingDialog.show();
		// applyAccount carries the logged-in account and oprAccount carries the viewed account.
		new NetworkTask.Builder().direct(App.SERVER_URL + "user/getuserinfodetail")
				.addParam("applyAccount", App.getUserInfo().getAccount())
				.addParam("token", App.getUserInfo().getToken())
				.addParam("oprAccount", mApplyAccount).listen(new INetworkListener() { // 传入oprAccount获取另一用户详情

			@Override
			public void onSuccess(String response) {
				// The dialog is dismissed first, so it closes even when parsing throws; the
				// exception is then only printed.
				try {
					/** 加载框 */
					mLoadingDialog.dismiss();
					Log.d(TAG, "response=" + response);

					JSONObject json = new JSONObject(response);
					String result = json.optString("Result");
					// Result "0" marks success; any other result shows the server's Desc, decoded
					// by unicode2String.
					if ("0".equals(result)) {
						// Data holds the profile as a nested JSON string, which Gson maps to
						// UserInfo.
						mUserInfo = GsonUtils.fromJson(json.optString("Data"), UserInfo.class);
						processResult();
						mllAttention.setEnabled(true);
						mllReward.setEnabled(true);
					} else {
						toast(Util.unicode2String(json.optString("Desc")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception e) {
				mLoadingDialog.dismiss();
				e.printStackTrace();
			}
		}).build().execute();

	}



	/**
	 * Copies mUserInfo into the header views and rebinds the click handlers; it runs after each
	 * successful load, and the new handlers replace the earlier ones.
	 */
	private void processResult() {
		bounty.setText("已获打赏:" + CompanyUtil.Companynum(mUserInfo.getRewardNums()));
		GlideUtil.setAvatar(mUserInfo.getHeadImgUrl(), icon);
		// Falls back to the head image when there is no cover image; if both are empty, the header
		// background is left unchanged.
		if (!TextUtils.isEmpty(mUserInfo.getCoverImgUrl())) {
			setCoverImg(mUserInfo.getCoverImgUrl());
		} else if (!TextUtils.isEmpty(mUserInfo.getHeadImgUrl())) {
			setCoverImg(mUserInfo.getHeadImgUrl());
		}
		// The follower count is turned into a string here; the follow handlers later parse it back
		// as an integer.
		fans.setText("粉丝 " + CompanyUtil.Companynum(mUserInfo.getFollowerNums()+""));
		focus.setText("关注 " + CompanyUtil.Companynum(mUserInfo.getAttentionNums()));

		if (Util.isBlank(mUserInfo.getUserDesc())) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			content.setText(mUserInfo.getUserDesc());
		}
		name.setText(mUserInfo.getUserNick());

		// A blank level is shown as LV.1.
		level.setText(Util.isBlank(mUserInfo.getLvNo()) ? "LV.1" : "LV."+mUserInfo.getLvNo());

		// An isAttention of 0 means not following: the button shows the follow label and the add
		// icon is visible; any other value shows the followed state.
		if (mUserInfo.getIsAttention() == 0) {
			mBtnAttention.setText(getString(R.string.attention));
		} else {
			mBtnAttention.setText(getString(R.string._attention));
		}

		if (mUserInfo.getIsAttention() == 0) {
			add.setVisibility(View.VISIBLE);
		} else {
			add.setVisibility(View.GONE);
		}

		mllAttention.setSelected(mUserInfo.getIsAttention() !=0);

		// Stops at the end of the list or after three entries; a null list draws no follower
		// icons.
		for(int i=0;mUserInfo.getFollowersHeadImgUrlList()!=null&&i<mUserInfo.getFollowersHeadImgUrlList().size()&&i<3;i++){
			Follower mFollower=mUserInfo.getFollowersHeadImgUrlList().get(i);
			if(i==0)
				GlideUtil.setAvatar(this, mFollower.getFollowerHeadImgUrl(), iconOne);
			else if(i==1)
				GlideUtil.setAvatar(this, mFollower.getFollowerHeadImgUrl(), iconTwo);
			else if(i==2)
				GlideUtil.setAvatar(this, mFollower.getFollowerHeadImgUrl(), iconThree);
			else
				break;
		}

		truelv.setText(CompanyUtil.Companynum(mUserInfo.getRealLoverCount()+""));


		// Opens the real-love list for the viewed account, passing the reward count as amount.
		truelv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoActivity.this, RealLoveActivity.class);
				intent.putExtra("account",mApplyAccount);
				intent.putExtra("amount",mUserInfo.getRewardNums());
				startActivity(intent);
			}
		});
		// With a selected user, a tap opens the rank page when the profile's oprAccount is the
		// logged-in account, and otherwise opens the selected user's profile; without one, a tap
		// always opens the rank page, with isOneself set from the same comparison.
		if(mUserInfo.getSelectedUser() != null) {
			mCivPeopleHead.setVisibility(View.VISIBLE);
			Glide.with(UserInfoActivity.this).load(mUserInfo.getSelectedUser().getSelectedHeadImg()).error(R.drawable.thedefault).dontAnimate().into(mCivPeopleHead);
			mRlVisitBed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mUserInfo.getOprAccount() != null && mUserInfo.getOprAccount().equals(App.getUserInfo().getAccount())) {
						Intent intent = new Intent(UserInfoActivity.this, WeekGiftRankActivity.class);
						intent.putExtra("isOneself", true);
						intent.putExtra("oprAccount",mUserInfo.getOprAccount());
						intent.putExtra("haveSelect", true);
						startActivity(intent);
					} else{
						Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
						intent.putExtra("applyAccount",mUserInfo.getSelectedUser().getSelectedAccount());
						startActivity(intent);
					}

				}
			});
		} else {
			mCivPeopleHead.setVisibility(View.GONE);
			mRlVisitBed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserInfoActivity.this, WeekGiftRankActivity.class);
					if(mUserInfo.getOprAccount() != null && mUserInfo.getOprAccount().equals(App.getUserInfo().getAccount())) {
						intent.putExtra("isOneself", true);
					} else {
						intent.putExtra("isOneself", false);
					}
					intent.putExtra("oprAccount",mUserInfo.getOprAccount());
					startActivity(intent);
				}
			});
		}


	}
	// 设置背景图
	private void setCoverImg(String imgUrl) {
		// asBitmap loads the image as a still bitmap into the header background.
		Glide.with(this).load(imgUrl).asBitmap().into(mImageViewHeaderBg);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 可滚动区域切换
	 *
	 * @param position
	 */
	@Override
	public void onPageSelected(int position) {
		// position indexes the fragment list directly, so page positions must match list order.
		mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
	}

	/** 礼物选择切换 */
	@Override
	public void onScroll(int weight) {
		// weight is used directly as an index into giftInfos, so it must fall within the cached
		// list.
		giftInfo = giftInfos.get(weight);
	}

	/**
	 * 点击事件：返回、关注、分享、打赏、送礼
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick");
		// Dispatches on the clicked view's id; ids not listed do nothing.
		switch (v.getId()) {
		/** 左上角返回 */
		case R.id.iv_go_back:
			onBackPressed();
			break;
		case R.id.btn_attention:
			// When the logged-in user's way is "2", a TouristsDialog opens instead of the action;
			// share and reward use the same check.
			if ("2".equals(App.getUserInfo().getWay())) {
				TouristsDialog.start(this);
			} else {
				// Only the value 1 sends an unfollow; any other value sends a follow request.
				if (mUserInfo.getIsAttention() == 1) {
					RemoveAttention(mApplyAccount);
				} else {
					AddUserAttention(mApplyAccount);
				}
			}
			break;
		case R.id.btn_share:
			if ("2".equals(App.getUserInfo().getWay())) {
				TouristsDialog.start(this);
				break;
			}

			// Sharing needs the loaded profile, so it does nothing before the first successful
			// response.
			if (mUserInfo == null) {
				break;
			}

			Intent intent = new Intent(this, ChatLogAddActivity.class);
			intent.putExtra("fanUrl", mUserInfo.getHeadImgUrl());
			intent.putExtra("fanName", mUserInfo.getUserNick());
			intent.putExtra("fanDesc", mUserInfo.getUserDesc());
			intent.putExtra("userAccount",mUserInfo.getOprAccount());
			intent.putExtra("isFan",true);
			startActivity(intent);
			break;
		case R.id.btn_reward:
			if ("2".equals(App.getUserInfo().getWay())) {
				TouristsDialog.start(this);
				break;
			}

			// Reuses the cached gifts and starts from the first one; an empty cache fetches the
			// list, and listGift opens the picker itself.
			if (giftInfos.size() > 0) {
				mGiftPickerDialog = GiftPickerDialog.start(this, false, giftInfos, this);
				giftInfo = giftInfos.get(0);
			} else {
				listGift();
			}
			break;
		case R.id.im:
			// The tag supplies the gift message, and a null tag becomes an empty string.
			message = (String) v.getTag();
			if(message == null) {
				message = "";
			}

			/** 加载框 */
			mLoadingDialog.show();

			// Shows the loading dialog and waits one second before sending; giveGift dismisses the
			// dialog when the reply arrives.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					giveGift();
				}
			}, 1000);

			break;
		default:
			break;
		}
	}

	/**
	 * Opens a profile for the given account with CLEAR_TOP, which with an existing instance below
	 * clears the activities above it.
	 */
	public static void startSelf(Context mContext, String applyAccount) {
		Intent intent = new Intent(mContext, UserInfoActivity.class);
		intent.putExtra("applyAccount", applyAccount);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * The page count comes from the titles array, so the titles and the fragment list must have
	 * the same length; both have three here.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {

		private List<BaseFragment> fragments;
		private String[] mTitles;

		public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
			super(fm);
			mTitles = titles;
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}

	// 追加关注
	private void AddUserAttention(String attention) {
		// Without a network connection only an error toast appears and no request is sent.
		if(!Util.isNetworkConnected(this)) {
			toast(getResources().getString(R.string.network_error));
		} else {
			// The sign field is the MD5 of the logged-in account, the target account, the token
			// and a fixed key string, in that order.
			new NetworkTask.Builder()
					.direct(App.SERVER_URL + "AddUserAttention")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().getToken())
					.addParam("account_attention", attention)
					.addParam(
							"sign",
							Util.MD5(App.getUserInfo().getAccount() + attention + App.getUserInfo().getToken() + "YOUR_SIGN_KEY"))
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject json = new JSONObject(response);
								String result = json.optString("Result");
								String desc = json.optString("Desc");
								if ("0".equals(result)) {
									// On success the follow state and praiseChanged become 1, the
									// button shows the followed label and the add icon hides.
									mUserInfo.setIsAttention(1);
									praiseChanged = mUserInfo.getIsAttention();
									if (mUserInfo.getIsAttention() == 0) {
										mBtnAttention.setText("关注");
										add.setVisibility(View.VISIBLE);
										mllAttention.setSelected(false);
									} else {
										mBtnAttention.setText("已关注");
										mllAttention.setSelected(true);
										add.setVisibility(View.GONE);
									}
									Toast toast = Toast.makeText(UserInfoActivity.this, "关注成功", Toast.LENGTH_LONG);
									toast.show();
									// The viewed user's follower count is stored as a string, so
									// it is parsed, incremented and written back; the logged-in
									// user's own follow count is also incremented and saved
									// through the dao.
									mUserInfo.setFollowerNums(Integer.parseInt(mUserInfo.getFollowerNums()) + 1 + "");
									EventBus.getDefault().post(new CheckAttentionEvent(attention, true, true));
									App.getUserInfo().setAttention_nums(App.getUserInfo().getAttention_nums()+1);
									App.daoManager.getUserDao().save(App.getUserInfo());
									fans.setText("粉丝 " + mUserInfo.getFollowerNums());
								} else {
									toast(Util.unicode2String(desc));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Exception e) {
							e.printStackTrace();
						}
					}).build().execute();
		}
	}

	// 取消关注
	private void RemoveAttention(String attention) {
		if (!Util.isNetworkConnected(this)) {
			toast(getResources().getString(R.string.network_error));
		} else {
			// Same request shape and signature as AddUserAttention, sent to the unfollow endpoint.
			new NetworkTask.Builder()
					.direct(App.SERVER_URL + "RemoveAttention")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().getToken())
					.addParam("account_attention", attention)
					.addParam(
							"sign",
							Util.MD5(App.getUserInfo().getAccount() + attention + App.getUserInfo().getToken() + "YOUR_SIGN_KEY"))
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject json = new JSONObject(response);
								String result = json.optString("Result");
								String desc = json.optString("Desc");
								if ("0".equals(result)) {
									// On success the follow state and praiseChanged become 0, the
									// button returns to the follow label and the add icon shows
									// again.
									mUserInfo.setIsAttention(0);
									praiseChanged = mUserInfo.getIsAttention();
									if (mUserInfo.getIsAttention() == 0) {
										mBtnAttention.setText("关注");
										mllAttention.setSelected(false);
										add.setVisibility(View.VISIBLE);
									} else {
										mBtnAttention.setText("已关注");
										mllAttention.setSelected(true);
										add.setVisibility(View.GONE);
									}
									Toast toast = Toast.makeText(UserInfoActivity.this, "成功取消关注", Toast.LENGTH_LONG);
									toast.show();
									EventBus.getDefault().post(new CheckAttentionEvent(attention, false, true));
									// Mirrors the follow case: the follower count drops by one and
									// the logged-in user's follow count drops by one and is saved.
									mUserInfo.setFollowerNums(Integer.parseInt(mUserInfo.getFollowerNums()) - 1 + "");
									fans.setText("粉丝 " + mUserInfo.getFollowerNums());
									App.getUserInfo().setAttention_nums(App.getUserInfo().getAttention_nums()-1);
									App.daoManager.getUserDao().save(App.getUserInfo());
								} else {
									toast(Util.unicode2String(desc));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Exception e) {
							e.printStackTrace();
						}
					}).build().execute();
		}
	}

	/**
	 * Opens the login screen with CLEAR_TOP and passes the reason as an extra.
	 */
	public static void enterLogin(Context mContext, String reason) {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("reason", reason);
		mContext.startActivity(intent);
	}

	/**
	 * Set in onCreate before any gift can be sent, so the ChargeResult handler can compare against
	 * it.
	 */
	private String uuid;

	/**
	 * Sends giftInfo's id and message from the logged-in account to the viewed account, so a gift
	 * must already be chosen.
	 */
	private void giveGift() {

		new NetworkTask.Builder()
				.direct(App.SERVER_URL + "gift/giving2user")
				.addParam("oprAccount", App.getUserInfo().getAccount())
				.addParam("token", App.getUserInfo().getToken())
				.addParam("applyAccount", mApplyAccount)
				.addParam("giftId", giftInfo.getGiftId())
				.addParam("oprMsg", message)
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						try {
							/** 加载框 */
							mLoadingDialog.dismiss();
							Log.d(TAG, "response=" + response);
							JSONObject json = new JSONObject(response);
							String result = json.optString("Result");
							// On success it shows the intimacy gain, hands the new jPoint to
							// syncJpoint and stores the new coupon value.
							if ("0".equals(result)) {
								int amount = json.optJSONObject("Data").optInt("intimacyCnt");
								ToastUtil.show("礼物发送成功，亲密度增加" + amount);
								syncJpoint(json.optJSONObject("Data").optInt("jPoint"));
								AppContext.setCoupon(App.context, json.optJSONObject("Data").optInt("coupon"));
							} else if("4009".equals(result)) {
								JSONObject data = json.optJSONObject("Data");
								ChargeActivity.start(UserInfoActivity.this, data, uuid);
							} else {
								ToastUtil.show(Util.unicode2String(json.optString("Desc")+""));
							}
						} catch (Exception e) {
							// A parse failure and a network failure both show the same retry
							// toast.
							e.printStackTrace();
							ToastUtil.show("发送失败，请稍候重试！");
						}
					}

					@Override
					public void onFailure(Exception e) {
						/** 加载框 */
						mLoadingDialog.dismiss();
						e.printStackTrace();
						ToastUtil.show("发送失败，请稍候重试！");
					}
				}).build().execute();
	}

	/**
	 * Acts only on a successful charge whose uuid matches this screen; it shows the loading dialog
	 * and resends the same gift and message after three seconds.
	 */
	public void onEventMainThread(ChargeResult data) {
		if(uuid.equals(data.uuid) && data.success) {
			/** 加载框 */
			mLoadingDialog.show();

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					giveGift();
				}
			}, 3 * 1000);
		}
	}

	/**
	 * Fetches the gift list, replaces the cache, selects the first gift and opens the picker; an
	 * empty list makes get(0) throw, the catch prints it, and no picker opens while the cache
	 * stays empty.
	 */
	private void listGift() {
		/** 加载框 */
		mLoadingDialog.show();
		new NetworkTask.Builder().direct(App.SERVER_URL + "gift/getgiftlist")
				.addParam("account", App.getUserInfo().getAccount())
				.addParam("token", App.getUserInfo().getToken())
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String response) {
						try {
							/** 加载框 */
							mLoadingDialog.dismiss();
							JSONObject json = new JSONObject(response);
							String result = json.optString("Result");
							if ("0".equals(result)) {
								giftInfos.clear();
								List<GiftInfo> gifts = GsonUtils.instance().fromJson(json.optString("Data"),
										new TypeToken<List<GiftInfo>>() {
										}.getType());
								giftInfo = gifts.get(0);
								giftInfos.addAll(gifts);

								GiftPickerDialog.start(UserInfoActivity.this, false, giftInfos, UserInfoActivity.this);
							} else {
								toast(Util.unicode2String(json.optString("Desc")));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Exception e) {
						/** 加载框 */
						mLoadingDialog.dismiss();
						e.printStackTrace();
					}
				}).build().execute();
	}

	@Override
	public void onBackPressed() {
		// When the follow state changed here, the activity finishes with RESULT_OK and the new
		// state in praiseChanged; otherwise it takes the default back behaviour with no result.
		if (3 != praiseChanged) {
			Intent intent = new Intent();
			intent.putExtra("praiseChanged", praiseChanged);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mobResume(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mobPause();
	}

	/**
	 * Applies a follow change posted for the viewed account; it is ignored when isAlbum is set or
	 * before the profile loads, and it touches neither praiseChanged nor the counts.
	 */
	public void onEventMainThread(CheckAttentionEvent event) {
		if (event.account.equals(mApplyAccount)) {
			if(!event.isAlbum && mUserInfo != null){
				mUserInfo.setIsAttention(event.isAdd ? 1 : 0);
				if (mUserInfo.getIsAttention() == 0) {
					mBtnAttention.setText("关注");
					add.setVisibility(View.VISIBLE);
					mllAttention.setSelected(false);
				} else {
					mBtnAttention.setText("已关注");
					mllAttention.setSelected(true);
					add.setVisibility(View.GONE);
				}
			}

		}
	}

	// 把结果转给动态页和相册页
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are forwarded, to the album and photo fragments; the casts rely
		// on their positions 0 and 1 in the fragment list.
		if (resultCode == RESULT_OK){
			AlbumListFragment mAlbumListFragment2 = (AlbumListFragment) fragments.get(0);
			UserPhotoFargment mUserPhotoFargment2 = (UserPhotoFargment) fragments.get(1);
			mAlbumListFragment2.onActivityResult(requestCode, resultCode, data);
			mUserPhotoFargment2.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onEventMainThread(UserCoverEvent event) {
		// A new cover is applied only on the user's own page and only when the URL is not empty;
		// it updates the model and the header image.
		if(mApplyAccount.equals(App.getUserInfo().getAccount())) {
			if(!TextUtils.isEmpty(event.getUrl())) {
				mUserInfo.setCoverImgUrl(event.getUrl());
				setCoverImg(event.getUrl());
			}
		}

	}

	public void onEventMainThread(VisitSuccessEvent event) {
		// Reloads the whole profile, which disables the buttons again and shows the loading
		// dialog.
		userInfo();
	}
}
