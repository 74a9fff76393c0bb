/*
 * Static helpers for an Android app: they parse strings into numbers, booleans, dates and
 * millisecond periods with fallback defaults, split and join strings, copy and list files, scale
 * and composite bitmaps, and start activities for the home screen, the app market or another app.
 * Most methods stand alone. The small chains are typed parsers delegating to dateValue or the
 * Integer overload of integerValue, deleteFolder walking the list from getFolderFileList, and the
 * asset image loaders reading through readAll and swapping bytes before decoding. The only mutable
 * state shared between calls is mToast, which showToastText creates once and reuses afterwards.
 */
package cn.com.jalrenia.ketangyouxi.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.jalrenia.ketangyouxi.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.InputSource;

/**
 *
 * 公共操作类
 */
public class T {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public final static long DAY = 24L * 60L * 60L * 1000L;

    /**
     * Milliseconds in one hour: 3,600,000.
     */
    public final static long HOUR = 60L * 60L * 1000L;

    /**
     *
     * 保存实例化后的Toast类
     */
    private static Toast mToast;

    /**
     * 是否为空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        // Because of the trim, a whitespace-only string such as "   " counts as blank, the same as
        // null or "".
        return (str == null || str.trim().length() == 0);
    }

    /**
     *
     * @param stringValue
     * @param defaultValue
     * @return
     */
    public static String stringValue(String stringValue, String defaultValue) {
        // Only null or a zero-length string selects the default. A whitespace-only value passes
        // the check and comes back trimmed to "", so "  " returns "" and not defaultValue.
        return (stringValue == null || stringValue.length() == 0) ? defaultValue
                : stringValue.trim();
    }

    public static String[] stringArrayValue(String[] stringArrayValue,
                                            String[] defaultValue) {
        // A non-empty array is returned as the same reference; only null or length 0 falls back to
        // defaultValue.
        return (stringArrayValue == null || stringArrayValue.length == 0) ? defaultValue
                : stringArrayValue;
    }

    public static byte byteValue(String stringValue, byte defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // The input is not trimmed, so " 5" fails to parse and yields the default, as does any
            // value outside -128..127 such as "200".
            return Byte.parseByte(stringValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static char charValue(String stringValue, char defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // The string is read as a decimal character code ("65" gives 'A'), and the int is cast
            // down to 16 bits, so "65601" also gives 'A' (65601 − 65536 = 65).
            return (char) Integer.parseInt(stringValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static int intValue(String stringValue, int defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // The value is trimmed before parsing, so " 42 " gives 42, while "4.2" or "42abc" give
            // the default.
            return Integer.parseInt(stringValue.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static Integer integerValue(String stringValue) {
        // The null argument selects the Integer overload, so null, blank or non-numeric input
        // returns null here.
        return integerValue(stringValue, null);
    }

    public static Integer integerValue(String stringValue, int defaultValue) {
        // isBlank treats whitespace-only input as empty, but Integer.valueOf is not given a
        // trimmed string, so " 7" falls to the catch and returns the default.
        if (isBlank(stringValue))
            return new Integer(defaultValue);
        try {
            return Integer.valueOf(stringValue);
        } catch (Exception ex) {
            return new Integer(defaultValue);
        }
    }

    public static Integer integerValue(String stringValue,
                                       Integer defaultValue) {
        if (isBlank(stringValue))
            return defaultValue;
        try {
            return Integer.valueOf(stringValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long longValue(String stringValue, long defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // Trimmed like intValue; values beyond the long range throw NumberFormatException and
            // return the default.
            return Long.parseLong(stringValue.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static long[] longValue(String[] stringArrayValue,
                                   long[] defaultValue) {
        if (stringArrayValue == null || stringArrayValue.length == 0)
            return defaultValue;
        try {
            // All elements must parse: one null or non-numeric entry, e.g. {"1", "x"}, discards
            // the partial result and returns defaultValue.
            long[] result = new long[stringArrayValue.length];
            for (int i = 0; i < stringArrayValue.length; i++)
                result[i] = Long.parseLong(stringArrayValue[i].trim());
            return result;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static boolean booleanValue(String stringValue, boolean defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        // Matching ignores case but not surrounding spaces, so "YES" is true, " yes" and "y" fall
        // through to defaultValue.
        if (stringValue.equalsIgnoreCase("true")
                || stringValue.equalsIgnoreCase("yes")
                || stringValue.equalsIgnoreCase("1"))
            return true;
        if (stringValue.equalsIgnoreCase("false")
                || stringValue.equalsIgnoreCase("no")
                || stringValue.equalsIgnoreCase("0"))
            return false;
        return defaultValue;
    }

    public static float floatValue(String stringValue, float defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // Trimmed before parsing; a NaN or an infinite spelling is accepted by
            // Float.parseFloat.
            return Float.parseFloat(stringValue.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static float floatValue(String stringValue, int ratio,
                                   float defaultValue) {
        try {
            // There is no empty check: null, "" or text that is not a number make the BigDecimal
            // constructor throw, which returns the default. Otherwise the value is rounded half-up
            // to ratio decimals, e.g. "2.345" with ratio 2 gives 2.35, and then narrowed to float.
            BigDecimal bd = new BigDecimal(stringValue);
            return bd.setScale(ratio, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static double doubleValue(String stringValue, double defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            return Double.parseDouble(stringValue.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static Date dateValue(String stringValue, String pattern,
                                 Date defaultValue) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        try {
            // A new SimpleDateFormat is built for each call with the default locale. Parsing is
            // lenient and starts at the beginning of the text, so "2020-13-01" rolls over into
            // January of the next year, and trailing text after a complete date is ignored.
            return new SimpleDateFormat(pattern).parse(stringValue.trim());
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static Date dateValue(String stringValue, Date defaultValue) {
        return dateValue(stringValue, "yyyy-MM-dd", defaultValue);
    }

    public static Date datetimeValue(String stringValue, Date defaultValue) {
        return dateValue(stringValue, "yyyy-MM-dd HH:mm:ss", defaultValue);
    }

    public static Date dateValue2(String stringValue, Date defaultValue, boolean is_negative) {
        if (stringValue == null || stringValue.length() == 0)
            return defaultValue;
        // Partial timestamps are completed to seconds precision. is_negative picks the start of
        // the period and false picks its end, e.g. "2020-05-01" becomes "2020-05-01 23:59:59" and
        // "2020-05-01 08" with true becomes "2020-05-01 08:00:00". Other strings are parsed
        // unchanged and must already be complete.
        if (stringValue.matches("\\d+-\\d+-\\d+ \\d+:\\d+")) {
            if (is_negative) stringValue += ":00";
            else stringValue += ":59";
        } else if (stringValue.matches("\\d+-\\d+-\\d+ \\d+")) {
            if (is_negative) stringValue += ":00:00";
            else stringValue += ":59:59";
        } else if (stringValue.matches("\\d+-\\d+-\\d+")) {
            if (is_negative) stringValue += " 00:00:00";
            else stringValue += " 23:59:59";
        }
        return dateValue(stringValue, "yyyy-MM-dd HH:mm:ss", defaultValue);
    }

    /**
     * get a period value (in ms)
     * numberic followed by one of the following suffixes,
     * 1 '-' character is allowed to indicate a negative period value
     * s - second
     * m - minute
     * h - hour
     * d - day
     * w - week
     * Note that period value like 1d2w30m is allowed
     *
     * @param stringValue
     * @param defaultValue
     * @return
     */
    public static long periodValue(String stringValue, long defaultValue) {
        // null returns the default, but an empty string skips the loop and returns 0.
        if (stringValue == null)
            return defaultValue;
        int sign = 1;
        int index = 0;
        int length = stringValue.length();
        // A single leading '-' negates the whole sum, e.g. "-1h30m" gives −5,400,000.
        if (length > 0 && stringValue.charAt(0) == '-') {
            sign = -1;
            ++index;
        }
        long result = 0;
        while (index < length) {
            long num = 0;
            // Consecutive digits accumulate into num. A suffix with no digits before it, such as
            // "h", adds 0.
            while (index < length) {
                char c = stringValue.charAt(index);
                if (c >= '0' && c <= '9') {
                    num = num * 10 + (c - '0');
                    ++index;
                } else {
                    break;
                }
            }
            // Digits at the end without a suffix count as seconds, so "90" gives 90,000 and "1m30"
            // gives 60,000 + 30,000 = 90,000.
            if (index >= length) {
                // last number, treated as seconds
                result += num * 1000;
                break;
            }
            char c = stringValue.charAt(index);
            ++index;
            // Only lowercase 'm' means minutes; 'M' and any other unknown character reach default
            // and return defaultValue for the whole string. Worked case: "1d2h" gives 86,400,000 +
            // 7,200,000 = 93,600,000.
            switch (c) {
                case 's':
                case 'S': {
                    result += num * 1000;
                    break;
                }
                case 'm': {
                    result += num * 60 * 1000;
                    break;
                }
                case 'h':
                case 'H': {
                    result += num * 60 * 60 * 1000;
                    break;
                }
                case 'd':
                case 'D': {
                    result += num * 24 * 60 * 60 * 1000;
                    break;
                }
                case 'w':
                case 'W': {
                    result += num * 7 * 24 * 60 * 60 * 1000;
                    break;
                }
                default: {
                    return defaultValue;
                }
            }
        }
        return sign * result;
    }

    public static Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    public static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat with the default locale and time zone is created for each call,
        // so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String format(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String format() {
        Date d = new Date(System.currentTimeMillis());
        return format(d, "yyyy-MM-dd");
    }

    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime() {
        Date d = new Date(System.currentTimeMillis());
        return format(d, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 字符串转为List
     *
     * @param str
     * @param arrSplit
     * @return
     */
    public static List string2List(String str, String arrSplit) {
        // The result is copied into an ArrayList so callers can add or remove elements; null input
        // or "" gives null rather than an empty list.
        String[] ss = string2Array(str, arrSplit);
        if (ss == null) {
            return null;
        } else {
            return new ArrayList(Arrays.asList(ss));
        }
    }

    /**
     * 字符串转换为字符串数组
     *
     * @param str
     * @param arrSplit
     * @return
     */
    public static String[] string2Array(String str, String arrSplit) {
        String[] strArray = null;
        List list = new ArrayList();
        // null or "" returns null before splitting, so callers must check for null.
        if (str == null || str.equals(""))
            return null;
        // split treats arrSplit as a regular expression, so "." or "|" must be escaped. Trailing
        // empty parts are dropped, e.g. "a,b,," with "," gives ["a", "b"].
        strArray = str.split(arrSplit);
        // With an empty separator, the first element of the split result is removed and the rest
        // are kept in order.
        if (arrSplit.equals("")) {
            String[] strArray2 = new String[strArray.length - 1];
            for (int i = 0; i < strArray2.length; i++) {
                strArray2[i] = strArray[i + 1];
            }
            return strArray2;
        }

        return strArray;
    }

    /**
     * String转为LongArray
     */
    public static List string2LongArray(String str, String arrSplit) {
        // Elements are parsed with Long.parseLong without trimming, so "1, 2" split on "," throws
        // NumberFormatException on " 2". That exception is not caught here.
        List list = string2List(str, arrSplit);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List list2 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            list2.add(Long.parseLong(list.get(i).toString()));
        }
        return list2;
    }

    /**
     * 比较List内容是否相同
     */
    public static boolean equalLongArray(List list1, List list2) {
        // Lists are compared by the string form of their elements, ignoring order. The size check
        // plus membership test does not count duplicates, so [1, 1, 2] and [2, 2, 1] compare
        // equal.
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        Map temp = new HashMap();
        for (int i = 0; i < list1.size(); i++) {
            // The map only serves as a set of list1's string values; the stored 0 is never read.
            temp.put(list1.get(i).toString(), 0);
        }
        boolean flag = true;
        for (int i = 0; i < list2.size(); i++) {
            if (!temp.containsKey(list2.get(i).toString())) {
                flag = false;
                break;
            }
        }
        temp.clear();
        return flag;
    }

    /**
     * 字符串数组转换为字符串
     */
    public static String array2String(String[] strArr, String arrSplit) {
        // A separator is added only once the accumulated text is non-empty. So {"", "a"} gives
        // "a", {"a", "", "b"} gives "a,,b", and a null element is appended as "null".
        String str = "";
        if (strArr == null) {
            return "";
        }
        for (int i = 0; i < strArr.length; i++) {
            if (!str.equals("")) {
                str += arrSplit;
            }
            str += strArr[i];
        }
        return str;
    }

    /**
     * List转换为字符串
     */
    public static String list2String(List list, String arrSplit) {
        // Same joining rule as array2String; each element goes through string concatenation, so
        // null elements become "null".
        String str = "";
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            if (!str.equals("")) {
                str += arrSplit;
            }
            str += list.get(i);
        }
        return str;
    }

    /**
     * 截取汉字和英文
     *
     * @param str 要截取的字符串
     * @param len 要截取的长度
     * @return
     */
    public static String cutString(String str, int len, String AppendStr) {
        // len is a width in Chinese characters, each two units wide, so it is doubled into a GBK
        // byte budget. With len 2 the budget is 4 bytes: "中文字" (6 GBK bytes) becomes "中文" plus
        // AppendStr.
        len = len * 2;
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            boolean flag = false; // 是否需要追加后缀
            // This first character cut bounds the work; since every character takes at least one
            // GBK byte, len chars can still exceed the byte budget, which the next check handles.
            if (str.length() > len) {
                str = str.substring(0, len);
                flag = true;
            }
            byte[] bytes = str.getBytes("GBK");

            // The bytes are cut to exactly len and decoded back. For "a中文" with len 1 (budget 2),
            // the first two bytes are 'a' plus half of '中'.
            if (bytes.length > len) {
                flag = true;
                byte[] bytes2 = new byte[len];
                System.arraycopy(bytes, 0, bytes2, 0, len);
                str = new String(bytes2, "GBK");
                // A split double-byte character decodes to U+FFFD (65533), which is removed, so
                // the example above returns "a".
                if (str.charAt(str.length() - 1) == 65533) // 根据GBK解码判断是否为半个汉字
                    str = str.substring(0, str.length() - 1);
            }
            // AppendStr is only added when something was actually cut off.
            if (!flag) {
                AppendStr = "";
            }
        } catch (Exception ex) {
            return "";
        }
        return str + AppendStr;
    }

    /**
     * 从网络上获取图片
     *
     * @param imageUrl
     * @return
     */
    public static Drawable loadImageFromUrl(String imageUrl) {
        // The download runs on the calling thread. A malformed URL, a network failure or data that
        // is not an image all end in null.
        try {
            URL url = new URL(imageUrl);
            return Drawable.createFromStream(url.openStream(), "src");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把Drawable 转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. A drawable without one reports −1, and
        // Bitmap.createBitmap rejects sizes below 1 with an exception.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A drawable that is not fully opaque needs the alpha channel of ARGB_8888. Opaque ones
        // use 16-bit RGB_565, which takes half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 拎注意，下面三行代码要用到，否则在View或者SurfaceView里的canvas.drawBitmap会看不到图
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width,
                                          int height) {
        // Here the drawable is stretched to the given width and height instead of its intrinsic
        // size.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 拎注意，下面三行代码要用到，否则在View或者SurfaceView里的canvas.drawBitmap会看不到图
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放照片
     *
     * @param drawable
     * @param w
     * @param h
     * @return
     */
    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The drawable is first rendered at its intrinsic size, and createBitmap then scales that
        // whole render to w × h.
        Bitmap oldbmp = drawableToBitmap(drawable, width, height); // drawable转换成bitmap
        Matrix matrix = new Matrix();// 创建操作图片用的Matrix对象
        // Example: a 200×100 drawable zoomed to w 100, h 100 gives scale factors 0.5 and 1.0.
        float scaleWidth = ((float) w / width);// 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);// 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);// 建立新的bitmap，其内容是对原bitmap的缩放后的图
        return new BitmapDrawable(newbmp);
    }

    /**
     * 计算字符长度
     *
     * @param s
     * @return
     */
    public static int getLength(String s) {

        // Each char is encoded alone in the platform default charset, UTF-8 on Android, and the
        // byte counts are summed: "a中" gives 1 + 3 = 4.
        if (isBlank(s)) {
            return 0;

        }
        char[] c = s.toCharArray();
        int len = 0;
        for (int i = 0; i < c.length; i++) {
            len += (String.valueOf(c[i])).getBytes().length;
        }
        return len;
    }

    /**
     * 简便的四舍五入函数
     */
    public static double round(double d, int keep, int roundingMode) {
        // new BigDecimal(double) keeps the exact binary value, so round(2.675, 2,
        // BigDecimal.ROUND_HALF_UP) gives 2.67, because 2.675 is stored as 2.67499…; div below
        // goes through Double.toString and rounds that case to 2.68.
        BigDecimal bd = new BigDecimal(d);
        return bd.setScale(keep, roundingMode).doubleValue();
    }

    /**
     * 打开应用在Google的Market中
     *
     * @param activity
     */
    public static void openAppInMarket(Activity activity) {
        try {
            // The market link names this app's own package. Any failure, including no app able to
            // handle the market scheme, is swallowed without feedback.
            Uri uri = Uri.parse("market://details?id="
                    + activity.getPackageName());
            Intent inte = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(inte);
        } catch (Exception e) {
        }
    }

    /**
     * 打开手机的主屏幕
     *
     * @param activity
     */
    public static void openHomeScreen(Activity activity) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // No exception is caught here, so a device with no home activity makes startActivity throw
        // to the caller.
        activity.startActivity(i);
    }

    /**
     * 合并URL
     *
     * @param base
     * @param href
     * @return
     */
    public static String mergeHref(String base, String href) {
        // Null arguments or unexpected shapes throw inside the try and make the method return href
        // unchanged.
        try {
            if (!base.startsWith("http")) {
                base = "http://" + base;
            }
            if (base.lastIndexOf("/") < 12) {
                base += "/";
            }
            // An href that already starts with "http" is treated as absolute and returned
            // unchanged.
            if (href.startsWith("http")) {
                return href;
            } else if (!href.startsWith("/")) {
                if (base.endsWith("/")) {
                    return base + href;
                } else {
                    // A relative href replaces the last path segment of base: everything after
                    // base's last '/' is dropped before appending.
                    return base.substring(0, base.lastIndexOf("/") + 1) + href;
                }
            } else {
                // A root-relative href keeps only scheme and host: base is cut at the first '/'
                // after the first '.', so the host must contain a dot.
                return base.substring(0, base.indexOf("/", base.indexOf(".")))
                        + href;
            }
        } catch (Exception ex) {
            // Any exception, e.g. a base whose host has no dot or no '/' after it, falls back to
            // returning href as given.
            return href;
        }
    }

    public static InputStream String2InputStream(String str) {
        // The bytes use the platform default charset, UTF-8 on Android.
        return new ByteArrayInputStream(str.getBytes());
    }

    public static InputSource String2InputSource(String str) {
        // Wraps the text in a character reader for an XML parser, so no byte encoding is involved.
        return new InputSource(new StringReader(str));
    }

    /**
     * 将InputStream转换成String
     *
     * @param is InputStream
     * @return String
     */
    public static String inputStream2String(InputStream is) {
        try {
            // UTF-8 is a charset every Java platform supports, so this call does not reach the
            // catch in practice.
            return inputStream2String(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String inputStream2String(InputStream is, String encoding) throws UnsupportedEncodingException {
        // A null stream gives "" instead of throwing.
        if (is == null) return "";
        StringBuilder out = new StringBuilder();
        try {
            String line;
            BufferedReader in = null;
            // An empty encoding name selects the platform default charset.
            if (encoding.equals("")) {
                in = new BufferedReader(new InputStreamReader(is));
            } else {
                in = new BufferedReader(new InputStreamReader(is, encoding));
            }

            while ((line = in.readLine()) != null) {
                // Every line gets "\n" appended, so "\r\n" endings become "\n" and a text without
                // a final newline gains one. An IOException ends reading and returns what was
                // collected.
                out.append(line + "\n");
            }
        } catch (IOException ex) {

        }
        return out.toString();
    }

    public static ArrayList<String> inputStream2StringList(InputStream is) {
        try {
            return inputStream2StringList(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<String> inputStream2StringList(InputStream is, String encoding) throws UnsupportedEncodingException {
        if (is == null) return null;
        ArrayList<String> out = new ArrayList<String>();
        try {
            String line;
            BufferedReader in = null;
            // An empty encoding name selects the default charset, as in inputStream2String.
            if (encoding.equals("")) {
                in = new BufferedReader(new InputStreamReader(is));
            } else {
                in = new BufferedReader(new InputStreamReader(is, encoding));
            }
            // Lines are stored without terminators; on an IOException the lines read so far are
            // returned.
            while ((line = in.readLine()) != null) {
                out.add((line));
            }
        } catch (IOException ex) {

        }
        return out;
    }

    public static boolean inputStream2File(InputStream is, String filename) {
        try {
            // 如果目录不存在，则创建目录
            File targetFile = new File(filename);
            // Missing parent directories are created first; if mkdirs fails the method returns
            // false without writing.
            File dir = targetFile.getParentFile();
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return false;
                }
            }

            // Copies in 8 KB chunks until read returns −1. The caller's input stream is left open.
            byte[] buffer = new byte[8192];
            int bytesRead = 0;
            OutputStream output = new FileOutputStream(filename);
            while ((bytesRead = is.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将File转换成InputStream
     *
     * @param fullname
     * @return
     */
    public static InputStream file2InputStream(String fullname) {
        try {
            // A missing file prints the stack trace and returns null.
            return new DataInputStream(new FileInputStream(fullname));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 取得一个完整文件名的扩展名
     */
    public static String getFileExt(String filename) {
        // The extension includes the dot and is lowercased: "a/B.PNG" gives ".png"; a name without
        // '.' gives "".
        int beginIndex = filename.lastIndexOf(".");
        if (beginIndex == -1)
            return "";
        return filename.substring(beginIndex, filename.length()).toLowerCase();
    }

    public static String getFilename(String filename) {
        // Only '/' separates folders: "a/b/c.txt" gives "c.txt", and a name without '/' is
        // returned whole.
        int beginIndex = filename.lastIndexOf("/");
        if (beginIndex == -1)
            return filename;
        return filename.substring(beginIndex + 1, filename.length());
    }

    public static String getOnlyFilename(String filename) {
        // Only the last dot is removed: "a/c.tar.gz" gives "c.tar".
        String f = getFilename(filename);
        int beginIndex = f.lastIndexOf(".");
        if (beginIndex == -1)
            return f;
        return f.substring(0, beginIndex);
    }

    public static String getFilePath(String filename) {
        // "a/b/c.txt" gives "a/b" without a trailing '/'; a bare name gives "".
        int beginIndex = filename.lastIndexOf("/");
        if (beginIndex == -1)
            return "";
        return filename.substring(0, beginIndex);
    }

    public static boolean isFile(String filename) {
        // An empty name is rejected before touching the file system; null would throw
        // NullPointerException here.
        if (filename.equals(""))
            return false;
        return new File(filename).isFile();
    }

    public static boolean isFolder(String filename) {
        if (filename.equals(""))
            return false;
        return new File(filename).isDirectory();
    }

    public static ArrayList<String> getFolderFileList(String path,
                                                      boolean recursive) {
        // Defaults to listing files only, leaving out directories.
        return getFolderFileList(path, recursive, true);
    }

    /**
     * 列出某个文件夹的所有文件及(或)文件夹(及下属文件夹)
     */
    public static ArrayList<String> getFolderFileList(String path,
                                                      boolean recursive, boolean is_only_file) {
        ArrayList<String> filelist = new ArrayList<String>();
        try {
            // listFiles gives null for a path that is not a readable directory, which is returned
            // as an empty list.
            File[] files = new File(path).listFiles();
            if (files == null)
                return filelist;
            // Non-recursive mode always adds files and adds directories only when is_only_file is
            // false.
            if (!recursive) {
                for (File f : files) {
                    if (f.isFile())
                        filelist.add(f.getAbsolutePath());
                    else if (!is_only_file)
                        filelist.add(f.getAbsolutePath());
                }
            } else {
                // In recursive mode a directory's own path is added before the paths inside it,
                // which deleteFolder relies on when it deletes from the end.
                for (File f : files) {
                    if (f.isFile()) {
                        filelist.add(f.getAbsolutePath());
                    }
                    if (f.isDirectory()) {
                        if (!is_only_file)
                            filelist.add(f.getAbsolutePath());
                        // The sublist from the recursive call is appended right after the
                        // directory entry, keeping the parent-before-children order.
                        filelist.addAll(getFolderFileList(f.getAbsolutePath(),
                                recursive, is_only_file));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filelist;
    }

    /**
     * 删除一个文件夹及其中所有文件
     */
    public static boolean deleteFolder(String path) {
        // Anything that is not an existing directory returns false.
        if (!isFolder(path))
            return false;
        try {
            ArrayList<String> filelist = getFolderFileList(path, true, false);
            // Walking the list backwards deletes each directory's contents, listed after it,
            // before the directory itself.
            for (int i = filelist.size() - 1; i >= 0; i--) {
                // The first file or directory that cannot be deleted stops the method with false,
                // leaving the remaining entries in place.
                if (!new File(filelist.get(i)).delete())
                    return false;
            }
            // The result of deleting the root folder itself is not checked, so true is returned
            // even if it remains.
            new File(path).delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * 取得文件内容
     */
    public static String getFileText(String filename) {
        return getFileText(filename, "UTF-8");
    }

    public static String getFileText(String filename,
                                     String encoding) {
        File file_obj = new File(filename);
        // A missing path or a directory returns null.
        if (!file_obj.isFile())
            return null;

        StringBuilder sb = null;
        try {
            // The byte length plus 16 sizes the builder up front; the decoded char count is
            // usually no larger than the byte count.
            int len = (int) file_obj.length();
            BufferedReader in = null;

            DataInputStream din = new DataInputStream(new FileInputStream(
                    filename));
            if (encoding.equals("")) {
                in = new BufferedReader(new InputStreamReader(din));
            } else {
                in = new BufferedReader(new InputStreamReader(din, encoding));
            }

            sb = new StringBuilder(len + 16);
            char[] buf = new char[8192];
            int olen;
            // Reads raw chars in 8 KB blocks, so unlike inputStream2String line endings are kept
            // as they are.
            while ((olen = in.read(buf)) != -1) {
                sb.append(String.valueOf(buf, 0, olen));
            }

            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while reading returns null, the same as a missing file.
            return null;
        }
        return sb.toString();
    }

    /**
     * 保存文件
     */
    public static boolean saveFileText(String filename, String str) {
        BufferedReader in = null;
        BufferedWriter out = null;
        try {
            File f = new File(filename);
            // Missing parent directories are created; a name without a parent folder would make
            // getParentFile return null.
            if (!f.getParentFile().exists())
                f.getParentFile().mkdirs();

            in = new BufferedReader(new StringReader(str));
            // FileWriter replaces any existing content and writes with the default charset.
            out = new BufferedWriter(new FileWriter(f));

            int len;
            char[] buf = new char[1024];
            // The text is copied from a StringReader in 1 KB blocks.
            while ((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            out.flush();

            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 取得一个随机数 返回 [0, num) 范围内的随机整数
     */
    public static int myRandom(int num) {
        // For a random value r in (0, 1), ceil(r × num) lies in 1..num and subtracting 1 gives
        // 0..num−1; e.g. num 6 and r 0.5 give ceil(3.0) − 1 = 2.
        double d = Math.ceil(Math.random() * num);
        return new Double(d).intValue() - 1;
    }

    /**
     * 用Toast显示提示文字
     *
     * @param context
     * @param msg
     */
    public static void showToastText(Context context, String msg) {
        showToastText(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 用Toast显示提示文字
     *
     * @param context
     * @param msg
     * @param len
     */
    public static void showToastText(Context context, String msg, int len) {
        // One static Toast is reused, so quick successive calls replace the text shown instead of
        // queuing several toasts. The context used on the first call stays referenced by the
        // static field.
        if (mToast != null) {
            mToast.setText(msg);
            mToast.setDuration(len);
        } else {
            mToast = Toast.makeText(context, msg, len);
        }
        // Toast needs a thread with a Looper, in practice the main thread.
        mToast.show();
    }

    /**
     * 返回当前系统时间 (时:分:秒)
     *
     * @return
     */
    public static String time() {
        // Locale.US keeps ASCII digits whatever the device language; the current time is formatted
        // in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("", Locale.US);
        formatter.applyPattern("HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }

    public static String dateTimeToStr(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("", Locale.US);
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
        // The Long is formatted as epoch milliseconds in the device time zone; a null argument
        // throws.
        return formatter.format(time);
    }

    /**
     * 返回指定正则表达式字符串
     *
     * @param strPattern
     * @param str
     * @return
     */
    public static String getMatcherText(String strPattern, String str) {
        // The pattern is compiled on each call. Only the first match is returned, or "" when there
        // is none.
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        if (!m.find()) {
            return "";
        }
        return m.group();
    }

    /**
     * 返回指定正则表达式一组字符串
     *
     * @param strPattern
     * @param str
     * @return
     */
    public static ArrayList<String> getMatcherTexts(String strPattern,
                                                    String str) {
        // Collects every non-overlapping match in order; an empty list means no match.
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        ArrayList<String> list = new ArrayList<String>();
        while (m.find())
            list.add(m.group());
        return list;
    }

    /**
     * 模糊匹配 Pattern中的 "*"为任意多个字符 "?"为一个任意字符
     */
    public static boolean filenameMatch(String pattern, String str) {
        return filenameMatch(pattern, str, true);
    }

    /**
     * 模糊匹配 Pattern中的 "*"为任意多个字符 "?"为一个任意字符
     *
     * @param is_first 是否先按子串直接匹配
     * @return
     */
    public static boolean filenameMatch(String pattern, String str,
                                        boolean is_first) {
        // The substring shortcut only applies on the outer call: an empty pattern matches
        // anything, and "abc" matches "xxabcxx" even though the anchored match below would fail.
        // Recursive calls pass false.
        if (is_first) {
            if (pattern.equals(""))
                return true;
            if (str.indexOf(pattern) != -1)
                return true;
        }

        int plen = pattern.length();
        int slen = str.length();
        int spos = 0;

        // Without the shortcut the pattern must match all of str, character by character.
        for (int i = 0; i < plen; i++) {
            char c = pattern.charAt(i);
            // '*' tries the rest of the pattern against every suffix starting at spos. If none
            // match, spos ends at slen and the remaining pattern must then match nothing. Example:
            // "*.txt" against "a.txt" fails at suffix "a.txt" and succeeds at ".txt".
            if (c == '*') {
                for (; spos < slen; ++spos) {
                    if (filenameMatch(pattern.substring(i + 1),
                            str.substring(spos), false))
                        return true;
                }
            } else if (c == '?') {
                // '?' consumes exactly one character and fails when str has none left.
                ++spos;
                if (spos > slen)
                    return false;
                continue;
            } else if (spos >= slen || c != str.charAt(spos))
                return false;
            else
                ++spos;
        }
        // Leftover characters make the match fail: "a?" does not match "abc".
        if (spos != slen)
            return false;
        return true;
    }

    /**
     * 获取当前设备分辨率宽
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Width in pixels from the current display metrics; it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取当前设备分辨率高
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * cu is clamped to all, and all == 0 gives "0.0%" before the division.
     */
    public static String getPercentStr(long cu, long all) {
        if (cu > all)
            cu = all;
        if (all == 0)
            return "0.0%";
        // The ratio is truncated to permille and then scaled: cu 1, all 3 gives 333 and 333 × 100
        // / 1000.0 = 33.3, so "33.3%".
        long bl = cu * 1000 / all;
        return (bl * 100 / 1000.0) + "%";
    }

    /**
     * 文件移动
     */
    public static boolean moveFile(String old, String nw, boolean cover) {
        File oldf = new File(old);
        File newf = new File(nw);

        // Only an existing regular file can be moved; folders or missing paths give false.
        if (!oldf.isFile())
            return false;
        // With cover false an existing target file or folder stops the move; with cover true it
        // is deleted first.
        if (newf.isFile() && (!cover || !newf.delete()))
            return false;
        if (newf.isDirectory() && (!cover || !deleteFolder(nw)))
            return false;
        // Missing parent directories of the target are created; failing that gives false.
        if (!newf.getParentFile().exists()
                && !newf.getParentFile().mkdirs())
            return false;
        // renameTo does not copy data, so it can fail, e.g. across mount points; the source then
        // stays where it was.
        if (oldf.renameTo(newf)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文件复制
     */
    public static boolean copyFile(String old, String nw, boolean cover) {
        File oldf = new File(old);
        File newf = new File(nw);

        // Same guards as moveFile: the source must be a file, and an existing target is deleted
        // only when cover is true.
        if (!oldf.isFile())
            return false;
        if (newf.isFile() && (!cover || !newf.delete()))
            return false;
        if (newf.isDirectory() && (!cover || !deleteFolder(nw)))
            return false;
        if (!newf.getParentFile().exists()
                && !newf.getParentFile().mkdirs())
            return false;

        try (FileInputStream in = new FileInputStream(old);
             FileOutputStream out = new FileOutputStream(nw)) {

            // Bytes are copied in 8 KB blocks; a failure part way can leave a partial target file
            // and returns false.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Both streams are closed when the try ends, also on errors.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Drawable 转换为png文件
     */
    public static void drawable2File(Drawable d, String filename) {
        try {
            // A folder that cannot be created ends the method silently, without writing.
            if (!createFileFolder(filename))
                return;

            // Only a BitmapDrawable can be saved; any other drawable type makes this cast throw
            // ClassCastException, which the IOException handler does not catch.
            Bitmap bit = ((BitmapDrawable) d).getBitmap();
            FileOutputStream fstream = new FileOutputStream(filename);
            // PNG is lossless, so the quality value 90 has no effect.
            bit.compress(Bitmap.CompressFormat.PNG, 90, fstream);
            fstream.flush();
            fstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create folder of file if it doesn't exist
     *
     * @param filename
     */
    public static boolean createFileFolder(String filename) {
        File f = new File(T.getFilePath(filename));
        // true when the folder already exists or mkdirs succeeds.
        return f.exists() || f.mkdirs();
    }

    /**
     * 缩放图片
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImage(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        // The x and y factors are independent, so the aspect ratio can change: 400×200 to 100×100
        // uses 0.25 and 0.5. The source bitmap is not recycled here.
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    /**
     * 缩放图片
     *
     * @param bm
     * @param newWidth
     * @return
     */
    public static Bitmap zoomImage(Bitmap bm, int newWidth) {
        // 获得图片的宽高
        int width = bm.getWidth();
        // Only shrinks: an image narrower than newWidth is returned as the same object and is not
        // recycled.
        if (width < newWidth) {
            return bm;
        }

        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // The height factor comes from the truncated target height, so the aspect ratio is kept:
        // 1000×750 to 400 gives (int)(0.75 × 400) = 300 and 300 / 750 = 0.4.
        float scaleHeight = ((int) (((float) height) / width * newWidth)) / (float) height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        // The source is recycled after scaling, so callers must use only the returned bitmap once
        // a shrink has happened.
        bm.recycle();

        return newbm;
    }

    /**
     * 将图片处理为圆角
     *
     * @param bitmap       原图
     * @param roundPixels  圆角的度数，数值越大，圆角越大
     * @return 带有圆角的图片(其实是一个Bitmap)
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPixels) {
        //创建一个和原始图片一样大小位图
        Bitmap roundCornerImage = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建带有位图roundCornerImage的画布
        Canvas canvas = new Canvas(roundCornerImage);
        //创建画笔
        Paint paint = new Paint();
        //创建一个和原始图片一样大小的矩形
        Rect rect = new Rect(0, 0,bitmap.getWidth(), bitmap.getHeight());
        // The new ARGB_8888 bitmap starts fully transparent. The opaque rounded rectangle drawn
        // with the default paint marks where SRC_IN will let the source through, so the corners
        // stay transparent. roundPixels is both the x and the y radius.
        RectF rectF = new RectF(rect);
        //画一个和原始图片一样大小的圆角矩形
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
        //设置相交模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //把原始图片画到画布上,此时的roundCornerImage就是一个圆角位图了
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundCornerImage;
    }

    /**
     * 得到自定义的倒影效果的位图
     *
     * @param originalImage 原始位图资源
     * @return 返回自定义的倒影位图
     */
    public static Bitmap getReflectionImageWithOrigin(Bitmap originalImage) {
        //原始图片与倒影之间的间隔
        final int reflectionGap = 4;
        // The output is the original plus its lower half flipped, with the flipped part drawn 4
        // pixels below it; for a 200-pixel-tall image the output is 300 pixels tall.
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        //画笔工具
        Paint p = new Paint();
        //渐变shader,用于倒影的渐隐效果
        LinearGradient shader;

        //上下翻转的矩阵
        Matrix matrix = new Matrix();
        // A y scale of −1 flips the copied lower half upside down.
        matrix.preScale(1, -1);

        //制作倒影效果
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage,0,height/2, width, height/2, matrix, false);
        //倒影位图
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height/2), Bitmap.Config.ARGB_8888);

        //画布
        Canvas canvas = new Canvas(bitmapWithReflection);
        //绘制原始图片
        canvas.drawBitmap(originalImage, 0, 0, null);

        //沿Y轴偏移量位originalImage.getHeight()+4个像素的位置
        canvas.drawRect(0, height, width, height+reflectionGap, p);
        // The gap rectangle above was filled with a default Paint, which is opaque black.
        canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
        p = new Paint();

        // The gradient runs from alpha 0x70 at the original's bottom edge to alpha 0 further down,
        // and CLAMP keeps the end values beyond that range.
        shader = new LinearGradient(0, originalImage.getHeight(), 0,bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff,
                0x00ffffff, Shader.TileMode.CLAMP);

        p.setShader(shader);
        //设置混合模式
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With DST_IN only the gradient's alpha counts: the existing pixels in the gap and
        // reflection are multiplied by it and fade out downward.
        canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()+ reflectionGap, p);

        return bitmapWithReflection;
    }

    /**
     * 保存图片到SD卡
     *
     * @param mBitmap
     */
    public static void saveMyBitmap(Bitmap mBitmap) {
        String dir = "/sdcard/.findyou/temp/";
        File f = new File(dir);
        // The temp folder is created with its missing parents. temp.jpg is deleted and recreated on
        // each call.
        if (!f.isFile()) {
            f.mkdirs();
        }

        f = new File(f, "temp.jpg");
        try {
            f.delete();
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // JPEG stores no alpha, and 100 is its highest quality setting.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            Log.e("error", "2");
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            Log.e("error", "3");
            e.printStackTrace();
        }
    }

    /**
     * 文本高亮显示
     *
     * @param txt     源字符串内容
     * @param keyword 关键字
     * @param color   需要显示的颜色
     */
    public static void textHighlight(TextView txt, String keyword,
                                     String endString, int color) {
        // The TextView's text must already be a Spannable, e.g. set with a spannable buffer type,
        // or this cast throws ClassCastException.
        Spannable sp = (Spannable) txt.getText();
        String str = txt.getText().toString();
        int begin = 0;

        while (begin < str.length()) {
            int beginIndex = str.indexOf(keyword, begin);
            if (beginIndex != -1) {
                // Each keyword occurrence is colored from its start through the next endString
                // after it. For "[a] x [b]" with keyword "[" and endString "]", spans 0–3 and 6–9
                // are colored.
                begin = str.indexOf(endString, beginIndex + keyword.length());
                if (begin != -1) {
                    begin += endString.length();
                } else {
                    // Without a closing endString the color runs to the end of the text, and the
                    // loop ends.
                    begin = str.length();
                }
                sp.setSpan(new ForegroundColorSpan(color), beginIndex, begin,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                begin = str.length();
            }

        }
    }

    /**
     * 向SharedPreferences写入数据
     */
    public static void putSP(Context context, String tablename, String key, String value) {
        // MODE_PRIVATE keeps the preference file private to this app; tablename selects the file.
        SharedPreferences prefs = context.getSharedPreferences(tablename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until it finishes; its boolean
        // result is ignored.
        editor.commit();
    }

    public static String getSP(Context context, String tablename, String key) {
        // A missing key gives "".
        return getSP(context, tablename, key, "");
    }

    public static String getSP(Context context, String tablename, String key, String default_value) {
        SharedPreferences prefs = context.getSharedPreferences(tablename, Context.MODE_PRIVATE);
        return prefs.getString(key, default_value);
    }

    /**
     * 判断网络连接是否已开
     */
    public static boolean isNetworkAvailable(Context context) {
        // The ConnectivityManager service can come back null, which is treated as offline.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] netinfo = cm.getAllNetworkInfo();
        if (netinfo != null) {
            for (int i = 0; i < netinfo.length; i++) {
                // The first network in the CONNECTED state is enough; connecting or suspended
                // networks do not count.
                if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 返回从 [0, num) 中无重复的随机数，一共num个
     *
     * @param num
     * @return
     */
    public static int[] getSequence(int num) {
        // Starts from the identity array, e.g. num 3 gives [0, 1, 2]. num 0 gives an empty array,
        // and nextInt is never reached.
        int[] sequence = new int[num];
        for (int i = 0; i < num; i++) {
            sequence[i] = i;
        }
        Random rand = new Random();
        // Each position is swapped with a random index in [0, num), so the result is always a
        // permutation with every value appearing once.
        for (int i = 0; i < num; i++) {
            int r = rand.nextInt(num);
            int tmp = sequence[i];
            sequence[i] = sequence[r];
            sequence[r] = tmp;
        }

        return sequence;
    }

    /**
     * Reads the whole stream into a 1,000,000-byte buffer, doubled while it fills, so its length
     * stays a multiple of Constant.KMDSize.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        byte[] bs = new byte[1000000];
        // n counts the bytes read so far, and each read fills only the free tail of the buffer.
        // When n reaches the length the buffer doubles, e.g. after exactly 1,000,000 bytes it
        // becomes 2,000,000 with the first n kept. Positions from n onward stay zero, and the
        // stream is not closed here.
        for (int n = 0, r; (r = is.read(bs, n, bs.length - n)) != -1; ) {
            if ((n += r) == bs.length) bs = Arrays.copyOf(bs, n * 2);
        }
        return bs;
    }

    /**
     * 从Assets中读取图片
     */
    public static Drawable getImageFromAssets(Context context, String fileName) {
        Bitmap image = null;
        Drawable d = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            // The whole asset is read, and the whole buffer is handed to the decoder whatever the
            // file's real length.
            byte[] bs = readAll(is);
            // 解密
            for (int i = 0; i < bs.length; i += Constant.KMDSize) {
                // Swaps byte i with byte i + 1 for i = 0, KMDSize, 2 × KMDSize and so on across
                // the whole buffer before decoding.
                byte tmp = bs[i];
                bs[i] = bs[i + 1];
                bs[i + 1] = tmp;
            }
            // decodeByteArray returns null for data it cannot decode, which leads to the
            // placeholder below.
            image = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            is.close();

            if (image != null) {
                d = new BitmapDrawable(image);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing asset, which throws IOException, or an image that does not decode both end in
        // the R.mipmap.pic_null resource.
        if (d == null) {
            // 如果没有找到图片
            image = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.pic_null);
            d = new BitmapDrawable(image);
        }
        return d;
    }

    /**
     * @param context
     * @param fileName       读取的图片名
     * @param defaultImgName 载入失败后替换的图名
     * @return
     */
    public static Drawable getImageFromAssets(Context context, String fileName, String defaultImgName) {
        Bitmap image = null;
        Drawable d = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            byte[] bs = readAll(is);
            //解密
            for (int i = 0; i < bs.length; i += Constant.KMDSize) {
                byte tmp = bs[i];
                bs[i] = bs[i + 1];
                bs[i + 1] = tmp;
            }
            image = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            is.close();

            if (image != null) {
                d = new BitmapDrawable(image);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The fallback asset goes through the same read, swap and decode steps as the first one.
        if (d == null) {
            try {
                InputStream is = am.open(defaultImgName);
                byte[] bs = readAll(is);
                //解密
                for (int i = 0; i < bs.length; i += Constant.KMDSize) {
                    byte tmp = bs[i];
                    bs[i] = bs[i + 1];
                    bs[i + 1] = tmp;
                }
                image = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                is.close();

                if (image != null) {
                    d = new BitmapDrawable(image);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Unlike the two-argument version, this returns null when both the asset and the fallback
        // asset fail.
        return d;
    }



    /**
     * 从list中随机取出count个元素（取出的元素会从list中移除）
     *
     * @return
     */
    public static List<String> randomListByCount(List<String> list, int count) {
        // The input list is changed: every picked element is removed from it, and it must hold at
        // least count elements.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // 生成随机数
            int number = (int) Math.round(Math.random() * (list.size() - 1) + 1);
            // number lies in 1..size: with 4 elements, random × 3 + 1 falls in [1, 4) and rounds
            // to 1..4, and number − 1 is the index.
            result.add(list.get(number - 1));
            // 每生成一个数，移除list中的对应数
            list.remove(number - 1);
        }

        return result;
    }

    /**
     * 获取view坐标矩形
     *
     * @param view
     * @return
     */
    public static RectF getPositionRect(View view) {
        // getLeft and getTop are relative to the parent, so the rectangle is in parent coordinates
        // and ignores any translation.
        return new RectF(view.getLeft(), view.getTop(), view.getLeft()
                + view.getWidth(), view.getTop() + view.getHeight());
    }

    /**
     * 判断两个view是否相交
     *
     * @param view1
     * @param view2
     * @return
     */
    public static boolean isTwoViewClose(View view1, View view2) {
        RectF rect1 = getPositionRect(view1);
        RectF rect2 = getPositionRect(view2);
        // RectF.intersect uses strict comparisons, so views that only touch at an edge give false.
        // It also shrinks rect1 to the overlap, which is only a local copy here.
        return rect1.intersect(rect2);
    }

    /**
     * 对图片进行 splitInX * splitInY 分割
     *
     * @param bitmap
     * @param splitInX  横向分割数
     * @param splitInY 纵向分割数
     * @return
     */
    public static List<Bitmap> splitPic(Bitmap bitmap, int splitInX, int splitInY) {
        // Example: a 100×90 bitmap split 3 × 2 gives six 33×45 tiles; column 99 is left out. A
        // split count of 0 throws ArithmeticException.
        List<Bitmap> bitmapList = new ArrayList<>(splitInX * splitInY);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Tiles are width / splitInX by height / splitInY with integer division, so leftover edge
        // pixels are dropped. The tiles are added row by row.
        int width2 = width / splitInX;
        // The list order is row by row, so tile (row i, column j) sits at index i × splitInX + j.
        int height2 = height / splitInY;

        // 将bitmap依次添加到列表中
        for (int i = 0; i < splitInY; i++) {
            for (int j = 0; j < splitInX; j++) {
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, j * width2, i * height2, width2,
                        height2);
                bitmapList.add(bitmap2);
            }
        }

        return bitmapList;
    }

    /**
     * The method first tries to launch the activity pack + ".SplashActivity" directly. Any
     * exception, such as the package not being installed, switches to opening the market details
     * page for pack.
     */
    public static void installApp(Context context,String pack){
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(pack,
                    pack + ".SplashActivity");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.Main");
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                String marketPckName = "";
                // The market app is chosen by the RomUtil checks. With no match the name stays
                // empty, no package is set, and any app that handles the market scheme can appear
                // in the chooser.
                if (RomUtil.isOppo()) {
                    marketPckName = "com.heytap.market";
                } else if (RomUtil.isVivo()) {
                    marketPckName = "com.bbk.appstore";
                } else if (RomUtil.isEmui()) {
                    marketPckName = "com.huawei.appmarket";
                } else if (RomUtil.isMiui()) {
                    marketPckName = "com.xiaomi.market";
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // setPackage limits the intent to that one market app.
                if (!TextUtils.isEmpty(marketPckName)) {
                    intent.setPackage(marketPckName);
                }
                intent.setData(Uri.parse("market://details?id=" + pack));
                context.startActivity(Intent.createChooser(intent,
                        context.getString(R.string.dialog_msg_download_market)));
            } catch (Exception ne) {
                // Reached when even the market intent fails, e.g. no market app is installed.
                Toast.makeText(context, R.string.dialog_msg_installmarket, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 做一个透明层覆盖在coverbitmap上， 同时要求获取的图像尺寸不变
     *
     * @param sourceBitmap 源图片
     * @param coverBitmap  包含透明的图片
     * @return
     */
    public static Bitmap toConformBitmap(Bitmap sourceBitmap, Bitmap coverBitmap) {
        // A null source gives null, but coverBitmap must not be null.
        if (sourceBitmap == null) {
            return null;
        }

        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        // Only the source size sets the output; the cover is drawn at 0,0, so any part of it
        // beyond the source bounds is cut off.
        int coverWidth = coverBitmap.getWidth();
        int coverHeight = coverBitmap.getHeight();

        // 此处修改生成位图的规格//Config.ARGB_4444 生成的图片有明显的透视感
        Bitmap targetBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight,
                Bitmap.Config.ARGB_8888);

        // 画布
        Canvas cv = new Canvas(targetBitmap);
        // 在画布上将源图片画上去
        cv.drawBitmap(sourceBitmap, 0, 0, null);

        // 接着在画布上将小图片画上去
        cv.drawBitmap(coverBitmap, 0, 0, null);

        cv.save();
        cv.restore();

        return targetBitmap;
    }


    /**
     * 设置指定TextView的局部字体的格式
     *
     * @param text       需要改变格式的字段
     * @param startIndex 开始位置
     * @param endIndex   结束位置
     * @param color      当前TvInput字体颜色
     * @return
     */
    public static SpannableStringBuilder setColorSomeTextView(String text,
                                                              int startIndex, int endIndex, int color) {
        // startIndex is inclusive and endIndex exclusive: "abcdef" with 1 and 3 colors "bc".
        // Indexes outside the text make setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder s1 = new SpannableStringBuilder(text);
        s1.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s1;
    }

    /**
     * 获得两个date的差值
     *
     * @param date1    需要比较的date1
     * @param date2    需要比较的date2
     * @param datepart 需要返回的时间类型
     *                 Calendar.YEAR	1	年 <br>
     *                 Calendar.MONTH	2	月 <br>
     *                 Calendar.DAY_OF_MONTH	5	日 <br>
     *                 Calendar.HOUR	10	小时 <br>
     *                 Calendar.MINUTE	12	分 <br>
     *                 Calendar.SECOND	13	秒 <br>
     *                 Calendar.MILLISECOND	14	毫秒 <br>
     * @return
     */
    public static Long dateDiff(Date date1, Date date2, int datepart) {
        long DATETIME = 0;
        Calendar calendar1, calendar2;
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        // 得到毫秒数
        DATETIME = calendar2.getTime().getTime() - calendar1.getTime().getTime();
        // The difference is date2 − date1, positive when date2 is later. Months count as 30 days
        // and years as 365, so 36 hours with DAY_OF_MONTH gives 1.
        long l = 1000;
        // Any other field returns 0, and every division truncates toward zero.
        switch (datepart) {
            // The field must be one of the listed Calendar constants; Calendar.HOUR_OF_DAY, for
            // example, falls to default and gives 0.
            case Calendar.YEAR:
                DATETIME = (DATETIME / l / 60 / 60 / 24 / 365);
                break;// 年
            case Calendar.MONTH:
                DATETIME = (DATETIME / l / 60 / 60 / 24 / 30);
                break;// 月
            case Calendar.DAY_OF_MONTH:
                DATETIME = (DATETIME / l / 60 / 60 / 24);
                break;// 日
            case Calendar.HOUR:
                DATETIME = (DATETIME / l / 60 / 60);
                break;// 小时
            case Calendar.MINUTE:
                DATETIME = (DATETIME / l / 60);
                break;// 分
            case Calendar.SECOND:
                DATETIME = (DATETIME / l);
                break;// 秒
            case Calendar.MILLISECOND:
                break;// 毫秒
            default:
                DATETIME = 0L;
                break;
        }
        return DATETIME;
    }


    /**
     * 取随机数[min,max)
     * @param min
     * @param max
     * @param num
     */
    public static int[] randomCommon( int min, int max, int num) {
        // null when max < min or when [min, max) holds fewer than num distinct values; num 0 gives
        // an empty array.
        if(num > (max - min) || max < min) {
            return null;
        }
        int[] result = new int[num];
        int count = 0;
        while(count < num) {
            // Draws from [min, max) and redraws on duplicates, so the number of tries grows as num
            // approaches max − min. Example: min 0, max 3, num 3 returns some order of 0, 1, 2.
            int num1 = (int) (Math.random() * (max - min)) + min;
            boolean flag = true;
            // 只与已选出的数比较
            for (int j = 0; j < count; j++) {
                if(num1 == result[j]){
                    flag = false;
                    break;
                }
            }
            if(flag){
                result[count] = num1;
                count++;
            }
        }

        return result;
    }

    /**
     * 根据手机的分辨率从dp单位转为像素
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 2.0
        // and 10.3 dp give 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率像素转成dp单位为
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxTodp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Density 3.0 and 100 px give 33.33 + 0.5, so 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 应用签名检测接口
     */
    public static boolean signCheck(Context context){
        // Debuggable builds are compared against Constant.APP_DEBUG_SHA1, all others against
        // Constant.APP_SHA1.
        String sign = Constant.APP_SHA1;
        if(isApkInDebug(context)){
            sign = Constant.APP_DEBUG_SHA1;
        }
        SignCheck signCheck=new SignCheck(context,sign);
        // On a failed check SignCheck shows its own error tips before false is returned.
        if (!signCheck.check()) {
            signCheck.showCheckErrorTips();
            return false;
        }
        return true;
    }

    /**
     * 判断是否处于debug模式
     *
     * @return
     */
    public static boolean isApkInDebug(Context context) {
        boolean isDebug=false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE is set on the application info for debuggable builds; any exception
            // leaves the result false.
            isDebug=( 0 != ( info.flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        } catch (Exception e) { }

        return isDebug;
    }

    /**
     * 根据字符串返回一个精度的运算结果
     * @param v1 被除数
     * @param v2 除数
     * @param scale 精度 不小于0
     * @return
     */
    public static double div(double v1,double v2,int scale){
        // A negative scale throws at once. A zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        if(scale<0){
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString uses the short decimal form of each double, so div(2.675,
        // 1, 2) gives 2.68 and div(10, 3, 2) gives 3.33.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 判断渠道
     * @param context
     * @param channel
     * @return
     */
    public static boolean isChannel(Context context,String channel){
        String myChannel = "";
        try {
            // The channel is read from the app's manifest meta-data; a missing package prints the
            // stack trace and keeps "".
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            //获取清单中配置的渠道号
            myChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // channel must not be null. A missing meta-data key leaves myChannel null, which gives
        // false.
        return  channel.equals(myChannel);
    }
}
