/*
 * Helpers for exported files: a compact timestamp for file names, opening a file in another app by
 * its MIME type, and finding a display name for a URI.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.OpenableColumns;

import eu.wellavex.adrtool2023.android.enums.ExportTypeEnum;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);
    private static final String DATETIME_PATTERN = "yyyyMMdd-HHmmss";

    /**
     * The result is digits only, with a hyphen between the date and time parts, so it fits in a
     * file name.
     */
    public static String getDateTimeString(Date date) {
        return new SimpleDateFormat(DATETIME_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * Starts a view intent for the URI with the export type's MIME type; if no app can view the
     * file, this is logged rather than thrown.
     */
    public static void openFile(Context context, Uri uri, ExportTypeEnum exportType) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, exportType.getMimeType());

        // allow file:// URIs to be passed to other apps
        try
        {
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            // The method is static, so it is invoked with a null receiver. If the lookup or the
            // call fails, the error is logged and the intent is still started.
            m.invoke(null);
        }
        catch(Exception e)
        {
            log.error("Error opening the file", e);
        }

        // setFlags replaces all flags with the read grant, and NEW_TASK is then added; NEW_TASK is
        // required when context is not an Activity.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log.warn("FLAG_GRANT_READ_URI_PERMISSION", e);
        }
    }

    /**
     * For content URIs, takes the provider's display name from the first row. Otherwise, or if
     * that column is absent, it falls back to the last path segment, so /exports/report.pdf gives
     * report.pdf. Returns null when neither source yields a name.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        result = cursor.getString(index);
                    }
                }
            }
        }
        if (result == null && uri.getPath() != null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            // A path without '/' is returned whole.
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

}
