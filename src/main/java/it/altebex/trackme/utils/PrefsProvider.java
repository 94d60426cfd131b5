/*
 * Lazily builds one PrefsStore over the default shared preferences and gives that same instance to
 * every later caller.
 */
package it.altebex.trackme.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import it.altebex.trackme.utils.prefs.PrefsStore;

public class PrefsProvider {

    private static PrefsStore prefs;

    /**
     * Uses the application context so the cached store does not keep a caller's activity alive.
     */
    public static PrefsStore getPrefs(Context context) {
        if (prefs == null) {
            prefs = new PrefsStore(
                    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
        }
        return prefs;
    }

}
