/*
 * Describes one child item of a category group by id, name, paper code and icon, all text starting
 * empty and read through getters.
 */
package com.calmeren.baoviet.dao;

public class ResponseDataGroupChild {
    String id="";
    String name="";
    String code_news_paper="";
    String icon="";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode_news_paper() {
        return code_news_paper;
    }

    public String getIcon() {
        return icon;
    }
}
