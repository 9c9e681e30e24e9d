/*
 * Describes one video category by id, name and paper code, with a list of child tabs that starts
 * empty and is returned directly by getList_child.
 */
package com.calmeren.baoviet.dao;

import java.util.ArrayList;

public class ResponseDataVideo {
    String cat_id="";
    String name_news="";

    public String getCat_id() {
        return cat_id;
    }

    public String getName_news() {
        return name_news;
    }

    public String getCode_news_paper() {
        return code_news_paper;
    }

    public ArrayList<ResponseDataVideoChild> getList_child() {
        return list_child;
    }

    String code_news_paper="";
    ArrayList<ResponseDataVideoChild> list_child=new ArrayList<>();
}
