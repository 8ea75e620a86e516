/*
 * Handles the live-data reply for HomeFragment. A 2xx reply with status "001" fills the fragment's
 * lat, lng, busName, vehicleNo and routeNo, places a bus marker on the fragment's map and moves
 * the camera to it. Other statuses and HTTP errors show toasts, and the progress dialog is
 * dismissed afterwards. A failed call dismisses the dialog and shows a toast only while the
 * fragment is still attached.
 */
package app.ui.fragment;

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

    /**
     * Gives access to the fragment's map, dialog, activity and the position fields the go-live
     * button reads.
     */
    final HomeFragment fragment;

    @Override
    public void onResponse(Call<LiveDataResponse> call, Response<LiveDataResponse> response) {
        // The screen was left before the reply came: there is no activity to show it in, so only
        // the dialog closes.
        if (fragment.getActivity() == null) {
            if (fragment.progressDialog != null)
                fragment.progressDialog.dismiss();
            return;
        }
        if (response.isSuccessful()) {
            LiveDataResponse liveDataResponse = response.body();
            Log.e("!!!!!", "LIVE DATA RES : " + new Gson().toJson(liveDataResponse));
            // The status is compared ignoring case; any other value shows the server's message as
            // a toast.
            if (liveDataResponse.getStatus().equalsIgnoreCase("001")) {

                // Coordinates arrive as strings and are parsed. Making lat and lng non-zero here
                // is what lets the go-live button start LiveTraversedActivity.
                fragment.lat = Double.parseDouble(liveDataResponse.getLive().getLatitude());
                fragment.lng = Double.parseDouble(liveDataResponse.getLive().getLongitude());
                // busName and vehicleNo both take the vehicle number.
                fragment.busName = liveDataResponse.getLive().getVehicleNo();
                fragment.vehicleNo = liveDataResponse.getLive().getVehicleNo();
                fragment.routeNo = liveDataResponse.getLive().getRouteNo();


                // A new marker with the bus icon is added on each successful reply and kept in
                // busMarker.
                fragment.busMarker = fragment.map.addMarker(new MarkerOptions().position(new LatLng(fragment.lat, fragment.lng)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_sb_org5)));
                // The camera animates to the bus position at zoom level 15.
                fragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(fragment.lat, fragment.lng), 15)));
                fragment.busMarker.setPosition(new LatLng(fragment.lat, fragment.lng));

            } else {
                Toast.makeText(fragment.getActivity(), liveDataResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            AppUtils.showToast(fragment.getActivity(), "internal server error");
        }

        // Reached after the success, status-message and HTTP-error branches alike.
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<LiveDataResponse> call, Throwable t) {
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        t.printStackTrace();
        if (fragment.getActivity() != null)
            AppUtils.showToast(fragment.getActivity(), "something went wrong");
    }

    LiveDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
