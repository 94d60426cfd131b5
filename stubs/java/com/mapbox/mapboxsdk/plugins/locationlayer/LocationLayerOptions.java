// Stand-in for the Mapbox location-layer plugin options: the real plugin draws with a native renderer that cannot run here.
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.content.Context;

public final class LocationLayerOptions {

    private LocationLayerOptions() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {
        }

        /** The map padding (left, top, right, bottom); nothing is drawn here, so it is not kept. */
        public Builder padding(int[] padding) {
            return this;
        }

        public LocationLayerOptions build() {
            return new LocationLayerOptions();
        }
    }
}
