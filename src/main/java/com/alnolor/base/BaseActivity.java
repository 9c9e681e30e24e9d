/*
 * Base screen that keeps the application object, cast to BaseApplication, so every subclass can
 * use it once onCreate has run.
 */
package com.alnolor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    protected BaseApplication baseApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseApplication = (BaseApplication) getApplication();
    }
}
