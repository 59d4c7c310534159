/*
 * Shows the resource-center menu screen. It applies the colour theme stored in default shared
 * preferences, inflates the menu layout and gives the heading and the four menu labels a font
 * loaded from the app's assets. Each handler builds an explicit intent from the clicked view's
 * context and starts the matching activity or settings, so this screen stays on the back stack
 * beneath it.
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

public class ARCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be chosen before super.onCreate and setContentView so that the inflated
        // views use it. The strings are distinct, so at most one check matches, and a stored value
        // matching none of the five leaves the theme given in the manifest.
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

        setContentView(R.layout.activity_arc);

        TextView heading = (TextView) findViewById(R.id.arc_text);
        TextView about_btn = (TextView) findViewById(R.id.about);
        TextView resources_btn = (TextView) findViewById(R.id.resources);
        TextView contact_btn = (TextView) findViewById(R.id.contact);
        TextView programs_btn = (TextView) findViewById(R.id.programs);

        // One Typeface is created from the asset file and shared by all five labels, so the font
        // is loaded once rather than once per view.
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        about_btn.setTypeface(font);
        resources_btn.setTypeface(font);
        contact_btn.setTypeface(font);
        programs_btn.setTypeface(font);
        heading.setTypeface(font);
    }

    public void onAboutClick(View view) {

        Intent intent = new Intent(view.getContext(),AboutActivity.class);
        startActivity(intent);
    }

    public void onResourcesClick(View view) {

        Intent intent = new Intent(view.getContext(),ResourcesActivity.class);
        startActivity(intent);
    }

    public void onContactClick(View view) {

        Intent intent = new Intent(view.getContext(),ContactActivity.class);
        startActivity(intent);
    }

    public void onProgramsClick(View view) {

        Intent intent = new Intent(view.getContext(),ProgramsActivity.class);
        startActivity(intent);
    }

    public void onSettingsClick(View view) {

        Intent intent = new Intent(view.getContext(),SettingsActivity.class);
        startActivity(intent);
    }
}
