package eu.wellavex.adrtool2023.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app's main screen in Robolectric and drives it as a user would. */
public final class Screens {

    private Screens() {
    }

    /** MainActivity as the launcher's splash hands over to it; AsyncTasks run in place so that results are there at once. */
    public static MainActivity startMain() {
        // AsyncTask work runs on the calling thread, so its results are on screen once the looper
        // is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume before the main looper is
        // idled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Opens a menu item (R.id.action_…) as the home grid does and returns the screen shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(MainActivity main, int menuId) {
        main.displayView(menuId);
        idle();
        // The cast is unchecked; a wrong T fails only where the caller uses the result.
        return (T) shown(main);
    }

    public static Fragment shown(MainActivity main) {
        // Idles first so pending fragment transactions have been committed before the container is
        // read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
