/*
 * Holds a list of link strings and a list of itag integers, both empty at first; the getters
 * return the live lists.
 */
package com.calmeren.baoviet.dao;

import java.util.ArrayList;

public class ResponseConfigVideo {
    ArrayList<String> list_link = new ArrayList<>();
    ArrayList<Integer> itag_play = new ArrayList<>();
    public ResponseConfigVideo() {}

    public ArrayList<Integer> getItag_play() {
        return itag_play;
    }

    public ArrayList<String> getList_link() {
        return list_link;
    }
}
