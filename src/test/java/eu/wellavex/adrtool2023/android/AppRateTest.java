/*
 * Checks the AppRate rating prompt: five launches on the install day show no dialog, and after the
 * stored install date is moved back one day, the next launch shows the prompt. The library's
 * singleton is cleared before and after each test, so each test starts as a fresh process would.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

    /** Robolectric keeps a library's statics from test to test; in a freshly started app AppRate has no instance yet. */
    @Before
    @After
    public void aFreshAppProcess() throws ReflectiveOperationException {
        // Reaches the library's private static field by name; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test here fails.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The first null is the target object, because the field is static.
        singleton.set(null, null);
    }

    @Test
    public void theRatingPromptAppearsOnceTheInstallDaysAndLaunchTimesAreReached() {
        for (int start = 1; start <= 5; start++) {
            Screens.startMain();
            assertNull("start " + start, ShadowAlertDialog.getLatestAlertDialog());
        }
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // The library counts launches under this key in its own preferences file; five starts give
        // 5.
        assertEquals(5, rate.getInt("android_rate_launch_times", 0));

        // installed a day earlier
        rate.edit().putLong("android_rate_install_date", rate.getLong("android_rate_install_date", 0) - TimeUnit.DAYS.toMillis(1)).commit();
        // This sixth launch, with an install date one day older, is the one expected to show the
        // prompt.
        MainActivity main = Screens.startMain();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Compares against the library's own message resource, so the check holds in any locale.
        assertEquals(main.getString(hotchemi.android.rate.R.string.rate_dialog_message), shadowOf(prompt).getMessage().toString());
    }
}
