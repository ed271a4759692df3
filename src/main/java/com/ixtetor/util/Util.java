package com.ixtetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtetor.jnwtv.utils.PackageUtils;
import com.ixtetor.model.DanmaKu;

import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's common helpers: text, numbers, dates, sizes, device and network.
 */
public class Util {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    private static final Random RANDOM = new Random();

    /** Turns each \\uXXXX escape the server sends into its character; other text stays. */
    public static String unicode2String(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /** Writes every character as a \\uXXXX escape. */
    public static String string2Unicode(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(String.format("\\u%04x", (int) str.charAt(i)));
        }
        return sb.toString();
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A random number from 0 to 9999, which keeps upload keys made in the same millisecond apart. */
    public static int randomNmu() {
        return RANDOM.nextInt(10000);
    }

    /** The id padded with zeros to at least six digits, as upload keys carry it. */
    public static String addNum(String num) {
        StringBuilder sb = new StringBuilder(num == null ? "" : num);
        while (sb.length() < 6) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** The 32-character lower-case hex MD5 of the UTF-8 bytes. */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String base64encode(String str) {
        try {
            return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String base64decode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * A device id for the request header: Android's id, or else a random one made once and kept
     * in the preferences.
     */
    public static String appUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("context", Context.MODE_PRIVATE);
        id = sp.getString("appUniqueID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("appUniqueID", id).commit();
        }
        return id;
    }

    public static String clientVersion(Context context) {
        return PackageUtils.getAppVersionName(context);
    }

    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideBottomView(View view) {
        view.setVisibility(View.GONE);
    }

    public static int getPXWithDP(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** Fen to yuan with two decimals: 1234 gives "12.34", -50 gives "-0.50". */
    public static String changeF2Y(long amount) {
        return BigDecimal.valueOf(amount).movePointLeft(2).setScale(2).toPlainString();
    }

    /** A fen amount given as text, in yuan; text that is no number gives "0.00". */
    public static String switchAward(String amount) {
        try {
            return new BigDecimal(amount.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /** The mean grade to one decimal: 87 over 10 users gives "8.7". */
    public static String division(int total, int count) {
        return new BigDecimal(total).divide(new BigDecimal(count), 1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The size of one range tab for a list of total episodes or chapters: a multiple of ten that
     * keeps the tabs to three at most (23 gives 10, 45 gives 20); 0 for an empty list.
     */
    public static int mathCeil(int total) {
        return (int) Math.ceil(total / 30.0) * 10;
    }

    /** A fraction as a percentage with two decimals: 0.25 gives "25.00%". */
    public static String parsePercent(float fraction) {
        return new DecimalFormat("0.00%").format(fraction);
    }

    /** "yyyy-MM-dd HH:mm:ss" text to a date; null when it can't be read. */
    public static Date strToDateLong(String date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date, new ParsePosition(0));
    }

    /** The day of a drama-point log entry, "yyyy-MM-dd"; rows of one day share it. */
    public static String DateToStrJpointLog(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getFormatedDateTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentMonth(long time, String pattern) {
        return getFormatedDateTime(pattern, time);
    }

    /** The date text read with pattern, in milliseconds; 0 when it can't be read. */
    public static long formatDateToTimeStamp(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Sets text with the icon beside it, on the right or else the left, paddingDp away from it.
     */
    public static void assembleIcon(TextView view, String text, int iconRes, float paddingDp, boolean right) {
        view.setText(text);
        Drawable icon = view.getContext().getResources().getDrawable(iconRes);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        view.setCompoundDrawables(right ? null : icon, null, right ? icon : null, null);
        view.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                view.getResources().getDisplayMetrics()));
    }

    /** Makes a grid inside a scrolling list as tall as the rows that count items fill. */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int count) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int columns = Math.max(1, gridView.getNumColumns());
        int rows = (count + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = rows * item.getMeasuredHeight() + Math.max(0, rows - 1) * gridView.getVerticalSpacing();
        gridView.setLayoutParams(params);
    }

    /**
     * Writes the bullet comments into w as the XML the danmaku parser reads (one d element each,
     * "p" holding seconds, position, size and colour) and returns it as a stream.
     */
    public static InputStream wirteXML(StringWriter w, List<DanmaKu> list) {
        try {
            XmlSerializer serializer = android.util.Xml.newSerializer();
            serializer.setOutput(w);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "i");
            for (DanmaKu danmaKu : list) {
                String[] fonts = danmaKu.getFonts() == null ? new String[0] : danmaKu.getFonts().split("\\|");
                String color = fonts.length > 2 ? fonts[2] : "16777215";
                serializer.startTag(null, "d");
                serializer.attribute(null, "p", Long.valueOf(String.valueOf(danmaKu.getSend_time())) / 1000f + ","
                        + danmaKu.getLocation() + ",25," + color + ",0,0,0,0");
                serializer.text(danmaKu.getContents() == null ? "" : danmaKu.getContents());
                serializer.endTag(null, "d");
            }
            serializer.endTag(null, "i");
            serializer.endDocument();
            return new ByteArrayInputStream(w.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
