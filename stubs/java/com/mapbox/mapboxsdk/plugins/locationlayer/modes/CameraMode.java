// Stand-in for the Mapbox location-layer plugin camera modes (the real class is an @IntDef holder).
package com.mapbox.mapboxsdk.plugins.locationlayer.modes;

public final class CameraMode {

    public static final int TRACKING = 24;

    private CameraMode() {
    }
}
