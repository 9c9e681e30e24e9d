// Stand-in for Fabric (io.fabric.sdk.android, crash-report kit loader): starts no kit, sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
