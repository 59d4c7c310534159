/*
 * Shows the event list handed over by the launching intent. onCreate applies the stored theme,
 * reads the list from the extra, sorts it newest first and binds it to a grid through
 * EventAdapter. Tapping a cell stores that event in the event field, then getFacebookPageURL reads
 * the field to build a link, which is opened with a view intent.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Adapters.EventAdapter;
import com.mivavik.app.arcchisinau.Event;
import com.mivavik.app.arcchisinau.R;
import com.google.firebase.database.DatabaseReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class EventsActivity extends AppCompatActivity {

    EventAdapter adapter;
    GridView grid;
    ArrayList<Event> eventList;
    Event event;
    DatabaseReference database;
    static boolean calledAlready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        String themeValues = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getString("theme_preference", "default");

        if(themeValues.equals("default"))
        {
            setTheme(R.style.AppTheme);
        }
        if(themeValues.equals("light_pink"))
        {
            setTheme(R.style.Light_pink);

        }if(themeValues.equals("light_blue"))
        {
            setTheme(R.style.Light_blue);
        }
        if(themeValues.equals("light_green"))
        {
            setTheme(R.style.Light_green);
        }
        if(themeValues.equals("black"))
        {
            setTheme(R.style.Black);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        TextView heading = (TextView) findViewById(R.id.events);
        grid = (GridView)findViewById(R.id.event_list);
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        heading.setTypeface(font);

        // getEventList must run before showEventList, which sorts and binds the eventList field
        // that getEventList fills.
        getEventList();
        showEventList();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The field is set first because getFacebookPageURL reads event rather than taking
                // it as a parameter. position indexes the same sorted list that the adapter shows.
                event = eventList.get(position);
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(EventsActivity.this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }

        });
    }

    /**
     * Takes the list that the launching screen stored under the "eventList" key and logs its size;
     * no filtering or sorting happens here.
     */
    private void getEventList() {

        Intent intent = getIntent();
        eventList = intent.getParcelableArrayListExtra("eventList");
        Log.d("data", String.valueOf(eventList.size()));

    }

    private void showEventList() {

        // Comparing obj2 against obj1 reverses the natural order, so an event at 18:00 sorts
        // before one at 09:00 on the same day.
        Collections.sort(eventList, new Comparator<Event>() {
            @Override
            public int compare(Event obj1, Event obj2) {
                // Descending order
                return dataConvert(obj2.getDate()).compareTo(dataConvert(obj1.getDate()));
            }
        });

        adapter = new EventAdapter(EventsActivity.this, eventList);
        grid.setAdapter(adapter);

    }

    private String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + event.getUrl();
            } else {

                return "fb://event/" + event.getFb_id();
            }
        } catch (PackageManager.NameNotFoundException e) {
            return event.getUrl();
        }
    }

    public void onSettingsClick(View view) {

        Intent intent = new Intent(view.getContext(),SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Parses day/month/year hour:minute text in the device locale. On a ParseException the trace
     * is printed and the returned calendar still holds the current time, so that event sorts as if
     * it were happening now.
     */
    private Calendar dataConvert(String date)
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy HH:mm", Locale.getDefault());
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
