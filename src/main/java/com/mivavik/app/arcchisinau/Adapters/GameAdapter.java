/*
 * Binds a list of Game objects to rows of a list view, showing each row's one-based position next
 * to the game's name. ArrayAdapter supplies the count and item lookup from the same list that
 * getView reads, and getView reuses a recycled row when one is passed in, inflating game_item only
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

import com.mivavik.app.arcchisinau.Game;
import com.mivavik.app.arcchisinau.R;

import java.util.List;

public class GameAdapter extends ArrayAdapter<Game> {

    private Activity context;
    private List<Game> gameList;

    public GameAdapter(Activity context, List<Game> gameList) {
        // Handing the list to the superclass makes ArrayAdapter report its size as the count, so
        // every position given to getView indexes gameList.
        super(context, R.layout.game_item,gameList);
        this.context = context;
        this.gameList = gameList;


    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.game_item, null,false);

        }

        TextView textViewNumber = (TextView) convertView.findViewById(R.id.number);
        TextView textViewName = (TextView) convertView.findViewById(R.id.name);

        Game game = gameList.get(position);

        // The shown number is the position plus one, so position 0 reads "1"; it is set on each
        // call because recycled rows keep their old text.
        textViewNumber.setText(String.valueOf(position+1));
        textViewName.setText(game.getName());


       return convertView;
    }
}
