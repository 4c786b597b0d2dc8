/*
 * Writes reminder events into the device calendar through the CalendarContract provider, under a
 * calendar identified by a fixed account name and type. addEvent finds or creates that calendar
 * and deletes any event whose ORIGINAL_ID equals the caller's id. It then inserts a ten-minute
 * event and an alert reminder for it. hasEvent and removeEvent scan every event row on the device
 * and match on ORIGINAL_ID. getInstance lazily creates one shared object, though the public
 * constructor also allows separate ones.
 */
package com.midavia.ehospital.data.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.midavia.ehospital.common.util.Logger;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日程安排
 */
public class CalendarHelper {
    /**
     * Raw provider URIs for calendars, events and reminders; every query and insert below parses
     * one of them.
     */
    private final String calendarsUri = "content://com.android.calendar/calendars";
    private final String eventsUri = "content://com.android.calendar/events";
    private final String remindersUri = "content://com.android.calendar/reminders";
    private static CalendarHelper instance;
    /**
     * queryCalendarId filters on account name plus account type, so changing either value hides
     * the existing calendar and makes ensureCalendarId create a new one.
     */
    private String calendarName = "schedule";//这个是日历账户的名称
    private String accountName = "admin@example.com";//这个是账户名
    private String accountType = "com.android.boohee";//这个是账户类型
    private String displayName = "日程提醒";//这个是显示的名称

    public CalendarHelper() {

    }

    /**
     * Inserts a visible, owner-access calendar in the device's default time zone and returns its
     * row id, or -1 when the provider returns no URI.
     */
    private long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // Inserting into the calendars table requires acting as a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the account name and type.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * 确保当前应用的日历存在
     */
    private int ensureCalendarId(Context context) {

        // Returns the id of this app's calendar; it is inserted when the device has none yet.
        int id = queryCalendarId(context);
        if (id < 0) {
            // After a successful insert the id is read back through the same query.
            if (insertCalendar(context) >= 0) {
                id = queryCalendarId(context);
            }
        }
        return id;
    }

    /**
     * 获取本应用日历的id
     */
    private int queryCalendarId(Context context) {
        // Finds this app's calendar by account name and type and returns its _ID, or -1 when no
        // row matches or no cursor comes back.
        Uri uri = Uri.parse(calendarsUri);
        Cursor calendarCursor = context.getContentResolver().query(uri, null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{accountName, accountType}, null);
        if (calendarCursor == null) {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1;
        }
        try {
            // When several calendars match, only the first row's id is returned.
            if (calendarCursor.getCount() > 0) {
                calendarCursor.moveToFirst();
                return calendarCursor.getInt(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            calendarCursor.close();
        }
        return -1;
    }

    public static CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    /**
     * Returns true on the first event row, in any calendar, whose ORIGINAL_ID equals eventId. A
     * null context, a null cursor or an exception while reading all give false.
     */
    private boolean hasEvent(Context context, String eventId) {
        if (context == null) {
            return false;
        }
        //事件查询
        Uri calendar = Uri.parse(eventsUri);
        // No selection is passed, so every event on the device is read and the matching is done
        // here in Java.
        Cursor eventCursor = context.getContentResolver().query(calendar, null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return false;
        }
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                boolean found = false;
                //轮询新日程是否有
                while (!eventCursor.isAfterLast()) {
                    String originalId = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));//后台重复ID
                    // Null or empty ORIGINAL_ID values are skipped, so a null or empty eventId
                    // never matches any row.
                    if (!TextUtils.isEmpty(originalId) && originalId.equals(eventId)) {
                        found = true;
                        break;
                    }
                    eventCursor.moveToNext();
                }
                if (found) {
                    return true;
                }
            }
        } catch (Exception e) {
            eventCursor.close();
            return false;
        } finally {
            eventCursor.close();
        }
        return false;
    }

    /**
     * Always returns this so that calls can be chained. Nothing is written when the context is
     * null or when no calendar id can be found or created.
     */
    public CalendarHelper addEvent(Context context, String eventId, String name, String remark, long remindTime, int remindMinutes) {
        if (context == null) {
            return this;
        }
        int calendarId = ensureCalendarId(context);
        if (calendarId < 0) {
            return this;
        }

        // Deleting earlier matches first leaves a single event per eventId, so a repeated addEvent
        // with the same id replaces the entry instead of duplicating it.
        if (hasEvent(context, eventId)) {
            removeEvent(context, eventId);
        }

        Calendar calendar = Calendar.getInstance();

        //开始时间
        calendar.setTimeInMillis(remindTime);
        long start = calendar.getTime().getTime();
        // The end time is the start plus 600000 ms. For example, a remindTime of 1000000 gives
        // start 1000000 and end 1600000.
        calendar.setTimeInMillis(remindTime + 10 * 60 * 1000);  //结束时间为开始后10分钟
        long end = calendar.getTime().getTime();

        ContentValues values = new ContentValues();

        values.put(CalendarContract.Events.TITLE, name);
        values.put(CalendarContract.Events.DESCRIPTION, remark);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The caller's eventId is stored in ORIGINAL_ID, which hasEvent and removeEvent use as the
        // lookup key.
        values.put(CalendarContract.Events.ORIGINAL_ID, eventId);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), values);
        // When the event insert fails, no reminder is attempted and the failure is only logged.
        if (newEvent == null) {
            Logger.log("CalendarTaskHelper", "添加日历事件失败-->" + values.toString());
            return this;
        } else {
            Logger.log("CalendarTaskHelper", "添加日历事件成功-->" + values.toString());
        }
        //事件提醒的设定
        ContentValues reminder = new ContentValues();
        // The reminder is tied to the new event by the row id parsed from the URI that the insert
        // returned.
        long newEventId = ContentUris.parseId(newEvent);
        reminder.put(CalendarContract.Reminders.EVENT_ID, newEventId);
        // remindMinutes is the number of minutes before DTSTART at which the alert fires.
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri newReminder = context.getContentResolver().insert(Uri.parse(remindersUri), reminder);

        if (newReminder == null) {
            Logger.log("CalendarTaskHelper", "添加事件提醒失败-->" + reminder.toString());
        } else {
            Logger.log("CalendarTaskHelper", "添加事件提醒成功-->" + reminder.toString());
        }
        return this;
    }

    /**
     * 删除事件
     */
    public CalendarHelper removeEvent(Context context, String eventId) {
        // Deletes every event, in any calendar, whose ORIGINAL_ID equals eventId, one row at a
        // time by its _ID. A null context or a null cursor makes this a no-op.
        if (context == null) {
            return this;
        }
        Uri calendar = Uri.parse(eventsUri);
        Cursor eventCursor = context.getContentResolver().query(calendar, null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return this;
        }
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String originalId = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));//后台重复ID
                    if (!TextUtils.isEmpty(originalId) && originalId.equals(eventId)) {
                        int rowId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri uri = ContentUris.withAppendedId(Uri.parse(eventsUri), rowId);
                        int rows = context.getContentResolver().delete(uri, null, null);
                        // A result of -1 stops the scan and leaves later matches untouched; any
                        // other result lets the scan go on, so each duplicate is removed.
                        if (rows == -1) {
                            Logger.log("CalendarTaskHelper", "删除同ID的日志失败-->" + eventId);
                            return this;
                        } else {
                            Logger.log("CalendarTaskHelper", "已有同ID的日志,删除-->" + eventId);
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            eventCursor.close();
        }
        return this;
    }
}
