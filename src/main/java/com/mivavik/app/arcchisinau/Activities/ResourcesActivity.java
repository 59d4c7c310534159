/*
 * Menu for picking a resource type: applies the stored theme, sets the custom font on the heading
 * and the three choice views, and opens Resource for the tapped one. The tapped view's id is
 * passed as "resource_type", so Resource depends on these views keeping the ids R.id.books,
 * R.id.dvds and R.id.games.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.R;

public class ResourcesActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_resources);

        //Setting fonts for buttons
        TextView resources = (TextView) findViewById(R.id.resources_text);
        TextView books_btn = (TextView) findViewById(R.id.books);
        TextView movies_btn = (TextView) findViewById(R.id.dvds);
        TextView games_btn = (TextView) findViewById(R.id.games);

        Typeface font = Typeface.createFromAsset(getAssets(), "Rancho_Regular.ttf");
        resources.setTypeface(font);
        books_btn.setTypeface(font);
        movies_btn.setTypeface(font);
        games_btn.setTypeface(font);
    }

    /**
     * Passes the raw view id, which Resource compares against the same three ids; a view with any
     * other id reaches Resource with a type it does not handle.
     */
    public void resourceClicked(View view) {
        Intent intent = new Intent(this, Resource.class);
        intent.putExtra("resource_type", view.getId());
        startActivity(intent);
    }

    public void onSettingsClick(View view) {
        Intent intent = new Intent(view.getContext(), SettingsActivity.class);
        startActivity(intent);
    }
}
