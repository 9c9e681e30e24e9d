package com.alnolor.base.dao;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The control server's config (control-new.php), mapped by Gson: field names are its JSON keys.
 * Every nested object has a default, so a missing key or a fresh instance reads safely.
 */
public class BaseConfig {
    private Update update = new Update();
    private ConfigAds config_ads = new ConfigAds();
    private Key key = new Key();
    private AdsNetwork ads_network_new = new AdsNetwork();
    private ThumnailConfig thumnail_config = new ThumnailConfig();
    private ArrayList<more_apps> more_apps = new ArrayList<>();

    /**
     * Drops from more_apps the apps already installed (the package is the id= of url_store).
     */
    public void initMoreApps(Context context) {
        if (more_apps == null) more_apps = new ArrayList<>();
        Iterator<more_apps> iterator = more_apps.iterator();
        while (iterator.hasNext()) {
            if (isInstalled(context, iterator.next().getUrl_store())) iterator.remove();
        }
    }

    private boolean isInstalled(Context context, String url_store) {
        try {
            context.getPackageManager().getPackageInfo(Uri.parse(url_store).getQueryParameter("id"), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Update getUpdate() {
        return update;
    }

    public ConfigAds getConfig_ads() {
        return config_ads;
    }

    public Key getKey() {
        return key;
    }

    public AdsNetwork getAds_network_new() {
        return ads_network_new;
    }

    public ThumnailConfig getThumnail_config() {
        return thumnail_config;
    }

    public ArrayList<more_apps> getMore_apps() {
        return more_apps;
    }

    public static class Update {
        // 1: optional update when version is newer than the app's; 2: forced.
        private int status = 0;
        private String version = "0";
        private String title = "";
        private String description = "";
        // "market" opens url_store; otherwise url_store is an APK to download.
        private String type = "market";
        private String url_store = "";
        // Seconds between two update dialogs.
        private long offset_show = 0;

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getUrl_store() {
            return url_store;
        }

        public long getOffset_show() {
            return offset_show;
        }
    }

    public static class ConfigAds {
        // Seconds after the app starts before the first popup.
        private int time_start_show_popup = 0;
        // Seconds between two popups.
        private int offset_show_popup = 0;

        public int getTime_start_show_popup() {
            return time_start_show_popup;
        }

        public int getOffset_show_popup() {
            return offset_show_popup;
        }
    }

    public static class Key {
        private AdsKey admob = new AdsKey();
        private AdsKey facebook = new AdsKey();

        public AdsKey getAdmob() {
            return admob;
        }

        public AdsKey getFacebook() {
            return facebook;
        }
    }

    public static class AdsKey {
        private String appid = "";
        private String banner = "";
        private String popup = "";

        public String getAppid() {
            return appid;
        }

        public String getBanner() {
            return banner;
        }

        public String getPopup() {
            return popup;
        }
    }

    public static class AdsNetwork {
        // "admob", else Facebook.
        private String banner = "admob";

        public String getBanner() {
            return banner;
        }
    }

    public static class ThumnailConfig {
        // Percent of ad slots that show a house ad from more_apps.
        private int random_show_thumbai_hdv = 0;
        // List index of the first ad row and rows between two; -1 puts none.
        private int start_video_show_thumbai = -1;
        private int offset_video_to_show_thumbai = -1;

        public int getRandom_show_thumbai_hdv() {
            return random_show_thumbai_hdv;
        }

        public int getStart_video_show_thumbai() {
            return start_video_show_thumbai;
        }

        public int getOffset_video_to_show_thumbai() {
            return offset_video_to_show_thumbai;
        }
    }

    public static class more_apps {
        private String title = "";
        private String icon = "";
        private String thumbai = "";
        private String url_store = "";

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getThumbai() {
            return thumbai;
        }

        public String getUrl_store() {
            return url_store;
        }
    }
}
