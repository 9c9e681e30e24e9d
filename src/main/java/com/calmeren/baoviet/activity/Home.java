/*
 * Hosts the app's main screen: a tabbed pager of news pages for one category at a time, plus left
 * and right drawers, a list-style popup, and entry points to other screens. onCreate runs ApiTong
 * asynchronously and builds the UI only in its onDone callback; on error it shows a dialog that
 * closes the screen. initcontent rebuilds the pager adapter for a category index, and callers then
 * post refreshStartLoad0 so page 0 starts loading. One-shot values left in preferences (url_info,
 * screenType) are read and cleared in initView; LoadUrlInfor fetches an article in the background
 * and then opens Detail.
 */
package com.calmeren.baoviet.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.Base;
import com.alnolor.base.utils.BaseConstant;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.mbv.lib.TrackingReferrer;
import com.nineoldandroids.view.ViewHelper;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.SliderMenuLeft;
import com.calmeren.baoviet.customview.SliderMenuRight;
import com.calmeren.baoviet.customview.SlidingTabLayout;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.dao.ResponseDataCategory;
import com.calmeren.baoviet.dao.ResponseDataVideo;
import com.calmeren.baoviet.dao.ResponseDataVideoChild;
import com.calmeren.baoviet.fragment.ViewPagerHome;
import com.calmeren.baoviet.request.ApiTong;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Home extends FragmentActivity {
    /**
     * Set in onCreate. Holds the preferences, the editor and the parsed server data that every
     * handler below reads.
     */
    private MainApplication application;
    @BindView(R.id.activity_home_screen_drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.activity_home_screen_menuleft)
    SliderMenuLeft sliderMenuLeft;
    @BindView(R.id.activity_home_screen_menuright)
    SliderMenuRight sliderMenuRight;
    @BindView(R.id.activity_home_screen_header_tabs)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.activity_home_screen_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.activity_home_screen_actionbar)
    public BaseActionbar actionbar;

    /**
     * Replaced by each initcontent call, and null until ApiTong's onDone has run. Every page
     * lookup in this class goes through it.
     */
    private com.calmeren.baoviet.adapter.ViewPagerHome mAdapter;
    /**
     * Created with the activity, so posted runnables run on the main thread. onDestroy removes
     * refreshStartLoad0 from it.
     */
    private Handler handler = new Handler();
    /* chay luon fragment o vi tri 0 - startload() o UI */
    Runnable refreshStartLoad0 = new Runnable() {
        public void run() {
            try {
                // Always targets index 0, because it is posted right after initcontent installs a
                // new adapter.
                ViewPagerHome mSlideShow = (ViewPagerHome) mAdapter.getItemAt(0);
                mSlideShow.startLoad();
            } catch (Exception e) {
                Log.e("error start load position 0: " + e.getMessage());
                // Any failure, such as page 0 not created yet or not a ViewPagerHome, reposts this
                // runnable after 100 ms. There is no retry limit, so it keeps polling until
                // startLoad() succeeds once or the screen is destroyed.
                handler.postDelayed(refreshStartLoad0, 100);
            }
        }
    };

    /**
     * Time in ms of the last Back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast.
     */
    private long time_click_back = 0;
    /**
     * Built lazily by initPopupwindow. The rlStyle rows are assigned there too, so they stay null
     * until the popup has been opened once, which is why onClickSelectStyle wraps its use of them
     * in try blocks.
     */
    private PopupWindow popupWindow = null;
    private RelativeLayout rlStyle0, rlStyle1, rlStyle2;

    /**
     * -1 means no pending choice. The popup's row taps set 0, 1 or 2, and its OK button consumes
     * the value.
     */
    private int tempStyle = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // requestFeature has to run before setContentView. Any exception is swallowed so the
            // layout still loads.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        } catch (Exception error) {
        }

        setContentView(R.layout.activity_home);
        // Must follow setContentView so the @BindView fields resolve; until then they are null.
        ButterKnife.bind(this);

        application = (MainApplication) getApplication();

        // The default of true means a missing key gives the white background.
        if (application.pref.getBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, true))
            drawerLayout.setBackgroundColor(Color.WHITE);
        else
            drawerLayout.setBackgroundColor(Color.parseColor("#444343"));

        ApiTong apiTong = new ApiTong(this);
        // Everything that depends on server data waits for this callback. initBaoViet runs before
        // initView, and initView reads the application's response data.
        apiTong.setOnActionFromRequestApiTong(new ApiTong.onActionFromRequestApiTong() {
            @Override
            public void onDone(boolean isError) {
                if (!isError) {
                    application.initBaoViet();

                    /**
                     * Setting BaseActionbar
                     */
                    initView();

                    (findViewById(R.id.ivSplash)).setVisibility(View.GONE); //an icon loading
                    /* Gen data len man hinh */
                    handler.postDelayed(refreshStartLoad0, 100);

                    /** init BaseCoding **/
                    new Base().init(Home.this);

                    /** Xu ly slide menu phai **/
                    sliderMenuRight.initData();

                    //Config Drawer, Disable right drawer
                    if (application.getDaoResponse().getRev_status() == 1) {
                        // A rev_status of 1 keeps the right drawer locked shut; initView shows the
                        // right action button only when rev_status is 0.
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
                    }
                } else {
                    // On failure no pager is built, and the dialog's OK button finishes the
                    // activity.
                    showAlertDialog();
                }
            }
        });
        // Runs asynchronously, so onCreate returns before onDone fires.
        apiTong.execute();

        // Runs on every onCreate, whatever the result of the ApiTong call.
        TrackingReferrer.checkSendReferrer(this);
    }

    /**
     * Khoi tao giao dien !
     */
    void initView() {

        // Tab appearance is configured before initcontent calls setViewPager, which creates the
        // tabs.
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.accent));
        slidingTabLayout.setDistributeEvenly(true);

        // The first category is shown initially; if the category list is empty, this call throws.
        initcontent(0);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // When the adapter holds a video tab, it sits at index 1 and is a Video fragment;
                // every other index is a ViewPagerHome. A failed cast or lookup is only logged.
                try {
                    if (mAdapter.isContainVideo()) {
                        if (i == 1) {
                            com.calmeren.baoviet.fragment.Video mSlideShow = (com.calmeren.baoviet.fragment.Video) mAdapter.getItemAt(i);
                            mSlideShow.startLoad();
                        } else {
                            ViewPagerHome mSlideShow = (ViewPagerHome) mAdapter.getItemAt(i);
                            mSlideShow.startLoad();
                        }
                    } else {
                        ViewPagerHome mSlideShow = (ViewPagerHome) mAdapter.getItemAt(i);
                        mSlideShow.startLoad();
                    }

                    // After loading, the tab strip is placed 50 dp down and the action bar at the
                    // top, so selecting a page puts both back at fixed positions.
                    int dp50 = BaseUtils.genpx(Home.this, 50);
                    ViewHelper.setY(slidingTabLayout, dp50);
                    ViewHelper.setY(actionbar, 0);
                } catch (Exception e) {
                    Log.e("error start load tab: " + e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        if (application.getDaoResponse().getRev_status() == 0) {
            actionbar.setShowRight(true);
        }

        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                // Each action-bar button calls showPopup before opening its drawer or popup.
                application.showPopup(Home.this);
                //Open MenuLeft
                drawerLayout.openDrawer(Gravity.START);
            }

            @Override
            public void onSearch(String keySearch) {
            }

            @Override
            public void onClickRight() {
                application.showPopup(Home.this);
                //Open MenuRight
                drawerLayout.openDrawer(Gravity.END);
            }

            @Override
            public void onClickRightSecond() {
                application.showPopup(Home.this);
                //Open Popup Style
                if (popupWindow == null) {
                    initPopupwindow();
                }

                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(actionbar, Gravity.CENTER, 0, 0);
                }
            }
        });

        sliderMenuLeft.setOnActionFromSliderMenuLeftToHomeScreen(new SliderMenuLeft.onActionFromSliderMenuLeftToHomeScreen() {
            @Override
            public void onClickChangeLighDark() {
                try {
                    // Only the visible page re-applies its theme, and a failure is ignored. The
                    // tab strip color is then re-read from the current theme.
                    ViewPagerHome mSlideShow = (ViewPagerHome) mAdapter.getItemAt(viewPager.getCurrentItem());
                    mSlideShow.changeTheme();
                } catch (Exception e) {
                }

                slidingTabLayout.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getList_pageItem().getBackground()));
            }

            @Override
            public void onClickHistory() {
                Intent it = new Intent(Home.this, History.class);
                // The result comes back through onActivityResult, which chooses its branch by
                // request code.
                startActivityForResult(it, 100);
            }

            @Override
            public void onClickSave() {
                Intent it = new Intent(Home.this, Save.class);
                startActivityForResult(it, 100);
            }

            @Override
            public void onClickFavorite() {
                Intent it = new Intent(Home.this, SelectCategory.class); //Select_Category
                it.putExtra("isFavorite", true);
                // That screen answers with custom result codes: 1 carries a "position" extra, and
                // 2 means favorites changed. onActivityResult handles both.
                startActivityForResult(it, Constant.REQUEST_CODE_SELECT_CATEGORY_SCREEN);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            @Override
            public void onClickFavorite(String code_paper) {
                try {
                    // Finds the first category whose paper code equals code_paper. With codes [A,
                    // B, C] and code_paper B, position becomes 1; when nothing matches, position
                    // stays 0 and the first category is shown.
                    int position = 0;

                    //Position
                    ArrayList<ResponseDataCategory> list = application.getResponseData().getCategory();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCode_news_paper().equals(code_paper)) {
                            position = i;
                            break;
                        }
                    }

                    drawerLayout.closeDrawers();

                /* Hien thi */
                    initcontent(position);
                    // Posted after the rebuild so page 0 of the new adapter starts loading; the
                    // runnable retries until that page exists.
                    handler.postDelayed(refreshStartLoad0, 100);
                } catch (Exception e) {
                    Log.e("error click favorite: " + e.getMessage());
                }
            }

            @Override
            public void onClickFeedback() {
                Intent i = new Intent(Home.this, FeedBack.class);
                startActivityForResult(i, 100);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            @Override
            public void onClickHelp() {
            }

            @Override
            public void onClickInvite() {
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + application.getDaoResponse().getFanpage_fb_id())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.getDaoResponse().getFanpage())));
                }
            }

            @Override
            public void onClickOther() {
                Intent it = new Intent(Home.this, OtherApp.class);
                startActivityForResult(it, 100);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }

            @Override
            public void onClickSelectStyle(int i) {
                // Acts only when the choice differs from the saved style. The choice is saved at
                // once with a synchronous commit and mirrored as the highlighted row in the popup;
                // row updates fail silently while the popup has never been built. Values outside 0
                // to 2 skip the highlighting.
                if (i != application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST)) {
                    tempStyle = i;

                    application.editor.putInt(Constant.PREF_KEY_STYLE_LIST, i);
                    application.editor.commit();

                    switch (i) {
                        case 0:
                            try {
                                rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception e) { }
                            break;
                        case 1:
                            try {
                                rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception e) { }
                            break;
                        case 2:
                            try {
                                rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception e) { }
                            break;
                    }

                    // The new style is only saved here; the dialog offers to restart the app so it
                    // can take effect.
                    AlertDialog dialog = dialogChangeStyle();
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();

                }
            }
        });

        sliderMenuRight.setOnActionFromMenuRight(new SliderMenuRight.onActionFromMenuRight() {
            @Override
            public void onClick(String cat_id, int position) {
                application.showPopup(Home.this);

                try {
                    // position indexes the same category list that initcontent reads. A bad index
                    // throws and is swallowed, and the drawers still close.
                    initcontent(position);
                    handler.postDelayed(refreshStartLoad0, 100);
                } catch (Exception e) {
                }

                drawerLayout.closeDrawers();
            }
        });

        //Kiem tra va hien thi noi dung bao moi do notification day lai khi tu notification bar
        try {
            // url_info is a one-shot value: it is cleared right after the fetch starts, and even
            // when it was empty, so reopening Home does not open the same article again.
            if (!application.pref.getString("url_info", "").equals("")) {
                new LoadUrlInfor().execute(application.pref.getString("url_info", ""));
            }

            application.editor.putString("url_info", "");
            application.editor.commit();
        } catch (Exception e) {
            Log.e("url infor null");
        }


        //Xu ly khi bam vao notification cua "Xo So" hoac "Thoi Tiet"
        try {
            // Same one-shot pattern: "weather_screen" opens Weather, "xoso_screen" opens
            // WebViewActionbar, and any other value does nothing. The key is then cleared.
            String screenType = application.pref.getString("screenType", ""); // "" : mac dinh
            switch (screenType) {
                case "weather_screen": // = 0
                    startActivity(new Intent(this, Weather.class));
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    break;
                case "xoso_screen": // = 1
                    startActivity(new Intent(this, WebViewActionbar.class));
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    break;
                default:
                    break;
            }

            application.editor.putString("screenType", "");
            application.editor.commit();
        } catch (Exception ignored) {
        }

        /** Change header background **/
        slidingTabLayout.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getList_pageItem().getBackground()));
    }

    /**
     * Khoi tao noi dung
     */
    void initcontent(int position) {
        // position must be a valid index into this list, and the chosen category must have at
        // least one child, or the lookups below throw. Callers other than initView catch that.
        final ArrayList<ResponseDataCategory> listCategory = application.getResponseData().getCategory();

        actionbar.setTitle(listCategory.get(position).getName(), listCategory.get(position).getIcon());

		/* Vi tri cua list video show len dau */
        String cat_id = listCategory.get(position).getCat_id();

        // Stays null when no video group has a matching cat_id, or when reading the groups throws.
        // A null value gives an adapter without a video tab and changes how the indicator colors
        // are laid out.
        ArrayList<ResponseDataVideoChild> listVideo = null;
        try {
            for (ResponseDataVideo video : application.getResponseData().getCategory_video()) {
                if (cat_id.equals(video.getCat_id())) {
                    listVideo = video.getList_child();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("error get list video: " + e.getMessage());
        }

        // A new adapter replaces the old one on every call; its fragments come from this
        // activity's support FragmentManager.
        mAdapter = new com.calmeren.baoviet.adapter.ViewPagerHome(getSupportFragmentManager(), listCategory.get(position).getChild(), listVideo, listCategory.get(position).getCode_news_paper());
        viewPager.setAdapter(mAdapter);
        viewPager.setPageMargin(2);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

		/*Setting ViewpagerIndicator*/
        slidingTabLayout.setViewPager(viewPager);

        int[] mIndicatorColors;
        // There is one indicator color per tab. With 4 children and a video list, temp_size is 5:
        // index 0 takes child 0, index 1 takes the first video's color, and indexes 2 to 4 take
        // children 1 to 3. Without videos, indexes 0 to 3 map straight to children 0 to 3.
        int temp_size = listCategory.get(position).getChild().size();
        if (listVideo != null) {
            temp_size = temp_size + 1;
        }

        mIndicatorColors = new int[temp_size];
        // Every color string must be parseable by Color.parseColor, or this method throws part way
        // through.
        mIndicatorColors[0] = Color.parseColor(listCategory.get(position).getChild().get(0).getColor()); //Mau dado cua tab dau tien - trang chu
        for (int i = 1; i < mIndicatorColors.length; i++) {
            if (listVideo != null) {
                if (i == 1) {
                    mIndicatorColors[i] = Color.parseColor(listVideo.get(0).getColor());
                } else {
                    mIndicatorColors[i] = Color.parseColor(listCategory.get(position).getChild().get(i - 1).getColor());
                }
            } else {
                mIndicatorColors[i] = Color.parseColor(listCategory.get(position).getChild().get(i).getColor());
            }
        }

        slidingTabLayout.setSelectedIndicatorColors(mIndicatorColors);

        /** Kiem tra xem kieu hien thi la gi, neu khong phai kieu 0, dieu chinh khoang cach **/
        if (application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST) != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.setMargins(0, BaseUtils.genpx(this, 100), 0, 0);
        }
    }

    /**
     * Returns whatever the current adapter holds at the visible index, so mAdapter must already be
     * set.
     */
    private Fragment getCurrentFragment() {
        return mAdapter.getItemAt(viewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Activity result requestCode: " + requestCode + " resultCode:" + resultCode);
        if (requestCode == Constant.REQUEST_CODE_SELECT_CATEGORY_SCREEN) {
            Log.d("Select Category Screen. resultCode: " + resultCode);
            // RESULT_OK is ignored here. Code 1 rebuilds the pager at the returned position, where
            // a null data intent throws and is logged. Code 2 only refreshes the left menu.
            if (resultCode != RESULT_OK) { //Khac RESULT_OK
                if (resultCode == 1) { //Quay ve screen home
                    try {
                        int position = data.getIntExtra("position", 0);
                        initcontent(position);
                        handler.postDelayed(refreshStartLoad0, 100);
                    } catch (Exception e) {
                        Log.e("error result: " + e.getMessage());
                    }
                }

                if (resultCode == 2) {
                //Tro ve tu favorite
                    Log.d("tro ve tu favorite.");
                    sliderMenuLeft.notifyData();
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_DETAIL_SCREEN) {
            /* Neu tu detail activity ve home thi dao lai theme */

            /* Dao lai theme */
            try {
                // Returning from Detail re-applies the theme to the visible page and the tab
                // strip, refreshes the left menu and calls showPopup. Every other request code
                // only calls showPopup.
                ViewPagerHome mSlideShow = (ViewPagerHome) mAdapter.getItemAt(viewPager.getCurrentItem());
                mSlideShow.changeTheme();
            } catch (Exception e) {
            }

            slidingTabLayout.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getList_pageItem().getBackground()));

            //Tro ve tu Detail
            sliderMenuLeft.notifyData();
            application.showPopup(this);
        } else {
            application.showPopup(this);
        }

        // The base class is called after this screen has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long t = Calendar.getInstance().getTimeInMillis();
        // Exits only on a second press within 2000 ms. A press at 10,000 shows the toast; one at
        // 11,500 (a 1,500 ms gap) exits. One at 12,500 instead (2,500 ms) shows the toast again
        // and restarts the window.
        if ((t - time_click_back) < 2000) {
            super.onBackPressed();
        } else {
            time_click_back = Calendar.getInstance().getTimeInMillis();
            Constant.showToast(this, "Ấn Back lần nữa để thoát ứng dụng!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending or retrying refreshStartLoad0 so it does not run against a destroyed
        // activity.
        handler.removeCallbacks(refreshStartLoad0);
    }


    private void showAlertDialog() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getString(com.alnolor.base.R.string.update_network_fail));
            alertDialog.setMessage(getResources().getString(com.alnolor.base.R.string.update_network_fail_message));
            alertDialog.setIcon(R.drawable.ic_network_fail);

            // OK dismisses and finishes, so a startup network failure closes this screen. Any
            // exception while building the dialog is only logged.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Log.e("error show arlert dialog error network: " + e.getMessage());
        }
    }

    /**
     * Khoi tao popup window config
     */
    void initPopupwindow() {
        try {
            // popupWindow is assigned right after inflation, before the rows are looked up, so the
            // field is set even if a later step throws and is ignored.
            View popupView = LayoutInflater.from(this).inflate(R.layout.activity_home_popup_style, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tvTitle = (TextView) popupView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(application.getBaseTypeface().getRegular());

            rlStyle0 = (RelativeLayout) popupView.findViewById(R.id.rlStyle0);
            rlStyle1 = (RelativeLayout) popupView.findViewById(R.id.rlStyle1);
            rlStyle2 = (RelativeLayout) popupView.findViewById(R.id.rlStyle2);
            RelativeLayout rlOk = (RelativeLayout) popupView.findViewById(R.id.rlOk);

            // Highlights the saved style when the popup is built. A saved value outside 0 to 2
            // leaves every row unhighlighted.
            switch (application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST)) {
                case 0:
                    rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                    break;
                case 1:
                    rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                    break;
                case 2:
                    rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                    break;
            }

            // Row taps only record tempStyle and move the highlight; nothing is saved until OK is
            // pressed.
            rlStyle0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempStyle = 0;

                    rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                    rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                    rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                }
            });

            rlStyle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempStyle = 1;

                    rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                    rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                    rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                }
            });

            rlStyle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempStyle = 2;

                    rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                    rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                    rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                }
            });

            rlOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                    // OK saves only a real change. tempStyle resets to -1 only in that case, so a
                    // choice equal to the saved style stays pending until the next tap.
                    if (tempStyle != -1 && tempStyle != application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST)) {
                        application.editor.putInt(Constant.PREF_KEY_STYLE_LIST, tempStyle);
                        application.editor.commit();

                        tempStyle = -1;

                        // The left menu refreshes its style, then the restart prompt appears.
                        sliderMenuLeft.refreshStyle();

                        AlertDialog dialog = dialogChangeStyle();
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                        dialog.show();
                    }
                }
            });

            // Setting a background drawable lets outside touches dismiss the popup on older
            // platform versions; focusable lets it take Back and key events.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.AnimationPopup);
        } catch (Exception ignored) {
        }
    }

    /**
     * AlertDialog yeu cau khoi dong lai ung dung de ap dung giao dien
     */
    private AlertDialog dialogChangeStyle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Thay đổi giao diện");
        builder.setMessage("Giao diện mới sẽ được áp dụng sau khi ứng dụng được khởi động lại.\nBạn có muốn khởi động lại ứng dụng?");
        builder.setCancelable(true);
        // The positive button only closes the dialog, so the saved style applies on the next
        // launch.
        builder.setPositiveButton("Để sau", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Ngay bây giờ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                // Immediately start new activity without checking returned result.
                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                 /* Ket thuc activity hien tai */
                finish();
            }
        });
        return builder.create();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.i("onStart");

        // A static flag that is true from onStart to onStop, so other code can see whether this
        // screen is visible.
        BaseConstant.isHomeScreenRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.i("onStop");

        BaseConstant.isHomeScreenRunning = false;
    }


    /**
     * Lấy và show nội dung từ link
     */
    class LoadUrlInfor extends AsyncTask<String, Void, DAONew> {

        @Override
        protected DAONew doInBackground(String... params) {

            DAONew daoNew = null;

            try {

                Request request = new Request.Builder()
                        .url(params[0])
                        .build();

                Response response = application.getOkHttpClient().newCall(request).execute();

                // getString and getInt throw when a key is missing or an int value is malformed;
                // the catch then leaves daoNew null, and the error is logged.
                JSONObject jsonObject = new JSONObject(response.body().string());

                String news_id = jsonObject.getString("news_id");
                String title = jsonObject.getString("title");
                String url_share = jsonObject.getString("url_real");
                String content = jsonObject.getString("content");
                String thumbnail = jsonObject.getString("thumbnail");
                String date = jsonObject.getString("time");
                String parentCategoryName = jsonObject.getString("topic");
                String publisherName = jsonObject.getString("source");
                String topic_id = jsonObject.getString("topic_id");
                int timezone = jsonObject.getInt("time_zone");
                String functionName = jsonObject.getString("function_details");
                String color = jsonObject.getString("color");

                daoNew = new DAONew(news_id, title, url_share, content, thumbnail, date, parentCategoryName, publisherName, topic_id, timezone, functionName, color);

            } catch (Exception e) {
                Log.e("error request url infor : " + e.getMessage());
            }

            return daoNew;
        }

        @Override
        protected void onPostExecute(DAONew daoNew) {
            super.onPostExecute(daoNew);

            try {
                // Runs on the main thread. A null result, from any failure in doInBackground,
                // opens nothing.
                if (daoNew != null) {
                    Intent it = new Intent(Home.this, Detail.class);
                    it.putExtra("daoNew", daoNew);
                    it.putExtra("color", daoNew.getColor());
                    it.putExtra("popup", true);


                    RequestBao requestBao = new RequestBao();

                    // The network type is "wifi" only on a Wi-Fi connection; every other state,
                    // including no connection, is reported as "3g".
                    if (Connectivity.isConnectedWifi(Home.this)) {
                        requestBao.setNetwork_type("wifi");
                    } else {
                        requestBao.setNetwork_type("3g");
                    }

                    requestBao.setTopic_id(daoNew.getTopic_id());
                    requestBao.setNews_id(daoNew.getNews_id());

                    // The request data is stored on the application before Detail starts.
                    application.setDaoRequestBao(requestBao);

                    // This request code makes onActivityResult re-apply the theme when Detail
                    // returns.
                    startActivityForResult(it, Constant.REQUEST_CODE_DETAIL_SCREEN);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            } catch (Exception ignored) {
            }
        }
    }

}
