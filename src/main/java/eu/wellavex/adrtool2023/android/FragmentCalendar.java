/*
 * Shows the calendar events that CalendarUtils returns in a table, lets the user tick rows for
 * deletion, and opens AddCalendarDialogFragment to add or edit an event. The rows are rebuilt from
 * CalendarUtils on every resume and after each add or successful delete, and they are removed on
 * pause. Ticked event IDs are kept in deleteList, which each rebuild empties because the new
 * checkboxes start unticked. calendarUtils is created in onCreateView, so the dialog callback and
 * the refresh both need the view to have been created first. In the lite build the add button is
 * disabled and calendar permissions are not evaluated.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eu.wellavex.adrtool2023.android.commons.CalendarUtils;
import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.PermissionManager;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.models.CalendarEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentCalendar extends Fragment implements AddCalendarDialogFragment.AddCalendarDialogListener {
    private final static Logger log = LoggerFactory.getLogger(FragmentCalendar.class);
    /**
     * Created in onCreateView from the fragment's context and null until then, so
     * onFinishAddEventDialog and refreshCalendarEvents need onCreateView to have run.
     */
    CalendarUtils calendarUtils;

    /**
     * IDs of the events whose row checkbox is ticked; the row checkbox listeners fill it and the
     * remove button reads it.
     */
    private Set<Long> deleteList = new HashSet<>();

    public Set<Long> getDeleteList() {
        return deleteList;
    }

    /**
     * Replaces the set object; the row listeners call getDeleteList() on each click, so from then
     * on they use the new set.
     */
    public void setDeleteList(Set<Long> deleteList) {
        this.deleteList = deleteList;
    }



    public static FragmentCalendar newInstance() {
        return new FragmentCalendar();
    }

    @Override
    public void onFinishAddEventDialog(CalendarEvent calendarEvent) {
        // Receives the event built in the add/edit dialog, hands it to CalendarUtils, then
        // rebuilds the table so the added or changed event appears.
        calendarUtils.addCalendarEvent(calendarEvent);
        refreshCalendarEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // Permissions are evaluated only in the full build, where the add button stays enabled.
        if (!Startup.isLiteVersion()) {
            PermissionManager.evaluateCalendarPermissions(getActivity());
        }
        calendarUtils = new CalendarUtils(getContext());

        if(Startup.isLiteVersion()){
            // A disabled view delivers no clicks, so the listener attached below never fires in
            // the lite build; the lower alpha shows the button as inactive.
            view.findViewById(R.id.ib_add_event).setEnabled(false);
            view.findViewById(R.id.ib_add_event).setAlpha(.75f);
        }

        view.findViewById(R.id.ib_add_event).setOnClickListener((clicked) -> {
            addNewCalendarEvent();
        });


        view.findViewById(R.id.ib_remove_event).setOnClickListener((clicked) -> {

            // If events are selected, ask for confirmation and delete them from the calendar
            if (deleteList.size() > 0) {
                AlertDialog alert = new AlertDialog.Builder(view.getContext(), R.style.AlertDialogCustom).create();
                alert.setMessage(getText(R.string.export_delete_warning));
                alert.setTitle(getText(R.string.dialog_warning_title));
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.dialog_yes), (dialog, which) -> {
                    // deleteCalendarEvents returns a count; the table is rebuilt and the toast
                    // shown only when at least one event was removed, otherwise the rows and the
                    // selection stay as they were.
                    if (  calendarUtils.deleteCalendarEvents(deleteList) > 0) {
                        refreshCalendarEvents();
                        Toast.makeText(getContext(), R.string.transport_removed, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                });
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.dialog_no),
                        (dialog, which) -> dialog.dismiss());
                alert.show();
            } else {
                // With nothing ticked no dialog opens; only this hint is shown.
                Toast.makeText(getContext(), R.string.export_must_select, Toast.LENGTH_LONG).show();
            }
        });



        return view;
    }

    private void showEventEditDialog(CalendarEvent calendarEvent) {
        FragmentManager fm = getParentFragmentManager();
        AddCalendarDialogFragment addCalendarDialogFragment = AddCalendarDialogFragment.newInstance(calendarEvent);
        // Registers this fragment as the dialog's target with request code 300; the result comes
        // back through onFinishAddEventDialog, the listener this class implements.
        addCalendarDialogFragment.setTargetFragment(this, 300);
        addCalendarDialogFragment.show(fm, "fragment_edit_name");
    }

    private void addNewCalendarEvent() {
        // Adding uses the same dialog as editing, seeded with a default event.
        showEventEditDialog(CalendarEvent.getDefaultCalendarEvent());
    }

    /**
     * Refresh the table showing all calendar events
     */
    private void refreshCalendarEvents() {
        // With no view there is no table to fill, so the selection is also left untouched.
        if (getView() == null) {
            return;
        }

        // Remove selection
        getDeleteList().clear();

        // Reset existing table
        TableLayout tl = Utils.removeAllRowsExceptFirstRow(getView().findViewById(R.id.tl_calendar));

        // Get all calendar events
        List<CalendarEvent> calendarEvents = calendarUtils.getCalenderEvents();

        // A null result leaves only the header row kept by removeAllRowsExceptFirstRow, and the
        // bottom view keeps its previous visibility.
        if (calendarEvents == null) {
            return;
        }

        // Add rows
        int i = 0;
        for (CalendarEvent calendarEvent : calendarEvents) {
            // Each row's edit button and checkbox listeners capture that row's own event.
            TableRow row = (TableRow) LayoutInflater.from(getView().getContext()).inflate(R.layout.row_calendar, null);
            ((TextView) row.findViewById(R.id.tv_event_date)).setText(DateUtils.getDateString(calendarEvent.getEventStartDate()));
            ((TextView) row.findViewById(R.id.tv_event_alarm)).setText(DateUtils.getDateString(calendarEvent.getEventAlarmDate()));
            ((TextView) row.findViewById(R.id.tv_event_title)).setText(calendarEvent.getEventTitle());
            row.findViewById(R.id.ib_event_notification_edit).setOnClickListener((clicked -> {
                showEventEditDialog(calendarEvent);
            }));

            row.findViewById(R.id.cb_event).setOnClickListener((clicked) -> {
                // Ticking adds the event ID and unticking removes it, so the set matches the
                // ticked boxes of the current rows.
                if (((CheckBox) clicked).isChecked()) {
                    getDeleteList().add(calendarEvent.getEventId());
                } else {
                    getDeleteList().remove(calendarEvent.getEventId());
                }
            });
            // Every second row is slightly different colored for better readability
            row.setBackgroundResource((i++ % 2 == 1) ? R.drawable.selector_even : R.drawable.selector_odd);
            tl.addView(row);
        }
        // i counts the rows added, starting at 0, so the first row gets selector_odd and the
        // second (i=1) gets selector_even; the bottom view is shown only when at least one row was
        // added.
        if (i > 0) {
            getView().findViewById(R.id.v_table_bottom).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.v_table_bottom).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPause() {
        // Rows are dropped on pause and rebuilt by onResume, so the table shows the calendar as it
        // is each time the user returns.
        if (getView() != null) {
            TableLayout tl = getView().findViewById(R.id.tl_calendar);
            if (tl != null) {
                Utils.removeAllRowsExceptFirstRow(tl);
            }
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads events that may have changed while the fragment was paused.
        refreshCalendarEvents();
    }



}
