package app.support.util.device.policy;

import android.app.ActivityManager;
import android.content.Context;

/** Decides whether high-quality titles (quality 2 and 3) are left out on this device. */
public class ContentPolicy {

    // A low-RAM device gets the restricted catalogue.
    public static boolean isRestricted(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }
}
