/*
 * Shows one chapter comment as a header row above a paged list of its replies, and lets the user
 * like the comment, reply to it or to one reply, and report it. Opening the screen reads the
 * comment id from the intent, registers for delete events and shows the refresh indicator. Each
 * refresh or scroll to the bottom calls the reply-list request, which fills `datas` and, on page
 * 1, `mComment`, then redraws the adapter. Tapping a reply puts a drawn "回复<nick>:" chip in front
 * of the edit box, and `afterTextChanged` keeps `hint`, `input` and `currentTarget` in step with
 * what is typed. Replies posted here and net like changes go back to the caller as the activity
 * result.
 */
package com.ixtetor.activity.doujin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.CommentReply;
import com.ixtetor.bean.SimpleResponse;
import com.ixtetor.bean.TopComment;
import com.ixtetor.dialog.ReportDialog;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.DeleteCommentEvent;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.jnwtv.personal.UserInfoActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.DensityUtil;
import com.ixtetor.util.GlideUtil;
import com.ixtetor.util.JsonUtil;
import com.ixtetor.util.Log;
import com.ixtetor.util.TimeUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.ixtetor.view.CircleImageView;
import com.ixtetor.view.VerticalImageSpan;
import com.ixtetor.view.swipelayout.OnRefreshListener;
import com.ixtetor.view.swipelayout.SwipeRefreshExpandLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FanMoreCommentActivity extends BaseActivity implements View.OnClickListener,
		OnRefreshListener, TextWatcher {
	protected static final String TAG = FanMoreCommentActivity.class
			.getSimpleName();
	private CommentdetailsAdapter adapter;
	/**
	 * Next page to request: reset to 1 on refresh, and raised only after a full page arrives.
	 */
	private int pageNow = 1;
	/**
	 * True while the last page came back full. It adds a footer row to the adapter count, allows
	 * scroll loading, and stops a newly posted reply from being appended to the list.
	 */
	private boolean mIsLoadMoreEnabled = false;
	/**
	 * Stops the scroll listener from firing a second page request. Cleared on every response, on
	 * failure and when there is no network.
	 */
	private boolean mIsLoadingMore = false;
	/**
	 * Reply rows. Row i sits at adapter position i + 1 because position 0 is the header.
	 */
	private ArrayList<CommentReply> datas = new ArrayList<>();
	private RecyclerView recyclerView;
	public SwipeRefreshExpandLayout mSwipeRefreshExpandLayout;
	private Button commentSend;
	private EditText commentEdit;
	private Toolbar mToolbar;
	private TextView mTextViewTitle;
	/**
	 * mPiId comes from the "fcId" extra. fccId is the comment id sent with the list, like, reply
	 * and report requests.
	 */
	private String mPiId, fccId;
	private String mnId;
	private ImageButton btRelease;
	private TopComment topData;
	/**
	 * Set when the adapter creates the header row, so the reply and delete handlers can update its
	 * count text without rebinding.
	 */
	private CommentdetailsAdapter.HeaderViewHolder headerViewHolder;

	/**
	 * The top comment. It is filled from "commentInfo" on page 1 or by QueryId, and read by the
	 * header, the like and reply requests and the back-to-work button.
	 */
	private TopComment.CommentData mComment;
	private ReportDialog mReportDialog;

	private TextView deleteTv, reply;
	private TextView mSave;
	/**
	 * From the "startIntent" extra. When true, a "返回作品" button is shown in the toolbar.
	 */
	private boolean startIntent;
	private String pcrId;
	/**
	 * Replies posted during this visit, returned to the caller in onBackPressed.
	 */
	private ArrayList<CommentReply> localCommentReplys = new ArrayList<>();

	/**
	 * Flipped on each successful like toggle, so liking and then unliking leaves it false and
	 * returns no change.
	 */
	private boolean praiseChanged = false;
	/**
	 * Reply-target state. `hint` is the "回复<nick>:" text at the start of the edit box, `input` is
	 * what the user typed after it, and `currentTarget` is the reply being answered, or null for
	 * the top comment.
	 */
	private CommentReply currentTarget;
	private boolean isSetHint = false;
	private String hint = "";
	private String input = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morecomments);
		mPiId = getIntent().getStringExtra("fcId");
		fccId = getIntent().getStringExtra("fccId");
		mnId = getIntent().getStringExtra("mnId");
		startIntent = getIntent().getBooleanExtra("startIntent", false);
		// Needed for onEventMainThread to receive delete events. onDestroy unregisters.
		EventBus.getDefault().register(this);
		initView();

	}

	public void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mSwipeRefreshExpandLayout = (SwipeRefreshExpandLayout) findViewById(R.id.comments_swipeRefreshLayout);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentSend = (Button) findViewById(R.id.btn_send);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mTextViewTitle = (TextView) findViewById(R.id.title);
		btRelease = (ImageButton) findViewById(R.id.bt_release);
		// The button ends up hidden a few lines below, but its listener stays attached to
		// onClick's report case.
		btRelease.setVisibility(View.VISIBLE);
		btRelease.setImageResource(R.drawable.ic_report);
		btRelease.setOnClickListener(this);
		commentSend.setOnClickListener(this);
		mTextViewTitle.setText("评论详情");
		btRelease.setVisibility(View.GONE);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.hideKeyboard(FanMoreCommentActivity.this);
				onBackPressed();
			}
		});
		initSaveTextView();

		// Passing true makes header name and avatar taps open getAccount(), and lets reply avatar
		// and name taps open profiles at all.
		adapter = new CommentdetailsAdapter(this, true);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				LinearLayoutManager manager = (LinearLayoutManager) recyclerView
						.getLayoutManager();
				int lastVisibleItem = manager
						.findLastCompletelyVisibleItemPosition();
				// Includes the header and, while paging, the footer. With 20 replies plus footer
				// the count is 22, so loading starts once position 21 is fully visible.
				int totalItemCount = adapter.getItemCount();
				// dy > 0 表示向下滑动
				if (dy > 0 && mIsLoadMoreEnabled
						&& lastVisibleItem == (totalItemCount - 1)
						&& !mIsLoadingMore) {
					// Set before the request so further scroll events arriving before the response
					// don't start the same page again.
					mIsLoadingMore = true;
					onLoadMore();
				}
			}
		});

		// The layout's own load-more is switched off. Paging is driven only by the scroll listener
		// above.
		mSwipeRefreshExpandLayout.setLoadMoreEnabled(false);
		mSwipeRefreshExpandLayout.setRefreshEnabled(true);

		mSwipeRefreshExpandLayout.setOnRefreshListener(this);
		// Posted so the indicator is set after the layout has been attached and laid out.
		mSwipeRefreshExpandLayout.post(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshExpandLayout.setRefreshing(true);
			}
		});
		commentEdit.addTextChangedListener(this);
	}

	private void initSaveTextView() {
		if (startIntent) {
			mSave = (TextView) findViewById(R.id.tv_save);
			mSave.setVisibility(View.VISIBLE);
			mSave.setText("返回作品");
			mSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FanMoreCommentActivity.this,
							DoujinNumActivity.class);
					// Reads fId from the loaded top comment, which page 1 of the reply list fills
					// in.
					intent.putExtra("fId", mComment.getfId());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Tapping a reply when no chip is shown, or when the chip names another reply, draws a new
	 * chip. Tapping the same reply again removes it and hides the keyboard.
	 */
	private void toggleHint(CommentReply data) {
		if (!isSetHint || (isSetHint && data != currentTarget)) {
			// Assigned before setText below, so afterTextChanged sees the new hint and keeps the
			// typed text in `input`.
			hint = "回复" + data.getOprUserNick() + ":";

			Paint paint = new Paint();
			paint.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.reply_text_size));
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#cccccc"));

			// The bitmap is the text width plus horizontal padding on both sides, and the text
			// size plus vertical padding above and below.
			int width = (int) paint.measureText(hint)
					+ getResources().getDimensionPixelSize(
							R.dimen.reply_hint_padding_horizontal) * 2;
			int height = (int) paint.getTextSize()
					+ getResources().getDimensionPixelSize(
							R.dimen.reply_hint_padding_vertical) * 2;

			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888); // 背景图片
			Canvas canvas = new Canvas(bitmap);

			// The teal background ends one padding past the nickname, leaving the trailing colon
			// outside it. For "回复Ann:" it covers "回复Ann" plus one padding.
			float right = paint.measureText(hint.substring(0,
					hint.length() - 1))
					+ getResources().getDimensionPixelSize(
							R.dimen.reply_hint_padding_horizontal);
			Paint bgPaint = new Paint();
			bgPaint.setAntiAlias(true);
			bgPaint.setStyle(Paint.Style.FILL);
			bgPaint.setColor(Color.parseColor("#007f7f"));

			canvas.drawRect(0, 0, right, height, bgPaint);

			int baseX = (int) (canvas.getWidth() / 2 - paint.measureText(hint)
					/ 2);
			// ascent is negative, so subtracting half of (descent + ascent) drops the baseline
			// enough to centre the glyphs vertically.
			int baseY = (int) (canvas.getHeight() / 2 - ((paint.descent() + paint
					.ascent()) / 2));
			canvas.drawText(hint, baseX, baseY, paint);

			// The hint characters stay in the text, with the bitmap drawn over them. That is what
			// lets afterTextChanged detect the chip with startsWith and strip it from the input.
			SpannableString spannableString = new SpannableString(hint + input);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, width, height);
			VerticalImageSpan span = new VerticalImageSpan(drawable);
			spannableString.setSpan(span, 0, hint.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			commentEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(commentEdit, 2);

			commentEdit.setText(spannableString);
			// Puts the cursor right after the chip so typing lands in `input`.
			commentEdit.setSelection(hint.length());
			isSetHint = true;
			currentTarget = data;
		} else if (isSetHint && data == currentTarget) {
			// Target and flag are cleared before setText. setText then triggers afterTextChanged,
			// which takes the plain input as the whole text while the old hint is still set.
			currentTarget = null;
			isSetHint = false;
			commentEdit.setText(input);
			hint = "";
			// 关闭键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Checks `input`, the text after any chip, so a chip with nothing typed after it is
			// rejected as empty.
			if (!Util.isNotBlank(input)) {
				Toast toast = Toast.makeText(this, "亲，请填写回复内容！",
						Toast.LENGTH_LONG);
				toast.show();
			} else if (commentEdit.getText().length() > 300) {
				Toast toast = Toast.makeText(this, "亲，请少于300个字！",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				replyComment();
			}
			break;
		case R.id.bt_release:
			Util.hideKeyboard(this);
			// The dialog's delete and reply rows call back into `listener` below.
			mReportDialog = ReportDialog.start(this, fccId, listener, "comment");
			deleteTv = (TextView) mReportDialog.findViewById(R.id.delete);
			reply = (TextView) mReportDialog.findViewById(R.id.reply);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Paging state is reset so the page-1 response clears `datas` and reloads the top comment.
		mIsLoadingMore = false;
		mIsLoadMoreEnabled = false;
		pageNow = 1;
		getQuerymoreCommentreply();
	}

	private void onLoadMore() {
		getQuerymoreCommentreply();
	}

	public void getQuerymoreCommentreply() {
		if (!Util.isNetworkConnected(this)) {
			// Cleared so a later scroll can try again.
			mIsLoadingMore = false;
			ToastUtil.show(getString(R.string.network_error));
			return;
		}
		String url = App.SERVER_URL + "fan/chaptercommentreplylist";
		new NetworkTask.Builder().direct(url)
				.addParam("token", App.getUserInfo().getToken())
				.addParam("account", App.getUserInfo().getAccount())
				.addParam("pageNow", pageNow + "").addParam("fccId", fccId)
				.listen(new INetworkListener() {

					@Override
					public void onSuccess(String response) {
						try {
							Log.d(TAG, "response=" + response);
							mSwipeRefreshExpandLayout.setRefreshing(false);
							mIsLoadingMore = false;
							JSONObject jsonObject = new JSONObject(response);
							String result = jsonObject.optString("Result");
							String desc = jsonObject.optString("Desc");
							// Result "0" means success. Any other value shows the Desc text
							// instead.
							if ("0".equals(result)) {
								JSONObject data = jsonObject
										.optJSONObject("Data");
								// If pageSize is missing or not a number, parseInt throws. The
								// catch logs it, and the list keeps its rows.
								int pageSize = Integer.parseInt(data
										.optString("pageSize"));
								int currentSize = Integer.parseInt(data
										.optString("currentSize"));
								// Only page 1 replaces the list and carries the top comment under
								// "commentInfo". Later pages just append.
								if (pageNow == 1) {
									datas.clear();
									Gson gson1 = new Gson();
									Type type1 = new TypeToken<TopComment.CommentData>() {}.getType();
									mComment = gson1.fromJson(
											data.optString("commentInfo")
													.toString(), type1);
								}
								// A full page means more may follow. With pageSize 20, a
								// currentSize of 20 enables the footer and moves to page 2, while
								// 7 ends paging and drops the footer.
								if (pageSize == currentSize) {
									mIsLoadMoreEnabled = true;
									pageNow++;
								} else {
									mIsLoadMoreEnabled = false;
								}

								// Cleared after a response, which lets the scroll listener
								// start the next page.
								mIsLoadingMore = false;
								Gson gson2 = new Gson();
								Type type2 = new TypeToken<ArrayList<CommentReply>>() {}.getType();
								ArrayList<CommentReply> replys = gson2.fromJson(data.optJSONArray("replyList").toString(), type2);
								datas.addAll(replys);
								// A full redraw, because both the row count and the footer row can
								// change.
								adapter.notifyDataSetChanged();

							} else {
								toast(Util.unicode2String(desc));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						// Stops the indicator and releases the loading guard, so the user can
						// refresh or scroll again.
						mSwipeRefreshExpandLayout.setRefreshing(false);
						mIsLoadingMore = false;
					}
				}).build().execute();
	}

	public void addOrCanclePraise(
			final CommentdetailsAdapter.HeaderViewHolder holder) {
		if (!Util.isNetworkConnected(this)) {
			ToastUtil.show(getString(R.string.network_error));
			return;
		}
		String url = App.SERVER_URL + "fan/addorcanclechaptercommentpraise";
		// Sends "C" when the comment is already liked and "A" otherwise, choosing from mComment's
		// current isLike.
		new NetworkTask.Builder()
				.direct(url)
				.addParam("account",
						App.getUserInfo().getAccount())
				.addParam("fccId", fccId)
				.addParam("action", "Y".equals(mComment.getIsLike()) ? "C" : "A")
				.addParam("token", App.getUserInfo().getToken())
				.listen(new INetworkListener() {

					@Override
					public void onSuccess(String response) {
						try {
							SimpleResponse result = JsonUtil.Json2T(response,
									SimpleResponse.class);
							if ("0".equals(result.getResult())) {
								// Local state changes only after the server accepts. For example,
								// liked with "5" likes becomes unliked with "4" and the unliked
								// icon.
								praiseChanged = !praiseChanged;
								if ("Y".equals(mComment.getIsLike())) {
									mComment.setIsLike("N");
									mComment.setLikeNums(Integer.parseInt(mComment.getLikeNums()) - 1 + "");
									// In this screen zambia_pressed marks "not liked" and
									// zambia_normal marks "liked", matching the header's bindData.
									holder.amountIcon
											.setImageResource(R.drawable.zambia_pressed);
									holder.amount_num.setText(mComment
											.getLikeNums());
								} else {
									mComment.setIsLike("Y");
									mComment.setLikeNums(Integer.parseInt(mComment.getLikeNums()) + 1 + "");
									holder.amountIcon
											.setImageResource(R.drawable.zambia_normal);
									holder.amount_num.setText(mComment
											.getLikeNums());
								}
							} else {
								Log.e(TAG,
										"Desc="
												+ Util.unicode2String(result.getDesc()));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
					}
				}).build().execute();
	}

	private void replyComment() {
		if (!Util.isNetworkConnected(this)) {
			Toast toast = Toast.makeText(this, "网络不可用，请检查您的网络连接！",
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		// Disabled until a response or failure, so repeated taps don't post the same reply twice.
		commentSend.setClickable(false);
		String url = App.SERVER_URL + "fan/chapterreplycomment";
		// With no reply target, reFccrId is null and the whole edit text is sent. With a target,
		// only the text typed after the chip is sent.
		new NetworkTask.Builder()
				.direct(url)
				.addParam("fccId", fccId)
				.addParam("account",
						App.getUserInfo().getAccount())
				.addParam(
						"reFccrId",
						currentTarget == null ? null : String
								.valueOf(currentTarget.getFccrId()))
				.addParam("token", App.getUserInfo().getToken())
				.addParam(
						"content",
						currentTarget == null ? commentEdit.getText()
								.toString() : input)
				.listen(new INetworkListener() {

					@Override
					public void onSuccess(String response) {
						commentSend.setClickable(true);
						try {
							Log.d(TAG, "response=" + response);
							SimpleResponse sr = JsonUtil.Json2T(response,
									SimpleResponse.class);
							if ("0".equals(sr.getResult())) {
								JSONObject json = new JSONObject(response);
								JSONObject data = json.optJSONObject("Data");
								Gson gson1 = new Gson();
								Type type1 = new TypeToken<CommentReply>() {}.getType();
								CommentReply replyInfo = gson1.fromJson(
										data.opt("replyInfo").toString(), type1);
								// Every posted reply is kept for the activity result. It joins the
								// visible list only when no further page is pending.
								localCommentReplys.add(replyInfo);
								if (!mIsLoadMoreEnabled) {
									datas.add(replyInfo);
									adapter.notifyDataSetChanged();
								}
								// Other screens subscribed to this event type are told a comment
								// was added.
								EventBus.getDefault().post(
										EventType.CARTOON_DETAILS_COMMENT
												.setObject(1));
								// Header count goes up by one, for example "3" to "4", both on
								// screen and in mComment so a rebind shows the same value.
								int commentNmu = Integer.parseInt(mComment
										.getReplyNum());
								headerViewHolder.comment_num
										.setText("" + (commentNmu + 1));
								mComment.setReplyNum("" + (commentNmu + 1));
								// Clearing the box makes afterTextChanged drop the hint and reply
								// target, so the next send goes to the top comment.
								commentEdit.setText("");

								Toast toast1 = Toast.makeText(
										FanMoreCommentActivity.this,
										"回复成功", Toast.LENGTH_LONG);
								toast1.show();
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										commentEdit.getWindowToken(), 0);
							} else {
								Toast toast1 = Toast.makeText(
										FanMoreCommentActivity.this,
										"" + Util.unicode2String(sr.getDesc()),
										Toast.LENGTH_LONG);
								toast1.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Exception e) {
						e.printStackTrace();
						commentSend.setClickable(true);
					}
				}).build().execute();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed text is compared with the hint. With hint "回复Ann:" and text "回复Ann:hello",
		// `input` becomes "hello".
		String origin = s.toString().trim();
		// If the user deletes into the chip, so the text no longer starts with the hint, the reply
		// target is dropped and everything typed becomes plain input.
		if (hint.length() == 0 || !origin.startsWith(hint)) {
			hint = "";
			isSetHint = false;
			currentTarget = null;
			input = origin;
		} else {
			input = origin.substring(hint.length());
		}

		// The selected state of the send button reflects whether any non-blank text is present,
		// chip included.
		if (s.toString().trim().length() > 0) {
			commentSend.setSelected(true);
		} else {
			commentSend.setSelected(false);
		}
	}

	public void QueryId() {
		if (!Util.isNetworkConnected(this)) {
			ToastUtil.show(getString(R.string.network_error));
			return;
		}
		// Fetches the top comment by piId and mnId. The whole response is parsed as a TopComment,
		// and only header row 0 is redrawn.
		String url = App.SERVER_URL + "project/querycommentreplybypcid";
		new NetworkTask.Builder().direct(url)
				.addParam("account", App.getUserInfo().getAccount())
				.addParam("token", App.getUserInfo().getToken())
				.addParam("piId", mPiId).addParam("mnId", mnId)
				.listen(new INetworkListener() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							String result = jsonObject.optString("Result");
							String desc = jsonObject.optString("Desc");
							if ("0".equals(result)) {
								Gson gson = new Gson();
								topData = gson.fromJson(response,
										TopComment.class);
								mComment = topData.getData();
								adapter.notifyItemChanged(0);

							} else {
								Toast toast = Toast.makeText(
										FanMoreCommentActivity.this,
										Util.unicode2String(desc),
										Toast.LENGTH_LONG);
								toast.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Exception e) {
						Log.d(TAG, "onErrorResponse()");
						e.printStackTrace();
					}
				}).build().execute();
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

	@Override
	public void onBackPressed() {
		// A result is returned only when something changed. Otherwise the default back handling
		// runs and no result is set.
		if (localCommentReplys.size() > 0 || praiseChanged) {
			Intent intent = new Intent();
			intent.putExtra("localReplys", localCommentReplys);
			intent.putExtra("praiseChanged", praiseChanged);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Adapter over the shared `datas` and `mComment`: a header for the top comment at position 0,
	 * then one row per reply, then a loading footer while paging is enabled.
	 */
	public class CommentdetailsAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public static final int VIEW_TYPE_HEADER = 0;
		public static final int VIEW_TYPE_FOOTER = 1;
		public static final int VIEW_TYPE_NORMAL = 2;
		public static final int VIEW_TYPE_NOMORE = 3;
		private LayoutInflater inflater;
		private Context context;

		private boolean isDoujin = false;

		public CommentdetailsAdapter(Context context) {
			// Uses the activity's inflater. The context argument is kept only for strings and for
			// opening profiles.
			inflater = getLayoutInflater();
			this.context = context;
		}

		public CommentdetailsAdapter(Context context, boolean isDoujin) {
			inflater = getLayoutInflater();
			this.context = context;
			this.isDoujin = isDoujin;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			RecyclerView.ViewHolder holder = null;
			switch (viewType) {
			case VIEW_TYPE_HEADER:
				View header = inflater.inflate(R.layout.item_comment_header,
						parent, false);
				// Stored on the activity so network and event handlers can write to the header's
				// count views directly.
				headerViewHolder = new HeaderViewHolder(header);
				holder = headerViewHolder;
				break;
			case VIEW_TYPE_FOOTER:
				View footer = inflater.inflate(R.layout.layout_loading_more,
						parent, false);
				holder = new FooterViewHolder(footer);
				break;
			case VIEW_TYPE_NORMAL:
				View normal = inflater.inflate(R.layout.item_comment_list,
						parent, false);
				holder = new NormalViewHoder(normal);
				break;
			case VIEW_TYPE_NOMORE:
				holder = new FooterViewHolder(inflater.inflate(
						R.layout.layout_no_more, parent, false));
				break;
			default:
				break;
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder,
				final int position) {
			if (getItemViewType(position) == VIEW_TYPE_HEADER) {
				HeaderViewHolder header = (HeaderViewHolder) holder;
				header.bindData();
			} else if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
				NormalViewHoder normal = (NormalViewHoder) holder;
				normal.bindData(datas.get(position - 1), position);
			}
		}

		@Override
		public int getItemCount() {
			// Header plus replies, plus one footer while paging. For 3 replies with more pending
			// the count is 5: header 0, rows 1 to 3, footer 4.
			return mIsLoadMoreEnabled ? datas.size() + 2 : datas.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return VIEW_TYPE_HEADER;
			} else if (mIsLoadMoreEnabled && position == getItemCount() - 1) {
				return VIEW_TYPE_FOOTER;
			} else if (datas.size() == 0) {
				return VIEW_TYPE_NOMORE;
			}
			return VIEW_TYPE_NORMAL;
		}

		/*
		 * 加载更多
		 */

		class FooterViewHolder extends RecyclerView.ViewHolder {
			public FooterViewHolder(View itemView) {
				super(itemView);
			}
		}

		/*
		 * 顶部评论信息
		 */
		class HeaderViewHolder extends RecyclerView.ViewHolder {
			public CircleImageView icon;
			public TextView name;
			public TextView grade;
			public TextView time;
			public TextView content;
			public TextView comment_num;
			public TextView amount_num;
			public ImageView amountIcon;
			public TextView ownerLabel;
			public TextView projectcrewlabel;
			public TextView firstBloodLabel;
			public TextView guardianLabel;

			public HeaderViewHolder(View itemView) {
				super(itemView);

				icon = (CircleImageView) itemView.findViewById(R.id.icon_top);
				name = (TextView) itemView.findViewById(R.id.name);
				grade = (TextView) itemView.findViewById(R.id.grade);
				time = (TextView) itemView.findViewById(R.id.time);
				content = (TextView) itemView.findViewById(R.id.content);
				comment_num = (TextView) itemView
						.findViewById(R.id.comment_num);
				amount_num = (TextView) itemView.findViewById(R.id.amount_num);
				amountIcon = (ImageView) itemView.findViewById(R.id.amount_icon);
				ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
				projectcrewlabel = (TextView) itemView
						.findViewById(R.id.projectcrew_label);
				firstBloodLabel = (TextView) itemView
						.findViewById(R.id.first_blood_label);
				guardianLabel = (TextView) itemView
						.findViewById(R.id.guardian_label);

				itemView.setTag(this);
			}

			/**
			 * Returns early while mComment is null, leaving the header's layout defaults until
			 * page 1 or QueryId fills it.
			 */
			public void bindData() {
				if (mComment == null)
					return;

				// Labels are reset before being set from the "Y" flags, because a recycled holder
				// may still show them from an earlier bind.
				ownerLabel.setVisibility(View.GONE);
				guardianLabel.setVisibility(View.GONE);
				firstBloodLabel.setVisibility(View.GONE);
				ownerLabel.setVisibility(
						"Y".equals(mComment.getIsOwner()) ? View.VISIBLE : View.GONE);
				guardianLabel.setVisibility("Y".equals(mComment
						.getIsBigPapa()) ? View.VISIBLE : View.GONE);
				firstBloodLabel.setVisibility("Y".equals(mComment.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
				if ("Y".equals(mComment.getIsVip())) {
					// VIP users get a scaled badge image after the nickname and its two spaces. A
					// blank nickname falls back to the "nameless" string.
					assembleIcon(
							name,
							Util.isBlank(mComment.getUserNick()) ? context
									.getString(R.string.nameless)
									: mComment.getUserNick() + "  ",
							R.drawable.jnwtv_vip_enable);
				} else {
					name.setText(Util.isBlank(mComment.getUserNick()) ? context
							.getString(R.string.nameless)
							: mComment.getUserNick() + "  ");
				}
				GlideUtil.setAvatar(FanMoreCommentActivity.this, mComment.getHeadImgUrl(), icon);
				// A blank level shows as "LV.1".
				grade.setText(Util.isBlank(mComment.getLvNo()) ? "LV."
						+ 1 : "LV." + mComment.getLvNo());
				// With a floor number the text reads "第N楼   " followed by the formatted date.
				// Without one, only the date is shown.
				if (!Util.isBlank(mComment.getFloor()))
					time.setText(Util.isBlank(mComment.getFloor()) ? "" : "第"
							+ mComment.getFloor()
							+ "楼   "
							+ (Util.isBlank(mComment.getCreateDate()) ? ""
									: TimeUtil.formatDisplayTime(
											mComment.getCreateDate(),
											"yyyy-MM-dd HH:mm:ss")));
				else
					time.setText(Util.isBlank(mComment.getCreateDate()) ? ""
							: TimeUtil.formatDisplayTime(mComment
									.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
				content.setText(Util.isBlank(mComment.getContent()) ? ""
						: mComment.getContent());
				amountIcon.setImageResource("Y".equals(mComment
						.getIsLike()) ? R.drawable.zambia_normal
						: R.drawable.zambia_pressed);
				// Zero or missing counts show the words "赞" and "评论" instead of a number.
				if (mComment.getLikeNums() == null
						|| "0".equals(mComment.getLikeNums())) {
					amount_num.setText("赞");
				} else {
					amount_num.setText(mComment.getLikeNums());
				}
				if (mComment.getReplyNum() == null
						|| "0".equals(mComment.getReplyNum())) {
					comment_num.setText("评论");
				} else {
					comment_num.setText(mComment.getReplyNum());
				}

				// Listeners are set again on every bind so they always act on the current
				// mComment.
				amountIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						addOrCanclePraise(HeaderViewHolder.this);
					}
				});

				name.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Doujin mode opens the profile of getAccount(). Otherwise it opens
						// getUserAccount().
						if (isDoujin) {
							UserInfoActivity.startSelf(context,
									mComment.getAccount());
						} else {
							UserInfoActivity.startSelf(context,
									mComment.getUserAccount());
						}

					}
				});

				icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isDoujin) {
							UserInfoActivity.startSelf(context,
									mComment.getAccount());
						} else {
							UserInfoActivity.startSelf(context,
									mComment.getUserAccount());
						}

					}
				});

			}

		}

		class NormalViewHoder extends RecyclerView.ViewHolder {
			CircleImageView circleImageView;
			TextView commentsReplyName;
			TextView replycontent;
			TextView grade;
			TextView commentTime;
			TextView textReply;
			RelativeLayout commentsRl;
			public CommentReply data;
			public TextView ownerLabel;
			public TextView projectcrewlabel;
			public TextView firstBloodLabel;
			public TextView guardianLabel;

			public NormalViewHoder(View itemView) {
				super(itemView);
				circleImageView = (CircleImageView) itemView
						.findViewById(R.id.comments_reply_icon);
				commentsReplyName = (TextView) itemView
						.findViewById(R.id.comments_reply_name);
				replycontent = (TextView) itemView
						.findViewById(R.id.comment_reply_content);
				grade = (TextView) itemView.findViewById(R.id.grade);
				commentTime = (TextView) itemView
						.findViewById(R.id.comment_time);
				commentsRl = (RelativeLayout) itemView
						.findViewById(R.id.more_item_rl);
				ownerLabel = (TextView) itemView.findViewById(R.id.owner_label);
				projectcrewlabel = (TextView) itemView
						.findViewById(R.id.projectcrew_label);
				firstBloodLabel = (TextView) itemView
						.findViewById(R.id.first_blood_label);
				guardianLabel = (TextView) itemView
						.findViewById(R.id.guardian_label);
				itemView.setTag(this);
			}

			public void bindData(final CommentReply data, final int position) {
				// Labels are reset before being set, because the holder may be recycled from
				// another reply.
				ownerLabel.setVisibility(View.GONE);
				guardianLabel.setVisibility(View.GONE);
				firstBloodLabel.setVisibility(View.GONE);
				projectcrewlabel.setVisibility(View.GONE);
				ownerLabel.setVisibility(
						"Y".equals(data.getIsOwner()) ? View.VISIBLE : View.GONE);
				guardianLabel.setVisibility("Y"
						.equals(data.getIsBigPapa()) ? View.VISIBLE : View.GONE);
				firstBloodLabel.setVisibility("Y".equals(data.getIsFirstBlood()) ? View.VISIBLE : View.GONE);
				projectcrewlabel.setVisibility("Y".equals(data.getIsProjectCrew()) ? View.VISIBLE : View.GONE);
				GlideUtil.setAvatar(data.getOprHeadImgUrl(), circleImageView);
				// The VIP check here ignores case. Only the VIP branch appends two spaces before
				// the badge.
				if ("Y".equalsIgnoreCase(data.getIsVip())) {
					assembleIcon(
							commentsReplyName,
							Util.isBlank(data.getOprUserNick()) ? context
									.getString(R.string.nameless)
									: data.getOprUserNick() + "  ",
							R.drawable.jnwtv_vip_enable);
				} else {
					commentsReplyName.setText(Util.isBlank(data
							.getOprUserNick()) ? context.getResources()
							.getString(R.string.nameless) : data
							.getOprUserNick());
				}
				String txt = null;
				// A reply to another user starts with "@nick ： " in link colour. For nick "Bo" the
				// span covers the first 6 characters.
				if (TextUtils.isEmpty(data.getReplyAccount())) {
					txt = data.getContent();
					replycontent.setText(txt);
				} else {
					txt = "@" + data.getReplyUserNick() + " ： "
							+ data.getContent();
					SpannableString span = new SpannableString(txt);
					String target = "@" + data.getReplyUserNick() + " ： ";
					ClickSpan clickSpan =  new ClickSpan(context);
					span.setSpan(clickSpan, 0,
							target.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					replycontent.setText(span);
					// LinkMovementMethod lets the ClickableSpan receive taps inside the TextView.
					replycontent.setMovementMethod(LinkMovementMethod
							.getInstance());
				}
				commentTime.setText(TimeUtil.formatDisplayTime(
						data.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
				// A level of 0 leaves the level text empty.
				if (data.getLvNo() != 0) {
					grade.setText("LV." + data.getLvNo());
				} else {
					grade.setText("");
				}

				// Tapping a row sets that reply as the reply target, or clears it if it already
				// is.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleHint(data);
					}
				});

				circleImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only doujin mode opens the replier's profile from the avatar or name.
						if (isDoujin) {
							UserInfoActivity.startSelf(context,
									data.getOprAccount());
						}

					}
				});

				commentsReplyName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isDoujin) {
							UserInfoActivity.startSelf(context,
									data.getOprAccount());
						}

					}
				});
			}
		}

		private class ClickSpan extends ClickableSpan {

			private Context context;
			
			public ClickSpan(Context context) {
				this.context = context;
			}
			
			@Override
			public void onClick(View widget) {
				
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// super isn't called, so the default link underline isn't applied and only the
				// colour changes.
				ds.setColor(context.getResources().getColor(R.color.linkColor));
			}

		}
	}

	/**
	 * Handles the report dialog's rows. Delete sends the delete request, and reply focuses the
	 * edit box.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete:
				managerdeletecomment();
				break;
			case R.id.reply:
				// 获取焦点并弹出软键盘
				commentEdit.setFocusable(true);
				commentEdit.setFocusableInTouchMode(true);
				commentEdit.requestFocus();
				// Clearing the text makes afterTextChanged drop any reply target, so the reply
				// goes to the top comment.
				commentEdit.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(commentEdit,
						InputMethodManager.SHOW_FORCED);
				break;
			}
		}
	};

	/**
	 * Appends a placeholder word to the message and draws the icon over it. The local `hint` hides
	 * the field of the same name.
	 */
	private void assembleIcon(TextView tv, String message, int icon) {
		String hint = "icon";
		Bitmap src = BitmapFactory.decodeResource(tv.getContext()
				.getResources(), icon);
		int target = DensityUtil.dip2px(tv.getContext(), 15);
		// Scales the icon to 15dp wide, keeping its aspect ratio. At density 3 a 60x40 source
		// becomes 45x30.
		float scale = target * 1.0f / src.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);

		String txt = message + hint;
		SpannableString spannableString = new SpannableString(txt);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		VerticalImageSpan span = new VerticalImageSpan(drawable);
		// The span covers only the placeholder, so the message text stays readable.
		spannableString.setSpan(span, message.length(), txt.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(spannableString);
	}

	public void managerdeletecomment() {
		// Only the token is sent. On success the screen closes with finish(), which skips
		// onBackPressed, so no result extras are returned.
		new NetworkTask.Builder()
				.direct(App.SERVER_URL + "project/managerdeletecomment")
				.addParam("token", App.getUserInfo().getToken())
				.listen(new INetworkListener() {

					@Override
					public void onSuccess(String response) {
						try {
							JSONObject json = new JSONObject(response);
							String result = json.optString("Result");
							String desc = json.optString("Desc");
							if ("0".equals(result)) {
								ToastUtil.show("删除成功");
								finish();
							} else {
								ToastUtil.show(Util.unicode2String(desc));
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

	/**
	 * Runs on the main thread by EventBus naming convention. The first reply whose pcrId matches
	 * is removed, and the reply count drops by one.
	 */
	public void onEventMainThread(DeleteCommentEvent event) {
		for (int i = 0; i < datas.size(); i++) {
			CommentReply tmp = datas.get(i);
			if (event.isMePlcId(tmp.getPcrId())) {
				datas.remove(tmp);
				// Adds 1 for the header. A reply at list index 2 is removed from adapter position
				// 3.
				adapter.notifyItemRemoved(i + 1);
				mComment.setReplyNums("" + (Integer.parseInt(mComment.getReplyNums()) - 1));
				headerViewHolder.comment_num.setText(mComment.getReplyNums());
				// The loop stops right after removing, so the shifted indices are never read.
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so no delete event reaches the activity while it is being torn
		// down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
