/*
 * Saved-items screen: a view pager with sliding tabs over a ViewPagerSave adapter, whose page 0 is
 * taken to be ViewPagerSaveTin and page 1 ViewPagerSaveVideo, as the casts here assume. The action
 * bar's right button asks page 0 to delete. Results from the detail or video screen make the
 * matching page's list redraw. A banner ad is loaded once setup ends.
 */
package com.calmeren.baoviet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.adapter.ViewPagerSave;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.SlidingTabLayoutSave;
import com.calmeren.baoviet.fragment.ViewPagerSaveTin;
import com.calmeren.baoviet.fragment.ViewPagerSaveVideo;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Save extends BaseActivity {
    @BindView(R.id.activity_save_screen_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.activity_save_screen_actionbar)
    BaseActionbar actionbar;
    @BindView(R.id.activity_save_screen_tabs)
    SlidingTabLayoutSave slidingTabLayout;
    @BindView(R.id.activity_save_screen_adview)
    Banner banner;

    private ViewPagerSave mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestFeature has to come before setContentView; any exception it throws is
            // swallowed so the screen still opens.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        } catch (Exception ex) {
            // do nothing
        }
        setContentView(R.layout.activity_save);
        ButterKnife.bind(this);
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
                try {
                    // A failed cast or a missing page 0 is silently ignored, so the button then
                    // does nothing.
                    ViewPagerSaveTin vp = ((ViewPagerSaveTin) mAdapter.getItem(0));
                    vp.delete();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onClickRightSecond() {

            }
        });

        mAdapter = new ViewPagerSave(getSupportFragmentManager(), this);
        mViewpager.setAdapter(mAdapter);

        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.accent));
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mViewpager);
        int[] mIndicatorColors = new int[]{Color.parseColor("#FF0000"), Color.parseColor("#483D8B")};
        // Indicator colors are set a second time here, after the single accent color above.
        slidingTabLayout.setSelectedIndicatorColors(mIndicatorColors);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("select save: " + i);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        banner.loadAds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The request code picks which page to refresh: the detail screen code redraws page 0,
            // the video screen code redraws page 1, and any other code does nothing. Cast or null
            // errors are swallowed.
            if (requestCode == Constant.REQUEST_CODE_DETAIL_SCREEN) {
                ((ViewPagerSaveTin) mAdapter.getItem(0)).adapterViewPagerSave.notifyDataSetChanged();
            } else if (requestCode == Constant.REQUEST_CODE_VIDEO_SCREEN) {
                ((ViewPagerSaveVideo) mAdapter.getItem(1)).viewPagerSaveVideo.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // nothing
        }
        // Called after the refresh attempt in every case, including when it threw.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
