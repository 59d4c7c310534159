/*
 * Starts ContactActivity against a faked package manager. Whether com.google.android.gms is
 * installed decides between the live map and the static image, and intents registered through
 * resolve decide which app a link opens. Facebook links are checked with no app and with two app
 * versions, Instagram with the web profile and with the app.
 */
package com.mivavik.app.arcchisinau;

import static com.mivavik.app.arcchisinau.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mivavik.app.arcchisinau.Activities.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Contact: the map with Play services and a network, the fallback without, and the social links.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * Shadow of the application's package manager, where resolve registers handlers.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    /**
     * Makes this exact intent resolve to a made-up activity of the given package, so the activity
     * under test finds a handler for it.
     */
    private void resolve(Intent intent, String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".Main";
        packages.addResolveInfoForIntent(intent, info);
    }

    private ContactActivity open() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Runs work the activity posted during start-up before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return contact;
    }

    @Test
    public void mapShowsCentreAndLinksToMapsApp() {
        // Version 1 is enough for the live map to show.
        install("com.google.android.gms", 1);
        ContactActivity contact = open();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.mapImage).getVisibility());

        // One-slot array so the anonymous callback can hand the map back.
        final GoogleMap[] ready = new GoogleMap[1];
        ((MapFragment) contact.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ready[0] = googleMap;
            }
        });
        // getMapAsync answers through the looper, so ready[0] stays null until this runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ready[0].getMarkers().size());
        MarkerOptions marker = ready[0].getMarkers().get(0);
        assertEquals("American Resource Center", marker.getTitle());
        // The marker sits at latitude 47.018088 and the camera centres on longitude 28.822790 at
        // zoom 17.
        assertEquals(47.018088, marker.getPosition().latitude, 1e-9);
        assertEquals(28.822790, ready[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(17f, ready[0].getCameraPosition().zoom, 0f);

        contact.findViewById(R.id.show_full_map).performClick();
        // With no maps app able to take the geo intent, the click starts nothing.
        assertNull(shadowOf(contact).getNextStartedActivity());
        // Built to match the intent the button sends, so registering it lets the second click go
        // through.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:47.018088, 28.822790")).setPackage("com.google.android.apps.maps");
        resolve(geo, "com.google.android.apps.maps");
        contact.findViewById(R.id.show_full_map).performClick();
        assertEquals(geo.getData(), shadowOf(contact).getNextStartedActivity().getData());
    }

    @Test
    public void withoutPlayServicesShowsDialogToastAndStaticMap() {
        // No Play services package is installed in this test, so the fallback path runs.
        ContactActivity contact = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connect to internet to use google maps", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, contact.findViewById(R.id.map).getVisibility());
        // The button to the full map is hidden together with the map.
        assertEquals(View.GONE, contact.findViewById(R.id.show_full_map).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.mapImage).getVisibility());
    }

    private String clickFacebook(ContactActivity contact) {
        contact.findViewById(R.id.facebook).performClick();
        return shadowOf(contact).getNextStartedActivity().getDataString();
    }

    @Test
    public void facebookLinkFollowsAppVersion() {
        ContactActivity contact = open();
        // Without the Facebook app the web page opens.
        assertEquals("https://www.facebook.com/ARCChisinau/", clickFacebook(contact));
        install("com.facebook.katana", 3002850);
        // Version 3002850 gets the facewebmodal form, version 3002849 the page id form.
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ARCChisinau/", clickFacebook(contact));
        install("com.facebook.katana", 3002849);
        assertEquals("fb://page/563525030381727", clickFacebook(contact));
    }

    @Test
    public void instagramOpensAppElseWebProfile() {
        // Makes startActivity fail when nothing resolves, so each link needs a registered handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/arcchisinau")), "browser");
        ContactActivity contact = open();
        contact.findViewById(R.id.instagram).performClick();
        // Only the browser is registered, so the plain web profile opens.
        assertEquals("http://instagram.com/arcchisinau", shadowOf(contact).getNextStartedActivity().getDataString());

        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/arcchisinau/")).setPackage("com.instagram.android");
        // Once the Instagram app can take its own profile link, the click goes to that package.
        resolve(app, "com.instagram.android");
        contact.findViewById(R.id.instagram).performClick();
        Intent started = shadowOf(contact).getNextStartedActivity();
        assertEquals("com.instagram.android", started.getPackage());
    }
}
