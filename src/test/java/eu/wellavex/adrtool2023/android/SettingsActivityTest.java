/*
 * Checks the settings screen opened from MainActivity. Choosing a language relabels the app, the
 * radio groups line up with the enum indices, deselected countries drop out of the search grid and
 * Table A, and the two check boxes stay set and change how the transport list merges lines.
 * openSettings captures the intent that MainActivity starts and builds SettingsActivity from it.
 * Results are read through newly built activities or through fragments placed in R.id.container,
 * so each choice must have been stored rather than only kept in the first activity.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.enums.LanguageEnum;
import eu.wellavex.adrtool2023.enums.TableAViewEnum;
import eu.wellavex.adrtool2023.model.Country;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void polishRecreatesTheAppInPolishAndEnglishBringsItBack() {
        MainActivity main = Screens.startMain();
        ActivityController<SettingsActivity> settings = openSettings(main);

        // Clicking the Polish button changes the locale, and idle lets the resulting work run.
        settings.get().findViewById(R.id.rb_language_pl).performClick();
        Screens.idle();
        // homeTitle rebuilds the options menu, so it reads the title string of the current locale.
        assertEquals("Wyszukiwanie", homeTitle(settings.get()));
        assertTrue(((RadioButton) settings.get().findViewById(R.id.rb_language_pl)).isChecked());

        // The home menu item starts an intent; a MainActivity built from that intent must show its
        // menu in Polish too.
        shadowOf(settings.get()).clickMenuItem(R.id.action_home);
        Intent home = shadowOf(settings.get()).getNextStartedActivity();
        MainActivity polishMain = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Ustawienia", menuTitle(polishMain, R.id.action_settings));

        // Switching back to English must restore the English titles in the same settings activity.
        settings.get().findViewById(R.id.rb_language_en).performClick();
        Screens.idle();
        assertEquals("Search", homeTitle(settings.get()));
    }

    @Test
    public void theRadioGroupsHoldTheirChoicesInTheOrderTheCodeReadsThem() {
        SettingsActivity settings = openSettings(Screens.startMain()).get();
        RadioGroup languages = settings.findViewById(R.id.rg_settings_language);
        // Every language button's tag must be a locale that fromLocale recognises, so a tag it
        // cannot map fails here.
        for (int i = 0; i < languages.getChildCount(); i++) {
            assertTrue(LanguageEnum.Companion.fromLocale(languages.getChildAt(i).getTag().toString()) != null);
        }
        RadioGroup views = settings.findViewById(R.id.rg_settings_view_type);
        // Button ids listed in the order of the view enum's indices.
        int[] ids = {R.id.rb_settings_view_table, R.id.rb_settings_view_simplified, R.id.rb_settings_view_simplified_driver, R.id.rb_settings_view_simplified_incident};
        for (TableAViewEnum view : TableAViewEnum.values()) {
            // The child at each enum index must be that enum's button, and only views marked free
            // may be enabled.
            assertEquals(ids[view.getIndex()], views.getChildAt(view.getIndex()).getId());
            assertEquals(view.isFree(), views.getChildAt(view.getIndex()).isEnabled());
        }
        // With nothing stored yet, the table view is the checked default.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_settings_view_table)).isChecked());
    }

    @Test
    public void aDeselectedCountryLeavesTheSearchGridAndTableAButGbStays() {
        MainActivity main = Screens.startMain();
        SettingsActivity settings = openSettings(main).get();
        GridView grid = settings.findViewById(R.id.gv_settings_countries);
        // Both countries are toggled; per the test name GB stays listed even after its click,
        // while PL is removed.
        clickCountry(grid, "GB");
        clickCountry(grid, "PL");

        // Returning home rebuilds the search grid from the stored country choice.
        GridView searchGrid = Screens.open(main, R.id.action_home).getView().findViewById(R.id.gv_search_country_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < searchGrid.getAdapter().getCount(); i++) {
            shown.add(((Country) searchGrid.getAdapter().getItem(i)).getIso());
        }
        assertEquals(List.of("GB"), shown);

        // commitNow makes the Table A view exist before it is read; 2L is the id of the entry
        // opened.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(2L)).commitNow();
        String tableA = texts(Screens.shown(main).getView());
        // The collected text is passed as the failure message, so a failing run shows what Table A
        // held.
        assertTrue(tableA, tableA.contains("United Kingdom (English)"));
        assertFalse(tableA, tableA.contains("Polska (polski)"));
    }

    @Test
    public void mergeAndNoteSwitchesAreKeptAndShapeTheLoadingList() {
        MainActivity main = Screens.startMain();
        SettingsActivity settings = openSettings(main).get();
        ((CheckBox) settings.findViewById(R.id.cb_settings_merge_transport)).performClick();
        ((CheckBox) settings.findViewById(R.id.cb_settings_transport_note)).performClick();

        // A new SettingsActivity built without an intent can only take the checked states from
        // stored settings.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) restarted.findViewById(R.id.cb_settings_merge_transport)).isChecked());
        assertTrue(((CheckBox) restarted.findViewById(R.id.cb_settings_transport_note)).isChecked());

        // The same entry, 6L with quantity 10, is added twice to the temporary transport; with
        // merging on it becomes one line.
        for (int i = 0; i < 2; i++) {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    FragmentTransport.newInstance(SharedProperties.TEMPORARY_TRANSPORT_ID, 6L, 10f)).commitNow();
            Screens.idle();
        }
        TableLayout rows = Screens.shown(main).getView().findViewById(R.id.tl_transport);
        assertEquals(3, rows.getChildCount());
        View line = rows.getChildAt(1);
        // The merged line holds 10 + 10 = 20.
        assertEquals(20f, Float.parseFloat(((EditText) line.findViewById(R.id.etTransportQuantity)).getText().toString()), 0f);
        // With the note switch on, the line's note layout is visible.
        assertEquals(View.VISIBLE, line.findViewById(R.id.llTransportNote).getVisibility());
    }

    private static ActivityController<SettingsActivity> openSettings(MainActivity main) {
        // displayView for the settings item starts an activity, which getNextStartedActivity then
        // takes off the queue.
        main.displayView(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        Screens.idle();
        return controller;
    }

    /**
     * Matches by ISO code on the adapter items and clicks every match with a cell built by
     * getView, so the grid need not be laid out.
     */
    private static void clickCountry(GridView grid, String iso) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Country) grid.getAdapter().getItem(i)).getIso().equals(iso)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
    }

    private static String homeTitle(SettingsActivity settings) {
        // A fresh RoboMenu is filled by calling onCreateOptionsMenu directly, so the titles come
        // from the current resources.
        RoboMenu menu = new RoboMenu(settings);
        settings.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.action_home).getTitle().toString();
    }

    /**
     * Returns null when no item has the id, which makes the caller's assertEquals fail.
     */
    private static String menuTitle(MainActivity main, int id) {
        GridView menu = main.findViewById(R.id.grid_menu_items);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            android.view.MenuItem item = (android.view.MenuItem) menu.getAdapter().getItem(i);
            if (item.getItemId() == id) {
                return item.getTitle().toString();
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first, adding one line per TextView.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
