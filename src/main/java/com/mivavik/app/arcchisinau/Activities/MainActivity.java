/*
 * Start screen that loads events from the Firebase "events" node and schedules reminders for them.
 * onCreate applies the theme, which also loads the shared preferences the rest of the class reads,
 * then turns on offline persistence once per process. Between onStart and onStop a value listener
 * rebuilds eventList from each snapshot, keeping events from the last 30 days onward. When
 * "notify" is on, the listener also schedules one alarm per upcoming event for a
 * NotificationPublisher broadcast. The calendar button hands the current list to the events
 * screen.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.app.arcchisinau.Event;
import com.mivavik.app.arcchisinau.NotificationPublisher;
import com.mivavik.app.arcchisinau.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    DatabaseReference database;
    ArrayList<Event> eventList;
    AlarmManager alarmManager;
    NotificationCompat.Builder builder;
    SharedPreferences preferences;
    ValueEventListener listener;
    /**
     * The flag is static, so it survives activity recreation within the process. Firebase accepts
     * setPersistenceEnabled only before the database instance is otherwise used, and a later call
     * throws.
     */
    static boolean calledAlready = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setCurrentTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView arc_btn = (TextView) findViewById(R.id.american_resource_center);
        TextView events_btn = (TextView) findViewById(R.id.events);
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        arc_btn.setTypeface(font);
        events_btn.setTypeface(font);

        if (!calledAlready) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            calledAlready = true;
        }
        database = FirebaseDatabase.getInstance().getReference("events");
        database.keepSynced(true);
        eventList = new ArrayList<>();
    }

    private void setNotifications()
    {
        Calendar calendar = Calendar.getInstance();
        // Here event dates are read with seconds. On a ParseException, calendar keeps its previous
        // value, which is the current time before the first successful parse.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy HH:mm:ss", Locale.getDefault());
        for(int i=0; i < eventList.size(); i++)
        {
            try {
                calendar.setTime(sdf.parse(eventList.get(i).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An event that has begun gets no reminder.
            if (calendar.before(Calendar.getInstance()))
                continue;

            Notification notification = getNotification(eventList.get(i).getName());
            scheduleNotification(notification, calendar, i);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is added on every onStart and removed in onStop.
        listener = database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                getEventList(dataSnapshot);
                // preferences is non-null here because setCurrentTheme ran in onCreate, before
                // onStart; "notify" defaults to true.
                if (preferences.getBoolean("notify", true))
                {
                    setNotifications();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(MainActivity.this, "The events could not be loaded", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this removal, each return to the screen would add another listener, and every
        // snapshot would rebuild the list and reschedule alarms once per listener.
        database.removeEventListener(listener);
    }

    /**
     * Clears and refills the shared list, keeping every future event and any event dated after now
     * minus 30 days. For example, an event 29 days old stays and one 31 days old is dropped.
     */
    private void getEventList(DataSnapshot dataSnapshot) {
        eventList.clear();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -30);
        for(DataSnapshot eventSnapShot : dataSnapshot.getChildren()) {
            Event eventItem = eventSnapShot.getValue(Event.class);
            if(dataConvert(eventItem.getDate()).after(cal))
            {
                eventList.add(eventItem);
            }
        }
    }

    public void onARCClick(View view) {

        Intent intent = new Intent(view.getContext(),ARCActivity.class);
        startActivity(intent);
    }

    public void onCalendarClick(View view){

        Intent intent = new Intent(view.getContext(), EventsActivity.class);
        // The list is parceled into the intent as it stands at click time, so it is empty if no
        // snapshot has arrived yet.
        intent.putParcelableArrayListExtra("eventList", eventList);
        startActivity(intent);
    }

    public void onSettingsClick(View view){

        Intent intent = new Intent(view.getContext(), SettingsActivity.class);
        startActivity(intent);
    }

    private Notification getNotification(String content) {
        // The builder field is overwritten on each call. A vibration pattern is {delay, on} in
        // milliseconds, so 1000,1000 waits one second and then vibrates for one second, while {0}
        // gives no vibration.
        builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("You have an event!")
                .setContentText(content);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(uri);
        if (preferences.getBoolean("vibrate", true)){
            builder.setVibrate(new long[]{1000, 1000});
        }else {
            builder.setVibrate(new long[]{0});
        }
        Intent intent = new Intent(this, EventsActivity.class);
        intent.putParcelableArrayListExtra("eventList", eventList);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(EventsActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent, whose extras are replaced on each call. Tapping any of them therefore
        // opens EventsActivity with the latest list, with the parent screens from addParentStack
        // beneath it.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT );
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        return builder.build();
    }

    private void scheduleNotification(Notification notification, Calendar time, int id) {
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        // Each event's place in the list is its ID and request code, so every event keeps its own
        // alarm, and scheduling the list again replaces the earlier ones.
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, id);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        // The alarm fires "time" hours (default 1) before the event. With time = 2 and an event at
        // 18:00, the trigger is 7,200,000 ms earlier, at 16:00. If that moment has already passed,
        // AlarmManager delivers the alarm at once.
        long futureInMillis = time.getTimeInMillis() - preferences.getInt("time", 1)*AlarmManager.INTERVAL_HOUR;
        alarmManager = (AlarmManager) getSystemService(MainActivity.ALARM_SERVICE);
        // futureInMillis is wall-clock time, so the alarm uses the RTC clock
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        Log.d("este", String.valueOf(time));
    }


    private Calendar dataConvert(String date)
    {
        Calendar calendar = Calendar.getInstance();
        // Uses a minute-precision pattern, and DateFormat.parse reads from the start of the
        // string, so trailing text such as seconds is ignored. On failure the trace is printed and
        // the current time is returned, which passes the 30-day filter.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy HH:mm", Locale.getDefault());
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Also loads preferences, which onCreate and the notification code read later, so this must
     * run first.
     */
    private void setCurrentTheme() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String themeValues = preferences.getString("theme_preference", "default");

        if (themeValues.equals("default")) {
            setTheme(R.style.AppTheme);
        }
        if (themeValues.equals("light_pink")) {
            setTheme(R.style.Light_pink);

        }
        if (themeValues.equals("light_blue")) {
            setTheme(R.style.Light_blue);
        }
        if (themeValues.equals("light_green")) {
            setTheme(R.style.Light_green);
        }
        if (themeValues.equals("black")) {
            setTheme(R.style.Black);
        }
    }
}
