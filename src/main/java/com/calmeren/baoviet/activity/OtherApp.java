/*
 * Shows a list of other apps and opens the tapped row's address with an ACTION_VIEW intent, so the
 * system picks the app that handles it. onCreate sets the layout, binds the views with ButterKnife
 * and only then wires the action bar and the list. Both fields are null until binding. Leaving
 * through the back key or the action bar's left button plays a slide-to-the-right exit animation.
 */
package com.calmeren.baoviet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Lists the other apps of the base config; tapping a row opens its store address.
 */
public class OtherApp extends BaseActivity {
    @BindView(R.id.activity_otherapp_screen_actionbar)
    BaseActionbar actionbar;
    @BindView(R.id.activity_otherapp_screen_lv)
    ListView lv;
    /**
     * Written with its full name because this activity has the same simple name; the row click
     * reads addresses from it by position.
     */
    private com.calmeren.baoviet.adapter.OtherApp adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherapp);
        // Must follow setContentView, since the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Only the left button acts here; search and both right buttons are left empty.
        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onSearch(String textSearch) {

            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickRightSecond() {

            }
        });
        adapter = new com.calmeren.baoviet.adapter.OtherApp(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The row position indexes the adapter directly, so list rows and adapter rows
                // must stay in the same order.
                i.setData(Uri.parse(adapter.getUrl(position)));
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() starts finishing the screen, and replaces the default
        // exit animation with the left-in, right-out pair.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
