/*
 * Builds a right-side category menu with a toggleable search box and an expandable list, filled
 * from the category groups held in MainApplication's response data. `initView` inflates and binds
 * the layout, then wires three actions: a tap on the search row toggles the field, the keyboard's
 * Done key hides it, and each text change rebuilds the list filtered by category name. `initData`
 * fills the list with every group. In both paths a click on a child category looks up that
 * category's index in the flat category list and reports `(cat_id, position)` to the listener
 * registered through `setOnActionFromMenuRight`. The list stays empty until `initData` or a text
 * change runs while the response data is non-null.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.adapter.SelectCategoryMenuRight;
import com.calmeren.baoviet.dao.ResponseData;
import com.calmeren.baoviet.dao.ResponseDataGroup;
import com.calmeren.baoviet.dao.ResponseDataGroupChild;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class SliderMenuRight extends RelativeLayout {
    /**
     * Bound from the `rlRight` id; tapping it shows or hides the search field.
     */
    @BindView(R.id.rlRight)
    RelativeLayout rlSearch;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.exlv)
    ExpandableListView exlv;

    private MainApplication application;

    private SelectCategoryMenuRight selectCategoryMenuRight;

    /**
     * Groups currently shown in `exlv`; each filter or `initData` call replaces the list instead
     * of mutating it.
     */
    private ArrayList<ResponseDataGroup> category_group = new ArrayList<>();

    public SliderMenuRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor runs `initView`, so the menu works whether it is inflated from XML or
        // created in code.
        initView();
    }

    public SliderMenuRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SliderMenuRight(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Requires the application context to be a MainApplication; any other type throws
        // ClassCastException here.
        application = (MainApplication) getContext().getApplicationContext();

        // With a null parent the layout root's `layout_` attributes are not applied, so `addView`
        // gives it default layout params.
        View view = inflate(getContext(), R.layout.slider_menu_right, null);
        addView(view);

        // Must follow the inflate so that `rlSearch`, `etSearch` and `exlv` are found in the new
        // view.
        ButterKnife.bind(this, view);

        TextView tvTitle = (TextView) view.findViewById(R.id.slider_menu_right_setting_tvTitle);

        tvTitle.setTypeface(application.getBaseTypeface().getRegular());

        rlSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isShown` also checks ancestor visibility; when the field is not shown it is
                // made visible, focused and the keyboard is forced open.
                if (!etSearch.isShown()) {
                    etSearch.setVisibility(VISIBLE);
                    etSearch.requestFocus();

                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // A forced keyboard stays up until it is explicitly hidden, which
                    // `hiddenetSearch` does.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    hiddenetSearch();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; returning false lets other actions take their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hiddenetSearch();
                    handled = true;
                }
                return handled;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query and each child name pass through the same lowercase and
                // `BaseUtils.removeAccent` steps, so both sides are compared in one form.
                String query = BaseUtils.removeAccent(etSearch.getText().toString().toLowerCase());
                Log.d("search value after: " + query);

                // With no response data the keystroke changes nothing and the list keeps its
                // previous contents.
                if (application.getResponseData() != null) {
                    category_group = new ArrayList<>();

                    // An empty query restores every group unfiltered.
                    if (query.equals("")) {
                        category_group.addAll(new ArrayList<>(application.getResponseData().getCategory_group()));
                    } else {
                        ArrayList<ResponseDataGroup> listTemp = new ArrayList<>(application.getResponseData().getCategory_group());

                        for (int i = 0; i < listTemp.size(); i++) {
                            ResponseDataGroup responseDataGroup = listTemp.get(i);

                            // Keeps children whose normalised name contains the query; for the
                            // query "new", a child normalised to "news" is kept and one normalised
                            // to "world" is dropped.
                            ArrayList<ResponseDataGroupChild> listChild = new ArrayList<>();
                            for (int j = 0; j < responseDataGroup.getChild().size(); j++) {
                                String name = BaseUtils.removeAccent(responseDataGroup.getChild().get(j).getName().toLowerCase());

                                if (name.contains(query))
                                    listChild.add(responseDataGroup.getChild().get(j));
                            }

                            // Filtered children go into a new group copy, so the application's own
                            // groups keep their full child lists.
                            ResponseDataGroup responseDataGroupAdd = new ResponseDataGroup();
                            responseDataGroupAdd.setName(responseDataGroup.getName());
                            responseDataGroupAdd.setSort(responseDataGroup.getSort());
                            responseDataGroupAdd.setChild(listChild);

                            // Groups left with no matching child are dropped from the result.
                            if (responseDataGroupAdd.getChild().size() > 0) {
                                category_group.add(responseDataGroupAdd);
                            }
                        }
                    }

                    // Each keystroke creates a new adapter, so the click listener below must be
                    // attached again every time.
                    selectCategoryMenuRight = new SelectCategoryMenuRight(
                            getContext(), false, category_group
                    );

                    exlv.setAdapter(selectCategoryMenuRight);

                    // Expands every group so the matching children are visible without a tap.
                    for (int i = 0; i < category_group.size(); i++) {
                        exlv.expandGroup(i);
                    }

                    selectCategoryMenuRight.setOnActionFromAdapterSelectCategoryEx(new SelectCategoryMenuRight.onActionFromAdapterSelectCategoryEx() {
                        @Override
                        public void onClickItem(String cat_id) {
                            // Stays 0 when `cat_id` is not found in the flat category list, so the
                            // index then matches the first category's.
                            int position = 0;
                            ResponseData responseData = application.getResponseData();

                            for (int i = 0; i < responseData.getCategory().size(); i++) {
                                if (cat_id.equals(responseData.getCategory().get(i).getCat_id())) {
                                    position = i;
                                    break;
                                }
                            }

                            // Hides the search field, notifies the listener, and then `initData`
                            // puts the unfiltered list back after a pick.
                            hiddenetSearch();
                            Log.d("cat_id: " + cat_id + " position: " + position);

                            if (mOnActionFromMenuRight != null)
                                mOnActionFromMenuRight.onClick(cat_id, position);

                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the search field and closes the keyboard; any exception is logged and swallowed, so
     * callers never see a failure.
     */
    public void hiddenetSearch() {
        try {
            if (etSearch.isShown()) {
                etSearch.setVisibility(GONE);
            }

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Runs even when the field was already hidden, so a keyboard opened by the search
            // toggle is also closed.
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("error hident etSearch: " + e.getMessage());
        }
    }

    public void initData() {
        if (application.getResponseData() != null) {
            // Copies the application's full group list so the adapter never shares it.
            category_group = new ArrayList<>(application.getResponseData().getCategory_group());

            selectCategoryMenuRight = new SelectCategoryMenuRight(
                    getContext(), false, category_group
            );

            exlv.setAdapter(selectCategoryMenuRight);

            // Bounded by the application's list size, which equals `category_group` size because
            // the list was just copied.
            for (int i = 0; i < application.getResponseData().getCategory_group().size(); i++) {
                exlv.expandGroup(i);
            }
        }

        // Returns only when no adapter has ever been built; if an earlier call built one, the
        // listener is attached to that older adapter again.
        if (selectCategoryMenuRight == null)
            return;
        // Unlike the listener set during search, this one does not call `initData`, because the
        // list is already unfiltered.
        selectCategoryMenuRight.setOnActionFromAdapterSelectCategoryEx(
                new SelectCategoryMenuRight.onActionFromAdapterSelectCategoryEx() {
                    @Override
                    public void onClickItem(String cat_id) {
                        int position = 0;
                        ResponseData responseData = application.getResponseData();

                        for (int i = 0; i < responseData.getCategory().size(); i++) {
                            if (cat_id.equals(responseData.getCategory().get(i).getCat_id())) {
                                position = i;
                                break;
                            }
                        }

                        Log.d("cat_id: " + cat_id + " position: " + position);
                        hiddenetSearch();

                        if (mOnActionFromMenuRight != null)
                            mOnActionFromMenuRight.onClick(cat_id, position);
                    }
                }
        );
    }

    /**
     * Optional receiver of category clicks; while it is null, clicks still hide the search field
     * but notify no one.
     */
    private onActionFromMenuRight mOnActionFromMenuRight;

    public void setOnActionFromMenuRight(onActionFromMenuRight listener) {
        this.mOnActionFromMenuRight = listener;
    }

    public interface onActionFromMenuRight {
        /**
         * `position` is the index of `cat_id` in `ResponseData.getCategory()`, or 0 when the id is
         * absent.
         */
        void onClick(String cat_id, int position);
    }
}
