/*
 * Drives the checklist screens through MainActivity, using checklists written to SharedProperties
 * before the activity starts, because the screen reads storage when it opens. The tests cover
 * listing, opening, editing, saving and deleting a checklist, keeping every form field through a
 * save and a reopen, keeping unsaved text through recreation, and the buttons the lite build
 * disables. The form is the fragment tagged "fragment_checklist", found by form after the looper
 * is idled, and openForm reaches it through the first row's edit button. text and checked read
 * single widgets by id.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.enums.ModeOfTransportEnum;
import eu.wellavex.adrtool2023.enums.Tuple4Enum;
import eu.wellavex.adrtool2023.model.Checklist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    @Test
    public void aStoredChecklistIsListedOpenedSavedAndDeleted() {
        // set leaves seconds and milliseconds as they are now, which the minute-level date strings
        // checked below do not show.
        Calendar date = Calendar.getInstance();
        date.set(2023, Calendar.JUNE, 15, 10, 30);
        // The checklist's id matches its key in the stored map.
        Checklist roadCheck = new Checklist("a");
        roadCheck.setChecklistName("Road check A4");
        roadCheck.setDate(date.getTimeInMillis());
        roadCheck.setPlaceOfLoading("Gdańsk");
        roadCheck.setModeOfTransport(ModeOfTransportEnum.TANKS);
        roadCheck.setLq(false);
        roadCheck.getTransportDocument().setYes(true);
        roadCheck.getTransportDocument().setNote("CMR");
        roadCheck.getDriversTrainingCertificate().setTuple4Enum(Tuple4Enum.T2);
        // LinkedHashMap keeps "a" ahead of "b" in the stored JSON; the test expects "a" in the
        // first data row.
        Map<String, Checklist> checklists = new LinkedHashMap<>();
        checklists.put("a", roadCheck);
        checklists.put("b", new Checklist("b"));
        SharedProperties.Companion.setChecklists(checklists);

        MainActivity main = Screens.startMain();
        FragmentChecklist screen = Screens.open(main, R.id.action_check_list);
        TableLayout table = screen.requireView().findViewById(R.id.tl_checklist);
        // The table has one row more than the two checklists, at index 0, which is why checklist
        // rows start at index 1.
        assertEquals(3, table.getChildCount());
        assertEquals("Road check A4", text(table.getChildAt(1), R.id.tv_checklist));
        // The list shows the date as year.month.day with dots.
        assertEquals("2023.06.15", text(table.getChildAt(1), R.id.tv_checklist_date));

        table.getChildAt(1).findViewById(R.id.btn_checklist_edit).performClick();
        View form = form(main);
        assertEquals("Road check A4", text(form, R.id.et_checklist_name));
        assertEquals("2023.06.15", text(form, R.id.btn_checklist_date));
        // The time comes from the 10:30 set on the date above.
        assertEquals("10:30", text(form, R.id.btn_checklist_time));
        assertEquals("Gdańsk", text(form, R.id.et_checklist_place_of_loading));
        assertTrue(checked(form, R.id.rb_checklist_mode_of_transport_tank));
        // setLq(false) must show as the lq_no button checked.
        assertTrue(checked(form, R.id.rb_checklist_lq_no));
        assertTrue(checked(form, R.id.rb_checklist_documents_transport_document_yes));
        assertEquals("CMR", text(form, R.id.et_checklist_documents_transport_document));
        // The Tuple4Enum value set on the certificate must select this radio button.
        assertTrue(checked(form, R.id.rb_drivers_training_certificate_infingement_established));

        ((EditText) form.findViewById(R.id.et_checklist_name)).setText("Road check A1");
        // performClick is used so the listeners run as they would for a user, not just the checked
        // state changing.
        form.findViewById(R.id.rb_checklist_mode_of_transport_package).performClick();
        form.findViewById(R.id.rb_checklist_lq_yes).performClick();
        form.findViewById(R.id.rb_checklist_documents_transport_document_no).performClick();
        form.findViewById(R.id.btn_checklist_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate followed by the positive button applies the date as a user would; the time
        // stays 10:30 until the time picker changes it.
        datePicker.updateDate(2023, Calendar.JULY, 1);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog callback run before the time button is pressed.
        Screens.idle();
        form.findViewById(R.id.btn_checklist_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(8, 15);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving writes the form back under the id "a".
        form.findViewById(R.id.ib_checklist_save).performClick();
        Screens.idle();
        Checklist saved = SharedProperties.Companion.getChecklists().get("a");
        assertEquals("Road check A1", saved.getChecklistName());
        assertEquals(ModeOfTransportEnum.PACKAGES, saved.getModeOfTransport());
        assertEquals(Boolean.TRUE, saved.isLq());
        assertEquals(Boolean.FALSE, saved.getTransportDocument().isYes());
        // Choosing "no" does not clear the note typed earlier.
        assertEquals("CMR", saved.getTransportDocument().getNote());
        // The saved date combines both pickers: 1 July from the date picker and 08:15 from the
        // time picker.
        assertEquals("2023.07.01 08:15", DateUtils.getDateTimeString(saved.getDate()));
        // The same table object already shows the change, without reopening the screen.
        assertEquals("Road check A1", text(table.getChildAt(1), R.id.tv_checklist));
        assertEquals("2023.07.01", text(table.getChildAt(1), R.id.tv_checklist_date));

        // Ticks the row's checkbox, so the remove button has a selection to delete once confirmed.
        table.getChildAt(1).findViewById(R.id.cb_checklist).performClick();
        screen.requireView().findViewById(R.id.ib_remove_checklist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Only "b" remains in storage after the confirmed delete.
        assertEquals(Collections.singleton("b"), SharedProperties.Companion.getChecklists().keySet());
        // The table loses the deleted row: the extra row plus one checklist.
        assertEquals(2, table.getChildCount());
        assertEquals(main.getString(R.string.transport_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFieldOfTheFormIsStoredAndShownAgain() {
        // A single blank checklist, so the form starts with empty fields.
        SharedProperties.Companion.setChecklists(Collections.singletonMap("c", new Checklist("c")));
        MainActivity main = Screens.startMain();

        LinearLayout fields = openForm(main).findViewById(R.id.checklist);
        // Counts the text fields so the layout cannot lose one unnoticed; the assert below expects
        // exactly 30.
        int editTexts = 0;
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            if (field instanceof EditText) {
                ((EditText) field).setText(main.getResources().getResourceEntryName(field.getId()));
                editTexts++;
            } else if (field instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) field;
                // Clicks the last button of each group, so that button's checked state can be
                // checked after reopening.
                group.getChildAt(group.getChildCount() - 1).performClick();
            }
        }
        assertEquals(30, editTexts);
        // The save button lies outside the checklist LinearLayout, so it is found from the root
        // view.
        fields.getRootView().findViewById(R.id.ib_checklist_save).performClick();

        // Reopens the form from storage, so every value checked below must have been saved.
        fields = openForm(main).findViewById(R.id.checklist);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            // A field with no id is named "", so an EditText without an id is expected to be
            // empty.
            String name = field.getId() == View.NO_ID ? "" : main.getResources().getResourceEntryName(field.getId());
            if (field instanceof EditText) {
                assertEquals(name, ((EditText) field).getText().toString());
            } else if (field instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) field;
                assertTrue(name, ((CompoundButton) group.getChildAt(group.getChildCount() - 1)).isChecked());
            }
        }
    }

    @Test
    public void anOpenFormOutlivesARotation() {
        SharedProperties.Companion.setChecklists(Collections.singletonMap("c", new Checklist("c")));
        Screens.startMain();
        // A second activity is built through a controller so that it can be recreated.
        ActivityController<MainActivity> rotating = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) openForm(rotating.get()).findViewById(R.id.et_checklist_name)).setText("Rotated");

        // recreate rebuilds the activity; the form found again by its tag must still hold the
        // unsaved text.
        View form = form(rotating.recreate().get());
        assertEquals("Rotated", text(form, R.id.et_checklist_name));
        form.findViewById(R.id.ib_checklist_save).performClick();
        Screens.idle();
        // The text kept through recreation reaches storage when saved.
        assertEquals("Rotated", SharedProperties.Companion.getChecklists().get("c").getChecklistName());
    }

    @Test
    public void liteWithholdsAddInfoAndExportAndDeletingWithNoneSelectedSaysSo() {
        MainActivity main = Screens.startMain();
        View screen = Screens.<FragmentChecklist>open(main, R.id.action_check_list).requireView();
        // The lite build disables adding, the risk category info and export.
        assertFalse(screen.findViewById(R.id.ib_add_checklist).isEnabled());
        assertFalse(screen.findViewById(R.id.ib_checklist_show_risk_category_info).isEnabled());
        assertFalse(screen.findViewById(R.id.ib_export_checklist).isEnabled());

        screen.findViewById(R.id.ib_remove_checklist).performClick();
        assertEquals(main.getString(R.string.export_must_select), ShadowToast.getTextOfLatestToast());
        // With nothing selected, no confirmation dialog is shown at all, only the toast.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the checklist screen afresh (it reads the stored checklists) and the form of its first checklist. */
    private static View openForm(MainActivity main) {
        // Opening the screen each time makes it read the stored checklists again.
        TableLayout table = Screens.<FragmentChecklist>open(main, R.id.action_check_list).requireView().findViewById(R.id.tl_checklist);
        table.getChildAt(1).findViewById(R.id.btn_checklist_edit).performClick();
        return form(main);
    }

    private static View form(MainActivity main) {
        Screens.idle();
        // Throws if no fragment has that tag or it has no view yet; idling first lets a pending
        // transaction add the form.
        return main.getSupportFragmentManager().findFragmentByTag("fragment_checklist").requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean checked(View view, int id) {
        return ((CompoundButton) view.findViewById(id)).isChecked();
    }
}
