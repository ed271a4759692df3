/*
 * Shows one fan work's detail screen: header data from the FanInfos extra, a list of its chapters,
 * and actions to share, edit the header, switch between serialising and ended, open the chapter
 * editor, and rename, publish, take down or delete chapters. Each action calls a server endpoint
 * through NetworkTask. On a success code it updates local state such as mFanInfos or the list,
 * then redraws the views or calls notifyDataSetChanged. The list field is the same object the
 * adapter reads, so each change to it is followed by notifyDataSetChanged.
 */
package com.ixtetor.activity.doujin;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.DoujinResponse.DoujinCommitResponse;
import com.ixtetor.bean.DoujinResponse.FanChapterInfoListResponse;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.DoujinResponse.FanRoleAndChapterResponse;
import com.ixtetor.bean.DoujinResponse.FanRoleResponse;
import com.ixtetor.bean.FanChapterInfo;
import com.ixtetor.bean.Response.FanInfoResponse;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.boson.common.util.share.ShareStartUtil;
import com.ixtetor.dialog.DeleteafanDialog;
import com.ixtetor.dialog.FanChapterNameDialog;
import com.ixtetor.enums.StateCode;
import com.ixtetor.events.DeleteFanChapterEvent;
import com.ixtetor.events.DoujinStateEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.MyListview;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoujinDetailActivity extends BaseActivity {
	/**
	 * Request code for EditDoujinActivity. onActivityResult reloads the header only when this code
	 * comes back together with result code 20.
	 */
	private static final int REQUEST_CODE = 100;
	@Bind(R.id.iv_cover)
	ImageView ivCover;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.ll_edit)
	LinearLayout llEdit;
	@Bind(R.id.tv_click)
	TextView tvClick;
	@Bind(R.id.tv_text_num)
	TextView tvTextNum;
	@Bind(R.id.rl_share)
	RelativeLayout rlShare;
	@Bind(R.id.tv_tag1)
	TextView tvTag1;
	@Bind(R.id.tv_tag2)
	TextView tvTag2;
	@Bind(R.id.tv_tag3)
	TextView tvTag3;
	@Bind(R.id.tv_detail)
	TextView tvDetail;
	@Bind(R.id.tv_total_num)
	TextView tvTotalNum;
	@Bind(R.id.tv_serialise)
	TextView tvSerialise;
	@Bind(R.id.tv_end)
	TextView tvEnd;
	@Bind(R.id.rl_serialise)
	RelativeLayout rlSerialise;
	@Bind(R.id.rl_end)
	RelativeLayout rlEnd;
	@Bind(R.id.my_lv)
	MyListview myLv;
	@Bind(R.id.tv_creat)
	TextView tvCreat;
	@Bind(R.id.scrollView)
	ScrollView mScrollView;
	@Bind(R.id.rl_creat)
	RelativeLayout mRlCreat;
	private MyListAdapter mMyListAdapter;
	/**
	 * Chapters in display order, newest first when loaded from the server. The adapter holds this
	 * same list, so row positions and list indexes match, and removals or state changes show after
	 * notifyDataSetChanged.
	 */
	private List<FanChapterInfo> list = new ArrayList<>();
	private FanInfos mFanInfos;
	private String shareUrl;
	private FanChapterInfo mFanItemInfos;
	/**
	 * Chapter limits from the fan/info reply. Both stay 0 until that reply arrives, and
	 * checkRoleList passes them on only when either one is above zero.
	 */
	private int limitItems, limitWords;
	/**
	 * True when the caller passed isSec. In that case the chapters come from fan/chapterinfolist;
	 * otherwise the list holds only the fanItemInfos extra.
	 */
	private boolean mIsSec;
	/**
	 * Set only by load(), so it stays null unless mIsSec is true. The adapter's delete, edit and
	 * take-down guards check its isAbleDelete flag only when it is non-null.
	 */
	private FanChapterInfoListResponse chapterListResponse;
	private boolean isLoadEable;
	private FanChapterNameDialog mTitleDialog;
	public boolean isLoading = false;
	/**
	 * The first chapter's reading count from the chapter list reply. The adapter's retention
	 * figure divides by it, and 0 hides that figure.
	 */
	private int mFirstChapterReadingAmt = 0;
	/**
	 * Id from the fan/info reply, passed to EditDoujinActivity. It is still "" if the header edit
	 * is opened before that reply arrives.
	 */
	private String feiId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doujin_detail);
		setStatusBar();
		ButterKnife.bind(this);
		// The extras must hold a FanInfos under "fanInfos". mFanInfos is read right away by
		// initToolbar, initView and initShareData.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		mFanInfos = (FanInfos) extras.getSerializable("fanInfos");
		mFanItemInfos = (FanChapterInfo) extras.getSerializable("fanItemInfos");
		mIsSec = intent.getBooleanExtra("isSec", false);
		// Without isSec the list holds only the passed chapter. With it, load() fills the list
		// from the server.
		if (!mIsSec) {
			list.add(mFanItemInfos);
		}else {
			load();
		}
		initToolbar(mFanInfos.fanName);
		initView();
		initShareData();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. The share info is therefore requested again on
		// every resume until a reply has set shareUrl.
		if (shareUrl == null) {
			initShareData();
		}
	}

	/**
	 * Loads the fan info that sharing, the header edit and the chapter editor depend on.
	 */
	private void initShareData() {
		// Without a connection no request is made; the user gets a toast and the fields keep their
		// current values.
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			new NetworkTask.Builder().direct(App.SERVER_URL + "fan/info")
					.addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token)
					.addParam("fId", mFanInfos.fId).listen(new INetworkListener() {
				@Override
				public void onSuccess(String response) {
					FanInfoResponse infoResponse = fromJson(response, FanInfoResponse.class);
					// Copies the fan type, fmiId, themes and limits into mFanInfos and the fields,
					// which later go to the chapter editor. A reply without success leaves all of
					// them unchanged.
					if (infoResponse.isSuccess()) {
						feiId = infoResponse.Data.getFeiId();
						shareUrl = infoResponse.Data.fanInfo.shareUrl;
						mFanInfos.setFanType(infoResponse.Data.fanInfo.getFanType());
						mFanInfos.setFmiId(infoResponse.Data.fanInfo.getFmiId());
						mFanInfos.setFanThemes(infoResponse.Data.fanInfo.getFanThemes());
						limitWords = infoResponse.Data.fanInfo.getLimitWords();
						limitItems = infoResponse.Data.fanInfo.getLimitItems();
						// The share button is hidden and disabled when the reply has no shareUrl,
						// because onViewClicked builds the share link from it.
						if (shareUrl == null) {
							rlShare.setVisibility(View.INVISIBLE);
							rlShare.setEnabled(false);
						} else {
							rlShare.setVisibility(View.VISIBLE);
							rlShare.setEnabled(true);
						}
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
	 * Requests the fan's chapter list. It is called only when isSec was passed.
	 */
	private void load() {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		}else {
			new NetworkTask.Builder().direct(App.SERVER_URL+"fan/chapterinfolist")
					.addParam("account",App.getUserInfo().getAccount())
					.addParam("token",App.getUserInfo().token)
					.addParam("fId",mFanInfos.fId)
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							chapterListResponse = fromJson(response, FanChapterInfoListResponse.class);
							if (chapterListResponse.isSuccess()){
								// Chapters are shown newest first
								for (int i = chapterListResponse.data.chapterInfoList.size() - 1; i >= 0; i--) {
									list.add(chapterListResponse.data.chapterInfoList.get(i));
								}
								// Stored for the adapter's retention figure. notifyDataSetChanged
								// then redraws the rows with the appended chapters and this value.
								mFirstChapterReadingAmt=chapterListResponse.data.getFirstChapterReadingAmt();
								mMyListAdapter.notifyDataSetChanged();
								
							}
						}

						@Override
						public void onFailure(Exception e) {
							e.printStackTrace();
						}
					}).build().execute();
		}
	}

	private void initView() {
		initData();

		// The header edit opens EditDoujinActivity for a result. onActivityResult reads back the
		// updated FanInfos when it returns result code 20.
		llEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(DoujinDetailActivity.this, EditDoujinActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("fanInfos", mFanInfos);
				intent.putExtra("feiId",feiId);
				intent.putExtras(bundle);
				intent.putExtra("isEdit", true);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		// The adapter receives the list object itself. Later changes made by load, deleteItem,
		// changAddState and commitTitle therefore reach it.
		mMyListAdapter = new MyListAdapter(this, list);
		myLv.setAdapter(mMyListAdapter);
	}

	/**
	 * onActivityResult also calls this, so it resets every header view and listener from mFanInfos
	 * rather than assuming a fresh layout.
	 */
	private void initData() {
		if (mFanInfos.coverUrl == null) {
			ImageUtil.setDoujinImg(ivCover);
		} else {
			Glide.with(this).load(mFanInfos.coverUrl).into(ivCover);
		}
		tvTitle.setText(mFanInfos.fanName);
		tvClick.setText("点击"+mFanInfos.readingAmt);
		tvTextNum.setText(mFanInfos.wordCnt+"字/"+mFanInfos.itemCnt+"条");
		if (mFanInfos.fanTags !=null){
			// String.split drops trailing empty parts, and each remaining part fills one tag view.
			// For example, "a&SPLIT;b" gives two parts, so tags 1 and 2 show and tag 3 is gone.
			// Four or more parts fall to the last branch and hide all three.
			String[] split = mFanInfos.fanTags.split("&SPLIT;");
			if (split.length == 3 ) {
				tvTag1.setVisibility(View.VISIBLE);
				tvTag2.setVisibility(View.VISIBLE);
				tvTag3.setVisibility(View.VISIBLE);
				tvTag1.setText(split[0]);
				tvTag2.setText(split[1]);
				tvTag3.setText(split[2]);
			}else if (split.length == 2){
				tvTag1.setVisibility(View.VISIBLE);
				tvTag2.setVisibility(View.VISIBLE);
				tvTag3.setVisibility(View.GONE);
				tvTag1.setText(split[0]);
				tvTag2.setText(split[1]);
			}else if (split.length == 1){
				tvTag1.setVisibility(View.VISIBLE);
				tvTag2.setVisibility(View.GONE);
				tvTag3.setVisibility(View.GONE);
				tvTag1.setText(split[0]);
			}else {
				tvTag1.setVisibility(View.GONE);
				tvTag2.setVisibility(View.GONE);
				tvTag3.setVisibility(View.GONE);
			}
		}else {
			tvTag1.setVisibility(View.GONE);
			tvTag2.setVisibility(View.GONE);
			tvTag3.setVisibility(View.GONE);
		}
		tvDetail.setText(mFanInfos.fanDesc);
		tvTotalNum.setText("共"+mFanInfos.totalEpisode+"话");

		// updateState must be non-null. "1" shows the ended block and hides chapter creation; any
		// other value shows the serialising block and the create button.
		if (mFanInfos.updateState.equals("1")) {
			rlEnd.setVisibility(View.VISIBLE);
			rlSerialise.setVisibility(View.GONE);
			tvCreat.setVisibility(View.GONE);
			mRlCreat.setVisibility(View.GONE);
		} else {
			rlEnd.setVisibility(View.GONE);
			rlSerialise.setVisibility(View.VISIBLE);
			tvCreat.setVisibility(View.VISIBLE);
			mRlCreat.setVisibility(View.VISIBLE);
		}
		// Each listener calls changeSerialise only when the current state is the opposite one, so
		// tapping the option already in force does nothing.
		tvEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mFanInfos.updateState.equals("2")) {
					changeSerialise();
				}
			}
		});
		tvSerialise.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mFanInfos.updateState.equals("1")) {
					changeSerialise();
				}
			}
		});
	}

	/**
	 * Asks the server to switch the fan between serialising and ended. Local state and views
	 * change only after a success reply, so a failure leaves both as they were.
	 */
	private void changeSerialise() {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			// The action sent is the target state: "2" when the current state is "1", otherwise
			// "1".
			new NetworkTask.Builder().direct(App.SERVER_URL + "fan/changeupdatestate")
					.addParam("account", App.getUserInfo().getAccount()).addParam("token", App.getUserInfo().token)
					.addParam("fId", mFanInfos.fId).addParam("action", mFanInfos.updateState.equals("1") ? "2" : "1")
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(response);
								String result = jsonObject.optString("Result");
								// Only Result "0" flips the local state, so the screen follows the
								// server. The new state is then posted to EventBus subscribers as
								// a DoujinStateEvent, and the rows are redrawn.
								if (result.equals("0")) {
									if (mFanInfos.updateState.equals("1")) {
										mFanInfos.updateState = "2";
										rlSerialise.setVisibility(View.VISIBLE);
										rlEnd.setVisibility(View.GONE);
										tvCreat.setVisibility(View.VISIBLE);
										mRlCreat.setVisibility(View.VISIBLE);
									} else {
										mFanInfos.updateState = "1";
										rlSerialise.setVisibility(View.GONE);
										rlEnd.setVisibility(View.VISIBLE);
										tvCreat.setVisibility(View.GONE);
										mRlCreat.setVisibility(View.GONE);
									}
									EventBus.getDefault().post(new DoujinStateEvent(mFanInfos.fId,mFanInfos.updateState));
									mMyListAdapter.notifyDataSetChanged();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extras must then hold the new FanInfos under "fanInfo" (singular). It replaces
		// mFanInfos before the header is redrawn.
		if (resultCode == 20) {
			if (requestCode == REQUEST_CODE) {
				Bundle bundle = data.getExtras();
				mFanInfos = (FanInfos) bundle.getSerializable("fanInfo");
				initData();
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}


	/**
	 * tv_serialise and tv_end are listed, but initData replaces their listeners after binding.
	 * Only rl_share and tv_creat reach this switch.
	 */
	@OnClick({R.id.rl_share, R.id.tv_serialise, R.id.tv_end, R.id.tv_creat})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_share:
				Intent intent = ShareStartUtil.getIntent(this);
				Bundle bundle = new Bundle();
				// An "&" is appended after shareUrl, so shareUrl is expected to carry a query
				// string already. The channel value comes from PackageUtils.getMetaData under
				// UMENG_CHANNEL.
				bundle.putString("webpageUrl", shareUrl + "&clientType=A&channel=" + PackageUtils.getMetaData(App.context, "UMENG_CHANNEL"));
				bundle.putString("description", mFanInfos.fanDesc);
				bundle.putString("title",mFanInfos.fanName);
				bundle.putString("thumbImageUrl", mFanInfos.coverUrl);
				intent.putExtras(bundle);
				intent.putExtra("user_action","share");
				intent.putExtra("hasChat",true);
				intent.putExtra("fId",mFanInfos.fId);
				intent.putExtra("fanShare",true);
				startActivity(intent);
				break;
			case R.id.tv_creat:
				checkRoleList();
				break;
		}
	}

	/**
	 * Fetches the role list before opening EditDoujinDetailActivity with isSecond, because that
	 * screen receives the roles as an extra. Nothing opens if the request fails or the result is
	 * not success.
	 */
	private void checkRoleList() {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			new NetworkTask.Builder().direct(App.SERVER_URL+"fan/roleinfolist")
					.addParam("account",App.getUserInfo().getAccount())
					.addParam("token",App.getUserInfo().token)
					.addParam("fId",mFanInfos.fId)
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							FanRoleResponse roleResponse = fromJson(response, FanRoleResponse.class);
							if (roleResponse.isSuccess()){
								Intent intent = new Intent(DoujinDetailActivity.this, EditDoujinDetailActivity.class);
								intent.putExtra("isSecond", true);
								intent.putExtra("fId", mFanInfos.fId);
								intent.putExtra("roleList",(Serializable) roleResponse.data.fanRoleList);
								// Limits go on only when at least one is positive. For example,
								// limitItems 50 and limitWords 0 send both values with "limit"
								// true, while both 0 sends no limit extras.
								if (limitItems>0||limitWords>0) {
									intent.putExtra("limitItems",limitItems);
									intent.putExtra("limitWords",limitWords);
									intent.putExtra("limit",true);
								}
								// The fan type is filled in by the fan/info reply, so it is empty
								// until that reply arrives.
								if (!TextUtils.isEmpty(mFanInfos.getFanType())){
									intent.putExtra("fanTagType",mFanInfos.getFanType());
								}
								startActivity(intent);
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
	 * position is the row index captured when the pencil was tapped. On success the title is set
	 * on that list entry and mTitleDialog, the most recently opened rename dialog, is dismissed.
	 * On a failed result the dialog stays open and the server's desc is shown after
	 * Util.unicode2String.
	 */
	private void commitTitle(String fcId, final String title, final int position) {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			new NetworkTask.Builder().direct(App.SERVER_URL + "fan/updatechapter")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().token)
					.addParam("fcId", fcId)
					.addParam("chapterTitle", title)
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							SimpleResponse simpleResponse = fromJson(response, SimpleResponse.class);
							if (StateCode.SUCC.getCode().equals(simpleResponse.getResult())) {
								mTitleDialog.dismiss();
								toast("提交成功");
								list.get(position).setChapterTitle(title);
								mMyListAdapter.notifyDataSetChanged();
							} else {
								toast(Util.unicode2String(simpleResponse.getDesc()));
							}
						}

						@Override
						public void onFailure(Exception e) {
							toast("系统异常，请稍后再试");
							e.printStackTrace();
						}
					}).build().execute();
		}
	}


	/**
	 * Draws each chapter of the shared list with its number, counts, publish state, retention and
	 * row actions. The row actions call back into the activity's network methods.
	 */
	private class MyListAdapter extends BaseAdapter {
		private Context context;
		private List<FanChapterInfo> data;
		public MyListAdapter(Context context, List<FanChapterInfo> list) {
			this.context = context;
			data = list;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so a row's id changes when an earlier chapter is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyViewHolder holder;
			// A new row is inflated and its views cached in the tag; recycled rows reuse the
			// cached holder. Every view state and listener is therefore reset below for the
			// current position.
			if (convertView == null) {
				holder = new MyViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.doujin_item_list, null);
				holder.mTvListNum = (TextView) convertView.findViewById(R.id.tv_list_num);
				holder.mTvFontNum = (TextView) convertView.findViewById(R.id.tv_font_num);
				holder.mTvCommit = (TextView) convertView.findViewById(R.id.tv_commit);
				holder.mRlCommit = (RelativeLayout) convertView.findViewById(R.id.rl_commit);
				holder.mTvUp = (TextView) convertView.findViewById(R.id.tv_uporcomit);
				holder.mTvClick = (TextView) convertView.findViewById(R.id.tv_click);
				holder.mTvAdvice = (TextView) convertView.findViewById(R.id.tv_advice);
				holder.mLlEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
				holder.mTeDel = (TextView) convertView.findViewById(R.id.tv_delete);
				holder.mChapterName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
				holder.mSave = (TextView) convertView.findViewById(R.id.tv_save);
				holder.mPen = (ImageView) convertView.findViewById(R.id.iv_pen);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}
			// Only the first row, the newest chapter, shows the advice text.
			if (position == 0) {
				holder.mTvAdvice.setVisibility(View.VISIBLE);
			} else {
				holder.mTvAdvice.setVisibility(View.GONE);
			}
			initData(data.get(position), position, holder);
			// Listeners are set again on every bind so they capture this position. Otherwise a
			// recycled row would act on the chapter it showed before.
			holder.mPen.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					String chapterName = "";
					if (TextUtils.isEmpty(data.get(position).getChapterTitle())) {
						chapterName = "";
					} else {
						chapterName = data.get(position).getChapterTitle();
					}
					// Kept in mTitleDialog so commitTitle can dismiss it once the server accepts
					// the new title. Opening another rename dialog replaces the reference.
					mTitleDialog = new FanChapterNameDialog(DoujinDetailActivity.this, chapterName);
					FanChapterNameDialog titleDialog = mTitleDialog;
					titleDialog.show();
					boolean tracked = false;
					if (VdsAgent.isRightClass("com/ixtetor/dialog/FanChapterNameDialog", "show", "()V", "android/app/Dialog")) {
						VdsAgent.showDialog((Dialog) titleDialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/FanChapterNameDialog", "show", "()V", "android/widget/Toast")) {
						VdsAgent.showToast((Toast) (Object) titleDialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/FanChapterNameDialog", "show", "()V", "android/app/TimePickerDialog")) {
						VdsAgent.showDialog((TimePickerDialog) (Object) titleDialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/FanChapterNameDialog", "show", "()V", "android/widget/PopupMenu")) {
						VdsAgent.showPopupMenu((PopupMenu) (Object) titleDialog);
					}
					mTitleDialog.setTitleListen(new FanChapterNameDialog.CommitTitleListen() {
						@Override
						public void commitTitleListener(String chapterTitle) {
							commitTitle(data.get(position).getFcId(), chapterTitle, position);
						}
					});
				}
			});
			holder.mTeDel.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Deletion is blocked only when chapterListResponse exists and its
					// isAbleDelete is "N". When the screen was opened without isSec, that response
					// is null and the delete dialog always opens.
					if (data != null && data.get(position) != null && chapterListResponse != null && "N".equals(chapterListResponse.data.getIsAbleDelete())) {
						Toast toast = Toast.makeText(context, "征文活动已结束，不能删除内容", Toast.LENGTH_SHORT);
						toast.show();
						if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast(toast);
						}
					} else {
						boolean isLast = false;
						// isLast tells the dialog this is the only chapter. Deleting it makes
						// deleteItem empty the list and finish the screen.
						if (data.size() == 1) {
							isLast = true;
						} else {
							isLast = false;
						}
						DeleteafanDialog deleteafanDialog = new DeleteafanDialog(DoujinDetailActivity.this, isLast);
						deleteafanDialog.show();
						boolean tracked = false;
						if (VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V", "android/app/Dialog")) {
							VdsAgent.showDialog((Dialog) deleteafanDialog);
							tracked = true;
						}
						if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast((Toast) (Object) deleteafanDialog);
							tracked = true;
						}
						if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V", "android/app/TimePickerDialog")) {
							VdsAgent.showDialog((TimePickerDialog) (Object) deleteafanDialog);
							tracked = true;
						}
						if (!tracked && VdsAgent.isRightClass("com/ixtetor/dialog/DeleteafanDialog", "show", "()V", "android/widget/PopupMenu")) {
							VdsAgent.showPopupMenu((PopupMenu) (Object) deleteafanDialog);
						}
						deleteafanDialog.setDelListener(new DeleteafanDialog.DelListener() {
							@Override
							public void delItem() {
								deleteItem(data.get(position), position);
							}
						});
					}
				}
			});
			return convertView;
		}

		/**
		 * Chapter numbers count down from the list size because the newest chapter comes first.
		 * With 5 chapters, position 0 shows chapter 5 and position 4 shows chapter 1.
		 */
		private void initData(final FanChapterInfo infoList, final int position, final MyViewHolder holder) {
			int num = data.size() - position;
			holder.mTvListNum.setText("第" + num + "话");
			holder.mTvFontNum.setText(infoList.getWordCnt() + "字／" + infoList.getItemCnt() + "条");
			holder.mTvCommit.setText(infoList.getAddState().equals("1") ? "未发布" : "已发布");
			// addState "1" gets an enabled publish action and "2" an enabled take-down action. "3"
			// shows the under-review label with the button disabled.
			if (infoList.getAddState().equals("1")) {
				holder.mTvUp.setText("发布");
				holder.mTvUp.setEnabled(true);
			} else if (infoList.getAddState().equals("2")) {
				holder.mTvUp.setText("下架");
				holder.mTvUp.setEnabled(true);
			} else if (infoList.getAddState().equals("3")) {
				holder.mTvUp.setText("审核中");
				holder.mTvUp.setEnabled(false);
			}
			// Retention is hidden on every row when the last entry (the first chapter) is
			// unpublished, under review or has no reads. Otherwise it is hidden only for rows that
			// are unpublished, under review, or have zero reads or zero items. The zero checks
			// also keep the divisions below away from a zero divisor.
			if (data.size() > 0) {
				if (data.get(data.size() - 1).getAddState().equals("1") || data.get(data.size() - 1).getAddState().equals("3") || data.get(data.size() - 1).getReadingAmt() == 0) {
					holder.mSave.setVisibility(View.GONE);
				} else {
					if (infoList.getAddState().equals("1") || infoList.getAddState().equals("3")) {
						holder.mSave.setVisibility(View.GONE);
					} else {
						if (mFirstChapterReadingAmt == 0 || infoList.getReadingAmt() == 0 || "0".equals(infoList.getItemCnt())) {
							holder.mSave.setVisibility(View.GONE);
						} else {
							DecimalFormat df = new DecimalFormat(".00");
							// Reads per item keep their fraction. For example, 255 reads / 10
							// items = 25.5, and 25.5 / 100 first-chapter reads * 100 gives "25.50".
							float f = (float) infoList.getReadingAmt()/ Integer.valueOf(infoList.getItemCnt());
							// DecimalFormat(".00") prints no leading zero, so a value below one
							// such as 0.5 becomes ".50". A result that rounds to zero gives ".00",
							// which the next check treats as nothing to show.
							String p = df.format((f/ mFirstChapterReadingAmt) * 100);
							if (p.equals(".00")) {
								holder.mSave.setVisibility(View.GONE);
							} else {
								holder.mSave.setVisibility(View.VISIBLE);
								holder.mSave.setText("留存率"+p+"%");
							}

						}
					}
				}
			}else {
				holder.mSave.setVisibility(View.GONE);
			}
			holder.mTvClick.setText("点击" + infoList.getReadingAmt());

			// An untitled chapter shows the grey hint only while unpublished, since the rename
			// pencil is offered only in state "1". A titled chapter always shows its title in dark
			// grey.
			if (TextUtils.isEmpty(data.get(position).getChapterTitle())) {
				holder.mChapterName.setText("点击铅笔为该话起名");
				holder.mChapterName.setTextColor(Color.parseColor("#9b9b9b"));
				if (infoList.getAddState().equals("1")) {
					holder.mChapterName.setVisibility(View.VISIBLE);
					holder.mPen.setVisibility(View.VISIBLE);
				} else {
					holder.mChapterName.setVisibility(View.GONE);
					holder.mPen.setVisibility(View.GONE);
				}
			} else {
				holder.mChapterName.setVisibility(View.VISIBLE);
				holder.mChapterName.setText(data.get(position).getChapterTitle());
				holder.mChapterName.setTextColor(Color.parseColor("#4a4a4a"));
				if (infoList.getAddState().equals("1")) {
					holder.mPen.setVisibility(View.VISIBLE);
				} else {
					holder.mPen.setVisibility(View.GONE);
				}
			}
			// Editing a chapter's content is offered only while it is unpublished.
			if (infoList.getAddState().equals("1")) {
				holder.mLlEdit.setVisibility(View.VISIBLE);
			} else {
				holder.mLlEdit.setVisibility(View.GONE);
			}
			holder.mLlEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (data != null && data.get(position) != null && chapterListResponse != null && "N".equals(chapterListResponse.data.getIsAbleDelete())) {
						Toast toast = Toast.makeText(context, "征文活动已结束，不能编辑", Toast.LENGTH_SHORT);
						toast.show();
						if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast(toast);
						}
					} else {
						editItemInfo(infoList);
					}
				}
			});
			holder.mTvUp.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Only take-down is blocked by the isAbleDelete "N" flag; publishing still
					// goes to changAddState. The check reads the button label, which was set from
					// addState earlier in this method.
					if (holder.mTvUp.getText().toString().equals("下架") && chapterListResponse != null && "N".equals(chapterListResponse.data.getIsAbleDelete())) {
						Toast toast = Toast.makeText(context, "征文活动已结束，不能下架", Toast.LENGTH_SHORT);
						toast.show();
						if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
							VdsAgent.showToast(toast);
						}
					} else {
						changAddState(infoList.getAddState(), infoList.getFcId(), position);
					}
				}
			});
		}
		private class MyViewHolder {
			private RelativeLayout mRlCommit;
			private TextView mTvListNum;
			private TextView mTvFontNum;
			private TextView mTvCommit;
			private TextView mTvUp;
			private TextView mTvClick;
			private TextView mTvAdvice;
			private LinearLayout mLlEdit;
			private TextView mTeDel;
			private TextView mChapterName;
			private TextView mSave;
			private ImageView mPen;
		}
	}

	/**
	 * position is the row index from when the delete dialog opened. On Result "0" that entry is
	 * removed. Removing the last entry finishes the screen and posts DeleteFanChapterEvent with
	 * the fan id.
	 */
	private void deleteItem(final FanChapterInfo fanChapterInfo, final int position) {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			new NetworkTask.Builder().direct(App.SERVER_URL + "fan/delchapter")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().token)
					.addParam("fcId", fanChapterInfo.getFcId())
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
								String result = jsonObject.optString("Result");
								if (result.equals("0")) {
									list.remove(position);
									mMyListAdapter.notifyDataSetChanged();
									if (list.size() == 0) {
										finish();
										EventBus.getDefault().post(new DeleteFanChapterEvent(mFanInfos.fId));
									}
									// totalEpisode must hold an integer string: "12" becomes "11",
									// and the total label is redrawn. This also runs after
									// finish() when the list has just emptied.
									mFanInfos.totalEpisode = String.valueOf(Integer.valueOf(mFanInfos.totalEpisode)-1);
									tvTotalNum.setText("共"+mFanInfos.totalEpisode+"话");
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
	 * Sends action "2" (publish) for a chapter in state "1" and action "1" for any other state. On
	 * Result "0" the local state follows the request: a take-down sets "1", a chapter under review
	 * stays "3" and opens CommitDoujinActivity, and a publish sets "2" and opens the share screen.
	 */
	private void changAddState(final String addState, String fcId, final int position) {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			showOrHideLoading(true);
			new NetworkTask.Builder().direct(App.SERVER_URL + "fan/commitcheckchapter")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().token)
					.addParam("fcId", fcId)
					.addParam("action", addState.equals("1") ? "2" : "1")
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							try {
								// The loading view is hidden before any parsing, so no branch or
								// parse failure leaves it showing.
								showOrHideLoading(false);
								JSONObject jsonObject = new JSONObject(response);
								String result = jsonObject.optString("Result");
								DoujinCommitResponse fanResponse = fromJson(response, DoujinCommitResponse.class);
								Intent intent = new Intent(DoujinDetailActivity.this, CommitDoujinActivity.class);
								if (result.equals("0")) {
									if (addState.equals("2")) {
										list.get(position).setAddState("1");
										toast("下架成功");
									} else if (addState.equals("3")) {
										list.get(position).setAddState("3");
										intent.putExtra("error",(Serializable) fanResponse.mData.errorMsg);
										intent.putExtra("success",true);
										startActivity(intent);
									} else {
										list.get(position).setAddState("2");
										Intent intent1 = ShareStartUtil.getIntent(DoujinDetailActivity.this);
										Bundle bundle = new Bundle();
										// The chapter's own shareUrl is preferred. When it is
										// empty, the fan's shareUrl from fan/info is used, with
										// the same channel suffix as the header share button.
										if (list != null && list.size() > position && !TextUtils.isEmpty(list.get(position).getShareUrl())) {
											bundle.putString("webpageUrl", list.get(position).getShareUrl() + "&clientType=A&channel=" + PackageUtils.getMetaData(App.context, "UMENG_CHANNEL"));
										} else {
											bundle.putString("webpageUrl", shareUrl + "&clientType=A&channel=" + PackageUtils.getMetaData(App.context, "UMENG_CHANNEL"));
										}
										bundle.putString("description",mFanInfos.fanDesc);
										bundle.putString("title",mFanInfos.fanName);
										bundle.putString("thumbImageUrl",null);
										intent1.putExtras(bundle);
										intent1.putExtra("user_action","share");
										intent1.putExtra("success",true);
										intent1.putExtra("error",(Serializable) fanResponse.mData.errorMsg);
										intent1.putExtra("isFan",true);
										intent1.putExtra("hasChat",true);
										intent1.putExtra("fId",mFanInfos.fId);
										// This extra goes on intent1, the share intent that is
										// started.
										intent1.putExtra("fanShare",true);
										startActivity(intent1);

									}
									mMyListAdapter.notifyDataSetChanged();
								} else if (result.equals("170019")) {
									list.get(position).setAddState("3");
									intent.putExtra("error",(Serializable) fanResponse.mData.errorMsg);
									intent.putExtra("success",true);
									startActivity(intent);
									mMyListAdapter.notifyDataSetChanged();
								} else if(result.equals("170001")){
									toast("操作失败，请退出后重新操作");
									finish();
								}else {
									intent.putExtra("error",(Serializable) fanResponse.mData.errorMsg);
									intent.putExtra("success",false);
									startActivity(intent);
								}
							} catch (JSONException e) {
								showOrHideLoading(false);
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Exception e) {
							showOrHideLoading(false);
							e.printStackTrace();
						}
					}).build().execute();
		}
	}

	/**
	 * Loads the chapter's roles and item contents, then opens EditDoujinDetailActivity in edit
	 * mode. The limits come from this reply rather than from the fan/info fields and are passed
	 * only when one is positive. The loading view is hidden on both success and failure.
	 */
	private void editItemInfo(final FanChapterInfo infoList) {
		if (!isNetworkConnected()) {
			toast("您的网络未连接");
		} else {
			showOrHideLoading(true);
			new NetworkTask.Builder().direct(App.SERVER_URL+"fan/chapteriteminfo")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token",App.getUserInfo().token)
					.addParam("fId",mFanInfos.fId)
					.addParam("fcId",infoList.getFcId())
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							showOrHideLoading(false);
							FanRoleAndChapterResponse roleAndChapterResponse = fromJson(response, FanRoleAndChapterResponse.class);
							if (roleAndChapterResponse.isSuccess()){
								Intent intent = new Intent(DoujinDetailActivity.this, EditDoujinDetailActivity.class);
								intent.putExtra("roleList", (Serializable) roleAndChapterResponse.data.fanRoleList);
								intent.putExtra("conList", (Serializable) roleAndChapterResponse.data.fanChapterItemInfoList);
								intent.putExtra("isEdit", true);
								intent.putExtra("fcId", infoList.getFcId());
								intent.putExtra("fId", mFanInfos.fId);
								if (roleAndChapterResponse.data.getLimitItems()>0||roleAndChapterResponse.data.getLimitWords()>0) {
									intent.putExtra("limitItems",roleAndChapterResponse.data.getLimitItems());
									intent.putExtra("limitWords",roleAndChapterResponse.data.getLimitWords());
									intent.putExtra("limit",true);
								}
								if (!TextUtils.isEmpty(mFanInfos.getFanType())){
									intent.putExtra("fanTagType",mFanInfos.getFanType());
								}
								startActivity(intent);
							}

						}

						@Override
						public void onFailure(Exception e) {
							e.printStackTrace();
							showOrHideLoading(false);
						}
					}).build().execute();
		}
	}
}
