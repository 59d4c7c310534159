/*
 * Carries one event's name, date text, image, link and fb_id, plus a Calendar that other code sets
 * after reading. The five strings cross a Parcel in one fixed order: writeToParcel writes them,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.mivavik.app.arcchisinau;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * An event of the database's "events" node; Parcelable, as MainActivity hands the list to
 * EventsActivity in an extra.
 */
public class Event implements Parcelable {
    private String name;
    private String date;
    private String image;
    private String url;
    private String fb_id;
    /**
     * Not part of the parcel, so an Event rebuilt from one has this null until setDatetime is
     * called again.
     */
    private Calendar datetime;

    public Event() {
    }

    /**
     * Reads must mirror writeToParcel's order; moving one line would shift every later value into
     * the wrong field.
     */
    protected Event(Parcel in) {
        name = in.readString();
        date = in.readString();
        image = in.readString();
        url = in.readString();
        fb_id = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getFb_id() {
        return fb_id;
    }

    public Calendar getDatetime() {
        return datetime;
    }

    public void setDatetime(Calendar datetime) {
        this.datetime = datetime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(image);
        dest.writeString(url);
        dest.writeString(fb_id);
    }
}
