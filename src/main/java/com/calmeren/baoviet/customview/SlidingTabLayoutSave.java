package com.calmeren.baoviet.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the saved screen; it behaves as Home's strip.
 */
public class SlidingTabLayoutSave extends SlidingTabLayout {

    public SlidingTabLayoutSave(Context context) {
        super(context);
    }

    public SlidingTabLayoutSave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayoutSave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
