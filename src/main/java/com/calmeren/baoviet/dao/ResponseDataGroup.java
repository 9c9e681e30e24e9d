package com.calmeren.baoviet.dao;

import java.util.ArrayList;

/**
 * A group of the category menu; each child points to a category by its id.
 */
public class ResponseDataGroup {
    String name = "";
    String sort = "";
    ArrayList<ResponseDataGroupChild> child = new ArrayList<>();

    public ResponseDataGroup() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public ArrayList<ResponseDataGroupChild> getChild() {
        return child;
    }

    public void setChild(ArrayList<ResponseDataGroupChild> child) {
        this.child = child;
    }
}
