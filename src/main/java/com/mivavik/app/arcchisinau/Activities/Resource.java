/*
 * Lists one kind of resource (books, DVDs or games) loaded live from Firebase, and lets the user
 * filter it by a search dialog. The "resource_type" extra holds the id of the view tapped in
 * ResourcesActivity, and that id chooses the database node, heading, image and list type in
 * onCreate. onStart attaches a value listener ordered by "name" that refills the chosen list and
 * sets a new adapter on each update; onStop detaches it. Searches build a filtered copy and set a
 * new adapter, leaving the full list as it is.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.app.arcchisinau.Adapters.BookAdapter;
import com.mivavik.app.arcchisinau.Adapters.DVDAdapter;
import com.mivavik.app.arcchisinau.Adapters.GameAdapter;
import com.mivavik.app.arcchisinau.Book;
import com.mivavik.app.arcchisinau.DVD;
import com.mivavik.app.arcchisinau.Game;
import com.mivavik.app.arcchisinau.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Resource extends AppCompatActivity {
    /**
     * Holds the id of the tapped view, compared against R.id.books, R.id.dvds and R.id.games
     * throughout.
     */
    int id;
    TextView heading;
    ListView listView;
    List<Book> bookList;
    List<DVD> dvdList;
    List<Game> gameList;
    ImageView heading_image;
    BookAdapter book_adapter;
    DatabaseReference database;
    ValueEventListener listener;
    DVDAdapter dvd_adapter;
    GameAdapter game_adapter;
    static boolean calledAlready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String themeValues = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("theme_preference", "default");
        if (themeValues.equals("default"))
            setTheme(R.style.AppTheme);
        if (themeValues.equals("light_pink"))
            setTheme(R.style.Light_pink);
        if (themeValues.equals("light_blue"))
            setTheme(R.style.Light_blue);
        if (themeValues.equals("light_green"))
            setTheme(R.style.Light_green);
        if (themeValues.equals("black"))
            setTheme(R.style.Black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_layout);

        // The default 0 matches none of the three ids, so no init method runs and no list or
        // database node is set.
        id = getIntent().getIntExtra("resource_type", 0);

        findViews();

        //Setting heading Font
        Typeface font = Typeface.createFromAsset(getAssets(), "Rancho_Regular.ttf");
        heading.setTypeface(font);

        // Only the matching list is created here; the other two stay null, and each later switch
        // on id reaches only the list that exists.
        switch (id) {
            case R.id.books:
                initBookList();
                break;
            case R.id.dvds:
                initDVDList();
                break;
            case R.id.games:
                initGameList();
                break;
        }

        FloatingActionButton search=(FloatingActionButton)findViewById(R.id.searchButton);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    showDialog();
            }
        });
    }

    private void findViews() {
        heading = (TextView) findViewById(R.id.resources_name);
        heading_image = (ImageView) findViewById(R.id.resources_image);
        listView = (ListView) findViewById(R.id.resources_list);
    }

    public void showDialog() {
        final Dialog d = new Dialog(Resource.this);
        d.setTitle("Search resource");
        d.setContentView(R.layout.search);
        Button search=(Button)d.findViewById(R.id.search);
        Button cancel=(Button)d.findViewById(R.id.cancel);
        final EditText search_text=(EditText)d.findViewById(R.id.search_textfield);
        final TextView search_by_textview=(TextView)d.findViewById(R.id.search_by);
        final RadioGroup search_type=(RadioGroup)d.findViewById(R.id.search_type);
        final RadioButton search_title=(RadioButton)d.findViewById(R.id.title);
        // The title/author choice is shown only for books; for DVDs and games search_title stays
        // unchecked, so an empty entry shows "Enter a name".
        if(id==R.id.books)
        {
            search_type.setVisibility(View.VISIBLE);
            search_by_textview.setVisibility(View.VISIBLE);
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=search_text.getText().toString();
            // Empty input keeps the dialog open and only shows a hint; the dialog is dismissed
            // only after a search runs.
            if(s.isEmpty()) {
                if(search_title.isChecked())
                    Toast.makeText(Resource.this, "Enter a title", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(Resource.this, "Enter a name", Toast.LENGTH_SHORT).show();

            }
            else
            {
                switch (id)
                {
                    case R.id.books:
                        searchbook(s,search_title.isChecked());
                        search_type.setVisibility(View.GONE);
                        search_by_textview.setVisibility(View.GONE);
                        break;
                    case R.id.dvds:
                        searchDVD(s);
                        break;
                    case R.id.games:
                        searchGame(s);
                        break;
                }
                d.dismiss();
            }
                Log.d("text",s);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Case-insensitive substring match on the name: for example "zel" matches a game named "Zelda"
     * since both sides are lowercased.
     */
    private void searchGame(String s) {
        List<Game> search_list=new ArrayList<>();
        for(Game item:gameList)
        {
            if(item.getName().toLowerCase().contains(s.toLowerCase()))
            {
                search_list.add(item);
            }
        }
        game_adapter=new GameAdapter(this,search_list);
        listView.setAdapter(game_adapter);
    }

    private void searchDVD(String s) {
        List<DVD> search_list=new ArrayList<>();
        for(DVD item:dvdList)
        {
            if(item.getName().toLowerCase().contains(s.toLowerCase()))
            {
                search_list.add(item);
            }
        }
        dvd_adapter=new DVDAdapter(this,search_list);
        listView.setAdapter(dvd_adapter);
    }

    /**
     * checked true compares against the name, false against the author, both case-insensitive
     * substring matches.
     */
    private void searchbook(String s,boolean checked) {
        List<Book> search_list=new ArrayList<>();

        //check by name or author -checked- name
        if(checked) {
            for (Book item : bookList) {
                if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                    search_list.add(item);
                }
            }
        }
        else {
            for (Book item : bookList) {
                if (item.getAuthor().toLowerCase().contains(s.toLowerCase())) {
                    search_list.add(item);
                }
            }
        }
        book_adapter=new BookAdapter(this,search_list);
        listView.setAdapter(book_adapter);
    }

    private void initGameList() {
        // Each init method picks the Firebase node that onStart will listen to, so it must run
        // before onStart.
        database= FirebaseDatabase.getInstance().getReference("games");
        heading.setText(R.string.games);
        heading_image.setImageResource(R.drawable.games);
        gameList=new ArrayList<>();
    }

    private void initDVDList() {
        database = FirebaseDatabase.getInstance().getReference("dvds");
        heading.setText(R.string.dvds);
        heading_image.setImageResource(R.drawable.dvds);
        dvdList=new ArrayList<>();
    }

    private void initBookList() {
        database = FirebaseDatabase.getInstance().getReference("books");
        heading.setText(R.string.books);
        heading_image.setImageResource(R.drawable.books);
        bookList=new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on each onStart and removed in onStop; each start and every data
        // change reruns the matching show method and rebuilds the adapter, dropping any search filter.
        listener = database.orderByChild("name").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                switch(id)
                {
                    case R.id.books:showBookList(dataSnapshot);break;
                    case R.id.dvds:showDVDList(dataSnapshot);break;
                    case R.id.games:showGameList(dataSnapshot);break;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Resource.this, "The list could not be loaded", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener added in onStart, so no updates arrive while the activity is
        // stopped.
        database.orderByChild("name").removeEventListener(listener);
    }

    /**
     * Clears the list first so each update replaces the contents instead of appending, then wraps
     * the same list in a new adapter.
     */
    private void showGameList(DataSnapshot dataSnapshot) {
        gameList.clear();

        for(DataSnapshot gameSnapshot:dataSnapshot.getChildren())
        {
            Game game=gameSnapshot.getValue(Game.class);
            gameList.add(game);
        }
        game_adapter=new GameAdapter(this,gameList);
        listView.setAdapter(game_adapter);
    }

    /**
     * DVDs are stored one level deeper than games and books: each top-level child is a group whose
     * own children are DVD entries, flattened in order. The "name" ordering from onStart applies
     * to these top-level children.
     */
    private void showDVDList(DataSnapshot dataSnapshot) {
        dvdList.clear();
        for(DataSnapshot typeSnapshot:dataSnapshot.getChildren())
        {
            for(DataSnapshot dvdSnapshot:typeSnapshot.getChildren())
            {
                DVD dvd=dvdSnapshot.getValue(DVD.class);
                dvdList.add(dvd);
            }
        }
        dvd_adapter=new DVDAdapter(this,dvdList);
        listView.setAdapter(dvd_adapter);
    }

    private void showBookList(DataSnapshot dataSnapshot) {
        bookList.clear();
        for(DataSnapshot bookSnapshot:dataSnapshot.getChildren())
        {
            Book book=bookSnapshot.getValue(Book.class);
            bookList.add(book);
        }
        // Measures, in nanoseconds, only the adapter creation and setAdapter, and writes it to the
        // log.
        long start = System.nanoTime();
        book_adapter=new BookAdapter(this,bookList);
        listView.setAdapter(book_adapter);
        long end = System.nanoTime();
        Log.d("time for showing", String.valueOf(end-start));
    }

    public void onSettingsClick(View view) {
        Intent intent = new Intent(view.getContext(), SettingsActivity.class);
        startActivity(intent);
    }
}
