package it.altebex.trackme.utils.prefs;

import android.os.Build;

public abstract class TrackingPrefs {

    /**
     * Dangerous permissions are granted at run time from Android M on.
     */
    public static boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
