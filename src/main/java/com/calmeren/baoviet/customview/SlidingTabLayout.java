/*
 * Draws a scrollable row of tabs for a ViewPager and keeps it in step with the pager. setViewPager
 * installs an internal page listener that moves the indicator bar and scrolls the row, then passes
 * every event on to the listener given to setOnPageChangeListener. Tapping a tab sets the pager's
 * current item. setCustomTabView and setDistributeEvenly affect only tabs built later, so they
 * must come before setViewPager. The pager must already have its adapter, because tab count and
 * titles are read from it at that moment.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip of a ViewPager: one tab per page titled with the adapter's page title, a bar under the
 * selected tab in that tab's colour, and a tap on a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Zero means each tab is a bare TextView; otherwise this layout is inflated once per tab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    /**
     * When true, each tab gets zero width and weight 1, so all tabs share the row equally.
     */
    private boolean distributeEvenly;
    /**
     * Null until setViewPager; populateTabStripp and the listeners read the current page from it.
     */
    private ViewPager viewPager;
    /**
     * Receives forwarded events; it is not registered on the pager itself.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so evenly spread tabs fill the
        // row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId; its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * The bar under tab i takes colors[i % colors.length].
     */
    public void setSelectedIndicatorColors(int... colors) {
        // The array must hold at least one colour, since onDraw indexes it modulo its length.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Gets every page event of the pager, also after a later setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Builds the tabs anew from the pager's adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Replaces any listener set on the pager directly, so other code must use
        // setOnPageChangeListener to keep getting page events.
        viewPager.setOnPageChangeListener(new InternalViewPagerListener());
        populateTabStrip();
    }

    /**
     * Renames the selected tab, as the video tab does after another video category is picked.
     */
    public void populateTabStripp(String nameTab) {
        // Finds the title by tabViewTextViewId, so it expects tabs built from a custom layout.
        View tab = tabStrip.getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(nameTab);
        }
    }

    private void populateTabStrip() {
        // Removes old tabs so that a repeated setViewPager does not duplicate them.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (tabViewLayoutId != 0) {
                // Inflated without attaching, so the tab's own layout params are kept until
                // addView.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabView = tabTitleView;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 lets the LinearLayout split the spare width evenly.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // Each listener keeps its own index, so tab i always selects page i.
            tabView.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tabView);
        }
        // Puts the bar under the current page at once, without waiting for a scroll event.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current page's tab into view when the row is attached to a window.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Puts the tab's left edge, moved by the offset, at the row's left;
            // HorizontalScrollView clamps the position to its scroll range.
            scrollTo(selectedChild.getLeft() + positionOffset, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Half way from a 120 px tab, the offset is 0.5 × 120 = 60 px past its left edge, so
            // the row scrolls along with the finger.
            scrollToTab(position, selectedTitle == null ? 0 : (int) (positionOffset * selectedTitle.getWidth()));
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // An offset of 0 snaps the bar fully under the chosen tab.
            tabStrip.onViewPagerPageChanged(position, 0f);
            scrollToTab(position, 0);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The pager then reports the change to the internal listener, which moves the bar.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * The row of tabs; draws the selected tab's bar, sliding with the pager's scroll.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int thickness;
        /**
         * One colour by default, so every tab uses it until setSelectedIndicatorColors is called.
         */
        private int[] colors = new int[]{0xFF33B5E5};
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the bar would never be drawn.
            setWillNotDraw(false);
            // 3 dp in pixels: at density 2 the bar is 6 px tall.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            int colorPosition = selectedPosition;
            View next = getChildAt(selectedPosition + 1);
            // Interpolates between the two tabs: tab 1 at 100–200, tab 2 at 200–350 and offset
            // 0.25 give left 0.25×200 + 0.75×100 = 125 and right 0.25×350 + 0.75×200 = 237.
            if (selectionOffset > 0f && next != null) {
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                // past half way the bar takes the next tab's colour
                if (selectionOffset > 0.5f) {
                    colorPosition++;
                }
            }
            paint.setColor(colors[colorPosition % colors.length]);
            // The bar spans the strip's bottom thickness pixels.
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
