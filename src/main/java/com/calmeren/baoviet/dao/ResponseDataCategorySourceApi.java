/*
 * Carries the text fields of one category source, each starting as an empty string rather than
 * null and exposed only through getters.
 */
package com.calmeren.baoviet.dao;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be passed through Java serialization; every field is
 * a String, which is serializable too.
 */
public class ResponseDataCategorySourceApi implements Serializable {
    String source_id="";
    String name="";
    String code="";
    String icon="";
    String priority="";
    String url="";
    String function_list="";
    String function_details="";

    public String getSource_id() {
        return source_id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getPriority() {
        return priority;
    }

    public String getUrl() {
        return url;
    }

    public String getFunction_list() {
        return function_list;
    }

    public String getFunction_details() {
        return function_details;
    }
}
