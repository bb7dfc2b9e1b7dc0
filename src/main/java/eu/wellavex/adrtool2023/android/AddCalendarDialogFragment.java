/*
 * Edits one CalendarEvent in a dialog and sends the edited event to the target fragment when it is
 * saved. The event arrives in the arguments and is kept in the calendarEvent field. onCreate takes
 * it from the saved state if there is one, otherwise from the arguments, and onSaveInstanceState
 * writes it back, so edits survive recreation. The two date buttons open date pickers that write
 * the chosen day straight into the event and then refresh the button labels. Save copies the text
 * field into the event before handing it over, while cancel only closes the dialog.
 */
package eu.wellavex.adrtool2023.android;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.models.CalendarEvent;

import java.util.Calendar;
import java.util.function.Consumer;

public class AddCalendarDialogFragment extends DialogFragment {

    /**
     * The same key serves both the arguments and the saved state, which is what lets onCreate read
     * from either bundle.
     */
    private static final String CALENDAR_EVENT_ARG = "calendarEvent";

    private CalendarEvent calendarEvent;

    /**
     * The framework recreates fragments through this no-argument constructor, so the event must
     * travel in the arguments and never through a constructor.
     */
    public AddCalendarDialogFragment() {
    }

    /**
     * Use this factory instead of the constructor, so the event is stored where onCreate expects
     * to find it.
     */
    public static AddCalendarDialogFragment newInstance(CalendarEvent calendarEvent) {
        AddCalendarDialogFragment fragment = new AddCalendarDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CALENDAR_EVENT_ARG, calendarEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the event as edited so far, else as handed over
        Bundle state = savedInstanceState != null ? savedInstanceState : requireArguments();
        // A null saved state means a fresh dialog, so the event comes from the arguments;
        // requireArguments throws if newInstance was not used.
        calendarEvent = (CalendarEvent) state.getSerializable(CALENDAR_EVENT_ARG);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CALENDAR_EVENT_ARG, calendarEvent);
    }

    /**
     * The target fragment implements this to receive the edited event.
     */
    public interface AddCalendarDialogListener {
        void onFinishAddEventDialog(CalendarEvent calendarEvent);
    }

    public void sendBackResult() {
        // The cast throws ClassCastException if the target fragment does not implement the
        // listener; with no target, nothing is delivered, but the dialog still closes.
        AddCalendarDialogListener listener = (AddCalendarDialogListener) getTargetFragment();
        if (listener != null) {
            listener.onFinishAddEventDialog(calendarEvent);
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_calendar, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText description = view.findViewById(R.id.event_description);
        description.setText(calendarEvent.getEventDescription());

        // Each picker starts at the event's current date and writes the chosen date back through
        // the matching setter.
        view.findViewById(R.id.btn_event_date).setOnClickListener(v ->
                datePicker(calendarEvent.getEventStartDate(), calendarEvent::setEventStartDate));
        view.findViewById(R.id.btn_event_alarm).setOnClickListener(v ->
                datePicker(calendarEvent.getEventAlarmDate(), calendarEvent::setEventAlarmDate));
        view.findViewById(R.id.ib_save_event).setOnClickListener(v -> {
            // The single text field supplies both the title and the description.
            calendarEvent.setEventTitle(description.getText().toString());
            calendarEvent.setEventDescription(description.getText().toString());
            sendBackResult();
        });
        view.findViewById(R.id.ib_cancel).setOnClickListener(v -> dismiss());

        // Sets the labels once the view exists; later changes refresh them from the picker
        // callback.
        updateDateLabels();
    }

    /**
     * date is unboxed by setTimeInMillis, so a null start or alarm date throws
     * NullPointerException.
     */
    private void datePicker(Long date, Consumer<Long> setDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        new DatePickerDialog(getContext(), R.style.AlertDialogCustom, (datePicker, year, month, day) -> {
            // Only the day changes and the time of day is kept: 15 June 14:30 with 1 July picked
            // gives 1 July 14:30. The month is zero-based, as the picker supplies it.
            calendar.set(year, month, day);
            setDate.accept(calendar.getTimeInMillis());
            updateDateLabels();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDateLabels() {
        // The picker may report back after the view is gone; the labels are skipped in that case.
        if (getView() != null) {
            ((Button) getView().findViewById(R.id.btn_event_date)).setText(DateUtils.getDateString(calendarEvent.getEventStartDate()));
            ((Button) getView().findViewById(R.id.btn_event_alarm)).setText(DateUtils.getDateString(calendarEvent.getEventAlarmDate()));
        }
    }
}
