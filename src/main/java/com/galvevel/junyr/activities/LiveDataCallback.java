/*
 * Retrofit callback for a live position request made by LiveTraversedActivity. A success with
 * status "001" parses the coordinates and location text into the activity's fields, places the bus
 * marker and moves it; other statuses and HTTP errors show a toast. The progress indicator is
 * dismissed at the end of onResponse and first in onFailure.
 */
package com.galvevel.junyr.activities;

import android.util.Log;
import android.widget.Toast;

import app.livedata.LiveDataResponse;
import app.util.AppUtils;

import com.google.gson.Gson;

import com.galvevel.junyr.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveDataCallback implements Callback<LiveDataResponse> {
    final LiveTraversedActivity activity;

    LiveDataCallback(LiveTraversedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LiveDataResponse> call, Response<LiveDataResponse> response) {
        if( response.isSuccessful() ) {
            LiveDataResponse liveDataResponse = response.body();


            Log.e("!!!!!","LIVE DATA RES : "+new Gson().toJson(liveDataResponse));

            // Only status "001" means a position came back; any other status shows the server's
            // message instead.
            if( liveDataResponse.getStatus().equalsIgnoreCase("001") ) {

                // Coordinates arrive as strings; a non-numeric value makes parseDouble throw, and
                // nothing in this method catches it.
                activity.latitude = Double.parseDouble(liveDataResponse.getLive().getLatitude());
                activity.longitude = Double.parseDouble(liveDataResponse.getLive().getLongitude());

                activity.lastMessage = liveDataResponse.getLive().getLocation();

                final LatLng lat = new LatLng(activity.latitude, activity.longitude);

                // First position only: adds the marker and animates the camera to zoom 14 on it;
                // later responses just move the existing marker.
                if (activity.busMarker == null) {

                    activity.busMarker = activity.map.addMarker(new MarkerOptions()
                            .position(lat)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sb_org5)));

                    activity.map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(lat, 14)));
                    activity.busMarker.setPosition(lat);
                }
                // Also runs on the first response, right after the marker has been created.
                activity.moveMarker(lat);

            }else {
                Toast.makeText(activity, liveDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }else {
            AppUtils.showToast(activity, "internal server error");
        }

        activity.dismissProgress();
    }

    @Override
    public void onFailure(Call<LiveDataResponse> call, Throwable t) {
        activity.dismissProgress();
        t.printStackTrace();
        AppUtils.showToast(activity, "something went wrong");
    }
}
