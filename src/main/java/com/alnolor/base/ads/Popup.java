/*
 * Wraps one interstitial ad whose unit id comes from the config. The constructor sets a listener
 * and starts the first load. Each load result, success or failure, calls done to notify and clear
 * the waiting onActionPopup. Closing a shown ad starts the next load. showPopup shows a loaded ad
 * only when both time gaps have passed, and then stores the show time in the preferences.
 */
package com.alnolor.base.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alnolor.base.BaseApplication;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.utils.Log;

import java.util.Calendar;

/**
 * The AdMob interstitial (key.admob.popup). It is shown no sooner than time_start_show_popup
 * seconds after the app starts and offset_show_popup seconds after the last one, and it loads
 * the next one when closed.
 */
public class Popup {
    private BaseApplication application;
    private InterstitialAd interstitialAd;
    private BaseApplication.onActionPopup onActionPopup;

    public Popup(BaseApplication application) {
        this.application = application;
        interstitialAd = new InterstitialAd(application);
        interstitialAd.setAdUnitId(application.baseConfig.getKey().getAdmob().getPopup());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("onAdLoaded popup");
                done();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("admob popup fail: " + i);
                done();
            }

            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        loadAd();
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build());
    }

    // The waiting listener is told once.
    private void done() {
        // Each listener hears only the next load result; setting one after a load has finished
        // does not call it.
        if (onActionPopup != null) onActionPopup.onDone();
        onActionPopup = null;
    }

    public void showPopup(Activity activity) {
        long now = Calendar.getInstance().getTimeInMillis();
        BaseConfig.ConfigAds configAds = application.baseConfig.getConfig_ads();
        // Seconds become milliseconds in long arithmetic; e.g. time_start_show_popup 30 needs
        // 30000 ms since HDVupdate_time_start_app. A missing key reads as 0, so the gap is the
        // whole clock value and the check passes.
        if (now - application.pref.getLong("HDVupdate_time_start_app", 0) < configAds.getTime_start_show_popup() * 1000L)
            return;
        if (now - application.pref.getLong("HDVupdate_time_showed_popup", 0) < configAds.getOffset_show_popup() * 1000L)
            return;
        if (!interstitialAd.isLoaded()) return;
        interstitialAd.show();
        // The time is stored only after a show, so a call that returns early leaves the previous
        // gap running.
        application.editor.putLong("HDVupdate_time_showed_popup", now);
        application.editor.commit();
    }

    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    public void setOnActionPopup(BaseApplication.onActionPopup onActionPopup) {
        this.onActionPopup = onActionPopup;
    }
}
