/*
 * Drives the screens that need no database: home, the centre menu, About, Programs and Settings.
 * Each test checks which activity a click starts and what reaches the next screen. Settings tests
 * go through the default shared preferences that later screens read, so each checks both the
 * stored value and its effect on a freshly built activity.
 */
package com.mivavik.app.arcchisinau;

import static com.mivavik.app.arcchisinau.TestSupport.startedClass;
import static com.mivavik.app.arcchisinau.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Activities.ARCActivity;
import com.mivavik.app.arcchisinau.Activities.AboutActivity;
import com.mivavik.app.arcchisinau.Activities.ContactActivity;
import com.mivavik.app.arcchisinau.Activities.EventsActivity;
import com.mivavik.app.arcchisinau.Activities.MainActivity;
import com.mivavik.app.arcchisinau.Activities.Program_detail;
import com.mivavik.app.arcchisinau.Activities.ProgramsActivity;
import com.mivavik.app.arcchisinau.Activities.ResourcesActivity;
import com.mivavik.app.arcchisinau.Activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home, centre menu, About, Programs and Settings, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Same store the screens read; theme_preference, notify, vibrate and time are the keys used
     * below.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void homeOpensCentreMenuCalendarAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.american_resource_center).performClick();
        assertEquals(ARCActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.events).performClick();
        // The list MainActivity hands to EventsActivity travels as a parcelable array list under
        // eventList.
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(EventsActivity.class.getName(), calendar.getComponent().getClassName());
        assertNotNull(calendar.getParcelableArrayListExtra("eventList"));
        // Settings is found by its label rather than by an id.
        withText(main, "Settings").performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(main));
    }

    @Test
    public void centreMenuOpensEachScreen() {
        ARCActivity menu = Robolectric.buildActivity(ARCActivity.class).setup().get();
        // Buttons and screens pair by index, so the two arrays must keep the same length and
        // order.
        int[] buttons = {R.id.about, R.id.resources, R.id.contact, R.id.programs};
        Class<?>[] screens = {AboutActivity.class, ResourcesActivity.class, ContactActivity.class, ProgramsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(menu));
        }
        withText(menu, "Settings").performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(menu));
    }

    @Test
    public void aboutShowsHeadingAndText() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About us", ((TextView) about.findViewById(R.id.about)).getText().toString());
        // The body is found by a phrase in it and must run past 50 characters.
        assertTrue(((TextView) withText(about, "free library")).getText().length() > 50);
    }

    @Test
    public void eachProgramOpensItsOwnDetail() {
        ProgramsActivity programs = Robolectric.buildActivity(ProgramsActivity.class).setup().get();
        // Names, descriptions, buttons and images all follow the same order of 7 programs, so
        // index i ties one program's parts together.
        String[] names = programs.getResources().getStringArray(R.array.programs_name);
        String[] descriptions = programs.getResources().getStringArray(R.array.programs_description);
        int[] buttons = {R.id.debate, R.id.conversation, R.id.meet_an_american, R.id.game_on, R.id.photography, R.id.steam, R.id.diy};
        int[] images = {R.drawable.debate, R.drawable.conversation, R.drawable.meet, R.drawable.game_on, R.drawable.photography, R.drawable.steam, R.drawable.diy};
        for (int i = 0; i < 7; i++) {
            TextView button = (TextView) programs.findViewById(buttons[i]);
            assertEquals(names[i], button.getText().toString());
            button.performClick();
            Intent intent = shadowOf(programs).getNextStartedActivity();
            // The program rides in the intent as a Serializable under program.
            Program program = (Program) intent.getSerializableExtra("program");
            assertEquals(names[i], program.getProgramName());
            assertEquals(images[i], program.getProgramImage());

            // The detail screen is built from that same intent and must show the program's name,
            // description and image.
            Program_detail detail = Robolectric.buildActivity(Program_detail.class, intent).setup().get();
            assertEquals(names[i], ((TextView) detail.findViewById(R.id.program_name)).getText().toString());
            assertEquals(descriptions[i], ((TextView) detail.findViewById(R.id.program_description)).getText().toString());
            // The image must end up as a bitmap drawable.
            assertTrue(((ImageView) detail.findViewById(R.id.program_image)).getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void themeDialogStoresThemeAndEveryScreenUsesIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.bg_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.black).performClick();
        // Set writes the pick to theme_preference as black.
        dialog.findViewById(R.id.set).performClick();
        assertEquals("black", prefs.getString("theme_preference", null));
        // Settings finishes and starts a fresh Settings, so the change shows on a newly built
        // screen.
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), startedClass(settings));

        Class<?>[] screens = {MainActivity.class, ARCActivity.class, AboutActivity.class, ResourcesActivity.class,
                ProgramsActivity.class, ContactActivity.class, SettingsActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is built after the choice, so it reads the theme when it is created.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            TypedValue background = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
            // Every listed screen must resolve windowBackground to opaque black, 0xFF000000.
            assertEquals(screen.getName(), 0xFF000000, background.data);
        }

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        again.findViewById(R.id.bg_color).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.light_pink).performClick();
        // Cancel discards the light pink pick: the stored theme stays black and Settings keeps
        // running.
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("black", prefs.getString("theme_preference", null));
        assertFalse(again.isFinishing());
    }

    @Test
    public void switchBoxAndSpinnerStoreSettingsAndReopenShowsThem() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Switch notify = (Switch) settings.findViewById(R.id.notification_switch);
        CheckBox vibrate = (CheckBox) settings.findViewById(R.id.vibrate_checkbox);
        TextView time = (TextView) settings.findViewById(R.id.time);
        // With no stored values, both controls start checked.
        assertTrue(notify.isChecked());
        assertTrue(vibrate.isChecked());

        // Turning notifications off also writes vibrate false, disables the checkbox and switches
        // the time label to colorPrimary.
        notify.performClick();
        assertFalse(prefs.getBoolean("notify", true));
        assertFalse(prefs.getBoolean("vibrate", true));
        assertFalse(vibrate.isEnabled());
        assertEquals(settings.getColor(R.color.colorPrimary), time.getCurrentTextColor());
        // Turning them back on restores vibrate to true and the label to main_blue.
        notify.performClick();
        assertTrue(prefs.getBoolean("notify", false));
        assertTrue(prefs.getBoolean("vibrate", false));
        assertEquals(settings.getColor(R.color.main_blue), time.getCurrentTextColor());

        vibrate.performClick();
        assertFalse(prefs.getBoolean("vibrate", true));
        ((Spinner) settings.findViewById(R.id.time_spinner)).setSelection(4);
        // The selection listener is called through the looper, so the value is written only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, prefs.getInt("time", 0));

        // A new Settings reads the stored values back into its views.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) reopened.findViewById(R.id.vibrate_checkbox)).isChecked());
        assertEquals("12h", ((Spinner) reopened.findViewById(R.id.time_spinner)).getSelectedItem());
        assertEquals(12, prefs.getInt("time", 0));
        assertFalse(prefs.getBoolean("vibrate", true));

        // Back from Settings leads to MainActivity.
        reopened.onBackPressed();
        assertEquals(MainActivity.class.getName(), startedClass(reopened));
    }
}
