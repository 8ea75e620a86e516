/*
 * Shows a student's bus on a Google Map and keeps its position current. onCreate reads the student
 * id, school code, name and photo from the MY_PREFS preferences and asks for the map. onMapReady
 * then takes the starting position, ids, route and vehicle from the launching intent and drops the
 * bus marker there. While the screen is resumed, pollRunnable sends a live-data request every 20
 * seconds through ApiService with a LiveDataCallback. moveMarker measures how far each new
 * position is from the marker; for moves above 20 metres it turns the marker with bearingBetween
 * and glides it there with animateMarker. The handler is the one shared scheduler: onPause, onStop
 * and back navigation remove the pending poll, and onResume posts it again.
 */
package com.galvevel.junyr.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.livedata.LiveDataRequest;
import app.api.ApiService;
import app.util.AppUtils;

import com.galvevel.junyr.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class LiveTraversedActivity extends AppCompatActivity implements OnMapReadyCallback {

    String studentId="",schoolCode="",studentName="";
    String lastMessage;
    TextView studentNameView,routeNoView,vehicleNoView;
    private SharedPreferences prefs;
    GoogleMap map;
    private ImageView profileImage;
    ApiService apiService;
    ProgressDialog progressDialog;

    /**
     * Collects every interpolated position set on the marker during animation frames.
     */
    ArrayList<LatLng> routePoints = new ArrayList<>();
    double latitude = 0.0, longitude = 0.0;

    /**
     * Created in onMapReady; moveMarker and animateMarker leave it alone while it is null.
     */
    Marker busMarker = null;

    /**
     * Created while the activity is built on the main thread, so polls and their UI work run
     * there.
     */
    Handler handler =new Handler();

    // Requests the live bus position every 20 seconds while the network is available.
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The request is built only when AppUtils.isNetworkAvailable passes. The same
                // call is checked again before sending, and the message in the else branch is
                // shown when it fails.
                if (AppUtils.isNetworkAvailable(LiveTraversedActivity.this)) {
                    final LiveDataRequest liveDataRequest = new LiveDataRequest();
                    liveDataRequest.setSchoolCode(schoolCode);
                    liveDataRequest.setStudentId(studentId);

                    if (AppUtils.isNetworkAvailable(LiveTraversedActivity.this)) {
                        showProgress();
                        apiService.getLiveData(liveDataRequest).enqueue(new LiveDataCallback(LiveTraversedActivity.this));
                    } else {
                        AppUtils.showToast(LiveTraversedActivity.this, "check your network");
                    }

                }

                // The runnable posts itself again after each run, with or without network, so
                // polling continues until a removeCallbacks call; an exception thrown before this
                // line ends the chain until onResume posts it again.
                handler.postDelayed(pollRunnable, 20000);

            } catch (Exception e) {
                Log.e("LiveData", "Exception : " + e);
            }
        }
    };



    @Override
    public void onMapReady(GoogleMap googleMap) {
        try{
            this.map = googleMap;
            // Bundle.getDouble returns 0.0 for a missing key, so absent lat or lng extras put the
            // marker at 0, 0.
            Double lat=0.00,lon=0.00;
            Intent intent =  getIntent();
            Bundle bundle = getIntent().getExtras();

            if(bundle!=null){
                lat = bundle.getDouble("lat");
                lon = bundle.getDouble("lng");
                // onMapReady runs after onCreate, so these extras replace the ids loaded from
                // preferences there and are what later polls send; a missing key gives null.
                studentId =  bundle.getString("studentIdStr");
                schoolCode =  bundle.getString("schoolCodeStr");
                String routeNO =  bundle.getString("routeNo");
                String vehicleNO =  bundle.getString("vehicleNo");

                routeNoView.setText("" + routeNO);
                vehicleNoView.setText("" + vehicleNO);

                if(lat!=null && lon!=null){
                    LatLng liveBusLatLng =  new LatLng(lat,lon);
                    busMarker = map.addMarker(new MarkerOptions()
                            .position(liveBusLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sb_org5)));
                    // Zoom level 14 around the starting position, with an animated camera move
                    // rather than a jump.
                    CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(liveBusLatLng, 14);
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    busMarker.setPosition(liveBusLatLng);
                }
            }
        }catch (Exception e){
            Log.e("Live Traversed","Exception is : "+ e);
        }
    }

    /**
     * Both helpers act only when progressDialog has been set; the poll calls showProgress before
     * each request.
     */
    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void showProgress() {
        if (progressDialog != null) progressDialog.show();
    }



    @Override
    public void onBackPressed() {
        // Polling is stopped here as well as in onPause and onStop, since the runnable would
        // otherwise keep reposting itself.
        super.onBackPressed();
        try{
            if(handler!=null && pollRunnable!=null) {
                handler.removeCallbacks(pollRunnable);
            }
        }catch (Exception e){

        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_map_live2);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            studentNameView = findViewById(R.id.studentname_tv);
            routeNoView = findViewById(R.id.routeno_tv);
            vehicleNoView = findViewById(R.id.vehileno_tv);
            profileImage = findViewById(R.id.imgProfile);
            apiService = AppUtils.getApiService();

            loadPreferences();

        }catch (Exception e){
            Log.e("Live Traversed","Exception is : "+e);
        }

    }

    private void loadPreferences() {

        // Each value falls back to an empty string when its key is missing.
        prefs = getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        studentId =  prefs.getString("STUDENT_ID","");
        schoolCode =  prefs.getString("SCHOOL_CODE","");
        studentName =  prefs.getString("STUDENT_NAME","");

        studentNameView.setText(""+studentName);

        // The photo is stored as a Base64 string under a key equal to the student id. An empty
        // string decodes to an empty array, so no bitmap is set. Text that is not valid Base64, or
        // bytes that are not an image, make this throw, and onCreate's catch only logs it.
        String imageString = prefs.getString(studentId,"");

        byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);

        if(decodedString != null && decodedString.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            profileImage.setImageBitmap(Bitmap.createBitmap(bitmap));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar up button is handled, routed to onBackPressed so it stops polling
        // too; other items return false.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(handler!=null){
            if(pollRunnable!=null) {
                handler.removeCallbacks(pollRunnable);
            }
        }
    }

    /**
     * With no network the home screen is launched, but polling is still scheduled below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "No internet connection",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }

        if(handler!=null){
            if(pollRunnable!=null) {
                // Removing before posting leaves a single pending copy, so resuming twice cannot
                // start two 20-second chains.
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 20000);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(handler!=null){
            if(pollRunnable!=null) handler.removeCallbacks(pollRunnable);
        }
    }


    // Moves the bus marker to the new position and animates it when it moved more than 20 metres.
    void moveMarker(LatLng currLatLon){

        // Stays null when there is no marker yet, which skips the distance check and the
        // animation.
        LatLng prevPoint = null;

        try {
            if (busMarker != null) {
                prevPoint = busMarker.getPosition();
                busMarker.setPosition(currLatLon);
            }

            Log.e("!!!!!", "LIVE PREV : " + prevPoint);
            Log.e("!!!!!", "LIVE CURR : " + currLatLon);

            if (prevPoint != null && currLatLon != null) {

                double lon1 = prevPoint.longitude;
                double lon2 = currLatLon.longitude;
                double lat1 = prevPoint.latitude;
                double lat2 = currLatLon.latitude;

                // Haversine distance between the old and new positions on a sphere of radius
                // 6.367E6 m, rounded to whole metres. Example: a pure latitude change of 0.0002
                // degrees is 3.49E-6 rad, so d = 6.367E6 × 3.49E-6 ≈ 22 m and the marker animates.
                // A change of 0.0001 degrees gives about 11 m, and the marker only jumps.
                double R = 6.367E6; // metres
                double φ1 = lat1 * (Math.PI / 180); // φ, λ in radians
                double φ2 = lat2 * (Math.PI / 180);
                double Δφ = (lat2 - lat1) * (Math.PI / 180);
                double Δλ = (lon2 - lon1) * (Math.PI / 180);

                double a = Math.sin(Δφ / 2) * Math.sin(Δφ / 2) +
                        Math.sin(Δλ / 2) * Math.sin(Δλ / 2) *
                                (Math.cos(φ1) * Math.cos(φ2));
                double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

                double d = R * c;
                d = Math.round(d);

                Log.e("!!!!!", "LIVE DIST : " + d);

                // Above 20 m the marker is centred on its anchor and turned to face the direction
                // of travel before it is animated.
                if (d > 20) {
                    float bearing = (float) bearingBetween(prevPoint, currLatLon);
                    busMarker.setAnchor(0.5f, 0.5f);
                    busMarker.setRotation(bearing);
                    busMarker.setPosition(currLatLon);
                    // The marker already sits at currLatLon here; the animation's first frame sets
                    // it back to prevPoint and walks it forward.
                    animateMarker(currLatLon, prevPoint);
                }

            }

        }catch (Exception e){
            Log.e("Live Traversed","drawMarker Exception  : "+e.getMessage());
        }

    }

    /**
     * Glides the marker from oldPoint to newPoint over 10 seconds at constant speed, half the
     * 20-second poll delay. On each frame it sets the marker to the interpolated point and records
     * that point in routePoints. It also centres the camera there without animation and reapplies
     * the travel bearing; errors in a frame are dropped.
     */
    private void animateMarker(final LatLng newPoint, final LatLng oldPoint) {
        if (busMarker != null) {

            final LatLngInterpolator interpolator = new LatLngInterpolator.LinearLatLngInterpolator();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(10000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {

                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = interpolator.interpolate(v, oldPoint, newPoint);

                        busMarker.setPosition(newPosition);
                        routePoints.add(newPosition);

                        map.moveCamera(CameraUpdateFactory.newLatLng(newPosition));
                        busMarker.setRotation(bearingBetween(oldPoint, newPoint));

                    }catch (Exception e){

                    }
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.e("Live Traversed","onAnimationEnd  is called: ");
                }
            });
            valueAnimator.start();

        }
    }

    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearLatLngInterpolator implements LatLngInterpolator {
            // Longitude takes the shorter way across the 180th meridian.
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Straight-line blend in degrees. Example: from longitude 179 to -179 the delta
                // -358 becomes 2, so at fraction 0.5 the longitude is 180 rather than 0.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }



    /**
     * Returns the direction from latLng1 to latLng2 in degrees clockwise from north, using plain
     * degree differences. atan(dLon/dLat) gives the angle from the north-south axis, and each
     * branch places it in its quadrant. Example: (0, 0) to (1, 1) takes the first branch, atan(1)
     * = 45 degrees; (1, 0) to (0, 1) takes the second, 90 - 45 + 90 = 135 degrees.
     */
    private float bearingBetween(LatLng latLng1, LatLng latLng2) {
        double dLat = Math.abs(latLng1.latitude - latLng2.latitude);
        double dLon = Math.abs(latLng1.longitude - latLng2.longitude);

        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            return (float) (Math.toDegrees(Math.atan(dLon / dLat)));
        }
        if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude) {
            return (float) (90 - Math.toDegrees(Math.atan(dLon / dLat)) + 90);
        }
        if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            return (float) (Math.toDegrees(Math.atan(dLon / dLat)) + 180);
        }
        if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(dLon / dLat))) + 270);
        }
        return -1;
    }
}
