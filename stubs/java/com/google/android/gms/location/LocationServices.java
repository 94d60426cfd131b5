// Stand-in for Play services' LocationServices (the Play services app is not on this machine):
// entry points to the fused location calls, here backed by the GPS provider of LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * FusedLocationApi keeps one unregister action per listener, so a repeated request first cancels
 * the earlier registration, and removeLocationUpdates runs that action and forgets it.
 */
public class LocationServices {

    public static final Api API = new Api();

    /** Delivers on the main thread through a FusedLocationProviderClient per listener. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        private final Map<LocationListener, Runnable> removers = new HashMap<>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        @Override
        public synchronized PendingResult<Status> requestLocationUpdates(GoogleApiClient client,
                LocationRequest request, final LocationListener listener) {
            // Only the client's context is used, so the client need not be connected, unlike Play
            // services, which throws IllegalStateException for an unconnected client.
            removeLocationUpdates(client, listener);
            final FusedLocationProviderClient fused = getFusedLocationProviderClient(
                    client.getContext());
            final LocationCallback callback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    for (Location location : result.getLocations()) {
                        listener.onLocationChanged(location);
                    }
                }
            };
            fused.requestLocationUpdates(request, callback, Looper.getMainLooper());
            removers.put(listener, () -> fused.removeLocationUpdates(callback));
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client,
                LocationListener listener) {
            Runnable remover = removers.remove(listener);
            if (remover != null) {
                remover.run();
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    };

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
