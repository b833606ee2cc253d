package com.norvaria.by.andy.guojin.common;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: toasts, the server's "/Date(ms)/" dates, and dp to px.
 * Time stamps passed around as strings are in seconds.
 */
public class CommonFunctions {

    private static final Pattern DATE_MILLIS = Pattern.compile("-?\\d+");

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** "/Date(1546300800000)/" gives "1546300800" (seconds); text without a number gives "0". */
    public static String findTimeStamp(String date) {
        Matcher matcher = DATE_MILLIS.matcher(date == null ? "" : date);
        return matcher.find() ? String.valueOf(Long.parseLong(matcher.group()) / 1000) : "0";
    }

    /** A time stamp in seconds as "yyyy-MM-dd". */
    public static String TimeStamp2Date(String seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /** A time stamp in seconds as "yyyy-MM-dd HH:mm:ss". */
    public static String TimeStamp2DateTime(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    private static String format(String pattern, String seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as milliseconds. */
    public static long dateToStamp(String date) {
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** Now, in seconds. */
    public static long getCurrTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** Whether a location provider (GPS or network) is on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the system's location settings, where the user turns GPS on. */
    public static void openGPS(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
