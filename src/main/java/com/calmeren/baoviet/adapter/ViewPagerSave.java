/*
 * Provides the two tabs of the saved-items screen: page 0 holds saved news, and any other position
 * holds saved videos. Fragments are created on first request and cached by position. Titles come
 * from string resources, and each tab has a fixed display color.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.HashMap;

public class ViewPagerSave extends FragmentStatePagerAdapter {
    private HashMap<Integer, Fragment> mapFragment = new HashMap<Integer, Fragment>();
    private Context con;

    public ViewPagerSave(FragmentManager fm, Context context) {
        super(fm);
        con = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Caching by position makes repeated calls return the same fragment instance.
        if (mapFragment.containsKey(position)) {
            return mapFragment.get(position);
        }else{
            Fragment fragment;
            if(position==0){
                fragment = com.calmeren.baoviet.fragment.ViewPagerSaveTin.newInstance();
            }else{
                fragment = com.calmeren.baoviet.fragment.ViewPagerSaveVideo.newInstance();
            }
            mapFragment.put(position, fragment);
            return fragment;
        }
    }


    @Override
    public int getCount() {
        // The count is fixed at two, so only positions 0 and 1 are normally requested.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Positions other than 0 and 1 fall through and return an empty title.
        switch (position) {
            case 0:
                title = con.getResources().getString(R.string.savescreen_tabname_tin);
                break;
            case 1:
                title = con.getResources().getString(R.string.savescreen_tabname_video);
                break;
        }
        return title;
    }

    /**
     * Positions outside 0 and 1 get black through the default case.
     */
    public String getColor(int position){
        String color = "";
        switch (position) {
            case 0:
                color = "#FF0000";
                break;
            case 1:
                color = "#483D8B";
                break;
            default:
                color = "#000000";
                break;
        }
        return color;
    }
}
