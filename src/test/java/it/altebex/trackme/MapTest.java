/*
 * Checks the map screen: the toolbar title and colour, one marker per stored record, and the
 * camera at zoom 18 moving to the location button's target and then to each fix. It also checks
 * that no Realm is left open after a stop and restart, and that the permission is requested when
 * it is missing.
 */
package it.altebex.trackme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;

import org.junit.Test;

public class MapTest extends AppTestBase {

    /**
     * An exact match (delta 0) is expected, because the camera target should take the fix's
     * coordinates unchanged.
     */
    private void assertCameraAt(double latitude, double longitude) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(latitude, camera.target.getLatitude(), 0);
        assertEquals(longitude, camera.target.getLongitude(), 0);
        assertEquals(18.0, camera.zoom, 0);
    }

    @Test
    public void showsToolbarAndStoredRecordsAndFollowsThePosition() throws Exception {
        // Two answers are queued, because each of the two fixes below is posted to the backend
        // (see TrackingTest).
        answer("{\"res\":1}");
        answer("{\"res\":1}");
        record(1, 45.46, 9.19);
        record(2, 45.47, 9.20);
        startMain(true);

        assertEquals(app.getString(R.string.app_name), binding.appBarMain.titleText.getText());
        assertEquals(app.getColor(R.color.colorPrimary),
                ((ColorDrawable) binding.appBarMain.toolbar.getBackground()).getColor());
        assertEquals(2, map.getMarkers().size());

        // The location button goes to the last known position while none has been received.
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(41.9);
        known.setLongitude(12.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        // The last known location is set before the click, so the camera goes to 41.9, 12.5 while
        // no fix has arrived yet.
        binding.fabLocation.performClick();
        assertCameraAt(41.9, 12.5);

        moveTo(45.48, 9.21);
        // The wait is on the camera, because the fix's handling finishes on the main looper after
        // the answer arrives from OkHttp's thread.
        idleUntil(() -> map.getCameraPosition().target.getLatitude() == 45.48);
        assertCameraAt(45.48, 9.21);

        // Back from the background, showing the records again leaves no Realm open, and the
        // camera still follows the position.
        int open = openRealms();
        // A full stop and restart shows the records again; comparing the Realm counts before and
        // after catches an instance opened and not closed.
        main.pause().stop().start().resume();
        assertEquals(open, openRealms());
        moveTo(45.5, 9.3);
        idleUntil(() -> map.getCameraPosition().target.getLatitude() == 45.5);
    }

    @Test
    public void asksForTheLocationPermissionWithoutIt() throws Exception {
        // startMain(false) skips grantPermissions, so the activity should request
        // ACCESS_FINE_LOCATION during setup.
        startMain(false);

        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
