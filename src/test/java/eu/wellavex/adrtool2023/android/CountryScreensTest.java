/*
 * Robolectric tests for the per-country screens: tunnels, tickets, tank cleaning stations,
 * packagings and instructions in writing. Each screen is opened from a freshly started main
 * activity through Screens. The private helpers pick a tunnel code or a country the way a user
 * would, then flatten the shown tables into strings so that whole tables can be compared at once.
 * Tunnel restriction rows become a label followed by one letter per category light, and other
 * tables become one "|"-joined line per row. Several tests reopen a screen to check that the
 * country chosen earlier is still selected.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.grid.FlagsGridStateHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tunnels, tickets, tank cleaning stations, packagings and instructions in writing, driven from the started app. */
@RunWith(RobolectricTestRunner.class)
public class CountryScreensTest {

    /**
     * Drawable ids of the two light images; lights() maps them to 'G' and 'R'.
     */
    private static final int G = eu.wellavex.adrtool2023.R.drawable.ic_traffic_light_green;
    private static final int R_ = eu.wellavex.adrtool2023.R.drawable.ic_traffic_light_red;

    @Test
    public void codesWithoutInformationOrWithTwoCasesAndTheEmptyCode() {
        Fragment tunnels = Screens.open(Screens.startMain(), R.id.action_tunnels);
        // C5000D: two cases for packages (told apart by their description), no information for tanks and bulk
        chooseCode(tunnels, "C5000D");
        // Each expected row is the restriction label, a space, then five letters for categories A
        // to E; lights(G, G, R_, R_, R_) gives "GGRRR".
        assertEquals(Arrays.asList(
                "Packages\n(Net explosive mass > 5000 kg: Passage forbidden through tunnels of category C, D and E) " + lights(G, G, R_, R_, R_),
                "Packages\n(Net explosive mass <= 5000 kg: Passage forbidden through tunnels of category D and E) " + lights(G, G, G, R_, R_)),
                restrictions(tunnels));
        assertEquals(View.VISIBLE, tunnels.getView().findViewById(R.id.v_tunnels_restrictions_data_border_bottom).getVisibility());
        // the first entry ("-") clears the lights
        chooseCode(tunnels, "-");
        // Choosing the first entry leaves the restriction table with no rows and hides its bottom
        // border.
        assertEquals(0, restrictions(tunnels).size());
        assertEquals(View.INVISIBLE, tunnels.getView().findViewById(R.id.v_tunnels_restrictions_data_border_bottom).getVisibility());
    }

    @Test
    public void tableATunnelButtonOpensTheTunnelsOnTheEntrysCode() {
        MainActivity main = Screens.startMain();
        Long adrId = DatabaseHelper.INSTANCE.getAdrRepository().findAdrIdByUn("1203");
        // Table A is shown for the entry with UN number 1203, looked up through the repository.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(adrId)).commit();
        Screens.idle();
        TableLayout table = Screens.shown(main).getView().findViewById(R.id.tl_table_a);
        View button = null;
        // Looks for the row whose label starts with "(15)" and takes that row's dialog button; if
        // no row matches, button stays null and the click below throws.
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            TextView label = row.findViewById(R.id.tvTableLabel);
            if (label != null && label.getText().toString().startsWith("(15)")) {
                button = row.findViewById(R.id.ibOpenDialog);
            }
        }
        button.performClick();
        Fragment tunnels = Screens.shown(main);
        assertTrue(tunnels instanceof FragmentTunnels);
        // After the tap the tunnels screen is shown with the entry's code already chosen in the
        // spinner.
        assertEquals("D/E", ((Spinner) tunnels.getView().findViewById(R.id.spinner_tunnel_restriction)).getSelectedItem());
        assertEquals(Arrays.asList(
                "Packages " + lights(G, G, G, G, R_), "Tanks " + lights(G, G, G, R_, R_), "Bulk " + lights(G, G, G, R_, R_)),
                restrictions(tunnels));
    }

    @Test
    public void tunnelsPerCountryAndTheChosenCountryStays() {
        MainActivity main = Screens.startMain();
        Fragment screen = Screens.open(main, R.id.action_tunnels);
        // GB is the country shown by default; each row's texts are joined by "|", and the note row
        // has a single text.
        assertEquals(Arrays.asList(
                "Dartford (A282, M25 Dartford Crossing)|Dartford Tunnels|C",
                "Dangerous goods vehicles are stopped and escorted; some goods may pass only between 22:30 and 05:30",
                "London (A102)|Blackwall Tunnel|E", "Liverpool - Birkenhead|Mersey Tunnels (Queensway, Kingsway)|D"),
                rows(screen, R.id.tl_tunnels_search, 1));
        List<String> pl = Arrays.asList("Warszawa (S2, Ursynów)|Tunel POW S2|E",
                "Świnoujście (DK93)|Tunel pod Świną|E", "Vehicles carrying dangerous goods use the ferry crossing");
        chooseCountry(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tunnels_search, 1));
        // Opening the menu item again shows a new screen, which must still have PL chosen and list
        // the PL tunnels.
        screen = Screens.open(main, R.id.action_tunnels);
        assertChosen(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tunnels_search, 1));

        // the tunnel's name opens its page (www without a scheme gets http://)
        chooseCountry(screen, "GB");
        ((TableLayout) screen.getView().findViewById(R.id.tl_tunnels_search)).getChildAt(1).findViewById(R.id.tvTunnel).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.gov.uk/government/publications/transporting-dangerous-goods-adr-tunnel-categories", intent.getDataString());
    }

    /**
     * Violation texts shared by the GB and PL ticket tables; they are the same in both, and only
     * the penalties differ.
     */
    private static final String V1 = "Transport unit carrying dangerous goods without the required orange-coloured plates";
    private static final String V2 = "Driver without a valid ADR driver training certificate";
    private static final String V3 = "Missing fire extinguisher or other equipment required by 8.1.4 and 8.1.5";

    @Test
    public void aRecycledFlagShowsOnlyItsOwnSelection() {
        GridView grid = Screens.open(Screens.startMain(), R.id.action_tunnels).getView().findViewById(R.id.gv_filter_countries);
        // Position 0 is GB, which is selected by default, so its background is the grid_selected
        // drawable.
        View gb = grid.getAdapter().getView(0, null, grid);
        assertEquals(R.drawable.grid_selected, shadowOf(gb.getBackground()).getCreatedFromResId());
        // The GB view is handed back as the view to recycle for position 1, so the adapter must
        // reset the background instead of keeping GB's selection.
        View pl = grid.getAdapter().getView(1, gb, grid);
        assertNotEquals(R.drawable.grid_selected, shadowOf(pl.getBackground()).getCreatedFromResId());
    }

    @Test
    public void ticketsPerCountryAndTheChosenCountryStays() {
        MainActivity main = Screens.startMain();
        Fragment screen = Screens.open(main, R.id.action_tickets);
        // Four header rows are skipped before the violation rows start.
        assertEquals(Arrays.asList(
                V1 + "|Penalty: £300 (Fixed penalty; drivers not resident in the UK pay a deposit at the roadside)",
                V2 + "|Penalty: £300",
                V3 + "|Penalty: £200"),
                rows(screen, R.id.tl_tickets, 4));
        List<String> pl = Arrays.asList(
                V1 + "|Penalty: PLN 1000 (Fine imposed on the driver)",
                V2 + "|Penalty: PLN 2000 (Fine imposed on the driver)",
                V3 + "|Penalty: PLN 500");
        chooseCountry(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tickets, 4));
        screen = Screens.open(main, R.id.action_tickets);
        assertChosen(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tickets, 4));
    }

    @Test
    public void tankCleaningStationsPerCountryAndTheChosenCountryStays() {
        MainActivity main = Screens.startMain();
        // One header row is skipped; each station row gives a place and a name.
        Fragment screen = Screens.open(main, R.id.action_tank_cleaning_stations);
        assertEquals(Arrays.asList("Widnes|Suttons Tank Cleaning", "Immingham|Immingham Tank Cleaning Station"),
                rows(screen, R.id.tl_tank_cleaning_stations_search, 1));
        List<String> pl = Arrays.asList("Płock|Stacja Mycia Cystern Płock", "Police|Stacja Mycia Cystern Police");
        chooseCountry(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tank_cleaning_stations_search, 1));
        screen = Screens.open(main, R.id.action_tank_cleaning_stations);
        assertChosen(screen, "PL");
        assertEquals(pl, rows(screen, R.id.tl_tank_cleaning_stations_search, 1));
    }

    @Test
    public void packagingsListEachCountrysNames() {
        Fragment screen = Screens.open(Screens.startMain(), R.id.action_packagings);
        // One header row is skipped, leaving one row per country: the ISO code followed by the
        // local packaging names.
        List<String> rows = rows(screen, R.id.tl_packagings, 1);
        assertEquals(6, rows.size());
        assertEquals("GB|Drum|Jerrican|Box|Bag|Composite packaging|Light gauge metal packaging|Intermediate bulk container (IBC)|Large packaging|Overpack",
                rows.get(0));
        assertEquals("PL|Bęben|Kanister|Skrzynia|Worek|Opakowanie złożone|Opakowanie z cienkiej blachy|Duży pojemnik do przewozu luzem (DPPL)|Duże opakowanie|Pakiet",
                rows.get(1));
    }

    @Test
    public void instructionsListTheCountriesWithALinkThatOpens() {
        MainActivity main = Screens.startMain();
        Fragment screen = Screens.open(main, R.id.action_instructions);
        TableLayout table = screen.getView().findViewById(R.id.tl_instructions);
        // No header rows are skipped, and each row yields only its country code because that is
        // its one non-empty text.
        assertEquals(Arrays.asList("GB", "PL", "DE", "FR", "CZ", "SK"), rows(screen, R.id.tl_instructions, 0));
        // Taps the link button of the second row, PL.
        table.getChildAt(1).findViewById(R.id.ib_instructions_url).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://unece.org/linguistic-versions-adr-instructions-writing", intent.getDataString());
    }

    private static void chooseCode(Fragment tunnels, String code) {
        Spinner spinner = tunnels.getView().findViewById(R.id.spinner_tunnel_restriction);
        // getPosition returns -1 for a code the adapter does not hold.
        @SuppressWarnings("unchecked") ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        // Setting the selection fires the spinner's listener, and the idle call below lets the
        // table update before the caller reads it.
        spinner.setSelection(adapter.getPosition(code));
        Screens.idle();
    }

    private static void chooseCountry(Fragment screen, String iso) {
        GridView grid = screen.getView().findViewById(R.id.gv_filter_countries);
        // Only the grid's laid-out children are searched, so the country must be among them; if
        // none matches, nothing is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_country_grid_item_name)).getText().toString().equals(iso)) {
                // performItemClick runs the grid's item-click listener just as a tap would.
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
            }
        }
        Screens.idle();
    }

    private static void assertChosen(Fragment screen, String iso) {
        GridView grid = screen.getView().findViewById(R.id.gv_filter_countries);
        List<String> checked = new ArrayList<>();
        // Reads the checked flag from the state holder kept in each name view's tag, not from the
        // view's look.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_country_grid_item_name);
            if (((FlagsGridStateHolder) name.getTag()).getChecked()) {
                checked.add(name.getText().toString());
            }
        }
        // Exactly one country may be checked, and it must be the given one.
        assertEquals(Arrays.asList(iso), checked);
        // The selected-country image is compared with the flag_poland drawable.
        assertEquals(eu.wellavex.adrtool2023.R.drawable.flag_poland, imageOf(screen.getView().findViewById(R.id.iv_country_selected_country)));
    }

    private static List<String> restrictions(Fragment tunnels) {
        TableLayout table = tunnels.getView().findViewById(R.id.tl_tunnels_restrictions_data);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            // The label text and the five light letters are joined by one space, in the order of
            // categories A to E.
            rows.add(((TextView) row.findViewById(R.id.tunnelRestrictionLabel)).getText() + " " + lights(
                    imageOf(row.findViewById(R.id.tunnelCategoryA)), imageOf(row.findViewById(R.id.tunnelCategoryB)),
                    imageOf(row.findViewById(R.id.tunnelCategoryC)), imageOf(row.findViewById(R.id.tunnelCategoryD)),
                    imageOf(row.findViewById(R.id.tunnelCategoryE))));
        }
        return rows;
    }

    private static String lights(int... images) {
        StringBuilder s = new StringBuilder();
        for (int image : images) {
            // Any other resource id, including the 0 that imageOf returns for an empty image,
            // becomes '?', so a missing light shows up in the string.
            s.append(image == G ? 'G' : image == R_ ? 'R' : '?');
        }
        return s.toString();
    }

    private static int imageOf(View view) {
        ImageView image = (ImageView) view;
        // Robolectric records the resource id each drawable was loaded from; an ImageView with no
        // drawable gives 0.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The texts of each row after the header rows, joined by "|". */
    private static List<String> rows(Fragment screen, int tableId, int headerRows) {
        TableLayout table = screen.getView().findViewById(tableId);
        List<String> rows = new ArrayList<>();
        // Starts at headerRows, so the first headerRows children are skipped; with 0 every row is
        // kept.
        for (int i = headerRows; i < table.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(table.getChildAt(i), texts);
            // A row with no non-empty text gives an empty string.
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Empty texts are skipped, so an empty cell removes a field instead of leaving "||";
        // Buttons and EditTexts are TextViews too and are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first and in child order, so the texts follow the row's layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
