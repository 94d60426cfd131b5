// Stand-in for the Mapbox location-layer plugin options: the real plugin draws with a native renderer that cannot run here.
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.content.Context;

public final class LocationLayerOptions {

    private final int[] padding;

    private LocationLayerOptions(int[] padding) {
        this.padding = padding;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /** The map padding (left, top, right, bottom) set on the builder, or null. */
    public int[] padding() {
        return padding;
    }

    public static final class Builder {

        private int[] padding;

        private Builder() {
        }

        public Builder padding(int[] padding) {
            this.padding = padding;
            return this;
        }

        public LocationLayerOptions build() {
            return new LocationLayerOptions(padding);
        }
    }
}
