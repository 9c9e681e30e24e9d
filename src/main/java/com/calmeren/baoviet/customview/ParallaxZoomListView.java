package com.calmeren.baoviet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The article's list (Detail's layout binds it). It behaves as a plain ListView.
 */
public class ParallaxZoomListView extends ListView {
    public ParallaxZoomListView(Context context) {
        super(context);
    }

    public ParallaxZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
