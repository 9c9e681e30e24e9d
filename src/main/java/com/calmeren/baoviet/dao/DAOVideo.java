/*
 * Holds one video entry: id, title, image, description, update and view values as strings, plus a
 * function_detail value and a path. Only id, function_detail and path have setters; the rest stay
 * empty strings unless code in this package writes them. Unlike DAONew it does not implement
 * Serializable.
 */
package com.calmeren.baoviet.dao;

public class DAOVideo {
    String vod_id = "";
    String vod_title = "";
    String vod_image = "";
    String vod_desc = "";
    String vod_update = "" ;
    String vod_view = "";
    String function_detail = "";
    String path = "";

    public void setFunction_detail(String function_detail) {
        this.function_detail = function_detail;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }

    public String getVod_id() {
        return vod_id;
    }

    public String getVod_title() {
        return vod_title;
    }

    public String getVod_image() {
        return vod_image;
    }

    public String getVod_desc() {
        return vod_desc;
    }

    public String getVod_update() {
        return vod_update;
    }

    public String getVod_view() {
        return vod_view;
    }

    public String getFunction_detail() {
        return function_detail;
    }
}
