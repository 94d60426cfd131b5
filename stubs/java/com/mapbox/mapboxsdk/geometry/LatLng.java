// Stand-in for the Mapbox maps SDK coordinate: the real SDK needs a native renderer that cannot run here.
package com.mapbox.mapboxsdk.geometry;

public final class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
