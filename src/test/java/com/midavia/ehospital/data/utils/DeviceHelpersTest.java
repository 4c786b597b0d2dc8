/*
 * Tests CalendarHelper and DownloadUtils against Android services under Robolectric.
 * CalendarProvider is registered for the com.android.calendar authority and keeps rows in memory,
 * keyed by the URI's first path segment, so the tests can inspect exactly what CalendarHelper
 * wrote and removed. The calendar tests add an event twice, check it is stored once with a
 * reminder and then removed, and check that the helper uses its own calendar when another one
 * already exists. The download test looks the request up in the shadow DownloadManager by the id
 * DownloadUtils returned.
 */
package com.midavia.ehospital.data.utils;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;

import com.midavia.ehospital.common.util.DownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's calendar and download services as the app's helpers use them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The calendar provider of the phone: rows kept per table (calendars, events, reminders). */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Package-visible so the tests can read the rows directly. Keys are path segments such as
         * "calendars", "events" and "reminders".
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves every table, so an _id is unique across all of them. The first insert
         * gets 1.
         */
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        private List<ContentValues> table(Uri uri) {
            // A table is created empty the first time its URI is touched, so a query on an unused
            // table returns an empty cursor instead of failing.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are the union of every row's keys, in first-seen order, because
            // rows may have different keys.
            Set<String> columns = new LinkedHashSet<>();
            table(uri).forEach(row -> columns.addAll(row.keySet()));
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            // "a = ? AND b = ?" splits into ["a", "b"], and args[0] and args[1] are then matched
            // to those columns by position. A null selection gives no conditions, so every row
            // matches.
            String[] where = selection == null ? new String[0] : selection.split(" = \\?( AND )?"); // "a = ? AND b = ?"
            for (ContentValues row : table(uri)) {
                // Values are compared as strings. A row without the column yields null, which
                // never equals the argument, so that row is skipped.
                if (IntStream.range(0, where.length).allMatch(i -> args[i].equals(row.getAsString(where[i])))) {
                    // Columns this row lacks are filled with null.
                    cursor.addRow(columns.stream().map(row::get).toArray());
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The caller's ContentValues is copied before _id is added, so the stored row is
            // separate from the argument.
            ContentValues row = new ContentValues(values);
            row.put("_id", nextId);
            table(uri).add(row);
            // The returned URI ends in the id just used, and the counter then moves on.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletion works only by the id at the end of the URI. The selection and args are
            // ignored.
            long id = ContentUris.parseId(uri);
            return table(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are not applied; reporting zero rows tells the caller nothing changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void calendarReminderIsAddedOnceAndRemoved() {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        CalendarHelper.getInstance().addEvent(app, "visit-7", "复诊", "门诊三楼", 1_700_000_000_000L, 30);
        // The same key "visit-7" is added a second time. The assertions below expect one calendar
        // and one event, not two.
        CalendarHelper.getInstance().addEvent(app, "visit-7", "复诊", "门诊三楼", 1_700_000_000_000L, 30);

        assertEquals(1, calendar.tables.get("calendars").size());
        List<ContentValues> events = calendar.tables.get("events");
        assertEquals(1, events.size());
        ContentValues event = events.get(0);
        assertEquals("复诊", event.getAsString(CalendarContract.Events.TITLE));
        // 600_000 ms is 10 minutes between DTSTART and DTEND.
        assertEquals(600_000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        // Index 1 requires at least two reminder rows. The one checked must point at the single
        // event's _id.
        ContentValues reminder = calendar.tables.get("reminders").get(1);
        assertEquals(event.getAsLong("_id"), reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(30, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));

        CalendarHelper.getInstance().removeEvent(app, "visit-7");
        // events is the list held in the provider's map, so removeEvent's delete shows up here
        // without another query.
        assertTrue(events.isEmpty());
    }

    @Test
    public void calendarReminderGoesToTheAppsOwnCalendarBesideOthers() {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        ContentValues holidays = new ContentValues();
        holidays.put(CalendarContract.Calendars.ACCOUNT_NAME, "holidays@example.com");
        holidays.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        // Inserted straight into the provider, so this other calendar gets _id 1 before the helper
        // runs.
        calendar.insert(CalendarContract.Calendars.CONTENT_URI, holidays);
        CalendarHelper.getInstance().addEvent(app, "visit-8", "复诊", "门诊三楼", 1_700_000_000_000L, 30);

        List<ContentValues> calendars = calendar.tables.get("calendars");
        assertEquals(2, calendars.size());
        // The event must belong to the second calendar row, the one the helper created, and not
        // the calendar that was already there.
        assertEquals(calendars.get(1).getAsLong("_id"), calendar.tables.get("events").get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
    }

    @Test
    public void enqueueDownloadHandsTheRequestToTheSystem() {
        long id = DownloadUtils.enqueueDownload(app, "报告", "http://127.0.0.1/report.pdf", Environment.DIRECTORY_DOWNLOADS, "report.pdf");

        // The id returned by enqueueDownload is the key for finding the request in the shadow
        // DownloadManager.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(DownloadManager.class)).getRequest(id);
        assertEquals("http://127.0.0.1/report.pdf", shadowOf(request).getUri().toString());
        assertEquals("报告", shadowOf(request).getTitle());
        // Only the end of the path is checked, the directory plus file name; the leading storage
        // path is not compared.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
    }
}
