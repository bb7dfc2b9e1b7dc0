/*
 * Drives the search screen with Robolectric. Each test types into one of the SearchView fields and
 * runs the main looper through Screens.idle, then reads the results TableLayout, where row 0 is
 * skipped and later rows carry the UN number and name. Setup clears the three static queries in
 * UnSearch before starting MainActivity, because values left by an earlier test would otherwise
 * shape what the screen shows. All helpers read from `screen`, the root view of the fragment shown
 * at start. Name searches go through typeName, which waits out a timer and then polls until the
 * first row matches.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.android.models.UnSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home screen: search by UN number, hazard identification number and name, then Table A. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * A fresh activity is started for each test; it supplies colours, strings and the fragment
     * currently shown.
     */
    private MainActivity main;
    /**
     * Root view of the search fragment taken once in setup; the helpers keep reading this tree
     * even after Table A has been opened.
     */
    private View screen;

    @Before
    public void startOnTheSearchScreen() {
        // the screen keeps its last queries in static fields, which outlive a test
        UnSearch.setUn(null);
        UnSearch.setPsn(null);
        UnSearch.setHin(null);
        // The first fragment MainActivity shows is the search screen, so its view becomes the root
        // for every helper.
        main = Screens.startMain();
        screen = Screens.shown(main).requireView();
    }

    @Test
    public void unNumberShowsItsEntryAndOpensTableAWithItsRowsAndLabels() {
        // A full UN number gives one result row at index 1; row 2 carries the carriage note whose
        // background colour is checked below.
        type(R.id.sv_search_enter_un, "1203");
        assertEquals(Arrays.asList("1203"), shownUns());
        assertEquals("MOTOR SPIRIT or GASOLINE or PETROL", text(results().getChildAt(1), R.id.tv_search_results_psn));
        // its carriage note, allowed: green
        assertEquals(main.getColor(eu.wellavex.adrtool2023.R.color.green), ((ColorDrawable) results().getChildAt(2).getBackground()).getColor());

        // Clicking the entry row replaces the shown fragment, so Screens.shown must be asked again
        // to get Table A.
        results().getChildAt(1).performClick();
        Fragment tableA = Screens.shown(main);
        assertTrue(tableA instanceof FragmentTableA);
        TableLayout rows = tableA.requireView().findViewById(R.id.tl_table_a);
        // Row 0 of Table A holds the UN number of the opened entry.
        assertEquals("1203", text(rows.getChildAt(0), R.id.tvTableValue));
        GridView labels = rows.findViewById(R.id.gv_transport_labels_grid);
        // The label cell is built straight from the adapter with a null convertView, so the grid
        // does not need to be measured or laid out.
        ImageView label = labels.getAdapter().getView(0, null, labels).findViewById(R.id.iv_label_grid_item);
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(eu.wellavex.adrtool2023.R.drawable.adr_3, shadowOf(label.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void twoDigitsOfferTheUnNumbersStartingSo() {
        type(R.id.sv_search_enter_un, "12");
        // Two digits do not open an entry; they reveal the row holding the UN selector.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_select_un).getVisibility());
        Spinner offered = screen.findViewById(R.id.s_search_un);
        // Position 0 is the "..." placeholder, so the numbers start at position 1.
        assertEquals(Arrays.asList("...", "1202", "1203", "1230", "1263"), items(offered));
        // Position 3 counts the placeholder: 0 "...", 1 "1202", 2 "1203", 3 "1230".
        choose(offered, 3);
        assertEquals(Arrays.asList("1230"), shownUns());
    }

    @Test
    public void hazardIdentificationNumberFindsItsEntries() {
        type(R.id.sv_search_enter_hin, "33");
        Spinner offered = screen.findViewById(R.id.s_search_hin);
        assertEquals(Arrays.asList("...", "33", "336"), items(offered));
        choose(offered, 1);
        // The entries are compared as sets because only which entries appear is checked, not their
        // order.
        assertEquals(new HashSet<>(Arrays.asList("1203", "1090", "1263")), new HashSet<>(shownUns()));
    }

    @Test
    public void namePrefixFindsEntriesInTheChosenLanguageAndAnotherCountryRereadsThem() throws InterruptedException {
        // typeName is needed here because the name search runs on a delay rather than at once.
        typeName("petr");
        assertEquals(Arrays.asList("1075"), shownUns());
        assertEquals("PETROLEUM GASES, LIQUEFIED", text(results().getChildAt(1), R.id.tv_search_results_psn));

        // Clicking the country row opens the country grid, whose cells are matched by their shown
        // name.
        screen.findViewById(R.id.ll_search_select_country).performClick();
        GridView countries = screen.findViewById(R.id.gv_search_country_list);
        for (int i = 0; i < countries.getChildCount(); i++) {
            if ("PL".contentEquals(text(countries.getChildAt(i), R.id.tv_country_grid_item_name))) {
                // The click goes through the grid's item handler with the cell view, position and
                // an id equal to the position.
                countries.performItemClick(countries.getChildAt(i), i, i);
            }
        }
        // Running the looper lets the results be reloaded for the newly chosen country.
        Screens.idle();
        // The same row now shows the name as stored for Poland.
        assertEquals("GAZY ROPOPOCHODNE SKROPLONE", text(results().getChildAt(1), R.id.tv_search_results_psn));

        // Later name searches match against the Polish names: "kwas" finds two entries, listed as
        // 1789 and then 1830.
        typeName("kwas");
        assertEquals(Arrays.asList("1789", "1830"), shownUns());
        assertEquals("KWAS CHLOROWODOROWY", text(results().getChildAt(1), R.id.tv_search_results_psn));
    }

    @Test
    public void aUnNumberTypedRightAfterANameKeepsItsResult() throws InterruptedException {
        // The name search's timer is still pending when the UN number is typed right after it.
        type(R.id.sv_search_enter_psn, "petr");
        type(R.id.sv_search_enter_un, "1203");
        // The 1500 ms sleep outlasts the 1 s delay, so any work from the timer has been posted by
        // the time the looper runs.
        Thread.sleep(1500); // past the name search's delay
        Screens.idle();
        // The pending name search must not replace the UN result.
        assertEquals(Arrays.asList("1203"), shownUns());
    }

    @Test
    public void unknownUnNumberSaysThereAreNoResults() {
        // 9999 has no entry, so a toast is shown and the table is hidden rather than emptied.
        type(R.id.sv_search_enter_un, "9999");
        assertEquals(main.getString(R.string.search_no_results), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, results().getVisibility());
    }

    /**
     * setQuery with submit false changes only the text; the screen reacts to the text change, and
     * idle runs any work it posted.
     */
    private void type(int searchViewId, String text) {
        ((SearchView) screen.findViewById(searchViewId)).setQuery(text, false);
        Screens.idle();
    }

    /** The name search waits 1 s after the last key (java.util.Timer), then hands over to the main thread. */
    private void typeName(String text) throws InterruptedException {
        // The 1 s sleep covers the timer's delay before polling begins.
        type(R.id.sv_search_enter_psn, text);
        Thread.sleep(1000);
        // Polls every 50 ms for at most 5 s; running out of time does not fail here, so the
        // caller's assertion reports the miss.
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(50);
            Screens.idle();
        } while (!firstNameStartsWith(text) && System.currentTimeMillis() < end);
    }

    /**
     * Needs at least two children, row 0 plus an entry. Only the name is lowercased, so callers
     * must pass lowercase text: "petr" matches "PETROLEUM GASES, LIQUEFIED".
     */
    private boolean firstNameStartsWith(String text) {
        return results().getChildCount() > 1
                && text(results().getChildAt(1), R.id.tv_search_results_psn).toLowerCase().startsWith(text);
    }

    private static void choose(Spinner spinner, int position) {
        // Focus is requested before the selection is set, and the looper then runs the work the
        // selection posts.
        spinner.requestFocus();
        spinner.setSelection(position);
        Screens.idle();
    }

    /**
     * Collects every adapter item by toString, including the "..." placeholder at position 0.
     */
    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private TableLayout results() {
        return screen.findViewById(R.id.tl_search_adr);
    }

    /**
     * Starts at row 1 and skips rows without a UN TextView, so only rows that carry a UN number
     * are listed.
     */
    private List<String> shownUns() {
        List<String> uns = new ArrayList<>();
        for (int i = 1; i < results().getChildCount(); i++) {
            TextView un = results().getChildAt(i).findViewById(R.id.tv_search_results_un);
            if (un != null) {
                uns.add(un.getText().toString());
            }
        }
        return uns;
    }

    /**
     * Casts without a check; an id missing from the parent ends in a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
