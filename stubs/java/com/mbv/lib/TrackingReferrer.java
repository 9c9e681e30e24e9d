// Stand-in for com.mbv.lib.TrackingReferrer (a private install-referrer tracking library): sends nothing.
package com.mbv.lib;

import android.content.Context;

public class TrackingReferrer {
    public static void checkSendReferrer(Context context) {
    }
}
