package com.calmeren.baoviet.dao;

import java.util.ArrayList;

/**
 * One category (paper) of the data file. Its children are the tabs shown for it.
 */
public class ResponseDataCategory {
    String cat_id = "";
    String name = "";
    String icon = "";
    String code_news_paper = "";
    ArrayList<ResponseDataCategoryChild> child = new ArrayList<>();

    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode_news_paper() {
        return code_news_paper;
    }

    public ArrayList<ResponseDataCategoryChild> getChild() {
        return child;
    }
}
