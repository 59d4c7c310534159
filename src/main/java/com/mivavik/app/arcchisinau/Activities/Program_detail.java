/*
 * Shows one program. After applying the stored theme, it reads a serialized Program from the
 * "program" intent extra and fills the name, description and image views, with the asset font on
 * the name. The image comes from a resource ID held by the Program and is decoded into a bitmap.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Program;
import com.mivavik.app.arcchisinau.R;

public class Program_detail extends AppCompatActivity {

    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The theme lookup comes before super.onCreate so that the layout inflated afterwards uses
        // the chosen style.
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
        setContentView(R.layout.program_detail);

        setView();
    }

    private void setView() {

        Intent intent = getIntent();
        // The launching intent must carry a Program under "program", because the cast requires
        // exactly that type.
        Program program = (Program)intent.getSerializableExtra("program");

        TextView name = (TextView) findViewById(R.id.program_name);
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        name.setTypeface(font);

        TextView description = (TextView) findViewById(R.id.program_description);
        ImageView image = (ImageView) findViewById(R.id.program_image);
        name.setText(program.getProgramName());
        description.setText(program.getProgramDescription());

        Log.d("tag", getString(program.getProgramImage()));
        // decodeResource loads the drawable named by the Program's resource ID into a Bitmap,
        // which the ImageView then displays.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                program.getProgramImage());
        image.setImageBitmap(bitmap);

    }

    public void onSettingsClick(View view) {

        Intent intent = new Intent(view.getContext(),SettingsActivity.class);
        startActivity(intent);
    }
}
