/*
 * Holds three lists of category, group and video entries. Each list starts empty, and the getters
 * return the live lists rather than copies, so a caller's changes alter this object.
 */
package com.calmeren.baoviet.dao;

import java.util.ArrayList;

public class ResponseData {

    ArrayList<ResponseDataCategory> category=new ArrayList<>();
    ArrayList<ResponseDataGroup> category_group=new ArrayList<>();
    ArrayList<ResponseDataVideo> category_video=new ArrayList<>();

    public ArrayList<ResponseDataCategory> getCategory() {
        return category;
    }

    public ArrayList<ResponseDataGroup> getCategory_group() {
        return category_group;
    }

    public ArrayList<ResponseDataVideo> getCategory_video() {
        return category_video;
    }
}
