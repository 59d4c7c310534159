/*
 * Each scenario first stores a small JSON database through TestSupport.database, then opens
 * screens in Robolectric, clicks views and reads the outcome from adapters, started intents,
 * toasts and dialogs. Calendar tests reach EventsActivity through the events button on
 * MainActivity, and resource tests reach Resource through a button on ResourcesActivity. In both
 * cases the next activity is rebuilt from the intent the previous one started.
 */
package com.mivavik.app.arcchisinau;

import static com.mivavik.app.arcchisinau.TestSupport.database;
import static com.mivavik.app.arcchisinau.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavik.app.arcchisinau.Activities.EventsActivity;
import com.mivavik.app.arcchisinau.Activities.MainActivity;
import com.mivavik.app.arcchisinau.Activities.Resource;
import com.mivavik.app.arcchisinau.Activities.ResourcesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar, Resources lists and Search, each on a small database of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndResourcesTest {

    /**
     * Builds an event date string the given number of days from today at 12:30 local time, in the
     * dd/MM/yyyy HH:mm:ss form the events use. The seconds are left as the current clock's, so the
     * text ends in 12:30 and whatever second the test runs in.
     */
    private static String daysFromNow(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        date.set(Calendar.HOUR_OF_DAY, 12);
        date.set(Calendar.MINUTE, 30);
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(date.getTime());
    }

    private EventsActivity openCalendar(String image) throws Exception {
        // Soon lies 3 days ahead and is the only event with an image; Old lies 40 days back and
        // Recent 5 days back. The tests expect Old to be left out of the grid.
        database("{'events': {"
                + "'a': {'name': 'Soon', 'date': '" + daysFromNow(3) + "', 'image': '" + image + "', 'url': 'https://fb.test/soon', 'fb_id': '11'},"
                + "'b': {'name': 'Old', 'date': '" + daysFromNow(-40) + "', 'url': 'https://fb.test/old', 'fb_id': '12'},"
                + "'c': {'name': 'Recent', 'date': '" + daysFromNow(-5) + "', 'url': 'https://fb.test/recent', 'fb_id': '13'}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the events load before the button is pressed, so the started intent carries them.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.events).performClick();
        return Robolectric.buildActivity(EventsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String tap(EventsActivity events, int position) {
        GridView grid = (GridView) events.findViewById(R.id.event_list);
        // Position doubles as the id, and no row view is passed. The returned string is the data
        // of the intent this tap starts; it is taken off the queue, so the next tap sees its own.
        grid.performItemClick(null, position, position);
        return shadowOf(events).getNextStartedActivity().getDataString();
    }

    @Test
    public void calendarShowsRecentAndUpcomingEventsNewestFirst() throws Exception {
        // A real 4x4 PNG on disk gives the image loader a file: URI that resolves.
        File png = File.createTempFile("event", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventsActivity events = openCalendar(png.toURI().toString());
        GridView grid = (GridView) events.findViewById(R.id.event_list);
        // Only Soon and Recent remain, upcoming before past.
        assertEquals(2, grid.getAdapter().getCount());
        View soon = grid.getAdapter().getView(0, null, grid);
        View recent = grid.getAdapter().getView(1, null, grid);
        TextView name = (TextView) soon.findViewById(R.id.grid_name);
        assertEquals("Soon", name.getText().toString());
        assertEquals(Typeface.BOLD, name.getTypeface().getStyle());
        assertEquals("Recent", ((TextView) recent.findViewById(R.id.grid_name)).getText().toString());
        Typeface normal = ((TextView) recent.findViewById(R.id.grid_name)).getTypeface();
        // The check accepts a null typeface as well as a non-bold one.
        assertTrue(normal == null || !normal.isBold());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // Day name, month name and day of month, formatted in the default locale as the screen is
        // expected to show them.
        assertEquals(new SimpleDateFormat("EEEE MMMM d").format(day.getTime()),
                ((TextView) soon.findViewById(R.id.grid_date)).getText().toString());
        assertEquals("12:30", ((TextView) soon.findViewById(R.id.grid_time)).getText().toString());

        ImageView image = (ImageView) soon.findViewById(R.id.grid_image);
        // The image arrives asynchronously. Up to 50 rounds, each sleeping 20 ms of real time and
        // advancing the looper clock 250 ms, wait for it to land, about one second of real time at
        // most.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(image.getDrawable() != null);

        // Tapping the upcoming event opens its url.
        assertEquals("https://fb.test/soon", tap(events, 0));
    }

    @Test
    public void eventTapPicksFacebookFormByAppVersion() throws Exception {
        // An image path that doesn't exist, as this test only looks at links.
        EventsActivity events = openCalendar("file:///missing.png");
        install("com.facebook.katana", 3002850);
        assertEquals("fb://facewebmodal/f?href=https://fb.test/recent", tap(events, 1));
        install("com.facebook.katana", 3002849);
        assertEquals("fb://event/13", tap(events, 1));
    }

    private Resource openResource(int button) throws Exception {
        // Books are stored out of name order and DVDs are split under two type keys, to show the
        // sorting and the merging.
        database("{'books': {'b1': {'name': 'Moby-Dick', 'author': 'Herman Melville'},"
                + " 'b2': {'name': 'Beloved', 'author': 'Toni Morrison'}, 'b3': {'name': 'Jazz', 'author': 'Toni Morrison'}},"
                + " 'dvds': {'drama': {'d1': {'name': 'Casablanca'}}, 'documentary': {'d2': {'name': 'Apollo 11'}}},"
                + " 'games': {'g1': {'name': 'Scrabble'}, 'g2': {'name': 'Chess'}}}");
        ResourcesActivity menu = Robolectric.buildActivity(ResourcesActivity.class).setup().get();
        // The button decides which kind the started Resource screen shows.
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Resource resource = Robolectric.buildActivity(Resource.class, intent).setup().get();
        // Lets the database read finish so the list is filled.
        shadowOf(Looper.getMainLooper()).idle();
        return resource;
    }

    /**
     * Joins each row's number and name as "n name;", for example "1 Beloved;2 Jazz;".
     */
    private static String rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.resources_list);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.number)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.name)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void resourcesListEachKindByNameNumbered() throws Exception {
        Resource books = openResource(R.id.books);
        assertEquals("Books", ((TextView) books.findViewById(R.id.resources_name)).getText().toString());
        // Sorted by name, not by key: b2, b3, b1.
        assertEquals("1 Beloved;2 Jazz;3 Moby-Dick;", rows(books));
        // Row 0 is Beloved, so its author is Toni Morrison.
        View row = ((ListView) books.findViewById(R.id.resources_list)).getAdapter().getView(0, null, null);
        assertEquals("Toni Morrison", ((TextView) row.findViewById(R.id.author)).getText().toString());

        Resource dvds = openResource(R.id.dvds);
        assertEquals("DVDs", ((TextView) dvds.findViewById(R.id.resources_name)).getText().toString());
        // Both type groups merge into one list, sorted across groups.
        assertEquals("1 Apollo 11;2 Casablanca;", rows(dvds));

        Resource games = openResource(R.id.games);
        assertEquals("Games", ((TextView) games.findViewById(R.id.resources_name)).getText().toString());
        assertEquals("1 Chess;2 Scrabble;", rows(games));
    }

    private Dialog search(Resource resource, String text, int by) {
        resource.findViewById(R.id.searchButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 0 skips the title/author choice, for kinds whose dialog hides it.
        if (by != 0) {
            dialog.findViewById(by).performClick();
        }
        ((EditText) dialog.findViewById(R.id.search_textfield)).setText(text);
        dialog.findViewById(R.id.search).performClick();
        return dialog;
    }

    @Test
    public void searchBooksByTitleOrAuthorAndOthersByName() throws Exception {
        Resource books = openResource(R.id.books);
        search(books, "mOBY", R.id.title);
        // Matching ignores case, and results are numbered from 1 again.
        assertEquals("1 Moby-Dick;", rows(books));
        search(books, "morrison", R.id.author);
        // This search runs over all books, not over the Moby-Dick result left by the first.
        assertEquals("1 Beloved;2 Jazz;", rows(books));

        Resource games = openResource(R.id.games);
        Dialog dialog = search(games, "CHE", 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.search_type).getVisibility());
        assertEquals("1 Chess;", rows(games));
    }

    @Test
    public void emptySearchAsksForTitleOrNameAndKeepsDialog() throws Exception {
        Dialog dialog = search(openResource(R.id.books), "", R.id.title);
        // Empty text only raises a toast; the dialog stays open for another try.
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog = search(openResource(R.id.dvds), "", 0);
        // Kinds without a title choice ask for a name.
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
