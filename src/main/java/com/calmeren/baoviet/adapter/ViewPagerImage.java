/*
 * Pages through a list of BoxBody items and builds a new Image fragment for each page on request.
 * A null list gives zero pages. Unlike the home pager, this class caches no fragments.
 */
package com.calmeren.baoviet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.fragment.Image;

import java.util.ArrayList;

public class ViewPagerImage extends FragmentStatePagerAdapter {
    private ArrayList<BoxBody> list = new ArrayList<BoxBody>();

    public ViewPagerImage(FragmentManager fm, ArrayList<BoxBody> data) {
        super(fm);
        if (data != null) {
            this.list = data;
        }
    }

    @Override
    public Fragment getItem(int i) {
        return Image.newInstance(list.get(i));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
