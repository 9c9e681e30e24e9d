/*
 * Shows the user's favourite categories as a grid three cells wide. notifyData matches the stored
 * favorite codes against the categories held by the application, cuts the result into rows, and
 * builds a FavoriteTableLine for each row. A tap on any cell is passed up to the listener set with
 * setOnActionFromFavoriteTable.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ResponseDataCategory;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class FavoriteTable extends RelativeLayout {
    private MainApplication application;
    @BindView(R.id.favorite_table_ll)
    LinearLayout ll;
    private onActionFromFavoriteTable mOnActionFromFavoriteTable;
    /**
     * Kept between calls. When the application has no response data, notifyData redraws the
     * previous list rather than an empty one.
     */
    private ArrayList<ResponseDataCategory> listCode = new ArrayList<>();

    public interface onActionFromFavoriteTable {
        void onClickFavorite(String  code);
    }

    public FavoriteTable(Context context) {
        super(context);
        initView();
    }

    public FavoriteTable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FavoriteTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.favorite_table, null);
        addView(v);
        ButterKnife.bind(this, v);
        // Starts with no rows; nothing appears until notifyData is called.
        ll.removeAllViews();
        application = (MainApplication) getContext().getApplicationContext();
    }

    public void notifyData() {
        if (application.getResponseData() != null) {
            listCode.clear();
            ArrayList<ResponseDataCategory> list = application.getResponseData().getCategory();
            ArrayList<String> favoriteCodes = application.dbHelper.getListFavorite();

            // The outer loop runs over favorites, so the grid keeps the user's favorite order. The
            // inner break takes the first category with that code, and a code with no matching
            // category is skipped.
            for (int i = 0; i < favoriteCodes.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getCode_news_paper().equals(favoriteCodes.get(i))) {
                        listCode.add(list.get(j));
                        break;
                    }
                }
            }
        }

        ll.removeAllViews();
        int line;
        // The row count is the ceiling of size / 3: 7 items give 2 + 1 = 3 rows, 6 give 2, and 0
        // give 0, so no row is added.
        if (listCode.size() % 3 == 0) {
            line = listCode.size() / 3;
        } else {
            line = listCode.size() / 3 + 1;
        }
        for (int i = 0; i < line; i++) {
            FavoriteTableLine favoriteTableLine = new FavoriteTableLine(getContext());
            favoriteTableLine.setOnActionFromFavoriteTableLine(new FavoriteTableLine.onActionFromFavoriteTableLine() {
                @Override
                public void onClickFavorite(String code_paper) {
                    if (mOnActionFromFavoriteTable != null) {
                        mOnActionFromFavoriteTable.onClickFavorite(code_paper);
                    }
                     Log.v("onClick line favorite table: " + code_paper);
                }
            });
            ll.addView(favoriteTableLine);
            // The last row takes the remainder; with 7 items the rows get [0,3), [3,6) and [6,7).
            if (i == line - 1) {
                favoriteTableLine.genView(listCode.subList(i * 3, listCode.size()));
            } else {
                favoriteTableLine.genView(listCode.subList(i * 3, i * 3 + 3));
            }
        }
    }

    public void setOnActionFromFavoriteTable(onActionFromFavoriteTable l) {
        mOnActionFromFavoriteTable = l;
    }
}
