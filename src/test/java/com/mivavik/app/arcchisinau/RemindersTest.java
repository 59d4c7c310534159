/*
 * Each test stores events, starts MainActivity and inspects what AlarmManager holds; fire delivers
 * an alarm so NotificationPublisher posts to the shadow NotificationManager. Preferences written
 * before startApp steer the lead time, the vibration and whether anything is scheduled.
 */
package com.mivavik.app.arcchisinau;

import static com.mivavik.app.arcchisinau.TestSupport.database;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.mivavik.app.arcchisinau.Activities.EventsActivity;
import com.mivavik.app.arcchisinau.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Reminders: scheduled once the events arrive, posted by NotificationPublisher, opening the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    /**
     * Exact time of the upcoming event, the base of every expected trigger time.
     */
    private long eventTime;

    @Before
    public void upcomingEventLast() throws Exception {
        // Two days ahead at 15:45:00.000 local time.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, 2);
        date.set(Calendar.HOUR_OF_DAY, 15);
        date.set(Calendar.MINUTE, 45);
        // Seconds and milliseconds are zeroed because the stored text carries seconds but no
        // milliseconds. Otherwise the parsed event time would differ from eventTime.
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        eventTime = date.getTimeInMillis();
        String when = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(date.getTime());
        // The event from 2000 is long past, so it must neither appear nor get an alarm.
        database("{'events': {'a': {'name': 'Last week', 'date': '01/01/2000 10:00:00'},"
                + " 'b': {'name': 'Book club', 'date': '" + when + "', 'url': 'https://fb.test/club', 'fb_id': '7'}}}");
    }

    private ScheduledAlarm startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Earliest alarm still pending, or null when none was set.
        return shadowOf(alarms).peekNextScheduledAlarm();
    }

    private Notification fire(ScheduledAlarm alarm) {
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification in total, so each test fires through this helper once.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void reminderPostsEventAndOpensCalendar() {
        ScheduledAlarm alarm = startApp();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Default lead is 3600000 ms, one hour before the event.
        assertEquals(eventTime - 3600000, alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        assertEquals("You have an event!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Book club", notification.extras.getString(Notification.EXTRA_TEXT));
        // Default vibration pattern: wait 1000 ms, then vibrate 1000 ms.
        assertArrayEquals(new long[]{1000, 1000}, notification.vibrate);

        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        // The last saved intent is the one that opens the calendar.
        Intent events = tap[tap.length - 1];
        assertEquals(EventsActivity.class.getName(), events.getComponent().getClassName());
        EventsActivity calendar = Robolectric.buildActivity(EventsActivity.class, events).setup().get();
        // Only the upcoming event is listed; the one from 2000 is dropped.
        assertEquals(1, ((GridView) calendar.findViewById(R.id.event_list)).getAdapter().getCount());
    }

    @Test
    public void eachUpcomingEventGetsItsOwnReminderAndPastOnesNone() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        long day = 24 * 3600000L;
        // Yesterday lies 3 days before eventTime, which is two days ahead, so it is one day in the
        // past; Film night is one day after Book club.
        database("{'events': {'a': {'name': 'Yesterday', 'date': '" + format.format(new Date(eventTime - 3 * day)) + "'},"
                + " 'b': {'name': 'Book club', 'date': '" + format.format(new Date(eventTime)) + "'},"
                + " 'c': {'name': 'Film night', 'date': '" + format.format(new Date(eventTime + day)) + "'}}}");
        startApp();
        // Works on a copy so firing alarms cannot disturb the loop.
        List<ScheduledAlarm> scheduled = new ArrayList<>(shadowOf(alarms).getScheduledAlarms());
        HashSet<Long> times = new HashSet<>();
        for (ScheduledAlarm alarm : scheduled) {
            times.add(alarm.getTriggerAtMs());
            shadowOf(alarms).fireAlarm(alarm);
        }
        // Two alarms, each an hour before its own event; Yesterday gets none.
        assertEquals(new HashSet<>(Arrays.asList(eventTime - 3600000, eventTime + day - 3600000)), times);
        shadowOf(Looper.getMainLooper()).idle();
        // Two notifications stay posted, so the two reminders use different ids, as a repeated id
        // would replace the first.
        assertEquals(2, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void storedHoursAndVibrationShapeTheReminder() {
        // A time of 3 moves the alarm to 3 hours (10800000 ms) before the event; vibrate false
        // leaves the pattern {0}.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("time", 3).putBoolean("vibrate", false).apply();
        ScheduledAlarm alarm = startApp();
        assertEquals(eventTime - 3 * 3600000, alarm.getTriggerAtMs());
        assertArrayEquals(new long[]{0}, fire(alarm).vibrate);
    }

    @Test
    public void notificationsOffScheduleNothing() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notify", false).apply();
        // With notify false no alarm is set at all.
        assertNull(startApp());
    }
}
