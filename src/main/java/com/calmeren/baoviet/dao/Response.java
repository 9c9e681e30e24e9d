/*
 * Holds a configuration reply: script version and url, data source version and src, fan page
 * values, rev_status and nested video and theme settings. The nested objects are built with their
 * defaults, so getTheme and getConfig_video return usable objects, numbers start at 0 and strings
 * empty.
 */
package com.calmeren.baoviet.dao;

public class Response {
    int js_version = 0;
    String js_web_url = "";

    int data_source_version = 0;
    String data_source_src = "";

    String fanpage = "";
    String fanpage_fb_id = "";

    int rev_status = 0;

    ResponseConfigVideo config_video = new ResponseConfigVideo();
    ConfigTheme theme = new ConfigTheme();

    public int getRev_status() {
        return this.rev_status;
    }

    public int getJs_version() {
        return this.js_version;
    }
    public String getJs_web_url() {
        return this.js_web_url;
    }
    public int getData_source_version() {
        return this.data_source_version;
    }
    public String getData_source_src() {
        return this.data_source_src;
    }

    public ConfigTheme getTheme() {
        return this.theme;
    }

    public ResponseConfigVideo getConfig_video() {
        return config_video;
    }

    public String getFanpage() {
        return fanpage;
    }

    public String getFanpage_fb_id() {
        return fanpage_fb_id;
    }
}
