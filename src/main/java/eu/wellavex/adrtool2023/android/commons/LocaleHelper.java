/*
 * Keeps the app language in a static field shared by all callers and applies it to resources.
 * setLanguageCode stores the code, passes it to the shared Kotlin resources, sets the JVM default
 * locale, and returns a context built with the new configuration. onAttach reapplies the stored
 * code, or the default locale's language before any code has been set.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import eu.wellavex.adrtool2023.ResourcesKt;

import java.util.Locale;

public class LocaleHelper {
    private static String selectedLanguageCode;

    public static Context onAttach(Context context) {
        String langCode = getLanguageCode();
        return setLanguageCode(context, langCode);
    }

    public static String getLanguageCode() {
        if (selectedLanguageCode == null) {
            return Locale.getDefault().getLanguage();
        }
        return selectedLanguageCode;
    }

    public static Context setLanguageCode(Context context, String langCode) {
        // Lowercased so that codes such as "DE" and "de" are stored the same way.
        langCode = langCode.toLowerCase();
        selectedLanguageCode = langCode;

        ResourcesKt.setLanguageCode(langCode);

        return updateResources(context);
    }

    private static Context updateResources(Context context) {
        Locale locale = new Locale(selectedLanguageCode);

        // Changes the JVM-wide default, so default-locale formatting, as in DateUtils, follows it.
        Locale.setDefault(locale);

        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        updateLocaleInConfiguration(locale, config);

        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    private static void updateLocaleInConfiguration(Locale locale, Configuration config) {
        config.setLocale(locale);
    }
}
