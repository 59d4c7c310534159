/*
 * Turns a list of Book objects into rows for a list view: getView reuses the recycled row when the
 * list hands one over, otherwise inflates a new one, then fills three text views from the book at
 * that position.
 */
package com.mivavik.app.arcchisinau.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Book;
import com.mivavik.app.arcchisinau.R;

import java.util.List;

/**
 * Binds each book to a row of the book_item layout: its 1-based row number, name and author.
 */
public class BookAdapter extends ArrayAdapter<Book> {

    /**
     * Kept for its layout inflater, which getView needs to build new rows.
     */
    private Activity context;

    public BookAdapter(@NonNull Activity context, @NonNull List<Book> bookList) {
        super(context, R.layout.book_item, bookList);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.book_item, null, false);
        }
        // Rows are numbered from their position, so position 0 shows "1" and position 2 shows "3".
        Book book = getItem(position);
        ((TextView) convertView.findViewById(R.id.number)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.name)).setText(book.getName());
        ((TextView) convertView.findViewById(R.id.author)).setText(book.getAuthor());
        return convertView;
    }
}
