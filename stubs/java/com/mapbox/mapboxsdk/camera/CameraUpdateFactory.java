// Stand-in for the Mapbox maps SDK camera update factory: the real SDK needs a native renderer that cannot run here.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Returns an update that moves the camera to the given position. */
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return mapboxMap -> position;
    }
}
