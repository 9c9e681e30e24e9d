package com.calmeren.baoviet.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tab of a category. Serializable so it can go into a fragment's arguments; positionSource
 * is the index of the source_api entry in use and travels with it.
 */
public class ResponseDataCategoryChild implements Serializable {
    String name = "";
    String code = "";
    String topic_id = "";
    String color = "#000000";
    ArrayList<ResponseDataCategorySourceApi> source_api = new ArrayList<>();
    int positionSource = 0;

    public ResponseDataCategoryChild() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getColor() {
        return color;
    }

    public ArrayList<ResponseDataCategorySourceApi> getSource_api() {
        return source_api;
    }

    public int getPositionSource() {
        return positionSource;
    }

    public void setPositionSource(int positionSource) {
        this.positionSource = positionSource;
    }
}
