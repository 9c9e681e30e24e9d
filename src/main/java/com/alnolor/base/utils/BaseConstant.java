package com.alnolor.base.utils;

import android.content.Context;

import com.alnolor.base.R;

public class BaseConstant {
    // Set by the home screen while it is visible.
    public static boolean isHomeScreenRunning = false;

    private static String urlPostback = "";

    /**
     * Builds the postback address of this install (app code, device and package); the event type
     * is appended by getUrlPostbackAds.
     */
    public static void initUrlPostback(Context context) {
        urlPostback = "http://sdk.control-service.example/android/apps/postback-ads.php?code=" + context.getResources().getString(R.string.code_app)
                + "&deviceID=" + BaseUtils.getDeviceID(context)
                + "&appid=" + context.getPackageName()
                + "&type=";
    }

    public static String getUrlPostbackAds(String type) {
        return urlPostback + type;
    }
}
