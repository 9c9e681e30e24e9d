/*
 * Gathers app-wide values: preference key names, screen request codes, server addresses and
 * callback function names, plus two helpers, one that shows a custom-layout long toast and one
 * that computes a load-more threshold from a list size. Every member is static, and neither helper
 * keeps state between calls.
 */
package com.calmeren.baoviet.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Constant {

    public static String PREF_KEY_JS_VERSION = "baoviet_js_version";
    public static String PREF_KEY_DATA_VERSION = "baoviet_data_version";

    public static String PREF_KEY_HELP1 = "baoviet_help_chondanhmuc";
    public static String PREF_KEY_HELP2 = "baoviet_help_vuot";

    public static String PREF_KEY_LIGHT_OR_DARK = "baoviet_theme_light_or_dark";

    public static String KEY_PREF_CITY_CODE = "key_pref_city_code";
    public static String PREF_KEY_STYLE_LIST = "baoviet_style_list";

    // style list
    public static int DEFAULT_STYLE_LIST = 2;

    // Api
    public static String url_api = "http://api.news.example/config.php?os=android&version=xxxxxx&code=";

    public static String url_feedback = "http://ios.example/ios-manager/feedback.php";
    public static String functionNameSave = "save_detail_content";
    public static String functionNameSaveVideo = "save_video_detail_content";

    /**
     * Inflates the toast layout, writes the message into its text view and sizes its container
     * before showing it; the activity supplies both the inflater and the parent view lookup.
     */
    public static void showToast(Activity context, String msg) {
        try {
            LayoutInflater inflater = context.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast,
                    (ViewGroup) context.findViewById(R.id.toast_root));
            TextView tv = (TextView) layout.findViewById(R.id.toast_tv);
            tv.setText(msg);

            RelativeLayout rl = (RelativeLayout) layout.findViewById(R.id.toast_rl);
            float h = 50;
            // The width keeps a fixed ratio to the height: 4.7384615 × 50 ≈ 236.9, which the int
            // cast below truncates to 236.
            float w = 4.7384615F * h;

            Log.d("w: " + w + " int w: " + (int)w);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(BaseUtils.genpx(
                    context, (int) w), BaseUtils.genpx(context, (int) h));
            rl.setLayoutParams(layoutParam);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            Log.e("error show toast: " + e.getMessage());
        }
    }

    public static int REQUEST_CODE_SELECT_CATEGORY_SCREEN = 1;
    public static int REQUEST_CODE_DETAIL_SCREEN = 2;
    public static int REQUEST_CODE_VIDEO_SCREEN = 3;
    public static String PREF_FONT_SIZE = "baoviet_pref_font_size";

    /**
     * Returns 0 for lists under 20; otherwise it subtracts more as the list grows, so 25 gives 10,
     * 40 gives 20 and 60 gives 35.
     */
    public static int getNumberLoadMore(int sizeList) {
        if (sizeList < 20) return 0;
        else if (sizeList < 30) return sizeList - 15;
        else if (sizeList < 50) return sizeList - 20;
        else return sizeList - 25;
    }

}
