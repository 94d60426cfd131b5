// Stand-in for the Mapbox maps SDK callback: the real SDK needs a native renderer that cannot run here.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
