/*
 * Exercises the base-library helpers through the running MainApplication. It checks the tables
 * created at start and the install date, then file and asset reads, time wording and accent
 * stripping. It also checks the network type read from the active network, the popup listener's
 * single call, and the defaults BaseConfig keeps when Gson fills it from a sparse reply. It runs
 * under AppCase, so the backend is the proxy and Robolectric supplies the system services.
 */
package com.calmeren.baoviet;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Connectivity;
import com.calmeren.baoviet.activity.MainApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseLibraryTest extends AppCase {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void appStartCopiesTheDatabaseAndKeepsTheInstallDate() {
        // The cursor must be non-null for each of the four tables, and it is closed at once so
        // that no cursor stays open after the check.
        for (String table : new String[]{"history", "save_tin", "save_video", "favorite"}) {
            Cursor cursor = app.dbHelper.getData("SELECT * FROM " + table);
            assertNotNull(table, cursor);
            cursor.close();
        }
        long installed = BaseUtils.getDateInstall(app);
        assertTrue(installed > 0);
        // Setting the install date a second time must leave the first stored value unchanged, so
        // the date is recorded once and later calls do not move it.
        BaseUtils.setDateInstall(app);
        assertEquals(installed, BaseUtils.getDateInstall(app));
    }

    @Test
    public void textFilesAndTimes() {
        File file = new File(app.getFilesDir(), "txt/sub/a.txt");
        // Reading a file that does not exist yet gives "" rather than an exception. The write that
        // follows has to create the missing txt/sub folders for the readback to match.
        assertEquals("", BaseUtils.readTxtFile(file));
        BaseUtils.writeTxtFile(app, file, "dòng 1\ndòng 2");
        assertEquals("dòng 1\ndòng 2", BaseUtils.readTxtFile(file));
        assertTrue(BaseUtils.readFileFromAsset(app, "append_js_baoviet.js").contains("function dispatch"));
        assertEquals("", BaseUtils.readFileFromAsset(app, "missing.js"));

        // The wording follows the size of the value: 45 stays in seconds, 600 s becomes 10
        // minutes, 28800 s becomes 8 hours and 259200 s becomes 3 days.
        assertEquals("45 giây", BaseUtils.convertTimeStoString(45));
        assertEquals("10 phút", BaseUtils.convertTimeStoString(600));
        assertEquals("8 giờ", BaseUtils.convertTimeStoString(8 * 3600));
        assertEquals("3 ngày", BaseUtils.convertTimeStoString(3 * 86400));
        // Besides dropping the tone and vowel marks, removeAccent turns Đ into a plain D.
        assertEquals("Duong Thoi su the gioi", BaseUtils.removeAccent("Đường Thời sự thế giới"));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager is switched between a connected wifi network and a
        // connected mobile network, so the same app answers differently with no real hardware.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Connectivity.isConnectedWifi(app));
        assertEquals("wifi", BaseUtils.getNetwork(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(Connectivity.isConnectedWifi(app));
        // With no active network at all, getNetwork still answers "3g".
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("3g", BaseUtils.getNetwork(app));
    }

    @Test
    public void thePopupListenerIsToldOnceWhetherTheAdAnswersOrTheTimeOutComesFirst() {
        // Ads are set up before the listener is attached. Idling the main looper for a full second
        // runs past the 500 ms limit, so whichever of the ad's answer or the time-out comes first,
        // the counter must end at exactly one.
        app.initAds();
        int[] told = {0};
        app.setOnActionPopup(() -> told[0]++, 500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, told[0]);
    }

    @Test
    public void baseConfigKeepsDefaultsWhereTheServerSendsNothing() {
        // The JSON carries only time_start_show_popup. The update type, the more-apps list after
        // initMoreApps and the banner network must all keep their class defaults.
        BaseConfig config = new Gson().fromJson("{\"config_ads\":{\"time_start_show_popup\":5}}",
                BaseConfig.class);
        config.initMoreApps(app);
        assertEquals("market", config.getUpdate().getType());
        assertEquals(0, config.getMore_apps().size());
        assertEquals(5, config.getConfig_ads().getTime_start_show_popup());
        assertEquals("admob", config.getAds_network_new().getBanner());
    }
}
