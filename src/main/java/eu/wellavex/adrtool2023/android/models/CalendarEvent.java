/*
 * Serializable Lombok data object for one calendar event, with builder, getters and setters
 * generated. The start and alarm times are stored as epoch milliseconds. getDefaultCalendarEvent
 * builds a blank event with its alarm one day ahead and its start two days ahead. The two date
 * getters return those times moved to 01:00 of the same day.
 */
package eu.wellavex.adrtool2023.android.models;

import java.io.Serializable;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CalendarEvent implements Serializable {

  /**
   * Event id that getDefaultCalendarEvent puts on the blank event.
   */
  public static final Long DEFAULT_EVENT_ID = -1L;

  private static final String DEFAULT_TITLE = "";

  private Long calendarId;

  private Long eventId;

  private String eventTitle;

  private String eventDescription;

  private Long eventStartDate;

  private Long eventAlarmDate;

  /**
   * CalendarEvent default.
   *
   * @return calendar event.
   */
  public static CalendarEvent getDefaultCalendarEvent() {
    Calendar calendar = Calendar.getInstance();
    // HOUR is the 12-hour-clock field, so it stays in the current AM or PM half, and minutes and
    // seconds are kept. At 15:40 this gives 12:40.
    calendar.set(Calendar.HOUR, 0);
    long actualTimestamp = calendar.getTimeInMillis();
    long tomorrowTimestamp = actualTimestamp + TimeUnit.DAYS.toMillis(1);
    long startTimestamp = tomorrowTimestamp + TimeUnit.DAYS.toMillis(1);
    // calendarId is not set here, so it stays null.
    return CalendarEvent.builder()
        .eventId(CalendarEvent.DEFAULT_EVENT_ID)
        .eventTitle(DEFAULT_TITLE)
        .eventDescription(DEFAULT_TITLE)
        .eventStartDate(startTimestamp)
        .eventAlarmDate(tomorrowTimestamp)
        .build();
  }

  /**
   * CalendarEvent start date.
   *
   * @return event start date.
   */
  public Long getCalendarEventStartDate() {
    Calendar calendar = Calendar.getInstance();
    // Unboxing a null eventStartDate here throws NullPointerException.
    calendar.setTimeInMillis(eventStartDate);
    calendar.set(Calendar.HOUR_OF_DAY, 1);
    // Seconds and milliseconds are not cleared, so the result is 01:00 plus whatever seconds the
    // stored time had.
    calendar.set(Calendar.MINUTE, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * CalendarEvent alarm date.
   *
   * @return event alarm date
   */
  public Long getCalendarEventAlarmDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(eventAlarmDate);
    calendar.set(Calendar.HOUR_OF_DAY, 1);
    calendar.set(Calendar.MINUTE, 0);
    return calendar.getTimeInMillis();
  }
}
