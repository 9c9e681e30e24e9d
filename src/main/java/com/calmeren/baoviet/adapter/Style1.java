package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alnolor.base.BaseAdapter;
import com.calmeren.baoviet.custom.OnTouchLayoutListener1;
import com.calmeren.baoviet.customview.ItemStyle1Row;
import com.calmeren.baoviet.dao.DAONew;

import java.util.ArrayList;

/**
 * Rows of one style-1 page: each item is an ItemStyle1Row exactly one fifth of the page high, so
 * the row bands of OnTouchLayoutListener1 match the rows.
 */
public class Style1 extends BaseAdapter {
    private ArrayList<DAONew> list = new ArrayList<>();
    private int layoutHeight;

    /**
     * The list is held by reference: ItemStyle1New refills it in place and then notifies.
     */
    public Style1(Context context, ArrayList<DAONew> data, int layoutHeight) {
        super(context);
        if (data != null) {
            this.list = data;
        }
        this.layoutHeight = layoutHeight;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemStyle1Row row;
        if (convertView instanceof ItemStyle1Row) {
            row = (ItemStyle1Row) convertView;
        } else {
            row = new ItemStyle1Row(context);
        }
        // ItemStyle1Row sizes its picture from the row height, so the params come first.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                layoutHeight / OnTouchLayoutListener1.NUMBER_CHILD));
        row.genView(list.get(position));
        return row;
    }
}
