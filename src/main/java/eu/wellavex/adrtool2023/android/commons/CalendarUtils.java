/*
 * Reads and writes this app's events in the device calendar through the CalendarContract content
 * provider. The constructor resolves one target calendar id once, and inserts, reads and deletes
 * are all scoped to that calendar. Writing an event stores an event row plus one alert reminder
 * whose minutes come from the start and alarm times. Reading walks the events back, keeps only
 * rows tagged with this app's package, and rebuilds each alarm time from the reminder minutes.
 * Calendar work is skipped in lite mode or without both read and write calendar permission.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.Toast;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.models.CalendarEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarUtils {

    private static final Logger log = LoggerFactory.getLogger(CalendarUtils.class);
    private final Context context;
    /**
     * Id of the calendar chosen by getPrimaryCalendarId. It is null when calendar access is not
     * possible or no visible calendar exists; then addCalendarEvent does nothing and
     * getCalenderEvents returns null.
     */
    private final Long calendarId;

    public Long getCalendarId(){
        return calendarId;
    }

    public CalendarUtils(Context context){
        this.context = context;
        // The id is resolved once at construction, so a permission granted later does not reach
        // this instance. Without permission this call also shows the permission toast.
        calendarId = getPrimaryCalendarId();
    }

    /**
     * Gate for calendar writes and calendar lookup. It returns false in lite mode, and false with
     * a short toast when either calendar permission is missing.
     */
    private boolean canProcessCalendar(Context context) {
        if (Startup.isLiteVersion()){ // we are in lite mode; no calendar support
            return false;
        }

        if(!PermissionManager.verifyCalendarPermissions()) {
            Toast.makeText(context, R.string.calendar_permissions, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Creates the event when its id is not positive, and otherwise updates the existing row with
     * that id; in both cases one alert reminder is written. Nothing happens with a null event, no
     * calendar, lite mode or missing permission.
     */
    public void addCalendarEvent(CalendarEvent event) {
        if (canProcessCalendar(context)) {
            if (calendarId != null && event != null) {

                ContentValues eventValues = new ContentValues();
                eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                eventValues.put(CalendarContract.Events.TITLE, event.getEventTitle());
                eventValues.put(CalendarContract.Events.DESCRIPTION, event.getEventDescription());
                eventValues.put(CalendarContract.Events.DTSTART, event.getEventStartDate());
                // The end time is always one hour after the start.
                eventValues.put(CalendarContract.Events.DTEND, event.getEventStartDate() + TimeUnit.HOURS.toMillis(1));
                eventValues.put(CalendarContract.Events.ALL_DAY, 1);
                eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
                eventValues.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
                eventValues.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
                // Tags the row with this app's package; getCalenderEvents uses this tag to skip
                // events from other apps in the same calendar.
                eventValues.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
                eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                ContentValues reminderValues = new ContentValues();
                long eventId = event.getEventId();
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // Minutes before the start, less the fixed alarm delay. An alarm 24 hours before
                // the start gives 24h minus 9h, which is 900 minutes.
                reminderValues.put(CalendarContract.Reminders.MINUTES, toAlarmMinutes(event.getCalendarEventStartDate(), event.getCalendarEventAlarmDate()));
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                // An existing event is matched by _id for the event row and by event_id for its
                // reminders, so every reminder of that event gets the new minutes.
                if (eventId > 0) {
                    String[] eventIdString = { event.getEventId().toString() };
                    context.getContentResolver().update(CalendarContract.Events.CONTENT_URI, eventValues, "_id=?", eventIdString);
                    context.getContentResolver().update(CalendarContract.Reminders.CONTENT_URI, reminderValues, CalendarContract.Reminders.EVENT_ID+"=?", eventIdString);
                } else {
                    Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValues);
                    // The provider returns the new row's URI, and its last path segment is the new
                    // event id. That id replaces the non-positive id already put in the reminder
                    // values, so the reminder links to the inserted event.
                    eventId = Long.parseLong(uri.getLastPathSegment());
                    reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                    context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                }
                log.debug("ADR Tool event id={}", eventId);

            }
        }
    }

    /**
     * TimeUnit conversion truncates toward zero, so leftover seconds are dropped. If the alarm is
     * less than nine hours before the start, the result is negative.
     */
    private long toAlarmMinutes(Long CalendarEventStartDate, Long CalendarEventAlarmDate) {
        Long reminderOffset = CalendarEventStartDate - CalendarEventAlarmDate - getAlarmDelay();
        return TimeUnit.MILLISECONDS.toMinutes(reminderOffset);
    }

    public static long getAlarmDelay() {
        return TimeUnit.HOURS.toMillis(9); // reminders fire nine hours later than the stored alarm offset
    }

    /**
     * Deletes each id in turn and returns the total number of rows removed; an empty set returns
     * 0.
     */
    public int deleteCalendarEvents(Set<Long> CalendarEventIds) {
        int rows = 0;
        for (Long id : CalendarEventIds){
            rows += deleteCalendarEvent(id);
        }
        return rows ;
    }

    public int deleteCalendarEvent(Long CalendarEventId) {
        // The selection is restricted to the resolved calendar, so an id from another calendar
        // deletes nothing and adds 0.
        String selection = "("+ CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events._ID + " = ?)";
        String[] selectionArgs = new String[] { calendarId.toString(), CalendarEventId.toString() };
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, selection, selectionArgs);
    }

    /**
     * Returns null in lite mode, without calendar permission (no toast here) or with no resolved
     * calendar. Otherwise it returns a possibly empty list of this app's non-deleted events,
     * ordered by start time.
     */
    public List<CalendarEvent> getCalenderEvents() {
        if (Startup.isLiteVersion()){ // we are in lite mode; no calendar support
            return null;
        }

        if(!PermissionManager.verifyCalendarPermissions()) {
            return null;
        }

        if (calendarId == null){
            return null;
        }

        List<CalendarEvent> result = new ArrayList<>();

        String[] projection = new String[] {
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.CUSTOM_APP_PACKAGE
        };

        String eventSelection = " calendar_id=? AND deleted!= 1";
        String eventOrder = CalendarContract.Events.DTSTART;
        String[] eventSelectionArgs = {calendarId.toString()};
        Cursor eventCursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection,
                eventSelection,
                eventSelectionArgs,
                eventOrder);

        int customAppPackageIndex = eventCursor.getColumnIndexOrThrow(CalendarContract.Events.CUSTOM_APP_PACKAGE);
        String packageName = context.getPackageName();

        while(eventCursor.moveToNext()) {
            // Events not tagged with this app's package are skipped.
            if (packageName.equals(eventCursor.getString(customAppPackageIndex))){
                Long eventId = eventCursor.getLong(0);
                Long startDate = eventCursor.getLong(3);
                // The alarm time starts at the start time and moves earlier by each reminder's
                // minutes; one reminder of 900 minutes places it 15 hours before the start.
                Long alarmDate = startDate;
                String[] reminderProjection = new String[] {
                        CalendarContract.Reminders.MINUTES
                };
                String reminderSelection = CalendarContract.Reminders.EVENT_ID+"=?";
                String[] reminderSelectionArgs = {eventId.toString()};
                Cursor reminderCursor = context.getContentResolver()
                        .query(CalendarContract.Reminders.CONTENT_URI, reminderProjection, reminderSelection, reminderSelectionArgs, null);

                while (reminderCursor.moveToNext()){
                    long reminderMinutes = reminderCursor.getLong(0);
                    alarmDate -= TimeUnit.MINUTES.toMillis(reminderMinutes);
                }
                reminderCursor.close();

                CalendarEvent event = CalendarEvent.builder()
                        .calendarId(calendarId)
                        .eventId(eventId)
                        .eventTitle(eventCursor.getString(1))
                        .eventDescription(eventCursor.getString(2))
                        .eventStartDate(startDate)
                        .eventAlarmDate(alarmDate)
                        .build();
                result.add(event);
            }
        }
        eventCursor.close();
        return result;
    }

    /**
     * Picks the lowest-id visible primary calendar, and falls back to the lowest-id visible
     * calendar of any kind when the first query finds none. Returns null when calendar processing
     * is not allowed or no visible calendar is found.
     */
    private Long getPrimaryCalendarId(){
        Long result = null;

        if(!canProcessCalendar(context)) {
            return null;
        }

            String [] projection = new String[] {
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
            };

            Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection,
                    CalendarContract.Calendars.VISIBLE + " = 1 AND " + CalendarContract.Calendars.IS_PRIMARY + "=1", null,
                    CalendarContract.Calendars._ID + " ASC");

            // The cursor is reopened with the looser selection only when the first query returned
            // no rows; a null cursor skips the fallback and leads to a null result.
            if (cursor != null && cursor.getCount() <= 0) {
                cursor.close();
                cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection,
                        CalendarContract.Calendars.VISIBLE + " = 1", null,
                        CalendarContract.Calendars._ID + " ASC");
            }

            if (cursor != null && cursor.moveToFirst()) {
                int nameCol = cursor.getColumnIndex(projection[1]);
                int idCol = cursor.getColumnIndex(projection[0]);

                String calName = cursor.getString(nameCol);
                result = cursor.getLong(idCol);
                log.debug("Calendar name = {} Calendar ID = {}", calName, result);
            }
            if (cursor != null) {
                cursor.close();
            }
        return result;
    }

}
