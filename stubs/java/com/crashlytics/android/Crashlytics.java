// Stand-in for Crashlytics (crash reports, a Fabric kit): reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
