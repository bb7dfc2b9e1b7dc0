/*
 * Opens Table A through the search screen the way a user would: it sets the UN query, runs the
 * looper and clicks the first result row. Setup clears the static UnSearch queries first so the
 * search starts empty. The tests then type quantities into the calculator and read the points text
 * and the plate background, try adding to the transport twice, and read every label image of an
 * entry with three labels.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import eu.wellavex.adrtool2023.android.models.UnSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Table A of one entry, opened from the search: its label images, the 1.1.3.6 calculator and "Add to transport". */
@RunWith(RobolectricTestRunner.class)
public class TableAScreenTest {

    private MainActivity main;

    @Before
    public void start() {
        // the search keeps its last queries in static fields, which outlive a test
        UnSearch.setUn(null);
        UnSearch.setPsn(null);
        UnSearch.setHin(null);
        main = Screens.startMain();
    }

    @Test
    public void calculatorTurnsAQuantityIntoPointsAndTheOrangePlateVerdict() {
        // At one point per unit, 1500 gives 1500 points; past 1000 the plate background becomes
        // border_plate, and 500 switches it back to border_green.
        View tableA = openTableA("1202"); // diesel: transport category 3, no carriage row
        enterQuantity(tableA, "1500");
        assertEquals(1500f, points(tableA), 0f);
        assertEquals(R.drawable.border_plate, plate(tableA));
        enterQuantity(tableA, "500");
        assertEquals(500f, points(tableA), 0f);
        assertEquals(R.drawable.border_green, plate(tableA));
    }

    @Test
    public void addToTransportWantsAQuantityAndLiteHoldsOneEntry() {
        View tableA = openTableA("1202");
        // Without a quantity, the add button only shows a toast.
        tableA.findViewById(R.id.ib_table_a_add_transport).performClick();
        assertEquals(main.getString(R.string.message_enter_quantity), ShadowToast.getTextOfLatestToast());
        enterQuantity(tableA, "10");
        tableA.findViewById(R.id.ib_table_a_add_transport).performClick();
        Screens.idle();

        // After one entry has been added, the second entry is opened from a fresh search on the
        // home screen.
        Screens.open(main, R.id.action_home);
        tableA = openTableA("1090");
        enterQuantity(tableA, "10");
        tableA.findViewById(R.id.ib_table_a_add_transport).performClick();
        // A second entry is refused with a toast and the screen stays on Table A.
        assertEquals(main.getString(R.string.transport_max_size), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.shown(main) instanceof FragmentTableA);
    }

    @Test
    public void multiLabelEntryShowsEachLabelImage() {
        // The labels must come out in grid order: 2.3, then 5.1, then 8.
        TableLayout rows = openTableA("1017").findViewById(R.id.tl_table_a); // chlorine: 2.3+5.1+8
        GridView labels = rows.findViewById(R.id.gv_transport_labels_grid);
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < labels.getAdapter().getCount(); i++) {
            ImageView label = labels.getAdapter().getView(i, null, labels).findViewById(R.id.iv_label_grid_item);
            images.add(shadowOf(label.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(
                eu.wellavex.adrtool2023.R.drawable.adr_2_3, eu.wellavex.adrtool2023.R.drawable.adr_5_1, eu.wellavex.adrtool2023.R.drawable.adr_8),
                images);
    }

    /**
     * Reads whatever fragment is shown, so it must be called while the search screen is on top;
     * row 1 is the first result.
     */
    private View openTableA(String un) {
        View search = Screens.shown(main).requireView();
        ((SearchView) search.findViewById(R.id.sv_search_enter_un)).setQuery(un, false);
        Screens.idle();
        ((TableLayout) search.findViewById(R.id.tl_search_adr)).getChildAt(1).performClick();
        return Screens.shown(main).requireView();
    }

    /**
     * The points and plate are expected to follow setText once the looper has run, with no button
     * press.
     */
    private static void enterQuantity(View tableA, String quantity) {
        ((EditText) tableA.findViewById(R.id.et_table_a_enter_quantity)).setText(quantity);
        Screens.idle();
    }

    private static float points(View tableA) {
        // Spaces are removed because the points may show a space as thousands separator: "1 500"
        // parses as 1500.
        return Float.parseFloat(((TextView) tableA.findViewById(R.id.tv_table_a_points_result)).getText().toString().replace(" ", ""));
    }

    /**
     * Returns the drawable resource that the plate view's background was created from.
     */
    private static int plate(View tableA) {
        return shadowOf(tableA.findViewById(R.id.tv_table_a_orange_plates).getBackground()).getCreatedFromResId();
    }
}
