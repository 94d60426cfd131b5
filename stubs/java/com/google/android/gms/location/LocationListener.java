// Stand-in for Play services' LocationListener (the Play services app is not on this machine):
// receives the fixes of FusedLocationProviderApi.requestLocationUpdates.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
