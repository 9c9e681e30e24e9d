/*
 * A FrameLayout for three stacked children whose drawing order rotates. next and prev step
 * currentOrder cyclically through 0 to 2 and redraw, and getChildDrawingOrder reads the draw
 * sequence from a fixed table. With style 2, touch interception falls back to the default
 * behaviour; any other style intercepts every touch.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OrderLayout extends FrameLayout {
    /**
     * The last child in each row is drawn on top: child 2 in row 0, child 1 in row 1 and child 0
     * in row 2.
     */
    private static final int DRAW_ORDERS[][] = {{0, 1, 2}, {2, 0, 1}, {1, 2, 0}};
    private int currentOrder;

    private int style = 1;

    public OrderLayout(@NonNull Context context) {
        super(context);
        // Without this, the framework does not consult getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    public OrderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public OrderLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    public int getCurrentOrder() {
        return currentOrder;
    }

    public void next() {
        if (currentOrder == 2) {
            currentOrder = 0;
        } else {
            currentOrder += 1;
        }
        invalidate();
    }

    public void prev() {
        if (currentOrder == 0) {
            currentOrder = 2;
        } else {
            currentOrder -= 1;
        }
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the default style 1, every touch is intercepted, so the children receive none.
        return style != 2 || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Each row has three entries, so this matches a layout holding three children.
        return DRAW_ORDERS[currentOrder][i];
    }
}
