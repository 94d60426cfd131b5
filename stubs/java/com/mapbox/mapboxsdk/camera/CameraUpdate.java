// Stand-in for the Mapbox maps SDK camera update: the real SDK needs a native renderer that cannot run here.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
