package com.galvevel.junyr.activities;

import android.util.Log;
import android.widget.Toast;

import app.livedata.LiveDataResponse;

import c.d.d.k;

import com.galvevel.junyr.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import f.n;

class LiveDataCallback implements f.d_2<LiveDataResponse> {
    final LiveTraversedActivity activity;

    LiveDataCallback(LiveTraversedActivity activity) {
        this.activity = activity;
    }

    /**
     * Status "001" counts as success; any other status shows the server message instead.
     */
    @Override
    public void a(f.b_2<LiveDataResponse> call, n<LiveDataResponse> response) {
        if( response.b() ) {
            LiveDataResponse liveDataResponse = response.a();


            Log.e("!!!!!","LIVE DATA RES : "+new k().a(liveDataResponse));

            if( liveDataResponse.getStatus().equalsIgnoreCase("001") ) {

                // Coordinates arrive as strings and are parsed here; a non-numeric value throws
                // NumberFormatException.
                activity.latitude = Double.parseDouble(liveDataResponse.getLive().getLatitude());
                activity.longitude = Double.parseDouble(liveDataResponse.getLive().getLongitude());

                activity.lastMessage = liveDataResponse.getLive().getLastMessage();

                final LatLng lat = new LatLng(activity.latitude, activity.longitude);

                // The marker and camera are set up once, on the first successful response; later
                // responses only move the existing marker.
                if (activity.busMarker == null) {

                    com.google.android.gms.maps.c_2 googleMap = activity.map;
                    com.google.android.gms.maps.model.d_2 markerOptions = new com.google.android.gms.maps.model.d_2();
                    markerOptions.a(lat);
                    markerOptions.a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_sb_org5));

                    activity.busMarker = googleMap.a(markerOptions);
                    // Zoom 14 is applied only when the marker is first created, so later updates
                    // keep the user's zoom.
                    activity.map.a(com.google.android.gms.maps.b_2.a(CameraPosition.a(lat, 14)));
                    activity.busMarker.a(lat);
                }
                activity.moveMarker(lat);

            }else {
                Toast.makeText(activity, liveDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }else {
            androidx.core.app.c_2.c(activity, "internal server error");
        }

        // The progress indicator is dismissed on every completed response, whether it succeeded or
        // failed.
        activity.dismissProgress();
    }

    @Override
    public void a(f.b_2<LiveDataResponse> call, Throwable t) {
        activity.dismissProgress();
        t.printStackTrace();
        androidx.core.app.c_2.c(activity, "something went wrong");
    }
}
