/*
 * Reads and writes the remove-ad flag in the app's default shared preferences, with apply writing
 * in the background.
 */
package com.raldera.offshore.pixelate.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences.
 */
public class SharedPreferenceManager {
    private static final String REMOVE_AD = "remove_ad";
    private SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean get_Remove_Ad() {
        // Reads false until set_Remove_Ad has stored a value.
        return preferences.getBoolean(REMOVE_AD, false);
    }

    public void set_Remove_Ad(boolean remove_ad) {
        preferences.edit().putBoolean(REMOVE_AD, remove_ad).apply();
    }
}
