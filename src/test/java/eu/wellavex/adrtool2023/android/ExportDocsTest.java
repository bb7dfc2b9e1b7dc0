/*
 * Robolectric test of a saved transport list across activity restarts. It builds a list from Table
 * A through the transport screen and saves it. A second activity then renames and opens the list
 * on the transport documents screen and finally deletes it. Steps run in a fixed order: each one
 * reads the screen the previous click brought up through Screens.shown, which also runs pending
 * main-looper work.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExportDocsTest {

    @Test
    public void aSavedListOutlivesARestartAndIsRenamedOpenedAndDeleted() throws Exception {
        MainActivity main = Screens.startMain();
        // Screens.shown idles the looper, which commits this transaction before the view is read.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(6L)).commit();
        View tableA = Screens.shown(main).getView();
        ((EditText) tableA.findViewById(R.id.et_table_a_enter_quantity)).setText("100");
        // Adding the entered quantity to a transport brings up the transport screen, which is read
        // on the next line.
        tableA.findViewById(R.id.ib_table_a_add_transport).performClick();
        View transport = Screens.shown(main).getView();
        ((EditText) transport.findViewById(R.id.et_transport_name)).setText("Tour");
        // Saving brings up the export documents screen, which the next assertion checks.
        transport.findViewById(R.id.ib_transport_save).performClick();
        assertEquals(FragmentExportDocs.class, Screens.shown(main).getClass());

        // a new activity on the same app data
        MainActivity again = Screens.startMain();
        View docs = Screens.open(again, R.id.action_trans_docs).getView();
        // At this point, before any list's checkbox is ticked, both export buttons are disabled.
        assertFalse(docs.findViewById(R.id.ib_export_xls).isEnabled());
        assertFalse(docs.findViewById(R.id.ib_export_csv).isEnabled());
        // Two children: with one list saved, deleting it below leaves one child.
        assertEquals(2, ((TableLayout) docs.findViewById(R.id.tl_transport_docs)).getChildCount());
        EditText name = docs.findViewById(R.id.et_transport_docs_name);
        assertEquals("Tour", name.getText().toString());
        name.setText("Tour 2");
        // The edit button is clicked only after this wait, so the opened list shows the new name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the rename is stored 500 ms after the last keystroke

        // Opens the saved list on the transport screen, which shows the stored name, UN number and
        // points.
        docs.findViewById(R.id.ib_transport_docs_edit).performClick();
        View opened = Screens.shown(again).getView();
        assertEquals("Tour 2", ((TextView) opened.findViewById(R.id.tv_transport_title)).getText().toString());
        assertEquals("1090", ((TextView) opened.findViewById(R.id.tvTransportUN1)).getText().toString());
        assertEquals("300.0", ((TextView) opened.findViewById(R.id.tvTransportPoints)).getText().toString());

        docs = Screens.open(again, R.id.action_trans_docs).getView();
        // A delete with no list ticked only shows the export_must_select toast and removes
        // nothing.
        docs.findViewById(R.id.ib_delete).performClick();
        assertEquals(again.getString(R.string.export_must_select), ShadowToast.getTextOfLatestToast());
        docs.findViewById(R.id.cb_transport_docs).performClick();
        docs.findViewById(R.id.ib_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(again.getString(R.string.transport_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((TableLayout) docs.findViewById(R.id.tl_transport_docs)).getChildCount());
        // A third activity also shows a single child, so the deletion is stored and not only
        // removed from the view.
        assertEquals(1, ((TableLayout) Screens.open(Screens.startMain(), R.id.action_trans_docs).getView().findViewById(R.id.tl_transport_docs)).getChildCount());
    }
}
