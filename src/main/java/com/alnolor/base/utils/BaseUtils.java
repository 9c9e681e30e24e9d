/*
 * Static helpers that other classes call with a Context. Some keep small values in the default
 * SharedPreferences under HDV-prefixed keys (country, install time, fallback device id). Others
 * format device and network facts or elapsed time as text, read and write whole text files through
 * Okio, and convert dp to pixels or strip Vietnamese accents.
 */
package com.alnolor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.File;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.UUID;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class BaseUtils {

    /**
     * The application context makes every caller reach the same default preferences file, whatever
     * Context it passes.
     */
    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static int genpx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 3 dp at density 1.5 is
        // 4.5 + 0.5 = 5, where truncation alone gives 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Elapsed seconds as text in the largest whole unit, e.g. 45 gives "45 giây", 600 "10 phút";
     * callers append " trước".
     */
    public static String convertTimeStoString(int seconds) {
        if (seconds < 60) return seconds + " giây";
        // Integer division floors each unit: 3599 gives "59 phút" and 90000 gives "1 ngày".
        // Negative input falls into the first branch.
        if (seconds < 60 * 60) return seconds / 60 + " phút";
        if (seconds < 24 * 60 * 60) return seconds / (60 * 60) + " giờ";
        return seconds / (24 * 60 * 60) + " ngày";
    }

    public static String getCountry(Context context) {
        return getPref(context).getString("HDVcountry", "");
    }

    public static void setCountry(Context context, String country) {
        // commit writes synchronously and returns only when the value is stored.
        getPref(context).edit().putString("HDVcountry", country).commit();
    }

    /**
     * Stores the time of the first launch; later calls keep it.
     */
    public static void setDateInstall(Context context) {
        // 0 marks an unset value, so only the first call writes; later calls keep the first launch
        // time.
        if (getPref(context).getLong("HDVdate_install", 0) == 0)
            getPref(context).edit().putLong("HDVdate_install", Calendar.getInstance().getTimeInMillis()).commit();
    }

    public static long getDateInstall(Context context) {
        return getPref(context).getLong("HDVdate_install", 0);
    }

    /**
     * The ANDROID_ID, or where the system gives none, an id made once and kept.
     */
    public static String getDeviceID(Context context) {
        // ANDROID_ID can be null. The fallback UUID is stored under HDVdevice_id, so later calls
        // return it for as long as the preferences are kept.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) return id;
        id = getPref(context).getString("HDVdevice_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getPref(context).edit().putString("HDVdevice_id", id).commit();
        }
        return id;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getNetwork(Context context) {
        // Every state other than a connected Wi-Fi network is reported as "3g", including no
        // network at all.
        return Connectivity.isConnectedWifi(context) ? "wifi" : "3g";
    }

    public static String getOs_version() {
        return Build.VERSION.RELEASE;
    }

    public static void gotoUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readFileFromAsset(Context context, String path) {
        try {
            // readUtf8 reads to the end of the stream, so the whole asset is held in memory as one
            // string.
            BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(path)));
            String result = source.readUtf8();
            source.close();
            return result;
        } catch (Exception e) {
            Log.e("error read asset " + path + ": " + e.getMessage());
        }
        return "";
    }

    /**
     * The whole file as UTF-8 text, or "" when it is missing or cannot be read.
     */
    public static String readTxtFile(File file) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            String result = source.readUtf8();
            source.close();
            return result;
        } catch (Exception e) {
            Log.e("error read file " + file.getPath() + ": " + e.getMessage());
        }
        return "";
    }

    public static void writeTxtFile(Context context, File file, String content) {
        try {
            // A bare file name has a null parent, and the exception that follows is caught and
            // logged like any write error. Okio.sink replaces an existing file's content.
            file.getParentFile().mkdirs();
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            sink.writeUtf8(content);
            sink.close();
        } catch (Exception e) {
            Log.e("error write file " + file.getPath() + ": " + e.getMessage());
        }
    }

    /**
     * Drops Vietnamese diacritics: "Đà Nẵng" gives "Da Nang". Case is kept.
     */
    public static String removeAccent(String s) {
        // NFD splits each accented letter into a base letter and combining marks, and the regex
        // removes the marks, so "Ế" becomes "E". Đ and đ have no decomposition, so they are
        // replaced by hand.
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }
}
