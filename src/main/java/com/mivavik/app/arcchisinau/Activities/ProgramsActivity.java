/*
 * Shows a fixed set of seven program entries and opens a detail screen for the one tapped.
 * onCreate applies the stored theme, then builds programsList from two string arrays and a
 * drawable list, and only then labels the seven views from nameList. buttonClicked maps each view
 * id to a fixed index into programsList, so the view ids, the array entries and the drawable order
 * must stay in the same order.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Program;
import com.mivavik.app.arcchisinau.R;

import java.util.ArrayList;

/**
 * nameList is set by initPogramsList and read again by createButtons, so onCreate must call them
 * in that order.
 */
public class ProgramsActivity extends AppCompatActivity {

    private ArrayList<Program> programsList;
    private String[] nameList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView for the style to reach the
        // inflated views; a stored value matching none of the five keeps the activity's default
        // theme.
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
        setContentView(R.layout.activity_programs);

        TextView heading = (TextView) findViewById(R.id.programs);
        changeFont(heading);
        initPogramsList();
        createButtons();
    }

    /**
     * Uses fixed indexes 0 to 6, so the name array needs at least seven entries or an
     * ArrayIndexOutOfBoundsException is thrown here.
     */
    private void createButtons() {
        TextView debate_btn = (TextView) findViewById(R.id.debate);
        changeFont(debate_btn);
        debate_btn.setText(nameList[0]);

        TextView conversation_btn = (TextView) findViewById(R.id.conversation);
        changeFont(conversation_btn);
        conversation_btn.setText(nameList[1]);

        TextView meet_btn = (TextView) findViewById(R.id.meet_an_american);
        changeFont(meet_btn);
        meet_btn.setText(nameList[2]);

        TextView game_on_btn = (TextView) findViewById(R.id.game_on);
        changeFont(game_on_btn);
        game_on_btn.setText(nameList[3]);

        TextView photography_btn = (TextView) findViewById(R.id.photography);
        changeFont(photography_btn);
        photography_btn.setText(nameList[4]);

        TextView steam_btn = (TextView) findViewById(R.id.steam);
        changeFont(steam_btn);
        steam_btn.setText(nameList[5]);


        TextView diy_btn = (TextView) findViewById(R.id.diy);
        changeFont(diy_btn);
        diy_btn.setText(nameList[6]);
    }

    private void initPogramsList() {
        nameList = getResources().getStringArray(R.array.programs_name);
        String[] descriptionList = getResources().getStringArray(R.array.programs_description);

        // Its length drives the loop below, so both string arrays need at least as many entries as
        // there are drawables here (seven).
        int[] imageList = new int[]{R.drawable.debate, R.drawable.conversation, R.drawable.meet, R.drawable.game_on, R.drawable.photography, R.drawable.steam, R.drawable.diy};

        programsList = new ArrayList<>();

        //Adding programs
        for (int i = 0; i < imageList.length; i++) {
            // Index i ties one name, one description and one image together; reordering any one of
            // the three lists mismatches the programs.
            programsList.add(new Program(nameList[i], descriptionList[i], imageList[i]));
        }
    }

    public void changeFont(TextView text) {
        // Loads the font from assets again on every call, once for each view it styles.
        Typeface font = Typeface.createFromAsset(getAssets(), "Rancho_Regular.ttf");
        text.setTypeface(font);
    }

    /**
     * Each case picks a program by its position in programsList; a view id matching no case starts
     * the detail screen with no "program" extra. The Program is passed through putExtra, so it
     * must be Serializable or Parcelable.
     */
    public void buttonClicked(View view) {
        Intent intent = new Intent(this, Program_detail.class);
        switch (view.getId()) {
            case R.id.debate:
                intent.putExtra("program", programsList.get(0));
                break;
            case R.id.conversation:
                intent.putExtra("program", programsList.get(1));
                break;
            case R.id.meet_an_american:
                intent.putExtra("program", programsList.get(2));
                break;
            case R.id.game_on:
                intent.putExtra("program", programsList.get(3));
                break;
            case R.id.photography:
                intent.putExtra("program", programsList.get(4));
                break;
            case R.id.steam:
                intent.putExtra("program", programsList.get(5));
                break;
            case R.id.diy:
                intent.putExtra("program", programsList.get(6));
        }
        startActivity(intent);
    }

    public void onSettingsClick(View view) {
        Intent intent = new Intent(view.getContext(), SettingsActivity.class);
        startActivity(intent);
    }
}
