// Stand-in for the Mapbox maps SDK map: the real one is backed by a native renderer that cannot run here.
// It keeps its markers and its camera position in memory.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    MapboxMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Returns a copy of the markers added since the last clear(). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** Moves the camera at once (nothing is animated here). */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /** Returns the last position set by animateCamera, or null before the first one. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
