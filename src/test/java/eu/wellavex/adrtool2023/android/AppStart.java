/*
 * Starts the app the way the launcher does and prints what appears, rather than asserting
 * anything. SplashActivity runs first, then 1.5 s of main-looper time is played out, and the
 * intent the splash started is used to build MainActivity. The menu titles and the visible text of
 * the fragment in R.id.container are printed next. When the system property "menu" names a menu
 * id, that screen is opened as well and printed again. print walks the view tree depth first and
 * skips any view that is not VISIBLE, together with all its children.
 */
package eu.wellavex.adrtool2023.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as the launcher does (SplashActivity, then MainActivity) and prints what the main screen shows.
 * Run: mvn -B -q test -Dtest=AppStart [-Dmenu=action_tunnels]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.tv_splash)).getText());
        // Moves the looper clock forward so the splash's delayed work runs; if 1500 ms is too
        // short, next is null and getComponent throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash starts: " + next.getComponent().getClassName());

        // Building from next gives MainActivity the same intent and extras the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView menu = main.findViewById(R.id.grid_menu_items);
        System.out.println("Menu:");
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The adapter's items must be MenuItem instances, otherwise this cast throws.
            System.out.println("  " + ((android.view.MenuItem) menu.getAdapter().getItem(i)).getTitle());
        }
        printScreen(main);

        String item = System.getProperty("menu");
        if (item != null && !item.isEmpty()) {
            // getIdentifier turns a name such as action_tunnels into its id, and gives 0 for an
            // unknown name.
            main.displayView(main.getResources().getIdentifier(item, "id", main.getPackageName()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            printScreen(main);
        }
    }

    private static void printScreen(MainActivity main) {
        // Runs pending work, including fragment transactions, before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        System.out.println("Screen: " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
        if (fragment != null && fragment.getView() != null) {
            print(fragment.getView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A SearchView prints only its hint and returns, so its inner views are not printed.
        if (view instanceof SearchView) {
            System.out.println("  [search: " + ((SearchView) view).getQueryHint() + "]");
            return;
        }
        // EditText is checked before TextView because an EditText is also a TextView; fields print
        // their hint even when they are empty.
        if (view instanceof EditText) {
            System.out.println("  [field: " + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses into the children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
