package com.alnolor.base.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad slot of screens, list rows and articles. It loads and destroys its ad as Thumbnail does;
 * the flags record the placement the caller asked for (a list/article slot, an article).
 */
public class Banner extends Thumbnail {
    private boolean thumbnail = false;
    private boolean detail = false;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }
}
