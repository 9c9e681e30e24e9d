/*
 * Shows the category groups from the application's cached response data in an expandable list and
 * returns the chosen category to the caller. onCreate reads the isFavorite extra. After 500 ms it
 * hides the progress view, calls initView and loads the banner. initView wires the actionbar and
 * builds the full list with its click listener. Each search builds a filtered group list with a
 * fresh adapter and listener. Both click listeners turn the clicked cat_id into its index in the
 * response data's flat category list, and the caller receives that index.
 */
package com.calmeren.baoviet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.dao.ResponseData;
import com.calmeren.baoviet.dao.ResponseDataGroup;
import com.calmeren.baoviet.dao.ResponseDataGroupChild;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

/**
 * Lets the user pick a category from the grouped list. A pick finishes with result code 1 and a
 * "position" extra. Back finishes with 2 in favorite mode and RESULT_OK otherwise.
 */
public class SelectCategory extends BaseActivity {

     @BindView(R.id.activity_select_category_screen_actionbar)
    BaseActionbar actionbar;
    private MainApplication application;
    @BindView(R.id.activity_select_category_screen_exlv)
    ExpandableListView expandableListView;

    /**
     * Read from the intent extras; it changes the title and is passed to every adapter built here.
     */
    private boolean isFavorite = false;
    private com.calmeren.baoviet.adapter.SelectCategory selectCategory;
    /**
     * Groups currently shown. Each search replaces this list rather than editing it, so the
     * previous adapter keeps its own list.
     */
    private ArrayList<ResponseDataGroup> category_group = new ArrayList<ResponseDataGroup>();
    @BindView(R.id.activity_select_category_screen_adview)
    Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);
        application = (MainApplication) getApplication();

        try {
            // A missing extras bundle throws here and the exception is swallowed, leaving
            // isFavorite false.
            isFavorite = getIntent().getExtras().getBoolean("isFavorite");
        } catch (Exception e) {

        }

        // The Handler uses the main thread's looper, so initView and the banner load run on the UI
        // thread after the views were bound above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.pb).setVisibility(View.GONE);
                initView();
                banner.loadAds();
            }
        }, 500);



    }

    void initView() {


        if (isFavorite) {
            // In favorite mode a different title text is shown; otherwise the actionbar keeps its
            // own title.
            actionbar.tvTitle.setText("Lựa chọn đầu báo yêu thích");
        }

        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {

            }

            @Override
            public void onClickRightSecond() {

            }

            @Override
            public void onSearch(String value) {
                // Only accents are removed from the key, while each child name is lowercased and
                // then accent-stripped before the contains test.
                String keySearch = BaseUtils.removeAccent(value);
                Log.d("search value after: " + keySearch);
                // Without cached response data a search changes nothing and the current list stays
                // on screen.
                if (application.getResponseData() != null) {


                    category_group = new ArrayList<ResponseDataGroup>();

                    if (keySearch.equals("")) {
                        // An empty key restores every group, copied into a new list so the cached
                        // list is not the one shown.
                        category_group.addAll(new ArrayList<ResponseDataGroup>(application.getResponseData().getCategory_group()));
                    } else {

                        ArrayList<ResponseDataGroup> listTemp = new ArrayList<ResponseDataGroup>(application.getResponseData().getCategory_group());
                        for (int i = 0; i < listTemp.size(); i++) {
                            ResponseDataGroup responseDataGroup = listTemp.get(i);
                            ArrayList<ResponseDataGroupChild> listChild = new ArrayList<ResponseDataGroupChild>();

                            for (int j = 0; j < responseDataGroup.getChild().size(); j++) {
                                if (BaseUtils.removeAccent(responseDataGroup.getChild().get(j)
                                        .getName().toLowerCase()).contains(keySearch)) {
                                    listChild.add(responseDataGroup.getChild().get(j));
                                }
                            }

                            // Each group is copied with only its matching children, so the cached
                            // groups are never trimmed, and a group with no match is dropped. For
                            // example, with key "sport", a group holding "Sport News" and "Music"
                            // comes back with just "Sport News".
                            ResponseDataGroup responseDataGroupAdd = new ResponseDataGroup();
                            responseDataGroupAdd.setName(responseDataGroup.getName());
                            responseDataGroupAdd.setSort(responseDataGroup.getSort());
                            responseDataGroupAdd.setChild(listChild);
                            if (responseDataGroupAdd.getChild().size() > 0) {
                                category_group.add(responseDataGroupAdd);
                            }


                        }
                    }

                    // A new adapter is built for every search, which is why the click listener
                    // below must be attached again.
                    selectCategory = new com.calmeren.baoviet.adapter.SelectCategory(SelectCategory.this, isFavorite, category_group);

                    expandableListView.setAdapter(selectCategory);
                    for (int i = 0; i < category_group.size(); i++) {
                        // Every remaining group is expanded so the matches show without tapping.
                        expandableListView.expandGroup(i);
                    }


                    selectCategory.setOnActionFromAdapterSelectCategoryEx(new com.calmeren.baoviet.adapter.SelectCategory.onActionFromAdapterSelectCategoryEx() {
                        @Override
                        public void onClickItem(String cat_id) {
                            // If cat_id is not found, position stays 0 and the first category is
                            // returned.
                            int position = 0;
                            ResponseData responseData = application.getResponseData();
                            Log.d("cat_id: " + cat_id);
                            for (int i = 0; i < responseData.getCategory().size(); i++) {
                                if (cat_id.equals(responseData.getCategory().get(i).getCat_id())) {
                                    position = i;
                                    break;
                                }
                            }

                            // The search field is hidden before the result is set and the activity
                            // finishes with code 1.
                            actionbar.hiddenetSearch();
                            Intent it = new Intent();
                            it.putExtra("position", position);
                            setResult(1, it);
                            finish();
                        }
                    });
                }
            }
        });


        if (application.getResponseData() != null) {

            // Copied so the adapter's list is separate from the cached one.
            category_group = new ArrayList<ResponseDataGroup>(application.getResponseData().getCategory_group());


            selectCategory = new com.calmeren.baoviet.adapter.SelectCategory(SelectCategory.this, isFavorite, category_group);

            expandableListView.setAdapter(selectCategory);

            // Counts the cached groups, which equals the size of category_group because it is a
            // copy of them.
            for (int i = 0; i < application.getResponseData().getCategory_group().size(); i++) {
                expandableListView.expandGroup(i);
            }
        }


        // no adapter exists when the response data is not loaded yet
        if (selectCategory != null)
        selectCategory.setOnActionFromAdapterSelectCategoryEx(new com.calmeren.baoviet.adapter.SelectCategory.onActionFromAdapterSelectCategoryEx() {
            @Override
            public void onClickItem(String cat_id) {
                // Same lookup as the search listener, so an unknown cat_id also yields position 0.
                // Only this listener plays the slide-out transition after finishing.
                int position = 0;
                ResponseData responseData = application.getResponseData();
                Log.d("cat_id: " + cat_id);
                for (int i = 0; i < responseData.getCategory().size(); i++) {
                    if (cat_id.equals(responseData.getCategory().get(i).getCat_id())) {
                        position = i;
                        break;
                    }
                }

                actionbar.hiddenetSearch();
                Intent it = new Intent();
                it.putExtra("position", position);
                setResult(1, it);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Closes the search field before leaving.
        if (actionbar != null)
            actionbar.hiddenetSearch();


        // 2 marks a return from favorite mode.
        if (isFavorite)
            setResult(2);
        else
            setResult(RESULT_OK);

        // The result must be set before the superclass call finishes the activity, or the caller
        // would not receive it.
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
