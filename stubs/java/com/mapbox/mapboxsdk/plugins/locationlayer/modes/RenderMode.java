// Stand-in for the Mapbox location-layer plugin render modes (the real class is an @IntDef holder).
package com.mapbox.mapboxsdk.plugins.locationlayer.modes;

public final class RenderMode {

    public static final int COMPASS = 4;

    private RenderMode() {
    }
}
