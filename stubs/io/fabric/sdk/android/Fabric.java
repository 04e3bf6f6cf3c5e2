// Stand-in for the Fabric kit loader, which no served package holds: it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
