/*
 * Builds and sends a share to the Weibo share SDK from the data in its launching intent, or hands
 * an incoming intent to the SDK so the share result comes back to onResponse. For a share,
 * onCreate fills the fields and then gets a picture. A daily share downloads a picture on a worker
 * thread. Other shares either use the launcher icon or download and compress a thumbnail.
 * sendMultiMessage reads description, image, mImgBitmap and isDaily, so they must be set before it
 * runs. onResponse turns the SDK's result code into an activity result, a toast, EventBus events
 * and server reports, then finishes.
 */
package com.ixtetor.weibo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.ShareEvent;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.LogUtil;
import com.ixtetor.enums.EventType;
import com.ixtetor.events.TaskDailyShareEvent;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.BaseActivity;
import com.ixtetor.network.INetworkListener;
import com.ixtetor.network.NetworkTask;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.ixtetor.util.Util;
import de.greenrobot.event.EventBus;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoShareActivity extends BaseActivity implements IWeiboHandler.Response {
	/**
	 * Result-intent key; onResponse puts "success", "cancel" or "denied" under it.
	 */
	public static final String SHARE_RESULT="share_result";
	public static final String USER_ACTION="user_action";
	private IWeiboShareAPI mWeiboShareAPI;
	private String description = null;
	private String webpageUrl = null;
	private String thumbImageUrl = null;
	private String shareImgUrl;
	private String title;
	private String mFId;
	private String mFcId;
	private String mLcId;
	private String mPlcId;
	private Bitmap image;
	private Bitmap bitmap;
	private boolean isMedia;//是否是视频分享
	private boolean isDaily;//是否是每日微博推广

	/**
	 * Both limits are compared with Bitmap.getByteCount, the decoded pixel size, not the encoded
	 * file size.
	 */
	int MAX_SIZE_THUMBNAIL_BYTE = 32 * 1024;//32kb
	int MAX_SIZE_LARGE_BYTE = 2 * 1024 * 1024;//2m
	private Bitmap mImgBitmap;
	private boolean mIsFriend;
	private boolean mFanShare;
	private String mId;
	/**
	 * True means the intent asks for a share to be sent; false means the intent is treated as the
	 * SDK's own callback.
	 */
	private boolean isShare=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weibo_share);
		// The API must be created and registered before anything is sent or any response is
		// handled.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();

		description = getIntent().getStringExtra("description");
		webpageUrl = getIntent().getStringExtra("webpageUrl");

		// Adds the channel parameter with "&" when the URL already has a query and with "?"
		// otherwise, so "...?id=5" becomes "...?id=5&clientChannel=..." and a URL without "?" gets
		// "?clientChannel=...".
		if (null != webpageUrl && webpageUrl.contains("?"))
			webpageUrl = webpageUrl + "&clientChannel=" + ChannelUtil.getAppChannel();
		else
			webpageUrl = webpageUrl + "?clientChannel=" + ChannelUtil.getAppChannel();

		title = getIntent().getStringExtra("title");
		thumbImageUrl = getIntent().getStringExtra("thumbImageUrl");
		shareImgUrl = getIntent().getStringExtra("shareImg");
		mLcId = getIntent().getStringExtra("lcId");
		mPlcId = getIntent().getStringExtra("plcId");
		isMedia=getIntent().getBooleanExtra("isMedia",false);
		isDaily=getIntent().getBooleanExtra("isDaily",false);
		isShare=getIntent().getBooleanExtra("isShare", false);
		if (!isShare) {
			// Not a share request, so the intent is parsed by the SDK, which calls onResponse.
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}else {
			if(isDaily){
				// The download is network I/O, so it runs off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						mImgBitmap=ImageUtil.getFileFromUrl(shareImgUrl);
						// An image that could not be had ends the share, as a failed thumbnail
						// download does below.
						if (mImgBitmap == null) {
							finish();
							return;
						}
						sendMultiMessage(true);
					}
				}).start();
			} else {
			if (TextUtils.isEmpty(thumbImageUrl)) {
				// With no thumbnail URL there is nothing to download: the launcher icon becomes
				// the image and the share is sent at once.
				image= BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
				thumbImageUrl = AppContext.getThumbImageUrl(this);
				sendMultiMessage(true);
			} else {
				// The thumbnail is downloaded and compressed off the main thread; an IOException
				// ends the activity without sharing.
				new Thread((new Runnable() {

					@Override
					public void run() {
						try {
							bitmap = WeiBoShareActivity.getBitmap(thumbImageUrl);
							image=WeiBoShareActivity.this.compressImage(bitmap);
							sendMultiMessage(true);
						} catch (IOException e) {
							e.printStackTrace();
							finish();
						}
					}
				})).start();
			}

		}

	}


	}

	/**
	 * Reads the whole response into memory in 1024-byte chunks, then decodes it. The finally block
	 * closes the stream and disconnects even when reading throws. Only the connect timeout is set,
	 * to 5000 ms.
	 */
	public static Bitmap getBitmap(String path) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream is = null;
		try {
			conn.setConnectTimeout(5000);
			is = conn.getInputStream();

			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			byte[] buffer=new byte[1024];
			int len=0;
			while((len=is.read(buffer))!=-1){
				baos.write(buffer, 0, len);
			}

			byte[] result=baos.toByteArray();
			// BitmapFactory returns null when the bytes are not a decodable image, so callers can
			// receive null.
			Bitmap bitmap=BitmapFactory.decodeByteArray(result, 0, result.length);

			return bitmap;
		} finally {
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
	}

	/**
	 * Encodes as JPEG at quality 80, then re-encodes at 90, 70, 50 and so on while the bytes
	 * exceed the limit. It returns the bitmap decoded from the last encoding, so the 32 KB bound
	 * applies to the JPEG bytes, not to the returned bitmap's memory.
	 */
	public Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法
		int options = 90;

		// Integer division lets up to 33,791 bytes pass, since 33,791 / 1024 is 32.
		while (baos.toByteArray().length / 1024 > 32) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 20;//每次都减少20
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	private void sendMultiMessage(boolean hasWebpage) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化 WeiboMultiMessage 消息对象
		// Daily shares carry only text and image; other shares also get a webpage card.
		if(hasWebpage&&!isDaily){
			weiboMessage.mediaObject = getWebpageObj();//添加网页（WebPageObject）消息对象
		}
		TextObject textObject=new TextObject();
		// Text over 70 characters keeps its first 70 plus "...", so a 100-character description
		// becomes 73 characters.
		if (description.length() > 70) {
			description = description.substring(0, 70);
			description = description + "...";
		}
		textObject.text=description;
		Bitmap largeImg = image;
		// A daily share sends the downloaded picture; any other share sends the thumbnail-sized
		// image.
		if(isDaily){
			largeImg=mImgBitmap;
		}
		// 计算map size
		if (largeImg.getByteCount() > MAX_SIZE_LARGE_BYTE) {
			double d = Math.sqrt((1.0 * largeImg.getByteCount()) / MAX_SIZE_LARGE_BYTE);
			int largeImageWidth = (int) (largeImg.getWidth() / d);
			int largeImageHeight = (int) (largeImg.getHeight() / d);
			largeImg = Bitmap.createScaledBitmap(largeImg, largeImageWidth, largeImageHeight, true);
		}
		ImageObject imageObject=new ImageObject();
		imageObject.setImageObject(largeImg);
		weiboMessage.imageObject=imageObject;
		weiboMessage.textObject=textObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();//SendMultiMessageToWeiboRequest 初始化一个请求
		// A daily share is marked "DAILYQUEST", which its answer carries back to onResponse; any
		// other share takes the timestamp as its transaction id.
		request.transaction=isDaily?"DAILYQUEST":String.valueOf(System.currentTimeMillis());//用transaction唯一标识一个请求
		request.multiMessage = weiboMessage;
		// The SDK later delivers the outcome to onNewIntent, which passes it to
		// handleWeiboResponse and so to onResponse.
		mWeiboShareAPI.sendRequest(this, request);//发送分享到微博
	}

	/**
	 * Called from sendMultiMessage before the description is cut, so the card carries the full
	 * description text.
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();

		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = description;
		if(image!=null){
			Bitmap thumbnailImg=image;
			// 设置缩略图。 注意：最终压缩过的缩略图大小不得超过32kb。
			if (thumbnailImg.getByteCount() > MAX_SIZE_THUMBNAIL_BYTE) {
				// Same square-root scaling with the 32 KB limit. For a 200x200 bitmap at 4 bytes
				// per pixel, 160,000 bytes gives d ≈ 2.21, so the bitmap becomes 90x90, which is
				// 32,400 bytes.
				double d = Math.sqrt((1.0 * thumbnailImg.getByteCount()) / MAX_SIZE_THUMBNAIL_BYTE);
				int largeImageWidth = (int) (thumbnailImg.getWidth() / d);
				int largeImageHeight = (int) (thumbnailImg.getHeight() / d);
				thumbnailImg = Bitmap.createScaledBitmap(image, largeImageWidth, largeImageHeight, true);
			}
			mediaObject.setThumbImage(thumbnailImg);
		}
		// The card links to the URL with the channel parameter added in onCreate.
		mediaObject.actionUrl = webpageUrl;
		return mediaObject;
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// The result comes back to the running activity, so it is handled here just as onCreate
		// does for a non-share intent.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Codes 0, 1 and 2 are success, cancel and failure, as the case comments mark.
		switch (baseResponse.errCode) {
			case 0://分享成功
				setResult(RESULT_OK, new Intent().putExtra(SHARE_RESULT, "success"));
				ToastUtil.show("分享成功");
				LogUtil.e("新浪分享zrmh--------------------->"+"分享成功");
				// Every success posts a ShareEvent with the channel-tagged URL, whatever the share
				// type.
				EventBus.getDefault().post(new ShareEvent(webpageUrl, "success"));
				if("DAILYQUEST".equals(baseResponse.transaction)){
					EventBus.getDefault().post(new TaskDailyShareEvent("weibo"));
				}
				if(mIsFriend) {
					tellBack("3");
				}
				if (mFanShare){
					UserFanShare();
				}

				if(!TextUtils.isEmpty(mId)) {
					UserShare(mId,"0");
				}
				// A static flag that other code can read after this activity finishes.
				App.isShareSuccess=true;
				finish();
				break;
			case 1: //取消
				ToastUtil.show("取消分享");
				LogUtil.e("新浪分享zrmh--------------------->"+"取消分享");
				// Only video shares report a cancel to the caller and on EventBus. The event's
				// status string is "cencel" and the result extra's is "cancel", so anything
				// comparing them must use these exact strings.
				if (isMedia) {
					setResult(RESULT_OK, new Intent().putExtra(SHARE_RESULT, "cancel"));
					EventBus.getDefault().post(new ShareEvent(webpageUrl, "cencel"));
					finish();
				} else {
					finish();
				}
				break;
			case 2: //失败
				ToastUtil.show("分享失败");
				LogUtil.e("新浪分享zrmh--------------------->"+"分享失败");
				// As with cancel, only video shares report the failure; both the result and the
				// event use "denied".
				if (isMedia) {
					setResult(RESULT_OK, new Intent().putExtra(SHARE_RESULT, "denied"));
					EventBus.getDefault().post(new ShareEvent(webpageUrl, "denied"));
					finish();
				} else {
					finish();
				}
				break;
		}
	}

	/**
	 * Reports a share to tk/shareinviteh5 with the user's account, token and a channel code;
	 * onResponse passes "3".
	 */
	private void tellBack(String type){
		NetworkTask task = new NetworkTask.Builder()
				.direct(App.SERVER_URL + "tk/shareinviteh5")
				.addParam("account", App.getUserInfo().getAccount())
				.addParam("token", App.getUserInfo().token)
				.addParam("channel",type)
				.listen(new INetworkListener() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject json=new JSONObject(result);
							// The reply's Result is read, but nothing depends on it; unparsable
							// JSON is only logged.
							json.optString("Result");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						}

					@Override
					public void onFailure(Exception exception) {
						exception.printStackTrace();
					}
				})
				.build();
		task.execute();
	}

	private void UserFanShare() {
		// Offline, only a network-error toast is shown and nothing is sent.
		if (!Util.isNetworkConnected(this)) {
			ToastUtil.show(getResources().getString(R.string.network_error));
		} else {
			// Sends the fan share with mFId, mFcId and the global App.shareType as a string; the
			// reply is ignored.
			NetworkTask networkTask = new NetworkTask.Builder()
					.direct(App.SERVER_URL + "fan/share")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().getToken())
					.addParam("fId", mFId)
					.addParam("fcId", mFcId)
					.addParam("shareType", String.valueOf(App.shareType))
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String result) {

						}

						@Override
						public void onFailure(Exception exception) {
							exception.printStackTrace();
						}
					})
					.build();
			networkTask.execute();
		}
	}

	/**
	 * Records a share of item mid with share type type. The request is signed with the MD5 of
	 * account, mid, type, token and a fixed suffix joined in that order, so the receiving side
	 * must hash the same string.
	 */
	private void UserShare(String mid,String type){
		if (!Util.isNetworkConnected(this)) {
			ToastUtil.show(getResources().getString(R.string.network_error));
		} else {
			NetworkTask networkTask = new NetworkTask.Builder()
					.direct(App.SERVER_URL + "UserShare")
					.addParam("account", App.getUserInfo().getAccount())
					.addParam("token", App.getUserInfo().getToken())
					.addParam("mid",mid)
					.addParam("share_type",type)
					.addParam("sign",Util.MD5(App.getUserInfo().getAccount()+mid+type+App.getUserInfo().getToken()+"YOUR_SIGN_SALT"))
					.listen(new INetworkListener() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject json=new JSONObject(result);
								String Result=json.optString("Result");
								String Desc=json.optString("Desc");
								JSONObject jsonData=json.optJSONObject("Data");
								// getInt throws JSONException when rewardCoupon is absent or not a
								// number. That jumps to the catch and skips the check below, so
								// such a reply posts no event and shows no toast.
								jsonData.getInt("rewardCoupon");
								// Result "0" posts SHARE_NUM carrying 1; any other result shows
								// Desc as a toast after Util.unicode2String converts it.
								if("0".equals(Result)) {
									EventBus.getDefault().post(EventType.SHARE_NUM.setObject(1));
								} else {
									toast(Util.unicode2String(Desc));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Exception exception) {
							exception.printStackTrace();
						}
					})
					.build();
			networkTask.execute();
		}
	}
}
