/*
 * Row view that shows a list of news items in a ListView driven by a Style1 adapter, while taking
 * no touch input itself. setLayoutHeight creates the adapter over the daoNews list, genView
 * replaces that list's contents, and notifyTheme recolors the list from the application's theme.
 * setLayoutHeight must come first, because the other two call the adapter it creates.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.adapter.Style1;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.List;

public class ItemStyle1New extends RelativeLayout {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ivBlur)
    public ImageView ivBlur;

    private Style1 adapterStyle1;
    /**
     * The same list instance is handed to each new Style1, so genView refills it rather than
     * replacing it.
     */
    private ArrayList<DAONew> daoNews = new ArrayList<>();

    public ItemStyle1New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemStyle1New(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemStyle1New(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        View view = inflate(getContext(), R.layout.item_style_1_new, null);
        addView(view);
        ButterKnife.bind(this, view);

        // Disabling the list and returning false from its touch listener leaves list touches
        // unhandled here.
        lv.setEnabled(false);

        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    public void setLayoutHeight(int layoutHeight) {
        // Each call builds a fresh adapter, so the row height reaches the adapter only through
        // this method.
        adapterStyle1 = new Style1(getContext(), daoNews, layoutHeight);
        lv.setAdapter(adapterStyle1);
        adapterStyle1.notifyDataSetChanged();
    }

    public void notifyTheme() {
        ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) getContext().getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
        // Color.parseColor throws on a malformed theme color.
        lv.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
        adapterStyle1.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from both touch hooks means this view neither consumes nor intercepts
        // touches, so events go to its children and, unconsumed, back up to the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void genView(List<DAONew> daoNews) {
        // Clears and refills the list instance given to Style1 in setLayoutHeight, then notifies
        // the adapter.
        this.daoNews.clear();
        this.daoNews.addAll(daoNews);
        adapterStyle1.notifyDataSetChanged();
    }
}
