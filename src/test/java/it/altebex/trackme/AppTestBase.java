/*
 * Shared fixture for the Robolectric tests. Each test gets a MockWebServer listening where the
 * app's api_base_url points, so the app's own Retrofit calls reach it, and it starts with an empty
 * prefs holder and no stored location records. startMain logs in, builds the tracking service and
 * the map activity, and waits until the map is ready. The other helpers seed and count Realm
 * records, feed GPS fixes, queue backend answers (served in the order they were queued) and pump
 * the main looper until a condition holds.
 */
package it.altebex.trackme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import io.realm.Realm;

import it.altebex.trackme.data.model.LocationRecord;
import it.altebex.trackme.databinding.MainActivityBinding;
import it.altebex.trackme.utils.PrefsProvider;
import it.altebex.trackme.utils.location.LocationUpdatesService;
import it.altebex.trackme.view.main.MainActivity;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric with the backend answering at the api_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final MockWebServer backend = new MockWebServer();
    protected App app;
    protected ServiceController<LocationUpdatesService> service;
    protected ActivityController<MainActivity> main;
    protected MainActivityBinding binding;
    protected MapboxMap map;

    @Before
    public void startBackend() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        Uri baseUrl = Uri.parse(app.getString(R.string.api_base_url));
        // Listening on the configured host and port lets the app's unchanged ApiClient talk to
        // this server.
        backend.start(InetAddress.getByName(baseUrl.getHost()), baseUrl.getPort());
        // The prefs store and the record store outlive one test, as in one process.
        ReflectionHelpers.setStaticField(PrefsProvider.class, "prefs", null);
        Realm.getDefaultInstance().delete(LocationRecord.class);
    }

    @After
    public void stopBackend() throws Exception {
        // main is only set by startMain; tests that never open the map leave it null.
        if (main != null) {
            // The activity's lifecycle is finished before the server is shut down.
            main.pause().stop().destroy();
        }
        backend.shutdown();
    }

    /**
     * Logged in as collaborator 17, opens the map screen; the host binds it to the tracking
     * service, as Android would.
     */
    protected void startMain(boolean permitted) throws InterruptedException {
        // "17" is the collaborator id that later tests expect in request bodies as
        // idCollaboratore=17.
        PrefsProvider.getPrefs(app).putString("token", "17");
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The service is created first so that the bind the activity makes during setup can be
        // answered with this service's binder.
        service = Robolectric.buildService(LocationUpdatesService.class).create();
        // After this, a bindService call for this component delivers the given binder to the
        // caller.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class),
                service.get().onBind(new Intent(app, LocationUpdatesService.class)));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // The binding is reached through the root view's tag, which setRootTag sets to the binding
        // object itself.
        binding = (MainActivityBinding) content.getChildAt(0).getTag();
        // Reset before getMapAsync so that the wait below only ends once this activity's map is
        // ready.
        map = null;
        binding.mapView.getMapAsync(ready -> map = ready);
        // getMapAsync may call back later on the main looper, so the looper is pumped until it
        // does.
        idleUntil(() -> map != null);
    }

    protected static LocationRecord record(int id, double latitude, double longitude) {
        LocationRecord record = new LocationRecord();
        record.setId(id);
        record.setLatitude(latitude);
        record.setLongitude(longitude);
        return Realm.getDefaultInstance().copyToRealm(record);
    }

    protected static int storedRecords() {
        return Realm.getDefaultInstance().where(LocationRecord.class).findAll().size();
    }

    /** Realm instances opened and not yet closed. */
    protected static int openRealms() {
        return Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
    }

    /** Gives the device a GPS position, minutes apart so that every request takes it. */
    protected void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Pushes the clock 120 000 ms past elapsed realtime before stamping the fix; for example,
        // at 10 000 ms it jumps to 130 000 ms, so each fix is two minutes newer than the last.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 120_000);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    protected void answer(String json) {
        backend.enqueue(new MockResponse().setBody(json));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's thread. */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give about five seconds, plus the time spent idling,
        // before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives OkHttp's thread time to deliver before the next idle.
            Thread.sleep(10);
        }
        fail("condition not met");
    }
}
