// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, a swipe-to-reveal row): the first
// child is the bottom view, the last child the surface. open() or a swipe to the left on the surface
// slides the surface left by the bottom view's width, revealing it; close() or a swipe to the right
// slides it back. A tap that is no swipe clicks the row in its AdapterView.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean opened = false;
    private boolean dragging = false;
    private float downX;
    private float downY;
    private float downTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Unlike the library's open() and close(), which slide the surface smoothly by default, these
     * jump straight to the end position.
     */
    public void open() {
        opened = true;
        settle();
    }

    public void close() {
        opened = false;
        settle();
    }

    private View getSurfaceView() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getRevealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void settle() {
        View surface = getSurfaceView();
        if (surface != null) {
            // Only a reveal from the right edge is modelled here, by shifting the surface's
            // translation, whereas the library lays out surface and bottom views for each drag
            // edge and show mode, such as lay-down or pull-out.
            surface.setTranslationX(opened ? -getRevealWidth() : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // open() before the first layout knows no width yet
        if (!dragging) {
            settle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float x = downTranslation + ev.getX() - downX;
                    surface.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    opened = surface.getTranslationX() < -getRevealWidth() / 2f;
                    settle();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performAdapterViewItemClick();
                }
                break;
        }
        return true;
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View surface = getSurfaceView();
                downTranslation = surface == null ? 0 : surface.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
    }

    private void performAdapterViewItemClick() {
        View row = this;
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
