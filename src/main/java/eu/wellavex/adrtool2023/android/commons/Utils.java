/*
 * Assorted view and resource helpers built on Startup's application context: hiding the keyboard,
 * looking up resource names and ids, localized strings, Base64 text decoding, trimming table rows,
 * converting dp to pixels and opening the store page.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TableLayout;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Startup;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private static final Logger log = LoggerFactory.getLogger(Utils.class);

    public static void hideKeyboard(View view) {
        try{
            InputMethodManager imm = (InputMethodManager) Startup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch(NullPointerException e) {
            log.error("hideKeyboard {}", e.getMessage());
        }
    }

    public static String getIdAsString(View v, int id) {
        try {
            String full = v.getResources().getResourceName(id);
            // Resource names have the form package:type/name, and only the part after the last '/'
            // is returned.
            return full.substring(full.lastIndexOf("/") + 1);
        } catch(Exception e) {
            log.warn("getIdAsString", e);
            return null;
        }
    }

    public static int getResourceId(String resourceString, Class<?> resourceClass) {
        try {
            // The type comes from the class's simple name, so passing R.drawable.class looks up
            // drawables. getIdentifier returns 0 when no such resource exists; -1 is returned only
            // when the lookup throws.
            String defType = resourceClass.getSimpleName().toLowerCase();
            String packageName = Startup.getContext().getPackageName();

            return Startup.getContext().getResources().getIdentifier(resourceString, defType, packageName);
        } catch (Exception e) {
            log.error("cannot find resource id", e);
            return -1;
        }
    }

    public static String getLocalizedString(int id, String lang) {
        // Works on a copy of the configuration, so the app's own locale is left unchanged.
        Configuration configuration = new Configuration(Startup.getContext().getResources().getConfiguration());
        configuration.setLocale(new Locale(lang));
        Context localizedContext = Startup.getContext().createConfigurationContext(configuration);
        return localizedContext.getText(id).toString();
    }

    public static String base64Decode(String base64EncodedString) {
        // Decodes the Base64 input and reads the resulting bytes as UTF-8 text.
        return new String(Base64.decodeBase64(base64EncodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    public static void removeAllRows(TableLayout table) {
        removeRows(table, 0);
    }

    public static TableLayout removeAllRowsExceptFirstRow(TableLayout table) {
       return removeRows(table, 1);
    }

    public static TableLayout removeRows(TableLayout table, int startRows){
        // Removes children from the end until startRows remain, so 5 rows with startRows 1 leaves
        // only the first row. A table with no more than startRows children is left unchanged.
        while (table.getChildCount() > startRows) {
            View view = table.getChildAt(table.getChildCount() - 1);
            table.removeView(view);
        }
        return table;
    }

    public static int convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi over the 160 dpi baseline of the system display; 10 dp at 480 dpi
        // gives 30 px.
        return Math.round(dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void openGooglePlay(Context context) {
        // The store URL comes from a string resource.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_play_url)));
        context.startActivity(intent);
    }
}
