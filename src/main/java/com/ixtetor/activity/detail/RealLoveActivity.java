/*
 * Shows a paged ranking of the followers that the user/getreallovefollowers endpoint returns for
 * the account passed in the intent, with the first three in one header row and the rest as
 * numbered rows. The activity binds its views and gives its list to TrueloveAdapter, which issues
 * no separate first request: when the RecyclerView asks for the view type of the last position and
 * paging is still enabled, the adapter starts the next page request. Each response adds to the
 * shared list, advances or ends paging, updates the total header and calls notifyDataSetChanged,
 * and the layout pass that follows may request the next page.
 */
package com.ixtetor.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.GetTreallove;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.CompanyUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.Util;
import com.ixtetor.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class RealLoveActivity extends BaseActivity {
	private static final String TAG = RealLoveActivity.class.getSimpleName();

	private Toolbar mToolbar;
	private TextView mTextViewTitle;
	private RecyclerView recyclerView;
	private TextView lovejournal;
	private LinearLayout mTotalLayout;
	private String applyId;//请求传的oprAccount
	/**
	 * The same list instance is passed to the adapter, so rows appended by the adapter's responses
	 * are what the activity holds; indices 0 to 2 fill the header row and index 3 onward fill the
	 * numbered rows.
	 */
	private ArrayList<GetTreallove.Treallove.Trealdata> truedata = new ArrayList<>();
	private TrueloveAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truel);
		initView();
		initData();
	}

	public void initView() {
		recyclerView =(RecyclerView) findViewById(R.id.recyclerView);
		lovejournal = (TextView) findViewById(R.id.lovejournal);
		mTotalLayout = (LinearLayout) findViewById(R.id.total_layout);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mTextViewTitle = (TextView) findViewById(R.id.title);
	}

	public void initData() {
		mTextViewTitle.setText("真爱粉排行");
		mToolbar.setNavigationIcon(R.drawable.ic_return_white_black);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onBackPressed();
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(RealLoveActivity.this));
		adapter = new TrueloveAdapter(RealLoveActivity.this, truedata);
		// applyId is read here, before the adapter is attached; attaching leads to the first
		// layout pass, whose getItemViewType call sends the first request with applyId as
		// oprAccount.
		applyId = getIntent().getStringExtra("account");
		recyclerView.setAdapter(adapter);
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
	 * Lays out position 0 as the top-three header, then one normal row per follower from the
	 * fourth on, then one footer that shows loading, no more, or the empty view.
	 */
	class TrueloveAdapter extends RecyclerView.Adapter{


		private Context context;
		private LayoutInflater inflater;


		/**
		 * Types 2, 3 and 4 all use FooterViewHolder and differ only in the layout inflated for
		 * them.
		 */
		public static final int VIEW_TYPE_TOP = 0;
		public static final int VIEW_TYPE_NORMAL = 1;
		public static final int VIEW_TYPE_LOADING = 2;
		public static final int VIEW_TYPE_NO_MORE = 3;
		public static final int VIEW_TYPE_EMPTY_VIEW = 4;

		/**
		 * Page number sent with the next request; it starts at 1 and is incremented only after a
		 * full page arrives.
		 */
		private int pageNow = 1;
		ArrayList<GetTreallove.Treallove.Trealdata> truedata;

		/**
		 * Set to false after a short page, a non-zero Result, a parse error or a network failure,
		 * and nothing here sets it back, so once off the footer stays as the no-more or empty
		 * view.
		 */
		private boolean mIsLoadMoreEnabled = true;
		/**
		 * Guards against duplicate requests, since getItemViewType can be called many times for
		 * the footer position while one request is still in flight.
		 */
		private boolean mIsLoadingMore = false;

		private TrueloveAdapter(Context context, ArrayList<GetTreallove.Treallove.Trealdata> truedata){
			this.context = context;
			this.truedata = truedata;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Stays null only for a view type outside the five constants, which getItemViewType
			// never returns.
			RecyclerView.ViewHolder holder = null;
			switch (viewType) {
				case VIEW_TYPE_TOP:
					View topView = inflater.inflate(R.layout.item_truelove_top, parent, false);
					holder = new TopViewHolder(topView);
					break;
				case VIEW_TYPE_NORMAL:
					View normalView = inflater.inflate(R.layout.item_truelove_normal, parent, false);
					holder = new NormalViewHolder(normalView);
					break;
				case VIEW_TYPE_LOADING:
					View loadingView = inflater.inflate(R.layout.layout_loading_more, parent, false);
					holder = new FooterViewHolder(loadingView);
					break;
				case VIEW_TYPE_NO_MORE:
					View noMoreView = inflater.inflate(R.layout.layout_no_more, parent, false);
					holder = new FooterViewHolder(noMoreView);
					break;
				case VIEW_TYPE_EMPTY_VIEW:
					View emptyView = inflater.inflate(R.layout.layout_empty_view, parent, false);
					ImageView img = (ImageView) emptyView.findViewById(R.id.img);
					TextView description = (TextView) emptyView.findViewById(R.id.description);
					img.setImageResource(R.drawable.jnw_img_empty_truelove_fans);
					description.setText(getString(R.string.description_no_truelove));
					holder = new FooterViewHolder(emptyView);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Footer types need no binding because their layouts carry fixed content.
			if (getItemViewType(position) == VIEW_TYPE_TOP) {
				TopViewHolder topViewHolder = ((TopViewHolder) holder);
				topViewHolder.bind();
			} else if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
				NormalViewHolder normalViewHolder = ((NormalViewHolder) holder);
				normalViewHolder.bind(position);
			}
		}


		@Override
		public int getItemCount() {
			// Worked counts: 0 followers give 1 (footer only); 1 to 3 give 2 (header plus footer);
			// 10 give 9, that is header, seven rows for followers 4 to 10, and the footer.
			return truedata.size() == 0 ? 1:(truedata.size() <= 3 ? 2 : truedata.size()-1);
		}

		@Override
		public int getItemViewType(int position) {
			int ret;
			// The last position is always the footer, whatever the data size.
			if (position == getItemCount() - 1) {
				// A count of 1 means the list is still empty, so once paging stops the footer
				// becomes the empty view rather than the no-more view.
				if (getItemCount() == 1) {
					if (mIsLoadMoreEnabled) {
						ret = VIEW_TYPE_LOADING;
						if (!mIsLoadingMore) {
							// Calling this from getItemViewType is what drives paging: each layout
							// pass that reaches the footer fetches the next page if none is in
							// flight.
							onLoadMore();
						}
					} else {
						ret = VIEW_TYPE_EMPTY_VIEW;
					}
				} else {
					if (mIsLoadMoreEnabled) {
						ret = VIEW_TYPE_LOADING;
						if (!mIsLoadingMore) {
							onLoadMore();
						}
					} else {
						ret = VIEW_TYPE_NO_MORE;
					}
				}

			} else {
				// Every position between the header and the footer is a normal row.
				ret = position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_NORMAL;
			}
			return ret;
		}


		public void onLoadMore() {
			// Set before the request starts so that layout passes during the request do not send
			// it again.
			mIsLoadingMore = true;
			Getlove();
		}

		public void Getlove(){
			// The request carries the signed-in user's account and token, the viewed account, and
			// pageNow as a string.
			final String url = App.SERVER_URL + "user/getreallovefollowers";
			new NetworkTask.Builder()
					.direct(url)
					.addParam("applyAccount", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().getToken())
					.addParam("oprAccount", applyId)
					.addParam("pageNow", pageNow + "")
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String response) {
							try {
								Log.d(TAG, "response=" + response);
								// Cleared first so that every outcome of this response releases
								// the guard.
								mIsLoadingMore = false;
								JSONObject jsonObject = new JSONObject(response);
								String result = jsonObject.optString("Result");
								jsonObject.optString("Desc");
								// A Result of "0" is treated as success; any other value ends
								// paging without touching the list.
								if ("0".equals(result)) {
									JSONObject json = jsonObject.optJSONObject("Data");
									String amount = json.optString("rewardNums");
									// A total of "0" hides the header line; otherwise it shows the
									// total formatted by CompanyUtil.Companynum.
									if ("0".equals(amount)) {
										mTotalLayout.setVisibility(View.GONE);
									} else {
										mTotalLayout.setVisibility(View.VISIBLE);
										lovejournal.setText("历史累计" + CompanyUtil.Companynum(amount) + " 魅力值");
									}
									String currentSize = json.optString("currentSize");
									String pageSize = json.optString("pageSize");
									ArrayList<GetTreallove.Treallove.Trealdata> tems = new Gson().fromJson(json.optString("realLoveFollowerList"), new TypeToken<ArrayList<GetTreallove.Treallove.Trealdata>>() {
									}.getType());
									truedata.addAll(tems);
									// A full page (for example currentSize "20" with pageSize
									// "20") means more may follow, so the page number moves on; a
									// short one such as "7" marks the last page. Both are compared
									// as strings.
									if (currentSize.equals(pageSize)) {
										pageNow++;
									} else {
										mIsLoadMoreEnabled = false;
									}
									// Rebuilds every row, and the layout pass that follows asks
									// for the footer type again, which may fetch the next page.
									notifyDataSetChanged();
								} else {
									mIsLoadMoreEnabled = false;
									notifyDataSetChanged();
								}

							} catch (Exception e) {
								// A missing Data object or follower list raises an exception that
								// lands here, which ends paging like a failed response.
								e.printStackTrace();
								mIsLoadingMore = false;
								mIsLoadMoreEnabled = false;
								notifyDataSetChanged();
							}
						}

						@Override
						public void onFailure(Exception e) {
							// A network failure ends paging, so the footer shows the empty or
							// no-more view instead of loading forever.
							e.printStackTrace();
							mIsLoadMoreEnabled = false;
							mIsLoadingMore = false;
							notifyDataSetChanged();
						}
					}).build().execute();
		}



		class TopViewHolder extends RecyclerView.ViewHolder {

			private CircleImageView oneIcon;
			private CircleImageView twoIcon;
			private CircleImageView threeIcon;
			private TextView oneName;
			private TextView twoName;
			private TextView threeName;
			private TextView oneLevel;
			private TextView twoLevel;
			private TextView threelvel;
			private TextView journalone;
			private TextView journaltwo;
			private TextView journalthree;
			private RelativeLayout trueloveTwo;
			private RelativeLayout trueloveThree;
			private ImageView two;
			private ImageView three;

			public TopViewHolder(View itemView) {
				super(itemView);
				oneIcon = (CircleImageView) itemView.findViewById(R.id.one_icon);
				twoIcon = (CircleImageView) itemView.findViewById(R.id.two_icon);
				threeIcon = (CircleImageView) itemView.findViewById(R.id.three_icon);
				oneName = (TextView) itemView.findViewById(R.id.one_name);
				twoName = (TextView) itemView.findViewById(R.id.two_name);
				threeName = (TextView) itemView.findViewById(R.id.three_name);
				oneLevel = (TextView) itemView.findViewById(R.id.one_level);
				twoLevel = (TextView) itemView.findViewById(R.id.two_level);
				threelvel = (TextView) itemView.findViewById(R.id.three_level);
				journalone = (TextView) itemView.findViewById(R.id.one_exceptional);
				journaltwo = (TextView) itemView.findViewById(R.id.two_exceptional);
				journalthree = (TextView) itemView.findViewById(R.id.three_exceptional);		
				trueloveTwo = (RelativeLayout) itemView.findViewById(R.id.truelove_two);
				trueloveThree = (RelativeLayout) itemView.findViewById(R.id.truelove_three);
				two= (ImageView) itemView.findViewById(R.id.bounty_two);
				three = (ImageView) itemView.findViewById(R.id.bounty_three);
				// The holder is stored as the view's tag; getTag is not read in this class.
				itemView.setTag(this);
			}

			public void bind() {
				// The second and third slots start hidden and are shown only when the loop reaches
				// a follower for them, so with one or two followers the empty slots stay hidden;
				// the first slot is never hidden here.
				twoIcon.setVisibility(View.GONE);
				trueloveTwo.setVisibility(View.GONE);
				two.setVisibility(View.GONE);
				trueloveThree.setVisibility(View.GONE);
				threeIcon.setVisibility(View.GONE);
				three.setVisibility(View.GONE);
				// Stops at three followers or at the end of the list, whichever comes first.
				for (int i = 0; i < truedata.size() && i < 3; i++) {
					GetTreallove.Treallove.Trealdata data = truedata.get(i);
					switch (i) {
						case 0:
							GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), oneIcon);
							oneIcon.setBorderColor(getResources().getColor(R.color.app_red));
							oneIcon.setBorderWidth(1);
							oneName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
							Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
							journalone.setText(span);
							// A blank level number is shown as LV.1.
							oneLevel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());

							//item点击
							oneIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									// The account is read from the list at click time rather than
									// captured when the row is bound.
									UserInfoActivity.startSelf(context, truedata.get(0).getFollowerAccount());
								}
							});
							break;
						case 1:
							twoIcon.setVisibility(View.VISIBLE);
							trueloveTwo.setVisibility(View.VISIBLE);
							two.setVisibility(View.VISIBLE);
							GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), twoIcon);
							twoIcon.setBorderColor(getResources().getColor(R.color.app_red));
							twoIcon.setBorderWidth(1);
							twoName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
							Spanned span1 = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
							journaltwo.setText(span1);
							twoLevel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());
							//item点击
							twoIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									UserInfoActivity.startSelf(context, truedata.get(1).getFollowerAccount());
								}
							});
							break;
						case 2:
							trueloveThree.setVisibility(View.VISIBLE);
							threeIcon.setVisibility(View.VISIBLE);
							three.setVisibility(View.VISIBLE);
							GlideUtil.setAvatar(data.getFollowerHeadImgUrl(), threeIcon);
							threeIcon.setBorderColor(getResources().getColor(R.color.app_red));
							threeIcon.setBorderWidth(1);
							Spanned span2 = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(data.getFollowerRewardAmount()) + "</font>魅力值");
							threeName.setText(Util.isBlank(data.getFollowerUserNick()) ? getString(R.string.nameless) : data.getFollowerUserNick());
							journalthree.setText(span2);
							threelvel.setText(Util.isBlank(data.getFollowerLvNo()) ? "LV.1" : "LV." + data.getFollowerLvNo());
							//item点击
							threeIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									UserInfoActivity.startSelf(context, truedata.get(2).getFollowerAccount());
								}
							});
							break;
						default:
							break;
					}
				}
			}
		}

		class NormalViewHolder extends RecyclerView.ViewHolder {
			private CircleImageView Icon;
			private TextView Name;
			private TextView Level;
			private TextView journal;
			private TextView num;
			private RelativeLayout loveRl;

			public NormalViewHolder(View itemView) {
				super(itemView);
				Icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
				Name = (TextView) itemView.findViewById(R.id.name);
				Level = (TextView) itemView.findViewById(R.id.level);
				journal = (TextView) itemView.findViewById(R.id.journal);
				num = (TextView) itemView.findViewById(R.id.num);
				loveRl = (RelativeLayout) itemView.findViewById(R.id.truelove_normal);
				itemView.setTag(this);
			}

			public void bind(int position) {
				// Row positions start at 1, so adding 2 maps position 1 to index 3, the fourth
				// follower, just after the three shown in the header.
				final GetTreallove.Treallove.Trealdata datas = truedata.get(position+2);
				GlideUtil.setAvatar(datas.getFollowerHeadImgUrl(), Icon);
				Name.setText(Util.isBlank(datas.getFollowerUserNick()) ? getString(R.string.nameless) : datas.getFollowerUserNick());
				Spanned span = Html.fromHtml("贡献<font color=\"#ff3838\">" + CompanyUtil.Companynum(datas.getFollowerRewardAmount()) + "</font>魅力值");
				Level.setText(Util.isBlank(datas.getFollowerLvNo()) ? "LV.1" : "LV." + datas.getFollowerLvNo());
				journal.setText(span);
				// The shown rank is the index plus one: position 1 shows 4.
				num.setText("" + (position + 3));

				// Unlike the header, this listener captures the follower bound now, so a click
				// opens that follower's profile.
				loveRl.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						UserInfoActivity.startSelf(context, datas.getFollowerAccount());
					}
				});
			}
		}


		/**
		 * Used for the loading, no-more and empty rows, which are never bound.
		 */
		class FooterViewHolder extends RecyclerView.ViewHolder {
			public FooterViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

}
