/*
 * History screen: loads saved articles from the application's database helper into a list view and
 * shows an empty-state text when there are none. Tapping an item opens Detail with the article
 * marked as coming from history. A fresh RequestBao replaces the shared one before each open, and
 * the list is redrawn when Detail returns.
 */
package com.calmeren.baoviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.adapter.FragmentList;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class Offline extends BaseActivity {
    @BindView(R.id.activity_save_screen_actionbar)
    BaseActionbar actionbar;

    @BindView(R.id.lv_history)
    ListView lv;
    private MainApplication application;
    private ArrayList<DAONew> list = new ArrayList<>();
    private FragmentList adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        ButterKnife.bind(this);
        application = ((MainApplication) getApplication());
        initView();
    }

    private void initView() {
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
        // Reads through the shared dbHelper, so it relies on MainApplication having created and
        // opened the database at start.
        list = application.dbHelper.getListHistory();
        Log.v("size list history: " + list);
        adapter = new FragmentList(this, list);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty-state text is only made visible here; nothing on this screen hides it again.
        if (list.size() == 0) {
            TextView tvNull = findViewById(R.id.tvNull);
            tvNull.setVisibility(View.VISIBLE);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions past the end of the list are ignored.
                if (position < list.size()) {
                    Intent it = new Intent(Offline.this, Detail.class);
                    // Marks the item with the save function name before it goes into the intent,
                    // which also changes the object kept in this screen's list.
                    list.get(position).setFunctionName(Constant.functionNameSave);
                    it.putExtra("daoNew", list.get(position));
                    it.putExtra("color", list.get(position).getColor());
                    it.putExtra("fromHistory", true);
                    // Resets the shared request state so values left by an earlier screen are not
                    // carried into this article.
                    application.setDaoRequestBao(new RequestBao());
                    startActivityForResult(it, 1001);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are ignored; any return from Detail redraws the same list, which is
        // not reloaded from the database.
        if (requestCode == 1001) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a left-to-right exit animation after the screen finishes.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
