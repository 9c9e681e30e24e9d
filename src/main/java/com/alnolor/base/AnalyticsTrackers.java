package com.alnolor.base;

import android.content.Context;

/**
 * One tracker per target, made once per process. No analytics service is linked, so a tracker is
 * only its target's name.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTrackers();
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    public synchronized String get(Target target) {
        return target.name();
    }
}
