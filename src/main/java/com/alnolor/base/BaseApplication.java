/*
 * Application subclass holding process-wide state shared with Base: default SharedPreferences and
 * their editor, a Gson, the current BaseConfig, a lazily built OkHttpClient and the Popup.
 * onCreate creates files/txt, records the install date and start time, and loads the cached
 * base.txt config if present. It then schedules a type "4" postback after time_start_show_popup
 * seconds and initializes ads with the config's AdMob app id. Base.LoadData later replaces
 * baseConfig with the fetched or fallback config.
 */
package com.alnolor.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.alnolor.base.ads.Popup;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.dao.BaseTypeface;
import com.alnolor.base.utils.BaseConstant;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseApplication extends Application {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    private Popup popup;

    private BaseTypeface baseTypeface;
    private OkHttpClient okHttpClient;
    /**
     * Starts as a default instance and is replaced either from the cached file in onCreate or by
     * Base.LoadData.
     */
    public BaseConfig baseConfig = new BaseConfig();
    public Gson gson;
    public int widthPixels = 0, heightPixels = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the folder that every read and write of base.txt depends on.
        new File(getFilesDir().getPath() + "/txt/").mkdirs();

        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = pref.edit();
        gson = new Gson();
        BaseUtils.setDateInstall(getApplicationContext());

        AnalyticsTrackers.initialize(getApplicationContext());
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Each launch resets these two stored values to 0 and records the launch time in
        // milliseconds.
        editor.putLong("HDVupdate_time_showed_popup", 0);
        editor.putLong("HDVupdate_time_clicked_popup", 0);
        editor.putLong("HDVupdate_time_start_app", Calendar.getInstance().getTimeInMillis());
        editor.commit();

        BaseConstant.initUrlPostback(getApplicationContext());
        // If reading or parsing fails, baseConfig keeps its previous value and the error is only
        // logged.
        try {
            File fileBase = new File(getApplicationContext().getFilesDir().getPath() + "/txt/base.txt");
            if (fileBase.exists()) {
                baseConfig = gson.fromJson(BaseUtils.readTxtFile(fileBase), BaseConfig.class);
                baseConfig.initMoreApps(getApplicationContext());
            }
            Log.v("baseConfig get file: " + gson.toJson(baseConfig));
        } catch (Exception e) {
            Log.e("error init data base file: " + e.getMessage());
        }


        // The delay comes from the config as loaded at this point (cached or default), not the one
        // LoadData fetches later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                postbackAds("4");
            }
        }, baseConfig.getConfig_ads().getTime_start_show_popup() * 1000);

        // Runs after the cached config is loaded so the AdMob app id comes from it; each call
        // replaces popup with a new Popup.
        initAds();
    }


    public BaseTypeface getBaseTypeface() {
        if (baseTypeface == null) baseTypeface = new BaseTypeface(this);
        return baseTypeface;
    }

    /**
     * Created on first use and then shared by Base's requests and the postbacks, all with
     * 10-second connect, write and read timeouts.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).build();
        return okHttpClient;
    }

    public void initAds() {
        MobileAds.initialize(getApplicationContext(), baseConfig.getKey().getAdmob().getAppid());
        popup = new Popup(this);
    }

    public void showPopup(final Activity activity) {
        // Does nothing until initAds has created the popup.
        if (popup == null) return;
        popup.showPopup(activity);
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public void postbackAds(String type) {
        new postBackAds().execute(type);
    }

    /**
     * Sends one GET per call to the URL BaseConstant builds for the type; the reply is only
     * logged, and failures are caught and logged.
     */
    private class postBackAds extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                Log.i("post back ads: type = " + params[0]);
                Request request = new Request.Builder().url(BaseConstant.getUrlPostbackAds(params[0])).build();
                Response response = getOkHttpClient().newCall(request).execute();
                Log.i("response post back ads: " + response.body().string());
            } catch (Exception e) {
                Log.e("error post back ads: " + e.getMessage());
            }
            return null;
        }
    }

    public void setOnActionPopup(final onActionPopup listener, int timeOut) {
        // the listener is told once: by the popup or by the time out, whichever comes first
        final onActionPopup once = new onActionPopup() {
            boolean done;

            public void onDone() {
                if (!done && listener != null) listener.onDone();
                done = true;
            }
        };
        // timeOut is in milliseconds; with no popup, or one that never reports, this timer alone
        // calls the listener.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                once.onDone();
            }
        }, timeOut);
        if (popup == null) return;
        // An already loaded popup completes at once, and the later timer call is then ignored by
        // the done flag.
        if (popup.isLoaded()) {
            once.onDone();
        } else popup.setOnActionPopup(once);
    }

    public interface onActionPopup {
        void onDone();
    }
}
