/*
 * Describes one video tab by its name, code, status, list and detail function names, icon and
 * color, all starting as empty strings.
 */
package com.calmeren.baoviet.dao;

public class ResponseDataVideoChild {
    String name_tab="";
    String code="";
    String status="";
    String function_list="";
    String function_detail="";
    String icon="";
    String color="";

    public String getName_tab() {
        return name_tab;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getFunction_list() {
        return function_list;
    }

    public String getFunction_detail() {
        return function_detail;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Strips every space before returning, so "#FF 00 00" becomes "#FF0000"; only the space
     * character matches, so tabs stay.
     */
    public String getColor() {
        return color.replaceAll(" ","");
    }
}
