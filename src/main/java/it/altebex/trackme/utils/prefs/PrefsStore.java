/*
 * Wraps SharedPreferences with string get and put, key lookup and full clearing.
 */
package it.altebex.trackme.utils.prefs;

import android.content.SharedPreferences;

public class PrefsStore {

    private SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * apply writes to disk asynchronously and returns nothing.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * commit writes synchronously and returns whether the clear was saved.
     */
    public boolean clear() {
        return prefs.edit().clear().commit();
    }

    public boolean contains(String key){
        return prefs.contains(key);
    }
}
