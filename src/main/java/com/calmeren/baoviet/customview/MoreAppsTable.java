/*
 * Shows the more_apps entries from the application's baseConfig as a table with two apps per row.
 * Construction inflates the layout, binds lineContainer and caches the application. notifyData
 * then copies the list and builds one MoreAppsTableLine per pair of entries, handing each row its
 * slice of the copy. Rows are rebuilt from scratch on every call, so calling it again reflects the
 * current config.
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

import com.alnolor.base.dao.BaseConfig;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class MoreAppsTable extends RelativeLayout {
    @BindView(R.id.favorite_table_ll)
    LinearLayout lineContainer;
    /**
     * The copy that the row slices are taken from; it is refilled on each notifyData.
     */
    private ArrayList<BaseConfig.more_apps> listApp = new ArrayList<>();
    private MainApplication application;

    public MoreAppsTable(Context context) {
        super(context);
        initView();
    }

    public MoreAppsTable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoreAppsTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // inflate favorite_table xml file
        View view = inflate(getContext(), R.layout.favorite_table, null);
        addView(view);
        ButterKnife.bind(this, view);
        // Clears the inflated container so that it only ever holds lines added by notifyData.
        lineContainer.removeAllViews();
        // The cast requires the app's Application class to be MainApplication; any other class
        // throws ClassCastException during construction.
        application = (MainApplication) getContext().getApplicationContext();
    }

    public void notifyData() {
        listApp.clear();
        // Cleared before the return, so an empty list leaves no previously built lines in place.
        lineContainer.removeAllViews();
        if (application.baseConfig.getMore_apps().size() == 0) return;
        for (BaseConfig.more_apps _app : application.baseConfig.getMore_apps())
            listApp.add(_app);
        // This is the ceiling of size / 2; for example, 5 apps give 5 / 2 + 1 = 3 rows and 4 apps
        // give 2 rows.
        int line = listApp.size() % 2 == 0 ? listApp.size() / 2 : listApp.size() / 2 + 1;
        for (int i = 0; i < line; i++) {
            MoreAppsTableLine moreAppsTableLine = new MoreAppsTableLine(getContext());
            lineContainer.addView(moreAppsTableLine);
            // The last row takes everything left: with 5 apps, row 2 gets subList(4, 5), a single
            // app, and with 4 apps, row 1 gets subList(2, 4).
            if (i == line - 1) moreAppsTableLine.genView(listApp.subList(i * 2, listApp.size()));
            else moreAppsTableLine.genView(listApp.subList(i * 2, i * 2 + 2));
        }
    }
}
