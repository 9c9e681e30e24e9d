/*
 * Supplies the home screen's pager pages: one news fragment for each category, plus a single video
 * page at position 1 when a video list is given. Fragments are created on first request and cached
 * by position, so a position always gets back the same instance. getCount, getPageTitle and
 * getColor all use the same shift: with videos present, page i above 1 maps to category i - 1.
 */
package com.calmeren.baoviet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calmeren.baoviet.dao.ResponseDataCategoryChild;
import com.calmeren.baoviet.dao.ResponseDataVideoChild;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerHome extends FragmentStatePagerAdapter {
    /**
     * Cache of fragments by page position. getItem fills it lazily, and nothing in this class
     * removes entries.
     */
    private HashMap<Integer, Fragment> mapFragment = new HashMap<Integer, Fragment>();
    private ArrayList<ResponseDataCategoryChild> list = new ArrayList<ResponseDataCategoryChild>();
    private ArrayList<ResponseDataVideoChild> listVideo = null;
    private String code_paper = "";
    private int position_fragment_video = 0;

    public ViewPagerHome(FragmentManager fm, ArrayList<ResponseDataCategoryChild> data, ArrayList<ResponseDataVideoChild> list_video, String paper) {
        super(fm);
        if (data != null) {
            this.list = data;
        }
        this.listVideo = list_video;
        this.code_paper = paper;
    }

    @Override
    public Fragment getItem(int i) {
        if (mapFragment.containsKey(i)) {
            return mapFragment.get(i);
        } else {
            // Without videos, page i is category i. With videos, page 0 is still category 0. The
            // index passed to newInstance is the page index, not the category index.
            if (listVideo == null || i == 0) {
                Fragment fragment_child = com.calmeren.baoviet.fragment.ViewPagerHome.newInstance(list.get(i), code_paper, i);
                mapFragment.put(i, fragment_child);
                return fragment_child;
            } else {
                // With videos present, page 1 is the video tab and later pages shift by one
                if (i == 1) {
                    Fragment mFragmentVideo = com.calmeren.baoviet.fragment.Video.newInstance(listVideo);
                    mapFragment.put(i, mFragmentVideo);
                    return mFragmentVideo;
                } else {
                    // For example, with videos present, page 3 shows category 2 (list index i -
                    // 1), while the fragment is told its position is 3.
                    Fragment fragment_child = com.calmeren.baoviet.fragment.ViewPagerHome.newInstance(list.get(i - 1), code_paper, i);
                    mapFragment.put(i, fragment_child);
                    return fragment_child;
                }
            }
        }
    }

    public boolean isContainVideo() {
        return listVideo != null;
    }

    @Override
    public int getCount() {
        if (listVideo == null) {
            return list.size();
        }else {
            // One extra page is added for the video tab, so 4 categories give 5 pages.
            return list.size()+1;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Any failed lookup, such as an index past the end, leaves the title empty.
        try {
            if (listVideo == null || position == 0) {
                title = list.get(position).getName();
            } else {
                if (position == 1) {
                    title = listVideo.get(position_fragment_video).getName_tab();
                } else {
                    title = list.get(position - 1).getName();
                }
            }
        } catch (Exception e) {
        }
        return title;
    }

    public Fragment getItemAt(int i){
        return getItem(i);
    }

    public String getColor(int position){
        String color = "#000000";
        // Black is kept when the lookup throws. The video page takes its color from the first
        // video entry.
        try {
            if (listVideo == null || position == 0) {
                color = list.get(position).getColor();
            } else {
                if (position == 1) {
                    color = listVideo.get(0).getColor();
                } else {
                    color = list.get(position - 1).getColor();
                }
            }
        } catch (Exception e) {
        }
        return color;
    }
}
