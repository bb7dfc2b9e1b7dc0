/*
 * Covers start-up in two tests. The first moves the splash screen past its delay, starts
 * MainActivity from the intent the splash fires, checks that each menu grid cell shows its title,
 * and checks that the search fragment comes first. The second reads every static int field of both
 * R classes by reflection, skipping styleable, and requires that looking the same name up in the
 * app's resources gives the same id.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToTheMenuAndTheSearchScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash text shows the app name and version exactly as written here.
        assertEquals("ADR Tool Lite ( 1.9.11 )", ((TextView) splash.findViewById(R.id.tv_splash)).getText().toString());

        // Moving the main looper ahead 1500 ms lets the splash's delayed start of the next
        // activity fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView menu = main.findViewById(R.id.grid_menu_items);
        // The menu grid is expected to hold exactly 16 items.
        assertEquals(16, menu.getAdapter().getCount());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            String title = ((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString();
            assertTrue(title.length() > 0);
            // each cell shows its title under the icon
            TextView name = menu.getAdapter().getView(i, null, menu).findViewById(eu.wellavex.adrtool2023.android.lite.R.id.tv_menu_item_name);
            assertEquals(title, name.getText().toString());
        }
        // The first fragment shown after start-up is the search screen.
        assertTrue(Screens.shown(main) instanceof FragmentSearch);
    }

    @Test
    public void theTrackedResourceIdsAreThoseOfTheBuiltResourceTable() throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        // Both the shared R class and the app module's R class are checked.
        for (Class<?> rClass : new Class<?>[]{eu.wellavex.adrtool2023.R.class, R.class}) {
            for (Class<?> type : rClass.getDeclaredClasses()) {
                // Int fields in styleable are indexes into attribute arrays rather than resource
                // ids, so getIdentifier could not match them.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                        continue;
                    }
                    // R fields turn the dots in style names into underscores, so the "AppTheme_"
                    // prefix is turned back into "AppTheme." before the name is looked up.
                    String name = type.getSimpleName().equals("style") ? field.getName().replaceFirst("^AppTheme_", "AppTheme.") : field.getName();
                    // The message names the resource as type/name; the lookup uses the built app's
                    // package name.
                    assertEquals(type.getSimpleName() + "/" + name, field.getInt(null),
                            resources.getIdentifier(name, type.getSimpleName(), "eu.wellavex.adrtool2023.android.lite"));
                    checked++;
                }
            }
        }
        // The total must match exactly, so adding or removing a resource means updating this
        // count.
        assertEquals(1295, checked);
    }
}
