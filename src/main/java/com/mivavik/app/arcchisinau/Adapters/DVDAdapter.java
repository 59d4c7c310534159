/*
 * Binds a list of DVD objects to rows of a list view, showing each row's one-based position next
 * to the DVD's name. ArrayAdapter supplies the count and item lookup from the same list that
 * getView reads, and getView reuses a recycled row when one is passed in, inflating dvd_item only
 * when none is.
 */
package com.mivavik.app.arcchisinau.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.DVD;
import com.mivavik.app.arcchisinau.R;

import java.util.List;

public class DVDAdapter extends ArrayAdapter<DVD> {

    private Activity context;
    private List<DVD> dvdList;

    public DVDAdapter(@NonNull Activity context, @NonNull List<DVD> dvdList) {
        // Handing the list to the superclass makes ArrayAdapter report its size as the count, so
        // every position given to getView is a valid index into dvdList.
        super(context, R.layout.dvd_item, dvdList);
        this.context = context;
        this.dvdList = dvdList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.dvd_item, null, false);
        }

        TextView textViewNumber = (TextView) convertView.findViewById(R.id.number);
        TextView textViewName = (TextView) convertView.findViewById(R.id.name);

        DVD dvd = dvdList.get(position);
        textViewName.setText(dvd.getName());
        // The shown number is the position plus one, so the first row (position 0) reads "1"
        // whatever the DVD is.
        textViewNumber.setText(String.valueOf(position + 1));


        return convertView;
    }
}
