// Stand-in for Google Maps' OnMapReadyCallback (no Play services here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
