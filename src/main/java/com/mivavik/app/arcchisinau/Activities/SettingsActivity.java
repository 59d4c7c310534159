/*
 * Settings screen that reads and writes app options in the default SharedPreferences: the theme
 * key, the "notify" and "vibrate" flags and the reminder "time" in hours. onCreate applies the
 * stored theme, fills the views from stored values, then attaches listeners that write each change
 * back at once with apply. Choosing a theme restarts this activity so the new style takes effect,
 * and the other activities read the same "theme_preference" key in their own onCreate.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.R;

public class SettingsActivity extends AppCompatActivity {
    private TextView bg_color;
    private CheckBox check_vibration;
    private TextView vibrate;
    private Switch notif_switch;
    private TextView time;
    private TextView sound;
    Boolean isNotifyActive;
    Spinner spinner;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Set Application theme
       preferences=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String themeValues = preferences.getString("theme_preference", "default");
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
        setContentView(R.layout.activity_settings);
        // The application context is used only to resolve colors in changeButtonsState.
        context= getApplicationContext();

        findViews();
        // Turning notifications off or on also rewrites the "vibrate" flag inside
        // changeButtonsState.
        notif_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeButtonsState(isChecked);
            }
        });

        //App theme button clicked
        bg_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themePicker();
            }
        });

        check_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor= preferences.edit();
                // Stores the same value as isChecked: true when the box is ticked, false
                // otherwise.
                if(check_vibration.isChecked())
                    editor.putBoolean("vibrate",true);
                else
                    editor.putBoolean("vibrate",false);
                editor.apply();


            }
        });
        setspinner();
    }

    private void setspinner() {
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.spinner_item,R.id.time_item,
                                                getResources().getStringArray(R.array.time_array));
        spinner.setAdapter(adapter);
        // Starts on the stored hours, so the first onItemSelected writes back the same value.
        spinner.setSelection(adapter.getPosition(preferences.getInt("time", 1) + "h"));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An item such as "3h" has its non-digits removed and is stored as the int 3; an
                // item without "h" writes nothing, though apply still runs.
                String selected=parent.getItemAtPosition(position).toString();
                editor= preferences.edit();
                if(selected.contains("h")) {
                    editor.putInt("time", Integer.parseInt(selected.replaceAll("[^0-9]","")));
                }
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, and MainActivity is then started as a new
        // screen.
        startActivity(new Intent(this,MainActivity.class));
    }

    public void themePicker() {
        //custom dialog
        final Dialog d = new Dialog(SettingsActivity.this);
        d.setTitle("App theme");
        d.setContentView(R.layout.color_picker);
        Button set=(Button)d.findViewById(R.id.set);
        Button cancel=(Button)d.findViewById(R.id.cancel);
        final RadioGroup theme=(RadioGroup)d.findViewById(R.id.search_type);
        // One editor is shared by the Set button handler below.
        editor = preferences.edit();
        //Theme set button clicked
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               final Activity activity = SettingsActivity.this;

                // If no radio button is checked, no case matches and nothing is written, yet the
                // activity is still restarted.
                switch (theme.getCheckedRadioButtonId())
                {
                    case R.id.white:  editor.putString("theme_preference", "default");break;
                    case R.id.light_pink:  editor.putString("theme_preference", "light_pink");break;
                    case R.id.light_blue: editor.putString("theme_preference","light_blue");break;
                    case R.id.light_green:editor.putString("theme_preference", "light_green");break;
                    case R.id.black:editor.putString("theme_preference", "black");break;
                }
                editor.apply();

                // Finishing and restarting this activity reruns onCreate, which is where setTheme
                // picks up the new value.
                activity.finish();
                activity.startActivity(new Intent(SettingsActivity.this,activity.getClass()));

                d.dismiss();
            }
        });

        //Theme Cancel button clicked
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();

    }

    private void findViews() {
        bg_color = (TextView) findViewById(R.id.bg_color);
        time = (TextView) findViewById(R.id.time);
        sound = (TextView) findViewById(R.id.sound);
        vibrate = (TextView) findViewById(R.id.vibrate);
        notif_switch = (Switch) findViewById(R.id.notification_switch);
        check_vibration = (CheckBox) findViewById(R.id.vibrate_checkbox);
        // The box and the switch start from the stored values; the listeners set afterwards are
        // not triggered by this.
        check_vibration.setChecked(preferences.getBoolean("vibrate", true));
        notif_switch.setChecked(preferences.getBoolean("notify", true));
        spinner = (Spinner) findViewById(R.id.time_spinner);
    }

    /**
     * Off greys out the time, sound and vibrate labels, stops sound from being clickable, disables
     * the checkbox and stores notify and vibrate as false. On restores the blue colour and
     * clickability and stores both as true, while leaving the checkbox's ticked state as it was.
     */
    private void changeButtonsState(Boolean isChecked) {
        if (!isChecked) {
            time.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            sound.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            vibrate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            sound.setClickable(false);
            check_vibration.setEnabled(false);
            isNotifyActive=false;

            editor= preferences.edit();
            editor.putBoolean("vibrate",false);
            editor.putBoolean("notify",false);
            editor.apply();
        } else {
            time.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            sound.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            vibrate.setTextColor(ContextCompat.getColor(context, R.color.main_blue));
            sound.setClickable(true);
            check_vibration.setEnabled(true);
            isNotifyActive=true;

            editor= preferences.edit();
            editor.putBoolean("vibrate",true);
            editor.putBoolean("notify",true);
            editor.apply();
        }
    }
}
