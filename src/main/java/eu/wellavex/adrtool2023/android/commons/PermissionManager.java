/*
 * Checks and requests the two calendar permissions and the two external storage permissions
 * against the application context. The verify methods only report the current state. The evaluate
 * methods ask the user through the given activity, whose permission result callback later receives
 * the matching request code.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import eu.wellavex.adrtool2023.android.Startup;

public class PermissionManager {

    /**
     * The request codes let the activity's result callback tell a calendar request from a storage
     * request.
     */
    public static int CALENDAR_PERMISSION_REQUEST_CODE = 38229;
    public static int STORAGE_PERMISSION_REQUEST_CODE = 27255;


    public static boolean verifyCalendarPermissions() {
        int permissionWriteCalendar = ActivityCompat.checkSelfPermission(Startup.getContext(), Manifest.permission.WRITE_CALENDAR);
        int permissionReadCalendar = ActivityCompat.checkSelfPermission(Startup.getContext(), Manifest.permission.READ_CALENDAR);

        // True only when both read and write are granted; one missing permission counts as not
        // granted.
        return permissionWriteCalendar == PackageManager.PERMISSION_GRANTED && permissionReadCalendar == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean verifyStoragePermissions() {
        int permissionWriteStorage = ActivityCompat.checkSelfPermission(Startup.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ActivityCompat.checkSelfPermission(Startup.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissionWriteStorage == PackageManager.PERMISSION_GRANTED && permissionReadStorage == PackageManager.PERMISSION_GRANTED;
    }

    public static void evaluateCalendarPermissions(Activity activity){
        // Requests both permissions together when either one is missing. Nothing is requested when
        // both are already granted, and a null activity skips the request silently.
        if(!verifyCalendarPermissions() && activity != null) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{ Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR },
                    CALENDAR_PERMISSION_REQUEST_CODE);
        }
    }

    public static void evaluateExternalStoragePermissions(Activity activity){
        // Same rule as for calendar permissions, with the storage request code.
        if(!verifyStoragePermissions() && activity != null) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                    STORAGE_PERMISSION_REQUEST_CODE);
        }
    }
}
