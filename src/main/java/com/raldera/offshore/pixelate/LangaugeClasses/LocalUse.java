package com.raldera.offshore.pixelate.LangaugeClasses;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the app's language to a context's resources: the language kept in the app's
 * preferences, or the device's language when none is kept.
 */
public class LocalUse {
    private static final String LANGUAGE = "language";

    /**
     * Only the given context's resources change, so views inflated before this call keep the old
     * language.
     */
    public static void set_locale_language(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE, null);
        // The stored value is used as a bare language code. Resources.getSystem gives the device's
        // setting, not one the app has changed.
        Locale locale = language != null ? new Locale(language) : Resources.getSystem().getConfiguration().locale;
        // setDefault also changes formatting for the whole process.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
