// Stand-in for Fabric, the crash reporting service's SDK: starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Starts none of the kits passed, unlike the real Fabric.with.
     */
    public static void with(Context context, Object... kits) {
    }
}
