/*
 * Fills grid cells with an event's name, image, weekday-and-date line and time, with the name set
 * in bold when the event lies in the future. For each cell, getView parses the event's date string
 * through dataConvert into a Calendar and stores it back on the event. It then compares that
 * Calendar with the current time for the bold check and formats it into the two date views. The
 * image is loaded through Picasso from the event's image reference.
 */
package com.mivavik.app.arcchisinau.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Event;
import com.mivavik.app.arcchisinau.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class EventAdapter extends BaseAdapter {

    private Context context;
    private List<Event> eventList;
    private int imageSize;
    private int paddingSize;

    public EventAdapter(Context context, List<Event> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    public int getCount() {
        return eventList.size();
    }

    public Object getItem(int position) {
        return eventList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it does not follow an event if the list is reordered.
        return position;
    }

    // inflate (or reuse) a grid cell and fill it with the event's data
    public View getView(int position, View recycleView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        // A non-null recycleView is a cell scrolled off screen and is reused as is, so every view
        // below must be set again on each call to clear the previous event's values.
        if (recycleView == null)
        {
            gridView = inflater.inflate(R.layout.event_item, null);
        }
        else
        {
            gridView = recycleView;
        }

        TextView textView = (TextView)gridView.findViewById(R.id.grid_name);
        ImageView imageView = (ImageView)gridView.findViewById(R.id.grid_image);
        TextView textViewDate = (TextView)gridView.findViewById(R.id.grid_date);
        TextView textViewTime = (TextView)gridView.findViewById(R.id.grid_time);


        Event event = eventList.get(position);


        Calendar calendar = dataConvert(event.getDate());

        // Both formats use the device's default locale; in English an event at 14:30 on 5 March
        // 2020 prints "Thursday March 5" and "14:30", and "H" drops the leading zero, giving
        // "9:05" for morning times.
        SimpleDateFormat format1 = new SimpleDateFormat("EEEE MMMM d");
        SimpleDateFormat format2 = new SimpleDateFormat("H:mm");

        // The parsed Calendar overwrites the event's stored datetime on every bind, and the bold
        // check reads it back from the event.
        event.setDatetime(calendar);

        // upcoming events are shown in bold
        if(event.getDatetime().after(Calendar.getInstance())) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
        // set value into textview
        textView.setText(event.getName());
        textViewDate.setText(format1.format(calendar.getTime()));
        textViewTime.setText(format2.format(calendar.getTime()));
        // Picasso loads the image asynchronously, so a reused cell may briefly show the previous
        // image.
        Picasso.with(context).load(event.getImage()).into(imageView);

        return gridView;
    }

    private Calendar dataConvert(String date) {
        Calendar calendar = Calendar.getInstance();
        // "yyy" prints a four-digit year, and "HH" is 0-23, so "05/03/2020 14:30" is read as
        // 2 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyy HH:mm");
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            // On a parse failure the Calendar keeps the current time from getInstance, so the
            // event is shown at the moment it was bound and is not bold.
            e.printStackTrace();
        }
        return calendar;

    }

}
