/*
 * Shows the contact screen. After applying the stored theme it wires the social buttons, then
 * chooses between a live map and a static picture. The map fragment and the "show full map" link
 * appear only when Play services report success and a network is active; initMap then requests the
 * map asynchronously, and onMapReady marks and zooms to the location once it arrives. Otherwise
 * both views are hidden and an image view is shown with a toast.
 */
package com.mivavik.app.arcchisinau.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavik.app.arcchisinau.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The web address is used on its own when the Facebook app is absent and is wrapped into a
     * facewebmodal link for newer app versions; the page ID below serves older versions.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/ARCChisinau/";
    public static String FACEBOOK_PAGE_ID = "563525030381727";
    private GoogleMap map;
    private TextView show_full_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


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

        setContentView(R.layout.activity_contact);

        // setviews has to run before the branch below because it assigns show_full_map, which both
        // branches and the click listener dereference.
        setviews();

        // The && short-circuits. When Play services are missing, googleServicesAvailable has
        // already shown its own dialog or toast and the network is never checked, yet the toast in
        // the else branch still appears.
        if (googleServicesAvailable() && isNetworkConnected()){
            show_full_map.setVisibility(View.VISIBLE);
            View fragment = findViewById(R.id.map);
            fragment.setVisibility(View.VISIBLE);
            initMap();
        } else {
            show_full_map.setVisibility(View.GONE);
            View fragment = findViewById(R.id.map);
            fragment.setVisibility(View.GONE);
            Toast.makeText(this, "Connect to internet to use google maps", Toast.LENGTH_LONG).show();
            ImageView mapImage = (ImageView) findViewById(R.id.mapImage);
            mapImage.setVisibility(View.VISIBLE);
        }

        show_full_map.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The geo URI uses the same coordinates as the marker in onMapReady and is pinned
                // to the Google Maps app package. If no activity resolves it, resolveActivity
                // returns null and the click does nothing.
                Uri gmmIntentUri = Uri.parse("geo:47.018088, 28.822790");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }

            }
        });
    }

    private void initMap() {

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once; this activity's onMapReady receives the map later, and
        // until then the map field is null.
        mapFragment.getMapAsync(this);

    }

    private void setviews() {
        TextView heading = (TextView) findViewById(R.id.contact);
        show_full_map = (TextView) findViewById(R.id.show_full_map);
        Typeface font = Typeface.createFromAsset( getAssets(), "Rancho_Regular.ttf" );
        heading.setTypeface(font);

        ImageButton facebook = (ImageButton) findViewById(R.id.facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(ContactActivity.this);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });

        ImageButton instagram = (ImageButton) findViewById(R.id.instagram);
        instagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/arcchisinau/");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is absent. The catch turns that into a
                // plain web view of the profile.
                instagramIntent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/arcchisinau")));
                }
            }
        });
    }

    private String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {

                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A problem the user can resolve shows the
     * library's error dialog with request code 0, any other failure shows a toast, and both cases
     * return false.
     */
    public boolean googleServicesAvailable(){
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int isAvailable = api.isGooglePlayServicesAvailable(this);

            if(isAvailable != ConnectionResult.SUCCESS){
                if(api.isUserResolvableError(isAvailable)){
                    Dialog dialog = api.getErrorDialog(this, isAvailable, 0);
                    dialog.show();
                }else{
                    Toast.makeText(this,"Cannot connect to play services", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        return true;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng ARC = new LatLng(47.018088, 28.822790);
        map.addMarker(new MarkerOptions().position(ARC).title("American Resource Center"));
        map.moveCamera(CameraUpdateFactory.newLatLng(ARC));
        // moveCamera centres the view instantly at the current zoom; animateCamera then zooms
        // smoothly to level 17 around the same point.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(ARC, 17));
    }

    private boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network entry counts as connected; no request is made to test
        // whether a host is reachable.
        if (cm.getActiveNetworkInfo() != null) {

            return true;
        } else {

            return false;
        }
    }

    public void onSettingsClick(View view) {

        Intent intent = new Intent(view.getContext(),SettingsActivity.class);
        startActivity(intent);
    }
}
