/*
 * List adapter base that keeps the context it was built with and the application, cast to
 * BaseApplication, for subclasses.
 */
package com.alnolor.base;

import android.content.Context;

public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context context;
    protected BaseApplication baseApplication;

    public BaseAdapter(Context context) {
        this.context = context;
        this.baseApplication = (BaseApplication) context.getApplicationContext();
    }
}
