/*
 * Holds one shared helper that sends a title, description, image and link to WeChat, QQ, Qzone and
 * Weibo. init stores the content and the calling activity, then registers each platform's API with
 * app ids the constructor picked by build channel, so it must run before any share call. WeChat
 * and Weibo shares first load the thumbUrl image on an IO thread behind a progress dialog. On the
 * main thread they shrink the bitmap to byte limits and hand a request to the platform SDK. QQ and
 * Qzone shares pass URLs in a Bundle directly, and the last started image load is kept so
 * onUnSubscribe can cancel it.
 */
package com.ixtetor.boson.common.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.boson.common.util.progressdialog.HttpUiTips;
import com.ixtetor.util.ImageUtil;
import com.ixtetor.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareUtils {

    /**
     * Created lazily by getInstance, so every caller shares the content set by the most recent
     * init call.
     */
    private static ShareUtils mShareUtils = null;
    private Activity mActivity;
    private IWXAPI api;
    public Tencent mTencent;
    private String title;
    private String description;
    private String thumbUrl;
    private String shareImgUrl;
    private String webpageUrl;

    private static final int THUMB_SIZE = 150;

    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Holds only the most recently started image load; each WeChat or Weibo share overwrites it.
     */
    private Subscription subscription;

    /**
     * Compared with Bitmap.getByteCount, which measures decoded pixel memory, not encoded file
     * size.
     */
    int MAX_SIZE_THUMBNAIL_BYTE = 32768; //32kb
    /**
     * Upper bound for the Weibo large image, measured the same way as the thumbnail limit.
     */
    int MAX_SIZE_LARGE_BYTE = 2097152;      //2m

    private int mTargetScene = 0;

    /**
     * Set once in the constructor from the channel and reused by every init call.
     */
    private String QQ_APPID;
    private String WX_APPID;

    /**
     * Chooses app ids in the same channel order as ShareStartUtil.getIntent: Google first, then
     * ZhenRenManHua split by isZRNH01, then Collection, otherwise the default pair.
     */
    private ShareUtils() {
        if (ChannelUtil.isGoogle()) {
            QQ_APPID = "";
            WX_APPID = "YOUR_WX_APP_ID_GOOGLE";
        }else if (ChannelUtil.isZhenRenManHua()){
            if (ChannelUtil.isZRNH01()) {
                QQ_APPID = "YOUR_QQ_APP_ID_ZRMH01";
                WX_APPID = "YOUR_WX_APP_ID_ZRMH01";
            }else{
                QQ_APPID = "YOUR_QQ_APP_ID_ZRMH";
                WX_APPID = "YOUR_WX_APP_ID_ZRMH";
            }
        }else if (ChannelUtil.isCollection()){
            QQ_APPID = "YOUR_QQ_APP_ID_COLLECTION";
            WX_APPID = "YOUR_WX_APP_ID_COLLECTION";
        }else{
            QQ_APPID = "YOUR_QQ_APP_ID";
            WX_APPID = "YOUR_WX_APP_ID";
        }
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static ShareUtils getInstance() {
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils();
        }
        return mShareUtils;
    }


    /**
     * Must run before any share method, because the WeChat, QQ and Weibo API objects they use are
     * created only here. Each call replaces the stored content and activity and creates and
     * registers new API objects.
     */
    public void init(Activity mActivity, String title, String description, String thumbUrl, String shareImgUrl, String webpageUrl) {
        this.mActivity = mActivity;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareImgUrl = shareImgUrl;
        this.webpageUrl = webpageUrl;
        // api must exist before registerWeChat runs, because that method calls api.registerApp on
        // it.
        api = WXAPIFactory.createWXAPI(mActivity, WX_APPID, false);
        registerWeChat(WX_APPID);
        registerQQ(QQ_APPID);
        registerWeiBo();
    }

    private void registerWeiBo() {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
    }

    private void registerQQ(String QQ_APPID) {
        /**
         * 初始化tencent
         */
        mTencent = Tencent.createInstance(QQ_APPID, mActivity);
    }

    private void registerWeChat(String WX_APPID) {
        /**
         * 注册微信
         */

        api.registerApp(WX_APPID);

    }

    /**
     *
     * @param transaction
     *            唯一表示分享内容
     * @param type
     *           type 0 微信；  1 朋友圈
     */
    public void shareToWeChatSendImg(final int type, final String transaction) {
        // Shows a toast and stops when WeChat is not installed. Otherwise it loads the image at
        // thumbUrl, not shareImgUrl, and sends that as the shared picture.
        if (!com.ixtetor.util.Util.isWeixinAvilible(mActivity)) {
            ToastUtil.show("未安装微信客户端");
        } else {
            // The download runs on an IO thread and the result arrives on the main thread. onStart
            // shows the dialog on the calling thread before loading begins, and either completion
            // or error dismisses it.
            subscription = Observable.just(thumbUrl)
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String s) {
                            return ImageUtil.getFileFromUrl(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            HttpUiTips.showDialog(mActivity, null);
                        }

                        @Override
                        public void onCompleted() {
                            HttpUiTips.dismissDialog(mActivity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            HttpUiTips.dismissDialog(mActivity);
                            ToastUtil.show("分享失败");
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Builds and sends the WeChat request on the main thread with the
                            // loaded bitmap.
                            sendShareToWeChatImg(type, bitmap, transaction);
                        }
                    });
        }
    }


    /**
     * Sends the full bitmap as the image and a scaled copy as the thumbnail, then recycles the
     * source bitmap.
     */
    private void sendShareToWeChatImg(int type, Bitmap bitmap, String transaction) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = "" + title;
        msg.description = "" + description;
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = bitmap;
        // Dividing both sides by the square root of the byte ratio cuts the pixel count by that
        // ratio. For example, a 300x300 bitmap at 4 bytes per pixel holds 360000 bytes, giving a
        // ratio of about 10.99 and a scale of about 3.32. That yields 90x90, or 32400 bytes, which
        // is under 32768; truncating to int can only shrink the result further.
        if (thumbBmp.getByteCount() > MAX_SIZE_THUMBNAIL_BYTE) {
            double scale = Math.sqrt(1.0 * thumbBmp.getByteCount() / MAX_SIZE_THUMBNAIL_BYTE);
            int targetWidth = (int) (thumbBmp.getWidth() / scale);
            int targetHeight = (int) (thumbBmp.getHeight() / scale);
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, targetWidth, targetHeight, true);
        }
        // Thumbnail bytes come from the scaled copy, or from the original bitmap when it was
        // already under the limit.
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A null transaction id is replaced by the current time in milliseconds.
        req.transaction = buildTransaction(transaction);//transaction用于唯一标识请求
        req.message = msg;
        // Type 0 posts to a chat; any other value posts to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * Follows the same load-then-send flow as shareToWeChatSendImg, but shares webpageUrl as a
     * link and uses the loaded image only as its thumbnail.
     */
    public void shareToWeChatSendWeb(final int type, final String transaction) {
        if (!com.ixtetor.util.Util.isWeixinAvilible(mActivity)) {
            ToastUtil.show("未安装微信客户端");
        } else {
            subscription = Observable.just(thumbUrl)
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String s) {
                            return ImageUtil.getFileFromUrl(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            HttpUiTips.showDialog(mActivity, null);
                        }

                        @Override
                        public void onCompleted() {
                            HttpUiTips.dismissDialog(mActivity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            HttpUiTips.dismissDialog(mActivity);
                            ToastUtil.show("分享失败");
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            sendShareToWeChatWeb(type, bitmap, transaction);
                        }
                    });

        }
    }

    /**
     * Builds a link message for webpageUrl and shrinks the thumbnail with the same square-root
     * rule as the image share.
     */
    private void sendShareToWeChatWeb(int type, Bitmap bitmap, String transaction) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "" + title;
        msg.description = "" + description;
        /**
         * 处理缩略图压缩
         */
        Bitmap thumbBmp = bitmap;
        if (thumbBmp.getByteCount() > MAX_SIZE_THUMBNAIL_BYTE) {
            double scale = Math.sqrt(1.0 * thumbBmp.getByteCount() / MAX_SIZE_THUMBNAIL_BYTE);
            int targetWidth = (int) (thumbBmp.getWidth() / scale);
            int targetHeight = (int) (thumbBmp.getHeight() / scale);
            thumbBmp = Bitmap.createScaledBitmap(thumbBmp, targetWidth, targetHeight, true);
        }
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(transaction);//transaction用于唯一标识请求
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Shares a link to Qzone straight from the stored fields, with no image download. shareImgUrl
     * is sent as a one-element list and is left out when null or empty.
     */
    public void shareToQzone(IUiListener mIUiListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);

        if (!TextUtils.isEmpty(shareImgUrl)) {
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(shareImgUrl);
            params.putStringArrayList("imageUrl", arrayList);
        }
        mTencent.shareToQzone(mActivity, params, mIUiListener);
    }


    /**
     * Shares a link to QQ. Unlike shareToQzone, it always puts imageUrl as a single string, even
     * when that is null or empty.
     */
    public void shareToQQ(IUiListener mIUiListener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);
        params.putString("imageUrl", shareImgUrl);
        mTencent.shareToQQ(mActivity, params, mIUiListener);
    }


    public void shareToWeiBo(final boolean hasWebPage, final String transaction) {
        /**
         * 检查微博是否安装
         */
        try {
            // Returns with a toast when the Weibo client reports no API support.
            if (!mWeiboShareAPI.isWeiboAppSupportAPI()){
                ToastUtil.show("未安装微博客户端");
                return;
            }
        } catch (WeiboShareException e) {
            e.printStackTrace();
            ToastUtil.show("未安装微博客户端");
        }
        // Stored in the shared subscription field, replacing any earlier WeChat or Weibo load.
        subscription = Observable.just(thumbUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        return ImageUtil.getFileFromUrl(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        HttpUiTips.showDialog(mActivity, null);
                    }

                    @Override
                    public void onCompleted() {
                        HttpUiTips.dismissDialog(mActivity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HttpUiTips.dismissDialog(mActivity);
                        ToastUtil.show("分享失败");
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // hasWebPage decides whether the Weibo message also carries a link card.
                        sendMultiMessageToWeibo(hasWebPage, bitmap, transaction);
                    }
                });
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @param hasWebPage 是否分享网页
     * @param bitmap     分享图片
     */
    private void sendMultiMessageToWeibo(boolean hasWebPage, Bitmap bitmap, String transaction) {
        // Attaches an optional link card, a shortened text and a large image, then sends them as
        // one multi-message request.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasWebPage) {
            // The link card is built before the description is shortened below, so the card gets
            // the full text.
            weiboMessage.mediaObject = getWebPageObj(bitmap);
        }
        TextObject textObject = new TextObject();
        // Text over 70 characters keeps its first 70 and gains three dots, so 100 characters
        // become 73. The shortened text is written back into the description field and stays there
        // until init sets a new one.
        if (description.length() > 70) {
            description = description.substring(0, 70);
            description = description + "...";
        }
        textObject.text = description;

        Bitmap largeImg = bitmap;
        // For example, a 1000x1000 bitmap at 4 bytes per pixel holds 4000000 bytes, giving a ratio
        // of about 1.91 and a scale of about 1.38. That yields 724x724, or 2096704 bytes, just
        // under the 2097152 limit.
        if (largeImg.getByteCount() > MAX_SIZE_LARGE_BYTE) {
            double scale = Math.sqrt(1.0 * largeImg.getByteCount() / MAX_SIZE_LARGE_BYTE);
            int targetWidth = (int) (largeImg.getWidth() / scale);
            int targetHeight = (int) (largeImg.getHeight() / scale);
            largeImg = Bitmap.createScaledBitmap(largeImg, targetWidth, targetHeight, true);
        }

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(largeImg);
        if(largeImg!=null) {
            largeImg.recycle();
        }
        bitmap.recycle();


        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Uses the same rule as the WeChat requests: a null id becomes a timestamp.
        request.transaction = buildTransaction(transaction);
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(mActivity, request);
    }


    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebPageObj(Bitmap bitmap) {
        // Fills a Weibo link card with a fresh GUID, the title and description, and webpageUrl as
        // its action. Its thumbnail is kept under the 32 KB pixel limit with the square-root rule.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        if (bitmap.getByteCount() > MAX_SIZE_THUMBNAIL_BYTE) {
            double scale = Math.sqrt(1.0 * bitmap.getByteCount() / MAX_SIZE_THUMBNAIL_BYTE);
            int targetWidth = (int) (bitmap.getWidth() / scale);
            int targetHeight = (int) (bitmap.getHeight() / scale);
            Bitmap thumbnailImg = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            mediaObject.setThumbImage(thumbnailImg);
            thumbnailImg.recycle();
        } else {
            mediaObject.setThumbImage(bitmap);
        }
        mediaObject.actionUrl = webpageUrl;
        return mediaObject;
    }

    /**
     * Returns the given id unchanged, or the current time in milliseconds as a string when it is
     * null.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type;
    }

    public void onUnSubscribe() {
        // Cancels only the last stored load, and only while it is still running; a cancelled load
        // no longer reaches onNext, so no request is sent for it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
