/*
 * Exercises the transport list that Table A's "Add to transport" fills, using entry 1 (UN 1202,
 * one point per unit). It checks the points, the category totals and the plate verdict as the
 * quantity changes, and checks that recycled grid cells are rebound. It also tests the Word
 * export, both by calling ExportTransportService directly and through the create-document flow,
 * where the test feeds back a temporary file and then reads it with Apache POI.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.android.export.ExportTransportService;
import eu.wellavex.adrtool2023.model.TransportItem;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /** Table A of UN 1202 (category 3, 1 point per unit): quantity typed there, then "Add to transport". */
    private static FragmentTransport addFromTableA(MainActivity main, String quantity) {
        // Places Table A for entry 1 in the container; Screens.shown then provides the fragment
        // whose view is filled in.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(1L)).commit();
        View tableA = Screens.shown(main).getView();
        ((EditText) tableA.findViewById(R.id.et_table_a_enter_quantity)).setText(quantity);
        // The click must switch to the transport screen; otherwise the cast below fails.
        tableA.findViewById(R.id.ib_table_a_add_transport).performClick();
        return (FragmentTransport) Screens.shown(main);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static int plates(Fragment f) {
        return shadowOf(f.getView().findViewById(R.id.tv_transport_plates).getBackground()).getCreatedFromResId();
    }

    @Test
    public void anEntryShowsItsPointsCategoryTotalAndThePlatesVerdict() {
        FragmentTransport transport = addFromTableA(Screens.startMain(), "500");
        assertEquals("1202", text(transport, R.id.tvTransportUN1));
        // 500 units at one point each give 500.0 points, all in category 3, and stay below the
        // plate threshold.
        assertEquals("500.0", text(transport, R.id.tvTransportPoints));
        assertEquals("500.0", text(transport, R.id.tv_category_3));
        assertEquals("500.0", text(transport, R.id.tv_points_3));
        assertEquals(R.drawable.border_green, plates(transport));

        ((EditText) transport.getView().findViewById(R.id.etTransportQuantity)).setText("1500.5");
        // 1500.5 is shown with a space as thousands separator, and passing 1000 switches the
        // plates background.
        assertEquals("1 500.5", text(transport, R.id.tvTransportPoints));
        assertEquals("1 500.5", text(transport, R.id.tv_category_3));
        assertEquals("1 500.5", text(transport, R.id.tv_points_3));
        assertEquals("1 500.5", text(transport, R.id.tv_transport_points_sum));
        assertEquals(R.drawable.border_plate, plates(transport));
    }

    @Test
    public void recycledEquipmentAndTruckCellsShowTheirOwnItem() {
        FragmentTransport transport = addFromTableA(Screens.startMain(), "500");
        GridView equipment = transport.getView().findViewById(R.id.gv_transport_equipment_grid);
        // Position 2 built from scratch has its first icon visible.
        View vest = equipment.getAdapter().getView(2, null, equipment);
        assertEquals(View.VISIBLE, vest.findViewById(R.id.eq_grid_item_icon_1).getVisibility());
        // Passing that cell back as convertView for position 0 checks that the adapter hides the
        // icon again instead of keeping the old state.
        View chock = equipment.getAdapter().getView(0, vest, equipment);
        assertEquals(View.GONE, chock.findViewById(R.id.eq_grid_item_icon_1).getVisibility());

        GridView trucks = transport.getView().findViewById(R.id.gv_transport_fire_extinguisher);
        // Position 1 is built on the cell of position 0, so its text must be replaced with its
        // own.
        View twoTrucks = trucks.getAdapter().getView(1, trucks.getAdapter().getView(0, null, trucks), trucks);
        assertEquals(transport.getString(R.string.lower_equal_3_5), ((TextView) ((ViewGroup) twoTrucks).getChildAt(1)).getText().toString());
    }

    @Test
    public void theWordExportLeavesOutOnlyAnEntryWhoseRecordIsGone() throws Exception {
        MainActivity main = Screens.startMain();
        try (XWPFDocument doc = new ExportTransportService(main).generateTransportDocument(
                Arrays.asList(new TransportItem(999L, 10f), new TransportItem(1L, 250f), new TransportItem(999L, 5f)))) {
            String text = new XWPFWordExtractor(doc).getText();
            assertTrue(text, text.contains("UN No. 1202"));
            assertTrue(text, text.contains("Quantity\t250.0"));
            // No '{' may appear anywhere in the extracted text.
            assertTrue(text, !text.contains("{"));
        }
    }

    @Test
    public void theWordExportWritesTheEntryIntoTheChosenFile() throws Exception {
        MainActivity main = Screens.startMain();
        FragmentTransport transport = addFromTableA(main, "250");
        // The document button asks for a file to create, with a name made of eight digits, a dash
        // and six digits.
        transport.getView().findViewById(R.id.ib_transport_document).performClick();

        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.intent.getAction());
        assertTrue(asked.intent.getStringExtra(Intent.EXTRA_TITLE).matches("adr-2023-transport-\\d{8}-\\d{6}\\.docx"));
        File file = File.createTempFile("transport", ".docx");
        // The picker's answer is sent back as the result with a Uri to a temporary file, and idle
        // lets the export write it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.idle();

        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(file))) {
            String text = new XWPFWordExtractor(doc).getText();
            assertTrue(text, text.contains("UN No. 1202"));
            assertTrue(text, text.contains("DIESEL FUEL or GAS OIL or HEATING OIL, LIGHT"));
            assertTrue(text, text.contains("Quantity\t250.0"));
            assertTrue(text, !text.contains("{"));
        }
        // After writing, a dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
