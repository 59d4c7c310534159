/*
 * Shows the about screen. It applies the preference-selected theme before inflating its layout,
 * sets the asset font on the heading and offers a settings shortcut that starts the settings
 * activity on top of this one.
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

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The key "theme_preference" yields "default" until it is written, so a fresh install gets
        // AppTheme; setTheme only takes effect because it runs before super.onCreate and the
        // layout inflation.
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
        setContentView(R.layout.activity_about);

        TextView heading = (TextView) findViewById(R.id.about);
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        heading.setTypeface(font);
    }

    public void onSettingsClick(View view) {

        Intent intent = new Intent(view.getContext(),SettingsActivity.class);
        startActivity(intent);
    }

}
