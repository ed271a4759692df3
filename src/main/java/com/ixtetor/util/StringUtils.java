/*
 * String and request helpers: an emptiness test, the client header sent with requests built from
 * device, account, version and channel data, a whole-number percentage formatter, and a reply hint
 * drawn into a bitmap and placed in an EditText as one image span.
 */
package com.ixtetor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.widget.EditText;

import com.ixtetor.App;
import com.ixtetor.R;
import com.ixtetor.bean.Header;
import com.ixtetor.boson.common.util.ChannelUtil;
import com.ixtetor.jnwtv.AppContext;
import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.view.VerticalImageSpan;

import java.text.NumberFormat;

public class StringUtils {


    /**
     * Null or zero length counts as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a new Header on each call, stamped with the current time in milliseconds;
     * clientVersion and serverVersion both get the app's version name.
     */
    public static Header setHead() {
        Header mData = new Header();
        mData.clientType = "A";
        mData.timeStamp = String.valueOf(System.currentTimeMillis());
        mData.account = App.getUserInfo().getAccount();
        mData.clientBrand = AppContext.phoneBrand;
        mData.clientModel = AppContext.phonType;
        mData.clientSystemNo = AppContext.phonVersion;
        mData.clientDeviceNo = Util.appUniqueID(App.context);
        mData.clientVersion = PackageUtils.getAppVersionName(App.context);
        mData.serverVersion = PackageUtils.getAppVersionName(App.context);
        mData.clientChannel = ChannelUtil.getAppChannel();
        mData.clientCode = ChannelUtil.getAppClientCode();
        mData.packageName = ChannelUtil.getAppPackageName();
        return mData;
    }


    /**
     * @param decimal 分子
     * @param weight  分母
     * @return 不带小数的百分数
     */
    public static String getPercent(int decimal, int weight) {
        // Uses the default locale and keeps no decimals, so 1/3 gives "33", 2/3 gives "67", and
        // 25/2 gives "1,250" in an English locale; weight 0 yields float infinity or NaN,
        // formatted with the locale's symbol rather than throwing.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        String percent = nf.format((float) decimal / (float) weight * 100);
        return percent;
    }


    /**
     * Renders "回复<name>:" onto a padded bitmap and shows it over the whole text, so the hint reads
     * as a single chip with the cursor after it.
     */
    public static void showHint(String hintContent, Resources resources, EditText mEmojiEditText) {
        String hintStr = "回复" + hintContent + ":";
        Paint paint = new Paint();
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.reply_fan_text_size));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#3780b7"));
        // Width is the measured text plus horizontal padding on both sides; height is the text
        // size plus vertical padding above and below.
        int length = resources.getDimensionPixelSize(R.dimen.reply_hint_padding_horizontal) * 2 + (int)paint.measureText(hintStr);
        int height = (int)paint.getTextSize() + resources.getDimensionPixelSize(R.dimen.reply_hint_padding_vertical) * 2;
        Bitmap bitmap = Bitmap.createBitmap(length, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //文字在位图中居中
        int x = (int)(canvas.getWidth() / 2 - paint.measureText(hintStr) / 2);
        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit centred vertically.
        int y = (int)(canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);

        canvas.drawText(hintStr, x, y, paint);
        SpannableString spanStr = new SpannableString(hintStr);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, length, height);
        // The span covers every character, so the whole hint displays as the bitmap instead of
        // text.
        spanStr.setSpan(new VerticalImageSpan(drawable), 0, hintStr.length(), 33);
        mEmojiEditText.setText(spanStr);
        mEmojiEditText.setSelection(hintStr.length());//光标移到提示之后
    }

}
