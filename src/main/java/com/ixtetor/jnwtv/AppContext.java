/*
 * Keeps app-wide shared values in one static holder: fixed keys, directory paths and request
 * codes, a few in-memory flags, and typed getters and setters over a single private preferences
 * file named "context". Each persisted value is written by one setter and read by its matching
 * getter under the same key, and each getter's default stands for "never stored". The class also
 * tracks live activities in a static stack, so screens can register themselves and later be closed
 * by class. Every member is static, so state is shared by the whole process and the stack and
 * in-memory fields are lost when the process ends.
 */
package com.ixtetor.jnwtv;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.ixtetor.R;
import com.ixtetor.util.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Static-only holder; nothing in it relies on an instance, and all persisted state lives in one
 * preferences file, so keys must stay unique across the whole class.
 */
public class AppContext {

    public static final String VIDEO_RECORD = "video_record";
    public static final String TARGET_IMAGE = "target_image";
    public static final String VIP_VALIDATE_DATE = "vip_validate_date";//vip有效日期
    public static final String MW_BEAUTY_CAMERA = "YOUR_MOWAN_APP_ID";//魔玩Id
    public static final String phoneBrand = Build.BRAND;// 手机品牌
    public static final String phonType = Build.MODEL; // 手机型号
    public static final String phonVersion = Build.VERSION.RELEASE; // 版本号
    public static final String TARGET_ID = "YOUR_MINI_PROGRAM_ID";//微信要跳去的小程序id
    public static final String QUESTIONNAIRE_CDEM = "video_record_code";//问卷调查跳转参数
    public static final String MAX_SIZE = "max_size";//发文到朋友圈的高清图的实际大小
    /**
     * Every directory below is built by appending to this root, so changing it moves all of them;
     * for example image becomes "jnw/image" and imageCache "jnw/image/cache".
     */
    public static final String root = "jnw";// 应用程序跟目录
    public static final String image = root + "/image";// 图片目录
    public static final String imageCache = root + "/image/cache";// 图片缓存目录
    public static final String audio = root + "/audio";// 音频目录
    public static final String video = root + "/video";// 视频目录
    public static final String wallpaper = root + "/wallpaper";// 壁纸目录
    public static final String download = root + "/download";// 下载目录
    public static String ERROR_CODE_TIMEOUT = "5566";
    public static final String APP_CHANNEL = "jnwtv";//电视渠道
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Held only in memory and starts as true on each process start; it is separate from the
     * "barrageShow" value that SetBarrage and getBarrage persist.
     */
    public static boolean danmuControlFlag = true; // 设置是否启用弹幕
    private static final String KEY_WAY_OF_WATCHING_REMEMBER_STATE = "key_way_of_watching_remember_state"; // 收看方式记忆功能
    private static final String KEY_WELCOME_IMG_JSON = "key_welcome_img_json"; // 欢迎页json
    private static final String USER_COUPON = "user_coupon";//用户的优惠券
    public static final String PAY_TREASURE_KEY = "YOUR_ALIPAY_PRIVATE_KEY";//应用私钥，由支付宝管理平台（https://openhome.alipay.com）-开发设置-应用设置-开发设置-接口加签方式设置里自助获取。
    public static final String PAY_TREASURE_APP_ID = "YOUR_ALIPAY_APP_ID";// 支付宝appid，由支付宝管理平台（https://openhome.alipay.com）创建应用后获取
    public static final String PAY_TREASURE_USER_ID = "YOUR_ALIPAY_USER_ID";// 支付宝账户，由支付宝管理平台（https://openhome.alipay.com）-设置-帐号设置-基本信息里自助获取
    public static final String SELECTED_IMAGES = "selected_images";// 所选图片的key
    public static final String SELECTED_CHOOSE = "choose_images";//选择音乐的key
    public static final String SEARCH_KEYWORDS_HISTORY = "search_keywords";//搜索关键字的历史记录
    public static final String SENDSUCCESSFUL_BG = "sendsuccessful_bg";//转发成功之后的背景
    public static final String SENDTRAFFIC_BG = "SENDTRAFFIC_BG";//转发流量之后的背景
    public static final String DELETE_WHY = "delete_why";//语音弹幕删除的原因
    public static final String ADMINISTRATOR = "administrator";//管理员
    /**
     * One mutable list shared by the whole process; anything added stays until removed and is not
     * saved across restarts.
     */
    public static List<String> deleteLogReasons = new ArrayList<>();//举报的原因
    /**
     * These request codes have distinct values, which lets a result handler tell the requests
     * apart; any new code needs a value not already used here.
     */
    public static final int REQUEST_CODE_PICK_IMAGES = 1731;// 选择图片的请求码
    public static final int REQUEST_CODE_CAMERA_CAPTURE = 1732;// 照相的请求码
    public static final int REQEUST_CODE_CAMERA_BEAUTY = 1734;// 拍摄小视频的请求码
    public static final int REQUEST_CODE_VIEW_ALBUMS = 1737;//查看相册的请求码
    public static final int REQUEST_CODE_CROP_IMAGE = 1736;// 裁剪的请求码
    public static final int REQUEST_CODE_UPLOAD_IMAGES = 1738;// 上传多张图片的请求码
    public static final int REQUEST_CODE_PREVIEW_MULTI_IMAGES = 1735;// 预览多张图片的请求码
    public static final int RESULT_CODE_CROP_PHOTO = 1739;//裁剪图片成功的结果码

    /**
     * Holds strong references to the registered activities in the order they were added; entries
     * leave only through the two removerActivity overloads.
     */
    private static Stack<AppCompatActivity> activityStack = new Stack<AppCompatActivity>();
    private static int mDisplayHeight;
    private static int mActionBarSize;

    /**
     * In-memory only: reads 0 until setHomeTo is called and is reset when the process ends.
     */
    private static int homeTo;//跳转进首页item的索引
    private static List<String> userList = new ArrayList<>();//屏蔽的名单
    private static final String COIN_INCRMSG_COUNT = "aCoinIncrMsgCount";//收件箱币增值未读消息数


    /**
     * 设置通知栏消息数
     *
     * @param context
     * @param msgNum
     */
    public static void setNormalNotificationNum(Context context, int msgNum) {
        // Every method here opens the same private file "context"; commit writes to disk before
        // returning, and its boolean result is ignored here.
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("normalNotificationNum", msgNum);
        editor.commit();
    }

    /**
     * 获取通知栏消息数,默认-1代表一开始就没消息
     *
     * @param context
     * @return
     */
    public static int getNormalNotificationNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        // The default of -1 lets callers tell "never stored" apart from a stored 0.
        return sp.getInt("normalNotificationNum", -1);
    }

    /**
     * 设置收件箱消息数
     *
     * @param context
     * @param msgNum
     */
    public static void setLogmsgNotificationNum(Context context, int msgNum) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("logmsgNotificationNum", msgNum);
        editor.commit();
    }

    /**
     * 获取收件箱消息数,默认-1代表一开始就没消息
     *
     * @param context
     * @return
     */
    public static int getLogmsgNotificationNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        // Same file and same -1 default as the normal count, but under its own key, so the two
        // counts never overwrite each other.
        return sp.getInt("logmsgNotificationNum", -1);
    }

    /**
     * 设置读了之后的通知栏消息数
     *
     * @param context
     * @param msgNum
     */
    public static void setLocalNormalNotificationNum(Context context, int msgNum) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Stores the count the user has already read, which callers can compare with the count
        // from setNormalNotificationNum.
        editor.putInt("localNormalNotificationNum", msgNum);
        editor.commit();
    }

    /**
     * 获取本地通知栏消息数,0代表没有新的消息
     *
     * @param context
     * @return
     */
    public static int getLocalNormalNotificationNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        // Unlike the server-side counts, this one defaults to 0, so a fresh install reads as
        // nothing read yet.
        return sp.getInt("localNormalNotificationNum", 0);
    }

    /**
     * 设置礼物的消息数
     *
     * @param context
     * @param msgNum
     */
    public static void setGiftNotificationNum(Context context, int msgNum) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("giftNotificationNum", msgNum);
        editor.commit();
    }

    /**
     * 获取礼物消息数,默认-1代表一开始就没消息
     *
     * @param context
     * @return
     */
    public static int getGiftNotificationNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getInt("giftNotificationNum", -1);
    }


    /**
     * 设置读了之后的礼物消息数
     *
     * @param context
     * @param msgNum
     */
    public static void setLocalGiftNotificationNum(Context context, int msgNum) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Keys are case-sensitive, so the capitalised "LocalGiftNotificationNum" must match
        // exactly in the getter below or the value would read back as the default.
        editor.putInt("LocalGiftNotificationNum", msgNum);
        editor.commit();
    }

    /**
     * 获取本地礼物消息数,0代表没有新的消息
     *
     * @param context
     * @return
     */
    public static int getLocalGiftNotificationNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getInt("LocalGiftNotificationNum", 0);
    }


    /**
     * 欢迎页json
     *
     * @param context
     * @param json
     */
    public static void setWelomeImgUrlJson(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Holds the welcome-page data as one raw string; parsing it is left to callers.
        editor.putString(KEY_WELCOME_IMG_JSON, json);
        editor.commit();
    }

    /**
     * 获取欢迎页
     *
     * @param context
     * @return
     */
    public static String getWelomeImgUrlJson(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        // Returns null until a value has been saved, so callers must handle the first launch.
        return sp.getString(KEY_WELCOME_IMG_JSON, null);
    }

    /**
     * 保存登陆过的手机号码
     *
     * @param context
     * @param phone
     */
    public static void setLoginPhone(Context context, String phone) {
        // Activity.MODE_PRIVATE is the same constant inherited from Context, so this opens the
        // same file as the methods that use Context.MODE_PRIVATE; apply writes in the background
        // and returns without waiting.
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    /**
     * 获取登陆过的手机号码
     *
     * @param context
     * @return
     */
    public static String getLoginPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getString("phone", null);
    }

    /**
     * 设置当前收看超清状态, 为“记住我的选择”功能保存相关状态
     *
     * @param context
     * @param isChecked
     */
    public static void setWayOfWatchingRememberState(Context context,
                                                     boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(KEY_WAY_OF_WATCHING_REMEMBER_STATE, isChecked);
        // A later getWayOfWatchingRememberState in the same process sees this value at once,
        // because apply updates the in-memory copy before the disk write finishes.
        editor.apply();
    }

    /**
     * 获取当前收看超清状态
     *
     * @param context
     * @return
     */
    public static boolean getWayOfWatchingRememberState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_WAY_OF_WATCHING_REMEMBER_STATE, false);
    }


    /**
     * 设置关闭弹幕
     *
     * @param context
     * @param notShow
     */
    public static void SetBarrage(Context context, boolean notShow) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The value passed as notShow is stored as-is under "barrageShow", and getBarrage returns
        // that same value, false when never set.
        editor.putBoolean("barrageShow", notShow);
        editor.apply();
    }

    /**
     * 获取当前弹幕
     *
     * @param context
     * @return
     */
    public static boolean getBarrage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getBoolean("barrageShow", false);
    }

    /**
     * 设置管理员
     *
     * @param context
     * @param isManager
     */
    public static void setAdministrator(Context context, String isManager) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Stored as a string, not a boolean, so getAdministrator returns null until this has been
        // called once.
        editor.putString(ADMINISTRATOR, isManager);
        editor.apply();
    }

    /**
     * 获取当前状态是否是管理员
     *
     * @param context
     * @return
     */
    public static String getAdministrator(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getString(ADMINISTRATOR, null);
    }


    /**
     * 设置VIP到期的时间
     *
     * @param context
     */
    public static void setVipValidateDate(Context context, long validateDate) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The value is compared with System.currentTimeMillis in validateVipAuth, so it must be
        // epoch milliseconds.
        editor.putLong(VIP_VALIDATE_DATE, validateDate);
        editor.apply();
    }

    /**
     * 获取VIP到期的时间
     *
     * @param context
     * @return
     */
    public static long getVipValidateDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        // The default 0 is earlier than any current time, so a missing date always fails
        // validateVipAuth.
        return sp.getLong(VIP_VALIDATE_DATE, 0);
    }

    /**
     * 清除过期的VIP的到期时间存存SP中的数据
     *
     * @param context
     */
    public static void removeVipValidateDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(VIP_VALIDATE_DATE);
        // commit makes the removal land on disk before validateVipAuth goes on.
        editor.commit();
    }

    /**
     * 验证是不是vip身份
     *
     * @param context
     * @return true 正常
     */
    public static boolean validateVipAuth(Context context) {
        // Reads the stored expiry and checks it against the current time, clearing it once it has
        // passed.
        long validateDate = AppContext.getVipValidateDate(context);
        long now = System.currentTimeMillis();
        boolean flag;
        // Strictly less-than: with an expiry of 1000 ms, a check at 999 returns true and one at
        // 1000 returns false.
        if (now < validateDate) {
            flag = true;
        } else {
            // Removing the expired date means later getVipValidateDate calls return the default 0;
            // if nothing was stored, the removal has no effect and the result is still false.
            removeVipValidateDate(context);
            flag = false;
        }
        return flag;
    }

    /**
     * 设置优惠券
     *
     * @param context
     */
    public static void setCoupon(Context context, int coupon) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(USER_COUPON, coupon);
        // The coupon is a plain int count; getCoupon returns 0 when none has been stored.
        editor.commit();
    }

    /**
     * 获取优惠券
     *
     * @param context
     * @return
     */
    public static int getCoupon(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        return sp.getInt(USER_COUPON, 0);
    }

    /**
     * 设置搜索关键字的历史记录
     *
     * @param context
     * @param keywords
     */
    public static void setSearchKeywordsHistory(Context context, String keywords) {
        SharedPreferences sp = context.getSharedPreferences("context", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The whole history is one string that each call replaces; any list format inside it is up
        // to the callers.
        editor.putString(SEARCH_KEYWORDS_HISTORY, keywords);
        editor.commit();
    }

    /**
     * 获取搜索关键字的历史记录
     *
     * @param context
     * @return
     */
    public static String getSearchKeywordsHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context",
                Context.MODE_PRIVATE);
        return sp.getString(SEARCH_KEYWORDS_HISTORY, null);
    }

    /**
     * 移除之前的activity
     *
     * @param classes 指定的执行的类
     */
    public static void removerActivity(Stack<Class> classes) {
        // Walks the registered activities and finishes each one whose exact runtime class appears
        // in classes; the == test means a subclass of a listed class is not matched, and an empty
        // classes stack closes nothing.
        Iterator<AppCompatActivity> sListIterator = activityStack.iterator();
        while (sListIterator.hasNext()) {
            // 缓存的activity和传进来的类比较
            AppCompatActivity act = sListIterator.next();
            // The size is read again for each activity, which is harmless because the classes
            // stack is not changed in this loop.
            int sizeClass = classes.size();
            for (int j = 0; j < sizeClass; j++) {
                if (act.getClass() == classes.get(j)) {
                    // 关闭属于指定类的Activity
                    act.finish();
                    // 将Activity列表中移除
                    sListIterator.remove();
                    // Stops checking further classes once this activity has been finished, so each
                    // activity is finished and removed at most once.
                    break;
                }
            }
        }
    }

    public static void addActivity(AppCompatActivity activity) {
        // Duplicates are not checked, so adding the same activity twice leaves two entries on the
        // stack.
        activityStack.add(activity);
    }

    public static void removerActivity(AppCompatActivity activity) {
        // Removes only the first entry equal to the activity, so a duplicate added twice needs two
        // calls; removing an activity that was never added does nothing.
        activityStack.remove(activity);
    }

    public static void setHomeTo(int homeTO) {
        homeTo = homeTO;
    }

    public static int getHomeTo() {
        return homeTo;
    }

    /**
     * Reads the string saved by setUserList under "userFirstNick"; null until that setter has been
     * called.
     */
    public static String getUserList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        return sp.getString("userFirstNick", null);
    }

    public static void setUserList(Context context, String userNick) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("userFirstNick", userNick);
        // Replaces the whole stored string on each call; nothing is appended.
        editor.commit();
    }

    public static String getThumbImageUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        // Null until setThumbImageUrl has stored a value.
        return sp.getString("thumbImageUrl", null);
    }

    /**
     * Runs only the first time: when no value is stored it decodes the launcher icon, saves it
     * through ImageUtil.saveBitmap, and stores the returned string; later calls find the value and
     * do nothing.
     */
    public static void setThumbImageUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        String url = sp.getString("thumbImageUrl", null);
        if (url == null) {
            Editor editor = sp.edit();
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            url = ImageUtil.saveBitmap(context, bmp);
            // If saveBitmap returns null, putString with null removes the key, so the next call
            // tries again.
            editor.putString("thumbImageUrl", url);
            editor.commit();
        }
    }

    /**
     * 是否是第一次进入该应用
     *
     * @param context
     * @return 第一次进入返回true,设置其为false;否则false
     */
    public static boolean isFirstEntryCallForPages(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        // Defaults to true, so the very first call finds no key and takes the true branch.
        boolean isFirstEntry = sp.getBoolean("isFirstEntryCallForPages", true);

        if (isFirstEntry) {
            Editor editor = sp.edit();
            editor.putBoolean("isFirstEntryCallForPages", false);
            // apply updates the in-memory copy at once, so a second call in the same process
            // already reads false even before the disk write ends; only the first call ever
            // returns true.
            editor.apply();
        }
        return isFirstEntry;
    }

    /**
     * 保存收件箱币增值未读消息数
     *
     * @param context        上下文
     * @param coinIncrMsgCount   收件箱币增值未读消息数
     */
    public static void setCoinIncrMsgCount(Context context, int coinIncrMsgCount) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(COIN_INCRMSG_COUNT, coinIncrMsgCount);
        // Written with apply, unlike most counters above, so the call returns before the value
        // reaches disk, though getCoinIncrMsgCount sees it at once.
        editor.apply();
    }

    /**
     * 获取收件箱币增值未读消息数
     *
     * @param context        上下文
     * @return                  收件箱币增值未读消息数
     */
    public static int getCoinIncrMsgCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        // Defaults to 0, not -1, so a missing value and a stored zero read the same here.
        return sp.getInt(COIN_INCRMSG_COUNT, 0);
    }


}
